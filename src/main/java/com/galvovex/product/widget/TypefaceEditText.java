/*
 * Editable text field that uses the app-wide typeface, except in the layout editor preview.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.galvovex.product.ReaderApplication;

public class TypefaceEditText extends EditText {
    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
            setTypeface(ReaderApplication.getInstance().getTypeface());
        }
    }

}
