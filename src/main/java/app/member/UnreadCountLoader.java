/*
 * A paged list loader that calls loadMyOrders for the inherited userId; the page index is not
 * passed on, so every page request issues the same call.
 */
package app.member;

import android.content.Context;

import account.api.MemberCenterService;

import com.galvovex.product.ReaderApplication;

import memberview.ColumnView;

public class UnreadCountLoader extends PagedListPresenter {
    public UnreadCountLoader(Context context, ColumnView view, ReaderApplication app) {
        super(context, view, app);
    }

    @Override
    protected void loadPage(int pageIndex) {
        MemberCenterService.getInstance().loadMyOrders(userId, this);
    }

}
