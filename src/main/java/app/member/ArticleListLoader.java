/*
 * A paged list loader whose pages come from loadMyFeedback for the inherited userId, with itself
 * as the receiver; saveReadRecord hands its from and to values directly to clearRedDot.
 */
package app.member;

import android.content.Context;

import account.api.MemberCenterService;

import com.galvovex.product.ReaderApplication;

import memberview.ColumnView;

public class ArticleListLoader extends PagedListPresenter {
    public ArticleListLoader(Context context, ColumnView view, ReaderApplication app) {
        super(context, view, app);
    }

    @Override
    protected void loadPage(int pageIndex) {
        MemberCenterService.getInstance().loadMyFeedback(pageIndex, userId, this);
    }

    public void saveReadRecord(String from, int to) {
        MemberCenterService.getInstance().clearRedDot(from, to);
    }
}
