/*
 * Builds request URLs for account, message, order, activity and member endpoints, and creates
 * Retrofit calls through an ApiService. A lazily created singleton holds that service, and each
 * request method builds a fresh one from ApiClientFactory before issuing its call. Most URL
 * builders join ReaderApplication's mainAddress or cachePath with a path and query string, and
 * many add BaseApp.counter as the site ID. signedRequest relies on the nested SignHelper to list
 * the parameter keys, derive a per-request secret, and sign the parameters with that secret.
 */
package account.api;

import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

import app.util2.EncryptUtil;

import network.ApiClientFactory;
import api.ApiService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import retrofit2.Call;

public class AccountApi {



    private  static final  String logTag="a";
    /**
     * Filled once in the static block below, so ReaderApplication.getInstance() must already
     * return the application the first time this class is loaded.
     */
    private static String globalAddress;


    static {
        globalAddress = ReaderApplication.getInstance().getResources().getString(
                R.string.app_global_address);
    }

    /**
     * Shared by every caller of the singleton; the request methods reassign it before use, so a
     * call always goes out on the service created just before it.
     */
    private static ApiService service;
    private static volatile AccountApi instance = null;

    private AccountApi() {
    }

    /**
     * Double-checked locking: the volatile instance field lets threads that skip the lock see a
     * fully constructed object, and the service is created inside the same lock on first use.
     */
    public static AccountApi getInstance() {
        if (instance == null) {
            synchronized (AccountApi.class) {
                if (instance == null) {
                    instance = new AccountApi();
                    service = ApiClientFactory.createService(ApiService.class);
                }
            }
        }
        return instance;
    }

    // Posts the parameters together with their key list, the signing values and the MD5 signature.
    public Call signedRequest(String url, LinkedHashMap param, String tokenStr) {


        // Keys come from the LinkedHashMap in insertion order, so the key list and the signature
        // below see the same order that is posted; for example {a=1, b=2} gives "a,b".
        String keyNames = SignHelper.keyNames(param);
        // devid and token are read from the parameters themselves and fall back to an empty string
        // when absent, so they still take part in the secret.
        String devid = param.containsKey("devid")?param.get("devid").toString():"";
        // Math.random() yields a value in [0, 1) whose decimal text goes into both the secret and
        // the request, together with the millisecond timestamp.
        String random =  String.valueOf(Math.random());
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = param.containsKey("token")?param.get("token").toString():"";
        // The tokenStr argument is sent as the version field, not as the token.
        String version = tokenStr;

        // The secret has to be computed before programSign, because the parameter signature
        // appends this secret as its final "secret=" entry.
        String secret = SignHelper.buildSecret(devid,random,timestamp,token,version);
        String programSign = SignHelper.programSign(param,secret);

        service = ApiClientFactory.createService(ApiService.class);
        Call call = service.signedPost(url,param,keyNames,devid,random,timestamp,token,version,programSign);

        return call;
    }

    public Call postRequest(String url, HashMap<String,String> param) {
        service = ApiClientFactory.createService(ApiService.class);
        Call call = service.post(url,param);
        return call;
    }

    public Call getRequest(String url) {
        service = ApiClientFactory.createService(ApiService.class);

        Call call = service.get(url);

        return call;
    }

    /**
     * The order-detail URL is built by orderDetailUrl, which also logs it.
     */
    public Call fetchOrderDetail(String serialOrderNum) {
        if (service == null) {
            service = ApiClientFactory.createService(ApiService.class);
        }
        service = ApiClientFactory.createService(ApiService.class);
        Call call = service.get(orderDetailUrl(serialOrderNum));
        return call;
    }
    public String orderDetailUrl(String serialOrderNum) {
        String requestUrl = ReaderApplication.getInstance().mainAddress + "orderDetail?serialOrderNum="+serialOrderNum;
        Log.i(logTag, logTag + "-loadingData-" + requestUrl);
        return requestUrl;
    }

    /**
     * The cachePath-based builders return only a base path plus an endpoint suffix with no query
     * string, so parameters are expected to travel in a request body.
     */
    public String unbindUrl() {
        return ReaderApplication.getInstance().cachePath+"/unbind";
    }

    public String oauthUnBindPhoneUrl() {
        return ReaderApplication.getInstance().cachePath+"/oauthUnBindPhone";
    }

    public String bindUrl() {
        return ReaderApplication.getInstance().cachePath+"/bind";
    }

