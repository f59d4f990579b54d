/*
 * Measures an ImageView so that its height equals its width times a ratio, read from the riv_ratio
 * attribute or set later. Whichever dimension the parent fixes exactly drives the other one, and
 * any other case fails measurement.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galvovex.product.R;

//根据设置的宽高比动态设置宽或者高
public class RatioImageView extends ImageView {

  /**
   * Height divided by width; it is 0 when the attribute is absent, which makes onMeasure throw.
   */
  private float ratio;

  public RatioImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
    ratio = a.getFloat(R.styleable.RatioImageView_riv_ratio, 0f);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width, height, widthMode, heightMode, widthSize, heightSize;
    widthSize = MeasureSpec.getSize(widthMeasureSpec);
    widthMode = MeasureSpec.getMode(widthMeasureSpec);
    heightSize = MeasureSpec.getSize(heightMeasureSpec);
    heightMode = MeasureSpec.getMode(heightMeasureSpec);
    if ((widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) && ratio != 0.0f) {//宽度已定，动态设置高度
      // Rounds half up: a width of 300 with a ratio of 0.5 gives a height of 150.
      height = (int) ((widthSize * ratio) + 0.5f);
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
      setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    } else if ((widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) & ratio != 0.0f) {//高度已定，动态设置宽度
      // This is the inverse of the height case: a height of 200 with a ratio of 0.75 gives 266.67
      // + 0.5, truncated to 267.
      width = (int) ((heightSize / ratio) + 0.5f);
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
      setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    } else {
      // Reached when both or neither dimension is exact, or when the ratio is 0.
      throw new RuntimeException("无法设定宽高比");
    }
  }

  public void setRatio(float ratio) {
    this.ratio = ratio;
  }
}
