package com.galvovex.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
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



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Part B's jobs: accounts and the member centre (bottom tab 我的), each reached from the app's start. */
public class MemberJobsTest extends AppTestBase {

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
        assertNull(((ReaderApplication) quick.getApplication()).getAccount());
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
        // the head leads to the login screen again
        tap(member.getView().findViewById(R.id.membercenter_login));
        follow(NewLoginActivity.class);
    }

    /** 我的 → 设置. */
    private SettingActivity openSettings(MemberCenterFragment member) {
        tap(member.getView().findViewById(R.id.membercenter_setting));
        return follow(SettingActivity.class);
    }

    /** Picks a row of the dialog on screen (by its text), then its button, if it has one. */
    private static void choose(String item, String button) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View row = withText(root, item);
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        list.performItemClick(row, list.indexOfChild(row), 0);
        if (button != null) withText(root, button).performClick();
    }

    @Test
    public void settingsAreKeptAndShownAgain() {
        HomeActivity home = startHome();
        MemberCenterFragment member = openMemberTab(home);
        SettingActivity settings = openSettings(member);
        screenshot(settings, "settings");
        tap(settings.findViewById(R.id.push_wiperswitch));
        tap(settings.findViewById(R.id.conn_wiperswitch));
        tap(settings.findViewById(R.id.night_wiperswitch));
        tap(settings.findViewById(R.id.btn_setting_fontsize));
        choose("大", "确定");
        assertEquals("大", text(settings.getWindow().getDecorView(), R.id.fonstsize));
        // push off, images on Wi-Fi only, and the night mask over the screen, kept where the screen reads them again
        SharedPreferences states = settings.getSharedPreferences("checkStateMsg", 0);
        assertFalse(states.getBoolean("pushState", true));
        assertEquals(true, states.getBoolean("connState", false));
        assertEquals(true, ((ReaderApplication) settings.getApplication()).databaseHelper.isSetOpen);
        assertEquals(true, settings.getSharedPreferences("NightModeMsg", 0).getBoolean("nightState", false));
        assertNotNull(settings.getWindow().getDecorView().findViewById(R.id.view_nightmode_mask));
        settings.finish();
        assertEquals("大", text(openSettings(member).getWindow().getDecorView(), R.id.fonstsize));
    }

    @Test
    public void clearCacheAndAbout() {
        HomeActivity home = startHome();
        SettingActivity settings = openSettings(openMemberTab(home));
        tap(settings.findViewById(R.id.btn_setting_clean));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitUntil("cache cleared", () -> "缓存清理成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(settings.findViewById(R.id.btn_setting_mine));
        AboutActivity about = follow(AboutActivity.class);
        assertEquals("http://localhost:" + server.getPort() + "/pages/other/aboutus.html", shadowOf(about.webView).getLastLoadedUrl());
    }

    @Test
    public void feedbackIsSentAndListedUnderMyFeedback() {
        HomeActivity home = startHome();
        SettingActivity settings = openSettings(loggedIn(home));
        tap(settings.findViewById(R.id.btn_setting_feedback));
        FeedBackActivity feedback = follow(FeedBackActivity.class);
        type(feedback, R.id.edt_feedback_content, "字号调大后标题显示不全");
        screenshot(feedback, "feedback");
        tap(feedback.findViewById(R.id.btn_feedback_commit));
        waitUntil("sent", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        tap(settings.findViewById(R.id.btn_setting_feedback));
        tap(follow(FeedBackActivity.class).findViewById(R.id.rl_FeedBack_Message));
        MyFeedBackActivity mine = follow(MyFeedBackActivity.class);
        waitUntil("my feedback", () -> withText(mine.getWindow().getDecorView(), "字号调大后标题显示不全") != null);
        screenshot(mine, "my-feedback");
        assertNotNull(withText(mine.getWindow().getDecorView(), "感谢建议，已在设置中提供。"));
    }

    /** Taps the member-centre entry with this name, in whichever of the tab's four groups it stands. */
    private void openEntry(MemberCenterFragment member, String name) {
        for (int id : new int[]{R.id.membercenter_group1, R.id.membercenter_group2, R.id.membercenter_group3, R.id.membercenter_group4}) {
            android.widget.AbsListView group = member.getView().findViewById(id);
            for (int i = 0; i < group.getAdapter().getCount(); i++) {
                if (name.equals(((com.galvovex.product.bean.Column) group.getAdapter().getItem(i)).getColumnName())) {
                    group.performItemClick(group.getChildAt(i), i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** Opens the entry from 我的 and returns the screen it started, once it shows the text. */
    private Activity openList(MemberCenterFragment member, String entry, String shows) {
        openEntry(member, entry);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity list;
        try {
            list = follow(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        waitUntil(entry + " shows " + shows, () -> withText(list.getWindow().getDecorView(), shows) != null);
        return list;
    }

    @Test
    public void myFavouritesListTheUsersFavourites() {
        Activity list = openList(loggedIn(startHome()), "我的收藏", "城市新区规划方案公布");
        screenshot(list, "my-favourites");
    }

    @Test
    public void myCommentsListOnlyTheUsersComments() {
        Activity list = openList(loggedIn(startHome()), "我的评论", "期待新区早日建成。");
        screenshot(list, "my-comments");
        assertNull(withText(list.getWindow().getDecorView(), "交通规划很重要。"));
    }

    @Test
    public void myFollowsListTheFollowedReporters() {
        Activity list = openList(loggedIn(startHome()), "我的关注", "王明");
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
        Activity points = follow(com.galvovex.product.home.ui.ColumnFragmentActivity.class);
        waitUntil("points history", () -> withText(points.getWindow().getDecorView(), "每日签到") != null);
        assertNotNull(withText(points.getWindow().getDecorView(), "+20"));
        screenshot(points, "points-history");
    }

    @Test
    public void myOrdersListTheOrdersAndAnExpiredOneCannotBePaid() {
        Activity orders = openList(loggedIn(startHome()), "我的订单", "城市马拉松报名");
        screenshot(orders, "my-orders");
        assertNotNull(withText(orders.getWindow().getDecorView(), "待支付"));
        // created long ago: past the 20 minutes in which an order may be paid
        withText(orders.getWindow().getDecorView(), "去支付").performClick();
        assertEquals("订单已过时，请刷新重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the row opens the order's details from the server
        View row = withText(orders.getWindow().getDecorView(), "城市马拉松报名");
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
        tap(row);
        OrderInfoActivity details = follow(OrderInfoActivity.class);
        waitUntil("order details", () -> text(details.getWindow().getDecorView(), R.id.tv_OrderInfo_OrderCode).equals("HD20240503002031"));
        assertEquals("待支付", text(details.getWindow().getDecorView(), R.id.tv_OrderInfo_OrderState));
        screenshot(details, "order-details");
    }

    @Test
    public void listsNeedALogin() {
        MemberCenterFragment member = openMemberTab(startHome());
        for (String entry : new String[]{"我的收藏", "我的关注", "我的订单"}) {
            openEntry(member, entry);
            assertEquals(entry, NewLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void drawerShowsTheLoginStateAndLeadsToLogin() {
        HomeActivity home = startHome();
        waitUntil("drawer", () -> home.drawerFragment != null && home.drawerFragment.getView() != null);
        ((androidx.drawerlayout.widget.DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(androidx.core.view.GravityCompat.START);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View drawer = home.drawerFragment.getView();
        assertEquals("立即登录", text(drawer, R.id.title_nickname_left));
        screenshot(home, "drawer");
        tap(drawer.findViewById(R.id.title_nickname_left));
        NewLoginActivity login = submitLogin(follow(NewLoginActivity.class), "13800000001", "123456");
        waitUntil("login", login::isFinishing);
        waitUntil("drawer name", () -> text(drawer, R.id.title_nickname_left).equals("读者小林"));
    }

    /** Pays by Alipay on the pay screen; the stand-in answers "cancelled" and the server "not paid". */
    private void payByAlipay(PayDetailActivity pay) {
        waitUntil("pay order", () -> !text(pay.getWindow().getDecorView(), R.id.tv_order_num).isEmpty());
        tap(pay.findViewById(R.id.llAlipay));
        tap(pay.findViewById(R.id.btn_pay));
        waitUntil("pay result", pay::isFinishing);
    }

    @Test
    public void rewardIsLeftUnpaidByThePaymentStandIn() {
        MemberCenterFragment member = loggedIn(startHome());
        Activity favourites = openList(member, "我的收藏", "非遗手艺人的一天");
        View row = withText(favourites.getWindow().getDecorView(), "非遗手艺人的一天");
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
        tap(row);
        DetailVideoActivity video = follow(DetailVideoActivity.class);
        waitUntil("reward button", () -> video.findViewById(R.id.video_detail_reward) != null && video.findViewById(R.id.video_detail_reward).isShown());
        tap(video.findViewById(R.id.video_detail_reward));
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.findViewById(R.id.ivEdit).performClick();
        ((EditText) reward.findViewById(R.id.ed_money)).setText("5");
        reward.findViewById(R.id.btn_reward).performClick();
        PayDetailActivity pay = follow(PayDetailActivity.class);
        screenshot(pay, "pay");
        payByAlipay(pay);
        assertFalse(shadowOf(pay).getResultIntent().getBooleanExtra("paySuccess", true));
        // 我的打赏: the new reward, still to be paid; paying it again is refused the same way
        favourites.finish();
        MyRewardActivity rewards = (MyRewardActivity) openList(member, "我的打赏", "非遗手艺人的一天");
        screenshot(rewards, "my-rewards");
        tap(withText(rewards.getWindow().getDecorView(), "去支付"));
        PayDetailActivity again = follow(PayDetailActivity.class);
        tap(again.findViewById(R.id.btn_pay)); // WeChat, the preset choice: not on this phone
        assertEquals("请先安装或升级微信", ShadowToast.getTextOfLatestToast());
        payByAlipay(again);
        assertEquals("支付失败 ，请稍候重试", ShadowToast.getTextOfLatestToast());
    }
}
