/*
 * A paged list loader whose pages come from loadMyCollection for the inherited userId, with this
 * loader as the receiver.
 */
package app.member;

import android.content.Context;

import account.api.MemberCenterService;

import com.galvovex.product.ReaderApplication;

import memberview.ColumnView;

public class SubscribeListLoader extends PagedListPresenter {
    public SubscribeListLoader(Context context, ColumnView view, ReaderApplication app) {
        super(context, view, app);
    }

    @Override
    protected void loadPage(int pageIndex) {
        MemberCenterService.getInstance().loadMyCollection(pageIndex, userId, this);
    }
}
