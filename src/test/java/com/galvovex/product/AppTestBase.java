package com.galvovex.product;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.activity.HelpActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.welcome.ui.SplashActivity;

import cache.CacheManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import newsserver.NewsServer;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the news server stand-in (stubs/server) on this machine's
 * port 8080, the address that R.string.app_global_address names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    static {
        // Retrofit picks its Android platform (answers on the main thread, as on a phone) by this name.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected NewsServer server;

    @Before
    public void startServer() throws Exception {
        ShadowLog.stream = System.out;
        freshPhone();
        bindDownloadService();
        server = new NewsServer(new File("stubs/server/data"), Integer.getInteger("newsserver.port", 8080)).start();
    }

    /**
     * A fresh phone: its id, which the app sends as devid with each account call (Robolectric's
     * settings hold none), and no state left by an earlier test in statics that a new process would
     * not have (the login flag, the default event bus with its old subscribers, the key-value store,
     * the last tap the fast-tap filters saw).
     */
    private void freshPhone() throws Exception {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "robolectric-phone");
        BaseApp.debugEnabled = false;
        // Glide too: a load whose answer an earlier test's looper dropped stays in its engine, and the
        // same load here (the splash's ad picture) would join it and never finish
        for (Class<?> type : new Class<?>[]{EventBus.class, CacheManager.class, Glide.class}) {
            Field single = type.getDeclaredField(type == EventBus.class ? "defaultInstance" : type == Glide.class ? "glide" : "instance");
            single.setAccessible(true);
            single.set(null, null);
        }
        // the fast-tap filters' last tap, kept in the test clock of an earlier test
        for (Class<?> type : new Class<?>[]{app.permission.ClickFilter.class, app.util2.ClickThrottle.class}) {
            Field last = type.getDeclaredField(type == app.util2.ClickThrottle.class ? "lastTime" : "lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        }
        // the live room's poll timer (a static) left running by an earlier test's live room
        new app.newsdetail.presenter.ObraRenPresenter(null).cancelPolling();
    }

    /**
     * The splash caches its ad media with FileDownloader, which binds its own service (the manifest
     * declares it); Robolectric binds no service by itself, so it is bound here as the system would.
     */
    private void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName downloader = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        Intent bind = new Intent().setComponent(downloader);
        shadowOf(app).setComponentNameAndServiceForBindService(downloader,
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
        // On a phone the service runs in its own process, with its own snapshot flow; here the one
        // flow was taken over by the service, so the app's side gets it back.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Its batched hand-over shares one list between the download thread and the main looper,
        // which the test thread drives; a batch once held a null there (NPE in startHome). Each
        // message is handed over on its own instead.
        FileDownloader.disableAvoidDropFrame();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Scrolls the list to its last row, as a user reaching the list's end, until the condition holds. */
    protected void untilTheEnd(String what, AbsListView list, BooleanSupplier condition) {
        waitUntil(what, () -> {
            list.setSelection(list.getCount() - 1);
            return condition.getAsBoolean();
        });
    }

    /** Lets the main looper, its clock and the app's background work run until the condition holds. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Starts the app from its launcher screen as a first-time user does: accepts the agreement,
     * leaves the first-start help page and returns the home screen once its tabs have loaded.
     */
    protected HomeActivity startHome() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.windowFocusChanged(true);
        waitUntil("agreement", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_ok).performClick();
        waitUntil("help page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        follow(HelpActivity.class).findViewById(R.id.help_enter).performClick();
        HomeActivity home = follow(HomeActivity.class);
        waitUntil("home tabs", () -> home.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        return home;
    }

    /** Draws the activity's window into target/screens/<name>.png, to look at what the user sees. */
    protected void screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen shows this title once, and the page below starts under it, none of it covered. */
    protected static void assertTitleAbove(Activity screen, String title, View page) {
        ArrayList<View> shown = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(shown, title, View.FIND_VIEWS_WITH_TEXT);
        assertEquals("title " + title, 1, shown.size());
        int[] bar = new int[2], below = new int[2];
        shown.get(0).getLocationInWindow(bar);
        page.getLocationInWindow(below);
        assertTrue(title + " covers the page", bar[1] + shown.get(0).getHeight() <= below[1]);
    }

    /** The phone reports the app's own task as running (Robolectric's list starts empty); the older base screens read it. */
    protected static void runningTask() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), HomeActivity.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** Starts the services the app asked for, as the system would (Robolectric only records them). */
    @SuppressWarnings("unchecked")
    protected void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                // the download service runs already (bound above); the system would not make a second one
                if (FileDownloadService.class.isAssignableFrom(type)) continue;
                Robolectric.buildService(type, intent).create().startCommand(0, ++serviceStarts);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    private int serviceStarts;

    /** Taps a view as a user does: ButterKnife's debounce lets the next tap through once the looper has run. */
    protected static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the list down from its top and lets go, as a user pulls to refresh. */
    protected static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** Signs in with the sample account 13800000001 on the login screen the app has just opened, and returns that screen. */
    protected NewLoginActivity logIn() {
        NewLoginActivity login = follow(NewLoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("123456");
        tap(login.findViewById(R.id.img_checkbox));
        tap(login.findViewById(R.id.btn_login));
        waitUntil("login", login::isFinishing);
        return login;
    }

    /** Runs what ends the app's process, catches the exit there, and asserts that it was exit(0). */
    protected static void assertExits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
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
            action.run();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** The next activity the app started, created and shown the way the system would. */
    protected <T extends Activity> T follow(Class<T> type) {
        return followController(type).get();
    }

    /** As follow, but hands back the controller, for a test that recreates or stops the screen. */
    protected <T extends Activity> ActivityController<T> followController(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        while (!type.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("no " + type.getSimpleName() + " started", next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        controller.windowFocusChanged(true);
        return controller;
    }
}
