/*
 * Fills the three view fields of MyCollectFragmentV2 from a view source by resource id, and clears
 * them again on unbind. bind looks up each view with findRequiredView, casts it to the field's
 * declared type and stores it.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MyCollectFragmentV2$$ViewBinder<T extends MyCollectFragmentV2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_mycollect, "field 'tvNoMycollect'");
    target.tvNoMycollect = finder.castView(view, R.id.tv_no_mycollect, "field 'tvNoMycollect'");
    view = finder.findRequiredView(source, R.id.lv_my_collect, "field 'lvMyCollect'");
    target.lvMyCollect = finder.castView(view, R.id.lv_my_collect, "field 'lvMyCollect'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
  }

  /**
   * Sets the same three fields back to null. showLoading and hideLoading must not run after this,
   * because both dereference proNewslist.
   */
  @Override public void unbind(T target) {
    target.tvNoMycollect = null;
    target.lvMyCollect = null;
    target.proNewslist = null;
  }
}
