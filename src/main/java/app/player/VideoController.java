/*
 * Builds a full-size overlay in code and keeps its widgets in step with a VideoPlayer. The player
 * reports changes through onPlayStateChanged and onPlayModeChanged, and the controller calls back
 * into the player to start, pause or resume, seek, mute, share and switch to full screen. The last
 * reported state is kept in state; it decides whether the progress runnable keeps rescheduling
 * itself and whether setLenght shows the length. Flags such as showTopBar and detailVideo are only
 * recorded by their setters and are read later, when the bars are shown or the mode changes.
 */
package app.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvovex.product.widget.videoplayer.VideoPlayer;

import java.util.Locale;

/**
 * The controls drawn over a VideoPlayer: the cover picture with the video's length and a start
 * button before playing, the front-ad picture, a top bar with the share button, and a bottom bar
 * with play/pause, position, seek bar, mute and full-screen buttons. The player hands itself in
 * through setVideoPlayer and reports each state and mode change.
 */
public class VideoController extends FrameLayout implements View.OnClickListener {
    /**
     * Milliseconds between two progress refreshes while the video plays.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private VideoPlayer player;
    private final ImageView videoBGImage;
    private final ImageView videoADImage;
    private final ImageView centerStart;
    private final TextView lengthView;
    private final LinearLayout topBar;
    private final ImageView shareButton;
    private final LinearLayout bottomBar;
    private final ImageView playButton;
    private final TextView positionView;
    private final SeekBar seekBar;
    private final TextView durationView;
    private final ImageView muteButton;
    private final ImageView fullScreenButton;

    private boolean showTopBar;
    private boolean detailVideo;
    private boolean muted;
    /**
     * Starts idle, so a length set on a fresh cover is shown at once.
     */
    private int state = VideoPlayer.STATE_IDLE;

    /**
     * Reschedules itself only while state is playing or buffering-playing, so the chain ends by
     * itself on any other state; pause, completion, error and reset also remove it at once.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (state == VideoPlayer.STATE_PLAYING || state == VideoPlayer.STATE_BUFFERING_PLAYING) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public VideoController(Context context) {
        super(context);
        // Added first so that every later child draws above the cover picture.
        videoBGImage = new ImageView(context);
        videoBGImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(videoBGImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Hidden at start; getVideoADImage is the only way to reach it from outside.
        videoADImage = new ImageView(context);
        videoADImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoADImage.setVisibility(GONE);
        addView(videoADImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        centerStart = new ImageView(context);
        centerStart.setImageResource(android.R.drawable.ic_media_play);
        centerStart.setOnClickListener(this);
        addView(centerStart, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        lengthView = new TextView(context);
        lengthView.setTextColor(Color.WHITE);
        lengthView.setPadding(dp(6), dp(2), dp(6), dp(2));
        lengthView.setBackgroundColor(0x80000000);
        lengthView.setVisibility(GONE);
        addView(lengthView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x60000000);
        topBar.setVisibility(GONE);
        shareButton = new ImageView(context);
        shareButton.setImageResource(android.R.drawable.ic_menu_share);
        shareButton.setOnClickListener(this);
        topBar.addView(shareButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x60000000);
        bottomBar.setVisibility(GONE);
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        playButton.setOnClickListener(this);
        bottomBar.addView(playButton, new LinearLayout.LayoutParams(dp(36), dp(36)));
        positionView = newTimeView(context);
        bottomBar.addView(positionView);
        seekBar = new SeekBar(context);
        // Only the end of a drag seeks, so moving the thumb does not send a seek for each step.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (player != null && player.getDuration() > 0) {
                    // Multiplying before dividing keeps the fraction: with duration 120000 ms,
                    // progress 25 and the default max 100, this seeks to 3000000 / 100 = 30000 ms.
                    player.seekTo(player.getDuration() * bar.getProgress() / bar.getMax());
                }
            }
        });
        // Zero width with weight 1 lets the seek bar take all the width the time views and buttons
        // leave.
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        durationView = newTimeView(context);
        bottomBar.addView(durationView);
        muteButton = new ImageView(context);
        muteButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        muteButton.setOnClickListener(this);
        bottomBar.addView(muteButton, new LinearLayout.LayoutParams(dp(36), dp(36)));
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullScreenButton.setOnClickListener(this);
        bottomBar.addView(fullScreenButton, new LinearLayout.LayoutParams(dp(36), dp(36)));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Taps on the overlay itself reach onClick with v == this and toggle the bars.
        setOnClickListener(this);
    }

    private TextView newTimeView(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setPadding(dp(4), 0, dp(4), 0);
        view.setText(formatTime(0));
        return view;
    }

    private int dp(int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, dp(6) = (int)
        // (9.0 + 0.5) = 9.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The player this controller drives; set by VideoPlayer.setController. */
    public void setVideoPlayer(VideoPlayer player) {
        this.player = player;
    }

    public ImageView getVideoBGImage() {
        return videoBGImage;
    }

    public ImageView getVideoADImage() {
        return videoADImage;
    }

    public ImageView getCenterStart() {
        return centerStart;
    }

    /** The video's length in seconds, shown on the cover before playing. */
    public void setLenght(int seconds) {
        // For example 95 seconds becomes 95000 ms and shows as 01:35; the label is only made
        // visible while nothing has started yet.
        if (seconds > 0) {
            lengthView.setText(formatTime(seconds * 1000L));
            lengthView.setVisibility(state == VideoPlayer.STATE_IDLE ? VISIBLE : GONE);
        } else {
            lengthView.setVisibility(GONE);
        }
    }

