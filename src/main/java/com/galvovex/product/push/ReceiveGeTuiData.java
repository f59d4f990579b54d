/*
 * Started by the pending intent on a push notification, this service routes the user to content
 * and then stops itself. If the app is not in the foreground, it opens the splash screen and
 * forwards all push extras unchanged. Otherwise it parses the raw JSON in "getuiData", chooses a
 * detail screen from the "type" field and starts it with the extras that screen reads. It offers
 * no binding, so onBind returns null.
 */
package com.galvovex.product.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import app.activitystack.ActivityStack;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.welcome.ui.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveGeTuiData extends Service {
    private ReaderApplication app;
    private String getuiData;
    private Intent intent;
    private static final String TAG = ReceiveGeTuiData.class
            .getSimpleName();
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Requires extras on the incoming intent. The isFromGeTui flag is copied into every target's
     * extras.
     */
    private Intent buildData(Intent mIntent){
        getuiData = mIntent.getExtras().getString("getuiData");
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isFromGeTui", mIntent.getExtras().getBoolean("isFromGeTui"));
        Intent targetIntent = null;
        try {
            JSONObject json = new JSONObject(getuiData);
            // type is read as a string and then converted, so both "type":"2" and "type":2 are
            // accepted.
            int type = Integer.valueOf(json.optString("type"));
            // Type 4 opens LinkWebViewActivity, 1 ImageViewActivity, 2 DetailVideoActivity, 3
            // NewsDetailActivity as a "specail" detail, 6 LivingListItemDetailActivity, 13
            // NewsActivityDetailActivity, and any other value NewsDetailActivity. Example:
            // {"type":"2","theNewsID":5,"getui_title":"T"} gives DetailVideoActivity with news_id
            // 5, column_id 0, countPraise 0, theTitle "T" and detailType "video".
            if (type==4) {
                // 跳内链
                targetIntent = new Intent(ReceiveGeTuiData.this, LinkWebViewActivity.class);
                mBundle.putInt("theNewsID", json.getInt("theNewsID"));
                mBundle.putString("URL",json.getString("linkurl"));
            } else if (type ==1) {
                // 跳图片详情
                targetIntent = new Intent(ReceiveGeTuiData.this, ImageViewActivity.class);
                mBundle.putInt("news_id", json.getInt("theNewsID"));
                mBundle.putInt("column_id", 0);
                mBundle.putInt("countPraise",0);
            } else if (type ==2) {
                // 跳视频详情
                targetIntent = new Intent(ReceiveGeTuiData.this, DetailVideoActivity.class);
                mBundle.putInt("countPraise",0);
                mBundle.putInt("news_id",json.getInt("theNewsID"));
                mBundle.putInt("column_id",0);
                mBundle.putString("theTitle", json.getString("getui_title"));
                mBundle.putString("detailType","video");        /*详情的类型, video是视频  specail是专题 */
            } else if (type ==3) {
                // 跳专题详情
                targetIntent = new Intent(ReceiveGeTuiData.this, NewsDetailActivity.class);
                mBundle.putInt("linkID",json.getInt("linkID"));
                mBundle.putInt("news_id",json.getInt("theNewsID"));
                mBundle.putString("title", json.getString("getui_title"));
                mBundle.putString("theTitle", json.getString("getui_title"));
                mBundle.putString("specailTitle", json.getString("getui_title"));
                mBundle.putString("detailType","specail");        /*详情的类型, video是视频  specail是专题 */
            } else if (type ==6) {
                // 跳直播详情
                targetIntent = new Intent(ReceiveGeTuiData.this, LivingListItemDetailActivity.class);
                //直播信息
                SeeLiving news = new SeeLiving();
                news.fileId = json.optString("linkID");
                news.title = json.optString("getui_title");
                news.url = json.optString("url");
                news.newFileId = json.optString("theNewsID");
                news.multimediaLink = json.optString("multimediaLink");

                mBundle.putSerializable("seeLiving", news);
                mBundle.putInt("newsid", json.getInt("theNewsID"));
                mBundle.putInt("newFileId", json.getInt("theNewsID"));
            } else if (type ==13){
                targetIntent = new Intent(ReceiveGeTuiData.this, NewsActivityDetailActivity.class);
                // This screen takes the news ID as a string, so it is converted by concatenation.
                mBundle.putString("new_Id",""+json.getInt("theNewsID"));
            } else {
                // 跳详情
                targetIntent = new Intent(ReceiveGeTuiData.this, NewsDetailActivity.class);
                mBundle.putInt("countPraise",0);
                mBundle.putInt("news_id",json.getInt("theNewsID"));
                mBundle.putInt("column_id",0);
                mBundle.putString("theTitle", json.getString("getui_title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // targetIntent stays null when parsing fails before any branch assigns it, for example
        // when getuiData is not valid JSON; nothing is started then.
        if (targetIntent == null) {
            return null;
        }
        targetIntent.putExtras(mBundle);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return targetIntent;
    }

    @Override
    public int onStartCommand(Intent mIntent, int flags, int startId) {
        Log.i(TAG,"onStartCommand-isAppOnForeground: "+ ActivityStack.getInstance().getActivityCount());
        if (mIntent!=null){
            app =(ReaderApplication)getApplicationContext();
            // When the app is not in the foreground, the same extras, including getuiData, go to
            // SplashActivity instead of being routed directly.
            if(!app.isAppInForeground(this)){
                intent = new Intent(ReceiveGeTuiData.this, SplashActivity.class);
                intent.putExtras(mIntent.getExtras());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Log.i(TAG,TAG + "-onStartCommand-启动应用");
            }else{
                Intent targetIntent = buildData(mIntent);
                if (targetIntent != null) {
                    startActivity(targetIntent);
                }
                Log.i(TAG,TAG + "-onStartCommand-跳转到相应的页面");
            }
        }
        // Stops after each start, whether or not an intent was delivered, so the service lives
        // only for one routing step.
        stopSelf();//销毁服务
        return super.onStartCommand(mIntent, flags, startId);
    }
}
