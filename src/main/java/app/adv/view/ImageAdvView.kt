/*
 * View callbacks for an image ad response; the no-data callback does nothing unless overridden.
 */
package app.adv.view

import com.galvovex.lib_framework.bean.BaseStandardResp
import com.galvovex.product.adv.bean.ImageAdvDataBean
import mvp.BaseView

interface ImageAdvView: BaseView{
    fun showImageAdv(resp: BaseStandardResp<ImageAdvDataBean>)

    fun onNoData() {}
}
