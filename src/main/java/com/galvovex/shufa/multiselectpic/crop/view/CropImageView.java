/*
 * Keeps one matrix that maps the picture's pixels to view pixels, and every action is worked out
 * through it. layoutFrame centres the frame from the view size and cropRatio and, while the matrix
 * is the identity, fits the picture to cover the frame. Each pinch or drag edits the matrix and
 * then calls keepFrameCovered to scale or shift the picture back over the frame.
 * getCropRectInBitmap maps the frame back through the inverted matrix. layoutFrame does nothing
 * until the view has a size, so onSizeChanged runs it again once layout gives one.
 */
package com.galvovex.shufa.multiselectpic.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture under a fixed crop frame centred in the view. The picture is dragged with one
 * finger and zoomed with two; it always covers the frame. The frame's height over width is the
 * crop ratio.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * Read by drawing through setImageMatrix, by the gestures and by getCropRectInBitmap; an
     * identity matrix is the signal that the picture still needs its first fit.
     */
    private final Matrix matrix = new Matrix();
    private final RectF cropRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float cropRatio = 1f;
    /**
     * The previous pointer position; each move is dragged by its distance from here.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus point keeps the spot under the fingers in place;
                // keepFrameCovered then undoes any zoom-out that would leave part of the frame
                // uncovered.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    /** Drops the picture. */
    public void clear() {
        bitmap = null;
        setImageBitmap(null);
        matrix.reset();
    }

    /** Shows bitmap; with reset, zoom and position start over so the picture fills the frame. */
    public void resetBitmap(Bitmap bitmap, boolean reset) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        if (reset) {
            // An identity matrix makes layoutFrame fit the picture anew; without reset the current
            // zoom and position are kept.
            matrix.reset();
        }
        layoutFrame();
    }

    void setCropRatio(float cropRatio) {
        this.cropRatio = cropRatio;
        layoutFrame();
    }

    /** The part of the picture inside the frame, in the picture's pixels. */
    Rect getCropRectInBitmap() {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF mapped = new RectF();
        inverse.mapRect(mapped, cropRect);
        Rect rect = new Rect();
        mapped.round(rect);
        // Rounding can push an edge a pixel past the picture, so the rectangle is clipped to the
        // bitmap; if nothing overlaps, the whole bitmap is returned.
        if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size moves the frame, so the old placement is dropped and layoutFrame refits the
        // picture.
        matrix.reset();
        layoutFrame();
    }

    private void layoutFrame() {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is 0 and nothing is placed; onSizeChanged calls again later.
        if (width == 0 || height == 0) {
            return;
        }
        // For a 1000×800 view at ratio 1: the width gives 900×900, but 900 > 720, so the frame
        // becomes 720×720.
        float frameWidth = width * 0.9f;
        float frameHeight = frameWidth * cropRatio;
        if (frameHeight > height * 0.9f) {
            frameHeight = height * 0.9f;
            frameWidth = frameHeight / cropRatio;
        }
        cropRect.set((width - frameWidth) / 2, (height - frameHeight) / 2,
                (width + frameWidth) / 2, (height + frameHeight) / 2);
        if (bitmap != null && matrix.isIdentity()) {
            // Taking the larger of the two scales makes the picture cover the frame on both axes,
            // with the overflow split evenly around the centre.
            float scale = Math.max(frameWidth / bitmap.getWidth(), frameHeight / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
        }
        keepFrameCovered();
    }

    /** Scales and moves the picture back so that it covers the whole frame. */
    private void keepFrameCovered() {
        if (bitmap == null) {
            return;
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        float scale = Math.max(cropRect.width() / image.width(), cropRect.height() / image.height());
        // A scale above 1 means the picture is smaller than the frame on some axis; the mapped
        // bounds are then recomputed for the shift below.
        if (scale > 1f) {
            matrix.postScale(scale, scale, cropRect.centerX(), cropRect.centerY());
            image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
        }
        float dx = 0;
        float dy = 0;
        // Once the picture is at least frame-sized, only one side per axis can show a gap, so a
        // single shift closes it.
        if (image.left > cropRect.left) {
            dx = cropRect.left - image.left;
        } else if (image.right < cropRect.right) {
            dx = cropRect.right - image.right;
        }
        if (image.top > cropRect.top) {
            dy = cropRect.top - image.top;
        } else if (image.bottom < cropRect.bottom) {
            dy = cropRect.bottom - image.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch in progress, so a pinch does not also
                // pan.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the other one's position becomes the base, so the next move
                // does not jump; index 1 remains if index 0 lifted, else index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        Path mask = new Path();
        // Even-odd filling leaves the frame rectangle as a hole, so only the area outside it is
        // darkened.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(cropRect, framePaint);
    }
}
