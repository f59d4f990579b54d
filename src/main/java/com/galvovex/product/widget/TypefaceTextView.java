/*
 * Text view with the app typeface, 1.5× line spacing, a negative bottom padding below API 21, and
 * an optional fixed height for multi-line text.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

public class TypefaceTextView extends TextView {
    /**
     * -1 disables the fixed height; only the XML tvs_fixedHeight attribute sets it, so views built
     * with the one-argument constructor keep -1.
     */
    private int fixedHeight = -1;

    public TypefaceTextView(Context context) {
        super(context);
        if (!isInEditMode()) setTypeface(ReaderApplication.getInstance().getTypeface());

        this.setLineSpacing(0, 1.5f);//倍数  可以自己设，看需求
        if (getSDKVersionNumber() < 21){
            //这里是设置paddingBottom，倍数自己看着办,进行数据微调
            setPadding(0, 0, 0, -this.getLineHeight() / 3);//之前设置的1,5f倍距在这时候要缩小

        }
    }

    public int getSDKVersionNumber() {
        int sdkVersion;
        try {
            // Build.VERSION.SDK is a string; if it fails to parse the result is 0, which counts as
            // below 21 and so applies the padding.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only multi-line text with a positive fixedHeight is forced: with fixedHeight 40 px, a
        // two-line text measures 40 px tall while single-line text keeps its natural height.
        if (getLineCount() > 1 && fixedHeight > 0) {
            setMeasuredDimension(getMeasuredWidth(), fixedHeight);
        }
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
            setTypeface(ReaderApplication.getInstance().getTypeface());
        }
        this.setLineSpacing(0, 1.5f);//倍数  可以自己设，看需求
        if (getSDKVersionNumber() < 21) {
            //这里是设置paddingBottom，倍数自己看着办,进行数据微调
            setPadding(0, 0, 0, -this.getLineHeight() / 3);//之前设置的1,5f倍距在这时候要缩小

        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.textview_setting);
        fixedHeight = a.getDimensionPixelSize(R.styleable.textview_setting_tvs_fixedHeight, fixedHeight);
    }


}
