/*
 * Drives one column's news list: it builds the request for the column, parses the JSON reply into
 * carousel and article rows, and passes them to the HomeView. Columns whose style is "214" call
 * recommendation endpoints with a parameter map. Other columns call an article URL built from the
 * last document id and the page index, optionally through the cache. On a page that is not a
 * load-more, the reply can list insert modules; each one is fetched, and the rows wait in shared
 * fields until every module callback has returned. Other entry points load third-level columns,
 * probe for a next page, read a cached fileId and load live notices for views supplied through
 * setters.
 */
package app.column2;

import android.content.Context;
import android.util.Log;

import ad.view.AdPositionCache;
import app.callback2.Presenter;
import cache.CacheManager;
import app.data.ResultCallback;
import app.tortatia.ReaderHelper;
import app.util2.EventSubmitUtil;
import app.util2.JsonUtils;
import app.util2.StringUtils2;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.bean.LiveNotivceModel;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import data.remote.ArticleApi;
import data.remote.NewsRepository;
import home.view.ColumnSelectView;
import home.view.HomeView;
import home.view.LiveNoticeView;
import network2.ContentRepository;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListPresenter implements Presenter {
    private static final String TAG = NewsListPresenter.class.getSimpleName();
    /**
     * Zero-based page counter: startRefresh resets it and loadMore increments it, and
     * fetchNewsList treats 0 as the first page.
     */
    int pageIndex = 0;
    private Context context;
    private ReaderApplication application;
    private HomeView newsListView;
    private Column column;
    private int position;
    /**
     * Set from the offset argument when a fetch starts, then replaced by the fileId of the last
     * parsed row, so the next-page probe continues from there.
     */
    public int lastDocId;
    /**
     * isLoadMore decides whether modules are parsed and whether rows go to showBanners or to
     * showHomeData; start() leaves both flags as they were.
     */
    private boolean isLoadMore;
    private boolean isRefresh;
    /**
     * Taken from pageIndex on each fetch; it picks the 214 endpoint, controls the reset of
     * columnTopNum and gates storing ad positions.
     */
    private boolean isFirstPage;


    private ArrayList<HashMap<String, String>> advList;  //广告图列表
    private ArrayList<InsertModuleBean> moduleList;      //外接微件
    /**
     * Rows parsed before the modules load, held until the last ModuleLoadCallback displays them.
     */
    private ArrayList<HashMap<String, String>> pendingList;
    /**
     * Number of module callbacks returned in the current round, successes and failures alike.
     */
    private int loadedModuleCount;

    /**
     * Both views stay null until their setters run; loadThirdLevelColumns and loadLiveComing use
     * them inside callbacks, so the setters must be called first.
     */
    private ColumnSelectView columnView;
    private LiveNoticeView liveView;

    public NewsListPresenter(Context mContext, HomeView mView, Column mColumn, int mPosition, ReaderApplication readerApplication) {
        this.context = mContext;
        this.newsListView = mView;
        this.column = mColumn;
        this.position = mPosition;
        this.application = readerApplication;
    }

    /**
     * Sends one request per module, each with its own callback. The URL is backupAddress +
     * "moduleView?id=" + moduleID, plus "&userID=" when a logged-in account has a non-empty user
     * id. For example, moduleID 7 and user "u1" give "...moduleView?id=7&userID=u1".
     */
    private void loadModules(ArrayList<InsertModuleBean> modules) {
        for (InsertModuleBean tmpModule : modules) {
            StringBuffer urlBuffer = new StringBuffer();
            urlBuffer.append(application.backupAddress).append("moduleView");
            urlBuffer.append("?id=").append(tmpModule.moduleID);
            Account loginInfo = ReaderApplication.getInstance().getAccount();
            if (loginInfo != null && !StringUtils2.isEmpty(loginInfo.getMember().getUserid()))
                urlBuffer.append("&userID=").append(loginInfo.getMember().getUserid());
            String url = urlBuffer.toString();

            ModuleLoadCallback callback = new ModuleLoadCallback(tmpModule);
            NewsRepository.getInstance().loadInsertModule(url, tmpModule, callback);
        }

    }

    class ModuleLoadCallback implements ResultCallback<InsertModuleBean> {
        private InsertModuleBean module;

        public ModuleLoadCallback(InsertModuleBean module) {
            this.module = module;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(InsertModuleBean result) {
            // The result argument is not read; readiness is judged from the data field of every
            // module in moduleList, so one module with null data sends the round to the plain
            // showHomeData path.
            boolean isLoadedAll = true;
            for (InsertModuleBean tmp : moduleList) {
                if (tmp.data == null) {
                    isLoadedAll = false;
                    break;
                }
            }
            // Successful and failed callbacks both advance this counter; once it reaches the module
            // count the list is shown, with modules only when every module has data, and the
            // counter resets for the next round.
            loadedModuleCount += 1;
            if (moduleList.size() == loadedModuleCount) {
                loadedModuleCount = 0;
                if (isLoadedAll) {
                    newsListView.showHomeDataWithModules(pendingList, advList, moduleList);
                } else {
                    newsListView.showHomeData(pendingList, advList);
                }
            }
        }

        @Override
        public void onFailure(InsertModuleBean result) {
            // With three modules, the third callback to return, whether a success or a failure,
            // triggers the display. A failure arriving last always shows the list without modules.
            loadedModuleCount += 1;
            if (moduleList.size() == loadedModuleCount) {
                loadedModuleCount = 0;
                newsListView.showHomeData(pendingList, advList);
            }
        }
    }

    public void startRefresh() {
        // Refresh resets paging and the module counter and passes isCacheOpen false. Since
        // isLoadMore is false, modules are parsed again from the reply.
        isRefresh = true;
        isLoadMore = false;
        pageIndex = 0;
        loadedModuleCount = 0;
        fetchNewsList(0, 0, false);
    }

    public void loadMore(int pageIndex) {
        // The argument goes on as the offset, while the pageIndex field is advanced separately; a
        // field value above 0 makes the fetch a non-first page.
        this.pageIndex++;
        isRefresh = false;
        isLoadMore = true;
        loadNewsList(0, pageIndex);
    }

    public void reloadColumns() {
        loadThirdLevelColumns();
    }

    private void loadThirdLevelColumns() {
        // Sends BaseApp.counter, the column id and "0" as strings. A parse exception, a null reply
        // or an empty columns list all end in the same selection error.
        ContentRepository.getInstance().fetchAllColumns(BaseApp.counter + "", column.getColumnId() + "", "0", new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                ColumnsResponse response = null;
                try {
                    response = JsonUtils.fromJsonAs(data, ColumnsResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.columns != null && response.columns.size() > 0) {
                    columnView.showSelectableColumns(response.columns);
                } else {
                    columnView.showSelectError("三级栏目获取失败");
                }
            }

            @Override
            public void onFailure(String error) {
                columnView.showSelectError("三级栏目获取失败");
            }
        });
    }

    public void loadNewsList(int version, int offset) {
        fetchNewsList(version, offset, true);
    }

    public void fetchNewsList(int version, int offset, boolean isCacheOpen) {
        Log.i(TAG, TAG + "loadNewsListData--time");
        // Written before the callback exists; the success path later overwrites it with the last
        // row's fileId.
        lastDocId = offset;
        isFirstPage = pageIndex == 0;
        ResultCallback<String> callback = new ResultCallback<String>() {
            @Override
            public void onStart() {
                // onStart ends the previous indicator: the first argument is true unless loading
                // more, and the second follows isLoadMore.
                newsListView.finishLoad(!isLoadMore, isLoadMore);
            }

            @Override
            public void onSuccess(String orgResultValue) {
                // The normalized text is parsed twice: once for rows, modules and adv, and again
                // in a separate try for ad positions. A failure in the first try therefore does
                // not block the second.
                String resultValue = StringUtils2.normalize(orgResultValue);
                newsListView.hideLoading();
                ArrayList<HashMap<String, String>> articleListAll = new ArrayList<HashMap<String, String>>();
                HashMap<String, Object> parseDataToMap = new HashMap<>();
                try {
                    if (!StringUtils2.isEmpty(resultValue)) {
                        JSONObject dataJson = new JSONObject(resultValue);
                        // Each key is gated by a substring test on the raw text. If the word
                        // appears but the key is absent, getString throws, and the catch skips
                        // every field parsed after it.
                        if (resultValue.contains("list")) {
                            String articles = dataJson.getString("list");
                            if (!StringUtils2.isEmpty(articles)) {
                                // ReaderHelper.parseArticles receives these fixed version and
                                // hasMore entries along with the raw list string.
                                parseDataToMap.put("version", "0");
                                parseDataToMap.put("hasMore", true);
                                parseDataToMap.put("articles", articles);
                            }
                        }
                        if (resultValue.contains("carousel")) {
                            String carousel = dataJson.getString("carousel");
                            if (!StringUtils2.isEmpty(carousel))
                                parseDataToMap.put("carousel", carousel);
                        }
                        if (dataJson.has("num")) {
                            // num arrives as a string, and Integer.valueOf throws on non-numeric
                            // text. recommendCount is written only when num is absent.
                            int num = Integer.valueOf(dataJson.getString("num"));
                            if (num > 0) {
                                EventSubmitUtil.getInstance(application).reportRecommendShow(column.getColumnName(), num);
                            }
                        } else {
                            parseDataToMap.put("recommendCount", "0");
                        }
                        HashSet<Integer> docList = new HashSet<>();
                        if (dataJson.has("docList")) {
                            JSONArray jsonArray = dataJson.getJSONArray("docList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                docList.add(jsonArray.getInt(i));
                            }
                        }
                        // Only a first load or a refresh reads modules; load-more clears
                        // moduleList so the previous page's modules are not reused below.
                        if (!isLoadMore) {
                            if (dataJson.has("modules")) {
                                Type listType = new TypeToken<ArrayList<InsertModuleBean>>() {
                                }.getType();
                                String modulesJson = dataJson.optString("modules");
                                moduleList = (ArrayList<InsertModuleBean>) new Gson().fromJson(modulesJson, listType);
                            }
                        } else {
                            moduleList = null;
                        }

                        ReaderApplication application = (ReaderApplication) context.getApplicationContext();
                        // The ids from docList go into the application-wide collectedIds set,
                        // which drops duplicates.
                        application.collectedIds.addAll(docList);
                        // For style 214, hasMore comes directly from the reply; other styles learn
                        // it from checkNewArticles further down.
                        if (column.getColumnStyle().equals(String.valueOf(214))) {
                            newsListView.showLoading(dataJson.optBoolean("hasMore"));
                        }
                        // A missing "adv" key throws here. When the value is empty, advList keeps
                        // whatever the previous fetch stored.
                        String advStr = dataJson.getString("adv");
                        if (!StringUtils2.isEmpty(advStr))
                            advList = (ArrayList<HashMap<String, String>>) new Gson().fromJson(advStr, new TypeToken<ArrayList<HashMap<String, String>>>() {
                            }.getType());
                    }

                } catch (Exception e) {
                    Log.e(TAG, "loadNewsListData onSuccess " + e.getMessage());
                }


                // Carousel rows come first, then articles. columnTopNum records the carousel
                // count, and it is reset to 0 only on a first page without a carousel, so later
                // pages keep the first page's count.
                ArrayList<HashMap<String, String>> carouselList = ReaderHelper.parseListField(parseDataToMap, "carousel");
                if (carouselList != null && carouselList.size() > 0) {
                    articleListAll.addAll(carouselList);
                    column.setColumnTopNum(carouselList.size());
                } else {
                    if (isFirstPage) {
                        column.setColumnTopNum(0);
                    }
                }
                ArrayList<HashMap<String, String>> articleList = ReaderHelper.parseArticles(parseDataToMap);
                if (articleList != null && articleList.size() > 0) {
                    articleListAll.addAll(articleList);
                }
                int articleAllSize = articleListAll.size();

                // lastDocId becomes the fileId of the final row; rows with fileIds 10, 11, 12 give
                // 12. It stays unchanged if that row has no fileId or no rows came back.
                if (articleAllSize > 0) {
                    int position = articleAllSize - 1;
                    HashMap<String, String> itemMap = articleListAll.get(position);
                    if (itemMap != null && itemMap.containsKey("fileId")) {
                        lastDocId = Integer.parseInt(itemMap.get("fileId").toString());
                    }
                    newsListView.showError(lastDocId);
                } else {
                    newsListView.showError(lastDocId);
                }
                //非专题栏目组请求页面后，异步获取下一页是否还有数据
                if (!column.getColumnStyle().equals(String.valueOf(214))) {
                    checkNewArticles(lastDocId);
                }
                Log.i(TAG, TAG + "-loadNewsListData-thisLastdocID:" + lastDocId);
                Log.i(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadMore);

                try {
                    if (!StringUtils2.isEmpty(resultValue)) {
                        JSONObject resultObj = new JSONObject(resultValue);
                        // Ad positions are stored only for a first page whose advPosition status
                        // is 0. The code descends through advPosition.data.listAdv.
                        if (resultObj.has("advPosition") && isFirstPage) {
                            JSONObject advPositionObj = resultObj.getJSONObject("advPosition");
                            if (advPositionObj != null && advPositionObj.has("data")) {
                                if (advPositionObj.has("status") && advPositionObj.getInt("status") == 0) {
                                    advPositionObj = advPositionObj.getJSONObject("data");
                                    if (advPositionObj.has("listAdv")) {
                                        advPositionObj = advPositionObj.getJSONObject("listAdv");
                                        if (advPositionObj.has("list")) {
                                            // Article rows after the carousel, clamped at 0; for
                                            // example, 3 carousel rows plus 20 articles give 23 -
                                            // 3 = 20.
                                            int carouselIndex = articleListAll.size() - column.getColumnTopNum();
                                            if (carouselIndex < 0) {
                                                carouselIndex = 0;
                                            }
                                            AdPositionCache.INSTANCE.storeCarouselPositions(column.getColumnId(), advPositionObj.getJSONArray("list").toString(), carouselIndex);
                                        }
                                        if (advPositionObj.has("carousel")) {
                                            AdPositionCache.INSTANCE.storeColumnPositions(column.getColumnId(), advPositionObj.getJSONArray("carousel").toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "loadNewsListData onSuccess " + e.getMessage());
                }

                // Load-more rows go to showBanners. Otherwise they are shown at once, or parked in
                // pendingList while the modules load.
                if (isLoadMore) {
                    newsListView.showBanners(articleListAll);
                } else {
                    //首次加载时需要加载模块
                    if (moduleList != null && moduleList.size() > 0) {
                        // loadModules only sends requests, and the list is displayed by the module
                        // callbacks. The pendingList assignment on the next line runs before any
                        // callback fires, as long as the repository responds asynchronously.
                        loadModules(moduleList);
                        pendingList = articleListAll;
                    } else {
                        newsListView.showHomeData(articleListAll, advList);
                    }
                }

            }

            @Override
            public void onFailure(String error) {
                newsListView.hideLoading();
                newsListView.showError("");
            }
        };
        // Style 214 uses recommendList for the first page and historyRecList afterwards. Its
        // parameters come from buildSearchParams with the full node name, pageIndex and column id.
        if (column.getColumnStyle().equals(String.valueOf(214))) {
            String urlPath;
            if (isFirstPage) {
                urlPath = application.backupAddress + "recommendList";
            } else {
                urlPath = application.backupAddress + "historyRecList";
            }
            Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urlPath);
            HashMap<String, String> params = EventSubmitUtil.getInstance(application).buildSearchParams(column.getFullNodeName(), pageIndex, column.getColumnId());
            NewsRepository.getInstance().loadNewsWithParams(isFirstPage, urlPath, params, callback);
        } else {
            // The URL carries 0, the current lastDocId and pageIndex.
            String urlParams = ArticleApi.buildArticlesUrl(application.backupAddress, column.getColumnId(), 0, lastDocId, pageIndex, application.getAccount(), column);
            Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);
            // The caller's flag decides cache use; startRefresh passes false, while start and
            // loadMore pass true.
            NewsRepository.getInstance().loadNewsCached(isFirstPage, urlParams, callback, isCacheOpen);
        }
    }

    public void setLiveView(LiveNoticeView liveView) {
        this.liveView = liveView;
    }

    public void setColumnView(ColumnSelectView columnView) {
        this.columnView = columnView;
    }

    @Override
    public void start() {
        newsListView.showLoading();
        fetchNewsList(0, 0, true);
    }

    /**
     * 非专题栏目组请求页面后，异步获取下一页是否还有数据
     *
     * @param lastDocId 当前列表最后一条文章的 fileId
     */
    public void checkNewArticles(int lastDocId) {
        // Probes page pageIndex + 1 from the given fileId through loadArticles without the cache
        // flag. For a style-214 column the call does nothing.
        int page = pageIndex + 1;
        if (!column.getColumnStyle().equals(String.valueOf(214))) {
            String urlParams = ArticleApi.buildArticlesUrl(application.backupAddress,
                    column.getColumnId(), 0L, lastDocId, page, application.getAccount(), column);
            Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);
            NewsRepository.getInstance().loadArticles(urlParams, new ResultCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    String resultValue = StringUtils2.normalize(result);
                    HashMap<String, Object> parseDataToMap = new HashMap<>();
                    // Parse errors are swallowed and leave the map without articles.
                    try {
                        if (!StringUtils2.isEmpty(resultValue)) {
                            JSONObject dataJson = new JSONObject(resultValue);
                            if (resultValue.contains("list")) {
                                String articles = dataJson.getString("list");
                                if (!StringUtils2.isEmpty(articles)) {
                                    parseDataToMap.put("version", "0");
                                    parseDataToMap.put("hasMore", true);
                                    parseDataToMap.put("articles", articles);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // At least one article on the probed page makes showLoading(true) signal more
                    // data; an empty page gives false.
                    if (ReaderHelper.parseArticles(parseDataToMap).size() > 0) {
                        newsListView.showLoading(true);
                    } else {
                        newsListView.showLoading(false);
                    }
                }

                @Override
                public void onFailure(String error) {
                    newsListView.showLoading(false);
                    newsListView.showError("");
                }
            });
        }
    }

    /**
     * 读取当前栏目缓存的列表数据，返回其中第一条文章的 fileId，无缓存时返回 0
     *
     * @return 缓存中第一条文章的 fileId
     */
    public int getCachedLastDocId() {
        int lastDocId = 0;
        // The URL uses offset 0 and page 0, and the key wraps it as "news_list_" + URL +
        // "_siteID_" + BaseApp.counter.
        String urlParams = ArticleApi.buildArticlesUrl(application.backupAddress, column.getColumnId(), 0L, 0, 0, application.getAccount(), column);
        String key = "news_list_" + urlParams + "_siteID_" + BaseApp.counter;
        CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.instance);
        String resultValue = cacheManager.getString(key);
        try {
            if (!StringUtils2.isEmpty(resultValue)) {
                JSONObject dataJson = new JSONObject(resultValue);
                if (resultValue.contains("list")) {
                    JSONArray articles = dataJson.getJSONArray("list");
                    // An empty list, a missing key or any JSON error leaves the result at 0.
                    if (articles != null && articles.length() > 0) {
                        lastDocId = articles.getJSONObject(0).getInt("fileId");
                    }
                }
            }
        } catch (Exception e) {
        }

        return lastDocId;
    }

    public void loadLiveComing(String serverAddress, String siteId) {
        // serverAddress is joined directly before "liveComing", so it must already end with the
        // path separator.
        String url = serverAddress + "liveComing?siteID=" + siteId;
        NewsRepository.getInstance().loadColumns(url, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                // Empty data or a null parse result leaves liveView untouched; only a failure
                // sends it null.
                if (!StringUtils2.isEmpty(data)) {
                    LiveNotivceModel.LiveNotivceResponse response = JsonUtils.fromJsonAs(data, LiveNotivceModel.LiveNotivceResponse.class);
                    if (response != null) {
                        liveView.showLiveNotices((ArrayList) response.list);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                liveView.showLiveNotices(null);
            }
        });
    }
}
