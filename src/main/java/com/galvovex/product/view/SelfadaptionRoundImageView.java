/*
 * Draws its drawable through a bitmap shader clipped to rounded corners, with the height derived
 * from the width by a width-to-height ratio. The ratio and corner settings come from resources and
 * layout attributes at construction. Each onDraw turns the current drawable into a bitmap and
 * scales it to cover the view. It then paints either a path with four separate corner radii or a
 * round rect with one radius, depending on cornerMode.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.galvovex.product.R;

public class SelfadaptionRoundImageView extends ImageView {
    /**
     * 宽高比
     */
    private float aspectRatio = 1.7f;
    private int borderRadius = 12;
    /**
     * A cornerMode equal to this value selects per-corner radii; any other value, including the
     * default 0, uses borderRadius for every corner.
     */
    private final int defaultMode =1;
    private Paint paint;
    private BitmapShader shader;
    private Path clipPath;
    private Matrix shaderMatrix;
    private RectF bounds;
    private float topLeftRadius;
    private float bottomLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private int cornerMode;
    public SelfadaptionRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);

        clipPath = new Path();
        shaderMatrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * A BitmapDrawable gives its bitmap directly. Any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size, falling back to the view's size for a dimension that
     * is 0 or negative.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attrSet = context.obtainStyledAttributes(attrs,R.styleable.SelfAdaptImageview);
        String config=this.getResources().getString(R.string.thumbnailAspectRatio);
        try{
            aspectRatio= Float.valueOf(config);
        }catch (Exception ex){
            Log.i("SelfadaptionRoundImageView","当前配置的默认宽高比不正确，无法转换为浮点数");
        }
        // The order matters: 1.7 by default, then the resource string if it parses, then the
        // attribute.
        aspectRatio = attrSet.getFloat(R.styleable.SelfAdaptImageview_sai_e_aspectRatio, aspectRatio);
        cornerMode =attrSet.getInt(R.styleable.SelfAdaptImageview_sai_a_cornerMode,0);
        // borderRadius stays 12 pixels without the attribute; the four corner radii default to 0,
        // a square corner.
        borderRadius =attrSet.getDimensionPixelSize(R.styleable.SelfAdaptImageview_sai_d_borderRadius,borderRadius);
        topLeftRadius = attrSet.getDimension(R.styleable.SelfAdaptImageview_sai_c_topLeftRadius, 0);
        bottomLeftRadius = attrSet.getDimension(R.styleable.SelfAdaptImageview_sai_b_bottomLeftRadius, 0);
        topRightRadius=attrSet.getDimension(R.styleable.SelfAdaptImageview_sai_g_topRightRadius,0);
        bottomRightRadius=attrSet.getDimension(R.styleable.SelfAdaptImageview_sai_f_bottomRightRadius,0);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable, the plain ImageView drawing runs instead.
        if (getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }

        Bitmap bitmap = drawableToBitmap(getDrawable());

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1.0f;
        if(bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()){
            // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
             scale = Math.max(getWidth()*1.0f/bitmap.getWidth(), getHeight()*1.0f/bitmap.getHeight());
        }

        // Only a scale is applied, so the image is anchored at the top-left. A 200 by 100 bitmap
        // in a 300 by 300 view scales by max(1.5, 3) = 3 to 600 by 300, and the part beyond the
        // right edge is cut off.
        shaderMatrix.setScale(scale,scale);

        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        bounds  = new RectF(0, 0, getWidth() ,getHeight());
        if(cornerMode ==defaultMode){
            clipPath.reset();
            // The array holds x and y radii in pairs, clockwise from top-left: top-left,
            // top-right, bottom-right, bottom-left.
            clipPath.addRoundRect(bounds, new float[] {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
            canvas.drawPath(clipPath, paint);
        }else{
            canvas.drawRoundRect(bounds, borderRadius, borderRadius, paint);
        }
    }
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        String w = MeasureSpec.toString(widthMeasureSpec);
        String h = MeasureSpec.toString(heightMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Height is width over aspectRatio: a width of 340 at 1.7 gives 200. The height spec is
        // not used.
        int adaptHeight =(int)(size/aspectRatio);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        String ws= MeasureSpec.toString(MeasureSpec.getMode(widthMeasureSpec));
        String hs =MeasureSpec.toString(adaptHeight);
        setMeasuredDimension(size,adaptHeight);
    }
    /**
     * Redraws with the new uniform radius, which is used only when cornerMode is not 1.
     */
    public void setBorderRadius(int radius) {
        borderRadius = radius;
        invalidate();
    }
    /**
     * invalidate only redraws, so the new ratio takes effect on the next measure pass.
     */
    public void setRatio(float ratio) {
        aspectRatio = ratio;
        invalidate();
    }
}
