/*
 * Drives the app with Robolectric from its home screen into its service features, against a local
 * news server, and checks the resulting popups, toasts, alarms, notifications, downloads, files
 * and server answers. Each test starts after freshStatics has reset static state, then chains the
 * private helpers: openTab selects a bottom tab, memberColumn, openMemberColumn and
 * openInteraction find and tap a column, tapItem and find walk the view tree, and waitUntil polls
 * while asynchronous work lands. Gallery is a ContentProvider registered under the MediaStore
 * authority, so the app's pickers read the files a test wrote; its static picture and second
 * fields are set by the tests and read by the provider. publishRelease replaces the inherited
 * server with one advertising another release, and openSharedGallery records started screens in
 * started for the exit test.
 */
package com.galvovex.product;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galvovex.module_search.ui.NewsSearchActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.epaper.ui.EpapaerActivity;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.HomeServiceFragment;
import com.galvovex.product.home.ui.InteractionSubmitActivity;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.question.ui.QuestionDetailActivity;
import com.galvovex.product.welcome.ui.SplashActivity;
import com.galvovex.product.zxing.MipcaActivityCapture;
import com.galvovex.shufa.multiselectpic.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import app.column2.UpdateChecker;
import app.update.UpdateInfo;
import cache.CacheManager;
import newsserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service jobs: update check, red dot, offline download, live reminders, interaction lists,
 * tip-off, night mode and the QR-scan entry, each from the app's start.
 */
public class ServiceJobsTest extends AppTestBase {

    /** More statics a new process would not have (AppTestBase resets the others). */
    @Before
    public void freshStatics() throws Exception {
        // UpdateInfo.version is static, so a release seen by an earlier test would otherwise still
        // be set when currentVersionGetsNoUpdatePopup asserts it is null.
        UpdateInfo.version = null;
        // singletons holding the cache of the app that made them, and the update check's flag
        Object[][] statics = {{"app.reader.ArticleApi", "instance", null}, {"network2.ContentRepository", "mRepository", null},
                {"app.column2.UpdateChecker", "updating", false}};
        // Each row is a class name, a static field name and the value to put back; null for the
        // two singletons makes their next use build them against this run's application, and false
        // for updating lets the update check run again.
        for (Object[] s : statics) {
            // Class.forName loads the class by name only, so a missing class or field throws here
            // and fails the test before it starts.
            Field field = Class.forName((String) s[0]).getDeclaredField((String) s[1]);
            // setAccessible lifts Java's access check, which set would otherwise fail on a field
            // not visible to this class; set(null, ...) works because each field is static.
            field.setAccessible(true);
            field.set(null, s[2]);
        }
    }

    // ---- update check (home start → MobileApp) ----

    @Test
    public void newerReleaseShowsUpdatePopupAndDownloadsApk() throws Exception {
        // Release 1.2 with force 0 is newer than the app's 1.0 and optional, so the popup keeps
        // its negative button, unlike forcedUpdateCannotBePutOff.
        publishRelease("1.2", 0);
        HomeActivity home = startHome();
        // The popup depends on the server's answer, so the test polls; each poll of updatePopup
        // also re-sends window focus to home.
        waitUntil("update popup", () -> updatePopup(home) != null);
        PopupWindow popup = updatePopup(home);
        assertEquals("版本有更新！", text(popup.getContentView(), R.id.title));
        assertTrue(popup.getContentView().findViewById(R.id.negativeButton).isShown());
        // drawView writes the popup's window to target/screens/update-popup.png.
        drawView(popup.getContentView(), "update-popup");
        // the user allows storage and installs from this app when the system asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The package-install grant is set on the shadow package manager, the place where the
        // app's install check reads it in this test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // The positive button starts the apk download through the system DownloadManager.
        popup.getContentView().findViewById(R.id.positiveButton).performClick();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow DownloadManager counts enqueued requests; the wait ends once at least one is
        // there.
        waitUntil("apk download", () -> shadowOf(downloads).getRequestCount() > 0);
        drawView(popup.getContentView(), "update-downloading");
        // An empty Query matches every request, so the first row is the apk request the tap
        // enqueued.
        Cursor request = downloads.query(new DownloadManager.Query());
        assertTrue(request.moveToFirst());
        // The expected URI is built from server.getPort(), so it matches whichever port the
        // current server bound, including one restarted by publishRelease.
        assertEquals("http://localhost:" + server.getPort() + "/app/reader.apk", request.getString(request.getColumnIndex(DownloadManager.COLUMN_URI)));
    }

