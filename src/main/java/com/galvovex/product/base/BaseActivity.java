package com.galvovex.product.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.base.BasePermissionActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;

import app.activitystack.ActivityStack;
import app.util2.PermissionUtils;
import butterknife.ButterKnife;
import cache.CacheManager;

/**
 * Base of the app's screens. onCreate sets the layout from getLayoutId(), binds the @Bind views,
 * hands the Intent extras (never null) to readArguments, then runs initData, initListeners and
 * initViews. Only getLayoutId must be given. A layout holding R.id.toolbar gets it as the action bar, titled with
 * getTitleText() when showsTitle() is true. A right swipe closes the screen unless onSwipeRight
 * returns false. Every screen is kept in ActivityStack while it lives.
 */
public abstract class BaseActivity extends BasePermissionActivity {
    public Context context;
    public Activity activity;
    public String className;
    public ReaderApplication app;
    /** Key-value cache shared with ReaderApplication (the login is kept under "login_siteID_"). */
    public CacheManager prefs;
    public Account account;
    public Toolbar toolbar;
    /** True while a playing screen is paused (set in its onPause/onResume); read by MyVideoPlayerView. */
    public boolean enabled;
    /** Detail text-size offset in use, and the one last picked in a text-size dialog. */
    protected int textSize;
    protected int offset;
    private GestureDetector gestureDetector;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected boolean showsTitle() {
        return false;
    }

    protected boolean shouldHideSystemUi() {
        return false;
    }

    protected String getTitleText() {
        return null;
    }

    protected void readArguments(Bundle extras) {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        className = getClass().getSimpleName();
        app = (ReaderApplication) getApplication();
        prefs = CacheManager.getInstance(getApplicationContext());
        ActivityStack.getInstance().addActivity(this);
        if (shouldHideSystemUi()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        account = loadAccount();
        // The arguments come before the title: getTitleText of several screens reads them.
        Bundle extras = getIntent().getExtras();
        readArguments(extras != null ? extras : new Bundle());
        View toolbarView = findViewById(R.id.toolbar);
        toolbar = toolbarView instanceof Toolbar ? (Toolbar) toolbarView : null;
        if (toolbar != null && getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(showsTitle());
            if (showsTitle()) {
                actionBar.setTitle(getTitleText());
            }
        }
        gestureDetector = new GestureDetector(this, new SwipeListener());
        initData();
        initListeners();
        initViews();
    }

    /**
     * Saves the detail text-size offset of this site, the value the detail pages read back.
     */
    protected void onTextSizeUpdated(int size) {
        prefs.put("detailFontSize_siteID_" + BaseApp.counter, size + "");
    }

    /**
     * Applies a text-size change to the shown page; screens that show one override it.
     */
    protected void onTextSizeChanged(int differSize) {
    }

    /**
     * Asks for the permissions, then calls onPermissionsGranted, or onPermissionDenied with the
     * permission that was refused.
     */
    protected void requestPermissionsWithCallback(String... permissions) {
        PermissionUtils.requestPermissions(this, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                onPermissionsGranted();
            }

            @Override
            public void onDenied(String permission) {
                onPermissionDenied(permission);
            }
        }, permissions);
    }

    protected void onPermissionsGranted() {
    }

    protected void onPermissionDenied(String permission) {
    }

    public Account loadAccount() {
        return app.getAccount();
    }

    /** The signed-in account, as it stands when the screen comes back (read by the screens' onResume). */
    @Override
    protected void onResume() {
        super.onResume();
        account = loadAccount();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Same thresholds as the old swipe base: more than 100 px, faster than 100 px/s, and the main
     * direction more than twice the other one.
     */
    private class SwipeListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) return false;
            float dx = Math.abs(e1.getRawX() - e2.getRawX());
            float dy = Math.abs(e1.getRawY() - e2.getRawY());
            if (e2.getRawX() - e1.getRawX() > 100 && dx > dy * 2 && Math.abs(velocityX) > 100) {
                if (onSwipeRight(e1.getRawX(), e1.getRawY())) {
                    finish();
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                    return true;
                }
                return false;
            } else if (e1.getRawX() - e2.getRawX() > 100 && dx > dy * 2 && Math.abs(velocityX) > 100) {
                return onSwipeLeft(e1.getRawX(), e1.getRawY());
            } else if (e1.getRawY() - e2.getRawY() > 100 && dy > dx * 2 && Math.abs(velocityY) > 100) {
                return onSwipeUp(e1.getRawX(), e1.getRawY());
            } else if (e2.getRawY() - e1.getRawY() > 100 && dy > dx * 2 && Math.abs(velocityY) > 100) {
                return onSwipeDown(e1.getRawX(), e1.getRawY());
            }
            return false;
        }
    }

    /**
     * Whether a right swipe closes the screen; true unless a screen turns it off.
     */
    public boolean onSwipeRight(float x, float y) {
        return true;
    }

    public boolean onSwipeLeft(float x, float y) {
        return false;
    }

    public boolean onSwipeUp(float x, float y) {
        return false;
    }

    public boolean onSwipeDown(float x, float y) {
        return false;
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * For a zoomable page (a WebView): while two or more fingers touch it, its parents may not take
     * the gesture, so a pinch zooms the page. The events still go to the view.
     */
    public static class PinchZoomTouchListener implements android.view.View.OnTouchListener {
        @Override
        public boolean onTouch(android.view.View v, MotionEvent event) {
            if (v.getParent() != null) {
                v.getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1);
            }
            return false;
        }
    }
}
