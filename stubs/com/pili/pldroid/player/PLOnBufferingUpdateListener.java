package com.pili.pldroid.player;

/** Stand-in for PLDroidPlayer's listener: how much of the video has been buffered (see widget.PLVideoView). */
public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
