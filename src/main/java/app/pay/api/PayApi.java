/*
 * Retrofit service declaring payment, reward and activity calls; each returns an RxJava Observable
 * of BaseResp wrapping either a fastjson JSONObject or a typed bean. GET methods send their
 * arguments as query parameters and POST methods as form-encoded fields. Every value is therefore
 * supplied as text, except siteId in getMyRewards, which is an int.
 */
package app.pay.api;

import com.alibaba.fastjson.JSONObject;
import com.galvovex.lib_framework.bean.BaseResp;
import com.galvovex.product.pay.bean.DealDetailBean;
import com.galvovex.product.pay.bean.MyRewardBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayApi {
    /**
     * Relative paths like this resolve against the Retrofit base URL, and the amuc/api paths below
     * add their own prefix to that same base.
     */
    @GET("prePay")
    Observable<BaseResp<JSONObject>> preparePayment(@Query("payWay") String payWay,
                                             @Query("serialid") String serialId,
                                             @Query("clientIp") String clientIp);

    /**
     * The only call whose body is a typed list, here of MyRewardBean entries.
     */
    @GET("myReward")
    Observable<BaseResp<List<MyRewardBean>>> getMyRewards(
            @Query("userID") String userId,
            @Query("siteID") int siteId);

    @FormUrlEncoded
    @POST("amuc/api/pay/alipayAppSyncNotify")
    Observable<BaseResp<JSONObject>> syncAlipayResult(@Field("result") String result,
                                               @Field("resultStatus") String resultStatus,
                                               @Field("orderNum") String orderNum);

    @FormUrlEncoded
    @POST("amuc/api/order/wxpayOrderQuery")
    Observable<BaseResp<JSONObject>> queryWxPayOrder(@Field("orderNum") String orderNum);

    /**
     * Money is sent as a string field, so the caller decides its formatting.
     */
    @FormUrlEncoded
    @POST("newReward")
    Observable<BaseResp<JSONObject>> rewardArticle(@Field("userID") String userId,
                               @Field("siteID") String siteId,
                               @Field("articleType") String articleType,
                               @Field("articleID") String articleId,
                               @Field("money") String money);

    /**
     * Returns a DealDetailBean instead of a raw JSONObject.
     */
    @FormUrlEncoded
    @POST("getActivityVoucher")
    Observable<BaseResp<DealDetailBean>> getActivityVoucher(@Field("userID") String userId,
                                 @Field("siteID") String siteId,
                                 @Field("serialOrderNum") String serialOrderNum,
                                 @Field("activityID") String activityId);

    @FormUrlEncoded
    @POST("newPaidActivity")
    Observable<BaseResp<JSONObject>> joinPaidActivity(@Field("userID") String userId,
                                               @Field("siteID") String siteId,
                                               @Field("activityID") String activityId,
                                               @Field("money") String money);


}
