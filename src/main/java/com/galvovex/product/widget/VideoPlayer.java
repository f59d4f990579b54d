/*
 * Wraps one MediaPlayer at a time for MyAudioPlayerView. play builds a fresh player for each new
 * URL and prepares it asynchronously. The prepared callback starts playback, sizes the view's
 * progress bar to the duration and starts a half-second loop that copies the position into the
 * bar. stop cancels that loop and releases the player. The surface callbacks keep the latest
 * holder, so a player created before or after the surface appears still gets the display.
 */
package com.galvovex.product.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * MediaPlayer engine of MyAudioPlayerView: plays a URL (audio, or video on the view's surface),
 * pauses, resumes and stops, and keeps the view's seek bar at the playing position.
 */
public class VideoPlayer implements SurfaceHolder.Callback {
    public MediaPlayer mediaPlayer;
    private final MyAudioPlayerView playerView;
    /**
     * Bound to the main looper, so progressTask runs on the UI thread, where the progress bar may
     * be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceHolder surfaceHolder;
    private String currentUrl;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                playerView.getProgressBar().setProgress(mediaPlayer.getCurrentPosition());
            }
            // Reposts itself even while paused, so the loop ends only when stop removes it.
            handler.postDelayed(this, 500);
        }
    };

    public VideoPlayer(MyAudioPlayerView playerView) {
        this.playerView = playerView;
    }

    /** Plays url; the same url after a pause resumes where it stopped. */
    public void play(String url) {
        // The same URL with a live player just calls start again, continuing from where the pause
        // left it.
        if (mediaPlayer != null && url.equals(currentUrl)) {
            mediaPlayer.start();
            return;
        }
        // A new URL releases the old player first and cancels the progress loop.
        stop();
        currentUrl = url;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (surfaceHolder != null) {
            // With no surface yet, surfaceCreated attaches one to this player later.
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playerView.getProgressBar().setMax(mp.getDuration());
                mp.start();
                playerView.hideLoading2();
                playerView.updatePlayPauseButton();
                // Removing before posting keeps a single progress loop running, even if prepared
                // fires again.
                handler.removeCallbacks(progressTask);
                handler.post(progressTask);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Snaps the bar to the end, since ticks only update it while the player reports
                // playing.
                playerView.getProgressBar().setProgress(mp.getDuration());
                playerView.updatePlayPauseButton();
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // A failing source releases the player again and clears currentUrl, so the next play
            // of that URL starts from scratch.
            stop();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentUrl = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            // The player lets go of a surface that is about to disappear; a later surfaceCreated
            // hands it the new one.
            mediaPlayer.setDisplay(null);
        }
    }
}
