package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnPreparedListener;

/**
 * Stand-in for PLDroidPlayer's PLVideoView (a native player): hands playback on to Android's
 * VideoView, shows the buffering indicator until the video is prepared, and reports prepared,
 * buffering and completion through PLDroidPlayer's listeners.
 */
public class PLVideoView extends VideoView {
    private View bufferingIndicator;
    private PLOnPreparedListener preparedListener;
    private PLOnBufferingUpdateListener bufferingListener;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                showBuffering(false);
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer player, int percent) {
                        if (bufferingListener != null) {
                            bufferingListener.onBufferingUpdate(percent);
                        }
                    }
                });
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp.getDuration());
                }
            }
        });
    }

    public void setBufferingIndicator(View view) {
        this.bufferingIndicator = view;
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            // The indicator shows only from setVideoPath until the video is prepared; PLVideoView
            // also shows it whenever playback stalls to buffer.
            bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void setVideoPath(String path) {
        showBuffering(true);
        super.setVideoPath(path);
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        this.bufferingListener = listener;
    }

    public void setOnCompletionListener(final PLOnCompletionListener listener) {
        super.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion();
            }
        });
    }
}
