/*
 * Logs at four levels, each gated first by the global enabled flag and then by its own flag. The
 * tag names the calling code as Class.method(L:line), read from the stack, and is prefixed by tag
 * when that is non-empty. The message goes to customPrinter when one is set, otherwise to
 * android.util.Log. All switches are public static fields, so any code can change them at runtime.
 */
package app.util3;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {
    public interface LogPrinter {
        void debug(String tag, String msg);

        void info(String tag, String msg);

        void warn(String tag, String msg);

        void error(String tag, String msg);
    }

    public static boolean enabled = true;
    public static boolean debugEnabled = true;
    public static boolean errorEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean warnEnabled = true;

    public static LogPrinter customPrinter;

    public static String tag = "LogUtils";

    // 打印调试信息
    public static void debug(String msg) {
        if (!enabled) return;
        if (!debugEnabled) return;

        String loggerTag = buildTag(getCallerElement());
        if (customPrinter != null) {
            customPrinter.debug(loggerTag, msg);
        } else {
            Log.d(loggerTag, msg);
        }
    }

    public static void error(String msg) {
        if (!enabled) return;
        if (!errorEnabled) return;

        String loggerTag = buildTag(getCallerElement());
        if (customPrinter != null) {
            customPrinter.error(loggerTag, msg);
        } else {
            Log.e(loggerTag, msg);
        }
    }

    // 打印信息
    public static void info(String msg) {
        if (!enabled) return;
        if (!infoEnabled) return;

        String loggerTag = buildTag(getCallerElement());
        if (customPrinter != null) {
            customPrinter.info(loggerTag, msg);
        } else {
            Log.i(loggerTag, msg);
        }
    }

    // 打印警告
    public static void warn(String msg) {
        if (!enabled) return;
        if (!warnEnabled) return;

        String loggerTag = buildTag(getCallerElement());
        if (customPrinter != null) {
            customPrinter.warn(loggerTag, msg);
        } else {
            Log.w(loggerTag, msg);
        }
    }

    private static String buildTag(StackTraceElement element) {
        final String className = element.getClassName();
        final String countryName = className.substring(className.lastIndexOf(".") + 1);
        final String method = element.getMethodName();
        final int lineNumber = element.getLineNumber();
        String loggerTag = String.format("%s.%s(L:%d)", countryName, method, lineNumber);

        if (!TextUtils.isEmpty(tag)) {
            loggerTag = tag + ":" + loggerTag;
        }
        return loggerTag;
    }

    /**
     * Index 4 counts on the stack shape of a direct call from debug, info, warn or error, so the
     * frame returned is that method's caller. Called from anywhere else, it returns some other
     * frame.
     */
    public static StackTraceElement getCallerElement() {
        final StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        return sts[4];
    }
}
