/*
 * Provides a shared search-results screen for MVP activities, with a keyword box, cancel and clear
 * buttons and a progress indicator. Subclasses supply only doSearch. It runs when the keyboard's
 * search action fires, after the keyboard is hidden and the keyword trimmed. showStatus shows the
 * progress indicator and onLoadData hides it, so a search pairs those calls in that order.
 */
package com.galvovex.module_search.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.galvovex.lib_framework.mvp.BaseMVPActivity
import com.galvovex.module_search.R
import app.util3.KeyboardHelper
import kotlinx.android.synthetic.main.search_activity_result.*
import mvp.BasePresenter

abstract class BaseSearchResultActivity<P : BasePresenter<*>> : BaseMVPActivity<P>() {

	private lateinit var softInputManager: KeyboardHelper
	/**
	 * Receives the trimmed text, which may be empty, because the base class does not filter blank
	 * keywords.
	 */
	abstract fun doSearch(keyword: String)


	/**
	 * The status text is ignored; every call only makes the progress indicator visible.
	 */
	override fun showStatus(status: String) {
		loadingProgress.visibility = View.VISIBLE
	}

	override fun getLayoutId(): Int {
		return R.layout.search_activity_result
	}

	override fun initViews() {
		// The keyboard helper is created here, so the search action listener below must not fire
		// before initViews has run.
		this.softInputManager = KeyboardHelper.createFor(etSearchKeyword)

		etSearchKeyword.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				softInputManager.hideKeyboard()
				doSearch(etSearchKeyword.text.toString().trim())
				return@setOnEditorActionListener true
			}
			false
		}
		tvCancel.setOnClickListener { _: View? -> finish() }
		tvClear.setOnClickListener { _: View? -> etSearchKeyword.setText("") }

		etSearchKeyword.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
			override fun afterTextChanged(s: Editable?) {
				if (s != null) {
					// 根据内容是否为空来控制清除按钮的可见性
					val isClear = s.isEmpty()
					tvClear.visibility = if (isClear) View.GONE else View.VISIBLE
				}
			}
		})
	}

	override fun onLoadData() {
		loadingProgress.visibility = View.GONE
	}

}
