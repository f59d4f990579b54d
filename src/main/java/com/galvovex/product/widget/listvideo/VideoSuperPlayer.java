/*
 * Shows video from a MediaPlayer it does not own. loadAndPlay resets that player, installs its own
 * listeners and prepares it; close removes those listeners again so another view can take the
 * player. A TextureView supplies the Surface, which is set on the player at load time if it
 * already exists, or later when the texture becomes available. Two main-thread runnables drive the
 * UI: one refreshes the bar every 500 ms, the other hides it. The prepared flag guards every query
 * of the player, since a MediaPlayer rejects most calls before preparation.
 */
package com.galvovex.product.widget.listvideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A video view for a MediaPlayer that its page hands in (the shared one of MediaPlayerManager):
 * draws it on a TextureView, whose {@link #surface} pages re-attach on resume, and shows a
 * {@link VideoMediaController} bar that a tap on the picture shows or hides. The page follows
 * playback through {@link PlayCallback}.
 */
public class VideoSuperPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * Milliseconds the bar stays up after showControls(true) when auto-hide applies.
     */
    private static final int HIDE_DELAY = 3000;
    private static final int PROGRESS_INTERVAL = 500;

    /** Playback events for the page; each callback is optional. */
    public interface PlayCallback {
        /** The video is prepared and plays. */
        default void onPlayStart() {}

        /** The video ended or failed: the page goes back to its cover. */
        default void onPlayReset() {}

        /**
         * Called on every show or hide of the bar, including the timed auto-hide.
         */
        default void onControlsChanged(boolean isShowing) {}

        /** The user played or paused. */
        default void onPlayStateChanged(boolean isPlaying) {}

        /** The back button of the expanded page. */
        default void onFinishRequested() {}

        /** The shrink button of the expanded page. */
        default void onExitFullscreen() {}
    }

    /**
     * Public so pages can read it; it is null until the texture is available and null again after
     * the texture is destroyed.
     */
    public Surface surface;
    public VideoMediaController mediaController;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private PlayCallback callback;
    /**
     * Set only by the prepared callback and cleared by close; seeks, play toggles and position
     * reads are skipped until then.
     */
    private boolean prepared;
    private boolean autoHideControls;
    private int bufferPercent;
    /**
     * Fallback total length in seconds; updateProgress uses it while no prepared player gives a
     * duration.
     */
    private int videoLength = -1;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Keeps rescheduling until close, onPlayEnded or onDetachedFromWindow removes it.
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            showControls(false);
        }
    };

    public VideoSuperPlayer(Context context) {
        this(context, null);
    }

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        // Added first, so the controller, added next, draws on top of the picture.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mediaController = new VideoMediaController(context);
        addView(mediaController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mediaController.setMediaControl(new VideoMediaController.MediaControl() {
            @Override
            public void onPlayTurn() {
                turnPlay();
            }

            @Override
            public void onSeekTo(int position) {
                // Seeks made before preparation are dropped.
                if (mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(position);
                }
            }

            @Override
            public void onBack() {
                if (callback != null) {
                    callback.onFinishRequested();
                }
            }

            @Override
            public void onShrink() {
                if (callback != null) {
                    callback.onExitFullscreen();
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the picture toggles the bar from its current visibility.
                showControls(mediaController.getVisibility() != VISIBLE);
            }
        });
    }

    /**
     * Loads url into player and plays it from seekTime (ms). isFullScreen picks the expanded
     * page's bar; autoHideControls hides the bar a few seconds after each show while playing.
     */
    public void loadAndPlay(MediaPlayer player, String url, int seekTime, boolean isFullScreen, boolean autoHideControls) {
        // Detaches any previous player first, which also clears prepared and the buffer percent.
        close();
        this.mediaPlayer = player;
        this.autoHideControls = autoHideControls;
        setPageType(isFullScreen ? VideoMediaController.PageType.EXPAND : VideoMediaController.PageType.SHRINK);
        final int startAt = seekTime;
        // reset returns the shared player to the idle state, where a new setDataSource is allowed
        // even if it played another video.
        player.reset();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Only a positive start time seeks; 0 or a negative value plays from the
                // beginning.
                if (startAt > 0) {
                    mp.seekTo(startAt);
                }
                mp.start();
                mediaController.setPlayState(VideoMediaController.PlayState.PLAY);
                handler.post(progressTask);
                // Showing the bar here also arms auto-hide when requested, as playback has just
                // started.
                showControls(true);
                if (callback != null) {
                    callback.onPlayStart();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onPlayEnded();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onPlayEnded();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Only stored; the next progress tick passes it to the bar.
                bufferPercent = percent;
            }
        });
        try {
            if (surface != null) {
                // Without a surface yet, onSurfaceTextureAvailable attaches it later.
                player.setSurface(surface);
            }
            player.setDataSource(getContext(), Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // When the source fails, nothing gets prepared, so the bar keeps the play icon and
            // turnPlay and seeks stay inert.
            mediaController.setPlayState(VideoMediaController.PlayState.PAUSE);
        }
    }

    public void setVideoPlayCallback(PlayCallback callback) {
        this.callback = callback;
    }

    public void setPageType(VideoMediaController.PageType pageType) {
        mediaController.setPageType(pageType);
    }

    /** The length (seconds) shown as the total until the video itself is prepared; -1 unknown. */
    public void setVideoLenth(int videoLength) {
        this.videoLength = videoLength;
        // Refreshes at once, so the total shows before any playback starts.
        updateProgress();
    }

    /** The playing position in ms, 0 when nothing (or a released player) is loaded. */
    public int getCurrentPosition() {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        try {
            // A call in an invalid player state throws IllegalStateException, which is reported as
            // 0.
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /** Stops this view's playback and lets go of the player; its owner releases it. */
    public void close() {
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(hideTask);
        if (mediaPlayer != null) {
            try {
                // Only a playing player is stopped; one that is paused or still preparing is left
                // as it is for its owner.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // Clearing the listeners keeps late events from the shared player out of this view
            // once another view takes it over.
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer = null;
        }
        prepared = false;
        bufferPercent = 0;
        // The bar ends with the play icon, and with zeros or the videoLength total.
        mediaController.setPlayState(VideoMediaController.PlayState.PAUSE);
        updateProgress();
    }

    private void turnPlay() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        // The state before toggling decides both the action and the value reported: a pause
        // reports false, a start reports true.
        boolean playing = mediaPlayer.isPlaying();
        if (playing) {
            mediaPlayer.pause();
            mediaController.setPlayState(VideoMediaController.PlayState.PAUSE);
        } else {
            mediaPlayer.start();
            mediaController.setPlayState(VideoMediaController.PlayState.PLAY);
        }
        // Re-showing restarts the hide timer; after a pause isPlaying is false, so the bar stays
        // up.
        showControls(true);
        if (callback != null) {
            callback.onPlayStateChanged(!playing);
        }
    }

    private void onPlayEnded() {
        handler.removeCallbacks(progressTask);
        mediaController.setPlayState(VideoMediaController.PlayState.PAUSE);
        if (callback != null) {
            callback.onPlayReset();
        }
    }

    private void showControls(boolean show) {
        // Any pending hide is cancelled first, so only the latest show sets the timer.
        handler.removeCallbacks(hideTask);
        mediaController.setVisibility(show ? VISIBLE : GONE);
        if (callback != null) {
            callback.onControlsChanged(show);
        }
        // Auto-hide is armed only while the video actually plays, so a paused video keeps its bar.
        if (show && autoHideControls && mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            handler.postDelayed(hideTask, HIDE_DELAY);
        }
    }

    private void updateProgress() {
        // Converts seconds to ms, e.g. videoLength 95 shows a total of 01:35, while -1 or 0 shows
        // 00:00; a prepared player's own duration replaces it.
        int duration = videoLength > 0 ? videoLength * 1000 : 0;
        int position = 0;
        if (mediaPlayer != null && prepared) {
            try {
                duration = mediaPlayer.getDuration();
                position = mediaPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                handler.removeCallbacks(progressTask);
            }
        }
        mediaController.setProgress(position, duration, bufferPercent);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Each new texture gets its own Surface, and the current player, if any, is pointed at it
        // right away.
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(surface);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            try {
                // The player lets go of the surface before the surface is released below.
                mediaPlayer.setSurface(null);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops both runnables so nothing updates a detached view; the player stays with its
        // owner.
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(hideTask);
        super.onDetachedFromWindow();
    }
}
