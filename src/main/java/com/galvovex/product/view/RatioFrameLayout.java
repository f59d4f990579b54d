/*
 * Frame layout whose height follows its width by a width-to-height ratio, ignoring the height
 * spec. The ratio starts at 1.33, is replaced by the thumbnailAspectRatio string resource when
 * that parses as a float, and is replaced again by the layout's aspect ratio attribute when given.
 * Children are then measured against that size.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.galvovex.product.R;

public class RatioFrameLayout extends FrameLayout {

    private float aspectRatio = 1.33f;

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attrSet = context.obtainStyledAttributes(attrs,R.styleable.SelfAdaptImageview);
        String config=this.getResources().getString(R.string.thumbnailAspectRatio);
        try{
            aspectRatio= Float.valueOf(config);
        }catch (Exception ex){
            Log.i("RatioFrameLayout","当前配置的默认宽高比不正确，无法转换为浮点数");
        }
        aspectRatio = attrSet.getFloat(R.styleable.SelfAdaptImageview_sai_e_aspectRatio, aspectRatio);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        String w = MeasureSpec.toString(widthMeasureSpec);
        String h = MeasureSpec.toString(heightMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 1330 at ratio 1.33 gives 1000; the cast truncates any fraction.
        int adaptHeight =(int)(size/aspectRatio);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        String ws= MeasureSpec.toString(MeasureSpec.getMode(widthMeasureSpec));
        String hs =MeasureSpec.toString(adaptHeight);
        setMeasuredDimension(size,adaptHeight);
        // Children are measured against an exact parent spec of the computed size, but their own
        // layout params still shape the specs each child receives.
        measureChildren(MeasureSpec.makeMeasureSpec(size,MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(adaptHeight,MeasureSpec.EXACTLY));
    }
}
