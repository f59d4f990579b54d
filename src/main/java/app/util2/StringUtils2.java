package app.util2;

import android.text.Html;

import org.json.JSONException;
import org.json.JSONTokener;

import java.net.URLDecoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers of the app: emptiness and number checks, server-response and HTML clean-up,
 * unicode/URL decoding and money/time formatting.
 */
public class StringUtils2 {

    private static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isNumeric(String str) {
        return !isEmpty(str) && str.matches("-?\\d+");
    }

    /** A decimal number such as an amount of money: "5", "5.5", "-0.25". */
    public static boolean isNumber(String str) {
        return !isEmpty(str) && str.matches("-?\\d+(\\.\\d+)?");
    }

    /** The number in str, or 0 when it is not one. */
    public static double toDouble(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int toIntOrDefault(String str, int defaultValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** Cuts the text to at most max characters, ending it with "..." when it was cut. */
    public static String limitLength(String str, int max) {
        if (str == null || str.length() <= max) {
            return str;
        }
        return str.substring(0, max) + "...";
    }

    /**
     * A server response as JSON text: trimmed, without a byte-order mark, and unwrapped when the
     * server sent the JSON as one quoted string.
     */
    public static String normalize(String response) {
        if (response == null) {
            return null;
        }
        String text = response.trim();
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1).trim();
        }
        if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
            try {
                text = String.valueOf(new JSONTokener(text).nextValue()).trim();
            } catch (JSONException ignored) {
            }
        }
        return text;
    }

    /** The plain text of an HTML fragment (tags dropped, entities resolved). */
    public static String filterHtml(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html.replaceAll("<[^>]*>", "")).toString();
    }

    /** Resolves HTML entities (&amp;amp; &amp;quot; &amp;#39; …) and keeps the tags. */
    public static String unescape(String str) {
        if (str == null) {
            return null;
        }
        return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    /** URL-decodes the text (UTF-8); text that is not valid URL encoding comes back unchanged. */
    public static String decode(String str) {
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    /** Turns \\uXXXX escapes into the characters they name. */
    public static String decodeUnicode(String str) {
        if (str == null) {
            return null;
        }
        Matcher matcher = UNICODE_ESCAPE.matcher(str);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    public static boolean containsEmoji(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            if (cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || Character.getType(cp) == Character.SURROGATE) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /** Money with two decimals, e.g. 12.5 → "12.50". */
    public static String formatAmount(double amount) {
        return String.format(Locale.CHINA, "%.2f", amount);
    }

    public static String formatAmountText(String amount) {
        try {
            return formatAmount(Double.parseDouble(amount));
        } catch (RuntimeException e) {
            return amount;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" → "yyyy-MM-dd HH:mm"; other text is returned as it is. */
    public static String formatTime(String time) {
        if (time != null && time.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{2}:\\d{2}.*")) {
            return time.substring(0, time.lastIndexOf(':'));
        }
        return time;
    }
}
