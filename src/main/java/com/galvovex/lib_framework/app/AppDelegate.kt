/*
 * Holds an IApplication filled in by RouterHelper.inject and passes the app's creation on to it;
 * while flutterApp is null, onCreate does nothing.
 */
package com.galvovex.lib_framework.app

import android.app.Application
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.galvovex.communicate_core.common.IApplication
import router.RouterHelper

object AppDelegate {

    @JvmField
    @Autowired
    var flutterApp: IApplication? = null

    fun inject() {
        RouterHelper.getInstance().inject(this@AppDelegate)
    }

    fun onCreate(app: Application) {
        flutterApp?.onAppCreate(app)
    }
}
