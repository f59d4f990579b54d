/*
 * Articles come as maps of string fields; the view also gets a last file id and whether further
 * pages exist.
 */
package app.subscribe.view;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives an account's article pages from ArticleListPresenter.
 */
public interface ArticleListView {

    void onArticlesLoaded(ArrayList<HashMap<String, String>> articles);

    void onMoreArticlesLoaded(ArrayList<HashMap<String, String>> articles);

    void onLastFileId(int lastFileId);

    void setHasMoreArticles(boolean hasMore);
}
