/*
 * Builds request URLs for the question, answer and topic (subject) endpoints, sends them
 * asynchronously with Retrofit, and reports the results through ResultCallback. Posts made with
 * ApiManager.postData pass the raw body string to onSuccess. Cache-then-network loads made with
 * ApiManager.fetchData first deliver any stored string for the same URL and then deliver the fresh
 * body, which also replaces that cache entry. Per-user loads made with AccountApi.getRequest parse
 * JSON into bean lists before calling onSuccess. One shared instance, reached through getInstance,
 * holds the CacheManager that the cache-then-network methods read and write.
 */
package api;

import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.question.bean.QuestionAnwserBean;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.bean.QuestionTypeBean;
import com.google.gson.Gson;

import account.api.AccountApi;
import app.data.ResultCallback;
import app.util2.JsonUtils;
import cache.CacheManager;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionRepository {
    /**
     * volatile makes a thread that reads a non-null value here also see the fully built object,
     * which the unlocked first check in getInstance depends on.
     */
    private static volatile QuestionRepository instance;
    /**
     * Created together with the singleton, so ReaderApplication.instance must already be set when
     * getInstance is first called. The field is public, so other code can share the same store,
     * keyed by full request URL.
     */
    public CacheManager cache = CacheManager.getInstance(ReaderApplication.instance);

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private QuestionRepository() {
    }


    /**
     * The outer check skips locking on every call once the instance exists. The inner check, made
     * under the class lock, stops two threads that both saw null from each creating an instance.
     */
    public static QuestionRepository getInstance() {
        if (instance == null) {
            synchronized (QuestionRepository.class) {
                if (instance == null) {
                    instance = new QuestionRepository();
                }
            }
        }
        return instance;
    }

    /**
     * With QuestionAddress "A" and siteID 5, the result is "AgetCats?siteId=5&code=DISCUSSTYPE".
     * This query spells siteId with a lowercase d, unlike the other builders, and the base address
     * needs its own trailing separator.
     */
    private String buildCatsUrl(String QuestionAddress, int siteID) {
        StringBuffer url = new StringBuffer();
        url.append(QuestionAddress);
        url.append("getCats");
        url.append("?siteId=" + siteID);
        url.append("&code=DISCUSSTYPE");
        url.append("");
        return url.toString();
    }

    /**
     * 取消订阅话题
     */
    public void cancelTopicSubscribe(String QuestionAddress, HashMap<String, String> params, ResultCallback callback) {
        // The endpoint name is appended directly to the base address. The params map is posted as
        // given.
        String url = QuestionAddress + "topicSubCancel";
        if (callback != null) {
            callback.onStart();
        }
        if (callback != null) {
            callback.onStart();
        }
        // enqueue returns at once, and the outcome arrives later through one of the two methods
        // below.
        ApiManager.getInstance().postData(url, params).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable throwable) {
                        if (callback != null) {
                            // Network errors and non-2xx responses both reach onFailure with a
                            // null argument, so a caller cannot tell them apart.
                            callback.onFailure(null);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response == null || !response.isSuccessful()) {
                            if (callback != null) {
                                callback.onFailure(null);
                            }
                            return;
                        }

                        // When the body is null, neither onSuccess nor onFailure runs, so after
                        // onStart the caller receives no outcome.
                        if (response.body() != null && response.body().toString() != null) {
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }

                    }
                });
    }

    /**
     * 订阅话题
     */
    public void subscribeTopic(String QuestionAddress, HashMap<String, String> params, ResultCallback callback) {
        // Same flow as cancelTopicSubscribe, but posts to "topicSub".
        String url = QuestionAddress + "topicSub";

        if (callback != null) {
            callback.onStart();
        }
        if (callback != null) {
            callback.onStart();
        }
        ApiManager.getInstance().postData(url, params).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable throwable) {
                        if (callback != null) {
                            callback.onFailure(null);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response == null || !response.isSuccessful()) {
                            if (callback != null) {
                                callback.onFailure(null);
                            }
                            return;
                        }

                        if (response.body() != null && response.body().toString() != null) {
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }

                    }
                });
    }

    /**
     * 创建话题: title, content and the picture's address (imgUrl) are posted; the server answers
     * "true" once the topic is kept.
     */
    public void addTopic(String QuestionAddress, HashMap<String, String> params, ResultCallback callback) {
        // Calls onStart once, then posts to "topicAdd" and forwards the body's toString result on
        // success.
        String url = QuestionAddress + "topicAdd";
        if (callback != null) {
            callback.onStart();
        }
        ApiManager.getInstance().postData(url, params).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable throwable) {
                        if (callback != null) {
                            callback.onFailure(null);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response == null || !response.isSuccessful()) {
                            if (callback != null) {
                                callback.onFailure(null);
                            }
                            return;
                        }

                        if (response.body() != null && response.body().toString() != null) {
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }

                    }
                });
    }

    /**
     * For siteID 3, subjectID 8, start 20 and count 10, the query is
     * "questionListHot?siteID=3&subjectID=8&start=20&count=10". Values are appended as they are,
     * without URL encoding.
     */
    public String buildHotQuestionListUrl(String QuestionAddress, int siteID, int subjectID, int start, int count) {
        StringBuffer url = new StringBuffer();
        url.append(QuestionAddress);
        url.append("questionListHot");
        url.append("?siteID=" + siteID);
        url.append("&subjectID=" + subjectID);
        url.append("&start=" + start);
        url.append("&count=" + count);
        return url.toString();
    }

    /**
     * The base comes from ReaderApplication's mainAddress and siteID from BaseApp.counter, not
     * from parameters. The page size is fixed at 10. For page 2 and userId "u1", the query is
     * "myQuestion?userID=u1&page=2&siteID=<counter>&count=10". A null userId is written as the
     * text "null".
     */
    public String buildMyQuestionUrl(int page, String userId) {
        StringBuffer url = new StringBuffer();
        url.append(ReaderApplication.getInstance().mainAddress);
        url.append("myQuestion");
        url.append("?userID=" + userId);
        url.append("&page=" + page);
        url.append("&siteID=" + BaseApp.counter);
        url.append("&count=" + 10);
        return url.toString();
    }

    /**
     * Same shape as buildMyQuestionUrl but without a count parameter, so the server's default page
     * size applies.
     */
    public String buildMySubjectSubscribeUrl(int page, String userId) {
        StringBuffer url = new StringBuffer();
        url.append(ReaderApplication.getInstance().mainAddress);
        url.append("mySubjectSubscribe");
        url.append("?userID=" + userId);
        url.append("&page=" + page);
        url.append("&siteID=" + BaseApp.counter);
        return url.toString();
    }

    /**
     * In this class, only loadMySubjects, which is also deprecated, calls this builder.
     */
    @Deprecated
    public String buildMySubjectUrl(String QuestionAddress, int siteID, int subjectCount, int comClassicSubject, String userId, String device) {
        StringBuffer url = new StringBuffer();
        url.append(QuestionAddress);
        url.append("mySubject");
        url.append("?siteID=" + siteID);
        url.append("&userID=" + userId);
        // the only caller passes its page index as subjectCount (and 20 as comClassicSubject)
        url.append("&page=" + subjectCount);
        // device is appended without encoding, so characters such as '&' or '=' in it would split
        // the query.
        url.append("&device=" + device);
        return url.toString();
    }

    /**
     * Targets "myAnswerList" on mainAddress, with siteID taken from BaseApp.counter.
     */
    public String buildMyAnswerListUrl(int page, String userId) {
        StringBuffer url = new StringBuffer();
        url.append(ReaderApplication.getInstance().mainAddress);
        url.append("myAnswerList");
        url.append("?userID=" + userId);
        url.append("&page=" + page);
        url.append("&siteID=" + BaseApp.counter);
        return url.toString();
    }

    /**
     * Uses the same "mySubject" endpoint as buildMySubjectUrl, but on mainAddress and with siteID
     * from BaseApp.counter.
     */
    public String buildMyTalkListUrl( int page, String userId) {
        StringBuffer url = new StringBuffer();
        url.append(ReaderApplication.getInstance().mainAddress);
        url.append("mySubject");
        url.append("?userID=" + userId);
        url.append("&page=" + page);
        url.append("&siteID=" + BaseApp.counter);
        return url.toString();
    }
    /**
     * Same parameters as buildHotQuestionListUrl, but targets "questionList".
     */
    public String buildQuestionListUrl(String QuestionAddress, int siteID, int subjectId, int start, int count) {
        StringBuffer url = new StringBuffer();
        url.append(QuestionAddress);
        url.append("questionList");
        url.append("?siteID=" + siteID);
        url.append("&subjectID=" + subjectId);
        url.append("&start=" + start);
        url.append("&count=" + count);
        return url.toString();
    }

    /**
     * Used by loadSubjectList when no category is chosen.
     */
    public String buildSubjectListUrl(String QuestionAddress, int siteID, int pageIndex, String userID) {
        StringBuffer url = new StringBuffer();
        url.append(QuestionAddress);
        url.append("subjectList");
        url.append("?siteID=" + siteID);
        url.append("&page=" + pageIndex);
        url.append("&userID=" + userID);
        return url.toString();
    }

    /**
     * questionType must be non-null, because getCatID is called on it. loadSubjectList only routes
     * here when it is.
     */
    public String buildSubjectListWithCatUrl(String QuestionAddress, int siteID, int pageIndex, QuestionTypeBean questionType, String userID) {
        StringBuffer url = new StringBuffer();
        url.append(QuestionAddress);
        url.append("subjectListWithCat");
        url.append("?siteID=" + siteID);
        url.append("&catID=" + questionType.getCatID());
        url.append("&page=" + pageIndex);
        url.append("&userID=" + userID);
        return url.toString();
    }




    /**
     * Delivery order: onStart, then the cached body through onSuccess if one exists, then onStart
     * again, then the network result. A caller can therefore get onSuccess twice, first with stale
     * and then with fresh data.
     */
    public void loadHotQuestions(String QuestionAddress, int siteID, int subjectID, int start, int count,
                                 ResultCallback callback) {
        final String url = buildHotQuestionListUrl(QuestionAddress, siteID, subjectID, start, count);
        if (callback != null) {
            callback.onStart();
        }

        // The full URL is the cache key, so each start/count pair is stored separately. For
        // example, start 0 and start 20 never share an entry.
        String cacheStr = cache.getAsString(url);

        // An empty string, or the text "null" in any letter case, counts as no cached data.
        if (cacheStr != null && !"null".equalsIgnoreCase(cacheStr) && cacheStr.length() > 0) {
            if (callback != null) {
                callback.onSuccess(cacheStr);
            }
        }
        if (callback != null) {
            callback.onStart();
        }
        // Runs whether or not a cached value was delivered, so the cache never replaces the
        // network request.
        ApiManager.getInstance().fetchData(url).enqueue(
                new Callback() {

                    @Override
                    public void onFailure(Call call, Throwable throwable) {
                        if (callback != null) {
                            callback.onFailure(null);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response == null || !response.isSuccessful()) {
                            if (callback != null) {
                                callback.onFailure(null);
                            }
                            return;
                        }

                        if (response.body() != null && response.body().toString() != null) {
                            // The cache is written before the callback runs, so a later call with
                            // the same arguments sees this body even if onSuccess throws.
                            cache.put(url, response.body().toString());
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }

                    }
                });
    }

    /*****
     * 获取我的提问列表
     *******/
    public void loadMyAskQuestions(int mPage, String userId, ResultCallback callback) {

        // The URL is built on mainAddress. AccountApi performs the request and types the body as
        // String.
        final String url = buildMyQuestionUrl(mPage, userId);
        // Logs the full URL, including userID.
        Log.i("MyQuestion ", "loadMyAskQuestionList: " + url);
        AccountApi.getInstance().getRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // callback has no null check in this method, so it must be non-null. A null
                // callback throws here or in onResponse.
                callback.onFailure(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response == null || !response.isSuccessful()) {
                    callback.onFailure(null);
                    return;
                }
                //把json字符串转换成MyAskResultBean bean类
                QuestionAnwserBean.MyAskResultBean myAskResultBean = JsonUtils.fromJsonAs(response.body(), QuestionAnwserBean.MyAskResultBean.class);
                if (myAskResultBean != null) {
                    List<QuestionAnwserBean.MyAskResultBean.ListBean> list = myAskResultBean.getList();
                    // The list is forwarded without checks, so an empty list still counts as
                    // success.
                    callback.onSuccess(list);
                } else {
                   callback.onFailure(null);
                }
            }
        });
    }

    /****
     * 获取我的订阅话题列表
     * @param mPage
     * @param userId
     * @param callback
     */
    public void loadMySubscribedSubjects(int mPage, String userId, ResultCallback callback) {
        // No onStart is sent and no cache is used. The result comes only from the network.
        final String URL = buildMySubjectSubscribeUrl(mPage, userId);
        AccountApi.getInstance().getRequest(URL).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response == null || !response.isSuccessful()) {
                    callback.onFailure(null);
                    return;
                }
                try {
                    // If the body is null, this toString throws a NullPointerException. The catch
                    // below then turns it into onFailure.
                    Log.e("===", "return:" + response.body().toString());
                    String responseBody = response.body().toString();
                    // Gson returns null for empty input and throws JsonSyntaxException for
                    // malformed JSON. Both end in onFailure.
                    QuestionListBean.QuestionResponse questionResponseBean = new Gson().fromJson(responseBody, QuestionListBean.QuestionResponse.class);
                    if(questionResponseBean!=null){
                        // The public list field is read directly and may be empty.
                        List<QuestionListBean> questionResponseListBean = questionResponseBean.list;
                        callback.onSuccess(questionResponseListBean);
                    } else {
                        callback.onFailure(null);
                    }
                } catch (Exception e) {
                    // Any exception thrown while parsing or logging in this block is reported as
                    // onFailure(null).
                    e.printStackTrace();
                    callback.onFailure(null);
                }
            }
        });
    }

    /**
     * Arguments pass positionally into buildMySubjectUrl: pubishType fills subjectCount, which
     * becomes the page query value, page fills comClassicSubject, and cookie fills device.
     */
    @Deprecated
    public void loadMySubjects(String QuestionAddress, int siteID, int pubishType, int page,
                               ResultCallback callback, QuestionTypeBean questionType, String userID, String cookie) {
        final String url = buildMySubjectUrl(QuestionAddress, siteID, pubishType, page, userID, cookie);

        if (callback != null) {
            callback.onStart();
        }

        // Uses the same cache-then-network delivery as loadHotQuestions, keyed by the URL built
        // above.
        String cacheStr = cache.getAsString(url);

        if (cacheStr != null && !"null".equalsIgnoreCase(cacheStr) && cacheStr.length() > 0) {
            if (callback != null) {
                callback.onSuccess(cacheStr);
            }
        }

        if (callback != null) {
            callback.onStart();
        }

        ApiManager.getInstance().fetchData(url).enqueue(
                new Callback() {

                    @Override
                    public void onFailure(Call call, Throwable throwable) {
                        if (callback != null) {
                            callback.onFailure(null);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response == null || !response.isSuccessful()) {
                            if (callback != null) {
                                callback.onFailure(null);
                            }
                            return;
                        }

                        if (response.body() != null && response.body().toString() != null) {
                            cache.put(url, response.body().toString());
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }

                    }
                });
    }

    /**
     * 获取我的回答列表
     */
    public void loadMyAnswers(int mPage, String userId, ResultCallback callback) {
        // Uses the same AccountApi request path as loadMyAskQuestions, but targets the answer
        // list.
        final String url = buildMyAnswerListUrl(mPage, userId);
        Log.i("MyQuestion ", "loadMyQuestionAnswerList: " + url);
        AccountApi.getInstance().getRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response == null || !response.isSuccessful()) {
                    callback.onFailure(null);
                    return;
                }
                //把json字符串转换成AnswerResponseBean bean类
                QuestionAnwserBean.AnswerResponseBean myANswerResultBean = JsonUtils.fromJsonAs(response.body(), QuestionAnwserBean.AnswerResponseBean.class);
                // Success requires a parsed bean, code 200 and a non-empty data list. A user with
                // no answers therefore gets onFailure, not an empty list.
                if (myANswerResultBean != null && myANswerResultBean.getCode() == 200 && myANswerResultBean.getData() != null && myANswerResultBean.getData().size() > 0) {
                    List<QuestionAnwserBean.AnswerResponseBean.DataBean> list = myANswerResultBean.getData();
                    callback.onSuccess(list);
                } else {
                    callback.onFailure(null);
                }
            }
        });
    }

    /**
     * 获取我的话题列表
     * @param mPage
     * @param userId
     * @param callback
     */
    public void loadMyTalks(int mPage, String userId, ResultCallback callback) {
        // Calls the "mySubject" endpoint through buildMyTalkListUrl and expects the same
        // QuestionResponse shape that loadMySubscribedSubjects parses.
        final String url = buildMyTalkListUrl(mPage, userId);
        Log.i("MyQuestion ", "loadMyQuestionTalkList: " + url);
        AccountApi.getInstance().getRequest(url).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response == null || !response.isSuccessful()) {
                    callback.onFailure(null);
                    return;
                }
                //把json字符串转换成QuestionResponse bean类
                QuestionListBean.QuestionResponse myTalkListResultBean = JsonUtils.fromJsonAs(response.body(), QuestionListBean.QuestionResponse.class);
                if (myTalkListResultBean != null) {
                    List<QuestionListBean> list = myTalkListResultBean.list;
                    callback.onSuccess(list);
                } else {
                    callback.onFailure(null);
                }
            }
        });
    }

    /**
     * pubishType is passed as the subjectId argument, so it becomes the subjectID query value.
     */
    public void loadQuestionList(String QuestionAddress, int siteID,int pubishType, int start, int count,
                                                     ResultCallback callback) {
        final String url = buildQuestionListUrl(QuestionAddress, siteID, pubishType, start, count);


        if (callback != null) {
            callback.onStart();
        }

        String cacheStr = cache.getAsString(url);

        // Stale data is delivered only when the cached entry is non-empty and not "null". The
        // network request follows either way.
        if (cacheStr != null && !"null".equalsIgnoreCase(cacheStr) && cacheStr.length() > 0) {
            if (callback != null) {
                callback.onSuccess(cacheStr);
            }
        }

        if (callback != null) {
            callback.onStart();
        }

        ApiManager.getInstance().fetchData(url).enqueue(
                new Callback() {



                    @Override
                    public void onFailure(Call call, Throwable throwable) {
                        if (callback != null) {
                            callback.onFailure(null);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response == null || !response.isSuccessful()) {
                            if (callback != null) {
                                callback.onFailure(null);
                            }
                            return;
                        }

                        if (response.body() != null && response.body().toString() != null) {
                            cache.put(url, response.body().toString());
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }
                    }
                });
    }

    /**
     * Picks between two endpoints: a null questionType uses subjectList, and any other value uses
     * subjectListWithCat with its catID.
     */
    public void loadSubjectList(String QuestionAddress, int siteID, int pageIndex,
                                ResultCallback callback, QuestionTypeBean questionType, String userId) {
        String url;

        String userID = userId;
        // For example, questionType null, siteID 3, page 1 and userId "u1" give
        // "subjectList?siteID=3&page=1&userID=u1".
        if (questionType == null) {
            url = buildSubjectListUrl(QuestionAddress, siteID, pageIndex, userID);
        } else {
            url =
                    buildSubjectListWithCatUrl(QuestionAddress, siteID, pageIndex, questionType,
                            userID);
        }

        if (callback != null) {
            callback.onStart();
        }

        String cacheStr = cache.getAsString(url);

        if (cacheStr != null && !"null".equalsIgnoreCase(cacheStr)) {

        }

        if (callback != null) {
            callback.onStart();
        }
        // url is assigned in two branches, so it is not effectively final and the anonymous
        // Callback below cannot capture it. This final copy gives the callback a key it can use.
        final String cacheKey = url;


        ApiManager.getInstance().fetchData(url).enqueue(
                new Callback() {


                    @Override
                    public void onFailure(Call call, Throwable throwable) {
                        if (callback != null) {
                            callback.onFailure(null);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response == null || !response.isSuccessful()) {
                            if (callback != null) {
                                callback.onFailure(null);
                            }
                            return;
                        }

                        if (response.body() != null && response.body().toString() != null) {
                            // The fresh body is stored under the URL that was actually requested,
                            // with or without a category.
                            cache.put(cacheKey, response.body().toString());
                            if (callback != null) {

                                callback.onSuccess(response.body().toString());
                            }
                        }

                    }
                });
    }

    public void loadCategories(String QuestionAddress, int siteID,
                               ResultCallback callback) {
        // Category lists use the same cache-then-network delivery, keyed by the getCats URL for
        // the site.
        String url = buildCatsUrl(QuestionAddress, siteID);
        if (callback != null) {
            callback.onStart();
        }
        String cacheStr = cache.getAsString(url);
        if (cacheStr != null && !"null".equalsIgnoreCase(cacheStr) && cacheStr.length() > 0) {
            if (callback != null) {
                callback.onSuccess(cacheStr);
            }
        }

        if (callback != null) {
            callback.onStart();
        }

        ApiManager.getInstance().fetchData(url).enqueue(
                new Callback() {


                    @Override
                    public void onFailure(Call call, Throwable throwable) {
                        if (callback != null) {
                            callback.onFailure(null);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response == null || !response.isSuccessful()) {
                            if (callback != null) {
                                callback.onFailure(null);
                            }
                            return;
                        }

                        if (response.body() != null && response.body().toString() != null) {
                            // url is never reassigned, so the anonymous class can capture it
                            // without a final copy.
                            cache.put(url, response.body().toString());
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }

                    }
                });

    }

}
