/*
 * Finds the six views of a RecommendAskAdapter question row by id and assigns them to the
 * ColumnViewHolder fields. The image, name, info and follow-button views are cast to their
 * declared types, while the layout and show-more views stay plain View. unbind sets all six fields
 * back to null, dropping the holder's references to the row's views.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.FollowButton;

public class RecommendAskAdapter$ColumnViewHolder$$ViewBinder<T extends RecommendAskAdapter.ColumnViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description when its id is missing, so the question
    // row layout must contain all six ids, including the follow button and the show-more view.
    view = finder.findRequiredView(source, R.id.recommend_ask_item_image, "field 'userImageView'");
    target.userImageView = finder.castView(view, R.id.recommend_ask_item_image, "field 'userImageView'");
    view = finder.findRequiredView(source, R.id.recommend_ask_item_title, "field 'userNameView'");
    target.userNameView = finder.castView(view, R.id.recommend_ask_item_title, "field 'userNameView'");
    view = finder.findRequiredView(source, R.id.recommend_ask_item_info, "field 'userInfoView'");
    target.userInfoView = finder.castView(view, R.id.recommend_ask_item_info, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.recommend_ask_item_layout, "field 'layout'");
    target.layout = view;
    view = finder.findRequiredView(source, R.id.question_follow_btn, "field 'followButton'");
    target.followButton = finder.castView(view, R.id.question_follow_btn, "field 'followButton'");
    view = finder.findRequiredView(source, R.id.show_more, "field 'showMoreView'");
    target.showMoreView = view;
  }

  @Override public void unbind(T target) {
    target.userImageView = null;
    target.userNameView = null;
    target.userInfoView = null;
    target.layout = null;
    target.followButton = null;
    target.showMoreView = null;
  }
}
