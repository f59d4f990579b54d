/*
 * Gson type token for a List of WelcomeCacheBean, used to parse the stored JSON lists of cached
 * splash video file names.
 */
package com.galvovex.product.welcome.presenter;

import com.galvovex.product.welcome.beans.WelcomeCacheBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ConfigCacheListType extends TypeToken<List<WelcomeCacheBean>> {
  final SplashDownloadService owner;

  ConfigCacheListType(SplashDownloadService packParam) {
    super();
    this.owner = packParam;
  }
}
