/*
 * Drives a video detail screen through a chain of asynchronous requests in which each stage starts
 * only from the previous stage's callback. start requests article ads, and the ad result triggers
 * the article detail request whether it succeeds or fails. A successful detail response triggers
 * the hot comments request. That request, whatever its outcome, triggers the latest comments
 * request. Only that last stage hands the accumulated VideoDetailBean to the view and hides
 * loading. The videoDetail field is the state shared by all stages, and each stage fills in more
 * of it.
 */
package app.newsdetail.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.bean.BaseStandardResp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.adv.bean.ImageAdvDataBean;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.bean.VideoDetailBean;
import com.google.gson.JsonSyntaxException;

import adv.ArticleAdvPresenter;
import app.account.AppEngine;
import app.adv.view.ImageAdvView;
import app.article.Startable;
import app.data.ResultCallback;
import app.newsdetail.view.VideoDetailView;
import app.tortatia.JsonUtils;
import app.reader.ArticleApi;
import app.upload.UploadManager;
import app.util2.ReadRecordUtil;
import app.util2.StringUtils2;
import app.util3.GsonUtils;
import comment.presenter.CommentPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

public class VideoDetailPresenter implements Startable,ImageAdvView {
    VideoDetailView view;
    private final String TAG = "VideoPresenterImpl";
    private int articleId;
    private ReaderApplication app;
    private final int columnId;
    private Call detailCall;
    /**
     * Stays empty unless debug mode is on and the account has a member; it is sent with the ad
     * request.
     */
    private String username = "";
    /**
     * Stays null unless the same debug and account conditions hold; it is passed into the hot
     * comments URL.
     */
    private String uid;
    private VideoDetailBean videoDetail;
    private ArticleAdvPresenter advRequest;
    private Call hotCommentCall;
    private Call commentCall;
    private ResultCallback detailCallback;

    public VideoDetailPresenter(VideoDetailView view, int articleId, ReaderApplication app, int columnId) {
        this.view = view;
        this.articleId = articleId;
        this.app = app;
        this.columnId = columnId;
        // Starts as an empty bean so the comment stages and the view always have an object to
        // fill, even before detail parsing.
        videoDetail = new VideoDetailBean();
        if (BaseApp.debugEnabled) {
            Account account = app.getAccount();
            if (account!=null&&account.getMember() != null) {
                username = account.getMember().getUsername();
                uid = account.getMember().getUid();
            }
        }
    }

    @Override
    public void start() {
        loadAdvs(columnId);
    }

    /**
     * Registers this presenter as the ad view, so the ad result comes back through showImageAdv or
     * showError, and each of those continues the chain.
     */
    private void loadAdvs(int columnId) {
        advRequest = new ArticleAdvPresenter();
        advRequest.attachView(this);
        advRequest.loadArticleAdv(columnId, username, "3");
        // Only logs an ads URL for diagnostics; the request itself is issued by loadArticleAdv
        // above.
        Log.i("VideoDetailPresenterImpl ", AppEngine.INSTANCE.getAdvsUrl() + "getArticleAdvs?columnID=" + columnId + "&siteID=" + BaseApp.counter);
    }
    @Override
    public void showImageAdv(BaseStandardResp<ImageAdvDataBean> data) {
        // Ads are shown only when both data and view exist, but the detail load below runs in
        // every case.
        if (data != null && view != null) {
            view.showAdvs(data);
        }
        loadVideoDetail();
    }

    @Override
    public void hideLoading() {
    }

    // the article is loaded even when the advs fail
    @Override
    public void showError(String msg) {
        loadVideoDetail();
    }

