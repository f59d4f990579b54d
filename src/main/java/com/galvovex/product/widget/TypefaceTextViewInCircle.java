/*
 * Text view with the app-wide typeface, which TagTextView extends; both constructors set it only
 * outside the layout editor preview.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galvovex.product.ReaderApplication;

public class TypefaceTextViewInCircle extends TextView {

	public TypefaceTextViewInCircle(Context context) {
		super(context);
		if (!isInEditMode()) setTypeface(ReaderApplication.getInstance().getTypeface());
	}

	public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(!isInEditMode()){
		    setTypeface(ReaderApplication.getInstance().getTypeface());
        }
	}

}
