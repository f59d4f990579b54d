/*
 * Builds a horizontal scroll view around one LinearLayout row of TextView tabs, made from the
 * pager adapter's titles. setViewPager registers a page-change listener once per pager and
 * rebuilds the tabs. Each scroll event stores the page and fraction in the row, which redraws the
 * indicator between two tabs and scrolls the strip so the moving tab stays centred. A
 * TabColorizer, when set, supplies the text colours and the indicator colours blended during a
 * swipe; without one, the indicator uses a fixed default colour.
 */
package com.galvovex.product.widget.niceTabLayoutVp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrolling tab strip for a ViewPager: one tab per page title (with the page's icon when the
 * adapter is a {@link TabIconProvider}), a tap selects the page, and an indicator line under the
 * tabs follows the pager's scrolling, blending the colours of the two tabs it moves between.
 */
public class NiceTabLayout extends HorizontalScrollView {

    /** Colours per tab position. */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getTextColor(int position);
    }

    /** A pager adapter that gives each tab an icon. */
    public interface TabIconProvider {
        int getPageIconResId(int position);
    }

    /**
     * The only child of this scroll view; each tab is one of its children, and a tab's child index
     * equals its page position.
     */
    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private TabColorizer tabColorizer;
    private boolean showIndicator = true;

    public NiceTabLayout(Context context) {
        this(context, null);
    }

    public NiceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        // Passing the same pager again only rebuilds the tabs, so a second call does not add a
        // second listener.
        if (this.viewPager != viewPager) {
            this.viewPager = viewPager;
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    tabStrip.onPageScrolled(position, positionOffset);
                    // The scroll follows the fraction too, so the strip glides along with the
                    // swipe.
                    scrollToTab(position, positionOffset);
                }

                @Override
                public void onPageSelected(int position) {
                    // Snaps the indicator and the scroll to the selected page with no offset.
                    tabStrip.onPageScrolled(position, 0f);
                    scrollToTab(position, 0f);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // Tabs are rebuilt on every call, so calling this again picks up a changed adapter count.
        populateTabs();
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        tabStrip.invalidate();
    }

    public void setTabColorize(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        applyTextColors();
        tabStrip.invalidate();
    }

    private void populateTabs() {
        tabStrip.removeAllViews();
        // The adapter is read here only; an adapter set later is not seen until setViewPager runs
        // again.
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = dp(12);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(adapter.getPageTitle(i));
            if (adapter instanceof TabIconProvider) {
                // The icon goes on the left of the title, at its intrinsic size.
                tab.setCompoundDrawablesWithIntrinsicBounds(((TabIconProvider) adapter).getPageIconResId(i), 0, 0, 0);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only changes the pager page; the indicator follows through the
                    // page-change listener.
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        applyTextColors();
        // Puts the indicator under the pager's current page at once, before any scroll event
        // arrives.
        tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
    }

    private void applyTextColors() {
        if (tabColorizer == null) {
            return;
        }
        // Every child was created by populateTabs as a TextView, so the cast holds.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(tabColorizer.getTextColor(i));
        }
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Centres the tab in the viewport, shifted by the swipe fraction. For example, a tab
            // at left 300 and 100 wide, with offset 0.5 in a view 400 wide, gives 300 + 50 - 150 =
            // 200. Negative values clamp to 0, and scrollTo clamps the far end.
            int x = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
            scrollTo(Math.max(x, 0), 0);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The row of tabs, drawing the indicator under the selected one. */
    private class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default, so drawing is switched on here for the
            // indicator.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
        }

        void onPageScrolled(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(selectedPosition);
            if (!showIndicator || selected == null) {
                return;
            }
            int color = tabColorizer != null ? tabColorizer.getIndicatorColor(selectedPosition) : 0xFF3F51B5;
            int left = selected.getLeft();
            int right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            // During a swipe the indicator slides toward the next tab. For example, current tab 0
            // to 100, next tab 100 to 220 and offset 0.25 give left 25 and right 130.
            if (selectionOffset > 0f && next != null) {
                if (tabColorizer != null) {
                    // The next tab's colour is passed first and the current one second, weighted
                    // by the offset.
                    color = ColorBlender.blendColors(tabColorizer.getIndicatorColor(selectedPosition + 1), color, selectionOffset);
                }
                left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
            }
            indicatorPaint.setColor(color);
            // A bar 3 dp tall along the strip's bottom edge.
            canvas.drawRect(left, getHeight() - dp(3), right, getHeight(), indicatorPaint);
        }
    }
}
