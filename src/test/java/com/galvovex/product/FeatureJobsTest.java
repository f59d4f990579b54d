package com.galvovex.product;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.module_search.ui.SunShineRankActivity;
import com.galvovex.module_search.ui.SunShineRankSearchActivity;
import com.galvovex.module_search.ui.SunShineSearchActivity;
import com.galvovex.product.activity.AskPopActivity;
import com.galvovex.product.brariLin.fragment.BrariLinFragment;
import com.galvovex.product.brariLin.ui.BrariLinArticleActivity;
import com.galvovex.product.brariLin.ui.LocalBrariLinActivity;
import com.galvovex.product.brariLin.ui.LocalPSleaderActivity;
import com.galvovex.product.campaign.ui.AcyivitySignResultActivity;
import com.galvovex.product.campaign.ui.JoinActivity;
import com.galvovex.product.campaign.ui.MulSelectionActivity;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.campaign.ui.SideNewsActivityFragment;
import com.galvovex.product.discovery.ui.AddDiscoveryColumnActivity;
import com.galvovex.product.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.product.discovery.ui.NewsDiscoveryFragment;
import com.galvovex.product.dorvevo.bean.DorveVoBean;
import com.galvovex.product.dorvevo.ui.DorveVoActivity;
import com.galvovex.product.dorvevo.ui.DorveVoListFragment;
import com.galvovex.product.dorvevo.ui.DorveVoSubmitActivity;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.pay.ui.DealDetailActivity;
import com.galvovex.product.pay.ui.PayDetailActivity;
import com.galvovex.product.question.bean.QuestionAnwserBean;
import com.galvovex.product.question.ui.AddTopicActivity;
import com.galvovex.product.question.ui.AnswerDetailActivity;
import com.galvovex.product.question.ui.MyQuestionAnswerFragment;
import com.galvovex.product.question.ui.MyQuestionTalkFragment;
import com.galvovex.product.question.ui.QuestionColumnListActivity;
import com.galvovex.product.question.ui.QuestionColumnListFragment;
import com.galvovex.product.question.ui.QuestionMyFollowFragment;
import com.galvovex.product.search.ui.SearchNewsActivity;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity;
import com.galvovex.product.subscribe.ui.NewsSubscribeFragment2;
import com.galvovex.product.subscribe.ui.SearchSubscribeCatActivity;
import com.galvovex.product.subscribe.ui.SubscriberDetailsActivity;
import com.galvovex.product.subscribe.ui.SunSignFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import answer.detail.SubscriptionStore;
import app.util2.ClickThrottle;
import cache.CacheManager;
import ui.LoadMoreListFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part D's jobs: subscriptions, discovery, Q&A, activities, ask-government, leaders, search. */
public class FeatureJobsTest extends AppTestBase {

    /**
     * The phone's device id (Robolectric's settings have none; the app reads it at start), and a
     * signed-out start: Robolectric keeps static fields between tests (the login flag, the stored
     * account in CacheManager's instance, sticky events, the last tap time), a new process would not.
     * Robolectric's activity manager reports no running task; a phone reports the app's.
     */
    @Before
    public void freshStart() {
        BaseApp.debugEnabled = false;
        ReflectionHelpers.setStaticField(CacheManager.class, "instance", null);
        EventBus.getDefault().removeAllStickyEvents();
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastTime", 0L);
        // the phone reports the app's own task as running (Robolectric reports none)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), HomeActivity.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "robolectric-phone");
    }

    /** The first shown view under root whose text is text (spaces around it aside), or null. */
    static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the text shows in the activity's window, and returns its view. */
    View shown(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        waitUntil("\"" + text + "\" shown", () -> findText(root, text) != null);
        return findText(root, text);
    }

    /** The nearest view around v that holds the view id (v's row in a list). */
    static View rowWith(View v, int id) {
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v;
    }

