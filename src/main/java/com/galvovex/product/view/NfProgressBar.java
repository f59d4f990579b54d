/*
 * Shows a LoadingDrawable in an image view held to 30 raw pixels, and ties the animation to
 * visibility: VISIBLE starts it, INVISIBLE or GONE stops it, and then the normal visibility change
 * applies.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class NfProgressBar extends ImageView {
    LoadingDrawable loadingDrawable;
	public NfProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadingDrawable = new LoadingDrawable(context,this);
        loadingDrawable.setAlpha(255);
        setImageDrawable(loadingDrawable);
        setMaxHeight(30);
        setMaxWidth(30);
        setMinimumHeight(30);
        setMinimumWidth(30);
    }
	
	public void setVisibility(int visibility) {
		if (visibility == View.VISIBLE) {
			loadingDrawable.start();
		} else {
			loadingDrawable.stop();
		}
		super.setVisibility(visibility);
	}
}
