package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Stand-in for ARouter's SerializationService; the app routes no implementation of it. */
public interface SerializationService extends IProvider {
}
