/*
 * Connects SettingActivity's layout to its fields and its click handler. bind looks up each view
 * by resource id in source, casts it to the field's declared type and stores it on target. For
 * fourteen ids it also attaches a debouncing listener that forwards the click to the single
 * target.onClick, which tells rows apart by view id. findRequiredView throws, naming the field or
 * method from the description string, when an id is absent, so every listed id must exist in the
 * layout that source holds. unbind later sets the twenty-three stored fields back to null.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.ShSwitchView;

public class SettingActivity$$ViewBinder<T extends com.galvovex.product.memberCenter.ui.SettingActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each lookup and its cast or listener must use the same
    // id, or a field would receive the wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.mysetting_clear_tv, "field 'mysettingClearTv'");
    // castView casts to the type the assignment expects, here TextView, so a layout element of
    // another type fails at bind time with the field named in the message.
    target.mysettingClearTv = finder.castView(view, R.id.mysetting_clear_tv, "field 'mysettingClearTv'");
    view = finder.findRequiredView(source, R.id.push_wiperswitch, "field 'pushWiperswitch'");
    target.pushWiperswitch = finder.castView(view, R.id.push_wiperswitch, "field 'pushWiperswitch'");
    view = finder.findRequiredView(source, R.id.conn_wiperswitch, "field 'connWiperSwitch'");
    target.connWiperSwitch = finder.castView(view, R.id.conn_wiperswitch, "field 'connWiperSwitch'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fonstsize, "field 'fonstsize'");
    target.fonstsize = finder.castView(view, R.id.fonstsize, "field 'fonstsize'");
    // The description names both the field and the method, so a missing view reports both uses in
    // one error.
    view = finder.findRequiredView(source, R.id.btn_setting_fontsize, "field 'btnSettingFontsize' and method 'onClick'");
    target.btnSettingFontsize = finder.castView(view, R.id.btn_setting_fontsize, "field 'btnSettingFontsize'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap cannot start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final parameter captured by the listener; every row shares this one
        // handler, which switches on p0's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_push, "field 'btnSettingPush' and method 'onClick'");
    target.btnSettingPush = finder.castView(view, R.id.btn_setting_push, "field 'btnSettingPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row is stored but gets no click listener; its state is changed through connWiperSwitch,
    // whose listener SettingActivity sets in initViews.
    view = finder.findRequiredView(source, R.id.btn_setting_conn, "field 'btnSettingConn'");
    target.btnSettingConn = finder.castView(view, R.id.btn_setting_conn, "field 'btnSettingConn'");
    view = finder.findRequiredView(source, R.id.btn_setting_clean, "field 'btnSettingClean' and method 'onClick'");
    target.btnSettingClean = finder.castView(view, R.id.btn_setting_clean, "field 'btnSettingClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_feedback, "field 'btnSettingFeedback' and method 'onClick'");
    target.btnSettingFeedback = finder.castView(view, R.id.btn_setting_feedback, "field 'btnSettingFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_zxing, "field 'btnSettingZxing' and method 'onClick'");
    target.btnSettingZxing = finder.castView(view, R.id.btn_setting_zxing, "field 'btnSettingZxing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_invitation, "field 'btnSettingInvitation' and method 'onClick'");
    target.btnSettingInvitation = finder.castView(view, R.id.btn_setting_invitation, "field 'btnSettingInvitation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_version, "field 'settingVersion'");
    target.settingVersion = finder.castView(view, R.id.setting_version, "field 'settingVersion'");
    view = finder.findRequiredView(source, R.id.btn_setting_mine, "field 'btnSettingMine' and method 'onClick'");
    target.btnSettingMine = finder.castView(view, R.id.btn_setting_mine, "field 'btnSettingMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_night_mode, "field 'btnNightMode'");
    target.btnNightMode = finder.castView(view, R.id.btn_night_mode, "field 'btnNightMode'");
    view = finder.findRequiredView(source, R.id.night_wiperswitch, "field 'nightMode'");
    target.nightMode = finder.castView(view, R.id.night_wiperswitch, "field 'nightMode'");
    view = finder.findRequiredView(source, R.id.btn_setting_font_type, "field 'btnFontType' and method 'onClick'");
    target.btnFontType = finder.castView(view, R.id.btn_setting_font_type, "field 'btnFontType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_privacy_policy, "field 'btnPrivacyPolicy' and method 'onClick'");
    target.btnPrivacyPolicy = finder.castView(view, R.id.btn_setting_privacy_policy, "field 'btnPrivacyPolicy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_user_agreement, "field 'btnUserAgreement' and method 'onClick'");
    target.btnUserAgreement = finder.castView(view, R.id.btn_setting_user_agreement, "field 'btnUserAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.version_text, "field 'versionText'");
    target.versionText = finder.castView(view, R.id.version_text, "field 'versionText'");
    view = finder.findRequiredView(source, R.id.android_text, "field 'androidText'");
    target.androidText = finder.castView(view, R.id.android_text, "field 'androidText'");
    // The root layout is kept as rootView, typed LinearLayout; refreshType applies a new typeface
    // to everything under it.
    view = finder.findRequiredView(source, R.id.setting_layout, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.setting_layout, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.font_type, "field 'fontType'");
    target.fontType = finder.castView(view, R.id.font_type, "field 'fontType'");
    // Only a method is bound for this id, so the view is not stored and unbind has nothing of it
    // to clear.
    view = finder.findRequiredView(source, R.id.btn_setting_userinfo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_offline, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_splash, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last of four click-only rows; like the others, it forwards to onClick whether or not
    // onClick has a case for its id.
    view = finder.findRequiredView(source, R.id.btn_setting_version, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views; the click listeners set in
    // bind stay on the views themselves.
    target.mysettingClearTv = null;
    target.pushWiperswitch = null;
    target.connWiperSwitch = null;
    target.toolbar = null;
    target.fonstsize = null;
    target.btnSettingFontsize = null;
    target.btnSettingPush = null;
    target.btnSettingConn = null;
    target.btnSettingClean = null;
    target.btnSettingFeedback = null;
    target.btnSettingZxing = null;
    target.btnSettingInvitation = null;
    target.settingVersion = null;
    target.btnSettingMine = null;
    target.btnNightMode = null;
    target.nightMode = null;
    target.btnFontType = null;
    target.btnPrivacyPolicy = null;
    target.btnUserAgreement = null;
    target.versionText = null;
    target.androidText = null;
    target.rootView = null;
    // After this point every bound field is null again, so code running after unbind must check a
    // field before touching it, as clearCacheEvent and refreshType do.
    target.fontType = null;
  }
}
