/*
 * Fills SearchResultActivity's route fields from its launch intent and looks up its two services
 * through ARouter; it runs when the activity calls ARouter's inject.
 */
package com.galvovex.module_search.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.galvovex.communicate_core.app.SearchNewsService
import com.galvovex.communicate_core.app.VoiceService
import com.alibaba.android.arouter.launcher.ARouter

class `SearchResultActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SearchResultActivity
        // Each string keeps its current value when the intent has no extras or the key is absent,
        // so the defaults stay empty strings.
        substitute.searchKey = if (null == substitute.intent.extras) substitute.searchKey else substitute.intent.extras!!.getString("searchKey", substitute.searchKey)
        substitute.tagID = if (null == substitute.intent.extras) substitute.tagID else substitute.intent.extras!!.getString("tagID", substitute.tagID)
        // No extras check is needed here because getBooleanExtra returns the given default when
        // extras are missing.
        substitute.isTag = substitute.intent.getBooleanExtra("isTag", substitute.isTag)
        // Services are fetched by interface type into nullable fields, and the activity only calls
        // them through ?.
        substitute.searchNewsService = ARouter.getInstance().navigation(SearchNewsService::class.java)
        substitute.voiceService = ARouter.getInstance().navigation(VoiceService::class.java)
    }
}
