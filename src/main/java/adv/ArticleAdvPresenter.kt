/*
 * Requests the article advertisement for a column, visitor and article type through
 * AdvModel.getArticleAdv and hands the outcome to an ImageAdvView. The request runs on the
 * schedulers from RxSchedulers, and nothing from the response is cached.
 */
package adv

import mvp.BasePresenter
import mvp.BaseView
import com.galvovex.lib_framework.bean.BaseStandardResp
import com.galvovex.product.adv.bean.ImageAdvDataBean
import model.AdvModel
import network.ApiClientFactory
import rx.BaseObserver
import rx.RxSchedulers
import app.adv.view.ImageAdvView

class ArticleAdvPresenter : BasePresenter<ImageAdvView>() {
    /**
     * 获取广告列表
     */
    fun loadArticleAdv(columnID: Int?, visitor: String?, articleType: String) {
        // 请求广告
        ApiClientFactory.createService(AdvModel::class.java).let {
            object : BaseObserver<Any>("req -->") {
                private val showLoading = false
                private val loadingView: BaseView? = null

                override fun onSuccess(data: Any?) {
                    super.onSuccess(data)
                    // The whole response is passed to the view without checking its status, so the
                    // view must inspect status and data itself.
                    val resultData = data as BaseStandardResp<ImageAdvDataBean>
                    view?.showImageAdv(resultData)
                }

                override fun onError(errorMsg: String, errorCode: Int?) {
                    super.onError(errorMsg, errorCode)
                    // Only the message reaches the view; the error code is dropped.
                    view?.showError(errorMsg)
                }

                override fun onComplete() {
                    super.onComplete()
                    if (showLoading) {
                        loadingView?.hideLoading()
                    }
                }

            }.let { it2 ->
                it.getArticleAdv(columnID = columnID, visitor = visitor, articleType = articleType).compose(RxSchedulers.applySchedulers())
                    .subscribe(it2)
            }
        }
    }
}
