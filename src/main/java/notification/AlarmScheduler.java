package notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.galvovex.product.widget.alarmNotification.AlarmService;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public class AlarmScheduler {

    public static void scheduleAlarm(Context context, int requestCode, long triggerAtMillis, String intentAction, Map<String, Serializable> params) {
        Intent intent = new Intent();
        intent.setClass(context, AlarmService.class);
        intent.setAction(intentAction);
        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                intent.putExtra(key, params.get(key));
            }
        }
        // The PendingIntent matches on component, action and requestCode; extras are ignored.
        // Scheduling again with the same pair replaces the earlier alarm. FLAG_UPDATE_CURRENT
        // replaces the extras of an existing PendingIntent with the new ones.
        PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From M on, the alarm fires exactly, even in idle mode. Older levels use an alarm clock
        // entry instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        } else {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAtMillis, pendingIntent), pendingIntent);
        }
    }

    /**
     * Extras are not needed here because they take no part in PendingIntent matching.
     */
    public static void cancelAlarm(Context context, String intentAction, int requestCode) {
        Intent intent = new Intent();
        // must match the scheduled intent for the alarm to be found
        intent.setClass(context, AlarmService.class);
        intent.setAction(intentAction);
        PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

}
