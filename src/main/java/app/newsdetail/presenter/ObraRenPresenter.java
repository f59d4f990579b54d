/*
 * Loads and refreshes a live-room detail and sends gifts. loadLiveDetail requests the liveView
 * endpoint into detailCallback, which records liveStatus and latestUpdateTime, copies each video's
 * currentStatus from the raw JSON, posts a LiveDetailMessage on EventBus and hands the data to
 * view. start restarts a static Timer that requests the same endpoint every 10 seconds into
 * pollCallback, which posts again and calls onNewMessages when the server's update time is newer.
 * loadGiftList and sendGift report to giftView, which the second constructor sets. The timer is
 * shared across instances and runs until cancelPolling.
 */
package app.newsdetail.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.LiveDetailMessage;
import com.galvovex.product.newsdetail.bean.CountsBean;
import com.galvovex.product.newsdetail.bean.ObraRenPopuGiftListBean;
import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.google.gson.Gson;

import app.callback2.Presenter;
import app.data.ResultCallback;
import app.reader.ArticleApi;
import app.reader.LivingService;
import app.upload.UploadManager;
import app.util2.JsonUtils;
import app.util2.StringUtils2;
import app.view.LivingDetailView;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ObraRenPresenter implements  Presenter {

    private String channelId, liveId;
    private int articleId;
    private LivingDetailView view;
    private LivingDetailView giftView;
    private Call liveConfCall;
    /**
     * Static, so one poll timer exists per process. A second presenter's init cancels the running
     * timer and starts its own task with its own fields.
     */
    public static Timer pollTimer; //定时器
    public static TimerTask pollTask; //定时器
    private final int timeoutMillis = 10000;//轮询间隔
    //直播的状态
    private int liveStatus = -1;
    /**
     * Sent as the query's type parameter. loadLiveDetail overwrites it, and the poll task reads it
     * on each run.
     */
    private int type = 0;
    private int fileId = 0;
    /**
     * When true, detailCallback remembers the first list item's fileId; each loadLiveDetail call
     * sets it.
     */
    private boolean autoRefresh = false;

    /**
     * Only detailCallback advances this value; pollCallback compares against it without changing
     * it.
     */
    private long latestUpdateTime = 0;//直播消息最新一条消息更新时间

    /**
     * Handles loadLiveDetail results and calls view without a null check, which works only for the
     * first constructor.
     */
    ResultCallback<String> detailCallback = new ResultCallback<String>() {
        @Override
        public void onFailure(String errorMessage) {
            view.showError("请求错误");
            view.hideLoading();
        }

        @Override
        public void onSuccess(String response) {
            Log.i("DetailLivingPl","-DetailLivingPl-onSuccess-"+response);
            // The texts null and empty are treated like no data and lead to showNoData.
            if (response != null && !response.equals("") && !response.equals("null") && !response.equals("empty")) {
                LivingResponse dataList = LivingResponse.objectFromData(response);
                if(dataList!=null){
                    if (dataList.getMain() != null) liveStatus = dataList.getMain().getStatus();
                    if (dataList.getMain() !=null && dataList.getMain().getConfig()!=null && dataList.getMain().getConfig().getVideos()!=null){
                        List<LivingResponse.VideoEntity> videoEntityList = dataList.getMain().getConfig().getVideos();
                        if (videoEntityList.size() > 0){
                            for (int i = 0; i < videoEntityList.size(); i++){
                                try {
                                    // The raw response is reparsed for each video. getString
                                    // throws when currentStatus has no key for that streamId, and
                                    // the catch skips just that video. Example: currentStatus
                                    // {"s1":"2"} with streams s1 and s2 sets s1 to 2 and leaves s2
                                    // unchanged.
                                    JSONObject object = new JSONObject(response);
                                    if (object.has("currentStatus")) {
                                        String currentStatus = object.getJSONObject("currentStatus").getString(videoEntityList.get(i).getStreamId());
                                        dataList.getMain().getConfig().getVideos().get(i).setCurrentStatus(currentStatus);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    latestUpdateTime = dataList.getLatestUpdateTime();
                }
                // Posted and shown even when objectFromData returned null, so subscribers and
                // showLiveDetail must accept null.
                EventBus.getDefault().post(new LiveDetailMessage(dataList));
                if (dataList != null && dataList.getList() != null && dataList.getList().size() > 0 && autoRefresh){
                    // Only in auto-refresh mode, and only the first list item's fileId is kept.
                    fileId = dataList.getList().get(0).getFileId();
                }
                view.showLiveDetail(dataList);
            } else {
                view.showNoData("没有请求到数据");
            }
            view.hideLoading();
        }

        @Override
        public void onStart() {
            view.showLoading();
        }
    };
    /**
     * Receives the timer's poll results; failures are ignored, so a failed poll just waits for the
     * next tick.
     */
    ResultCallback<String> pollCallback = new ResultCallback<String>() {
        @Override
        public void onFailure(String errorMessage) {
        }

        @Override
        public void onSuccess(String response) {
            // Unlike detailCallback, the texts null and empty are not filtered here, and
            // objectFromData's result decides what happens.
            if (response != null && !response.equals("")) {
                LivingResponse dataList = LivingResponse.objectFromData(response);
                if(dataList!=null){
                    if (dataList.getMain() != null) liveStatus = dataList.getMain().getStatus();
                    if (dataList.getMain() != null && dataList.getMain().getConfig() != null && dataList.getMain().getConfig().getVideos()!=null){
                        List<LivingResponse.VideoEntity> videoEntityList = dataList.getMain().getConfig().getVideos();
                        if (videoEntityList.size() > 0){
                            for (int i = 0; i < videoEntityList.size(); i++){
                                try {
                                    JSONObject object = new JSONObject(response);
                                    if (object.has("currentStatus")) {
                                        String currentStatus = object.getJSONObject("currentStatus").getString(videoEntityList.get(i).getStreamId());
                                        dataList.getMain().getConfig().getVideos().get(i).setCurrentStatus(currentStatus);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    EventBus.getDefault().post(new LiveDetailMessage(dataList));
                    if (dataList.getList() != null && dataList.getList().size() > 0){//有新数据
                        Log.e("jdoe", "jdoe -- latestUpdateTime - " + latestUpdateTime);
                        // Because latestUpdateTime is not advanced here, every later poll carrying
                        // a newer time signals again until a loadLiveDetail response updates it.
                        if (latestUpdateTime < dataList.getLatestUpdateTime())
                            view.onNewMessages();
                    }
                }
            }
        }

        @Override
        public void onStart() {

        }
    };

    /**
     * Result of the getCounts request made in start; failures are ignored.
     */
    ResultCallback<String> countsCallback = new ResultCallback<String>() {
        @Override
        public void onFailure(String errorMessage) {
        }

        @Override
        public void onSuccess(String response) {
            if (response != null && !response.equals("")) {
                CountsBean countsBean = JsonUtils.fromJsonAs(response, CountsBean.class);
            }
        }

        @Override
        public void onStart() {
        }
    };

    /**
     * Gift-send result for giftView. An empty response, or one Gson cannot read, is reported as a
     * failure with an empty message.
     */
    ResultCallback<String> giftCallback = new ResultCallback<String>() {
        @Override
        public void onFailure(String errorMessage) {
            giftView.onSendGiftFailed(errorMessage);
        }

        @Override
        public void onSuccess(String response) {
            if (!StringUtils2.isEmpty(response)) {
                if(giftView!=null) {
                    try {
                        LivingResponse.SendGiftData sendGiftData = new Gson().fromJson(response, LivingResponse.SendGiftData.class);
                        giftView.onSendGiftSuccess(sendGiftData);
                    }catch (Exception e){//捕获是否数据异常
                        giftView.onSendGiftFailed("");
                    }
                }
            } else {
                if(giftView!=null) {
                    giftView.onSendGiftFailed("");
                }
            }
        }

        @Override
        public void onStart() {
        }
    };

    /**
     * Used for the detail screen: sets view, the ids and type 0, while giftView stays null.
     */
    public ObraRenPresenter(LivingDetailView view, String channelId, String liveId, int articleId) {
        this.view = view;
        this.channelId = channelId;
        this.liveId = liveId;
        this.articleId = articleId;
        this.type = 0;

    }

    /**
     * Used for the gift panel: only giftView is set, so view, channelId and liveId stay null and
     * the detail and polling calls need the other constructor.
     */
    public ObraRenPresenter(LivingDetailView view) {
        this.giftView = view;

    }

    /**
     * Only channelId (which holds the caller's second argument), pageIndex, fileId and type come
     * from the arguments. channelRoomId, pagesize, lat and lng do not reach the query, and page is
     * fixed at 0. Example: loadLiveDetail(0, 20, 0, 0, 7, 1, false) with liveId 9 and articleId 5
     * gives
     * <app_global_address>liveView?id=9&start=0&page=0&siteId=<BaseApp.counter>&lastFileId=7&articleID=5&type=1.
     */
    private String buildLiveViewUrl(String channelRoomId, String channelId,
                                    int pageIndex, int pagesize, double lat, double lng, int fileId, int type) {

        StringBuffer sb = new StringBuffer();
        sb.append("id=").append(channelId)
                .append("&start=").append(pageIndex)
                .append("&page=").append(0)//没有分页
                .append("&siteId=").append(BaseApp.counter)
                .append("&lastFileId=").append(fileId)
                .append("&articleID=").append(articleId)
                .append("&type=").append(type);
        String mainApiUrl = ReaderApplication.getInstance().getResources().
                getString(R.string.app_global_address) + "liveView";
        mainApiUrl = mainApiUrl + "?" + sb.toString();

        return mainApiUrl;
    }

    /**
     * Values are placed by position, not by parameter name: the first argument becomes memberId,
     * the second receiverId and the third presentId, with type and receiverType fixed at 0.
     */
    private String buildSendGiftUrl(int pageIndex, String channelId, int memberId) throws JSONException {
        StringBuffer sb = new StringBuffer();
        sb.append("memberId=").append(pageIndex)
                .append("&type=").append(0)
                .append("&receiverType=").append(0)
                .append("&receiverId=").append(channelId)
                .append("&presentId=").append(memberId);
        String mainApiUrl = ReaderApplication.getInstance().getResources().
                getString(R.string.app_global_address) + "liveSendPresent";
        mainApiUrl = mainApiUrl + "?" + sb.toString();

        return mainApiUrl;
    }
    /**
     * 初始化
     */
    @Override
    public void start() {
        Log.i("DetailLivingPresenterIml","initialized()");
        // Any running timer and task are cleared by cancelPolling first, so each init starts afresh.
        cancelPolling();
        if (pollTimer == null) {
            // The task reads channelId, liveId and type on each run, so a later loadLiveDetail
            // that changes type changes what the poll requests. Start index, page size, location
            // and lastFileId are fixed at 0, 20, 0 and 0.
            pollTask = new TimerTask() {
                @Override
                public void run() {
                    Log.i("DetailLivingPresenterIml","查询是否有新消息");
                    //查询最新的数据
                    LivingService.getInstance().getLivingData(buildLiveViewUrl(channelId, liveId,
                            0,20, 0, 0, 0,type), pollCallback);
                }
            };
        }
        if (pollTimer == null) {
            pollTimer = new Timer();
            // timeoutMillis is both the first delay and the period, so the first poll fires 10
            // seconds after start.
            pollTimer.schedule(pollTask,timeoutMillis, timeoutMillis);
        }

        // Counts request for this article, handled by countsCallback.
        ArticleApi.getInstance().getCounts(articleId,0,countsCallback);
    }

    /**
     * 加载列表界面
     */
    public void loadLiveDetail(int pageindex,int pagesize,double lat,double lng,int fileId, int type, boolean autoRefresh) {
        // type and autoRefresh are stored before the request, so the poll task and detailCallback
        // see the new values.
        this.type = type;
        this.autoRefresh = autoRefresh;
        LivingService.getInstance().getLivingData(buildLiveViewUrl(channelId, liveId,
                pageindex,pagesize, lat, lng, fileId,type), detailCallback);
    }

    public void sendGift(int presentId, String memberId, int liveId) {
        try {
            // If building the URL throws JSONException, it is printed and no request is sent. The
            // request body is null.
            LivingService.getInstance().postLivingGift(buildSendGiftUrl(presentId, memberId, liveId), null, giftCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadGiftList() {
        String mainApiUrl = ReaderApplication.getInstance().getResources().
                getString(R.string.app_global_address) + "liveConf?siteId=" + BaseApp.counter;
        liveConfCall = UploadManager.getInstance().get(mainApiUrl, new ResultCallback<String>() {
            @Override
            public void onFailure(String errorMessage) {
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        ObraRenPopuGiftListBean bean = new Gson().fromJson(response, ObraRenPopuGiftListBean.class);
                        // Only code 200 leads to a view call, and missing data or presents shows
                        // an empty list. Other codes, parse errors and request failures show
                        // nothing.
                        if (bean != null && bean.getCode() == 200) {
                            if (giftView != null && bean.getData() != null && bean.getData().getPresents() != null) {
                                giftView.showGiftList(bean.getData().getPresents());
                            } else giftView.showGiftList(new ArrayList<>());
                        }
                    } catch (Exception e) {
                    }

                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Cancelling the Timer stops future runs but does not recall a request already sent, whose
     * result still reaches pollCallback.
     */
    public void cancelPolling() {
        //清除动态刷新的定时器
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

}
