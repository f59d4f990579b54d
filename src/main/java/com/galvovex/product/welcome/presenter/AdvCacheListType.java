/*
 * Gson type token for a List of WelcomeCacheBean, used to read the stored JSON list of cached
 * advertisement video names back into objects.
 */
package com.galvovex.product.welcome.presenter;

import com.galvovex.product.welcome.beans.WelcomeCacheBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AdvCacheListType extends TypeToken<List<WelcomeCacheBean>> {
  final SplashDownloadService owner;

  AdvCacheListType(SplashDownloadService packParam) {
    super();
    this.owner = packParam;
  }
}
