/*
 * Drives the app under Robolectric from the home list into each kind of article (text page,
 * picture gallery, video, link, live notice) and checks what each screen shows and what the news
 * server ends up holding. Each test gets to the home screen through startHome or openArticle,
 * reaches a row with tapRow, takes the activity that the tap started with follow, and acts on it
 * through tap, logIn and waitUntil from the base class. Results are read back from the server
 * through get, so a test sees whether a praise, favourite, follow, gift or report really arrived.
 * The view helpers find, rowOf, clickableOf and scrollOn walk the view tree; find skips hidden
 * views and views on a neighbouring channel page.
 */
package com.galvovex.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.communicate_core.app.QuizService;
import com.galvovex.communicate_core.app.ShareService;
import com.galvovex.communicate_core.app.TopicService;
import com.galvovex.communicate_core.app.XysSubscribeService;
import com.galvovex.communicate_core.bean.ShareCommBean;
import com.galvovex.communicate_core.bean.XysSubCommBean;
import com.galvovex.product.activity.AskPopActivity;
import com.galvovex.product.adv.ui.AdvDetailActivity;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.comment.ui.CommentReplyListActivity;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LiveCommentListFragment;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.MyFocusDetaileActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.newsdetail.ReportActivity;
import com.galvovex.product.newsdetail.VerticalDetailVideoActivity;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.widget.videoplayer.VideoPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import cache.CacheManager;
import newsserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part C: reading an article from the 首页 list, its comments, praise, collect, share and the other article types. */
public class DetailJobsTest extends AppTestBase {

