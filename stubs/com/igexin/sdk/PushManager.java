package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for Getui's PushManager (the real one keeps a connection to Getui's push servers,
 * which cannot be had here): it registers nothing, so no client id or message ever arrives.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
    }

    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }

    /** Nothing is sent: there is no push connection. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
