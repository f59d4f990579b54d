/*
 * Runs when the shared player finishes: it resets the voice icon and stops the animation of the
 * row whose click listener started playback, skipping holders whose views were cleared.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.media.MediaPlayer;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {

    final VoiceClickListener clickListener;

    public void onCompletion(MediaPlayer mp) {
        //播放完毕重置状态
        if(clickListener.holder.audioImg!=null){
            clickListener.resetVoiceIcon();
        }
    }



    VoiceCompletionListener(VoiceClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }
}
