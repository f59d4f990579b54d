package callback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The news search screen (SearchNewsActivity) as SearchPresenter feeds it.
 */
public interface SearchCallback {

    void showSearchResult(ArrayList<HashMap<String, String>> resultList, boolean hasMore);

    void saveString(String key);

    void hideLoadingMask();

    void showLoadingMask();
}
