/*
 * Static helpers for form checks (email, mobile number, password), phone masking, dp-to-pixel
 * conversion, asset icon lookup, OS version checks, help-screen gating and a time-window check.
 * The methods do not call each other except maskPhoneNumber, which calls isPhoneNumber, and
 * getUserId, which reads fields of the application singleton. Help gating stores its state in the
 * "helpMsg" preferences. The time-window check reads the two public static fields, which callers
 * set.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Both fields are public and mutable and nothing here writes them: isRecentlyChecked compares the
 * clock against lastCheckTime using a window of timeoutMinutes minutes.
 */
public class AppUtils {
    public static long timeoutMinutes = 5;
    public static long lastCheckTime = 0;
    public static boolean isEmail(String email) {
        Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher emailMatcher = emailPattern.matcher(email);
        return emailMatcher.matches();
    }

    public static boolean isPhoneNumber(String number) {
        // Blank input is rejected before the regex runs.
        if (StringUtils.isBlank(number)) {
            return false;
        }
        // Accepts exactly 11 digits, where the first is 1 and the second is 3 through 9:
        // "13812345678" passes, while "12812345678" and "1381234567" fail.
        String regex = "^[1][3456789]\\d{9}$";
        return number.matches(regex);
    }

    public static String maskPhoneNumber(String phone) {
        if (AppUtils.isPhoneNumber(phone)) {
            // Keeps characters 0–2 and everything from index 7, replacing the four digits at
            // indices 3–6: "13812345678" becomes "138****5678". Input that is not a valid number
            // is returned unchanged.
            String mark = phone.substring(0, 3) + "****" + phone.substring(7);
            return mark;
        }
        return phone;
    }

    /**
     * dp to px
     *
     * @param context
     * @param dpVal
     * @return
     */
    public static int dpToPx(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getUserId(Context context) {
        ReaderApplication readerApplication = ReaderApplication.getInstance();
        String userId = "";
        // The context argument is not used. The result is the application's appVersion field when
        // isVipUser is set, and otherwise an empty string.
        if (readerApplication.isVipUser) {
            userId = readerApplication.appVersion;
        }
        return userId;
    }

    public static String getIconUri(Context context, boolean isDayMode, String icon_name) {
        String pre = "icon/";
        String dayOrNight = isDayMode ? "day" : "night";
        try {
            String path = pre + dayOrNight;
            String[] strings = context.getAssets().list(path);
            int i = 0;
            // Returns the first listed asset whose name contains icon_name as a substring, so
            // "home" can match "home_pressed.png" if that is listed first. Returns null when
            // nothing in the folder matches.
            for (; i < strings.length; i++) {
                if (strings[i].contains(icon_name)) {
                    return "file:///android_asset/" + path + "/" + strings[i];
                }
            }
            return null;
        } catch (IOException e) {
            // Only a failure to list the folder falls back to the fixed day placeholder; a missing
            // icon still returns null.
            return "file:///android_asset/icon/day/undefined.png";
        }
    }

    public static boolean isAndroidVersionAbove41() {
        String androidVersion = Build.VERSION.RELEASE;
        int i = androidVersion.indexOf('.');
        // Truncates at the second dot, so at most major.minor is parsed: "4.1.2" becomes "4.1",
        // and 4.1 > 4.1 is false. "11" has no dot, so i is -1, j is also -1, and 11 is parsed
        // whole.
        int j = androidVersion.indexOf('.', i + 1);
        if (-1 != j) {
            androidVersion = androidVersion.substring(0, j);
        }
        try {
            double tempAndroidVersion = Double.parseDouble(androidVersion);
            return tempAndroidVersion > 4.1;
        } catch (Exception e) {
            e.printStackTrace();
            // A release string that cannot be parsed is treated as newer than 4.1.
            return true;
        }
    }

    public static boolean isValidPassword(String password) {
        int digit = 0;//数字
        int letter = 0;//字母
        for (int i = 0; i < password.length(); i++) {
            if (Character.isDigit(password.charAt(i))) {
                //数字
                digit = 1;
            } else if (Character.isLetter(password.charAt(i))) {
                //字母
                letter = 1;
            } else {
                //特殊字符
            }
        }
        // Requires at least one digit, at least one letter, and 6 to 20 ASCII letters or digits in
        // total. "abc123" passes. "abcdef" fails for lack of a digit, and "abc 123" fails the
        // regex. Non-ASCII letters count in the loop but still fail the regex.
        if ((digit == 0 || letter == 0 ) || !password.matches("^[a-z0-9A-Z]{6,20}$")) {
            return false;
        }
        return true;
    }

    public static boolean shouldShowHelp(Context context, boolean isFirstLoad) {
        // The "isShowHelp" value is only read here and defaults to true; nothing in this method
        // writes it.
        SharedPreferences sharedPreferences = context.getSharedPreferences("helpMsg", context.MODE_PRIVATE);
        boolean isShowHelp = sharedPreferences.getBoolean("isShowHelp", true);
        boolean showHelp = false;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (isFirstLoad) {
            try {
                //根据安装包的修改时间判断是否为重新安装
                String sourceDir = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
                File dir = new File(sourceDir);
                long last_installed_time = dir.lastModified();
                long last_installed_time_temp = sharedPreferences.getLong("last_installed_time", 0);
                Log.i("AAA", "AAA----last_installed_time_temp:" + last_installed_time_temp);
                // The stored APK modification time starts at 0, so the first run always shows
                // help. A reinstall or update leaves a newer file time, which shows help once and
                // stores that time. Later first loads then return false.
                if (last_installed_time > last_installed_time_temp) {
                    editor.putLong("last_installed_time", last_installed_time);
                    editor.apply();
                    showHelp = true;
                } else {
                    showHelp = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, showHelp keeps its initial false.
                e.printStackTrace();
            }
        } else {
            showHelp = isShowHelp;
        }
        return showHelp;
    }

    public static boolean isRecentlyChecked() {
        long now = System.currentTimeMillis();
        // With the default of 5 the window is 5 × 60 × 1000 = 300000 ms. While lastCheckTime is
        // still 0, this returns false at any current time.
        return (now - lastCheckTime) <= timeoutMinutes * 60 * 1000;
    }
}
