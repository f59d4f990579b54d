package com.galvovex.communicate_core.app;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Ask-a-question service that the modules reach through the router; the app implements it.
 */
public interface QuizService extends IProvider {
    void openAskPop(Activity activity, String questionId, String questionTitle, View v);
}
