/*
 * View contract for a comment list: empty state, refresh and load-more completion, list end, count
 * changes, and added or deleted comments.
 */
package app.share;

import com.galvovex.product.comment.bean.Comment;

public interface DetailView {


    void onEmpty();

    void onRefreshComplete();

    void onLoadMoreComplete();

    void onCommentListEnd();

    void onCommentDeleted();

    void onCommentCountChanged(int count);

    void onCommentAdded(Comment comment);
}
