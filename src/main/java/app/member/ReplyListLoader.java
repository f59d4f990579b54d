/*
 * A paged list loader that requests each page from loadFocusList, passing the inherited uid field
 * rather than userId.
 */
package app.member;

import android.content.Context;

import account.api.MemberCenterService;

import com.galvovex.product.ReaderApplication;

import memberview.ColumnView;

public class ReplyListLoader extends PagedListPresenter {
    public ReplyListLoader(Context context, ColumnView view, ReaderApplication app) {
        super(context, view, app);
    }

    @Override
    protected void loadPage(int pageIndex) {
        MemberCenterService.getInstance().loadFocusList(pageIndex, uid, this);
    }
}
