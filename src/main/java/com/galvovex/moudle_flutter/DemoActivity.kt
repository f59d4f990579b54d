/*
 * Small launcher screen whose one button opens CustomFlutterActivity on the "add_topic" route and
 * asks for its Flutter engine to be released with the activity.
 */
package com.galvovex.moudle_flutter

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

class DemoActivity : AppCompatActivity() {
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flutter_activity_demo)
        findCachedView(R.id.startFlutter)?.setOnClickListener {
            val flutterIntent = Intent(this,CustomFlutterActivity::class.java)
            flutterIntent.putExtra("initial_route", "add_topic"); //给intent传递启动路由参数，告诉FlutterActivity要打开哪个页面
            flutterIntent.putExtra("destroy_engine_with_activity", true)//在Activity释放时释放Flutter引擎
            startActivity(flutterIntent)
        }
    }

    /**
     * A view is cached only when found: on a null lookup the return leaves the function before
     * getOrPut stores anything, so a later call looks the id up again.
     */
    private fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }
}
