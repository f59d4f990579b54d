/*
 * Application base class that stores itself in instance, starts routing, and then has AppDelegate
 * inject and notify its IApplication. The router is started first because AppDelegate.inject goes
 * through RouterHelper.
 */
package com.galvovex.lib_framework.app

import android.app.Application
import androidx.annotation.CallSuper
import router.RouterHelper

open class BaseApp : Application() {

  companion object {
    /**
     * Reading this before onCreate runs throws UninitializedPropertyAccessException.
     */
    lateinit var instance: BaseApp
    @JvmField var debugEnabled = false
    @JvmField var releaseEnabled = false
    @JvmField var label = ""
    @JvmField var counter = 1
  }

  var name = ""

  @CallSuper
  override fun onCreate() {
    super.onCreate()
    instance = this

    RouterHelper.initRouter(this)

    AppDelegate.inject()
    AppDelegate.onCreate(this)

  }
}
