package com.galvovex.product;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.NewspaperActivity;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.push.MyGetuiIntentService;
import com.galvovex.product.welcome.ui.SplashActivity;
import com.galvovex.product.widget.ListViewOfNews;
import com.igexin.sdk.message.GTTransmitMessage;

import cache.CacheManager;
import network2.ContentRepository;
import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Part A's jobs: the home screen, its tabs, channels and lists, deep links and push taps. */
public class HomeJobsTest extends AppTestBase {

    /**
     * Each test starts as a fresh install. Robolectric keeps the app's statics between tests, and
     * the column code's singleton holds the store it was made with: all use that one, emptied.
     */
    @Before
    public void freshInstall() {
        CacheManager store = ContentRepository.getInstance().cache;
        ReflectionHelpers.setStaticField(CacheManager.class, "instance", store);
        File dir = ReflectionHelpers.getField(store, "dir");
        dir.mkdirs();
        for (File file : dir.listFiles()) file.delete();
    }

    @Test
    public void bottomTabsSwitchToServiceAndMyPages() {
        HomeActivity home = startHome();
        tab(home, 2);
        waitUntil("my page", () -> shown(home).contains("我的收藏"));
        assertFalse(shown(home).contains("要闻"));
        tab(home, 0);
        waitUntil("news tab again", () -> shown(home).contains("要闻"));
    }

    @Test
    public void serviceGridOpensTheServicePage() {
        HomeActivity home = startHome();
        tab(home, 1);
        waitUntil("service grid", () -> shown(home).contains("办事指南"));
        screenshot(home, "service");
        click(home, "办事指南");
        LinkWebViewActivity page = follow(LinkWebViewActivity.class);
        assertTrue(page.getIntent().getStringExtra("URL").endsWith("pages/guide.html"));
    }

