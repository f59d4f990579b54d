/*
 * ButterKnife binder for OfflineDownloadMoreActivity. bind looks up the list and the title view by
 * id in source, checks each against its field type and assigns it to the target, failing at bind
 * time if either is missing. unbind sets both fields back to null, and no click handlers are
 * attached.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class OfflineDownloadMoreActivity$$ViewBinder<T extends OfflineDownloadMoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.offline_more_list, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.offline_more_list, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
        target.tvHomeTitle = (TextView) finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
        target.tvHomeTitle = null;
    }
}
