package com.galvovex.product;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity;
import com.galvovex.product.subscribe.ui.NewsSubscribeFragment2;
import com.galvovex.product.subscribe.ui.SubscriberDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Part D's jobs: subscriptions, discovery, Q&A, activities, ask-government, leaders, search. */
public class FeatureJobsTest extends AppTestBase {

    /** The phone's device id (Robolectric's settings have none; the app reads it at start). */
    @Before
    public void deviceId() {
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

    /** Taps the text as a user does: the nearest view around it that handles taps, or its list row. */
    void tapText(Activity activity, String text) {
        for (View v = shown(activity, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                tap(v);
                return;
            }
            if (v.getParent() instanceof ListView) {
                ListView list = (ListView) v.getParent();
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
        tap(((View) shown(add, "市政务服务").getParent().getParent().getParent()).findViewById(R.id.addsubscribe_right_add));
        waitUntil("followed", () -> add.findViewById(R.id.addsubscribe_right_cancel).getVisibility() == View.VISIBLE);
        screenshot(add, "subscribe-add");
        back(add, home);
        return feed;
    }

    /** 订阅 (style 215): sign in, follow an account, see its articles in the feed, open its page. */
    @Test
    public void followedAccountFillsTheFeedAndOpensItsPage() {
        HomeActivity home = startHome();
        followAccount(home);
        shown(home, "社保卡线上补办指南");
        screenshot(home, "subscribe-feed");
        tapText(home, "发布政务服务信息");
        SubscriberDetailsActivity page = follow(SubscriberDetailsActivity.class);
        screenshot(page, "subscribe-page");
    }

    /** The feed's dislike popup with "取消订阅该号": the article goes, and so does the subscription. */
    @Test
    public void dislikeWithUnsubscribeEmptiesTheFeed() {
        HomeActivity home = startHome();
        NewsSubscribeFragment2 feed = followAccount(home);
        View row = shown(home, "政务大厅周末照常办公");
        while (row.getParent() != feed.getView().findViewById(R.id.subscribe_main_newslist)) row = (View) row.getParent();
        tap(row.findViewById(R.id.colse_dynamic));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(findText(popup, "取消订阅该号"));
        tap(popup.findViewById(R.id.determine_text));
        waitUntil("article gone", () -> findText(home.getWindow().getDecorView(), "政务大厅周末照常办公") == null);
        screenshot(home, "subscribe-dislike");
    }
}
