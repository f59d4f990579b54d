/*
 * Shows a titled list of offline-downloaded articles handed over in the launch bundle.
 * readArguments keeps the bundle. initViews then reads the column name for the header and the
 * serialized list of string maps, and wraps the list in OfflineDownloadArticlesAdapter for the
 * ListView.
 */
package com.galvovex.product.memberCenter.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.adapter.OfflineDownloadArticlesAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class OfflineDownloadMoreActivity extends BaseActivity {

    private OfflineDownloadArticlesAdapter articlesAdapter;
    private ArrayList<HashMap<String, String>> articList;
    private Bundle arguments;
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;
    @Bind(R.id.offline_more_list)
    ListView listView;

    @Override
    protected void readArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.offline_download_more_acitivty;
    }

    @Override
    protected void initViews() {
        // A missing "columnName" key falls back to the default title text. This method relies on
        // readArguments having stored the bundle before it runs.
        String columnName = arguments.getString("columnName", "离线下载");
        tvHomeTitle.setText(columnName);
        // Only the ArrayList part of this cast is checked at runtime. Element types are not
        // checked, so wrong entries fail later, where the adapter reads them.
        articList = (ArrayList<HashMap<String, String>>) arguments.getSerializable("list");
        articlesAdapter = new OfflineDownloadArticlesAdapter(context, articList, true);
        listView.setAdapter(articlesAdapter);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

}
