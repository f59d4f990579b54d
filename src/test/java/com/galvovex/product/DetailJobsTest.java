package com.galvovex.product;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import cache.CacheManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part C: reading an article from the 首页 list, its comments, praise, collect, share and the other article types. */
public class DetailJobsTest extends AppTestBase {

    /** A fresh phone with an id (sent as devid with account calls), and no statics left by an earlier test. */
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

    @Test
    public void readArticle() {
        HomeActivity home = startHome();
        tapRow(home, "地铁新线路开始试运行");
        NewsDetailActivity detail = follow(NewsDetailActivity.class);
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.layout_newdetail)).getChildAt(0);
        // The page template (a zip from the config's address) is unpacked and shows the article saved beside it.
        waitUntil("article page", () -> shadowOf(page).getLastLoadedUrl() != null);
        File template = new File(shadowOf(page).getLastLoadedUrl().substring("file://".length()));
        assertEquals("content_template.html", template.getName());
        assertTrue(read(template).contains("articleJson.js"));
        assertTrue(read(new File(template.getParentFile(), "articleJson.js")).contains("新线路设站十二座"));
        assertEquals("地铁新线路开始试运行", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
        screenshot(detail, "c-article");
    }

    @Test
    public void postCommentAfterLoginAndSeeItInTheList() {
        NewsDetailActivity detail = openArticle("地铁新线路开始试运行");
        tap(detail.findViewById(R.id.img_btn_comment_publish));
        // Not logged in: the login screen opens; log in with the server's account.
        NewLoginActivity login = follow(NewLoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("123456");
        tap(login.findViewById(R.id.img_checkbox));
        tap(login.findViewById(R.id.btn_login));
        waitUntil("login", login::isFinishing);

        tap(detail.findViewById(R.id.img_btn_comment_publish));
        Dialog box = ShadowDialog.getLatestDialog();
        tap(box.findViewById(R.id.comment_btn_right));
        assertEquals("不能发表空评论!", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.comment_init_edit)).setText("新线路很方便");
        tap(box.findViewById(R.id.comment_btn_right));
        waitUntil("comment sent", () -> !box.isShowing());
        screenshot(detail, "c-comment-sent");

        tap(detail.findViewById(R.id.comment_list_layout));
        CommentActivity comments = follow(CommentActivity.class);
        waitUntil("new comment in the list", () -> find(comments.getWindow().getDecorView(), "新线路很方便") != null);
        screenshot(comments, "c-comments");
    }

    private NewsDetailActivity openArticle(String title) {
        tapRow(startHome(), title);
        NewsDetailActivity detail = follow(NewsDetailActivity.class);
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.layout_newdetail)).getChildAt(0);
        waitUntil("article page", () -> shadowOf(page).getLastLoadedUrl() != null);
        return detail;
    }

    /** Taps a view as a user does: ButterKnife's debounce lets the next tap through once the looper has run. */
    private void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String read(File file) {
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row of the home list that shows this title, as the user does. */
    private void tapRow(Activity activity, String title) {
        View[] found = new View[1];
        waitUntil("list of " + title, () -> scrollTo(activity.getWindow().getDecorView(), title));
        waitUntil("row " + title, () -> (found[0] = find(activity.getWindow().getDecorView(), title)) != null);
        screenshot(activity, "c-home");
        View row = found[0];
        ViewParent parent = row.getParent();
        while (parent instanceof ViewGroup && !(parent instanceof AdapterView) && !(parent instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView && !row.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }

    private static void dump(View v, String ind) {
        System.out.println("DUMP" + ind + v.getClass().getSimpleName() + " " + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    /** Scrolls the shown list whose adapter holds this title to its row. */
    private static boolean scrollTo(View view, String title) {
        if (view instanceof android.widget.ListView && view.isShown()) {
            android.widget.ListView list = (android.widget.ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (String.valueOf(list.getAdapter().getItem(i)).contains(title)) {
                    list.setSelection(i);
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (scrollTo(((ViewGroup) view).getChildAt(i), title)) return true;
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
