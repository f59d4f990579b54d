package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's LinePagerIndicator: a (rounded) line under the selected title
 * that slides to the next title as the pager scrolls. Mode 0 spans the title, 1 its content
 * (less padding), 2 a fixed line width centred on the title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<View> titles = new ArrayList<>();
    private List<Integer> colors;
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float yOffset;
    private float roundRadius;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        List<Integer> list = new ArrayList<>();
        for (Integer color : colors) {
            list.add(color);
        }
        this.colors = list;
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        this.titles = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float left(View title) {
        if (mode == MODE_EXACTLY) {
            return title.getLeft() + (title.getWidth() - lineWidth) / 2;
        }
        // In wrap-content mode this stub uses the title's bounds less its padding. The library
        // uses the content bounds that a measurable title reports (for ClipPagerTitleView, its
        // text). So with titles stretched in adjust mode, the line here is wider than the text.
        return title.getLeft() + (mode == MODE_WRAP_CONTENT ? title.getPaddingLeft() : 0);
    }

    private float right(View title) {
        if (mode == MODE_EXACTLY) {
            return title.getLeft() + (title.getWidth() + lineWidth) / 2;
        }
        return title.getRight() - (mode == MODE_WRAP_CONTENT ? title.getPaddingRight() : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty() || position < 0 || position >= titles.size()) {
            return;
        }
        View current = titles.get(position);
        View next = titles.get(Math.min(position + 1, titles.size() - 1));
        float left = left(current) + (left(next) - left(current)) * offset;
        float right = right(current) + (right(next) - right(current)) * offset;
        float bottom = getHeight() - yOffset;
        line.set(left, bottom - lineHeight, right, bottom);
        if (colors != null && !colors.isEmpty()) {
            // The library blends this page's colour into the next page's as the offset grows. This
            // stub switches colour only when position changes.
            paint.setColor(colors.get(position % colors.size()));
        }
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
