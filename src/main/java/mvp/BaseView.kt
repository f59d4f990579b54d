package mvp

/**
 * View side of the app's MVP screens (presenters call it through [BasePresenter.view]).
 * Every callback has an empty default body, so a view overrides only what it shows.
 */
interface BaseView {
    fun showMessage(msg: String) {}

    fun showStatus(status: String) {}

    fun onLoadData() {}

    fun showLoading(msg: String) {}

    fun hideLoading() {}

    fun showError(msg: String) {}
}
