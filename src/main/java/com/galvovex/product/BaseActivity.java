/*
 * Base activity that, on creation, logs the class of the top task's activity, caches the
 * application and context, registers itself with ActivityStack and attaches a GestureDetector.
 * dispatchTouchEvent feeds every touch to that detector before normal dispatch. Flings are sorted
 * into four directions and routed to the overridable onSwipe hooks. By default only a right swipe
 * acts, finishing the activity with the slide-right animation. onDestroy removes the activity from
 * ActivityStack, pairing with the add in onCreate.
 */
package com.galvovex.product;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.activitystack.ActivityStack;
import app.util2.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public abstract class BaseActivity extends Activity {
    protected final int maxItems = 4;
    protected LinearLayout contentLayout = null;
    protected ArrayList<HashMap<String, String>> historyItems = new ArrayList<>();
    protected Activity activity;
    protected Context appContext;
    //申明手势监测接口
    private GestureDetector gestureDetector;
    private String logTag = "BaseActivity";
    private ActivityManager activityManager;
    private List<ActivityManager.RunningTaskInfo> runningTasks;
    private ActivityManager.RunningTaskInfo topTask;
    private ComponentName topComponent;
    protected ReaderApplication app = null;
    protected int pageIndex = 0;
    protected int loadState = 0;
    protected int errorCount = 0;
    protected int mode=0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The detector's result is ignored, so the event always continues on to the views; swipes
        // take effect only through the onFling callbacks.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for just one task, the top one, whose top activity is used only for the debug log
        // below.
        runningTasks = activityManager.getRunningTasks(1);
        topTask = runningTasks.get(0);
        topComponent = topTask.topActivity;
        Logger.debug("当前是：" + topComponent.getClassName());

        this.appContext = getApplicationContext();
        this.activity = this;
        if (app == null) {
            app = (ReaderApplication) this.getApplication();
        }
        ActivityStack.getInstance().addActivity(this);
        //绑定手势滑动事件
        this.gestureDetector = new GestureDetector(this, new SwipeGestureListener());


        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * 手势监听类
     */
    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        //位移超过100、速率超过100且主方向位移大于另一方向两倍时判定为滑动
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            // A swipe needs more than 100 px of travel in its direction, more than twice the
            // travel on the other axis and a speed above 100 on that axis. For example, a fling
            // from (100,500) to (320,540) at velocityX 900 gives xX 220 and xY 40, and 220 > 80,
            // so onSwipeRight runs. A move of 200 across and 150 down fails the 2x test and falls
            // through to the default, which returns false.
            float xX = Math.abs(e1.getRawX() - e2.getRawX());
            float xY = Math.abs(e1.getRawY() - e2.getRawY());
            Log.d("onFling", velocityX + "  " + velocityY);

            if (e2.getRawX() - e1.getRawX() > 100 && xX > xY * 2 && Math.abs(velocityX) > 100) {
                return onSwipeRight(e1.getRawX(), e1.getRawY()); // 向右滑動
            } else if (e1.getRawX() - e2.getRawX() > 100 && xX > xY * 2 && Math.abs(velocityX) > 100) {
                return onSwipeLeft(e1.getRawX(), e1.getRawY()); // 向左滑動
            } else if (e1.getRawY() - e2.getRawY() > 100 && xY > xX * 2 && Math.abs(velocityY) > 100) {
                return onSwipeUp(e1.getRawX(), e1.getRawY()); // 向上滑动
            } else if (e2.getRawY() - e1.getRawY() > 100 && xY > xX * 2 && Math.abs(velocityY) > 100) {
                return onSwipeDown(e1.getRawX(), e1.getRawY()); // 向下滑动
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    public boolean onSwipeLeft(float preX, float preY) {
        return false;
    }

    /**
     * This is the default back-swipe, which subclasses override to disable or change it. The
     * returned true goes back through onFling to the detector, whose result dispatchTouchEvent
     * does not use.
     */
    public boolean onSwipeRight(float preX, float preY) {

        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        return true;
    }

    public boolean onSwipeUp(float preX, float preY) {
        return false;
    }

    public boolean onSwipeDown(float preX, float preY) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from ActivityStack before the platform teardown runs, undoing the
        // add made in onCreate.
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
        this.activity = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public interface PositionListener {
        public void onPositionChanged(final int position);

    }

}
