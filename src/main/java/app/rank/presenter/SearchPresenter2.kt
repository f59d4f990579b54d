/*
 * Sends search, follow/rank, invite, nearby-check and rank-list requests through the ApiSearch
 * service and hands each result to the presenter's view. Every public method follows the same
 * path: it builds the request Observable, calls showLoading, applies
 * RxSchedulers.applySchedulers(), and subscribes one of the nested BaseObserver subclasses. If the
 * view is a LifecycleOwner, the subscription is bound to its lifecycle through AutoDispose;
 * otherwise it is subscribed directly. The observers read presenter.view at callback time and
 * translate success or error into view callbacks, calling hideLoading in onComplete only when
 * their showLoading flag is true. subscribeAndRank chains two calls: a nearby check that emits a
 * Boolean, then either a follow request or a locally built failure response.
 */
package app.rank.presenter

import androidx.lifecycle.LifecycleOwner
import app.account.AppEngine
import com.galvovex.lib_framework.bean.BaseResp
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import mvp.BasePresenter
import mvp.BaseView
import rx.BaseObserver
import rx.RxSchedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import network.ApiClientFactory
import api.ApiSearch
import app.rank.view.SearchCallback

/**
 * 打榜、搜索、订阅、邀请用户
 */
class SearchPresenter2 : BasePresenter<SearchCallback>() {

    /** [f] 解懒→Observable */
    private fun unwrapObservable(f: Lazy<Observable<Boolean>>): Observable<Boolean> =
        f.value

    /** [canFollow] 为真时发起关注请求，否则直接返回 code 为 -1 的失败结果 */
    private fun followUserOrFail(
        userId: String, position: Int, canFollow: Boolean,
    ): ObservableSource<*> = if (canFollow) {
        // The position argument is sent as the sort field. subscribeAndRank passes its
        // retryPosition here, so that value ends up as the follow request's sort.
        ApiClientFactory.createService(ApiSearch::class.java)
            .followOrRank(userId = userId, sort = position)
    } else {
        // 失败占位 BaseResp，下游按 isOK 为 false 处理
        val failResp = BaseResp<Any>().apply {
            // This failure response reaches SubscribeRankObserver.onSuccess, not onError. The view
            // is therefore called with the success-path position and the extra true flag, with the
            // result taken from isOK().
            code = -1; msg = "关注失败"
        }
        // Emits the single response without any network call, then completes, so the chained
        // stream still finishes normally.
        Observable.just(failResp)
    }

