/*
 * Shows two tabbed pages, a SunshineFragment and a FocusFragment, in a ViewPager linked to a
 * TabLayout, with a back icon that closes the screen. After the tabs are built, initViews loads a
 * typeface chosen through shared preferences and applies it to every TextView inside each tab.
 * View lookups go through getCachedView, which keeps each found view in viewCache so later lookups
 * skip findViewById.
 */
package com.galvovex.product.memberCenter.ui

import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galvovex.product.base.BaseActivity
import com.galvovex.product.R
import com.google.android.material.tabs.TabLayout
import app.list.FocusFragment
import app.list.SunshineFragment
import app.util3.FileUtils

/**
 * Describe 我的关注 ：sunshine、focus
 */
class MyFollowActivity : BaseActivity() {
    override fun showsTitle(): Boolean {
        return false
    }

    override fun onSwipeLeft(x: Float, y: Float): Boolean {
        return false
    }

    override fun onSwipeRight(x: Float, y: Float): Boolean {
        return false
    }

    override fun shouldHideSystemUi(): Boolean {
        return false
    }
    override fun getLayoutId() = R.layout.activity_my_follow
    override fun getTitleText(): String {
        return ""
    }

    override fun readArguments(b: Bundle?) {}
    override fun initListeners() {}

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun initViews() {
        // titles and fragments are paired by index, so the first tab is labelled 阳光号 and shows
        // SunshineFragment.
        val titles      = listOf("阳光号", "记者")
        val fragments   = listOf<Fragment>(SunshineFragment(),FocusFragment())
        val pagerAdapter = TabPagerAdapter(supportFragmentManager, titles, fragments)
        (getCachedView(R.id.vp_MyFollow) as ViewPager).adapter = pagerAdapter
        (getCachedView(R.id.tb_MyFollow) as TabLayout).setupWithViewPager(getCachedView(R.id.vp_MyFollow) as ViewPager?)
        (getCachedView(R.id.iv_MyFollow_Back) as ImageView).setOnClickListener {
            finish()
        }
        // The bundled default font is loaded from the assets fonts folder. Any other stored name
        // is read as a file path, made by appending the name directly to the font directory
        // string.
        var prefs: SharedPreferences = getSharedPreferences("changeFontMsg", 0)
        val fileName = prefs?.getString("changeFont", "FZBiaoYS_GBK_YS.ttf")
        var face: Typeface? = null
        if (fileName == "FZBiaoYS_GBK_YS.ttf") {
            face = Typeface.createFromAsset(assets, "fonts/$fileName")
        } else {
            val fontFolderPath = "${FileUtils.getFontDir()}"
            face = Typeface.createFromFile(fontFolderPath + fileName!!)
        }
        // The TabLayout's first child is taken as the strip of tab views. This walk only finds
        // tabs because setupWithViewPager above has already created them.
        val childAt = (getCachedView(R.id.tb_MyFollow) as TabLayout).getChildAt(0)
        val tabStrip = (childAt as ViewGroup)
        for (j in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(j) as ViewGroup
            for (k in 0 until tabView.childCount) {
                val tabChild = tabView.getChildAt(k)
                if (tabChild is TextView) {
                    tabChild.setTypeface(face)
                }
            }
        }
    }
    //className TabPagerAdapter
    private class TabPagerAdapter(
        fm: FragmentManager,
        private val titles: List<String>,
        private val fragments: List<Fragment>
    ) : FragmentPagerAdapter(fm) {
        /**
         * The count comes from fragments, so titles must hold at least as many entries, or
         * getPageTitle throws.
         */
        override fun getCount() = fragments.size
        override fun getItem(position: Int) = fragments[position]
        override fun getPageTitle(position: Int) = titles[position]
    }

    /**
     * A null lookup is not stored, so a missing id is searched again on every call.
     */
    private fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id)?.also {
            viewCache[id] = it // 存入缓存
        }
    }
}
