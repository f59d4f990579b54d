/*
 * Text view that draws a rounded rectangle behind its text, outlined or filled, in a colour chosen
 * by a numeric tag type.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.galvovex.product.R;

public class TagTextView extends TypefaceTextViewInCircle {

    /**
     * Only the codes handled in setType change the look; other values are stored without touching
     * paint or text colour.
     */
    private int tagType = 200;//标签类型：104 为填充背景的标签，其余为描边标签

    Paint paint;
    private Context context;
    private int cornerRadius = 10;
    private int strokeWidth = 1;
    private int color;

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Radius and stroke come from dpToPx, so at density 2 the corner is 6 px and the stroke 1
        // px.
        cornerRadius = dpToPx(context, 3);
        strokeWidth = dpToPx(this.context, 0.5f);
        color = this.context.getResources().getColor(R.color.theme_color);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
    }


    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 0.5 dp at density 3 gives 1.5
        // + 0.5 = 2 px, and at density 1 gives 1 px.
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint != null) {
            // The rectangle is inset by the stroke width on every side so the outline isn't
            // clipped at the canvas edge.
            RectF rectF = new RectF(strokeWidth, strokeWidth, canvas.getWidth() - strokeWidth, canvas.getHeight() - strokeWidth);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
        // The background is drawn before super.onDraw so the text is painted over it.
        super.onDraw(canvas);
    }

    public void setType(int tagType) {
        this.tagType = tagType;
        // 101 and 103 use the ad colour, 102 the theme colour, and 200 the tag colour, all
        // outlined with matching text; 104 fills with the theme colour and uses white text.
        switch (tagType) {
            case 101:
            case 103:
                color = context.getResources().getColor(R.color.adTagColor);
                paint.setColor(color);
                paint.setStyle(Paint.Style.STROKE);
                setTextColor(color);
                break;
            case 102:
                color = context.getResources().getColor(R.color.theme_color);
                paint.setColor(color);
                paint.setStyle(Paint.Style.STROKE);
                setTextColor(color);
                break;
            case 104:
                color = context.getResources().getColor(R.color.theme_color);
                paint.setColor(color);
                paint.setStyle(Paint.Style.FILL);
                setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 200:
                color = context.getResources().getColor(R.color.tagColor);
                paint.setColor(color);
                paint.setStyle(Paint.Style.STROKE);
                setTextColor(color);
                break;
            default:
                break;
        }
    }

}
