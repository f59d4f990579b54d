/*
 * Converts timestamps to display strings, and strings back to times. Six of the format methods
 * follow the same steps. They read the calendar year of the timestamp and of now through
 * formatDate, compare the two days with daysBetween on "yyyy-MM-dd" strings made by
 * formatTimestamp, and then choose either a relative label (刚刚, N分钟前) or a date pattern. An
 * exception inside their try blocks makes them return an empty string. parseToMillis and parseDate
 * turn text into time, while formatDuration and formatElapsed work only on the numbers passed in.
 * Each formatter is created per call, so no formatter is held in a field.
 */
package app.util3;

import app.util2.StringUtils2;
import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * Reads a timestamp string into epoch milliseconds. Empty text gives 0, and text that is all
     * digits after the Z/T replacement is returned as milliseconds unchanged. Text that fails to
     * parse gives the current time, not 0. A null pattern falls back to "yyyy-MM-dd HH:mm:ss.SSS".
     */
    public static long parseToMillis(String datePattern, String timestamp) {
        if (StringUtils2.isEmpty(timestamp)) {
            return 0;
        }

        // Every Z and T becomes a space so ISO-style text fits a space-separated pattern. With the
        // default pattern, "…T10:20:30.123Z" turns into "… 10:20:30.123 ", and
        // DateFormat.parse(String) accepts the trailing space left after the matched part.
        if (timestamp.contains("Z")) {
            timestamp = timestamp.replace("Z", " ");
        }
        if (timestamp.contains("T")) {
            timestamp = timestamp.replace("T", " ");
        }

        // This check runs after the replacements, so a plain digit string such as "1700000000000"
        // is returned as is and taken as milliseconds; no seconds-to-milliseconds scaling happens
        // here.
        if (StringUtils2.isNumeric(timestamp)) {
            return Long.parseLong(timestamp);
        }

        //修改缺省格式
        if (datePattern == null) {
            datePattern = "yyyy-MM-dd HH:mm:ss.SSS";
        }

        DateFormat dateFormat = new SimpleDateFormat(datePattern);
        Date date = null;
        try {
            date = dateFormat.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A ParseException is printed and leaves date null, which becomes the current time.
        if (date == null) {
            return System.currentTimeMillis();
        }
        return date.getTime();
    }

    /**
     * Builds the SimpleDateFormat used by formatTimestamp and parseDate in one place, carrying the
     * lint suppression. A malformed pattern raises SimpleDateFormat's IllegalArgumentException,
     * which is a RuntimeException.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat createDateFormat(String formatter) throws RuntimeException {
        return new SimpleDateFormat(formatter);
    }

    /**
     * Relative label for a timestamp. On the same calendar day as now it gives 刚刚, N分钟前 or HH:mm.
     * On another day in the current or a later year it gives MM-dd HH:mm, and in an earlier year
     * it gives yy-MM-dd.
     */
    public static String formatTimeAgo(long timestamp) {
        long currentTime = System.currentTimeMillis();

        // Years fall back to 0 through toIntOrDefault. These two lines run outside the try, so
        // their exceptions reach the caller.
        int year = StringUtils2.toIntOrDefault(formatDate("yyyy", timestamp), 0);
        int currentYear = StringUtils2.toIntOrDefault(formatDate("yyyy", currentTime), 0);

        String formattedDate = "";
        try {
            // daysBetween returns an absolute count. Any two moments on today's date give 0, and a
            // future day gives a positive count just like a past one.
            int daysDiff = (int) daysBetween(formatTimestamp(timestamp, "yyyy-MM-dd"), formatTimestamp(currentTime, "yyyy-MM-dd"));
            if (daysDiff == 0) {
                long timeDiff = currentTime - timestamp;
                // Example: 150000 ms ago gives 150000 / 60000 = 2, so "2分钟前". A timestamp still
                // ahead today has a negative difference and falls into 刚刚.
                if (timeDiff < 60 * 1000) {
                    formattedDate = "刚刚";
                } else if (timeDiff < 60 * 60 * 1000) {
                    long minutesAgo = timeDiff / (60 * 1000);
                    formattedDate = minutesAgo + "分钟前";
                } else {
                    formattedDate = formatTimestamp(timestamp, "HH:mm");
                }
            } else {
                // In this branch daysDiff is at least 1, so only the year comparison decides
                // between the two patterns.
                if (currentYear <= year && daysDiff >= 1) {
                    formattedDate = formatTimestamp(timestamp, "MM-dd HH:mm");
                } else {
                    formattedDate = formatTimestamp(timestamp, "yy-MM-dd");
                }
            }
        } catch (Exception ignored) {
        }

        return formattedDate;
    }

    /**
     * 计算两个时间差(天数差)
     *
     * @param fDate 起始日期（String类型，格式为yyyy-MM-dd）
     * @param oDate 结束日期（String类型，格式为yyyy-MM-dd）
     * @return 返回相差天数
     */
    public static long daysBetween(String fDate, String oDate) throws Exception {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long nDay = 0;
        try {
            Date parseStart = sdf.parse(fDate);
            Date parseEnd = sdf.parse(oDate);
            // 获取两个日期间的毫秒数
            long diff = 0;
            // Subtracting the smaller time from the larger makes the result independent of
            // argument order. The division truncates: day 1 and day 3 of a month, both parsed at
            // midnight, give 2 × 86400000 / 86400000 = 2.
            if (parseStart.getTime() < parseEnd.getTime()) {
                diff = parseEnd.getTime() - parseStart.getTime();
            } else {
                diff = parseStart.getTime() - parseEnd.getTime();
            }
            nDay = diff / (1000 * 24 * 60 * 60);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unparseable input is printed and yields 0, the same result as two equal dates.
        return nDay;
    }

    /**
     * Whole minutes since timestamp, truncated, so 150000 ms ago gives 2. A timestamp equal to now
     * or in the future gives -1.
     */
    public static int minutesSince(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        int result;
        if (diff > 0) {
            result = (int) (diff / 1000 / 60);
        } else {
            result = -1;
        }

        return result;
    }


    /**
     * Same as formatTimeAgo, except that an earlier-year timestamp is shown by cutting the first
     * two characters off "yyyy-MM-dd", so a four-digit year keeps only its last two digits.
     */
    public static String formatCompactDate(long timestamp) {
        long currentTime = System.currentTimeMillis();

        int year = StringUtils2.toIntOrDefault(formatDate("yyyy", timestamp), 0);
        int currentYear = StringUtils2.toIntOrDefault(formatDate("yyyy", currentTime), 0);

        String formattedDate = "";
        try {
            int daysDiff = (int) daysBetween(formatTimestamp(timestamp, "yyyy-MM-dd"), formatTimestamp(currentTime, "yyyy-MM-dd"));
            if (daysDiff == 0) {
                long timeDiff = currentTime - timestamp;
                if (timeDiff < 60 * 1000) {
                    formattedDate = "刚刚";
                } else if (timeDiff < 60 * 60 * 1000) {
                    long minutesAgo = timeDiff / (60 * 1000);
                    formattedDate = minutesAgo + "分钟前";
                } else {
                    formattedDate = formatTimestamp(timestamp, "HH:mm");
                }
            } else {
                if (currentYear <= year && daysDiff >= 1) {
                    formattedDate = formatTimestamp(timestamp, "MM-dd HH:mm");
                } else {
                    formattedDate = formatTimestamp(timestamp, "yyyy-MM-dd").substring(2);
                }
            }
        } catch (Exception ignored) {
        }

        return formattedDate;
    }

    /**
     * No day comparison here: anything an hour or more ago shows only HH:mm, even when it lies on
     * an earlier day.
     */
    public static String formatRecentTime(long timestamp) {
        long currentTime = System.currentTimeMillis();
        String formattedDate = "";
        try {
            long timeDiff = currentTime - timestamp;
            if (timeDiff < 60 * 1000) {
                formattedDate = "刚刚";
            } else if (timeDiff < 60 * 60 * 1000) {
                long minutesAgo = timeDiff / (60 * 1000);
                formattedDate = minutesAgo + "分钟前";
            } else {
                formattedDate = formatTimestamp(timestamp, "HH:mm");
            }
        } catch (Exception ignored) {
        }

        return formattedDate;
    }





    /**
     * Like formatCompactDate, but other days in the current or a later year show MM-dd without the
     * time.
     */
    public static String formatShortDate(long timestamp) {
        long currentTime = System.currentTimeMillis();

        int year = StringUtils2.toIntOrDefault(formatDate("yyyy", timestamp), 0);
        int currentYear = StringUtils2.toIntOrDefault(formatDate("yyyy", currentTime), 0);

        String formattedDate = "";
        try {
            int daysDiff = (int) daysBetween(formatTimestamp(timestamp, "yyyy-MM-dd"), formatTimestamp(currentTime, "yyyy-MM-dd"));
            if (daysDiff == 0) {
                long timeDiff = currentTime - timestamp;
                if (timeDiff < 60 * 1000) {
                    formattedDate = "刚刚";
                } else if (timeDiff < 60 * 60 * 1000) {
                    long minutesAgo = timeDiff / (60 * 1000);
                    formattedDate = minutesAgo + "分钟前";
                } else {
                    formattedDate = formatTimestamp(timestamp, "HH:mm");
                }
            } else {
                if (currentYear <= year && daysDiff >= 1) {
                    formattedDate = formatTimestamp(timestamp, "MM-dd");
                } else {
                    formattedDate = formatTimestamp(timestamp, "yyyy-MM-dd").substring(2);
                }
            }
        } catch (Exception ignored) {
        }

        return formattedDate;
    }

    public static String formatDateWithYear(long timestamp) {
        long currentTime = System.currentTimeMillis();

        int year = StringUtils2.toIntOrDefault(formatDate("yyyy", timestamp), 0);
        int currentYear = StringUtils2.toIntOrDefault(formatDate("yyyy", currentTime), 0);

        String formattedDate = "";
        try {
            int daysDiff = (int) daysBetween(formatTimestamp(timestamp, "yyyy-MM-dd"), formatTimestamp(currentTime, "yyyy-MM-dd"));
            // daysDiff is never negative, so this test depends only on the year. The current or a
            // later year gives MM-dd HH:mm, an earlier year gives yy-MM-dd, and there is no
            // relative label.
            if (currentYear <= year && daysDiff >= 0) {
                formattedDate = formatTimestamp(timestamp, "MM-dd HH:mm");
            } else {
                formattedDate = formatTimestamp(timestamp, "yy-MM-dd");
            }
        } catch (Exception ignored) {
        }

        return formattedDate;
    }


    public static String formatDateTime(long timestamp) {
        long currentTime = System.currentTimeMillis();

        int year = StringUtils2.toIntOrDefault(formatDate("yyyy", timestamp), 0);
        int currentYear = StringUtils2.toIntOrDefault(formatDate("yyyy", currentTime), 0);

        String formattedDate = "";
        try {
            long daysDiff = daysBetween(formatTimestamp(timestamp, "yyyy-MM-dd"), formatTimestamp(currentTime, "yyyy-MM-dd"));
            // Only the year matters here: the current year shows MM-dd HH:mm, and any other year,
            // earlier or later, shows yyyy-MM-dd HH:mm.
            if (currentYear == year) {
                formattedDate = formatTimestamp(timestamp, "MM-dd HH:mm");
            } else {
                formattedDate = formatTimestamp(timestamp, "yyyy-MM-dd HH:mm");
            }
        } catch (Exception ignored) {
        }

        return formattedDate;
    }


    /**
     * Like formatTimeAgo, but earlier-year timestamps keep the time as yy-MM-dd HH:mm.
     */
    public static String formatDateTimeShort(long timestamp) {
        long currentTime = System.currentTimeMillis();

        int year = StringUtils2.toIntOrDefault(formatDate("yyyy", timestamp), 0);
        int currentYear = StringUtils2.toIntOrDefault(formatDate("yyyy", currentTime), 0);

        String formattedDate = "";
        try {
            int daysDiff = (int) daysBetween(formatTimestamp(timestamp, "yyyy-MM-dd"), formatTimestamp(currentTime, "yyyy-MM-dd"));
            if (daysDiff == 0) {
                long timeDiff = currentTime - timestamp;
                if (timeDiff < 60 * 1000) {
                    formattedDate = "刚刚";
                } else if (timeDiff < 60 * 60 * 1000) {
                    long minutesAgo = timeDiff / (60 * 1000);
                    formattedDate = minutesAgo + "分钟前";
                } else {
                    formattedDate = formatTimestamp(timestamp, "HH:mm");
                }
            } else {
                if (currentYear <= year && daysDiff >= 1) {
                    formattedDate = formatTimestamp(timestamp, "MM-dd HH:mm");
                } else {
                    formattedDate = formatTimestamp(timestamp, "yy-MM-dd HH:mm");
                }
            }
        } catch (Exception ignored) {
        }

        return formattedDate;
    }


    /**
     * ms is unboxed, so a null argument throws NullPointerException. Unlike formatTimestamp, the
     * value is used as milliseconds without any length check.
     */
    public static String formatDate(String dateParten, Long ms) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateParten);
        return sdf.format(new Date(ms));
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTimestamp(long time, String dateFormat) {
        DateFormat dateFormat2 = DateUtils.createDateFormat(dateFormat);
        String targetLength = String.valueOf(time);
        // A value of at most 10 characters is taken as seconds and multiplied by 1000, so
        // 1700000000 becomes 1700000000000 ms; a 13-digit millisecond value is used unchanged. The
        // test counts characters of the decimal text, so a minus sign counts as one.
        if (targetLength.length() <= 10) {
            time = time * 1000;
        }
        return dateFormat2.format(new Date(time));
    }



    /** text read with pattern ("yyyy-MM-dd HH:mm:ss" when none is given); null when it doesn't match. */
    public static Date parseDate(String text, String pattern) {
        if (StringUtils2.isEmpty(text)) {
            return null;
        }
        try {
            // DateFormat.parse(String) reads from the start of text and may stop before its end,
            // so characters after a match are ignored. Only a failure at the start yields null.
            return createDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String text) {
        return parseDate(text, "yyyy-MM-dd HH:mm:ss");
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    /** A play time in seconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long seconds) {
        // Example: 3725 s gives h = 1, m = 2, s = 5 and "1:02:05". 125 s gives h = 0 and "02:05".
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    /** How long ago lastTime was, seen from now: 刚刚, N分钟前, N小时前 or N天前. */
    public static String formatElapsed(long now, long lastTime) {
        // Integer division truncates, so 7200000 ms gives 120 minutes, shown as "2小时前". A lastTime
        // ahead of now gives zero or negative minutes and so 刚刚.
        long minutes = (now - lastTime) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return minutes / (24 * 60) + "天前";
    }

}
