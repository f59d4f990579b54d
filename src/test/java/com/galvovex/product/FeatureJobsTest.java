package com.galvovex.product;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.activity.AskPopActivity;
import com.galvovex.product.brariLin.fragment.BrariLinFragment;
import com.galvovex.product.brariLin.ui.BrariLinArticleActivity;
import com.galvovex.product.brariLin.ui.LocalBrariLinActivity;
import com.galvovex.product.brariLin.ui.LocalPSleaderActivity;
import com.galvovex.product.campaign.ui.AcyivitySignResultActivity;
import com.galvovex.product.campaign.ui.JoinActivity;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.campaign.ui.SideNewsActivityFragment;
import com.galvovex.product.discovery.ui.AddDiscoveryColumnActivity;
import com.galvovex.product.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.product.discovery.ui.NewsDiscoveryFragment;
import com.galvovex.product.dorvevo.ui.DorveVoActivity;
import com.galvovex.product.dorvevo.ui.DorveVoListFragment;
import com.galvovex.product.dorvevo.ui.DorveVoSubmitActivity;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.question.ui.AnswerDetailActivity;
import com.galvovex.product.question.ui.QuestionColumnListActivity;
import com.galvovex.product.question.ui.QuestionColumnListFragment;
import com.galvovex.product.search.ui.SearchNewsActivity;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity;
import com.galvovex.product.subscribe.ui.NewsSubscribeFragment2;
import com.galvovex.product.subscribe.ui.SubscriberDetailsActivity;

import app.util2.ClickThrottle;
import cache.CacheManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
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

    /** Taps a view as a user does: ButterKnife's debounce lets the next tap through once the looper has run. */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Signs in with the sample account on the login screen the app opened. */
    void logIn() {
        NewLoginActivity login = follow(NewLoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("123456");
        tap(login.findViewById(R.id.img_checkbox));
        tap(login.findViewById(R.id.btn_login));
        waitUntil("login", login::isFinishing);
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

    /** 问答 (style 107): the topics with their category tags; following a topic asks to sign in first. */
    @Test
    public void topicIsFollowedFromTheQuestionList() {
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
    }

    /** Opens the activity from the 活动 channel (style 221), signs in from its join button and fills the form. */
    NewsActivityDetailActivity signUp(HomeActivity home, String title) {
        openChannel(home, "活动", SideNewsActivityFragment.class);
        tapText(home, title);
        NewsActivityDetailActivity detail = follow(NewsActivityDetailActivity.class);
        shown(detail, "我要报名");
        tap(detail.findViewById(R.id.join_layout));
        logIn();
        pause();
        tap(detail.findViewById(R.id.join_layout));
        JoinActivity join = follow(JoinActivity.class);
        RecyclerView form = join.findViewById(R.id.activity_join_info_recycle);
        waitUntil("form", () -> form.getChildCount() == 2);
        ((EditText) form.getChildAt(0).findViewById(R.id.join_input_default_edit)).setText("林一");
        ((EditText) form.getChildAt(1).findViewById(R.id.join_input_default_edit)).setText("13800000001");
        screenshot(join, "activity-join");
        tap(join.findViewById(R.id.submit));
        return detail;
    }

    /** 活动 (style 221): an activity's detail, sign-up form, and the registration code the server issues. */
    @Test
    public void signingUpForAnActivityGivesARegistrationCode() {
        signUp(startHome(), "城市定向越野赛报名");
        AcyivitySignResultActivity result = follow(AcyivitySignResultActivity.class);
        shown(result, "45010001");
        screenshot(result, "activity-result");
        screenshot(result, "activity-result");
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

    /** 搜索 (style 313): the articles whose title holds the keyword, and a result opens its article. */
    @Test
    public void searchListsMatchingArticlesAndOpensOne() {
        SearchNewsActivity search = search("公交");
        tapText(search, "新能源公交车投入运营");
        screenshot(search, "search-results");
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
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
    }

    /** Picks the item from a NiceSpinner's drop-down, as the user taps it. */
    static void pick(View spinner, int position) {
        tap(spinner);
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(spinner, "popup")).getListView();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** 问政 (style 222): the posts by category, and a new question asked with the submit form. */
    @Test
    public void askGovernmentListsPostsAndTakesANewQuestion() {
        HomeActivity home = startHome();
        openChannel(home, "问政", DorveVoListFragment.class);
        shown(home, "小区门口道路积水");
        screenshot(home, "askgov-list");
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

    /** Ads are not rebuilt: a channel's switch ad is answered "none for this position"; no popup, no failed request. */
    @Test
    public void channelSwitchAdIsAnsweredWithNoAd() {
        HomeActivity home = startHome();
        openChannel(home, "订阅", NewsSubscribeFragment2.class);
        long end = System.currentTimeMillis() + 1500;
        waitUntil("the ad request answered", () -> System.currentTimeMillis() > end);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.errorReports().toString(), server.errorReports().stream().noneMatch(r -> r.contains("getColumnAdv")));
    }

    /** 我的 → 我的问答 → its 提问 tab: the signed-in user's questions (signs in first when needed). */
    Activity myQuestions(HomeActivity home, boolean signIn) {
        GridView tabs = home.findViewById(R.id.gv_home_bottom);
        waitUntil("bottom tabs", () -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        tabs.performItemClick(tabs.getChildAt(2), 2, 2);
        tapText(home, "我的问答");
        if (signIn) {
            logIn();
            pause();
            tapText(home, "我的问答");
        }
        Activity mine = follow(ColumnFragmentActivity.class);
        tapText(mine, "提问");
        return mine;
    }

    /** 问答 (107), my questions: their answer state, and an answered question's page with its comment bar. */
    @Test
    public void myAnsweredQuestionOpensItsAnswerPage() {
        Activity mine = myQuestions(startHome(), true);
        shown(mine, "托管能否延长到下午六点？");
        View answered = rowWith(shown(mine, "加装电梯的费用如何分摊？"), R.id.my_question_common_item_status);
        assertEquals("已回复", ((TextView) answered.findViewById(R.id.my_question_common_item_status)).getText().toString());
        screenshot(mine, "qa-mine");
        tapText(mine, "加装电梯的费用如何分摊？");
        AnswerDetailActivity detail = follow(AnswerDetailActivity.class);
        waitUntil("answered state", () -> detail.findViewById(R.id.llComment).getVisibility() == View.VISIBLE);
        screenshot(detail, "qa-answer");
    }

    /** Asking a followed account a question from its page (AskPopActivity); it joins my questions. */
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
        ((EditText) ask.findViewById(R.id.content_edit)).setText("周末能办理居住证吗？");
        tap(ask.findViewById(R.id.submit_img));
        waitUntil("asked", ask::isFinishing);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        page.finish();
        shown(myQuestions(home, false), "周末能办理居住证吗？");
    }
}
