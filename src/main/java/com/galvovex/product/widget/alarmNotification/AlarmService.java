/*
 * A started service that turns a serialized reminder into a shown notification: the caller puts a
 * string made by NotifyObject.to under the "KEY_NOTIFY" extra, and each start command decodes it
 * and passes it to NotificationHelper.
 */
package com.galvovex.product.widget.alarmNotification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.IOException;

import notification.NotificationHelper;

/**
 * 闹钟服务
 */
public class AlarmService extends Service {

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a blank extra ends the command without showing anything.
        if(intent==null) {
        	return super.onStartCommand(intent, flags, startId);
        }
    	String notifyString = intent.getStringExtra("KEY_NOTIFY");
        if(notifyString==null || notifyString.trim().length()==0) {
        	return super.onStartCommand(intent, flags, startId);
        }
        try {
        	//发出通知
	        NotificationHelper.showNotification(this, NotifyObject.from(notifyString));
        } catch (IOException e) {
        	e.printStackTrace();
        } catch (ClassNotFoundException e) {
        	e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
