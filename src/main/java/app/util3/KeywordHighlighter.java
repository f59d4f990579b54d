/*
 * Marks keywords in text with an orange font tag by joining them into one regex alternation and
 * rewriting each match in place. It also splits text into word runs that can serve as keywords.
 */
package app.util3;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关键词高亮
 */
public class KeywordHighlighter {

    /**
     * Keywords go in without escaping, so regex characters in them act as syntax: ["a", "b"]
     * becomes "(a)|(b)" once the trailing | is cut. An empty list makes the cut substring(0, -1),
     * which throws.
     */
    private static String buildPattern(List<String> keywords) {
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < keywords.size(); i++) {
            str.append("(").append(keywords.get(i)).append(")|");
        }
        str = new StringBuffer(str.substring(0, str.length() - 1));
        return str.toString();
    }

    public static String highlightKeywords(List<String> keywords, String text) {
        String fontTagPattern = "<font color='#fc9105'>%s</font>";

        Pattern pattern = Pattern.compile(buildPattern(keywords));
        Matcher matcher = pattern.matcher(text);

        //设置变量接受，进行二次拼接
        StringBuffer stringBuffer = new StringBuffer();
        while (matcher.find()) {

            //在匹配内容前后加上font标签，并用group拿到当前能匹配的字符串
            matcher.appendReplacement(stringBuffer, String.format(fontTagPattern, "" + matcher.group()));
            System.out.println(matcher.group()); //打印能匹配的字符串
        }
        //不可少，不然输出的原文内容是不全的
        matcher.appendTail(stringBuffer);
        return stringBuffer.toString();
    }

    public static List<String> extractWords(String str) {
        List<String> matchList = new ArrayList<String>();
        // 按词提取
        Pattern pattern = Pattern.compile("\\b[\\u4e00-\\u9fa5\\w]+\\b");

        Matcher matcher = pattern.matcher(str);
        while (true) {
            if (matcher.find()) {
                matchList.add(matcher.group());
            } else {
                break;
            }
        }
        return matchList;
    }
}
