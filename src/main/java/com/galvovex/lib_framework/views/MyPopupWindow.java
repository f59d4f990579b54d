package com.galvovex.lib_framework.views;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The app's popup window: a PopupWindow built from a content view or set up by a subclass.
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow() {
        super();
    }

    public MyPopupWindow(Context context) {
        super(context);
    }

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public MyPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
