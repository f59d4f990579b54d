/*
 * Shows and edits the signed-in member's profile: avatar, nickname, sex, birthday, phone, password
 * entry and third-party account links. onResume and every AccountHolder event run
 * loadAccountAndRefresh, which copies the current Account into fields and views and asks
 * ThirdPartyLoginPresenter for binding status; showError parses its argument as the bound-accounts
 * JSON and sets the switches from it. Sex and birthday edits end in saveUserInfo, which sends uid,
 * nickname, sex and birthday to updateProfile. A new avatar goes gallery or camera, then cropping,
 * then decode and upload, after which the saved account is written back to prefs and re-posted on
 * EventBus.
 */
package com.galvovex.product.memberCenter.ui;

import memberview.AccountInfoView;
import memberview.MessageView;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.shufa.multiselectpic.crop.CropImageActivity;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.home.bean.OutLoginBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.view.CircleImageView;
import com.galvovex.product.widget.ShSwitchView;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import app.util2.AppUtils;
import app.util2.ImageUtil;
import app.util2.JsonUtils;
import app.util2.StringUtils2;
import app.util2.StringCallback;
import app.util2.ToastUtils;

import app.upload.UploadManager;
import app.data.ResultCallback;
import app.member.SocialLoginPresenter;
import app.member.ThirdPartyLoginPresenter;
import app.util3.FileUtils;
import account.api.AccountApi;
import account.api.SessionInfo;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class PersonalInfoActivity extends BaseActivity implements MessageView, AccountInfoView, StringCallback {
    /**
     * The account currently shown: replaced from app.getAccount() on every refresh, from
     * loadAccount() after an avatar upload, and from the cached login JSON in showError while
     * still null. Many handlers call getMember() on it without a null check, so they expect a
     * refresh to have run first.
     */
    private Account account7 = null;
    /**
     * Created and started in initViews; every profile update, binding change, binding-status load
     * and logout request in this class goes through it.
     */
    private ThirdPartyLoginPresenter accountPresenter = null;
    private SocialLoginPresenter loginPresenter = null;

    private SharedPreferences userInfoPrefs = null;

    /**
     * Binding flags, written only in showError from which platform keys are present; the switch
     * listeners and icon clicks pass the flag as it stood before the tap to bindOrUnbindPlatform.
     */
    private boolean qqBound = false;
    private boolean wechatBound = false;
    private boolean weiboBound = false;

    /**
     * 个人信息
     */
    @Bind(R.id.img_right_submit)
    View imgRightSubmit;//保存
    @Bind(R.id.personal_info_head)
    CircleImageView personalInfoHead;//头像
    @Bind(R.id.personal_info_change_head)
    RelativeLayout personalInfoChangeHead;//更改
    @Bind(R.id.personal_info_et_username)
    TypefaceEditText personalInfoEtUserName;//用户名
    @Bind(R.id.personal_info_et_nickname)
    TypefaceEditText personalInfoEtNickname;//昵称
    @Bind(R.id.personal_info_et_email)
    TypefaceEditText personalInfoEtEmail;//电子邮箱
    @Bind(R.id.personal_info_btn_edit_password)
    LinearLayout personal_info_btn_edit_password;//修改密码
    @Bind(R.id.personal_info_btn_bind_qq)
    View personalInfoBtnBindQQ;//绑定qq
    @Bind(R.id.personal_info_btn_bind_wechat)
    View personalInfoBtnBindWechat;//绑定微信
    @Bind(R.id.personal_info_btn_bind_weibo)
    View personalInfoBtnBindWeibo;//绑定微博
    @Bind(R.id.et_mobilephone)
    TypefaceEditText personalInfoEtMoilephone;//手机号,绑定手机
    @Bind(R.id.personal_info_btn_bind_third_account)
    View personal_info_btn_bind_third_account;//绑定第三方账号
    @Bind(R.id.personal_info_btn_bind_qq_img)
    ImageView img_qq;//qq是否绑定
    @Bind(R.id.personal_info_btn_bind_wechat_img)
    ImageView img_wechat;//微信是否绑定
    @Bind(R.id.personal_info_btn_bind_weibo_img)
    ImageView img_weibo;//微博是否绑定
    @Bind(R.id.personal_info_btn_logout)
    TypefaceTextViewInCircle personalInfoLogout;//退出登录
    @Bind(R.id.personal_info_et_sex)
    TypefaceEditText personalSex;
    @Bind(R.id.personal_info_et_birthday)
    TypefaceEditText personalBirthday;
    @Bind(R.id.wechant_switch)
    ShSwitchView wechatSwitch;
    @Bind(R.id.qq_switch)
    ShSwitchView qqSwitch;
    @Bind(R.id.sina_switch)
    ShSwitchView SinaSwitch;
    @Bind(R.id.sns_layout)
    LinearLayout snsLayout;
    @Bind(R.id.personal_info_sex_group)
    LinearLayout sexGroup;
    @Bind(R.id.sex_man)
    TypefaceTextViewInCircle sexMan;
    @Bind(R.id.sex_women)
    TypefaceTextViewInCircle sexWomen;
    @Bind(R.id.tv_mobilephone_third)
    TypefaceTextViewInCircle personalInfoEtMoilephoneThird;
    @Bind(R.id.tv_mobilephone_third_unbind)
    TypefaceTextViewInCircle tvUnbindMoilephoneThird;
    @Bind(R.id.tv_person_info_edit_password_tip)
    TypefaceTextViewInCircle tvEditOrSetPwd;
    @Bind(R.id.cancellation_text)
    TextView cancellationText;

    /**
     * sexIndex is the sex dialog's item position, 0 for 男 and 1 for 女; the sex code sent to the
     * server is that position plus one.
     */
    private int sexIndex;
    private String sex; // 男为1，女为2
    private String uid;
    private String headUrl;
    private String nickname;
    private String email;
    private String phone;
    private String birthday;
    /**
     * Set to today by showDatePicker and to the picked date by dateSetListener; birthMonth stays
     * zero-based (January is 0) while the birthday string uses 1 to 12.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    /**
     * Opened by showLoading or by the upload's onStart; hideLoading dismisses it and sets it back
     * to null.
     */
    private ProgressDialog progressDialog;

    /**
     * Set from the crop result's "crop_path" before handlePickedImage runs; the gallery branch and
     * handlePickedImage each use their own local of the same name instead.
     */
    protected String picturePath;
    private String selectedImagePath;//相册返回图片地址
    private BitmapFactory.Options decodeOptions;
    private String photoFileName;//照相机返回图片地址


    /**
     * onActivityResult tells results apart only by these codes, so they must stay distinct.
     */
    protected int cameraRequestCode = 1000;//请求启动照相机的请求码
    protected int galleryRequestCode = 1001;//请求启动系统相册的请求码
    protected int cropRequestCode = 1002;//用于执行裁剪操作的请求码
    /**
     * Static, so one value is shared by every instance of this activity; the camera result branch
     * hands it to cropping as the photo path.
     */
    private static String cameraPicturePath;//保存用户此次选取的图片路径
    private MaterialDialog materialDialog;//等待框

    @Override
    protected int getLayoutId() {
        return R.layout.setting_personal_info;
    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    protected void initViews() {
        userInfoPrefs = getSharedPreferences("user_info",MODE_PRIVATE);
        // The presenter is given this activity, which implements MessageView and AccountInfoView;
        // loadAccountAndRefresh skips its status request if this has not run yet, but the click
        // handlers do not check.
        accountPresenter = new ThirdPartyLoginPresenter(this);
        accountPresenter.start();
    }

    /**
     * Hides the save button, caps the nickname length and registers with EventBus. Registration at
     * once delivers any stored sticky AutoRefreshFlag and AccountHolder, so refreshLoginInfo can
     * finish the activity or run loadAccountAndRefresh before onResume does.
     */
    @Override
    protected void initListeners() {
        imgRightSubmit.setVisibility(View.GONE);

        // 昵称变更
        personalInfoEtNickname.addTextChangedListener(new NicknameLengthWatcher());
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Caps the nickname at maxLength (13) characters: after each change, if the text is over the
     * limit it deletes from one before the cursor start through the cursor end, then resets the
     * text and cursor; any exception thrown by these steps is caught and printed.
     */
    class NicknameLengthWatcher implements TextWatcher {
        private CharSequence lastText;
        private int selectionStart;
        private int selectionEnd;
        private final int maxLength = 13;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s;// 实时记录输入的字符
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 对输入的字符串长度进行判断
            // 记录光标
            selectionStart = personalInfoEtNickname.getSelectionStart();
            selectionEnd = personalInfoEtNickname.getSelectionEnd();
            // Text of 13 characters or fewer is left alone; only longer text is trimmed.
            if (lastText.length() > maxLength) {
                if (lastText.length() > 0) {
                    try {
                        // With the cursor at 14 after typing a 14th character, start and end are
                        // both 14, so the range 13 to 14 removes the character just typed.
                        s.delete(selectionStart - 1, selectionEnd);
                        int tempSelection = selectionStart;
                        personalInfoEtNickname.setText(s);
                        // 设定光标位置
                        personalInfoEtNickname.setSelection(tempSelection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Every listed id is wired to this one method, which branches on the clicked view's id; an id
     * without a case falls through the switch and does nothing.
     */
    @OnClick({R.id.cancellation_text, R.id.img_right_submit, R.id.personal_info_change_head, R.id.personal_info_et_nickname, R.id.personal_info_btn_bind_qq_img, R.id.personal_info_btn_bind_wechat_img, R.id.personal_info_btn_bind_weibo_img, R.id.personal_info_btn_edit_password, R.id.personal_info_btn_logout,R.id.personal_info_et_sex, R.id.personal_info_et_birthday, R.id.et_mobilephone, R.id.sex_man, R.id.sex_women, R.id.tv_mobilephone_third_unbind, R.id.personal_info_btn_bind_main_account})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancellation_text:
                startActivity(new Intent(this,CancellationActivity.class));
                break;
            case R.id.personal_info_change_head:
                // The picked picture comes back under galleryRequestCode, then goes to cropping.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);
                break;
            case R.id.img_right_submit:
                // 提交
                if (imgRightSubmit.getVisibility() == View.VISIBLE) {
                    // 将软键盘隐藏
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // 保存提交
                    saveUserInfo();
                }
                break;
            case R.id.personal_info_btn_edit_password:
                // EditPasswordActivity opens only when isOpen() and getIsDefPassword() both return
                // 0; every other combination opens SetPasswordActivity.
                if(account7.getMember().isOpen() == 0 && account7.getMember().getIsDefPassword() == 0){
                    startActivity(new Intent(this, EditPasswordActivity.class));
                }else {
                    startActivity(new Intent(this, SetPasswordActivity.class));
                }
                break;
            case R.id.et_mobilephone:
                // A stored phone ends the click here, so BindPhoneActivity is reached only for an
                // account whose phone is blank, and the "phone" extra put below is therefore blank
                // too.
                if(!StringUtils.isBlank(account7.getMember().getPhone())){ //已绑定手机号
                    return;
                }
                Intent mIntent = new Intent(this, BindPhoneActivity.class);
                Bundle mBundle = new Bundle();
                if (null != account7 && null != account7.getMember()) {
                    mBundle.putString("phone", account7.getMember().getPhone());
                }

                // isthirdlogin carries the flag that refreshInfoViews last set from account7.
                mBundle.putBoolean("isthirdlogin",app.isThirdPartyLogin);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            case R.id.personal_info_btn_bind_qq_img:
                // The icon tap and the QQ switch make the same call; the platform key must match
                // the key under "value" in the bound-accounts JSON, since getThirdAccountOid and
                // showError look platforms up by that name.
                accountPresenter.bindOrUnbindPlatform("tencent_QQ", account7, qqBound, getThirdAccountOid("tencent_QQ"),
                        ReaderApplication.versionName);
                break;
            case R.id.personal_info_btn_bind_wechat_img:
                accountPresenter.bindOrUnbindPlatform("tencent_wechat", account7, wechatBound,
                        getThirdAccountOid("tencent_wechat"), ReaderApplication.versionName);
                break;
            case R.id.personal_info_btn_bind_weibo_img:
                accountPresenter.bindOrUnbindPlatform("sina_weibo", account7, weiboBound, getThirdAccountOid("sina_weibo"),
                        ReaderApplication.versionName);
                break;
            case R.id.personal_info_btn_logout:
                logout();
                break;
            case R.id.personal_info_et_sex:
                // 修改性别
                showSexDialog();
                break;
            case R.id.personal_info_et_birthday:
                // 修改生日
                showDatePicker();
                break;
            // The sex buttons set the code directly and save; their selected state changes in
            // refreshInfoViews and showPaymentResult, not here.
            case R.id.sex_man:
                sex = "1";
                saveUserInfo();
                break;
            case R.id.sex_women:
                sex = "2";
                saveUserInfo();
                break;
            // Same launch as the bind-phone case plus "isUntying" true and without the early
            // return; updatePhoneVisibility shows this view only for a third-party login that has
            // a phone.
            case R.id.tv_mobilephone_third_unbind:
                Intent muIntent = new Intent(this, BindPhoneActivity.class);
                Bundle muBundle = new Bundle();
                if (null != account7 && null != account7.getMember()) {
                    muBundle.putString("phone", account7.getMember().getPhone());
                }
                muBundle.putBoolean("isthirdlogin",app.isThirdPartyLogin);
                muBundle.putBoolean("isUntying", true);
                muIntent.putExtras(muBundle);
                startActivity(muIntent);
                break;
        }
    }

    // 取出对应第三方平台的oid
    private String getThirdAccountOid(String thirdParty) {
        // Reads the cached bound-accounts JSON, which showError stores per BaseApp.counter, shaped
        // like {"value":{"tencent_QQ":{"oid":...}}}. A blank cache, a missing platform or oid, or
        // unparsable JSON all return null.
        String boundAccountsJson = prefs.get("other_accounts_siteID_" + BaseApp.counter);
        if (!StringUtils.isBlank(boundAccountsJson)) {
            try {
                JSONObject jsonObject = new JSONObject(boundAccountsJson);
                return jsonObject.getJSONObject("value").getJSONObject(thirdParty).getString("oid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private View.OnClickListener placeholderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 未设置实际的点击回调
            throw new NullPointerException();
        }
    };

    /**
     * Formats the picked date as year-month-day and saves it. DatePicker months run 0 to 11, so
     * year 1990, monthOfYear 2 and day 5 give "1990-03-05"; months 1 to 9 and days below 10 get a
     * leading zero. Nothing changes if the callback comes while the picker is not shown.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (view.isShown()) {
                birthYear = year;
                String sb_set_nR_Month;
                if (monthOfYear<9){
                    birthMonth = monthOfYear+1;
                    sb_set_nR_Month = "0"+birthMonth;
                } else {
                    birthMonth = monthOfYear+1;
                    sb_set_nR_Month = String.valueOf(birthMonth);
                }
                String sb_set_nR_Day;
                if (dayOfMonth<10) {
                    birthDay = dayOfMonth;
                    sb_set_nR_Day = "0"+birthDay;
                } else {
                    birthDay = dayOfMonth;
                    sb_set_nR_Day = String.valueOf(birthDay);
                }
                birthMonth = monthOfYear;// 月份从0开始
                birthday = birthYear + "-" + sb_set_nR_Month + "-" + sb_set_nR_Day;
                saveUserInfo();
            }
        }
    };

    /**
     * Sets each switch to its current bound flag, then attaches a listener that calls
     * bindOrUnbindPlatform with that flag and ignores isOn. showError calls this at its end, so
     * each binding-status result replaces the listeners.
     */
    private void initSwitchListeners() {
        qqSwitch.setOn(qqBound);
        qqSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChanged(boolean isOn) {
                accountPresenter.bindOrUnbindPlatform("tencent_QQ", account7, qqBound, getThirdAccountOid("tencent_QQ"),
                        ReaderApplication.versionName);
            }
        });
        wechatSwitch.setOn(wechatBound);
        wechatSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChanged(boolean isOn) {
                accountPresenter.bindOrUnbindPlatform("tencent_wechat", account7, wechatBound,
                        getThirdAccountOid("tencent_wechat"), ReaderApplication.versionName);
            }
        });
        SinaSwitch.setOn(weiboBound);
        SinaSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChanged(boolean isOn) {
                accountPresenter.bindOrUnbindPlatform("sina_weibo", account7, weiboBound, getThirdAccountOid("sina_weibo"),
                        ReaderApplication.versionName);
            }
        });
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "个人设置";
    }

    @Override
    protected void onDestroy() {
        // removeAllStickyEvents clears every sticky event on the default bus, not only ones posted
        // here, so later subscribers elsewhere no longer receive the last AccountHolder or
        // CheckFlag.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // Closes any progress dialog still open before the window goes away.
        hideLoading();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on each return from a screen started here, rebuilding the
        // views from app.getAccount().
        loadAccountAndRefresh();
    }

    /**
     * 加载用户账户信息并刷新界面
     */
    private void loadAccountAndRefresh() {
        // fillUserInfo must run first: it sets headUrl, which the avatar branch below reads, and
        // the fields that saveUserInfo later sends.
        account7 = app.getAccount();
        this.fillUserInfo(account7);
        if(headUrl != null && !headUrl.equals("")){
            // With databaseHelper.isSetOpen on, the avatar is downloaded only when
            // databaseHelper.onWifi is true and the default drawable is shown otherwise; with it
            // off, Glide always loads it. A null or empty headUrl sets the default as the
            // background instead.
            if (app.databaseHelper.isSetOpen) {
                if (app.databaseHelper.onWifi) {
                    Glide.with(context).load(headUrl).asBitmap().placeholder(R.drawable.membercenter_head_jb).into(personalInfoHead);//加载头像
                } else {
                    personalInfoHead.setImageResource(R.drawable.membercenter_head_jb);
                }
            } else {
                Glide.with(context).load(headUrl).asBitmap().placeholder(R.drawable.membercenter_head_jb).into(personalInfoHead);//加载头像
            }
        }else{
            personalInfoHead.setBackgroundResource(R.drawable.membercenter_head_jb);
        }
        refreshInfoViews();//刷新文本信息
        // If initViews has not yet created the presenter, the binding-status request is skipped.
        if (null != accountPresenter) {
            accountPresenter.loadBindingStatus(account7, ReaderApplication.versionName);
        }
    }

    /**
     * app.isThirdPartyLogin is written here from the account and read by the phone masking below,
     * updatePhoneVisibility and the bind-phone clicks, so it must be set first. A nickname
     * containing a backslash is treated as escaped Unicode and decoded for display.
     */
    private void refreshInfoViews() {
        //判断当前的模式:false->普通模式||true->第三方登录模式
        if(account7.getIsThirdPartyLogin()){
            app.isThirdPartyLogin = true;
        }else{
            app.isThirdPartyLogin = false;
        }
        //用户名
        personalInfoEtUserName.setText(account7.getMember().getUsername());
        personalInfoEtUserName.setEnabled(false);
        //昵称
        if(account7.getMember().getNickname().contains("\\")) {
            personalInfoEtNickname.setText(StringUtils2.decodeUnicode(account7.getMember().getNickname()));
        }  else {
            personalInfoEtNickname.setText(account7.getMember().getNickname());
        }
        //email
        personalInfoEtEmail.setText(account7.getMember().getEmail());
        personalInfoEtEmail.setEnabled(false);
        //生日
        personalBirthday.setText(account7.getMember().getBirthday());
        //手机号
        String phone = account7.getMember().getPhone();
        if(!TextUtils.isEmpty(phone)){
            // Masks the middle four digits of each run of 11 digits, so "12345678901" shows as
            // "123****8901"; a phone with no 11 digits in a row is shown unchanged.
            String regex = "(\\d{3})\\d{4}(\\d{4})";
            String replacement = "$1****$2";
            personalInfoEtMoilephone.setText(phone.replaceAll(regex,replacement));//隐藏中间4位数
            if(app.isThirdPartyLogin){
                personalInfoEtMoilephoneThird.setText(phone.replaceAll(regex,replacement));//用于第三方账户登录的
            }
        }else{
            // A null or empty phone is put into the field as it is.
            personalInfoEtMoilephone.setText(phone);
        }
        //显示方式
        if(!(app.isThirdPartyLogin)){//第三方登录用户不显示修改密码
            personal_info_btn_edit_password.setVisibility(View.VISIBLE);
        }else{
            personal_info_btn_edit_password.setVisibility(View.GONE);
        }
        updatePhoneVisibility();
        updateEditPasswordTip();

        //性别
        String sex = account7.getMember().getSex();
        // Only "1" and "2" update the sex views; a blank or other code leaves the previous text
        // and selection in place.
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("1")) {
                personalSex.setText("男");
                sexMan.setSelected(true);
                sexWomen.setSelected(false);
                sexIndex = 0;
            } else if (sex.equals("2")) {
                personalSex.setText("女");
                sexWomen.setSelected(true);
                sexMan.setSelected(false);
                sexIndex = 1;
            }
        }
    }

    private void updateEditPasswordTip() {
        // "设置密码" shows only when isOpen() is 0 and getIsDefPassword() is 1; every other
        // combination shows "修改密码".
        if (account7.getMember().isOpen() == 0 && account7.getMember().getIsDefPassword() == 1) {
            tvEditOrSetPwd.setText("设置密码");
        } else {
            tvEditOrSetPwd.setText("修改密码");
        }
    }

    private void updatePhoneVisibility(){
        // A third-party login with a stored phone swaps the editable phone field for the masked
        // read-only copy plus the unbind link; every other case shows the phone field and hides
        // both of those.
        if (app.isThirdPartyLogin && !StringUtils.isBlank(account7.getMember().getPhone())) {
            personalInfoEtMoilephone.setVisibility(View.GONE);
            personalInfoEtMoilephoneThird.setVisibility(View.VISIBLE);
            tvUnbindMoilephoneThird.setVisibility(View.VISIBLE);
        } else {
            personalInfoEtMoilephone.setVisibility(View.VISIBLE);
            personalInfoEtMoilephoneThird.setVisibility(View.GONE);
            tvUnbindMoilephoneThird.setVisibility(View.GONE);
        }
    }

    /**
     * 保存用户信息  修改用户信息提交
     */
    private void saveUserInfo() {
        // Sends the stored fields, uid, nickname, sex and birthday, in that order; sex is joined
        // onto an empty string, so a null sex is sent as the text "null".
        if (validateInput()) {
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
            paramsMap.put("uid", uid);
            paramsMap.put("nickname", nickname);
            paramsMap.put("sex", "" + sex);
            paramsMap.put("birthday", birthday);
            accountPresenter.updateProfile(paramsMap, ReaderApplication.versionName);
        }
    }

    /**
     * A blank nickname stops the save with a toast and focuses the nickname box; email is checked
     * only when non-blank, so an empty email passes. Both checks read the stored fields, not the
     * edit boxes.
     */
    private boolean validateInput() {
        if (StringUtils.isBlank(nickname)) {
            ToastUtils.showShortToast(PersonalInfoActivity.this, "昵称不能为空");
            personalInfoEtNickname.requestFocus();
            personalInfoEtNickname.selectAll();
            return false;
        }

        if (!StringUtils.isBlank(email) && !AppUtils.isEmail(email)) {
            ToastUtils.showShortToast(PersonalInfoActivity.this, "邮箱格式不正确");
            personalInfoEtEmail.requestFocus();
            personalInfoEtEmail.selectAll();
            return false;
        }
        return true;
    }

    /**
     * Copies the member's profile into the fields read by saveUserInfo and the avatar load; a null
     * account or member leaves them as they were. snsLayout ends up hidden in both branches.
     */
    private void fillUserInfo(Account account) {
        if (null != account && null != account.getMember()) {
            uid = account.getMember().getUid();
            headUrl = account.getMember().getHead();
            nickname = account.getMember().getNickname();
            email = account.getMember().getEmail();
            phone = account.getMember().getPhone();
            birthday = account.getMember().getBirthday();
            sex = account.getMember().getSex();
            if (account.getIsThirdPartyLogin()) {
                snsLayout.setVisibility(View.GONE);
            } else {
                snsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 通知已退出登录
     */
    @Override
    public void onResult(String loginResult) {
        // A null result does nothing. Any non-null result hands an OutLoginBean to EventBus.getDefault().post.
        if (loginResult != null) {
            OutLoginBean outLoginBean = new OutLoginBean();
            outLoginBean.setName("退出了");
            EventBus.getDefault().post(outLoginBean);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results both go to CropImageActivity under cropRequestCode. Its
        // result carries the cropped file path in "crop_path", and that file is uploaded.
        if (requestCode == galleryRequestCode && resultCode == RESULT_OK && data != null) {
            // The path is resolved twice: getRealPathFromUri stores one in selectedImagePath, and
            // the query below finds the path actually sent to cropping.
            Uri uri = data.getData();
            selectedImagePath = getRealPathFromUri(uri);

            // 专辑
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            //查询我们选择的图片
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);

            //cursor.moveToFirst();移动至第一条数据
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                ToastUtils.showShortToast(context, "图片创建失败");
                return;
            }

            //DATA表示文件的地址,查找出拍摄的文件路径
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            //cursor.getString()返回字串表示的值;
            String picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
            cursor.close();
            if (picturePath == null) {
                ToastUtils.showShortToast(context, "图片创建失败");
                return;
            }
            Log.i("test", "从图库中的图片路径===" + picturePath);
            String photoFileName = picturePath.substring(picturePath.lastIndexOf("/") + 1);
            Intent album_intent = new Intent(this,
                    CropImageActivity.class);
            Bundle album_bundle = new Bundle();
            album_bundle.putString("path", picturePath);
            album_intent.putExtras(album_bundle);
            startActivityForResult(album_intent, cropRequestCode);
        } else if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            // Cropping starts only if external storage is mounted; the image path comes from
            // cameraPicturePath, not from data.
            String sdStatus = Environment.getExternalStorageState();
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {  //检测sd是否可用
                return;
            }
            long time0 = System.currentTimeMillis();
            Log.e("AAA", "AAA-camera-time-0:" + time0);
            photoFileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
            Log.i("test", "从照相机中图片的路径===" + picturePath);
            Intent photo_intent = new Intent(this,
                    CropImageActivity.class);
            Bundle photo_bundle = new Bundle();
            photo_bundle.putString("path", cameraPicturePath);
            photo_intent.putExtras(photo_bundle);
            startActivityForResult(photo_intent, cropRequestCode);
        } else if (requestCode == cropRequestCode && resultCode == RESULT_OK
                && data != null) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // The cropped path is wrapped in a one-entry map under "JPG", the key that
            // handlePickedImage decodes from a file.
            picturePath = data.getExtras().getString("crop_path");
            map.put("JPG", picturePath);

            handlePickedImage(map);
        }
    }

    /**
     * 获取手机中图片的真实路径
     * 根据系统相册返回的uri来获取手机中图片的绝对路径
     */
    protected String getRealPathFromUri(Uri contentUri) {
        // Returns "" when the query gives no cursor or no rows; getColumnIndexOrThrow throws
        // IllegalArgumentException if the DATA column is missing.
        String result;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            result = "";
        } else {
            int column_index = cursor.getColumnIndexOrThrow(proj[0]);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                result = cursor.getString(column_index);
            } else {
                result = "";
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * 执行上传方法uploadHeadImage(String filePath)完成头像变更
     */
    private void handlePickedImage(HashMap<String, Object> map) {
        // A null or empty map does nothing. inSampleSize 4 keeps one pixel in four along each
        // side, so a 4000x3000 file decodes to 1000x750, stored at 2 bytes per pixel in ARGB_4444.
        if (map != null && map.size() > 0) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = 4;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
            decodeOptions.inPurgeable = true;
            decodeOptions.inInputShareable = true;
            Bitmap bitmap = null;
            String picturePath = null;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                System.out.println(entry.getKey() + ":" + entry.getValue() + ":" + entry.hashCode());
                String entryKey = entry.getKey();
                Object pickObject = entry.getValue();

                // "JPG" decodes the file at the path, "Camera" takes a ready Bitmap, and "Video"
                // uses the movie_player drawable; a null bitmap toasts and stops before any
                // upload.
                if (entryKey.equals("JPG")) {
                    picturePath = (String) pickObject;
                    Log.i("test", "picturePath===" + picturePath);
                    bitmap = BitmapFactory.decodeFile(picturePath, decodeOptions);

                } else if (entryKey.equals("Camera")) {
                    bitmap = (Bitmap) pickObject;
                } else if (entryKey.equals("Video")) {//获得的是视频的路径
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.movie_player);
                }
                if (bitmap == null) {
                    ToastUtils.showShortToast(context, "图片创建失败");
                    return;
                }
                ExifInterface rotate = null;
                try {
                    rotate = new ExifInterface(picturePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the rotate-90, rotate-180 and rotate-270 orientations change the angle; any
                // other value, and a file whose EXIF could not be read, leaves it 0.
                int angle = 0;
                if (rotate != null) {
                    int ori = rotate.getAttributeInt( // 读取该图片的方向的信息
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);
                    switch (ori) {
                        case ExifInterface.ORIENTATION_ROTATE_90:// 纵向顺时针90度
                            angle = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            angle = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            angle = 270;
                            break;
                    }
                }
                if (angle != 0) {
                // 把图片旋转到正确的角度
                    Matrix m = new Matrix();
                    m.postRotate(angle);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                }

                // The upload takes the file at picturePath, not the decoded bitmap.
                uploadHeadImage(picturePath);
            }
        }
    }

    /**
     * 修改用户头像
     *
     * @param filePath 需要修改的图片路径
     */
    public void uploadHeadImage(final String filePath) {
        // The upload URL is built from the member's userid. onStart stores its dialog in
        // progressDialog, so hideLoading later closes it too.
        UploadManager.getInstance().uploadCompressedImage(AccountApi.getInstance().uploadPortraitUrl(account7.getMember().getUserid()),
                filePath,
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                        progressDialog = new ProgressDialog(PersonalInfoActivity.this);
                        progressDialog.setMessage("正在提交...请稍后");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            Log.i(className, className + "-uploadImage-" + result);
                            Account imageBean = Account.objectFromData(result);
                            if (imageBean != null && !TextUtils.isEmpty(imageBean.getCode())) {
                                String s_msg;
                                // Code "1" is success: msg holds the new head value, which is set
                                // on a freshly loaded account that is saved to prefs under the
                                // login key and re-posted as a sticky AccountHolder, which reruns
                                // this activity's own loadAccountAndRefresh. Any other code, a
                                // null or code-less response, or an exception goes to onFailure.
                                if (imageBean.getCode().equals("1")) {
                                    s_msg = "更新头像成功";
                                    account7 = loadAccount();
                                    String headtitle = imageBean.getMsg();
                                    account7.getMember().setHead(headtitle);
                                    prefs.put("login_siteID_" + BaseApp.counter, new Gson().toJson(account7));
                                    deleteImageFile(filePath);
                                    if(personalInfoHead != null) {
                                        Bitmap bmp = ImageUtil.downloadBitmap(filePath);
                                        personalInfoHead.setImageBitmap(bmp);
                                        personalInfoHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                    EventBus.getDefault().postSticky(new SessionInfo.AccountHolder(account7));
                                    ToastUtils.showShortToast(PersonalInfoActivity.this, s_msg);
                                    hideLoading();
                                } else {
                                    onFailure(imageBean.getMsg());
                                }
                            } else {
                                onFailure(result);
                            }

                        }catch (Exception e) {
                            e.printStackTrace();
                            onFailure("出现异常");
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // Resets the avatar background, shows the toast, closes the dialog and
                        // deletes the cropped file, as success does too.
                        personalInfoHead.setBackgroundResource(R.drawable.membercenter_head_jb);
                        Log.e("uploadUserHeadImage", "upload user head image failed : " + errMsg);
                        ToastUtils.showShortToast(PersonalInfoActivity.this, "更新头像失败，请稍后再试");
                        hideLoading();
                        deleteImageFile(filePath);
                    }
                });
    }

    /**
     * 删除图片文件及其所在目录
     */
    private void deleteImageFile(String path) {
        // File.delete removes a directory only when it is empty, so the parent is removed only if
        // the image was its last entry.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
            if (file.getParentFile().exists()) {
                file.getParentFile().delete();
            }
        }
    }

    /**
     * 显示性别选择窗口
     */
    private void showSexDialog() {
        // 女 is preselected only when the box shows exactly that after trimming; any other text,
        // including empty, preselects 男.
        if ("女".equals(personalSex.getText().toString().trim()))
            sexIndex = 1;
        else
            sexIndex = 0;
        // Items come from R.array.sex_values in the order 男 then 女, which is what maps position 0
        // to code "1"; a choice saves at once, before the positive button is pressed.
        new MaterialDialog.Builder(PersonalInfoActivity.this).title("修改性别").items(R.array.sex_values).itemsCallbackSingleChoice(sexIndex, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which,
                             CharSequence text) {
                sexIndex = which;
                sex = String.valueOf(which + 1); // the chosen sex is what saveUserInfo sends: 男 "1", 女 "2"
                if (sexIndex == 1) {
                    personalSex.setText("女");
                } else {
                    personalSex.setText("男");
                }
                saveUserInfo();
                return true;
            }
        }).positiveText("确定").negativeText("取消").show();
    }

    /**
     * 加载日期选择窗口
     */
    private void showDatePicker() {
        // Opens on today's date and caps the picker at now, so a future birthday cannot be picked;
        // the birth fields are overwritten with today here.
        Calendar calendar = Calendar.getInstance();
        birthYear = calendar.get(Calendar.YEAR);// 取得当前年
        birthMonth = calendar.get(Calendar.MONTH);// 取得当前月份(0,11)
        birthDay = calendar.get(Calendar.DATE);// 取得当前月份里面的天数
        DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener, birthYear, birthMonth, birthDay);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * 退出登陆
     */
    private void logout() {
        // Passes this activity, whose onResult handles a StringCallback answer, along with the
        // account and both version strings.
        accountPresenter.submitDeviceInfo(account7, app.appVersion, ReaderApplication.versionName, this);
    }

    @Override
    public void showLoading() {
        Log.e("TAG", "showLoading~~~~~~~~~~~<><><><<><><><~~~~~~~~~~~~");
        // Each call makes a new dialog and overwrites the field, so hideLoading dismisses only the
        // latest one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在提交...请稍后");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        Log.e("TAG", "hideLoading~~~~~~~~~~~~~~~~~~~~~~~");
        // The null check and reset let hideLoading run any number of times, as onDestroy and
        // several callbacks call it.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * errorMsg is handled as the bound-accounts JSON: a null argument falls back to the cached
     * copy, and a non-null one replaces the cache. If account7 is still null it is rebuilt from
     * the cached login JSON first.
     */
    @Override
    public void showError(String errorMsg) {
        if (account7 == null) {
            account7 = Account.objectFromData(prefs.get("login_siteID_" + BaseApp.counter));
        }
        if (account7 != null) {
            // A third-party login skips the flag update, the alpha update and hideLoading.
            if (account7.getIsThirdPartyLogin()) {
                snsLayout.setVisibility(View.GONE);
            } else {
                snsLayout.setVisibility(View.GONE);
                // 已绑定的账号
                try {
                    if (errorMsg == null) {
                        errorMsg = prefs.get("other_accounts_siteID_" + BaseApp.counter);
                    } else {
                        prefs.put("other_accounts_siteID_" + BaseApp.counter, errorMsg);
                    }
                    if (!StringUtils.isBlank(errorMsg)) {
                        JSONObject jsonObject = new JSONObject(errorMsg);
                        jsonObject = jsonObject.getJSONObject("value");
                        // Each flag is true exactly when its platform key is present under
                        // "value", so {"value":{"tencent_QQ":{...}}} sets only qqBound; unparsable
                        // JSON keeps the previous flags.
                        if (jsonObject.has("sina_weibo")) {
                            weiboBound = true;
                        } else {
                            weiboBound = false;
                        }
                        if (jsonObject.has("tencent_wechat")) {
                            wechatBound = true;
                        } else {
                            wechatBound = false;
                        }
                        if (jsonObject.has("tencent_QQ")) {
                            qqBound = true;
                        } else {
                            qqBound = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Arguments go in the order QQ, Weibo, WeChat, matching updateThirdBindAlpha's
                // parameters.
                this.updateThirdBindAlpha(qqBound,weiboBound,wechatBound);//根据绑定的第三方账户设置透明度
                hideLoading();
            }
        }
        // Runs even when account7 is still null, setting the switches from whatever flags are
        // current.
        initSwitchListeners();
    }

    @Override
    public void showToast(String errorMsg) {
        ToastUtils.showShortToast(this, errorMsg);
    }

    @Override
    public void showAccountInfo(Account account, boolean info) {
        // Posted sticky so subscribers that register later still receive the account; the activity
        // then closes.
        EventBus.getDefault().postSticky(new SessionInfo.AccountHolder(account));
        hideLoading();
        this.finish();
    }

    /**
     * Ends the session: dismisses materialDialog if showing, removes the saved login, resets the
     * debug and playing flags, posts a null AccountHolder and a false CheckFlag as sticky events,
     * resets selfMediaList and finishes.
     */
    @Override
    public void showBindResult(String result, boolean success) {
        Dialog dialog = materialDialog;
        if (dialog != null && dialog.isShowing()) {
            materialDialog.dismiss();
        }
        prefs.remove("login_siteID_" + BaseApp.counter);
        BaseApp.debugEnabled = false;
        app.isPlaying = false;

        EventBus.getDefault().postSticky(new SessionInfo.AccountHolder(null));
        hideLoading();

        app.selfMediaList = new ArrayList<>();
        EventBus.getDefault().postSticky(new SessionInfo.CheckFlag(false));

        this.finish();
    }

    /**
     * Same session reset as showBindResult without the dialog step, and it also removes the stored
     * "reddot" entry.
     */
    @Override
    public void showEmptyState() {
        prefs.remove("login_siteID_" + BaseApp.counter);
        BaseApp.debugEnabled = false;
        app.isPlaying = false;

        EventBus.getDefault().postSticky(new SessionInfo.AccountHolder(null));
        hideLoading();

        app.selfMediaList = new ArrayList<>();//退出登录之后，需要将此selfMediaList恢复成之前的状态，以保证正常的点击事件
        EventBus.getDefault().postSticky(new SessionInfo.CheckFlag(false));
        // 删除红点数据
        prefs.remove("reddot");

        this.finish();
    }

    @Override
    public void showPaymentResult(String result, boolean success) {
        // On success the saved account gets the nickname, birthday and sex that were sent, is
        // rewritten to prefs, and the views show them; in either case a non-blank result is shown
        // as a toast.
        if (success) {
            Account account = loadAccount();
            account.getMember().setNickname(nickname);
            account.getMember().setBirthday(birthday);
            account.getMember().setSex(sex);
            if (!StringUtils.isBlank(result)) {
                ToastUtils.showShortToast(context, result);
            }
            prefs.remove("login_siteID_" + BaseApp.counter);
            prefs.put("login_siteID_" + BaseApp.counter, new Gson().toJson(account));

            // The backslash check reads the nickname just set from the field, so it decides
            // decoding for the same text shown below.
            if (account.getMember().getNickname().contains("\\")) {
                personalInfoEtNickname.setText(StringUtils2.decodeUnicode(nickname));
            } else {
                personalInfoEtNickname.setText(nickname);
            }
            personalBirthday.setText(birthday);
            if (!TextUtils.isEmpty(sex)) {
                if (sex.equals("1")) {
                    personalSex.setText("男");
                    sexMan.setSelected(true);
                    sexWomen.setSelected(false);
                    sexIndex = 0;
                } else if (sex.equals("2")) {
                    personalSex.setText("女");
                    sexWomen.setSelected(true);
                    sexMan.setSelected(false);
                    sexIndex = 1;
                }
            }
        } else {
            if (!StringUtils.isBlank(result)) {
                ToastUtils.showShortToast(context, result);
            }
        }
    }
    /**
     * Sticky, so an AutoRefreshFlag posted before this activity registered still reaches it on
     * registration; enabled true finishes it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(SessionInfo.AutoRefreshFlag event) {
        if (event.enabled) {
            this.finish();
        }
    }

    /**
     * Bound platforms are drawn fully opaque and unbound ones at 0.3 alpha.
     */
    public void updateThirdBindAlpha(boolean isBlindQQ,boolean isBlindWeibo,boolean isBlindWechat){
        if(isBlindQQ){
            personalInfoBtnBindQQ.setAlpha(1.0f);//绑定qq
        }else{
            personalInfoBtnBindQQ.setAlpha(0.3f);//未绑定qq
        }
        if(isBlindWeibo){
            personalInfoBtnBindWeibo.setAlpha(1.0f);//绑定微博
        }else{
            personalInfoBtnBindWeibo.setAlpha(0.3f);//未绑定微博
        }
        if(isBlindWechat){
            personalInfoBtnBindWechat.setAlpha(1.0f);//绑定微信
        }else{
            personalInfoBtnBindWechat.setAlpha(0.3f);//未绑定微信
        }
    }

    /**
     * Sticky, so registration replays the last AccountHolder; each delivery, including those this
     * activity posts after an upload or session reset, reruns loadAccountAndRefresh on the main
     * thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(SessionInfo.AccountHolder event) {
        loadAccountAndRefresh();
    }

}
