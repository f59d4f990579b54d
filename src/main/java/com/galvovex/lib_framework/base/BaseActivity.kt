package com.galvovex.lib_framework.base

import app.activitystack.ActivityStack
import app.util2.AppUtils
import butterknife.ButterKnife
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galvovex.lib_framework.R
import org.greenrobot.eventbus.EventBus

/**
 * Base of the framework screens. onCreate sets the layout from getLayoutId(), binds its @Bind views, hands the Intent
 * extras (never null) to readArguments, then runs initViews, setListeners, setupActions and
 * onLoadData. Once readArguments has run, a screen that is not full screen, keeps its title bar and
 * gives a title that isn't blank gets a bar above its layout showing getToolbarTitle(), in the look
 * of the app's own title bars. A screen that needs the event bus is registered while it lives. A
 * touch outside the focused text field hides the keyboard unless onTouchBlank takes it.
 */
abstract class BaseActivity : AppCompatActivity() {

    @JvmField
    protected var mContext: Context? = null

    protected abstract fun getLayoutId(): Int

    protected open fun readArguments(extras: Bundle?) {}

    protected open fun initViews() {}

    protected open fun setListeners() {}

    protected open fun setupActions() {}

    protected open fun onLoadData() {}

    protected open fun needEventBus(): Boolean = false

    protected open fun isFullScreen(): Boolean = false

    protected open fun isTitleBarVisible(): Boolean = true

    protected open fun getToolbarTitle(): String? = null

    /** Called for a touch outside the focused text field; true keeps the keyboard up. */
    protected open fun onTouchBlank(x: Float, y: Float): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        ActivityStack.getInstance().addActivity(this)
        setContentView(getLayoutId())
        ButterKnife.bind(this)
        if (needEventBus()) {
            EventBus.getDefault().register(this)
        }
        readArguments(intent.extras ?: Bundle())
        val title = getToolbarTitle()
        if (!isFullScreen() && isTitleBarVisible() && !title.isNullOrBlank()) {
            val content = findViewById<ViewGroup>(android.R.id.content)
            val page = content.getChildAt(0)
            content.removeView(page)
            content.addView(LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(context).apply {
                    text = title
                    gravity = Gravity.CENTER
                    textSize = 18f
                    setTextColor(Color.WHITE)
                    setBackgroundResource(R.color.theme_color)
                }, LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 48f))
                addView(page)
            })
        }
        initViews()
        setListeners()
        setupActions()
        onLoadData()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focus = currentFocus
            if (focus is EditText) {
                val bounds = Rect()
                focus.getGlobalVisibleRect(bounds)
                if (!bounds.contains(ev.rawX.toInt(), ev.rawY.toInt()) && !onTouchBlank(ev.rawX, ev.rawY)) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(focus.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        ActivityStack.getInstance().removeActivity(this)
        if (needEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
