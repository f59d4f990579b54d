/*
 * Paged list presenter whose pages come from MemberCenterService.loadSysMessages for the stored
 * user id, sharing the inherited paging and view handling.
 */
package app.member;

import memberview.ColumnView;

import android.content.Context;

import com.galvovex.product.ReaderApplication;

import account.api.MemberCenterService;

public class SubscribeListPresenter extends PagedListPresenter {

    public SubscribeListPresenter(Context context, ColumnView view, ReaderApplication application) {
        super(context, view, application);

    }

    @Override
    protected void loadPage(int page) {
        MemberCenterService.getInstance().loadSysMessages(page, this.userId, this);

    }

}
