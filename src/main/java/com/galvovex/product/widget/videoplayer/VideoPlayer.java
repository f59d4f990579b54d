/*
 * Runs a state machine around one MediaPlayer. start creates the player and a TextureView and
 * prepares asynchronously. From there the player moves through the STATE_ constants, and setState
 * reports each change first to the controller and then to the matching VideoStateListener
 * callback. releasePlayer tears down the player, surface and texture and returns to idle, so start
 * can build them again. Full screen moves the inner container, holding picture and controller,
 * between this view and the activity's content view, and the SurfaceTexture is kept across that
 * move. An ad URL may be loaded first, with mainUrl holding the video that follows.
 */
package com.galvovex.product.widget.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import app.player.AudioFocusManager;
import app.player.PlayerControl;
import app.player.PlayerManager;
import app.player.VideoController;

/**
 * The app's video player view: a MediaPlayer drawn on a TextureView, with an optional front ad (an
 * image shown by the controller, or an ad video played first) and a full-screen mode that moves
 * the picture into the activity's content view. Its controls are a {@link VideoController}, which
 * drives it through {@link PlayerControl} and is told each state and mode change. Only one player
 * plays at a time: starting one releases the one {@link PlayerManager} holds.
 */
public class VideoPlayer extends FrameLayout implements PlayerControl, TextureView.SurfaceTextureListener {

    /**
     * The order matters: isLoaded treats every value from STATE_PREPARED upward as a loaded video,
     * so a new state must be placed with that in mind.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    /**
     * Reported through the controller's onPlayModeChanged; the values do not overlap the state
     * values.
     */
    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;

    /**
     * Told of every state and mode change, and of the controller's share and replay. Each
     * callback is optional.
     */
    public interface VideoStateListener {
        default void onPreparing() {}

        default void onPrepared() {}

        /** start() was called on a fresh or idle player. */
        default void onStarted() {}

        /** Playback runs: after preparing, on resume and when buffering ends. */
        default void onPlaying() {}

        default void onPaused() {}

        default void onBufferingPlaying() {}

        default void onBufferingPaused() {}

        default void onCompleted() {}

        default void onError() {}

        /** The player is idle again (nothing loaded). */
        default void onNothing() {}

        /** stopPlayback() was called. */
        default void onStop() {}

        /** release() was called. */
        default void onRelease() {}

        default void onFullscreenEnter() {}

        default void onFullscreenExit() {}

        /** The controller's share button. */
        default void onShare() {}

        /** A completed video was started again. */
        default void onReplay() {}

        /** The front ad video has played to its end. */
        default void onAdFinish() {}
    }

    /**
     * Holds the texture view and the controller; this wrapper moves to the activity in full
     * screen, leaving this view empty in its layout.
     */
    private final FrameLayout container;
    private TextureView textureView;
    /**
     * Kept across detaches so the picture survives full-screen moves; onSurfaceTextureAvailable
     * reinstalls it on a recreated texture view.
     */
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private VideoController controller;
    private VideoStateListener videoStateListener;

    /**
     * url is what the player loads now, ad or main video, while mainUrl always holds the main
     * video.
     */
    private String url;
    private String mainUrl;
    private boolean adPlaying;
    /**
     * Defaults to 2; the completion listener compares it with 1 to tell the end of an ad video.
     */
    private int videoType = 2;
    private int videoLocationType;
    /**
     * -1 until a list sets the row.
     */
    private int currentListVideoPosition = -1;
    private boolean needAudioFocus = true;
    private boolean slience;
    private boolean loopAble;

