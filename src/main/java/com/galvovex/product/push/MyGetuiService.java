package com.galvovex.product.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push SDK is started in (PushManager.initialize); the SDK does its work there and
 * hands messages to MyGetuiIntentService.
 */
public class MyGetuiService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
