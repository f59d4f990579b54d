package com.iflytek.cloud;

/** Stand-in for iFlytek's error codes (see SpeechRecognizer). */
public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_NETWORK = 20001;
}
