package com.iflytek.cloud;

/** Stand-in for iFlytek's dictation result: the recognised text as the service's JSON. */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
