/*
 * Wraps SearchLoader's callbacks for the search screen: the loading mask is raised on start and
 * lowered before each result reaches showSearchResult.
 */
package presenter;

import android.content.Context;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

import java.util.ArrayList;
import java.util.HashMap;

import app.data.ResultCallback;
import app.search.SearchLoader;
import app.tortatia.ReaderHelper;
import callback.SearchCallback;

/**
 * Keyword search of the news of one column (SearchNewsActivity). SearchLoader asks searchAll for 20
 * articles from offset; a full page means more may follow. A failed or unreadable reply shows the
 * network error and an empty page.
 */
public class SearchPresenter {

    private Context context;
    private ReaderApplication app;
    private SearchCallback callback;
    /**
     * Sent with every search call and fixed for this presenter's life.
     */
    private String columnId;

    public SearchPresenter(Context context, ReaderApplication app, SearchCallback callback, String columnId) {
        this.context = context;
        this.app = app;
        this.callback = callback;
        this.columnId = columnId;
    }

    public void search(String keyword, int offset) {
        SearchLoader.getInstance().search(keyword, offset, columnId, new ResultCallback<String>() {
            @Override
            public void onStart() {
                callback.showLoadingMask();
            }

            @Override
            public void onSuccess(String data) {
                ArrayList<HashMap<String, String>> results;
                try {
                    results = ReaderHelper.parseJsonList(data);
                } catch (Exception e) {
                    onFailure(data);
                    return;
                }
                callback.hideLoadingMask();
                // hasMore is true only for a full page of 20 rows: 20 results means another page
                // may exist, 13 means this was the last.
                callback.showSearchResult(results, results.size() == 20);
            }

            @Override
            public void onFailure(String msg) {
                callback.hideLoadingMask();
                // The error text is handed to the callback before the empty list with hasMore
                // false, which ends paging.
                callback.saveString(context.getString(R.string.network_error));
                callback.showSearchResult(new ArrayList<HashMap<String, String>>(), false);
            }
        });
    }
}
