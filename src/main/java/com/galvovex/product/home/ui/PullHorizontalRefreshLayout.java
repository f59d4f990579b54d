/*
 * Wraps a single content view and lets the user drag it leftward past its end to trigger a
 * refresh. A leftward move is intercepted only when the child can no longer scroll right.
 * onTouchEvent then shifts the content left by a damped offset while a right-anchored background
 * view widens and a load-more label slides in. On release, a reset animator runs the offset back
 * to zero, and a long enough pull marks the layout refreshing, starts the background animation and
 * may call the listener. The end of the animation clears the refreshing flag.
 */
package com.galvovex.product.home.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvovex.product.R;

import app.util2.AppUtils;

import androidx.core.view.ViewCompat;

public class PullHorizontalRefreshLayout extends FrameLayout {
    private final String tag = "PullHorizontalRefreshLayout " ;

    private View loadMoreView;
    private TextView loadMoreText;
    private View contentView;

    /**
     * downX is the x of the last ACTION_DOWN seen by onInterceptTouchEvent, and the pull distance
     * is measured from it.
     */
    private float downX, moveX;
    /**
     * True from a long enough release until the reset animation ends. While it is set, every touch
     * is intercepted and then handed to the superclass.
     */
    private boolean refreshing = false;
    private boolean scrollState = false;

    /**
     * In pixels, converted from dp in initDimensions; the drag is clamped to twice this value
     * before it is halved.
     */
    private float maxPullDistance;
    private static float loadMoreMaxOffset;
    private float minPullOffset;
    private int refreshBgColor;
    private int loadMoreMarginRight;

    private final int minSlop = 40;
    private float startX;// 滑动开始 x位置
    private RefreshAnimatorView refreshView;
    private ValueAnimator resetAnimator;
    /**
     * A factor of 10 makes getInterpolation(t) equal 1 - (1 - t)^20, which is near 1 for most t,
     * so the damping acts mainly on very short pulls.
     */
    private DecelerateInterpolator interpolator = new DecelerateInterpolator(10f);

    OnRefreshListener refreshListener;


