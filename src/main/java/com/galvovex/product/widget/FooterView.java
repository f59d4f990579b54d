/*
 * Built entirely in code as a horizontal row: the progress wheel, hidden at first, then the text.
 * Padding is 12 dp around and 6 dp between them. Callers switch between states by setting the text
 * and the wheel's visibility.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * List footer: a small progress wheel beside a line of text ("load more", "loading …", "no more").
 */
public class FooterView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public FooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // Hidden at first, so only the text shows until a load starts.
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(padding / 2, 0, 0, 0);
        addView(textView);
    }

    public void setTextView(String text) {
        textView.setText(text);
    }

    /**
     * Takes a View visibility constant, such as View.VISIBLE or View.GONE, for the wheel only.
     */
    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /** Shows that the list has no more items. */
    public void showNoMore() {
        // Hides the wheel as well, so a loading state left on before this call does not remain.
        progressBar.setVisibility(View.GONE);
        textView.setText("没有更多了");
    }
}
