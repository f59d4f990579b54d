/*
 * A FrameLayout that inflates a media player layout, hands its SurfaceView to a VideoPlayer, and
 * drives that player from play, pause, next, previous, close, full-screen and seek controls.
 * setMode chooses which controls and surfaces show for news video, news audio, media audio or
 * media video, and in news audio mode onMeasure sizes the view to its bottom bar. playVideo does
 * nothing until setVideoURI has stored a uri, and setVideoURI also resets several visibilities, so
 * a setMode call made before it is partly overwritten. The back and full-screen actions cast the
 * Context to an Activity, so the view must be created with one.
 */
package com.galvovex.product.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;

import app.util3.ToastUtils;

import com.bumptech.glide.Glide;

public class MyAudioPlayerView extends FrameLayout implements View.OnClickListener {

    private final View titleBar;
    private TextView titleTextView;
    private View controllerView;
    private ImageView playButton;
    private ImageView fullScreenButton;
    private View backButton;
    private ImageView nextButton;
    private ImageView previousButton;
    private SeekBar progressBar;
    private SurfaceView surfaceView;
    /**
     * Public so callers can reach the player and its mediaPlayer directly; it is also registered
     * for the surface's holder callbacks.
     */
    public VideoPlayer player;
    private Context context;
    /**
     * Mirrors the play button: true shows the play icon and a click starts playback, false shows
     * pause.
     */
    private boolean isPaused = true;
    private View loadingMask;
    private boolean isFullScreen;
    public static final int MODE_NEWS_VIDEO = 10;
    public static final int MODE_NEWS_AUDIO = 11;
    private static final int MODE_MEDIA_AUDIO = 21;
    public static final int MODE_MEDIA_VIDEO = 22;
    private final View switchModeButton;

    private boolean isMiniMode = false;
    /**
     * When false, expanding from mini mode only hides the loading mask instead of starting
     * playback.
     */
    private boolean autoPlayOnExpand = true;
    private float aspectRatio = 1.78F;
    private int closeMode = 0; //0 是关闭 1是停止播放时间

    /**
     * Height for a 16:9 frame across the screen width.
     */
    private int playerHeight;
    private int screenWidth;
    private ImageView backgroundImage;
    private final View closeButton;
    private final View closeBottomButton;
    /**
     * Last value passed to setMode; onMeasure and onLayout read it to size news audio mode to its
     * bottom bar.
     */
    private int mode;
    private String videoUri;

    public MyAudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // 设置画面尺寸
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        screenWidth = displayMetrics.widthPixels;
        // Integer division runs first: a 1080 px wide screen gives 1080 / 16 = 67, times 9 = 603
        // px rather than 607.5.
        playerHeight = (screenWidth / 16) * 9;

        LayoutInflater.from(context).inflate(R.layout.audio_player_view, this);

        titleBar = findViewById(R.id.player_titlebar);
        titleTextView = (TextView) findViewById(R.id.player_text_title);
        controllerView = findViewById(R.id.player_controller);
        playButton = (ImageView) findViewById(R.id.player_button_play);
        playButton.setOnClickListener(this);
        fullScreenButton = (ImageView) findViewById(R.id.player_button_fullScreen);
        fullScreenButton.setOnClickListener(this);
        backButton = findViewById(R.id.player_button_back);
        backButton.setOnClickListener(this);
        //下一首
        nextButton = (ImageView) findViewById(R.id.player_button_next);
        nextButton.setOnClickListener(this);
        //上一首
        previousButton = (ImageView) findViewById(R.id.player_button_previous);
        previousButton.setOnClickListener(this);
        progressBar = (SeekBar) findViewById(R.id.player_seekbar_process);
        progressBar.setOnSeekBarChangeListener(new SeekBarListener());
        surfaceView = (SurfaceView) findViewById(R.id.palyer_surfaceView_video);
        // 屏幕常亮
        surfaceView.getHolder().setKeepScreenOn(true);
        player = new VideoPlayer(this);
        // The player is registered for the surface's create, change and destroy callbacks.
        surfaceView.getHolder().addCallback(player);
        surfaceView.setOnClickListener(this);
        loadingMask = findViewById(R.id.loading_mask);

        switchModeButton = findViewById(R.id.palyer_switchmode_button);
        switchModeButton.setOnClickListener(this);
        // 音频播放器图片
        backgroundImage = (ImageView) findViewById(R.id.palyer_image_bg);
        // 关闭音频播放按钮
        closeButton = findViewById(R.id.player_icon_close);
        closeButton.setOnClickListener(this);
        closeBottomButton = findViewById(R.id.player_icon_close_bottom);
        closeBottomButton.setOnClickListener(this);

