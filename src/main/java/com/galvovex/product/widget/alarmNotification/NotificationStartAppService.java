/*
 * Opens the live-stream detail screen from a notification: each start reads the "param" JSON
 * extra, builds an Intent for LivingListItemDetailActivity carrying a SeeLiving and the news id,
 * starts that activity if one was built, and then stops itself, so the service lasts for one
 * command.
 */
package com.galvovex.product.widget.alarmNotification;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationStartAppService extends Service {
    private ReaderApplication app;
    private String param;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            app = (ReaderApplication) getApplicationContext();
            Intent _t = buildDetailIntent(intent);
            if (_t != null) {
                startActivity(_t);
            }
        }
        // Called whether or not an activity was started, so a bad payload also ends the service.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 连接详情页的Intent
     ***/
    private Intent buildDetailIntent(Intent intent) {
        Intent intentStart = null;
        Bundle bundle = new Bundle();
        param = intent.getExtras().getString("param");
        bundle.putBoolean("isFromLiveNotic", intent.getExtras().getBoolean("isFromLiveNotic"));
        // A blank or missing param skips parsing and leaves intentStart null, so nothing is
        // launched and the isFromLiveNotic flag copied above is discarded.
        if (!StringUtils.isBlank(param)) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(param);
                // 进入详情
                intentStart = new Intent(this, LivingListItemDetailActivity.class);
                SeeLiving seeLiving = new SeeLiving();
                // getString and getInt throw JSONException when linkID, title or theNewsID is
                // missing or theNewsID is not numeric, which drops the whole intent; url uses
                // optString and falls back to an empty string instead.
                seeLiving.fileId = obj.getString("linkID");
                seeLiving.title = obj.getString("title");
                seeLiving.url = obj.optString("url");
                bundle.putSerializable("seeLiving", seeLiving);
                bundle.putInt("newsid", obj.getInt("theNewsID"));
                // The same news id goes under both newsid and newFileId.
                bundle.putInt("newFileId", obj.getInt("theNewsID"));
            } catch (JSONException e) {
                e.printStackTrace();
                intentStart = null;
            }
        }
        if (intentStart == null) {
            return null;
        }
        intentStart.putExtras(bundle);
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP closes the
        // activities above an existing instance of the detail activity in the task.
        intentStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentStart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intentStart;
    }

}
