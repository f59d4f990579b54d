/*
 * Runs one step of the voice icon animation. It reposts itself every 500 ms, shows frame animFrame
 * % 3 on the row that created it, and advances the counter until its callbacks are removed.
 */
package com.galvovex.product.memberCenter.ui.fragments;

class VoiceProgressRunnable implements Runnable {

    final VoiceClickListener clickListener;

    public void run() {
        clickListener.adapter.fragment.handler.postDelayed(this, 500L);
        clickListener.adapter.setIcon(clickListener.adapter.fragment.audioIcons[clickListener.adapter.fragment.animFrame % 3], clickListener.holder.audioImg);
        clickListener.adapter.fragment.animFrame++;
    }



    VoiceProgressRunnable(VoiceClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }
}
