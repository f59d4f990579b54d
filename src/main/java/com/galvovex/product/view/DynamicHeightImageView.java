/*
 * Image view whose height follows its width once a positive ratio is set; with no ratio, or a
 * ratio of 0 or less, it measures like a normal ImageView.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DynamicHeightImageView  extends ImageView
{
     private double heightRatio;

     public DynamicHeightImageView( Context context, AttributeSet attrs )
    {
		super( context, attrs );
	}

	public DynamicHeightImageView(Context context)
    {
        super(context);
    }

    public void setHeightRatio(double ratio) 
    {
        // A relayout is requested only when the ratio actually changes.
        if (ratio != heightRatio)
         {
            heightRatio = ratio;
            requestLayout();
        }
    }
    
    public double getHeightRatio()
    {
    	return heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
        if (heightRatio > 0.0)
         {
            // set the image views size
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // A width of 400 with ratio 0.75 gives a height of 300; the height spec is ignored.
            int height = (int) (width * heightRatio);
            setMeasuredDimension(width, height);
        }
         else
        {
             super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
