/*
 * Robolectric tests that drive the app's account and member-centre screens from a fresh start, the
 * way a user taps through them, against the test server the base class provides. Each test reaches
 * its screen through startHome, openMemberTab and the small navigation helpers here, then waits
 * with waitUntil for the server's answer to reach the views. The server's sample data and a few
 * app statics are shared between the app and the tests. Some tests change that state directly: the
 * SMS check time, the sign-in profile, singletons, a server comment list or an order's payment.
 * Helpers that read codes from the server assume the app has already asked for them.
 */
package com.galvovex.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.ui.AboutActivity;
import com.galvovex.product.memberCenter.ui.DealForgetPWActivity;
import com.galvovex.product.memberCenter.ui.FeedBackActivity;
import com.galvovex.product.memberCenter.ui.MyFeedBackActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.NewQuickLoginActivity;
import com.galvovex.product.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.product.memberCenter.ui.OrderInfoActivity;
import com.galvovex.product.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.pay.ui.MyRewardActivity;
import com.galvovex.product.pay.ui.PayDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part B's jobs: accounts and the member centre (bottom tab 我的), each reached from the app's start. */
public class MemberJobsTest extends AppTestBase {

    /**
     * Sets the field's text directly rather than through key events; the id must name an EditText
     * on that activity, or the cast throws.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Works under any root, so the same helper reads fragment views, list rows and window decor
     * views; an id missing under the root throws a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the bottom tab at this index (0 首页, 1 服务, 2 我的) once the server's three tabs are shown. */
    private void bottomTab(HomeActivity home, int index) {
        // The tab grid is filled only once the server's column tree has arrived, so a tap made
        // before that would find no child at this index.
        GridView tabs = home.findViewById(R.id.gv_home_bottom);
        waitUntil("bottom tabs", () -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        // The child index, the position and the id are all the same number, which holds because
        // all three tabs are laid out at once and the grid has no hidden rows.
        tabs.performItemClick(tabs.getChildAt(index), index, index);
    }

    /** Taps the bottom tab 我的 (style 218) and returns its member-centre fragment. */
    private MemberCenterFragment openMemberTab(HomeActivity home) {
        bottomTab(home, 2);
        // The tab switch is committed asynchronously, so this waits until a member-centre fragment
        // is both attached and visible; a hidden instance left from an earlier switch does not
        // count.
        waitUntil("member tab", () -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MemberCenterFragment && f.isVisible()));
        // The same filter as the wait just above, which has just seen a match, so findFirst is not
        // empty here.
        return (MemberCenterFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MemberCenterFragment && f.isVisible()).findFirst().get();
    }

    /** From the start: 我的 → the head → the login screen. */
    private NewLoginActivity openLogin(MemberCenterFragment member) {
        // When logged out, the head area leads to the login screen; once logged in, the same view
        // opens the personal-info screen (see openPersonalInfo).
        tap(member.getView().findViewById(R.id.membercenter_login));
        return follow(NewLoginActivity.class);
    }

    /**
     * Ticks the agreement box before tapping the login button and does not wait for anything.
     * Callers wait on the outcome themselves, either the screen finishing or a toast, and get the
     * same activity back so the calls chain.
     */
    private NewLoginActivity submitLogin(NewLoginActivity login, String phone, String password) {
        type(login, R.id.edt_login_phone, phone);
        type(login, R.id.edt_login_password, password);
        tap(login.findViewById(R.id.img_checkbox));
        tap(login.findViewById(R.id.btn_login));
        return login;
    }

    /** Logs in from the start with the first sample account; returns the member tab showing it. */
    private MemberCenterFragment loggedIn(HomeActivity home) {
        // Uses the first sample account and waits both for the login screen to close and for the
        // tab to show the account's name, so callers can rely on the logged-in state being on
        // screen.
        MemberCenterFragment member = openMemberTab(home);
        NewLoginActivity login = submitLogin(openLogin(member), "13800000001", "123456");
        waitUntil("login", login::isFinishing);
        waitUntil("member name", () -> text(member.getView(), R.id.membercenter_name).equals("读者小林"));
        return member;
    }