    /** Taps the text as a user does: the nearest view around it that handles taps, or its list row. */
    void tapText(Activity activity, String text) {
        for (View v = shown(activity, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners() || v.isClickable()) {
                tap(v);
                return;
            }
            if (v.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("nothing to tap at \"" + text + "\"");
    }

    /** Taps the home channel bar's title of the channel, and returns the channel's page once shown. */
    <T extends Fragment> T openChannel(HomeActivity home, String name, Class<T> type) {
        tap(shown(home, name));
        List<T> found = new ArrayList<>();
        waitUntil(type.getSimpleName(), () -> {
            found.clear();
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getUserVisibleHint() && f.getView() != null) found.add(type.cast(f));
            }
            return !found.isEmpty();
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pager settles on the page
        return found.get(0);
    }

    /** The user takes a moment before tapping again (the app ignores taps 1.5 s apart by the wall clock). */
    static void pause() {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The user leaves the top activity with back and is again on the one below. */
    void back(Activity top, Activity below) {
        top.finish();
        showsAgain(below);
    }

    /** The activity is on show again, a screen over it having closed. */
    void showsAgain(Activity below) {
        ReflectionHelpers.callInstanceMethod(Activity.class, below, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, below, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in from the subscription feed and follows the account 市政务服务 there; returns the feed. */
    NewsSubscribeFragment2 followAccount(HomeActivity home) {
        NewsSubscribeFragment2 feed = openChannel(home, "订阅", NewsSubscribeFragment2.class);
        tapText(home, "+ 添加订阅");
        logIn();
        tapText(home, "+ 添加订阅");
        AddSubColumnActivity add = follow(AddSubColumnActivity.class);
        tap(rowWith(shown(add, "市政务服务"), R.id.addsubscribe_right_add).findViewById(R.id.addsubscribe_right_add));
        waitUntil("followed", () -> add.findViewById(R.id.addsubscribe_right_cancel).getVisibility() == View.VISIBLE);
        screenshot(add, "subscribe-add");
        back(add, home);
        return feed;
    }

    /** 订阅 (style 215): follow an account, see its articles in the feed, unfollow it on its page. */
    @Test
    public void followedAccountFillsTheFeedAndIsUnfollowedOnItsPage() {
        HomeActivity home = startHome();
        followAccount(home);
        shown(home, "社保卡线上补办指南");
        screenshot(home, "subscribe-feed");
        tapText(home, "发布政务服务信息");
        SubscriberDetailsActivity page = follow(SubscriberDetailsActivity.class);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.layout_newdetail)).getChildAt(0);
        // the account page (the site's web page) links its follow button to cancelfollow:///<id>
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cancelfollow:///4101");
        waitUntil("unfollowed", () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        screenshot(page, "subscribe-page");
        back(page, home);
        shown(home, "+ 添加订阅");
        waitUntil("feed emptied", () -> findText(home.getWindow().getDecorView(), "社保卡线上补办指南") == null);
    }

    /** The feed's dislike popup with "取消订阅该号": the article leaves the feed and the account is unfollowed. */
    @Test
    public void dislikeWithUnsubscribeRemovesTheArticle() {
        HomeActivity home = startHome();
        NewsSubscribeFragment2 feed = followAccount(home);
        View row = shown(home, "政务大厅周末照常办公");
        while (row.getParent() != feed.getView().findViewById(R.id.subscribe_main_newslist)) row = (View) row.getParent();
        tap(row.findViewById(R.id.colse_dynamic));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(findText(popup, "取消订阅该号"));
        tap(popup.findViewById(R.id.determine_text));
        waitUntil("article gone", () -> findText(home.getWindow().getDecorView(), "政务大厅周末照常办公") == null);
        waitUntil("unsubscribed", () -> "您已取消订阅".equals(ShadowToast.getTextOfLatestToast()));
        screenshot(home, "subscribe-dislike");
    }

    /** 阳光号 (style 410): the account home's categories open the accounts of one, and its ranking opens the top account. */
    @Test
    public void accountHomeBrowsesACategoryAndOpensTheTopRankedAccount() {
        HomeActivity home = startHome();
        View page = openChannel(home, "阳光号", SunSignFragment.class).getView();
        tapText(home, "公安");
        AddSubColumnActivity browse = follow(AddSubColumnActivity.class);
        shown(browse, "平安城市");
        assertNull(findText(browse.getWindow().getDecorView(), "市政务服务"));
        // 税务 has no accounts: 公安's leave the list
        tapText(browse, "税务");
        waitUntil("税务's empty list", () -> findText(browse.getWindow().getDecorView(), "平安城市") == null);
        screenshot(browse, "account-category");
        back(browse, home);
        TextView first = page.findViewById(R.id.effect_one_name);
        waitUntil("ranking", () -> "市政务服务".contentEquals(first.getText()));
        shown(home, "晚报：滨江夜景灯光秀回归");
        screenshot(home, "account-home");
        tap(page.findViewById(R.id.effect_one_layout));
        assertEquals("4101", follow(SubscriberDetailsActivity.class).getIntent().getStringExtra("xyID"));
    }

    /** 阳光号 → 查看全部 (打榜): the followed account's influence counts its follower; it is hit once a day, and its search finds it hit. */
    @Test
    public void rankingCountsFollowsAndTakesOneHitADay() {
        HomeActivity home = startHome();
        followAccount(home);
        View page = openChannel(home, "阳光号", SunSignFragment.class).getView();
        tap(page.findViewById(R.id.look_all_effect));
        SunShineRankActivity rank = follow(SunShineRankActivity.class);
        View row = rowWith(shown(rank, "市政务服务"), R.id.tvCall);
        waitUntil("influence with the follower", () -> "102".contentEquals(((TextView) row.findViewById(R.id.tvInfluence)).getText()));
        tap(row.findViewById(R.id.tvCall));
        waitUntil("hit", () -> "打榜成功，影响力+2".equals(ShadowToast.getTextOfLatestToast()));
        screenshot(rank, "account-ranking");
        // 上一周 scrolled to on the wheel and then 取消: the period stays the week's
        tap(rank.findViewById(R.id.tvTime));
        com.contrarywind.view.WheelView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wheelview);
        wheel.setTotalScrollY(wheel.getItemHeight());
        wheel.onItemSelected();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel));
        // the week's ranking asked again (时间 → 确定): the hit counted, and no second one today
        tap(rank.findViewById(R.id.tvTime));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        assertEquals("近一周榜单", ((TextView) rank.findViewById(R.id.tvTime)).getText().toString());
        waitUntil("reloaded", () -> "104".contentEquals(((TextView) rowWith(shown(rank, "市政务服务"), R.id.tvCall).findViewById(R.id.tvInfluence)).getText()));
        assertEquals("拉票", ((TextView) rowWith(shown(rank, "市政务服务"), R.id.tvCall).findViewById(R.id.tvCall)).getText().toString());
        EditText field = rank.findViewById(R.id.etSearchKeyword);
        field.setText("政务");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SunShineRankSearchActivity search = follow(SunShineRankSearchActivity.class);
        View found = rowWith(shown(search, "市政务服务"), R.id.tvCall);
        assertEquals("拉票", ((TextView) found.findViewById(R.id.tvCall)).getText().toString());
        assertNull(findText(search.getWindow().getDecorView(), "平安城市"));
    }

    /** An account followed stays followed when the accounts are browsed again; accounts are found by name and followed there. */
    @Test
    public void followedAccountStaysFollowedAndAnotherIsFoundBySearch() {
        HomeActivity home = startHome();
        followAccount(home);
        shown(home, "社保卡线上补办指南");
        openChannel(home, "阳光号", SunSignFragment.class);
        tapText(home, "政务服务");
        AddSubColumnActivity again = follow(AddSubColumnActivity.class);
        View followed = rowWith(shown(again, "市政务服务"), R.id.addsubscribe_right_cancel).findViewById(R.id.addsubscribe_right_cancel);
        waitUntil("still followed", followed::isShown);
        tap(again.findViewById(R.id.addsubscribe_search));
        SearchSubscribeCatActivity search = follow(SearchSubscribeCatActivity.class);
        EditText field = search.findViewById(R.id.et_searchcolumn_keyword);
        field.setText("晚报");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View found = rowWith(shown(search, "城市晚报"), R.id.addsubscribe_right_add);
        tap(found.findViewById(R.id.addsubscribe_right_add));
        waitUntil("followed", () -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("shown as followed", () -> rowWith(findText(search.getWindow().getDecorView(), "城市晚报"), R.id.addsubscribe_right_cancel)
                .findViewById(R.id.addsubscribe_right_cancel).isShown());
        screenshot(search, "account-search");
    }

    /**
     * 问答 (style 107): the topics with their category tags; following a topic asks to sign in first,
     * and it stays followed after a restart; 我的问答 lists it under 关注, and the user's own topic under 话题.
     */
    @Test
    public void topicIsFollowedFromTheQuestionListAndKept() {
        HomeActivity home = startHome();
        openChannel(home, "问答", QuestionColumnListFragment.class);
        View row = rowWith(shown(home, "老旧小区加装电梯，你怎么看？"), R.id.question_follow_btn);
        tap(row.findViewById(R.id.question_follow_btn));
        logIn();
        tap(row.findViewById(R.id.question_follow_btn));
        TextView button = row.findViewById(R.id.question_follow_btn);
        waitUntil("followed", () -> "已关注".contentEquals(button.getText()));
        shown(home, "1人关注");
        screenshot(home, "qa-list");
        tapText(home, "教育");
        QuestionColumnListActivity category = follow(QuestionColumnListActivity.class);
        shown(category, "暑期托管服务有哪些需求？");
        assertNull(findText(category.getWindow().getDecorView(), "老旧小区加装电梯，你怎么看？"));
        screenshot(category, "qa-category");
        category.finish();
        home = restart(home);
        openChannel(home, "问答", QuestionColumnListFragment.class);
        TextView kept = rowWith(shown(home, "老旧小区加装电梯，你怎么看？"), R.id.question_follow_btn).findViewById(R.id.question_follow_btn);
        waitUntil("still followed", () -> "已关注".contentEquals(kept.getText()));
        Activity mine = myQuestions(home, false, "关注");
        View follows = page(mine, QuestionMyFollowFragment.class);
        waitUntil("my follows", () -> findText(follows, "老旧小区加装电梯，你怎么看？") != null);
        assertNull(findText(follows, "暑期托管服务有哪些需求？"));
        tapText(mine, "话题");
        View topics = page(mine, MyQuestionTalkFragment.class);
        waitUntil("my topics", () -> findText(topics, "暑期托管服务有哪些需求？") != null);
        assertNull(findText(topics, "老旧小区加装电梯，你怎么看？"));
        screenshot(mine, "qa-my-topics");
    }

    /**
     * 问答's add button: a topic without a title is refused and a signed-out user signs in first; the topic,
     * with a photo, is kept by the server and shows in the list once the form closes.
     */
    @Test
    public void topicAddedFromTheQuestionListShowsInIt() throws Exception {
        HomeActivity home = startHome();
        tap(openChannel(home, "问答", QuestionColumnListFragment.class).getView().findViewById(R.id.add_btn));
        AddTopicActivity form = follow(AddTopicActivity.class);
        tap(form.findViewById(R.id.view_submit));
        assertEquals("请输入话题标题", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_topic)).setText("小区停车位怎么规划？");
        ((EditText) form.findViewById(R.id.edt_content)).setText("说说您小区的停车难题。");
        // 拍照: the camera cannot run here; the photo is the file it would write on the phone's storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(form.findViewById(R.id.btn_add_pic));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.see_select_images_popupwindow_btn_3));
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 160, 90));
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        screenshot(form, "qa-add-topic");
        tap(form.findViewById(R.id.view_submit));
        logIn();
        showsAgain(form);
        tap(form.findViewById(R.id.view_submit));
        waitUntil("kept", form::isFinishing);
        shadowOf(home).receiveResult(new Intent(home, AddTopicActivity.class), shadowOf(form).getResultCode(), null);
        shown(home, "小区停车位怎么规划？");
        screenshot(home, "qa-topic-added");
        try (InputStream in = new URL("http://localhost:" + server.getPort() + "/subjectList?page=0").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).matches("(?s).*小区停车位怎么规划？.*/uploads/.*"));
        }
    }

    /** The view of the page (fragment) of that type in the activity, its tabs' pages included. */
    static View page(Activity activity, Class<? extends Fragment> type) {
        List<Fragment> all = new ArrayList<>(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return all.get(i).getView();
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The app is closed and started again: a new process keeps the stored login and settings, not the statics. */
    HomeActivity restart(HomeActivity home) {
        home.finish();
        BaseApp.debugEnabled = false;
        ReflectionHelpers.setStaticField(CacheManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        SubscriptionStore.INSTANCE.replaceSubscriptions(null);
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("home tabs", () -> again.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        return again;
    }

    /** The activity's detail screen that openForm opened. */
    NewsActivityDetailActivity detail;

    /** Opens the activity from the 活动 channel (style 221), signs in from its join button and waits for its form's rows. */
    JoinActivity openForm(HomeActivity home, String title, int rows) {
        AbsListView list = findList(openChannel(home, "活动", SideNewsActivityFragment.class).getView());
        // the activity's row, where the user scrolls to it (scrolling to the end reloads the list)
        waitUntil(title, () -> rowOf(list, title) != null);
        tap(rowOf(list, title));
        detail = follow(NewsActivityDetailActivity.class);
        shown(detail, "我要报名");
        tap(detail.findViewById(R.id.join_layout));
        logIn();
        pause();
        tap(detail.findViewById(R.id.join_layout));
        JoinActivity join = follow(JoinActivity.class);
        RecyclerView form = join.findViewById(R.id.activity_join_info_recycle);
        waitUntil("form", () -> form.getChildCount() == rows);
        ((EditText) form.getChildAt(0).findViewById(R.id.join_input_default_edit)).setText("林一");
        return join;
    }

    /** The first list under root. */
    static AbsListView findList(View root) {
        if (root instanceof AbsListView) return (AbsListView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            AbsListView found = findList(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The list's row (as its adapter makes it) that shows the text, or null. */
    static View rowOf(AbsListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (findText(row, text) != null) return row;
        }
        return null;
    }

    /** Signs up for the activity with a name and phone; returns its detail screen. */
    NewsActivityDetailActivity signUp(HomeActivity home, String title) {
        JoinActivity join = openForm(home, title, 2);
        RecyclerView form = join.findViewById(R.id.activity_join_info_recycle);
        ((EditText) form.getChildAt(1).findViewById(R.id.join_input_default_edit)).setText("13800000001");
        screenshot(join, "activity-join");
        tap(join.findViewById(R.id.submit));
        waitUntil("the answer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return detail;
    }

    /** 活动 (style 221): an activity's detail, sign-up form, the registration code the server issues with its QR code, and 我的活动. */
    @Test
    public void signingUpForAnActivityGivesARegistrationCode() throws Exception {
        HomeActivity home = startHome();
        signUp(home, "城市定向越野赛报名");
        AcyivitySignResultActivity result = follow(AcyivitySignResultActivity.class);
        shown(result, "45010001");
        screenshot(result, "activity-result");
        // the QR code is the check-in (write-off) page of this registration
        Bitmap qr = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.sign_result_info_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(result.getString(R.string.app_global_address) + "dist/index.html?id=4501&registCode=45010001#/writeOff/4501/45010001", link);
        // 我的 → 我的活动 (style 314), 报名活动: the activity signed up for
        result.finish();
        shown(myList(home, false, "我的活动"), "城市定向越野赛报名");
    }

    /** Opens the choice row's options (MulSelectionActivity), taps the options, confirms, and returns the row's result. */
    String choose(JoinActivity join, View row, String... options) {
        tap(row.findViewById(R.id.join_input_selection));
        MulSelectionActivity choices = follow(MulSelectionActivity.class);
        for (String option : options) tapText(choices, option);
        tap(choices.findViewById(R.id.selection_submit));
        shadowOf(join).receiveResult(new Intent(join, MulSelectionActivity.class), shadowOf(choices).getResultCode(), shadowOf(choices).getResultIntent());
        return ((TextView) row.findViewById(R.id.join_input_selection_result)).getText().toString();
    }

    /**
     * A paid activity: a single choice keeps only the last option picked, a multiple choice keeps
     * several, a required choice left empty is refused; once signed up, the fee is paid on an order, which the payment stand-in leaves unpaid
     * and 我的订单 opens its 订单详情 (待支付), whose 去支付 takes it to payment again.
     */
    @Test
    public void paidActivityTakesChoicesAndAsksForTheFee() {
        JoinActivity join = openForm(startHome(), "摄影培训班报名", 3);
        RecyclerView form = join.findViewById(R.id.activity_join_info_recycle);
        assertEquals("下午班", choose(join, form.getChildAt(1), "上午班", "下午班"));
        assertEquals("", choose(join, form.getChildAt(2), "风光")); // the first option comes ticked
        pause();
        tap(join.findViewById(R.id.submit));
        assertEquals("请选择您的题材", ShadowToast.getTextOfLatestToast());
        assertEquals("风光,街拍", choose(join, form.getChildAt(2), "街拍"));
        screenshot(join, "activity-paid-join");
        pause();
        tap(join.findViewById(R.id.submit));
        waitUntil("the answer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PayDetailActivity pay = follow(PayDetailActivity.class);
        shown(pay, "您已提交报名信息，请尽快支付！");
        TextView order = pay.findViewById(R.id.tv_order_num);
        waitUntil("the order", () -> order.getText().toString().startsWith("HD"));
        assertTrue(((TextView) pay.findViewById(R.id.tv_money)).getText().toString().startsWith("￥50"));
        screenshot(pay, "activity-pay");
        // paid by Alipay: the payment stand-in leaves it unpaid, and the deal screen says so
        tap(pay.findViewById(R.id.llAlipay));
        tap(pay.findViewById(R.id.btn_pay));
        waitUntil("pay result", pay::isFinishing);
        DealDetailActivity deal = follow(DealDetailActivity.class);
        assertEquals(View.VISIBLE, deal.findViewById(R.id.llPayError).getVisibility());
        // 我的订单: the order just left unpaid opens its details, whose 去支付 goes to payment
        tap(deal.findViewById(R.id.payAgain));
        Activity orders = follow(com.galvovex.product.memberCenter.ui.MyMemberCenterActivity.class);
        tapText(orders, "摄影培训班报名");
        Activity details = follow(com.galvovex.product.memberCenter.ui.OrderInfoActivity.class);
        waitUntil("the order's details", () -> ((TextView) details.findViewById(R.id.tv_OrderInfo_OrderCode)).getText().toString().equals(order.getText().toString()));
        assertEquals("待支付", ((TextView) details.findViewById(R.id.tv_OrderInfo_OrderState)).getText().toString());
        screenshot(details, "activity-order-details");
        tap(details.findViewById(R.id.btn_OrderInfo_Payment));
        PayDetailActivity payAgain = follow(PayDetailActivity.class);
        waitUntil("the order again", () -> ((TextView) payAgain.findViewById(R.id.tv_order_num)).getText().toString().equals(order.getText().toString()));
        screenshot(payAgain, "activity-pay-again");
    }

    /** A second sign-up is refused, and an ended activity takes none. */
    @Test
    public void secondSignUpAndEndedActivityAreRefused() {
        HomeActivity home = startHome();
        NewsActivityDetailActivity detail = signUp(home, "城市定向越野赛报名");
        follow(AcyivitySignResultActivity.class);
        pause();
        tap(detail.findViewById(R.id.join_layout));
        assertEquals("此活动您已报名", ShadowToast.getTextOfLatestToast());
        detail.finish();
        tapText(home, "亲子阅读日");
        NewsActivityDetailActivity ended = follow(NewsActivityDetailActivity.class);
        shown(ended, "活动已结束");
        pause();
        tap(ended.findViewById(R.id.join_layout));
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the 服务 bottom tab's "搜索" entry (style 313) and searches for the keyword. */
    SearchNewsActivity search(String keyword) {
        HomeActivity home = startHome();
        GridView tabs = home.findViewById(R.id.gv_home_bottom);
        waitUntil("bottom tabs", () -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        tapText(home, "搜索");
        SearchNewsActivity search = follow(SearchNewsActivity.class);
        EditText field = search.findViewById(R.id.et_search_keyword);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    /**
     * 搜索 (style 313): the articles whose title holds the keyword, and a result opens its article;
     * a new keyword searched with the button replaces those results.
     */
    @Test
    public void searchListsMatchingArticlesAndOpensOne() {
        SearchNewsActivity search = search("公交");
        tapText(search, "新能源公交车投入运营");
        screenshot(search, "search-results");
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // another keyword searched with the search button replaces the earlier results
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("火星");
        tap(search.findViewById(R.id.bt_search_searchbt));
        shown(search, "没有找到相关内容");
        waitUntil("the earlier results gone", () -> findText(search.getWindow().getDecorView(), "新能源公交车投入运营") == null);
    }

    /** A keyword nothing holds shows the empty-result notice. */
    @Test
    public void searchWithoutMatchesSaysSo() {
        SearchNewsActivity search = search("火星");
        shown(search, "没有找到相关内容");
    }

    /** 发现 (style 204): add a column from the picker and see its newest articles on the page. */
    @Test
    public void discoveryShowsAnAddedColumnsArticles() {
        HomeActivity home = startHome();
        openChannel(home, "发现", NewsDiscoveryFragment.class);
        shown(home, "还没有订阅栏目");
        tapText(home, "+ 添加栏目");
        AddDiscoveryColumnActivity add = follow(AddDiscoveryColumnActivity.class);
        tap(rowWith(shown(add, "美食"), R.id.addsubscribe_right_add).findViewById(R.id.addsubscribe_right_add));
        waitUntil("added", () -> rowWith(shown(add, "美食"), R.id.addsubscribe_right_cancel).findViewById(R.id.addsubscribe_right_cancel).getVisibility() == View.VISIBLE);
        screenshot(add, "discovery-add");
        back(add, home);
        shown(home, "老街小吃地图出炉");
        screenshot(home, "discovery");
        tapText(home, "美食");
        NewsDiscoveryDetailActivity detail = follow(NewsDiscoveryDetailActivity.class);
        shown(detail, "老街小吃地图出炉");
        screenshot(detail, "discovery-detail");
        // the picker reopened shows the column added; removing it empties the page
        detail.finish();
        tapText(home, "+ 添加栏目");
        AddDiscoveryColumnActivity again = follow(AddDiscoveryColumnActivity.class);
        View cancel = rowWith(shown(again, "美食"), R.id.addsubscribe_right_cancel).findViewById(R.id.addsubscribe_right_cancel);
        waitUntil("shown as added", cancel::isShown);
        tap(cancel);
        waitUntil("removed", () -> !cancel.isShown());
        back(again, home);
        shown(home, "还没有订阅栏目");
        waitUntil("articles gone", () -> findText(home.getWindow().getDecorView(), "老街小吃地图出炉") == null);
    }

    /** 发现's picker: an add that cannot reach the server says the request failed. */
    @Test
    public void discoveryAddWithoutTheServerSaysSo() {
        HomeActivity home = startHome();
        openChannel(home, "发现", NewsDiscoveryFragment.class);
        tapText(home, "+ 添加栏目");
        AddDiscoveryColumnActivity add = follow(AddDiscoveryColumnActivity.class);
        View row = rowWith(shown(add, "美食"), R.id.addsubscribe_right_add);
        server.stop(); // the network goes away
        tap(row.findViewById(R.id.addsubscribe_right_add));
        waitUntil("failure said", () -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 发现's picker searches the columns of every category by name; one found is added there and shows on 发现. */
    @Test
    public void discoveryFindsAColumnByNameAndAddsIt() {
        HomeActivity home = startHome();
        openChannel(home, "发现", NewsDiscoveryFragment.class);
        tapText(home, "+ 添加栏目");
        AddDiscoveryColumnActivity add = follow(AddDiscoveryColumnActivity.class);
        EditText field = add.findViewById(R.id.et_searchcolumn_keyword);
        field.setText("旅游");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = add.findViewById(R.id.lv_searchcolumn_searchresult);
        waitUntil("found", () -> findText(results, "旅游") != null);
        View found = rowWith(findText(results, "旅游"), R.id.searchcolumn_right_add);
        assertNull(findText(results, "美食"));
        tap(found.findViewById(R.id.searchcolumn_right_add));
        waitUntil("added", () -> rowWith(findText(results, "旅游"), R.id.searchcolumn_right_cancel).findViewById(R.id.searchcolumn_right_cancel).isShown());
        screenshot(add, "discovery-search");
        back(add, home);
        shown(home, "周边古镇一日游");
        screenshot(home, "discovery-searched");
    }

    /** 发现's picker: a search that finds no column says so. */
    @Test
    public void discoverySearchWithoutMatchesSaysSo() {
        HomeActivity home = startHome();
        openChannel(home, "发现", NewsDiscoveryFragment.class);
        tapText(home, "+ 添加栏目");
        AddDiscoveryColumnActivity add = follow(AddDiscoveryColumnActivity.class);
        EditText field = add.findViewById(R.id.et_searchcolumn_keyword);
        field.setText("火星");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shown(add, "没有找到相关栏目");
        screenshot(add, "discovery-search-none");
    }

    /** Picks the item from a NiceSpinner's drop-down, as the user taps it. */
    static void pick(View spinner, int position) {
        tap(spinner);
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(spinner, "popup")).getListView();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** 问政 (style 222): the posts by category, a post's detail, and a new question asked with the submit form. */
    @Test
    public void askGovernmentListsPostsAndTakesANewQuestion() throws Exception {
        // 30 more posts on the server, older than its five, so the list has a second page (20 a page); a 31st comes before the pull
        List<Map<String, Object>> articles = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "content"), "articles");
        Map<String, Object> own = articles.stream().filter(a -> "小区门口道路积水".equals(a.get("title"))).findFirst().get();
        List<Map<String, Object>> more = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            more.add(new HashMap<>(own));
            more.get(i - 1).put("fileId", 4600 + i);
            more.get(i - 1).put("title", "市民来信第" + i + "件");
        }
        articles.addAll(more.subList(0, 30));
        HomeActivity home = startHome();
        LoadMoreListFragment askgov = openChannel(home, "问政", DorveVoListFragment.class);
        shown(home, "小区门口道路积水");
        screenshot(home, "askgov-list");
        // the list's end appends the next page under the first; a pull shows the first page once, the cache's and then the server's
        List<DorveVoBean> rows = ReflectionHelpers.getField(askgov, "beans");
        untilTheEnd("the next page", askgov.listView, () -> findText(askgov.listView, "市民来信第1件") != null);
        screenshot(home, "askgov-list-end");
        assertEquals(35, rows.stream().map(DorveVoBean::getTitle).distinct().count());
        articles.add(more.get(30));
        askgov.listView.setSelection(0);
        waitUntil("the top", () -> askgov.listView.getFirstVisiblePosition() == 0);
        pull(askgov.listView);
        waitUntil("the reload", () -> rows.size() == 20 && rows.stream().anyMatch(r -> "市民来信第31件".equals(r.getTitle())));
        assertEquals(20, rows.stream().map(DorveVoBean::getTitle).distinct().count());
        screenshot(home, "askgov-list-pull");
        // a post opens as an article: its own title and text
        tapText(home, "小区门口道路积水");
        NewsDetailActivity post = follow(NewsDetailActivity.class);
        WebView page = (WebView) ((ViewGroup) post.findViewById(R.id.layout_newdetail)).getChildAt(0);
        waitUntil("post page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("小区门口道路积水", ((TextView) post.findViewById(R.id.detail_title)).getText().toString());
        File template = new File(shadowOf(page).getLastLoadedUrl().substring("file://".length()));
        assertTrue(new String(Files.readAllBytes(new File(template.getParentFile(), "articleJson.js").toPath()), StandardCharsets.UTF_8).contains("雨后小区门口积水严重"));
        post.finish();
        pause();
        tapText(home, "交通");
        DorveVoActivity traffic = follow(DorveVoActivity.class);
        shown(traffic, "公交站台缺少遮阳棚");
        assertNull(findText(traffic.getWindow().getDecorView(), "小区门口道路积水"));
        traffic.finish();
        tapText(home, "我要问政");
        logIn();
        tapText(home, "我要问政");
        DorveVoSubmitActivity submit = follow(DorveVoSubmitActivity.class);
        pick(submit.findViewById(R.id.type_spinner), 1);
        pick(submit.findViewById(R.id.part_spinner), 1);
        tap(submit.findViewById(R.id.city_choice));
        View regions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView up = regions.findViewById(R.id.up_grid);
        up.performItemClick(up.getChildAt(0), 0, 0);
        ((EditText) submit.findViewById(R.id.BL_ET_title)).setText("路口红绿灯时间太短");
        ((EditText) submit.findViewById(R.id.BL_ET_content)).setText("行人过街时间不够。");
        ((EditText) submit.findViewById(R.id.BL_ET_name)).setText("林一");
        ((EditText) submit.findViewById(R.id.BL_ET_tel)).setText("13800000001");
        screenshot(submit, "askgov-submit");
        tap(submit.findViewById(R.id.title_submit));
        waitUntil("submitted", submit::isFinishing);
        tapText(home, "交通");
        shown(follow(DorveVoActivity.class), "路口红绿灯时间太短");
    }

    /** 我的 → 我的问政 (style 311): the user's posts with their progress; an answered one is rated, and stays rated. */
    @Test
    public void answeredAskGovernmentPostIsRatedInMyPosts() {
        HomeActivity home = startHome();
        Activity mine = myList(home, true, "我的问政");
        TextView rate = rowWith(shown(mine, "小区路灯夜里不亮"), R.id.status_5).findViewById(R.id.status_5);
        assertEquals("评价", rate.getText().toString());
        screenshot(mine, "askgov-mine");
        tap(rate);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pause();
        mine.finish();
        Activity again = myList(home, false, "我的问政");
        View row = rowWith(shown(again, "小区路灯夜里不亮"), R.id.status_5);
        assertTrue(row.findViewById(R.id.status_4).isShown());
        assertTrue(!row.findViewById(R.id.status_5).isShown());
    }

    /** 我的问政: a post rated in the open list shows as rated there, with no second rating offered. */
    @Test
    public void aPostRatedInMyPostsShowsRatedInTheOpenList() {
        Activity mine = myList(startHome(), true, "我的问政");
        tap(rowWith(shown(mine, "小区路灯夜里不亮"), R.id.status_5).findViewById(R.id.status_5));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil("rated", () -> rowWith(findText(mine.getWindow().getDecorView(), "小区路灯夜里不亮"), R.id.status_5).findViewById(R.id.status_4).isShown());
        assertFalse(rowWith(shown(mine, "小区路灯夜里不亮"), R.id.status_5).findViewById(R.id.status_5).isShown());
    }

    /** 领导 (style 108): the city's leaders, a leader's page (résumé, related news), and a region's leaders. */
    @Test
    public void leadersListOpensALeaderAndARegion() {
        HomeActivity home = startHome();
        openChannel(home, "领导", BrariLinFragment.class);
        tapText(home, "王市长");
        BrariLinArticleActivity page = follow(BrariLinArticleActivity.class);
        shown(page, "市长调研老旧小区改造");
        tap(page.findViewById(R.id.psarticle_resume));
        shown(page, "王市长，主持市政府全面工作。");
        screenshot(page, "leader-page");
        page.finish();
        tapText(home, "地方政情");
        tapText(follow(LocalBrariLinActivity.class), "东城区");
        LocalPSleaderActivity region = follow(LocalPSleaderActivity.class);
        shown(region, "张区长");
        assertNull(findText(region.getWindow().getDecorView(), "王市长"));
        screenshot(region, "leader-region");
    }

    /** 我的 → the entry: the signed-in user's own list (signs in first when needed). */
    Activity myList(HomeActivity home, boolean signIn, String entry) {
        GridView tabs = home.findViewById(R.id.gv_home_bottom);
        waitUntil("bottom tabs", () -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        tabs.performItemClick(tabs.getChildAt(2), 2, 2);
        tapText(home, entry);
        if (signIn) {
            logIn();
            pause();
            tapText(home, entry);
        }
        return follow(ColumnFragmentActivity.class);
    }

    /** 我的 → 我的问答 → its tab (关注, 提问, 话题, 回答). */
    Activity myQuestions(HomeActivity home, boolean signIn, String tab) {
        Activity mine = myList(home, signIn, "我的问答");
        tapText(mine, tab);
        return mine;
    }

    /** 问答 (107), my questions: their answer state, and an answered question's page with its comment bar. */
    @Test
    public void myAnsweredQuestionOpensItsAnswerPage() {
        Activity mine = myQuestions(startHome(), true, "提问");
        shown(mine, "托管能否延长到下午六点？");
        View answered = rowWith(shown(mine, "加装电梯的费用如何分摊？"), R.id.my_question_common_item_status);
        assertEquals("已回复", ((TextView) answered.findViewById(R.id.my_question_common_item_status)).getText().toString());
        screenshot(mine, "qa-mine");
        tapText(mine, "加装电梯的费用如何分摊？");
        AnswerDetailActivity detail = follow(AnswerDetailActivity.class);
        waitUntil("answered state", () -> detail.findViewById(R.id.llComment).getVisibility() == View.VISIBLE);
        screenshot(detail, "qa-answer");
    }

    /** The topic's creator answers a question asked in it, by text, from its answer page; it shows under 回答, after 25 more of theirs, 10 a page. */
    @Test
    public void topicCreatorAnswersAQuestionByText() throws Exception {
        Activity mine = myQuestions(startHome(), true, "提问");
        AnswerDetailActivity detail = creatorsAnswerPage(mine, "托管能否延长到下午六点？");
        tap(detail.findViewById(R.id.tvAnswer));
        AskPopActivity answer = follow(AskPopActivity.class);
        ((EditText) answer.findViewById(R.id.content_edit)).setText("试点学校可延长到六点。");
        tap(answer.findViewById(R.id.submit_img));
        waitUntil("answered", answer::isFinishing);
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
        detail.finish();
        // 25 more of the creator's answers, asked and answered in the topic on the server; newest first
        String base = "http://localhost:" + server.getPort() + "/";
        List<String> expected = new ArrayList<>(Collections.singletonList("试点学校可延长到六点。"));
        for (int i = 1; i <= 25; i++) {
            new URL(base + "ask?subjectID=4302&userID=1&question=" + URLEncoder.encode("问题" + i, StandardCharsets.UTF_8)).openStream().close();
            new URL(base + "answer?id=1&questionID=" + (4402 + i) + "&content=" + URLEncoder.encode("回答" + i, StandardCharsets.UTF_8)).openStream().close();
            expected.add(0, "回答" + i);
        }
        tapText(mine, "回答");
        ListView list = page(mine, MyQuestionAnswerFragment.class).findViewById(R.id.newslist_fragment);
        BaseAdapter rows = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitUntil("my answers", () -> rows.getCount() > 0);
        // the list's end twice: the second page and the third, each once
        for (int i = 2; i <= 3; i++) {
            int shown = rows.getCount();
            untilTheEnd("page " + i, list, () -> rows.getCount() > shown);
        }
        List<String> answers = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) answers.add(((QuestionAnwserBean.AnswerResponseBean.DataBean) rows.getItem(i)).getAnswer());
        assertEquals(expected, answers);
        screenshot(mine, "qa-my-answers");
    }

    /** Asking a followed account a question from its page (AskPopActivity; an empty one is refused); it joins my questions and 我的提问. */
    @Test
    public void questionAskedOnAnAccountPageJoinsMyQuestions() {
        HomeActivity home = startHome();
        followAccount(home);
        tapText(home, "发布政务服务信息");
        SubscriberDetailsActivity page = follow(SubscriberDetailsActivity.class);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.layout_newdetail)).getChildAt(0);
        // the page's "ask" button links to askquestion:///
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "askquestion:///4101");
        AskPopActivity ask = follow(AskPopActivity.class);
        tap(ask.findViewById(R.id.submit_img));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.content_edit)).setText("周末能办理居住证吗？");
        tap(ask.findViewById(R.id.submit_img));
        waitUntil("asked", ask::isFinishing);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        page.finish();
        Activity mine = myQuestions(home, false, "提问");
        shown(mine, "周末能办理居住证吗？");
        // 我的 → 我的提问 (style 3000005): the question to the account, not yet answered
        mine.finish();
        Activity asks = myList(home, false, "我的提问");
        View row = rowWith(shown(asks, "周末能办理居住证吗？"), R.id.my_question_common_item_status);
        assertEquals("待回复", ((TextView) row.findViewById(R.id.my_question_common_item_status)).getText().toString());
    }

    /** The topic's creator invites an account to answer a question (邀请回答); the server keeps it, so the reopened page refuses a second invite. */
    @Test
    public void topicCreatorInvitesAnAccountToAnswer() {
        Activity mine = myQuestions(startHome(), true, "提问");
        AnswerDetailActivity detail = creatorsAnswerPage(mine, "托管能否延长到下午六点？");
        tap(detail.findViewById(R.id.tvInvite));
        SunShineSearchActivity invite = follow(SunShineSearchActivity.class);
        tap(rowWith(shown(invite, "市政务服务"), R.id.tvFollow).findViewById(R.id.tvFollow));
        shown(invite, "已邀请");
        assertEquals("您已邀请阳光号，等他回答吧~", ShadowToast.getTextOfLatestToast());
        screenshot(invite, "qa-invite");
        // a key that matches no account, the reader following none: the way to follow some
        EditText key = invite.findViewById(R.id.etSearchKeyword);
        key.setText("火星");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View toFollow = shown(invite, "去关注阳光号");
        screenshot(invite, "qa-invite-none");
        tap(toFollow);
        follow(AddSubColumnActivity.class);
        invite.finish();
        detail.finish();
        AnswerDetailActivity again = creatorsAnswerPage(mine, "托管能否延长到下午六点？");
        pause();
        tap(again.findViewById(R.id.tvInvite));
        assertEquals("该问题已邀请阳光号回答！", ShadowToast.getTextOfLatestToast());
    }

    /** 扶贫 (style 220): 献爱心 on a row signs in first, then the reader's heart joins the article's count. */
    @Test
    public void heartOnAPovertyReliefRowJoinsItsCount() {
        HomeActivity home = startHome();
        openChannel(home, "扶贫", NewsColumnListFragment.class);
        tap(rowWith(shown(home, "为山区小学添一批图书"), R.id.heart_layout).findViewById(R.id.heart_layout));
        logIn();
        tap(rowWith(shown(home, "为山区小学添一批图书"), R.id.heart_layout).findViewById(R.id.heart_layout));
        waitUntil("heart counted", () -> "13".contentEquals(((TextView) rowWith(shown(home, "为山区小学添一批图书"), R.id.heart_count).findViewById(R.id.heart_count)).getText()));
        screenshot(home, "poverty-relief");
    }

    /** The answer page of a question in the reader's own topic: its creator's answer and invite buttons show. */
    private AnswerDetailActivity creatorsAnswerPage(Activity mine, String question) {
        tapText(mine, question);
        AnswerDetailActivity detail = follow(AnswerDetailActivity.class);
        waitUntil("the creator's buttons", () -> detail.findViewById(R.id.llInviteAnswer).getVisibility() == View.VISIBLE);
        return detail;
    }
}
