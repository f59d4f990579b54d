/*
 * Static helpers that post requests to the PaperLayout.mvc web service and turn the replies into
 * strings, lists and maps for the screens. Most network methods follow one path. They read
 * serverIP and token from the given SharedPreferences, put serverIP in front of a fixed service
 * path, add the token to the parameters and post through HttpRequestInterface. On failure they
 * take an error code from the interface. When that code is "result" and isAutoLogin is true,
 * DocHelper.autoLoginSaveInfo is called; if it succeeds, the same method runs again with
 * isAutoLogin false, so there is at most one retry. The strToArrayList and strJsonToMap helpers
 * unpack JSON text that the service puts inside reply fields.
 */
package com.galvovex.mobile.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class holds no state, and every member is static, so each call depends only on its arguments
 * and the stored preferences.
 */
public class DaYangHelper {

    /**
     * 大样相关操作 查询
     * return success 成功
     * result 登录信息有误
     * 空字符串 请求出错
     */
    public static String doLayoutInfo(Context context, HttpRequestInterface requestInterface, SharedPreferences sharedPreferences, Map<Object, Object> param,
                                      String serviceUrl, boolean isAutoLogin) {
        // resultInfo stays blank unless the server reply is an error, and the auto-login check
        // below runs only when it is not blank.
        String resultInfo = "";
        String queryResult = "success";
        // Without both stored values no request is sent. The method returns "result" without
        // trying auto-login, because resultInfo stays blank on this path.
        if (sharedPreferences.contains("serverIP") && sharedPreferences.contains("token")) {
            String serverIP = sharedPreferences.getString("serverIP", "");
            String requestUrl = serverIP + serviceUrl;
            // The token is written into the caller's own map, so param still carries it after the
            // call and into the retry.
            param.put("token", sharedPreferences.getString("token", ""));
            Map resultMap = new HashMap<String, String>();

            resultMap = requestInterface.doRequestPost(requestUrl, param);
            // Either key marks success, and the reply's values are not read; a caller only learns
            // "success", "" or "result".
            if (resultMap.containsKey("success")|| resultMap.containsKey("result200") ) {
                queryResult = "success";
                return queryResult;
            } else {
                // Any other reply makes the method return "". The exception is an error code of
                // "result" with auto-login on, where the retry's outcome replaces it.
                resultInfo = requestInterface.getErrorInfo(resultMap);
                Log.i("doLayoutInfo:" + resultInfo, resultInfo);
                queryResult = "";
            }
        } else {
            queryResult = "result";
            Log.i("doLayoutInfo:resutl", "登录信息有误");
        }

        if (!StringUtils.isBlank(resultInfo)) {
            if (resultInfo.equals("result") && isAutoLogin) {
                boolean isLogin = DocHelper.autoLoginSaveInfo(sharedPreferences);
                if (isLogin) {
                    // The retry passes isAutoLogin false, so a second "result" reply ends the
                    // chain instead of logging in again.
                    queryResult = doLayoutInfo(context, requestInterface, sharedPreferences, param, serviceUrl, false);
                } else {
                    //自动登录失败
                    Log.i("doLayoutInfo:autoLogin", "自动登录失败");
                }

            }
        }

        return queryResult;
    }

    /**
     * 大样相关操作 查询  返回list
     */
    public static List doLayoutList(Context context, HttpRequestInterface requestInterface, SharedPreferences sharedPreferences, Map<Object, Object> param,
                                    String serviceUrl, boolean isAutoLogin) {
        List list = new ArrayList();
        String resultInfo = "";
        if (sharedPreferences.contains("serverIP") && sharedPreferences.contains("token")) {
            String serverIP = sharedPreferences.getString("serverIP", "");
            String requestUrl = serverIP + serviceUrl;
            param.put("token", sharedPreferences.getString("token", ""));
            // The first element decides the outcome: if isErroInfo accepts its text, that text is
            // treated as the error code and the list is returned as it came.
            list = requestInterface.doRequestPostList(requestUrl, param);

            if (requestInterface.isErroInfo(list.get(0).toString())) {
                resultInfo = list.get(0).toString();
                Log.i("doLayoutList:" + resultInfo, resultInfo);
            }
        } else {
            // Missing login values give the one-item list ["result"]. No auto-login follows,
            // because resultInfo stays blank.
            list.add("result");
            Log.i("doLayoutList:resutl", "登录信息有误");
        }

        if (!StringUtils.isBlank(resultInfo)) {
            if (resultInfo.equals("result") && isAutoLogin) {
                boolean isLogin = DocHelper.autoLoginSaveInfo(sharedPreferences);
                if (isLogin) {
                    // The failed list is emptied, then replaced by the retry's list, which is
                    // requested with isAutoLogin false.
                    list.clear();
                    list = doLayoutList(context, requestInterface, sharedPreferences, param, serviceUrl, false);

                } else {
                    //自动登录失败
                    Log.i("doLayoutList:autoLogin", "自动登录失败");
                }

            }
        }


        return list;
    }


