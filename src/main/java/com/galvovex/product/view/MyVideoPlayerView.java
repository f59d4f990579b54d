/*
 * Wraps a PLVideoView in an inflated player layout with a title bar, controller, seek bar, close
 * buttons and a loading mask, and resizes or hides those parts by an integer mode, an audio-strip
 * state and a full-screen flag. Player callbacks for prepare, buffering and completion update the
 * duration text, play icon and bar. A Timer thread posts to a main-thread Handler once a second,
 * and the handler moves the bar and the time text while playing; attach and detach stop and
 * restart that Timer. setActivity has to come before setMode(11) or any prepare callback, because
 * both reach showController, which reads the activity. setMode should come before setVideoURI,
 * which maps the mode for .mp3 URLs.
 */
package com.galvovex.product.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;

import app.util2.AppUtils;
import app.util3.DateUtils;
import app.util2.StringUtils2;
import app.util2.FullScreenHelper;

import java.util.Timer;
import java.util.TimerTask;

public class MyVideoPlayerView extends FrameLayout implements View.OnClickListener, PLOnCompletionListener, PLOnBufferingUpdateListener, PLOnPreparedListener {

    /**
     * Cleared by the first play-button tap made while not playing, or by updatePlayIcon once
     * playback is seen. While it is set, that tap only refreshes the icon instead of toggling
     * playback.
     */
    private boolean firstPlay = true;

    private Context context;
    private final View closeButton;
    private final View closeBottomButton;
    /**
     * True while enterAudioMode's 100 dp strip is in place; toggleAudioMode branches on it.
     */
    private boolean collapsed = false;
    private boolean autoLoad = true;
    private ImageView bgImage;
    private final TextView durationText;
    private float aspectRatio = 1.78f;
    private final View titleBar;
    private int videoHeight;
    private int screenWidth;
    private final TextView currentTimeText;
    private final View switchModeButton;
    private PLVideoView videoView;
    /**
     * With 0, the back button finishes the host activity; with any other value it toggles playback
     * and hides this view instead.
     */
    private int exitMode = 0;
    // 播放结束后自动隐藏窗口
    private boolean autoGone;
    /**
     * Layout codes handled by setMode: 22 is the 16:9 small window and 21 its audio variant; 10 is
     * the view with a close button and 11 its audio variant sized to the bottom bar.
     */
    private int mode;
    private TextView titleText;

    private SeekBar progressBar;

    private boolean seeking;
    private String videoUrl;
    /**
     * Length in milliseconds reported by onPrepared. It is 0 until then, which the progress and
     * buffering code check before dividing by it.
     */
    public long duration;
    private View backButton;
    private View controller;
    private ImageView playButton;
    private ImageView fullScreenButton;
    private View loadingMask;
    /**
     * Set to null on detach and recreated on attach, so a non-null value means ticks are
     * scheduled.
     */
    private Timer progressTimer = new Timer();
    /**
     * Only setSmallScreen and setFullScreen change this flag; enterFullScreen and exitFullScreen
     * leave it as it is, while the fullscreen, back and close clicks read it.
     */
    public boolean fullScreen;
    private BaseActivity activity;

