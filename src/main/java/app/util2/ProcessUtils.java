/*
 * Finds the name of the running process by matching this process's pid against the activity
 * manager's list of running app processes. Returns null when no entry matches.
 */
package app.util2;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtils {
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static void log(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }
}
