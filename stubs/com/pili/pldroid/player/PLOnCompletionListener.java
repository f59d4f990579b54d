package com.pili.pldroid.player;

/** Stand-in for PLDroidPlayer's listener: playback reached the end (see widget.PLVideoView). */
public interface PLOnCompletionListener {
    void onCompletion();
}