    public String bindFromOtherUrl() {
        return ReaderApplication.getInstance().cachePath+"/bindFromOther";
    }

    public String oauthBindPhoneUrl() {
        return ReaderApplication.getInstance().cachePath+"/oauthBindPhone";
    }

    public String cancelUrl() {
        return ReaderApplication.getInstance().cachePath+"/cancel";
    }

    public String registerUrl() {
        return ReaderApplication.getInstance().cachePath+"/register";
    }

    /**
     * The page and user ID are appended unencoded, and siteID comes from BaseApp.counter.
     */
    public String askListUrl(int page, String userId) {
        String requestUrl = ReaderApplication.getInstance().mainAddress + "question/askList?page=" + page + "&userID=" + userId +"&siteID="+ BaseApp.counter;
        Log.i(logTag, logTag + "-loadingData-" + requestUrl);
        return requestUrl;
    }

    public String messageUrl(int page, String userId) {
        String requestUrl = ReaderApplication.getInstance().mainAddress + "message?page=" + page + "&siteID=" + BaseApp.counter + "&userID="+ userId;
        Log.i(logTag, logTag + "-loadingData-" + requestUrl);

        return requestUrl;
    }

    /**
     * The messageId argument is sent as the "type" query parameter.
     */
    public String readUrl(String userId,int messageId){
        return ReaderApplication.getInstance().mainAddress+"read?userID="+userId+"&type="+messageId;
    }

    public String uploadPortraitUrl(String uid) {
        return ReaderApplication.getInstance().mainAddress + "amuc/api/member/uploadPortrait?uid=" + uid;
    }

    public String openAccountsUrl() {
        return ReaderApplication.getInstance().cachePath + "/openAccounts";
    }

    /**
     * Static, so it can be used without the singleton; inputCode is MD5-hashed before it goes into
     * the query, while type and value are appended as given. If an exception is thrown partway,
     * whatever was appended until then is returned.
     */
    public static String checkAliyunCodeUrl(String type, String value, String inputCode) {
        StringBuilder builder = new StringBuilder();

        try {
            builder.append(ReaderApplication.getInstance().mainAddress + "/checkAliyunCode?");
            builder.append("type");
            builder.append("=");
            builder.append(type);
            builder.append("&");

            builder.append("value");
            builder.append("=");
            builder.append(value);
            builder.append("&");

            builder.append("inputCode");
            builder.append("=");
            builder.append(EncryptUtil.md5(inputCode));
        } catch (Exception e) {
        }

        return builder.toString();
    }

    public String loginByPhoneUrl() {
        return ReaderApplication.getInstance().cachePath+"/loginByPhone";
    }

    public String loginUrl() {
        return ReaderApplication.getInstance().cachePath+"/login";
    }

    public String forgetPasswordUrl() {
        return ReaderApplication.getInstance().cachePath+"/forgetPassword";
    }

    public String oauthLoginUrl() {
        return ReaderApplication.getInstance().cachePath+"/oauthLogin";
    }

    public String modifyUrl() {
        return ReaderApplication.getInstance().cachePath+"/modify";
    }

    public String logoutUrl() {
        return ReaderApplication.getInstance().cachePath+"/logout";
    }

    public String updatePasswordUrl() {
        return ReaderApplication.getInstance().cachePath+"/updatePassword";
    }

    /**
     * The status argument is sent as "type", and this URL spells the site key as "siteId" rather
     * than "siteID".
     */
    public String myActivityUrl(int page, String userId, int status){
        String requestUrl = ReaderApplication.getInstance().mainAddress + "myActivityAndVoteList?page="+page+"&userID="+userId+"&siteId="+BaseApp.counter+"&type="+status;
        Log.i(logTag, "-getMyActivityUrl- " + requestUrl);
        return requestUrl;
    }

    public String myDorveVoUrl(int page, String userId){
        String requestUrl = ReaderApplication.getInstance().mainAddress + "myQA?page="+page+"&userID="+userId+"&siteID="+BaseApp.counter;
        Log.i(logTag, logTag + "-getMyDorveVoUrl-" + requestUrl);

        return requestUrl;
    }

    public String myScoreUrl(int page, String userId) {
        String requestUrl = ReaderApplication.getInstance().mainAddress + "amuc/api/myScoreList?page=" + page + "&userID=" + userId + "&siteID=" + BaseApp.counter;
        Log.i(logTag, logTag + "-loadingData-" + requestUrl);

        return requestUrl;
    }

