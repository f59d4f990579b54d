package answer.detail

import app.account.AppEngine
import app.data.ResultCallback
import app.upload.UploadManager
import com.alibaba.fastjson.JSON
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.product.R
import com.galvovex.product.ReaderApplication
import contract.AnswerDetailView
import mvp.BasePresenter

/**
 * Loads one question with its answer, praises it and posts comments on it (AnswerDetailActivity).
 * Requests go to the site's app_global_address; the praise is the "event" request with type 8,
 * like QuestionAnswerAdapter's, and the comment is a "discuss" post with sourceType 4.
 */
class AnswerDetailPresenter : BasePresenter<AnswerDetailView>() {

    private val baseUrl: String
        get() = ReaderApplication.getInstance().resources.getString(R.string.app_global_address)

    /**
     * The detail arrives as a JSON object; a failed request or a body that is no object shows nothing.
     */
    fun loadDetail(fileId: String) {
        val url = baseUrl + "askDetail?id=" + fileId + "&siteID=" + BaseApp.counter
        UploadManager.getInstance().get(url, object : ResultCallback<String> {
            override fun onStart() {}

            override fun onSuccess(data: String?) {
                val json = try {
                    JSON.parseObject(data)
                } catch (e: Exception) {
                    null
                }
                if (json != null) view?.onDetailLoaded(json)
            }

            override fun onFailure(data: String?) {}
        })
    }

    /**
     * Praises the question; only the body "true" counts as success.
     */
    fun loadCollectState(fileId: String) {
        val params = HashMap<String, String>()
        params["id"] = fileId
        params["type"] = "8"
        params["eventType"] = "1"
        params["userID"] = AppEngine.getAccountInfo()?.member?.userid ?: ""
        params["userOtherID"] = ReaderApplication.getInstance().appVersion ?: ""
        params["siteID"] = BaseApp.counter.toString()
        UploadManager.getInstance().request(baseUrl + "event", params, resultCallback { view?.onPraiseResult(it) })
    }

    /**
     * Posts a comment on the question (replyHf "0") or a reply to the comment whose id is replyHf.
     */
    fun submitComment(fileId: String, content: String, replyName: String, replyHf: String) {
        val params = HashMap<String, String>()
        params["siteID"] = BaseApp.counter.toString()
        params["rootID"] = fileId
        params["parentID"] = replyHf
        params["content"] = content
        params["sourceType"] = "4"
        params["type"] = "0"
        params["userID"] = AppEngine.getAccountInfo()?.member?.userid ?: ""
        params["userName"] = replyName
        params["userOtherID"] = ReaderApplication.getInstance().appVersion ?: ""
        UploadManager.getInstance().query(baseUrl + "discuss", params, resultCallback { view?.onCommentSubmitted(it) })
    }

    private fun resultCallback(onResult: (Boolean) -> Unit) = object : ResultCallback<String> {
        override fun onStart() {}

        override fun onSuccess(data: String?) = onResult(data == "true")

        override fun onFailure(data: String?) = onResult(false)
    }
}