    /**
     * Checks that a text article is shown through the unpacked page template, not from a URL on
     * the server, and that its native title matches the row that was tapped.
     */
    @Test
    public void readArticle() {
        // startHome returns as soon as the home's container fragment exists, so the list rows may
        // still be loading; tapRow waits and scrolls for them.
        HomeActivity home = startHome();
        tapRow(home, "地铁新线路开始试运行");
        NewsDetailActivity detail = follow(NewsDetailActivity.class);
        // The platform WebView is taken as the first child of layout_newdetail; the cast throws if
        // another view is placed ahead of it.
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.layout_newdetail)).getChildAt(0);
        // The page template (a zip from the config's address) is unpacked and shows the article saved beside it.
        waitUntil("article page", () -> shadowOf(page).getLastLoadedUrl() != null);
        File template = new File(shadowOf(page).getLastLoadedUrl().substring("file://".length()));
        assertEquals("content_template.html", template.getName());
        // The template pulls in articleJson.js, and the next check reads that script from the same
        // directory to find the article's body text in it.
        assertTrue(read(template).contains("articleJson.js"));
        assertTrue(read(new File(template.getParentFile(), "articleJson.js")).contains("新线路设站十二座"));
        assertEquals("地铁新线路开始试运行", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
        screenshot(detail, "c-article");
    }

    /**
     * Goes from a refused comment to one the server stores and lists, with a login in between,
     * because the first tap on the publish button is made while signed out.
     */
    @Test
    public void postCommentAfterLoginAndSeeItInTheList() {
        NewsDetailActivity detail = openArticle("地铁新线路开始试运行");
        tap(detail.findViewById(R.id.img_btn_comment_publish));
        // Not logged in: the login screen opens; log in with the server's account.
        logIn();

        // Signed in now, the same button opens the comment dialog, which is the newest dialog and
        // so the one ShadowDialog.getLatestDialog returns.
        tap(detail.findViewById(R.id.img_btn_comment_publish));
        Dialog box = ShadowDialog.getLatestDialog();
        tap(box.findViewById(R.id.comment_btn_right));
        // An empty comment is refused with a toast while the dialog stays open, so the same box is
        // used again below.
        assertEquals("不能发表空评论!", ShadowToast.getTextOfLatestToast());
        // dictation: the speech service (iFlytek) cannot be reached from this build; the app says so
        tap(box.findViewById(R.id.commit_speak));
        assertEquals("听写失败", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.comment_init_edit)).setText("新线路很方便");
        tap(box.findViewById(R.id.comment_btn_right));
        // The dialog closing is the only sign that the comment was accepted; waitUntil fails the
        // test after 20 seconds of wall time.
        waitUntil("comment sent", () -> !box.isShowing());
        // the comment is a points task: its trace log reaches the server filled in (Gson leaves out what is null)
        waitUntil("points log with its params, reqTime and deviceNo", () -> server.taskLogs().stream().anyMatch(log -> "1".equals(log.get("userId"))
                && String.valueOf(log.get("params")).contains("eType=提交评论") && log.get("reqTime") != null && log.get("deviceNo") != null));
        // The picture is taken after the points log has arrived, so it shows the article once the
        // comment has been handled.
        screenshot(detail, "c-comment-sent");

        // comment_list_layout opens the comments screen; find only matches shown text, so the wait
        // below also covers the time the list takes to load.
        tap(detail.findViewById(R.id.comment_list_layout));
        CommentActivity comments = follow(CommentActivity.class);
        waitUntil("new comment in the list", () -> find(comments.getWindow().getDecorView(), "新线路很方便") != null);
        screenshot(comments, "c-comments");
    }

    /**
     * A picture article opens the gallery screen rather than the text detail, with the first
     * picture's caption and the count label filled in.
     */
    @Test
    public void pictureArticleOpensTheGallery() {
        tapRow(startHome(), "春日公园花开图集");
        ImageViewActivity gallery = follow(ImageViewActivity.class);
        ImageView picture = gallery.findViewById(R.id.img_detail_imageview);
        // A drawable on the main image view means the first picture has been fetched and decoded.
        waitUntil("first picture", () -> picture.getDrawable() != null);
        assertEquals("湖边步道。", ((TextView) gallery.findViewById(R.id.tv_img_detail_content)).getText().toString());
        assertEquals("/2", ((TextView) gallery.findViewById(R.id.imageview_chose_secondtnum)).getText().toString());
        screenshot(gallery, "c-picture");
    }

    /**
     * A video article shows its detail, then a pre-roll image ad whose countdown, link, location
     * prompt and close button are checked in turn.
     */
    @Test
    public void videoArticleOpensTheVideoPage() {
        HomeActivity home = startHome();
        // tapRow also works on channel tabs: "视频" is found and tapped as text, which switches the
        // home pager to that channel before the article row is looked for.
        tapRow(home, "视频");
        tapRow(home, "一分钟看城市新貌");
        DetailVideoActivity video = follow(DetailVideoActivity.class);
        // the detail is shown; the host has no media player, so the video itself does not play
        waitUntil("video detail", () -> find(video.getWindow().getDecorView(), "一分钟看城市新貌") != null);
        // the column's pre-roll (an image ad) covers the player, counts down, and may be closed after its wait
        VideoPlayer player = video.findViewById(R.id.video_videoview);
        // This label first shows the countdown and later the close text; the reference is kept so
        // the test can watch it change and then tap it.
        TextView close = video.findViewById(R.id.video_detail_ad_time02);
        // Straight after the page opens, the player reports its ad as playing and the ad image
        // lies over it.
        assertTrue(player.isAdPlaying());
        ImageView ad = player.getController().getVideoADImage();
        assertTrue(ad.isShown());
        assertEquals("广告", ((TextView) video.findViewById(R.id.video_bottom_ad_popularize)).getText().toString());
        // Only the fixed ending of the label is compared, so the check holds whichever second the
        // countdown has reached.
        assertTrue(close.getText().toString().endsWith("\u79d2\u540e\u53ef\u5173\u95ed"));
        // RGB 565 keeps 5 bits of red, 6 of green and 5 of blue, so the mask 0xF8FCF8 compares
        // only the bits that survive that format and also drops the alpha byte that getPixel
        // returns.
        waitUntil("the ad's picture (orange, decoded as RGB 565)", () -> {
            Bitmap shown = Bitmap.createBitmap(ad.getWidth(), ad.getHeight(), Bitmap.Config.ARGB_8888);
            ad.draw(new Canvas(shown));
            // Worked through: 0xE67E22 masked gives E6&F8=E0, 7E&FC=7C, 22&F8=20, so the centre
            // pixel must read 0xE07C20 once masked.
            return (shown.getPixel(ad.getWidth() / 2, ad.getHeight() / 2) & 0xF8FCF8) == (0xE67E22 & 0xF8FCF8);
        });
        screenshot(video, "c-video-ad");
        // The ad's info bar opens the ad's own page, whose intent carries the ad link as the "url"
        // extra.
        tap(video.findViewById(R.id.video_bottom_ad_info));
        AdvDetailActivity adPage = follow(AdvDetailActivity.class);
        assertTrue(adPage.getIntent().getStringExtra("url").endsWith("pages/guide.html"));
        // a page asking for the location gets it only if the user allows it
        WebView adWeb = (WebView) ((ViewGroup) adPage.findViewById(R.id.webView)).getChildAt(1);
        ArrayList<Boolean> allowed = new ArrayList<>();
        // The page's location request is made by calling the chrome client's prompt directly; the
        // callback adds each answer it gets to the list.
        shadowOf(adWeb).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://localhost", (origin, allow, retain) -> allowed.add(allow));
        // Nothing has been answered yet: the app asks the user through a dialog instead of
        // deciding on its own.
        assertTrue(allowed.isEmpty());
        // The negative button denies, so exactly one false has been recorded.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(Collections.singletonList(false), allowed);
        // its blank title asks for no bar: its own layout tops the page
        assertEquals(adPage.findViewById(R.id.webView).getParent(), ((ViewGroup) adPage.findViewById(android.R.id.content)).getChildAt(0));
        // Each pass of waitUntil moves the looper clock on by 100 ms, so the countdown runs to its
        // end well inside the 20 s limit.
        waitUntil("close button", () -> "\u5173\u95ed\u5e7f\u544a".contentEquals(close.getText()));
        tap(close);
        // Once closed, the player no longer reports the ad and both the ad image and its bottom
        // bar are hidden.
        assertFalse(player.isAdPlaying());
        assertFalse(ad.isShown());
        assertFalse(video.findViewById(R.id.video_bottom_ad_root).isShown());
        screenshot(video, "c-video");
    }

    /**
     * A channel page carries a module block of local articles and a video module; both open their
     * articles, the video one on the vertical video screen.
     */
    @Test
    public void videoModuleOpensTheVerticalVideoPage() {
        HomeActivity home = startHome();
        tapRow(home, "科技");
        // the channel's module block 本地快讯 shows all of 本地's three articles, each opening its page
        // drawn as a phone draws its frames (the pager slides on to the channel as it draws)
        waitUntil("module block", () -> {
            // A screenshot is written on every pass before looking, so the last picture on disk
            // shows the screen as it was when the block turned up.
            screenshot(home, "c-module-block");
            return find(home.getWindow().getDecorView(), "本地快讯") != null;
        });
        // The three rows must open in title order with consecutive ids: the first 121, the second
        // 122, the third 123.
        int id = 121;
        for (String title : new String[]{"老街区夜市恢复营业", "区文化馆举办书画展", "农贸市场完成升级改造"}) {
            tapRow(home, title);
            // follow takes the next started activity and only accepts NewsDetailActivity, so each
            // turn of the loop reads the intent its own tap made.
            assertEquals(id++, follow(NewsDetailActivity.class).getIntent().getIntExtra("news_id", 0));
        }
        // the channel's video module (type 9, videoStyle 1) lists the 视频 column's videos
        tapRow(home, "一分钟看城市新貌");
        VerticalDetailVideoActivity video = follow(VerticalDetailVideoActivity.class);
        // The vertical video screen gets the video's id, 141, through the news_id extra of its
        // intent.
        assertEquals(141, video.getIntent().getIntExtra("news_id", 0));
        // The title is filled only when the detail answer has arrived, so waiting for it means the
        // page has loaded.
        waitUntil("video detail", () -> "一分钟看城市新貌".contentEquals(((TextView) video.findViewById(R.id.video_detail_title)).getText()));
        screenshot(video, "c-vertical-video");
    }

    /** On the vertical video page, a signed-in reader may write a comment, or open the comments, before the article has come (here it never does). */
    @Test
    public void verticalVideoTakesACommentBeforeItsArticleCame() throws Exception {
        HomeActivity home = startHome();
        // Routing to "/app/login" starts the login screen, which logIn then follows, so the reader
        // is signed in before the video is opened.
        ARouter.getInstance().build("/app/login").navigation();
        logIn();
        tapRow(home, "科技");
        View screen = home.getWindow().getDecorView();
        // Each pass either finds the row or scrolls the shown lists on by one screen and tries
        // again on the next pass.
        waitUntil("video row", () -> {
            if (find(screen, "非遗手艺人的一天") != null) return true;
            scrollOn(screen);
            return false;
        });
        server.stop(); // no other case here opens this video, so no kept copy of its article answers instead
        tapRow(home, "非遗手艺人的一天");
        VerticalDetailVideoActivity video = follow(VerticalDetailVideoActivity.class);
        assertFalse(video.findViewById(R.id.reproter_layout).isShown()); // 关注 needs the detail's account
        Thread.sleep(1000); // one tap a second (ClickFilter, by the wall clock)
        tap(video.findViewById(R.id.img_btn_comment_publish));
        // The title is still empty, which shows the comment box opened although the article answer
        // never came.
        assertEquals("", ((TextView) video.findViewById(R.id.video_detail_title)).getText().toString());
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        assertTrue(box.findViewById(R.id.comment_init_edit).isShown());
        // or leave it and open the comments
        tap(box.findViewById(R.id.comment_btn_left));
        Thread.sleep(1000);
        tap(video.findViewById(R.id.tv_detailed_comment_num));
        // The comments screen gets 142 as its newsid even without the article answer, so the id
        // comes from what the tapped row carried.
        assertEquals(142, follow(CommentActivity.class).getIntent().getIntExtra("newsid", 0));
    }

    /**
     * A link article opens its URL in a web screen titled with the article; a vote link opened
     * while signed out closes at once.
     */
    @Test
    public void linkArticleOpensItsWebPage() {
        tapRow(startHome(), "政务服务网站入口");
        LinkWebViewActivity link = follow(LinkWebViewActivity.class);
        // This WebView is a library's own class, not the platform's, and is the first child of
        // fl_web_view.
        com.tencent.smtt.sdk.WebView page = (com.tencent.smtt.sdk.WebView) ((ViewGroup) link.findViewById(R.id.fl_web_view)).getChildAt(0);
        // The URL is passed as the assertion message, so a failure prints the address that was
        // actually loaded.
        assertTrue(page.getUrl(), page.getUrl().endsWith("/pages/guide.html"));
        assertEquals("政务服务网站入口", ((TextView) link.findViewById(R.id.tv_LinkWeb_Title)).getText().toString());
        screenshot(link, "c-link");
        // a vote link that needs an account, opened signed out, asks for the login and closes (a
        // screen that finishes in onCreate goes straight to onDestroy)
        Intent vote = new Intent(link, LinkWebViewActivity.class).putExtra("URL", "http://localhost:" + server.getPort() + "/pages/vote.html?vType=0&uid=");
        // Only create() is run; as the screen finishes during onCreate, it is checked right there
        // before any further lifecycle step.
        org.robolectric.android.controller.ActivityController<LinkWebViewActivity> voting = org.robolectric.Robolectric.buildActivity(LinkWebViewActivity.class, vote).create();
        assertTrue(voting.get().isFinishing());
        assertEquals("请登录后再进行投票", ShadowToast.getTextOfLatestToast());
        // destroy ends the lifecycle that create began, since the screen never reaches start or
        // resume.
        voting.destroy();
    }

    /**
     * A link tapped inside an article's text opens the web screen with its title bar shown and
     * carrying the article's title.
     */
    @Test
    public void linkInAnArticleOpensWithTheArticlesTitle() {
        NewsDetailActivity detail = openArticle("地铁新线路开始试运行");
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.layout_newdetail)).getChildAt(0);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://localhost:" + server.getPort() + "/pages/guide.html"); // a link in the text is tapped
        LinkWebViewActivity link = follow(LinkWebViewActivity.class);
        // The title bar is shown and holds the article's title, not the linked page's own one.
        assertTrue(link.findViewById(R.id.rl_LinkWeb_title).isShown());
        assertEquals("地铁新线路开始试运行", ((TextView) link.findViewById(R.id.tv_LinkWeb_Title)).getText().toString());
        screenshot(link, "c-article-link");
    }

    /** 服务's 积分兑换 opens the points mall; the login its page asks for signs in and reloads the page with the account. */
    @Test
    public void pointsMallPageLogsInAndReloadsWithTheAccount() throws Exception {
        HomeActivity home = startHome();
        GridView tabs = home.findViewById(R.id.gv_home_bottom);
        // performItemClick needs the child view, so the wait lasts until the grid's three children
        // have been laid out; index 1 is the middle tab.
        waitUntil("bottom tabs", () -> tabs.getAdapter() != null && tabs.getChildCount() == 3);
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        tapRow(home, "积分兑换");
        LinkWebViewActivity mall = follow(LinkWebViewActivity.class);
        com.tencent.smtt.sdk.WebView page = (com.tencent.smtt.sdk.WebView) ((ViewGroup) mall.findViewById(R.id.fl_web_view)).getChildAt(0);
        // the page's script (which this host does not run) calls duiba_app.login()
        Object bridge = shadowOf((WebView) page.getView()).getJavascriptInterface("duiba_app");
        // The bridge's login is called by reflection as the page's script would call it;
        // setAccessible lets the call go through even when the bridge's class is not public.
        java.lang.reflect.Method login = bridge.getClass().getMethod("login");
        login.setAccessible(true);
        login.invoke(bridge);
        // Running the main looper lets the login call start the login screen, which logIn then
        // follows.
        shadowOf(Looper.getMainLooper()).idle();
        NewLoginActivity signIn = logIn();
        // Robolectric does not pass results between activities by itself, so the login's result
        // code and intent are handed to the mall screen here.
        shadowOf(mall).receiveResult(new Intent(mall, NewLoginActivity.class), shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        // The reloaded address names the signed-in account's id, 1, as uid.
        assertTrue(page.getUrl(), page.getUrl().endsWith("amuc/api/duiba/autologin?redirect=&uid=1"));
    }

    /**
     * A live notice shows when the live starts, and its reminder button switches the reminder on
     * and changes its own label.
     */
    @Test
    public void liveNoticeShowsTheStartAndSetsAReminder() {
        tapRow(startHome(), "城市发展论坛直播预告");
        LivingListItemDetailActivity live = follow(LivingListItemDetailActivity.class);
        TextView start = live.findViewById(R.id.live_notic_time);
        // The start time view is hidden until the live's detail has arrived.
        waitUntil("live notice", () -> start.isShown());
        assertEquals("本次直播2030-06-01 09:30开始", start.getText().toString());
        screenshot(live, "c-live");
        // The reminder tap answers with a toast and turns the button into its switch-off label.
        tap(live.findViewById(R.id.live_alarm));
        assertEquals("已开启直播提醒", ShadowToast.getTextOfLatestToast());
        assertEquals("关闭直播提醒", ((TextView) live.findViewById(R.id.live_alarm)).getText().toString());
    }

    /**
     * A praise is counted once, and a favourite, which needs an account, is stored and then
     * removed on the server.
     */
    @Test
    public void praiseCollectAndUncollect() throws Exception {
        HomeActivity home = startHome();
        NewsDetailActivity detail = openArticle(home, "地铁新线路开始试运行");
        // Before the tap the article has no praise, so the count must go from 0 to 1.
        tap(detail.findViewById(R.id.img_detail_praise));
        waitUntil("praised", () -> detail.findViewById(R.id.img_detail_praise_cancle).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_detail_praise_num)).getText().toString());
        // get reads the server's counts for article 103 directly, so this checks what the app
        // sent, not only what the screen shows.
        assertTrue(get("counts?id=103&source=0&siteID=1").contains("\"countPraise\":1"));
        // The cancel image is shown after a praise; tapping it refuses a second praise rather than
        // taking the first back.
        tap(detail.findViewById(R.id.img_detail_praise_cancle));
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertTrue(get("counts?id=103&source=0&siteID=1").contains("\"countPraise\":1")); // counted once

        // collecting needs an account: the login screen opens first
        tap(detail.findViewById(R.id.img_btn_detail_collect));
        logIn();
        tap(detail.findViewById(R.id.img_btn_detail_collect));
        waitUntil("collected", () -> detail.findViewById(R.id.img_btn_detail_collect_cancle).getVisibility() == View.VISIBLE);
        assertEquals("true", get("hasFav?userID=1&articleID=103"));
        // opened again, the article shows it is collected
        detail.finish();
        // The home from earlier is used again instead of starting the app once more.
        NewsDetailActivity again = openArticle(home, "地铁新线路开始试运行");
        waitUntil("collected again", () -> again.findViewById(R.id.img_btn_detail_collect_cancle).getVisibility() == View.VISIBLE);
        tap(again.findViewById(R.id.img_btn_detail_collect_cancle));
        waitUntil("un-collected", () -> again.findViewById(R.id.img_btn_detail_collect).getVisibility() == View.VISIBLE);
        assertEquals("已从我的收藏中移除", ShadowToast.getTextOfLatestToast());
        assertEquals("false", get("hasFav?userID=1&articleID=103"));
    }

    /**
     * Sharing to the wechat option cannot complete here, so the app reports the failure with a
     * toast and closes the share dialog.
     */
    @Test
    public void shareThroughWechatReportsTheFailure() {
        NewsDetailActivity detail = openArticle("地铁新线路开始试运行");
        allFilesAccess(detail); // the share asks for it first
        tap(detail.findViewById(R.id.img_btn_detail_share));
        // The share dialog is taken before the screenshot, so the picture shows it open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        screenshot(detail, "c-share");
        tap(dialog.findViewById(R.id.popwindow_wechat));
        // the share service cannot be reached from this build: the app says so
        waitUntil("share result", () -> "分享失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(dialog.isShowing());
    }

    /**
     * Reading aloud fails here with a toast, and its cancel button brings the play button back.
     */
    @Test
    public void readAloudFailsWithoutTheSpeechService() {
        NewsDetailActivity detail = openArticle("地铁新线路开始试运行");
        // The bottom bar turns visible only once the article has loaded, and the audio buttons sit
        // in it.
        waitUntil("article loaded", () -> detail.findViewById(R.id.layout_detail_bottom).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.view_btn_audio));
        assertEquals("语音播报失败", ShadowToast.getTextOfLatestToast());
        tap(detail.findViewById(R.id.view_btn_audio_cancle));
        // The cancel tap puts the first audio button back, so the reader can try again.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_btn_audio).getVisibility());
    }

    /**
     * Without the server the article shows its error view; with a new server a tap on that view
     * loads the article.
     */
    @Test
    public void articleThatFailsToLoadShowsTheErrorViewThenRetries() throws Exception {
        HomeActivity home = startHome();
        // The list is waited for before the server stops, so the home rows come from the server
        // and only the article request fails.
        waitUntil("list", () -> find(home.getWindow().getDecorView(), "地铁新线路开始试运行") != null);
        server.stop(); // the network goes away
        tapRow(home, "地铁新线路开始试运行");
        NewsDetailActivity detail = follow(NewsDetailActivity.class);
        View error = detail.findViewById(R.id.layout_error);
        waitUntil("error view", () -> error.getVisibility() == View.VISIBLE);
        screenshot(detail, "c-article-error");
        // The new server takes the same data and port and is stored in the field, which the base's
        // @After stops.
        server = new NewsServer(new File("stubs/server/data"), Integer.getInteger("newsserver.port", 8080)).start();
        tap(error);
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.layout_newdetail)).getChildAt(0);
        waitUntil("article page", () -> shadowOf(page).getLastLoadedUrl() != null);
        // After the retry the error view is gone again.
        assertEquals(View.GONE, error.getVisibility());
    }

    /** A gallery that fails to load shows its error view; a vertical swipe then closes it. */
    @Test
    public void galleryThatFailsToLoadClosesOnASwipe() throws Exception {
        // The server stops after the tap but before follow creates the gallery, so the gallery's
        // own request is the one that fails.
        tapRow(startHome(), "春日公园花开图集");
        server.stop(); // the network goes away
        ImageViewActivity gallery = follow(ImageViewActivity.class);
        View error = gallery.findViewById(R.id.layout_error);
        waitUntil("error view", () -> error.getVisibility() == View.VISIBLE);
        // The swipe handler is called directly with the two arguments it takes.
        gallery.onSwipeUp(1, 1);
        assertTrue(gallery.isFinishing());
        // The new server is stored in the field that the base's @After stops.
        server = new NewsServer(new File("stubs/server/data"), Integer.getInteger("newsserver.port", 8080)).start();
    }

    /**
     * The text size chosen in the settings is applied to an article opened afterwards, as a
     * JavaScript call to the page.
     */
    @Test
    public void textSizeChosenInSettingsIsAppliedToTheArticle() {
        HomeActivity home = startHome();
        GridView tabs = home.findViewById(R.id.gv_home_bottom);
        waitUntil("bottom tabs", () -> tabs.getAdapter() != null && tabs.getChildCount() == 3);
        // Index 2 is the third bottom tab, which carries the settings entry.
        tabs.performItemClick(tabs.getChildAt(2), 2, 2);
        // membercenter_setting exists only once that tab's page has been built, so findViewById
        // returns null until then.
        waitUntil("我的", () -> home.findViewById(R.id.membercenter_setting) != null);
        tap(home.findViewById(R.id.membercenter_setting));
        SettingActivity settings = follow(SettingActivity.class);
        tap(settings.findViewById(R.id.btn_setting_fontsize));
        View sizes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View large = find(sizes, "大");
        ((ListView) large.getParent()).performItemClick(large, ((ListView) large.getParent()).indexOfChild(large), 0);
        find(sizes, "确定").performClick();
        settings.finish();
        // Going back to the first tab shows the news list again, where the article row is found.
        tabs.performItemClick(tabs.getChildAt(0), 0, 0);

        NewsDetailActivity detail = openArticle(home, "地铁新线路开始试运行");
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.layout_newdetail)).getChildAt(0);
        // Reporting 100 per cent progress starts the size change, so the last loaded URL becomes
        // the JavaScript call instead of the template.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100); // the page has loaded
        assertEquals("javascript:changeFontSize('5')", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * The more menu changes the text size by a tap on its scale and opens the report screen once
     * the reader has signed in.
     */
    @Test
    public void moreMenuChangesTheTextSizeAndReportsTheArticle() {
        NewsDetailActivity detail = openArticle("地铁新线路开始试运行");
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.layout_newdetail)).getChildAt(0);
        tap(detail.findViewById(R.id.lldetail_more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popwindow_fontsize));
        // 大 is the right end of the scale, whose marks are placed as it is drawn
        View scale = ShadowDialog.getLatestDialog().findViewById(R.id.custom_view);
        // Only the drawing pass matters here: the bitmap is thrown away, but drawing places the
        // marks that the touch is matched against.
        scale.draw(new Canvas(Bitmap.createBitmap(scale.getWidth(), scale.getHeight(), Bitmap.Config.ARGB_8888)));
        // A DOWN and an UP at the same point near the right end of the scale make one tap there.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, scale.getWidth() - 36, scale.getHeight() / 2f, 0));
        }
        assertEquals("javascript:changeFontSize('5')", shadowOf(page).getLastLoadedUrl());
        // The choice is kept under detailFontSize_siteID_1 in CacheManager, the store that
        // freshPhone resets for each test.
        assertEquals("5", CacheManager.getInstance(detail).getString("detailFontSize_siteID_1"));

        // reporting needs an account
        tap(detail.findViewById(R.id.lldetail_more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popwindow_report));
        logIn();
        tap(detail.findViewById(R.id.lldetail_more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popwindow_report));
        // The report screen gets the article's id, 103, as a string in its rootID extra.
        assertEquals("103", follow(ReportActivity.class).getIntent().getStringExtra("rootID"));
    }

    /**
     * Sending a comment report without a reason is refused; after one reason is picked the report
     * is sent and the screen closes.
     */
    @Test
    public void reportACommentNeedsAReason() {
        NewsDetailActivity detail = openArticle("地铁新线路开始试运行");
        tap(detail.findViewById(R.id.comment_list_layout));
        CommentActivity comments = follow(CommentActivity.class);
        waitUntil("comments", () -> find(comments.getWindow().getDecorView(), "举报") != null);
        // find returns the first match in tree order, so this reports the first comment that shows
        // the report label.
        tap(find(comments.getWindow().getDecorView(), "举报"));
        ReportActivity report = follow(ReportActivity.class);
        tap(report.findViewById(R.id.btn_Report_Submit));
        assertEquals("您还没有选择举报理由！", ShadowToast.getTextOfLatestToast());
        ListView reasons = report.findViewById(R.id.lv_Report);
        // The first reason is picked by its child index 0, which is item 0 while the list is at
        // its top.
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        // Running the looper lets the click's posted work mark the reason before the screenshot
        // and the second submit.
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(report, "c-report");
        tap(report.findViewById(R.id.btn_Report_Submit));
        waitUntil("report sent", report::isFinishing);
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A comment with a picture from the album is sent with the uploaded picture's address in its
     * attachments.
     */
    @Test
    public void commentWithAPhotoIsPostedWithTheUploadedPicture() throws Exception {
        NewsDetailActivity detail = openArticle("地铁新线路开始试运行");
        tap(detail.findViewById(R.id.img_btn_comment_publish));
        logIn();
        tap(detail.findViewById(R.id.img_btn_comment_publish));
        Dialog box = ShadowDialog.getLatestDialog();
        tap(box.findViewById(R.id.commit_gallery));
        // the album screen lists the phone's pictures, which this host has none of: its answer is given here
        ShadowActivity.IntentForResult album = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        // A small 40 by 30 PNG in the app's cache directory is the picture handed back as chosen.
        File photo = new File(detail.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo.getPath()));
        // RESULT_OK with a "dataList" of one path is delivered to the detail as onActivityResult,
        // which fills the photo row of the open dialog.
        shadowOf(detail).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("dataList", picked));
        assertTrue(box.findViewById(R.id.photo_layout).isShown());
        ((EditText) box.findViewById(R.id.comment_init_edit)).setText("站台照片");
        tap(box.findViewById(R.id.comment_btn_right));
        waitUntil("comment sent", () -> !box.isShowing());
        String list = get("discussView?id=103");
        // The pattern's (?s) lets .* cross line breaks, and it needs the content first and then an
        // attachment whose url holds /uploads/.
        assertTrue(list, list.matches("(?s).*\"content\":\"站台照片\".*\"attachments\":\\[\\{\"url\":\"http[^\"]*/uploads/.*"));
    }

    /**
     * A comment's praise is sent once and a second one is refused; tapping another comment's row
     * opens its reply thread.
     */
    @Test
    public void commentIsPraisedOnceAndItsRepliesOpen() throws Exception {
        NewsDetailActivity detail = openArticle("城市新区规划方案公布");
        tap(detail.findViewById(R.id.comment_list_layout));
        CommentActivity comments = follow(CommentActivity.class);
        View screen = comments.getWindow().getDecorView();
        waitUntil("comments", () -> find(screen, "交通规划很重要。") != null);
        // The text is found again each time, since a list can rebind its rows and an old row
        // reference may then show another comment.
        tap(rowOf(find(screen, "交通规划很重要。")).findViewById(R.id.comment_prise_fl));
        waitUntil("praised", () -> rowOf(find(screen, "交通规划很重要。")).findViewById(R.id.newcomment_great_cancle_image).isShown());
        // The server's comment list for article 101 is read back to see that the praise arrived.
        assertTrue(get("discussView?id=101").contains("\"countPraise\":2"));
        // a second praise of the same comment is refused and not sent
        tap(rowOf(find(screen, "交通规划很重要。")).findViewById(R.id.comment_prise_fl));
        assertEquals("您已经点过赞了!", ShadowToast.getTextOfLatestToast());
        // The count is unchanged, so the refused praise was never sent.
        assertTrue(get("discussView?id=101").contains("\"countPraise\":2"));

        // Tapping the comment's row itself, not its praise button, opens the reply thread.
        tap(rowOf(find(screen, "期待新区早日建成。")));
        CommentReplyListActivity thread = follow(CommentReplyListActivity.class);
        waitUntil("reply thread", () -> find(thread.getWindow().getDecorView(), "同感。") != null);
        screenshot(thread, "c-replies");
    }

    /** The comments show when they were written, and a reply shows only under the comment it answers. */
    @Test
    public void commentsShowTheirTimesAndRepliesUnderTheirComment() {
        NewsDetailActivity detail = openArticle("城市新区规划方案公布");
        tap(detail.findViewById(R.id.comment_list_layout));
        CommentActivity comments = follow(CommentActivity.class);
        View screen = comments.getWindow().getDecorView();
        waitUntil("comments", () -> find(screen, "同感。") != null);
        screenshot(comments, "c-comment-times");
        View reply = rowOf(find(screen, "同感。"));
        // The reply's row lies in the nested reply_lv list, so rowOf stopped at that inner list.
        assertEquals(R.id.reply_lv, ((View) reply.getParent()).getId());
        // Times read as year-month-day with two digits each, e.g. the sixth of May of year 24
        // gives "24-05-06".
        assertEquals("24-05-06", ((TextView) reply.findViewById(R.id.text_newcomment_time)).getText().toString());
        // rowOf from the inner list climbs on to the row of the outer list, which is the comment
        // the reply answers.
        View comment = rowOf((View) reply.getParent());
        assertEquals("期待新区早日建成。", ((TextView) comment.findViewById(R.id.text_newcomment_content)).getText().toString());
        assertEquals("24-05-06", ((TextView) comment.findViewById(R.id.text_newcomment_time)).getText().toString());
    }

    /**
     * A gallery picture is saved into the phone's picture folder; saving it a second time answers
     * that the picture is already there.
     */
    @Test
    public void galleryPictureIsSavedToThePhone() {
        tapRow(startHome(), "春日公园花开图集");
        ImageViewActivity gallery = follow(ImageViewActivity.class);
        waitUntil("first picture", () -> ((ImageView) gallery.findViewById(R.id.img_detail_imageview)).getDrawable() != null);
        // Saving needs shared storage and the all-files grant, both made before the save tap.
        allFilesAccess(gallery);
        tap(gallery.findViewById(R.id.save_img_btn));
        waitUntil("saved", () -> "下载完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The file lands in a fixed folder under the public pictures directory, named after the
        // picture.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "YueXiang/photo-blue.png");
        assertTrue(saved.length() > 0);
        tap(gallery.findViewById(R.id.save_img_btn));
        waitUntil("kept", () -> "图片已存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * The gallery's report menu opens a correction form once the reader is signed in, and a typo
     * reason is sent.
     */
    @Test
    public void galleryArticleIsCorrectedAfterLogin() {
        tapRow(startHome(), "春日公园花开图集");
        ImageViewActivity gallery = follow(ImageViewActivity.class);
        waitUntil("first picture", () -> ((ImageView) gallery.findViewById(R.id.img_detail_imageview)).getDrawable() != null);
        tap(gallery.findViewById(R.id.lldetail_more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popwindow_report));
        logIn(); // a correction needs an account
        tap(gallery.findViewById(R.id.lldetail_more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popwindow_report));
        ReportActivity correction = follow(ReportActivity.class);
        View typo = find(correction.getWindow().getDecorView(), "有错别字");
        ListView reasons = correction.findViewById(R.id.lv_Report);
        // The typo reason is clicked at its own row's child index, found through rowOf.
        reasons.performItemClick(rowOf(typo), reasons.indexOfChild(rowOf(typo)), 0);
        shadowOf(Looper.getMainLooper()).idle();
        tap(correction.findViewById(R.id.btn_Report_Submit));
        waitUntil("correction sent", correction::isFinishing);
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The live room lists a post the host adds, sends a chat message and a gift paid in points,
     * and shows both in the chat.
     */
    @Test
    public void liveRoomChatAndGifts() {
        tapRow(startHome(), "城市发展论坛直播预告");
        LivingListItemDetailActivity live = follow(LivingListItemDetailActivity.class);
        View screen = live.getWindow().getDecorView();
        waitUntil("tabs", () -> find(screen, "聊天") != null);
        // 直播: the host's posts; one the host adds brings 有新内容 at the next poll (every 10 s), and a tap lists it
        waitUntil("host posts", () -> find(screen, "会场已布置完毕，欢迎届时收看。") != null);
        // The room polls every 10 s of looper time; each waitUntil pass moves 100 ms on, so the
        // new-posts button shows after about 100 passes.
        server.addLivePost(114, "李华", "嘉宾已陆续抵达会场。");
        View newPosts = live.findViewById(R.id.newdata_btn);
        waitUntil("有新内容", newPosts::isShown);
        tap(newPosts);
        waitUntil("new post", () -> find(screen, "嘉宾已陆续抵达会场。") != null);
        screenshot(live, "c-live-posts");
        tap(find(screen, "简介"));
        waitUntil("introduction", () -> find(screen, "论坛将于下周举行，敬请关注。") != null);
        tap(find(screen, "聊天"));
        // chatting and gifts need an account
        tap(live.findViewById(R.id.see_list_item_detail_comment));
        logIn();
        tap(live.findViewById(R.id.see_list_item_detail_comment));
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.comment_init_edit)).setText("论坛几点开始？");
        tap(box.findViewById(R.id.comment_btn_right));
        waitUntil("message sent", () -> !box.isShowing());

        // a gift is paid with the account's points; one that costs more than it has is refused
        tap(live.findViewById(R.id.living_btn_gift));
        View gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitUntil("gift list", () -> find(gifts, "鲜花") != null);
        // clickableOf climbs from the gift's name to the view that holds the click listener.
        tap(clickableOf(find(gifts, "鲜花")));
        waitUntil("gift sent", () -> gifts.findViewById(R.id.big_center_gift_root).isShown());
        // The account's points on the server after the gift; the refused gift below must leave
        // them as they are.
        assertEquals("110", get("amuc/api/member/score?id=1"));
        tap(clickableOf(find(gifts, "火箭")));
        waitUntil("gift refused", () -> "积分不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("110", get("amuc/api/member/score?id=1"));

        // pulled down, the chat lists the message and the gift with its icon
        for (Fragment page : live.getSupportFragmentManager().getFragments()) {
            // The chat's refresh is called directly on each chat fragment, as a pull would trigger
            // it.
            if (page instanceof LiveCommentListFragment) ((LiveCommentListFragment) page).onRefresh();
        }
        waitUntil("chat", () -> find(screen, "论坛几点开始？") != null);
        assertTrue(screen.findViewById(R.id.comment_gift_root).isShown());
        // The gift row shows its icon only once the image has loaded.
        waitUntil("gift icon", () -> ((ImageView) screen.findViewById(R.id.tv_comment_gift_item_icon)).getDrawable() != null);
        screenshot(live, "c-live-chat");
    }

    /**
     * Leaving the live room while its introduction page is shown still takes the screen all the
     * way to destroyed.
     */
    @Test
    public void liveRoomLeftFromTheIntroductionCloses() {
        tapRow(startHome(), "城市发展论坛直播预告");
        // The controller is kept so the test can drive pause, stop and destroy itself.
        org.robolectric.android.controller.ActivityController<LivingListItemDetailActivity> room = followController(LivingListItemDetailActivity.class);
        View screen = room.get().getWindow().getDecorView();
        waitUntil("tabs", () -> find(screen, "简介") != null);
        // the chat page is made beside the introduction but never shown; leaving must still close the screen
        tap(find(screen, "简介"));
        waitUntil("introduction", () -> find(screen, "论坛将于下周举行，敬请关注。") != null);
        room.get().finish();
        // Robolectric does not finish an activity by itself, so the lifecycle steps the system
        // would run after finish are run here.
        room.pause().stop().destroy();
        assertTrue(room.get().isDestroyed());
    }

    /**
     * The reporter page, opened from the followed list, lists the reporter's articles and lets the
     * reader unfollow and follow again.
     */
    @Test
    public void reporterPageLeavesAndFollowsTheReporter() {
        HomeActivity home = startHome();
        GridView tabs = home.findViewById(R.id.gv_home_bottom);
        waitUntil("bottom tabs", () -> tabs.getAdapter() != null && tabs.getChildCount() == 3);
        tabs.performItemClick(tabs.getChildAt(2), 2, 2);
        // Signed out, the first tap on the entry opens the login screen; after logIn the same tap
        // opens the followed list.
        tapRow(home, "我的关注");
        logIn();
        tapRow(home, "我的关注");
        Activity follows = follow(ColumnFragmentActivity.class);
        // tapRow works on any activity's window, here the followed list, not only on the home.
        tapRow(follows, "王明");
        MyFocusDetaileActivity reporter = follow(MyFocusDetaileActivity.class);
        waitUntil("reporter", () -> find(reporter.getWindow().getDecorView(), "首席记者") != null);
        waitUntil("followed", () -> reporter.findViewById(R.id.cancel_follow_img).isShown());
        screenshot(reporter, "c-reporter");
        // the reporter's articles: those the reporter edited
        AdapterView<?> articles = reporter.findViewById(R.id.my_focus_detaile_listview);
        waitUntil("the reporter's articles", () -> {
            // The adapter is checked for null on every turn, since it may not be set on the early
            // passes; items are matched by their string form.
            for (int i = 0; articles.getAdapter() != null && i < articles.getAdapter().getCount(); i++) {
                if (String.valueOf(articles.getAdapter().getItem(i)).contains("地铁新线路开始试运行")) return true;
            }
            return false;
        });
        tap(reporter.findViewById(R.id.cancel_follow_img));
        waitUntil("left", () -> "取消成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The server's list of followed reporters for account 1 no longer holds this reporter.
        assertFalse(get("myAuthorView?id=1").contains("王明"));
        tap(reporter.findViewById(R.id.add_follow_img));
        waitUntil("followed again", () -> "添加关注成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(get("myAuthorView?id=1").contains("王明"));
    }

    /** The services that the module screens (Flutter topics, account search) look up by their router paths. */
    @Test
    public void communicateServicesReachedByTheirPaths() throws Exception {
        // Each service registered under a router path is fetched from ARouter and used as the
        // module screens use it.
        HomeActivity home = startHome();
        ARouter router = ARouter.getInstance();
        router.build("/app/login").navigation();
        logIn();
        // navigation() returns the service object for that path, and the cast fails if another
        // type is registered there.
        TopicService topics = (TopicService) router.build("/app/service/topic").navigation();
        topics.subscribe("4301");
        // Subscribing is checked on the server by polling its subscription list for account 1.
        waitUntil("topic followed", () -> get("mySubjectSubscribe?userID=1").contains("老旧小区加装电梯"));
        topics.unsubscribe("4301");
        waitUntil("topic left", () -> !get("mySubjectSubscribe?userID=1").contains("老旧小区加装电梯"));

        ((QuizService) router.build("/app/service/quiz").navigation()).openAskPop(home, "4301", "老旧小区加装电梯，你怎么看？", null);
        // The question screen gets the topic id as its "id" extra.
        assertEquals("4301", follow(AskPopActivity.class).getIntent().getStringExtra("id"));

        ShareCommBean share = new ShareCommBean();
        share.setTitle("话题");
        ((ShareService) router.build("/app/service/share").navigation()).share(home, share);
        // Sharing through the service opens the same share dialog as on an article, with its
        // wechat option shown.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.popwindow_wechat).isShown());

        XysSubscribeService accounts = (XysSubscribeService) router.build("/app/service/xys_sub").navigation();
        // A subscribe and then an unsubscribe of the same account, id 7, switch hasSubscribed on
        // and off.
        accounts.syncSubscribe(new XysSubCommBean(7, "政务号", "", true));
        assertTrue(accounts.hasSubscribed());
        accounts.syncSubscribe(new XysSubCommBean(7, "政务号", "", false));
        assertFalse(accounts.hasSubscribed());
    }

    /** The nearest view, this one or one that holds it, that takes taps. */
    private static View clickableOf(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // Some ancestor must have a listener: above the decor view the parent is not a View, and
        // the cast then throws.
        return view;
    }

    /** The row of the list that holds this view. */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        // The view must lie inside an AdapterView; inside nested lists it stops at the innermost
        // one.
        return view;
    }

    /** A phone's shared storage, to which the user has given the app "all files" access. */
    private static void allFilesAccess(Activity activity) {
        // Robolectric has no shared storage until a directory is added.
        ShadowEnvironment.addExternalDir("sdcard");
        // The all-files app op is set to allowed for the app's own uid and package.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** What the news server answers now (to check what the app sent it). */
    private String get(String path) {
        // The answer is read whole as UTF-8; if the server is down, the IOException turns into a
        // failed assertion.
        try (java.io.InputStream in = new java.net.URL("http://localhost:" + server.getPort() + "/" + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private NewsDetailActivity openArticle(String title) {
        // Starts the app afresh and opens the article from its home.
        return openArticle(startHome(), title);
    }

    private NewsDetailActivity openArticle(HomeActivity home, String title) {
        tapRow(home, title);
        // follow accepts only the detail screen, so a tap that opened another screen fails the
        // test here.
        NewsDetailActivity detail = follow(NewsDetailActivity.class);
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.layout_newdetail)).getChildAt(0);
        // The article counts as open once its WebView has loaded a URL.
        waitUntil("article page", () -> shadowOf(page).getLastLoadedUrl() != null);
        return detail;
    }

    private static String read(File file) {
        try {
            // Reads the whole file as UTF-8; an IOException fails the test.
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the list row (or carousel page) of the home list that shows this title, as the user does. */
    private void tapRow(Activity activity, String title) {
        // A one-element array lets the lambda hand the found view back out of waitUntil.
        View[] found = new View[1];
        View screen = activity.getWindow().getDecorView();
        waitUntil("row " + title, () -> {
            found[0] = find(screen, title);
            // The lists are scrolled only while the title is missing, so a shown row stays where
            // it is for the tap.
            if (found[0] == null) scrollOn(screen);
            return found[0] != null;
        });
        try {
            Thread.sleep(1000); // the lists take one tap a second (ClickFilter, by the wall clock)
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        View row = found[0];
        // Climbs to the first view with a click listener, or to the row straight inside a list,
        // whichever comes first.
        while (!row.hasOnClickListeners() && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof ViewPager) {
            // a carousel (it rolls on by itself): swipe until the shown page has the title, then tap it
            ViewPager pager = (ViewPager) row.getParent();
            // Turns the carousel on by up to 10 pages; if none shows the title, the plain tap
            // below is used.
            for (int i = 0; i < 10; i++) {
                // false moves without animation, so one idle is enough for the new page to settle.
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                shadowOf(Looper.getMainLooper()).idle();
                for (int c = 0; c < pager.getChildCount(); c++) {
                    View page = pager.getChildAt(c);
                    // The page in view is the one whose left edge equals the pager's scroll, e.g.
                    // 2160 for page three of a 1080-pixel pager.
                    if (page.getLeft() == pager.getScrollX() && find(page, title) != null) {
                        tap(page);
                        return;
                    }
                }
            }
        }
        // A row with its own listener is tapped; otherwise the list's item click runs with the
        // row's position and id.
        if (row.hasOnClickListeners()) {
            tap(row);
        } else {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            // getPositionForView gives the adapter position, which can differ from the child index
            // once the list has scrolled.
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
    }

    /** Scrolls the shown lists on by a screen, as the user does when looking for a row. */
    private static void scrollOn(View view) {
        // A ListView is scrolled and not descended into; any other ViewGroup passes the call on to
        // all of its children.
        if (view instanceof ListView && view.isShown()) {
            // by pixels, as a finger does: a row taller than the list (a module block) is passed too
            ((ListView) view).scrollListBy(view.getHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrollOn(((ViewGroup) view).getChildAt(i));
        }
    }

    /** On a neighbouring channel's page, which the home's pager keeps laid out beside the chosen one. */
    private static boolean onAnotherChannel(View view) {
        // Climbs until the parent is the home's vp_news pager; a view outside that pager is never
        // counted as on another channel.
        for (; view.getParent() instanceof View; view = (View) view.getParent()) {
            View pager = (View) view.getParent();
            // The shown channel starts at current item times width: with width 1080 and item 2, a
            // page whose left edge is at 1080 is a neighbour.
            if (pager.getId() == R.id.vp_news) return view.getLeft() != ((ViewPager) pager).getCurrentItem() * pager.getWidth();
        }
        return false;
    }

    /**
     * Walks the tree depth-first and returns the first TextView whose whole text equals the given
     * one, is shown and lies on the current channel; null if none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown() && !onAnotherChannel(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
