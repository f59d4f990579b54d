/*
 * Plays a video in a fullscreen landscape window, starting from a position passed in the launching
 * intent and returning the current position as the result when it closes. Playback runs through
 * VideoSuperPlayer on the shared player from MediaPlayerManager. The callback closes the screen on
 * a finish request, or on leaving fullscreen while landscape is requested. onPause pauses the
 * shared player, and also releases it when the type extra is 1. onResume reattaches the view's
 * surface to it and resumes playback.
 */
package com.galvovex.product.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.galvovex.product.R;
import com.galvovex.product.widget.listvideo.VideoMediaController;
import com.galvovex.product.widget.listvideo.VideoSuperPlayer;

import app.media.MediaPlayerManager;

public class FullVideoActivity extends Activity{
    private VideoSuperPlayer player;
    private String videoUrl;
    private int videoLength;
    private int videoType;

    /**
     * Passes the playback position back under the "position" extra with RESULT_OK; player must
     * already be set by onCreate.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("position", player.getCurrentPosition());
        this.setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full);

        player = (VideoSuperPlayer) findViewById(R.id.video);
        // getExtras() is used without a null check; type and videoLenth fall back to -1 when
        // absent, and a missing position reads as 0.
        videoUrl = getIntent().getExtras().getString("video");
        videoType = getIntent().getExtras().getInt("type", -1);
        videoLength = getIntent().getExtras().getInt("videoLenth", -1);
        player.loadAndPlay(MediaPlayerManager.getPlayer(), videoUrl, getIntent().getExtras().getInt("position"), true, false);
        player.setPageType(VideoMediaController.PageType.EXPAND);
        player.setVideoPlayCallback(new VideoSuperPlayer.PlayCallback() {
            @Override
            public void onFinishRequested() {
                finish();
            }

            @Override
            public void onExitFullscreen() {
                // onCreate always requests landscape, so here leaving fullscreen closes the
                // screen.
                if (FullVideoActivity.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    finish();
                }
            }

            @Override
            public void onPlayStateChanged(boolean isPlaying) {
            }

        });
        player.setVideoLenth(videoLength);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With type 1 the shared player is released as well as paused; any other value, including
        // the -1 default, only pauses it.
        if (videoType == 1) {
            MediaPlayerManager.pause();
            MediaPlayerManager.release();
        } else {
            MediaPlayerManager.pause();
        }
    }

    @Override
    protected void onResume() {
        try {
            // Any exception while reattaching the surface or resuming is caught and printed, so
            // super.onResume still runs.
            MediaPlayerManager.peekPlayer().setSurface(player.surface);
            MediaPlayerManager.play();
            player.mediaController.setPlayState(VideoMediaController.PlayState.PLAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