    /** Gets an SMS code as the user does: phone, 获取, the picture code in its dialog, then the code the phone received. */
    private void receiveSmsCode(Activity a, int phoneId, int getId, int codeId, String phone) {
        // Steps must run in this order: the picture-code dialog appears only after the get button
        // is tapped, and the SMS code exists only after the picture code is confirmed.
        type(a, phoneId, phone);
        tap(a.findViewById(getId));
        // The server holds a picture code for this phone only once the app's request has reached
        // it, so the dialog is read only after this wait.
        waitUntil("picture code", () -> server.imageCode(phone) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_code)).setText(server.imageCode(phone));
        dialog.findViewById(R.id.getCode).performClick();
        // The SMS code is likewise taken from what the server issued for this phone.
        waitUntil("sms code", () -> server.smsCode(phone) != null);
        // the server keeps the code before its answer reaches the app, which takes codes only once it has the answer
        waitUntil("the app has the answer", () -> !a.findViewById(getId).isClickable());
        // Typed last, after the app has its answer; a code typed earlier would be checked against
        // a request the app has not yet recorded.
        type(a, codeId, server.smsCode(phone));
    }

    /**
     * The sample account logs in with its password, and the member tab then shows its name, uid
     * and points.
     */
    @Test
    public void passwordLoginShowsTheMemberOnMyTab() {
        HomeActivity home = startHome();
        MemberCenterFragment member = openMemberTab(home);
        // Before any login, the name line of the tab reads 登录, which is also the state the logout
        // tests wait for.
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

    /**
     * A wrong password for a known phone keeps the user on the login screen.
     */
    @Test
    public void wrongPasswordIsRefused() {
        HomeActivity home = startHome();
        MemberCenterFragment member = openMemberTab(home);
        NewLoginActivity login = submitLogin(openLogin(member), "13800000001", "654321");
        // The refusal arrives as a toast after the server answers, so the check waits for it
        // instead of reading the latest toast at once.
        waitUntil("refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The login screen stays open and the tab stays logged out: nothing of the refused attempt
        // is kept.
        assertFalse(login.isFinishing());
        assertEquals("登录", text(member.getView(), R.id.membercenter_name));
    }

    /**
     * A login with a phone and its SMS code, started from the password screen's quick-login link.
     */
    @Test
    public void quickLoginBySmsCode() {
        HomeActivity home = startHome();
        MemberCenterFragment member = openMemberTab(home);
        NewLoginActivity login = openLogin(member);
        tap(login.findViewById(R.id.newlogin_quick));
        NewQuickLoginActivity quick = follow(NewQuickLoginActivity.class);
        // The second sample phone is used, so the name shown afterwards (城市观察) is that account's
        // and not the first one's.
        receiveSmsCode(quick, R.id.quick_login_phone, R.id.quick_login_get_sms, R.id.quick_login_sms_code, "13800000002");
        tap(quick.findViewById(R.id.img_checkbox));
        tap(quick.findViewById(R.id.quick_login_ok));
        screenshot(quick, "quick-login");
        waitUntil("quick login", quick::isFinishing);
        // the system hands the quick-login result back to the login screen, which then closes
        shadowOf(login).receiveResult(new Intent(login, NewQuickLoginActivity.class), shadowOf(quick).getResultCode(), null);
        // Receiving the result makes the login screen finish at once, so no wait is needed before
        // this check.
        assertEquals(true, login.isFinishing());
        waitUntil("member name", () -> text(member.getView(), R.id.membercenter_name).equals("城市观察"));
    }

    /**
     * A quick login with a code other than the one the server sent is refused.
     */
    @Test
    public void wrongSmsCodeIsRefused() {
        HomeActivity home = startHome();
        MemberCenterFragment member = openMemberTab(home);
        tap(openLogin(member).findViewById(R.id.newlogin_quick));
        NewQuickLoginActivity quick = follow(NewQuickLoginActivity.class);
        receiveSmsCode(quick, R.id.quick_login_phone, R.id.quick_login_get_sms, R.id.quick_login_sms_code, "13800000002");
        String right = server.smsCode("13800000002");
        // Picks a six-digit code that cannot match the real one: if the server sent 000000 the
        // test types 111111, otherwise it types 000000.
        type(quick, R.id.quick_login_sms_code, right.equals("000000") ? "111111" : "000000");
        tap(quick.findViewById(R.id.img_checkbox));
        tap(quick.findViewById(R.id.quick_login_ok));
        // The refusal shows as the error line under the code field rather than as a toast.
        waitUntil("code error", () -> quick.findViewById(R.id.error_sms_info).getVisibility() == View.VISIBLE);
        assertFalse(quick.isFinishing());
        // No account is kept on the application object after the refused code.
        assertNull(((ReaderApplication) quick.getApplication()).getAccount());
    }

    /**
     * Empty fields are refused before any request, and a cancelled third-party sign-in leaves no
     * account behind.
     */
    @Test
    public void emptyFieldsAndThirdPartyCancelLeaveTheUserLoggedOut() {
        NewLoginActivity login = openLogin(openMemberTab(startHome()));
        // With the phone empty, the toast is read at once without a wait, so this check is made on
        // the screen itself before any server call.
        tap(login.findViewById(R.id.btn_login));
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // A phone with an empty password gives its own message, also at once.
        submitLogin(login, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // WeChat sign-in: the user backs out of the vendor's page (the ShareSDK stand-in reports cancel)
        tap(login.findViewById(R.id.ll_newlogin_wx));
        waitUntil("cancel", () -> "授权已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(((ReaderApplication) login.getApplication()).getAccount());
    }

    @Test
    public void anSmsCodeExpiresAfterFiveMinutes() {
        tap(openLogin(openMemberTab(startHome())).findViewById(R.id.newlogin_quick));
        NewQuickLoginActivity quick = follow(NewQuickLoginActivity.class);
        receiveSmsCode(quick, R.id.quick_login_phone, R.id.quick_login_get_sms, R.id.quick_login_sms_code, "13800000002");
        tap(quick.findViewById(R.id.img_checkbox));
        // The send confirmation is awaited so the time of sending is recorded before the test
        // moves it back.
        waitUntil("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // the rule reads the wall clock (System.currentTimeMillis), which Robolectric does not move: the code went out 5 min 1 s ago
        app.util2.AppUtils.lastCheckTime -= java.time.Duration.ofMinutes(5).plusSeconds(1).toMillis();
        tap(quick.findViewById(R.id.quick_login_ok));
        // The expired code is refused on the spot with a toast, and the quick-login screen stays
        // open.
        assertEquals("验证码已失效,请重新获取!", ShadowToast.getTextOfLatestToast());
        assertFalse(quick.isFinishing());
    }

    /**
     * An account request whose parameters are changed after it was signed is refused by the
     * server.
     */
    @Test
    public void anAccountCallIsRefusedWhenItsSignedParametersWereChanged() throws Exception {
        startHome();
        // Calls the account API directly, past the screens, so the signature check can be
        // exercised on its own; startHome above has already set the app up.
        account.api.AccountApi api = account.api.AccountApi.getInstance();
        // A LinkedHashMap keeps the parameters in the order they are put, and the same map is
        // reused for both requests.
        java.util.LinkedHashMap<String, String> params = new java.util.LinkedHashMap<>();
        params.put("devid", "robolectric-phone");
        params.put("phone", "13800000001");
        params.put("password", app.util2.EncryptUtil.encrypt("123456"));
        // A request signed and sent with unchanged parameters logs the first sample account in,
        // which shows the parameters themselves are valid.
        assertEquals("登录成功", msg(api.signedRequest(api.loginUrl(), params, ReaderApplication.versionName).execute()));
        // signed for one account, then sent for another
        retrofit2.Call<?> call = api.signedRequest(api.loginUrl(), params, ReaderApplication.versionName);
        params.put("phone", "13800000002");
        params.put("password", app.util2.EncryptUtil.encrypt("abc123"));
        // The changed values are a valid login for the second sample account, so the refusal comes
        // from the signature and not from the credentials.
        assertEquals("签名错误", msg(call.execute()));
    }

    /**
     * The body is turned to a string and parsed as a JSON object; a body without a msg field, or
     * one that is not an object, makes this throw rather than return.
     */
    private static String msg(retrofit2.Response<?> response) {
        return new com.google.gson.JsonParser().parse(String.valueOf(response.body())).getAsJsonObject().get("msg").getAsString();
    }

    @Test
    public void theLoginIsKeptAcrossARestart() throws Exception {
        // The login is made in one run of the app and is then looked for in a new start that has
        // only the phone's stored data.
        HomeActivity home = startHome();
        loggedIn(home);
        home.finish();
        // a new process: no statics left, only what the app kept on the phone
        com.galvovex.lib_framework.app.BaseApp.debugEnabled = false;
        // Clears the two singletons by reflection, so the next start builds new ones instead of
        // finding state left by the first run.
        for (Class<?> type : new Class<?>[]{org.greenrobot.eventbus.EventBus.class, cache.CacheManager.class}) {
            // The two classes name their static instance field differently, so the field name is
            // chosen per class.
            java.lang.reflect.Field single = type.getDeclaredField(type == cache.CacheManager.class ? "instance" : "defaultInstance");
            single.setAccessible(true);
            single.set(null, null);
        }
        // Starts over from the splash screen exactly as a launch would, including the window
        // getting focus.
        org.robolectric.Robolectric.buildActivity(com.galvovex.product.welcome.ui.SplashActivity.class).setup().windowFocusChanged(true);
        // The splash screen is done once it has started some activity; peek leaves that start in
        // place for follow below.
        waitUntil("home", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MemberCenterFragment member = openMemberTab(follow(HomeActivity.class));
        // The name can only come from what the first run kept, since the singletons were cleared
        // and no login was made in this run.
        waitUntil("member name", () -> text(member.getView(), R.id.membercenter_name).equals("读者小林"));
    }

    /**
     * A new account is registered with an SMS code, then logs in on the login screen still open
     * under the registration screen.
     */
    @Test
    public void registerThenLogInWithTheNewAccount() {
        HomeActivity home = startHome();
        MemberCenterFragment member = openMemberTab(home);
        NewLoginActivity login = openLogin(member);
        tap(login.findViewById(R.id.btn_regist2));
        NewRegisterActivity2 register = follow(NewRegisterActivity2.class);
        // A phone with no sample account, so the server creates a new one.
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
        // The server names a new account 用户 plus the phone's last four digits: 13900000009 gives
        // 0009, so 用户0009.
        waitUntil("member name", () -> text(member.getView(), R.id.membercenter_name).equals("用户0009"));
    }

    /**
     * The password is reset by SMS, then the new password logs in while the old screen is still
     * open.
     */
    @Test
    public void forgottenPasswordIsResetBySms() {
        HomeActivity home = startHome();
        MemberCenterFragment member = openMemberTab(home);
        NewLoginActivity login = openLogin(member);
        tap(login.findViewById(R.id.newlogin_forget_password));
        DealForgetPWActivity reset = follow(DealForgetPWActivity.class);
        // The reset uses the first sample account's phone, so the later login proves its password
        // was replaced.
        receiveSmsCode(reset, R.id.forgetpw_phone, R.id.forgetpw_get_sms, R.id.forgetpw_sms_code, "13800000001");
        type(reset, R.id.forgetpw_password, "new123456");
        type(reset, R.id.forgetpw_two_password, "new123456");
        tap(reset.findViewById(R.id.img_checkbox));
        screenshot(reset, "forgot-password");
        tap(reset.findViewById(R.id.forgetpwBtn));
        waitUntil("reset", reset::isFinishing);
        // The reset screen closes with this toast, and the login screen under it is then used
        // directly.
        assertEquals("修改密码成功,请登录", ShadowToast.getTextOfLatestToast());
        submitLogin(login, "13800000001", "new123456");
        waitUntil("login with the new password", login::isFinishing);
        waitUntil("member name", () -> text(member.getView(), R.id.membercenter_name).equals("读者小林"));
    }

    /** A reset sent without the phone's SMS code checked is refused: the old password still logs in. */
    @Test
    public void aPasswordResetWithoutACheckedCodeIsRefused() throws Exception {
        // The app's setup has to be done before the API singleton is taken.
        startHome();
        account.api.AccountApi api = account.api.AccountApi.getInstance();
        java.util.LinkedHashMap<String, String> params = new java.util.LinkedHashMap<>();
        params.put("phone", "13800000001");
        params.put("password", app.util2.EncryptUtil.encrypt("new123456"));
        // No SMS code for this phone was checked in this test, so the server answers that one must
        // be fetched and checked first.
        assertEquals("请先获取并校验验证码", msg(api.signedRequest(api.forgetPasswordUrl(), params, ReaderApplication.versionName).execute()));
        // The same map with the account's original password then logs in, which shows the refused
        // reset changed nothing.
        params.put("password", app.util2.EncryptUtil.encrypt("123456"));
        assertEquals("登录成功", msg(api.signedRequest(api.loginUrl(), params, ReaderApplication.versionName).execute()));
    }

    /** The first view under root showing exactly this text. */
    private static View withText(View root, String text) {
        // A depth-first search in child order, with the parent checked before its children; the
        // match is on the whole text, not a part of it, and the result is null when no view
        // matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The personal-info screen shows the sample account's details, and changing its sex is saved
     * on the server and in the app.
     */
    @Test
    public void personalInfoShowsTheAccountAndSavesTheSex() {
        HomeActivity home = startHome();
        MemberCenterFragment member = loggedIn(home);
        tap(member.getView().findViewById(R.id.membercenter_login));
        PersonalInfoActivity info = follow(PersonalInfoActivity.class);
        // All four fields are read from the window's decor view, since the screen's content is
        // looked up there.
        assertEquals("13800000001", text(info.getWindow().getDecorView(), R.id.personal_info_et_username));
        assertEquals("读者小林", text(info.getWindow().getDecorView(), R.id.personal_info_et_nickname));
        assertEquals("女", text(info.getWindow().getDecorView(), R.id.personal_info_et_sex));
        // The phone is shown masked: the first three and last four digits stay, and the middle
        // four become asterisks.
        assertEquals("138****0001", text(info.getWindow().getDecorView(), R.id.et_mobilephone));
        screenshot(info, "personal-info");
        tap(info.findViewById(R.id.personal_info_et_sex));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The choice list is taken as the parent of the row showing 男, so the cast assumes the
        // rows sit directly in a ListView.
        android.widget.ListView choices = (android.widget.ListView) withText(dialog.getWindow().getDecorView(), "男").getParent();
        // Position 0 is chosen, and the checks below expect it to be 男, which makes the list's
        // order part of what is tested.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        waitUntil("saved", () -> "修改资料成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("男", text(info.getWindow().getDecorView(), R.id.personal_info_et_sex));
        // The account object stores the sex as a code string, and after choosing 男 it holds "1".
        assertEquals("1", ((ReaderApplication) info.getApplication()).getAccount().getMember().getSex());
    }

    @Test
    public void logoutReturnsMyTabToLoggedOut() {
        HomeActivity home = startHome();
        // The 服务 tab is opened first, so its sections already exist before the login and logout.
        bottomTab(home, 1);
        // The service tab is filled from the server, so the test waits until it holds its two
        // sections before keeping a reference to them.
        waitUntil("服务 sections", () -> home.findViewById(R.id.service_layout) != null && ((ViewGroup) home.findViewById(R.id.service_layout)).getChildCount() == 2);
        ViewGroup sections = home.findViewById(R.id.service_layout);
        // The first section view is kept by identity, so that a reload, which puts new views in,
        // can be told apart from the same views staying.
        View first = sections.getChildAt(0);
        MemberCenterFragment member = loggedIn(home);
        tap(member.getView().findViewById(R.id.membercenter_login));
        PersonalInfoActivity info = follow(PersonalInfoActivity.class);
        tap(info.findViewById(R.id.personal_info_btn_logout));
        waitUntil("logged out", info::isFinishing);
        // The tab's name line returns to 登录 only after the logout has been handled on the tab.
        waitUntil("tab logged out", () -> text(member.getView(), R.id.membercenter_name).equals("登录"));
        assertNull(((ReaderApplication) home.getApplication()).getAccount());
        // the logout's follow-up: the app keeps the reader's fixed column (服务's, 3) and the 服务 tab reloads its sections, each once
        waitUntil("服务 reloaded", () -> sections.getChildAt(0) != first);
        // The cache key is read as given; the value 3 is the fixed column the logout keeps.
        assertEquals("3", network2.ContentRepository.getInstance().cache.getAsString("cache_Permission_Column_Id__siteID_1"));
        // Still two sections after the reload, so the sections were replaced once and not added
        // to.
        assertEquals(2, sections.getChildCount());
        // the head leads to the login screen again
        tap(member.getView().findViewById(R.id.membercenter_login));
        follow(NewLoginActivity.class);
    }

    /**
     * The member tab's header changes height when logged in and goes back to its logged-out height
     * after logout.
     */
    @Test
    public void logoutGivesMyTabsHeaderItsLoggedOutHeight() {
        HomeActivity home = startHome();
        MemberCenterFragment member = openMemberTab(home);
        View header = member.getView().findViewById(R.id.layout_member_header_top_parent);
        // The logged-out height is read before any login, to compare against after the logout.
        int loggedOut = header.getLayoutParams().height;
        NewLoginActivity login = submitLogin(openLogin(member), "13800000001", "123456");
        waitUntil("login", login::isFinishing);
        waitUntil("member name", () -> text(member.getView(), R.id.membercenter_name).equals("读者小林"));
        // Only a change is required here; the logged-in height itself is not checked.
        assertTrue(header.getLayoutParams().height != loggedOut);
        tap(member.getView().findViewById(R.id.membercenter_login));
        PersonalInfoActivity info = follow(PersonalInfoActivity.class);
        tap(info.findViewById(R.id.personal_info_btn_logout));
        waitUntil("tab logged out", () -> text(member.getView(), R.id.membercenter_name).equals("登录"));
        // After logout the header's layout height equals the value read before login.
        assertEquals(loggedOut, header.getLayoutParams().height);
    }

    /** 我的 → the head → 个人资料. */
    private PersonalInfoActivity openPersonalInfo(MemberCenterFragment member) {
        // Only valid when logged in: when logged out, the same tap opens the login screen and
        // follow would not find this activity.
        tap(member.getView().findViewById(R.id.membercenter_login));
        return follow(PersonalInfoActivity.class);
    }

    /** The phone's media store as the system gallery answers from it: one picture, at {@link #picture}. */
    public static class MediaStoreOfThePhone extends android.content.ContentProvider {
        /**
         * Set by aPhotoInTheMediaStore before any query; query reads it without a null check.
         */
        static java.io.File picture;

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready; it keeps no state beyond the static
            // picture.
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every query gets one row with only the DATA column, whatever URI, columns, selection
            // or order it asks for, so any media-store address resolves to the same file path.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Every URI is reported as a JPEG, matching the file written by aPhotoInTheMediaStore.
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Nothing is stored: inserts return no URI, and deletes and updates report zero rows.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A photo taken earlier, in the phone's media store. */
    private static void aPhotoInTheMediaStore() throws java.io.IOException {
        // The file sits in the app's cache directory, which the app can read without storage
        // permissions.
        MediaStoreOfThePhone.picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0001.jpg");
        // A 400 × 300 bitmap filled with one colour, so the crop and the upload get a real
        // decodable image.
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
        photo.eraseColor(android.graphics.Color.rgb(40, 120, 200));
        // try-with-resources closes the stream, so the JPEG is complete on disk before the
        // provider hands its path out.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(MediaStoreOfThePhone.picture)) {
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        org.robolectric.Robolectric.buildContentProvider(MediaStoreOfThePhone.class).create("media");
    }

    @Test
    public void aPickedPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        PersonalInfoActivity info = openPersonalInfo(loggedIn(startHome()));
        tap(info.findViewById(R.id.personal_info_change_head));
        // getNextStartedActivity removes the pick request from the start queue, so follow below
        // finds the crop screen next.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the gallery app cannot run here: the user's choice comes back as the gallery gives it, a media-store address
        aPhotoInTheMediaStore();
        // The answer carries a content address that the provider above resolves to the written
        // file.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/1")));
        Activity crop = follow(com.galvovex.shufa.multiselectpic.crop.CropImageActivity.class);
        screenshot(crop, "avatar-crop");
        crop.findViewById(R.id.gl_modify_avatar_save).performClick();
        // The crop screen's result is handed back to the personal-info screen by hand, which then
        // uploads the cropped picture.
        shadowOf(info).receiveResult(new Intent(info, crop.getClass()), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // the server keeps the file and hands back its address, which becomes the member's head
        waitUntil("new head", () -> ((ReaderApplication) info.getApplication()).getAccount().getMember().getHead().contains("/uploads/"));
    }

    @Test
    public void aWeChatAccountSignsInThenBindsAndUnbindsAPhone() {
        // the user signs in on WeChat's page (the ShareSDK stand-in answers with this account)
        cn.sharesdk.framework.Platform.signedInUserId = "wx-openid-77";
        cn.sharesdk.framework.Platform.signedInProfile = new java.util.HashMap<>(java.util.Collections.singletonMap("nickname", "微信读者"));
        try {
            MemberCenterFragment member = openMemberTab(startHome());
            NewLoginActivity login = openLogin(member);
            tap(login.findViewById(R.id.ll_newlogin_wx));
            // The login screen closes once the third-party sign-in is accepted, and the tab then
            // shows the profile's nickname.
            waitUntil("signed in", login::isFinishing);
            waitUntil("member name", () -> text(member.getView(), R.id.membercenter_name).equals("微信读者"));
            PersonalInfoActivity info = openPersonalInfo(member);
            // For an account signed in this way, the phone line opens the bind-phone screen.
            tap(info.findViewById(R.id.et_mobilephone));
            com.galvovex.product.memberCenter.ui.BindPhoneActivity bind = follow(com.galvovex.product.memberCenter.ui.BindPhoneActivity.class);
            receiveSmsCode(bind, R.id.bind_phone, R.id.bind_get_sms, R.id.bind_sms_code, "13900000011");
            tap(bind.findViewById(R.id.bind_ok));
            waitUntil("bound", bind::isFinishing);
            // The bound phone is shown masked on the personal-info screen as soon as the bind
            // screen closes.
            waitUntil("bound phone", () -> text(info.getWindow().getDecorView(), R.id.tv_mobilephone_third).equals("139****0011"));
            screenshot(info, "third-party-phone");
            // Unbinding opens the same bind screen class again and asks for a new SMS code for the
            // same phone.
            tap(info.findViewById(R.id.tv_mobilephone_third_unbind));
            com.galvovex.product.memberCenter.ui.BindPhoneActivity unbind = follow(com.galvovex.product.memberCenter.ui.BindPhoneActivity.class);
            receiveSmsCode(unbind, R.id.bind_phone, R.id.bind_get_sms, R.id.bind_sms_code, "13900000011");
            tap(unbind.findViewById(R.id.bind_ok));
            waitUntil("unbound", unbind::isFinishing);
            // After the unbind the member's phone is the empty string.
            assertEquals("", ((ReaderApplication) info.getApplication()).getAccount().getMember().getPhone());
        } finally {
            // Only the user id is reset afterwards, and it is reset even when the test fails,
            // since the later tests read it.
            cn.sharesdk.framework.Platform.signedInUserId = null;
        }
    }

    /**
     * A password change is refused with a wrong old password, then made with the right one.
     */
    @Test
    public void passwordIsChangedOnlyWithTheOldOne() {
        MemberCenterFragment member = openMemberTab(startHome());
        // Logs in with the second sample account, so the first account's password stays as the
        // other tests expect.
        NewLoginActivity login = submitLogin(openLogin(member), "13800000002", "abc123");
        waitUntil("login", login::isFinishing);
        waitUntil("member name", () -> text(member.getView(), R.id.membercenter_name).equals("城市观察"));
        tap(openPersonalInfo(member).findViewById(R.id.personal_info_btn_edit_password));
        com.galvovex.product.memberCenter.ui.EditPasswordActivity edit = follow(com.galvovex.product.memberCenter.ui.EditPasswordActivity.class);
        // A wrong old password with matching new ones is refused by the server with a toast, and
        // the screen stays open.
        type(edit, R.id.personal_info_oldpassword, "abc999");
        type(edit, R.id.personal_info_et_newpassword, "abc12345");
        type(edit, R.id.personal_info_et_repeat_password, "abc12345");
        tap(edit.findViewById(R.id.editpassword_confirm));
        waitUntil("refused", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // Only the old-password field is typed again; the new password and its repeat keep their
        // earlier text.
        type(edit, R.id.personal_info_oldpassword, "abc123");
        tap(edit.findViewById(R.id.editpassword_confirm));
        waitUntil("changed", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An account made by quick login sets its first password, then logs in with it.
     */
    @Test
    public void aQuickLoginAccountSetsItsPasswordThenLogsInWithIt() {
        HomeActivity home = startHome();
        MemberCenterFragment member = openMemberTab(home);
        tap(openLogin(member).findViewById(R.id.newlogin_quick));
        NewQuickLoginActivity quick = follow(NewQuickLoginActivity.class);
        // A phone with no sample account, so the quick login creates one named 用户0007 from the
        // last four digits.
        receiveSmsCode(quick, R.id.quick_login_phone, R.id.quick_login_get_sms, R.id.quick_login_sms_code, "13700000007");
        tap(quick.findViewById(R.id.img_checkbox));
        tap(quick.findViewById(R.id.quick_login_ok));
        waitUntil("member name", () -> text(member.getView(), R.id.membercenter_name).equals("用户0007"));
        PersonalInfoActivity info = openPersonalInfo(member);
        tap(info.findViewById(R.id.personal_info_btn_edit_password));
        // For this account the edit-password button leads to the set-password screen, which asks
        // for no old password.
        com.galvovex.product.memberCenter.ui.SetPasswordActivity set = follow(com.galvovex.product.memberCenter.ui.SetPasswordActivity.class);
        type(set, R.id.personal_info_et_newpassword, "pw778899");
        type(set, R.id.personal_info_et_repeat_password, "pw778899");
        tap(set.findViewById(R.id.editpassword_confirm));
        waitUntil("set", set::isFinishing);
        // The personal-info screen is still open under the set-password screen, so its logout
        // button is tapped directly.
        tap(info.findViewById(R.id.personal_info_btn_logout));
        waitUntil("logged out", () -> text(member.getView(), R.id.membercenter_name).equals("登录"));
        NewLoginActivity login = submitLogin(openLogin(member), "13700000007", "pw778899");
        waitUntil("login with the set password", login::isFinishing);
    }

    /**
     * A cancelled account logs out and can no longer log in with its old password.
     */
    @Test
    public void cancelledAccountCanNoLongerLogIn() {
        MemberCenterFragment member = loggedIn(startHome());
        tap(openPersonalInfo(member).findViewById(R.id.cancellation_text));
        com.galvovex.product.memberCenter.ui.CancellationActivity cancel = follow(com.galvovex.product.memberCenter.ui.CancellationActivity.class);
        tap(cancel.findViewById(R.id.next_btn));
        // Without the agreement box ticked, next is refused with a toast, checked at once with no
        // wait.
        assertEquals("尚未同意“注销协议”", ShadowToast.getTextOfLatestToast());
        ((android.widget.CompoundButton) cancel.findViewById(R.id.cancel_checkBox)).setChecked(true);
        tap(cancel.findViewById(R.id.next_btn));
        // The confirm dialog appears only after next is tapped with the box ticked, so the latest
        // dialog is that one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitUntil("cancelled", cancel::isFinishing);
        waitUntil("tab logged out", () -> text(member.getView(), R.id.membercenter_name).equals("登录"));
        NewLoginActivity login = submitLogin(openLogin(member), "13800000001", "123456");
        // After cancellation the old credentials get the same answer as a wrong password.
        waitUntil("refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    /** 我的 → 设置. */
    private SettingActivity openSettings(MemberCenterFragment member) {
        // The settings entry works whether or not anyone is logged in.
        tap(member.getView().findViewById(R.id.membercenter_setting));
        return follow(SettingActivity.class);
    }

    /** Picks a row of the dialog on screen (by its text), then its button, if it has one. */
    private static void choose(String item, String button) {
        // Reads the most recent dialog, so it must be called right after the tap that shows it.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View row = withText(root, item);
        // The row's direct parent must be a ListView, or the cast throws.
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        // indexOfChild gives the row's place among the visible children, which equals its list
        // position only while the list is not scrolled.
        list.performItemClick(row, list.indexOfChild(row), 0);
        // With a null button the click on the row alone settles the choice.
        if (button != null) withText(root, button).performClick();
    }

    @Test
    public void settingsAreKeptAndShownAgain() {
        HomeActivity home = startHome();
        MemberCenterFragment member = openMemberTab(home);
        SettingActivity settings = openSettings(member);
        screenshot(settings, "settings");
        // Each switch is tapped once from its default, which sets push off, the image setting on
        // and night mode on.
        tap(settings.findViewById(R.id.push_wiperswitch));
        tap(settings.findViewById(R.id.conn_wiperswitch));
        tap(settings.findViewById(R.id.night_wiperswitch));
        tap(settings.findViewById(R.id.btn_setting_fontsize));
        // Chooses 大 and confirms; the font-size line shows the choice at once.
        choose("大", "确定");
        assertEquals("大", text(settings.getWindow().getDecorView(), R.id.fonstsize));
        // push off, images on Wi-Fi only, and the night mask over the screen, kept where the screen reads them again
        SharedPreferences states = settings.getSharedPreferences("checkStateMsg", 0);
        assertFalse(states.getBoolean("pushState", true));
        assertEquals(true, states.getBoolean("connState", false));
        // The image setting is also held in memory by the application's database helper, which
        // this checks besides the stored preference.
        assertEquals(true, ((ReaderApplication) settings.getApplication()).databaseHelper.isSetOpen);
        assertEquals(true, settings.getSharedPreferences("NightModeMsg", 0).getBoolean("nightState", false));
        // Night mode puts a mask view into the settings window itself.
        assertNotNull(settings.getWindow().getDecorView().findViewById(R.id.view_nightmode_mask));
        settings.finish();
        // A new settings screen shows 大 again, read back from what was stored.
        assertEquals("大", text(openSettings(member).getWindow().getDecorView(), R.id.fonstsize));
    }

    @Test
    public void aFontOfTheConfigIsDownloadedThenUsed() {
        SettingActivity settings = openSettings(openMemberTab(startHome()));
        tap(settings.findViewById(R.id.btn_setting_font_type));
        Activity fonts = follow(com.galvovex.product.memberCenter.ui.FontTypeActivity.class);
        androidx.recyclerview.widget.RecyclerView list = fonts.findViewById(R.id.font_type_recycler);
        // The server's config lists two fonts; their rows exist only once the list has them.
        waitUntil("fonts of the config", () -> list.getChildCount() == 2);
        assertEquals("等宽体", text(list.getChildAt(1), R.id.type_name));
        // The first tap on a font not yet on the phone downloads it, after which the row reads 使用.
        tap(list.getChildAt(1));
        waitUntil("downloaded", () -> text(list.getChildAt(1), R.id.type_status).equals("使用"));
        // A second tap on the downloaded font puts it in use, and only that row reads 使用中.
        tap(list.getChildAt(1));
        waitUntil("in use", () -> text(list.getChildAt(1), R.id.type_status).equals("使用中"));
        screenshot(fonts, "font-type");
        assertEquals("使用", text(list.getChildAt(0), R.id.type_status));
        // The font in use is stored by its file name.
        assertEquals("DejaVuSansMono.ttf", fonts.getSharedPreferences("changeFontMsg", 0).getString("changeFont", null));
        // reopened, the default font is picked again: only it is in use
        fonts.finish();
        tap(settings.findViewById(R.id.btn_setting_font_type));
        Activity again = follow(com.galvovex.product.memberCenter.ui.FontTypeActivity.class);
        androidx.recyclerview.widget.RecyclerView list2 = again.findViewById(R.id.font_type_recycler);
        waitUntil("fonts again", () -> list2.getChildCount() == 2);
        // Tapping the default font puts it back in use and takes the downloaded one out of use.
        tap(list2.getChildAt(0));
        waitUntil("default in use", () -> text(list2.getChildAt(0), R.id.type_status).equals("使用中"));
        assertEquals("使用", text(list2.getChildAt(1), R.id.type_status));
    }

    @Test
    public void clearCacheAboutAndCoverNews() {
        HomeActivity home = startHome();
        SettingActivity settings = openSettings(openMemberTab(home));
        tap(settings.findViewById(R.id.btn_setting_clean));
        // Clearing the cache needs the dialog's confirm before anything is removed.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitUntil("cache cleared", () -> "缓存清理成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(settings.findViewById(R.id.btn_setting_mine));
        AboutActivity about = follow(AboutActivity.class);
        // The about page is loaded from the server the app talks to, so its address carries the
        // test server's port.
        assertEquals("http://localhost:" + server.getPort() + "/pages/other/aboutus.html", shadowOf(about.webView).getLastLoadedUrl());
        // 封面新闻: the cover picture of the kept config (none set: the splash picture)
        tap(settings.findViewById(R.id.btn_setting_splash));
        Activity cover = follow(com.galvovex.product.memberCenter.ui.CoverNewsActivity.class);
        // The cover image is shown, and its back button closes the screen.
        assertEquals(View.VISIBLE, cover.findViewById(R.id.covernews_image).getVisibility());
        tap(cover.findViewById(R.id.covernews_back));
        assertEquals(true, cover.isFinishing());
    }

    /**
     * A feedback with a picture is sent, then is listed under 我的反馈 with the picture the server
     * kept.
     */
    @Test
    public void feedbackWithAPictureIsSentAndListedUnderMyFeedback() throws Exception {
        HomeActivity home = startHome();
        SettingActivity settings = openSettings(loggedIn(home));
        tap(settings.findViewById(R.id.btn_setting_feedback));
        FeedBackActivity feedback = follow(FeedBackActivity.class);
        type(feedback, R.id.edt_feedback_content, "字号调大后标题显示不全");
        // + → 相册 (the camera allowed) → the app's album lists the media store → one picture
        aPhotoInTheMediaStore();
        android.app.Application phone = RuntimeEnvironment.getApplication();
        // An external storage directory is added, and the camera permission granted, before the
        // album menu is used.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(phone).grantPermissions(android.Manifest.permission.CAMERA);
        GridView pictures = feedback.findViewById(R.id.feedback_grideview_images);
        // The first grid cell is tapped to add a picture.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        // The picture menu is a popup window, so the test waits until its first button is present
        // before clicking it.
        waitUntil("picture menu", () -> shadowOf(phone).getLatestPopupWindow().getContentView().findViewById(R.id.see_select_images_popupwindow_btn_1) != null);
        shadowOf(phone).getLatestPopupWindow().getContentView().findViewById(R.id.see_select_images_popupwindow_btn_1).performClick();
        // The first menu button opens the app's album, which lists the pictures of the media store
        // provider registered above.
        Activity album = follow(com.galvovex.product.util.multiplechoicealbun.AlbumActivity.class);
        GridView photos = album.findViewById(R.id.album_grid);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        album.findViewById(R.id.album_done).performClick();
        // The album's result is handed back by hand, which puts the chosen picture into the
        // feedback grid.
        shadowOf(feedback).receiveResult(new Intent(feedback, album.getClass()), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // With the one picked picture, the grid's adapter counts two entries.
        assertEquals(2, pictures.getAdapter().getCount());
        screenshot(feedback, "feedback");
        tap(feedback.findViewById(R.id.btn_feedback_commit));
        waitUntil("sent", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        tap(settings.findViewById(R.id.btn_setting_feedback));
        // The feedback screen opened again leads to the list of the user's own feedback.
        tap(follow(FeedBackActivity.class).findViewById(R.id.rl_FeedBack_Message));
        MyFeedBackActivity mine = follow(MyFeedBackActivity.class);
        waitUntil("my feedback", () -> withText(mine.getWindow().getDecorView(), "字号调大后标题显示不全") != null);
        // assertTitleAbove is the base class's check, here for the title 我的反馈 above the list.
        assertTitleAbove(mine, "我的反馈", mine.findViewById(R.id.fl_MyFeedBack));
        screenshot(mine, "my-feedback");
        // The list also shows a feedback already answered in the server's sample data.
        assertNotNull(withText(mine.getWindow().getDecorView(), "感谢建议，已在设置中提供。"));
        // the new one, with the picture the server kept
        View row = withText(mine.getWindow().getDecorView(), "字号调大后标题显示不全");
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
        android.widget.ListAdapter kept = ((android.widget.AbsListView) row.findViewById(R.id.gr_MyFeedBack)).getAdapter();
        assertEquals(1, kept.getCount());
        // The kept picture is an address under the server's uploads path, not the phone's file.
        assertEquals(true, String.valueOf(kept.getItem(0)).contains("/uploads/"));
    }

    /** A feedback's contact given as an e-mail address is kept with it. */
    @Test
    public void feedbackKeepsAnEmailContact() throws Exception {
        SettingActivity settings = openSettings(loggedIn(startHome()));
        tap(settings.findViewById(R.id.btn_setting_feedback));
        FeedBackActivity feedback = follow(FeedBackActivity.class);
        type(feedback, R.id.edt_feedback_content, "夜间模式下按钮看不清");
        type(feedback, R.id.feedback_phone_email, "reader@example.com");
        tap(feedback.findViewById(R.id.btn_feedback_commit));
        waitUntil("sent", feedback::isFinishing);
        // Reads the server's feedback list for user 1, the sample account logged in above,
        // straight over HTTP and not through the app.
        try (java.io.InputStream in = new java.net.URL("http://localhost:" + server.getPort() + "/myFeedBacks?userID=1").openStream()) {
            // The body is matched as text, so the check depends on the server writing the field
            // with no spaces around the colon.
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("\"contact\":\"reader@example.com\""));
        }
    }

    /** Taps the member-centre entry with this name, in whichever of the tab's four groups it stands. */
    private void openEntry(MemberCenterFragment member, String name) {
        // Looks through the four groups in order and opens the first entry whose column name
        // matches exactly.
        for (int id : new int[]{R.id.membercenter_group1, R.id.membercenter_group2, R.id.membercenter_group3, R.id.membercenter_group4}) {
            android.widget.AbsListView group = member.getView().findViewById(id);
            for (int i = 0; i < group.getAdapter().getCount(); i++) {
                if (name.equals(((com.galvovex.product.bean.Column) group.getAdapter().getItem(i)).getColumnName())) {
                    // getChildAt(i) takes the i-th laid-out child as the i-th entry, which holds
                    // while each group shows all its entries.
                    group.performItemClick(group.getChildAt(i), i, i);
                    // Idling the main looper lets the click's work run, so the screen it starts is
                    // already queued when this returns.
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // An entry missing from all four groups fails the test at once instead of leaving a later
        // wait to time out.
        throw new AssertionError("no entry " + name);
    }

    /** Opens the entry from 我的 and returns the screen it started, once it shows the text. */
    private Activity openList(MemberCenterFragment member, String entry, String shows) {
        openEntry(member, entry);
        // peek leaves the start in the queue, so follow can still take it after its class name is
        // read here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity list;
        try {
            // The started screen's class is read from the intent, since different entries open
            // different activity classes.
            list = follow(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // The screen is returned only once it shows the expected text, which means its data has
        // come from the server.
        waitUntil(entry + " shows " + shows, () -> withText(list.getWindow().getDecorView(), shows) != null);
        return list;
    }

    /** Taps the list row that shows this text. */
    private void tapRow(Activity list, String text) {
        View row = withText(list.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
        tap(row);
    }

    @Test
    public void myFavouritesListTheUsersFavouritesAndAnOpenedOneIsInTheReadHistory() {
        MemberCenterFragment member = loggedIn(startHome());
        Activity list = openList(member, "我的收藏", "城市新区规划方案公布");
        screenshot(list, "my-favourites");
        // the video opened from there is kept as read (a plain news detail keeps no record)
        tapRow(list, "非遗手艺人的一天");
        DetailVideoActivity video = follow(DetailVideoActivity.class);
        // The reward button is shown only after the video's detail has loaded, so it serves as the
        // loaded signal.
        waitUntil("video loaded", () -> video.findViewById(R.id.video_detail_reward) != null && video.findViewById(R.id.video_detail_reward).isShown());
        video.finish();
        list.finish();
        // The history is opened from the same tab after both screens are closed.
        Activity history = openList(member, "阅读历史", "非遗手艺人的一天");
        screenshot(history, "read-history");
        // The favourite that was not opened does not appear in the read history.
        assertNull(withText(history.getWindow().getDecorView(), "城市新区规划方案公布"));
    }

    @Test
    public void myCommentsListOnlyTheUsersComments() {
        Activity list = openList(loggedIn(startHome()), "我的评论", "期待新区早日建成。");
        screenshot(list, "my-comments");
        // Another user's comment in the sample data is not listed.
        assertNull(withText(list.getWindow().getDecorView(), "交通规划很重要。"));
        // one more comment of the user's on the server: a pull lists the comments again from the start
        List<Map<String, Object>> comments = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "content"), "comments");
        // A copy of the user's first comment keeps its other fields, so only the id and the text
        // tell it apart.
        Map<String, Object> more = new HashMap<>(comments.get(0));
        more.put("id", 999);
        more.put("content", "新区的公园也很期待。");
        // Added to the server's list in place, so the next request from the app sees it.
        comments.add(more);
        // A pull on the list asks the server for the comments again.
        pull(list.findViewById(R.id.newslist_fragment));
        waitUntil("the new comment", () -> withText(list.getWindow().getDecorView(), "新区的公园也很期待。") != null);
    }

    @Test
    public void myFollowsListTheFollowedReporters() {
        Activity list = openList(loggedIn(startHome()), "我的关注", "王明");
        // A reporter the user does not follow is not listed.
        assertNull(withText(list.getWindow().getDecorView(), "陈静"));
    }

    @Test
    public void myMessagesShowRepliesThenSystemMessages() {
        Activity tabs = openList(loggedIn(startHome()), "我的消息", "同感。");
        screenshot(tabs, "my-messages-replies");
        ((com.google.android.material.tabs.TabLayout) tabs.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitUntil("system messages", () -> withText(tabs.getWindow().getDecorView(), "您的意见反馈已有回复，请在我的反馈中查看。") != null);
        assertNotNull(withText(tabs.getWindow().getDecorView(), "欢迎使用示例新闻客户端，登录后可收藏、评论和反馈。"));
        screenshot(tabs, "my-messages-system");
    }

    @Test
    public void pointsLineOpensThePointsHistory() {
        MemberCenterFragment member = loggedIn(startHome());
        waitUntil("points", () -> text(member.getView(), R.id.membercenter_title).equals("120积分"));
        tap(member.getView().findViewById(R.id.membercenter_title));
        // The points line opens a column screen that lists the history.
        Activity points = follow(com.galvovex.product.home.ui.ColumnFragmentActivity.class);
        waitUntil("points history", () -> withText(points.getWindow().getDecorView(), "每日签到") != null);
        // The list shows each entry with its points, and one of them reads +20.
        assertNotNull(withText(points.getWindow().getDecorView(), "+20"));
        screenshot(points, "points-history");
    }

    /**
     * An old unpaid order cannot be paid, and its row opens its details; a fresh order goes to
     * payment, fails, then is paid.
     */
    @Test
    public void myOrdersOpenTheirDetailsAndOnlyAFreshOneGoesToPayment() {
        Activity orders = openList(loggedIn(startHome()), "我的订单", "城市马拉松报名");
        screenshot(orders, "my-orders");
        // An order past its time can still show as 待支付 in the list; the time check comes only when
        // paying.
        assertNotNull(withText(orders.getWindow().getDecorView(), "待支付"));
        // created long ago: past the 20 minutes in which an order may be paid
        withText(orders.getWindow().getDecorView(), "去支付").performClick();
        assertEquals("订单已过时，请刷新重试", ShadowToast.getTextOfLatestToast());
        // The refused order starts no payment screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the row opens the order's details from the server
        tapRow(orders, "城市马拉松报名");
        OrderInfoActivity details = follow(OrderInfoActivity.class);
        // The details are filled once the server answers, so the wait is on the order number.
        waitUntil("order details", () -> text(details.getWindow().getDecorView(), R.id.tv_OrderInfo_OrderCode).equals("HD20240503002031"));
        assertEquals("待支付", text(details.getWindow().getDecorView(), R.id.tv_OrderInfo_OrderState));
        screenshot(details, "order-details");
        // the order placed just now: paid by Alipay, left unpaid, the deal screen offers to pay again
        View pay = withText(orders.getWindow().getDecorView(), "亲子植树活动");
        while (!(pay.getParent() instanceof android.widget.AdapterView)) pay = (View) pay.getParent();
        withText(pay, "去支付").performClick();
        // The first payment is left unpaid by the server.
        payByAlipay(follow(PayDetailActivity.class));
        com.galvovex.product.pay.ui.DealDetailActivity deal = follow(com.galvovex.product.pay.ui.DealDetailActivity.class);
        // The deal screen shows its payment-error part for an order that was not paid.
        assertEquals(View.VISIBLE, deal.findViewById(R.id.llPayError).getVisibility());
        screenshot(deal, "deal-unpaid");
        // Pay again leads back to the order list, opened in its own activity.
        tap(deal.findViewById(R.id.payAgain));
        Activity again = follow(com.galvovex.product.memberCenter.ui.MyMemberCenterActivity.class);
        // paid this time (the payment service's word, which only a test gives): the deal screen shows the order's voucher
        waitUntil("orders again", () -> withText(again.getWindow().getDecorView(), "亲子植树活动") != null);
        pay = withText(again.getWindow().getDecorView(), "亲子植树活动");
        while (!(pay.getParent() instanceof android.widget.AdapterView)) pay = (View) pay.getParent();
        withText(pay, "去支付").performClick();
        PayDetailActivity payDetail = follow(PayDetailActivity.class);
        // The order is marked paid on the server before the pay screen asks, and markPaid returns
        // true when it finds the order.
        assertTrue(server.markPaid("HD20240503002032", "2024050322001400001"));
        payByAlipay(payDetail);
        com.galvovex.product.pay.ui.DealDetailActivity paid = follow(com.galvovex.product.pay.ui.DealDetailActivity.class);
        // For a paid order the deal screen shows the order's voucher code, its number, the
        // payment's number and the amount.
        waitUntil("voucher", () -> text(paid.getWindow().getDecorView(), R.id.tvCode).equals("20420001"));
        assertEquals("HD20240503002032", text(paid.getWindow().getDecorView(), R.id.tvSerialOrderNum));
        assertEquals("2024050322001400001", text(paid.getWindow().getDecorView(), R.id.tvThirdOrderNum));
        assertEquals("￥50", text(paid.getWindow().getDecorView(), R.id.tvDeposit));
        screenshot(paid, "deal-paid");
    }

    @Test
    public void aPaidOrdersRefundIsAskedFor() {
        // paid by the payment service's word, which only a test gives
        assertTrue(server.markPaid("HD20240503002031", "2024050322001400002"));
        Activity orders = openList(loggedIn(startHome()), "我的订单", "城市马拉松报名");
        assertEquals("已支付", text(orders.getWindow().getDecorView(), R.id.tv_MyOrder_State));
        // The refund link opens a confirm dialog, and its OK sends the request.
        tap(orders.findViewById(R.id.tv_MyOrder_Refund));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Refund_Ok).performClick();
        waitUntil("refund asked", () -> "申请成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The row's state changes on the screen as soon as the request succeeds.
        assertEquals("申请退款", text(orders.getWindow().getDecorView(), R.id.tv_MyOrder_State));
        screenshot(orders, "my-orders-refund");
        // the server keeps the request: the order's details say so
        tapRow(orders, "城市马拉松报名");
        OrderInfoActivity details = follow(OrderInfoActivity.class);
        // The server keeps the request, so the details fetched afresh show the same state.
        waitUntil("order details", () -> text(details.getWindow().getDecorView(), R.id.tv_OrderInfo_OrderState).equals("申请退款"));
    }

    @Test
    public void offlineDownloadKeepsTheColumnsArticles() {
        // The offline download entry works without a login.
        openEntry(openMemberTab(startHome()), "离线下载");
        Activity offline = follow(com.galvovex.product.home.ui.ColumnFragmentActivity.class);
        // nothing kept yet: the download starts at once and the kept columns are listed
        waitUntil("downloaded", () -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        // The column list is filled once the download is done.
        waitUntil("kept columns", () -> withText(offline.getWindow().getDecorView(), "要闻") != null);
        screenshot(offline, "offline-download");
        View column = withText(offline.getWindow().getDecorView(), "要闻");
        while (!(column.getParent() instanceof android.widget.AdapterView)) column = (View) column.getParent();
        // The link inside the column's row opens the column's downloaded articles.
        tap(column.findViewById(R.id.offline_more));
        Activity more = follow(com.galvovex.product.memberCenter.ui.OfflineDownloadMoreActivity.class);
        assertEquals("要闻", text(more.getWindow().getDecorView(), R.id.tv_home_title));
        // The column's screen lists at least one downloaded article.
        assertEquals(true, ((android.widget.AdapterView<?>) more.findViewById(R.id.offline_more_list)).getAdapter().getCount() > 0);
    }

    @Test
    public void listsNeedALogin() {
        MemberCenterFragment member = openMemberTab(startHome());
        // Each of these three entries opens the login screen when no one is logged in.
        for (String entry : new String[]{"我的收藏", "我的关注", "我的订单"}) {
            openEntry(member, entry);
            // getNextStartedActivity removes each start as it is read, so every pass checks the
            // screen its own entry started.
            assertEquals(entry, NewLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void drawerShowsTheLoginStateAndLeadsToLogin() {
        HomeActivity home = startHome();
        // The drawer's fragment and its view are built after the home screen starts, so the test
        // waits for both.
        waitUntil("drawer", () -> home.drawerFragment != null && home.drawerFragment.getView() != null);
        ((androidx.drawerlayout.widget.DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(androidx.core.view.GravityCompat.START);
        // Running the main looper one second ahead lets the drawer finish opening before it is
        // checked and captured.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View drawer = home.drawerFragment.getView();
        // When logged out, the drawer's name line reads 立即登录 and leads to the login screen.
        assertEquals("立即登录", text(drawer, R.id.title_nickname_left));
        screenshot(home, "drawer");
        tap(drawer.findViewById(R.id.title_nickname_left));
        NewLoginActivity login = submitLogin(follow(NewLoginActivity.class), "13800000001", "123456");
        waitUntil("login", login::isFinishing);
        // The drawer's name line changes to the account's name after the login, with no new drawer
        // opened.
        waitUntil("drawer name", () -> text(drawer, R.id.title_nickname_left).equals("读者小林"));
    }

    /** Pays by Alipay on the pay screen; the stand-in answers "cancelled" and the server "not paid". */
    private void payByAlipay(PayDetailActivity pay) {
        // The order number appears only once the server has created the payment order, so paying
        // before that would have no order.
        waitUntil("pay order", () -> !text(pay.getWindow().getDecorView(), R.id.tv_order_num).isEmpty());
        // Alipay is chosen instead of the preset WeChat choice.
        tap(pay.findViewById(R.id.llAlipay));
        tap(pay.findViewById(R.id.btn_pay));
        // The pay screen closes with its result whatever the payment outcome is.
        waitUntil("pay result", pay::isFinishing);
    }

    @Test
    public void rewardIsLeftUnpaidByThePaymentStandIn() {
        MemberCenterFragment member = loggedIn(startHome());
        // The favourites list is opened only to reach the video from it.
        Activity favourites = openList(member, "我的收藏", "非遗手艺人的一天");
        tapRow(favourites, "非遗手艺人的一天");
        DetailVideoActivity video = follow(DetailVideoActivity.class);
        waitUntil("reward button", () -> video.findViewById(R.id.video_detail_reward) != null && video.findViewById(R.id.video_detail_reward).isShown());
        tap(video.findViewById(R.id.video_detail_reward));
        Dialog reward = ShadowDialog.getLatestDialog();
        // This icon lets the user type their own amount for the reward.
        reward.findViewById(R.id.ivEdit).performClick();
        ((EditText) reward.findViewById(R.id.ed_money)).setText("5");
        // Sending the reward opens the pay screen for a new reward order.
        reward.findViewById(R.id.btn_reward).performClick();
        PayDetailActivity pay = follow(PayDetailActivity.class);
        screenshot(pay, "pay");
        payByAlipay(pay);
        // The default of true makes a missing extra fail the check, so this proves the result says
        // the payment failed.
        assertFalse(shadowOf(pay).getResultIntent().getBooleanExtra("paySuccess", true));
        // 我的打赏: the new reward, still to be paid; paying it again is refused the same way
        favourites.finish();
        // The unpaid reward is listed under 我的打赏 for the same video.
        MyRewardActivity rewards = (MyRewardActivity) openList(member, "我的打赏", "非遗手艺人的一天");
        screenshot(rewards, "my-rewards");
        tap(withText(rewards.getWindow().getDecorView(), "去支付"));
        PayDetailActivity again = follow(PayDetailActivity.class);
        tap(again.findViewById(R.id.btn_pay)); // WeChat, the preset choice: not on this phone
        assertEquals("请先安装或升级微信", ShadowToast.getTextOfLatestToast());
        payByAlipay(again);
        // Paying by Alipay again ends in the failure toast.
        assertEquals("支付失败 ，请稍候重试", ShadowToast.getTextOfLatestToast());
    }
}
