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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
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
        logIn();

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
        try { waitUntil("new comment in the list", () -> find(comments.getWindow().getDecorView(), "新线路很方便") != null); } finally { screenshot(comments, "c-dbg"); dump(comments.getWindow().getDecorView(), ""); }
        screenshot(comments, "c-comments");
    }

    @Test
    public void pictureArticleOpensTheGallery() {
        tapRow(startHome(), "春日公园花开图集");
        ImageViewActivity gallery = follow(ImageViewActivity.class);
        ImageView picture = gallery.findViewById(R.id.img_detail_imageview);
        waitUntil("first picture", () -> picture.getDrawable() != null);
        assertEquals("湖边步道。", ((TextView) gallery.findViewById(R.id.tv_img_detail_content)).getText().toString());
        assertEquals("/2", ((TextView) gallery.findViewById(R.id.imageview_chose_secondtnum)).getText().toString());
        screenshot(gallery, "c-picture");
    }

    @Test
    public void exploreLink() {
        tapRow(startHome(), "政务服务网站入口");
        Activity a = follow(com.galvovex.product.newsdetail.LinkWebViewActivity.class);
        for (int i = 0; i < 20; i++) waitUntil("idle", () -> true);
        screenshot(a, "c-x-link");
        dump(a.getWindow().getDecorView(), "");
    }

    @Test
    public void exploreLive() {
        tapRow(startHome(), "城市发展论坛直播预告");
        Activity a = follow(com.galvovex.product.newsdetail.LivingListItemDetailActivity.class);
        for (int i = 0; i < 20; i++) waitUntil("idle", () -> true);
        screenshot(a, "c-x-live");
        dump(a.getWindow().getDecorView(), "");
    }

    @Test
    public void exploreVideo() {
        HomeActivity home = startHome();
        tapRow(home, "视频");
        tapRow(home, "一分钟看城市新貌");
        Activity a = follow(com.galvovex.product.newsdetail.DetailVideoActivity.class);
        for (int i = 0; i < 20; i++) waitUntil("idle", () -> true);
        screenshot(a, "c-x-video");
        dump(a.getWindow().getDecorView(), "");
    }

    @Test
    public void praiseCollectAndUncollect() throws Exception {
        NewsDetailActivity detail = openArticle("地铁新线路开始试运行");
        tap(detail.findViewById(R.id.img_detail_praise));
        waitUntil("praised", () -> detail.findViewById(R.id.img_detail_praise_cancle).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_detail_praise_num)).getText().toString());
        assertTrue(get("counts?id=103&source=0&siteID=1").contains("\"countPraise\":1"));
        tap(detail.findViewById(R.id.img_detail_praise_cancle));
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());

        // collecting needs an account: the login screen opens first
        tap(detail.findViewById(R.id.img_btn_detail_collect));
        logIn();
        tap(detail.findViewById(R.id.img_btn_detail_collect));
        waitUntil("collected", () -> detail.findViewById(R.id.img_btn_detail_collect_cancle).getVisibility() == View.VISIBLE);
        assertEquals("true", get("hasFav?userID=1&articleID=103"));
        tap(detail.findViewById(R.id.img_btn_detail_collect_cancle));
        waitUntil("un-collected", () -> detail.findViewById(R.id.img_btn_detail_collect).getVisibility() == View.VISIBLE);
        assertEquals("已从我的收藏中移除", ShadowToast.getTextOfLatestToast());
        assertEquals("false", get("hasFav?userID=1&articleID=103"));
    }

    /** Logs in on the login screen the app has just opened, with the server's account. */
    private void logIn() {
        NewLoginActivity login = follow(NewLoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("123456");
        tap(login.findViewById(R.id.img_checkbox));
        tap(login.findViewById(R.id.btn_login));
        waitUntil("login", login::isFinishing);
    }

    /** What the news server answers now (to check what the app sent it). */
    private String get(String path) throws Exception {
        try (java.io.InputStream in = new java.net.URL("http://localhost:" + server.getPort() + "/" + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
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

    /** Taps the list row (or carousel page) of the home list that shows this title, as the user does. */
    private void tapRow(Activity activity, String title) {
        View[] found = new View[1];
        View screen = activity.getWindow().getDecorView();
        waitUntil("row " + title, () -> {
            found[0] = find(screen, title);
            if (found[0] == null) scrollOn(screen);
            return found[0] != null;
        });
        View row = found[0];
        while (!row.hasOnClickListeners() && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof ViewPager) {
            // a carousel (it rolls on by itself): swipe until the shown page has the title, then tap it
            ViewPager pager = (ViewPager) row.getParent();
            for (int i = 0; i < 10; i++) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                shadowOf(Looper.getMainLooper()).idle();
                for (int c = 0; c < pager.getChildCount(); c++) {
                    View page = pager.getChildAt(c);
                    if (page.getLeft() == pager.getScrollX() && find(page, title) != null) {
                        tap(page);
                        return;
                    }
                }
            }
        }
        if (row.hasOnClickListeners()) {
            tap(row);
        } else {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
    }

    /** Scrolls the shown lists on by a screen, as the user does when looking for a row. */
    private static void scrollOn(View view) {
        if (view instanceof ListView && view.isShown()) {
            ListView list = (ListView) view;
            list.setSelection(list.getLastVisiblePosition() + 1 < list.getCount() ? list.getLastVisiblePosition() : list.getCount() - 1);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrollOn(((ViewGroup) view).getChildAt(i));
        }
    }

    static void dump(View v, String indent) {
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
        System.out.println("DUMP " + indent + v.getClass().getSimpleName() + " #" + id + " vis=" + v.getVisibility()
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]"
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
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