    private int currentState = STATE_IDLE;
    private int currentMode = MODE_NORMAL;
    private int bufferPercentage;
    /**
     * Set by start and cleared by releasePlayer.
     */
    private boolean started;
    /**
     * Saved on entering full screen and restored on exit.
     */
    private int orientationBeforeFullScreen = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(0xFF000000);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setController(VideoController controller) {
        if (this.controller != null) {
            // The previous controller is removed before the new one is added, so only one overlays
            // the picture.
            container.removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            // A controller still inside another parent is moved, since a view can have only one
            // parent.
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            controller.reset();
            controller.setVideoPlayer(this);
            container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public VideoController getController() {
        return controller;
    }

    public void setVideoStateListener(VideoStateListener listener) {
        this.videoStateListener = listener;
    }

    /** 11 in the video column list, 12 on the video detail screen; read by the controller. */
    public void setVideoLocationType(int videoLocationType) {
        this.videoLocationType = videoLocationType;
    }

    public int getVideoLocationType() {
        return videoLocationType;
    }

    /** The list row this player sits in, so lists can release it once the row scrolls away. */
    public void setCurrentListVideoPosition(int position) {
        this.currentListVideoPosition = position;
    }

    public int getCurrentListVideoPosition() {
        return currentListVideoPosition;
    }

    public void setNeedAudioFocus(boolean needAudioFocus) {
        this.needAudioFocus = needAudioFocus;
    }

    /** Mutes (true) or unmutes the sound, now and for later plays. */
    public void setSlience(boolean slience) {
        this.slience = slience;
        if (mediaPlayer != null) {
            float volume = slience ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setLoopAble(boolean loopAble) {
        this.loopAble = loopAble;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loopAble);
        }
    }

    /** 0 image ad, 1 video ad, 2 the main video only. */
    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    /** Sets the video to play; a player that had another video loaded lets it go first. */
    public void setUp(String url) {
        // Only a different URL on a live player releases it; the same URL keeps the player and its
        // state.
        if (this.url != null && !this.url.equals(url) && mediaPlayer != null) {
            releasePlayer();
        }
        this.url = url;
        this.mainUrl = url;
        this.adPlaying = false;
    }

    /**
     * Sets the main video behind a front ad. A video ad (type 1) is played first; an image ad
     * (type 0) is shown by the controller and the main video waits for {@link #playMainVideo()}.
     */
    public void setUpWithAd(String videoUrl, String adResourceUrl, int adType) {
        // Type 1 loads the ad video; any other type loads the main video, but still marked as the
        // ad phase until playMainVideo.
        setUp(adType == 1 ? adResourceUrl : videoUrl);
        this.mainUrl = videoUrl;
        this.adPlaying = true;
    }

    public boolean isAdPlaying() {
        return adPlaying;
    }

    /** Leaves the ad and plays the main video from its start. */
    public void playMainVideo() {
        adPlaying = false;
        if (controller != null && controller.getVideoADImage() != null) {
            controller.getVideoADImage().setVisibility(GONE);
        }
        // Releasing returns the state to idle, which start needs before it opens a new player.
        releasePlayer();
        url = mainUrl;
        start();
    }

    /** The controller's share button: hands the tap to the state listener. */
    public void share() {
        if (videoStateListener != null) {
            videoStateListener.onShare();
        }
    }

    @Override
    public void start() {
        // A paused player resumes instead of reloading.
        if (currentState == STATE_PAUSED || currentState == STATE_BUFFERING_PAUSED) {
            resume();
            return;
        }
        if (currentState == STATE_COMPLETED) {
            // A replay reuses the finished player from position 0, without preparing again.
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            setState(STATE_PLAYING);
            if (videoStateListener != null) {
                videoStateListener.onReplay();
            }
            return;
        }
        // In any other live state (preparing, prepared, playing or buffering), start does nothing.
        if (currentState != STATE_IDLE && currentState != STATE_ERROR) {
            return;
        }
        if (url == null || url.length() == 0) {
            return;
        }
        // A leftover player, as after reset or an error, is released before the new one opens.
        if (mediaPlayer != null) {
            releasePlayer();
        }
        PlayerManager manager = PlayerManager.getInstance();
        // Any other registered player is released before this one registers.
        if (manager.getCurrentPlayer() != null && manager.getCurrentPlayer() != this) {
            manager.releaseCurrentPlayer();
        }
        manager.setCurrentPlayer(this);
        if (needAudioFocus && AudioFocusManager.getInstance() != null) {
            AudioFocusManager.getInstance().requestFocus();
        }
        started = true;
        if (videoStateListener != null) {
            videoStateListener.onStarted();
        }
        // The texture view is added before the player opens, so the surface may arrive before or
        // after preparation; both paths set it on the player.
        addTextureView();
        openMediaPlayer();
    }

    /** Continues a paused video, or starts one that was never started. */
    public void resume() {
        if (mediaPlayer != null && (currentState == STATE_PAUSED || currentState == STATE_BUFFERING_PAUSED)) {
            mediaPlayer.start();
            // The buffering flavour is kept, so a pause taken during buffering resumes into
            // buffering.
            setState(currentState == STATE_PAUSED ? STATE_PLAYING : STATE_BUFFERING_PLAYING);
        } else if (currentState == STATE_IDLE || currentState == STATE_ERROR) {
            // From idle or error this defers to start; in any other state resume does nothing.
            start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        // Pause keeps the buffering distinction, so the info listener can return to the right
        // state when buffering ends.
        if (currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (currentState == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    @Override
    public void prepareAsync() {
        // Preparation starts only from idle; in any other state the call does nothing and the
        // state stays.
        if (mediaPlayer != null && currentState == STATE_IDLE) {
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        }
    }

    @Override
    public void stopPlayback() {
        if (mediaPlayer != null && isLoaded()) {
            // Only a loaded video is stopped before release.
            mediaPlayer.stop();
        }
        releasePlayer();
        if (videoStateListener != null) {
            videoStateListener.onStop();
        }
    }

    @Override
    public void reset() {
        if (mediaPlayer != null) {
            // reset returns the player to idle, ready for a new data source and prepareAsync.
            mediaPlayer.reset();
            setState(STATE_IDLE);
        }
    }

    /** Lets the media player, its surface and picture go; the player can be started again. */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (textureView != null) {
            // The texture view leaves the container, so the next start adds a fresh one.
            container.removeView(textureView);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            // The kept texture is released here, because onSurfaceTextureDestroyed does not let
            // the view release it while it is held.
            surfaceTexture.release();
            surfaceTexture = null;
        }
        textureView = null;
        bufferPercentage = 0;
        started = false;
        // Listeners hear onNothing only when the state actually changes.
        if (currentState != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        if (isFullScreen()) {
            // Full screen is left first, so the container returns to this view before teardown.
            exitFullScreen();
        }
        releasePlayer();
        if (controller != null) {
            controller.reset();
        }
        PlayerManager manager = PlayerManager.getInstance();
        if (manager.getCurrentPlayer() == this) {
            manager.setCurrentPlayer(null);
        }
        if (videoStateListener != null) {
            videoStateListener.onRelease();
        }
    }

    /** Whether a video is loaded: prepared, playing, paused, buffering or completed. */
    public boolean isLoaded() {
        // Relies on the state order: PREPARED (2) through COMPLETED (7) count as loaded; IDLE (0),
        // PREPARING (1) and ERROR (-1) do not.
        return currentState >= STATE_PREPARED;
    }

    @Override
    public long getDuration() {
        // Reports 0 until a video is loaded, since the player has no length before preparation.
        return mediaPlayer != null && isLoaded() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null && isLoaded() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (mediaPlayer != null && isLoaded()) {
            // Narrowed to int ms, as MediaPlayer.seekTo takes.
            mediaPlayer.seekTo((int) pos);
        }
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean isPlaying() {
        // Buffering while playing does not count as playing here.
        return currentState == STATE_PLAYING;
    }

    @Override
    public boolean isLooping() {
        return loopAble;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean isPrepared() {
        // True only briefly, between the prepared and playing states, since onPrepared starts
        // playback at once.
        return currentState == STATE_PREPARED;
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public boolean isMuted() {
        return slience;
    }

    @Override
    public boolean isSeekable() {
        return isLoaded();
    }

    @Override
    public boolean isPaused() {
        return currentState == STATE_PAUSED;
    }

    @Override
    public boolean isCompleted() {
        return currentState == STATE_COMPLETED;
    }

    @Override
    public boolean isBuffering() {
        return currentState == STATE_BUFFERING_PLAYING || currentState == STATE_BUFFERING_PAUSED;
    }

    @Override
    public boolean isError() {
        return currentState == STATE_ERROR;
    }

    @Override
    public boolean isFullScreen() {
        return currentMode == MODE_FULL_SCREEN;
    }

    @Override
    public void toggleFullScreen() {
        if (isFullScreen()) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    /** Moves the picture and controls over the whole activity, in landscape without bars. */
    public void enterFullScreen() {
        Activity activity = findActivity(getContext());
        if (isFullScreen() || activity == null) {
            return;
        }
        // Bars, window flag and orientation change first, then the container moves to the content
        // view.
        hideActionBar(activity, true);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The previous orientation is saved, so exit restores that rather than a fixed one.
        orientationBeforeFullScreen = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The container leaves this view before joining the content view, as a view can't have two
        // parents. The texture view moves with it, and onSurfaceTextureDestroyed keeps the texture
        // alive through the detach.
        removeView(container);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMode(MODE_FULL_SCREEN);
        if (videoStateListener != null) {
            videoStateListener.onFullscreenEnter();
        }
    }

    /** Puts the picture and controls back into this view. */
    public void exitFullScreen() {
        Activity activity = findActivity(getContext());
        if (!isFullScreen() || activity == null) {
            return;
        }
        hideActionBar(activity, false);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Restores the orientation saved on entry.
        activity.setRequestedOrientation(orientationBeforeFullScreen);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.removeView(container);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMode(MODE_NORMAL);
        if (videoStateListener != null) {
            videoStateListener.onFullscreenExit();
        }
    }

    private static void hideActionBar(Activity activity, boolean hide) {
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                if (hide) {
                    actionBar.hide();
                } else {
                    actionBar.show();
                }
            }
        }
    }

    private static Activity findActivity(Context context) {
        // Walks down the base contexts until it meets an Activity; returns null when the chain
        // ends without one.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void addTextureView() {
        if (textureView == null) {
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
        }
        // Index 0 puts the picture under the controller.
        if (textureView.getParent() == null) {
            container.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    private void openMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Loop and mute settings made earlier are applied to each fresh player.
        mediaPlayer.setLooping(loopAble);
        float volume = slience ? 0f : 1f;
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setState(STATE_PREPARED);
                // Prepared is reported and playback then starts at once, so listeners see both
                // PREPARED and PLAYING.
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The end of an ad video is reported through onAdFinish, and the state does not
                // become COMPLETED.
                if (adPlaying && videoType == 1) {
                    if (videoStateListener != null) {
                        videoStateListener.onAdFinish();
                    }
                    return;
                }
                setState(STATE_COMPLETED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // Buffering start is split by the current state; buffering info in any other
                    // state is ignored.
                    if (currentState == STATE_PLAYING) {
                        setState(STATE_BUFFERING_PLAYING);
                    } else if (currentState == STATE_PAUSED) {
                        setState(STATE_BUFFERING_PAUSED);
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (currentState == STATE_BUFFERING_PLAYING) {
                        setState(STATE_PLAYING);
                    } else if (currentState == STATE_BUFFERING_PAUSED) {
                        setState(STATE_PAUSED);
                    }
                }
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        // If the texture is already available its surface is set now; otherwise
        // onSurfaceTextureAvailable sets it.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
            // Goes through the state-checked prepareAsync above, which moves the state to
            // PREPARING.
            prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A bad URL or a data-source failure lands in ERROR, from which start may try again.
            setState(STATE_ERROR);
        }
    }

    private void setState(int state) {
        currentState = state;
        // The controller hears each change before the listener.
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
        if (videoStateListener == null) {
            return;
        }
        switch (state) {
            case STATE_IDLE:
                videoStateListener.onNothing();
                break;
            case STATE_PREPARING:
                videoStateListener.onPreparing();
                break;
            case STATE_PREPARED:
                videoStateListener.onPrepared();
                break;
            case STATE_PLAYING:
                videoStateListener.onPlaying();
                break;
            case STATE_PAUSED:
                videoStateListener.onPaused();
                break;
            case STATE_BUFFERING_PLAYING:
                videoStateListener.onBufferingPlaying();
                break;
            case STATE_BUFFERING_PAUSED:
                videoStateListener.onBufferingPaused();
                break;
            case STATE_COMPLETED:
                videoStateListener.onCompleted();
                break;
            case STATE_ERROR:
                videoStateListener.onError();
                break;
            default:
                break;
        }
    }

    private void setMode(int mode) {
        currentMode = mode;
        if (controller != null) {
            controller.onPlayModeChanged(mode);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The first availability wraps the texture in a Surface. Later ones, after the texture
        // view is re-attached on a full-screen move, swap the kept texture back in so the picture
        // continues.
        if (surfaceTexture == null) {
            surfaceTexture = texture;
            surface = new Surface(texture);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        } else {
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    /**
     * Returning false while a texture is held keeps the TextureView from releasing it;
     * releasePlayer releases it instead.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The texture is kept while the view moves in and out of full screen.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
