/*
 * Text button whose state sets its enabled flag, its selected flag and its label together.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Follow button with three states: 0 not followed, 1 request running (disabled), 2 followed.
 */
public class FollowButton extends TextView {
    private int state;

    public FollowButton(Context context) {
        this(context, null);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setState(0);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // Only state 1 disables the button, so taps are ignored while a request runs. An unknown
        // value, such as 5, looks like state 0 and stays enabled.
        setEnabled(state != 1);
        setSelected(state == 2);
        setText(state == 2 ? "已关注" : (state == 1 ? "…" : "+ 关注"));
    }
}
