/*
 * Turns a ScrollView into a picker whose middle row is the choice. setItems adds offset blank rows
 * before and after the list, then builds one TextView per row. createView measures the first row
 * to set itemHeight, and onMeasure uses it to make the wheel exactly offset × 2 + 1 rows tall. On
 * each finger lift, snapTask polls the scroll position every 50 ms until it stops moving, snaps to
 * the nearest row and calls select, which recolours the rows and notifies the listener. setOffset
 * must come before setItems, because the blank rows are added when the rows are built.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows offset * 2 + 1 rows, the middle one is the choice. After a scroll
 * the wheel snaps to the nearest row and tells the listener. Indexes given to the listener count
 * the offset blank rows at the top, so the first item is reported as offset.
 */
public class WheelView extends ScrollView {
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * Holds the row views; a child's index equals its index in items.
     */
    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int itemHeight;
    /**
     * Counts the blank rows too. The default of 1 matches the default offset, so it points at the
     * first real item.
     */
    private int selectedIndex = 1;
    private OnWheelViewListener onWheelViewListener;
    private final Runnable snapTask = new Runnable() {
        // Starting at -1 makes the first run wait for at least one more poll.
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            // The position is still changing, for example during a fling, so the task checks again
            // 50 ms later.
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            if (itemHeight == 0) return;
            // The number of whole rows scrolled, rounded to the nearest. With itemHeight 100 and y
            // 230, position is 2: the wheel snaps to 200 and, with offset 1, selects padded index
            // 3, the third real item.
            int position = Math.round((float) y / itemHeight);
            smoothScrollTo(0, position * itemHeight);
            select(position + offset);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        // The blank rows let the first and last real items scroll into the middle row.
        for (int i = 0; i < offset; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < offset; i++) items.add("");
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        refreshColors();
    }

    /** Scrolls to the item at this position of the list (without the offset rows). */
    public void setSeletion(final int position) {
        // The choice is recorded and coloured at once, but the listener is not called.
        selectedIndex = position + offset;
        // The scroll is posted so it runs after the rows have been laid out.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
        refreshColors();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        // Only the first row built is measured, and every row is assumed to match it (same text
        // size, padding and single line). The height is never reset, so later setItems calls reuse
        // it.
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            itemHeight = tv.getMeasuredHeight();
        }
        return tv;
    }

    private void select(int index) {
        selectedIndex = index;
        refreshColors();
        // Only indexes inside the padded list reach the listener.
        if (onWheelViewListener != null && index >= 0 && index < items.size()) {
            onWheelViewListener.onSelected(index, items.get(index));
        }
    }

    private void refreshColors() {
        // The selected row is drawn blue and every other row grey.
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a row has been measured, the normal measure applies. After that the height is
        // forced: offset 1 with itemHeight 100 gives 300.
        if (itemHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Each finger lift restarts the polling, so one snap follows the last lift even while
            // a fling is still moving.
            removeCallbacks(snapTask);
            postDelayed(snapTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}
