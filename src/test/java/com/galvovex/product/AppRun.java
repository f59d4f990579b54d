package com.galvovex.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does, from the manifest's launcher activity (or, with
 * -Dapp.activity=<class> and -Dapp.extras=key=value,..., another activity with string extras),
 * with the news server stand-in running. For each screen it reaches it prints the text shown and
 * writes target/screens/run-<n>-<screen>.png. -Dapp.taps=<view id>,... are the user's taps, made
 * in order on whichever screen or popup shows that view; the default is a first start's taps:
 * accept the agreement (tv_ok), then enter from the help page (help_enter).
 * Not part of `mvn test`; run it with `mvn -B test -Dtest=AppRun`.
 */
public class AppRun extends AppTestBase {

    private int shots;

    @Test
    public void run() {
        Intent intent;
        String name = System.getProperty("app.activity", "");
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
            for (String pair : System.getProperty("app.extras", "").split(",")) {
                if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(
                System.getProperty("app.taps", name.isEmpty() ? "tv_ok,help_enter" : "").split(",")));
        taps.remove("");
        runningTask();
        Activity screen = start(intent);
        settle();
        show(screen);
        // Goes on while the app opens screens or a tap is on show; waits up to 15 s of the app's time
        // for a screen that moves on by itself (the launch ad's countdown).
        for (int idle = 0, step = 0; idle < 5 && step < 30; ) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                screen = start(next);
            } else if (!taps.isEmpty() && tap(screen, taps.peek())) {
                System.out.println("== tap " + taps.pop());
            } else {
                idle++;
                settle();
                continue;
            }
            idle = 0;
            step++;
            settle();
            show(screen);
        }
        if (!taps.isEmpty()) System.out.println("== not on screen, not tapped: " + taps);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controller.windowFocusChanged(true);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets three seconds of the app's time pass, with its network answers and started services. */
    private void settle() {
        for (int i = 0; i < 30; i++) {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The windows on show over the activity: its own, then a popup or dialog if one is showing. */
    private List<View> windows(Activity screen) {
        List<View> out = new ArrayList<>();
        out.add(screen.getWindow().getDecorView());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) out.add(popup.getContentView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) out.add(dialog.getWindow().getDecorView());
        return out;
    }

    private void show(Activity screen) {
        System.out.println("== screen " + screen.getClass().getName());
        for (View window : windows(screen)) {
            List<View> views = new ArrayList<>();
            views.add(window);
            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                if (v instanceof ViewGroup) {
                    for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) views.add(((ViewGroup) v).getChildAt(j));
                } else if (v instanceof TextView && v.isShown() && v.getGlobalVisibleRect(new Rect())
                        && ((TextView) v).getText().length() > 0) {
                    System.out.println("   " + ((TextView) v).getText());
                }
            }
        }
        String file = "run-" + (++shots) + "-" + screen.getClass().getSimpleName();
        screenshot(screen, file);
        System.out.println("   (picture: target/screens/" + file + ".png)");
    }

    private boolean tap(Activity screen, String id) {
        int res = screen.getResources().getIdentifier(id, "id", screen.getPackageName());
        List<View> windows = windows(screen);
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = res == 0 ? null : windows.get(i).findViewById(res);
            if (view != null && view.isShown()) return view.performClick();
        }
        return false;
    }
}
