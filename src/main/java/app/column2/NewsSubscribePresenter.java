/*
 * Loads a news subscription page and sends topic subscribe and cancel requests, handing each
 * result to the bound view that owns it. A channel load parses one JSON feed into Columns with
 * their cached item lists, then sends one request per insert module, whose callbacks share
 * insertModules and finishedModules to detect when the round ends. Subscribed and unsubscribed
 * column lists share one request path switched by showSubscribed, and a subscribed load that
 * returns columns chains an unsubscribed load. Views must be bound, or passed to the constructor,
 * before the calls whose callbacks use them.
 */
package app.column2;

import android.content.Context;
import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.widget.ListViewOfNews;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.callback2.Presenter;
import app.data.ResultCallback;
import app.util2.JsonUtils;
import app.util2.StringUtils2;
import data.remote.NewsDataManager;
import data.remote.NewsRepository;
import data.remote.SubscribeApi;
import home.view.ColumnClickListener;
import home.view.ColumnListView;
import home.view.SelfMediaView;
import home.view.SubscribeView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsSubscribePresenter implements Presenter {

    private String sourceType;
    /**
     * Sent in the subscribe-view URL; it stays "-1" when the two-argument constructor is used.
     */
    private String sourceKey = "-1";
    /**
     * Log tag for the subscribe and cancel responses.
     */
    private String tag = "NewsSubScribePresenterIml";
    private Context context;
    private ReaderApplication app;
    private SubscribeView channelView;
    private ListViewOfNews listView;
    /**
     * Set only by start and passed to loadNewsList; it is still false when bindListView triggers
     * the first load.
     */
    private boolean noNetwork;

    private ColumnListView columnView;
    private SelfMediaView newsView;
    private int categoryId;
    private ColumnClickListener topicView;

    /**
     * True once bindListView has run; it gates onRefreshComplete when a module round finishes.
     */
    private boolean hasListView = false;
    /**
     * The loadColumns callbacks read this when they run to choose between the subscribed and
     * unsubscribed views, so loadSubscribed and loadUnsubscribed set it before each request.
     */
    private boolean showSubscribed = false;

    //模块化入口数组
    private ArrayList<InsertModuleBean> insertModules = null;
    /**
     * Counts module requests that have completed, with success or failure, in the current round.
     */
    private int finishedModules; //完成获取数据的模块



    /**
     * Leaves channelView unset, and nothing else sets it, so start, bindListView and the subscribe
     * failure paths need the other constructor.
     */
    public NewsSubscribePresenter(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    /**
     * categoryId, sourceType and sourceKey go unchanged into the subscribe-view URL built by
     * loadChannelData.
     */
    public NewsSubscribePresenter(Context context, SubscribeView subscribeView, int categoryId, String sourceType, String sourceKey, ReaderApplication app) {
        this.context = context;
        this.channelView = subscribeView;
        this.categoryId = categoryId;
        this.sourceType = sourceType;
        this.sourceKey = sourceKey;
        this.app = app;

    }


    /**
     * Binding starts a channel load at once, reusing the current noNetwork value, and lets
     * finished module rounds end the list's refresh through onRefreshComplete.
     */
    public void bindListView(ListViewOfNews listView) {
        this.listView = listView;
        hasListView = true;
        loadChannelData();
    }

    public void bindColumnView(ColumnListView columnListView) {
        this.columnView = columnListView;
    }

    public void bindNewsView(SelfMediaView selfMediaView) {
        this.newsView = selfMediaView;
    }

    public void bindTopicView(ColumnClickListener topicView) {
        this.topicView = topicView;
    }

    @Override
    public void start() {

        channelView.showLoading();
        // The check only decides what is passed to loadNewsList; the load runs either way.
        if (InfoHelper.checkNetWork(context)) {
            noNetwork = false;
        } else {
            noNetwork = true;
        }
        loadChannelData();
    }

    /**
     * 请求订阅栏目数据，由columnId导致
     */
    public void loadSubscribed(int columnId) {
        // The flag must be set before loadColumns so its callbacks render into
        // showSubscribedColumns.
        showSubscribed = true;
        loadColumns(columnId);
    }

    /**
     * 请求栏目内容
     */
    private void loadColumns(int columnId) {
        // Filled only on success, so both callbacks pass a list to the view, empty rather than
        // null when nothing arrived.
        final ArrayList<Column> result = new ArrayList<>();
        String url;
        url = SubscribeApi.getColumnsUrl(columnId);
        NewsDataManager.getInstance().fetchContentPlain(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
                // columnView must be bound through bindColumnView before any column load, since
                // every callback here uses it.
                if (showSubscribed) {
                    columnView.showLoading();
                } else {
                    columnView.hideLoading();
                }
            }

            @Override
            public void onSuccess(String response) {
                // A null parse result, or a null or empty columns list, leaves result empty.
                ColumnsResponse columnsResponse = JsonUtils.fromJsonAs(response, ColumnsResponse.class);
                if (columnsResponse != null) {
                    if (columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                        result.addAll(columnsResponse.columns);
                    }
                }
                if (showSubscribed) {
                    columnView.showSubscribedColumns(result);
                    // Chains the unsubscribed load with the first subscribed column's id; for
                    // example, subscribed ids [12, 30] lead to loadUnsubscribed(12), while an
                    // empty list ends the chain here.
                    if (result != null && result.size() > 0) {
                        int firstId = result.get(0).getColumnId();
                        loadUnsubscribed(firstId);
                    }
                } else {
                    columnView.showColumns(result);
                }
            }

            @Override
            public void onFailure(String message) {
                // The error text is empty; the call that follows still gives the view an empty
                // column list for the current mode.
                columnView.showError("");
                if (showSubscribed) {
                    columnView.showSubscribedColumns(result);
                } else {
                    columnView.showColumns(result);
                }
            }
        });
    }

    /**
     * Turns the JSON-array string cached under columnId into flat string maps, one per element
     * that has at least one key. Values are stored with toString, so nested objects or arrays stay
     * as JSON text. A null mapCache yields an empty list; any exception ends parsing, and the maps
     * built before it are returned.
     */
    private ArrayList<HashMap<String, String>> parseItemMaps(HashMap<Integer, Object> mapCache, int columnId) {

        ArrayList<HashMap<String, String>> result = new ArrayList<>();
        if (mapCache != null) {
            try {
                // The cached value must be a String; map_listCache only stores the "list" strings
                // read in loadChannelData, and a missing key makes this parse fail and return an
                // empty list.
                JSONArray jsonarrayCache = new JSONArray(((String) mapCache.get(columnId)));
                if (jsonarrayCache.length() > 0) {
                    for (int key = 0, size = jsonarrayCache.length(); key < size; key++) {
                        JSONObject jsonobjectCache = new JSONObject(jsonarrayCache.get(key).toString());
                        HashMap<String, String> map = new HashMap<>();
                        Iterator<?> iterator = jsonobjectCache.keys();
                        while (iterator.hasNext()) {
                            String list_key = iterator.next().toString();
                            String list_value = jsonobjectCache.get(list_key).toString();
                            map.put(list_key, list_value);
                        }
                        // Empty objects are dropped, so the result can be shorter than the array.
                        if (map.size() > 0) result.add(map);
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
                e.getMessage();
            }
        }
        return result;
    }

    /**
     * 请求未订阅栏目数据，由columnId导致
     */
    public void loadUnsubscribed(int columnId) {
        // Also called from the subscribed success path, which switches the shared flag back to
        // unsubscribed mode.
        showSubscribed = false;
        loadColumns(columnId);
    }

    /**
     * 获取SubscribeViewUrl
     */
    private void loadChannelData() {
        // All three collections are created fresh for each load and captured by the callback, so
        // an earlier load's results cannot mix into this one.
        final ArrayList<Column> columns = new ArrayList<>();
        final HashMap<Integer, Object> map_listCache = new HashMap<>();
        final HashMap<Integer, ArrayList<HashMap<String, String>>> map_listItems = new HashMap<>();

        // BaseApp.counter is read at call time and goes into the URL with the constructor's source
        // and category values.
        String url = SubscribeApi.getSubscribeViewUrl(app.backupAddress, BaseApp.counter, sourceKey, sourceType, categoryId);

        NewsDataManager.getInstance().loadNewsList(noNetwork, url, new ResultCallback<String>() {

            @Override
            public void onStart() {
                channelView.showLoading();
            }

            @Override
            public void onSuccess(String response) {
                // The response is normalized before the blank check; a blank result skips parsing
                // and leaves columns empty.
                String jsonString = StringUtils2.normalize(response);
                try {
                    if (!StringUtils.isBlank(jsonString)) {
                        JSONObject json = new JSONObject(jsonString);
                        // The "list" key is required; if it is missing, getString throws and the
                        // catch below leaves every collection empty.
                        String listString = json.getString("list");
                        JSONArray jsonjsonarray = new JSONArray(listString);

                        //模块化数据
                        Type type = new TypeToken<ArrayList<InsertModuleBean>>() {
                        }.getType();
                        // optString gives an empty string when "modules" is absent; Gson maps that
                        // to null, so the no-module branch runs below.
                        String modules = json.optString("modules");
                        // insertModules is assigned only here, so a blank response, or one that
                        // throws before this line, keeps the previous round's modules for the
                        // check after parsing.
                        insertModules = new Gson().fromJson(modules, type);

                        if (jsonjsonarray.length() != 0) {
                            for (int i = 0, size = jsonjsonarray.length(); i < size; i++) {
                                JSONObject jsonobject = (JSONObject) jsonjsonarray.get(i);
                                JSONObject colum_jsonobject = (JSONObject) jsonobject
                                        .get("column");
                                Column column = new Column();
                                // columnId, columnName and topCount use throwing getters; an entry
                                // without one of them stops the loop, keeping the columns added
                                // before it, while optional keys fall back to empty strings, 0 or
                                // false.
                                column.setColumnId(colum_jsonobject.getInt("columnId"));
                                column.setColumnName(colum_jsonobject.getString("columnName"));
                                column.setColumnImgUrl(colum_jsonobject.optString("phoneIcon",""));
                                column.setPadIcon(colum_jsonobject.optString("padIcon",""));
                                column.setLinkUrl(colum_jsonobject.optString("linkUrl",""));
                                column.setColumnTopNum(colum_jsonobject.getInt("topCount"));
                                // columnType and columnStyle are read as integers and stored as
                                // their decimal strings, "0" when absent.
                                column.setColumnType(String.valueOf(colum_jsonobject.optInt("columnType",0)));
                                column.setColumnStyle(String.valueOf(colum_jsonobject.optInt("columnStyle",0)));
                                column.setColumnValue(colum_jsonobject.optString("columnvalue",""));
                                column.setShowcolumn(colum_jsonobject.optBoolean("noShowcolumn",false));
                                column.setForbidden(colum_jsonobject.optBoolean("isForbidden",false));
                                column.setDescription(colum_jsonobject.optString("description",""));
                                column.setFullNodeName(colum_jsonobject.optString("casNames",""));
                                column.setRssCount(colum_jsonobject.optInt("rssCount",0));
                                columns.add(column);

                                int columnId = colum_jsonobject.getInt("columnId");
                                // If this entry's "list" is missing, the throw comes after its
                                // Column was added, so that column gets no cache entry and later
                                // an empty item list.
                                String listcache = jsonobject.getString("list");
                                // Keyed by column id, so a repeated id overwrites the earlier
                                // list, and both Column entries later get the same items.
                                map_listCache.put(columnId, listcache);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Runs even after a parse failure, so the view gets whatever columns were parsed,
                // possibly none.
                channelView.showColumns(columns);
                if (columns != null && columns.size() > 0) {
                    if (map_listCache != null) {
                        int allColumnCount = columns.size();
                        for (int i = 0; i < allColumnCount; i++) {
                            Column column = columns.get(i);
                            if (null == column) {
                                continue;
                            }
                            int columnId = column.getColumnId();
                            // Each column's cached list string becomes its item maps, keyed by
                            // column id for showModuleItems.
                            ArrayList<HashMap<String, String>> listItems = parseItemMaps(map_listCache, columnId);
                            map_listItems.put(columnId, listItems);
                        }
                    }

                }

                channelView.showModuleItems(map_listItems);

                //模块化
                if (insertModules != null && insertModules.size() > 0) {
                    // With modules, the list refresh is ended by the ModuleCallback that completes
                    // the round rather than here.
                    loadModuleViews(insertModules);
                }else {
                    // Null tells the view there are no modules; this path checks listView for
                    // null, whereas the module path checks hasListView.
                    channelView.showModules(null);
                    if (listView != null){
                        listView.onRefreshComplete();
                    }
                }
                // With modules, this hides loading before their requests answer; the last
                // ModuleCallback of the round hides it again.
                channelView.hideLoading();
            }

            @Override
            public void onFailure(String message) {
                channelView.hideLoading();
                channelView.showError("");
                // columns is still empty here, so the view receives an empty column list on
                // failure.
                channelView.showColumns(columns);
            }
        });
    }

    //转换
    private ArrayList<Column> toColumns(ArrayList<HashMap<String, String>> list) {
        ArrayList<Column> columns = new ArrayList<Column>();
        if (list != null && list.size() > 0) {
            for (int i = 0, size = list.size(); i < size; i++) {
                Column columnInfo = new Column();
                HashMap<String, String> map = list.get(i);
                if (map != null) {
                    // columnId and topCount must be numeric strings: Integer.parseInt throws
                    // NumberFormatException on a missing or non-numeric value, and nothing in this
                    // method catches it.
                    columnInfo.setColumnId(Integer.parseInt(map.get("columnId")));
                    columnInfo.setColumnName(map.get("columnName"));
                    columnInfo.setColumnImgUrl(map.get("phoneIcon"));
                    columnInfo.setPadIcon(map.get("padIcon"));
                    columnInfo.setLinkUrl(map.get("linkUrl"));
                    columnInfo.setColumnTopNum(Integer.parseInt(map.get("topCount")));
                    // A blank type or style leaves the Column's own default in place instead of
                    // storing an empty string.
                    if (!StringUtils.isBlank(map.get("columnType"))) {
                        columnInfo.setColumnType(map.get("columnType"));
                    }
                    if (!StringUtils.isBlank(map.get("columnStyle"))) {
                        columnInfo.setColumnStyle(map.get("columnStyle"));
                    }
                    columnInfo.setColumnValue(map.get("columnvalue"));

                    // parseBoolean is true only for "true" in any letter case, so a missing key
                    // reads as false.
                    columnInfo.setForbidden(Boolean.parseBoolean(map.get("isForbidden")));
                    columnInfo.setDescription(map.get("description"));
                    // The full node name is filled from columnName here, while the channel load
                    // fills it from "casNames".
                    columnInfo.setFullNodeName(map.get("columnName"));
                    columns.add(columnInfo);

                }
            }
        }
        return columns;
    }


    ////////////////////////////////////////////////////模块化/////////////////////////////////////////////

    private void loadModuleViews(ArrayList<InsertModuleBean> modules) {
        // Each module gets its own request and its own ModuleCallback; the round is tracked by
        // counting completions, not by their order.
        for (InsertModuleBean module : modules) {
            StringBuffer urlBuff = new StringBuffer();
            // For example, module id 7 gives backupAddress followed by "moduleView?id=7".
            urlBuff.append(app.backupAddress);
            urlBuff.append("moduleView");
            urlBuff.append("?id=");
            urlBuff.append(module.moduleID);

            Account account = ReaderApplication.getInstance().getAccount();
            // The user id is appended only when an account is present.
            if (account != null) {
                urlBuff.append("&userID=");
                urlBuff.append(account.getMember().getUid());
            }
            String url = urlBuff.toString();
            ModuleCallback moduleCallback = new ModuleCallback(module);
            NewsRepository.getInstance().loadInsertModule(url, module, moduleCallback);
        }
    }

    /**
     * Per-module callback; success and failure both report one finished module to the shared round
     * counter.
     */
    class ModuleCallback implements ResultCallback<InsertModuleBean> {
        private InsertModuleBean module;

        public ModuleCallback(InsertModuleBean module) {
            this.module = module;
        }

        @Override
        public void onStart() {

        }

        /**
         * A module counts as finished when this callback runs, on success or on failure. When the count reaches
         * the number of modules, the counter goes back to 0 for the next load. Modules are shown
         * only if every module's data is non-null at that moment. Loading finishes, and the list
         * refresh ends, either way.
         */
        @Override
        public void onSuccess(InsertModuleBean data) {
            //判断是否所有块数据都获取完成
            boolean isLoadedAll = true;
            // Completeness is judged from each module's data field in the shared insertModules
            // list; the data argument is not read.
            for (InsertModuleBean eachModule : insertModules) {
                if (eachModule.data == null) {
                    isLoadedAll = false;
                    break;
                }
            }
            // Example: with three modules, the callbacks raise the count to 1, 2 and 3; at 3 the
            // round ends and the counter resets, so the next channel load starts from 0.
            finishedModules++;
            if (insertModules.size() == finishedModules) {
                finishedModules = 0;
                if (isLoadedAll) {
                    channelView.showModules(insertModules);
                }
                channelView.hideLoading();

                // hasListView is true only after bindListView, so listView is set whenever this
                // runs.
                if (hasListView) {
                    listView.onRefreshComplete();
                }
            }
        }

        @Override
        public void onFailure(InsertModuleBean data) {
            // Routing failure through onSuccess keeps the count advancing, so a failed request
            // does not stop the round from ending.
            onSuccess(data);
        }
    }


    /**
     * 加载栏目订阅列表
     */
    public void fetchColumnList(String uid, int moduleId) {
        // Public entry for the self-media column list; newsView must be bound through bindNewsView
        // first.
        loadColumnList(uid, moduleId);
    }

    /**
     * 加载栏目订阅列表
     */
    private void loadColumnList(String uid, int moduleId) {
        // The URL is built from the user id and module id.
        String url = SubscribeApi.getSubscribedColumnsUrl(uid, moduleId);
        NewsDataManager.getInstance().fetchContent(url, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                try {
                    if (!StringUtils.isBlank(response)) {
                        // Expects a JSON array of objects; each object is flattened into a map of
                        // string values, with nested values kept as JSON text.
                        JSONArray jsonarray = new JSONArray(response);
                        for (int i = 0; i < jsonarray.length(); i++) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            JSONObject jsonobject = (JSONObject) jsonarray.get(i);
                            Iterator<?> it = jsonobject.keys();
                            while (it.hasNext()) {
                                String key = it.next().toString();
                                String value = jsonobject.get(key).toString();
                                map.put(key, value);
                            }
                            list.add(map);
                        }
                    } else {
                        list.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a blank response or any parse error, the list is cleared, so a partly
                    // parsed list is not shown.
                    list.clear();
                }

                if (list.size() > 0) {
                    ArrayList<Column> columns = toColumns(list);
                    newsView.showSelfMediaColumns(columns);
                } else {
                    // An empty list shows an error message and passes null instead of an empty
                    // column list.
                    newsView.showError("没有数据");
                    newsView.showSelfMediaColumns(null);
                }

            }

            @Override
            public void onFailure(String message) {
                newsView.showError("");
                newsView.showSelfMediaColumns(null);

            }
        });
    }

    /**
     * 订阅栏目
     */
    public void subscribeTopic(final Column info, String moduleId, String columnId, final String subscriberID) {
        // Filled by the callback; both callbacks hand it to topicView, and it stays empty if the
        // request fails.
        final HashMap<String, String> subscribeData = new HashMap<String, String>();
        String url = app.backupAddress + "topicSub";
        // The form combines BaseApp.counter as text, the column's id, the fixed value "1", the
        // current latitude, longitude and address, and the given module, column and subscriber
        // ids.
        HashMap<String, String> data = SubscribeApi.buildLocationParams("" + BaseApp.counter, info.getColumnId(), "1", String.valueOf(app.locationHelper.getLatitude()), String.valueOf(app.locationHelper.getLongitude()), app.locationHelper.getAddress(), moduleId, columnId, subscriberID);
        NewsDataManager.getInstance().postForm(url, data, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(tag, "Add==onSuccess: result" + result);
                try {
                    // A bare true or false body is stored under "success"; any other body must be
                    // a JSON object, whose keys are copied with string values.
                    if (result.equals("true")) {
                        subscribeData.put("success", "true");
                    } else if (result.equals("false")) {
                        subscribeData.put("success", "false");
                    } else {
                        JSONObject object = new JSONObject(result);
                        Iterator<?> it = object.keys();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            String value = object.get(key).toString();
                            subscribeData.put(key, value);
                        }
                    }
                } catch (Exception e) {
                    // A body that is neither keyword nor valid JSON leaves the map with whatever
                    // keys were copied before the error, and the listener still runs.
                    e.printStackTrace();
                }
                // topicView must be bound through bindTopicView; "Add" tells the listener which
                // action this result belongs to.
                topicView.onColumnSelected("Add", info, subscribeData);
            }

            @Override
            public void onFailure(String message) {
                // channelView, not topicView, shows the failure, so this path needs the
                // six-argument constructor.
                channelView.showError("");
                topicView.onColumnSelected("Add", info, subscribeData);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 取消订阅栏目
     */
    public void cancelTopicSubscription(final Column info, String moduleId, final String subscriberID) {
        final HashMap<String, String> subscribeData = new HashMap<String, String>();

        // Same flow as subscribeTopic against the cancel endpoint, with the device parameters in a
        // different order and no separate column id.
        String url = app.backupAddress + "topicSubCancel";
        HashMap<String, String> data = SubscribeApi.buildDeviceParams("" + BaseApp.counter, info.getColumnId(), moduleId, subscriberID, "1", String.valueOf(app.locationHelper.getLatitude()), String.valueOf(app.locationHelper.getLongitude()), app.locationHelper.getAddress());
        NewsDataManager.getInstance().postForm(url, data, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(tag, "Cancel==onSuccess: result:" + result);
                try {
                    if (result.equals("true")) {
                        subscribeData.put("success", "true");
                    } else if (result.equals("false")) {
                        subscribeData.put("success", "false");
                    } else {
                        JSONObject object = new JSONObject(result);
                        Iterator<?> it = object.keys();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            String value = object.get(key).toString();
                            subscribeData.put(key, value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener receives the action string "Cancle" as written, so listener code
                // must compare against this exact string.
                topicView.onColumnSelected("Cancle", info, subscribeData);
            }

            @Override
            public void onFailure(String message) {
                channelView.showError("");
                topicView.onColumnSelected("Cancle", info, subscribeData);
            }

            @Override
            public void onStart() {

            }
        });
    }

}
