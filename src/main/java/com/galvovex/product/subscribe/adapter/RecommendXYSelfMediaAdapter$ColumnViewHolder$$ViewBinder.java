/*
 * Attaches the row views of RecommendXYSelfMediaAdapter.ColumnViewHolder to its annotated fields
 * through ButterKnife's Finder. bind looks up seven required views by id, casting all but the
 * plain layout view, and one optional show-more view. unbind nulls every field so the holder no
 * longer references the views.
 */
package com.galvovex.product.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.NewUIRoundImageView;

public class RecommendXYSelfMediaAdapter$ColumnViewHolder$$ViewBinder<T extends RecommendXYSelfMediaAdapter.ColumnViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// In ButterKnife, a required lookup fails with an error naming the field when the id is
		// absent from the inflated layout.
		view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_image, "field 'userImageView'");
		target.userImageView = finder.castView(view, R.id.recommend_xyselfmedia_item_image, "field 'userImageView'");
		view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_flag, "field 'flagView'");
		target.flagView = finder.castView(view, R.id.recommend_xyselfmedia_item_flag, "field 'flagView'");
		view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_title, "field 'userNameView'");
		target.userNameView = finder.castView(view, R.id.recommend_xyselfmedia_item_title, "field 'userNameView'");
		view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_info, "field 'userInfoView'");
		target.userInfoView = finder.castView(view, R.id.recommend_xyselfmedia_item_info, "field 'userInfoView'");
		view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_layout, "field 'layout'");
		// No cast is needed, because the layout field is declared as a plain View.
		target.layout = view;
		view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_add, "field 'add'");
		target.add = finder.castView(view, R.id.recommend_xyselfmedia_item_add, "field 'add'");
		view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_cancel, "field 'cancle'");
		target.cancle = finder.castView(view, R.id.recommend_xyselfmedia_item_cancel, "field 'cancle'");
		// Optional lookup leaves showMoreView null when the layout has no show_more view.
		// onBindViewHolder checks for that null before hiding it.
		view = finder.findOptionalView(source, R.id.show_more, null);
		target.showMoreView = view;
	}

	@Override
	public void unbind(T target) {
		// Clears all eight fields set in bind.
		target.userImageView = null;
		target.flagView = null;
		target.userNameView = null;
		target.userInfoView = null;
		target.layout = null;
		target.add = null;
		target.cancle = null;
		target.showMoreView = null;
	}
}
