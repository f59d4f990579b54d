/*
 * Base for the app's fragment activities: onCreate logs the class of the task's top activity,
 * caches the application context and ReaderApplication, registers the instance with ActivityStack,
 * prepares a mask view and sets a slide-left entry transition, and onDestroy unregisters it.
 * Subclasses must call super.onCreate before using appContext, currentActivity or
 * readerApplication, because they are filled only there.
 */
package com.galvovex.product.digital;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.activitystack.ActivityStack;
import app.util2.Logger;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected ReaderApplication readerApplication = null;
    protected Context appContext;
    protected Activity currentActivity;

    protected final int pageCount = 4;
    protected LinearLayout contentLayout = null;

    protected ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
    protected int pageIndex = 0;

    protected int tabIndex = 0;
    protected int mode = 0;
    protected int flag = 0;

    private View nightModeMask;
    protected ActivityManager activityManager;
    private List<ActivityManager.RunningTaskInfo> runningTasks;
    private ActivityManager.RunningTaskInfo runningTaskInfo;
    private ComponentName topComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent; get(0) below assumes the returned list is
        // not empty.
        runningTasks = activityManager.getRunningTasks(1);
        runningTaskInfo = runningTasks.get(0);
        topComponent = runningTaskInfo.topActivity;

        Logger.debug("当前是：" + topComponent.getClassName());

        appContext = this.getApplicationContext();
        this.currentActivity = this;
        // On a new instance the field is still null, so the cast runs and throws
        // ClassCastException if getApplication() is not a ReaderApplication.
        if (readerApplication == null)
            readerApplication = (ReaderApplication) getApplication();
        // Paired with removeActivity in onDestroy, so ActivityStack lists each activity only
        // between its creation and destruction.
        ActivityStack.getInstance().addActivity(this);
        nightModeMask = new View(this);
        nightModeMask.setId(R.id.view_nightmode_mask);
        nightModeMask.setBackgroundColor(0x80000000);
        // 设置窗口切入效果
        this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

    }

    @Override
    public void onDestroy() {

        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

}
