/*
 * Draws a thin progress line in three parts from left to right. First comes a thicker reached
 * line, then the integer percentage text, then a thinner grey unreached line to the right padding
 * edge. The colours and sizes are fixed in the constructor and scaled by screen density. setMax
 * and setProgress only store values and invalidate, so onDraw recomputes every position from them.
 */
package com.galvovex.product.view.updateversionprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with the percentage written at the end of the reached part.
 */
public class NumberProgressBar extends View {
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.rgb(66, 145, 241));
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        unreachedPaint.setStrokeWidth(1 * density);
        textPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * A max of zero or less is ignored, which keeps the divisions in onDraw safe. Progress is not
     * re-clamped here.
     */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Clamped to 0..max at the time of the call. For example, 150 with max 100 stores 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is taken from the text's ascent-to-descent span, because the text is the
        // tallest part; the line strokes are thinner.
        int textHeight = (int) (textPaint.descent() - textPaint.ascent());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(textHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division truncates: progress 1 of max 3 gives "33%".
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float offset = 4 * getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The reached line scales only over the width left after the text and offset. For example,
        // width 300, text 30 and offset 4 at 50% give reachedEnd = left + 133. At 100% it reaches
        // left + 266, so the text still fits.
        float reachedEnd = left + (width - textWidth - offset) * progress / max;
        if (reachedEnd > left) {
            canvas.drawLine(left, centerY, reachedEnd, centerY, reachedPaint);
        }
        // The text sits half an offset after the reached line. At 0 it starts flush left.
        float textStart = progress > 0 ? reachedEnd + offset / 2 : left;
        // ascent is negative, so subtracting half of descent + ascent centres the text vertically
        // on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        // In the 50% example, the grey line starts at 135 + 30 + 2 = 167. At 100% it would start
        // at left + width, so it is skipped.
        float unreachedStart = textStart + textWidth + offset / 2;
        if (unreachedStart < left + width) {
            canvas.drawLine(unreachedStart, centerY, left + width, centerY, unreachedPaint);
        }
    }
}
