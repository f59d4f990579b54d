/*
 * Connects LiveCommentListFragment's three view fields to views found in the given source, and
 * clears them again on unbind. bind looks up each id with findRequiredView, which fails on a
 * missing view with the field's name in its message, then casts the view to the field's type. One
 * id comes from a second resource class. unbind sets all three fields to null so the fragment
 * keeps no view references.
 */
package com.galvovex.product.newsdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LiveCommentListFragment$$ViewBinder<T extends LiveCommentListFragment> implements ButterKnife.ViewBinder<T> {

    public LiveCommentListFragment$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View)finder.findRequiredView(source,  R.id.comment_list, "field \'lvCommentList\'");
        target.lvCommentList = (ListViewOfNews)finder.castView(view,  R.id.comment_list, "field \'lvCommentList\'");
        view = (View)finder.findRequiredView(source,  com.giiso.dailysunshine.R.id.content_init_progressbar, "field \'contentInitProgressbar\'");
        target.contentInitProgressbar = (MaterialProgressBar)finder.castView(view,  com.giiso.dailysunshine.R.id.content_init_progressbar, "field \'contentInitProgressbar\'");
        view = (View)finder.findRequiredView(source,  R.id.tv_no_data, "field \'nodataTextView\'");
        target.nodataTextView = (TextView)finder.castView(view,  R.id.tv_no_data, "field \'nodataTextView\'");
    }

    @Override
    public void unbind(T target) {
        target.lvCommentList = null;
        target.contentInitProgressbar = null;
        target.nodataTextView = null;
    }
}
