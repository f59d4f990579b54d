package com.tencent.qcloudtts;

/** Stand-in for the Tencent Cloud TTS SDK's error codes, used by the app's own TTS client. */
public enum VoiceErrorCode {
    TTS_ERROR_CODE_GENERATE_SIGN_FAIL("generating the request signature failed"),
    TTS_ERROR_CODE_NETWORK_FAIL("the network request failed"),
    TTS_ERROR_CODE_DECODE_FAIL("the response could not be decoded"),
    TTS_ERROR_CODE_TTS_NOT_INITIALIZED("the TTS player is not initialised");

    private final String message;

    VoiceErrorCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
