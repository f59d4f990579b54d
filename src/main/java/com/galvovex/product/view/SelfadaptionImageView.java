/*
 * Image view whose measured height is its width divided by a width-to-height ratio, ignoring the
 * height spec. The ratio is 2.395 unless the thumbnailAspectRatio string resource parses as a
 * float, and the layout's aspect ratio attribute overrides both.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.galvovex.product.R;

/**
 * 根据比例动态适配大小
 */

public class SelfadaptionImageView extends ImageView {

    private float aspectRatio = 2.395f;

    public SelfadaptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attrSet = context.obtainStyledAttributes(attrs,R.styleable.SelfAdaptImageview);
        String config=this.getResources().getString(R.string.thumbnailAspectRatio);
        try{
            aspectRatio= Float.valueOf(config);
        }catch (Exception ex){
            Log.i("SelfadaptionImageView","当前配置的默认宽高比不正确，无法转换为浮点数");
        }
        aspectRatio = attrSet.getFloat(R.styleable.SelfAdaptImageview_sai_e_aspectRatio, aspectRatio);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        String w = MeasureSpec.toString(widthMeasureSpec);
        String h = MeasureSpec.toString(heightMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 958 at ratio 2.395 gives a height of 400.
        int adaptHeight =(int)(size/aspectRatio);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        String ws= MeasureSpec.toString(MeasureSpec.getMode(widthMeasureSpec));
        String hs =MeasureSpec.toString(adaptHeight);
        setMeasuredDimension(size,adaptHeight);
    }

    /**
     * invalidate only redraws, so the new ratio changes the size only on the next measure pass.
     */
    public void setRatio(float ratio) {
        aspectRatio = ratio;
        invalidate();
    }
}
