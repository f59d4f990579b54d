/*
 * Fetches red-dot data for the home screen on an AsyncTask and caches it. fetchRedDot builds a GET
 * URL from the application's backup address, the site counter and, when the activity has an
 * account, its user id, then reads the response text in the background. Back on the main thread,
 * it stores a non-blank response under the "reddot" cache key and then posts a
 * SessionInfo.StartState event.
 */
package app.column2;

import android.os.AsyncTask;
import android.util.Log;

import account.api.SessionInfo;
import cache.CacheManager;
import app.tortatia.HttpUtils;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.beans.Account;

public class RedDotLoader {
    private final HomeActivity activity;
    private CacheManager cache;
    private ReaderApplication app;


    public RedDotLoader(HomeActivity activity){
        this.activity = activity;
        app = (ReaderApplication) activity.getApplicationContext();
    }

    public void fetchRedDot() {
        // The cache is fetched before the task starts so onPostExecute can write to it.
        cache = CacheManager.getInstance(ReaderApplication.instance);
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                Account account = activity.loadAccount();
                StringBuffer urlBuilder = new StringBuffer();
                urlBuilder.append(app.backupAddress);
                urlBuilder.append("redDot");
                urlBuilder.append("?siteID=");
                urlBuilder.append(BaseApp.counter);
                // Without an account the request carries only siteID.
                if (account != null) {
                    urlBuilder.append("&userID=");
                    urlBuilder.append(account.getMember().getUserid());
                }

                Log.d(RedDotLoader.class.getSimpleName(), urlBuilder.toString());
                HttpUtils httpUtils = new HttpUtils(10000, 10000);
                String responseStrRaw = httpUtils.getText(urlBuilder.toString());
                return responseStrRaw;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                try {
                    if (!StringUtils.isBlank((String) result)) {  // 防止空消息覆盖之前的消息

                        cache.put("reddot", (String) result);

                        // The event is posted after the put so subscribers reading "reddot" see
                        // the new value.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new SessionInfo.StartState());  //取完reddot消息再刷新UI
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }
}
