/*
 * Loads the article list for one column into a NewsListView, plus the column's article count.
 * start shows loading, fetches the first page through the three-argument loadNewsListData and
 * calls loadArticleCount. refresh and loadMore set isRefresh and isLoadMore and call it again;
 * onStart and onSuccess read these flags to pick view methods. Each successful page takes
 * lastDocId from the last article's fileId, then calls the two-argument loadNewsListData, which
 * requests loadCount + 1 from another URL and only toggles the view's refreshing state.
 */
package news;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;

import app.callback2.Presenter;
import app.column.ContentRepository;
import app.data.ResultCallback;
import app.tortatia.ReaderHelper;
import app.util2.EventSubmitUtil;
import app.util2.StringUtils2;
import column.NewsListView;
import data.remote.ArticleApi;
import data.remote.NewsRepository;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListPresenter implements Presenter {

    private NewsListView view;
    private Context context;
    private Column column;
    private int columnPosition;
    private ReaderApplication app;

    /**
     * Each three-argument load sets this from its parameter, then overwrites it with the last
     * loaded article's fileId when there is one.
     */
    public int lastDocId;
    /**
     * True only when loadCount is 0, meaning a first page, and handed to NewsRepository.loadNews.
     */
    private boolean hasMoreRecommend;
    private static final String TAG = "a";
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * Only loadMore increments this; refresh passes 0 explicitly but leaves the field, so the next
     * loadMore goes on from the earlier count.
     */
    private int loadCount;

    public NewsListPresenter(Context context, NewsListView view, Column column, int columnPosition, ReaderApplication app) {
        this.context = context;
        this.view = view;
        this.column = column;//当前栏目
        this.columnPosition = columnPosition;
        this.app = app;
    }

    @Override
    public void start() {
        view.showLoadingView();
        loadNewsListData(0, 0, 0);
        loadArticleCount();
    }

    /**
     * Fetches column details from mainAddress and reports artCount with a success flag; a missing
     * key or bad JSON still reports success with 0.
     */
    public void loadArticleCount() {
        final int columnId = column.getColumnId();
        String url = ArticleApi.getColumnUrl(app.mainAddress, columnId);

        ContentRepository.getInstance().loadDetail(url, new ResultCallback<String>() {
            // Starts at 0 for each call; a reply of {"artCount":35} gives updatePageState(true,
            // 35), and failure gives updatePageState(false, 0).
            int artCount;

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("artCount")) {
                        artCount = jsonObject.getInt("artCount");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                view.updatePageState(true,artCount);
            }

            @Override
            public void onFailure(String msg) {
                view.updatePageState(false,artCount);
            }
        });
    }

    public void loadNewsListData(int lastDocId, int loadCount) {
        // Asks for page loadCount + 1 after lastDocId, so the first page's follow-up (loadCount 0)
        // requests page 1.
        String urls = ArticleApi.buildArticlesUrl(app.backupAddress, column.getColumnId(), 0L, lastDocId, loadCount + 1, app.getAccount(), column);
        Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urls);

        NewsRepository.getInstance().loadArticles(urls, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                //过滤字符串
                response = StringUtils2.normalize(response);

                HashMap<String, Object> map = new HashMap<String, Object>();
                try {
                    if (!StringUtils.isBlank(response) && response.contains("list")) {
                        JSONObject jsonObject = new JSONObject(response);
                        String jsonList = jsonObject.getString("list");
                        if (!StringUtils.isBlank(jsonList)) {
                            map.put("version", 0 + "");
                            map.put("hasMore", true);
                            map.put("articles", jsonList);
                        }
                    }
                } catch (Exception e) {
                }
                ArrayList<HashMap<String, String>> listData = ReaderHelper.parseArticles(map);
                int length=listData.size();
                // The view shows refreshing only when this reply parsed into at least one article;
                // failure also clears it.
                if (length>0){
                    view.setRefreshing(true);
                }else{
                    view.setRefreshing(false);
                }
            }
            @Override
            public void onFailure(String msg) {
                view.setRefreshing(false);
                view.showError("");
            }
        });
    }


    public void refresh() {
        this.isRefresh = true;
        this.isLoadMore = false;
        //其他参数暂时没用到
        loadNewsListData(0, 0, 0);

    }

    public void loadMore(int docId) {
        this.loadCount++;
        this.isRefresh = false;
        this.isLoadMore = true;

        loadNewsListData(0, docId, loadCount);
    }

    /**
     * type is ignored. The column style picks the URL, the callback parses the "list" field,
     * records the last fileId, starts the follow-up request and hands the list to the view.
     */
    public void loadNewsListData(int type, final int lastDocId, final int loadCount) {
        Log.i(TAG, TAG + "loadNewsListData--time");
        this.lastDocId = lastDocId;
        // Recommended content is flagged only for a first page: start and refresh pass 0, while
        // loadMore passes an incremented count.
        this.hasMoreRecommend = loadCount == 0;

        ResultCallback<String> callback = new ResultCallback<String>() {
            @Override
            public void onStart() {
                // Tells the view whether this is a full load or a load-more, for its loading
                // indicators.
                view.setLoadingState(!isLoadMore, isLoadMore);
            }

            @Override
            public void onSuccess(String response) {
                response = StringUtils2.normalize(response);

                HashMap<String, Object> map = new HashMap<String, Object>();

                try {
                    if (!StringUtils.isBlank(response) && response.contains("list")) {
                        JSONObject jsonObject = new JSONObject(response);
                        String jsonList = jsonObject.getString("list");
                        if (!StringUtils.isBlank(jsonList)) {
                            map.put("version", 0 + "");
                            map.put("hasMore", true);
                            map.put("articles", jsonList);
                        }
                        // A numeric "num" above 0 reports how many recommendations were shown for
                        // this column. A non-numeric value throws inside the try, after the
                        // articles were already put in the map.
                        if (jsonObject.has("num")) {
                            int rcmCount = Integer.valueOf(jsonObject.getString("num"));
                            if (rcmCount > 0) {
                                EventSubmitUtil.getInstance(app).reportRecommendShow(column.getColumnName(), rcmCount);
                            }
                        } else {
                            // recommendCount is written only when "num" is absent.
                            map.put("recommendCount", "0");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                ArrayList<HashMap<String, String>> listData = ReaderHelper.parseArticles(map);

                int length = listData.size();
                if (length > 0) {
                    // The last item's fileId becomes the cursor for the next request; with items
                    // ending at fileId 9087, lastDocId becomes 9087, and an empty page keeps the
                    // value passed in.
                    HashMap<String, String> itemMap = listData.get(length - 1);
                    if (itemMap != null && itemMap.containsKey("fileId")) {
                        NewsListPresenter.this.lastDocId = Integer.parseInt(itemMap.get("fileId").toString());
                    }

                    view.showErrorCode(NewsListPresenter.this.lastDocId);
                } else {
                    view.showErrorCode(NewsListPresenter.this.lastDocId);
                }

                // Runs before the list reaches the view, using the updated lastDocId and this
                // call's loadCount.
                loadNewsListData(NewsListPresenter.this.lastDocId, loadCount);

                Log.i(TAG, TAG + "-loadNewsListData-thisLastdocID:" + NewsListPresenter.this.lastDocId);
                Log.i(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadMore);

                if (isLoadMore) {
                    view.showNewsList(listData);
                } else {
                    view.appendNewsList(listData);
                    view.hideLoadingView();
                }

            }

            @Override
            public void onFailure(String msg) {
                view.hideLoadingView();
                view.showError("");
            }
        };

        String urlParams = "";

        // Style "214" uses the fixed getArticles endpoint, whose URL carries no column id or
        // lastDocId.
        if (!TextUtils.isEmpty(column.getColumnStyle()) && column.getColumnStyle().equals(String.valueOf(214))) {//独立接口 无图文列表
            urlParams = app.backupAddress + "getArticles";
            Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);
            NewsRepository.getInstance().loadNews(hasMoreRecommend, urlParams, callback);
        } else {//栏目下图文列表
            // Other styles build the URL from the column id, the lastDocId cursor and loadCount.
            urlParams = ArticleApi.getArticlesUrl(app.backupAddress, column.getColumnId(), 0, lastDocId, loadCount);

            Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);
            NewsRepository.getInstance().loadNews(hasMoreRecommend, urlParams, callback);
        }
    }
}
