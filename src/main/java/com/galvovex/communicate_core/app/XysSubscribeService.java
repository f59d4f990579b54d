package com.galvovex.communicate_core.app;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galvovex.communicate_core.bean.XysSubCommBean;

/**
 * Keeps the app's list of followed sunshine accounts in step with the modules; the app implements
 * it.
 */
public interface XysSubscribeService extends IProvider {
    void syncSubscribe(XysSubCommBean xysSubCommBean);

    boolean hasSubscribed();
}