    /**
     * Without publishRelease the server keeps its stub config, whose release equals the app's own
     * version.
     */
    @Test
    public void currentVersionGetsNoUpdatePopup() throws Exception {
        // the server's release is the app's own version (1.0)
        HomeActivity home = startHome();
        // No popup will ever show here, so the test waits on UpdateChecker's private updating flag
        // instead; reflection is needed because the flag is not accessible from this class.
        Field updating = UpdateChecker.class.getDeclaredField("updating");
        updating.setAccessible(true);
        // The wait ends when updating reads false, taken as the point where the update answer has
        // been handled.
        waitUntil("update answer", () -> {
            try {
                return !updating.getBoolean(null);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Equal versions leave UpdateInfo.version unset and show no popup with a positive button.
        assertNull(UpdateInfo.version);
        assertNull(updatePopup(home));
    }

    @Test
    public void forcedUpdateCannotBePutOff() throws Exception {
        // Force 1 marks release 2.0 as required, which must hide the negative button and set
        // UpdateInfo.forceUpdate.
        publishRelease("2.0", 1);
        HomeActivity home = startHome();
        waitUntil("update popup", () -> updatePopup(home) != null);
        // isShown is false for the hidden button, so the user has no way to dismiss the forced
        // update.
        assertFalse(updatePopup(home).getContentView().findViewById(R.id.negativeButton).isShown());
        assertTrue(UpdateInfo.forceUpdate);
    }

    /** Restarts the server on a copy of its data whose release is the given one (the app is 1.0). */
    private void publishRelease(String version, int force) throws Exception {
        // The running server is stopped first so the new one can take the same port.
        server.stop();
        // The stub data is copied into a fresh temporary directory, so the edit below never
        // touches stubs/server/data and later tests see the original release again.
        Path from = new File("stubs/server/data").toPath(), to = Files.createTempDirectory("data");
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk lists a directory before its contents, so each directory is created
            // before any file is copied into it; relativize then resolve keeps the same layout
            // under the copy.
            for (Path f : (Iterable<Path>) files::iterator) {
                if (Files.isDirectory(f)) Files.createDirectories(to.resolve(from.relativize(f).toString()));
                else Files.copy(f, to.resolve(from.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // config.json in the copy holds the release the update check reads.
        Path config = to.resolve("config.json");
        // The edit is plain text replacement of exact spellings; for example version "1.2" and
        // force 0 turn the entries into "versionName": "1.2" and "force": 0, and if the file
        // spelled them differently nothing would change and the server would still offer 1.0.
        Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8)
                .replace("\"versionName\": \"1.0\"", "\"versionName\": \"" + version + "\"")
                .replace("\"force\": 0", "\"force\": " + force).getBytes(StandardCharsets.UTF_8));
        // The port comes from the newsserver.port system property, default 8080, and the new
        // instance replaces the inherited server field, so get and later port lookups reach it.
        server = new NewsServer(to.toFile(), Integer.getInteger("newsserver.port", 8080)).start();
    }

    /** The update popup home shows when its window gets the focus (again), or null. */
    private PopupWindow updatePopup(HomeActivity home) {
        // Sending window focus again lets home show its popup if it shows one on focus; the latest
        // popup is then read from the shadow application.
        home.onWindowFocusChanged(true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only a showing popup that contains a positiveButton counts, so another popup such as the
        // picture menu is never taken for the update popup.
        return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.positiveButton) != null ? popup : null;
    }

    // ---- red dot ----

    @Test
    public void feedbackReplyShowsRedDotAfterLogin() {
        // Starts as a guest to check that no red dot shows before login.
        HomeActivity home = startHome();
        // a guest has no unread reply
        openTab(home, 2, MemberCenterFragment.class);
        // The "reddot" cache entry appears once the red-dot data has arrived, so the guest's false
        // below is read after the answer rather than before it.
        waitUntil("red dots", () -> CacheManager.getInstance(RuntimeEnvironment.getApplication()).getAsString("reddot") != null);
        assertFalse(feedbackDot(home));
        // user 1 has a reply to a feedback: the 意见反馈 row shows the dot once 我的 is shown again
        login(home);
        openTab(home, 0, NewsViewPagerFragment.class);
        openTab(home, 2, MemberCenterFragment.class);
        waitUntil("red dot on 意见反馈", () -> feedbackDot(home));
    }

    private boolean feedbackDot(HomeActivity home) {
        // A one-element array serves as an out parameter: memberColumn writes the column's adapter
        // position into at[0].
        int[] at = new int[1];
        AbsListView list = memberColumn(home, "意见反馈", at);
        // Idling the main looper first lets the list bind its rows, so the row view below exists.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts visible children only, so the adapter position is shifted by the first
        // visible position; for example position 5 with first visible 3 is child 2.
        return list.getChildAt(at[0] - list.getFirstVisiblePosition()).findViewById(R.id.left_item_reddoc).getVisibility() == View.VISIBLE;
    }

    // ---- offline download (我的 → 离线下载, style 308) ----

    @Test
    public void offlineDownloadFetchesChannelArticles() {
        HomeActivity home = startHome();
        openMemberColumn(home, "离线下载");
        // 离线下载 opens a ColumnFragmentActivity rather than a screen of its own.
        ColumnFragmentActivity offline = follow(ColumnFragmentActivity.class);
        // nothing stored yet: the download starts at once, for the news channels (styles 201/101)
        ListView columns = offline.findViewById(R.id.offline_list);
        // With nothing stored the download begins at once; the wait ends when the list has an
        // adapter and at least one row.
        waitUntil("download done", () -> columns.getAdapter() != null && columns.getChildCount() > 0);
        screenshot(offline, "offline-done");
        // The toast view reports the count: 3 news articles downloaded from the news channels.
        assertEquals("已为您下载3条新闻", text(offline.getWindow().getDecorView(), R.id.download_toast));
        // The first row is the 要闻 channel.
        assertEquals("要闻", text(columns.getChildAt(0), R.id.offline_column_name));
        // read offline: once a detail has been opened (its page template is kept), the server goes away
        ListView articles = columns.getChildAt(0).findViewById(R.id.offline_article_list);
        // The first article is opened while the server still runs, so its detail can keep the page
        // template.
        articles.getChildAt(0).performClick();
        assertTrue(shownArticle(follow(NewsDetailActivity.class)));
        // Stopping the server before the second article proves the detail now loads from stored
        // data; shownArticle would be false if the error view showed instead.
        server.stop();
        articles.getChildAt(1).performClick();
        assertTrue(shownArticle(follow(NewsDetailActivity.class)));
    }

    @Test
    public void offlineDownloadWithoutServerFails() {
        HomeActivity home = startHome();
        // The server is stopped before the column opens, so the download that starts at once
        // fails.
        server.stop();
        openMemberColumn(home, "离线下载");
        ColumnFragmentActivity offline = follow(ColumnFragmentActivity.class);
        // The wait polls the latest toast until it reads 下载失败.
        waitUntil("failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // tip_layout is the view left on screen after the failure.
        assertTrue(offline.findViewById(R.id.tip_layout).isShown());
        // The latest popup window must be closed after the failure, so no popup stays open over
        // the failed screen.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** Whether the detail screen put the article into its page (rather than showing its error view). */
    private boolean shownArticle(Activity detail) {
        // The predicate accepts any view, so find returns the first WebView in a depth-first walk
        // of the detail's window.
        WebView page = find(detail.getWindow().getDecorView(), WebView.class, v -> true);
        // Either outcome ends the wait: a loaded URL in the page or the error layout on screen.
        waitUntil("article page", () -> shadowOf(page).getLastLoadedUrl() != null || detail.findViewById(R.id.layout_error).isShown());
        // Success means the last loaded URL ends with content_template.html; an error view, or any
        // other URL, gives false.
        return shadowOf(page).getLastLoadedUrl() != null && shadowOf(page).getLastLoadedUrl().endsWith("content_template.html");
    }

    // ---- live reminders (服务 → 互动 → 直播, style 225) ----

    @Test
    public void liveReminderFiresNotification() throws Exception {
        // openLiveNotice goes home, 服务, 直播 and the notice for the 2030-07-01 live, waiting for its
        // data.
        Activity live = openLiveNotice(startHome());
        TextView alarm = live.findViewById(R.id.live_alarm);
        screenshot(live, "live-notice");
        // The first tap on live_alarm turns the reminder on, shown by the toast and by the button
        // now offering to turn it off.
        alarm.performClick();
        assertEquals("已开启直播提醒", ShadowToast.getTextOfLatestToast());
        assertEquals("关闭直播提醒", alarm.getText().toString());
        // the alarm is set five minutes before the start (2030-07-01 10:00, local time)
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The shadow AlarmManager holds the alarm the tap set; peekNextScheduledAlarm reads it
        // without removing it.
        ShadowAlarmManager.ScheduledAlarm set = shadowOf(alarms).peekNextScheduledAlarm();
        // The live starts at 2030-07-01 10:00 local time and the alarm is five minutes earlier,
        // 09:55; converting through ZoneId.systemDefault makes the expected epoch milliseconds
        // right in any time zone the test runs in.
        assertEquals(LocalDateTime.of(2030, 7, 1, 9, 55).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), set.getTriggerAtMs());
        // it fires: the service posts the notification, whose tap opens the live again
        shadowOf(alarms).fireAlarm(set);
        runStartedServices();
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification is the one the reminder posted, with the live's title and the
        // five-minute text.
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("社区春季运动会直播预告", shadowOf(notice).getContentTitle().toString());
        assertEquals("您已预约的直播将在5分钟后开始，请提前进入直播间。", shadowOf(notice).getContentText().toString());
        // Sending the content intent stands for a tap on the notification; the started screen must
        // be the live detail again.
        notice.contentIntent.send();
        runStartedServices();
        follow(LivingListItemDetailActivity.class);
    }

    @Test
    public void secondTapCancelsTheLiveReminder() {
        // Two taps turn the reminder on and off again.
        Activity live = openLiveNotice(startHome());
        TextView alarm = live.findViewById(R.id.live_alarm);
        alarm.performClick();
        alarm.performClick();
        assertEquals("已关闭直播提醒", ShadowToast.getTextOfLatestToast());
        assertEquals("开启直播提醒", alarm.getText().toString());
        // Turning it off cancels the alarm, so no alarm is left scheduled.
        assertNull(shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    /** The live notice of 2030-07-01 from its column's list, once the live data is in. */
    private Activity openLiveNotice(HomeActivity home) {
        // 直播 in the 互动 group opens the live column's list.
        ColumnFragmentActivity lives = openInteraction(home, "直播");
        // The list fills from the server, so the test waits for the notice's title to be shown.
        waitUntil("live notice", () -> shows(lives, "社区春季运动会直播预告"));
        tapItem(lives.getWindow().getDecorView(), "社区春季运动会直播预告");
        Activity live = follow(LivingListItemDetailActivity.class);
        // The detail's text starting with 本次直播 appears only after the live data has arrived, so
        // callers get a filled screen.
        waitUntil("live data", () -> find(live.getWindow().getDecorView(), TextView.class,
                t -> ((TextView) t).getText().toString().startsWith("本次直播")) != null);
        return live;
    }

    // ---- interaction lists (服务 → 互动 → 问政 5002 / 拍客 5001) ----

    @Test
    public void interactionListShowsPostsAndPostingNeedsLogin() {
        HomeActivity home = startHome();
        // 问政 opens the interaction list of posts.
        ColumnFragmentActivity list = openInteraction(home, "问政");
        waitUntil("posts", () -> shows(list, "小区门口路灯不亮"));
        // a guest's post button leads to the login screen
        list.findViewById(R.id.add_btn).performClick();
        // getNextStartedActivity also removes that start from the shadow's queue, so the later
        // follow sees the post form and not this login screen.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // After login the same button opens InteractionSubmitActivity.
        login(home);
        list.findViewById(R.id.add_btn).performClick();
        Activity post = follow(InteractionSubmitActivity.class);
        type(post, R.id.interaction_submit_title, "公园长椅需要维修");
        type(post, R.id.interaction_submit_content, "湖边的几张长椅坏了，希望尽快修好。");
        screenshot(post, "interaction-post");
        post.findViewById(R.id.title_submit).performClick();
        // The form finishes itself once the post is accepted, so isFinishing marks the end of the
        // upload.
        waitUntil("posted", post::isFinishing);
        // pulling the list down loads it again, the new post first
        pullDown(list.findViewById(R.id.newslist_fragment));
        waitUntil("new post", () -> shows(list, "公园长椅需要维修"));
        screenshot(list, "interaction-list");
    }

    @Test
    public void interactionPostNeedsTitleAndText() throws Exception {
        // Logs in first so add_btn opens the form and only the form's own checks can stop the
        // post.
        HomeActivity home = startHome();
        login(home);
        ColumnFragmentActivity list = openInteraction(home, "问政");
        waitUntil("posts", () -> shows(list, "小区门口路灯不亮"));
        list.findViewById(R.id.add_btn).performClick();
        Activity post = follow(InteractionSubmitActivity.class);
        // Only the text is filled in, so the missing title is the first check to fail.
        type(post, R.id.interaction_submit_content, "湖边的几张长椅坏了");
        post.findViewById(R.id.title_submit).performClick();
        // Each failed check shows a toast and keeps the form open.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(post, R.id.interaction_submit_title, "公园长椅需要维修");
        // An empty string clears the text, so this time the missing text is the refusal.
        type(post, R.id.interaction_submit_content, "");
        post.findViewById(R.id.title_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        waitUntil("idle", () -> true);
        assertFalse(post.isFinishing());
        // Asking the server's qaList directly shows that neither refused post was stored.
        assertFalse(get("qaList?count=20").contains("公园长椅需要维修"));
    }

    /** A finger drags the list down from its top and lets go. */
    private void pullDown(View list) {
        // All six events share one down time t; each event's own time is 50 ms later than the one
        // before.
        long t = SystemClock.uptimeMillis();
        // The finger goes from y 10 to 700, a 690-pixel drag; the last point repeats 700 so the
        // release happens where the drag ended.
        int[] ys = {10, 60, 200, 400, 700, 700};
        for (int i = 0; i < ys.length; i++) {
            // The first point is ACTION_DOWN, the last ACTION_UP and the four between ACTION_MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event is at x 100 with no meta state; dispatching to the list itself lets its
            // own touch handling see the whole gesture.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, 100, ys[i], 0));
        }
    }

    // ---- tip-off (服务 → 互动 → 我要报料, style 5003) ----

    @Test
    public void tipOffWithTextAndContactIsListedUnderMyTipOffs() throws Exception {
        HomeActivity home = startHome();
        // Tip-offs are sent as user 1, whose list 我的报料 later shows this one.
        login(home);
        ColumnFragmentActivity form = openInteraction(home, "我要报料");
        screenshot(form, "tipoff-form");
        type(form, R.id.et_baoliao_content, "河堤步道的路灯坏了");
        type(form, R.id.et_baoliao_name, "王先生");
        // An 11-digit number passes the phone check that
        // tipOffFormRefusesMissingContentAndBadPhone makes fail with 12345.
        type(form, R.id.et_baoliao_phone, "13900000000");
        // + → 照片 (the camera allowed) → the gallery's two pictures named IMG_0520.jpg, from two folders
        twoPicturesOfOneName();
        // The provider is registered under MediaStore.AUTHORITY, so the album's image queries are
        // answered by Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // The camera permission is granted so choosing 照片 does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GridView pictures = form.findViewById(R.id.grideview_images_bl);
        // Cell 0 of the picture grid is the add cell, which opens the picture menu popup.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        // The menu comes up as a popup window; the wait ends once its first button is present.
        waitUntil("picture menu", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.see_select_images_popupwindow_btn_1) != null);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.see_select_images_popupwindow_btn_1));
        Activity album = follow(com.galvovex.product.util.multiplechoicealbun.AlbumActivity.class);
        // The album has already read both pictures; clearing second means any later image-list
        // query returns picture 1 only.
        Gallery.second = null;
        GridView photos = album.findViewById(R.id.album_grid);
        // Both album cells are picked, with position and id both equal to the cell index.
        for (int i = 0; i < 2; i++) photos.performItemClick(photos.getChildAt(i), i, i);
        tap(album.findViewById(R.id.album_done));
        // The finished album's result is not passed back on its own, so receiveResult hands its
        // result code and intent to the form.
        shadowOf(form).receiveResult(new Intent(form, album.getClass()), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // Waits for both cells of the form's grid to show their pictures.
        picturesShown(pictures, 2);
        screenshot(form, "tipoff-two-pictures");
        form.findViewById(R.id.btn_commit_bl).performClick();
        // The form finishes once the tip-off is sent.
        waitUntil("sent", form::isFinishing);
        assertEquals("报料提交成功", ShadowToast.getTextOfLatestToast());
        // the form's 我的报料 lists it
        openInteraction(home, "我要报料").findViewById(R.id.rl_AppBar_Message).performClick();
        Activity mine = follow(com.galvovex.product.memberCenter.ui.MyFeedBackActivity.class);
        waitUntil("my tip-off", () -> shows(mine, "河堤步道的路灯坏了"));
        assertTitleAbove(mine, "我的报料", mine.findViewById(R.id.fl_MyFeedBack));
        // with both pictures, each sent as a file of its own
        View row = find(mine.getWindow().getDecorView(), TextView.class, t -> "河堤步道的路灯坏了".equals(((TextView) t).getText().toString()));
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AbsListView kept = row.findViewById(R.id.gr_MyFeedBack);
        // Two pictures must be kept, one per file sent, even though both files share a name.
        assertEquals(2, kept.getAdapter().getCount());
        picturesShown(kept, 2);
        screenshot(mine, "my-tipoffs");
    }

    @Test
    public void tipOffFormRefusesMissingContentAndBadPhone() throws Exception {
        // The form is used as a guest; each refusal happens before anything is sent.
        ColumnFragmentActivity form = openInteraction(startHome(), "我要报料");
        type(form, R.id.et_baoliao_name, "王先生");
        type(form, R.id.et_baoliao_phone, "13900000000");
        // Content is checked first: name and phone are filled, content empty.
        form.findViewById(R.id.btn_commit_bl).performClick();
        assertEquals("请输入报料内容", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_baoliao_content, "河堤步道的路灯坏了");
        // With content filled, 12345 fails the phone-number format check.
        type(form, R.id.et_baoliao_phone, "12345");
        form.findViewById(R.id.btn_commit_bl).performClick();
        assertEquals("手机号码格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        waitUntil("idle", () -> true);
        assertFalse(form.isFinishing());
        // The server's tip-off list for userID 0 is still exactly an empty data array, so neither
        // refused form was stored.
        assertEquals("{\"data\":[]}", get("myTipoff?userID=0&page=0"));
    }

    // ---- night mode (我的 → 夜间模式, style 315 / 设置) and the QR-scan entry (我的 → 扫一扫, style 305) ----

    @Test
    public void nightModeSwitchDimsHomeAndSettingsTurnsItOff() {
        HomeActivity home = startHome();
        int[] at = new int[1];
        // 夜间模式 is a row holding a switch, so the switch inside it is pressed rather than the row.
        AbsListView list = memberColumn(home, "夜间模式", at); // a switch row, not a link
        // The row's child index is its adapter position minus the first visible position, as in
        // feedbackDot.
        list.getChildAt(at[0] - list.getFirstVisiblePosition()).findViewById(R.id.wiperswitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Night mode adds a mask view to home's window; its presence is the test of the dimmed
        // state.
        assertNotNull(home.getWindow().getDecorView().findViewById(R.id.view_nightmode_mask));
        screenshot(home, "night-on");
        // No screen was started, which is how this row differs from the link rows of the same
        // list.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // the settings screen shows the same state; switching it off there lights home up again
        openMemberColumn(home, "设置");
        Activity settings = follow(SettingActivity.class);
        settings.findViewById(R.id.night_wiperswitch).performClick();
        // The switch in settings writes false under nightState in NightModeMsg; the default of
        // true makes a missing entry fail the check too.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("NightModeMsg", 0).getBoolean("nightState", true));
        settings.finish();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming home through the instrumentation runs its resume path, where the
        // turned-off setting removes the mask.
        system.callActivityOnPause(home);
        system.callActivityOnResume(home); // home comes back to the front
        // The mask's absence marks day mode again.
        waitUntil("day mode", () -> home.getWindow().getDecorView().findViewById(R.id.view_nightmode_mask) == null);
    }

    @Test
    public void scanEntryOpensTheCameraStandIn() {
        openMemberColumn(startHome(), "扫一扫");
        Activity scan = follow(MipcaActivityCapture.class);
        // The scan screen shows the text 扫一扫需要摄像头.
        assertTrue(shows(scan, "扫一扫需要摄像头"));
    }

    /** 我的 → 我的消息 → 评论我的: a reply on a question opens the question's page, with 我要提问 and the topic's questions. */
    @Test
    public void aReplyOnAQuestionOpensTheQuestion() {
        HomeActivity home = startHome();
        login(home);
        // 我的消息 opens the replies list in a ColumnFragmentActivity.
        openMemberColumn(home, "我的消息");
        Activity messages = follow(ColumnFragmentActivity.class);
        waitUntil("replies", () -> shows(messages, "赞成，账目应当公示。"));
        // The reply's row is tapped, which opens the question it answers.
        tapItem(messages.getWindow().getDecorView(), "赞成，账目应当公示。");
        Activity question = follow(QuestionDetailActivity.class);
        assertTrue(shows(question, "我要提问"));
        // The topic's other questions arrive from the server, hence the wait.
        waitUntil("the topic's question listed", () -> shows(question, "加装电梯的费用如何分摊？"));
        screenshot(question, "question-detail");
    }

    // ---- the avatar: a picture from the gallery, cropped, uploaded (我的 → the head → 个人资料) ----

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        HomeActivity home = startHome();
        login(home);
        // After login the member tab's head opens the personal info screen.
        openTab(home, 2, MemberCenterFragment.class).getView().findViewById(R.id.membercenter_login).performClick();
        PersonalInfoActivity info = follow(PersonalInfoActivity.class);
        // a photo in the phone's gallery
        File photo = new File(info.getCacheDir(), "park.jpg");
        // A 600 by 400 picture filled with one colour is saved as a JPEG at quality 90.
        Bitmap picture = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Gallery answers a query for image 1 with this path.
        Gallery.picture = photo.getPath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        info.findViewById(R.id.personal_info_change_head).performClick();
        // Changing the head starts a pick with ACTION_PICK for a result; the shadow hands back
        // that started intent.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The result URI ends in id 1, so a query on it falls into Gallery's single-row branch and
        // returns the photo's path.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
        // the crop screen: the user keeps the frame and saves
        ShadowActivity.IntentForResult clip = shadowOf(info).getNextStartedActivityForResult();
        // The crop screen is built from the started intent, so it receives the same extras the app
        // passed.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, clip.intent).setup().get();
        screenshot(crop, "avatar-crop");
        crop.findViewById(R.id.gl_modify_avatar_save).performClick();
        assertTrue(crop.isFinishing());
        // Passing the crop's result back lets the info screen upload the cropped picture.
        shadowOf(info).receiveResult(clip.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitUntil("uploaded", () -> "更新头像成功".equals(ShadowToast.getTextOfLatestToast()));
        // The account's head becomes a URL under the server's /uploads/, proving the upload
        // reached it.
        assertTrue(((ReaderApplication) info.getApplication()).getAccount().getMember().getHead()
                .startsWith("http://localhost:" + server.getPort() + "/uploads/"));
    }

    /** The picture test screen's 多选 → 相册 → a picture: its preview shows 返回 and 完成, and its pick row picks and drops the shown picture. */
    @Test
    public void albumPreviewPicksAndDropsTheShownPicture() throws Exception {
        // A 300 by 400 picture is saved as IMG_0003.jpg in the cache directory.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0003.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.picture = photo.getPath();
        // The several-pictures button, then 相册, opens the album screen.
        openAlbum(R.id.picButtonMultiple);
        androidx.recyclerview.widget.RecyclerView grid = follow(com.galvovex.shufa.multiselectpic.ui.ImageSelectActivity.class).findViewById(R.id.rlImages);
        // The album shows one picture, the one Gallery returns.
        waitUntil("the album's picture", () -> grid.getChildCount() == 1);
        // Tapping the cell itself, not its select overlay, opens the preview.
        tap(grid.getChildAt(0));
        Activity preview = follow(com.galvovex.shufa.multiselectpic.ui.ImgPreviewActivity.class);
        screenshot(preview, "album-preview");
        // Both bars must be shown and laid out with a height above zero.
        for (int id : new int[]{R.id.tvBack, R.id.tvNext}) assertTrue(preview.findViewById(id).isShown() && preview.findViewById(id).getHeight() > 0);
        assertEquals("返回", ((TextView) preview.findViewById(R.id.tvBack)).getText().toString());
        assertEquals("完成", ((TextView) preview.findViewById(R.id.tvNext)).getText().toString());
        View pick = preview.findViewById(R.id.llSelect);
        ImageView sign = preview.findViewById(R.id.ivSelect);
        // The pick row must be shown with a size and hold the sign icon as a direct child.
        assertTrue(pick.isShown() && pick.getWidth() > 0 && pick.getHeight() > 0 && sign.getParent() == pick);
        // The adapter of rlSelectedImgs holds the picked pictures.
        androidx.recyclerview.widget.RecyclerView.Adapter<?> picked = ((androidx.recyclerview.widget.RecyclerView) preview.findViewById(R.id.rlSelectedImgs)).getAdapter();
        // getCreatedFromResId reports which drawable resource the sign shows: unselected before
        // the tap, check_selected after the first tap and unselected again after the second.
        assertEquals(R.drawable.bg_img_unselect, shadowOf(sign.getDrawable()).getCreatedFromResId());
        tap(pick);
        assertEquals(R.drawable.check_selected, shadowOf(sign.getDrawable()).getCreatedFromResId());
        // Each tap adds or removes the shown picture, so the count goes 1 then 0.
        assertEquals(1, picked.getItemCount());
        tap(pick);
        assertEquals(R.drawable.bg_img_unselect, shadowOf(sign.getDrawable()).getCreatedFromResId());
        assertEquals(0, picked.getItemCount());
    }

    /** A screen built on BaseTakePhotoActivity (the app's picture test screen): 图片 → 相册 → a small picture → crop → 保存; the gallery's picture stays as it was. */
    @Test
    public void albumPictureIsCroppedIntoACopyOfItsOwn() throws Exception {
        // A 900 by 1200 picture in one colour is saved as IMG_0002.jpg.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0002.jpg");
        Bitmap picture = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(60, 160, 90));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The original bytes are kept to prove below that cropping never rewrites the gallery's
        // file.
        byte[] before = Files.readAllBytes(photo.toPath());
        // The file must be at most 500 * 1024 = 512000 bytes, the small picture the test is about.
        assertTrue(before.length <= 500 * 1024);
        Gallery.picture = photo.getPath();
        // The single-picture button, then 相册.
        Activity screen = openAlbum(R.id.picButton);
        Activity album = follow(com.galvovex.shufa.multiselectpic.ui.ImageSelectActivity.class);
        androidx.recyclerview.widget.RecyclerView grid = album.findViewById(R.id.rlImages);
        waitUntil("the album's picture", () -> grid.getChildCount() == 1);
        tap(grid.getChildAt(0));
        // The album finishes on its own once the tapped picture has been processed.
        waitUntil("compressed", album::isFinishing);
        // The album's result goes back to the picture screen, which then starts the crop screen.
        shadowOf(screen).receiveResult(new Intent(screen, album.getClass()), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        CropImageActivity crop = follow(CropImageActivity.class);
        screenshot(crop, "album-crop");
        crop.findViewById(R.id.gl_modify_avatar_save).performClick();
        // The crop screen returns the saved file's path in the crop_path extra.
        String saved = shadowOf(crop).getResultIntent().getStringExtra("crop_path");
        // the gallery's picture keeps its bytes; the crop is saved in a file of its own
        org.junit.Assert.assertArrayEquals(before, Files.readAllBytes(photo.toPath()));
        // The saved crop is a different file and not empty.
        assertFalse(new File(saved).equals(photo));
        assertTrue(new File(saved).length() > 0);
        // With the crop passed back, the picture screen reports one picture chosen.
        shadowOf(screen).receiveResult(new Intent(screen, crop.getClass()), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals("选好了一张", ShadowToast.getTextOfLatestToast());
    }

    /** The picture test screen with several pictures allowed: 图片 → 相册 → two pictures named IMG_0520.jpg from two folders → 下一步: each comes back as a copy of its own. */
    @Test
    public void twoAlbumPicturesOfOneNameComeBackAsTwoCopies() throws Exception {
        // Two files named IMG_0520.jpg in different folders.
        twoPicturesOfOneName();
        Activity screen = openAlbum(R.id.picButtonMultiple);
        Activity album = follow(com.galvovex.shufa.multiselectpic.ui.ImageSelectActivity.class);
        androidx.recyclerview.widget.RecyclerView grid = album.findViewById(R.id.rlImages);
        // Both pictures must be in the grid before second is cleared.
        waitUntil("the album's two pictures", () -> grid.getChildCount() == 2);
        Gallery.second = null;
        // Each cell's flSelect overlay is tapped, which picks the picture instead of opening its
        // preview.
        tap(grid.getChildAt(0).findViewById(R.id.flSelect));
        tap(grid.getChildAt(1).findViewById(R.id.flSelect));
        screenshot(album, "album-two-picked");
        // tvNext ends the selection; the album then finishes with its result.
        tap(album.findViewById(R.id.tvNext));
        waitUntil("compressed", album::isFinishing);
        // The result carries the picked pictures as a parcelable list under selectedImages.
        ArrayList<com.galvovex.shufa.multiselectpic.bean.TImage> picked = shadowOf(album).getResultIntent().getParcelableArrayListExtra("selectedImages");
        assertEquals(2, picked.size());
        // The two copies get different paths even though the originals share a name.
        org.junit.Assert.assertNotEquals(picked.get(0).getCompressPath(), picked.get(1).getCompressPath());
        for (com.galvovex.shufa.multiselectpic.bean.TImage image : picked) {
            // Each copy has the same bytes as its own original, so neither copy overwrote the
            // other.
            org.junit.Assert.assertArrayEquals(Files.readAllBytes(new File(image.getOriginalPath()).toPath()), Files.readAllBytes(new File(image.getCompressPath()).toPath()));
        }
        shadowOf(screen).receiveResult(new Intent(screen, album.getClass()), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals("选好了多张,随机展示一个", ShadowToast.getTextOfLatestToast());
    }

    /** Waits until a picture grid's first cells (grid_image_item) show their pictures, faded in over Glide's placeholder. */
    private void picturesShown(AbsListView grid, int count) {
        // Cells are checked one at a time, each waiting until the cell exists and its image is a
        // TransitionDrawable.
        for (int i = 0; i < count; i++) {
            // The loop index is copied because the lambda needs an effectively final value.
            int cell = i;
            waitUntil("picture " + i, () -> grid.getChildCount() > cell && ((ImageView) grid.getChildAt(cell).findViewById(R.id.grid_image)).getDrawable() instanceof android.graphics.drawable.TransitionDrawable);
        }
        // the fade starts where the grid is first drawn
        grid.draw(new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888)));
        // The main looper is advanced 400 ms after the draw so the started fade can run on.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    /** The gallery's two pictures named IMG_0520.jpg: a red one in DCIM (相机) and a blue one in Download (下载). */
    private static void twoPicturesOfOneName() throws IOException {
        // Both files sit under the cache directory, in DCIM and Download.
        File[] photos = {new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/IMG_0520.jpg"),
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "Download/IMG_0520.jpg")};
        for (int i = 0; i < 2; i++) {
            // mkdirs creates the folder before the stream opens the file.
            photos[i].getParentFile().mkdirs();
            Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            // Red for the first and blue for the second, so the two files have different bytes.
            picture.eraseColor(i == 0 ? Color.RED : Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(photos[i])) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // picture is Gallery's image 1 and second its image 2.
        Gallery.picture = photos[0].getPath();
        Gallery.second = photos[1].getPath();
    }

    /** The app's picture test screen, with the test's gallery: its picture button (one picture or several), then 相册. */
    private Activity openAlbum(int button) {
        // The provider is registered before the screen starts, so the album's first query already
        // reaches Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The picture test screen is built directly and set up through its lifecycle.
        Activity screen = Robolectric.buildActivity(com.galvovex.product.activity.TestTakeAndSelectImgActivity.class).setup().get();
        tap(screen.findViewById(button));
        // The button opens a dialog; its tv_pick_album entry opens the album.
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_album));
        return screen;
    }

    /** The phone's gallery (MediaStore's images): picture 1 is the file a test puts there, picture 2 (second, when a test puts one) another in the album 下载. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so a test can set the paths without reaching the provider instance Robolectric
         * creates; they stay set until a test overwrites them.
         */
        static String picture, second;

        @Override
        public boolean onCreate() {
            // true reports the provider as ready.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor uses the caller's projection; a MatrixCursor row builder ignores added
            // columns outside it, so the full image list suits any projection.
            MatrixCursor rows = new MatrixCursor(projection);
            // the gallery's list of images holds picture 1, in the album 相机 (and picture 2, in 下载)
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                // Image 1, the file in picture, is always listed, in album 相机 with bucket id 1;
                // image 2 is listed only while second is set.
                rows.newRow().add(MediaStore.Images.Media._ID, 1).add(MediaStore.Images.Media.DATA, picture)
                        .add(MediaStore.Images.Media.BUCKET_ID, "1").add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "相机");
                if (second != null) rows.newRow().add(MediaStore.Images.Media._ID, 2).add(MediaStore.Images.Media.DATA, second)
                        .add(MediaStore.Images.Media.BUCKET_ID, "2").add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "下载");
            } else if (ContentUris.parseId(uri) == 1) rows.addRow(new Object[]{picture});
            // For any other URI, one row holding picture in its single column is added when the
            // URI's id is 1; other ids give an empty cursor.
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as image/jpeg, whichever picture it names.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // null means nothing was inserted.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Zero rows removed.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Zero rows changed.
            return 0;
        }
    }

    // ---- a shared gallery link: the viewer's download progress; leaving the app that the link restarted ----

    @Test
    public void galleryViewerShowsThePictureDownloadProgress() {
        // Opens the gallery viewer from the shared link.
        ImageViewActivity gallery = openSharedGallery();
        TextView progress = gallery.findViewById(R.id.tv_detail_progress);
        // The progress text counts up while the picture downloads and ends at 100%.
        waitUntil("download progress", () -> "100%".equals(progress.getText().toString()));
        // The picture itself must then be in the image view.
        waitUntil("picture", () -> ((ImageView) gallery.findViewById(R.id.img_detail_imageview)).getDrawable() != null);
    }

    @Test
    public void leavingTheAppALinkRestartedClosesItsScreens() {
        // The screens opened by the link are tracked in started, so all can be stopped later.
        ImageViewActivity gallery = openSharedGallery();
        // from the home below it: the news search (a framework screen) and the e-paper (a fragment-activity screen)
        sharedHome.findViewById(R.id.home_top_left).performClick();
        NewsSearchActivity search = follow(NewsSearchActivity.class);
        // A running task whose top activity is HomeActivity is given to the shadow
        // ActivityManager, so the app's task lookup finds home on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), HomeActivity.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        // The service tab's 电子报 tile arrives from the server, hence the wait before the tap.
        View service = openTab(sharedHome, 1, HomeServiceFragment.class).getView();
        waitUntil("电子报 tile", () -> find(service, TextView.class, t -> "电子报".equals(((TextView) t).getText().toString())) != null);
        tapItem(service, "电子报");
        EpapaerActivity epaper = follow(EpapaerActivity.class);
        // the app ends its process: the exit is caught instead
        assertExits(() -> {
            // The set is copied before the loop because each stop removes the screen from started
            // through the lifecycle callback, which would change the set during iteration.
            for (Activity screen : new ArrayList<>(started)) InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
        });
        // Leaving the app finishes every screen, home and the three opened from it.
        assertTrue(sharedHome.isFinishing());
        assertTrue(gallery.isFinishing());
        assertTrue(search.isFinishing());
        assertTrue(epaper.isFinishing());
    }

    /** The screens started and not stopped (the app is in the foreground while there is one). */
    private final Set<Activity> started = new LinkedHashSet<>();
    /**
     * The home the shared link started; set by openSharedGallery and used by the exit test.
     */
    private HomeActivity sharedHome;

    /** After a first start, the app opened again from a shared link to the gallery 科技馆新展品图集: its viewer. */
    private ImageViewActivity openSharedGallery() {
        // Callbacks are registered on the application; only start and stop change started, so the
        // set holds the screens now in the foreground.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity a) {
                // LinkedHashSet keeps start order and ignores a screen started twice.
                started.add(a);
            }

            public void onActivityStopped(Activity a) {
                started.remove(a);
            }

            public void onActivityCreated(Activity a, Bundle state) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
        // A first start is made and its home finished, so the link opens an app that has already
        // run once.
        startHome().finish();
        // The splash screen receives the shared link as an ACTION_VIEW intent.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("jingbao://news?fileId=134&articleType=1"))).setup();
        // The wait ends once the splash has started its next screen.
        waitUntil("home", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The link starts home first and the image viewer after it, so both are followed in that
        // order.
        sharedHome = follow(HomeActivity.class);
        return follow(ImageViewActivity.class);
    }

    // ---- the user's ways through the app ----

    /** Taps bottom tab i (0 首页, 1 服务, 2 我的) and returns the fragment it shows. */
    private Fragment openTab(HomeActivity home, int i, Class<?> type) {
        // The bottom tabs are a three-cell grid.
        GridView tabs = home.findViewById(R.id.gv_home_bottom);
        // Tabs are tapped only once the adapter holds all three.
        waitUntil("bottom tabs", () -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        // Position and id are both the tab index.
        tabs.performItemClick(tabs.getChildAt(i), i, i);
        // The wait ends when a visible fragment of the asked type is attached.
        waitUntil("tab " + i, () -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.isVisible()));
        // The same search then returns it; the wait has just seen a match, so findFirst has one.
        return home.getSupportFragmentManager().getFragments().stream().filter(f -> type.isInstance(f) && f.isVisible()).findFirst().get();
    }

    /** Logs in from the member tab with the sample account 13800000001 (user 1). */
    private void login(HomeActivity home) {
        // As a guest, membercenter_login opens the login screen.
        openTab(home, 2, MemberCenterFragment.class).getView().findViewById(R.id.membercenter_login).performClick();
        Activity login = follow(NewLoginActivity.class);
        // Sample account 13800000001 with password 123456, user 1 on the stub server.
        type(login, R.id.edt_login_phone, "13800000001");
        type(login, R.id.edt_login_password, "123456");
        login.findViewById(R.id.img_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        // The login button is pressed only after the looper has run, so ButterKnife accepts this
        // second click.
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes on success.
        waitUntil("login", login::isFinishing);
    }

    /** The list (groups 1 to 4 of the member tab) holding the column named name, its position in at[0]. */
    private AbsListView memberColumn(HomeActivity home, String name, int[] at) {
        // Groups are searched in order 1 to 4, so a name in two groups resolves to the first.
        Fragment member = openTab(home, 2, MemberCenterFragment.class);
        for (int id : new int[]{R.id.membercenter_group1, R.id.membercenter_group2, R.id.membercenter_group3, R.id.membercenter_group4}) {
            AbsListView list = member.getView().findViewById(id);
            // Each group's adapter fills from the server, so the search waits for it to hold at
            // least one column.
            waitUntil("member columns", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            // Positions run over the whole adapter, including rows not yet on screen.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(((Column) list.getAdapter().getItem(i)).getColumnName())) {
                    at[0] = i;
                    return list;
                }
            }
        }
        // A name in no group fails the test rather than returning a wrong row.
        throw new AssertionError("no member column " + name);
    }

    private void openMemberColumn(HomeActivity home, String name) {
        int[] at = new int[1];
        AbsListView list = memberColumn(home, name, at);
        // The row's child index is its position minus the first visible position; position and id
        // are both at[0].
        list.performItemClick(list.getChildAt(at[0] - list.getFirstVisiblePosition()), at[0], at[0]);
    }

    /** Opens the column named name of the service tab's 互动 group. */
    private ColumnFragmentActivity openInteraction(HomeActivity home, String name) {
        // The 服务 tab fills from the server, so the wait ends when a text view carries the name.
        Fragment service = openTab(home, 1, HomeServiceFragment.class);
        waitUntil("service columns", () -> find(service.getView(), TextView.class, t -> name.equals(((TextView) t).getText().toString())) != null);
        tapItem(service.getView(), name);
        // Every 互动 column opens a ColumnFragmentActivity.
        return follow(ColumnFragmentActivity.class);
    }

    /** Taps the item showing text in whichever list or grid under root holds it. */
    private void tapItem(View root, String text) {
        // The predicate casts to TextView, which holds because each use passes it to find with
        // TextView.class, whose type check runs first.
        Predicate<View> labelled = t -> text.equals(((TextView) t).getText().toString());
        // find tests a view before its children, so the list returned is the outermost AdapterView
        // holding the label.
        AdapterView<?> list = find(root, AdapterView.class, v -> find(v, TextView.class, labelled) != null);
        assertNotNull("no item " + text, list);
        // Only the list's current children are searched, and the position is the first visible one
        // plus the child index.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (find(item, TextView.class, labelled) != null) {
                if (item.hasOnClickListeners()) item.performClick(); // rows that take their own taps
                else list.performItemClick(item, list.getFirstVisiblePosition() + i, item.getId());
                return;
            }
        }
    }

    private boolean shows(Activity screen, String text) {
        // Only a text view on screen with exactly this text counts.
        return find(screen.getWindow().getDecorView(), TextView.class, t -> t.isShown() && text.equals(((TextView) t).getText().toString())) != null;
    }

    /**
     * Sets the text directly, with no key events; an empty string clears the field.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Reads the text of the view with this id under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under view (itself included) of the type that fits. */
    private static <T> T find(View view, Class<T> type, Predicate<View> fits) {
        // Depth-first from view itself, children in index order; the first view that is of the
        // type and passes fits is returned, or null.
        if (type.isInstance(view) && fits.test(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, fits);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the server answers to path (to see what it kept). */
    private String get(String path) throws IOException {
        // A plain GET to the current server's port; the body is read whole as UTF-8.
        try (InputStream in = new URL("http://localhost:" + server.getPort() + "/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Draws a view's window (a popup's) into target/screens/<name>.png. */
    private void drawView(View view, String name) {
        View root = view.getRootView();
        // createBitmap rejects a zero width or height, so a view not yet laid out is drawn into a
        // 1 by 1 bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file goes into target/screens; if that folder is missing the stream throws and the
        // test fails with an AssertionError.
        try (FileOutputStream out = new FileOutputStream(new File("target/screens", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
