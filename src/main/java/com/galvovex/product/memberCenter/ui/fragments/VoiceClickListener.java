/*
 * Handles taps on a row's voice bar by playing the question's audio on the fragment's shared
 * player and driving the icon animation. bean.getQuestion() serves as the data source. On a tap of
 * the same row as last time, playback pauses and the icon resets if the audio is playing;
 * otherwise it is prepared again and restarted from the beginning. On a different row, the old
 * playback is paused, the old row's icon is reset, and a new player is created, prepared and
 * started. Both paths then attach a completion listener for this row and record its position.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.os.Handler;
import android.view.View;

import com.galvovex.product.memberCenter.beans.MySubscribeAsk;

import java.io.IOException;

class VoiceClickListener implements View.OnClickListener{

    final SubscribeAskFragment.MySubscribeAskAdapter adapter;
    final int position;
    final MySubscribeAsk.DataBean bean;
    final SubscribeAskFragment.MySubscribeAskAdapter.ViewHolder holder;

    public void onClick(View view) {
        // Same row as the last one started, whether it is playing or paused.
        if(adapter.fragment.playingPosition==position){
            if(adapter.fragment.mediaPlayer.isPlaying()){

                adapter.fragment.mediaPlayer.pause();
                resetVoiceIcon();

            }else{
                try {
                    adapter.fragment.mediaPlayer.setDataSource(bean.getQuestion());
                    adapter.fragment.mediaPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.fragment.mediaPlayer.seekTo(0);

                startProgressAnimation();
                adapter.fragment.mediaPlayer.start();
            }
        }else{

            // Any earlier playback is paused and the running animation is cancelled before the new
            // row plays. The running animation was built for the row played before, so that row's
            // icon is the one reset.
            if(adapter.fragment.playingPosition!=-1){
                adapter.fragment.mediaPlayer.pause();
                VoiceProgressRunnable previous = (VoiceProgressRunnable) adapter.fragment.progressRunnable;
                (previous != null ? previous.clickListener : this).resetVoiceIcon();
            }
            // A new player is created, so the previous row's source does not carry over.
            adapter.fragment.initMediaPlayer();
            try {
                adapter.fragment.mediaPlayer.setDataSource(bean.getQuestion());
                adapter.fragment.mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                adapter.fragment.playingPosition = -1;
                return;
            }
            adapter.fragment.mediaPlayer.seekTo(0);

            startProgressAnimation();
            adapter.fragment.mediaPlayer.start();
        }

        // Bound after start so that the finishing audio resets this row's icon.
        bindCompletionListener();
        // Set last, so the next tap on this row takes the same-row branch.
        adapter.fragment.playingPosition = position;
    }

    private void bindCompletionListener() {
        adapter.fragment.mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this));
    }

    /**
     * The first frame appears after 500 ms. The runnable is built only when none exists, so it
     * stays tied to the listener that created it. removeCallbacks ensures only one chain runs.
     */
    private void startProgressAnimation(){
        adapter.fragment.animFrame = 0 ;
        if(adapter.fragment.handler==null){
            adapter.fragment.handler = new Handler();
        }
        if(adapter.fragment.progressRunnable == null){
            adapter.fragment.progressRunnable = new VoiceProgressRunnable(this);
        }
        adapter.fragment.handler.removeCallbacks(adapter.fragment.progressRunnable);
        adapter.fragment.handler.postDelayed(adapter.fragment.progressRunnable, 500);
    }

    /**
     * Shows the resting icon at index 2 and cancels the animation. Nulling the runnable makes the
     * next start build one for the row that is starting.
     */
    final void resetVoiceIcon(){
        adapter.setIcon(adapter.fragment.audioIcons[2], holder.audioImg);
        if(adapter.fragment.handler!=null){
            adapter.fragment.handler.removeCallbacks(adapter.fragment.progressRunnable);
        }
        adapter.fragment.progressRunnable = null;
    }

    VoiceClickListener(SubscribeAskFragment.MySubscribeAskAdapter adapter, int position, MySubscribeAsk.DataBean bean,
            SubscribeAskFragment.MySubscribeAskAdapter.ViewHolder holder) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
        this.holder = holder;
    }
}
