package contract

import mvp.BaseView

/**
 * The answer detail screen (AnswerDetailActivity) as AnswerDetailPresenter feeds it.
 */
interface AnswerDetailView : BaseView {

    fun onDetailLoaded(data: com.alibaba.fastjson.JSONObject)

    fun onCommentSubmitted(success: Boolean)

    fun onPraiseResult(success: Boolean)
}
