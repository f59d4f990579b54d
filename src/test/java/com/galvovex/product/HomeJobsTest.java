package com.galvovex.product;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.galvovex.product.activity.HelpActivity;
import com.galvovex.product.adv.ui.AdvDetailActivity;
import com.galvovex.product.campaign.ui.SideNewsActivityFragment;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.DuiBaActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.NewspaperActivity;
import com.galvovex.product.home.ui.SwitchLocationActivity;
import com.galvovex.product.home.ui.ThirdColumnActivity;
import com.galvovex.product.home.ui.XHSpecialActivity;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.push.MyGetuiIntentService;
import com.galvovex.product.welcome.ui.SplashActivity;
import com.galvovex.product.widget.ListViewOfNews;
import com.igexin.sdk.message.GTTransmitMessage;

import app.data.ResultCallback;
import cache.CacheManager;
import data.remote.NewsRepository;
import network2.ContentRepository;
import storage.PrefsHolder;
import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
        // a long press turns on edit mode: its hint and each service's pick icon show; a pick is taken
        View cell = find(home.getWindow().getDecorView(), "办事指南");
        GridView grid = (GridView) cell.getParent();
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, grid.getPositionForView(cell), 0);
        waitUntil("edit mode", () -> shown(home).contains("编辑模式")
                && find(home.getWindow().getDecorView(), "办事指南").findViewById(R.id.select_mode).isShown());
        tap(find(home.getWindow().getDecorView(), "办事指南").findViewById(R.id.select_mode));
        assertFalse(shown(home).contains("暂无数据"));
    }

    @Test
    public void channelBarSwitchesToThatChannelsArticles() {
        HomeActivity home = startHome();
        waitUntil("first channel's articles", () -> shown(home).contains("地铁新线路开始试运行"));
        assertTrue(shown(home).containsAll(Arrays.asList("首页", "服务", "我的", "要闻", "本地", "城市新区规划方案公布")));
        assertTrue(home.findViewById(R.id.home_top_right).isShown());
        screenshot(home, "home-jobs");
        // beside 置顶 and 原创 (picture on the right) the comment count stays on one line, not one character a line
        View row = find(home.getWindow().getDecorView(), "地铁新线路开始试运行");
        while (row.getId() != R.id.news_item_cardview) row = (View) row.getParent();
        assertTrue(row.findViewById(R.id.tv_newsitem_tag).isShown() && row.findViewById(R.id.tv_newsitem_original_tag).isShown());
        TextView comments = row.findViewById(R.id.detail2);
        assertEquals("1人评论", comments.getText().toString());
        assertEquals(1, comments.getLineCount());
        click(home, "本地");
        waitUntil("本地's articles", () -> shown(home).contains("老街区夜市恢复营业"));
        // a row's picture on its first show is loaded at the size it is drawn at, not 110dp × the window's height and cut to a band of itself
        View pictureRow = find(home.getWindow().getDecorView(), "农贸市场完成升级改造");
        while (pictureRow.getId() != R.id.news_item_cardview) pictureRow = (View) pictureRow.getParent();
        ImageView picture = pictureRow.findViewById(R.id.news_item_image);
        waitUntil("the row's picture", () -> picture.getDrawable() instanceof TransitionDrawable || picture.getDrawable() instanceof GlideDrawable); // faded in, or from Glide's memory after an earlier test
        Drawable loaded = picture.getDrawable() instanceof TransitionDrawable ? ((TransitionDrawable) picture.getDrawable()).getDrawable(1) : picture.getDrawable();
        screenshot(home, "row-picture");
        assertEquals((float) picture.getWidth() / picture.getHeight(), (float) loaded.getIntrinsicWidth() / loaded.getIntrinsicHeight(), 0.05f);
        scrollUntilShown(home, "老街区夜市恢复营业", "社区夏日纳凉晚会"); // an activity card (articleType 7)
        assertFalse(shown(home).contains("地铁新线路开始试运行"));
    }

    /** 科技's modules show their rows from the server; a column's 订阅 subscribes it, the activities' 查看更多 lists them all, a page more at the list's end. */
    @Test
    public void channelModulesShowTheirRows() {
        HomeActivity home = startHome();
        waitUntil("channels", () -> channels(home).contains("科技"));
        click(home, "科技");
        waitUntil("科技's articles", () -> shown(home).contains("本地企业发布节能新产品"));
        scrollUntilShown(home, "本地企业发布节能新产品", "美食");
        View column = find(home.getWindow().getDecorView(), "美食");
        while (column.getId() != R.id.column_layout) column = (View) column.getParent();
        ImageView state = column.findViewById(R.id.img_state);
        tap(column.findViewById(R.id.recommend_button_layout));
        waitUntil("subscribed", () -> state.isShown() && shadowOf(state.getDrawable()).getCreatedFromResId() == R.drawable.icon_dingyue_duigou);
        ListViewOfNews list = scrollUntilShown(home, "美食", "老旧小区加装电梯，你怎么看？", "小区门口道路积水", "城市定向越野赛报名", "市政务服务", "传统戏曲进校园", "南门老街完成立面整修");
        screenshot(home, "modules");
        list.setSelection(0);
        scrollUntilShown(home, "本地企业发布节能新产品", "精彩活动");
        View module = find(home.getWindow().getDecorView(), "精彩活动");
        while (!(module.getParent() instanceof ListViewOfNews)) module = (View) module.getParent();
        // 28 more activities on the server, so 查看更多 lists more than a page of 20
        List<Map<String, Object>> articles = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "content"), "articles");
        Map<String, Object> last = articles.stream().filter(a -> "亲子阅读日".equals(a.get("title"))).findFirst().get();
        for (int i = 1; i <= 28; i++) {
            Map<String, Object> more = new HashMap<>(last);
            more.put("fileId", 4900 + i);
            more.put("title", "周末市集第" + i + "场");
            articles.add(more);
        }
        tap(module.findViewById(R.id.show_more));
        ColumnFragmentActivity activities = follow(ColumnFragmentActivity.class);
        waitUntil("the activities", () -> texts(activities.getWindow().getDecorView()).containsAll(Arrays.asList("城市定向越野赛报名", "亲子阅读日")));
        screenshot(activities, "module-activities");
        // the list's end appends the next page under the first; a pull loads the first page again
        SideNewsActivityFragment side = (SideNewsActivityFragment) activities.getSupportFragmentManager().findFragmentById(R.id.fl_member_center_container);
        ListViewOfNews cards = side.listView;
        untilTheEnd("the next page", cards, () -> texts(cards).contains("周末市集第28场"));
        screenshot(activities, "module-activities-end");
        assertTrue(((HeaderViewListAdapter) cards.getAdapter()).getWrappedAdapter().getCount() > 20);
        // only the list's last card goes without its grey divider
        assertEquals(Arrays.asList("周末市集第28场"), withoutDivider(cards));
        cards.setSelection(0);
        waitUntil("the first page on top", () -> texts(cards).contains("城市定向越野赛报名"));
        pull(cards);
        waitUntil("the reload", () -> ((HeaderViewListAdapter) cards.getAdapter()).getWrappedAdapter().getCount() == 20 && !texts(cards).contains("正在刷新…"));
        assertTrue(texts(cards).containsAll(Arrays.asList("城市定向越野赛报名", "亲子阅读日")));
        assertEquals(Arrays.asList(), withoutDivider(cards));
        screenshot(activities, "module-activities-pull");
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        HomeActivity home = startHome();
        waitUntil("first page", () -> shown(home).contains("地铁新线路开始试运行"));
        ListViewOfNews list = shownList(home);
        // the server's pages are 20 rows: the live comes with the next, which adds rows
        int firstPage = list.getAdapter().getCount();
        untilTheEnd("second page", list, () -> list.getAdapter().getCount() > firstPage && shown(home).contains("城市发展论坛直播预告"));
        screenshot(home, "load-more");
    }

    @Test
    public void pullToRefreshShowsTheServersNewCounts() throws Exception {
        HomeActivity home = startHome();
        waitUntil("first page", () -> shown(home).contains("1人评论"));
        post("discuss", "rootID=103&content=%E5%A5%BD&userID=1&userName=a");
        pull(shownList(home));
        waitUntil("refreshed count", () -> shown(home).contains("2人评论"));
        // with the server gone, a pull still ends: the header folds back to 下拉刷新
        server.stop();
        ListViewOfNews list = shownList(home);
        pull(list);
        TextView tips = list.getHeaderView().findViewById(R.id.head_tipsTextView);
        waitUntil("refresh ended", () -> "下拉刷新".equals(tips.getText().toString()));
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
        waitUntil("web page", () -> pages(home).stream().anyMatch(url -> url.endsWith("pages/bus.html")));
    }

    /** 本地's sub-columns show as a strip; a tap opens them as pages of their own, at the one tapped. */
    @Test
    public void subColumnStripOpensTheSubColumnsPages() {
        HomeActivity home = startHome();
        waitUntil("本地", () -> channels(home).contains("本地"));
        click(home, "本地");
        waitUntil("sub-column strip", () -> shown(home).contains("社区"));
        ((View) find(home.getWindow().getDecorView(), "社区").getParent()).performClick();
        ThirdColumnActivity sub = follow(ThirdColumnActivity.class);
        waitUntil("社区's articles", () -> shown(sub).contains("社区图书角开放"));
        assertTrue(shown(sub).containsAll(Arrays.asList("本地", "街道", "社区")));
    }

    /** A special in 要闻 opens its own page: the column it links to, that column's sub-columns and their articles. */
    @Test
    public void specialInTheListOpensItsPageWithTheSubColumns() {
        HomeActivity home = startHome();
        waitUntil("special tapped", () -> {
            View row = find(home.getWindow().getDecorView(), "老城焕新专题");
            while (row != null && !row.hasOnClickListeners()) row = (View) row.getParent();
            if (row != null) row.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        assertTrue(follow(NewsDetailActivity.class).isFinishing());
        runningTask();
        XHSpecialActivity special = follow(XHSpecialActivity.class);
        waitUntil("the column and its first sub-column's articles", () -> shown(special).containsAll(Arrays.asList(
                "老城焕新专题", "老城区的街巷改造，和住在这里的人说的变化。", "街巷改造", "居民声音", "南门老街完成立面整修")));
        screenshot(special, "special");
        ((ListViewOfNews) special.findViewById(R.id.special_activity_lv)).setSelection(2);
        waitUntil("the second sub-column's articles", () -> shown(special).contains("居民议事会商定停车方案"));
    }

    /**
     * 本市 (style 205) shows its first city with a location header; 切换 lists the places under
     * 本市, and the one chosen takes the channel's place.
     */
    @Test
    public void locationSwitchReplacesTheLocalChannel() {
        HomeActivity home = startHome();
        waitUntil("city channel", () -> channels(home).contains("深圳") && !channels(home).contains("本市"));
        click(home, "深圳");
        waitUntil("city's articles", () -> shown(home).contains("深圳湾公园新增观景台"));
        waitUntil("切换 in the header", () -> shown(home).contains("切换"));
        ((View) find(home.getWindow().getDecorView(), "切换").getParent()).performClick();
        SwitchLocationActivity places = follow(SwitchLocationActivity.class);
        GridView grid = places.findViewById(R.id.gv_select_city);
        waitUntil("places", () -> texts(grid).containsAll(Arrays.asList("深圳", "南山区", "福田区")));
        int at = texts(grid).indexOf("南山区");
        grid.performItemClick(grid.getChildAt(at), at, at);
        assertTrue(places.isFinishing());
        waitUntil("district channel", () -> channels(home).contains("南山区") && !channels(home).contains("深圳"));
        click(home, "南山区");
        waitUntil("district's articles", () -> shown(home).contains("南山科技园开放日"));
    }

    /** The service tab's 积分商城 (style 224) opens the credits mall's sign-in page in its own screen. */
    @Test
    public void creditsMallOpensTheWelfarePage() {
        HomeActivity home = startHome();
        tab(home, 1);
        waitUntil("service grid", () -> shown(home).contains("积分商城"));
        click(home, "积分商城");
        DuiBaActivity mall = follow(DuiBaActivity.class);
        assertTrue(shown(mall).contains("积分商城"));
        waitUntil("mall page", () -> pages(mall).stream().anyMatch(url -> url.endsWith("amuc/api/duiba/autologin?redirect=&uid=")));
    }

    /** After the mall's screen is recreated (a rotation), back still steps back a page in the mall before closing it. */
    @Test
    public void creditsMallStepsBackAPageAfterRotation() {
        HomeActivity home = startHome();
        tab(home, 1);
        waitUntil("service grid", () -> shown(home).contains("积分商城"));
        click(home, "积分商城");
        ActivityController<DuiBaActivity> controller = followController(DuiBaActivity.class);
        controller.recreate();
        DuiBaActivity mall = controller.get();
        waitUntil("mall page", () -> !pages(mall).isEmpty());
        WebView page = (WebView) all(mall.getWindow().getDecorView()).stream().filter(v -> v instanceof WebView).findFirst().get();
        // the user follows a link from the mall's first page to a second
        shadowOf(page).pushEntryToHistory(pages(mall).get(0));
        shadowOf(page).pushEntryToHistory(pages(mall).get(0) + "&page=2");
        mall.finish();
        assertFalse(mall.isFinishing());
        mall.finish();
        assertTrue(mall.isFinishing());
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
        // the second press ends the process; the exit is caught instead
        assertExits(() -> home.dispatchKeyEvent(back));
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
        HomeActivity first = startHome();
        waitUntil("articles", () -> shown(first).contains("地铁新线路开始试运行"));
        click(first, "科技");
        waitUntil("科技's articles", () -> shown(first).contains("本地企业发布节能新产品"));
        first.finish();
        server.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("cached channels", () -> shown(home).containsAll(Arrays.asList("首页", "要闻", "地铁新线路开始试运行")));
        assertFalse(home.findViewById(R.id.layout_error).isShown());
        // 科技's cached list names its modules, whose requests fail offline: its articles still show
        click(home, "科技");
        waitUntil("科技's cached articles", () -> shown(home).contains("本地企业发布节能新产品"));
    }

    /** One address asked with two columns' parameters: the second column gets none of the first's cached list. */
    @Test
    public void aListCachedForOneColumnIsNotGivenForAnother() {
        startHome();
        String url = "http://localhost:" + server.getPort() + "/getArticles";
        List<String> news = new ArrayList<>(), tech = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("columnId", "11");
        NewsRepository.getInstance().loadNewsWithParams(true, url, params, collect(news));
        waitUntil("要闻's list", () -> news.toString().contains("地铁新线路开始试运行"));
        params = new HashMap<>();
        params.put("columnId", "13");
        NewsRepository.getInstance().loadNewsWithParams(true, url, params, collect(tech));
        waitUntil("科技's list", () -> tech.toString().contains("本地企业发布节能新产品"));
        assertFalse("科技 was given 要闻's cached list", tech.toString().contains("地铁新线路开始试运行"));
    }

    private static ResultCallback<String> collect(List<String> results) {
        return new ResultCallback<String>() {
            @Override public void onStart() {}
            @Override public void onSuccess(String data) { results.add(data); }
            @Override public void onFailure(String data) {}
        };
    }

    /**
     * Start: ReaderApplication.onCreate ran to its end (its prefs and the server addresses from
     * app_global_address), then the launch ad counts down; its skip button unlocks after the ad's
     * closeSetting and leaves the ad at once.
     */
    @Test
    public void launchAdCountsDownAndSkipLeavesIt() {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        String address = app.getString(R.string.app_global_address);
        assertEquals(Arrays.asList(address, address, address, address),
                Arrays.asList(app.mainAddress, app.subAddress, app.backupAddress, app.fallbackAddress));
        assertEquals(1, app.getSharedPreferences("fontSytleMsg", Context.MODE_PRIVATE).getInt("fontSytle", 0));
        assertTrue(app.databaseHelper != null && PrefsHolder.prefs != null);
        SplashActivity splash = agreement(R.id.tv_ok);
        TextView skip = splash.findViewById(R.id.btnSplashSkip);
        // the ad lasts 3 s and may be skipped after 1 s
        waitUntil("countdown", () -> skip.isShown() && "3".contentEquals(skip.getText()));
        assertFalse(skip.isClickable());
        waitUntil("skip unlocked", skip::isClickable);
        assertEquals("跳过 2", skip.getText().toString());
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HelpActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
    }

    /** A launch ad of type 3 (the built-in picture) that also names a picture leaves the splash for home. */
    @Test
    public void defaultTypeLaunchAdWithAPictureLeavesTheSplash() {
        List<Map<String, Object>> ads = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "content"), "ads");
        ads.get(0).put("type", 3);
        startHome();
    }

    /** A tap on the launch ad leaves it, and home opens the ad's page. */
    @Test
    public void launchAdTapOpensItsPage() {
        SplashActivity splash = agreement(R.id.tv_ok);
        waitUntil("launch ad", () -> splash.findViewById(R.id.btnSplashSkip).isShown());
        splash.findViewById(R.id.ivSpash).performClick();
        waitUntil("help page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        follow(HelpActivity.class).findViewById(R.id.help_enter).performClick();
        follow(HomeActivity.class);
        LinkWebViewActivity page = follow(LinkWebViewActivity.class);
        assertTrue(page.getIntent().getStringExtra("URL").endsWith("pages/guide.html"));
        assertEquals("政务服务指南上线", page.getIntent().getStringExtra("title"));
    }

    /** Declining the agreement stores it, sets up no SDKs, lets the ad and home follow, and home asks again. */
    @Test
    public void declinedAgreementIsAskedAgainOnHome() {
        Context app = RuntimeEnvironment.getApplication();
        agreement(R.id.tv_cancel);
        PopupWindow declined = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(app.getSharedPreferences("readerMsg", Context.MODE_PRIVATE).getBoolean("agreePolicyState", true));
        waitUntil("help page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertFalse(app.getSharedPreferences("FirstBoot", Context.MODE_PRIVATE).getBoolean("firstBoot", false));
        follow(HelpActivity.class).findViewById(R.id.help_enter).performClick();
        follow(HomeActivity.class);
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(again != declined && again.isShowing());
        again.getContentView().findViewById(R.id.tv_ok).performClick();
        assertTrue(app.getSharedPreferences("FirstBoot", Context.MODE_PRIVATE).getBoolean("firstBoot", false));
    }

    /** 科普 has ads of each kind a channel shows: the switch pop-up (closable after 2 s), a list row and a carousel page. */
    @Test
    public void channelAdsPopUpAndShowInTheListAndCarousel() {
        HomeActivity home = startHome();
        waitUntil("channels", () -> channels(home).contains("科普"));
        click(home, "科普");
        waitUntil("pop-up ad", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        View close = popup.findViewById(R.id.iv_DiaColumSwtch_Cancle);
        assertFalse(close.isShown());
        waitUntil("close button", close::isShown);
        waitUntil("list ad", () -> shown(home).contains("城市科技馆夏季特展"));
        waitUntil("carousel ad", () -> texts(home.getWindow().getDecorView()).contains("全民科普周报名开启"));
        screenshot(home, "ads");
        popup.findViewById(R.id.iv_DiaColumSwtch).performClick();
        assertFalse(popup.isShowing());
        AdvDetailActivity page = follow(AdvDetailActivity.class);
        assertTrue(page.getIntent().getStringExtra("url").endsWith("pages/guide.html"));
    }

    /** A gallery of 科普 ends with the column's article ad; a tap opens the ad's page. */
    @Test
    public void galleryEndsWithTheColumnsAd() {
        tapGalleryRow();
        ImageViewActivity gallery = follow(ImageViewActivity.class);
        ViewPager pager = gallery.findViewById(R.id.image_viewpager);
        // two pictures, then the ad
        waitUntil("ad page", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(2, false);
        waitUntil("ad shown", () -> find(gallery.getWindow().getDecorView(), "广告") != null);
        View ad = null;
        for (View v : all(pager)) {
            if (v.getId() == R.id.iv_ImageViewAdv && v.isShown()) ad = v;
        }
        ad.performClick();
        AdvDetailActivity page = follow(AdvDetailActivity.class);
        assertEquals("科技馆周五夜场开放", page.getIntent().getStringExtra("advName"));
    }

    /** The gallery turned (recreated) on its ad page comes back with its three pages, the ad's among them. */
    @Test
    public void galleryOnItsAdIsRecreatedAfterRotation() {
        tapGalleryRow();
        ActivityController<ImageViewActivity> controller = followController(ImageViewActivity.class);
        ViewPager pager = controller.get().findViewById(R.id.image_viewpager);
        waitUntil("ad page", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(2, false);
        waitUntil("ad shown", () -> find(controller.get().getWindow().getDecorView(), "广告") != null);
        controller.recreate();
        ImageViewActivity gallery = controller.get();
        ViewPager turned = gallery.findViewById(R.id.image_viewpager);
        waitUntil("ad page again", () -> turned.getAdapter() != null && turned.getAdapter().getCount() == 3);
        turned.setCurrentItem(2, false);
        waitUntil("ad page shown again", () -> all(turned).stream().anyMatch(v -> v.getId() == R.id.iv_ImageViewAdv && v.isShown()));
    }

    /** Opens the 科普 channel from home and taps its gallery row until the gallery is started. */
    private void tapGalleryRow() {
        HomeActivity home = startHome();
        waitUntil("channels", () -> channels(home).contains("科普"));
        click(home, "科普");
        waitUntil("gallery row", () -> find(home.getWindow().getDecorView(), "科技馆新展品图集") != null);
        // a tap within a second of the channel tap is dropped as a double tap: tap until the gallery opens
        waitUntil("gallery", () -> {
            View row = find(home.getWindow().getDecorView(), "科技馆新展品图集");
            while (!row.hasOnClickListeners() && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
            if (row.hasOnClickListeners()) {
                row.performClick();
            } else {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                list.performItemClick(row, list.getPositionForView(row), 0);
            }
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
    }

    /** Builds the launcher screen and answers its agreement with the button of that id. */
    private SplashActivity agreement(int button) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.windowFocusChanged(true);
        waitUntil("agreement", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        return splash.get();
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

    /** Scrolls the list that holds the first text down until each text has been in it. */
    private ListViewOfNews scrollUntilShown(HomeActivity home, String... texts) {
        List<String> seen = new ArrayList<>();
        ListViewOfNews[] list = new ListViewOfNews[1];
        waitUntil("rows " + Arrays.toString(texts), () -> {
            for (View v : all(home.getWindow().getDecorView())) {
                if (list[0] == null && v instanceof ListViewOfNews && texts(v).contains(texts[0])) list[0] = (ListViewOfNews) v;
            }
            if (list[0] == null) return false;
            seen.addAll(texts(list[0]));
            if (seen.containsAll(Arrays.asList(texts))) return true;
            list[0].setSelection(Math.min(list[0].getLastVisiblePosition() + 1, list[0].getCount() - 1));
            return false;
        });
        return list[0];
    }

    private static ListViewOfNews shownList(HomeActivity home) {
        for (View v : all(home.getWindow().getDecorView())) {
            if (v instanceof ListViewOfNews && onScreen(v)) return (ListViewOfNews) v;
        }
        throw new AssertionError("no list on screen");
    }

    /** The texts the user sees: shown text views that lie on the screen. */
    private static List<String> shown(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // drawing runs the pagers' scroll animations, as the screen's frames do
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        List<String> out = new ArrayList<>();
        for (View v : all(root)) {
            if (v instanceof TextView && onScreen(v)) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The addresses last loaded by the screen's web views. */
    private static List<String> pages(Activity screen) {
        List<String> out = new ArrayList<>();
        for (View v : all(screen.getWindow().getDecorView())) {
            if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) out.add(shadowOf((WebView) v).getLastLoadedUrl());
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

    /** The titles of the list's cards that show no grey divider under them. */
    private static List<String> withoutDivider(ViewGroup list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i), divider = card.findViewById(R.id.list_divider);
            if (divider != null && divider.getVisibility() != View.VISIBLE) out.add(((TextView) card.findViewById(R.id.news_item_title)).getText().toString());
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
