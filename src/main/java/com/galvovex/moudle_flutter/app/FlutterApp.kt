/*
 * Registered under a router path as an IApplication; its app-creation hook starts Flutter engine
 * initialization, while init does nothing.
 */
package com.galvovex.moudle_flutter.app

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.galvovex.communicate_core.common.IApplication
import io.flutter.view.FlutterMain

@Route(path = "/flutter/app")
class FlutterApp : IApplication {
    override fun onAppCreate(app: Application) {
        FlutterMain.startInitialization(app)
    }

    override fun init(context: Context?) {

    }

}
