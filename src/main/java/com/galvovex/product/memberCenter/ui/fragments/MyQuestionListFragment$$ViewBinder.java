/*
 * Binds the fragment's three view fields to views found in the source by resource id, and clears
 * them again on unbind. bind looks each view up as required and casts it to the field's type,
 * passing the field name so that a missing or mistyped view can be reported by name.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MyQuestionListFragment$$ViewBinder<T extends MyQuestionListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_mycomment_no, "field 'tvMycommentNo'");
        target.tvMycommentNo = (TextView) finder.castView(view, R.id.tv_mycomment_no, "field 'tvMycommentNo'");
        view = finder.findRequiredView(source, R.id.lv_member_center_mycomment, "field 'lvMemberCenterMyQuestion'");
        target.lvMemberCenterMyQuestion = (ListViewOfNews) finder.castView(view, R.id.lv_member_center_mycomment, "field 'lvMemberCenterMyQuestion'");
        // The progress bar id comes from a different R class than the other two ids, so the bound
        // layout must contain a view with that id.
        view = finder.findRequiredView(source, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.contentInitProgressbar = (MaterialProgressBar) finder.castView(view, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    }

    /**
     * Nulls the same three fields that bind set, so the fragment keeps no references to the views
     * after unbind.
     */
    @Override public void unbind(T target) {
        target.tvMycommentNo = null;
        target.lvMemberCenterMyQuestion = null;
        target.contentInitProgressbar = null;
    }
}
