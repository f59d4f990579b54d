package com.galvovex.product;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.lib_framework.app.BaseApp;
import cache.CacheManager;
import com.galvovex.product.campaign.ui.AcyivitySignResultActivity;
import com.galvovex.product.campaign.ui.JoinActivity;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.campaign.ui.SideNewsActivityFragment;
import com.galvovex.product.discovery.ui.AddDiscoveryColumnActivity;
import com.galvovex.product.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.product.discovery.ui.NewsDiscoveryFragment;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.search.ui.SearchNewsActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.question.ui.QuestionColumnListActivity;
import com.galvovex.product.question.ui.QuestionColumnListFragment;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity;
import com.galvovex.product.subscribe.ui.NewsSubscribeFragment2;
import com.galvovex.product.subscribe.ui.SubscriberDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Part D's jobs: subscriptions, discovery, Q&A, activities, ask-government, leaders, search. */
public class FeatureJobsTest extends AppTestBase {

    /**
     * The phone's device id (Robolectric's settings have none; the app reads it at start), and a
     * signed-out start: Robolectric keeps static fields between tests (the login flag, the stored
     * account in CacheManager's instance, sticky events), a new process of the app would not.
     * Robolectric's activity manager reports no running task; a phone reports the app's.
     */
    @Before
    public void freshStart() {
        BaseApp.debugEnabled = false;
        ReflectionHelpers.setStaticField(CacheManager.class, "instance", null);
        EventBus.getDefault().removeAllStickyEvents();
        // the phone reports the app's own task as running (Robolectric reports none)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), HomeActivity.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "robolectric-phone");
    }

    /** The first shown view under root whose text is exactly text, or null. */
    static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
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
            if (v.hasOnClickListeners()) {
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
        NewsDiscoveryDetailActivity column = follow(NewsDiscoveryDetailActivity.class);
        shown(column, "夏季时令菜推荐");
        screenshot(column, "discovery-column");
    }
}
