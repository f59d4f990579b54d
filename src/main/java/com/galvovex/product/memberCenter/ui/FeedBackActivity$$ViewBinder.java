/*
 * Wires the feedback screen's layout views into the activity's fields and routes taps on two of
 * them to its click handler. bind looks up each view by id from the source, failing with the
 * quoted field name when a view is missing, and casts it to the field's type. unbind nulls the
 * same eight fields so the activity no longer holds the views.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.feedback_view = finder.castView(finder.findRequiredView(source, R.id.feedback_view, "field 'feedback_view'"), R.id.feedback_view, "field 'feedback_view'");
    target.edtFeedbackContent = finder.castView(finder.findRequiredView(source, R.id.edt_feedback_content, "field 'edtFeedbackContent'"), R.id.edt_feedback_content, "field 'edtFeedbackContent'");
    target.tvFeedbackWordnum = finder.castView(finder.findRequiredView(source, R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'"), R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'");
    // The commit button and the message row are each fetched once into a local so that the same
    // view fills its field and also receives the click listener.
    view = finder.findRequiredView(source, R.id.btn_feedback_commit, "field 'btnFeedbackCommit' and method 'onClick'");
    target.btnFeedbackCommit = finder.castView(view, R.id.btn_feedback_commit, "field 'btnFeedbackCommit'");
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to onClick, which
    // switches on the view id to tell the commit button and the message row apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.grideviewImages = finder.castView(finder.findRequiredView(source, R.id.feedback_grideview_images, "field 'grideviewImages'"), R.id.feedback_grideview_images, "field 'grideviewImages'");
    target.phoneAndEmail = finder.castView(finder.findRequiredView(source, R.id.feedback_phone_email, "field 'phoneAndEmail'"), R.id.feedback_phone_email, "field 'phoneAndEmail'");
    view = finder.findRequiredView(source, R.id.rl_FeedBack_Message, "field 'rl_FeedBack_Message' and method 'onClick'");
    target.rl_FeedBack_Message = finder.castView(view, R.id.rl_FeedBack_Message, "field 'rl_FeedBack_Message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_FeedBack_RedDot = finder.castView(finder.findRequiredView(source, R.id.iv_FeedBack_RedDot, "field 'iv_FeedBack_RedDot'"), R.id.iv_FeedBack_RedDot, "field 'iv_FeedBack_RedDot'");
  }

  @Override public void unbind(T target) {
    target.feedback_view = null;
    target.edtFeedbackContent = null;
    target.tvFeedbackWordnum = null;
    target.btnFeedbackCommit = null;
    target.grideviewImages = null;
    target.phoneAndEmail = null;
    target.rl_FeedBack_Message = null;
    target.iv_FeedBack_RedDot = null;
  }
}
