/*
 * Builds comment-list URLs, fetches hot, normal, gift and reply comments through UploadManager,
 * parses the JSON replies into Comment lists and pushes them to a CommentView. The hot request is
 * kept in hotCall and each list request in listCall, so a newer list request replaces the handle
 * of the previous one. cancel() drops the view and cancels both handles. Each callback checks the
 * view for null, so replies that arrive after cancel are ignored. The static parsers need no
 * instance; they swallow JSON errors and return whatever they had collected.
 */
package comment.presenter;

import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.bean.Comment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.callback2.Presenter;
import app.data.ResultCallback;
import app.upload.UploadManager;
import app.util2.ProcessUtils;
import comment.view.CommentView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class CommentPresenterImpl implements Presenter {
    private String tag = CommentPresenterImpl.class.getSimpleName();
    private CommentView view;
    /**
     * Holds the latest normal, gift or reply request. Each of those methods overwrites it, so
     * cancel() reaches only the most recent one.
     */
    private Call listCall;
    /**
     * Holds the latest hot-comment request so that cancel() can abort it.
     */
    private Call hotCall;

    public CommentPresenterImpl(CommentView commentView) {
        this.view = commentView;
    }


    /**
     * Clearing view first makes every pending callback skip its UI work, and then the two calls
     * are cancelled. After this, later fetches still run but show nothing, because each callback
     * finds no view.
     */
    public void cancel() {
        if (view != null) {
            view = null;
        }
        if (hotCall != null) {
            hotCall.cancel();
        }
        if (listCall != null) {
            listCall.cancel();
        }
    }

    /**
     * 热门评论请求URL
     *
     * @param id     档案ID
     * @param userID 用户ID
     */
    public static String getHotCommentsUrl(int id, int type, String userID, int start, int count, int xinyiKey) {
        // The parameters are appended in the order shown, without URL encoding. For example, id
        // 12, type 0, userID u1, start 0, count 5 and xinyiKey 3 give
        // discussHot?siteId=<counter>&id=12&type=0&userID=u1&start=0&count=5&source=3 after the
        // base address.
        String baseUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
        String url = baseUrl + "discussHot?siteId=" + BaseApp.counter
                + "&id=" + id
                + "&type=" + type
                + "&userID=" + userID
                + "&start=" + start
                + "&count=" + count
                + "&source=" + xinyiKey;
        return url;
    }

    /**
     * 评论列表请求URL（带起始位置和上一页最后一条评论ID）
     *
     * @param lastFileId 上一页最后一个评论ID
     */
    public static String getViewCommentsUrl(int id, int start, int xinyiKey, int lastFileId, int page, int num) {
        // num is sent as count. lastFileId is the id the previous page ended on, which the list
        // callbacks compute from the last comment they received.
        String baseUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
        String url = baseUrl + "discussView?siteId=" + BaseApp.counter
                + "&id=" + id
                + "&start=" + start
                + "&source=" + xinyiKey
                + "&count=" + num
                + "&lastFileId=" + lastFileId
                + "&page=" + page;
        return url;
    }

    /**
     * 评论列表请求URL
     */
    public String getNormalCommentsUrl(int id, int type, int xinyiKey, int page) {
        // Uses the same discussView endpoint as getViewCommentsUrl, but carries type instead of
        // start, count and lastFileId.
        String baseUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
        String url = baseUrl + "discussView?siteId=" + BaseApp.counter
                + "&id=" + id
                + "&type=" + type
                + "&source=" + xinyiKey
                + "&page=" + page;
        return url;
    }


    /**
     * 获取热门评论
     */
    public void getHotComments(String url) {
        Log.i("CommentPresenterIml ", "getHotComments url " + url);
        // The returned Call is stored so that cancel() can abort it.
        hotCall = UploadManager.getInstance().get(url, new ResultCallback<String>() {

            @Override
            public void onStart() {
                // Only the hot request shows loading in onStart; the list requests leave onStart
                // empty and only hide loading.
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.showFailure(msg);
                    view.hideLoading();
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    // parseComments never returns null, so showHotComments gets an empty list when
                    // the body is null, malformed or has no items.
                    ArrayList<Comment> comments = parseComments(data);
                    view.showHotComments(comments);
                    view.hideLoading();
                }
            }
        });
    }


    /**
     * 有奖评论列表请求URL（num 不参与拼接）
     *
     * @param fileId 上一页最后一条评论的ID
     */
    public String getGiftCommentsUrl(int id, int num, int xinyiKey, int page, String fileId) {
        String baseUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
        // fileId is a string, matching the value the list callbacks pass to setLoadMoreState.
        String url = baseUrl + "discussGiftView?siteId=" + BaseApp.counter
                + "&id=" + id
                + "&lastFileId=" + fileId
                + "&source=" + xinyiKey
                + "&page=" + page;
        return url;
    }


    /**
     * 获取普通评论
     */
    public void getNormalComments(String url) {
        Log.i("CommentPresenterIml ", "getNomalComments url " + url);
        listCall = UploadManager.getInstance().get(url, new ResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.showFailure(msg);
                    view.hideLoading();
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    // Loading is hidden before the list is shown. result.get("comments") is null
                    // when the page has no items or parsing failed, so showComments can receive
                    // null.
                    view.hideLoading();
                    HashMap<String, Object> result = parseCommentPage(data);
                    ArrayList<Comment> comments = (ArrayList<Comment>) result.get("comments");
                    view.showComments(comments);
                    // Boolean.TRUE.equals turns a missing hasMore into false.
                    boolean hasMore = Boolean.TRUE.equals(result.get("hasMore"));
                    // fileId is the id of the last comment on this page, or 0 when there are none.
                    // For example, ids 105, 98 and 91 give "91", which serves as the cursor for
                    // the next page.
                    int fileId = 0;
                    if (comments != null && comments.size() > 0) {
                        fileId = (comments.get(comments.size() - 1)).getId();
                    }
                    view.setLoadMoreState(hasMore, "" + fileId);
                }

            }
        });
    }

    /**
     * 获取有奖评论
     */
    public void getNormalCommentsWithGift(String url) {
        Log.i("CommentPresenterIml ", "getNomalCommentsWithGift url " + url);
        // Handled the same way as getNormalComments; only the URL that is passed in differs.
        listCall = UploadManager.getInstance().get(url, new ResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.showFailure(msg);
                    view.hideLoading();
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.hideLoading();
                    HashMap<String, Object> result = parseCommentPage(data);
                    ArrayList<Comment> comments = (ArrayList<Comment>) result.get("comments");
                    view.showComments(comments);
                    boolean hasMore = Boolean.TRUE.equals(result.get("hasMore"));
                    int fileId = 0;
                    if (comments != null && comments.size() > 0) {
                        fileId = (comments.get(comments.size() - 1)).getId();
                    }
                    view.setLoadMoreState(hasMore, "" + fileId);
                }

            }
        });
    }

    /**
     * 跟帖评论请求URL
     */
    public String getReplyCommentsUrl(int id, int page, int xinyiKey) {
        String baseUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
        String url = baseUrl + "discussReply?siteId=" + BaseApp.counter
                + "&id=" + id
                + "&page=" + page
                + "&source=" + xinyiKey;
        return url;
    }

    /**
     * 获取跟帖评论
     */
    public void getReplyComments(String url) {
        Log.i("CommentPresenterIml ", "getReplyComments url " + url);
        listCall = UploadManager.getInstance().get(url, new ResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.showFailure(msg);
                    view.hideLoading();
                }
            }

            @Override
            public void onSuccess(String data) {
                // The raw reply is logged before the view check, so it is logged even after
                // cancel().
                ProcessUtils.log("评论列表", "成功：" + data);

                if (view != null) {
                    // Unlike the other list callbacks, this one sends the list to
                    // showReplyComments and hides loading last.
                    HashMap<String, Object> result = parseCommentPage(data);
                    ArrayList<Comment> comments = (ArrayList<Comment>) result.get("comments");
                    view.showReplyComments(comments);
                    boolean hasMore = Boolean.TRUE.equals(result.get("hasMore"));
                    int fileId = 0;
                    if (comments != null && comments.size() > 0) {
                        fileId = (comments.get(comments.size() - 1)).getId();
                    }
                    view.setLoadMoreState(hasMore, "" + fileId);
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * 解析评论分页数据（totalCount、hasMore、comments）
     */
    public static HashMap<String, Object> parseCommentPage(String data) {
        // The map holds totalCount as a String, hasMore as a Boolean and comments as an
        // ArrayList<Comment>. Null data gives an empty map, and an empty list gives totalCount and
        // hasMore without comments.
        HashMap<String, Object> result = new HashMap<String, Object>();
        JSONArray jsonArray = new JSONArray();
        try {
            if (data != null) {
                JSONObject resultObject = new JSONObject(data);
                result.put("totalCount", resultObject.get("totalCount").toString());
                // hasMore is read through toString, so both JSON true and the text "true" give
                // Boolean.TRUE.
                result.put("hasMore", Boolean.valueOf(resultObject.get("hasMore").toString()));
                // A missing totalCount, hasMore or list key throws, and the catch returns the keys
                // already set. A list value that is not an array fails the cast the same way.
                jsonArray = (JSONArray) resultObject.get("list");
            }

            int len = 0;
            if (jsonArray != null) {
                len = jsonArray.length();
            }

            if (len == 0) {
                return result;
            }

            ArrayList<Comment> comments = new ArrayList<Comment>();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                Comment c = new Comment(jsonObj);
                // An item with a topDiscuss object has its nested list parsed separately.
                if (jsonObj.has("topDiscuss")) {
                    c.setTopDiscuss(parseTopDiscuss(jsonObj.toString()));
                }
                comments.add(c);
            }
            // comments is put only after the loop, so an error in any item leaves the key out
            // entirely.
            result.put("comments", comments);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Parses items the same way as parseCommentPage but returns only the list. A null body or
     * empty list gives an empty list, a missing list key gives an empty list through the catch,
     * and an error partway through keeps the items added before it.
     */
    public static ArrayList<Comment> parseComments(String data) {
        ArrayList<Comment> comments = new ArrayList<Comment>();
        try {
            JSONArray jsonArray = new JSONArray();
            if (data != null) {
                JSONObject resultObject = new JSONObject(data);
                jsonArray = (JSONArray) resultObject.get("list");
            }

            int len = 0;
            if (jsonArray != null) {
                len = jsonArray.length();
            }

            if (len == 0) {
                return comments;
            }


            for (int i = 0; i < len; i++) {
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                Comment c = new Comment(jsonObj);
                if (jsonObj.has("topDiscuss")) {
                    c.setTopDiscuss(parseTopDiscuss(jsonObj.toString()));
                }
                comments.add(c);
            }
        } catch (Exception e) {
        }
        return comments;
    }

    /**
     * Re-parses the item's JSON text, reads topDiscuss.list and maps it to Comment objects with
     * Gson, whereas top-level items use the Comment(JSONObject) constructor. Any failure returns
     * an empty list.
     */
    private static ArrayList<Comment> parseTopDiscuss(String data) {
        ArrayList<Comment> topDiscuss = new ArrayList<Comment>();
        try {
            JSONObject resultObject = new JSONObject(data);

            JSONObject topDiscussObject = resultObject.getJSONObject("topDiscuss");
            JSONArray jsonArray = topDiscussObject.getJSONArray("list");

            // The TypeToken carries the generic ArrayList<Comment> type that Gson needs at
            // runtime.
            Type type = new TypeToken<ArrayList<Comment>>() {
            }.getType();
            Gson gson = new Gson();
            topDiscuss = gson.fromJson(jsonArray.toString(), type);
        } catch (Exception e) {
        }
        return topDiscuss;
    }

    @Override
    public void start() {

    }
}
