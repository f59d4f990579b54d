/*
 * Reports user events on items to the endpoint formed from the application's searchKeyword plus
 * "event". All three submit methods send the same core fields: the session token, the item id, a
 * type, an eventType, the member uid and the application's appVersion, plus BaseApp.counter as
 * siteID. submitEvent and submitViewEvent send form pairs on a background AsyncTask and count a
 * reply body of "ok" as success. submitEventWithCallback instead hands an ordered map with an
 * extra channel "2" to UploadManager, which reports the result through the callback. The
 * application and HTTP client are static and shared by every instance.
 */
package app.util2;

import android.os.AsyncTask;
import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;

import app.data.ResultCallback;
import app.tortatia.HttpUtils;
import app.upload.UploadManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EventSubmitter {
    private double latitude = 0.0D;
    private double longitude = 0.0D;
    private static ReaderApplication application;
    private static HttpUtils httpClient;
    private static EventSubmitter instance;

    /**
     * Each construction overwrites the static application and httpClient used by all instances and
     * by SubmitTask. HttpUtils receives two values of 10000.
     */
    public EventSubmitter(ReaderApplication context) {
        application = context;
        httpClient = new HttpUtils(10000, 10000);
    }

    /**
     * Lazily creates one instance; the argument is ignored on later calls.
     */
    public static EventSubmitter getInstance(ReaderApplication application) {
        if (instance == null)
            instance = new EventSubmitter(application);
        return instance;
    }

    private String getUid() {
        Account account = application.getAccount();
        if (account != null) {
            try {
                // Returns "0" for an anonymous user, and also when the account's member or uid
                // lookup throws.
                return account.getMember().getUid();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "0";
    }

    private void submitAsync(String url, ArrayList<NameValuePair> params) {
        // Runs the post off the main thread and returns immediately; nothing reports the outcome
        // to the caller.
        new SubmitTask(params, url).execute(new Object[0]);
    }

    public void submitEvent(String newsId, String categoryId) {
        String url = application.searchKeyword + "event";
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("appID", ReaderApplication.sessionToken));
        params.add(new BasicNameValuePair("id", newsId));
        // Type "0" is used here and type "5" in submitViewEvent; eventType is "0" in both.
        params.add(new BasicNameValuePair("type", "0"));
        params.add(new BasicNameValuePair("eventType", "0"));
        params.add(new BasicNameValuePair("userID", getUid()));
        params.add(new BasicNameValuePair("userOtherID", this.application.appVersion));
        params.add(new BasicNameValuePair("siteID", String.valueOf(BaseApp.counter)));
        submitAsync(url, params);
    }

    public void submitViewEvent(int newsId) {
        String url = application.searchKeyword + "event";
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("appID", ReaderApplication.sessionToken));
        params.add(new BasicNameValuePair("id", newsId + ""));
        params.add(new BasicNameValuePair("type", "5"));
        params.add(new BasicNameValuePair("eventType", "0"));
        params.add(new BasicNameValuePair("userID", getUid()));
        params.add(new BasicNameValuePair("userOtherID", this.application.appVersion));
        params.add(new BasicNameValuePair("siteID", String.valueOf(BaseApp.counter)));
        submitAsync(url, params);
    }

    public void submitEventWithCallback(String newsId, int type, int eventType, ResultCallback callback) {
        String url = application.searchKeyword + "event";
        // A LinkedHashMap keeps the insertion order of the parameters when they are handed to
        // UploadManager.
        LinkedHashMap<String,String>  params= new LinkedHashMap<String, String>();
        params.put("appID", ReaderApplication.sessionToken);
        params.put("siteID", String.valueOf(BaseApp.counter));
        params.put("id", newsId);
        params.put("type",  type + "");
        params.put("eventType", eventType + "");
        params.put("userID", getUid());
        params.put("userOtherID", this.application.appVersion);
        params.put("channel", "2");
        Log.d("XY5EventSubmitUtil",url+"\n"+params.toString());
        UploadManager.getInstance().request(url,params,callback);
    }

    class SubmitTask extends AsyncTask<Object, Object, Boolean> {
        private String url;
        private ArrayList<NameValuePair> params;

        /**
         * The first argument is the parameter list and the second is the URL.
         */
        SubmitTask(ArrayList<NameValuePair> params, String url) {
            this.params = params;
            this.url = url;
        }

        @Override
        protected Boolean doInBackground(Object[] args) {
            // Only a response body of exactly "ok" counts as success.
            if ("ok".equals(EventSubmitter.httpClient.postFormText(this.url, this.params))) {
                return Boolean.valueOf(true);
            }
            return Boolean.valueOf(false);
        }
    }
}
