/*
 * Connects NewLoginActivity to its login layout. bind looks up each view by resource id, stores it
 * in the matching activity field, and attaches a click listener to the clickable views. Every one
 * of those listeners forwards to the activity's single onClick(View), which branches on the view
 * id. unbind later nulls the same fields. All lookups go through the ButterKnife Finder, so the
 * same code serves any source object that the Finder understands, such as the activity itself.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

/**
 * The type bound T lets one binder serve NewLoginActivity or any subclass, writing straight into
 * the package-visible fields declared there.
 */
public class NewLoginActivity$$ViewBinder<T extends NewLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order. findRequiredView fails with an exception carrying the
   * quoted description as soon as one id is absent from the layout. A layout that drops any of
   * these ids therefore breaks the whole screen rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_login_phone, "field 'edtLoginPhone'");
    target.edtLoginPhone = finder.castView(view, R.id.edt_login_phone, "field 'edtLoginPhone'");
    view = finder.findRequiredView(source, R.id.edt_login_password, "field 'edtLoginPassword'");
    target.edtLoginPassword = finder.castView(view, R.id.edt_login_password, "field 'edtLoginPassword'");
    view = finder.findRequiredView(source, R.id.newlogin_forget_password, "field 'newloginForgetPassword' and method 'onClick'");
    // newloginForgetPassword is typed as plain View, so the found view is stored without castView;
    // the same holds for newloginQuick and split.
    target.newloginForgetPassword = view;
    // DebouncingOnClickListener drops further taps until the one in progress has been handled, so
    // a quick double tap on a bound view reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newlogin_quick, "field 'newloginQuick' and method 'onClick'");
    target.newloginQuick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_checkbox, "field 'imgCheckbox' and method 'onClick'");
    // castView casts to the declared field type, ImageView here, and fails with the description if
    // the layout holds another view class.
    target.imgCheckbox = finder.castView(view, R.id.img_checkbox, "field 'imgCheckbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol_html, "field 'tvProtocolHtml' and method 'onClick'");
    target.tvProtocolHtml = finder.castView(view, R.id.tv_protocol_html, "field 'tvProtocolHtml'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_regist2, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = finder.castView(view, R.id.btn_regist2, "field 'btnRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // thirdLogin_info and thirdLoginLayout get no listener. The activity fills thirdLoginLayout
    // with buttons at runtime and hides thirdLogin_info when no platforms are configured.
    view = finder.findRequiredView(source, R.id.thirdlogin_info, "field 'thirdLogin_info'");
    target.thirdLogin_info = finder.castView(view, R.id.thirdlogin_info, "field 'thirdLogin_info'");
    view = finder.findRequiredView(source, R.id.ll_thirdlogin, "field 'thirdLoginLayout'");
    target.thirdLoginLayout = finder.castView(view, R.id.ll_thirdlogin, "field 'thirdLoginLayout'");
    view = finder.findRequiredView(source, R.id.ll_newlogin_qq, "field 'llNewloginQq' and method 'onClick'");
    target.llNewloginQq = finder.castView(view, R.id.ll_newlogin_qq, "field 'llNewloginQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_newlogin_wx, "field 'llNewloginWx' and method 'onClick'");
    target.llNewloginWx = finder.castView(view, R.id.ll_newlogin_wx, "field 'llNewloginWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_newlogin_wb, "field 'llNewloginWb' and method 'onClick'");
    target.llNewloginWb = finder.castView(view, R.id.ll_newlogin_wb, "field 'llNewloginWb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_mainview_split, "field 'split'");
    target.split = view;
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_home_title, "field 'title'");
    // privacy_text is bound only for its click and has no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.privacy_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field filled by bind so the activity stops holding the views; listeners already set
   * on the views stay in place.
   */
  @Override public void unbind(T target) {
    target.edtLoginPhone = null;
    target.edtLoginPassword = null;
    target.newloginForgetPassword = null;
    target.newloginQuick = null;
    target.imgCheckbox = null;
    target.tvProtocolHtml = null;
    target.btnRegist = null;
    target.btnLogin = null;
    target.thirdLogin_info = null;
    target.thirdLoginLayout = null;
    target.llNewloginQq = null;
    target.llNewloginWx = null;
    target.llNewloginWb = null;
    target.split = null;
    target.title = null;
  }
}
