package app.adv.view

import com.galvovex.product.adv.bean.AdvInfo
import mvp.BaseView

/**
 * 广告列表view
 */

interface AdvListView : BaseView{
    /**
     * 展示广告
     * @param advList List<AdvInfo>
     */
    fun showAdvList(advList:List<AdvInfo>)

    /**
     * 展示广告索引
     * @param index Int
     */
    fun showAdvIndex(index: Int)

    fun refreshAd() {}
}
