package logging;

import android.util.Log;

/**
 * Writes a caught exception, with its stack trace, to the error log.
 */
public class ExceptionLogger {

    public static void log(Exception e) {
        Log.e("ExceptionLogger", String.valueOf(e.getMessage()), e);
    }
}
