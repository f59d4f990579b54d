/*
 * Connects MyCommentListFragmentOld to its inflated layout. bind resolves each id in the source,
 * casts the view and stores it in the matching field, and unbind nulls the same three fields.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Binds fields by id. The text and list ids come from com.galvovex.product.R, the progress bar id
 * from com.giiso.dailysunshine.R, matching the field annotations. A missing id makes
 * findRequiredView throw.
 */
public class MyCommentListFragmentOld$$ViewBinder<T extends MyCommentListFragmentOld> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mycomment_no, "field 'tvMycommentNo'");
    target.tvMycommentNo = finder.castView(view, R.id.tv_mycomment_no, "field 'tvMycommentNo'");
    view = finder.findRequiredView(source, R.id.lv_member_center_mycomment, "field 'lvMemberCenterMycomment'");
    target.lvMemberCenterMycomment = finder.castView(view, R.id.lv_member_center_mycomment, "field 'lvMemberCenterMycomment'");
    // The layout the fragment inflates must hold a view with this id from the second R class, or
    // binding stops here.
    view = finder.findRequiredView(source, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
  }

  /**
   * hideLoading, showLoading and showMoreComments read these fields, so they must only be called
   * between bind and unbind.
   */
  @Override public void unbind(T target) {
    target.tvMycommentNo = null;
    target.lvMemberCenterMycomment = null;
    target.contentInitProgressbar = null;
  }
}
