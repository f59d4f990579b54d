package com.galvovex.product.home.ui.adapter;

import android.view.View;

/**
 * Installed after a successful subscribe: a tap swaps the icon for the progress bar and asks the
 * adapter to cancel the same column for the same row.
 */
class SubscribeClickListener implements View.OnClickListener {
    final SubscribeCallback callback;
    SubscribeClickListener(SubscribeCallback callback) {
        this.callback = callback;
    }
    public void onClick(View view) {
        callback.holder.img_state.setVisibility(View.GONE);
        callback.holder.progressBar.setVisibility(View.VISIBLE);
        callback.adapter.unsubscribe(callback.column, callback.holder);
    }
}
