package com.galvovex.product.home.ui.adapter;

import android.view.View;

/**
 * Installed after a successful cancel: a tap swaps the icon for the progress bar and asks the
 * adapter to subscribe the same column again for the same row.
 */
class UnsubscribeClickListener implements View.OnClickListener{
    final  UnsubscribeCallback callback;
    UnsubscribeClickListener(UnsubscribeCallback callback) {
        this.callback = callback;
    }
    public void onClick(View view) {
        callback.holder.img_state.setVisibility(View.GONE);
        callback.holder.progressBar.setVisibility(View.VISIBLE);
        callback.adapter.subscribe(callback.column, callback.holder);
    }
}
