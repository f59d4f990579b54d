package com.galvovex.communicate_core.app;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Voice-reading dialog service that the modules reach through the router; the app implements it.
 */
public interface VoiceService extends IProvider {
    void showVoiceDialog(Activity activity);
}
