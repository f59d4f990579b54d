/*
 * Shows text in a TextView capped at MAX_LINE lines and reports how many lines the full text would
 * take. setText sets the text and posts a task that runs after layout, when the width is known.
 * That task measures the text with a StaticLayout built from the TextView's own paint, width and
 * spacing, then passes the count to the adapter. The adapter must be set before the posted task
 * runs, or that count is dropped.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import discovery.adapter.DiscoveryQuestionAdapter;

/**
 * A text shown collapsed to a few lines. Once laid out it tells its adapter how many lines the
 * whole text takes, so the adapter can animate it open and shut.
 */
public class ExpandTextView extends LinearLayout {

    /**
     * The line cap set on the TextView and reported by getMaxLine.
     */
    private static final int MAX_LINE = 2;

    private final TextView mTextView;
    private DiscoveryQuestionAdapter adapter;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextView = new TextView(context);
        mTextView.setMaxLines(MAX_LINE);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getmTextView() {
        return mTextView;
    }

    /** The number of lines shown collapsed. */
    public int getMaxLine() {
        return MAX_LINE;
    }

    public void setAdapter(DiscoveryQuestionAdapter adapter) {
        this.adapter = adapter;
    }

    public void setText(String text) {
        mTextView.setText(text);
        // Posting waits until the view has been laid out and has a real width.
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                // This is the text area: width minus left and right padding. Before layout it is 0
                // or less, and then nothing is reported.
                int width = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                if (adapter != null && width > 0) {
                    // StaticLayout ignores maxLines, so it counts every line. Text that wraps to 5
                    // lines still shows 2 here but reports 5.
                    StaticLayout layout = new StaticLayout(mTextView.getText(), mTextView.getPaint(), width,
                            Layout.Alignment.ALIGN_NORMAL, mTextView.getLineSpacingMultiplier(),
                            mTextView.getLineSpacingExtra(), mTextView.getIncludeFontPadding());
                    // Runs once per setText, and only the most recently set adapter receives the
                    // count.
                    adapter.setContentLine(layout.getLineCount());
                }
            }
        });
    }
}
