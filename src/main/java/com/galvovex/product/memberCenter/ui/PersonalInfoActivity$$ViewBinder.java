/*
 * Wires PersonalInfoActivity's layout views to its fields and routes their clicks to its single
 * onClick. bind looks up each view by id in source, casts it to the field's declared type where
 * that type is narrower than View, stores it on target, and for clickable views attaches a
 * listener that calls target.onClick. unbind later clears the same 29 fields so the activity no
 * longer holds the views. All listeners share the one onClick, which tells views apart by id, so a
 * new clickable view needs both a listener here and a case there.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

/**
 * T is bounded by PersonalInfoActivity so the binder can write that class's package-private fields
 * directly; the same code serves any subclass as well.
 */
public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so if the inflated layout lacks any of these ids, bind
   * throws and the quoted description, naming the field or method, appears in the message;
   * castView likewise throws if the found view is not of the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target rather than view, so
    // reassigning view afterwards does not change which activity receives the click.
    View view;
    // imgRightSubmit is a plain View field, so it is stored without a cast; the activity hides
    // this view in initListeners and its onClick case acts only while the view is visible.
    view = finder.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
    target.imgRightSubmit = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread has run the
    // re-enable step posted by the previous accepted click, and that flag is shared by all such
    // listeners, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_head, "field 'personalInfoHead'");
    target.personalInfoHead = finder.castView(view, R.id.personal_info_head, "field 'personalInfoHead'");
    view = finder.findRequiredView(source, R.id.personal_info_change_head, "field 'personalInfoChangeHead' and method 'onClick'");
    target.personalInfoChangeHead = finder.castView(view, R.id.personal_info_change_head, "field 'personalInfoChangeHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_et_username, "field 'personalInfoEtUserName'");
    target.personalInfoEtUserName = finder.castView(view, R.id.personal_info_et_username, "field 'personalInfoEtUserName'");
    view = finder.findRequiredView(source, R.id.personal_info_et_nickname, "field 'personalInfoEtNickname' and method 'onClick'");
    target.personalInfoEtNickname = finder.castView(view, R.id.personal_info_et_nickname, "field 'personalInfoEtNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_et_email, "field 'personalInfoEtEmail'");
    target.personalInfoEtEmail = finder.castView(view, R.id.personal_info_et_email, "field 'personalInfoEtEmail'");
    view = finder.findRequiredView(source, R.id.personal_info_btn_edit_password, "field 'personal_info_btn_edit_password' and method 'onClick'");
    target.personal_info_btn_edit_password = finder.castView(view, R.id.personal_info_btn_edit_password, "field 'personal_info_btn_edit_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These three containers are stored as plain View with no cast and no listener; the activity
    // only changes their alpha in updateThirdBindAlpha to show whether QQ, Weibo or WeChat is
    // bound.
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_qq, "field 'personalInfoBtnBindQQ'");
    target.personalInfoBtnBindQQ = view;
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_wechat, "field 'personalInfoBtnBindWechat'");
    target.personalInfoBtnBindWechat = view;
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_weibo, "field 'personalInfoBtnBindWeibo'");
    target.personalInfoBtnBindWeibo = view;
    // The phone box forwards to the activity's bind-phone case, which returns without doing
    // anything when the account already has a phone stored.
    view = finder.findRequiredView(source, R.id.et_mobilephone, "field 'personalInfoEtMoilephone' and method 'onClick'");
    target.personalInfoEtMoilephone = finder.castView(view, R.id.et_mobilephone, "field 'personalInfoEtMoilephone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_third_account, "field 'personal_info_btn_bind_third_account'");
    target.personal_info_btn_bind_third_account = view;
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_qq_img, "field 'img_qq' and method 'onClick'");
    target.img_qq = finder.castView(view, R.id.personal_info_btn_bind_qq_img, "field 'img_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_wechat_img, "field 'img_wechat' and method 'onClick'");
    target.img_wechat = finder.castView(view, R.id.personal_info_btn_bind_wechat_img, "field 'img_wechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_weibo_img, "field 'img_weibo' and method 'onClick'");
    target.img_weibo = finder.castView(view, R.id.personal_info_btn_bind_weibo_img, "field 'img_weibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_btn_logout, "field 'personalInfoLogout' and method 'onClick'");
    target.personalInfoLogout = finder.castView(view, R.id.personal_info_btn_logout, "field 'personalInfoLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The sex and birthday boxes open the sex dialog and the date picker in the activity, and both
    // paths end in saveUserInfo.
    view = finder.findRequiredView(source, R.id.personal_info_et_sex, "field 'personalSex' and method 'onClick'");
    target.personalSex = finder.castView(view, R.id.personal_info_et_sex, "field 'personalSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_et_birthday, "field 'personalBirthday' and method 'onClick'");
    target.personalBirthday = finder.castView(view, R.id.personal_info_et_birthday, "field 'personalBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The three switches, snsLayout and sexGroup get no listener here; the activity sets the
    // switches' state and attaches their listeners itself in initSwitchListeners once binding
    // status is known.
    view = finder.findRequiredView(source, R.id.wechant_switch, "field 'wechatSwitch'");
    target.wechatSwitch = finder.castView(view, R.id.wechant_switch, "field 'wechatSwitch'");
    view = finder.findRequiredView(source, R.id.qq_switch, "field 'qqSwitch'");
    target.qqSwitch = finder.castView(view, R.id.qq_switch, "field 'qqSwitch'");
    view = finder.findRequiredView(source, R.id.sina_switch, "field 'SinaSwitch'");
    target.SinaSwitch = finder.castView(view, R.id.sina_switch, "field 'SinaSwitch'");
    view = finder.findRequiredView(source, R.id.sns_layout, "field 'snsLayout'");
    target.snsLayout = finder.castView(view, R.id.sns_layout, "field 'snsLayout'");
    view = finder.findRequiredView(source, R.id.personal_info_sex_group, "field 'sexGroup'");
    target.sexGroup = finder.castView(view, R.id.personal_info_sex_group, "field 'sexGroup'");
    // The two sex buttons forward to onClick, where each sets the sex code directly and saves at
    // once.
    view = finder.findRequiredView(source, R.id.sex_man, "field 'sexMan' and method 'onClick'");
    target.sexMan = finder.castView(view, R.id.sex_man, "field 'sexMan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_women, "field 'sexWomen' and method 'onClick'");
    target.sexWomen = finder.castView(view, R.id.sex_women, "field 'sexWomen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mobilephone_third, "field 'personalInfoEtMoilephoneThird'");
    target.personalInfoEtMoilephoneThird = finder.castView(view, R.id.tv_mobilephone_third, "field 'personalInfoEtMoilephoneThird'");
    view = finder.findRequiredView(source, R.id.tv_mobilephone_third_unbind, "field 'tvUnbindMoilephoneThird' and method 'onClick'");
    target.tvUnbindMoilephoneThird = finder.castView(view, R.id.tv_mobilephone_third_unbind, "field 'tvUnbindMoilephoneThird'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_person_info_edit_password_tip, "field 'tvEditOrSetPwd'");
    target.tvEditOrSetPwd = finder.castView(view, R.id.tv_person_info_edit_password_tip, "field 'tvEditOrSetPwd'");
    view = finder.findRequiredView(source, R.id.cancellation_text, "field 'cancellationText' and method 'onClick'");
    target.cancellationText = finder.castView(view, R.id.cancellation_text, "field 'cancellationText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This view is bound only for its click, with no field on the activity, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_main_account, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are set to null; the click listeners attached in bind stay on the views and
   * still capture target until the views themselves are dropped.
   */
  @Override public void unbind(T target) {
    target.imgRightSubmit = null;
    target.personalInfoHead = null;
    target.personalInfoChangeHead = null;
    target.personalInfoEtUserName = null;
    target.personalInfoEtNickname = null;
    target.personalInfoEtEmail = null;
    target.personal_info_btn_edit_password = null;
    target.personalInfoBtnBindQQ = null;
    target.personalInfoBtnBindWechat = null;
    target.personalInfoBtnBindWeibo = null;
    target.personalInfoEtMoilephone = null;
    target.personal_info_btn_bind_third_account = null;
    target.img_qq = null;
    target.img_wechat = null;
    target.img_weibo = null;
    target.personalInfoLogout = null;
    target.personalSex = null;
    target.personalBirthday = null;
    target.wechatSwitch = null;
    target.qqSwitch = null;
    target.SinaSwitch = null;
    target.snsLayout = null;
    target.sexGroup = null;
    target.sexMan = null;
    target.sexWomen = null;
    target.personalInfoEtMoilephoneThird = null;
    target.tvUnbindMoilephoneThird = null;
    target.tvEditOrSetPwd = null;
    target.cancellationText = null;
  }
}
