/*
 * Hides the floating praise label of the row held by the callback; PriseRequestCallback posts this
 * task one second after a successful praise.
 */
package com.galvovex.product.comment.adapter;

import android.view.View;

class HideDianzanTask implements Runnable {
    final PriseRequestCallback callback;

    HideDianzanTask(PriseRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.holder.dianzanTv.setVisibility(View.GONE);
    }
}
