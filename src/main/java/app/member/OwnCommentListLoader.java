/*
 * A paged list loader that requests pages from loadCachedComments using the signed-in member's
 * userid, read once in the constructor, rather than the inherited userId.
 */
package app.member;

import android.content.Context;

import account.api.MemberCenterService;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;

import memberview.ColumnView;

public class OwnCommentListLoader extends PagedListPresenter {

    String userId2;

    public OwnCommentListLoader(Context context, ColumnView view, ReaderApplication app) {
        super(context, view, app);
        // With no account, userId2 stays null and is passed as is to every page request.
        Account account = this.application.getAccount();
        if (account != null) {
            userId2 = account.getMember().getUserid();
        }
    }

    @Override
    protected void loadPage(int pageIndex) {
        MemberCenterService.getInstance().loadCachedComments(pageIndex, userId2, this);
    }
}
