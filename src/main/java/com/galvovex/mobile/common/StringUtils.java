package com.galvovex.mobile.common;

import java.util.regex.Pattern;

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

    /** str cut at each whole occurrence of separator, e.g. "a,{b" by ",{" gives "a" and "b". */
    public static String[] split(String str, String separator) {
        return str.split(Pattern.quote(separator));
    }
}
