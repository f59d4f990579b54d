/*
 * Router-registered quiz service. openAskPop starts AskPopActivity with the question id, title and
 * type in the extras, and init does nothing.
 */
package com.galvovex.product.communicate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.communicate_core.app.QuizService;
import com.galvovex.product.activity.AskPopActivity;

@Route(path = "/app/service/quiz", name = "提问服务")
public class QuizServiceImpl implements QuizService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void openAskPop(Activity activity, String questionId, String questionTitle, View v) {
        Intent intent = new Intent(activity, AskPopActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", questionId);
        bundle.putString("title", questionTitle);
        // Type is fixed at 1 for every call made through this service.
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
