/*
 * Holds the shape state for a view clipped to rounded corners or a circle, with an optional
 * border. readAttributes must run first, because it reads the styled attributes and creates
 * bounds, path, clipRegion and paint, which the other methods use without null checks. updateSize
 * then records the view size and rebuilds path from it minus padding. draw uses that path to paint
 * the border and erase everything outside the shape with Porter-Duff modes. applyStrokeColor works
 * on its own: it turns the view's current state into a border color from the attribute's color
 * list and hands it to the view.
 */
package com.galvovex.product.widget.roundpic;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.galvovex.product.R;

import java.util.ArrayList;

import roundview.StrokeColorTarget;

public class RoundViewHelper {
    public boolean dirty;
    public ColorStateList strokeColors;
    public int defaultStrokeColor;
    public boolean circle = false;
    public int strokeWidth;
    /**
     * Eight values, an x and a y radius per corner, in the top-left, top-right, bottom-right,
     * bottom-left order that Path.addRoundRect expects.
     */
    public float[] radii = new float[8];
    public int strokeColor;
    public boolean borderEnabled;
    public RectF bounds;
    public Path path;
    public RoundViewHelper.OnStateChangedListener listener;
    public Region clipRegion;
    public Paint paint;

    /**
     * Does nothing unless the view implements StrokeColorTarget. The state list gets an entry only
     * for each state that is currently true.
     */
    public void applyStrokeColor(View view) {
        if (view instanceof StrokeColorTarget) {
            ArrayList<Integer> stateSpecList = new ArrayList<>();
            if (view instanceof Checkable) {
                stateSpecList.add(16842911);//android.R.attr.state_checkable
                if (((Checkable) view).isChecked()) {
                    stateSpecList.add(16842912);//android.R.attr.state_checked
                }
            }
            if (view.isEnabled()) {
                stateSpecList.add(16842910);//android.R.attr.state_enabled
            }
            if (view.isFocused()) {
                stateSpecList.add(16842908);//android.R.attr.state_focused
            }
            if (view.isPressed()) {
                stateSpecList.add(16842919);//android.R.attr.state_pressed
            }
            if (view.isHovered()) {
                stateSpecList.add(16843623);//android.R.attr.state_hovered
            }
            if (view.isSelected()) {
                stateSpecList.add(16842913);//android.R.attr.state_selected
            }
            if (view.isActivated()) {
                stateSpecList.add(16843518);//android.R.attr.state_activated
            }
            if (view.hasWindowFocus()) {
                stateSpecList.add(16842909);//android.R.attr.state_window_focused
            }

            // A missing or non-stateful color list makes no call, leaving the view's border color
            // as it was.
            if (strokeColors != null && strokeColors.isStateful()) {
                int[] stateSpecs = new int[stateSpecList.size()];
                for (int i = 0; i < stateSpecList.size(); i++) {
                    stateSpecs[i] = stateSpecList.get(i);
                }
                // This local shadows the field, so the color goes to the view while this helper's
                // strokeColor, which draw uses, stays unchanged. If the list has no entry matching
                // these states, defaultStrokeColor is returned.
                int strokeColor = strokeColors.getColorForState(stateSpecs, defaultStrokeColor);
                ((StrokeColorTarget) view).setStrokeColor(strokeColor);
            }
        }
    }


