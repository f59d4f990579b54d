/*
 * Loads the member-center column list from a bundled asset file and, separately, fetches a member
 * score for the current account on a background task. start shows the loading state and then reads
 * the asset synchronously on the calling thread. The parsed columns go to the view, and the first
 * column with style index 301 is stored both on the application's defaultColumn and in the cache
 * under messageTreeColumnId. loadUserColumns reports its outcome only through view.showMessage,
 * passing null when there is no usable result.
 */
package app.member;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import app.callback2.Presenter;
import app.tortatia.ReaderHelper;
import app.util2.JsonUtils;
import app.util2.StringUtils2;

import cache.CacheManager;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.welcome.beans.ColumnsResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import memberview.ProfileView;

public class ColumnLoader implements Presenter {

    private ProfileView view;
    private Context context;
    private Column column;
    public CacheManager prefs;
    private ReaderApplication app;

    public ColumnLoader(Context context, ProfileView view, ReaderApplication app, Column column) {
        this.context = context;
        this.view = view;

        this.column = column;
        this.app = app;
        this.prefs = CacheManager.get(ReaderApplication.instance);
    }

    /**
     * 保存留言树形专题
     */
    private void saveMessageColumn(ArrayList<Column> columns) {
        for (Column c : columns) {
            // The first match wins: the break ends the scan, so a later column with style 301
            // never replaces the stored one.
            if (301 == c.getColumnStyleIndex()) {
                app.defaultColumn = c;
                prefs.put("messageTreeColumnId", c.getColumnId());
                break;
            }
        }
    }

    @Override
    public void start() {
        view.showLoading();
        loadColumnsFromAssets();
    }

    public void loadColumnsFromAssets() {

        String json = null;
        String path = "membercenter_jb.js";
        try {
            AssetManager assetManager = context.getAssets();
            InputStream stream = assetManager.open(path);
            // The buffer is sized from available() and filled by a single read call before being
            // decoded as UTF-8.
            int length = stream.available();
            byte[] buffer = new byte[length];
            stream.read(buffer);
            json = new String(buffer, "utf8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If opening or reading the asset threw, json is still null at this point; hideLoading is
        // reached only when the parsed response and its columns list are both non-null.
        ColumnsResponse response = JsonUtils.fromJsonAs(json, ColumnsResponse.class);
        if (response != null) {
            view.showMessage(null);
            ArrayList<Column> columns = response.columns;

            if (columns != null) {
                saveMessageColumn(columns);
                view.showColumnList(response.columns);
                view.hideLoading();
            }
        }
    }

    public void loadUserColumns() {
        final Account account = app.getAccount();
        // uid starts as "0", so if reading the member's userid throws (for example with a null
        // account), the non-blank default remains and the score request still runs with "0".
        String uid = "0";
        try {
            uid = account.getMember().getUserid();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils.isBlank(uid)) {
            new AsyncTask<String, Void, String>() {

                @Override
                protected String doInBackground(String... params) {
                    // Runs off the main thread; the returned string reaches onPostExecute on the
                    // main thread, where an empty result is shown as null.
                    String result = ReaderHelper.fetchMemberScore("xy", params[0]);
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    if (StringUtils2.isEmpty(result)) {
                        view.showMessage(null);
                    } else {
                        view.showMessage(result);
                    }

                }

            }.execute(uid);
        } else {
            view.showMessage(null);
        }
    }

}
