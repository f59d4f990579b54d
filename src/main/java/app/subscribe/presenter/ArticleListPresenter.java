/*
 * Loads one self-media account's details and pages through the articles of a column, keeping the
 * paging state in the fields page, lastFileId and loadingMore. refresh resets that state and loads
 * page 0. loadMore moves to the next page and passes in the cursor it is given. Each successful
 * article load records the last item's fileId as the cursor; when that cursor is non-zero,
 * checkHasMore requests the following page just to tell the list view whether more articles exist.
 * setColumnId and the two view setters must be called first, because the URLs and callbacks use
 * them directly.
 */
package app.subscribe.presenter;

import android.content.Context;
import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;

import app.util2.StringUtils2;
import app.callback2.Presenter;
import app.data.ResultCallback;
import app.upload.UploadManager;
import app.tortatia.ReaderHelper;
import app.subscribe.view.ArticleDetailView;
import app.subscribe.view.ArticleListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Desc: 自媒体文章列表Presenter
 */

public class ArticleListPresenter implements Presenter {

    private Context context;
    private ReaderApplication app;

    private ArticleListView listView;
    private ArticleDetailView detailView;
    /**
     * Set by setColumnId and written into every article URL; if it is never set, the text "null"
     * is sent.
     */
    private String columnId;
    /**
     * fileId of the last item on the most recent non-empty page. An empty page leaves it
     * unchanged, and 0 means no cursor, which skips the has-more check.
     */
    public int lastFileId = 0;
    /**
     * Zero-based page index. loadMore adds one, and a failed load-more takes it back.
     */
    int page = 0;
    /**
     * Decides whether results go to onMoreArticlesLoaded or onArticlesLoaded. It is set by
     * refresh, loadMore and start.
     */
    private boolean loadingMore;

    public ArticleListPresenter(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    /**
     * Only resets the paging state; no request is made.
     */
    @Override
    public void start() {
        page = 0;
        lastFileId = 0;
        loadingMore = false;
    }

    /**
     * 获取自媒体号详情
     */
    public void loadXyDetail(String xyID) {
        String url = app.backupAddress + "getXyInfo" + "?id=" + xyID + "&siteID=" + BaseApp.counter;
        UploadManager.getInstance().get(url, new ResultCallback<String>() {

            // Stays null on failure or on blank data, and the detail view receives null in those
            // cases.
            private SelfMediaDetailBean result;

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                if (!StringUtils.isBlank(data)) {
                    result = SelfMediaDetailBean.objectFromData(data);
                }
                detailView.onXyDetailLoaded(result);
            }

            @Override
            public void onFailure(String msg) {
                detailView.onXyDetailLoaded(result);
            }
        });
    }

