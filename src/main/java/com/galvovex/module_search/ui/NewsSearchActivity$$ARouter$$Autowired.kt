/*
 * Fills the @Autowired fields of NewsSearchActivity. inject fetches SerializationService,
 * XysSubscribeService and VoiceService through ARouter, then assigns the last two to the activity.
 */
package com.galvovex.module_search.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.galvovex.communicate_core.app.VoiceService
import com.galvovex.communicate_core.app.XysSubscribeService

// ARouter finds this injector by its class name, so the name must stay as it is.
class `NewsSearchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService : SerializationService?=null

    override fun inject(`object`: Any?){
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives anything other than a NewsSearchActivity.
        val target = `object` as NewsSearchActivity
         target.xysSubscribeService=ARouter.getInstance().navigation(XysSubscribeService::class.java)
         target.voiceService=ARouter.getInstance().navigation(VoiceService::class.java)
    }
}