        // Starts at full width and 16:9 height with the loading mask showing until hideLoading2 is
        // called.
        setLayoutParams(new LinearLayout.LayoutParams(screenWidth, playerHeight)); //设置View的属性
        showLoading2();
    }

    /**
     * Rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, and adding 0.5 before truncating
     * gives 23.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    // 用于播放器加载完成后
    private void hideLoadingMask() {
        loadingMask.setVisibility(View.GONE);
    }

    /**
     * 展现迷你播放器：100dp的高
     */
    private void showMiniPlayer() {

        // Collapses to a full-width 100 dp strip without the controller, then calls play with the
        // stored uri and marks mini mode so toggleMode expands next time.
        player.pause();
        switchModeButton.setVisibility(View.VISIBLE);
        loadingMask.setVisibility(View.GONE);
        controllerView.setVisibility(View.GONE);

        // 迷你模式的高度
        int miniHeight = dpToPx(context, 100);
        setLayoutParams(new LinearLayout.LayoutParams(-1, miniHeight));
        player.play(videoUri);
        isMiniMode = true;
    }

    /**
     * 展现正常的播放器：9:16的比例
     */
    private void showFullPlayer() {

        // Restores the 16:9 height and shows the loading mask. When autoPlayOnExpand is false the
        // mask is hidden again right away; otherwise it stays until hideLoading2 or
        // hideLoadingMask runs.
        switchModeButton.setVisibility(View.GONE);
        surfaceView.setVisibility(View.VISIBLE);
        loadingMask.setVisibility(View.VISIBLE);
        setLayoutParams(new LinearLayout.LayoutParams(-1, playerHeight));

        if (autoPlayOnExpand) {

            player.play(videoUri);
        } else {

            hideLoadingMask();
        }
        isMiniMode = false;
    }

    // 设置正常横屏
    private void setLandscape() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Records only the requested orientation; the back and full-screen buttons read it to
        // request the opposite one.
        isFullScreen = true;
    }

    // 设置正常竖屏
    private void setPortrait() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isFullScreen = false;
    }

    // 隐藏加载界面
    public void hideLoading2() {
        Log.i("audio", "hideLoading()");
        // Shows the controls and removes the loading mask; the constructor and showLoading2 do the
        // reverse.
        controllerView.setVisibility(View.VISIBLE);
        loadingMask.setVisibility(View.GONE);
    }

    // 音乐播放过程中点击暂停
    public void pausePlayback() {
        // isPaused is left unchanged here; the play button and next button handlers set it
        // themselves.
        player.pause();
        updatePlayPauseButton();
    }

    // 音乐暂停后点击播放,或者初次播放
    public void playVideo() {
        // Does nothing until setVideoURI has stored a uri.
        if (videoUri != null) {
            player.play(videoUri);
            updatePlayPauseButton();
        }
    }

    // 显示加载界面
    public void showLoading2() {
        Log.i("audio", "showLoading()");
        controllerView.setVisibility(View.GONE);
        loadingMask.setVisibility(View.VISIBLE);
    }

    public SeekBar getProgressBar() {
        return this.progressBar;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void stopPlayback() {
        // Stops the player and resets the seek bar and button to their start state.
        player.stop();
        isPaused = true;
        progressBar.setProgress(0);
        playButton.setImageResource(R.drawable.ic_media_play_audio);
    }

    /**
     * 在迷你模式和正常模式之间切换
     */
    public void toggleMode() {

        if (isMiniMode) {
            showFullPlayer();
        } else {
            showMiniPlayer();
        }
    }

    public void updatePlayPauseButton() {
        // Chooses the icon from the MediaPlayer's isPlaying state; while the player has no
        // MediaPlayer, the icon is left as it is.
        if (player.mediaPlayer != null) {
            if (player.mediaPlayer.isPlaying()) {
                Log.i("audio", "updatePausePlay=isPlaying");
                playButton.setImageResource(R.drawable.ic_media_pause_audio);
            } else {
                Log.i("audio", "updatePausePlay=is Not Playing");
                playButton.setImageResource(R.drawable.ic_media_play_audio);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        switch (vId) {
            // Back leaves full screen first. Outside full screen, closeMode 0 finishes the
            // Activity and any other value pauses and hides only this view.
            case R.id.player_button_back:
                if (isFullScreen)
                    setPortrait();
                else {
                    // 关闭当前播放音频的页面
                    if (closeMode == 0)
                        ((Activity) context).finish();
                    else {
                        pausePlayback();
                        this.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.palyer_switchmode_button:
                toggleMode();
                break;
            case R.id.player_button_fullScreen:
                Log.d("MyAudioPlayerView", "fullsceen!");
                ToastUtils.showTextToast(context, "fullsceen!");
                if (isFullScreen)
                    setPortrait();
                else
                    setLandscape();
                break;
            case R.id.player_button_play:
                Log.d("MyAudioPlayerView", "Play!");
                // The pause icon is set directly after playVideo instead of being read from the
                // player.
                if (isPaused) {
                    playVideo();
                    playButton.setImageResource(R.drawable.ic_media_pause_audio);
                    isPaused = false;

                } else {
                    pausePlayback();
                    isPaused = true;
                }
                break;
            case R.id.player_icon_close:
            case R.id.player_icon_close_bottom:
                // Both close icons stop playback and hide the whole player.
                stopPlayback();
                this.setVisibility(View.GONE);
                break;
            // 暂停并将进度条设为播放完成
            case R.id.player_button_next:
                // If mediaPlayer is null or its duration cannot be read, the exception is printed
                // and the rest of this branch is skipped. setProgress also runs
                // SeekBarListener.onProgressChanged, which updates its stored seek position.
                try {
                    isPaused = true;
                    pausePlayback();
                    progressBar.setProgress(this.player.mediaPlayer.getDuration());
                    playButton.setImageResource(R.drawable.ic_media_play_audio);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 上一首按钮：重新播放当前音频
            case R.id.player_button_previous:

                playVideo();
            default:
                break;
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Once the bottom bar has a height after a layout change, layout is requested again so
        // onMeasure can size this view to it.
        if (mode == MODE_NEWS_AUDIO) {
            int height = findViewById(R.id.player_bottombar).getHeight();
            if (changed && height > 0)
                requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mode == MODE_NEWS_AUDIO) {
            int height = findViewById(R.id.player_bottombar).getHeight();

            MeasureSpec.getSize(widthMeasureSpec);

            // The view takes exactly the bottom bar's height; before the bar is laid out, its
            // height is 0 and the view measures freely.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, height > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED));
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBgImageUrl(String url) {
        // Shows the placeholder while loading and center-crops the image without a fade-in,
        // caching it on disk.
        Glide.with(context).load(url).placeholder(R.drawable.audio_player_bg).dontAnimate().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(backgroundImage);
    }

    public void setMode(int mode) {
        // The mode is stored before the views change so measuring can use it; a value other than
        // the four constants only stores the mode.
        this.mode = mode;
        switch (mode) {
            case MODE_NEWS_VIDEO:
                Log.i("audio", "setMode MODE_NEWS_VIDEO");
                titleBar.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                closeBottomButton.setVisibility(View.GONE);
                backgroundImage.setVisibility(View.GONE);
                surfaceView.setVisibility(View.VISIBLE);

                fullScreenButton.setVisibility(View.VISIBLE);
                break;
            case MODE_NEWS_AUDIO:
                Log.i("audio", "setMode MODE_NEWS_AUDIO");
                hideLoading2();
                closeButton.setVisibility(View.GONE);
                closeBottomButton.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.GONE);
                backgroundImage.setVisibility(View.GONE);
                fullScreenButton.setVisibility(View.GONE);

                // Audio plays through a full-width surface 1 px high, so the video area takes
                // almost no space while the bottom bar sets the view's height.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, 1);
                surfaceView.setLayoutParams(params);
                findViewById(R.id.player_bottombar).setBackgroundColor(getResources().getColor(R.color.theme_color));
                break;
            case MODE_MEDIA_AUDIO:
                Log.i("audio", "setMode MODE_MEDIA_AUDIO");
                fullScreenButton.setVisibility(View.GONE);
                titleBar.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                closeBottomButton.setVisibility(View.GONE);
                backgroundImage.setVisibility(View.VISIBLE);
                surfaceView.setVisibility(View.GONE);
                break;
            case MODE_MEDIA_VIDEO:
                Log.i("audio", "setMode MODE_MEDIA_VIDEO");
                titleBar.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                closeBottomButton.setVisibility(View.GONE);
                backgroundImage.setVisibility(View.GONE);
                surfaceView.setVisibility(View.VISIBLE);
                fullScreenButton.setVisibility(View.VISIBLE);
                break;

        }
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    /**
     * Set the displayed title.
     *
     * @param title The title text.
     */
    public void setTitleText(String title) {

        titleTextView.setText(title);

    }

    // 设置播放路径
    public void setVideoURI(String uri) {
        // Stores the uri used by every later play call. It applies the same visibilities as
        // MODE_MEDIA_AUDIO to the title, close icons, background and full-screen button, and
        // leaves the surface view unchanged.
        Log.i("audio", "setVideoURI:" + uri);
        hideLoading2();
        videoUri = uri;
        fullScreenButton.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        closeBottomButton.setVisibility(View.GONE);
        backgroundImage.setVisibility(View.VISIBLE);

    }

    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Target position in the player's duration units, recomputed on every progress change and
         * applied only when the user lets go.
         */
        int seekPosition;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            try {
                // Maps progress onto the duration: with max 100, a duration of 200000 and progress
                // 25, the position is 25 * 200000 / 100 = 50000. Exceptions, for example from a
                // missing mediaPlayer, are printed and ignored.
                seekPosition = progress * player.mediaPlayer.getDuration() / seekBar.getMax();
                updatePlayPauseButton();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                // Seeks once per drag, on release, so the intermediate progress changes do not
                // each trigger a seek.
                player.mediaPlayer.seekTo(seekPosition);
                updatePlayPauseButton();
            } catch (Exception e) {
                Log.e("MyAudioPlayerView", e.getMessage());
            }
        }
    }
}
