/*
 * Handles a broadcast by reading the integer "action" from the intent extras and logging it.
 * Action 10001 logs that pass-through data arrived, 10002 logs the isSendDevice flag, and any
 * other value does nothing. Before the switch it caches the application object and opens the
 * "checkStateMsg" and "save_device_send_time" private preference files into fields.
 */
package com.galvovex.product.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.util.Log;

import com.galvovex.product.ReaderApplication;

/**
 * 接收个推的广播事件
 */
public class GexinMsgReceiver extends BroadcastReceiver {

    private String logTag = "GexinMsgReceiver";

    public String text = null;
    private SharedPreferences checkStatePrefs;
    private SharedPreferences sendTimePrefs;
    private ReaderApplication app;
    private boolean isSendDevice = false;
    private boolean ISOPEN_PUSH = false;
    private boolean isSendOrMade = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        app = (ReaderApplication) context.getApplicationContext();


        // The intent must carry extras, because getInt is called directly on the returned bundle.
        BaseBundle bundle = intent.getExtras();
        Log.d("GexinSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        checkStatePrefs = context.getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);
        checkStatePrefs.getBoolean("pushState", true);
        sendTimePrefs = context.getSharedPreferences("save_device_send_time", Context.MODE_PRIVATE);

        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                Log.d(logTag, "收到透传数据");
                break;

            case 10002:
                Log.i("AAA", "AAA-isSendDevice:" + isSendDevice);
                break;

            default:
                break;
        }
    }

    public GexinMsgReceiver() {
        super();
    }
}
