/*
 * Builds the selected and recommended column lists for one parent column and keeps the user's
 * split across runs. start fetches the parent's columns through ContentRepository and compares
 * their ids with the last server list to decide whether the cached selections still apply. It then
 * splits the fresh columns into selected and recommended using the two caches, appShow and the top
 * columns. Both results are written back under keys built from parentColumnId and BaseApp.counter
 * and passed to the ColumnsView. The first selected column styled "205" becomes
 * application.selectedColumn; loadChildColumns then fetches its children, and through
 * loadSubColumns the children of its first child, each falling back to a cached copy on failure.
 */
package app.column2;

import android.content.Context;
import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.welcome.beans.ColumnsResponse;

import app.callback2.Presenter;
import app.data.ResultCallback;
import app.util2.JsonUtils;
import app.util2.StringUtils2;
import data.remote.ContentDataManager;
import org.greenrobot.eventbus.EventBus;
import home.view.ColumnsView;
import network2.ContentRepository;
import network2.WelcomeApi;
import cache.CacheManager;

import java.util.ArrayList;
import java.util.Iterator;

public class ColumnSelectPresenter implements Presenter {
    /**
     * Used to obtain the CacheManager and to read the data_error string.
     */
    private Context context;
    private ColumnsView view;
    /**
     * Part of every split cache key, so each parent column keeps its own selection.
     */
    private int parentColumnId;
    private ReaderApplication application;
    /**
     * Holds the raw JSON of child-column responses for loadSubColumns and loadChildColumns; the
     * split caches live in ContentRepository's own cache.
     */
    private CacheManager cache;

    public ColumnSelectPresenter(Context context, ColumnsView view, int parentColumnId, ReaderApplication application) {
        this.context = context;
        this.view = view;
        this.parentColumnId = parentColumnId;
        this.application = application;
        cache = CacheManager.getInstance(context);
    }

    @Override
    public void start() {
        // The loading indicator is hidden after a response parses and is split. onFailure
        // hides it and shows an error.
        view.showLoading();
        loadColumns();
    }

