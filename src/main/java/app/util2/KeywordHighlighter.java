/*
 * Regex helpers for search results. highlightKeywords wraps every keyword match in an orange font
 * tag, and splitWords breaks text into runs of word characters and characters from U+4E00 to
 * U+9FA5.
 */
package app.util2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeywordHighlighter {

    /**
     * Builds "(a)|(b)" form, for example ["news","day"] gives "(news)|(day)". Keywords are used as
     * regex text, so characters like . or * keep their regex meaning. An empty list makes
     * substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    private static String buildAlternation(List<String> keywords) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < keywords.size(); i++) {
            buffer.append("(");
            buffer.append(keywords.get(i));
            buffer.append(")|");
        }
        return buffer.substring(0, buffer.length() - 1);//去掉最后的|
    }

    public static String highlightKeywords(List<String> keywords, String originText) {
        Pattern pattern = Pattern.compile(buildAlternation(keywords));
        Matcher matcher = pattern.matcher((originText));

        StringBuffer buffer = new StringBuffer();
        // Alternatives are tried left to right, so where two keywords match at one position, the
        // earlier one in the list wins.
        while (matcher.find()) {
            matcher.appendReplacement(buffer, "<font color='#fc9105'>" + matcher.group() + "</font>");
            System.out.println(matcher.group());
        }
        matcher.appendTail(buffer);

        return buffer.toString();
    }

    public static List<String> splitWords(String str) {
        Pattern pattern = Pattern.compile("\\b[\\u4e00-\\u9fa5\\w]+\\b");
        Matcher matcher = pattern.matcher((str));
        List<String> list = new ArrayList<>();
        while (matcher.find()) {
            list.add(matcher.group());
        }
        return list;
    }
}