    @Test
    public void channelBarSwitchesToThatChannelsArticles() {
        HomeActivity home = startHome();
        waitUntil("first channel's articles", () -> shown(home).contains("地铁新线路开始试运行"));
        assertTrue(shown(home).containsAll(Arrays.asList("首页", "服务", "我的", "要闻", "本地", "城市新区规划方案公布")));
        assertTrue(home.findViewById(R.id.home_top_right).isShown());
        screenshot(home, "home-jobs");
        click(home, "本地");
        waitUntil("本地's articles", () -> shown(home).contains("老街区夜市恢复营业"));
        assertFalse(shown(home).contains("地铁新线路开始试运行"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        HomeActivity home = startHome();
        waitUntil("first page", () -> shown(home).contains("地铁新线路开始试运行"));
        ListViewOfNews list = shownList(home);
        waitUntil("second page", () -> {
            list.setSelection(list.getAdapter().getCount() - 1);
            return shown(home).contains("城市发展论坛直播预告");
        });
        screenshot(home, "load-more");
    }

    @Test
    public void pullToRefreshShowsTheServersNewCounts() throws Exception {
        HomeActivity home = startHome();
        waitUntil("first page", () -> shown(home).contains("1人评论"));
        post("discuss", "rootID=103&content=%E5%A5%BD&userID=1&userName=a");
        pull(shownList(home));
        waitUntil("refreshed count", () -> shown(home).contains("2人评论"));
    }

    @Test
    public void channelPopupAddsRemovesAndKeepsTheChoice() {
        HomeActivity home = startHome();
        waitUntil("channels", () -> shown(home).contains("地铁新线路开始试运行"));
        NewsViewPagerFragment news = (NewsViewPagerFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        home.findViewById(R.id.rl_news_subcribe).performClick();
        waitUntil("popup", () -> news.popupWindow != null);
        View popup = news.popupWindow.getContentView();
        waitUntil("popup laid out", () -> find(popup, "文化") != null);
        find(popup, "编辑").performClick();
        find(popup, "要闻").performClick();
        find(popup, "本地").performClick();
        waitUntil("本地 moved out", () -> texts(popup).indexOf("本地") > texts(popup).indexOf("推荐频道"));
        // the server's fixed channel can't be taken out
        assertTrue(texts(popup).indexOf("要闻") < texts(popup).indexOf("推荐频道"));
        find(popup, "文化").performClick();
        waitUntil("文化 moved in", () -> texts(popup).indexOf("文化") < texts(popup).indexOf("推荐频道"));
        popup.findViewById(R.id.rl_news_subcribe).performClick();
        waitUntil("channels rebuilt", () -> channels(home).contains("文化") && !channels(home).contains("本地"));

        home.finish();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("kept channels", () -> channels(again).contains("文化"));
        assertFalse(channels(again).contains("本地"));
    }

    @Test
    public void videoChannelListsItsVideos() {
        HomeActivity home = startHome();
        waitUntil("channels", () -> shown(home).contains("地铁新线路开始试运行"));
        click(home, "视频");
        waitUntil("videos", () -> shown(home).contains("一分钟看城市新貌"));
        assertFalse(shown(home).contains("地铁新线路开始试运行"));
        screenshot(home, "video");
    }

    @Test
    public void webChannelShowsItsPage() {
        HomeActivity home = startHome();
        waitUntil("channels", () -> channels(home).contains("出行"));
        click(home, "出行");
        // the channel's page loads when it comes into view
        waitUntil("web page", () -> {
            for (View v : all(home.getWindow().getDecorView())) {
                String url = v instanceof WebView ? shadowOf((WebView) v).getLastLoadedUrl() : null;
                if (url != null && url.endsWith("pages/bus.html")) return true;
            }
            return false;
        });
    }

    @Test
    public void ePaperButtonOpensTheNewspaper() {
        HomeActivity home = startHome();
        waitUntil("title bar", () -> home.findViewById(R.id.home_top_right).isShown());
        home.findViewById(R.id.home_top_right).performClick();
        NewspaperActivity paper = follow(NewspaperActivity.class);
        screenshot(paper, "newspaper");
    }

    @Test
    public void backTwiceLeavesTheApp() {
        HomeActivity home = startHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // the second press ends the process; the exit is caught here instead
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.dispatchKeyEvent(back);
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(home.isFinishing());
    }

    @Test
    public void shareLinkOpensTheArticle() {
        startHome().finish();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jingbao://news?fileId=103&articleType=0"));
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        waitUntil("home", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        follow(HomeActivity.class);
        NewsDetailActivity detail = follow(NewsDetailActivity.class);
        assertEquals(103, detail.getIntent().getIntExtra("news_id", 0));
    }

    @Test
    public void pushNotificationTapOpensTheArticle() throws Exception {
        startHome();
        MyGetuiIntentService push = Robolectric.setupService(MyGetuiIntentService.class);
        push.onReceiveMessageData(push, new GTTransmitMessage() {
            {
                payload = "{\"type\":\"0\",\"theNewsID\":103,\"getui_title\":\"地铁新线路开始试运行\"}".getBytes(StandardCharsets.UTF_8);
            }
        });
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("地铁新线路开始试运行", shadowOf(notification).getContentTitle().toString());
        notification.contentIntent.send();
        runStartedServices();
        // Robolectric lists no running task, so the tap takes the path of an app in the background
        follow(SplashActivity.class);
        waitUntil("home", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        follow(HomeActivity.class);
        NewsDetailActivity detail = follow(NewsDetailActivity.class);
        assertEquals(103, detail.getIntent().getIntExtra("news_id", 0));
    }

    @Test
    public void serverDownShowsTheErrorViewAndRetryLoadsTheTabs() throws Exception {
        server.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View error = home.findViewById(R.id.layout_error);
        waitUntil("error view", error::isShown);
        server = new NewsServer(new File("stubs/server/data"), server.getPort()).start();
        error.performClick();
        waitUntil("tabs", () -> shown(home).contains("要闻"));
        assertFalse(error.isShown());
    }

    @Test
    public void offlineHomeUsesTheCachedColumnsAndArticles() {
        startHome().finish();
        server.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("cached channels", () -> shown(home).containsAll(Arrays.asList("首页", "要闻", "地铁新线路开始试运行")));
        assertFalse(home.findViewById(R.id.layout_error).isShown());
    }

    /** Taps the tab at index in the bottom row. */
    private static void tab(HomeActivity home, int index) {
        GridView tabs = home.findViewById(R.id.gv_home_bottom);
        tabs.performItemClick(tabs.getChildAt(index), index, index);
    }

    /** Taps the first view on screen showing text, or its grid cell. */
    private static void click(HomeActivity home, String text) {
        View v = find(home.getWindow().getDecorView(), text);
        if (v.getParent() instanceof GridView) {
            GridView grid = (GridView) v.getParent();
            int i = grid.indexOfChild(v);
            grid.performItemClick(v, grid.getFirstVisiblePosition() + i, i);
        } else {
            v.performClick();
        }
    }

    /** The shown view with this text (or the grid cell holding it), else null. */
    private static View find(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
                    if (p.getParent() instanceof GridView) return p;
                }
                return v;
            }
        }
        return null;
    }

    /** Posts a form to the news server, as another reader's app would. */
    private void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** Drags the list down from its top and lets go, as a user pulls to refresh. */
    private static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    private static ListViewOfNews shownList(HomeActivity home) {
        for (View v : all(home.getWindow().getDecorView())) {
            if (v instanceof ListViewOfNews && onScreen(v)) return (ListViewOfNews) v;
        }
        throw new AssertionError("no list on screen");
    }

    /** The texts the user sees: shown text views that lie on the screen. */
    private static List<String> shown(HomeActivity home) {
        View root = home.getWindow().getDecorView();
        // drawing runs the pagers' scroll animations, as the screen's frames do
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        List<String> out = new ArrayList<>();
        for (View v : all(root)) {
            if (v instanceof TextView && onScreen(v)) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private static List<String> channels(HomeActivity home) {
        return texts(home.findViewById(R.id.main_column_indicator));
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : all(root)) {
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) out.add(g.getChildAt(j));
            }
        }
        return out;
    }
}
