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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's service jobs (update check, red dot, offline download, live reminders, interaction, tip-off, night mode, QR entry). */
public class ServiceJobsTest extends AppTestBase {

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

    @Test
    public void newerReleaseShowsUpdatePopupAndDownloadsApk() throws Exception {
        publishRelease("1.2", 0);
        HomeActivity home = startHome();
        waitUntil("update answer", () -> app.update.UpdateInfo.version != null);
        home.onWindowFocusChanged(true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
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
        login(home);
        openTab(home, 0, com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment.class);
        androidx.fragment.app.Fragment member = openTab(home, 2, com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment.class);
        android.widget.ListView list = member.getView().findViewById(R.id.membercenter_group4);
        waitUntil("red dot on 意见反馈", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                android.view.View row = list.getChildAt(i);
                if ("意见反馈".equals(((android.widget.TextView) row.findViewById(R.id.left_item)).getText().toString())) {
                    return row.findViewById(R.id.left_item_reddoc).getVisibility() == android.view.View.VISIBLE;
                }
            }
            return false;
        });
        screenshot(home, "member-red-dot");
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
