/*
 * Both logging methods have empty bodies, so each call does nothing.
 */
package app.util3;

public class EventLogger {

    public static void logInfo(String type, String msg) {
    }

    public static void logDebug(String type, String msg) {
    }
}
