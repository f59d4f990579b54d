/*
 * Wraps a single ActionTracker behind an on/off switch, so the rest of the app can report reading
 * events and fetch tracker data without checking consent itself. getInstance has to be called
 * first. It stores the ReaderApplication that later calls read, and on its first call the
 * constructor decides, once, whether tracking is enabled. Event methods log, then, when enabled,
 * forward the current user id and their arguments to the matching tracker call; otherwise they
 * only log. getKeywords and queryData return an empty map or empty string when disabled, and
 * buildSearchParams assembles a paged request map.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import app.report.ActionTracker;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.VerUpdateHelper;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class EventSubmitUtil {
    /**
     * Created on the first getInstance call and reused afterwards; nothing here resets it.
     */
    private static EventSubmitUtil instance;
    /**
     * Only created when tracking is enabled at construction and stays null otherwise, which is why
     * every use of it sits behind the enabled check.
     */
    ActionTracker tracker;
    /**
     * Replaced on every getInstance call, so currentUid, reportAppInit and buildSearchParams read
     * the most recently passed application.
     */
    private static ReaderApplication app;
    /**
     * Starts true and can only be turned off, in the constructor; nothing in this class sets it
     * back to true, so a disabled decision lasts for the rest of the process.
     */
    private static boolean enabled = true;

    public static String baseUrl;
    private double posX = 0.0;
    private double posY = 0.0;


    private String deviceModel() {
        return Build.MODEL;
    }


    private EventSubmitUtil(ReaderApplication application) {
        ProcessUtils.logError("EventSubmitUtil","init");
        // Tracking is switched off if the stored firstBoot flag is true or the agreePolicyState
        // flag is false; both default to false, so an install with neither value stored ends up
        // disabled.
        boolean firstBoot = application.getSharedPreferences("FirstBoot", Context.MODE_PRIVATE).getBoolean("firstBoot", false);
        SharedPreferences sp = application.getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        // Works only because getInstance assigns app before constructing; the agreePolicyState
        // flag is copied onto the application's isVipUser field.
        app.isVipUser = sp.getBoolean("agreePolicyState", false);
        if (firstBoot || !app.isVipUser) {
            enabled = false;
        }
        // The static ActionTracker settings are assigned before the tracker instance is created,
        // and only on this path; when disabled none of them are set here.
        if (enabled) {
            app = application;
            ActionTracker.context = application;
            ActionTracker.appId = "YOUR_APP_ID";
            ActionTracker.flushInterval = "0";
            ActionTracker.appSecret = "http://bigdata.example";
            tracker = new ActionTracker();
        }else {
            ProcessUtils.logError("EventSubmitUtil","大数据已禁用");
        }
    }

    /**
     * Always stores the given application, even when the instance already exists, but the enabled
     * decision made on the first call is not re-evaluated.
     */
    public static EventSubmitUtil getInstance(ReaderApplication application) {
        app = application;
        if (instance == null) {
            instance = new EventSubmitUtil(application);
        }
        return instance;
    }

    /**
     * Returns the top-level entries of the JSON object held in the Data field of the tracker's
     * realtime response; for example, a Data value of {"k":1} yields a map with k mapped to 1. The
     * map is empty when disabled or when the response or Data is empty or the text "null". Any
     * exception is printed, and the entries copied before it are returned.
     */
    public HashMap<String, Object> getKeywords(String query) {
        List<String> stringList = new ArrayList<>();
        HashMap<String, Object> result = new HashMap<>();
        try {
            if (enabled) {
                String response = tracker.sendRealtimeRequest(ActionTracker.appId, query, false);
                ProcessUtils.logError("EventSubmitUtil","getkeywords: str:"+response);
                if (!StringUtils2.isEmpty(response) && !response.equals("null")) {
                    JSONObject responseJson = new JSONObject(response);
                    if (responseJson.length() > 0) {
                        // optString gives the field as text, or an empty string when absent, so
                        // Data is parsed again as its own JSON object.
                        String data = responseJson.optString("Data");
                        ProcessUtils.logError("EventSubmitUtil","getkeywords: data:"+data);
                        if (!StringUtils2.isEmpty(data) && !data.equals("null")) {
                            JSONObject jo = new JSONObject(data);
                            if (jo.length() > 0) {
                                Iterator<?> keys = jo.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next().toString();
                                    Object value = jo.get(key);
                                    result.put(key, value);
                                }
                            }
                        }
                    }
                }
            }else {
                ProcessUtils.logError("EventSubmitUtil","大数据已禁用");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the tracker's string answer, sending the current account's uid together with the
     * given userId, or an empty string when tracking is disabled.
     */
    public String queryData(String userId, String query) {
        String result;
        if(enabled) {
            result = tracker.reportNoFavArticle(currentUid(), userId, "YOUR_BID", query);
        }else {
            result="";
            ProcessUtils.logError("EventSubmitUtil","大数据已禁用");
        }
        return result;
    }

    //应用关闭事件
    public void reportAppClose() {
        ProcessUtils.logError("EventSubmitUtil","提交应用 关闭 事件");
        if(enabled)
            tracker.reportAppClose(currentUid());
        else
            ProcessUtils.logError("EventSubmitUtil","大数据已禁用");
    }


    /**
     * 应用初始化事件
     */
    public void reportAppInit() {
        ProcessUtils.logError("EventSubmitUtil","提交应用初始化事件");
        if(enabled) {
            ProcessUtils.logError("EventSubmitUtil", "osv:" + Build.VERSION.RELEASE);
            ProcessUtils.logError("EventSubmitUtil", "w:" + app.refreshCount);
            ProcessUtils.logError("EventSubmitUtil", "h:" + app.retryCount);
            ProcessUtils.logError("EventSubmitUtil", "type:" + deviceModel());
            ProcessUtils.logError("EventSubmitUtil", "devId:" + app.appVersion);
            // The installed version name is passed for both version arguments; any exception while
            // reading info or reporting, including a NullPointerException from a null PackageInfo,
            // is swallowed.
            PackageInfo info = VerUpdateHelper.getVersionCur(app);
            try {
                tracker.reportAppInit(currentUid(), info.versionName, info.versionName);
            } catch (Exception exception) {
            }
        }
        else
            ProcessUtils.logError("EventSubmitUtil","大数据已禁用");
    }

    //文章点击事件
    public void reportArticleClick(String fileId, String columnCode) {
        ProcessUtils.logError("EventSubmitUtil","文章点击事件");
        // Delegates with detail false, so a plain click is reported with an empty bid.
        if(enabled)
            reportArticleClickDetail(fileId, columnCode, false);
        else
            ProcessUtils.logError("EventSubmitUtil","大数据已禁用");
    }

    //文章点击事件
    public void reportArticleClickDetail(String fileId, String columnCode, boolean detail) {
        ProcessUtils.logError("EventSubmitUtil","文章点击事件");
        if(enabled) {
            // Stays empty unless detail is true, in which case the fixed bid value is sent.
            String bid = "";
            if (detail)
                bid = "YOUR_BID";
            tracker.reportArticleClick(currentUid(), columnCode, fileId, bid, "testa", "~");
        }
        else
            ProcessUtils.logError("EventSubmitUtil","大数据已禁用");
    }

    //文章评论事件
    public void reportArticleComment(String fileId, String columnCode,String commentText) {
        ProcessUtils.logError("EventSubmitUtil","文章评论事件："+"fileId："+fileId+"columnName"+columnCode);
        if(enabled)
            tracker.reportArticleComment(currentUid(), columnCode, fileId, "~");
        else
            ProcessUtils.logError("EventSubmitUtil","大数据已禁用");
    }


    //收藏事件
    public void reportArticleFavorite(String fileId, String columnCode) {
        ProcessUtils.logError("EventSubmitUtil","文章收藏事件："+"fileId："+fileId+"columnName"+columnCode);
        if(enabled)
            tracker.reportArticleFavorite(currentUid(), columnCode, fileId, "~");
        else
            ProcessUtils.logError("EventSubmitUtil","大数据已禁用");
    }

    //返回事件
    public void reportReturn(String fileId,String columnName) {
        ProcessUtils.logError("EventSubmitUtil","返回事件");
        if(enabled)
            tracker.reportArticleReturn(currentUid(), columnName, fileId, "~");
        else
            ProcessUtils.logError("EventSubmitUtil","大数据已禁用");
    }


    //分享事件
    public void reportArticleShare(String fileId, String columnCode) {
        ProcessUtils.logError("EventSubmitUtil","文章分享事件："+"fileId："+fileId+"columnName"+columnCode);
        if(enabled)
            tracker.reportArticleShare(currentUid(), columnCode, fileId, "~");
        else
            ProcessUtils.logError("EventSubmitUtil","大数据已禁用");
    }

    //文章viewed事件
    public void reportArticleView(String fileId, String columnCode) {
        ProcessUtils.logError("EventSubmitUtil","文章浏览事件："+"fileId："+fileId+"columnName"+columnCode);
        if(enabled)
            tracker.reportArticleView(currentUid(), columnCode, fileId, "~");
        else
            ProcessUtils.logError("EventSubmitUtil","大数据已禁用");
    }

    //栏目点击事件
    public void reportColumnClick(String columnCode) {
        ProcessUtils.logError("EventSubmitUtil","栏目点击事件："+columnCode);
        if(enabled)
            tracker.reportColumnClick(currentUid(), columnCode, "~");
        else
            ProcessUtils.logError("EventSubmitUtil","大数据已禁用");
    }


    //点赞事件
    public void reportLike(String fileId, String columnCode) {
        ProcessUtils.logError("EventSubmitUtil","点赞事件：fileId："+fileId);
        // Uses the same uid, column, file and separator order as the other article events.
        if(enabled)
            tracker.reportArticleLike(currentUid(), columnCode, fileId, "~");
        else
            ProcessUtils.logError("EventSubmitUtil","大数据已禁用");
    }

    //推荐展示事件
    public void reportRecommendShow(String bid, int position) {
        ProcessUtils.logError("EventSubmitUtil","推荐展示事件："+bid);
        // The display position is sent as its decimal string.
        if(enabled)
            tracker.reportRecShow(currentUid(), bid, "", "YOUR_BID", position + "", "testa", "~", "false");
        else
            ProcessUtils.logError("EventSubmitUtil","大数据已禁用");

    }

    /**
     * Falls back to "-1" when no account is signed in or reading the uid throws; a null member
     * causes a NullPointerException that is caught here. A null uid returned by getUid is passed
     * through as null.
     */
    private String currentUid() {
        String uid = "-1";
        Account account = app.getAccount();
        if (account != null) {
            try {
                uid = account.getMember().getUid();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return uid;
    }

    /**
     * Builds request parameters for a page of 20 results: start is 20 times offset, so offset 0
     * gives "0" and offset 2 gives "40". Numbers become strings by concatenation, t is the current
     * time in milliseconds, and uid is "-1" when signed out. Unlike the event methods, it does not
     * check enabled.
     */
    public HashMap<String, String> buildSearchParams(String columnCode, int offset, int categoryId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", ActionTracker.appId);
        params.put("dev", app.appVersion);
        params.put("t", System.currentTimeMillis() + "");
        params.put("uid", currentUid());
        params.put("aid", "");
        params.put("bid", "YOUR_BID");
        params.put("cname", columnCode);
        params.put("separator", "~");
        params.put("rule", "");
        params.put("rule_view", "true");
        params.put("param_view", "true");
        params.put("row", "0");
        params.put("attrs", "aid,title");
        params.put("debug", "false");
        params.put("count", "20");
        params.put("siteID", BaseApp.counter + "");
        params.put("start", 20 * offset + "");
        params.put("cid", categoryId + "");
        return params;

    }


}