    @Override
    public void showMessage(String msg) {
    }
    /**
     * Keeps the callback in a field and issues the detail request against the application's backup
     * address.
     */
    private void loadVideoDetail() {
        detailCallback = new ResultCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFailure(String message) {
                view.hideLoading();
                view.showError(message);
            }

            @Override
            public void onSuccess(String data) {
                // A null body, an empty body, "null" in any letter case, or "empty" is treated as
                // a deleted article and reported through onFailure with that message.
                if (data != null && !"".equals(data) && !"null".equalsIgnoreCase(data) && !data.equals("empty")) {
                    // The read record is saved before parsing, so it is kept even when the body
                    // cannot be parsed.
                    ReadRecordUtil.saveReadRecordFromMap(JsonUtils.jsonToMap(data));
                    try {
                        videoDetail=GsonUtils.fromJsonToClass(data, VideoDetailBean.class);
                    } catch (JSONException e) {
                        // Failure is reported only when the exception has a message; execution
                        // then still continues to the video URL check and the hot comment request,
                        // using whatever videoDetail held before.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            Log.e(TAG, e.getMessage());
                            onFailure("");
                        }
                    } catch (JsonSyntaxException e) {
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            Log.e(TAG, e.getMessage());
                            onFailure("");
                        }
                    }

                    // Takes the URL from the first videoarray entry of the first video; every
                    // level is checked for null or emptiness, so a missing video leaves the view's
                    // URL unset.
                    if(videoDetail!=null&&videoDetail.getVideos()!=null&&videoDetail.getVideos().size()>0&&videoDetail.getVideos().get(0).getVideoarray()!=null&&videoDetail.getVideos().get(0).getVideoarray().size()>0){
                        view.setVideoUrl(videoDetail.getVideos().get(0).getVideoarray().get(0).getVideoUrl());
                    }
                    loadHotComments(CommentPresenterImpl.getHotCommentsUrl(articleId, 0, uid, 0, 3, 0));
                } else {
                    onFailure("文章已删除");
                }
            }
        };
        detailCall = ArticleApi.getInstance().getArticleDetail(ReaderApplication.getInstance().backupAddress, columnId, articleId, detailCallback);
    }

    /**
     * Any outcome except a null view ends in loadComments, so a hot comment failure does not stop
     * the chain.
     */
    public void loadHotComments(String hotCommentUrl){
        hotCommentCall = UploadManager.getInstance().get(hotCommentUrl, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String message) {
                loadComments();
            }

            @Override
            public void onSuccess(String result) {

                // With no view attached the chain stops here and the latest comments are never
                // requested.
                if (view == null) {
                    return;
                }
                if (StringUtils2.isEmpty(result) || "null".equalsIgnoreCase(result) || result.equals("empty")) {
                    loadComments();
                    return;
                }
                ArrayList<Comment> comments = CommentPresenterImpl.parseComments(result);
                // Hot comments are stored on the shared bean and shown later together with the
                // latest comments.
                videoDetail.setVideoHotComment(comments);
                loadComments();
            }
        });
    }

    /**
     * The latest comments are requested with the article id and zero for every other argument.
     */
    public void loadComments() {
        String commentsUrl = CommentPresenterImpl.getViewCommentsUrl(articleId, 0, 0, 0, 0, 0);
        commentCall = UploadManager.getInstance().get(commentsUrl, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String message) {
                // On failure the view still receives whatever detail has been collected before the
                // error is shown.
                if (videoDetail!=null) {
                    view.showVideoDetail(videoDetail);
                }
                view.hideLoading();
                view.showError(message);
            }

            @Override
            public void onSuccess(String result) {
                if (view == null) {
                    return;
                }
                // An empty marker shows the detail without latest comments and ends the chain.
                if (StringUtils2.isEmpty(result) || "null".equalsIgnoreCase(result) || result.equals("empty")) {
                    if (videoDetail!=null) {
                        view.showVideoDetail(videoDetail);
                    }
                    view.hideLoading();
                    return;
                }
                // The page map is read under the keys "comments" and "totalCount", and the casts
                // assume a list and a string.
                HashMap<String, Object> pageMaps = CommentPresenterImpl.parseCommentPage(result);
                ArrayList<Comment> comments = (ArrayList<Comment>) pageMaps.get("comments");
                videoDetail.setVideoNewComment(comments);
                videoDetail.setTotalCount((String) pageMaps.get("totalCount"));
                if (videoDetail!=null) {
                    view.showVideoDetail(videoDetail);
                }
                view.hideLoading();
            }
        });

    }

}
