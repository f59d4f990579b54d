/*
 * Loads article lists for a column from the backupAddress server through UploadManager and hands
 * them to a CategoryView. loadColumnsAndArticles first fetches the child columns of a column and
 * then starts one article request per child. loadArticles and loadArticlePage each fetch a single
 * page of up to 20 articles, keyed by a lastFileId cursor. Article responses pass through
 * ReaderHelper.parseArticles and reach the view together with a flag saying whether a full page
 * arrived, plus the cursor for the next page. release drops the view and cancels the pending
 * calls.
 */
package app.column2;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.welcome.beans.ColumnsResponse;

import app.callback2.Presenter;
import app.data.ResultCallback;
import app.tortatia.ReaderHelper;
import app.upload.UploadManager;
import app.util2.JsonUtils;
import home.view.CategoryView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class ArticleListPresenter implements Presenter {

    /**
     * Set to null by release; the callbacks test it, so responses that arrive after release skip
     * their view updates.
     */
    private CategoryView view;
    private Call columnCall;
    /**
     * Shared by loadArticles and loadArticlePage and overwritten by each call, so it holds only
     * the most recently started article request, which is the one release cancels.
     */
    private Call articleCall;

    public ArticleListPresenter(CategoryView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    /**
     * Clearing view before cancelling means any callback that still runs afterwards sees null and
     * leaves the screen alone.
     */
    public void release(){
        if (view!=null)view=null;
        if (columnCall != null)
            columnCall.cancel();
        if (articleCall != null)
            articleCall.cancel();
    }

    /**
     * Two-stage load: the column request only yields ids, and the articles of each child column
     * arrive through separate loadArticles calls, each of which updates the view on its own.
     */
    public void loadColumnsAndArticles(int columnId) {
        String url = buildColumnsUrl(columnId);
        columnCall = UploadManager.getInstance().get(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String data) {
                ColumnsResponse response = JsonUtils.fromJsonAs(data, ColumnsResponse.class);
                // A null response, a null list or an empty list all end the load here by hiding
                // the indicator, since no article request follows to hide it.
                if (response != null && response.columns != null && response.columns.size() > 0) {
                    for (int i = 0; i < response.columns.size(); i++) {
                        // Every child is loaded from its first page, with lastFileId 0 and
                        // rowNumber 0.
                        loadArticles(response.columns.get(i).getColumnId(), 0, 0);
                    }
                } else if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.showError(msg);
                }
            }
        });
    }

    public void loadArticles(int columnId, int lastFileId, int rowNumber) {
        articleCall = UploadManager.getInstance().get(buildArticlesUrl(columnId, lastFileId, rowNumber), new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                HashMap store = new HashMap<>();
                try {
                    // data.contains("list") is only a text check. getString still throws when
                    // "list" is not a top-level key, and the empty catch below then leaves store
                    // empty, as it does for blank data or malformed JSON.
                    if (com.galvovex.mobile.common.StringUtils.isBlank(data) == false) {
                        if (data.contains("list")) {
                            JSONObject object = new JSONObject(data);
                            String list = object.getString("list");
                            if (com.galvovex.mobile.common.StringUtils.isBlank(list) == false) {
                                // The raw JSON text of the list goes in under "articles", which is
                                // the map ReaderHelper.parseArticles turns into article rows.
                                store.put("articles", list);
                            }
                        }
                    }
                } catch (Exception e) {
                }

                ArrayList<HashMap<String, String>> articles = ReaderHelper.parseArticles(store);
                int num = articles.size();
                if (view != null) {
                    // Only a page of exactly 20 rows, the count asked for in buildArticlesUrl,
                    // signals that more may follow. A page of 0 or 13 rows gives
                    // finishRefresh(false, 0).
                    if (num <= 0 || num != 20) {
                        view.finishRefresh(false, 0);
                    } else {
                        // The cursor for the next page is the fileId of the last row: if row 20
                        // holds fileId "5870", this passes 5870. A null row or a missing key gives
                        // 0, and the value must parse as a decimal int because parseInt sits
                        // outside the try.
                        int lastFileId = articles.get(num - 1) == null
                                ? 0
                                : articles.get(num - 1).containsKey("fileId")
                                ? Integer.parseInt(articles.get(num - 1).get("fileId").toString())
                                : 0;

                        view.finishRefresh(true, lastFileId);
                    }
                    // The rows are shown whatever the paging outcome, including an empty list.
                    view.showCategories(articles);
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.showError(msg);
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Same parsing, paging and view updates as loadArticles, sharing the articleCall field with
     * it.
     */
    public void loadArticlePage(int columnId, int lastFileId, int rowNumber) {
        articleCall = UploadManager.getInstance().get(buildArticlesUrl(columnId, lastFileId, rowNumber), new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                HashMap store = new HashMap<>();
                try {
                    if (com.galvovex.mobile.common.StringUtils.isBlank(data) == false) {
                        if (data.contains("list")) {
                            JSONObject object = new JSONObject(data);
                            String list = object.getString("list");
                            if (com.galvovex.mobile.common.StringUtils.isBlank(list) == false) {
                                store.put("articles", list);
                            }
                        }
                    }
                } catch (Exception e) {
                }

                ArrayList<HashMap<String, String>> articles = ReaderHelper.parseArticles(store);
                int num = articles.size();
                if (view != null) {
                    if (num <= 0 || num != 20) {
                        view.finishRefresh(false, 0);
                    } else {
                        int lastFileId = articles.get(num - 1) == null
                                ? 0
                                : articles.get(num - 1).containsKey("fileId")
                                ? Integer.parseInt(articles.get(num - 1).get("fileId").toString())
                                : 0;

                        view.finishRefresh(true, lastFileId);
                    }
                    view.showCategories(articles);
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.showError(msg);
                    view.hideLoading();
                }
            }
        });
    }

    private String buildColumnsUrl(int columnId) {
        // The address is joined to "getColumns" with no separator, so backupAddress must already
        // end with one. For BaseApp.counter 3 and column 12 the query is
        // ?siteId=3&parentColumnId=12&version=0&columnType=-1.
        String address = ReaderApplication.getInstance().backupAddress;
        String url = address + "getColumns";
        StringBuffer urlBuffer = new StringBuffer(url);
        urlBuffer.append("?siteId=").append(BaseApp.counter);
        urlBuffer.append("&parentColumnId=").append(columnId);
        urlBuffer.append("&version=").append("0");
        urlBuffer.append("&columnType=").append("-1");
        return urlBuffer.toString();
    }

    /**
     * For column 12, cursor 0 and rowNumber 0 the query reads
     * ?columnId=12&version=0&lastFileId=0&count=20&rowNumber=0&adv=1. The count of 20 is the page
     * size that onSuccess compares against.
     */
    private String buildArticlesUrl(int columnId, int lastFileId, int rowNumber) {
        String address = ReaderApplication.getInstance().backupAddress;
        String articleUrl = address + "getArticles";
        StringBuffer buffer = new StringBuffer(articleUrl);
        buffer.append("?columnId=").append(columnId);
        buffer.append("&version=").append("0");
        buffer.append("&lastFileId=").append(lastFileId);
        buffer.append("&count=").append(20);
        buffer.append("&rowNumber=").append(rowNumber);
        buffer.append("&adv=").append("1");
        return buffer.toString();
    }
}
