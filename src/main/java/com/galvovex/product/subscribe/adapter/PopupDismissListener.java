/*
 * Restores the host activity window to full opacity when the dislike popup closes, undoing the 0.5
 * alpha that DislikeClickListener set before showing it.
 */
package com.galvovex.product.subscribe.adapter;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener{
    final DislikeClickListener owner;
    PopupDismissListener(DislikeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = owner.adapter.activity.getWindow().getAttributes();
        lp.alpha = 1f;
        owner.adapter.activity.getWindow().setAttributes(lp);
    }
}
