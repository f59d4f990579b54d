/*
 * Copies seven views out of a recommended-question row into the fields of
 * QuestionRecommendAdapter$QuestionViewHolder, and clears them on unbind. Each lookup fails with
 * the quoted field name when its id is missing from the row. Casting fails when a view has the
 * wrong type, for example when tv_newsitem_tag is not a TagTextView. The generic bound names the
 * top-level holder class directly.
 */
package com.galvovex.product.question.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.TagTextView;

// ButterKnife finds this binder through the holder's class name
public class QuestionRecommendAdapter$QuestionViewHolder$$ViewBinder<T extends QuestionRecommendAdapter$QuestionViewHolder> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(ButterKnife.Finder finder, T vo, Object view) {
      vo.image = (ImageView) finder.castView((View) finder.findRequiredView(view, R.id.news_item_image, "field 'image'"), R.id.news_item_image, "field 'image'");
      vo.status = (TextView) finder.castView((View) finder.findRequiredView(view, R.id.detail1, "field 'status'"), R.id.detail1, "field 'status'");
      vo.tag = (TagTextView) finder.castView((View) finder.findRequiredView(view, R.id.tv_newsitem_tag, "field 'tag'"), R.id.tv_newsitem_tag, "field 'tag'");
      vo.titile = (TextView) finder.castView((View) finder.findRequiredView(view, R.id.news_item_title, "field 'titile'"), R.id.news_item_title, "field 'titile'");
      vo.follow_count = (TextView) finder.castView((View) finder.findRequiredView(view, R.id.detail2, "field 'follow_count'"), R.id.detail2, "field 'follow_count'");
      vo.question_count = (TextView) finder.castView((View) finder.findRequiredView(view, R.id.detail3, "field 'question_count'"), R.id.detail3, "field 'question_count'");
      vo.detail0 = (TextView) finder.castView((View) finder.findRequiredView(view, R.id.detail0, "field 'detail0'"), R.id.detail0, "field 'detail0'");
   }

   @Override
   public void unbind(T vo) {
      // Nulls exactly the seven fields set in bind, so the holder no longer holds the row's views.
      vo.image = null;
      vo.status = null;
      vo.tag = null;
      vo.titile = null;
      vo.follow_count = null;
      vo.question_count = null;
      vo.detail0 = null;
   }
}