    public MyVideoPlayerView(Context context, AttributeSet aSet) {
        super(context, aSet);
        this.context = context;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;

        screenWidth = dm.widthPixels;
        // The integer division runs first: a 1080-pixel width gives 1080/16 = 67, times 9 = 603,
        // slightly under an exact 16:9 height.
        videoHeight = screenWidth / 16*9;
        LayoutInflater.from(context).inflate(R.layout.player_view, this);

        this.titleBar = findViewById(R.id.player_titlebar);
        this.titleText = (TextView) findViewById(R.id.player_text_title);
        this.controller = findViewById(R.id.player_controller);
        this.playButton = (ImageView) findViewById(R.id.player_button_play);
        playButton.setOnClickListener(this);

        this.fullScreenButton = (ImageView) findViewById(R.id.player_button_fullScreen);
        fullScreenButton.setOnClickListener(this);

        this.backButton = findViewById(R.id.player_button_back);
        backButton.setOnClickListener(this);

        this.progressBar = (SeekBar) findViewById(R.id.player_seekbar_process);
        progressBar.setOnSeekBarChangeListener(new ProgressChangeListener());

        this.loadingMask = findViewById(R.id.loading_mask);
        this.videoView = (PLVideoView) findViewById(R.id.PLVideoView);
        videoView.setBufferingIndicator(loadingMask);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnBufferingUpdateListener(this);

        this.switchModeButton = findViewById(R.id.palyer_switchmode_button);
        switchModeButton.setOnClickListener(this);

        this.bgImage = (ImageView) findViewById(R.id.palyer_image_bg);
        this.closeButton = findViewById(R.id.player_icon_close);
        closeButton.setOnClickListener(this);

        this.closeBottomButton = findViewById(R.id.player_icon_close_bottom);
        closeBottomButton.setOnClickListener(this);

        this.durationText = (TextView) findViewById(R.id.player_duration);
        this.currentTimeText = (TextView) findViewById(R.id.playe_now_duration);
        // The mask stays up until showController or hideLoading hides it, and the player also
        // toggles it as its buffering indicator.
        showLoading();
        // Ticks every 1000 ms from construction until the view is detached, on the Timer's own
        // thread, and never touches views there.
        progressTimer.schedule(progressTask, 0, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A TimerTask that has been scheduled once cannot be scheduled again, so after a detach
        // the shared progressTask is wrapped in a fresh task on a new Timer.
        if (progressTimer == null) {
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    progressTask.run();
                }
            }, 0, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the Timer and clearing queued messages stop both the ticks and any pending UI
        // updates once the view leaves the window.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        progressHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void hideLoading() {
        loadingMask.setVisibility(View.GONE);
    }