    public String myAuthorViewUrl(int page, String id) {
        String requestUrl = ReaderApplication.getInstance().mainAddress + "myAuthorView?page=" + page + "&id=" + id + "&siteID=" + BaseApp.counter;
        Log.i(logTag, logTag + "-loadingData-" + requestUrl);

        return requestUrl;
    }

    public String myTipoffUrl(int page, String userId) {
        return ReaderApplication.getInstance().mainAddress + "myTipoff?page=" + page + "&userID=" + userId + "&siteID=" + BaseApp.counter;
    }

    public String myFavUrl(int page, String userId) {
        String requestUrl = ReaderApplication.getInstance().mainAddress + "myFav?page=" + page + "&userID=" + userId + "&siteID=" + BaseApp.counter;
        Log.i(logTag, logTag + "-loadingData-" + requestUrl);

        return requestUrl;
    }

    /**
     * The page argument is sent as "start" with a fixed count of 20, and the site ID comes from
     * the caller instead of BaseApp.counter.
     */
    public String myQuestionUrl(int page, String siteId,String user_id,int lastFileId) {
        String requestUrl = ReaderApplication.getInstance().mainAddress + "myQuestion?siteID=" + siteId + "&userID=" + user_id + "&start=" + page + "&count=20&lastFileId="+lastFileId;

        Log.i(logTag, logTag + "-loadingData-" + requestUrl);

        return requestUrl;
    }

    public String myDiscussUrl(int page, String userId){
        String requestUrl = ReaderApplication.getInstance().mainAddress+"myDiscuss?userID="+userId+"&page="+page+"&siteID="+BaseApp.counter;

        Log.i(logTag, logTag + "-loadingData-" + requestUrl);

        return requestUrl;
    }

    public String myDiscussReplyUrl(int page, String userId){
        String requestUrl = ReaderApplication.getInstance().mainAddress+"myDiscussReply?page="+page+"&userID="+userId+"&siteID="+BaseApp.counter;
        Log.i(logTag, logTag + "-loadingData-" + requestUrl);

        return requestUrl;
    }

    public String myFeedBacksUrl(int page, String userId){
        return ReaderApplication.getInstance().mainAddress+"myFeedBacks?page="+page+"&userID="+userId+"&siteID="+BaseApp.counter;
    }

    public String subscribeUrl(String userId){
        // The "device" parameter carries the application's appVersion.
        return ReaderApplication.getInstance().mainAddress+"subcribeXY?siteID="+BaseApp.counter+"&userID="+userId+"&device="+ ReaderApplication.getInstance().appVersion;
    }

    /**
     * Produces the three signing values used by signedRequest: the comma-joined key list, the
     * per-request secret and the MD5 parameter signature.
     */
    static class SignHelper {
        public static String keyNames(LinkedHashMap parameterMap) {
            StringBuffer sb = new StringBuffer();
            Set<String> keys = parameterMap.keySet();
            for (String key : keys) {
                sb.append(key);
                sb.append(",");
            }

            // Every key adds a trailing comma, which is stripped here; an empty map leaves no
            // comma and yields "". For example, keys a and b build "a,b," and return "a,b".
            return sb.toString().endsWith(",") ? sb.substring(0,sb.length()-1) : "";
        }

        // MD5 of all "key=value&" pairs followed by "secret=" and the given secret.
        public static String programSign(LinkedHashMap parameterMap,String version) {
            // The parameter named version receives the secret from buildSecret; for {a=1} and
            // secret S the hashed text is "a=1&secret=S". Values are appended through their string
            // form, so a null value becomes "null".
            StringBuffer sb = new StringBuffer();
            Set<String> keys = parameterMap.keySet();
            for (String key : keys) {
                sb.append(key);
                sb.append("=");
                sb.append(parameterMap.get(key));
                sb.append("&");
            }
            sb.append("secret=");
            sb.append(version);

            return EncryptUtil.md5(sb.toString());
        }

        // MD5 of the fixed devid/random/timestamp/token/version string.
        public static String buildSecret(String devid, String random, String timestamp, String token,String version) {

            // Field order is fixed and empty values still keep their keys; for example, no devid
            // and no token with random 0.5 give
            // "devid=&random=0.5&timestamp=...&token=&version=...".
            String secret = "devid="+devid+"&random="+random+"&timestamp="+timestamp+"&token="+token+"&version="+version;
            return EncryptUtil.md5(secret);
        }
    }
}
