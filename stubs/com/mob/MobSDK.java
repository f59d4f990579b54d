package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK (the base of ShareSDK, which starts itself through its own provider and
 * reports to its servers): hands out the application context and takes the privacy grant.
 */
public class MobSDK {
    private static Context context;

    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return context;
    }

    /** The grant only allows the vendor's data collection, which does not run here. */
    public static void submitPolicyGrantResult(boolean granted) {
    }
}
