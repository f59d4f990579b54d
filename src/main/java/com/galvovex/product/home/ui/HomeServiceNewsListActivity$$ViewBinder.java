/*
 * Binds the news ListView and the first-load progress bar of HomeServiceNewsListActivity, failing
 * with the quoted field name if the layout lacks either id, and nulls both fields on unbind.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeServiceNewsListActivity$$ViewBinder<T extends HomeServiceNewsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_home_service_newlist, "field 'lvHomeServiceNewlist'");
        target.lvHomeServiceNewlist = finder.castView(view, R.id.lv_home_service_newlist, "field 'lvHomeServiceNewlist'");
        // This id comes from com.giiso.dailysunshine.R while the list's id comes from
        // com.galvovex.product.R, matching the @Bind annotations on the activity.
        view = finder.findRequiredView(source, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.contentInitProgressbar = finder.castView(view, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    }

    @Override
    public void unbind(T target) {
        target.lvHomeServiceNewlist = null;
        target.contentInitProgressbar = null;
    }
}
