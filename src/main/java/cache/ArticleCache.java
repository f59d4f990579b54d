package cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

import app.tortatia.ReaderHelper;
import app.util2.JsonUtils;

/**
 * The articles listed so far for a column (a leader's related news in BrariLinArticleActivity), so
 * that a further page is appended to them, and their count. Kept in the "articleCache" preferences.
 */
public class ArticleCache {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("articleCache", Context.MODE_PRIVATE);
    }

    /**
     * An empty list when nothing readable is stored for the column.
     */
    public static ArrayList<HashMap<String, String>> getArticles(Context context, int columnId) {
        try {
            return ReaderHelper.parseJsonList(prefs(context).getString("articles_" + columnId, null));
        } catch (Exception e) {
            return new ArrayList<HashMap<String, String>>();
        }
    }

    public static void saveArticles(Context context, ArrayList<HashMap<String, String>> articles, int columnId) {
        prefs(context).edit().putString("articles_" + columnId, JsonUtils.mapListToJson(articles)).apply();
    }

    public static int getArticleCount(Context context) {
        return prefs(context).getInt("articleCount", 0);
    }

    public static void saveArticleCount(Context context, int count) {
        prefs(context).edit().putInt("articleCount", count).apply();
    }
}
