package com.galvovex.product;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.module_search.ui.HotSearchActivity;
import com.galvovex.module_search.ui.NewsSearchActivity;
import com.galvovex.lib_webview.QstWebView;
import com.galvovex.product.activity.AskPopActivity;
import com.galvovex.product.comment.ui.CommentReplyListActivity;
import com.galvovex.product.question.ui.AnswerDetailActivity;
import com.galvovex.moudle_flutter.CustomFlutterActivity;
import com.galvovex.module_search.ui.SearchResultActivity;
import com.galvovex.module_search.ui.SunShineSearchActivity;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity;
import com.galvovex.product.digital.epaper.ui.EpapaerActivity;
import com.galvovex.product.digital.epaper.ui.EpaperNewsDetailService;
import com.galvovex.product.digital.epaper.ui.view.NewsViewPager;
import com.galvovex.product.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.view.WheelView;
import com.galvovex.shufa.multiselectpic.crop.CropImageActivity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import answer.detail.SubscriptionStore;
import app.data.EpaperApi;
import app.epaper.ui.EpaperFragment;
import app.data.EpaperRepository;
import cache.CacheManager;
import data.remote.ArticleApi;
import com.galvovex.lib_framework.app.BaseApp;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Part E's jobs: the e-paper, news search, and the module screens they lead to. */
public class ModuleJobsTest extends AppTestBase {

    private ActivityController<EpapaerActivity> epaperScreen;