    /**
     * 获取自媒体号文章列表
     */
    public void loadArticles(final int lastFileID, final int page) {
        String url = buildArticlesUrl(columnId, 0, lastFileID, page);
        UploadManager.getInstance().get(url, new ResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                String res = StringUtils2.normalize(data);
                ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
                // Stays an empty map when the reply is blank, has no "list", or fails to parse;
                // parseArticles then receives that empty map.
                HashMap<String, Object> map = new HashMap<>();
                try {
                    if (!StringUtils.isBlank(res)) {
                        // This is a substring test on the raw text; getString("list") can still
                        // throw, which the empty catch below absorbs.
                        if (res.contains("list")) {
                            JSONObject jsonObject = new JSONObject(res);
                            String json = jsonObject.getString("list");
                            if (!StringUtils.isBlank(json)) {
                                // Wraps the list JSON in the map shape passed to
                                // ReaderHelper.parseArticles: version "0", hasMore true, and the
                                // list under "articles".
                                HashMap<String, Object> article = new HashMap<>();
                                article.put("version", "0");
                                article.put("hasMore", true);
                                article.put("articles", json);
                                map = article;
                            }
                        }
                    }
                } catch (Exception e) {

                }
                dataList = ReaderHelper.parseArticles(map);
                if (dataList != null && dataList.size() > 0) {
                    // The last parsed item supplies the cursor. Example: items with fileIds 105,
                    // 98, 90 set lastFileId to 90.
                    HashMap<String, String> cd = dataList.get(dataList.size() - 1);
                    if (cd != null && cd.containsKey("fileId")) {
                        lastFileId = Integer.parseInt(cd.get("fileId").toString());
                    }
                    // The view receives the cursor in both branches; after an empty page it is the
                    // previous value, or 0 after a refresh.
                    listView.onLastFileId(lastFileId);
                } else {
                    listView.onLastFileId(lastFileId);
                }
                // A refresh that returns nothing leaves lastFileId at 0, so setHasMoreArticles is
                // not called for it.
                if (lastFileId != 0) {
                    checkHasMore(lastFileId);
                }
                if (loadingMore) {
                    listView.onMoreArticlesLoaded(dataList);
                } else {
                    listView.onArticlesLoaded(dataList);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (loadingMore) {
                    // Undoes loadMore's increment so the next loadMore asks for the same page
                    // again. Example: page goes 1→2, the request fails, page returns to 1, and the
                    // retry asks for 2.
                    ArticleListPresenter.this.page -= 1;
                    listView.onMoreArticlesLoaded(null);
                } else {
                    listView.onArticlesLoaded(null);
                }
            }
        });
    }

    /**
     * Uses the field page plus one, read when the probe is built. Example: after loadMore makes
     * page 1 and that page loads, the probe asks for page 2 with the same cursor. Any non-empty
     * parse means more exist; an empty parse or a failure means none.
     */
    private void checkHasMore(final int lastFileID) {
        String checkUrl = buildArticlesUrl(columnId, 0, lastFileID, page + 1);
        UploadManager.getInstance().get(checkUrl, new ResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                String res = StringUtils2.normalize(data);
                ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
                HashMap<String, Object> map = new HashMap<>();
                try {
                    if (!StringUtils.isBlank(res)) {
                        if (res.contains("list")) {
                            JSONObject jsonObject = new JSONObject(res);
                            String json = jsonObject.getString("list");
                            if (!StringUtils.isBlank(json)) {
                                HashMap<String, Object> article = new HashMap<>();
                                article.put("version", "0");
                                article.put("hasMore", true);
                                article.put("articles", json);
                                map = article;
                            }
                        }
                    }
                } catch (Exception e) {

                }
                dataList = ReaderHelper.parseArticles(map);
                if (dataList != null && dataList.size() > 0) {
                    listView.setHasMoreArticles(true);
                } else {
                    listView.setHasMoreArticles(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                listView.setHasMoreArticles(false);
            }
        });
    }

    /**
     * Builds the getArticles query from column ID, version, cursor, page and site ID, with
     * typeScreen=3 appended. Every caller here passes version 0. The URL is also logged under tag
     * "AAA".
     */
    public String buildArticlesUrl(String columnID, long version, int lastFileID, int page) {
        String url = app.backupAddress + "getArticles";
        StringBuffer urlSB = new StringBuffer();
        urlSB.append(url);
        urlSB.append("?columnId=");
        urlSB.append(columnID);
        urlSB.append("&version=");
        urlSB.append(version);
        urlSB.append("&lastFileId=");
        urlSB.append(lastFileID);
        urlSB.append("&page=");
        urlSB.append(page);

        urlSB.append("&siteId=");
        urlSB.append(BaseApp.counter);
        urlSB.append("&typeScreen=3");
        Log.i("AAA", "AAA:urlSB:" + urlSB);
        return urlSB.toString();
    }

    /**
     * Clears the paging state before loading, so the reply is delivered through onArticlesLoaded
     * and the cursor starts from 0.
     */
    public void refresh() {
        loadingMore = false;
        page = 0;
        lastFileId = 0;
        loadArticles(0, 0);
    }

    /**
     * The parameter shadows the field; the caller supplies the cursor, typically the value last
     * given to onLastFileId.
     */
    public void loadMore(int lastFileId) {
        page += 1;
        loadingMore = true;
        loadArticles(lastFileId, page);
    }

    public void setDetailView(ArticleDetailView detailView) {
        this.detailView = detailView;
    }

    public void setListView(ArticleListView listView) {
        this.listView = listView;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }
}
