package com.galvovex.communicate_core.app;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galvovex.communicate_core.bean.ShareCommBean;

/**
 * Share service that the modules reach through the router; the app implements it.
 */
public interface ShareService extends IProvider {
    void share(Context context, ShareCommBean shareCommBean);
}
