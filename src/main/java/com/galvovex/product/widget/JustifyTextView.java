/*
 * Replaces TextView's text drawing with its own, following the line breaks of the TextView layout.
 * Each line is drawn with drawText. The last line of a paragraph, or a line of fewer than 2
 * characters, is drawn plainly from the left padding. Any other line is drawn character by
 * character with equal extra gaps, so it fills the inner width.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose full lines are justified: the spare width of each wrapped line (but the last of a
 * paragraph) is spread between its characters.
 */
public class JustifyTextView extends TextView {
    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout pass there are no lines to justify, so the default drawing is
        // used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        // super.onDraw is not called, so the paint has to take the current colour and drawable
        // state itself.
        getPaint().setColor(getCurrentTextColor());
        getPaint().drawableState = getDrawableState();
        String text = getText().toString();
        float width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);
            float y = getPaddingTop() + layout.getLineBaseline(i);
            // A line ending in a newline closes a paragraph, just like the final line.
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            // With fewer than 2 characters there is no gap to spread, and the divisor below would
            // be zero.
            if (lastOfParagraph || line.length() < 2) {
                canvas.drawText(line.replace("\n", ""), getPaddingLeft(), y, getPaint());
                continue;
            }
            float gap = (width - getPaint().measureText(line)) / (line.length() - 1);
            float x = getPaddingLeft();
            for (int c = 0; c < line.length(); c++) {
                String ch = String.valueOf(line.charAt(c));
                canvas.drawText(ch, x, y, getPaint());
                x += getPaint().measureText(ch) + gap;
            }
        }
    }
}
