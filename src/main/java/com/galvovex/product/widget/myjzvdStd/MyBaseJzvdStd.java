/*
 * Extends the JzvdStd video player view with app-specific controls. init binds optional views from
 * whatever layout the subclass supplies, so any of these fields may be null. The views cover the
 * info bar, the mobile-data warning, the replay row, the multi-line views and the read count.
 * Player state callbacks go to optional listeners after the superclass handles them, and taps on
 * the thumbnail or video surface can be sent to a caller's listener instead. Callers set size and
 * duration so the mobile-data warning can show them; choosing to continue hides the warning and
 * starts the video. Subclasses fill the multi-line fields and fire the line-switch listener.
 */
package com.galvovex.product.widget.myjzvdStd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.galvovex.product.R;

import app.util3.DateUtils;
import app.util2.StringUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseJzvdStd extends JzvdStd {

    public RelativeLayout video_info;//视频播放信息
    public TextView video_title;
    public TextView video_readcount;
    public TextView video_length;

    /**
     * Shown by showWifiDialog and hidden again once playback reaches the playing state.
     */
    public View wifiDialog;//wifi提示框
    public View goOnPlay;//wifi提示框的激活按钮
    public TextView sizeAndDuration;//wifi提示框里 视频的大小和时长
    /**
     * Passed to DateUtils.formatDuration for the warning text, so callers must set it before
     * showWifiDialog runs.
     */
    public long duration;//视频时长
    /**
     * Byte count; showWifiDialog divides it by 1024 twice to print megabytes, e.g. 1572864 becomes
     * 1.5.
     */
    public double size;//视频大小

    public LinearLayout mStartLivingRoot;//重新播放


    public boolean mIsLiving = false;//是否是直播

    /**
     * Set by subclasses when more than one playback line exists; decides whether the line selector
     * row follows the bottom bar.
     */
    public boolean mIsMulti;
    public LinearLayout mMultiLineLayoutRoot;//多线路根
    public LinearLayout mLiveMultiLineRoot;
    /**
     * Index of the chosen line, passed to MultiLineStateListener.refreshData.
     */
    public int mMultiLinePosition;
    public TextView mLivingMultiLineText;
    public ImageView mLivingMultiLineImg;
    public List<TextView>  mMultiLineTextList=new ArrayList<>();

    public LinearLayout readLayout;//客户端阅读数布局
    public TextView readNummber;//客户端阅读数



    public MyBaseJzvdStd(Context context) {
        super(context);
    }

    public MyBaseJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        video_info = (RelativeLayout) findViewById(R.id.video_info);
        video_title = (TextView) findViewById(R.id.video_title);
        video_readcount = (TextView) findViewById(R.id.video_readcount);
        video_length = (TextView) findViewById(R.id.video_length);

        wifiDialog = findViewById(R.id.wifi_dialog);
        sizeAndDuration = (TextView) findViewById(R.id.size_and_duration);
        goOnPlay = findViewById(R.id.go_on_play);
        mStartLivingRoot= (LinearLayout) findViewById(R.id.start_layout);
        mMultiLineLayoutRoot= (LinearLayout) findViewById(R.id.multi_line_Layout_root);
        readLayout= (LinearLayout) findViewById(R.id.read_layout);
        mLiveMultiLineRoot= (LinearLayout) findViewById(R.id.live_multi_line_root);
        mLivingMultiLineText= (TextView) findViewById(R.id.living_multi_line_text);
        mLivingMultiLineImg= (ImageView) findViewById(R.id.living_multi_line_img);
        readNummber= (TextView) findViewById(R.id.readNummber);
        if(mStartLivingRoot!=null){
            mStartLivingRoot.setOnClickListener(this);
        }
    }

    private OnClickSurfaceListener onClickSurfaceListener;


    public interface OnClickSurfaceListener {
        void onClick();
    }

    public void setOnClickSurfaceListener(OnClickSurfaceListener onClickSurfaceListener) {
        this.onClickSurfaceListener = onClickSurfaceListener;
    }

    @Override
    public void changeStartButtonSize(int id) {
    }


    @Override
    public void onClick(View v) {
        // A surface listener, when set, takes thumbnail and surface taps in place of the default
        // handling. The replay row acts as a tap on the start button, and all other views fall
        // through to the superclass.
        int i = v.getId();
        if ((onClickSurfaceListener != null) && ((i == R.id.thumb) || (i == R.id.surface_container))) {
            onClickSurfaceListener.onClick();
        } else if (i == R.id.start_layout) {
            startButton.performClick();
        } else {
            super.onClick(v);
        }
    }

    private OnStateAutoCompleteListener onStateAutoCompleteListener;

    public void setStateAutoCompleteListener(OnStateAutoCompleteListener onStateAutoCompleteListener) {
        this.onStateAutoCompleteListener = onStateAutoCompleteListener;
    }

    private OnStatePauseListener onStatePauseListener;

    public void setStatePauseListener(OnStatePauseListener onStatePauseListener) {
        this.onStatePauseListener = onStatePauseListener;
    }

    private OnStatePlayingListener onStatePlayingListener;

    public void setStatePlayingListener(OnStatePlayingListener onStatePlayingListener) {
        this.onStatePlayingListener = onStatePlayingListener;
    }

    public  interface OnStateAutoCompleteListener {
        void onStateAutoComplete();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if( onStateAutoCompleteListener != null){
            onStateAutoCompleteListener.onStateAutoComplete();
        }
    }

    public  interface OnStatePauseListener {
        void onStatePause();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if( onStatePauseListener != null){
            onStatePauseListener.onStatePause();
        }
    }

    public  interface OnStatePlayingListener {
        void onStatePlaying();
    }
    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if( onStatePlayingListener != null){
            onStatePlayingListener.onStatePlaying();
        }
        //开始播放时隐藏掉wifi提示框
        if (wifiDialog != null && wifiDialog.getVisibility() == View.VISIBLE) {
            // Covers playback started by any path; the dialog's own continue button hides it as
            // well.
            wifiDialog.setVisibility(GONE);
        }
    }


    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        // Only full-screen and normal modes swap the toggle icon; other screen modes keep whatever
        // icon was set before.
        if (screen == SCREEN_FULLSCREEN) {//全屏
            fullscreenButton.setImageResource(R.drawable.video_shrink_screen);
        } else if (screen == SCREEN_NORMAL) {//普通
            fullscreenButton.setImageResource(R.drawable.video_full_screen);
        }
    }

    @Override
    public void showWifiDialog() {//弹出的提示函 告诉用户目前不是wifi建议用套餐流量播放
        // Hides the retry and start controls so the dialog over the thumbnail is the only visible
        // prompt.
        mRetryLayout.setVisibility(INVISIBLE);
        startButton.setVisibility(INVISIBLE);
        wifiDialog.setVisibility(VISIBLE);
        thumbImageView.setVisibility(VISIBLE);
        // The pattern's literal text surrounds the megabyte value, printed with at most two
        // decimals, and the formatted duration is appended after it.
        sizeAndDuration.setText(new DecimalFormat("视频流量 #.##MB | 视频时长 ").format(size / 1024 / 1024) +
                DateUtils.formatDuration(duration));//设置视频的大小和时长
        //用户选择继续播放
        goOnPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing hides the dialog and thumbnail, then starts playback; a fresh
                // listener is attached on every showWifiDialog call.
                wifiDialog.setVisibility(GONE);
                thumbImageView.setVisibility(GONE);
                startVideo();
            }
        });
    }

    /**
     * Callback a subclass fires with the selected line index when the user switches playback
     * lines.
     */
    public  interface MultiLineStateListener{
        void refreshData(int position);
    }
    public MultiLineStateListener mMultiLineState;

    public void setLivingMultiLineListener(MultiLineStateListener multiLineStateListener) {
        mMultiLineState = multiLineStateListener;
    }


}
