/*
 * Shared paging logic: a subclass supplies loadPage, and this class acts as the result callback
 * that keeps the page index and drives a ColumnView. refresh restarts at page 0. Results for page
 * 0 replace the list, or hide loading when the list is empty, and results for later pages are
 * appended. Both user ids default to "0" and are replaced from the application's account when one
 * exists.
 */
package app.member;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;

import java.util.List;

import app.data.ResultCallback;

import app.callback2.Presenter;

import memberview.ColumnView;

/**
 * 通用的分页列表逻辑presenter
 */
public abstract class PagedListPresenter implements Presenter, ResultCallback<List> {
    /**
     * Index of the page last requested; refresh and loadNextPage both set it before calling
     * loadPage, and the callbacks read it to decide between replacing and appending.
     */
    public int page = 0;
    public String userId = "0";
    public String uid = "0";
    public Context context;

    public ReaderApplication application;
    ColumnView view;

    public PagedListPresenter(Context context, ColumnView view, ReaderApplication application) {
        this.view = view;
        this.context = context;
        this.application = application;
        Account account = application.getAccount();
        if (account != null) {
            this.uid = account.getMember().getUid();
            this.userId = account.getMember().getUserid();
        }
    }

    protected abstract void loadPage(int page);

    public void loadNextPage() {
        // The page is advanced before the request and rolled back in onFailure.
        page++;
        loadPage(page);
    }

    @Override
    public void start() {

    }

    @Override
    public void onStart() {
        view.showProgress();
    }

    @Override
    public void onSuccess(List list) {
        view.dismissProgress();
        if (list != null) {//success

            if (page == 0) {
                if (list.size() > 0) {
                    view.showColumns(list);
                } else {
                    view.hideLoading();
                }
            } else {
                view.showMoreColumns(list);
            }

        } else {
            // A null list goes to showMoreColumns as null on any page, including page 0.
            view.showMoreColumns(null);
        }
    }

    @Override
    public void onFailure(List message) {
        // Failures on later pages dismiss progress and roll the page back so it is requested again.
        view.dismissProgress();
        if (page == 0) {
            view.hideLoading();
        } else {
            page--;
        }
    }

    public void refresh() {
        page = 0;
        loadPage(page);
    }


}