    private Context context;
    public PullHorizontalRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }


    private void initRefreshView(){
        // Starts with zero width; its width is set to the pull offset while dragging, so the
        // background grows from the right edge.
        LayoutParams params = new LayoutParams(0,LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        refreshView = new RefreshAnimatorView(getContext());
        refreshView.setLayoutParams(params);
        refreshView.setBgColor(refreshBgColor);
        refreshView.setBezierBackDur(350L);
        addInternalView(refreshView);
    }

    private void initLoadMoreView(){
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // The negative right margin from initDimensions places the label partly past the right
        // edge until applyLoadMoreOffset moves it left.
        params.setMargins(0,0,loadMoreMarginRight,0);
        loadMoreView =  LayoutInflater.from(getContext()).inflate(R.layout.item_load_more,this,false);
        loadMoreView.setLayoutParams(params);
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.tvMoreText);
        addInternalView(loadMoreView);
    }

    /**
     * Goes straight to FrameLayout.addView, skipping the one-child check in the overridden
     * addView. It appends after the content, so getChildAt(0) stays the content.
     */
    private void addInternalView(View view){
       //直接插入到了最后
        super.addView(view);
    }

    /**
     * Direction 1 asks whether the content can still scroll to reveal more on its right; only when
     * it cannot does a leftward drag become a pull.
     */
    private boolean canChildScrollHorizontally() {
        if(contentView == null){
            return false;
        }
        return ViewCompat.canScrollHorizontally(contentView, 1);
    }

    public PullHorizontalRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initDimensions(context, attrs);
    }

    @SuppressLint("ResourceAsColor")
    private void initDimensions(Context context, AttributeSet attrs) {
        // 这里需要单位是dp
        maxPullDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
        loadMoreMaxOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        minPullOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());

        // Negated so the margin pushes the label outward to the right.
        loadMoreMarginRight = -getResources().getDimensionPixelSize(R.dimen.dp_26);
        refreshBgColor = context.getResources().getColor(R.color.gray_refresh_bg);
        // Deferred with post so the children are present when getChildAt(0) runs. Until this runs,
        // refreshView, loadMoreView and resetAnimator are unset.
        post(new Runnable() {
            @Override
            public void run() {
                contentView = getChildAt(0);
                initRefreshView();
                initLoadMoreView();
                initResetAnimator();
            }

        });

    }

    private void initResetAnimator() {
        // Without a content view the animator stays null, and the touch handlers check contentView
        // before they use it.
        if(contentView == null){
            return;
        }
        resetAnimator = ValueAnimator.ofFloat(maxPullDistance,0);
        resetAnimator.addListener(new RefreshEndListener());
        resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();


                // Above minPullOffset the background keeps its last dragged width. Below it the
                // width shrinks by the interpolated factor: at 2dp with a 20dp minimum, t = 0.1
                // gives 1 - 0.9^20 ≈ 0.88, so the width is about 1.76dp.
                if(value <= minPullOffset){
                    value *= interpolator.getInterpolation(value/minPullOffset);
                    refreshView.getLayoutParams().width = (int) value;
                    refreshView.requestLayout();
                }
                if(contentView != null){
                    contentView.setTranslationX(-value);
                }
                applyLoadMoreOffset(value,true);
            }
        });
        resetAnimator.setDuration(500);
    }

    private void applyLoadMoreOffset(float value,boolean animation) {
        // The label moves half as far as the content and stops following once half the offset
        // passes loadMoreMaxOffset. With 40dp, an offset of 60dp moves it 30dp, while 90dp leaves
        // it where it last stopped.
        value /=2;
        if(value <= loadMoreMaxOffset){
            loadMoreView.setTranslationX(-value);
        }
    }

    //处理滚动状态的布尔值
    private void setScrollState(boolean state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
    }

    @Override
    public void addView(View child) {
        // Throws when any child is already present, so only the first child added through this
        // method becomes the content.
        if (getChildCount() >= 1) {
            throw new RuntimeException("只能添加一个view");
        }
        contentView = child;
        super.addView(child);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch during a refresh, so the child cannot scroll while the reset plays.
        if(refreshing){
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startX = ev.getX();
                moveX = downX;
                setScrollState(false);
                break;
            case MotionEvent.ACTION_MOVE:
                {

                    float curX = ev.getX();
                    // A leftward move of more than 10 pixels from the down point, with the child
                    // unable to scroll further right, is taken over as a pull.
                    if (curX - downX < -10 && !canChildScrollHorizontally()) {
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(refreshing){
            return super.onTouchEvent(event);
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:

                moveX = event.getX();
                // With maxPullDistance at 100dp, a 100dp leftward drag is halved to 50dp; t = 0.5
                // gives a factor near 1, so content and background move 50dp. A 10dp drag becomes
                // 5dp with t = 0.05 and a factor of about 0.64, which gives about 3.2dp. Rightward
                // drags clamp dx to 0 and change nothing.
                float dx = downX - moveX;
                dx = Math.max(0,Math.min(2*maxPullDistance,dx));
                if(contentView != null && dx > 0){
                    dx /=2;
                    float off = interpolator.getInterpolation(dx/maxPullDistance) * dx;
                    contentView.setTranslationX(-off);
                    ViewGroup.LayoutParams params = refreshView.getLayoutParams();
                    params.width = (int) off;
                    refreshView.requestLayout();
                    applyLoadMoreOffset(off,false);
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                if(contentView != null){
                    // The animation starts from wherever the content currently sits, so an
                    // interrupted gesture slides back smoothly.
                    resetAnimator.setFloatValues(Math.abs(contentView.getTranslationX()),0);
                    resetAnimator.start();
                }
                setScrollState(false);
                break;
            case MotionEvent.ACTION_UP:
                if(contentView == null){
                    return true;
                }
                float offSet = Math.abs(contentView.getTranslationX());
                resetAnimator.setFloatValues(offSet,0);
                resetAnimator.start();
                // A release past minPullOffset (20dp) starts the refresh animation, but the
                // listener fires only past 40dp. A 30dp release, for example, animates and blocks
                // touches without calling onRefresh.
                if(offSet >= minPullOffset){
                    refreshView.startRefreshAnimation();
                    refreshing = true;
                }
                if (refreshListener != null && refreshing && offSet > AppUtils.dpToPx(context, 40.0F)) {
                    refreshListener.onRefresh();
                }
                setScrollState(false);
                break;
        }
        // Consumes every event, including ACTION_DOWN, so the move and up events of the gesture
        // keep arriving here.
        return true;
    }

    private class RefreshEndListener implements Animator.AnimatorListener{

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
           // Only the end of the reset animation clears the flag; the cancel callback leaves it
           // unchanged.
           refreshing = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    public void setOnRefreshListener(OnRefreshListener listener){
        refreshListener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
