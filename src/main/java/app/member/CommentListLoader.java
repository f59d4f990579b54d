/*
 * A paged list loader that requests each page from loadActivities for the inherited userId, adding
 * the id given at construction, which stays fixed for the loader's life.
 */
package app.member;

import android.content.Context;

import account.api.MemberCenterService;

import com.galvovex.product.ReaderApplication;

import memberview.ColumnView;

public class CommentListLoader extends PagedListPresenter {
    private int id;

    public CommentListLoader(Context context, ColumnView view, ReaderApplication app, int id) {
        super(context, view, app);
        this.id = id;
    }

    @Override
    protected void loadPage(int pageIndex) {
        MemberCenterService.getInstance().loadActivities(pageIndex, userId, id, this);
    }
}
