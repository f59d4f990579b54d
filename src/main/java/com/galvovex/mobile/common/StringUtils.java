package com.galvovex.mobile.common;

/**
 * String checks shared by the screens.
 */
public class StringUtils {

    /** Null, empty and whitespace-only strings are blank. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** The input as sent to the server: null becomes "", spaces typed between digits are dropped. */
    public static String StringToString(String str) {
        return str == null ? "" : str.replace(" ", "");
    }
}
