/*
 * Holds audio recording settings built through a nested Builder; the private constructor copies
 * each Builder field, so a config cannot change after build().
 */
package com.galvovex.product.util.audioRecordUtil;

import android.media.AudioFormat;
import android.os.Handler;

public class AudioRecordConfig {



    /**
     * Listed from highest to lowest; the Builder's default takes index 3, i.e. 8000 Hz.
     */
    public static final int[] SAMPLE_RATES = { 44100, 22050, 11025, 8000 };


    private ExtAudioRecorder.AudioRecordCallback callback;

    /**
     * 是否开启音频模块
     */
    private boolean enabled;

    /**
     * 最大时间
     */
    private int maxDuration;

    /**
     * 采样率
     */
    private int sampleRate;

    //通道数
    private int channelCount;

    /**
     * 编码格式
     */
    private int outputFormat;

    /**
     * 通知所用的 Handler
     */
    private Handler notifyHandler;

    /**
     * 采样位数
     */
    private int bitsPerSample;

    public int getBitsPerSample(){
        return this.bitsPerSample;
    }

    public int getOutputFormat(){
        return this.outputFormat;
    }

    public Handler getNotifyHandler(){
        return this.notifyHandler;
    }

    public int getSampleRate(){
        return this.sampleRate;
    }

    public ExtAudioRecorder.AudioRecordCallback getCallback(){
        return callback;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private AudioRecordConfig(Builder builder){
      this.callback = builder.callback;
      this.enabled = builder.enabled;
      this.maxDuration = builder.maxDuration;
      this.sampleRate = builder.sampleRate;
      this.channelCount = builder.channelCount;
      this.outputFormat = builder.outputFormat;
      this.notifyHandler = builder.notifyHandler;
      this.bitsPerSample = builder.bitsPerSample;
    }




    /**
     * Only callback and enabled have setters, so every built config keeps the defaults: 120 as max
     * duration, 8000 Hz, one channel, 16-bit PCM encoding, output format 2 and a null notify
     * handler.
     */
    public static class Builder {

        private ExtAudioRecorder.AudioRecordCallback callback;

        private boolean enabled;

        private int maxDuration = 120;

        private int sampleRate = SAMPLE_RATES[3];

        private int channelCount = 1;

        /**
         * Holds the AudioFormat encoding constant, not a count of bits.
         */
        private int bitsPerSample = AudioFormat.ENCODING_PCM_16BIT;

        private int outputFormat = 2;

        private Handler notifyHandler;

        public AudioRecordConfig build(){
            return new AudioRecordConfig(this);
        }

        public Builder setCallback(ExtAudioRecorder.AudioRecordCallback callback){
            this.callback = callback;
            return this;
        }

        public Builder setEnabled(boolean enabled){
            this.enabled = enabled;
            return this;
        }


    }
}
