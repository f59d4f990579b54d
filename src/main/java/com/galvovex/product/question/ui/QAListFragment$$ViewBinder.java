/*
 * Assigns QAListFragment's two progress views and its question RecyclerView from the inflated
 * layout. Only the RecyclerView needs a cast, and any missing id throws at bind time.
 */
package com.galvovex.product.question.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class QAListFragment$$ViewBinder<T extends QAListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.progressBar = (View) finder.findRequiredView(source, R.id.pro_newslist, "field 'progressBar'");
        target.progressView = (View) finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.question_recycler, "field 'recyclerView'"), R.id.question_recycler, "field 'recyclerView'");
    }

    /**
     * Once these are cleared, the null checks in hideLoading and showLoading skip the progress
     * views.
     */
    @Override public void unbind(T target) {
        target.progressBar = null;
        target.progressView = null;
        target.recyclerView = null;
    }
}
