/*
 * Declares the control and state contract of a player. It covers lifecycle calls such as
 * prepareAsync, start, pause, stopPlayback, reset and release, plus position, duration and seeking
 * as long values, and capability checks for pausing and seeking. It also has state queries for
 * buffering, completion, errors, mute, recording and full screen, plus a full-screen toggle.
 * Duration and position units are left to each implementation.
 */
package app.player;

public interface PlayerControl {

    /**
     * 开始播放
     */
    void start();

    /**
     * 重置
     */
    void reset();

    /**
     * 停止播放
     */
    void stopPlayback();

    /**
     * 准备播放
     */
    void prepareAsync();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 释放资源
     */
    void release();

    /**
     * 获取当前播放总时长
     */
    long getDuration();

    /**
     * 获取当前播放位置
     */
    long getCurrentPosition();

    /**
     * 跳转至指定位置
     */
    void seekTo(long pos);

    /**
     * 是否支持暂停
     */
    boolean canPause();

    /**
     * 是否支持后退
     */
    boolean canSeekBackward();

    /**
     * 是否支持前进
     */
    boolean canSeekForward();

    /**
     * 获取缓冲百分比
     */
    int getBufferPercentage();

    /**
     * 是否正在播放
     */
    boolean isPlaying();

    /**
     * 是否循环播放
     */
    boolean isLooping();

    /**
     * 是否已开始播放
     */
    boolean isStarted();

    /**
     * 是否已准备完毕
     */
    boolean isPrepared();

    /**
     * 是否在录制
     */
    boolean isRecording();

    /**
     * 是否静音
     */
    boolean isMuted();

    /**
     * 是否可拖动进度
     */
    boolean isSeekable();

    /**
     * 是否已暂停播放
     */
    boolean isPaused();

    /**
     * 是否播放完毕
     */
    boolean isCompleted();

    /**
     * 是否加载中
     */
    boolean isBuffering();

    /**
     * 发生错误
     */
    boolean isError();

    /**
     * 是否全屏
     */
    boolean isFullScreen();

    /**
     * 翻转全屏
     */
    void toggleFullScreen();
}
