/*
 * Shows a web page whose url and name come in as arguments, under a visible title bar with an
 * empty title, and lets the user go back through page history, close the screen or share the page.
 * Arguments are read before initViews loads the page, and the web view is paused, resumed and
 * destroyed along with the activity.
 */
package com.galvovex.product.adv.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import app.util2.ShareHelper
import com.galvovex.lib_framework.base.BaseActivity
import com.galvovex.product.R
import kotlinx.android.synthetic.main.activity_adv_detail.*

class AdvDetailActivity : BaseActivity() {
  private var url: String? = null
  private var advName: String? = null
  override fun getLayoutId(): Int {
    return R.layout.activity_adv_detail
  }

  override fun setupActions(): Unit {}
  override fun isTitleBarVisible(): Boolean {
    return true
  }

  override fun isFullScreen(): Boolean {
    return false;
  }

  override fun getToolbarTitle(): String? {
    return ""
  }

  override fun readArguments(bundle: Bundle?) {
    url = bundle?.getString("url")
    advName = bundle?.getString("advName")
  }

  override fun initViews() {
    // With no url argument no page is loaded, but the buttons are still wired and share passes a
    // null url.
    if (url != null) {
      webView.loadPage(url)
    }
    val mActivity = this
    // Back steps through the web history first and only closes the activity once there is nothing
    // left to go back to; onKeyDown applies the same rule to the hardware back key.
    ivAdvWebBack.setOnClickListener { it:View? ->
      if (webView.canGoBack()) {
        webView.goBack()
      }else{
        mActivity.finish()
      }
    }
    iv_AdvWebClose.setOnClickListener({ mActivity.finish() })
    ivAdvWebShare.setOnClickListener({
      //分享
      ShareHelper.getInstance().showShareDialog(mActivity, mActivity.advName, "　", "", "", mActivity.url, "", 0)
    })
  }

  override fun onDestroy() {
    super.onDestroy()
    webView.destroyWebView()
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
      webView.goBack()
      return true
    } else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
      finish()
    }
    return false
  }

  override fun onPause() {
    super.onPause()
    webView.pauseWebView()
  }

  override fun onResume() {
    super.onResume()
    webView.resumeWebView()
  }
}
