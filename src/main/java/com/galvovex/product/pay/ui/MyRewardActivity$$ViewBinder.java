/*
 * Copies the three views of the rewards screen from a view source into the matching fields of a
 * MyRewardActivity, and unbind clears them again. bind looks up each id as a required view and
 * casts it to the field's type. unbind nulls the same three fields, so the target no longer holds
 * the views.
 */
package com.galvovex.product.pay.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.NfProgressBar;

public class MyRewardActivity$$ViewBinder<T extends com.galvovex.product.pay.ui.MyRewardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlMyReward, "field 'rlMyReward'");
    target.rlMyReward = finder.castView(view, R.id.rlMyReward, "field 'rlMyReward'");
    view = finder.findRequiredView(source, R.id.loadingProgress, "field 'loadingProgress'");
    target.loadingProgress = finder.castView(view, R.id.loadingProgress, "field 'loadingProgress'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.rlMyReward = null;
    target.loadingProgress = null;
    target.swipeRefreshLayout = null;
  }
}
