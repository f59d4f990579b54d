/*
 * Fetches news columns and their articles from the server and feeds them to several view
 * interfaces, each set by its own setter or constructor. start checks connectivity and calls
 * loadColumnsAndArticles, which turns one response into column tabs plus a per-column article list
 * for client. requestColumns and requestColumnDetail fill discoveryView and columnsView.
 * addTopicSub and cancelTopicSub post forms and report to columnView. The isRefreshing flag, set
 * by loadMoreColumns and cleared by refreshColumns, picks which discoveryView method gets the
 * columns. Each network call goes through the ContentRepository singleton with a ResultCallback
 * whose onSuccess parses the string response.
 */
package news;

import android.content.Context;
import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.widget.ListViewOfNews;

import app.callback2.Presenter;
import app.column.ColumnApi;
import app.column.ContentRepository;
import app.data.ResultCallback;
import app.util2.JsonUtils;
import app.util2.StringUtils2;
import column.ColumnDataView;
import column.ColumnItemClickListener;
import column.ColumnListView;
import column.ColumnView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColumnPresenter implements Presenter {
    private Context context;
    /**
     * Set only by the six-argument constructor; start, attachListView and loadColumnsAndArticles
     * call it, so those need a presenter built that way.
     */
    private ColumnDataView client;
    /**
     * Used only by requestColumns, so setDiscoveryView must run before loadMoreColumns or
     * refreshColumns.
     */
    private ColumnView discoveryView;
    /**
     * Used only by requestColumnDetail; setColumnListView must run before fetchColumnDetail.
     */
    private ColumnListView columnsView;
    /**
     * Receives the outcome of addTopicSub and cancelTopicSub; setColumnView must run before
     * either.
     */
    private ColumnItemClickListener columnView;
    private int columnStartIndex;
    private String userId;
    /**
     * Sent in the subscribe-view URL; "-1" holds unless the six-argument constructor replaces it.
     */
    private String defaultColumnId = "-1";
    private ListViewOfNews listView;

    private String TAG = "NewsDiscoveryPresenterIml";

    /**
     * Becomes true in attachListView and makes each successful loadColumnsAndArticles finish the
     * list's pull-to-refresh.
     */
    private boolean hasListView = false;
    private boolean isRefreshing = false;
    private ReaderApplication app;
    /**
     * Decided by the network check in start and handed to loadDiscoveryNews with the request.
     */
    private boolean isOffline;

    public ColumnPresenter(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    public ColumnPresenter(Context context, ColumnDataView client, int columnStartIndex, String userId, String defaultColumnId, ReaderApplication app) {
        this.context = context;
        this.client = client;
        this.columnStartIndex = columnStartIndex;
        this.userId = userId;
        this.defaultColumnId = defaultColumnId;
        this.app = app;
    }


    /**
     * Turns string maps into Column objects, skipping null maps. Integer.parseInt throws
     * NumberFormatException when columnId or topCount is absent or not numeric, and nothing here
     * catches it. columnType and columnStyle are set only when non-blank, so a blank value leaves
     * whatever Column holds by default. columnName fills both the name and the full node name.
     */
    private ArrayList<Column> parseColumns(ArrayList<HashMap<String, String>> dataList) {
        ArrayList<Column> columns = new ArrayList<Column>();
        if (dataList != null && dataList.size() > 0) {
            int length = dataList.size();
            for (int i = 0; i < length; i++) {
                Column column = new Column();
                HashMap<String, String> map = dataList.get(i);
                if (map != null) {
                    column.setColumnId(Integer.parseInt(map.get("columnId")));
                    column.setColumnName(map.get("columnName"));
                    column.setColumnImgUrl(map.get("phoneIcon"));
                    column.setPadIcon(map.get("padIcon"));
                    column.setLinkUrl(map.get("linkUrl"));
                    column.setColumnTopNum(Integer.parseInt(map.get("topCount")));

                    if (!StringUtils.isBlank(map.get("columnType"))) {
                        column.setColumnType(map.get("columnType"));
                    }
                    if (!StringUtils.isBlank(map.get("columnStyle"))) {
                        column.setColumnStyle(map.get("columnStyle"));
                    }
                    column.setColumnValue(map.get("columnvalue"));
                    column.setForbidden(Boolean.parseBoolean(map.get("isForbidden")));
                    column.setDescription(map.get("description"));
                    column.setFullNodeName(map.get("columnName"));

                    columns.add(column);
                }
            }
        }

        return columns;
    }

    /**
     * The int is passed to ColumnApi.buildColumnsUrl; refreshColumns also passes a column id
     * through it. Trace: loadMoreColumns(7) sets isRefreshing, the reply [12, 15] goes to
     * showDefaultColumns, then refreshColumns(12) clears the flag and makes a second request whose
     * columns go to showColumns.
     */
    private void requestColumns(final int userId) {

        // A fresh list for each request; it stays empty on failure or an empty reply, so the views
        // get an empty list rather than null.
        final ArrayList<Column> columnList = new ArrayList<Column>();
        String urls = ColumnApi.buildColumnsUrl(userId);

        ContentRepository.getInstance().loadSubscribeList(urls, new ResultCallback<String>() {
            @Override
            public void onStart() {
                // The same flag that routes the result also picks the spinner: a loading view
                // while refreshing, a progress dialog otherwise.
                if (isRefreshing) {
                    discoveryView.showLoadingView();
                } else {
                    discoveryView.showProgress();
                }
            }

            @Override
            public void onSuccess(String response) {

                ColumnsResponse responseObject = JsonUtils.fromJsonAs(response, ColumnsResponse.class);
                // A reply that does not parse, or has no columns, leaves columnList empty.
                if (responseObject != null && responseObject.columns != null && responseObject.columns.size() > 0) {
                    columnList.addAll(responseObject.columns);
                }

                if (isRefreshing) {
                    discoveryView.showDefaultColumns(columnList);
                    // Only a non-empty reply triggers the follow-up request, using the first
                    // column's id.
                    if (columnList != null && columnList.size() > 0) {
                        int columnId = columnList.get(0).getColumnId();
                        refreshColumns(columnId);
                    }

                } else {

                    discoveryView.showColumns(columnList);
                }
            }

            @Override
            public void onFailure(String msg) {

                discoveryView.showError("");

                // After the error the view still gets the empty list, through the same method the
                // flag would pick on success.
                if (isRefreshing) {
                    discoveryView.showDefaultColumns(columnList);
                } else {
                    discoveryView.showColumns(columnList);
                }
            }
        });
    }

    /**
     * Requests the column data for columnId under the given base URL and shows it in columnsView
     * as subscriptions.
     */
    private void requestColumnDetail(String url, int columnId) {

        final String urls = ColumnApi.buildSubscribedColumnsUrl(url, columnId);

        ContentRepository.getInstance().loadColumnData(urls, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // Each JSON object becomes a flat map whose values are toString results, so nested
                // objects or arrays arrive as JSON text.
                ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

                try {
                    if (!StringUtils.isBlank(response)) {
                        JSONArray jsonArray = new JSONArray(response);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap<String, String> map = new HashMap<String, String>();

                            JSONObject object = (JSONObject) jsonArray.get(i);
                            Iterator<?> itr = object.keys();
                            while (itr.hasNext()) {// 遍历
                                String key = itr.next().toString();
                                map.put(key, object.get(key).toString());
                            }
                            dataList.add(map);
                        }
                    } else {
                        // A blank response and a parse error both end with an empty list, which
                        // leads to the "没有数据" error below.
                        dataList.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dataList.clear();
                }
                if (dataList.size() > 0) {
                    // parseColumns runs outside the try block, so a NumberFormatException it
                    // throws leaves onSuccess.
                    ArrayList<Column> columns = parseColumns(dataList);
                    columnsView.showSubscriptions(columns);
                } else {
                    columnsView.showError("没有数据");

                }
            }

            @Override
            public void onFailure(String msg) {
                columnsView.showError("");
                // On failure the view gets the error first, then null rather than an empty list.
                columnsView.showSubscriptions(null);
            }
        });
    }

    /**
     * Parses the raw article-list text stored under columnId into flat string maps. Any exception,
     * including a missing or non-string entry, stops parsing and returns the maps collected so
     * far; objects with no keys are left out.
     */
    private ArrayList<HashMap<String, String>> parseArticles(HashMap<Integer, Object> map, int columnId) {

        ArrayList<HashMap<String, String>> articles = new ArrayList<HashMap<String, String>>();
        if (map != null) {
            try {
                // The value is the "list" text that loadColumnsAndArticles stored for this column.
                JSONArray array = new JSONArray((String) map.get(columnId));
                if (array.length() > 0) {
                    int length = array.length();
                    for (int i = 0; i < length; i++) {


                        JSONObject object = new JSONObject(array.get(i).toString());
                        HashMap<String, String> articleMap = new HashMap<String, String>();

                        Iterator<?> itr = object.keys();
                        while (itr.hasNext()) {// 遍历
                            String key = itr.next().toString();
                            articleMap.put(key, object.get(key).toString());
                        }

                        if (articleMap.size() > 0) {
                            articles.add(articleMap);
                        }
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
                e.getMessage();
            }
        }

        return articles;
    }

    private void loadColumnsAndArticles() {

        // Fresh containers for each call; the callback fills and reads them, and columns reaches
        // showColumnTabs even on failure, empty in that case.
        final ArrayList<Column> columns = new ArrayList<Column>();
        HashMap<Integer, Object> articleMap = new HashMap<Integer, Object>();
        HashMap<Integer, ArrayList<HashMap<String, String>>> map = new HashMap<Integer, ArrayList<HashMap<String, String>>>();

        // The URL uses backupAddress, with defaultColumnId, userId and columnStartIndex from the
        // six-argument constructor.
        String urls = ColumnApi.buildSubscribeViewUrl(app.backupAddress, BaseApp.counter, defaultColumnId, userId, columnStartIndex);

        ContentRepository.getInstance().loadDiscoveryNews(isOffline, urls, new ResultCallback<String>() {
            @Override
            public void onStart() {
                client.showLoadingView();
            }

            @Override
            public void onSuccess(String response) {
                // Normalized before the blank check, so the check and JSON parsing both see the
                // cleaned text.
                response = StringUtils2.normalize(response);

                try {
                    if (!StringUtils.isBlank(response)) {
                        // subcribeViewV51 answers {list:[{column, list}], modules} (as
                        // NewsSubscribePresenter reads it); the entries are its "list".
                        JSONArray array = new JSONObject(response).getJSONArray("list");

                        // Each entry yields one Column and the raw text of its article list, keyed
                        // by columnId. getInt and getString throw when column, columnId,
                        // columnName, topCount or list is missing; the catch below keeps the
                        // columns added so far and drops the rest.
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject object = (JSONObject) array.get(i);

                            Column column = new Column();
                            JSONObject columnObj = (JSONObject) object.get("column");
                            column.setColumnId(columnObj.getInt("columnId"));
                            column.setColumnName(columnObj.getString("columnName"));
                            column.setPhoneIcon(columnObj.optString("phoneIcon", ""));
                            column.setPadIcon(columnObj.optString("padIcon", ""));

                            column.setLinkUrl(columnObj.optString("linkUrl", ""));
                            column.setColumnTopNum(columnObj.getInt("topCount"));
                            // Numeric type and style are stored as strings, so an absent
                            // columnType becomes "0".
                            column.setColumnType(String.valueOf(columnObj.optInt("columnType", 0)));
                            column.setColumnStyle(String.valueOf(columnObj.optInt("columnStyle", 0)));
                            column.setColumnValue(columnObj.optString("columnvalue", ""));
                            column.setShowcolumn(columnObj.optBoolean("noShowcolumn", false));
                            column.setForbidden(columnObj.optBoolean("isForbidden", false));
                            column.setDescription(columnObj.optString("description", ""));
                            column.setFullNodeName(columnObj.optString("casNames", ""));
                            column.setArtCount(columnObj.optInt("artCount", 0));
                            column.setRssCount(columnObj.optInt("rssCount", 0));

                            // The column is added before its "list" is read, so an entry lacking
                            // "list" still appears as a tab but has no articleMap entry;
                            // parseArticles then returns an empty list for it.
                            columns.add(column);
                            int columnId = columnObj.getInt("columnId");
                            String list = object.getString("list");

                            articleMap.put(columnId, list);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Tabs are shown even after a parse error, with whatever columns were collected.
                client.showColumnTabs(columns);

                // Builds columnId to article maps in tab order; with columns 12 and 15, map holds
                // 12 mapped to its parsed articles and 15 mapped to its own, with an empty list
                // for either one that fails to parse.
                if (columns != null && columns.size() > 0 && articleMap != null) {
                    int length = columns.size();
                    for (int i = 0; i < length; i++) {
                        Column column = columns.get(i);
                        if (column != null) {
                            int columnId = column.getColumnId();
                            ArrayList<HashMap<String, String>> articles = parseArticles(articleMap, columnId);
                            map.put(columnId, articles);
                        }
                    }
                }

                client.showCategoryNews(map);
                client.hideLoadingView();

                // Only a presenter given a list view through attachListView ends that view's
                // refresh here.
                if (hasListView) {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String msg) {
                client.hideLoadingView();
                client.showError("");
                // columns is still empty on failure, so the tabs are cleared rather than left
                // stale.
                client.showColumnTabs(columns);
            }
        });
    }

    @Override
    public void start() {
        client.showLoadingView();
        // The result chooses the offline path for the repository call in loadColumnsAndArticles.
        if (InfoHelper.checkNetWork(context)) {
            this.isOffline = false;
        } else {
            this.isOffline = true;
        }

        loadColumnsAndArticles();
    }

    public void loadMoreColumns(int userId) {

        // Sets isRefreshing, so the reply goes to showDefaultColumns and chains a refreshColumns
        // call for the first column.
        this.isRefreshing = true;
        requestColumns(userId);
    }

    public void refreshColumns(int userId) {

        // Clears isRefreshing, so the reply goes to showColumns with no follow-up request.
        this.isRefreshing = false;
        requestColumns(userId);
    }

    public void fetchColumnDetail(String url, int columnId) {

        requestColumnDetail(url, columnId);
    }

    public void attachListView(ListViewOfNews listView) {
        this.listView = listView;
        hasListView = true;
        // The flag is set before loading, so this load also completes the list view's refresh.
        loadColumnsAndArticles();
    }

    public void setDiscoveryView(ColumnView view) {

        this.discoveryView = view;
    }

    public void setColumnListView(ColumnListView view) {

        this.columnsView = view;
    }

    public void setColumnView(ColumnItemClickListener view) {

        this.columnView = view;
    }

    /**
     * Posts a subscription to backupAddress + "topicSub", with the column id, counter, the
     * location helper's longitude, latitude and address, and the given country, province and city.
     * Whatever the outcome, columnView receives "Add", the column and the result map.
     */
    public void addTopicSub(final Column column, String country, String province, String city) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        HashMap<String, String> resultMap = new HashMap<String, String>();
        String urls = app.backupAddress + "topicSub";

        HashMap<String, String> params = ColumnApi.buildLocationParams(BaseApp.counter + "", column.getColumnId(),
                String.valueOf(app.locationHelper.getLongitude()), String.valueOf(app.locationHelper.getLatitude()), app.locationHelper.getAddress(), country, province, city);

        final HashMap<String, String> finalResultMap = resultMap;
        ContentRepository.getInstance().submitForm(urls, params, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "Add" + "==" + "onSuccess: result" + response);
                try {
                    // A literal "true" or "false" becomes a single success entry; a null response
                    // throws NullPointerException, which the catch absorbs and leaves the map
                    // empty.
                    if (response.equals("true")) {
                        finalResultMap.put("success", "true");
                    } else if (response.equals("false")) {
                        finalResultMap.put("success", "false");
                    } else {
                        // Any other reply is read as a JSON object and each key is copied as a
                        // string; if it does not parse, the map stays empty.
                        JSONObject object = new JSONObject(response);

                        Iterator<?> itr = object.keys();
                        while (itr.hasNext()) {// 遍历
                            String key = itr.next().toString();
                            finalResultMap.put(key, object.get(key).toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                columnView.onColumnClick("Add", column, finalResultMap);
            }

            @Override
            public void onFailure(String msg) {
                // Failure is reported to client when one is set (only the second constructor sets
                // it), and always to columnView, with the empty map.
                if (client != null) {
                    client.showError("");
                }
                columnView.onColumnClick("Add", column, finalResultMap);
            }
        });
    }

    /**
     * Mirrors addTopicSub against backupAddress + "topicSubCancel", sending the phone number and
     * KeyId, and reports with the "Cancle" tag.
     */
    public void cancelTopicSub(final Column column, String phoneNumber, String KeyId) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        HashMap<String, String> resultMap = new HashMap<String, String>();
        String urls = app.backupAddress + "topicSubCancel";

        HashMap<String, String> params = ColumnApi.buildUserParams(BaseApp.counter + "", column.getColumnId(), phoneNumber, KeyId);

        final HashMap<String, String> finalResultMap = resultMap;
        ContentRepository.getInstance().submitForm(urls, params, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "Cancel" + "==" + "onSuccess: result:" + response);
                try {
                    // Same reading as addTopicSub: "true" and "false" become a success entry,
                    // other text is copied key by key from a JSON object, and any exception leaves
                    // the map empty.
                    if (response.equals("true")) {
                        finalResultMap.put("success", "true");
                    } else if (response.equals("false")) {
                        finalResultMap.put("success", "false");
                    } else {
                        JSONObject object = new JSONObject(response);

                        Iterator<?> itr = object.keys();
                        while (itr.hasNext()) {// 遍历
                            String key = itr.next().toString();
                            finalResultMap.put(key, object.get(key).toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                columnView.onColumnClick("Cancle", column, finalResultMap);
            }

            @Override
            public void onFailure(String msg) {
                // client is null unless the six-argument constructor built this presenter, hence
                // the check; columnView is called either way.
                if (client != null) {
                    client.showError("");
                }
                columnView.onColumnClick("Cancle", column, finalResultMap);
            }
        });

    }


}
