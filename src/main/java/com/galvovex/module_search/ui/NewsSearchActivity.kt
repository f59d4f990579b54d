/*
 * Drives the news search screen. setListeners injects the routed services and asks the
 * SearchPresenter for history, hot words, search config and subscribed columns. The presenter
 * answers through the SearchResultView callbacks, which fill three lazily built adapters and the
 * hot-word row. Each way of picking a keyword (the keyboard search action, the search button, a
 * history row or a hot word) saves it to history and then routes to /search/results through
 * openResults. Tapping a column posts its id on the EventBus and closes the screen. Follow toggles
 * in the horizontal list go to the presenter and come back through showSearchState.
 */
package com.galvovex.module_search.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvovex.communicate_core.app.VoiceService
import com.galvovex.communicate_core.app.XysSubscribeService
import com.galvovex.communicate_core.bean.XysSubCommBean
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.bean.event.BaseEventBean
import com.galvovex.lib_framework.mvp.BaseMVPActivity
import com.galvovex.module_search.R
import com.galvovex.module_search.adapter.SearchHistoryAdapter
import com.galvovex.module_search.adapter.SearchHotColumnAdapter
import com.galvovex.module_search.adapter.SearchSunShineAdapter
import com.galvovex.module_search.bean.Column
import com.galvovex.module_search.bean.XysInfo
import app.account.AppEngine
import app.rank.presenter.SearchPresenter
import app.rank.view.SearchResultView
import app.dialog.DialogHelper
import app.util2.AppUtils
import app.util2.StringUtils2
import app.util3.ToastUtils
import com.galvovex.product.ReaderApplication
import kotlinx.android.synthetic.main.search_activity_news.*
import androidx.core.content.res.ResourcesCompat
import org.greenrobot.eventbus.EventBus

@Route(path = "/search/news")
class NewsSearchActivity : BaseMVPActivity<SearchPresenter>(), SearchResultView {
    @JvmField
    @Autowired
    var xysSubscribeService: XysSubscribeService? = null
    @JvmField
    @Autowired
    var voiceService: VoiceService? = null
    override fun getLayoutId() = R.layout.search_activity_news

