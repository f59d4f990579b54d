/*
 * Loads a column's activity list page by page and pushes it into an ActivityListView. start and
 * refresh fetch from the top, and loadMore fetches the next page. All three go through loadList,
 * whose callback reads the shared loadingMore flag to decide between replacing and appending the
 * list. lastFileId records the last item's fileId and is sent with each request as a paging
 * cursor; refresh resets it to 0.
 */
package app.activity.presenter;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.bean.ActivityListBean;
import com.google.gson.Gson;

import app.news.service.NewsService;
import app.data.ResultCallback;
import app.callback2.Presenter;
import channel.view.ActivityListView;

public class NewsActivityListPresenter implements Presenter {
    private ActivityListView listView;
    private ReaderApplication application;
    private boolean loadingMore;
    private Column column;
    private String logTag = "NewsActivityListPresenterImpl";
    private int lastFileId;

    public NewsActivityListPresenter(ActivityListView listView, ReaderApplication application, Column column) {
        this.listView = listView;
        this.application = application;
        this.column = column;
    }

    @Override
    public void start() {
        listView.showLoading();
        loadList(0);
    }

    public void refresh() {
        loadingMore = false;
        lastFileId = 0;
        loadList(0);
    }

    public void loadMore(int offset) {
        loadingMore = true;
        loadList(offset);
    }

    /**
     * The callback reads loadingMore when the response arrives, so the mode last set by refresh or
     * loadMore decides whether the list is replaced or appended; a blank result changes no view
     * state.
     */
    public void loadList(final int offset) {
        ResultCallback callback = new ResultCallback<String>() {
            @Override
            public void onFailure(String e) {
                listView.hideLoading();
                listView.showError(e);
            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isBlank(result)) {
                    ActivityListBean mConfigResponse = new Gson().fromJson(result, ActivityListBean.class);
                    if (mConfigResponse != null && mConfigResponse.getList() != null) {
                        if (loadingMore) {
                            listView.appendList(mConfigResponse.getList());
                        } else {
                            listView.showList(mConfigResponse.getList());
                            listView.hideLoading();
                        }
                        // Only a non-empty page moves the cursor, so an empty page keeps the
                        // previous lastFileId; a page of 20 items then enables further loading,
                        // while 13 or 0 items disable it.
                        if (mConfigResponse.getList().size() > 0) {
                            lastFileId = mConfigResponse.getList().get(mConfigResponse.getList().size() - 1).getFileId();
                        }
                        // A full page of 20 items means more may follow
                        if (mConfigResponse.getList()!= null && mConfigResponse.getList().size() ==20) {
                            listView.setLoading(true);
                        } else {
                            listView.setLoading(false);
                        }
                    } else {
                        if (!loadingMore)
                            listView.hideLoading();
                    }
                }
            }

            @Override
            public void onStart() {
                // Passes opposite flags: (true, false) for a fresh load and (false, true) for a
                // load-more.
                listView.setRefreshState(!loadingMore, loadingMore);
            }
        };
        // The offset and lastFileId are sent together, and start does not reset lastFileId, so it
        // may reuse the cursor from an earlier load.
        NewsService.getInstance().loadArticles(BaseApp.counter, column.columnId, offset, lastFileId, callback, "");
    }
}
