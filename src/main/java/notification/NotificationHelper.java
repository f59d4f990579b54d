/*
 * Schedules, cancels and posts local reminder notifications. rescheduleAll turns each NotifyObject
 * into AlarmScheduler alarms under the "TIMER_ACTION" action, using the object's id as the request
 * code. cancelNotification removes the posted notification and its alarm. Both methods keep a
 * cached HashSet of live alarm ids under "alarm_live_id" in step: scheduling adds an id,
 * cancelling removes it. showNotification builds a notification suited to the device's API level
 * and posts it at once.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.galvovex.product.widget.alarmNotification.NotificationStartAppService;
import com.galvovex.product.widget.alarmNotification.NotifyObject;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import cache.CacheManager;

public class NotificationHelper {

    public static void cancelNotification(Context context, int notifyId) {
        // 获取通知id
        HashSet<Integer> alarmIds = (HashSet<Integer>) CacheManager.getInstance(context).getObject("alarm_live_id");
        if (alarmIds == null) {
            alarmIds = new HashSet<>();
        }
        try {
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notifyId);
            // The action and id must match those used in rescheduleAll, or the alarm's
            // PendingIntent is not found and the alarm stays set.
            AlarmScheduler.cancelAlarm(context, "TIMER_ACTION", notifyId);
            SharedPreferences sp = context.getSharedPreferences(
                    "SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
            int currentId = sp
                    .getInt("KEY_MAX_ALARM_ID", 0);
            // Lowers the stored counter by one on every cancel, whether or not the id was in the
            // set; commit writes synchronously.
            sp
                    .edit()
                    .putInt("KEY_MAX_ALARM_ID", currentId - 1)
                    .commit();

            alarmIds.remove(notifyId);
            CacheManager.getInstance(context).putObject("alarm_live_id", alarmIds);
        } catch (Exception e) {
            Log.e("NotificationUtil", "取消通知失败", e);
        }
    }

    /**
     * Each key's NotifyObject supplies either a list of trigger times or, when the list is empty,
     * a single firstTime; the ids of scheduled alarms are merged into the cached set.
     */
    public static void rescheduleAll(Context context, Map<Integer, NotifyObject> notifyMap) {
        SharedPreferences sp = context.getSharedPreferences(
                "SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp
                .edit();

        // 获取通知id
        HashSet<Integer> alarmIds = (HashSet<Integer>) CacheManager.getInstance(context).getObject("alarm_live_id");
        if (alarmIds == null) {
            alarmIds = new HashSet<>();
        }

        Iterator<Integer> iterator = notifyMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer id = iterator.next();
            if (!notifyMap.containsKey(id)) {
                break;
            }
            NotifyObject notifyObject = notifyMap.get(id);
            if (notifyObject == null) {
                // A null entry ends the whole loop, so later entries are not scheduled, though ids
                // added so far are still saved below.
                break;
            }
            if (notifyObject.times.size() <= 0) {
                // With no times and a non-positive firstTime, nothing is scheduled for this entry.
                if (notifyObject.firstTime > 0) {
                    try {
                        Map<String, Serializable> extras = new HashMap<>();
                        extras.put("KEY_NOTIFY_ID", notifyObject.id);
                        // An IOException from NotifyObject.to skips this alarm and leaves its id
                        // out of the set, because the add comes after scheduling.
                        extras.put("KEY_NOTIFY", NotifyObject.to(notifyObject));
                        AlarmScheduler.scheduleAlarm(context, notifyObject.id, notifyObject.firstTime, "TIMER_ACTION", extras);
                        alarmIds.add(notifyObject.id);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                continue;
            }
            Iterator<Long> times = notifyObject.times.iterator();
            while (times.hasNext()) {
                long itemTime = times.next();
                if (itemTime <= 0) {
                    continue;
                }
                try {
                    Map<String, Serializable> extras = new HashMap<>();
                    extras.put("KEY_NOTIFY_ID", notifyObject.id);
                    extras.put("KEY_NOTIFY", NotifyObject.to(notifyObject));
                    // Every time reuses the same request code and action, so each call replaces
                    // the alarm set by the previous one; with times [t1, t2] only t2 stays
                    // scheduled.
                    AlarmScheduler.scheduleAlarm(context, notifyObject.id, itemTime, "TIMER_ACTION", extras);
                    alarmIds.add(notifyObject.id);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        editor.apply();
        CacheManager.getInstance(context).putObject("alarm_live_id", alarmIds);
    }

    public static void showNotification(Context context, NotifyObject notifyObject) {
        if (context == null || notifyObject == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the object's own id as the notification id, so posting the same object again
        // replaces its earlier notification.
        postNotification(context, notifyObject, notifyObject.id, System.currentTimeMillis(), notificationManager);
    }

    private static void postNotification(Context context, NotifyObject notifyObject, int notifyId, long whenTimeMillis, NotificationManager notificationManager) {
        if (context == null || notifyObject == null) {
            return;
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // whenTimeMillis only decides whether to post; every builder below stamps the current time
        // instead.
        if (whenTimeMillis <= 0) {
            return;
        }

        Intent intent = new Intent(context, NotificationStartAppService.class);
        // Blank or whitespace-only params are left out; a tap starts NotificationStartAppService
        // with the isFromLiveNotic flag set.
        if ( notifyObject.param != null && notifyObject.param.trim().length() > 0)
            intent.putExtra("param", notifyObject.param);
        intent.putExtra("isFromLiveNotic",true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Notification notification = null;

        String ticker = notifyObject.content;
        // Keyed by notifyObject.id, so each reminder gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its extras on repost.
        PendingIntent contentIntent = PendingIntent.getService(context, notifyObject.id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建一个通知渠道
            NotificationChannel channel = null;
            // Creating the channel on every post is allowed; for an existing id Android keeps the
            // first importance and settings and updates only name and description.
            channel = new NotificationChannel("my_channel_01", "notice",
                    NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setDescription("just show notice");//设置渠道描述
            channel.enableLights(true); //设置开启指示灯，如果设备有的话。
            channel.setLightColor(Color.GREEN); //设置指示灯颜色
            channel.enableVibration(true); //设置是否应在显示此频道的通知时发出振动
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400}); //设置振动模式
            notificationManager.createNotificationChannel(channel);

            Notification.Builder builder = new Notification.Builder(context, "my_channel_01") // 创建通知
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setContentTitle(notifyObject.title)
                    .setContentText(notifyObject.content)
                    .setOngoing(false)
                    .setSmallIcon(notifyObject.icon)
                    .setWhen(System.currentTimeMillis());
                    if (notifyObject.subText != null && notifyObject.subText.trim().length() > 0) {
                        builder.setSubText(notifyObject.subText);
                    }
            notification = builder.build();

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)

        {
            // API 23 to 25 use the compat builder with no channel; together with the branches
            // above and below, every API level is covered.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setContentTitle(notifyObject.title)
                    .setContentText(ticker)
                    .setSmallIcon(notifyObject.icon)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis());

            if (notifyObject.subText != null && notifyObject.subText.trim().length() > 0) {
                builder.setSubText(notifyObject.subText);
            }

            notification = builder.build();
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Notification.Builder builder = null;//Notification构造器
            builder = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setContentTitle(notifyObject.title)
                    .setContentText(notifyObject.content)
                    .setOngoing(false)
                    .setSmallIcon(notifyObject.icon)
                    .setWhen(System.currentTimeMillis());

                    if (notifyObject.subText != null && notifyObject.subText.trim().length() > 0) {
                        builder.setSubText(notifyObject.subText);
                    }

            notification = builder.build();// 获取Notification
        }

        // None of the three branches leaves notification null; this check only guards the notify
        // call.
        if (notification != null) {
            notificationManager.notify(notifyId, notification);
        }
    }

}
