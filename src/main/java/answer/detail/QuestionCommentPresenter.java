/*
 * Sends a question from the detail screen and reports the outcome back to that activity. A caller
 * builds the form map with buildCommentParams and then passes it to commitComment. commitComment
 * posts the map to the ask address, and its callback drives the activity's loading indicator and
 * onAskResult.
 */
package answer.detail;

import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.question.ui.QuestionDetailActivity;

import java.util.HashMap;

import app.callback2.Presenter;
import app.data.ResultCallback;
import app.upload.UploadManager;

public class QuestionCommentPresenter implements Presenter
{

    private static final String TAG = "g";
    private QuestionDetailActivity activity;

    public QuestionCommentPresenter(QuestionDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void start()
    {

    }

    public void commitComment(HashMap map)
    {
        ResultCallback<String> callback = new ResultCallback<String>()
        {
            @Override
            public void onSuccess(String response)
            {
                // Only the exact body "true" counts as success; null or any other text, such as
                // "false" or an error page, reports failure.
                if (response != null && response.equals("true"))
                {
                    activity.onAskResult(true);
                }
                else
                {
                    activity.onAskResult(false);
                }
                // Runs after either result, so the indicator shown in onStart comes down whether
                // or not the ask succeeded.
                activity.hideLoading();
                Log.i(TAG, TAG + "-commintComment-onSuccess-" + response);
            }

            @Override
            public void onFailure(String url)
            {
                Log.i(TAG, TAG + "-commintComment-onFail-" + url);
                activity.onAskResult(false);
                activity.hideLoading();
            }

            @Override
            public void onStart()
            {
                activity.showLoading();
            }
        };

        UploadManager.getInstance().query(getAskUrl(), map, callback);

    }

    public String getAskUrl()
    {
        return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "ask";
    }

    public HashMap buildCommentParams(Account account, String questionId, String cityCode, String device, String subjectId)
    {
        HashMap params = new HashMap();
        params.put("siteID", "" + BaseApp.counter);
        // Without an account the user fields are left out entirely rather than sent empty, so the
        // request carries only the site, question, subject, topic and device keys.
        if (account != null)
        {
            params.put("userID", account.getMember().getUserid());
            params.put("userName", account.getMember().getNickname());
            params.put("pic", account.getMember().getHead());
        }
        params.put("question", questionId);
        params.put("subjectID", cityCode);
        params.put("topic", subjectId);
        params.put("device", device);
        return params;
    }
}
