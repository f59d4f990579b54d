/*
 * Reports article and column clicks through a single ActionTracker, behind a switch settled when
 * the singleton is built. The constructor turns the static enabled flag off when the FirstBoot
 * preferences hold firstBoot or the readerMsg preferences lack agreePolicyState. Only when the
 * flag stays on does it set the ActionTracker statics and create bigDataClient. Each track method
 * checks enabled before touching bigDataClient and tags the event with the member uid, or "-1"
 * without an account.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.memberCenter.beans.Account;

import app.account.AppEngine;
import app.report.ActionTracker;

public class EventTracker {
    private static EventTracker instance;
    /**
     * Static and only ever set to false, so once it is turned off it stays off for the life of the
     * process.
     */
    private static boolean enabled = true;
    private static BaseApp appContext;

    ActionTracker bigDataClient;

    private double offsetX = 0;
    private double offsetY = 0;

    private EventTracker(BaseApp context) {
        LogUtils.info("init");

        SharedPreferences sharedPreferences = context.getSharedPreferences("FirstBoot", Context.MODE_PRIVATE);
        boolean firstBoot = sharedPreferences.getBoolean("firstBoot", false);

        SharedPreferences sharedPrefrencesProtocolStatus = context.getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        boolean agreePolicyState = sharedPrefrencesProtocolStatus.getBoolean("agreePolicyState", false);

        //这里需要根据隐私政策是否阅读过来确定停不停用
        if (firstBoot || !agreePolicyState) {
            enabled = false;
        }

        if (firstBoot) {//初次安装  是默认不使用大数据的
            enabled = false;
        }

        if (enabled) {
            appContext = context;
            ActionTracker.context = context;
            ActionTracker.appId = "YOUR_APP_ID";
            ActionTracker.flushInterval = "0";

            ActionTracker.appSecret = "http://analytics.example";
            bigDataClient = new ActionTracker();
        } else {
            LogUtils.info("大数据已禁用");
        }
    }

    /**
     * Every call replaces appContext, but the constructor, and with it the enabled decision, runs
     * only on the first call.
     */
    public static EventTracker getInstance(BaseApp context) {
        appContext = context;
        if (instance == null) {
            instance = new EventTracker(context);
        }
        return instance;
    }

    /**
     * Falls back to "-1" when there is no account or when reading the member uid throws.
     */
    private String getUserId() {
        String userId = "-1";
        Account account = AppEngine.INSTANCE.getAccountInfo();
        if (account != null) {
            try {
                userId = account.getMember().getUid();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userId;
    }

    public void trackArticleClick(String columnId, String contentId, boolean isOriginLoad) {
        EventLogger.logDebug("EventSubmitUtil", "文章点击事件");

        if (enabled) {
            String activityId = "";
            String sensorsDatas = "testa";
            String json = "~";
            // The activity id is sent only for origin loads; otherwise an empty string goes out.
            if (isOriginLoad) {
                activityId = "YOUR_ACTIVITY_ID";
            }
            bigDataClient.reportArticleClick(getUserId(), contentId, columnId, activityId, sensorsDatas, json);
        } else {
            EventLogger.logDebug("EventSubmitUtil", "大数据已禁用");
        }
    }

    /**
     * @param columnName 栏目id
     */
    public void trackColumnClick(String columnName) {
        EventLogger.logDebug("EventSubmitUtil", "栏目点击事件：" + columnName);

        if (enabled) {
            String json = "~";
            bigDataClient.reportColumnClick(getUserId(), columnName, json);
        } else {
            EventLogger.logDebug("EventSubmitUtil", "大数据已禁用");
        }
    }
}
