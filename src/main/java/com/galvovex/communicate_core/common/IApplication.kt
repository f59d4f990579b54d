package com.galvovex.communicate_core.common

import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 应用内置, 主要用于通过依赖注入的方式为 [AppDelegate] 提供实现, 用于处理来自 [Application] 的回传
 *
 * **Note**: 使用方式:
 * 1. 在 app 模块或需要的模块内实现此接口
 * 2. 在接口实现类添加 [@Route] 注解, 如此就可以直接在 [AppDelegate] 中直接通过 [@Autowired] 注入
 */
interface IApplication : IProvider {

  /**
   * Invoked from AppDelegate.onCreate during BaseApp.onCreate, after the router is initialised.
   */
  fun onAppCreate(application: Application)

}
