/*
 * View callbacks for a paged comment list: first entries, appended pages, page number after pull
 * refresh, and load-more state.
 */
package memberview;

import com.galvovex.product.memberCenter.beans.MyComment;

import java.util.ArrayList;

import base.BaseAskView;

public interface CommentView extends BaseAskView {

    void showComments(ArrayList<MyComment.ListEntity> myComments);

    void showCommentPage(boolean calledFromPullRefresh, int pageNum);

    void setLoadMoreState(boolean hasRequestInit, boolean toggle);

    void showMoreComments(ArrayList<MyComment.ListEntity> myCommentList);
}
