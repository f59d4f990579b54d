/*
 * Static logging that tags each message with the calling class's simple name, the method and the
 * line number. Output goes to the installed LogPrinter if one is set, and otherwise to
 * android.util.Log. verboseEnabled is a master switch over both levels; debugEnabled and
 * errorEnabled switch each level.
 */
package app.util2;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    public static String tag = "LogUtils";
    public static boolean verboseEnabled = true;
    public static boolean debugEnabled = true;
    public static boolean errorEnabled = true;
    public static LogPrinter printer;

    public static void debug(String msg) {
        if (!verboseEnabled || !debugEnabled) return;
        String tag = formatTag(getCallerElement());
        if (printer != null) {
            printer.debug(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void error(String msg) {
        if (!verboseEnabled || !errorEnabled) return;
        String tag = formatTag(getCallerElement());
        if (printer != null) {
            printer.error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    private static String formatTag(StackTraceElement caller) {
        String tag = caller.getClassName();
        tag = tag.substring(tag.lastIndexOf(".") + 1);
        tag = String.format("%s.%s(L:%d)", tag, caller.getMethodName(), caller.getLineNumber());
        return !TextUtils.isEmpty(Logger.tag) ? Logger.tag + ":" + tag : tag;
    }

    public static StackTraceElement getCallerElement() {
        // Index 4 skips the stack-trace frames, getCallerElement and debug or error, reaching the
        // code that called debug or error. Calling this from another depth yields a different
        // frame.
        return Thread.currentThread().getStackTrace()[4];
    }


    public interface LogPrinter {
        void debug(String tag, String msg);
        void error(String tag, String msg);
    }
}
