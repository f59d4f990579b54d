/*
 * Plays one video from a URI passed in the launching bundle, using a custom media controller, and
 * loops it once it is prepared. A loading layout shows until that point. readArguments stores the
 * URI, and initListeners wires the VideoView, the controller and the prepared listener. The
 * lifecycle overrides pause playback and stop it.
 */
package com.galvovex.product.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.base.BaseAppCompatActivity;
import com.galvovex.product.view.VideoMediaController2;

public class VideoViewActivity extends BaseActivity {

    //视频URI
    private Uri videoUri;
    //视频控制器
    private VideoMediaController2 mediaController;
    /**
     * Package-private so the ViewBinder in the same package can assign these fields and clear
     * them.
     */
    @Bind(R.id.show_video_view) VideoView showVideoView;
    @Bind(R.id.layout_loading_video) LinearLayout layoutLoadingVideo;

    @Override protected int getLayoutId() {
        return R.layout.video_view_activity;
    }

    @Override protected void initViews() {
    }

    @Override protected void readArguments(Bundle bundle) {
        // A bundle without a "url" entry gives null here, and Uri.parse does not accept null.
        videoUri = Uri.parse(bundle.getString("url"));
    }

    /**
     * Uses videoUri and both bound views, so it must run after readArguments and after view
     * binding. The controller and the VideoView are linked in both directions before focus is
     * requested.
     */
    @Override protected void initListeners() {
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.color.white);
        //添加显示文本信息
        textView.setText("video");
        textView.setTextColor(this.getResources().getColor(R.color.gray));
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mediaController = new VideoMediaController2(this);
        //设置控制器的锚点视图
        mediaController.setAnchorView(textView);
        //设置播放视频URI
        showVideoView.setVideoURI(videoUri);
        //设置视频控制器
        showVideoView.setMediaController(mediaController);
        //设置控制器所控制的播放器
        mediaController.setMediaPlayer(showVideoView);
        //请求焦点
        showVideoView.requestFocus();
        //监听视频是否准备完成
        showVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Only this callback hides the loading layout, so the layout stays visible until the
            // video is ready. Looping makes playback restart at the end instead of stopping.
            @Override public void onPrepared(MediaPlayer mp) {
                //开始播放
                mp.start();
                //设置 循环播放
                mp.setLooping(true);
                //准备完成后 隐藏加载布局
                layoutLoadingVideo.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected String getTitleText()
    {
        return "视频播放";
    }

    @Override
    protected boolean showsTitle()
    {
        return false;
    }

    @Override
    protected boolean shouldHideSystemUi()
    {
        return false;
    }

    @Override
    public void onDestroy() {
        Log.d(BaseAppCompatActivity.className, "onDestroy");
        super.onDestroy();
        //停止播放
        showVideoView.stopPlayback();
        //释放绘图缓存
        showVideoView.destroyDrawingCache();
    }

    @Override public void onPause() {
        Log.d(BaseAppCompatActivity.className, "onPause");
        //暂停播放
        showVideoView.pause();
        super.onPause();
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.i(BaseAppCompatActivity.className, "触摸屏幕");
        }
        // Returning false leaves the touch unconsumed. Only ACTION_DOWN is logged, and no other
        // action is handled.
        return false;
    }
}
