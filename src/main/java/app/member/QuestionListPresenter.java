/*
 * Loads a user's question list page by page through loadCachedQuestions and acts as the callback
 * for each request. refresh and loadMore each set one of two mode flags before requesting. onStart
 * passes the flags to the view, and onSuccess parses the JSON array of MyQuestion, reports whether
 * a full page arrived, and updates the list according to the mode. cancel drops the view so later
 * callbacks touch nothing, and cancels the call stored by refresh.
 */
package app.member;

import android.content.Context;

import account.api.MemberCenterService;

import app.callback2.Presenter;
import app.data.ResultCallback;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.MyQuestion;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import memberview.QuestionView;

import retrofit2.Call;

public class QuestionListPresenter implements Presenter, ResultCallback<String> {

    boolean refreshing = false;
    boolean loadingMore = false;
    private Call call = null;
    private Context context;
    private ReaderApplication app;
    private QuestionView view;
    private String userId;


    public QuestionListPresenter(Context context, ReaderApplication app, QuestionView view, String userId) {
        this.context = context;
        this.app = app;
        this.view = view;
        this.userId = userId;
    }

    @Override
    public void start() {
        refresh(0, 0);
    }

    public void cancel() {
        if (view != null) {
            view = null;
        }
        if (call != null) {
            call.cancel();
        }
    }

    public void loadMore(int pageIndex, int siteID) {
        refreshing = false;
        loadingMore = true;

        // The request tag is BaseApp.counter written as text, so a counter of 3 gives the tag "3".
        String tag = "" + BaseApp.counter;

        MemberCenterService.getInstance().loadCachedQuestions(pageIndex, userId, siteID, this, tag);
    }

    public void refresh(int pageIndex, int siteID) {
        refreshing = true;
        loadingMore = false;

        String tag = "" + BaseApp.counter;

        // Only refresh stores the returned Call, so cancel can abort a refresh request but has no
        // handle on a load-more request.
        call = MemberCenterService.getInstance().loadCachedQuestions(pageIndex, userId, siteID, this, tag);
    }

    @Override
    public void onFailure(String error) {

        if (view != null) {
            view.showError(error);
            view.hideLoading();
        }

    }

    @Override
    public void onSuccess(String data) {
        Type categories = new TypeToken<ArrayList<MyQuestion>>() {
        }.getType();

        com.google.gson.Gson mGsonParser = new com.google.gson.Gson();
        ArrayList<MyQuestion> questions = (ArrayList<MyQuestion>) mGsonParser.fromJson(data, categories);
        // A null parse result, which Gson returns for empty input, becomes an empty list, so the
        // code below can call size and pass a list to the view.
        if (questions == null) {
            questions = new ArrayList<MyQuestion>();
        }

        if (view != null) {
            if (questions.size() == 20) {
                view.showQuestionPage(true, 0);
            } else {
                view.showQuestionPage(false, 0);
            }
        }

        // refresh hands the list to showMoreQuestions and loadMore hands it to showQuestions; the
        // flags exclude each other, so at most one of these runs.
        if (refreshing) {
            if (view != null) {
                view.showMoreQuestions(questions);
                view.hideLoading();
            }
        }

        if (loadingMore) {
            if (view != null) {
                view.showQuestions(questions);
                view.hideLoading();
            }
        }

    }

    @Override
    public void onStart() {
        if (view != null) {
            view.showLoading();
            view.setQuestionLoadMoreState(refreshing, loadingMore);
        }

    }
}
