package com.alibaba.android.arouter.facade.template;

import android.content.Context;

/** Stand-in for ARouter's IProvider: a routed service, made once and initialised with the app. */
public interface IProvider {
    void init(Context context);
}
