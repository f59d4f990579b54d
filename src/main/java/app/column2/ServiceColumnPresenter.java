/*
 * Loads a two-level column tree and shows it in a ColumnSortView. loadColumns fetches the children
 * of a parent, passes them to showSortedColumns, then starts loadServiceColumns for each child.
 * Each child's own children go to showColumnsAt, keyed by the child's id. Every successful body is
 * saved as raw text in CacheManager under cache_Service_Column_Id plus the column id, and a failed
 * request replays that text. Parsed child responses with columns are also stored as objects in
 * UploadManager.config.
 */
package app.column2;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.welcome.beans.ColumnsResponse;

import app.callback2.Presenter;
import app.data.ResultCallback;
import app.upload.UploadManager;
import app.util2.JsonUtils;
import app.util2.StringUtils2;
import home.view.ColumnSortView;
import cache.CacheManager;

import java.util.ArrayList;

import retrofit2.Call;

//后台栏目结构
public class ServiceColumnPresenter implements Presenter {
    private ColumnSortView view;
    private CacheManager cache;
    private Call columnCall;
    /**
     * Overwritten by each loadServiceColumns call, so it holds only the latest child request,
     * which is the one release cancels.
     */
    private Call serviceCall;

    public ServiceColumnPresenter(ColumnSortView view) {
        this.view = view;
        cache = CacheManager.getInstance(ReaderApplication.instance);
    }

    @Override
    public void start() {
    }

    /**
     * Clearing view first lets callbacks that still run skip their screen updates.
     */
    public void release(){
        if (view!=null)view=null;
        if (columnCall != null)
            columnCall.cancel();
        if (serviceCall != null)
            serviceCall.cancel();
    }

    public void loadColumns(final int parentColumnId) {
        String url = buildColumnsUrl(parentColumnId);
        columnCall = UploadManager.getInstance().get(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) view.showLoading();
            }

            @Override
            public void onSuccess(String data) {
                // The raw body is cached before parsing, so even a body that fails to parse
                // replaces the earlier copy.
                cache.putString("cache_Service_Column_Id_" + parentColumnId + "_siteID_" + BaseApp.counter, data);
                ColumnsResponse response = JsonUtils.fromJsonAs(data, ColumnsResponse.class);
                if (response != null && response.columns != null && response.columns.size() > 0) {
                    view.showSortedColumns(response.columns);
                    // Each child column gets its own request through loadServiceColumns.
                    for (int i = 0; i < response.columns.size(); i++) {
                        loadServiceColumns(response.columns.get(i).getColumnId());
                    }
                } else {
                    if (view != null) {
                        view.hideLoading();
                        view.showError("后台栏目结构错误");
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // The local name cache hides the field, hence the qualified
                // ServiceColumnPresenter.this.cache for the lookup.
                String cache = ServiceColumnPresenter.this.cache.getString("cache_Service_Column_Id_" + parentColumnId + "_siteID_" + BaseApp.counter);
                // With no view or no cached text, nothing is shown and the indicator is left as it
                // was.
                if (view != null && !StringUtils2.isEmpty(cache)) {
                    ColumnsResponse cacheResponse = JsonUtils.fromJsonAs(cache, ColumnsResponse.class);
                    if (cacheResponse != null && cacheResponse.columns != null && cacheResponse.columns.size() > 0) {
                        view.showSortedColumns(cacheResponse.columns);
                        for (int i = 0; i < cacheResponse.columns.size(); i++) {
                            loadServiceColumns(cacheResponse.columns.get(i).getColumnId());
                        }
                    } else {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(msg);
                        }
                    }
                }
            }
        });
    }

    private String buildColumnsUrl(int columnId) {
        String address = ReaderApplication.getInstance().backupAddress;
        String url = address + "getColumns";
        StringBuffer urlBuffer = new StringBuffer(url);
        urlBuffer.append("?siteId=").append(BaseApp.counter);
        urlBuffer.append("&parentColumnId=").append(columnId);
        urlBuffer.append("&version=").append("0");
        urlBuffer.append("&columnType=").append("-1");
        return urlBuffer.toString();
    }

    private void loadServiceColumns(final int columnId) {
        String url = buildServiceUrl(columnId);
        serviceCall = UploadManager.getInstance().get(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
                ColumnsResponse cacheResponse = (ColumnsResponse) UploadManager.getInstance().config.getObject("home_service_data" + columnId + "_siteID_" + BaseApp.counter);
                if (cacheResponse != null && cacheResponse.columns != null && cacheResponse.columns.size() > 0) {
                    ArrayList<Column> columns = new ArrayList<>();
                    columns.addAll(cacheResponse.columns);
                }
            }

            @Override
            public void onSuccess(String data) {
                // Cached under the child's own id in the same key space as parents, so a column
                // fetched as either parent or child shares one entry.
                cache.putString("cache_Service_Column_Id_" + columnId + "_siteID_" + BaseApp.counter, data);

                ColumnsResponse response = JsonUtils.fromJsonAs(data, ColumnsResponse.class);
                if (response != null && response.columns != null && response.columns.size() > 0) {
                    // Only a parsed result with at least one column replaces the object kept in
                    // UploadManager.config.
                    UploadManager.getInstance().config.putObject("home_service_data" + columnId + "_siteID_" + BaseApp.counter, response);
                }
                if (view != null) {
                    // Any parsed response reaches the view, even with a null or empty list, and
                    // the first child to answer already hides the indicator.
                    if (response != null) view.showColumnsAt(columnId, response.columns);
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                // Same shadowing and fallback as in loadColumns, except that a miss here shows the
                // error message.
                String cache = ServiceColumnPresenter.this.cache.getString("cache_Service_Column_Id_" + columnId + "_siteID_" + BaseApp.counter);
                if (view != null && !StringUtils2.isEmpty(cache)) {
                    ColumnsResponse cacheResponse = JsonUtils.fromJsonAs(cache, ColumnsResponse.class);
                    if (cacheResponse != null && cacheResponse.columns != null && cacheResponse.columns.size() > 0) {
                        UploadManager.getInstance().config.putObject("home_service_data" + columnId + "_siteID_" + BaseApp.counter, cacheResponse);
                    }
                    if (view != null) {
                        if (cacheResponse != null) view.showColumnsAt(columnId, cacheResponse.columns);
                        view.hideLoading();
                    }
                } else {
                    if (view != null) view.showError(msg);
                }
            }
        });
    }

    /**
     * Builds the same getColumns query as buildColumnsUrl, with the child's id as parentColumnId.
     */
    private String buildServiceUrl(int columnId) {
        String address = ReaderApplication.getInstance().backupAddress;
        String url = address + "getColumns";
        StringBuffer urlBuffer = new StringBuffer(url);
        urlBuffer.append("?siteId=").append(BaseApp.counter);
        urlBuffer.append("&parentColumnId=").append(columnId);
        urlBuffer.append("&version=").append("0");
        urlBuffer.append("&columnType=").append("-1");
        return urlBuffer.toString();
    }
}
