package comment.view;

import com.galvovex.product.comment.bean.Comment;

import java.util.ArrayList;

/**
 * What CommentPresenterImpl reports to a comment list screen (comment list, reply list, live
 * chat). hasMore/lastFileId give the paging state after each page.
 */
public interface CommentView {
    void showLoading();

    void hideLoading();

    void showFailure(String msg);

    void showHotComments(ArrayList<Comment> comments);

    void showComments(ArrayList<Comment> comments);

    void showReplyComments(ArrayList<Comment> comments);

    void setLoadMoreState(boolean hasMore, String lastFileId);
}
