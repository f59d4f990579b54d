package com.iflytek.cloud;

import android.content.Context;

/** Stand-in for iFlytek's SpeechUtility, which the real SDK needs before any recognizer (see SpeechRecognizer). */
public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility();
        return utility;
    }
}
