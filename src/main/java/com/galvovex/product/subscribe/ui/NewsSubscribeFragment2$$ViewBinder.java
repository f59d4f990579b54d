/*
 * Wires the two views of a NewsSubscribeFragment2 from its layout: bind looks up the news list and
 * the progress bar by id and casts each into the target's field. unbind nulls both fields so no
 * view references remain after teardown.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsSubscribeFragment2$$ViewBinder<T extends NewsSubscribeFragment2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws rather than returning null when the id is absent, and the quoted
        // text names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.subscribe_main_newslist, "field 'subscribeListFragment'");
        target.subscribeListFragment = (ListViewOfNews) finder.castView(view, R.id.subscribe_main_newslist, "field 'subscribeListFragment'");
        view = (View) finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
        target.proNewslist = (MaterialProgressBar) finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    }

    @Override
    public void unbind(T target) {
        target.subscribeListFragment = null;
        target.proNewslist = null;
    }
}
