/*
 * Implements the topic service in two parts. The first is a praised-question list kept in
 * CacheManager under a key prefixed by AppEngine's cache key. The second is a pair of subscribe
 * and unsubscribe calls that POST form data through RequestHelper. On a true result, those calls
 * update SubscriptionStore and post a CountFlagHolder event for numeric topic ids. Both requests
 * send the same field set: the current member's id and name, type 3, the Android id, the location
 * fields, and BaseApp.counter as siteID. The error and completion callbacks do nothing.
 */
package com.galvovex.product.communicate;

import app.account.AppEngine;

import android.content.Context;

import network.ApiClientFactory;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.communicate_core.app.TopicService;
import com.galvovex.lib_framework.app.BaseApp;

import app.util2.StringUtils2;

import account.api.SessionInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import request.RequestHelper;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import cache.CacheManager;

import answer.detail.SubscriptionStore;

/**
 * 点赞图标是否已点亮
 * 关注话题
 * 取消关注话题
 */
@Route(path = "/app/service/topic", name = "话题订阅服务")
public class TopicServiceImpl implements TopicService {
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isPrised(String questionID) {
        // A missing list means nothing was praised, so the method returns false.
        List list = CacheManager.getInstance(BaseApp.instance).getList(AppEngine.INSTANCE.getCacheKey() + "prisedQuestion");
        if (list != null) {
            return list.contains(questionID);
        }
        return false;
    }

    @Override
    public void unsubscribe(String topicID) {
        TopicApi api = ApiClientFactory.createService(TopicApi.class);
        // Reads the current member without a null check, so an account with a member must exist or
        // the call throws before any request is made.
        RequestHelper.request(api.cancelSubscribeTopic(topicID, AppEngine.INSTANCE.getAccountInfo().getMember().getUserid(),
                        AppEngine.INSTANCE.getAccountInfo().getMember().getUsername(), 3,
                        AppEngine.INSTANCE.getAndroidId(), AppEngine.INSTANCE.getLocationInfo().getLongitude(),
                        AppEngine.INSTANCE.getLocationInfo().getLatitude(), AppEngine.INSTANCE.getLocationInfo().getLocCityName(), BaseApp.counter),
                success -> onUnsubscribeResult(topicID, success),
                (id, errorCode) -> onUnsubscribeError(id, errorCode),
                () -> onUnsubscribeComplete(),
                null, false, "", "关注话题");
    }


    @Override
    public void subscribe(String topicID) {
        TopicApi api = ApiClientFactory.createService(TopicApi.class);
        // Mirrors unsubscribe apart from the endpoint and the success handler.
        RequestHelper.request(api.subscribeTopic(topicID, AppEngine.INSTANCE.getAccountInfo().getMember().getUserid(),
                        AppEngine.INSTANCE.getAccountInfo().getMember().getUsername(), 3,
                        AppEngine.INSTANCE.getAndroidId(), AppEngine.INSTANCE.getLocationInfo().getLongitude(),
                        AppEngine.INSTANCE.getLocationInfo().getLatitude(), AppEngine.INSTANCE.getLocationInfo().getLocCityName(), BaseApp.counter),
                success -> onSubscribeResult(topicID, success),
                (id, errorCode) -> onSubscribeError(id, errorCode),
                () -> onSubscribeComplete(),
                null, false, "", "关注话题");
    }

    @Override
    public void addPrisedQuestion(String questionID) {
        // Creates the list on first use. The whole list is written back after every add.
        List list = CacheManager.getInstance(BaseApp.instance).getList(AppEngine.INSTANCE.getCacheKey() + "prisedQuestion");
        if (list == null) {
            list = new ArrayList<>();
        }
        // The id is not checked first, so adding the same question again stores a duplicate;
        // isPrised still returns true.
        list.add(questionID);
        CacheManager.getInstance(BaseApp.instance).putList(AppEngine.INSTANCE.getCacheKey() + "prisedQuestion", list);
    }

    /**
     * Retrofit form POST endpoints. Each returns an Observable of a Boolean success flag.
     */
    interface TopicApi {
        @FormUrlEncoded
        @POST("topicSub")
        Observable<Boolean> subscribeTopic(
                @Field("id") String topicID,
                @Field("userID") String userId,
                @Field("userName") String userName,
                @Field("type") int type,
                @Field("device") String device,
                @Field("longitude") Double longitude,
                @Field("latitude") Double latitude,
                @Field("location") String location,
                @Field("siteID") int siteID
        );

        @FormUrlEncoded
        @POST("topicSubCancel")
        Observable<Boolean> cancelSubscribeTopic(
                @Field("id") String topicID,
                @Field("userID") String userId,
                @Field("userName") String userName,
                @Field("type") int type,
                @Field("device") String device,
                @Field("longitude") Double longitude,
                @Field("latitude") Double latitude,
                @Field("location") String location,
                @Field("siteID") int siteID
        );
    }

    /**
     * Returns Unit because the callbacks are Kotlin function types. Only a true result changes
     * state. Example: "42" is added to SubscriptionStore and posts CountFlagHolder(42, true),
     * while "abc" only updates the store.
     */
    private static Unit onSubscribeResult(String topicID, Boolean result) {
        if (result) {
            SubscriptionStore.INSTANCE.addSubscription(topicID);
            if (StringUtils2.isNumeric(topicID)) {
                EventBus.getDefault().post(new SessionInfo.CountFlagHolder(Integer.valueOf(topicID), true));
            }
        }
        return null;
    }

    /**
     * Failures are ignored, so local subscription state stays unchanged.
     */
    private static Unit onSubscribeError(String errorCode, Integer errorKey) {
        return null;
    }

    private static Unit onSubscribeComplete() {
        return null;
    }

    /**
     * Undoes what onSubscribeResult does, removing the id and posting false as the flag.
     */
    private static Unit onUnsubscribeResult(String topicID, Boolean result) {
        if (result) {
            SubscriptionStore.INSTANCE.removeSubscription(topicID);
            if (StringUtils2.isNumeric(topicID)) {
                EventBus.getDefault().post(new SessionInfo.CountFlagHolder(Integer.valueOf(topicID), false));
            }
        }
        return null;
    }

    private static Unit onUnsubscribeError(String errorCode, Integer errorKey) {
        return null;
    }

    private static Unit onUnsubscribeComplete() {
        return null;
    }


}
