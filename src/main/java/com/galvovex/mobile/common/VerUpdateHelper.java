package com.galvovex.mobile.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version information of the installed app.
 */
public class VerUpdateHelper {

    /** The app's own package info (version name and code); null if the system cannot tell. */
    public static PackageInfo getVersionCur(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
