package model

import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.bean.BaseStandardResp
import com.galvovex.product.adv.bean.AdvInfo
import com.galvovex.product.adv.bean.ColumSwitchAdvBean
import com.galvovex.product.adv.bean.ImageAdvDataBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Ad requests of the site's server (created with ApiClientFactory.createService): the ads of one
 * position, the ads shown in an article and the column-switch popup ad.
 */
interface AdvModel {

    @GET("getAdvs")
    fun getAdvList(
        @Query("positionID") positionID: String,
        @Query("visitor") visitor: String,
        @Query("siteID") siteID: Int = BaseApp.counter
    ): Observable<BaseStandardResp<List<AdvInfo>>>

    @GET("getArticleAdvs")
    fun getArticleAdv(
        @Query("columnID") columnID: Int?,
        @Query("visitor") visitor: String?,
        @Query("articleType") articleType: String,
        @Query("siteID") siteID: Int = BaseApp.counter
    ): Observable<BaseStandardResp<ImageAdvDataBean>>

    @GET("getColumnAdv")
    fun getAdv(
        @Query("columnID") columnId: Int,
        @Query("visitor") visitor: String,
        @Query("siteID") siteID: Int = BaseApp.counter
    ): Observable<BaseStandardResp<ColumSwitchAdvBean>>
}