    /**
     * 标记为电子签发
     * true 成功
     * false 失败
     * [DateTime] signTime      签发时间
     * [string] pageID          版面ID    [必须]
     * [string] targetLayoutName    签发目标版面名称  [必须]
     * [string] mark    电子签发时间戳  [必须]
     */
    public static boolean doSignLayout(Context context, HttpRequestInterface requestInterface, SharedPreferences sharedPreferences, Map<Object, Object> param,
                                       boolean isAutoLogin) {
        //修改完成 返回信息
        String modifyInfo = "";
        // All three keys must be present, or false is returned at once without a request; only the
        // keys' presence is checked, not their values.
        if (param.containsKey("pageID") && param.containsKey("targetLayoutName") && param.containsKey("mark")) {
            String nowData = getCurrentDate("yyyy-MM-dd HH:mm:ss");
            // signTime comes from the device clock and overwrites any signTime the caller put in
            // param.
            param.put("signTime", nowData);
            String serviceUrl = "/Service/v1/PaperLayout.mvc/SignLayout?format=json";
            modifyInfo = doLayoutInfo(context, requestInterface, sharedPreferences, param, serviceUrl, isAutoLogin);
        } else {
            return false;
        }

        // Only the exact "success" from doLayoutInfo counts; both "" (request error) and "result"
        // (no login values) give false.
        if (modifyInfo.equals("success")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 提交大样注记
     * true 成功
     * false 失败
     * [string] pageID          版面ID    [必须]
     * [string] notation    大样注记 [必须]
     */
    public static boolean doSubmitNotation(Context context, HttpRequestInterface requestInterface, SharedPreferences sharedPreferences, Map<Object, Object> param,
                                           boolean isAutoLogin) {
        //修改完成 返回信息
        String modifyInfo = "";
        // Both pageID and notation must be present; without them false is returned and no request
        // is sent.
        if (param.containsKey("pageID") && param.containsKey("notation")) {
            String serviceUrl = "/Service/v1/PaperLayout.mvc/SubmitLayoutNotation?format=json";
            modifyInfo = doLayoutInfo(context, requestInterface, sharedPreferences, param, serviceUrl, isAutoLogin);
        } else {
            return false;
        }

        if (modifyInfo.equals("success")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 撤消电子签发
     * true 成功
     * false 失败
     * [string] pageID 版面ID [必须]
     */
    public static boolean doUnSignLayout(Context context, HttpRequestInterface requestInterface, SharedPreferences sharedPreferences, Map<Object, Object> param,
                                         boolean isAutoLogin) {
        //修改完成 返回信息
        String modifyInfo = "";
        // Only pageID is checked; doLayoutInfo adds the token to the same map before posting.
        if (param.containsKey("pageID")) {
            String serviceUrl = "/Service/v1/PaperLayout.mvc/UnSignLayout?format=json";
            modifyInfo = doLayoutInfo(context, requestInterface, sharedPreferences, param, serviceUrl, isAutoLogin);
        } else {
            return false;
        }

        if (modifyInfo.equals("success")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取当前时间
     */
    public static String getCurrentDate(String formatType) {
        // An empty pattern falls back to the same pattern doSignLayout passes. A null pattern
        // would throw a NullPointerException on equals.
        if (formatType.equals("")) {
            formatType = "yyyy-MM-dd HH:mm:ss";
        }

        // SimpleDateFormat uses the device's default locale and time zone, so the text follows
        // local time; the default pattern gives a 19-character "year-month-day
        // hours:minutes:seconds" string.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String strDate = formatter.format(curDate);

        return strDate;
    }

    /**
     * 查询流程信息列表
     * [必须] pageID   版面ID
     */
    public static ArrayList<Map<String, String>> getDYFlowRecords(Context context, HttpRequestInterface requestInterface, SharedPreferences sharedPreferences, String pageID, boolean isAutoLogin) {
        // Results come in several shapes. Missing login values or an empty records field give an
        // empty list. A server error gives a single {"error": code} map. Otherwise the list holds
        // one string map per record.
        ArrayList<Map<String, String>> arrayList = new ArrayList<>();
        String resultInfo = "";
        Map param = new HashMap<Object, Object>();
        Map<String, String> resultMap = new HashMap<>();

        if (sharedPreferences.contains("serverIP") && sharedPreferences.contains("token")) {
            //流程记录
            String serviceUrl = "/Service/v1/PaperLayout.mvc/GetLayoutFlowRecords?format=json";
            param.put("token", sharedPreferences.getString("token", ""));
            param.put("pageID", pageID);
            String serverIP = sharedPreferences.getString("serverIP", "");
            serviceUrl = serverIP + serviceUrl;
            Map pageMap = new HashMap<String, String>();
            pageMap = requestInterface.doRequestPost(serviceUrl, param);
            // The records arrive as JSON array text inside the reply field and are unpacked by
            // strToArrayList(String).
            if (pageMap.containsKey("layoutFlowRecords")) {
                String temp = pageMap.get("layoutFlowRecords").toString();
                int length = temp.length();

                if (length > 0) {
                    arrayList = strToArrayList(pageMap.get("layoutFlowRecords").toString());
                    // An empty result, which a parse error in strToArrayList can also cause, is
                    // only logged and returned as is.
                    if (arrayList.size() <= 0) {
                        Log.i("getDYFlowRecords", "getDYFlowRecords is empty");
                    }
                }
            } else {
                resultInfo = requestInterface.getErrorInfo(pageMap);
                resultMap.put("error", resultInfo);
                arrayList.add(resultMap);
            }
        }

        if (!StringUtils.isBlank(resultInfo)) {
            if (resultInfo.equals("result") && isAutoLogin) {
                boolean isLogin = DocHelper.autoLoginSaveInfo(sharedPreferences);
                if (isLogin) {
                    arrayList.clear();
                    // The error map added above is dropped first, so a successful retry returns
                    // only the retry's records.
                    arrayList = getDYFlowRecords(context, requestInterface, sharedPreferences, pageID, false);
                } else {
                    //自动登录失败
                    Log.i("getDYFlowRecords:autoLogin", "自动登录失败");
                }
            }
        }

        return arrayList;
    }

    /**
     * 返回版面文件列表
     * [必须] pageID 版面ID
     */


    public static ArrayList<Map<String, String>> getDYFileList(Context context, HttpRequestInterface requestInterface, SharedPreferences sharedPreferences, String pageID, boolean isAutoLogin) {
        // Results are built the same way as in getDYFlowRecords, except that a "result" error code
        // is always replaced below.
        ArrayList<Map<String, String>> arrayList = new ArrayList<>();
        String resultInfo = "";
        Map param = new HashMap<Object, Object>();
        Map<String, String> resultMap = new HashMap<>();

        if (sharedPreferences.contains("serverIP") && sharedPreferences.contains("token")) {
            //版面文件列表
            String serviceUrl = "/Service/v1/PaperLayout.mvc/GetLayoutFileList?format=json";
            param.put("token", sharedPreferences.getString("token", ""));
            param.put("pageID", pageID);
            String serverIP = sharedPreferences.getString("serverIP", "");
            serviceUrl = serverIP + serviceUrl;
            Map pageMap = new HashMap<String, String>();
            pageMap = requestInterface.doRequestPost(serviceUrl, param);
            if (pageMap.containsKey("layoutFiles")) {
                String temp = pageMap.get("layoutFiles").toString();
                int length = temp.length();

                if (length > 0) {
                    arrayList = strToArrayList(pageMap.get("layoutFiles").toString());
                    if (arrayList.size() <= 0) {
                        Log.i("getDYFileList", "getDYFileList is empty");
                    }
                }
            } else {
                resultInfo = requestInterface.getErrorInfo(pageMap);
                resultMap.put("error", resultInfo);
                arrayList.add(resultMap);
            }
        }

        if (!StringUtils.isBlank(resultInfo)) {
            // A "result" code leads to one of three lists. With auto-login on and it succeeds, the
            // retry's list is returned. With auto-login on and it fails, the list is {"error":
            // "result"}. With auto-login off, it is {"error": "listInfo"}. Other error codes keep
            // the {"error": code} map.
            if (resultInfo.equals("result")) {
                if (isAutoLogin) {
                    boolean isLogin = DocHelper.autoLoginSaveInfo(sharedPreferences);
                    if (isLogin) {
                        arrayList.clear();
                        arrayList = getDYFileList(context, requestInterface, sharedPreferences, pageID, false);
                    } else {
                        //自动登录失败
                        arrayList.clear();
                        // resultMap is the same map that was already put in the list on error, so
                        // put overwrites its "error" value before it is added again.
                        resultMap.put("error", "result");
                        arrayList.add(resultMap);
                        Log.i("getDYFileList :autoLogin", "自动登录失败");
                    }
                } else {
                    //查询错误
                    arrayList.clear();
                    resultMap.put("error", "listInfo");
                    arrayList.add(resultMap);

                }
            }
        }


        return arrayList;
    }


    /**
     * 跳转Layout
     */
    public static void startActivity(Activity activity, Bundle bundle, Class<?> clas) {
        // The bundle becomes the intent's extras and clas its target component, resolved against
        // the calling activity.
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, clas);
        activity.startActivity(intent);

    }

    /**
     * str转Map
     */
    public static Map<String, String> strJsonToMap(String str) {

        JSONObject jsonObject;
        // Only top-level keys are copied, and each value is stored through toString, so nested
        // objects or arrays stay as JSON text.
        Map map = new HashMap<String, String>();
        if (!StringUtils.isBlank(str)) {
            try {
                jsonObject = new JSONObject(str);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String temp = keys.next().toString();
                    String value = jsonObject.get(temp).toString();
                    map.put(temp, value);
                }

            } catch (JSONException e) {
                // A parse failure drops any keys already copied and leaves "Exception", holding
                // the parser message, as the map's only key.
                map.clear();
                map.put("Exception", e.getMessage());
                Log.i("strToJson:JSONException", e.getMessage());
            }

        } else {
            // Blank input also yields an "Exception" entry, so callers can test for that key to
            // detect both kinds of failure.
            map.put("Exception", "转换字符为空");
            Log.i("strToJson", "string is null");
        }
        return map;
    }

    /**
     * 字符串需要调用
     *
     * @param str 字符串
     * @return ArrayList<Map <String,String>
     */
    public static ArrayList<Map<String, String>> strToArrayList(String str) {

        ArrayList<Map<String, String>> arrayList = new ArrayList<>();
        // The first and last characters are dropped, since the text is expected to be wrapped in
        // brackets: "[{...},{...}]" becomes "{...},{...}". The method does not check that they
        // really are brackets.
        int length = str.length();
        if (length > 0) {
            String temp = str.substring(1, length - 1);
            // Splitting on ",{" takes the opening brace off pieces after the first, so a piece
            // without a leading "{" gets one put back before parsing.
            String[] list = StringUtils.split(temp, ",{");

            int listLength = list.length;
            for (int i = 0; i < listLength; i++) {
                JSONObject jsonObject = null;
                Map map = new HashMap<String, String>();

                try {
                    if (list[i].startsWith("{")) {
                        jsonObject = new JSONObject(list[i]);
                    } else {
                        jsonObject = new JSONObject("{" + list[i]);
                    }

                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String tempStr = keys.next().toString();
                        // Values are stored as strings, so numbers and booleans come back as their
                        // text and nested objects as JSON text.
                        String value = jsonObject.get(tempStr).toString();
                        map.put(tempStr, value);
                    }
                    arrayList.add(map);

                } catch (JSONException e) {
                    e.getMessage();
                    // A bad piece empties everything gathered so far, but the loop goes on, so
                    // pieces after it are still added to the list.
                    arrayList.clear();
                }
            }
        }

        return arrayList;
    }

    /**
     * 撤消签发确认对话框
     */
    public static void doUnSignLayout(Activity activity, final HttpRequestInterface request, String pageID, String info, String fileUrl) {
        //AlertDialog.Builder 初始化
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The click handler uses the application context, not the activity, to read preferences
        // and show toasts.
        final Context appContext = activity.getApplicationContext();

        // The dialog is built only when info is exactly "签发大样"; for any other value the method
        // does nothing.
        if (info.equals("签发大样")) {
            // The map is final so that the anonymous listener can read it. It holds only pageID,
            // and doUnSignLayout(Context, ...) adds the token to this same map when the button is
            // pressed.
            final Map<Object, Object> pageIDMap = new HashMap<Object, Object>();
            pageIDMap.put("pageID", pageID);
            builder.setTitle("撤消签发");
            builder.setMessage("是否撤消签发?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The dialog is dismissed before the request, so it closes even if the call
                    // fails.
                    dialogInterface.dismiss();
                    // Login values come from the "loginMsg" preferences file, opened in private
                    // mode. Auto-login is allowed, so an error code of "result" gets one
                    // auto-login retry before the toast reports the outcome.
                    boolean isSuccess = DaYangHelper.doUnSignLayout(appContext, request, appContext.getSharedPreferences("loginMsg", Context.MODE_PRIVATE), pageIDMap, true);
                    if (isSuccess) {
                        Toast.makeText(appContext, "撤签成功。", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(appContext, "撤签失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            builder.create().show();
        }

    }

    /**
     * 字符串需要调用
     *
     * @param str 字符串
     * @return ArrayList<String>
     */
    public static List<String> strToArrayList(String str, String spiltStr) {

        List<String> arrayList = new ArrayList<>();
        int length = str.length();
        if (length > 0) {
            // As in the one-argument form, the outer characters are cut off, so the text should be
            // wrapped in brackets.
            String temp = str.substring(1, length - 1);
            String[] list = StringUtils.split(temp, spiltStr);

            for (String item : list) {
                // Every double quote is removed from each piece, so quoted items come out bare:
                // "[\"A\",\"B\"]" split on "," gives A and B.
                item = item.replace("\"","");
                arrayList.add(item);
            }

        }

        return arrayList;


    }

    /**
     * 获取签发版面名称列表
     * pageID	版面ID
     *
     * @param pageID
     * @return 签发版面名称列表
     */
    public static List<String> getSignLayoutList(Context context, HttpRequestInterface requestInterface, SharedPreferences sharedPreferences, String pageID, boolean isAutoLogin) {
        List<String> arrayList = new ArrayList<>();
        Map param = new HashMap<Object, Object>();
        Map resultMap = new HashMap<>();
        String resultInfo = "";

        // Unlike most methods here, missing login values set the code to "result", so auto-login
        // is tried even though no request was sent. If auto-login is off or fails, the returned
        // list is empty.
        if (sharedPreferences.contains("serverIP") && sharedPreferences.contains("token")) {
            String serviceUrl = "/Service/v1/PaperLayout.mvc/GetSignLayoutList?format=json";
            param.put("token", sharedPreferences.getString("token", ""));
            param.put("pageID", pageID);
            String serverIP = sharedPreferences.getString("serverIP", "");
            serviceUrl = serverIP + serviceUrl;

            Map pageMap = new HashMap<String, String>();
            pageMap = requestInterface.doRequestPost(serviceUrl, param);
            if (pageMap.containsKey("layoutNameList")) {

                // The name list is JSON array text, which the two-argument strToArrayList splits
                // on commas and strips of quotes.
                arrayList = strToArrayList(pageMap.get("layoutNameList").toString(), ",");

            } else {
                //返回错误信息
                 resultInfo  = requestInterface.getErrorInfo(pageMap);
                 // On a server error, the list's only element is the error code.
                 arrayList.add(0, resultInfo);
            }
        } else {
            //返回错误信息
            resultInfo  = "result";

        }

        if (!StringUtils.isBlank(resultInfo)) {
            if (resultInfo.equals("result") && isAutoLogin) {
                boolean isLogin = DocHelper.autoLoginSaveInfo(sharedPreferences);
                if (isLogin) {
                    arrayList.clear();
                    arrayList = getSignLayoutList(context, requestInterface, sharedPreferences, pageID, false);

                } else {
                    //自动登录失败
                    Log.i("getSignLayoutList :autoLogin", "自动登录失败");
                }

            }
        }

        return arrayList;
    }


    /**
     * 获取版面文字稿件内容
     *
     * @param pageID 稿件ID
     * @return 稿件内容
     */
    public static Map<Object, Object> getSignLayoutListMsg(Context context, HttpRequestInterface requestInterface, SharedPreferences sharedPreferences, String pageID, boolean isAutoLogin) {
        Map<Object, Object> msgMap = new HashMap<>();
        Map<Object, Object> param = new HashMap<Object, Object>();

        String resultInfo = "";

        if (sharedPreferences.contains("serverIP") && sharedPreferences.contains("token")) {
            Map pageMap = new HashMap<String, String>();

            String serviceUrl = "/Service/v1/PaperLayout.mvc/GetLayoutTextDoc?format=json";
            serviceUrl = sharedPreferences.getString("serverIP", "") + serviceUrl;
            param.put("token", sharedPreferences.getString("token", ""));
            // The pageID argument is sent under the "docID" key, not "pageID".
            param.put("docID", pageID);

            pageMap = requestInterface.doRequestPost(serviceUrl, param);
            // A reply holding "sysTopic" or "author" counts as content, and the reply map itself
            // is returned with all its keys.
            if (pageMap.containsKey("sysTopic") || pageMap.containsKey("author")) {
                msgMap = pageMap;
            } else {
                //返回错误信息
                resultInfo = requestInterface.getErrorInfo(pageMap);
                // The error goes under "result" as the text from getErrorMsg, while the raw code
                // stays in resultInfo for the retry check.
                msgMap.put("result", requestInterface.getErrorMsg(resultInfo));
            }
        } else {
            //返回错误信息
            msgMap.put("result", "登录信息有误");
        }


        if (!StringUtils.isBlank(resultInfo)) {
            if (resultInfo.equals("result") && isAutoLogin) {
                boolean isLogin = DocHelper.autoLoginSaveInfo(sharedPreferences);
                if (isLogin) {
                    msgMap.clear();
                    msgMap = getSignLayoutListMsg(context, requestInterface, sharedPreferences, pageID, false);

                } else {
                    //自动登录失败
                    Log.i("getSignLayoutList :autoLogin", "自动登录失败");
                }

            }
        }

        return msgMap;
    }


    /**
     * 获取版面图片稿件内容
     *
     * @param pageID 稿件ID
     * @return 稿件内容
     */
    public static Map<Object, Object> getSignLayoutListMsgImg(Context context, HttpRequestInterface requestInterface, SharedPreferences sharedPreferences, String pageID, boolean isAutoLogin) {
        Map<Object, Object> msgMap = new HashMap<>();
        Map<Object, Object> param = new HashMap<Object, Object>();

        String resultInfo = "";

        if (sharedPreferences.contains("serverIP") && sharedPreferences.contains("token")) {
            Map pageMap = new HashMap<String, String>();

            // The flow matches getSignLayoutListMsg line for line; only this service path differs.
            String serviceUrl = "/Service/v1/PaperLayout.mvc/GetLayoutImageDoc?format=json";
            serviceUrl = sharedPreferences.getString("serverIP", "") + serviceUrl;
            param.put("token", sharedPreferences.getString("token", ""));
            param.put("docID", pageID);

            pageMap = requestInterface.doRequestPost(serviceUrl, param);
            if (pageMap.containsKey("sysTopic") || pageMap.containsKey("author")) {
                msgMap = pageMap;
            } else {
                //返回错误信息
                resultInfo = requestInterface.getErrorInfo(pageMap);
                msgMap.put("result", requestInterface.getErrorMsg(resultInfo));
            }
        } else {
            //返回错误信息
            msgMap.put("result", "登录信息有误");
        }


        if (!StringUtils.isBlank(resultInfo)) {
            if (resultInfo.equals("result") && isAutoLogin) {
                boolean isLogin = DocHelper.autoLoginSaveInfo(sharedPreferences);
                if (isLogin) {
                    msgMap.clear();
                    msgMap = getSignLayoutListMsgImg(context, requestInterface, sharedPreferences, pageID, false);

                } else {
                    //自动登录失败
                    Log.i("getSignLayoutList :autoLogin", "自动登录失败");
                }

            }
        }

        return msgMap;
    }

    /**
     * Layout 获取版面列表 infoMap 简要信息列表时 成员 ，第一个为infoMap
     *
     * @param param paperID, columnDate, begin, count [必须]
     *
     */
    public static ArrayList<Map<String, String>> getLayoutList(Context context, HttpRequestInterface requestInterface, SharedPreferences sharedPreferences, Map<Object, Object> param, boolean isAutoLogin) {
        // Index 0 of the returned list always holds an info map, including after a retry; any
        // layouts follow from index 1.
        ArrayList<Map<String, String>> arrayList = new ArrayList<>();
        Map<String, String> infoMap = new HashMap<>();
        String queryResult = "";

        // Besides the login values, all four paging keys must be in param; otherwise no request is
        // made and index 0 is {"result": "登录信息无效"}.
        if (sharedPreferences.contains("token") && sharedPreferences.contains("serverIP") && param.containsKey("paperID") && param.containsKey("columnDate") && param.containsKey("begin") && param.containsKey("count")) {
            Map pageMap = new HashMap<String, String>();
            String serviceUrl = "/Service/v1/PaperLayout.mvc/GetLayoutList?format=json";
            serviceUrl = sharedPreferences.getString("serverIP", "") + serviceUrl;
            param.put("token", sharedPreferences.getString("token", ""));

            pageMap = requestInterface.doRequestPost(serviceUrl, param);
            if (pageMap.containsKey("layouts")) {
                arrayList = strToArrayList(pageMap.get("layouts").toString());
                if (arrayList.size() > 0) {
                    // totalCount is copied from the reply only when at least one layout was
                    // parsed.
                    infoMap.put("totalCount", pageMap.get("totalCount").toString());
                    arrayList.add(0, infoMap);
                } else {
                    // An empty or unparsable layouts field gives a list with only the info map,
                    // which holds a "paperInfo" marker.
                    infoMap.put("paperInfo", "paperInfo is empty!");
                    arrayList.add(0, infoMap);
                }

            } else {
                //返回错误信息
                queryResult = requestInterface.getErrorInfo(pageMap);
                // The error code is both key and value, so callers find it by looking for the code
                // as a key of the map at index 0.
                infoMap.put(queryResult, queryResult);
                arrayList.add(0, infoMap);
            }
        } else {
            //返回错误信息
            infoMap.put("result", "登录信息无效");
            arrayList.add(0, infoMap);
        }

        if (!StringUtils.isBlank(queryResult)) {
            // Auto-login is attempted only when the error info equals "result". The repeated call
            // gets isAutoLogin false.
            if (queryResult.equals("result") && isAutoLogin) {
                boolean isLogin = DocHelper.autoLoginSaveInfo(sharedPreferences);
                if (isLogin) {
                    arrayList.clear();
                    arrayList = getLayoutList(context, requestInterface, sharedPreferences, param, false);
                }
            }
        }


        return arrayList;
    }

    /**
     * 获取当前用户纸版列表
     */


    public static ArrayList<Map<String, String>> getPagerList(Context context, HttpRequestInterface requestInterface, SharedPreferences sharedPreferences, boolean isAutoLogin) {
        ArrayList<Map<String, String>> arrayList = new ArrayList<>();
        Map resultMap = new HashMap<>();
        String queryResult = "";
        if (sharedPreferences.contains("token") && sharedPreferences.contains("serverIP")) {
            Map<Object, Object> param = new HashMap<Object, Object>();
            param.put("token", sharedPreferences.getString("token", ""));
            String serverIP = sharedPreferences.getString("serverIP", "");
            String serviceUrl = "/Service/v1/PaperLayout.mvc/GetPaperList?format=json";

            Map pageMap = new HashMap<String, String>();
            // Unlike the other requests here, this one goes through requestInterface.getPagerList,
            // which gets the server address and the service path as separate arguments.
            pageMap = requestInterface.getPagerList(serverIP, param, serviceUrl);

            if (pageMap.containsKey("papers")) {
                String temp = pageMap.get("papers").toString();
                int length = temp.length();
                if (length > 0) {
                    // The outer brackets are dropped before splitting on "},". A piece that does
                    // not end in "}" gets one appended so that it parses as an object.
                    temp = temp.substring(1, length - 1);
                    pageMap.clear();
                    String[] papers = StringUtils.split(temp, "},");
                    int paperListLength = papers.length;
                    for (int i = 0; i < paperListLength; i++) {
                        JSONObject jsonObject = null;
                        Map map = new HashMap<String, String>();
                        try {
                            if (!papers[i].endsWith("}")) {
                                jsonObject = new JSONObject(papers[i] + "}");
                            } else {
                                jsonObject = new JSONObject(papers[i]);
                            }
                            Iterator<String> keys = jsonObject.keys();
                            while (keys.hasNext()) {
                                String tempStr = keys.next().toString();
                                String value = jsonObject.get(tempStr).toString();
                                map.put(tempStr, value);
                            }
                            arrayList.add(map);


                        } catch (JSONException e) {
                            //返回空版面集合标识
                            arrayList.clear();
                            resultMap.put("paperInfo", "paperList is empty!");
                            arrayList.add(0, resultMap);
                        }
                    }
                } else {
                    //返回空版面集合标识
                    resultMap.put("paperInfo", "paperList is empty!");
                    // An empty papers field gives a list holding only the marker map.
                    arrayList.add(0, resultMap);
                }
            } else {
                //返回错误信息
                queryResult = requestInterface.getErrorInfo(pageMap);
                resultMap.put(queryResult, queryResult);
                arrayList.add(0, resultMap);
            }
        } else {
            //返回错误信息
            resultMap.put("resutl", "登录信息无效");
            arrayList.add(0, resultMap);
        }

        if (!StringUtils.isBlank(queryResult)) {
            if (queryResult.equals("result") && isAutoLogin) {
                boolean isLogin = DocHelper.autoLoginSaveInfo(sharedPreferences);
                if (isLogin) {
                    arrayList.clear();
                    arrayList = getPagerList(context, requestInterface, sharedPreferences, false);
                }
            }
        }

        return arrayList;
    }


    /**
     * 加载版面
     *
     * @param param infoMap{"pageID":pageID}
     * @return infoMap 返回加载list
     */
    public static Map<String, String> getPageLayout(Context context, HttpRequestInterface requestInterface, SharedPreferences sharedPreferences, Map<Object, Object> param, boolean isAutoLogin) {
        String queryResult = "";
        Map<String, String> arrayMap = new HashMap<>();
        Map pageMap = new HashMap<String, String>();
        // pageID and the stored token and serverIP are all required; otherwise the map is
        // {"result": "result"} and no request is made.
        if (param.containsKey("pageID") && sharedPreferences.contains("token") && sharedPreferences.contains("serverIP")) {
            //pageInfo 版面信息
            String serviceUrl = "/Service/v1/PaperLayout.mvc/GetLayout?format=json";
            serviceUrl = sharedPreferences.getString("serverIP", "") + serviceUrl;
            param.put("token", sharedPreferences.getString("token", ""));
            pageMap = requestInterface.doRequestPost(serviceUrl, param);

            if (pageMap.containsKey("layout")) {
                JSONObject jsonObject;
                try {
                    // The "layout" field holds a JSON object. Its top-level values are flattened
                    // to strings, with nested ones kept as JSON text.
                    jsonObject = new JSONObject(pageMap.get("layout").toString());
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String tempStr = keys.next().toString();
                        String value = jsonObject.get(tempStr).toString();
                        arrayMap.put(tempStr, value);
                    }

                } catch (JSONException e) {
                    //返回空版面集合标识
                    arrayMap.put("paperInfo", "paperInfo");
                }
            } else {
                //返回错误信息
                queryResult = requestInterface.getErrorInfo(pageMap);
                // As in getLayoutList, the error code is both key and value.
                arrayMap.put(queryResult, queryResult);

            }
        } else {
            //返回错误信息
            pageMap.put("result", "result");
            arrayMap.put("result", "result");
        }

        if (!StringUtils.isBlank(queryResult)) {
            if (queryResult.equals("result") && isAutoLogin) {
                boolean isLogin = DocHelper.autoLoginSaveInfo(sharedPreferences);
                if (isLogin) {
                    arrayMap.clear();
                    // The retry reuses param, which already has the token added above; the new
                    // call overwrites it with whatever token auto-login saved.
                    arrayMap = getPageLayout(context, requestInterface, sharedPreferences, param, false);
                }
            }
        }

        return arrayMap;
    }

    /**
     * Puts pageID in a new parameter map and loads it through getPageLayout with auto-login on, so
     * the result has the same shapes.
     */
    public static Map<String, String> getPageData(Context context, HttpRequestInterface requestInterface, SharedPreferences sharedPreferences, String pageID) {

        Map<Object, Object> param = new HashMap<>();
        param.put("pageID", pageID);
        Map<String, String> map = DaYangHelper.getPageLayout(context, requestInterface, sharedPreferences, param, true);

        return map;
    }

}
