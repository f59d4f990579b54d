/*
 * Receives callbacks from the Getui push SDK service, and most of them are only logged.
 * Pass-through messages are the main path with effects: the payload is parsed as JSON for a title,
 * content and news ID, and a notification is posted whose tap starts the ReceiveGeTuiData service
 * with the raw payload attached. Command results are dispatched by action code to handlers that
 * map a numeric result code to a string resource and log it. The client ID is logged and put into
 * a Message, while process ID, online state and notification arrival and click callbacks are only
 * logged.
 */
package com.galvovex.product.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.galvovex.product.R;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGetuiIntentService extends GTIntentService {
    public MyGetuiIntentService() {
        super();
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d("MyGetuiIntentService", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("MyGetuiIntentService", "onReceiveClientId -> " + "clientid = " + clientid);

        // Passes the client ID with action 1, which becomes the message's what field.
        buildClientIdMessage(clientid,1);
    }

    /**
     * Message.obtain takes an instance from the global pool; the action goes into what and the
     * client ID into obj.
     */
    private void buildClientIdMessage(String clientid,int action){
        Message msg = Message.obtain();
        msg.what = action;
        msg.obj = clientid;
    }

    /**
     * 处理透传消息，以通知栏的形式展示
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // 客户端接收服务器端推送透传过来的数据
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // Sends a feedback message for this task and message ID with the value 90001; the boolean
        // result is only logged.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context,taskid,messageid,90001);
        Log.d("MyGetuiIntentService", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d("MyGetuiIntentService", "onReceiveMessageData -> " +
                "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " +
                pkg + "\n" + "cid = " + cid);

            // A null payload is logged and nothing else happens; the closing separator log still
            // runs.
            if (payload == null){
                Log.e("MyGetuiIntentService", "receiver payload = null");
            } else {

                // Decodes the bytes with the platform default charset.
                String data = new String(payload);
                Log.i("MyGetuiIntentService","有消息推送===" + data);
                Log.d("GexinSdkDemo", "Got Payload:" + data);

                // An empty payload skips both parsing and posting.
                if (!data.equals("")) {
                    // 解析推送的标题、内容和新闻ID
                    String getui_title = "";
                    String content = "";
                    int newsID = -1;
                    // optString and optInt do not throw on missing keys (optString gives "",
                    // optInt gives 0), so only malformed JSON reaches the catch, leaving title and
                    // content blank and newsID at -1. Example: payload "hello" is not JSON, newsID
                    // stays -1 and no notification is shown; payload {"content":"x"} parses,
                    // newsID becomes 0 and a notification with ID 0 is posted.
                    try {
                        JSONObject json = new JSONObject(data);
                        getui_title = json.optString("getui_title");
                        content = json.optString("content");
                        newsID = json.optInt("theNewsID");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Blank title or content falls back to the app_name_plus string, so the
                    // notification always has visible text.
                    if(getui_title == null||getui_title.trim().equals("")){
                        getui_title = context.getResources().getString(R.string.app_name_plus);
                    }
                    if(content==null || content.trim().equals("")){
                        content = context.getResources().getString(R.string.app_name_plus);
                    }
                    // A newsID of -1, the value left when parsing fails, skips the notification.
                    if(newsID!=-1){
                        NotificationManager mManager = (NotificationManager) context
                                .getSystemService(NOTIFICATION_SERVICE);
                        final int n_id = newsID;
                        // These extras reach ReceiveGeTuiData: the isFromGeTui marker, the news
                        // ID, the title, and the full raw JSON under "getuiData", which that
                        // service parses again to choose the screen to open.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromGeTui", true);
                        bundle.putInt("theNewsID", n_id);
                        bundle.putString("getui_title", getui_title);
                        //增加一个推送的数据内容，在两个页面之间传递
                        bundle.putString("getuiData", data);
                        Intent intent1 = new Intent(context, ReceiveGeTuiData.class);
                        intent1.putExtras(bundle);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The news ID is the request code, and FLAG_CANCEL_CURRENT replaces any
                        // earlier pending intent with the same code. A second push for the same
                        // news therefore carries the newest extras, while different news IDs keep
                        // their own. FLAG_IMMUTABLE stops the wrapped intent from being altered
                        // when it is sent.
                        PendingIntent pendingIntent1 = PendingIntent.getService(context,
                                newsID, intent1, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        NotificationCompat.Builder mBuilder;
                        // From API 26 a notification must belong to a channel. Creating "tuisong"
                        // on every message does not reset it, because re-creating an existing
                        // channel ID keeps the user's settings for it.
                        if (Build.VERSION.SDK_INT >= 26) {
                            // 向通知管理器注册通知渠道
                            mManager.createNotificationChannel(
                                    new NotificationChannel("tuisong", "推送", NotificationManager.IMPORTANCE_DEFAULT));
                            mBuilder = new NotificationCompat.Builder(context, "tuisong");
                        } else {
                            // Below API 26 channels do not exist, so the builder without a channel
                            // ID is used.
                            mBuilder = new NotificationCompat.Builder(context);
                        }

                        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
                        mBuilder.setContentTitle(getui_title);
                        mBuilder.setContentText(content);
                        mBuilder.setSmallIcon(R.drawable.push_small);
                        //设置图标的背景色，值类型是颜色值
                        mBuilder.setColor(context.getResources().getColor(R.color.red));
                        mBuilder.setTicker(context.getResources().getString(R.string.app_name_plus));
                        mBuilder.setWhen(System.currentTimeMillis());
                        mBuilder.setAutoCancel(true);

                        mBuilder.setContentIntent(pendingIntent1);

                        //通知样式
                        NotificationCompat.BigTextStyle bigTextStyle= new NotificationCompat.BigTextStyle();
                        bigTextStyle.setBigContentTitle(getui_title);
                        bigTextStyle.bigText(content);
                        mBuilder.setStyle(bigTextStyle);
                        bigTextStyle.setBuilder(mBuilder);

                        // On API 26 and later the channel importance set above takes precedence
                        // over this per-notification priority and these defaults.
                        mBuilder.setPriority(Notification.PRIORITY_MAX);
                        mBuilder.setVibrate(new long[0]);
                        mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

                        // The news ID doubles as the notification ID, so a later push for the same
                        // news replaces the shown notification rather than adding another.
                        mManager.notify(n_id, mBuilder.build());
                    }
                }
            }


        // Runs for every pass-through message, whichever branch was taken.
        Log.d("MyGetuiIntentService","----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // The online state is only logged; nothing else depends on it here.
        Log.d("MyGetuiIntentService", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    /**
     * 处理绑定别名结果
     */
    private void handleBindAliasResult(BindAliasCmdMessage bindAliasCmdMessage){
        // The code arrives as a string and must parse as an integer, otherwise Integer.valueOf
        // throws before anything is logged.
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();

        // Any code not listed below keeps this unknown-exception text. Example: code "30005"
        // selects bind_alias_error_cid_lost, and code "12345" keeps the default.
        int textId = R.string.bind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                textId = R.string.bind_alias_success;
                break;
            case 30001:
                textId = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                textId = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                textId = R.string.bind_alias_error_request_filter;
                break;
            case 30005:
                textId = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                textId = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                textId = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                textId = R.string.bind_alias_error_sn_invalid;
                break;
            default:
                break;

        }
        // getResources here belongs to the service itself, not to a callback context.
        Log.d("MyGetuiIntentService","bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(textId));
    }

    /**
     * 记录发送的回馈消息
     */
    private void logFeedbackResult(FeedbackCmdMessage feedbackCmdMessage){
        // Collects every field of the feedback result, including its action ID and timestamp, for
        // a single log line; nothing else uses them.
        String appid = feedbackCmdMessage.getAppid();
        String taskid = feedbackCmdMessage.getTaskId();
        String actionid = feedbackCmdMessage.getActionId();
        String result = feedbackCmdMessage.getResult();
        long timestamp = feedbackCmdMessage.getTimeStamp();
        String cid = feedbackCmdMessage.getClientId();

        Log.d("MyGetuiIntentService","onReceiveCommandResult -> " +
                "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid  + "\nresult = " + result +
                "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    @Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		Log.d("MyGetuiIntentService", "onReceiveCommandResult -> " + cmdMessage);
		
		// Only actions 10009, 10010, 10011 and 10006 are handled further, and any other action is
		// only logged above. Each cast assumes the SDK delivers the matching subclass for that
		// action.
		int action = cmdMessage.getAction();
		if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        }
        else if (action == 10010) {
            handleBindAliasResult((BindAliasCmdMessage) cmdMessage);
        }else if (action == 10011) {
            handleUnbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        }else if(action == 10006){
            logFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
	}

    @Override
    public void onNotificationMessageArrived(Context context,
                                             GTNotificationMessage gtNotificationMessage) {//收到通知

        // Only the notification message's fields are logged; nothing is posted or stored.
        String taskId = gtNotificationMessage.getTaskId();
        String messageId = gtNotificationMessage.getMessageId();
        String appId = gtNotificationMessage.getAppid();
        String pkgName = gtNotificationMessage.getPkgName();
        String cId = gtNotificationMessage.getClientId();
        String title = gtNotificationMessage.getTitle();
        String content = gtNotificationMessage.getContent();

        Log.d("MyGetuiIntentService", "onNotificationMessageArrived -> " +
                "appid = " + appId + "\ntaskid = " + taskId + "\nmessageid = " + messageId + "\npkg = " +
                pkgName + "\ncid = " + cId + "\ntitle = " + title + "\ncontent = " + content);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        // Taps on these notification messages are only logged. Navigation for pushes goes through
        // the notification built in onReceiveMessageData and the ReceiveGeTuiData service.
        String appid = gtNotificationMessage.getAppid();
        String taskid = gtNotificationMessage.getTaskId();
        String messageid = gtNotificationMessage.getMessageId();
        String pkg = gtNotificationMessage.getPkgName();
        String cid = gtNotificationMessage.getClientId();
        String title = gtNotificationMessage.getTitle();
        String content = gtNotificationMessage.getContent();

        Log.d("MyGetuiIntentService", "onNotificationMessageClicked -> " +
                "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " +
                pkg + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " +content);
    }
    /**
     * 处理标签结果
     * @param setTagCmdMessage
     */
    private void handleSetTagResult(SetTagCmdMessage setTagCmdMessage){
        String sn = setTagCmdMessage.getSn();
        String code = setTagCmdMessage.getCode();

        // Uses the same integer parse rule as the alias handlers. Codes outside the listed set
        // keep add_tag_unknown_exception, and so does 20005, whose case assigns nothing. Example:
        // "20003" selects add_tag_error_repeat.
        int textId = R.string.add_tag_unknown_exception;
        switch (Integer.valueOf(code)) {
            // 标签成功
            case 0:
                textId = R.string.add_tag_success;
                break;

            // 设置标签失败
            case 20001:
                textId = R.string.add_tag_error_count;
                break;
            // 设置标签失败
            case 20002:
                textId = R.string.add_tag_error_frequency;
                break;
            // 设置标签失败
            case 20003:
                textId = R.string.add_tag_error_repeat;
                break;
            // 设置标签失败
            case 20004:
                textId = R.string.add_tag_error_unbind;
                break;
            // 设置标签失败
            case 20005:
                break;

            // 设置标签失败
            case 20006:
                textId = R.string.add_tag_error_null;
                break;

            // 设置标签失败
            case 20008:
                textId = R.string.add_tag_error_not_online;
                break;

            // 设置标签失败
            case 20009:
                textId = R.string.add_tag_error_black_list;
                break;

            // 设置标签失败
            case 20010:
                textId = R.string.add_tag_error_exceed;
                break;

            default:
                break;
        }
        Log.d("MyGetuiIntentService", "settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(textId));
    }
    private void handleUnbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage){
        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();

        // Uses the same code table as the bind results, but with the unbind_alias strings. For
        // example, "0" logs unbind_alias_success and "30006" logs unbind_alias_error_connect_lost.
        int textId = R.string.unbind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                textId = R.string.unbind_alias_success;
                break;
            case 30001:
                textId = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                textId = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                textId = R.string.unbind_alias_error_request_filter;
                break;
            case 30005:
                textId = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                textId = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                textId = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                textId = R.string.unbind_alias_error_sn_invalid;
                break;
            default:
                break;

        }
        Log.d("MyGetuiIntentService","unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(textId));
    }
}
