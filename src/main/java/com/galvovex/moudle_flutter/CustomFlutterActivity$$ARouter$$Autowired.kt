/*
 * Fills the three service fields of CustomFlutterActivity by looking up each service type through
 * RouterHelper, and runs when that activity passes itself to RouterHelper's inject call at the end
 * of its onCreate.
 */
package com.galvovex.moudle_flutter

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.galvovex.communicate_core.app.QuizService
import com.galvovex.communicate_core.app.ShareService
import com.galvovex.communicate_core.app.TopicService

import router.RouterHelper

class `CustomFlutterActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = RouterHelper.getInstance().navigation(SerializationService::class.java)

        // The cast throws ClassCastException for any target that is not a CustomFlutterActivity,
        // including null, so this syringe only works for that one activity.
        val substitute = target as CustomFlutterActivity
        substitute.shareService =
            RouterHelper.getInstance().navigation(ShareService::class.java)
        substitute.quizService =
            RouterHelper.getInstance().navigation(QuizService::class.java)
        substitute.topicService =
            RouterHelper.getInstance().navigation(TopicService::class.java)
    }
}
