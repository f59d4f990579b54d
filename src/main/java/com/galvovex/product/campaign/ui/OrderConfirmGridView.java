/*
 * A GridView that measures itself to the full height of its rows instead of a fixed height.
 */
package com.galvovex.product.campaign.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class OrderConfirmGridView extends GridView {
    public OrderConfirmGridView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, a size well within a MeasureSpec's size bits. With
        // AT_MOST it lets the grid take all the height its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);//重新计算控件的宽高
    }

}
