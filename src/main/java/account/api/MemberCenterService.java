/*
 * Member-center network calls, wrapped in a lazily created singleton that keeps one CacheManager.
 * Most load methods get a URL from AccountApi, enqueue an asynchronous Retrofit call and parse the
 * JSON body into a bean. They then hand a list, a data object or the raw string to a
 * ResultCallback. The usual convention: an unsuccessful HTTP status or a transport error gives
 * onFailure(null), and a body that parses to null gives onSuccess(null). The two cached loaders
 * also store the raw body in cacheStore. The two post methods send a signed request, check the
 * ResultBean verdict and, on success, drop third-party platform authorizations through
 * removeShareAccounts.
 */
package account.api;

import android.util.Log;

import cache.CacheManager;
import app.data.EpaperRepository;
import app.data.ResultCallback;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.ProcessUtils;
import app.util2.StringUtils2;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.dorvevo.bean.DorveVoBean;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.memberCenter.beans.IntegralListBean;
import com.galvovex.product.memberCenter.beans.MyCollection;
import com.galvovex.product.memberCenter.beans.MyComment;
import com.galvovex.product.memberCenter.beans.MyFeedBackBean;
import com.galvovex.product.memberCenter.beans.MyFollowSunNumBean;
import com.galvovex.product.memberCenter.beans.MyOrderListBean;
import com.galvovex.product.memberCenter.beans.MySubscribeAsk;
import com.galvovex.product.memberCenter.beans.OrderInfoDataBean;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.beans.SysMsgResponse;
import com.galvovex.product.newsdetail.bean.FocusData;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberCenterService {
    /**
     * Log tag used only by the two post methods.
     */
    private String tag = "MemberCenterService";
    /**
     * Created once in the private constructor from the application instance. Only
     * loadCachedComments and loadCachedQuestions write to it, keyed per site.
     */
    public CacheManager cacheStore;
    /**
     * Volatile so that a thread reading the field outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile MemberCenterService instance;

    private MemberCenterService() {
        cacheStore = CacheManager.getInstance(ReaderApplication.instance);
    }

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists. The inner
     * check stops two threads that both passed the outer check from each building an instance. The
     * lock is EpaperRepository's class object, so it contends with any other code that
     * synchronizes on that class.
     */
    public static MemberCenterService getInstance() {
        if (instance == null) {
            synchronized (EpaperRepository.class) {
                if (instance == null) {
                    instance = new MemberCenterService();
                }
            }
        }
        return instance;
    }

    /**
     * 移除已经授权的第三方账号
     */
    public void removeShareAccounts() {
        // Each of the three platforms is handled the same way. A null platform, or one without
        // valid authorization, is skipped, so calling this with nothing logged in does nothing.
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        if (platform != null && platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        Platform platform1 = ShareSDK.getPlatform(Wechat.NAME);
        if (platform1 != null && platform1.isAuthValid()) {
            platform1.removeAccount(true);
        }
        Platform platform2 = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (platform2 != null && platform2.isAuthValid()) {
            platform2.removeAccount(true);
        }
    }

    /**
     * Generic GET for any URL, delivering the body as a string. Callers can tell the failure kinds
     * apart by argument: HTTP errors and missing bodies give onFailure with an empty string, while
     * a transport error gives onFailure(null).
     */
    public void fetchUrl(String url, final ResultCallback callback) {
        Call call = AccountApi.getInstance().getRequest(url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Two conditions must hold for success: a 2xx status and a non-null body. Anything
                // else takes one of the empty-string failure branches.
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure("");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure("");
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(null);
            }
        });
    }

    /**
     * 消除当前item的红点
     */
    public void clearRedDot(String itemId, int type) {
        // Fire-and-forget: there is no callback, so the caller never learns the outcome. The
        // response body is only logged, and transport failures are dropped silently.
        String url = AccountApi.getInstance().readUrl(itemId, type);
        AccountApi.getInstance().getRequest(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                ProcessUtils.log("消除红点", String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });
    }

    /**
     * Delivers ActivityResponse.getList(). A body that parses to null still counts as success with
     * a null list, so callers must treat a null list as "no data", not as an error.
     */
    public void loadActivities(int siteid, String userid, int size, final ResultCallback callback) {
        String url = AccountApi.getInstance().myActivityUrl(siteid, userid, size);
        AccountApi.getInstance().getRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    Log.e("===", "return:" + response.body().toString());
                    ActivityBean.ActivityResponse result = JsonUtils.fromJsonAs(response.body(), ActivityBean.ActivityResponse.class);
                    if (result != null) {
                        callback.onSuccess(result.getList());
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(null);
            }
        });

    }

    /**
     * Same pattern as loadActivities, but it delivers the public list field of DorveVoResponse and
     * logs the request URL first.
     */
    public void loadDorveVo(int siteid, String userid, final ResultCallback callback) {
        String url = AccountApi.getInstance().myDorveVoUrl(siteid, userid);
        Logger.debug("地址:"+url);
        AccountApi.getInstance().getRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    DorveVoBean.DorveVoResponse result = JsonUtils.fromJsonAs(response.body(), DorveVoBean.DorveVoResponse.class);
                    if (result != null) {
                        callback.onSuccess(result.list);
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(null);
            }
        });

    }

    /**
     * A user id of "0" is sent as "-1". For example, "0" becomes "-1" while "123" stays "123".
     * useID must be non-null because equals is called on it.
     */
    public void loadMyFeedback(int siteID, String useID, final ResultCallback callback) {
        String subID;
        subID = useID.equals("0") ? "-1" : useID;

        String url = AccountApi.getInstance().myTipoffUrl(siteID, subID);
        AccountApi.getInstance().getRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    ProcessUtils.log("我的爆料",response.body().toString());

                    // Gson returns null for an empty body, which lands in the onSuccess(null)
                    // branch below.
                    MyFeedBackBean result = JsonUtils.getGson().fromJson(response.body(), MyFeedBackBean.class);
                    if (result != null) {
                        callback.onSuccess(result.getData());
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(null);
            }
        });

    }

    /**
     * The raw body goes through StringUtils2.normalize before parsing, and the public list field
     * of CollectionResponse is delivered.
     */
    public void loadMyCollection(int siteID, String useID, final ResultCallback callback) {
        String url = AccountApi.getInstance().myFavUrl(siteID, useID);

        AccountApi.getInstance().getRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    String retJson = response.body().toString();
                    Log.i("===", "return:" + retJson);
                    String jsonBody = StringUtils2.normalize(retJson);

                    MyCollection.CollectionResponse result = JsonUtils.fromJsonAs(jsonBody, MyCollection.CollectionResponse.class);
                    if (result != null) {
                        callback.onSuccess(result.list);
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(null);
            }
        });

    }


    /**
     * Outcomes: a parse exception is printed and gives onSuccess(null). A successful response with
     * a null or empty body fires no callback at all. A non-2xx status gives onFailure(null),
     * guarded against a null callback.
     */
    public void loadCommentList(int siteID, String useID, final ResultCallback callback) {
        String url = AccountApi.getInstance().myDiscussReplyUrl(siteID, useID);

        AccountApi.getInstance().getRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ArrayList<MyComment.ListEntity> commentList = null;
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        String strData = response.body().toString();
                        if (!strData.equals("")) {
                            try {
                                // The list returned by getList must be an ArrayList at runtime. A
                                // ClassCastException or a parse error is caught below and leaves
                                // commentList null.
                                commentList = (ArrayList<MyComment.ListEntity>) MyComment.objectFromData(response.body()).getList();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (callback != null) {
                                callback.onSuccess(commentList);
                            }
                        }

                    }

                } else {
                    if (callback != null) {
                        callback.onFailure(null);
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(null);
            }
        });
    }

    /**
     * Uses the same "0" to "-1" id mapping and the same MyFeedBackBean as loadMyFeedback, but
     * builds its URL with myFeedBacksUrl and does not log the body.
     */
    public void loadMyFeedbackByType(int siteID, String useID, final ResultCallback callback) {
        String subID;
        subID = useID.equals("0") ? "-1" : useID;

        String url = AccountApi.getInstance().myFeedBacksUrl(siteID, subID);
        AccountApi.getInstance().getRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response != null && response.isSuccessful()) {

                    MyFeedBackBean result = JsonUtils.getGson().fromJson(response.body(), MyFeedBackBean.class);
                    if (result != null) {
                        callback.onSuccess(result.getData());
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(null);
            }
        });
    }


    /**
     * Any exception thrown while parsing becomes onSuccess(null). Callers therefore cannot tell a
     * malformed body from an empty result.
     */
    public void loadFocusList(int siteID, String useID, final ResultCallback callback) {
        String focusURL = AccountApi.getInstance().myAuthorViewUrl(siteID, useID);
        AccountApi.getInstance().getRequest(focusURL).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    try {
                        ArrayList<FocusData> result = JsonUtils.parseFocusDataList(response.body());
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onSuccess(null);
                        }
                    } catch (Exception e) {
                        callback.onSuccess(null);
                    }


                } else {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(null);
            }
        });
    }


    /**
     * If Gson yields a null bean, getList throws a NullPointerException. The catch turns that into
     * onSuccess(null), the same as a null list.
     */
    public void loadFollowSunNumbers(String useID, final ResultCallback callback) {
        String url = AccountApi.getInstance().subscribeUrl(useID);
        AccountApi.getInstance().getRequest(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                if (response != null && response.isSuccessful()) {
                    try {
                        String json = response.body().toString();
                        MyFollowSunNumBean bean = JsonUtils.getGson().fromJson(json, MyFollowSunNumBean.class);
                        List<MyFollowSunNumBean.ListBeanX> result = bean.getList();
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onSuccess(null);
                        }
                    } catch (Exception e) {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onFailure(null);
            }
        });
    }


    /**
     * Same normalize-then-parse flow as loadMyCollection; it delivers IntegralListBean.getData().
     */
    public void loadIntegralList(int siteID, String userID, final ResultCallback callback) {
        String url = AccountApi.getInstance().myScoreUrl(siteID, userID);
        AccountApi.getInstance().getRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    String retJson = response.body().toString();
                    Log.i("===", "return:" + retJson);
                    String jsonBody = StringUtils2.normalize(retJson);

                    IntegralListBean result = JsonUtils.fromJsonAs(jsonBody, IntegralListBean.class);
                    if (result != null) {
                        callback.onSuccess(result.getData());
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(null);
            }
        });
    }

    /**
     * POSTs userID and siteID to mainAddress plus "myActivityOrders". siteID is BaseApp.counter
     * turned into a decimal string, so 12 is sent as "12". Only a non-blank body that parses to a
     * non-null bean reaches the callback. Blank bodies, a null bean and transport failures produce
     * no callback, and onStart is never called.
     */
    public void loadMyOrders(String userID, final ResultCallback callback) {
        String url = ReaderApplication.getInstance().mainAddress + "myActivityOrders";
        ProcessUtils.log("我的订单",url);

        HashMap paraMap = new HashMap();
        paraMap.put("userID", userID);
        paraMap.put("siteID", BaseApp.counter + "");

        ProcessUtils.log("我的订单",paraMap.toString());

        AccountApi.getInstance().postRequest(url, paraMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit leaves body() null for unsuccessful responses, so this check also keeps
                // non-2xx replies out of the parse.
                if (callback != null && response.body() != null &&
                        !app.util2.StringUtils2.isBlank(response.body().toString())) {

                    MyOrderListBean myOrderList = JsonUtils.getGson().fromJson(response.body().toString(), MyOrderListBean.class);
                    if (myOrderList != null) {
                        List<OrderInfoDataBean> orderList = myOrderList.getData();
                        callback.onSuccess(orderList);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Same normalize-then-parse flow; it delivers MySubscribeAsk.getData().
     */
    public void loadSubscribeAsks(int siteID, String userID, final ResultCallback callback) {
        String url = AccountApi.getInstance().askListUrl(siteID, userID);

        AccountApi.getInstance().getRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    String retJson = response.body().toString();
                    Log.i("===", "return:" + retJson);
                    String jsonBody = StringUtils2.normalize(retJson);

                    MySubscribeAsk ask = JsonUtils.fromJsonAs(jsonBody, MySubscribeAsk.class);
                    if (ask != null) {
                        callback.onSuccess(ask.getData());
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(null);
            }
        });
    }

    /**
     * 获取系统消息
     */
    public void loadSysMessages(int siteID, String userID, final ResultCallback callBack) {
        // Unlike most loaders here, an empty body or the literal text null is reported as
        // onFailure(null), not as success.
        String url = AccountApi.getInstance().messageUrl(siteID, userID);
        AccountApi.getInstance().getRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    Log.e("===", "return:" + response.body().toString());

                    String retJson = response.body();

                    // Gson returns null for empty text and for the JSON literal null. Returning
                    // here keeps result non-null when result.list is read below.
                    if (StringUtils2.isEmpty(retJson) || "null".equalsIgnoreCase(retJson)) {
                        callBack.onFailure(null);
                        return;
                    }

                    SysMsgResponse result = new Gson().fromJson(retJson, SysMsgResponse.class);
                    callBack.onSuccess(result.list);
                } else {
                    callBack.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callBack.onFailure(null);
            }
        });

    }


    /**
     * Calls onStart synchronously before the request is built, then returns the enqueued Call so
     * the caller can cancel it. The callback may be null.
     */
    public Call loadCachedComments(int siteID, String userID,
                                   final ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        String cacheName = "my_comment" + siteID + "_siteID_" + BaseApp.counter;
        String json = cacheStore.get(cacheName);
        if (json != null && !"null".equalsIgnoreCase(json)) {
        }
        String url = AccountApi.getInstance().myDiscussUrl(siteID, userID);
        Call call = AccountApi.getInstance().getRequest(url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ArrayList<MyComment.ListEntity> commentList = null;
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        String strData = response.body().toString();
                        if (!strData.equals("")) {
                            try {
                                commentList = (ArrayList<MyComment.ListEntity>) MyComment.objectFromData(response.body()).getList();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The raw body is stored even when parsing failed above. With siteID 3
                            // and BaseApp.counter 7, the key is "my_comment3_siteID_7".
                            cacheStore.put("my_comment" + siteID + "_siteID_" + BaseApp.counter, response.body().toString());
                            if (callback != null) {
                                callback.onSuccess(commentList);
                            }
                        }

                    }

                } else {
                    if (callback != null) {
                        callback.onFailure(null);
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(null);
                }
            }
        });
        return call;
    }

    /**
     * questionId and size are passed to the URL builder. On success the callback receives the raw
     * body string, not a parsed bean.
     */
    @Deprecated
    public Call loadCachedQuestions(int siteID, String userID, int size, final ResultCallback callback, String questionId) {
        if (callback != null) {
            callback.onStart();
        }
        String cacheName = "my_question" + siteID + "_siteID_" + BaseApp.counter;
        String json = cacheStore.get(cacheName);
        if (json != null && !"null".equalsIgnoreCase(json)) {
        }
        String url = AccountApi.getInstance().myQuestionUrl(siteID, questionId, userID, size);
        Call call = AccountApi.getInstance().getRequest(url);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && !response.body().toString().equals("")) {
                        // Cached under "my_question" + siteID + "_siteID_" + BaseApp.counter. For
                        // example, siteID 3 and counter 7 give "my_question3_siteID_7".
                        cacheStore.put("my_question" + siteID + "_siteID_" + BaseApp.counter, response.body().toString());
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (callback != null) {
                        // Retrofit leaves body() null for unsuccessful responses, so callers
                        // usually receive null here.
                        callback.onFailure(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    // On transport failure the callback gets the throwable's toString text, not
                    // null as in the loaders above.
                    callback.onFailure(t.toString());
                }
            }
        });
        return call;
    }

    /**
     * Calls onStart, then enqueues the signed request that AccountApi builds from url, paramMap
     * and ticket. A 2xx body is parsed into ResultBean, and isSuccess decides between onSuccess
     * and onFailure; both receive the raw body string. A successful but empty body fires no
     * callback.
     */
    public void postForResult(String url, LinkedHashMap<String, String> paramMap, final ResultCallback callback, String ticket) {
        if (callback != null) {
            callback.onStart();
        }
        Call call = AccountApi.getInstance().signedRequest(url, paramMap, ticket);
        Log.d(tag, "调用接口：" + url);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.toString());
                    Log.d(tag, "失败！onFailure" + t.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && !response.body().toString().equals("")) {
                        // 获得json串，判断是否正确
                        ResultBean result = new Gson().fromJson(response.body().toString(), ResultBean.class);
                        if (callback != null) {
                            if (result.isSuccess()) {
                                // onSuccess runs before removeShareAccounts, so the listener sees
                                // success while the third-party authorizations still exist.
                                callback.onSuccess(response.body().toString());
                                Log.d(tag, "成功！result.isSuccess()，response：" + response.body().toString());
                                Log.d(tag, "成功！result.isSuccess()，result.code：" + result.code);

                                //这里将第三方的登录信息删除
                                removeShareAccounts();

                            } else {
                                Log.d(tag, "失败！result.isSuccess()" + response.body().toString());
                                Log.d(tag, "失败！result.isSuccess()，result.code：" + result.code);
                                // On a rejected result the whole raw body is passed, and callers
                                // extract any message themselves.
                                callback.onFailure(response.body().toString());
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        // Retrofit normally leaves body() null on non-2xx responses. A 500 reply,
                        // for example, usually reaches the fixed fallback message rather than a
                        // body.
                        if (response != null && response.body() != null) {
                            callback.onFailure(response.body().toString());
                        } else
                            callback.onFailure("返回信息为空");
                        Log.d(tag, "失败！response=null");
                    }
                }
            }
        });
    }

    /**
     * Behaves like postForResult except on a rejected result, where it passes the server's error
     * or msg field instead of the raw body.
     */
    public void postForResultWithError(String url, LinkedHashMap<String, String> paramMap, final ResultCallback callback, String ticket) {
        if (callback != null) {
            callback.onStart();
        }
        Call call = AccountApi.getInstance().signedRequest(url, paramMap, ticket);
        Log.d(tag, "调用接口：" + url);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.toString());
                    Log.d(tag, "失败！onFailure" + t.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && !response.body().toString().equals("")) {
                        // 获得json串，判断是否正确
                        ResultBean result = new Gson().fromJson(response.body().toString(), ResultBean.class);
                        if (callback != null) {
                            if (result.isSuccess()) {
                                callback.onSuccess(response.body().toString());
                                Log.d(tag, "成功！result.isSuccess()，response：" + response.body().toString());
                                Log.d(tag, "成功！result.isSuccess()，result.code：" + result.code);

                                //这里将第三方的登录信息删除
                                removeShareAccounts();

                            } else {
                                Log.d(tag, "失败！result.isSuccess()" + response.body().toString());
                                Log.d(tag, "失败！result.isSuccess()，result.code：" + result.code);

                                // Cases: both fields null gives onFailure(null). A non-empty error
                                // is passed as its string. Otherwise a non-null msg is passed.
                                if (result.error == null && result.msg == null) {
                                    callback.onFailure(null);
                                } else {
                                    // Worked cases: error "" with msg "bad" gives
                                    // onFailure("bad"). error "" with msg null matches no branch,
                                    // so no callback fires.
                                    if (result.error != null && !StringUtils2.isEmpty(result.error.toString())) {
                                        callback.onFailure(result.error.toString());
                                    } else if (result.msg != null) {
                                        callback.onFailure(result.msg);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        if (response != null && response.body() != null) {
                            callback.onFailure(response.body().toString());
                        } else
                            callback.onFailure("返回信息为空");
                        Log.d(tag, "失败！response=null");

                    }
                }
            }
        });
    }
}