    public void readAttributes(Context context, AttributeSet attrs) {
        // Unset attributes fall back to no circle, a white border of width 0, the border disabled
        // and a radius of 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs);
        circle = a.getBoolean(R.styleable.RCAttrs_rc_b_circle, false);
        strokeColors = a.getColorStateList(R.styleable.RCAttrs_rc_h_strokeColor);
        if (strokeColors != null) {
            strokeColor = strokeColors.getDefaultColor();
            defaultStrokeColor = strokeColors.getDefaultColor();
        } else {
            strokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
        }
        strokeWidth = a.getDimensionPixelSize(R.styleable.RCAttrs_rc_i_strokeWidth, 0);
        borderEnabled = a.getBoolean(R.styleable.RCAttrs_rc_a_borderEnabled, false);

        // Each corner falls back to rc_c_radius. For example, a radius of 8 with only
        // radiusTopLeft set to 16 gives radii 16, 16, 8, 8, 8, 8, 8, 8.
        int defaultRadius = a.getDimensionPixelSize(R.styleable.RCAttrs_rc_c_radius, 0);
        int radiusTopLeft = a.getDimensionPixelSize(R.styleable.RCAttrs_rc_f_radiusTopLeft, defaultRadius);
        int radiusTopRight = a.getDimensionPixelSize(R.styleable.RCAttrs_rc_g_radiusTopRight, defaultRadius);
        int radiusBottomLeft = a.getDimensionPixelSize(R.styleable.RCAttrs_rc_d_radiusBottomLeft, defaultRadius);
        int radiusBottomRight = a.getDimensionPixelSize(R.styleable.RCAttrs_rc_e_radiusBottomRight, defaultRadius);
        // Recycled only after every value is read, because a TypedArray must not be used once
        // recycled.
        a.recycle();
        // Bottom-right is stored before bottom-left to keep the clockwise corner order.
        this.radii[0] = this.radii[1] = radiusTopLeft;
        this.radii[2] = this.radii[3] = radiusTopRight;
        this.radii[4] = this.radii[5] = radiusBottomRight;
        this.radii[6] = this.radii[7] = radiusBottomLeft;
        bounds = new RectF();
        path = new Path();
        clipRegion = new Region();

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    /**
     * Porter-Duff modes act on pixels already on the canvas, so this has effect only after the
     * view's content is drawn. With strokeWidth at 0 or below, only the shape mask is applied.
     */
    public void draw(Canvas canvas) {
        if (strokeWidth > 0) {
            // DST_OUT first clears the content under the border band, so the border color is not
            // blended with it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(strokeWidth * 2);//描边为中线，所以要*2
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);

            // SRC_OVER then paints the same band in strokeColor, reusing the stroke width set
            // above.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Up to API 27, DST_IN keeps only the destination pixels inside the filled path. From API
        // 28 the path is cut out of a rectangle and DST_OUT erases that remainder.
        if (Build.VERSION.SDK_INT <= 27) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(path, paint);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path other = new Path();
            // The rectangle covers the full bounds rather than the padded area, so padding outside
            // the shape is erased too.
            other.addRect(0, 0, (int) bounds.width(), (int) bounds.height(), Path.Direction.CW);
            other.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(other, paint);
        }
    }

    /**
     * Must run on every size change, since path and clipRegion are rebuilt only here or by a
     * direct updatePath call.
     */
    public void updateSize(View view, int width, int height) {
        bounds.set(0, 0, width, height);
        updatePath(view);
    }

    /**
     * Uses the last size stored in bounds, so it can be called alone after padding or radii
     * change.
     */
    public void updatePath(View view) {
        int width = (int) bounds.width();
        int height = (int) bounds.height();
        RectF rect = new RectF();
        rect.left = view.getPaddingLeft();
        rect.top = view.getPaddingTop();
        rect.right = width - view.getPaddingRight();
        rect.bottom = height - view.getPaddingBottom();

        path.reset();
        if (circle) {
            float radius;
            // Radius is half the shorter side of the padded rectangle, so 200 by 120 gives 60.
            radius = rect.width() >= rect.height() ? rect.height() / 2 : rect.width() / 2;
            // The centre is the whole view's centre with integer division, not the padded
            // rectangle's centre; for example, a width of 201 gives x 100.
            PointF pointF = new PointF(width / 2, height / 2);
            if (Build.VERSION.SDK_INT <= 27) {
                //添加圆形后，再将起点移动到视图的左上角和右下角
                path.addCircle(pointF.x, pointF.y, radius, Path.Direction.CW);
                path.moveTo(0,0);
                path.moveTo(width,height);
            } else {
                //先移动到圆的顶部高度，再添加圆形
                path.moveTo(rect.left, pointF.y - radius);
                // pointF.y - radius + radius equals pointF.y, so this circle has the same centre
                // as the one in the other branch.
                path.addCircle(pointF.x, pointF.y - radius + radius, radius, Path.Direction.CW);
            }
        } else {
            path.addRoundRect(rect, this.radii, Path.Direction.CW);
        }

        // clipRegion ends up holding the path's area limited to the padded rectangle, at
        // whole-pixel bounds.
        Region r = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        clipRegion.setPath(path, r);
    }

    public interface OnStateChangedListener {
        void onStateChanged(View view, boolean checked);
    }
}
