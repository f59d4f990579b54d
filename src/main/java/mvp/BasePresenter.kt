package mvp

/**
 * Presenter base of the app's MVP screens: holds the attached view until [detachView].
 */
open class BasePresenter<V : BaseView> {
    var view: V? = null
        private set

    @Suppress("UNCHECKED_CAST")
    fun attachView(view: BaseView) {
        this.view = view as V
    }

    fun detachView() {
        view = null
    }
}
