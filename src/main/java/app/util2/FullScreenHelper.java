/*
 * Switches one activity into full-screen landscape and restores its earlier state, using nested
 * counting so that several callers can overlap. Each enterFullScreen increments a shared depth.
 * Only the call that raises it to 1 records the window's full-screen flag, the requested
 * orientation and the system UI visibility, then applies full screen. Each exitFullScreen
 * decrements the depth, and only the call that brings it back to 0 restores the recorded state.
 * Enter and exit calls must therefore be paired.
 */
package app.util2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

/**
 * 统一管理全屏和横屏的辅助类,
 * 主要用于避免在多个地方对全屏和横屏的设置产生管理冲突
 * 使用限制:目前只适用于单一Activity中有多个地方可能引起全屏和横屏设置的情况,
 * 如果有多个Activity可能都需要设置全屏和横屏，请勿使用该类.
 */
public class FullScreenHelper {
    /**
     * Example: enter, enter, exit leaves the depth at 1, so the screen stays full. The second exit
     * brings it to 0 and restores the state. An extra exit pushes the depth below zero, and the
     * next enter then no longer reaches 1.
     */
    private static int fullScreenDepth = 0;
    private static boolean wasFullScreen;
    private static int savedOrientation;
    private static int savedUiVisibility;

    public static void enterFullScreen(Activity activity) {
        fullScreenDepth++;
        // The depth is counted even when the activity is null, but then no state is recorded, and
        // a later restore uses whatever was saved before.
        if (activity != null && fullScreenDepth == 1) {
            wasFullScreen = isFullScreenFlagSet(activity);
            final int recordedOrientation = activity.getRequestedOrientation();
            savedOrientation = recordedOrientation;
            final int recordedUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            savedUiVisibility = recordedUiVisibility;

            // The window flag is added only if it was absent, so that exit clears only a flag this
            // helper set.
            if (!wasFullScreen) {
                activity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static void exitFullScreen(Activity activity) {
        fullScreenDepth--;
        if (activity != null && fullScreenDepth == 0) {
            if (!wasFullScreen) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            activity.setRequestedOrientation(savedOrientation);
            activity.getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility);
        }
    }

    private static boolean isFullScreenFlagSet(Activity activity) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // Masks the window flags to test the full-screen bit alone.
        return WindowManager.LayoutParams.FLAG_FULLSCREEN == (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
