/*
 * Base activity that pairs itself, as the view, with a presenter. The subclass supplies the
 * presenter through createPresenter; onCreate attaches it and onDestroy detaches it. Toasts go
 * through ToastUtils. The remaining BaseActivity hooks get empty bodies or false/null defaults,
 * which subclasses may override.
 */
package com.galvovex.lib_framework.mvp

import android.os.Bundle
import com.galvovex.lib_framework.base.BaseActivity
import mvp.BasePresenter
import mvp.BaseView
import app.util3.LogUtils
import app.util3.ToastUtils

abstract class BaseMVPActivity<P : BasePresenter<*>> : BaseActivity(), BaseView {

    /**
     * Assigned only in onCreate. It stays null when createPresenter returns null, so callers must
     * use safe calls.
     */
    protected var presenter: P? = null
        private set

    abstract fun createPresenter(): P?

    override fun showMessage(msg: String) {
        ToastUtils.showTextToast(this, msg)
    }

    fun showToast(msg: String) {
        ToastUtils.showTextToast(this, msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //绑定presenter
        presenter = createPresenter()

        // A null presenter is only logged, and the activity still starts without one.
        if (presenter == null) {
            LogUtils.error("injectPresenter 为空，可能无法正常执行当前的页面的业务逻辑")
        }
        presenter?.attachView(this)
        super.onCreate(savedInstanceState)

    }


    override fun onDestroy() {
        //解绑presenter
        presenter?.detachView()
        super.onDestroy()
    }


    override fun initViews() {

    }

    override fun setListeners() {

    }

    public override fun onLoadData() {

    }

    override fun showStatus(status: String) {

    }

    override fun needEventBus(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getToolbarTitle(): String? {
        return null
    }

    override fun onTouchBlank(x: Float, y: Float): Boolean {
        return false
    }

}
