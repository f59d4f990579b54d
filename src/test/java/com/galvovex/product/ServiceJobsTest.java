package com.galvovex.product;

import android.app.DownloadManager;
import android.content.Context;
import android.widget.PopupWindow;

import com.galvovex.product.home.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import newsserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's service jobs (update check, red dot, offline download, live reminders, interaction, tip-off, night mode, QR entry). */
public class ServiceJobsTest extends AppTestBase {

    /** A fresh phone: Robolectric keeps statics between tests, a new app process does not (as MemberJobsTest). */
    @org.junit.Before
    public void freshPhone() throws Exception {
        android.provider.Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.System.ANDROID_ID, "robolectric-phone");
        com.galvovex.lib_framework.app.BaseApp.debugEnabled = false;
        for (Class<?> type : new Class<?>[]{org.greenrobot.eventbus.EventBus.class, cache.CacheManager.class}) {
            java.lang.reflect.Field single = type.getDeclaredField(type == org.greenrobot.eventbus.EventBus.class ? "defaultInstance" : "instance");
            single.setAccessible(true);
            single.set(null, null);
        }
        java.lang.reflect.Field updating = app.column2.UpdateChecker.class.getDeclaredField("updating");
        updating.setAccessible(true);
        updating.set(null, false);
        app.update.UpdateInfo.version = null;
    }

    /** Restarts the server on a copy of its data whose release is newer than the app's 1.0. */
    private void publishRelease(String version, int force) throws Exception {
        server.stop();
        Path from = new File("stubs/server/data").toPath(), to = Files.createTempDirectory("data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                if (Files.isDirectory(f)) Files.createDirectories(to.resolve(from.relativize(f).toString()));
                else Files.copy(f, to.resolve(from.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Path config = to.resolve("config.json");
        Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8)
                .replace("\"versionName\": \"1.0\"", "\"versionName\": \"" + version + "\"")
                .replace("\"force\": 0", "\"force\": " + force).getBytes(StandardCharsets.UTF_8));
        server = new NewsServer(to.toFile(), Integer.getInteger("newsserver.port", 8080)).start();
    }

    /** The update popup as the home screen shows it when its window gets the focus (null when none shows). */
    private PopupWindow updatePopup(HomeActivity home) {
        home.onWindowFocusChanged(true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.positiveButton) != null ? popup : null;
    }

    @Test
    public void newerReleaseShowsUpdatePopupAndDownloadsApk() throws Exception {
        publishRelease("1.2", 0);
        HomeActivity home = startHome();
        waitUntil("update popup", () -> updatePopup(home) != null);
        PopupWindow popup = updatePopup(home);
        assertEquals("版本有更新！", ((android.widget.TextView) popup.getContentView().findViewById(R.id.title)).getText().toString());
        assertTrue(popup.getContentView().findViewById(R.id.negativeButton).isShown());
        drawView(popup.getContentView(), "update-popup");
        // the user allows storage and installs from this app when the system asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        popup.getContentView().findViewById(R.id.positiveButton).performClick();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        waitUntil("apk download", () -> shadowOf(downloads).getRequestCount() > 0);
        drawView(popup.getContentView(), "update-downloading");
        android.database.Cursor request = downloads.query(new DownloadManager.Query());
        assertTrue(request.moveToFirst());
        assertEquals("http://localhost:" + server.getPort() + "/app/reader.apk", request.getString(request.getColumnIndex(DownloadManager.COLUMN_URI)));
    }

    /** Taps bottom tab i (0 首页, 1 服务, 2 我的) and returns the fragment it shows. */
    private androidx.fragment.app.Fragment openTab(HomeActivity home, int i, Class<?> type) {
        android.widget.GridView tabs = home.findViewById(R.id.gv_home_bottom);
        waitUntil("bottom tabs", () -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        tabs.performItemClick(tabs.getChildAt(i), i, i);
        waitUntil("tab " + i, () -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.isVisible()));
        return home.getSupportFragmentManager().getFragments().stream().filter(f -> type.isInstance(f) && f.isVisible()).findFirst().get();
    }

    /** Logs in from the member tab with the sample account 13800000001 (user 1). */
    private void login(HomeActivity home) {
        androidx.fragment.app.Fragment member = openTab(home, 2, com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment.class);
        member.getView().findViewById(R.id.membercenter_login).performClick();
        android.app.Activity login = follow(com.galvovex.product.memberCenter.ui.NewLoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.edt_login_phone)).setText("13800000001");
        ((android.widget.EditText) login.findViewById(R.id.edt_login_password)).setText("123456");
        login.findViewById(R.id.img_checkbox).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("login", login::isFinishing);
    }

    @Test
    public void feedbackReplyShowsRedDotAfterLogin() {
        HomeActivity home = startHome();
        // a guest has no unread reply
        openTab(home, 2, com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment.class);
        waitUntil("red dots", () -> cache.CacheManager.getInstance(RuntimeEnvironment.getApplication()).getAsString("reddot") != null);
        assertFalse(feedbackDot(home));
        // user 1 has a reply to a feedback: the 意见反馈 row shows the dot once 我的 is shown again
        login(home);
        openTab(home, 0, com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment.class);
        openTab(home, 2, com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment.class);
        waitUntil("red dot on 意见反馈", () -> feedbackDot(home));
    }

    private boolean feedbackDot(HomeActivity home) {
        int[] at = new int[1];
        android.widget.AbsListView list = memberColumn(home, "意见反馈", at);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.getChildAt(at[0] - list.getFirstVisiblePosition()).findViewById(R.id.left_item_reddoc).getVisibility() == android.view.View.VISIBLE;
    }

    /** The member tab's row or grid cell named name, in its list (groups 1 to 4 of membercenter). */
    private android.widget.AbsListView memberColumn(HomeActivity home, String name, int[] position) {
        androidx.fragment.app.Fragment member = openTab(home, 2, com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment.class);
        int[] groups = {R.id.membercenter_group1, R.id.membercenter_group2, R.id.membercenter_group3, R.id.membercenter_group4};
        for (int id : groups) {
            android.widget.AbsListView list = member.getView().findViewById(id);
            waitUntil("member columns", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(((com.galvovex.product.bean.Column) list.getAdapter().getItem(i)).getColumnName())) {
                    position[0] = i;
                    return list;
                }
            }
        }
        throw new AssertionError("no member column " + name);
    }

    private void openMemberColumn(HomeActivity home, String name) {
        int[] at = new int[1];
        android.widget.AbsListView list = memberColumn(home, name, at);
        list.performItemClick(list.getChildAt(at[0]), at[0], at[0]);
    }

    @Test
    public void offlineDownloadFetchesChannelArticles() {
        HomeActivity home = startHome();
        openMemberColumn(home, "离线下载"); // style 308
        com.galvovex.product.home.ui.ColumnFragmentActivity offline = follow(com.galvovex.product.home.ui.ColumnFragmentActivity.class);
        // nothing stored yet: the download starts at once, for the news channels (styles 201/101)
        android.widget.ListView columns = offline.findViewById(R.id.offline_list);
        waitUntil("download done", () -> columns.getAdapter() != null && columns.getChildCount() > 0);
        screenshot(offline, "offline-done");
        assertEquals("已为您下载3条新闻", ((android.widget.TextView) offline.findViewById(R.id.download_toast)).getText().toString());
        assertEquals("要闻", ((android.widget.TextView) columns.getChildAt(0).findViewById(R.id.offline_column_name)).getText().toString());
        // read offline: once a detail has been opened (its page template is kept), the server goes away
        android.widget.ListView articles = columns.getChildAt(0).findViewById(R.id.offline_article_list);
        articles.getChildAt(0).performClick();
        assertTrue(shownArticle(follow(com.galvovex.product.newsdetail.NewsDetailActivity.class)));
        server.stop();
        articles.getChildAt(1).performClick();
        android.app.Activity detail = follow(com.galvovex.product.newsdetail.NewsDetailActivity.class);
        assertTrue(shownArticle(detail));
        screenshot(detail, "offline-detail");
    }

    @Test
    public void nightModeSwitchDimsHomeAndSettingsTurnsItOff() {
        HomeActivity home = startHome();
        int[] at = new int[1];
        android.widget.AbsListView list = memberColumn(home, "夜间模式", at); // style 315: a switch row, not a link
        list.getChildAt(at[0]).findViewById(R.id.wiperswitch).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(home.getWindow().getDecorView().findViewById(R.id.view_nightmode_mask));
        screenshot(home, "night-on");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // the settings screen shows the same state; switching it off there lights home up again
        openMemberColumn(home, "设置");
        android.app.Activity settings = follow(com.galvovex.product.memberCenter.ui.SettingActivity.class);
        settings.findViewById(R.id.night_wiperswitch).performClick();
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("NightModeMsg", 0).getBoolean("nightState", true));
        settings.finish();
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(home);
        system.callActivityOnResume(home); // home comes back to the front
        waitUntil("day mode", () -> home.getWindow().getDecorView().findViewById(R.id.view_nightmode_mask) == null);
    }

    /** Taps the list or grid item (of any list under root) that shows text. */
    private void tapItem(android.view.View root, String text) {
        android.widget.AdapterView<?> list = find(root, android.widget.AdapterView.class, v -> {
            for (int i = 0; i < ((android.widget.AdapterView<?>) v).getChildCount(); i++) {
                if (find(((android.widget.AdapterView<?>) v).getChildAt(i), android.widget.TextView.class, t -> text.equals(((android.widget.TextView) t).getText().toString())) != null) return true;
            }
            return false;
        });
        assertNotNull("no item " + text, list);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View item = list.getChildAt(i);
            if (find(item, android.widget.TextView.class, t -> text.equals(((android.widget.TextView) t).getText().toString())) != null) {
                if (item.hasOnClickListeners()) item.performClick(); // rows that take their own taps
                else list.performItemClick(item, list.getFirstVisiblePosition() + i, item.getId());
                return;
            }
        }
    }

    /** Opens the service tab's interaction column named name (互动 group). */
    private com.galvovex.product.home.ui.ColumnFragmentActivity openInteraction(HomeActivity home, String name) {
        androidx.fragment.app.Fragment service = openTab(home, 1, com.galvovex.product.home.ui.HomeServiceFragment.class);
        waitUntil("service columns", () -> find(service.getView(), android.widget.TextView.class, t -> name.equals(((android.widget.TextView) t).getText().toString())) != null);
        tapItem(service.getView(), name);
        return follow(com.galvovex.product.home.ui.ColumnFragmentActivity.class);
    }

    @Test
    public void tipOffWithTextAndContactReachesServer() throws Exception {
        HomeActivity home = startHome();
        com.galvovex.product.home.ui.ColumnFragmentActivity form = openInteraction(home, "我要报料"); // style 5003
        screenshot(form, "tipoff-form");
        ((android.widget.EditText) form.findViewById(R.id.et_baoliao_content)).setText("河堤步道的路灯坏了");
        ((android.widget.EditText) form.findViewById(R.id.et_baoliao_name)).setText("王先生");
        ((android.widget.EditText) form.findViewById(R.id.et_baoliao_phone)).setText("13900000000");
        form.findViewById(R.id.btn_commit_bl).performClick();
        waitUntil("sent", form::isFinishing);
        assertEquals("报料提交成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        String kept = get("myTipoff?userID=0&page=0");
        assertTrue(kept, kept.contains("【线索】河堤步道的路灯坏了") && kept.contains("13900000000"));
    }

    @Test
    public void tipOffFormRefusesMissingContentAndBadPhone() throws Exception {
        HomeActivity home = startHome();
        com.galvovex.product.home.ui.ColumnFragmentActivity form = openInteraction(home, "我要报料");
        ((android.widget.EditText) form.findViewById(R.id.et_baoliao_name)).setText("王先生");
        ((android.widget.EditText) form.findViewById(R.id.et_baoliao_phone)).setText("13900000000");
        form.findViewById(R.id.btn_commit_bl).performClick();
        assertEquals("请输入报料内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) form.findViewById(R.id.et_baoliao_content)).setText("河堤步道的路灯坏了");
        ((android.widget.EditText) form.findViewById(R.id.et_baoliao_phone)).setText("12345");
        form.findViewById(R.id.btn_commit_bl).performClick();
        assertEquals("手机号码格式不正确，请重新输入", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        waitUntil("idle", () -> true);
        assertFalse(form.isFinishing());
        assertEquals("{\"data\":[]}", get("myTipoff?userID=0&page=0"));
    }

    @Test
    public void interactionListShowsPostsAndPostingNeedsLogin() {
        HomeActivity home = startHome();
        com.galvovex.product.home.ui.ColumnFragmentActivity list = openInteraction(home, "问政"); // style 5002
        waitUntil("posts", () -> shows(list, "小区门口路灯不亮"));
        // a guest's post button leads to the login screen
        list.findViewById(R.id.add_btn).performClick();
        assertEquals(com.galvovex.product.memberCenter.ui.NewLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        login(home);
        list.findViewById(R.id.add_btn).performClick();
        android.app.Activity post = follow(com.galvovex.product.home.ui.InteractionSubmitActivity.class);
        ((android.widget.TextView) post.findViewById(R.id.interaction_submit_title)).setText("公园长椅需要维修");
        ((android.widget.TextView) post.findViewById(R.id.interaction_submit_content)).setText("湖边的几张长椅坏了，希望尽快修好。");
        screenshot(post, "interaction-post");
        post.findViewById(R.id.title_submit).performClick();
        waitUntil("posted", post::isFinishing);
        // pulling the list down loads it again, the new post first
        pullDown(list.findViewById(R.id.newslist_fragment));
        waitUntil("new post", () -> shows(list, "公园长椅需要维修"));
        screenshot(list, "interaction-list");
    }

    /** A finger drags the list down from its top and lets go. */
    private void pullDown(android.view.View list) {
        long t = android.os.SystemClock.uptimeMillis();
        int[] ys = {10, 60, 200, 400, 700, 700};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == ys.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, action, 100, ys[i], 0));
        }
    }

    private boolean shows(android.app.Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), android.widget.TextView.class, t -> t.isShown() && text.equals(((android.widget.TextView) t).getText().toString())) != null;
    }

    @Test
    public void scanEntryOpensTheCameraStandIn() {
        HomeActivity home = startHome();
        openMemberColumn(home, "扫一扫"); // style 305
        android.app.Activity scan = follow(com.galvovex.product.zxing.MipcaActivityCapture.class);
        assertNotNull(find(scan.getWindow().getDecorView(), android.widget.TextView.class, t -> "扫一扫需要摄像头".equals(((android.widget.TextView) t).getText().toString())));
    }

    @Test
    public void liveReminderFiresNotification() throws Exception {
        HomeActivity home = startHome();
        com.galvovex.product.home.ui.ColumnFragmentActivity lives = openInteraction(home, "直播"); // style 225
        waitUntil("live notice", () -> find(lives.getWindow().getDecorView(), android.widget.TextView.class, t -> "社区春季运动会直播预告".equals(((android.widget.TextView) t).getText().toString())) != null);
        tapItem(lives.getWindow().getDecorView(), "社区春季运动会直播预告");
        android.app.Activity live = follow(com.galvovex.product.newsdetail.LivingListItemDetailActivity.class);
        android.widget.TextView alarm = live.findViewById(R.id.live_alarm);
        waitUntil("live data", () -> alarm.isClickable() && find(live.getWindow().getDecorView(), android.widget.TextView.class,
                t -> ((android.widget.TextView) t).getText().toString().startsWith("本次直播")) != null);
        screenshot(live, "live-notice");
        alarm.performClick();
        assertEquals("已开启直播提醒", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("关闭直播提醒", alarm.getText().toString());
        // the alarm is set five minutes before the start (2030-07-01 10:00, local time)
        android.app.AlarmManager alarms = (android.app.AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm set = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(java.time.LocalDateTime.of(2030, 7, 1, 9, 55).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(), set.getTriggerAtMs());
        // it fires: the service posts the notification, whose tap opens the live again
        shadowOf(alarms).fireAlarm(set);
        runStartedServices();
        android.app.NotificationManager notices = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("社区春季运动会直播预告", shadowOf(notice).getContentTitle().toString());
        assertEquals("您已预约的直播将在5分钟后开始，请提前进入直播间。", shadowOf(notice).getContentText().toString());
        notice.contentIntent.send();
        runStartedServices();
        follow(com.galvovex.product.newsdetail.LivingListItemDetailActivity.class);
    }

    private String get(String path) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL("http://localhost:" + server.getPort() + "/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Whether the detail screen put the article into its page (rather than its error view). */
    private boolean shownArticle(android.app.Activity detail) {
        android.webkit.WebView page = find(detail.getWindow().getDecorView(), android.webkit.WebView.class);
        waitUntil("article page", () -> shadowOf(page).getLastLoadedUrl() != null || detail.findViewById(R.id.layout_error).isShown());
        return shadowOf(page).getLastLoadedUrl() != null && shadowOf(page).getLastLoadedUrl().endsWith("content_template.html");
    }

    private static <T> T find(android.view.View view, Class<T> type) {
        return find(view, type, v -> true);
    }

    /** The first view under view (itself included) of the type that fits. */
    private static <T> T find(android.view.View view, Class<T> type, java.util.function.Predicate<android.view.View> fits) {
        if (type.isInstance(view) && fits.test(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type, fits);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void currentVersionGetsNoUpdatePopup() {
        // the server's release is the app's own version (1.0)
        HomeActivity home = startHome();
        waitUntil("update answer", () -> !isUpdating());
        assertNull(app.update.UpdateInfo.version);
        assertNull(updatePopup(home));
    }

    @Test
    public void forcedUpdateCannotBePutOff() throws Exception {
        publishRelease("2.0", 1);
        HomeActivity home = startHome();
        waitUntil("update popup", () -> updatePopup(home) != null);
        assertFalse(updatePopup(home).getContentView().findViewById(R.id.negativeButton).isShown());
        assertTrue(app.update.UpdateInfo.forceUpdate);
    }

    private static boolean isUpdating() {
        try {
            java.lang.reflect.Field updating = app.column2.UpdateChecker.class.getDeclaredField("updating");
            updating.setAccessible(true);
            return updating.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws a view (a popup's content) into target/screens/<name>.png. */
    private void drawView(android.view.View view, String name) {
        android.view.View root = view.getRootView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File("target/screens", name + ".png"))) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
