/*
 * Keeps the activity and ad seconds for VideoInfoListener; once the player is prepared, it
 * attaches that listener and sets playback to loop.
 */
package com.galvovex.product.welcome.ui;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final int duration;
    final SplashActivity activity;

    VideoPreparedListener(SplashActivity param, int duration) {
        this.activity = param;
        this.duration = duration;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setOnInfoListener(new VideoInfoListener(this));
        mp.setLooping(true);
    }
}
