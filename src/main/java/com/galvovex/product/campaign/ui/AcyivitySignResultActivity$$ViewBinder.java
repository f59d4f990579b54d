/*
 * Binds the sign-result screen's seven views to the target activity's fields and routes taps on
 * two of them to the activity's single onClick method. bind looks up each view by id in the
 * source, casts it to the field's type and stores it. unbind nulls the same seven fields. Every
 * lookup is required, so each id here must exist in the layout the source holds when bind runs.
 */
package com.galvovex.product.campaign.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

public class AcyivitySignResultActivity$$ViewBinder<T extends AcyivitySignResultActivity> implements  ButterKnife.ViewBinder<T>{

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, so a failed lookup or cast can report
    // which binding broke.
    view = (View) finder.findRequiredView(source, R.id.sign_result_title_back, "field 'signResultTitleBack' and method 'onClick'");
    target.signResultTitleBack = (ImageView) finder.castView(view, R.id.sign_result_title_back, "field 'signResultTitleBack'");
    // DebouncingOnClickListener keeps a fast second tap from reaching onClick before the first one
    // is handled. Back and finish share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sign_result_title_finish, "field 'signResultTitleFinish' and method 'onClick'");
    // The cast must match the class the layout really uses for this id; here that is
    // TypefaceTextViewInCircle, not a plain TextView.
    target.signResultTitleFinish = (TypefaceTextViewInCircle) finder.castView(view, R.id.sign_result_title_finish, "field 'signResultTitleFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image, the three panel layouts and the code text are only stored, with no listener.
    view = (View) finder.findRequiredView(source, R.id.sign_result_info_image, "field 'signResultInfoImage'");
    target.signResultInfoImage = (ImageView) finder.castView(view, R.id.sign_result_info_image, "field 'signResultInfoImage'");
    view = (View) finder.findRequiredView(source, R.id.sign_result_info_parent, "field 'signResultInfoParent'");
    target.signResultInfoParent = (LinearLayout) finder.castView(view, R.id.sign_result_info_parent, "field 'signResultInfoParent'");
    view = (View) finder.findRequiredView(source, R.id.sign_result_error_parent, "field 'signResultErrorParent'");
    target.signResultErrorParent = (LinearLayout) finder.castView(view, R.id.sign_result_error_parent, "field 'signResultErrorParent'");
    view = (View) finder.findRequiredView(source, R.id.sign_result_default_parent, "field 'signResultDefaultParent'");
    target.signResultDefaultParent = (LinearLayout) finder.castView(view, R.id.sign_result_default_parent, "field 'signResultDefaultParent'");
    view = (View) finder.findRequiredView(source, R.id.sign_result_info_verify_code, "field 'signResultInfoVerifyCode'");
    target.signResultInfoVerifyCode = (TypefaceTextViewInCircle) finder.castView(view, R.id.sign_result_info_verify_code, "field 'signResultInfoVerifyCode'");
  }

  /**
   * Only the target's references are dropped; the click listeners stay set on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.signResultTitleBack = null;
    target.signResultTitleFinish = null;
    target.signResultInfoImage = null;
    target.signResultInfoParent = null;
    target.signResultErrorParent = null;
    target.signResultDefaultParent = null;
    target.signResultInfoVerifyCode = null;
  }
}
