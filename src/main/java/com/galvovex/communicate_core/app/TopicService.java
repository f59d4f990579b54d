package com.galvovex.communicate_core.app;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Topic follow and question praise service that the modules reach through the router; the app
 * implements it.
 */
public interface TopicService extends IProvider {
    boolean isPrised(String questionID);

    void subscribe(String topicID);

    void unsubscribe(String topicID);

    void addPrisedQuestion(String questionID);
}