    private void loadColumns() {
        ContentRepository.getInstance().fetchAllColumns("" + BaseApp.counter, "" + parentColumnId, "0", new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    ColumnsResponse columnsResponse = JsonUtils.fromJsonAs(data, ColumnsResponse.class);
                    // topColumnSum below is counted before any list changes, so the view receives
                    // the server's number of top columns; a null topColumns throws there and ends
                    // in the catch at the bottom.
                    if (columnsResponse != null) {
                        //服务器返回的全部的数据
                        int topColumnSum = columnsResponse.topColumns.size();
                        // Must run before the two cache reads below, because when the server's id
                        // list changed it blanks both caches so stale selections are not matched.
                        clearStaleColumnCache(columnsResponse);
                        //缓存的已选栏目
                        ColumnsResponse allCacheResponse = (ColumnsResponse) ContentRepository.getInstance().cache.getObject("cache_selected_columns_" + parentColumnId + "_siteID_" + BaseApp.counter);
                        //缓存的未选栏目
                        ColumnsResponse removeCacheResponse = (ColumnsResponse) ContentRepository.getInstance().cache.getObject("cache_unselected_columns_" + parentColumnId + "_siteID_" + BaseApp.counter);

                        // The view receives the cached unselected set exactly as read, which can
                        // be null on a first run, before the fresh split is worked out.
                        view.showColumnsResponse(removeCacheResponse);

                        //返回数据拆分：默认选中的数据 及 推荐数据
                        ColumnsResponse showColumns = new ColumnsResponse();        //用于展示的response：已选栏目与待选栏目的集合
                        showColumns.columns = new ArrayList<>();
                        showColumns.topColumns = new ArrayList<>();
                        showColumns.topColumns.addAll(columnsResponse.topColumns);   //保存头条栏目
                        // Top columns are removed from the fresh list by Column.equals, so from
                        // here on showColumns and columnsResponse.columns hold only the other
                        // columns.
                        columnsResponse.columns.removeAll(columnsResponse.topColumns);
                        showColumns.columns.addAll(columnsResponse.columns);    //保存非头条栏目

                        ColumnsResponse backstageColumns;               //用于展示的response：已选栏目
                        ColumnsResponse recommendColumnsResponse;       //用于展示的response：推荐待选栏目的集合

                        // backstageColumns collects the selected result and
                        // recommendColumnsResponse the recommendations; both start empty and are
                        // what gets cached.
                        backstageColumns = new ColumnsResponse();
                        backstageColumns.columns = new ArrayList<>();
                        recommendColumnsResponse = new ColumnsResponse();
                        recommendColumnsResponse.columns = new ArrayList<>();

                        //栏目类型为4004和4005的栏目排除在外，不放入已选栏目中
                        Column shddColumn = null;
                        Column zhtbColumn = null;
                        Iterator<Column> iterator = showColumns.columns.iterator();
                        // Columns with type index 4004 or 4005 leave showColumns and are passed to
                        // showColumnChange separately. If several share a type, the last one found
                        // is kept.
                        while (iterator.hasNext()) {
                            Column column = iterator.next();
                            if (column.getColumnTypeIndex() == 4004) {
                                iterator.remove();
                                shddColumn = column;
                            } else if (column.getColumnTypeIndex() == 4005) {
                                iterator.remove();
                                zhtbColumn = column;
                            }
                        }
                        //拆分完毕，头条视作展示，在原始数据中移除
                        showColumns.columns.removeAll(showColumns.topColumns);
                        columnsResponse.columns.removeAll(columnsResponse.topColumns);
                        // Cached selections win. Each cached id is matched against the fresh list
                        // by columnId, so the selected list follows the cached order and drops ids
                        // the server no longer sends. After the loop the top columns go to the
                        // front of the selected list. With no saved selection they go back to the
                        // head of showColumns instead, where the index test below sends them to
                        // the selected list.
                        if (allCacheResponse != null && allCacheResponse.columns != null && allCacheResponse.columns.size() > 0) {
                            //获取缓存中的已选栏目
                            for (int j = 0; j < allCacheResponse.columns.size(); j++) {
                                for (int i = 0; i < columnsResponse.columns.size(); i++) {
                                    if (columnsResponse.columns.get(i).columnId == allCacheResponse.columns.get(j).columnId) {
                                        Column column = columnsResponse.columns.get(i);
                                        showColumns.columns.remove(column);
                                        backstageColumns.columns.add(column);
                                    }
                                }
                            }
                            //将原头条栏目添加进已选栏目，放在最前面
                            backstageColumns.columns.addAll(0, showColumns.topColumns);
                        } else {
                            //已选栏目为空的情况
                            showColumns.columns.addAll(0, showColumns.topColumns);
                        }

                        //缓存中的未选栏目
                        if (removeCacheResponse != null && removeCacheResponse.columns != null && removeCacheResponse.columns.size() > 0) {
                            //获取推荐订阅栏目
                            for (int i = 0; i < columnsResponse.columns.size(); i++) {
                                // Cached unselected ids are matched the other way round, with the
                                // outer loop over the fresh list, so recommendations keep the
                                // server's order; top columns are then removed from them.
                                for (int j = 0; j < removeCacheResponse.columns.size(); j++) {
                                    if (columnsResponse.columns.get(i).columnId == removeCacheResponse.columns.get(j).columnId) {
                                        Column column = columnsResponse.columns.get(i);
                                        showColumns.columns.remove(column);
                                        recommendColumnsResponse.columns.add(column);
                                    }
                                }
                            }
                            //排除头条栏目：防止重复添加
                            recommendColumnsResponse.columns.removeAll(showColumns.topColumns);
                        }
                        // Whatever is left is either new since the caches were saved or part of a
                        // first run. appShow 1, or a position below topColumns.size(), puts a
                        // column in the selected list, and the rest become recommendations.
                        if (showColumns.columns.size() > 0) {
                            Log.i("AAA", "AAA-columnsResponse-0：" + backstageColumns.columns.size());
                            //将数据中的appShow为1 或 是头条的放置到已选
                            for (int i = 0; i < showColumns.columns.size(); i++) {
                                Column column = showColumns.columns.get(i);
                                // Example: 2 top columns and 5 others with no cache give [T1, T2,
                                // A, B, C, D, E]; T1 and T2 are selected by index, and A to E go
                                // by appShow.
                                if (column.getAppShow() == 1 || i < showColumns.topColumns.size()) {
                                    backstageColumns.columns.add(column);
                                } else {
                                    recommendColumnsResponse.columns.add(column);
                                }
                            }
                            //推送信息
                            EventMessage.RedDot redDot = new EventMessage.RedDot(parentColumnId);
                            // The red-dot event carrying parentColumnId is posted only when this
                            // pass had columns left to sort.
                            EventBus.getDefault().post(redDot);
                        }

                        //缓存默认已订阅和推荐订阅
                        ContentRepository.getInstance().cache.putObject("cache_selected_columns_" + parentColumnId + "_siteID_" + BaseApp.counter, backstageColumns);
                        // Both lists are saved on every successful parse, so the next start
                        // matches against this split until clearStaleColumnCache blanks them.
                        ContentRepository.getInstance().cache.putObject("cache_unselected_columns_" + parentColumnId + "_siteID_" + BaseApp.counter, recommendColumnsResponse);
                        Log.i("AAA", "AAA-columnsResponse-1：" + backstageColumns.columns.size());
                        Log.i("AAA", "AAA-columnsResponse-2：" + recommendColumnsResponse.columns.size());
                        if (backstageColumns.columns != null) {
                            // topColumnSum and the two separated columns, either of which may be
                            // null, go to the view with the selected list.
                            view.showColumnChange(backstageColumns.columns, topColumnSum, shddColumn, zhtbColumn);
                            if (recommendColumnsResponse.columns != null)
                                view.showRecommendColumns(recommendColumnsResponse.columns);
                        } else {
                            view.showError(context.getResources().getString(R.string.data_error));
                        }
                        view.hideLoading();
                        //加载第一个样式为205的栏目的子栏目数据
                        for (Column column : backstageColumns.columns) {
                            if (column == null) continue;
                            // Only the first selected column whose style equals "205", ignoring
                            // case, is picked; the loop stops after it, and nothing is loaded when
                            // none matches.
                            if (column.getColumnStyle().equalsIgnoreCase("205")) {
                                // Stored on the shared application object before its children are
                                // requested.
                                application.selectedColumn = column;
                                loadChildColumns(column.getColumnId());
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or splitting is only logged, so the view keeps
                    // whatever it was last given.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.e("onFail", "onfail");
                // A failed fetch hides the indicator and shows the generic data_error string
                // rather than the callback's msg.
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.data_error));
            }
        });
    }

    //比较服务器下发的和缓存中的栏目对象，如果不一致则清除栏目缓存数据
    private void clearStaleColumnCache(ColumnsResponse columnsResponse) {
        // Joins the ids of the fresh columns with commas, so ids 5, 9 and 12 give "5,9,12", and
        // compares the result with the string saved under cache_backstage_columns. Any change in
        // ids or their order, or an empty saved string, blanks both the selected and unselected
        // caches and saves the new string for the next comparison.
        if (columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
            int channelNumber = columnsResponse.columns.size();
            //订阅的栏目ID字符串
            String channelString = "";
            for (int i = 0; i < channelNumber; i++) {
                Column column = columnsResponse.columns.get(i);
                if (column != null) {
                    if (i == channelNumber - 1) {
                        channelString = channelString + column.getColumnId();
                    } else {
                        channelString = channelString + column.getColumnId() + ",";
                    }
                }
            }
            String cacheChannels = ContentRepository.getInstance().cache.getString("cache_backstage_columns" + parentColumnId + "_siteID_" + BaseApp.counter);
            //如果栏目ID为空或不一致则清除已缓存的已选和未选栏目列表
            if (StringUtils2.isEmpty(channelString) || StringUtils2.isEmpty(cacheChannels) || !channelString.equals(cacheChannels)) {
                ContentRepository.getInstance().cache.putString("cache_selected_columns_" + parentColumnId + "_siteID_" + BaseApp.counter, "");
                ContentRepository.getInstance().cache.putString("cache_unselected_columns_" + parentColumnId + "_siteID_" + BaseApp.counter, "");
                //缓存后台订阅栏目数据
                ContentRepository.getInstance().cache.putString("cache_backstage_columns" + parentColumnId + "_siteID_" + BaseApp.counter, channelString);
            }
        }
    }

    /**
     * Fetches the children of columnId and always ends in view.showSubscribedColumns, with an
     * empty list when neither the response nor the cache yields columns.
     */
    private void loadSubColumns(final int columnId) {
        final ArrayList<Column> columns = new ArrayList<>();
        String url = WelcomeApi.getInstance().getAllColumnsUrl("" + BaseApp.counter, "" + columnId, "0");

        ContentDataManager.getInstance().fetchContent(url, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                // On failure, the last text saved for this column under cache_Local_Column_Id, by
                // this method or by loadChildColumns, is parsed in place of the response.
                String cachedData = cache.getString("cache_Local_Column_Id_" + columnId + "_siteID_" + BaseApp.counter);
                if (cachedData != null && cachedData.length() > 0) {
                    ColumnsResponse cacheResponse = JsonUtils.fromJsonAs(cachedData, ColumnsResponse.class);
                    if (cacheResponse != null && cacheResponse.columns != null && cacheResponse.columns.size() > 0) {
                        columns.addAll(cacheResponse.columns);
                        view.showSubscribedColumns(columns);
                    } else {
                        view.showSubscribedColumns(columns);
                    }
                } else {
                    view.showSubscribedColumns(columns);
                }
            }

            @Override
            public void onSuccess(String data) {

                if (data != null && data.length() > 0) {
                    // Any non-empty body is cached before parsing, so even one that fails to parse
                    // replaces the earlier copy.
                    cache.putString("cache_Local_Column_Id_" + columnId + "_siteID_" + BaseApp.counter, data);
                    ColumnsResponse response = JsonUtils.fromJsonAs(data, ColumnsResponse.class);
                    if (response != null && response.columns != null && response.columns.size() > 0) {
                        columns.addAll(response.columns);
                        view.showSubscribedColumns(columns);
                    } else {
                        view.showSubscribedColumns(columns);
                    }
                } else {
                    view.showSubscribedColumns(columns);
                }

            }
        });
    }

    /**
     * Like loadSubColumns, but it also loads the children of the first column, fetched or cached.
     */
    public void loadChildColumns(final int columnId) {
        // The list starts empty, so every path, including a miss in both response and cache, still
        // calls view.showColumns.
        final ArrayList<Column> columns = new ArrayList<>();
        String url = WelcomeApi.getInstance().getAllColumnsUrl("" + BaseApp.counter, "" + columnId, "0");

        ContentDataManager.getInstance().fetchContent(url, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                String cachedData = cache.getString("cache_Local_Column_Id_" + columnId + "_siteID_" + BaseApp.counter);
                if (cachedData != null && cachedData.length() > 0) {
                    ColumnsResponse cacheResponse = JsonUtils.fromJsonAs(cachedData, ColumnsResponse.class);
                    if (cacheResponse != null && cacheResponse.columns != null && cacheResponse.columns.size() > 0) {
                        columns.addAll(cacheResponse.columns);
                        view.showColumns(columns);
                        // Only the first child is expanded one level further, from cached data
                        // here just as from a fresh response.
                        loadSubColumns(columns.get(0).columnId);
                    } else {
                        view.showColumns(columns);
                    }
                } else {
                    view.showColumns(columns);
                }
            }

            @Override
            public void onSuccess(String data) {

                if (data != null && data.length() > 0) {
                    cache.putString("cache_Local_Column_Id_" + columnId + "_siteID_" + BaseApp.counter, data);
                    ColumnsResponse response = JsonUtils.fromJsonAs(data, ColumnsResponse.class);
                    if (response != null && response.columns != null && response.columns.size() > 0) {
                        columns.addAll(response.columns);
                        view.showColumns(columns);
                        // The second level reaches showSubscribedColumns through loadSubColumns,
                        // so one call fills two view lists.
                        loadSubColumns(columns.get(0).columnId);
                    } else {
                        view.showColumns(columns);
                    }
                } else {
                    view.showColumns(columns);
                }
            }
        });
    }

}
