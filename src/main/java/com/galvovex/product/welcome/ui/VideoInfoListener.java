/*
 * Sizes the splash video view to the screen and starts the ad countdown once the first video frame
 * renders. VideoPreparedListener installs it after the player is prepared, and it reaches the
 * activity and the ad duration through that listener. Each info event works out the layout again
 * from the screen's height-to-width ratio and the video's own size, at 3 decimals using
 * SplashActivity.divideScaled. Only MEDIA_INFO_VIDEO_RENDERING_START sets the background, starts
 * the countdown and returns true.
 */
package com.galvovex.product.welcome.ui;

import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.galvovex.product.R;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final VideoPreparedListener videoPreparedListener;

    VideoInfoListener(VideoPreparedListener param) {
        videoPreparedListener = param;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        //视频适配不同尺寸设备
        DisplayMetrics dm = new DisplayMetrics();//display和displaymetrics都为系统的类
        Display display = videoPreparedListener.activity.getWindowManager().getDefaultDisplay();
        display.getRealMetrics(dm);//获取display的metrics值
        int screenWidth = dm.widthPixels;
        // Example on a 1080×1920 screen (ratio 1.778): a 1080×1920 video is within 0.1 of 16/9 and
        // fills the screen. A 1920×1080 video is scaled to the screen height, 1920 tall and 1920 ×
        // 1.778 = 3413 wide, and centered.
        if (SplashActivity.divideScaled(dm.heightPixels, screenWidth, 3) < 2) {//屏幕高宽比小于2:1,图片高度拉伸
            if (SplashActivity.divideScaled(mp.getVideoHeight(), mp.getVideoWidth(), 3) - SplashActivity.divideScaled(16, 9, 3) < 0.1 &&
                    SplashActivity.divideScaled(mp.getVideoHeight(), mp.getVideoWidth(), 3) - SplashActivity.divideScaled(16, 9, 3) > -0.1) {
                videoPreparedListener.activity.vdoViSpash.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, dm.heightPixels));
            } else if (mp.getVideoHeight() < mp.getVideoWidth()) {//横图
                videoPreparedListener.activity.vdoViSpash.setLayoutParams(new FrameLayout.LayoutParams((int) (mp.getVideoWidth() * SplashActivity.divideScaled(dm.heightPixels, mp.getVideoHeight(), 3)),
                        dm.heightPixels, Gravity.CENTER));
            } else if (SplashActivity.divideScaled(mp.getVideoWidth(), mp.getVideoHeight(), 3) == 1) {//正方形
                videoPreparedListener.activity.vdoViSpash.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth * 1.78), (int) (screenWidth * 1.78), Gravity.CENTER));
            } else {
                videoPreparedListener.activity.vdoViSpash.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 1.78), Gravity.CENTER));
            }
        } else {
            // On tall screens the target height is width × 1.78. A landscape video keeps its
            // aspect at that height, a square one gets that size on both sides, and a portrait one
            // gets full width by that height.
            if (mp.getVideoHeight() < mp.getVideoWidth())
                videoPreparedListener.activity.vdoViSpash.setLayoutParams(new FrameLayout.LayoutParams((int) (mp.getVideoWidth() * (screenWidth * 1.78 / mp.getVideoHeight())),
                        (int) (screenWidth * 1.78), Gravity.CENTER));
            else {
                if (SplashActivity.divideScaled(mp.getVideoWidth(), mp.getVideoHeight(), 3) == 1) {//正方形
                    videoPreparedListener.activity.vdoViSpash.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth * 1.78), (int) (screenWidth * 1.78), Gravity.CENTER));
                } else {
                    videoPreparedListener.activity.vdoViSpash.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 1.78), Gravity.CENTER));
                }
            }
        }
        // Layout runs on every info event, but the countdown starts only on the first-frame event.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            Log.e(videoPreparedListener.activity.tag, "第一帧加载成功");
            videoPreparedListener.activity.getWindow().getDecorView().setBackgroundColor(videoPreparedListener.activity.getResources().getColor(R.color.background));
            videoPreparedListener.activity.startCountdown(videoPreparedListener.duration);
            return true;
        }
        return false;
    }
}
