/*
 * Shows the result of a payment. On success it shows a detail panel with order numbers, amounts, a
 * registration code and a QR code; on failure it shows an error panel with a retry button.
 * setListeners reads the intent extras and switches the two panels. On success it also asks
 * DealDetailPresenter to load the details, which come back through showDealDetail. It posts a
 * SessionInfo.VisibilityFlag on EventBus carrying the success flag. Views are found through
 * getCachedView, which stores each found view in viewCache.
 */
package com.galvovex.product.pay.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.mvp.BaseMVPActivity
import com.galvovex.product.R
import com.galvovex.product.memberCenter.ui.MyMemberCenterActivity
import com.galvovex.product.memberCenter.ui.OrderInfoActivity
import com.galvovex.product.pay.bean.DealDetailBean
import com.galvovex.product.widget.TypefaceTextView
import com.galvovex.product.widget.TypefaceTextViewInCircle
import app.util2.QrCodeUtils
import app.account.AppEngine
import account.api.SessionInfo
import org.greenrobot.eventbus.EventBus
import reward.order.DealDetailPresenter
import app.reward.DealDetailView

/**
 * @desc   : 订单详情页面
 */
class DealDetailActivity: BaseMVPActivity<DealDetailPresenter>(), DealDetailView{
    private var serialOrderNum: String? = null

    /**
     * Every button here closes this screen. payAgain and orderDetail first start another activity,
     * passing mctype 10 or the current serialOrderNum.
     */
    override fun initViews() {
        (getCachedView(R.id.payAgain) as TypefaceTextViewInCircle).setOnClickListener {
            startActivity(Intent(this, MyMemberCenterActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putInt("mctype",10)
                putExtras(bundle)})
            finish()
        }

        (getCachedView(R.id.ivBack) as ImageView).setOnClickListener {
            finish()
        }

        (getCachedView(R.id.tvFinish) as TypefaceTextViewInCircle).setOnClickListener {
            finish()
        }

        (getCachedView(R.id.orderDetail) as TypefaceTextViewInCircle).setOnClickListener {
            startActivity(Intent(this, OrderInfoActivity::class.java).apply {
                putExtra("serialOrderNum", serialOrderNum)
            })
            finish()
        }
    }

    /**
     * Receives the loaded detail through DealDetailView and shows the amounts with a ￥ prefix.
     */
    override fun showDealDetail(detailBean: DealDetailBean) {
        (getCachedView(R.id.tvSerialOrderNum) as TypefaceTextView).text = detailBean.serialOrderNum
        (getCachedView(R.id.tvCost) as TypefaceTextView).text = "￥" + detailBean.cost
        (getCachedView(R.id.tvDeposit) as TypefaceTextView).text = "￥" + detailBean.deposit
        (getCachedView(R.id.tvThirdOrderNum) as TypefaceTextView).text = detailBean.thirdOrderNum
        (getCachedView(R.id.tvCode) as TypefaceTextView).text = detailBean.registCode

        // For example, activityId 5 and registCode ABC give BaseApp.instance.name +
        // "/dist/index.html?id=5&registCode=ABC#/writeOff/5/ABC". The values are concatenated
        // without URL encoding.
        val toRegUrl = BaseApp.instance.name + "/dist/index.html?id=" + detailBean.activityId + "&registCode=" +
            detailBean.registCode + "#/writeOff/" + detailBean.activityId + "/" + detailBean.registCode
        // The QR code encodes toRegUrl at 400 by 400 and is shown in ivQrCode.
        val createQrCode = QrCodeUtils.createQrCode(toRegUrl, 400, 400)
        (getCachedView(R.id.ivQrCode) as ImageView).setImageBitmap(createQrCode)
    }

    override fun getLayoutId() = R.layout.activity_deal_detail

    override fun setListeners() {
        // 支付结果页（成功或失败）
        val isPaySuccess = intent.getBooleanExtra("isPaySuccess", true)
        // A missing isPaySuccess extra counts as success. Since View.GONE is 8 and View.VISIBLE is
        // 0, xor with GONE swaps them. Success gives 8 xor 0 = 8, hiding ivBack and llPayError,
        // while failure gives 8 xor 8 = 0, showing them.
        val showViewChoice = if (isPaySuccess) View.VISIBLE else View.GONE
        (getCachedView(R.id.svPaySuccess) as ScrollView).visibility = showViewChoice
        (getCachedView(R.id.tvFinish) as TypefaceTextViewInCircle).visibility = showViewChoice
        (getCachedView(R.id.ivBack) as ImageView).visibility = View.GONE.xor(showViewChoice)
        (getCachedView(R.id.llPayError) as LinearLayout).visibility = View.GONE.xor(showViewChoice)

        // serialOrderNum is read before the branch, so the orderDetail click handler set in
        // initViews can forward it on either path.
        serialOrderNum = intent.getStringExtra("serialOrderNum")
        if (isPaySuccess) {
            val sellerName = intent.getStringExtra("sellerName")
            (getCachedView(R.id.tvSellerName) as TypefaceTextViewInCircle).text = sellerName
            // With no signed-in account the user id is sent as an empty string, and a missing
            // activityId extra also becomes empty.
            val userId = AppEngine.getAccountInfo()?.member?.userid ?: ""
            presenter?.loadDealDetail(userId, BaseApp.counter.toString()
                , serialOrderNum.toString(), intent.getStringExtra("activityId") ?: "")
            EventBus.getDefault().post(SessionInfo.VisibilityFlag(true))
        } else{
            EventBus.getDefault().post(SessionInfo.VisibilityFlag(false))
        }
    }

    override fun createPresenter() = DealDetailPresenter()

    /**
     * Keyed by view id; ids that are not found are never cached.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    private fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id)?.also {
            viewCache[id] = it // 存入缓存
        }
    }
}
