/*
 * Lists the regions of a political-life column and opens a leaders page for the one tapped.
 * onCreate sets the layout, wires the views, then starts LoadRegionsTask on the thread pool. The
 * task fetches and parses the regions off the main thread, then on the main thread swaps them into
 * regions and fills the list with their names. The click handler reads regions by position, so it
 * relies on the rows being built from that same list in the same order, and onDestroy cancels a
 * task still running.
 */
package com.galvovex.product.brariLin.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.tortatia.ReaderHelper;

import app.util2.JsonUtils;
import app.util3.ToastUtils;

import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.brariLin.bean.LocalPsBean;

import java.util.ArrayList;

/**
 * 地方政情: the regions of the political-life column (getCats, code REGION), opened from the entry
 * row of BrariLinHeaderView. A region opens LocalPSleaderActivity with that region's leaders.
 */
public class LocalBrariLinActivity extends BaseActivity {
    private LoadRegionsTask loadTask;
    private ListView regionList;
    /**
     * Starts empty and has no adapter until a load succeeds, so no row can be tapped before then;
     * a load replaces the whole list and never appends to it.
     */
    private ArrayList<LocalPsBean> regions = new ArrayList<LocalPsBean>();

    @SuppressLint("NewApi")
    private void loadRegions() {
        loadTask = new LoadRegionsTask();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class LoadRegionsTask extends AsyncTask<Void, Void, ArrayList<LocalPsBean>> {
        protected ArrayList<LocalPsBean> doInBackground(Void... paras) {
            String result = ReaderHelper.fetchRegionCategories(activity);
            // A null or empty answer and a parse failure both come back as null, which
            // onPostExecute handles the same way as an empty list.
            if (result == null || result.length() == 0) {
                return null;
            }
            try {
                return JsonUtils.parseLocalPsBeans(result, null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<LocalPsBean> result) {
            // Only a non-empty result replaces regions; otherwise the previous list and adapter
            // stay and a toast says there is no data.
            if (result != null && result.size() > 0) {
                regions = result;
                ArrayList<String> names = new ArrayList<String>();
                for (LocalPsBean region : regions) {
                    names.add(region.getCatName());
                }
                // Row i shows the name of regions.get(i), which is the element the click handler
                // looks up by position.
                regionList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
            } else {
                ToastUtils.showTextToast(appContext, "地方政情没有数据");
            }
        }
    }

    private void initViews() {
        findViewById(R.id.locps_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // The header text comes from the opener's "theParentColumnName" extra; with no extras the
        // layout's own text stays.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ((TextView) findViewById(R.id.textView_local_ps_leader)).setText(bundle.getString("theParentColumnName"));
        }
        regionList = (ListView) findViewById(R.id.local_ps_header_list);
        regionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalPsBean region = regions.get(position);
                Intent intent = new Intent(activity, LocalPSleaderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("localPsName", region.getCatName());
                bundle.putInt("localPsID", region.getCatID());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or its findViewById calls would find no views.
        setContentView(R.layout.localps_leader_activity);
        initViews();
        loadRegions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the background fetch, and a cancelled AsyncTask skips
        // onPostExecute, so no adapter is set on a destroyed screen.
        if (null != loadTask && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }
}
