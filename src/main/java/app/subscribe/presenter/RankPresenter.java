/*
 * Loads the data for a self-media ranking screen: the category list, an account influence ranking
 * and an article ranking, each from its own GET request. start fires all three requests at once
 * with type 0, so their results may arrive at the view in any order. The view, the user ID and the
 * device string, taken from the application's appVersion, are fixed at construction. The two
 * ranking loaders report a failure only when its message is non-blank, and then pass null, because
 * each callback's result field is set only on success.
 */
package app.subscribe.presenter;

import android.content.Context;

import app.subscribe.view.RankView;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.subscribe.bean.CatBean;
import com.galvovex.product.subscribe.bean.EffectArticleBean;
import com.galvovex.product.subscribe.bean.EffectListBean;
import com.google.gson.Gson;

import app.callback2.Presenter;
import app.data.ResultCallback;
import app.upload.UploadManager;

import java.util.ArrayList;

/**
 * Desc: 自媒体号排行榜
 */

public class RankPresenter implements Presenter {

    private Context context;
    private ReaderApplication app;

    /**
     * Receives all three results; it is supplied in the constructor, so no setter has to be called
     * first.
     */
    private RankView rankView;

    /**
     * Used only by start; loadXyRank otherwise takes its own userId argument.
     */
    private String userId;
    /**
     * Read once from ReaderApplication's appVersion and sent as the device parameter of the
     * influence ranking request.
     */
    private final String device;

    public RankPresenter(Context context, ReaderApplication app, RankView rankView, String userId) {
        this.context = context;
        this.app = app;
        this.rankView = rankView;
        this.device = ReaderApplication.getInstance().appVersion;
        this.userId = userId;
    }

    /**
     * The three requests are independent and none waits for another.
     */
    @Override
    public void start() {
        loadCategories();
        loadXyRank(0, userId);
        loadArticleRank(0);
    }

    /**
     * 加载自媒体号文章榜
     */
    public void loadArticleRank(int colID) {
        String url = app.backupAddress + "xyArticleRank" + "?siteID=" + BaseApp.counter + "&type=" + colID;
        UploadManager.getInstance().get(url, new ResultCallback<String>() {

            private EffectArticleBean result;

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                // Blank data produces no view call, so the view's previous ranking stays.
                if (!StringUtils.isBlank(data)) {
                    Gson gson = new Gson();
                    result = gson.fromJson(data, EffectArticleBean.class);
                    rankView.onArticleRankLoaded(result);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failure with a blank message produces no call; otherwise the view receives the
                // still-null result.
                if (!StringUtils.isBlank(msg)) {
                    rankView.onArticleRankLoaded(result);
                }
            }
        });
    }

    /**
     * 加载自媒体号影响力榜
     */
    public void loadXyRank(int colID, String userId) {
        String url = app.backupAddress + "xyRank"
                + "?siteID=" + BaseApp.counter + "&type=" + colID + "&userID=" + userId + "&device=" + device;
        UploadManager.getInstance().get(url, new ResultCallback<String>() {

            private EffectListBean result;

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                if (!StringUtils.isBlank(data)) {
                    Gson gson = new Gson();
                    result = gson.fromJson(data, EffectListBean.class);
                    rankView.onXyRankLoaded(result);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (!StringUtils.isBlank(msg)) {
                    rankView.onXyRankLoaded(result);
                }
            }
        });
    }

    /**
     * Same request and handling as the category load in AddSubscribePresenter: on success the view
     * is called only with a non-null parsed list, and on failure it gets null.
     */
    public void loadCategories() {
        String url = app.backupAddress + "getCats" + "?siteId=" + BaseApp.counter + "&code=XYACCOUNT";
        UploadManager.getInstance().get(url, new ResultCallback<String>() {

            ArrayList<CatBean> result = null;

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                if (!StringUtils.isBlank(data)) {
                    result = CatBean.arrayCatBeanFromData(data);
                    if (result != null) {
                        rankView.onRankCatsLoaded(result);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                rankView.onRankCatsLoaded(result);
            }
        });
    }
}