    /**
     * Pauses playback, hides the controller and mask, shows the mode button, shrinks the view to a
     * full-width 100 dp strip and hands the same URL to the player again.
     */
    private void enterAudioMode() {
        videoView.pause();

        switchModeButton.setVisibility(View.VISIBLE);

        loadingMask.setVisibility(View.GONE);
        controller.setVisibility(View.GONE);
        int embeded = AppUtils.dpToPx(context, 100.0F);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, embeded));
        videoView.setVideoPath(videoUrl);
        collapsed = true;
    }

    /**
     * Restores the full-width, videoHeight-tall layout. With autoLoad the URL is loaded again
     * behind the loading mask; otherwise the mask is hidden at once.
     */
    private void exitAudioMode() {

        switchModeButton.setVisibility(View.GONE);

        videoView.setVisibility(View.VISIBLE);
        loadingMask.setVisibility(View.VISIBLE);

        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, videoHeight));
        if (autoLoad) {
            videoView.setVideoPath(this.videoUrl);
        } else {
            hideLoading();
        }
        collapsed = false;
    }

    /**
     * Reads activity.enabled, so setActivity must have run first. When that flag is set, playback
     * toggles before the controller is shown.
     */
    public void showController() {
        if (activity.enabled) {
            togglePlayPause();
        }
        controller.setVisibility(View.VISIBLE);
        loadingMask.setVisibility(View.GONE);
    }

    /**
     * Pause or start is chosen from the player's current state, and the icon is then redrawn from
     * the resulting state.
     */
    public void togglePlayPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        updatePlayIcon();
    }

    /**
     * Only refreshes the icon; it does not start playback.
     */
    public void onFirstPlay() {
        updatePlayIcon();
    }

    public SeekBar getProgressBar() {
        return progressBar;
    }


    public SurfaceView getSurfaceView() {
        return null;
    }

    public PLVideoView getVideoPlayer() {
        return videoView;
    }

    public void showLoading() {
        loadingMask.setVisibility(View.VISIBLE);
    }

    public void stopPlayback() {
        videoView.stopPlayback();
    }

    public void toggleAudioMode() {
        if (collapsed) {
            exitAudioMode();
        } else {
            enterAudioMode();
        }
    }

    /**
     * Uses explicit screen-width by videoHeight params, e.g. 1080 by 603, whereas exitAudioMode
     * uses MATCH_PARENT width.
     */
    public void setSmallScreen() {
        setLayoutParams(new FrameLayout.LayoutParams(screenWidth, videoHeight));
        fullScreen = false;
    }

    public void setFullScreen() {
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
    }

    /**
     * percent is written into the secondary progress without scaling. The log shows a scaled play
     * figure only once a duration is known, and any exception is logged rather than thrown.
     */
    public void onBufferingUpdate(int percent) {
        try {
            progressBar.setSecondaryProgress(percent);

            if (duration > 0) {
                Log.i(progressBar.getMax() * percent / duration + "% play", percent + "% buffer");
            }else{
                Log.i("0% play", percent + "% buffer");
            }
        } catch (Exception e) {
            Log.e("MyVideoPlayerView", e.toString());
        }
    }

    /**
     * Turns bar positions into a seek target while the thumb moves and seeks only when the touch
     * ends, so one drag causes a single seek.
     */
    class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {

        int seekTarget;

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                // Scales the bar value to player time: progress 50 of max 100 on a 200000 ms video
                // gives 100000. This also runs for the handler's own setProgress calls, so
                // seekTarget follows playback between drags.
                seekTarget = (int) ((progress * videoView.getDuration()) / seekBar.getMax());
                updatePlayIcon();
            } catch (Exception e) {
                Log.e("MyVideoPlayerView", e.getMessage());
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                videoView.seekTo(seekTarget);
                updatePlayIcon();
            } catch (Exception e) {
                Log.e("MyVideoPlayerView", e.getMessage());
            }
            seeking = false;
        }
    }

    /**
     * Runs on the Timer thread. It only posts message 0 while playing and while the bar is not
     * pressed, leaves all view changes to progressHandler and swallows player exceptions.
     */
    TimerTask progressTask = new TimerTask() {

        @Override
        public void run() {
            if (videoView == null) {
                return;
            }
            try {
                if (videoView.isPlaying()) {
                    if (progressBar.isPressed() == false) {
                        progressHandler.sendEmptyMessage(0);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    /**
     * Created during construction, so it is bound to the constructing thread's Looper, normally
     * the main thread, where these view updates have to run.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (videoView != null) {
                long position = videoView.getCurrentPosition();
                // Position is in milliseconds and is formatted as whole seconds.
                currentTimeText.setText(DateUtils.formatDuration(position / 1000));
                if(duration>0) {
                    // Scales position to the bar: max 100, position 30000 ms and duration 120000
                    // ms give 25. The step is skipped while duration is 0 to avoid a division by
                    // zero.
                    long pos = progressBar.getMax() * position / duration;
                    progressBar.setProgress((int) pos);
                }
            }

        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.palyer_switchmode_button: {
                toggleAudioMode();
                return;
            }
            // While stopped, the first tap only refreshes the icon and later taps start playback;
            // while playing, any tap pauses.
            case R.id.player_button_play: {
                Log.d("MyVideoPlayerView", "Play!");
                if (videoView != null) {
                    if (!videoView.isPlaying()) {
                        if (firstPlay) {
                            onFirstPlay();
                        } else {
                            togglePlayPause();
                        }
                        firstPlay = false;
                        return;
                    }
                    togglePlayPause();
                }
                return;
            }
            case R.id.player_button_fullScreen: {
                Log.d("MyVideoPlayerView", "fullsceen!");
                if (fullScreen) {
                    exitFullScreen();
                } else {
                    enterFullScreen();
                }
                return;
            }
            // Full screen is left first. Otherwise exitMode chooses between finishing the host
            // Activity and toggling playback plus hiding this view; both paths need an Activity
            // context.
            case R.id.player_button_back: {
                if (fullScreen) {
                    exitFullScreen();
                } else if (this.exitMode == 0) {
                    ((Activity) context).finish();
                } else {
                    togglePlayPause();
                    setVisibility(View.GONE);
                }
                return;
            }
            // This case has no body or return, so it falls through, and both close buttons stop
            // playback, hide the view and leave full screen the same way.
            case R.id.player_icon_close: {
            }
            case R.id.player_icon_close_bottom: {
                stopPlayback();
                setVisibility(View.GONE);

                if (fullScreen) {
                    exitFullScreen();
                }
                return;
            }
            // Any other clicked view toggles the controller between visible and invisible.
            default: {
                if (controller.isShown()) {
                    controller.setVisibility(View.INVISIBLE);
                } else {
                    controller.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Resets the bar to 0. With autoGone set, it forces the host Activity to portrait and hides
     * the view, so the context must be an Activity.
     */
    public void onCompletion() {
        progressBar.setProgress(0);
        if (autoGone) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setVisibility(View.GONE);
        }
    }

    ;

    /**
     * In mode 11, another layout pass is requested while the view's height is not yet the bottom
     * bar's.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.mode == 11) {
            View bar = findViewById(R.id.player_bottombar);
            if (bar.getHeight() > 0 && getMeasuredHeight() != bar.getHeight()) {
                requestLayout();
            }
        }
    }

    ;

    /**
     * In mode 11 the height spec becomes the bottom bar's height: EXACTLY once the bar has been
     * laid out, UNSPECIFIED with size 0 before that. onLayout then requests passes until the two
     * heights match.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.mode == 11) {
            View bar = findViewById(R.id.player_bottombar);
            int barHeight = bar.getHeight();
            int size = MeasureSpec.getSize(widthMeasureSpec);
            int adaptHeight = MeasureSpec.makeMeasureSpec(barHeight, barHeight > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
            super.onMeasure(widthMeasureSpec, adaptHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * duration arrives in milliseconds. It is stored before showController so the progress code
     * can start scaling, and updatePlayIcon then replaces the pause icon set here with one
     * matching the real player state.
     */
    @Override
    public void onPrepared(int duration) {
            playButton.setImageResource(R.drawable.ic_media_pause);

        this.duration = duration;
        setDurationText(duration);

        updatePlayIcon();
        this.showController();
        Log.e("MyVideoPlayerView", "onPrepared");
    }


    public void enterFullScreen() {
        FullScreenHelper.enterFullScreen((Activity) context);
    }

    public void exitFullScreen() {
        FullScreenHelper.exitFullScreen((Activity) context);
    }

    /**
     * Takes milliseconds and formats whole seconds: 125000 is formatted as 125.
     */
    public void setDurationText(long ms) {
        String durationStamp = DateUtils.formatDuration(ms / 1000);
        durationText.setText(durationStamp);
    }

    /**
     * Once playback is seen, firstPlay is cleared, so the next tap while stopped toggles playback
     * instead of only refreshing the icon.
     */
    public void updatePlayIcon() {
        if(videoView!=null)
        if (videoView.isPlaying()) {
            firstPlay = false;
            playButton.setImageResource(R.drawable.ic_media_pause);
        } else {
            playButton.setImageResource(R.drawable.ic_media_play);
        }
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setAutoGone(boolean autoGone) {

        this.autoGone = autoGone;
    }


    /**
     * Each case sets which parts are visible. Only 22 sets this view's own layout params, 11 makes
     * the inner video view 1 pixel tall and tints the bottom bar, and any other value only stores
     * the mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
        switch (mode) {
            case 22://小窗口
            {
                // 宽高比16:9
                int width = screenWidth;
                // Same integer division as in the constructor: a 1080 width gives 603.
                int height = width / 16 * 9;
                LayoutParams params = new FrameLayout.LayoutParams(width, height);

                setLayoutParams(params);
                titleBar.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                closeBottomButton.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                fullScreenButton.setVisibility(View.VISIBLE);
                return;
            }
            case 21: {//音频
                fullScreenButton.setVisibility(View.GONE);
                titleBar.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                closeBottomButton.setVisibility(View.GONE);
                bgImage.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
            }
            break;
            case 11: {//音频
                // Goes through showController, so setActivity has to come before setMode(11).
                showController();
                closeButton.setVisibility(View.GONE);
                closeBottomButton.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                fullScreenButton.setVisibility(View.GONE);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                videoView.setLayoutParams(params);
                View bar = findViewById(R.id.player_bottombar);
                bar.setBackgroundColor(getResources().getColor(R.color.theme_color));

                break;
            }
            case 10: {
                titleBar.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                closeBottomButton.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                fullScreenButton.setVisibility(View.VISIBLE);
                break;
            }

        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * A URL ending exactly in ".mp3" moves mode 22 to 21 and mode 10 to 11; other modes and
     * suffixes keep the current mode, so setMode should already have run.
     */
    public void setVideoURI(String url) {
        this.videoUrl = url;

        if (url.endsWith(".mp3")) {
            if (mode == 22) {
                this.setMode(21);
            } else if (mode == 10) {
                setMode(11);
            }
        }

        if (autoLoad) {
            videoView.setVideoPath(this.videoUrl);
        } else {
            hideLoading();
        }
    }

}