    /** Whether the mute button is offered. */
    public void setSlienceShow(boolean show) {
        muteButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setFullScreenEnabled(boolean enabled) {
        fullScreenButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    /** On the video detail screen the video is the page's subject and fills the top. */
    public void setIsDetailVideo(boolean detailVideo) {
        this.detailVideo = detailVideo;
    }

    /** Whether the top bar (share) is shown while the controls are. */
    public void setShowTopBar(boolean showTopBar) {
        this.showTopBar = showTopBar;
    }

    /**
     * The front ad that is about to show: 0 an image ad (the picture covers the player and no
     * start button is offered), 1 a video ad (played without seeking).
     */
    public void setVideoState(int adType) {
        // Any value other than 0 takes the video ad branch; reset enables the seek bar again.
        if (adType == 0) {
            centerStart.setVisibility(GONE);
            lengthView.setVisibility(GONE);
        } else {
            seekBar.setEnabled(false);
        }
    }

    /** Back to the cover: nothing playing, controls hidden. */
    public void reset() {
        // Stopping the updater first keeps it from writing the old position over the zeroed times
        // below.
        removeCallbacks(progressUpdater);
        state = VideoPlayer.STATE_IDLE;
        videoBGImage.setVisibility(VISIBLE);
        centerStart.setVisibility(VISIBLE);
        topBar.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
        seekBar.setEnabled(true);
        seekBar.setProgress(0);
        positionView.setText(formatTime(0));
        durationView.setText(formatTime(0));
        // The length comes back only if setLenght once gave it a text.
        if (lengthView.getText().length() > 0) {
            lengthView.setVisibility(VISIBLE);
        }
    }

    public void onPlayStateChanged(int playState) {
        // Stored before the switch so that the progress runnable and setLenght read the new state.
        state = playState;
        switch (playState) {
            case VideoPlayer.STATE_IDLE:
                reset();
                break;
            case VideoPlayer.STATE_PREPARING:
                centerStart.setVisibility(GONE);
                lengthView.setVisibility(GONE);
                break;
            case VideoPlayer.STATE_PREPARED:
            case VideoPlayer.STATE_PLAYING:
            case VideoPlayer.STATE_BUFFERING_PLAYING:
                videoBGImage.setVisibility(GONE);
                centerStart.setVisibility(GONE);
                lengthView.setVisibility(GONE);
                playButton.setImageResource(android.R.drawable.ic_media_pause);
                showControls();
                // Removing before posting keeps repeated playing reports from starting a second
                // update chain.
                removeCallbacks(progressUpdater);
                post(progressUpdater);
                break;
            case VideoPlayer.STATE_PAUSED:
            case VideoPlayer.STATE_BUFFERING_PAUSED:
                playButton.setImageResource(android.R.drawable.ic_media_play);
                removeCallbacks(progressUpdater);
                // One last refresh so the position shows where playback stopped.
                updateProgress();
                break;
            case VideoPlayer.STATE_COMPLETED:
                removeCallbacks(progressUpdater);
                videoBGImage.setVisibility(VISIBLE);
                centerStart.setVisibility(VISIBLE);
                bottomBar.setVisibility(GONE);
                break;
            case VideoPlayer.STATE_ERROR:
                removeCallbacks(progressUpdater);
                centerStart.setVisibility(VISIBLE);
                bottomBar.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    public void onPlayModeChanged(int mode) {
        // The icon tells which mode a tap leads back from.
        fullScreenButton.setImageResource(mode == VideoPlayer.MODE_FULL_SCREEN
                ? android.R.drawable.ic_menu_revert : android.R.drawable.ic_menu_crop);
        // Outside full screen on a non-detail page the top bar is left as it is; otherwise it
        // follows the bottom bar and showTopBar.
        if (mode == VideoPlayer.MODE_FULL_SCREEN || detailVideo) {
            topBar.setVisibility(showTopBar && bottomBar.getVisibility() == VISIBLE ? VISIBLE : GONE);
        }
    }

    private void showControls() {
        bottomBar.setVisibility(VISIBLE);
        topBar.setVisibility(showTopBar ? VISIBLE : GONE);
    }

    private void updateProgress() {
        // Nothing to read until setVideoPlayer has run.
        if (player == null) {
            return;
        }
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        positionView.setText(formatTime(position));
        durationView.setText(formatTime(duration));
        if (duration > 0) {
            // The long locals keep position * max from overflowing; with position 30000, duration
            // 120000 and max 100 the bar shows 25, and a buffer of 60 percent gives a secondary
            // progress of 60.
            seekBar.setProgress((int) (position * seekBar.getMax() / duration));
            seekBar.setSecondaryProgress(player.getBufferPercentage() * seekBar.getMax() / 100);
        }
    }

    /**
     * Minutes are not wrapped into hours: 3725000 ms gives 62:05; Locale.US keeps the digits
     * ASCII.
     */
    private static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        // Every tap is ignored until a player has been set.
        if (player == null) {
            return;
        }
        if (v == centerStart) {
            player.start();
        } else if (v == playButton) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.resume();
            }
        } else if (v == shareButton) {
            player.share();
        } else if (v == muteButton) {
            // The mute state lives only here and starts off, so the first tap mutes; it is not
            // read back from the player.
            muted = !muted;
            player.setSlience(muted);
            muteButton.setImageResource(muted ? android.R.drawable.ic_lock_silent_mode
                    : android.R.drawable.ic_lock_silent_mode_off);
        } else if (v == fullScreenButton) {
            player.toggleFullScreen();
        } else if (v == this && player.isLoaded()) {
            boolean visible = bottomBar.getVisibility() == VISIBLE;
            bottomBar.setVisibility(visible ? GONE : VISIBLE);
            topBar.setVisibility(!visible && showTopBar ? VISIBLE : GONE);
        }
    }
}
