/*
 * Each method is one endpoint path relative to the service's base URL, and each returns an RxJava
 * Observable of the parsed body. For most endpoints that body is a BaseResp wrapper; the follow
 * posts parse to a plain Boolean. Every method ends with a siteID that defaults to
 * BaseApp.counter. A Kotlin default is evaluated at each call, so the current value is sent; Java
 * callers must pass it themselves. Four form posts share one field set and differ only in path:
 * topicSub for getCollectArticles and searchNearby, topicSubCancel for getMoreCollectArticles and
 * searchNearbyAll.
 */
package api

import com.alibaba.fastjson.JSONObject
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.bean.BaseResp
import com.galvovex.module_search.bean.Column
import com.galvovex.module_search.bean.SearchBeanResponse
import com.galvovex.module_search.bean.SearchTagArticlesBean
import com.galvovex.module_search.bean.XysInfo
import com.galvovex.module_search.bean.XysSearchInfo
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Search requests of the site's server (created with ApiClientFactory.createService) for the
 * search screens: news and tag search, hot words, the search config, subscribed accounts,
 * account (阳光号) search, follow, rank votes and invitations. Follow and unfollow are the
 * topicSub / topicSubCancel posts that TopicServiceImpl also sends.
 */
interface ApiSearch {

    /**
     * Results come in batches of count, 20 unless given, beginning at start.
     */
    @GET("searchAll")
    fun searchNews(
        @Query("columnId") columnId: String,
        @Query("key") key: String,
        @Query("start") start: Int,
        @Query("count") count: Int = 20,
        @Query("siteID") siteID: Int = BaseApp.counter
    ): Observable<List<SearchBeanResponse>>

    /**
     * Paged by page number, with no count parameter.
     */
    @GET("searchTagArticles")
    fun searchTagArticles(
        @Query("columnId") columnId: String,
        @Query("tag") tag: String,
        @Query("page") page: Int,
        @Query("siteID") siteID: Int = BaseApp.counter
    ): Observable<SearchTagArticlesBean>

    /**
     * The hot words arrive as a list of module_search Column beans inside BaseResp.
     */
    @GET("hotWords")
    fun getHotWords(@Query("siteID") siteID: Int = BaseApp.counter): Observable<BaseResp<MutableList<Column>>>

    /**
     * The config is returned as a raw fastjson JSONObject, with no bean mapping.
     */
    @GET("searchConfig")
    fun getSearchConfig(@Query("siteID") siteID: Int = BaseApp.counter): Observable<JSONObject>

    /**
     * Lists the accounts that userID has subscribed to.
     */
    @GET("mySubscribeXys")
    fun getSubscribedColumns(
        @Query("userID") userId: String,
        @Query("siteID") siteID: Int = BaseApp.counter
    ): Observable<BaseResp<MutableList<XysInfo>>>

    @FormUrlEncoded
    @POST("topicSub")
    fun getCollectArticles(
        @Field("id") id: Int, @Field("userID") userId: String, @Field("userName") userName: String,
        @Field("type") type: Int, @Field("device") device: String, @Field("longitude") longitude: Double,
        @Field("latitude") latitude: Double, @Field("location") location: String?,
        @Field("siteID") siteID: Int = BaseApp.counter
    ): Observable<Boolean>

    /**
     * Posts to topicSubCancel with the same fields as getCollectArticles.
     */
    @FormUrlEncoded
    @POST("topicSubCancel")
    fun getMoreCollectArticles(
        @Field("id") id: Int, @Field("userID") userId: String, @Field("userName") userName: String,
        @Field("type") type: Int, @Field("device") device: String, @Field("longitude") longitude: Double,
        @Field("latitude") latitude: Double, @Field("location") location: String?,
        @Field("siteID") siteID: Int = BaseApp.counter
    ): Observable<Boolean>

    /**
     * The same topicSub request as getCollectArticles, field for field.
     */
    @FormUrlEncoded
    @POST("topicSub")
    fun searchNearby(
        @Field("id") id: Int, @Field("userID") userId: String, @Field("userName") userName: String,
        @Field("type") type: Int, @Field("device") device: String, @Field("longitude") longitude: Double,
        @Field("latitude") latitude: Double, @Field("location") location: String?,
        @Field("siteID") siteID: Int = BaseApp.counter
    ): Observable<Boolean>

    /**
     * The same topicSubCancel request as getMoreCollectArticles.
     */
    @FormUrlEncoded
    @POST("topicSubCancel")
    fun searchNearbyAll(
        @Field("id") id: Int, @Field("userID") userId: String, @Field("userName") userName: String,
        @Field("type") type: Int, @Field("device") device: String, @Field("longitude") longitude: Double,
        @Field("latitude") latitude: Double, @Field("location") location: String?,
        @Field("siteID") siteID: Int = BaseApp.counter
    ): Observable<Boolean>

    /**
     * Account search scoped by subject and question, besides the key.
     */
    @GET("searchXysByQuestion")
    fun searchQuestions(
        @Query("userID") userId: String, @Query("subjectID") subjectID: String,
        @Query("questionID") questionID: String, @Query("key") key: String,
        @Query("siteID") siteID: Int = BaseApp.counter
    ): Observable<BaseResp<List<XysSearchInfo>>>

    @GET("searchXys")
    fun searchByKey(
        @Query("userID") userId: String, @Query("key") key: String,
        @Query("siteID") siteID: Int = BaseApp.counter
    ): Observable<BaseResp<List<XysSearchInfo>>>

    /**
     * Key search that returns XysInfo beans rather than XysSearchInfo.
     */
    @GET("searchRankXys")
    fun searchRankByKey(
        @Query("userID") userId: String, @Query("key") key: String,
        @Query("siteID") siteID: Int = BaseApp.counter
    ): Observable<BaseResp<List<XysInfo>>>

    /**
     * The rank list for userID, one page per call.
     */
    @GET("xyRankList")
    fun rankListByUser(
        @Query("page") page: Int, @Query("userID") userId: String,
        @Query("siteID") siteID: Int = BaseApp.counter
    ): Observable<BaseResp<List<XysInfo>>>

    /**
     * The Int parameter named sort is sent as the form field xyID.
     */
    @FormUrlEncoded
    @POST("xyHit")
    fun followOrRank(
        @Field("userID") userId: String, @Field("xyID") sort: Int,
        @Field("siteID") siteID: Int = BaseApp.counter
    ): Observable<BaseResp<Any>>

    /**
     * The object to invite is named by type, id and display name, and tied to questionID.
     */
    @FormUrlEncoded
    @POST("question/invite")
    fun inviteToQuestion(
        @Field("userID") userId: String, @Field("inviteObjType") inviteObjType: String,
        @Field("inviteObjID") inviteObjId: String, @Field("inviteObjName") inviteObjName: String,
        @Field("questionID") questionID: String, @Field("siteID") siteID: Int = BaseApp.counter
    ): Observable<BaseResp<Any>>
}
