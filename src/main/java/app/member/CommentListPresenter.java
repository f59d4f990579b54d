/*
 * Paged list presenter whose pages come from MemberCenterService.loadCommentList for the stored
 * user id, with results handled by the inherited callback methods.
 */
package app.member;

import memberview.ColumnView;

import android.content.Context;

import com.galvovex.product.ReaderApplication;

import account.api.MemberCenterService;

public class CommentListPresenter extends PagedListPresenter {

    public CommentListPresenter(Context context, ColumnView view, ReaderApplication application) {
        super(context, view, application);

    }

    @Override
    protected void loadPage(int page) {
        MemberCenterService.getInstance().loadCommentList(page, this.userId, this);

    }



}
