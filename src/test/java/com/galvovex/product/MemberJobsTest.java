package com.galvovex.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.ui.DealForgetPWActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.NewQuickLoginActivity;
import com.galvovex.product.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.product.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cache.CacheManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Part B's jobs: accounts and the member centre (bottom tab 我的), each reached from the app's start. */
public class MemberJobsTest extends AppTestBase {

    /**
     * A fresh phone: its id, which the app sends as devid with each account call (Robolectric's
     * settings hold none), and no state left by an earlier test in statics that a new process would
     * not have (the login flag, the default event bus with its old subscribers, the key-value store).
     */
    @Before
    public void freshPhone() throws Exception {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "robolectric-phone");
        BaseApp.debugEnabled = false;
        for (Class<?> type : new Class<?>[]{EventBus.class, CacheManager.class}) {
            Field single = type.getDeclaredField(type == EventBus.class ? "defaultInstance" : "instance");
            single.setAccessible(true);
            single.set(null, null);
        }
    }

    /** Taps a view as a user does: ButterKnife's debounce lets the next tap through once the looper has run. */
    private void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the bottom tab 我的 (style 218) and returns its member-centre fragment. */
    private MemberCenterFragment openMemberTab(HomeActivity home) {
        GridView tabs = home.findViewById(R.id.gv_home_bottom);
        waitUntil("bottom tabs", () -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        tabs.performItemClick(tabs.getChildAt(2), 2, 2);
        waitUntil("member tab", () -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MemberCenterFragment && f.isVisible()));
        return (MemberCenterFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MemberCenterFragment && f.isVisible()).findFirst().get();
    }

    /** From the start: 我的 → the head → the login screen. */
    private NewLoginActivity openLogin(MemberCenterFragment member) {
        tap(member.getView().findViewById(R.id.membercenter_login));
        return follow(NewLoginActivity.class);
    }

    private NewLoginActivity submitLogin(NewLoginActivity login, String phone, String password) {
        type(login, R.id.edt_login_phone, phone);
        type(login, R.id.edt_login_password, password);
        tap(login.findViewById(R.id.img_checkbox));
        tap(login.findViewById(R.id.btn_login));
        return login;
    }

    /** Logs in from the start with the first sample account; returns the member tab showing it. */
    private MemberCenterFragment loggedIn(HomeActivity home) {
        MemberCenterFragment member = openMemberTab(home);
        NewLoginActivity login = submitLogin(openLogin(member), "13800000001", "123456");
        waitUntil("login", login::isFinishing);
        waitUntil("member name", () -> text(member.getView(), R.id.membercenter_name).equals("读者小林"));
        return member;
    }

    /** Gets an SMS code as the user does: phone, 获取, the picture code in its dialog, then the code the phone received. */
    private void receiveSmsCode(Activity a, int phoneId, int getId, int codeId, String phone) {
        type(a, phoneId, phone);
        tap(a.findViewById(getId));
        waitUntil("picture code", () -> server.imageCode(phone) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_code)).setText(server.imageCode(phone));
        dialog.findViewById(R.id.getCode).performClick();
        waitUntil("sms code", () -> server.smsCode(phone) != null);
        type(a, codeId, server.smsCode(phone));
    }

    @Test
    public void passwordLoginShowsTheMemberOnMyTab() {
        HomeActivity home = startHome();
        MemberCenterFragment member = openMemberTab(home);
        assertEquals("登录", text(member.getView(), R.id.membercenter_name));
        screenshot(home, "member-logged-out");
        NewLoginActivity login = submitLogin(openLogin(member), "13800000001", "123456");
        screenshot(login, "login");
        waitUntil("login", login::isFinishing);
        // name, uid and the server's points for this member
        waitUntil("points", () -> text(member.getView(), R.id.membercenter_title).equals("120积分"));
        assertEquals("读者小林", text(member.getView(), R.id.membercenter_name));
        assertEquals("uid:1", text(member.getView(), R.id.membercenter_id));
        screenshot(home, "member-logged-in");
    }

    @Test
    public void wrongPasswordIsRefused() {
        HomeActivity home = startHome();
        MemberCenterFragment member = openMemberTab(home);
        NewLoginActivity login = submitLogin(openLogin(member), "13800000001", "654321");
        waitUntil("refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("登录", text(member.getView(), R.id.membercenter_name));
    }

    @Test
    public void quickLoginBySmsCode() {
        HomeActivity home = startHome();
        MemberCenterFragment member = openMemberTab(home);
        NewLoginActivity login = openLogin(member);
        tap(login.findViewById(R.id.newlogin_quick));
        NewQuickLoginActivity quick = follow(NewQuickLoginActivity.class);
        receiveSmsCode(quick, R.id.quick_login_phone, R.id.quick_login_get_sms, R.id.quick_login_sms_code, "13800000002");
        tap(quick.findViewById(R.id.img_checkbox));
        tap(quick.findViewById(R.id.quick_login_ok));
        screenshot(quick, "quick-login");
        waitUntil("quick login", quick::isFinishing);
        // the system hands the quick-login result back to the login screen, which then closes
        shadowOf(login).receiveResult(new Intent(login, NewQuickLoginActivity.class), shadowOf(quick).getResultCode(), null);
        assertEquals(true, login.isFinishing());
        waitUntil("member name", () -> text(member.getView(), R.id.membercenter_name).equals("城市观察"));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        HomeActivity home = startHome();
        MemberCenterFragment member = openMemberTab(home);
        tap(openLogin(member).findViewById(R.id.newlogin_quick));
        NewQuickLoginActivity quick = follow(NewQuickLoginActivity.class);
        receiveSmsCode(quick, R.id.quick_login_phone, R.id.quick_login_get_sms, R.id.quick_login_sms_code, "13800000002");
        String right = server.smsCode("13800000002");
        type(quick, R.id.quick_login_sms_code, right.equals("000000") ? "111111" : "000000");
        tap(quick.findViewById(R.id.img_checkbox));
        tap(quick.findViewById(R.id.quick_login_ok));
        waitUntil("code error", () -> quick.findViewById(R.id.error_sms_info).getVisibility() == View.VISIBLE);
        assertFalse(quick.isFinishing());
        assertNull(RuntimeEnvironment.getApplication() instanceof ReaderApplication ? ((ReaderApplication) RuntimeEnvironment.getApplication()).getAccount() : null);
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        HomeActivity home = startHome();
        MemberCenterFragment member = openMemberTab(home);
        NewLoginActivity login = openLogin(member);
        tap(login.findViewById(R.id.btn_regist2));
        NewRegisterActivity2 register = follow(NewRegisterActivity2.class);
        receiveSmsCode(register, R.id.regist_phone, R.id.regist_get_sms, R.id.register_sms_code, "13900000009");
        type(register, R.id.edt_regist_pwd_one, "abc12345");
        type(register, R.id.edt_regist_pwd_two, "abc12345");
        tap(register.findViewById(R.id.img_checkbox));
        screenshot(register, "register");
        tap(register.findViewById(R.id.btn_regist2));
        waitUntil("registered", register::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        submitLogin(login, "13900000009", "abc12345");
        waitUntil("login", login::isFinishing);
        waitUntil("member name", () -> text(member.getView(), R.id.membercenter_name).equals("用户0009"));
    }

    @Test
    public void forgottenPasswordIsResetBySms() {
        HomeActivity home = startHome();
        MemberCenterFragment member = openMemberTab(home);
        NewLoginActivity login = openLogin(member);
        tap(login.findViewById(R.id.newlogin_forget_password));
        DealForgetPWActivity reset = follow(DealForgetPWActivity.class);
        receiveSmsCode(reset, R.id.forgetpw_phone, R.id.forgetpw_get_sms, R.id.forgetpw_sms_code, "13800000001");
        type(reset, R.id.forgetpw_password, "new123456");
        type(reset, R.id.forgetpw_two_password, "new123456");
        tap(reset.findViewById(R.id.img_checkbox));
        screenshot(reset, "forgot-password");
        tap(reset.findViewById(R.id.forgetpwBtn));
        waitUntil("reset", reset::isFinishing);
        assertEquals("修改密码成功,请登录", ShadowToast.getTextOfLatestToast());
        submitLogin(login, "13800000001", "new123456");
        waitUntil("login with the new password", login::isFinishing);
        waitUntil("member name", () -> text(member.getView(), R.id.membercenter_name).equals("读者小林"));
    }

    /** The first view under root showing exactly this text. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void personalInfoShowsTheAccountAndSavesTheSex() {
        HomeActivity home = startHome();
        MemberCenterFragment member = loggedIn(home);
        tap(member.getView().findViewById(R.id.membercenter_login));
        PersonalInfoActivity info = follow(PersonalInfoActivity.class);
        assertEquals("13800000001", text(info.getWindow().getDecorView(), R.id.personal_info_et_username));
        assertEquals("读者小林", text(info.getWindow().getDecorView(), R.id.personal_info_et_nickname));
        assertEquals("女", text(info.getWindow().getDecorView(), R.id.personal_info_et_sex));
        assertEquals("138****0001", text(info.getWindow().getDecorView(), R.id.et_mobilephone));
        screenshot(info, "personal-info");
        tap(info.findViewById(R.id.personal_info_et_sex));
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.ListView choices = (android.widget.ListView) withText(dialog.getWindow().getDecorView(), "男").getParent();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        waitUntil("saved", () -> "修改资料成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("男", text(info.getWindow().getDecorView(), R.id.personal_info_et_sex));
        assertEquals("1", ((ReaderApplication) info.getApplication()).getAccount().getMember().getSex());
    }

    @Test
    public void logoutReturnsMyTabToLoggedOut() {
        HomeActivity home = startHome();
        MemberCenterFragment member = loggedIn(home);
        tap(member.getView().findViewById(R.id.membercenter_login));
        PersonalInfoActivity info = follow(PersonalInfoActivity.class);
        tap(info.findViewById(R.id.personal_info_btn_logout));
        waitUntil("logged out", info::isFinishing);
        waitUntil("tab logged out", () -> text(member.getView(), R.id.membercenter_name).equals("登录"));
        assertNull(((ReaderApplication) home.getApplication()).getAccount());
        // a list that needs a login now sends the user to the login screen
        tap(member.getView().findViewById(R.id.membercenter_login));
        follow(NewLoginActivity.class);
    }
}
