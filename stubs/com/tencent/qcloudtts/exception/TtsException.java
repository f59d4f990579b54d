package com.tencent.qcloudtts.exception;

import com.tencent.qcloudtts.VoiceErrorCode;

/** Stand-in for the Tencent Cloud TTS SDK's error: a code (the SDK's or the service's) and a message. */
public class TtsException extends Exception {
    public TtsException(VoiceErrorCode code) {
        this(code.name(), code.getMessage());
    }

    public TtsException(String errCode, String message) {
        super(errCode + ": " + message);
    }
}
