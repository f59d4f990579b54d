/*
 * Lists entries for one region id passed in the launching intent. onCreate reads the extras, sets
 * up the title and back button, then starts a background task that fetches a JSON array and turns
 * each object into a string map. The finished list goes to a BrariLinAdapter on the main thread.
 * The task is kept in a field so onDestroy can cancel it.
 */
package com.galvovex.product.brariLin.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.tortatia.ReaderHelper;

import app.util3.ToastUtils;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brarilin.adapter.BrariLinAdapter;

public class LocalPSleaderActivity extends BaseActivity{
    private String TAG = "LocalPSleaderActivity";
    private TextView titleView;
    private LinearLayout backButton;
    private LoadLeadersTask loadTask;
    private ListView headerList;
    private BrariLinAdapter leaderAdapter;

    private String localPsName;
    private int localPsId;

    /**
     * The task is stored so onDestroy can cancel it.
     */
    @SuppressLint("NewApi")
    private void loadLeaders() {

        loadTask = new LoadLeadersTask();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class LoadLeadersTask extends
            AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {
        /**
         * Returns an empty list, never null, when the response is null, empty or not a JSON array.
         * A parse error partway through keeps the entries parsed before it. Each element is
         * re-parsed from its string form and every value stored through toString, so {"id":5}
         * gives id mapped to "5". Objects with no keys are skipped.
         */
        protected ArrayList<HashMap<String, String>> doInBackground(Void... paras) {
            ArrayList<HashMap<String, String>> leadersList = new ArrayList<HashMap<String, String>>();
            String result = ReaderHelper.fetchRegionLeaderView(activity, localPsId, BaseApp.counter);
            if (result != null && result.length() > 0) {
                JSONArray array = null;
                JSONObject root = null;
                try {
                    array = new JSONArray(result);
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        root = new JSONObject(array.get(i).toString());
                        HashMap<String, String> leaderInfo = new HashMap<String, String>();
                        Iterator ite = root.keys();
                        while (ite.hasNext()) {
                            String key = ite.next().toString();
                            leaderInfo.put(key, root.get(key).toString());
                        }
                        if (leaderInfo.size() > 0) {
                            leadersList.add(leaderInfo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return leadersList;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> result) {

            // An empty result shows a fixed toast and leaves the list without an adapter.
            if (result != null && result.size() > 0) {
                leaderAdapter = new BrariLinAdapter(appContext, app,result);
                headerList.setAdapter(leaderAdapter);
            } else {
                ToastUtils.showTextToast(appContext,"地方政情没有数据");

            }

        }
    }

    /**
     * Missing extras leave localPsName null and localPsId 0, since getInt returns 0 for an absent
     * key.
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                localPsName = bundle.getString("localPsName");
                localPsId = bundle.getInt("localPsID");
                Log.i(TAG, "localPsID==localPsName==" + localPsId + " , "
                        + localPsName);
            }
        }
    }

    private void initViews() {
        backButton = (LinearLayout) findViewById(R.id.locps_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.textView_local_ps_leader);
        headerList = (ListView) findViewById(R.id.local_ps_header_list);
        // Uses the name from the extras, so readIntentExtras must run before initViews.
        titleView.setText(localPsName);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the extras are read before initViews sets the title, and loading
        // starts last because onPostExecute uses headerList.
        appContext = this;
        activity = this;
        app = (ReaderApplication) this.getApplication();
        readIntentExtras();
        setContentView(R.layout.localps_leader_activity);
        initViews();
        setupHeaderHook();
        loadLeaders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the background thread. A cancelled AsyncTask skips
        // onPostExecute, so no adapter is set after the activity is destroyed.
        if (null != loadTask) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
        }
    }


    /**
     * Called from onCreate, but it does nothing.
     */
    private void setupHeaderHook() {
    }

}