    /**
     * Built on first use; its delete icon removes the entry both from stored history through the
     * presenter and from the shown list.
     */
    private val historyAdapter by lazy {
        SearchHistoryAdapter(R.layout.search_layout_history_item).apply {
            onItemChildClickListener =
                    BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
                        if (view.id == R.id.ivDel) {
                            val item = data[position]
                            presenter?.removeSearchHistory(item)
                            // Removing from the adapter's own list and calling
                            // notifyDataSetChanged redraws every row, so later rows move up one
                            // position.
                            data.remove(item)
                            notifyDataSetChanged()
                        }
                    }
            // Tapping a history entry saves it again through the presenter and opens results for
            // it.
            onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val item = adapter.data[position] as String
                presenter?.saveSearchHistory(item)
                openResults(item)
            }
        }
    }
    private val hotColumnAdapter by lazy {
        SearchHotColumnAdapter(R.layout.search_layout_hot_cloumn_item).apply {
            onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
                val item = adapter.data[position] as Column
                // The chosen column's id is posted as a BaseEventBean on the default EventBus and
                // the screen closes, leaving any subscriber to act on it.
                EventBus.getDefault().post(BaseEventBean(item.columnId))
                finish()
            }
        }
    }
    private val sunshineAdapter by lazy {
        SearchSunShineAdapter(R.layout.search_layout_sunshine_tem).apply {
            onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
                val data = adapter.data[position] as XysInfo?
                data?.let { item ->
                    ARouter.getInstance()
                            .build("/app/subscribe/sun")
                            .withString("xyID", "${item.id}")
                            .withString("xyName", item.topic)
                            .withString("xyIcon", item.icon)
                            .navigation()
                }
            }
            onItemChildClickListener =
                    BaseQuickAdapter.OnItemChildClickListener { _, _, position ->
                        val data = this.data[position]
                        // Follow toggling runs only when BaseApp.debugEnabled is true and an
                        // account member exists; in every other case the user gets a message and
                        // the login route.
                        if (BaseApp.debugEnabled && AppEngine.getAccountInfo()?.member != null) {
                            // isFollow 0 means not yet followed, so true asks to follow; isFollow
                            // 1 passes false to unfollow. The position is passed so
                            // showSearchState can update the same row.
                            presenter?.collectArticle(
                                    data.isFollow == 0, position, data.id,
                                    AppEngine.getAccountInfo()?.member?.userid.toString(),
                                    AppEngine.getAccountInfo()?.member?.username.toString(),
                                    4
                            )
                        } else {
                            showMessage("请先登录")
                            ARouter.getInstance()
                                    .build("/app/login")
                                    .navigation()
                        }
                    }
        }
    }


    override fun setListeners() {
        // Injection comes first so xysSubscribeService and voiceService are set before any
        // callback uses them; the four loads then ask the presenter for the data the view
        // callbacks display.
        ARouter.getInstance().inject(this)
        presenter?.loadSearchHistory()
        presenter?.loadHotWords()
        presenter?.loadSearchConfig()
        presenter?.loadSubscribedColumns()
    }

    override fun createPresenter(): SearchPresenter {
        return SearchPresenter()
    }

    /**
     * Full hot-word list from the last search config; the row shows at most five, while llMore
     * hands the whole list to /search/hot_search.
     */
    private var hotWords: ArrayList<String>? = null
    override fun showSearchConfig(data: JSONObject) {
        // Cleared first so a repeated config call does not append a second set of hot-word views.
        llHotSearch.removeAllViews()
        if (data.containsKey("words")) {
            val string = data.getString("words")
            if (null != string && !StringUtils2.isEmpty(string)) {
                // The words arrive as one comma-separated string, so "a,b,c" gives three entries.
                hotWords = string.split(",") as ArrayList<String>
                // take(5) caps the row at five views, and forEachIndexed supplies indexes 0 to 4
                // for the icon rule below.
                hotWords!!.take(5).forEachIndexed { index, s ->
                    llHotSearch.let {
                        val view =
                                View.inflate(
                                        this,
                                        R.layout.search_layout_hot_key_item,
                                        null
                                )
                        val tvHotWord = view.findViewById<TextView>(R.id.tv_hot_word)
                        tvHotWord.text = s
                        // The first three hot words carry the hot icon.
                        if (index < 3) {
                            val left = ResourcesCompat.getDrawable(view.resources, R.drawable.search_hot_icon, null)
                            // setCompoundDrawables needs explicit bounds, here a 17dp square
                            // converted to pixels; the icon goes on the right of the text.
                            left?.setBounds(
                                    0, 0, AppUtils.dpToPx(view.context, 17f),
                                    AppUtils.dpToPx(view.context, 17f)
                            )
                            tvHotWord.setCompoundDrawables(null, null, left, null)
                        } else {
                            // Clearing drawables explicitly keeps the fourth and fifth words
                            // without the icon.
                            tvHotWord.setCompoundDrawables(null, null, null, null)
                        }
                        view.setOnClickListener {
                            presenter?.saveSearchHistory(s)
                            openResults(s)
                        }
                        it.addView(view)
                    }
                }
                // With seven words, for example, five are shown and llMore becomes visible; with
                // five or fewer it is hidden. A missing or empty "words" value leaves the row
                // empty and llMore unchanged.
                llMore.visibility = if (hotWords!!.size > 5) View.VISIBLE else View.GONE
            }
        }
    }

    override fun showKeywords(list: MutableList<String>?) {
        // A null list is shown as an empty history so the adapter never holds null data.
        if (null == list) {
            historyAdapter.setNewData(java.util.ArrayList())
        } else {
            historyAdapter.setNewData(list)
        }
    }

    /**
     * The status text is ignored; any status only shows the progress bar, which onLoadData hides
     * again.
     */
    override fun showStatus(status: String) {
        loadingProgress.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start so a change to the app's night setting takes effect on return;
        // 2 turns night mode on and 1 turns it off, as in AppCompatDelegate.
        delegate.localNightMode = if (ReaderApplication.getInstance().isNightMode) 2 else 1
    }

    override fun initViews() {
        // The keyboard search action saves and opens whatever trimmed text is present, including
        // an empty string. Returning true consumes the action, while other IME actions return
        // false so default handling continues.
        etSearchKeyword.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyWord: String = etSearchKeyword.text.toString().trim()
                presenter?.saveSearchHistory(keyWord)
                openResults(keyWord)
                true
            } else {
                false
            }
        }

        tvSearch.setOnClickListener {
            val keyword = etSearchKeyword.text.toString().trim()
            // Text that trims to empty shows a toast and stops before anything is saved to
            // history.
            if (StringUtils2.isEmpty(keyword)) {
                ToastUtils.showTextToast(this, "请输入感兴趣的内容")
                return@setOnClickListener
            }

            presenter?.saveSearchHistory(keyword)
            openResults(keyword)
        }

        tvClear.setOnClickListener { etSearchKeyword.setText("") }

        etSearchKeyword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // The clear button is visible only while the field holds text.
                    tvClear.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        ivClearAll.setOnClickListener {
            // With no history only a toast appears and no dialog opens.
            if (historyAdapter.data.isEmpty()) {
                ToastUtils.showTextToast(this, "暂无历史记录")
                return@setOnClickListener
            }

            // autoDismiss(false) means each button dismisses the dialog itself; confirming empties
            // the shown list first and then asks the presenter to clear stored history.
            MaterialDialog.Builder(this)
                    .title("提示")
                    .content("确认要清空所有的搜索历史么").autoDismiss(false)
                    .negativeText("取消").positiveText("确定")
                    .onNegative { dialog, _ ->
                        dialog.dismiss()
                    }
                    .negativeColor(resources.getColor(R.color.text_color_333)).onPositive { dialog, _ ->
                        dialog.dismiss()
                        historyAdapter.setNewData(emptyList())
                        presenter?.clearSearchHistory()
                    }.build().let {
                        DialogHelper.setup(it).show()
                    }
        }

        llMore.setOnClickListener {
            // Does nothing until a config has set hotWords, or when the list is empty; otherwise
            // it passes the full list, not only the five shown.
            this.hotWords?.let {
                if (it.isEmpty()) {
                    return@setOnClickListener
                }
                ARouter.getInstance().build("/search/hot_search")
                        .withStringArrayList("hotSearch", it)
                        .navigation()
            }
        }

        ivBack.setOnClickListener { finish() }

        rlHistory.layoutManager = LinearLayoutManager(this)
        rlHistory.adapter = historyAdapter
        // Hot columns are laid out four per row.
        rlHotColumn.layoutManager = GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false)
        rlHotColumn.adapter = hotColumnAdapter
        rlSunshine.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rlSunshine.adapter = sunshineAdapter
    }

    /**
     * Only routes to the results screen; every caller saves the keyword to history before calling
     * it.
     */
    private fun openResults(keyword: String) {
        ARouter.getInstance().build("/search/results").withString("searchKey", keyword).navigation()
    }

    override fun showColumns(columns: MutableList<Column>) {
        hotColumnAdapter.setNewData(columns)
    }

    override fun showResults(xysInfos: MutableList<XysInfo>) {
        sunshineAdapter.setNewData(xysInfos)
    }

    /**
     * Shows a result toast, and on failure leaves the row as it was. On success the row at the
     * position sent with collectArticle gets isFollow 1 or 0 and is redrawn. The new state is also
     * sent through syncSubscribe, which is skipped while the service is null.
     */
    override fun showSearchState(follow: Boolean, success: Boolean, position: Int) {
        showToast(if (success) "操作成功" else "操作失败，请稍候重试")
        if (success) {
            // BaseQuickAdapter getItem returns null for an out-of-range position, in which case
            // nothing is updated.
            sunshineAdapter.getItem(position)?.also {
                it.isFollow = if (follow) 1 else 0
                sunshineAdapter.notifyItemChanged(position)
                xysSubscribeService?.syncSubscribe(XysSubCommBean(it.id, it.topic, it.icon, follow))
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The voice dialog is requested each time the window regains focus, for example on return
        // from another screen or dialog.
        if (hasFocus) {
            voiceService?.showVoiceDialog(this)
        }
    }

    /**
     * Hides the progress bar that showStatus made visible.
     */
    override fun onLoadData() {
        loadingProgress.visibility = View.GONE
    }
}
