/*
 * Abstract column fragment that, on its first lazy load, registers on the default EventBus and
 * starts a ColumnLoader built from the column given in its arguments. initArguments must therefore
 * run before lazyLoad, or the loader receives a null column. The loader reports back through
 * showColumnList, which replaces the shared columns list. openColumn decides by style index
 * whether to skip a column or first notify RedDotHelper, and then hands the column to ColumnUtils.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.os.Bundle;

import app.member.ColumnLoader;
import app.util2.ColumnUtils;
import app.util2.ProcessUtils;

import account.api.SessionInfo;

import com.galvovex.product.base.LazyFragment;
import com.galvovex.product.bean.Column;

import reddot.RedDotHelper;

import memberview.ProfileView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ui.AppBaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseColumnFragment extends AppBaseFragment implements ProfileView {

    /**
     * Read from the "column" argument in initArguments and passed to the ColumnLoader. It stays
     * null until the arguments are applied.
     */
    Column column;

    /**
     * Stays null until the first showColumnList call. Each later call overwrites it.
     */
    protected List<Column> columns;
    ColumnLoader presenter;
    @Override
    protected void lazyLoad() {
        ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag +"-onFirstUserVisible-");
        // The matching EventBus.getDefault().unregister(this) call is in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new ColumnLoader(context, this, application, column);
        presenter.start();

    }
    /**
     * Does nothing until lazyLoad has created the presenter, so a refresh before the first visible
     * load is dropped.
     */
    public void refresh() {
        if (this.presenter != null)
            this.presenter.loadUserColumns();
    }


    @Override
    public void showColumnList(ArrayList<Column> columnArrayList) {
        if (this.columns == null) {
            this.columns = new ArrayList();
        }
        // Clearing before addAll makes the list hold only the latest result. Rows from earlier
        // calls never pile up as duplicates.
        this.columns.clear();
        this.columns.addAll(columnArrayList);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }





    /**
     * Style index 315 is never opened. The four listed indexes go to RedDotHelper first, and all
     * other styles open directly.
     */
    protected void openColumn(Column column){
        if(column.getColumnStyleIndex() == 315) {
            return;
        }
        if(column.getColumnStyleIndex() == 312 || column.getColumnStyleIndex() == 303 || column.getColumnStyleIndex() == 314 || column.getColumnStyleIndex() == 3000005 ){
            RedDotHelper.onColumnOpened(application, column);
        }
        ColumnUtils.openColumn(context,column);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // The stored value must be a Column, or the cast throws. If the key is absent, column is
        // null.
        column = (Column) arguments.get("column");
    }

    @org.greenrobot.eventbus.Subscribe
    public void onColumnDownloadFinish(Column c){
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onUserChange(SessionInfo.AccountHolder accountHolder) {
        this.showUserInfo(accountHolder.data);
    }
}
