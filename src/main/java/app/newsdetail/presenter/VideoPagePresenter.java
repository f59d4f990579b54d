/*
 * Runs the data side of a video page as two independent asynchronous flows started together by
 * start, one for the article detail and one for comments. The detail callback is built once in the
 * constructor. It parses the response with fastjson to find the first video URL and filters
 * related items down to recommendations. It then passes the recommendations, the URL and the
 * parsed detail to the view. The comments flow parses its response and shows the list. Both flows
 * hide loading, and nothing orders one relative to the other.
 */
package app.newsdetail.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.VideoRecommendBean;
import com.google.gson.Gson;

import app.article.Startable;
import app.data.ResultCallback;
import app.newsdetail.view.VideoView2;
import app.tortatia.JsonUtils;
import app.reader.ArticleApi;
import app.upload.UploadManager;
import app.util2.ReadRecordUtil;
import comment.presenter.CommentPresenterImpl;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VideoPagePresenter implements Startable {
    VideoView2 view;
    private final String TAG = "VideoPresenterImpl";
    private int articleId;
    private ReaderApplication app;
    private final int columnId;
    private Call detailCall;
    private Call listCall;
    private ResultCallback detailCallback;


    public VideoPagePresenter(VideoView2 view, int articleId, ReaderApplication app, int columnId) {
        this.view = view;
        this.articleId = articleId;
        this.app = app;
        this.columnId = columnId;
        // Built in the constructor so it already exists when start issues the request; a repeated
        // start reuses this same instance.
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
                // Null, empty, "null" in any letter case, and "empty" are all treated as a deleted
                // article.
                if (data != null && !"".equals(data) && !"null".equalsIgnoreCase(data) && !data.equals("empty")) {
                    // The read record is saved before any parsing, so it is kept even if parsing
                    // throws below.
                    ReadRecordUtil.saveReadRecordFromMap(JsonUtils.jsonToMap(data));
                    try {
                        com.alibaba.fastjson.JSONObject dataJson = com.alibaba.fastjson.JSON.parseObject(data);
                        String videoUrl=null;
                        // Descends videos[0].videoarray[0].videoUrl. Any missing key or empty
                        // array leaves videoUrl null, and that null is still passed to
                        // setVideoUrl; for example, {"videos":[]} gives null.
                        if(dataJson.containsKey("videos")) {
                            com.alibaba.fastjson.JSONArray videosJson = dataJson.getJSONArray("videos");
                            if (videosJson.size() > 0) {
                                com.alibaba.fastjson.JSONObject videoJson = videosJson.getJSONObject(0);
                                if(videoJson.containsKey("videoarray")){
                                    com.alibaba.fastjson.JSONArray videoarrayJson = videoJson.getJSONArray("videoarray");
                                    if (videoarrayJson.size() > 0) {
                                        com.alibaba.fastjson.JSONObject videoarrayJsonObject = videoarrayJson.getJSONObject(0);
                                        if(videoarrayJsonObject.containsKey("videoUrl")){
                                            videoUrl=videoarrayJsonObject.getString("videoUrl");
                                        }
                                    }
                                }
                            }
                        }
                        // The related array is read back as a JSON string and parsed again with
                        // Gson into beans. Recommendations are shown only when the key exists, and
                        // filtering requires a non-null list.
                        if(dataJson.containsKey("related")) {
                            Type listType = new com.google.gson.reflect.TypeToken<ArrayList<VideoRecommendBean>>() {
                            }.getType();
                            Gson gson = new Gson();
                            String recomList = dataJson.getString("related");
                            List<VideoRecommendBean> list = gson.fromJson(recomList, listType);
                            List<VideoRecommendBean> filterList = filterArticles(list);
                            view.showRecommendList(filterList);
                        }
                        // 创建包含7条评论的虚假数据
                        buildFakeComments();
                        view.hideLoading();
                        view.setVideoUrl(videoUrl);
                        // The full body is parsed a second time into the detail object that the
                        // view renders.
                        view.showNewsDetail(NewsDetailResponse.objectFromData(data));
                    } catch (Exception e) {
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            Log.e(TAG, e.getMessage());
                            onFailure("");
                        }
                    }
                } else {
                    onFailure("文章已删除");
                }
            }
        };
    }

    /**
     * The same Comment instance is added seven times, so a change to one entry shows in all of
     * them.
     */
    private List<Comment> buildFakeComments() {
        ArrayList<Comment> comments = new ArrayList<>();
        Comment comment = new Comment();
        comment.id = 1;
        comment.setContent("我是评论内容！！");
        comments.add(comment);
        comments.add(comment);
        comments.add(comment);
        comments.add(comment);
        comments.add(comment);
        comments.add(comment);
        comments.add(comment);
        return comments;
    }
    /**
     * Keeps only items whose articleType is 2 and preserves their order; an empty input gives an
     * empty list.
     */
    private List<VideoRecommendBean> filterArticles(List<VideoRecommendBean> list) {
        List<VideoRecommendBean> filteredList = new ArrayList<>();
        for (VideoRecommendBean article : list) {
            if (article.articleType == 2) {
                filteredList.add(article);
            }
        }
        return filteredList;
    }

    /**
     * The response is passed straight to parseComments without the empty-marker checks used for
     * the detail response.
     */
    public void loadComments(String commentsUrl) {
        listCall = UploadManager.getInstance().get(commentsUrl, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String message) {
                view.hideLoading();
                view.showError(message);
            }

            @Override
            public void onSuccess(String result) {
                if (view == null) {
                    return;
                }
                ArrayList<Comment> comments = CommentPresenterImpl.parseComments(result);
                view.showComments(comments);
                view.hideLoading();
            }
        });

    }

    @Override
    public void start() {
        // The detail request is fired first, but it does not wait; the comments request below
        // starts at once.
        detailCall = ArticleApi.getInstance().getArticleDetail(ReaderApplication.getInstance().backupAddress, columnId, articleId, detailCallback);
        // "0" is the uid sent whenever debug is off or no account is logged in.
        String uid = "0";
        if (BaseApp.debugEnabled && app.getAccount() != null && app.getAccount().getMember() != null) {
            uid = app.getAccount().getMember().getUid();
        }
        // Requests the hot comments URL with the resolved uid, and that result is shown through
        // showComments.
        loadComments(CommentPresenterImpl.getHotCommentsUrl(articleId, 0, uid, 0, 3, 0));
    }
}
