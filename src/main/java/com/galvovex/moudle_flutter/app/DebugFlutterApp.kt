/*
 * Runs as a standalone application whose onCreate hands itself to FlutterApp for Flutter
 * initialization.
 */
package com.galvovex.moudle_flutter.app

import com.galvovex.lib_framework.app.BaseApp

class DebugFlutterApp : BaseApp() {

    private val flutterApp = FlutterApp()

    override fun onCreate() {
        super.onCreate()
        flutterApp.onAppCreate(this)
    }
}
