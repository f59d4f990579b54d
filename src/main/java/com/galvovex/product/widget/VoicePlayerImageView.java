/*
 * Image view that owns a MediaPlayer for audio URLs. The player is made in the constructor,
 * loadAudio resets it and prepares a new source, and the prepared listener starts playback. After
 * releasePlayer the field is null, so isPlaying returns false and loadAudio and pausePlayback do
 * nothing until initPlayer runs again.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import app.util2.StringUtils2;

import java.io.IOException;

public class VoicePlayerImageView extends ImageView {
    public MediaPlayer mediaPlayer;
    private boolean prepared = false;
    private String dataSource;

    public VoicePlayerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }
    public void initPlayer(){
        try{
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        }catch (Exception e){
            Log.e("mediaPlayer", " init error", e);
        }
        // Once the player reports it is prepared, playback starts at once and prepared is set to
        // true.
        if(mediaPlayer != null) mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer arg0) {
                mediaPlayer.start();
                onPlaybackStarted();
                prepared = true;
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                // Resetting returns the player to idle so a later loadAudio can set a new source;
                // returning false makes MediaPlayer also call the completion listener.
                mediaPlayer.reset();
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onPlaybackCompleted();
            }
        });
    }

    private void onPlaybackStarted() {

    }
    private void onPlaybackCompleted() {

    }

    public boolean isPlaying(){
        if (mediaPlayer == null) return false;
        if (mediaPlayer.isPlaying()){
            return true;
        }
        return false;
    }

    public void pausePlayback(){
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            // A pause is reported through the same hook as a finished track.
            onPlaybackCompleted();
        }
    }
    public void releasePlayer(){
        if (mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field is what turns later calls into no-ops instead of calls on a
            // released player.
            mediaPlayer = null;
        }
    }

    public void loadAudio(String audioFileUrl) {
        // A null or empty URL returns before the reset, so any audio already loaded is left
        // untouched.
        if (mediaPlayer == null || StringUtils2.isEmpty(audioFileUrl)) return;
        mediaPlayer.reset();
        dataSource = audioFileUrl;
        try {
            mediaPlayer.setDataSource(audioFileUrl);
            // prepare() blocks until the source is ready; IO and state errors are only logged,
            // leaving the player unprepared for this URL.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("mediaPlayer", " set dataSource error", e);
        } catch (IllegalStateException ex) {
            Log.e("mediaPlayer", " set dataSource error", ex);
        }
    }
}
