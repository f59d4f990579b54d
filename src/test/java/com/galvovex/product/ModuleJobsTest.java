package com.galvovex.product;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.product.digital.epaper.ui.EpapaerActivity;
import com.galvovex.product.digital.epaper.ui.view.NewsViewPager;
import com.galvovex.product.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Part E's jobs: the e-paper, news search, and the module screens they lead to. */
public class ModuleJobsTest extends AppTestBase {

    /** Home → 服务 tab → the 电子报 tile (column style 102) → the e-paper screen. */
    private EpapaerActivity openEpaper() {
        HomeActivity home = startHome();
        GridView tabs = home.findViewById(R.id.gv_home_bottom);
        waitUntil("bottom tabs", () -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        tabs.performItemClick(null, 1, 1);
        GridView[] tile = new GridView[1];
        int[] at = new int[1];
        waitUntil("电子报 tile", () -> {
            for (GridView grid : grids(home.getWindow().getDecorView())) {
                for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                    if (grid.getAdapter().getItem(i).toString().contains("电子报") || "电子报".equals(name(grid.getAdapter().getItem(i)))) {
                        tile[0] = grid;
                        at[0] = i;
                        return true;
                    }
                }
            }
            return false;
        });
        tile[0].performItemClick(null, at[0], at[0]);
        runningTask();
        return follow(EpapaerActivity.class);
    }

    /** The phone reports the app's own task as running (Robolectric's list starts empty); the e-paper screens read it. */
    private static void runningTask() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), HomeActivity.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    private static String name(Object column) {
        return column instanceof com.galvovex.product.bean.Column ? ((com.galvovex.product.bean.Column) column).getColumnName() : "";
    }

    private static java.util.List<GridView> grids(View v) {
        java.util.List<GridView> out = new java.util.ArrayList<>();
        if (v instanceof GridView && ((GridView) v).getAdapter() != null && v.getId() != R.id.gv_home_bottom) out.add((GridView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(grids(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void epaperPageHotAreaOpensArticle() {
        EpapaerActivity epaper = openEpaper();
        NewsViewPager pager = find(epaper.getWindow().getDecorView(), NewsViewPager.class);
        waitUntil("page pictures", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);
        screenshot(epaper, "epaper");
        // a tap in the upper half of page 1: the hot area of its first article
        tap(pager, pager.getWidth() / 2f, pager.getHeight() * 0.2f);
        waitUntil("article", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        NewsDetailActivity detail = follow(NewsDetailActivity.class);
        assertEquals(5101, detail.getIntent().getIntExtra("news_id", 0));
        try { waitUntil("x", () -> false); } catch (AssertionError e) { }
        screenshot(detail, "epaper-article");
    }

    @Test
    public void epaperContentsListOpensArticle() {
        EpapaerActivity epaper = openEpaper();
        waitUntil("page pictures", () -> find(epaper.getWindow().getDecorView(), NewsViewPager.class).getAdapter() != null);
        epaper.findViewById(R.id.l3).performClick();
        waitUntil("contents", () -> text(epaper.getWindow().getDecorView()).contains("示例日报头版：夏粮收购工作全面启动"));
        screenshot(epaper, "epaper-contents");
        assertTrue(text(epaper.getWindow().getDecorView()).contains("第02版：城市"));
        clickText(epaper.getWindow().getDecorView(), "示例日报城市版：老旧小区改造进展顺利");
        waitUntil("article", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(5103, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("news_id", 0));
    }

    /** The history screen: a paid paper's issue is refused (no purchase can be made here), a free one opens. */
    @Test
    public void epaperHistoryRefusesPaidPaperAndOpensFreeIssue() throws Exception {
        EpapaerActivity epaper = openEpaper();
        waitUntil("page pictures", () -> find(epaper.getWindow().getDecorView(), NewsViewPager.class).getAdapter() != null);
        epaper.findViewById(R.id.main_history_btn).performClick();
        HistoryEpaperActivity history = follow(HistoryEpaperActivity.class);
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

        history.findViewById(0).performClick(); // back to 示例日报
        Thread.sleep(1100);
        readButtons(history).get(1).performClick(); // its issue of 2024-05-05
        waitUntil("chosen issue", history::isFinishing);
        shadowOf(epaper).receiveResult(shadowOf(epaper).getNextStartedActivityForResult().intent,
                shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        waitUntil("issue of 2024-05-05", () -> text(epaper.getWindow().getDecorView()).contains("20240505"));
        screenshot(epaper, "epaper-0505");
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

    /** Taps the nearest clickable view around the shown text. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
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
