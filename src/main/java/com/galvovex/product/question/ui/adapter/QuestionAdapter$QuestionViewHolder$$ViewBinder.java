/*
 * Copies nine views out of a question list row into the matching fields of QuestionAdapter's row
 * holder, and clears them again on unbind. bind runs from the holder's constructor through
 * ButterKnife.bind, so each id below must exist in the inflated question_list_item layout.
 */
package com.galvovex.product.question.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.FollowButton;

// ButterKnife finds this binder through the holder's class name
public class QuestionAdapter$QuestionViewHolder$$ViewBinder<T extends QuestionAdapter.QuestionViewHolder> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(ButterKnife.Finder finder, T vo, Object view) {
      // Each line looks its id up, fails with the quoted field name when the view is absent, then
      // casts it to the field's type. A view of the wrong type also fails here. The user_photo
      // view feeds heade_image.
      vo.heade_image = (ImageView) finder.castView((View) finder.findRequiredView(view, R.id.user_photo, "field 'heade_image'"), R.id.user_photo, "field 'heade_image'");
      vo.follow_btn = (FollowButton) finder.castView((View) finder.findRequiredView(view, R.id.question_follow_btn, "field 'follow_btn'"), R.id.question_follow_btn, "field 'follow_btn'");
      vo.image = (ImageView) finder.castView((View) finder.findRequiredView(view, R.id.question_image, "field 'image'"), R.id.question_image, "field 'image'");
      vo.status = (TextView) finder.castView((View) finder.findRequiredView(view, R.id.question_status, "field 'status'"), R.id.question_status, "field 'status'");
      vo.tag = (TextView) finder.castView((View) finder.findRequiredView(view, R.id.question_tag, "field 'tag'"), R.id.question_tag, "field 'tag'");
      vo.titile = (TextView) finder.castView((View) finder.findRequiredView(view, R.id.question_title, "field 'titile'"), R.id.question_title, "field 'titile'");
      vo.follow_count = (TextView) finder.castView((View) finder.findRequiredView(view, R.id.question_follow_count, "field 'follow_count'"), R.id.question_follow_count, "field 'follow_count'");
      vo.question_count = (TextView) finder.castView((View) finder.findRequiredView(view, R.id.question_question_count, "field 'question_count'"), R.id.question_question_count, "field 'question_count'");
      vo.userName = (TextView) finder.castView((View) finder.findRequiredView(view, R.id.question_user, "field 'userName'"), R.id.question_user, "field 'userName'");
   }

   @Override
   public void unbind(T vo) {
      // Nulls every field set in bind, so the holder stops referring to the row's views. This list
      // must match bind's fields one for one.
      vo.heade_image = null;
      vo.follow_btn = null;
      vo.image = null;
      vo.status = null;
      vo.tag = null;
      vo.titile = null;
      vo.follow_count = null;
      vo.question_count = null;
      vo.userName = null;
   }
}
