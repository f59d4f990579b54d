package com.galvovex.communicate_core.app;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Read-record service for articles opened from search; the app implements it.
 */
public interface SearchNewsService extends IProvider {
    void saveReadRecord(String postStr);
}
