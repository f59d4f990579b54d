/*
 * Pager tab title that swaps between the base class's normal and selected colours as a swipe
 * passes a threshold fraction, using the app-wide typeface outside the layout editor.
 */
package com.galvovex.product.widget;

import android.content.Context;

import com.galvovex.product.ReaderApplication;

import indicator.BasePagerTitleView;

public class ScrollColorTextView extends BasePagerTitleView {
    private float changePercent = 0.5f;

    private float secondaryPercent = 0.85f;

    public ScrollColorTextView(Context context) {
        super(context);
        // Skipped in the layout editor preview so it doesn't call into ReaderApplication.
        if (!isInEditMode()){
            setTypeface(ReaderApplication.getInstance().getTypeface());
        }
    }

    @Override
    public void onDeselected(int position, int positionOffsetPixels) {

    }

    @Override
    public void onLeave(int position, int positionOffsetPixels, float r, boolean startAction) {
        // With the default 0.5, a leaving tab at r = 0.6 turns normal while the entering tab at
        // the same r turns selected, so both switch at the midpoint of the swipe.
        if (r >= changePercent)
            setTextColor(normalColor);
        else
            setTextColor(selectedColor);
    }

    @Override
    public void onSelected(int position, int positionOffsetPixels) {

    }

    @Override
    public void onEnter(int position, int positionOffsetPixels, float r, boolean startAction) {
        if (r >= changePercent)
            setTextColor(selectedColor);
        else
            setTextColor(normalColor);
    }

    public float getChangePercent() {
        return changePercent;
    }

    /**
     * Applies to the next onEnter or onLeave call; no recolouring happens here.
     */
    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }

}
