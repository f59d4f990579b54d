package com.galvovex.product;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.widget.ListViewOfNews;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Part A's jobs: the home screen, its tabs, channels and lists, deep links and push taps. */
public class HomeJobsTest extends AppTestBase {

    @Test
    public void channelList() {
        HomeActivity home = startHome();
        waitUntil("first channel's list", () -> shown(home).contains("地铁新线路开始试运行"));
        ListViewOfNews list = shownList(home);
        int firstPage = list.getAdapter().getCount();
        System.out.println("DUMP count " + firstPage + " " + shown(home));
        list.setSelection(firstPage - 1);
        waitUntil("next page", () -> list.getAdapter().getCount() > firstPage);
        System.out.println("DUMP count2 " + list.getAdapter().getCount());
        list.setSelection(list.getAdapter().getCount() - 1);
        waitUntil("idle", () -> true);
        screenshot(home, "loadmore");
        System.out.println("DUMP after " + shown(home));
        list.setSelection(0);
        waitUntil("idle", () -> true);
        pull(list);
        waitUntil("refreshed", () -> list.getAdapter().getCount() == firstPage);
        screenshot(home, "refresh");
        for (View v : all(home.getWindow().getDecorView())) {
            if (v instanceof TextView && "本地".contentEquals(((TextView) v).getText())) v.performClick();
        }
        for (int i = 0; i < 30; i++) waitUntil("idle", () -> true);
        System.out.println("DUMP local " + shown(home) + " " + ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.vp_news)).getCurrentItem());
        waitUntil("本地", () -> shown(home).contains("老街区夜市恢复营业"));
        screenshot(home, "local");
    }

    @Test
    public void tabs() {
        HomeActivity home = startHome();
        android.widget.GridView tabs = home.findViewById(R.id.gv_home_bottom);
        waitUntil("tabs", () -> tabs.getChildCount() == 3);
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        waitUntil("service grid", () -> shown(home).contains("办事指南"));
        screenshot(home, "service");
        System.out.println("DUMP svc " + shown(home));
        for (View v : all(home.getWindow().getDecorView())) {
            if (v instanceof android.widget.GridView && v != tabs) {
                android.widget.GridView g = (android.widget.GridView) v;
                g.performItemClick(g.getChildAt(0), 0, 0);
                break;
            }
        }
        android.content.Intent next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        System.out.println("DUMP next " + next + " " + (next == null ? "" : next.getExtras()));
        tabs.performItemClick(tabs.getChildAt(2), 2, 2);
        for (int i = 0; i < 20; i++) waitUntil("idle", () -> true);
        screenshot(home, "mine");
        System.out.println("DUMP mine " + shown(home) + " " + home.getSupportFragmentManager().getFragments());
    }

    /** Drags the list down from its top and lets go, as a user pulls to refresh. */
    private void pull(View list) {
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
        for (View v : all(home.getWindow().getDecorView())) {
            if (v instanceof TextView && onScreen(v)) out.add(((TextView) v).getText().toString());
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
