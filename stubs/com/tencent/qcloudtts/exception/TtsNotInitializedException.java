package com.tencent.qcloudtts.exception;

import com.tencent.qcloudtts.VoiceErrorCode;

/** Stand-in for the Tencent Cloud TTS SDK's error for speaking before the player is ready. */
public class TtsNotInitializedException extends Exception {
    public TtsNotInitializedException(VoiceErrorCode code) {
        super(code.getMessage());
    }
}
