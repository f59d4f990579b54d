package com.galvovex.product.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.product.R;

/**
 * The inflated children must include a TextView expandable_text and an ImageButton
 * expand_collapse. The layout is vertical only, and it starts GONE until setText gets non-empty
 * text.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener

		{
    private static final String TAG = ExpandableTextView.class.getSimpleName();

    /**
     * The default number of lines displayed after the TextView was collapsed when the user has not set the value
     * themself.
     */
    private static final int DEFAULT_MAX_COLLAPSED_LINES_COUNT = 8;

    /**
     * The default duration of the expand and collapse animations in milliseconds
     */
    private static final int DEFAULT_ANIM_DURATION_MS = 300;

    /**
     * The default alpha value when the animation starts
     */
    private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;

    protected TextView contentText;

    protected ImageButton toggleButton;

    private Drawable expandDrawable;

    private Drawable collapseDrawable;

    /**
     * The duration of the expand and collapse animations in milliseconds
     */
    private int animDuration;

    /**
     * The alpha value when the animation starts. The end value is 1
     */
    private float textAlpha;

    private boolean collapsed = true;

    /**
     * The height of this view when it is collapsed.
     */
    private int collapsedHeight;

    /**
     * The height of the expanded TextView, which is same with the original height of {@link #contentText}
     */
    private int textHeight;

    /**
     * The maximum lines of the TextView when it is collapsed.
     */
    private int collapsedMaxLines;

    /**
     * The position index of the holding {@link #contentText} in the holding ListView
     */
    private int position;

    /**
     * Save all content text's expanded and collapsed state
     */
    private SparseBooleanArray expandStates;

    /**
     * The height which will make the TextView collapsed to the max allowed lines.
     */
    private int extraHeight;

    /**
     * The listener fired when this TextView was toggled to expand or collapse
     */
    private OnExpandStateChangeListener expandStateListener;

    private boolean needsMeasure;

    private boolean isAnimating;

    /**
     * Listener used to dispatch expanding status for a TextView
     */
    public interface OnExpandStateChangeListener
    {
        /**
         * Called when a TextView was toggled to expand or collapse
         * 
         * @param collapsed
         *            The current expand state, true for collapsed and false for expanded
         */
        void onExpandStateChanged(TextView textView, boolean collapsed);
    }

    @SuppressLint("NewApi")
    private static boolean canSetAlpha()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setViewAlpha(View view, float alpha)
    {
        if (canSetAlpha())
        {
            view.setAlpha(alpha);
        }
        else
        {
            // Below Honeycomb, a zero-length alpha animation kept after it ends stands in for
            // setAlpha.
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }

    public ExpandableTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(attrs); // 属性获取
    }

    private void initViews()
    {

        contentText = (TextView) findViewById(R.id.expandable_text);
        contentText.setOnClickListener(this);
        toggleButton = (ImageButton) findViewById(R.id.expand_collapse);
        toggleButton.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);
        toggleButton.setOnClickListener(this);

    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getDrawableCompat(Context context, int drawableResId)
    {
        final Resources resources = context.getResources();
        if (hasThemeSupport())
        {
            return resources.getDrawable(drawableResId, context.getTheme());
        }
        else
        {
            return resources.getDrawable(drawableResId);
        }
    }
    @SuppressLint("NewApi")
    private static boolean hasThemeSupport()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The text must already be laid out, since getLayout() is read; the result is the height of
     * all lines plus the compound padding.
     */
    private static int getTextHeight(TextView textView)
    {
        return textView.getLayout().getLineTop(textView.getLineCount()) + textView.getCompoundPaddingTop()
                + textView.getCompoundPaddingBottom();
    }

    @Override
    public void onClick(View view)
    {
        // The button stays GONE when the text fits within collapsedMaxLines, so clicks on the text
        // or the button do nothing then.
        if (toggleButton.getVisibility() != View.VISIBLE)
        {
            return;
        }
        collapsed = !collapsed;
        toggleButton.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);

        if (expandStates != null)
        { // 动态保存每个item的状态
            expandStates.put(position, collapsed);
        }

        // enable the animation
        isAnimating = true;

        Animation animation;
        if (collapsed)
        {
            // Collapsing returns to the height measured in onMeasure; expanding adds the hidden
            // text: current 200, textHeight 500 and shown text 150 give 550.
            animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        }
        else
        {
            animation = new ExpandAnimation(this, getHeight(), getHeight() + textHeight - contentText.getHeight());
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                setViewAlpha(contentText, textAlpha);
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // clear the animation after it's finished.
                clearAnimation();
                // clear the animation flag
                isAnimating = false;

                // notify the listener
                if (expandStateListener != null)
                {
                    expandStateListener.onExpandStateChanged(contentText, !collapsed);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
        // Any running animation is cleared first, so the new one starts from the current height.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // If no change, measure and return
        if (!needsMeasure || getVisibility() == GONE)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Clear the flag
        needsMeasure = false;

        // Hide button before measuring
        toggleButton.setVisibility(GONE);

        // Let the text view show all lines first.
        contentText.setMaxLines(Integer.MAX_VALUE);

        // Measure with previous width/height first. If no max-line has been reached, we are done.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentText.getLineCount() <= collapsedMaxLines)
        {
            return;
        }
        // This full height is taken before the line limit is applied, so it still covers every
        // line.
        textHeight = getTextHeight(contentText);
        if (collapsed)
        {
            contentText.setMaxLines(collapsedMaxLines);
        }

        // Show the button again and measure again with it.
        toggleButton.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (collapsed)
        {
            // extraHeight needs the finished layout, so it is read after this pass; it is the part
            // of this view outside the text, taken off in each animation frame.
            contentText.post(new Runnable()
            {
                @Override
                public void run()
                {
                    extraHeight = getHeight() - contentText.getHeight();
                }
            });
            // The collapsed height is measured with the line limit and the button both in place.
            collapsedHeight = getMeasuredHeight();
        }
    }

    /**
     * While animating, all touches are held here, so children get no clicks halfway through.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // while this TextView is animating text, we should disable all other interactions
        return isAnimating;
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener)
    {
        expandStateListener = listener;
    }

    @Override
    public void setOrientation(int orientation)
    {
        if (HORIZONTAL == orientation)
        {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /***
     * Set the text content to be displayed
     */
    public void setText(CharSequence text)
    {


        // The flag is set before the text changes, so the layout that follows runs the line check
        // again; this must run after inflation, and null or empty text hides the whole view.
        needsMeasure = true;
        contentText.setText(text); // 会重新计算大小然后measure
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /***
     * 获取文字
     */
    public CharSequence getText()
    {
        return contentText == null ? "" : contentText.getText();
    }
    class ExpandAnimation extends Animation {

        private final View targetView;

        private final int startHeight;

        private final int endHeight;

        public ExpandAnimation(View v, int startHeight, int endHeight) {
            targetView = v;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            // The duration is read when each animation is built, so it follows the value read in
            // initAttributes.
            setDuration(animDuration);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // For example, start 200, end 550 and interpolated time 0.5 give 375, and the text may
            // use 375 - extraHeight of it.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            contentText.setMaxHeight(newHeight-extraHeight);
            // Alpha rises from textAlpha to 1 across the animation; when it already starts at 1,
            // nothing is set.
            if (Float.compare(textAlpha, 1.0f) != 0)
            {
                setViewAlpha(contentText, textAlpha + interpolatedTime * (1.0f - textAlpha));
            }
            // Setting the layout height directly makes the parent lay this view out at each
            // frame's height.
            targetView.getLayoutParams().height = newHeight;

            targetView.requestLayout();

        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }
    }

    private void initAttributes(AttributeSet attrs)
    {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Indices used: 4 max lines, 1 duration, 0 start alpha, 3 expand and 2 collapse drawables;
        // missing drawables fall back to down_btn and up_btn.
        collapsedMaxLines = typedArray.getInt(R.styleable.ExpandableTextView_etv_e_maxCollapsedLines,
                DEFAULT_MAX_COLLAPSED_LINES_COUNT);
        animDuration = typedArray.getInt(R.styleable.ExpandableTextView_etv_b_animDuration, DEFAULT_ANIM_DURATION_MS);
        textAlpha = typedArray.getFloat(R.styleable.ExpandableTextView_etv_a_animAlphaStart, DEFAULT_ANIM_ALPHA_START);
        expandDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_etv_d_expandDrawable);
        collapseDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_etv_c_collapseDrawable);
        if (expandDrawable == null)
        {
            expandDrawable = getDrawableCompat(getContext(), R.drawable.down_btn);
        }
        if (collapseDrawable == null)
        {
            collapseDrawable = getDrawableCompat(getContext(), R.drawable.up_btn);
        }
        typedArray.recycle();

        setOrientation(VERTICAL);
        setVisibility(GONE); // 默认看不到,设置结束再显示
    }
}
