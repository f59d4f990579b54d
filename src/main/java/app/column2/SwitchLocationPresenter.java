/*
 * Finds columns whose style index is 205 under a parent column and shows them in a
 * ColumnManageView, one level at a time. start runs the interactive load for parentColumnId. That
 * load shows the matching columns with showManagedColumns and then starts a silent load for each
 * of them. Each silent load filters its own children the same way and hands them to
 * showAllColumns. Both modes share one fetch path and differ only in the interactive flag.
 */
package app.column2;

import android.content.Context;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.welcome.beans.ColumnsResponse;

import app.callback2.Presenter;
import app.data.ResultCallback;
import app.util2.JsonUtils;
import data.remote.ContentDataManager;
import network2.WelcomeApi;
import home.view.ColumnManageView;

import java.util.ArrayList;

public class SwitchLocationPresenter implements Presenter {

    private final String logTag = "SwitchLocationPresenterIml ";
    private int pageIndex = 0;
    private Context context;
    private ReaderApplication application;
    private int parentColumnId;
    private ColumnManageView view;

    public SwitchLocationPresenter(Context context, ReaderApplication application, int parentColumnId, ColumnManageView view) {
        this.context = context;
        this.application = application;
        this.parentColumnId = parentColumnId;
        this.view = view;
    }


    @Override
    public void start() {
        showLocationColumns(parentColumnId);
    }

    public void showLocationColumns(int columnId) {
        loadLocationColumns(columnId, true);
    }

    public void loadLocationColumnsSilently(int columnId) {
        loadLocationColumns(columnId, false);
    }

    /**
     * Both lists are created per call, so separate silent loads never share results.
     */
    private void loadLocationColumns(final int columnId, final boolean interactive) {
        final ArrayList<Column> locationColumns = new ArrayList<>();
        final ArrayList<Column> columns = new ArrayList<>();
        String url = WelcomeApi.getInstance().getAllColumnsUrl("" + BaseApp.counter, "" + columnId, "0");

        ContentDataManager.getInstance().fetchContent(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
                // A silent load hides the indicator rather than showing it.
                if(interactive){
                    view.showLoading();
                }else{
                    view.hideLoading();
                }
            }

            @Override
            public void onSuccess(String data) {

                if (data != null && data.length() > 0) {
                    ColumnsResponse response = JsonUtils.fromJsonAs(data, ColumnsResponse.class);
                    if (response != null && response.columns != null && response.columns.size() > 0) {
                        columns.addAll(response.columns);
                    }
                    //查找当前列表中的地方栏目
                    for (int i = 0; i < columns.size(); i++) {
                        Column column = columns.get(i);
                        if (column != null) {
                            if (column.getColumnStyleIndex() == 205) {
                                locationColumns.add(column);
                            }
                        }
                    }
                    if(interactive){
                        //显示地方栏目列表
                        view.showManagedColumns(locationColumns);
                        //加载地方栏目
                        if (locationColumns != null && locationColumns.size() > 0) {
                            for (int i = 0; i < locationColumns.size(); i++) {
                                Column column = locationColumns.get(i);
                                if (column != null) {
                                    // One silent request per matching column, each of which calls
                                    // showAllColumns with that column's own filtered children.
                                    loadLocationColumnsSilently(column.getColumnId());
                                }
                            }
                        }
                    }else{
                        view.showAllColumns(locationColumns);
                    }
                } else {
                    // An empty body shows an empty error message and sends no list to the view.
                    view.showError("");
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failure reports an empty error and then still sends the empty list, so the
                // view gets its list call in either mode.
                view.showError("");
                if(interactive){
                    view.showManagedColumns(locationColumns);
                }else{
                    view.showAllColumns(locationColumns);
                }
            }
        });
    }
}
