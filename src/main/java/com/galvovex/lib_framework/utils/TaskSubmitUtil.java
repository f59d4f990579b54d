/*
 * Reports user actions to a remote event endpoint as signed form posts, and records each attempt
 * in a log bean that is uploaded separately. submitTask resolves the user id and builds the form
 * fields plus an MD5 sign over the sorted eType, member and time values. It fills the log bean
 * with URL, device and parameter details, then hands the form to SubmitTask on the thread pool.
 * SubmitTask posts the form, adds the reply to the same bean, uploads it through LogService, and
 * turns any returned result array into score toasts. submitWithLog repeats the preparation but
 * only uploads the log, with no event post.
 */
package com.galvovex.lib_framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.lib_framework.bean.SubmitLogBean;
import com.galvovex.mobile.common.StringUtils;

import app.account.AppEngine;
import app.http2.HttpClientHelper;
import app.util3.DeviceInfo;
import app.util2.EncryptUtil;
import app.util3.ToastUtils;
import network.ApiClientFactory;

import com.google.gson.Gson;

import request.RequestHelper;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import kotlin.Unit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class TaskSubmitUtil {
    /**
     * Set by every submit call; used to read package info and later by onPostExecute to show
     * toasts.
     */
    private Context context;
    /**
     * Raw server reply of the latest SubmitTask, written on the background thread; the constructor
     * starts it as an empty string.
     */
    private String response;
    /**
     * Static, so all instances share one HttpClientHelper, created lazily on the first background
     * run.
     */
    private static HttpClientHelper sharedClient;
    /**
     * Replaced by each submit call; request details are filled on the calling thread, and the
     * response text and time are added later by SubmitTask.
     */
    private SubmitLogBean log;

    public TaskSubmitUtil() {
        response = "";
    }


    /**
     * Actions that can be reported; each one is turned into the server-side eType text by
     * typeLabel.
     */
    public enum TaskType {

        /**
         * 启动 app
         */
        APP_START,

        /**
         * 浏览新闻的时间
         */
        BROWSE_NEWS_TIME,

        /**
         * 点击新闻  浏览新闻内容
         */
        BROWSE_NEWS_CONTENT,

        /**
         * 评论
         */
        COMMETN,

        /**
         * 分享成功
         */
        SHARE,

        /**
         * 定制
         */
        QUICK,

        /**
         * 安装注册
         */
        REGIST,

        /**
         * 点开电子报
         */
        EPAPER,


        /**
         * 邀请好友
         */
        INVITE,

        /*创建话题*/
        CREATE_TOPIC,
        /*提问*/
        QUIZ,
        /**
         * 问吧回答
         */
        ANSWER,
        /*订阅号提问 */
        QUIZ_XY,
        /*初次快速登录*/
        FIRST_QUICK_LOGIN,
        /*初次绑定手机号*/
        FIRST_BIND


    }

    /**
     * Maps a TaskType to the label sent as eType; the label is also part of the signed map, so
     * changing a label changes the sign. Every constant has a case here; a constant without one
     * would yield null.
     */
    private String typeLabel( TaskType type) {

        String eType = null;

        switch (type) {

            case APP_START:
                eType = "启动";
                break;

            case BROWSE_NEWS_CONTENT:
                eType = "点击新闻";
                break;

            case BROWSE_NEWS_TIME:
                eType = "使用";
                break;

            case COMMETN:

                eType = "提交评论";
                break;

            case QUICK:
                eType = "定制";
                break;

            case SHARE:
                eType = "分享成功";
                break;

            case REGIST:

                eType = "安装注册";
                break;

            case EPAPER:
                eType = "点开数字报按钮";
                break;

            case INVITE:
                eType = "邀请";
                break;

            case ANSWER:
                eType = "问吧回答";
                break;

            case CREATE_TOPIC:
                eType = "创建话题";
                break;

            case QUIZ:
                eType = "问吧提问";
                break;

            case QUIZ_XY:
                eType = "订阅号提问";
                break;

            case FIRST_QUICK_LOGIN:
                eType = "初次快速登录";
                break;

            case FIRST_BIND:
                eType = "初次绑定手机号";
                break;
        }

        return eType;
    }

    /**
     * Runs on THREAD_POOL_EXECUTOR so several submissions can run in parallel instead of queuing
     * on AsyncTask's serial default; the lint suppression covers executeOnExecutor's API level.
     */
    @SuppressLint("NewApi")
    private void executeTask(String url, ArrayList<NameValuePair> formPairs) {
        new SubmitTask(formPairs, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Retrofit service that posts one form field named data to the relative path log/save,
     * resolved against whatever base URL ApiClientFactory uses.
     */
    private interface LogService {
        @FormUrlEncoded
        @POST("log/save")
        Observable<JSONObject> postLog(@Field("data") String data);
    }

    /**
     * Non-static inner class, so it reads and writes the outer instance's response, log and
     * context fields.
     */
    class SubmitTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {

        private ArrayList<NameValuePair> params;
        private String url;

        SubmitTask(ArrayList<NameValuePair> params, String url) {
            this.params = params;
            this.url = url;
        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Void... v) {
            if (sharedClient == null) {
                sharedClient = new HttpClientHelper();
            }
            Log.i("TaskSubmitUtil", "TaskSubmitTask===SubmitData===" + url + ", para -" + params.toString());
            // The reply is stored in response and in the log bean before parsing, so the uploaded
            // log carries the raw text even when parsing later fails.
            String result = sharedClient.postForm(url, params);
            response = result;
            // 埋点收集--上传请求结果
            log.setResp(result);
            // Response time uses the same yyyy-MM-dd HH:mm:ss pattern as the request time, in the
            // device's default time zone.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Long(System.currentTimeMillis()));
            log.setRespTime(time + "");
            Log.e("devtrace", "devtrace --  积分操作 -- " + new Gson().toJson(log).toString());
            // Gson serializes the bean, and NO_WRAP keeps the Base64 text free of line breaks
            // inside the data form field.
            uploadLog(Base64.encodeToString(new Gson().toJson(log).getBytes(), Base64.NO_WRAP));
            Log.i("TaskSubmitUtil", "TaskSubmitTask===resultCode===" + result);
            ArrayList<HashMap<String, String>> rtnList = new ArrayList<HashMap<String, String>>();
            try {
                // A blank reply or the literal text null yields an empty list, so no toast is
                // shown.
                if (!StringUtils.isBlank(response) && !response.equals("null")) {
                    // Every top-level value is stringified, so a nested result array arrives as
                    // JSON text and is parsed again below.
                    org.json.JSONObject obj = new org.json.JSONObject(response);
                    java.util.HashMap<String, String> rtnMap = new java.util.HashMap<String, String>();
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next().toString();
                        rtnMap.put(key, obj.get(key).toString());
                    }
                    if (rtnMap.size() > 0) {
                        String resultText = rtnMap.get("result");
                        if (resultText != null) {
                            // Example: {"result":[{"score":"5","srname":"启动"}]} gives one map with
                            // score 5 and srname 启动.
                            JSONArray jsonarray = new JSONArray(resultText);

                            if (jsonarray.length() > 0) {
                                int length = jsonarray.length();

                                for (int i = 0; i < length; i++) {
                                    org.json.JSONObject subObj = new org.json.JSONObject(jsonarray.get(i).toString());
                                    HashMap<String, String> subRtnMap = new HashMap<String, String>();
                                    Iterator<String> subKeys = subObj.keys();
                                    while (subKeys.hasNext()) {
                                        String key = subKeys.next().toString();
                                        subRtnMap.put(key, subObj.get(key).toString());
                                    }
                                    // Objects with no keys are skipped, so only entries carrying
                                    // fields reach onPostExecute.
                                    if (subRtnMap.size() > 0)
                                        rtnList.add(subRtnMap);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Parsing stops at the first malformed element, but maps already added stay in
                // rtnList and are still returned.
                e.printStackTrace();
            }

            return rtnList;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> sysMap) {
            Log.e("TaskSubmitUtil", "积分增删成功  ！！！  ");
            if (sysMap != null && sysMap.size() > 0) {
                int count = sysMap.size();
                for (int i = 0; i < count; i++) {
                    HashMap<String, String> map = sysMap.get(i);
                    if (map != null && map.size() > 0) {
                        String score = map.get("score");
                        String srname = map.get("srname");
                        if (!StringUtils.isBlank(score) && !score.equals("null") && !score.equals("-1")) {
                            ToastUtils.showTextToast(context, srname + "成功!奖励" + score + "积分");

                        }
                    }
                }
            }
        }
    }

    /**
     * All three callbacks return Unit.INSTANCE without acting, so the upload's success or failure
     * never reaches the caller.
     */
    private void uploadLog(String paramsString) {
        RequestHelper.request(
                ApiClientFactory.createService(LogService.class).postLog(paramsString),
                new Function1<JSONObject, Unit>() {
                    @Override
                    public Unit invoke(JSONObject data) {
                        return Unit.INSTANCE;
                    }
                },
                new Function2<String, Integer, Unit>() {
                    @Override
                    public Unit invoke(String message, Integer code) {
                        return Unit.INSTANCE;
                    }
                },
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return Unit.INSTANCE;
                    }
                }, null, false, "", "日志");
    }

    public void submit(Context ctx, TaskType type) {
        // Passes a null account, so the submission goes ahead only when AppEngine supplies a
        // logged-in user id.
        submitTask(ctx, type, null);
    }

    /**
     * Prepares the same fields, sign and log bean as submitTask, with an extra prefix on the
     * device text, but ends by uploading the log instead of posting the event.
     */
    public void submitWithLog(Context ctx, TaskType type, int id, String account) {
        context = ctx;
        log = new SubmitLogBean();
        Account employee = AppEngine.INSTANCE.getAccountInfo();
        // A logged-in account's user id always overrides the account argument; the argument is
        // used only when no account info exists.
        if (employee != null) {
            account = employee.getMember().getUserid();
        }
        // Returns before anything is sent, but the log bean has already been replaced with an
        // empty one.
        if (StringUtils.isBlank(account)) {
            Log.i("TaskSubmitUtil", "submitTask: UserId is empty, NOT login");
            return;
        }

        String eType = typeLabel(type);
        String url = AppEngine.INSTANCE.getAppGlobalAddress() + "amuc/api/event/event1";
        //1:系统来源。
        //2:事件类型
        //3:用户id
        //4:时间戳 毫秒数
        //5:siteID:站点ID
        ArrayList<NameValuePair> formPairs = new ArrayList<NameValuePair>();
        // Current time in milliseconds as a decimal string, reused for the time field, the sign
        // and the request time so all three agree.
        String json = System.currentTimeMillis() + "";
        formPairs.add(new BasicNameValuePair("source", "示例"));
        formPairs.add(new BasicNameValuePair("eType", eType));
        formPairs.add(new BasicNameValuePair("member", account));
        formPairs.add(new BasicNameValuePair("time", json));
        // siteID and source are sent but left out of the signed map.
        formPairs.add(new BasicNameValuePair("siteID", BaseApp.counter + ""));

        // 按键名排序后的参数计算签名
        TreeMap<String, String> tTreeMap = new TreeMap<String, String>();
        tTreeMap.put("eType", eType);
        tTreeMap.put("member", account);
        tTreeMap.put("time", json);
        // TreeMap orders the keys as eType, member, time, and its toString gives text like
        // {eType=启动, member=123, time=…}. The MD5 of that exact text is the sign, so any change to
        // the keys or their values changes it.
        formPairs.add(new BasicNameValuePair("sign", EncryptUtil.md5(tTreeMap.toString())));

        log.setUrl(url);
        log.setUserId(account);
        // 埋点收集--请求参数
        String osVersion = DeviceInfo.getOsVersion();
        String model = DeviceInfo.getModel();
        String manufacturer = DeviceInfo.getManufacturer();
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String app_verion = info.versionName;

        log.setDeviceNo("分享默认调用：手机设备号：" + BaseApp.label + "&" + "Android系统版本号：" + osVersion + "&" + "手机型号：" + model + "&" +
                "手机厂商：" + manufacturer + "&" + "app版本：" + app_verion);

        // Joins every pair as name=value&, then the delete below drops the trailing &. Example:
        // source=…&eType=启动&member=123&time=…&siteID=…&sign=…. The list always has six pairs, so
        // the delete never runs on an empty buffer.
        StringBuffer ss = new StringBuffer();
        for (int i = 0; i < formPairs.size(); i++) {
            NameValuePair pair = formPairs.get(i);
            ss.append(pair.getName()).append("=").append(pair.getValue()).append("&");
        }
        ss.delete(ss.length() - 1, ss.length());
        log.setParams(ss.toString());
        // 埋点收集--请求发起时间
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Long(json));
        log.setReqTime(time);
        Log.e("devtrace", "devtrace --  分享积分操作 -- " + new Gson().toJson(log).toString());
        uploadLog(Base64.encodeToString(new Gson().toJson(log).getBytes(), Base64.NO_WRAP));
    }

    public void submitTask(Context ctx, TaskType type, String account) {
        Log.i("TaskSubmitUtil", "submitTask:" + type.name());
        context = ctx;
        log = new SubmitLogBean();
        Account employee = AppEngine.INSTANCE.getAccountInfo();
        if (employee != null) {
            account = employee.getMember().getUserid();
        }
        if (StringUtils.isBlank(account)) {
            Log.i("TaskSubmitUtil", "submitTask: UserId is empty, NOT login");
            return;
        }
        // Same resolution as submitWithLog: a logged-in user id wins, and a blank result ends the
        // call with no request and no log upload.
        String eType = typeLabel(type);

        String url = AppEngine.INSTANCE.getAppGlobalAddress() + "amuc/api/event/event1";
        //1:系统来源。
        //2:事件类型
        //3:用户id
        //4:时间戳 毫秒数
        //5:siteID:站点ID

        ArrayList<NameValuePair> formPairs = new ArrayList<NameValuePair>();
        String json = System.currentTimeMillis() + "";
        formPairs.add(new BasicNameValuePair("source", "示例"));
        formPairs.add(new BasicNameValuePair("eType", eType));
        formPairs.add(new BasicNameValuePair("member", account));
        formPairs.add(new BasicNameValuePair("time", json));
        formPairs.add(new BasicNameValuePair("siteID", BaseApp.counter + ""));

        // 按键名排序后的参数计算签名
        TreeMap<String, String> tTreeMap = new TreeMap<String, String>();
        tTreeMap.put("eType", eType);
        tTreeMap.put("member", account);
        tTreeMap.put("time", json);
        // Must be added after the five fields and computed from the same eType, account and time
        // values that are sent, or the server-side sign check would not match.
        formPairs.add(new BasicNameValuePair("sign", EncryptUtil.md5(tTreeMap.toString())));

        // 埋点收集--请求参数
        log.setUrl(url);
        log.setUserId(account);

        String osVersion = DeviceInfo.getOsVersion();
        String model = DeviceInfo.getModel();
        String manufacturer = DeviceInfo.getManufacturer();
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The app version shown in the device text comes from versionName in this package's info.
        String app_verion = info.versionName;

        log.setDeviceNo("手机设备号：" + BaseApp.label + "&" + "Android系统版本号：" + osVersion + "&" + "手机型号：" + model + "&" +
                "手机厂商：" + manufacturer + "&" + "app版本：" + app_verion);

        StringBuffer ss = new StringBuffer();
        for (int i = 0; i < formPairs.size(); i++) {
            NameValuePair pair = formPairs.get(i);
            ss.append(pair.getName()).append("=").append(pair.getValue()).append("&");
        }
        ss.delete(ss.length() - 1, ss.length());
        // The request parameters are logged as one query-style string built from formPairs,
        // including the sign.
        log.setParams(ss.toString());
        // 埋点收集--请求发起时间
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Long(json));
        log.setReqTime(time);

        // Called last so the log bean already holds every request detail when SubmitTask appends
        // the response and uploads it.
        executeTask(url, formPairs);
    }
}
