/*
 * Loads pages of interaction items for one column and feeds them into a ListLoadView. start,
 * refresh and loadMore all route into loadNewsList. loadNewsList records the starting cursor and
 * page flags, then builds the list URL from the site counter, the page, a fixed size of 20, an
 * optional city id picked by the column's style index, and the last doc id. It hands that URL to
 * NewsRepository with a callback, which parses the reply as a JSON array of InteractionBean, moves
 * lastFileId to the last item, and appends or replaces the view's items depending on loadingMore.
 * start leaves loadingMore as the previous call set it.
 */
package app.column2;

import android.content.Context;
import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InteractionBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.callback2.Presenter;
import app.data.ResultCallback;
import data.remote.ArticleApi;
import data.remote.NewsRepository;
import home.view.ListLoadView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ColumnNewsLoader implements Presenter {
    private static final String TAG = "c";
    private Context context;
    private Column column;
    private ReaderApplication app;

    private ListLoadView view;
    /**
     * Starts as the lastDocId passed to loadNewsList and becomes the file id of the last item
     * received; an empty page keeps the starting value.
     */
    public int lastFileId;
    private boolean loadingMore;
    private boolean firstPage;
    private int pageSize;

    private boolean refreshing;

    public ColumnNewsLoader(Context paramContext, ListLoadView paramComumnNewsListView, Column paramColumn, ReaderApplication app) {
        context = paramContext;
        view = paramComumnNewsListView;
        column = paramColumn;
        this.app = app;
    }

    @Override
    public void start() {
        view.showLoading();
        loadNewsList(0, 0, 0, 0);
    }

    public void refresh(int page) {
        refreshing = true;
        loadingMore = false;
        loadNewsList(0, 0, 0, page);
    }

    /**
     * The flags are set before the request because the callback reads loadingMore when the
     * response arrives. The orderBy argument lands in loadNewsList's beforeOrAfter slot, so a
     * non-zero value makes firstPage false.
     */
    public void loadMore(int lastDocId, int orderBy, int page) {
        refreshing = false;
        loadingMore = true;
        loadNewsList(0, lastDocId, orderBy, page);
    }

    public void loadNewsList(final int orderBy, int lastDocId, int beforeOrAfter, int page) {
        Log.i(TAG, TAG + "loadNewsListData--time");
        lastFileId = lastDocId;
        this.pageSize = beforeOrAfter;
        // firstPage is true only when beforeOrAfter is 0; start and refresh always pass 0, so
        // their requests go out with firstPage true.
        firstPage = (beforeOrAfter == 0 ? true : false);

        ResultCallback<String> resultCallback = new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                List<InteractionBean> interactionBeans = null;
                try {
                    if (!StringUtils.isBlank(s)) {
                        Type type = new TypeToken<ArrayList<InteractionBean>>() {
                        }.getType();
                        interactionBeans = new Gson().fromJson(s, type);
                        // Exactly 20 matches the page size in the URL below, so a full page calls
                        // showLoading(true) and 19 or fewer calls showLoading(false).
                        if (interactionBeans != null &&interactionBeans.size()==20){
                            view.showLoading(true);
                        }else{
                            view.showLoading(false);
                        }
                    }
                } catch (Exception e) {
                    // a failed parse leaves the list null and is reported below
                }
                // The list is still null when the response was blank or Gson threw; both cases end
                // in showError with an empty string.
                if (interactionBeans != null) {
                    int size = interactionBeans.size();
                    if (size > 0) {
                        InteractionBean interactionBean = interactionBeans.get(size - 1);
                        lastFileId = interactionBean.getFileId();
                        view.showError(lastFileId);
                    } else
                    {
                        view.showError(lastFileId);
                    }
                    if (firstPage) {
                        pageSize = 20;
                    }
                    Log.i(TAG, TAG + "-loadNewsListData-thisLastdocID:" + lastFileId);
                    Log.i(TAG, TAG + "-loadNewsListData-isLoadMore:" + loadingMore);
                    if (loadingMore) {
                        view.appendItems(interactionBeans);
                    } else {
                        view.showItems(interactionBeans);
                        view.hideLoading();
                    }
                } else {
                    view.hideLoading();
                    view.showError("");
                }
            }

            @Override
            public void onFailure(String s) {
                view.hideLoading();
                view.showError("");
            }

            @Override
            public void onStart() {
                view.finishLoad(!loadingMore, loadingMore);
            }
        };

        // 地市ID
        String cityId = null;
        // 5001 sends the current district, 5002 the current city; any other style index leaves
        // cityId null.
        if (5001 == column.getColumnStyleIndex()) {    // 区县
            cityId = app.currentDistrict;
        } else if (5002 == column.getColumnStyleIndex()) {    // 地市
            cityId = app.currentCity;
        }
        String url = ArticleApi.getQaListUrl(app.backupAddress, BaseApp.counter, page, 20, cityId, lastDocId);
        Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + url);

        NewsRepository.getInstance().loadNews(firstPage, url, resultCallback);

    }

}