    /** A fresh install: the stores that static singletons keep would otherwise outlive a test. */
    @Before
    public void freshInstall() {
        BaseApp.debugEnabled = false;
        ReflectionHelpers.setStaticField(CacheManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EpaperRepository.class, "instance", null);
        // a phone has a device id (Robolectric's is empty); sign-in sends it
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "robolectric-phone");
    }

    /** Home → 服务 tab → the 电子报 tile (column style 102) → the e-paper screen. */
    private EpapaerActivity openEpaper() {
        return openEpaper(() -> { });
    }

    private EpapaerActivity openEpaper(Runnable beforeTap) {
        HomeActivity home = startHome();
        View root = home.getWindow().getDecorView();
        GridView tabs = home.findViewById(R.id.gv_home_bottom);
        waitUntil("bottom tabs", () -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        tabs.performItemClick(null, 1, 1);
        waitUntil("电子报 tile", () -> text(root).contains("电子报"));
        beforeTap.run();
        clickText(root, "电子报");
        runningTask();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EpapaerActivity.class.getName(), next.getComponent().getClassName());
        epaperScreen = Robolectric.buildActivity(EpapaerActivity.class, next).setup();
        return epaperScreen.get();
    }

    @Test
    public void epaperPageHotAreaOpensArticle() throws Exception {
        EpapaerActivity epaper = openEpaper();
        waitUntil("page pictures", () -> pagesShown(epaper));
        NewsViewPager pager = find(epaper.getWindow().getDecorView(), NewsViewPager.class);
        screenshot(epaper, "epaper");
        // a tap between the two articles' areas of page 1 opens nothing
        tap(pager, pager.getWidth() / 2f, pager.getHeight() * 0.5f);
        waitUntil("idle", () -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Thread.sleep(1100); // ClickFilter drops taps within a second
        // a tap in the upper half of page 1: the hot area of its first article
        tap(pager, pager.getWidth() / 2f, pager.getHeight() * 0.2f);
        waitUntil("article", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(5101, follow(NewsDetailActivity.class).getIntent().getIntExtra("news_id", 0));
    }

    @Test
    public void epaperContentsListOpensArticle() {
        EpapaerActivity epaper = openEpaper();
        waitUntil("page pictures", () -> pagesShown(epaper));
        epaper.findViewById(R.id.l3).performClick();
        waitUntil("contents", () -> text(epaper.getWindow().getDecorView()).contains("示例日报头版：夏粮收购工作全面启动"));
        screenshot(epaper, "epaper-contents");
        assertTrue(text(epaper.getWindow().getDecorView()).contains("第02版：城市"));
        clickText(epaper.getWindow().getDecorView(), "示例日报城市版：老旧小区改造进展顺利");
        waitUntil("article", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(5103, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("news_id", 0));
    }

    /**
     * The e-paper article screen (opened here as its own related-article links open it) before the
     * app has any settings stored: with no template named, the download fails and the retry view shows.
     */
    @Test
    public void epaperArticleWithoutStoredSettingsShowsTheRetryView() {
        ReflectionHelpers.setStaticField(network2.ContentRepository.class, "mRepository", null); // a fresh install's store
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpaperNewsDetailService.EpapaerNewsDetailActivity.class)
                .putExtra("column_id", 0).putExtra("news_id", 5101);
        Activity article = Robolectric.buildActivity(EpaperNewsDetailService.EpapaerNewsDetailActivity.class, intent).setup().get();
        waitUntil("retry view", () -> article.findViewById(R.id.layout_error).isShown());
        assertEquals("模板下载失败", ShadowToast.getTextOfLatestToast());
    }

    /** The history screen: a paid paper's issue is refused (no purchase can be made here), a free one opens. */
    @Test
    public void epaperHistoryRefusesPaidPaperAndOpensFreeIssue() throws Exception {
        EpapaerActivity epaper = openEpaper();
        waitUntil("page pictures", () -> pagesShown(epaper));
        epaper.findViewById(R.id.main_history_btn).performClick();
        HistoryEpaperActivity history = follow(HistoryEpaperActivity.class);
        epaperScreen.pause().stop(); // now under the history screen
        View screen = history.getWindow().getDecorView();
        waitUntil("papers", () -> text(screen).contains("示例晚报"));
        Thread.sleep(1100); // a user's pause: ClickFilter drops taps within a second of each other
        clickText(screen, "示例晚报");
        waitUntil("evening paper's dates", () -> readButtons(history).size() == 1);
        screenshot(history, "epaper-history");
        Thread.sleep(1100);
        readButtons(history).get(0).performClick();
        waitUntil("refusal", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(history.isFinishing());

        Thread.sleep(1100);
        clickText(screen, "示例日报");
        waitUntil("daily paper's dates", () -> readButtons(history).size() == 2);
        Thread.sleep(1100);
        readButtons(history).get(1).performClick(); // its issue of 2024-05-05
        waitUntil("chosen issue", history::isFinishing);
        epaperScreen.restart(); // back on top: the chosen issue arrives, then the screen resumes
        shadowOf(epaper).receiveResult(new Intent(epaper, HistoryEpaperActivity.class), shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        epaperScreen.resume();
        waitUntil("issue of 2024-05-05", () -> text(epaper.getWindow().getDecorView()).contains("20240505"));
        screenshot(epaper, "epaper-0505");
    }

    /** The bottom bar: the page wheel turns to a page; the calendar opens an issue, or says a date has none. */
    @Test
    public void epaperPageWheelAndCalendar() {
        EpapaerActivity epaper = openEpaper();
        waitUntil("page pictures", () -> pagesShown(epaper));
        NewsViewPager pager = find(epaper.getWindow().getDecorView(), NewsViewPager.class);
        AlertDialog wheelDialog = scrollPageWheelOneRow(epaper);
        wheelDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("page 2", () -> pager.getCurrentItem() == 1);
        assertEquals("02", ((TextView) epaper.findViewById(R.id.digital_left_num)).getText().toString().trim());

        pickDate(epaper, 2024, 5, 1);
        waitUntil("no issue that day", () -> "期次不存在".equals(ShadowToast.getTextOfLatestToast()));
        pickDate(epaper, 2024, 5, 5);
        waitUntil("issue of 2024-05-05", () -> text(epaper.getWindow().getDecorView()).contains("20240505"));
        assertEquals("2024-05-05", ((TextView) epaper.findViewById(R.id.digital_right_date)).getText().toString());
    }

    /** Opens the page wheel and scrolls it one row down, to 版面 02版. */
    private AlertDialog scrollPageWheelOneRow(EpapaerActivity epaper) {
        epaper.findViewById(R.id.digital_radiobtn_left).performClick();
        AlertDialog wheelDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        WheelView wheel = find(wheelDialog.getWindow().getDecorView(), WheelView.class);
        waitUntil("wheel laid out", () -> wheel.getHeight() > 0);
        wheel.scrollTo(0, ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight()); // one row down: 版面 02版
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return wheelDialog;
    }

    /** A page wheel scrolled and then cancelled opens again on 版面 01版, and 确定 there keeps page one. */
    @Test
    public void epaperPageWheelCancelledThenConfirmedKeepsPageOne() {
        EpapaerActivity epaper = openEpaper();
        waitUntil("page pictures", () -> pagesShown(epaper));
        NewsViewPager pager = find(epaper.getWindow().getDecorView(), NewsViewPager.class);
        AlertDialog wheelDialog = scrollPageWheelOneRow(epaper);
        wheelDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        epaper.findViewById(R.id.digital_radiobtn_left).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, pager.getCurrentItem());
        assertEquals("01", ((TextView) epaper.findViewById(R.id.digital_left_num)).getText().toString().trim());
    }

    /** Leaving the e-paper while its pages are still being built (within 300 ms of a layout shown again) closes it cleanly. */
    @Test
    public void epaperLeftWhileItsPagesAreBuilt() {
        EpapaerActivity epaper = openEpaper();
        waitUntil("page pictures", () -> pagesShown(epaper));
        epaperScreen.pause().resume(); // back on the screen: the cached layout shows again, its pages 300 ms later
        epaper.findViewById(R.id.back_bt).performClick();
        epaperScreen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(epaper.isDestroyed());
    }

    /** Leaving the e-paper after picking a date on the calendar, before that issue arrives: it arrives on the closed screen without a crash. */
    @Test
    public void epaperLeftBeforeAPickedIssueArrives() {
        EpapaerActivity epaper = openEpaper();
        waitUntil("page pictures", () -> pagesShown(epaper));
        pickDate(epaper, 2024, 5, 5);
        epaper.findViewById(R.id.back_bt).performClick();
        epaperScreen.pause().stop().destroy();
        waitUntil("issue of 2024-05-05 loaded", () -> CacheManager.get(epaper).getObject("getEpaperList_response" + EpaperFragment.layoutId + "_20240505") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(epaper.isDestroyed());
    }

    /** The app sent to the background after a date is picked, before that issue arrives: back on the e-paper, the issue is shown. */
    @Test
    public void epaperInTheBackgroundWhenAPickedIssueArrives() {
        EpapaerActivity epaper = openEpaper();
        waitUntil("page pictures", () -> pagesShown(epaper));
        pickDate(epaper, 2024, 5, 5);
        epaperScreen.pause().stop();
        waitUntil("issue of 2024-05-05 loaded", () -> CacheManager.get(epaper).getObject("getEpaperList_response" + EpaperFragment.layoutId + "_20240505") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        epaperScreen.restart().resume();
        waitUntil("issue of 2024-05-05", () -> text(epaper.getWindow().getDecorView()).contains("20240505"));
    }

    private void pickDate(EpapaerActivity epaper, int year, int month, int day) {
        epaper.findViewById(R.id.digital_radiobtn_right).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The news tab's search button → hot words and columns → a keyword's results from the server → the article. */
    @Test
    public void newsSearchFindsArticleAndKeepsHistory() {
        HomeActivity home = startHome();
        waitUntil("search button", () -> home.findViewById(R.id.home_top_left).isShown());
        home.findViewById(R.id.home_top_left).performClick();
        NewsSearchActivity search = follow(NewsSearchActivity.class);
        View screen = search.getWindow().getDecorView();
        waitUntil("hot words and columns", () -> text(screen).contains("社区") && text(screen).contains("要闻"));
        screenshot(search, "search");
        // 查看更多 lists all the hot words under the title 热门搜索
        tap(search.findViewById(R.id.llMore));
        HotSearchActivity hot = follow(HotSearchActivity.class);
        RecyclerView words = hot.findViewById(R.id.rlHot);
        waitUntil("all hot words", () -> text(words).contains("博物馆"));
        assertTitleAbove(hot, "热门搜索", words);
        screenshot(hot, "hot-search");
        hot.finish();
        ((EditText) search.findViewById(R.id.etSearchKeyword)).setText("地铁");
        search.findViewById(R.id.tvSearch).performClick();
        SearchResultActivity results = follow(SearchResultActivity.class);
        waitUntil("results", () -> text(results.getWindow().getDecorView()).contains("新线路开始试运行"));
        screenshot(results, "search-results");
        clickText(results.getWindow().getDecorView(), "地铁新线路开始试运行");
        NewsDetailActivity detail = follow(NewsDetailActivity.class);
        assertEquals(103, detail.getIntent().getIntExtra("fileId", 0));
        detail.finish();

        // a second word typed on the results screen pages from its own first page: its 21st hit shows
        EditText word = results.findViewById(R.id.etSearchKeyword);
        word.setText("区");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = results.findViewById(R.id.rlResult);
        waitUntil("first page", () -> rows.getAdapter().getItemCount() == 20);
        rows.scrollToPosition(19);
        waitUntil("next page", () -> rows.getAdapter().getItemCount() > 20);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitUntil("last hit", () -> text(rows).contains("小区路灯夜里不亮"));

        // the search is kept: the next search screen lists it
        home.findViewById(R.id.home_top_left).performClick();
        NewsSearchActivity again = follow(NewsSearchActivity.class);
        RecyclerView history = again.findViewById(R.id.rlHistory);
        waitUntil("history", () -> history.getAdapter().getItemCount() == 2);
        assertTrue(text(history).contains("地铁"));
    }

    /** A blank keyword is refused; a keyword that finds nothing shows the empty view. */
    @Test
    public void newsSearchRefusesBlankKeywordAndShowsNoResult() {
        HomeActivity home = startHome();
        waitUntil("search button", () -> home.findViewById(R.id.home_top_left).isShown());
        home.findViewById(R.id.home_top_left).performClick();
        NewsSearchActivity search = follow(NewsSearchActivity.class);
        ((EditText) search.findViewById(R.id.etSearchKeyword)).setText("  ");
        search.findViewById(R.id.tvSearch).performClick();
        assertEquals("请输入感兴趣的内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        ((EditText) search.findViewById(R.id.etSearchKeyword)).setText("火星");
        search.findViewById(R.id.tvSearch).performClick();
        SearchResultActivity results = follow(SearchResultActivity.class);
        waitUntil("empty view", () -> text(results.getWindow().getDecorView()).contains("没有找到相关内容"));
    }

    /** The paid paper (示例晚报), which nobody has paid for: its article is no search hit, and its pages and articles are not handed out. */
    @Test
    public void paidPaperIsNotHandedOut() throws Exception {
        HomeActivity home = startHome();
        waitUntil("search button", () -> home.findViewById(R.id.home_top_left).isShown());
        home.findViewById(R.id.home_top_left).performClick();
        NewsSearchActivity search = follow(NewsSearchActivity.class);
        ((EditText) search.findViewById(R.id.etSearchKeyword)).setText("夜市");
        search.findViewById(R.id.tvSearch).performClick();
        SearchResultActivity results = follow(SearchResultActivity.class);
        waitUntil("results", () -> text(results.getWindow().getDecorView()).contains("老街区夜市恢复营业"));
        assertFalse(text(results.getWindow().getDecorView()).contains("夜市经济"));
        EpaperApi paper = EpaperApi.getInstance();
        assertTrue(String.valueOf(paper.getPaperLayouts("5002", "20240506").execute().body()).contains("\"layouts\":[]"));
        assertFalse(paper.getPaperArticle("5105").execute().isSuccessful());
        assertTrue(paper.getPaperArticle("5101").execute().isSuccessful());
        // nor is it in the list of column 5002 (首页~搜索), which shares the paper's id
        assertFalse(String.valueOf(ArticleApi.getInstance().fetchArticles(ArticleApi.getArticlesUrl(ReaderApplication.getInstance().backupAddress, 5002, 0, 0, 0)).execute().body()).contains("夜市经济"));
    }

    /**
     * The Flutter host (a stand-in screen) opens from a topic of the 问答 channel; the calls its Dart page makes on
     * the method channel reach the app's services: sign-in, the topic's data, subscribing, asking, sharing, a
     * question's answer page (its web view's links), and the points task of a created topic.
     */
    @Test
    public void flutterTopicPageCallsReachTheAppServices() throws Exception {
        CustomFlutterActivity flutter = openTopicPage();
        assertEquals("topic_detail", flutter.getIntent().getStringExtra("initial_route"));
        MethodChannel.MethodCallHandler dart = dart(flutter);
        Object[] answer = new Object[1];
        MethodChannel.Result result = value -> answer[0] = value;

        dart.onMethodCall(new MethodCall("getUserId", null), result);
        assertEquals("0", answer[0]);
        dart.onMethodCall(new MethodCall("login", null), result);
        NewLoginActivity login = follow(NewLoginActivity.class);
        logIn(login);
        waitUntil("login", login::isFinishing);
        dart.onMethodCall(new MethodCall("initTopicDetail", null), result);
        assertEquals("1", ((Map<?, ?>) answer[0]).get("userID"));
        assertEquals("4301", ((Map<?, ?>) answer[0]).get("topicID"));
        dart.onMethodCall(new MethodCall("topicSub", "4301"), result);
        waitUntil("subscribed", () -> SubscriptionStore.INSTANCE.isSubscribed("4301"));

        Map<String, Object> topic = new HashMap<>();
        topic.put("topicID", "4301");
        topic.put("title", "老旧小区加装电梯，你怎么看？");
        dart.onMethodCall(new MethodCall("ask", topic), result);
        assertEquals(AskPopActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        dart.onMethodCall(new MethodCall("share", topic), result);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.popwindow_wechat));

        // a question of the topic opens its answer page; a link of that web page (QstWebView) opens a comment's replies
        Map<String, Object> question = new HashMap<>();
        question.put("questionID", "4401");
        question.put("answererID", "1");
        question.put("title", "加装电梯的费用如何分摊？");
        dart.onMethodCall(new MethodCall("questionDetail", question), result);
        AnswerDetailActivity answers = follow(AnswerDetailActivity.class);
        WebView page = ((QstWebView) answers.findViewById(R.id.webView)).getWebView();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "morereply:///" + URLEncoder.encode("{\"id\":9001,\"articleID\":4401,\"userName\":\"读者小林\",\"content\":\"赞同\"}", "UTF-8")));
        Intent replies = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentReplyListActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals(9001, replies.getIntExtra("parentId", 0));

        // a topic created on the page closes it; the server gives the task's points
        dart.onMethodCall(new MethodCall("addTopicSuccess", null), result);
        assertTrue(flutter.isFinishing());
        waitUntil("points", () -> "创建话题成功!奖励10积分".equals(ShadowToast.getTextOfLatestToast()));
        try (InputStream in = new URL("http://localhost:" + server.getPort() + "/amuc/api/member/score?id=1").openStream()) {
            assertEquals("130", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The Flutter page's picture: one from the gallery is cropped at the page's ratio (height 0.5625 of the width) and its path handed back. */
    @Test
    public void flutterPagePictureIsCroppedAtThePageRatio() throws Exception {
        CustomFlutterActivity flutter = openTopicPage();
        File photo = new File(flutter.getCacheDir(), "street.jpg");
        Bitmap picture = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ServiceJobsTest.Gallery.picture = photo.getPath();
        Robolectric.setupContentProvider(ServiceJobsTest.Gallery.class, MediaStore.AUTHORITY);
        Object[] answer = new Object[1];
        // 拍照 with the camera refused: the settings screen is offered; back from it still without the permission, no camera opens
        dart(flutter).onMethodCall(new MethodCall("pickImage", Collections.singletonMap("source", 0)), value -> answer[0] = value);
        shadowOf(flutter).getNextStartedActivityForResult(); // the system's permission dialog, answered here
        ShadowActivity.PermissionsRequest ask = shadowOf(flutter).getLastRequestedPermission();
        flutter.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(flutter).receiveResult(shadowOf(flutter).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult after = shadowOf(flutter).peekNextStartedActivityForResult();
        assertFalse("camera opened without the permission", after != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(after.intent.getAction()));
        // 拍照 (the camera allowed): the camera (none runs here) is handed a file of the app's FileProvider to write; the user backs out
        shadowOf(flutter.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        dart(flutter).onMethodCall(new MethodCall("pickImage", Collections.singletonMap("source", 0)), value -> answer[0] = value);
        Intent camera = shadowOf(flutter).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(flutter.getPackageName() + ".provider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        shadowOf(flutter).receiveResult(camera, Activity.RESULT_CANCELED, null);
        dart(flutter).onMethodCall(new MethodCall("pickImage", Collections.singletonMap("source", 1)), value -> answer[0] = value);
        ShadowActivity.IntentForResult pick = shadowOf(flutter).getNextStartedActivityForResult();
        shadowOf(flutter).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
        // the crop screen (the /app/pictureClip route): the user keeps the frame and saves
        ShadowActivity.IntentForResult clip = shadowOf(flutter).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, clip.intent).setup().get();
        screenshot(crop, "flutter-crop");
        crop.findViewById(R.id.gl_modify_avatar_save).performClick();
        shadowOf(flutter).receiveResult(clip.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Bitmap cropped = BitmapFactory.decodeFile((String) answer[0]);
        assertEquals(0.5625, cropped.getHeight() / (double) cropped.getWidth(), 0.01);
    }

    /** 问答 → the topic 老旧小区加装电梯，你怎么看？: its page in the Flutter host (a stand-in screen). */
    private CustomFlutterActivity openTopicPage() {
        HomeActivity home = startHome();
        waitUntil("channels", () -> text(home.getWindow().getDecorView()).contains("问答"));
        clickText(home.getWindow().getDecorView(), "问答");
        waitUntil("topics", () -> text(home.getWindow().getDecorView()).contains("老旧小区加装电梯，你怎么看？"));
        clickText(home.getWindow().getDecorView(), "老旧小区加装电梯，你怎么看？");
        return follow(CustomFlutterActivity.class);
    }

    /** What the page's Dart code calls the app with. */
    private static MethodChannel.MethodCallHandler dart(CustomFlutterActivity flutter) {
        Map<String, MethodChannel.MethodCallHandler> channels = ReflectionHelpers.getField(flutter.getFlutterEngine().getDartExecutor(), "handlers");
        return channels.get("fz.flutter.io/method");
    }

    /** Signs in as the sample user 13800000001 on the login screen. */
    private static void logIn(NewLoginActivity login) {
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("123456");
        login.findViewById(R.id.img_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap per frame
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Without the server the e-paper shows its error view; a tap on it loads the paper once the server is back. */
    @Test
    public void epaperErrorViewRetries() throws Exception {
        EpapaerActivity epaper = openEpaper(() -> server.stop());
        waitUntil("error view", () -> text(epaper.getWindow().getDecorView()).contains("加载失败，点击重试"));
        server = new NewsServer(new File("stubs/server/data"), Integer.getInteger("newsserver.port", 8080)).start();
        Thread.sleep(1100); // ClickFilter drops taps within a second
        clickText(epaper.getWindow().getDecorView(), "加载失败，点击重试");
        waitUntil("page pictures", () -> pagesShown(epaper));
        assertTrue(text(epaper.getWindow().getDecorView()).contains("20240506"));
    }

    /** The account search (阳光号) from 订阅 › 添加订阅: an account found by keyword is followed, and the news search lists it. */
    @Test
    public void sunshineSearchFollowsFoundAccount() throws Exception {
        HomeActivity home = startHome();
        View root = home.getWindow().getDecorView();
        waitUntil("channels", () -> text(root).contains("订阅"));
        clickText(root, "订阅");
        waitUntil("feed", () -> text(root).contains("+ 添加订阅"));
        clickText(root, "+ 添加订阅");
        NewLoginActivity login = follow(NewLoginActivity.class);
        logIn(login);
        waitUntil("login", login::isFinishing);
        Thread.sleep(1600); // the feed ignores taps within 1.5 s
        clickText(root, "+ 添加订阅");
        follow(AddSubColumnActivity.class).findViewById(R.id.et_AddSub_Search).performClick();
        SunShineSearchActivity search = follow(SunShineSearchActivity.class);
        EditText keyword = search.findViewById(R.id.etSearchKeyword);
        keyword.setText("政务");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View screen = search.getWindow().getDecorView();
        waitUntil("found account", () -> text(screen).contains("市政务服务") && text(screen).contains("+ 关注"));
        search.findViewById(R.id.tvFollow).performClick();
        waitUntil("followed", () -> text(screen).contains("已关注"));
        screenshot(search, "sunshine-search");
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // the news search lists the accounts the reader follows
        home.findViewById(R.id.home_top_left).performClick();
        NewsSearchActivity news = follow(NewsSearchActivity.class);
        View followed = news.findViewById(R.id.rlSunshine);
        waitUntil("followed accounts", () -> text(followed).contains("市政务服务"));
        ((View) followed.getParent().getParent()).scrollTo(0, followed.getTop()); // the list is below the fold
        screenshot(news, "search-followed");
    }

    /** The buttons "阅读" of the date list on show (the history pager keeps a neighbour page too). */
    private static List<View> readButtons(HistoryEpaperActivity history) {
        ViewPager pager = history.findViewById(R.id.pager_layout);
        Fragment page = history.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_layout + ":" + pager.getCurrentItem());
        List<View> out = new ArrayList<>();
        collect(page == null ? null : page.getView(), R.id.btn_read, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v == null) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** All the text shown under v. */
    static String text(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView && v.isShown()) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** Taps the nearest clickable view (or list row) around the shown text. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), list.getItemIdAtPosition(list.getPositionForView(v)));
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The page pictures of the newest issue (two pages) are on show. */
    private static boolean pagesShown(EpapaerActivity epaper) {
        NewsViewPager pager = find(epaper.getWindow().getDecorView(), NewsViewPager.class);
        return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