    //搜索
    fun searchQuestions(key: String, subjectID: String, questionID: String) {
        // When there is no account info or no member, the user id falls back to the string "-1"
        // instead of null. For example, a logged-out state sends userId "-1" together with the
        // key.
        val postString = ApiClientFactory.createService(ApiSearch::class.java).searchQuestions(userId = AppEngine.getAccountInfo()?.member?.userid
            ?: "-1", subjectID = subjectID, questionID = questionID, key = key)

        // The loading indicator is shown before subscribing. It is hidden by the observer's
        // onComplete, because every observer here is built with showLoading set to true.
        view?.showLoading("加载中...")
        // Despite its name, this holds the composed Observable, not a Disposable. Nothing is
        // requested until one of the subscribe calls below runs.
        val disposable = postString.compose(RxSchedulers.applySchedulers())

        // The explicit cast is needed because view is a property, so no smart cast applies.
        // AutoDispose ties the subscription to the view's lifecycle, which stops callbacks from
        // arriving after that scope ends.
        if (view is LifecycleOwner) {
            // The search key is handed to the observer so that showSearchHistory can display the
            // results together with the term that produced them.
            disposable.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view as LifecycleOwner))).subscribe(
                SearchListObserver("阳光号搜索", true, view, this, key, this)
            )
        } else {
            // Without a LifecycleOwner, this subscription stays active until the stream itself
            // terminates.
            disposable.subscribe(SearchListObserver("阳光号搜索", true, view, this, key, this))
        }
    }

    /**
     * This is the same request path as searchQuestions, except that results go to showHistory
     * without the key.
     */
    fun searchByKey(key: String) {
        val postString = ApiClientFactory.createService(ApiSearch::class.java).searchByKey(userId = AppEngine.getAccountInfo()?.member?.userid
            ?: "-1", key = key)

        view?.showLoading("加载中...")
        val disposable = postString.compose(RxSchedulers.applySchedulers())

        if (view is LifecycleOwner) {
            disposable.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view as LifecycleOwner))).subscribe(
                SearchResultObserver("阳光号搜索", true, view, this, this)
            )
        } else {
            disposable.subscribe(SearchResultObserver("阳光号搜索", true, view, this, this))
        }
    }

    // 关注
    fun loadRank(sort: Int, position: Int, userID: String) {
        // Only sort is sent to the server. position stays local and is given to RankObserver
        // twice, so success and error report the same list index.
        val postString = ApiClientFactory.createService(ApiSearch::class.java).followOrRank(userId = userID, sort = sort)

        view?.showLoading("加载中...")
        val disposable = postString.compose(RxSchedulers.applySchedulers())

        if (view is LifecycleOwner) {
            disposable.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view as LifecycleOwner))).subscribe(
                RankObserver("阳光号打榜", true, view, this, position, this, position)
            )
        } else {
            disposable.subscribe(RankObserver("阳光号打榜", true, view, this, position, this, position))
        }
    }

    //邀请回答问题
    fun inviteToQuestion(position: Int, questionID: String, inviteObjName: String, inviteObjId: String, inviteObjType: String) {
        // The arguments are positional, and their order here (type, id, name, question) differs
        // from this method's own parameter order.
        val postString = ApiClientFactory.createService(ApiSearch::class.java).inviteToQuestion(AppEngine.getAccountInfo()?.member?.userid
            ?: "-1", inviteObjType, inviteObjId, inviteObjName, questionID)

        view?.showLoading("加载中...")
        val disposable = postString.compose(RxSchedulers.applySchedulers())

        if (view is LifecycleOwner) {
            // ActionObserver shows the server's error text rather than the fixed retry message
            // used by the other observers.
            disposable.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view as LifecycleOwner))).subscribe(
                ActionObserver("req -->", true, view, this, position, this)
            )
        } else {
            disposable.subscribe(ActionObserver("req -->", true, view, this, position, this))
        }
    }

    /**
     * This uses the caller-supplied userID rather than the logged-in account's id.
     */
    fun searchRankByKey(key: String, userID: String) {
        val postString = ApiClientFactory.createService(ApiSearch::class.java).searchRankByKey(userId = userID, key = key)

        view?.showLoading("加载中...")
        val disposable = postString.compose(RxSchedulers.applySchedulers())

        if (view is LifecycleOwner) {
            disposable.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view as LifecycleOwner))).subscribe(
                RankResultObserver("打榜阳光号搜索", true, view, this, this)
            )
        } else {
            disposable.subscribe(
                RankResultObserver(
                    "打榜阳光号搜索", true, view, this, this
                )
            )
        }
    }

    /**
     * isOnlyCity selects between the searchNearby and searchNearbyAll endpoints. retryPosition is
     * sent to the server, while position is only used to route the result back to the view.
     */
    fun searchNearby(
        isOnlyCity: Boolean,
        position: Int,
        retryPosition: Int,
        userID: String,
        userName: String,
        type: Int,
    ) {
        // The location is read once, before the request is built, so both branches send the same
        // longitude, latitude and city name.
        val loc = AppEngine.getLocationInfo()

        val observable: Lazy<Observable<Boolean>> = lazy {
            if (isOnlyCity) {
                ApiClientFactory.createService(ApiSearch::class.java)
                    .searchNearby(
                        retryPosition,
                        userID, userName,
                        type,
                        AppEngine.androidId,
                        loc.longitude, loc.latitude,
                        loc.locCityName
                    )
            } else {
                ApiClientFactory.createService(ApiSearch::class.java)
                    .searchNearbyAll(
                        retryPosition,
                        userID, userName,
                        type,
                        AppEngine.androidId,
                        loc.longitude, loc.latitude,
                        loc.locCityName
                    )
            }
        }
        // Forces the lazy value, which runs the branch chosen by isOnlyCity.
        val request = unwrapObservable(observable)

        // 真正发起
        view?.showLoading("加载中...")
        val disposable = request
            .compose(RxSchedulers.applySchedulers())

        if (view is LifecycleOwner) {
            disposable.`as`(
                AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view as LifecycleOwner))
            ).subscribe(
                BooleanObserver("req -->", true, view, this, isOnlyCity, position, this, isOnlyCity, position)
            )
        } else {
            // isOnlyCity and position are passed twice, once for the success path and once as the
            // retry pair used in onError.
            disposable.subscribe(
                BooleanObserver("req -->", true, view, this, isOnlyCity, position, this, isOnlyCity, position)
            )
        }
    }

    /**
     * position only routes the result back to the view. retryPosition is used both as the
     * nearby-check argument and as the sort of the follow request.
     */
    fun subscribeAndRank(
        position: Int, retryPosition: Int, userID: String, userName: String, type: Int,
    ) {
        val loc = AppEngine.getLocationInfo()

        // flatMap sends the follow request only if the nearby check emits true. If it emits true,
        // followOrRank(userID, sort = retryPosition) runs; if it emits false, the local code -1
        // response is emitted instead.
        val hitXyBulletin = ApiClientFactory.createService(ApiSearch::class.java)
            .searchNearby(
                retryPosition,
                userID,
                userName,
                type,
                AppEngine.androidId,
                loc.longitude,
                loc.latitude,
                loc.locCityName
            )           // ← ① 取 boolean
            .flatMap { canFollow ->                    // ← ② 决定要不要再发请求
                followUserOrFail(userID, retryPosition, canFollow)
            }

        // One loading indicator covers both chained requests, and it is hidden once the combined
        // stream completes.
        view?.showLoading("加载中...")
        val disposable = hitXyBulletin.compose(RxSchedulers.applySchedulers())

        if (view is LifecycleOwner) {
            disposable.`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        view as LifecycleOwner
                    )
                )
            ).subscribe(
                SubscribeRankObserver("订阅并打榜", true, view, this, position, this, position)
            )
        } else {
            disposable.subscribe(SubscribeRankObserver("订阅并打榜", true, view, this, position, this, position))
        }
    }

    fun loadRankByUser(position: Int, userID: String) {
        // position is sent as the page number, so each call fetches one page, which
        // RankListObserver appends to the view.
        val postString = ApiClientFactory.createService(ApiSearch::class.java).rankListByUser(page = position, userId = userID)

        view?.showLoading("加载中...")
        val disposable = postString.compose(RxSchedulers.applySchedulers())

        if (view is LifecycleOwner) {
            disposable.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view as LifecycleOwner))).subscribe(
                RankListObserver("打榜阳光号搜索", true, view, this, this)
            )
        } else {
            disposable.subscribe(
                RankListObserver(
                    "打榜阳光号搜索", true, view, this, this
                )
            )
        }
    }

    /**
     * The constructor's view is used only to hide loading. Results are delivered through
     * presenter.view, which is read when each callback runs.
     */
    class SearchListObserver(
        title: String?,
        private val showLoading: Boolean,
        private val view: BaseView?,
        private val presenter: SearchPresenter2,
        private val key: String,
        presenter1: SearchPresenter2,
    ) : BaseObserver<Any>(title) {

        /**
         * On failure the list is cleared with an empty list, so earlier results are not left on
         * screen.
         */
        override fun onError(errorMsg: String, errorCode: Int?) {
            super.onError(errorMsg, errorCode)
            presenter.view?.showMessage("请求失败，请稍候重试")
            presenter.view?.showHistory(emptyList())
        }

        override fun onSuccess(t: Any) {
            super.onSuccess(t)
            // If the response data is null, nothing is sent to the view. This differs from the
            // error path, which sends an empty list.
            val searchList = (t as BaseResp<*>).data as List<Nothing>?
            if (searchList != null) {
                presenter.view?.showSearchHistory(searchList, key)
            }
        }

        override fun onComplete() {
            super.onComplete()
            if (showLoading) {
                view?.hideLoading()
            }
        }
    }

    class SearchResultObserver(
        title: String?,
        private val showLoading: Boolean,
        private val view: BaseView?,
        private val presenter: SearchPresenter2,
        presenter1: SearchPresenter2,
    ) : BaseObserver<Any>(title) {

        /**
         * Same error handling as SearchListObserver: a fixed retry message, then the history list
         * is cleared.
         */
        override fun onError(errorMsg: String, errorCode: Int?) {
            super.onError(errorMsg, errorCode)
            presenter.view?.showMessage("请求失败，请稍候重试")
            presenter.view?.showHistory(emptyList())
        }

        override fun onSuccess(t: Any) {
            super.onSuccess(t)
            val searchList = (t as BaseResp<*>).data as List<Nothing>?
            if (searchList != null) {
                // Unlike SearchListObserver, no key is passed along with the results.
                presenter.view?.showHistory(searchList)
            }
        }

        override fun onComplete() {
            super.onComplete()
            if (showLoading) {
                view?.hideLoading()
            }
        }
    }

    /**
     * In loadRank, position and positionRetry always receive the same value.
     */
    class RankObserver(
        title: String?,
        private val showLoading: Boolean,
        private val view: BaseView?,
        private val presenter: SearchPresenter2,
        private val position: Int,
        presenter1: SearchPresenter2,
        private val positionRetry: Int,
    ) : BaseObserver<Any>(title) {

        override fun onError(errorMsg: String, errorCode: Int?) {
            super.onError(errorMsg, errorCode)
            presenter.view?.showMessage("请求失败，请稍候重试")
            // An error reports false for positionRetry, so the view can roll back the rank or
            // follow action at that index.
            presenter.view?.onCallSuccess(false, positionRetry)
        }

        override fun onSuccess(t: Any) {
            super.onSuccess(t)
            val resp = t as BaseResp<*>
            // Success is decided by the response's isOK(), not by the request reaching onSuccess.
            // A response with a failure code still reports false for position.
            presenter.view?.onCallSuccess(resp.isOK(), position)
        }

        override fun onComplete() {
            super.onComplete()
            if (showLoading) {
                view?.hideLoading()
            }
        }
    }

    class ActionObserver(
        title: String?,
        private val showLoading: Boolean,
        private val view: BaseView?,
        private val presenter: SearchPresenter2,
        private val position: Int,
        presenter1: SearchPresenter2,
    ) : BaseObserver<Any>(title) {

        /**
         * Only the message is shown; no load state is reported for position on error.
         */
        override fun onError(errorMsg: String, errorCode: Int?) {
            super.onError(errorMsg, errorCode)
            presenter.view?.showMessage(errorMsg)
        }

        override fun onSuccess(t: Any) {
            super.onSuccess(t)
            val resp = t as BaseResp<*>
            // Reports the invite result for the list index it was sent from.
            presenter.view?.showLoadState(resp.isOK(), position)
        }

        override fun onComplete() {
            super.onComplete()
            if (showLoading) {
                view?.hideLoading()
            }
        }
    }

    class RankResultObserver(
        title: String?,
        private val showLoading: Boolean,
        private val view: BaseView?,
        private val presenter: SearchPresenter2,
        presenter1: SearchPresenter2,
    ) : BaseObserver<Any>(title) {

        override fun onError(errorMsg: String, errorCode: Int?) {
            super.onError(errorMsg, errorCode)
            presenter.view?.showMessage("请求失败，请稍候重试")
            // Clears the results with an empty list so the view shows no stale entries.
            presenter.view?.showMoreResults(emptyList())
        }

        override fun onSuccess(t: Any) {
            super.onSuccess(t)

            val searchList = (t as BaseResp<*>).data as List<Nothing>?
            if (searchList != null) {
                // If data is null, the current results are left unchanged.
                presenter.view?.showMoreResults(searchList)
            }
        }

        override fun onComplete() {
            super.onComplete()
            if (showLoading) {
                view?.hideLoading()
            }
        }
    }

    // 附近的事件命中
    class BooleanObserver(
        title: String?,
        private val showLoading: Boolean,
        private val view: BaseView?,
        private val presenter: SearchPresenter2,
        private val nearby: Boolean,
        private val position: Int,
        presenter0: SearchPresenter2,
        private val nearbyRetry: Boolean,
        private val positionRetry: Int,
    ) : BaseObserver<Any>(title) {

        /**
         * On error the nearby check is reported as not hit (false), using the retry copies of the
         * flag and the index.
         */
        override fun onError(errorMsg: String, errorCode: Int?) {
            super.onError(errorMsg, errorCode)
            presenter.view?.showSearchState(nearbyRetry, false, positionRetry)
        }

        override fun onSuccess(t: Any) {
            super.onSuccess(t)
            // The emitted value is cast straight to Boolean, because the searchNearby endpoints
            // produce Observable<Boolean>.
            presenter.view?.showSearchState(nearby, t as Boolean, position)
        }

        override fun onComplete() {
            super.onComplete()
            if (showLoading) {
                view?.hideLoading()
            }
        }
    }

    // 搜索订阅并打榜
    class SubscribeRankObserver(
        title: String?,
        private val showLoading: Boolean,
        private val view: BaseView?,
        private val presenter: SearchPresenter2,
        private val position: Int,
        presenter1: SearchPresenter2,
        private val positionRetry: Int,
    ) : BaseObserver<Any>(title) {

        override fun onError(errorMsg: String, errorCode: Int?) {
            super.onError(errorMsg, errorCode)
            // Unlike RankObserver, no message is shown on error; only the false state is reported.
            presenter.view?.onCallSuccess(false, positionRetry)
        }

        override fun onSuccess(t: Any) {
            super.onSuccess(t)
            // The extra true argument separates the subscribe-and-rank result from the
            // two-argument call that RankObserver makes.
            presenter.view?.onCallSuccess((t as BaseResp<*>).isOK(), position, true)
        }

        override fun onComplete() {
            super.onComplete()
            if (showLoading) {
                view?.hideLoading()
            }
        }
    }

    // 打榜问题列表
    class RankListObserver(
        title: String?,
        private val showLoading: Boolean,
        private val view: BaseView?,
        private val presenter: SearchPresenter2,
        presenter1: SearchPresenter2,
    ) : BaseObserver<Any>(title) {

        override fun onError(errorMsg: String, errorCode: Int?) {
            super.onError(errorMsg, errorCode)
            presenter.view?.showMessage("请求失败，请稍候重试")
            // Errors replace the list with an empty one through showMoreResults, while successes
            // add to it through appendResults.
            presenter.view?.showMoreResults(emptyList())
        }

        override fun onSuccess(t: Any) {
            super.onSuccess(t)

            val searchList = (t as BaseResp<*>).data as List<Nothing>?
            if (searchList != null) {
                // Each page from loadRankByUser is appended. If data is null, the list already
                // shown stays as it is.
                presenter.view?.appendResults(searchList)
            }
        }

        override fun onComplete() {
            super.onComplete()
            // The loading indicator opened in loadRankByUser is closed here when the page stream
            // completes.
            if (showLoading) {
                view?.hideLoading()
            }
        }
    }

}
