/*
 * Runs a request for a signed-in user or sends the user to log in. runWithLogin starts a LoginTask
 * when an account is given and otherwise opens NewLoginActivity. The task calls
 * ReaderHelper.sendPraise off the main thread and maps the returned map onto the ResultCallback
 * methods back on the main thread.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.tortatia.ReaderHelper;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;

import java.util.Map;

public class LoginGuard {
    public static void runWithLogin(ResultCallback listener, Context context, Account account, int page, String keyword) {
        // The context's application must be a ReaderApplication, or this cast throws
        // ClassCastException.
        ReaderApplication app = (ReaderApplication) context.getApplicationContext();
        if (account != null) {
            // page is passed as its decimal string, for example 2 becomes "2".
            new LoginTask(listener, app, account.getValue().getUid(), page + "", keyword).execute();
        } else {
            Intent intent = new Intent(context, NewLoginActivity.class);
            context.startActivity(intent);
        }
    }

    public interface ResultCallback {
        void onStart();

        void onFailure(String message);

        void onSuccess(String body);
    }

    static class LoginTask extends AsyncTask<Void, Void, Map<String, Object>> {
        ReaderApplication app;
        String uid, page;
        String keyword;
        ResultCallback listener;

        LoginTask(ResultCallback callback, ReaderApplication application, String userId, String pageSize, String keyword) {
            this.listener = callback;
            this.app = application;
            this.uid = userId;
            this.page = pageSize;
            this.keyword = keyword;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background call starts.
            if (listener != null) listener.onStart();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... voids) {
            return ReaderHelper.sendPraise(app.backupAddress, uid, page, keyword);
        }

        @Override
        protected void onPostExecute(Map<String, Object> res) {
            if (listener != null) {
                // A null map, or one without status, fails with a generic message. Status
                // "success" reports success with that status text. Any other status reports its
                // info text, and a non-success status without info calls no method at all.
                if (res == null || !res.containsKey("status")) {
                    listener.onFailure("失败");
                    return;
                }
                if (res.get("status").equals("success")) {
                    listener.onSuccess(res.get("status").toString());
                } else if (res.containsKey("info")) {
                    listener.onFailure(res.get("info").toString());
                }
            }
        }
    }
}
