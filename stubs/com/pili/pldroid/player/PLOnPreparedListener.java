package com.pili.pldroid.player;

/** Stand-in for PLDroidPlayer's listener: the video is ready; duration is its length in ms (see widget.PLVideoView). */
public interface PLOnPreparedListener {
    void onPrepared(int duration);
}
