/*
 * Hosts a feedback list screen. The title read from the launch bundle is shown in the toolbar and
 * passed on to a MyFeedBackFragment placed in the fl_MyFeedBack container. The back key first
 * exits full-screen playback if a player is in full screen. When the notification flag is set, the
 * volume keys are swallowed.
 */
package com.galvovex.product.memberCenter.ui

import android.os.Bundle
import android.view.KeyEvent
import com.galvovex.lib_framework.base.BaseActivity
import com.galvovex.product.R
import com.galvovex.product.ReaderApplication
import app.list.MyFeedBackFragment
import app.player.PlayerManager

class MyFeedBackActivity : BaseActivity() {
    override fun isTitleBarVisible(): Boolean {
        return true
    }



    /**
     * title holds whatever readArguments stored before this runs, and each call adds one more
     * fragment instance to the container.
     */
    override fun setListeners() {
        val bundle = Bundle()
        bundle.putString("title", title)
        val fragment = MyFeedBackFragment()
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(R.id.fl_MyFeedBack, fragment).commit()
    }

    override fun initViews() {

    }

    override fun getToolbarTitle(): String? {
        return title
    }

    /**
     * Starts empty and is replaced from the launch bundle's "title" key in readArguments.
     */
    private var title: String = ""
    override fun readArguments(b: Bundle?) {
        title = b?.getString("title").toString()
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_feed_back
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null) {
            // A back press with a repeatCount above zero skips this branch and falls through to
            // the volume-key checks below.
            if (event.keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                if (PlayerManager.getInstance().getCurrentPlayer() != null && PlayerManager.getInstance().getCurrentPlayer()!!.isFullScreen()) {
                    PlayerManager.getInstance().getCurrentPlayer()!!.exitFullScreen()
                    return true
                } else {
                    return super.onKeyDown(keyCode, event)
                }
            }
        }
        if (ReaderApplication.isNotificationEnabled) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                return true
            } else {
                return super.onKeyDown(keyCode, event)
            }
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

}
