/*
 * Receives a comment-list response as a ResultCallback and routes it to the view according to two
 * mode flags. loadMore and refresh only switch the flags, and start selects load-more mode.
 * onStart passes the flags to the view. onSuccess parses the data into MyComment entries, reports
 * whether a full page came back, and then appends or replaces the shown list. cancel drops the
 * view reference, so later callbacks skip every view update, and cancels call when one is set.
 */
package app.member;

import android.content.Context;

import app.callback2.Presenter;
import app.data.ResultCallback;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.MyComment;

import java.util.ArrayList;

import memberview.CommentView;

import retrofit2.Call;

/**
 * 评论列表
 */
@Deprecated
public class CommentListPresenter2 implements Presenter, ResultCallback<String> {

    boolean loadingMore = false;
    boolean refreshing = false;
    private Call call = null;
    private Context context;
    private ReaderApplication app;
    private CommentView view;
    private String userId;


    public CommentListPresenter2(Context context, ReaderApplication app, CommentView view, String userId) {
        this.context = context;
        this.app = app;
        this.view = view;
        this.userId = userId;
    }

    @Override
    public void start() {
        loadMore(0, 0);
    }

    public void cancel() {
        if (view != null) {
            view = null;
        }
        if (call != null) {
            call.cancel();
        }
    }

    public void refresh(int siteID, int pageIndex) {
        loadingMore = false;
        refreshing = true;
    }

    public void loadMore(int siteID, int pageIndex) {
        loadingMore = true;
        refreshing = false;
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

        MyComment myComment = MyComment.objectFromData(data);
        ArrayList<MyComment.ListEntity> comments = (ArrayList<MyComment.ListEntity>) myComment.getList();

        if (view != null) {
            // Exactly 20 entries counts as a full page, so the view is told more may follow; 20
            // entries gives true and 13 gives false.
            if (comments.size() == 20) {
                view.showCommentPage(true, 0);
            } else {
                view.showCommentPage(false, 0);
            }
        }
        // loadingMore appends and refreshing replaces; loadMore and refresh each set one flag and
        // clear the other, so at most one of these branches runs.
        if (loadingMore) {
            if (view != null) {
                view.showMoreComments(comments);
                view.hideLoading();
            }
        }

        if (refreshing) {
            if (view != null) {
                view.showComments(comments);
                view.hideLoading();
            }

        }
    }

    @Override
    public void onStart() {
        if (view != null) {
            view.showLoading();
            view.setLoadMoreState(loadingMore, refreshing);

        }
    }
}
