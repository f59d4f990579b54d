/*
 * Static click-rate checks that share one lastTime, so each call to either method measures from
 * the previous call to either method and then resets it.
 */
package app.util2;

public class ClickThrottle {

    private static int interval;
    private static long lastTime;
    public static boolean isIntervalPassed(){
        long currentTime = System.currentTimeMillis();
        long space = currentTime - lastTime;
        lastTime = currentTime;
        // The first call measures from 0, so it returns true.
        return space >= 1000 ? true : false;
    }

    public static boolean isWithinInterval(int localInterval){
        interval = localInterval;
        long currentTime = System.currentTimeMillis();
        long space = currentTime - lastTime;
        lastTime = currentTime;
        return space <= interval ? true : false;
    }
}
