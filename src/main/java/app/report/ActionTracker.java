/*
 * Records user-behaviour events for an Android app, either sending each one at once over HTTP or
 * buffering it in a local event store for later upload. Every reportX method tests the static
 * flushInterval. When the interval is null, empty or "0", the method builds name/value pairs, has
 * RequestParams append the shared appid, dev and t fields, and passes them to HttpSender with the
 * matching Endpoint. Otherwise it writes one row through EventStore.insertEvent, opening and
 * closing the store around the write. The static appId, context and flushInterval are shared by
 * all instances, and buffered uploads run through flushTask on a scheduler that reportAppInit can
 * start and reportAppClose shuts down.
 */
package app.report;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import junit.framework.Assert;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActionTracker {
    /**
     * Must be non-null before any instance is built, because the constructor asserts it.
     * RequestParams sends it as appid, and every reportX method passes it to HttpSender.
     * sendRealtimeRequest uses its own appid argument instead.
     */
    public static String appId;
    public static String appSecret;

    // 上报间隔(毫秒)；为空、null 或 "0" 时每个事件立即发送，否则先存入本地再定时上报
    public static String flushInterval;

    /**
     * Opened by the constructor, then reopened and closed around each buffered write, so it sits
     * closed between reports.
     */
    private EventStore store;
    /**
     * Static and shared by every instance. The constructor, RequestParams via DeviceInfo, and
     * flushTask all read it, so reassigning it changes what later flushes use.
     */
    public static Context context;

    /**
     * Created lazily by reportAppInit in buffered mode and shut down by reportAppClose. It runs
     * flushTask on a single background thread.
     */
    ScheduledExecutorService scheduler;

    /**
     * Runs on the scheduler thread at each tick and reads the static context when it runs, not
     * when it is created.
     */
    Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            EventFlusher.flush(context);
        }
    };

    /**
     * Throws an assertion error when appId is still null, so appId must be assigned first. The
     * store is built from whatever the static context holds at this moment and is left open.
     */
    public ActionTracker() {
        Assert.assertNotNull(appId);

        if (store == null) {
            store = new EventStore(context);
        }

        store.open();
    }

    /**
     * 初始化上报
     *
     * @param userid   用户标识
     * @param tags     以 v 参数上报
     * @param province 以 mainVersion 参数上报
     */
    public String reportAppInit(String userid, String tags, String province) {
        String result = "";
        // Immediate mode applies only when flushInterval is null, empty or exactly "0". A value
        // such as "00" or "-5" takes the buffered branch instead.
        if("".equals(flushInterval) || flushInterval == null || "0".equals(flushInterval)){
            RequestParams params = new RequestParams();
            // One millisecond timestamp, passed to RequestParams, which sends it as t.
            String t = String.valueOf(System.currentTimeMillis());
            List<NameValuePair> nvps = new ArrayList<>();

            // Empty arguments are left out of the request. A null argument is not equal to "" and
            // so is added with a null value.
            if (!"".equals(userid)) {
                nvps.add(new BasicNameValuePair("uid", userid));
            }
            if (!"".equals(tags)) {
                nvps.add(new BasicNameValuePair("v", tags));
            }
            if (!"".equals(province)) {
                nvps.add(new BasicNameValuePair("mainVersion", province));
            }
            // Because the action is appinit, RequestParams adds device model, brand, network,
            // operator, screen size, OS and location to the same list, as well as appid, dev and
            // t.
            List<NameValuePair> query = params.appendCommonParams(context, "appinit", t, nvps);

            HttpSender sender = new HttpSender();
            // The sender's return value becomes this method's result.
            result = sender.send(context, query, Endpoint.appInit, appId);
        }else{
            // Integer.valueOf throws NumberFormatException for a non-numeric interval such as
            // "5s". In that case the event is neither sent nor stored.
            int intvar = Integer.valueOf(flushInterval);
            // A zero or negative interval, such as "00" or "-1", still stores the event but
            // schedules no flush.
            if(intvar>0){
                // A scheduler that reportAppClose has shut down is replaced here, so an init after
                // a close starts periodic uploads again.
                if(scheduler==null||scheduler.isShutdown()){
                    scheduler = Executors.newSingleThreadScheduledExecutor();
                }

                // The first delay and the period both equal the interval. With "30000", the first
                // flush runs 30 seconds after this call and then every 30 seconds. Each buffered
                // init call adds one more periodic task to the scheduler.
                scheduler.scheduleAtFixedRate(flushTask,intvar, intvar, TimeUnit.MILLISECONDS);
            }
            String t = String.valueOf(System.currentTimeMillis());
            // The store is reopened here because each buffered write ends by closing it.
            store.open();
            // insertEvent takes 17 positional strings. appinit fills slot 1 (action), slot 2
            // (user), slot 3 (tags), slot 4 (province) and slot 13 (timestamp), and leaves the
            // rest empty. Other reports reuse slots 5 to 8, 11, 12 and 15 to 17, so the argument
            // order decides which slot each value lands in.
            result = String.valueOf(store.insertEvent(
                    "appinit"
                    ,userid
                    ,tags
                    ,province
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,t
                    ,""
                    ,""
                    ,""
                    ,""));
            // Closing after every write keeps the store closed between reports.
            store.close();
        }
        return result;
    }

    /**
     * 关闭上报
     *
     * @param userid 用户标识
     */
    public String reportAppClose(String userid) {
        String result = "";
        // Taken before the branch, so both modes record the same close time.
        String t = String.valueOf(System.currentTimeMillis());

        // Same mode test as reportAppInit.
        if("".equals(flushInterval)||flushInterval == null||"0".equals(flushInterval)){
            RequestParams params = new RequestParams();
            List<NameValuePair> nvps = new ArrayList<>();
            if (!"".equals(userid)) {
                nvps.add(new BasicNameValuePair("uid", userid));
            }

            // For appclose, RequestParams adds only appid, dev and t. The device fields go out
            // with appinit alone.
            List<NameValuePair> query = params.appendCommonParams(context, "appclose", t, nvps);

            HttpSender sender = new HttpSender();
            result = sender.send(context, query, Endpoint.appClose, appId);
        }else{
            store.open();
            // The insert result is discarded here, so in buffered mode this method returns an
            // empty string.
            store.insertEvent(
                    "appclose"
                    ,userid
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,t
                    ,""
                    ,""
                    ,""
                    ,""
            );
            store.close();
        }
        // Shutting the executor down cancels the periodic flush task that reportAppInit scheduled.
        // This step is skipped when no buffered init ever created a scheduler.
        if (scheduler != null) {
            scheduler.shutdown();
        }
        // EventFlusher.flush is called directly on the calling thread, after the close event has
        // been stored. It also runs in immediate mode.
        EventFlusher.flush(context);

        return result;
    }


    /**
     * 发送文章点击上报
     *
     * @param userid     用户标识
     * @param categoryid 栏目id
     * @param targetid   目标id
     * @param bid        流类型
     * @param row        栏目第几行
     * @param itemid     item id
     */
    public String reportArticleClick(String userid, String categoryid, String targetid, String bid, String row, String itemid) {
        String result = "";
        String t = String.valueOf(System.currentTimeMillis());
        // Same mode test as reportAppInit. Only non-empty fields go into the immediate request.
        if("".equals(flushInterval)||flushInterval == null||"0".equals(flushInterval)){
            RequestParams params = new RequestParams();
            List<NameValuePair> nvps = new ArrayList<>();
            if (!"".equals(userid)) {
                nvps.add(new BasicNameValuePair("uid", userid));
            }
            if (!"".equals(categoryid)) {
                nvps.add(new BasicNameValuePair("cname", categoryid));
            }
            if (!"".equals(targetid)) {
                nvps.add(new BasicNameValuePair("aid", targetid));
            }
            if (!"".equals(bid)) {
                nvps.add(new BasicNameValuePair("bid", bid));
            }
            if (!"".equals(row)) {
                // The row position goes out under rt here, while reportRecShow sends its row under
                // row.
                nvps.add(new BasicNameValuePair("rt", row));
            }
            if (!"".equals(itemid)) {
                // itemid travels under the separator key in every report that carries it.
                nvps.add(new BasicNameValuePair("separator", itemid));
            }

            // Only appid, dev and t are added for articleclick. The device fields are limited to
            // appinit.
            List<NameValuePair> query = params.appendCommonParams(context, "articleclick", t, nvps);
            HttpSender sender = new HttpSender();
            result = sender.send(context, query, Endpoint.articleClick, appId);
        }else{
            store.open();
            // Buffered rows put categoryid in slot 5, targetid in 6, bid in 7 and row in 8, with
            // itemid in slot 16 and the timestamp in 13.
            result = String.valueOf(store.insertEvent(
                    "articleclick"
                    ,userid
                    ,""
                    ,""
                    ,categoryid
                    ,targetid
                    ,bid
                    ,row
                    ,""
                    ,""
                    ,""
                    ,""
                    ,t
                    ,""
                    ,""
                    ,itemid
                    ,""));
            store.close();
        }
        return result;
    }


    /**
     *  发送栏目点击上报
     *
     * @param userid     用户标识
     * @param categoryid 栏目id
     */
    public String reportColumnClick(String userid, String categoryid, String itemid) {
        String result = "";
        String t = String.valueOf(System.currentTimeMillis());
        // Same mode test as reportAppInit.
        if("".equals(flushInterval)||flushInterval == null||"0".equals(flushInterval)){
            RequestParams params = new RequestParams();
            List<NameValuePair> nvps = new ArrayList<>();
            if (!"".equals(userid)) {
                nvps.add(new BasicNameValuePair("uid", userid));
            }
            if (!"".equals(categoryid)) {
                nvps.add(new BasicNameValuePair("cname", categoryid));
            }

            if (!"".equals(itemid)) {
                nvps.add(new BasicNameValuePair("separator", itemid));
            }
            // Beside the user, only the category and item id are added, so this request carries no
            // target or bid.
            List<NameValuePair> query = params.appendCommonParams(context, "columnclick", t, nvps);
            HttpSender sender = new HttpSender();
            result = sender.send(context, query, Endpoint.columnClick, appId);
        }else{
            store.open();
            // Slots 5 and 16 hold categoryid and itemid. The other content slots stay empty.
            result = String.valueOf(store.insertEvent(
                    "columnclick"
                    ,userid
                    ,""
                    ,""
                    ,categoryid
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,t
                    ,""
                    ,""
                    ,itemid
                    ,""));
            store.close();
        }
        return result;
    }

    /**
     *  发送推荐上报
     *
     * @param userid     用户标识
     * @param row        目标轮播第几页
     * @param bid        请求模块
     * @param targetIds  内容ids
     * @param categoryid 栏目id
     * @param rtype      流类型
     */
    public String reportRecShow(String userid, String categoryid, String targetIds, String bid, String row, String rtype, String itemid, String param) {
        String result = "";
        String t = String.valueOf(System.currentTimeMillis());
        // Same mode test as reportAppInit.
        if("".equals(flushInterval)||flushInterval == null||"0".equals(flushInterval)){
            List<NameValuePair> nvps = new ArrayList<>();

            if (!"".equals(userid)) {
                nvps.add(new BasicNameValuePair("uid", userid));
            }
            if (!"".equals(targetIds)) {
                nvps.add(new BasicNameValuePair("aid", targetIds));
            }
            if (!"".equals(bid)) {
                nvps.add(new BasicNameValuePair("bid", bid));
            }
            if (!"".equals(categoryid)) {
                nvps.add(new BasicNameValuePair("cname", categoryid));
            }
            if (!"".equals(row)) {
                // Here the row goes out under row, not under the rt key that reportArticleClick
                // uses.
                nvps.add(new BasicNameValuePair("row", row));
            }

            // An empty param is sent as "false". This default applies only to the immediate
            // request; the buffered branch stores param unchanged.
            if ("".equals(param)) {
                param = "false";
            }
            nvps.add(new BasicNameValuePair("debug", param));
            // param_view is always false, and rtype is added even when empty, unlike the optional
            // fields above.
            nvps.add(new BasicNameValuePair("param_view", "false"));
            nvps.add(new BasicNameValuePair("rtype", rtype));
            if (!"".equals(itemid)) {
                nvps.add(new BasicNameValuePair("separator", itemid));
            }

            RequestParams params = new RequestParams();

            List<NameValuePair> query = params.appendCommonParams(context, "recshow", t, nvps);

            HttpSender sender = new HttpSender();
            result = sender.send(context, query, Endpoint.recShow, appId);
        }else{
            store.open();
            // Here row lands in slot 11 and rtype in slot 12, not in slot 8 as in
            // reportArticleClick. The raw param goes to slot 17, which only this report fills.
            result = String.valueOf(store.insertEvent(
                    "recshow"
                    ,userid
                    ,""
                    ,""
                    ,categoryid
                    ,targetIds
                    ,bid
                    ,""
                    ,""
                    ,""
                    ,row
                    ,rtype
                    ,t
                    ,""
                    ,""
                    ,itemid
                    ,param));
            store.close();
        }

        return result;
    }

    /**
     * 上报文章浏览
     * @param userid     用户标识
     * @param categoryid 栏目id
     * @param targetid   目标id
     * @param itemid     item id
     *
     */
    public String reportArticleView(String userid, String categoryid, String targetid, String itemid) {
        String result = "";
        String t = String.valueOf(System.currentTimeMillis());

        // Sends cname, aid and separator beside uid. The like, comment, share, favorite and return
        // reports build the same shape and differ only in action name and Endpoint.
        if("".equals(flushInterval)||flushInterval == null||"0".equals(flushInterval)){
            List<NameValuePair> nvps = new ArrayList<>();

            if (!"".equals(userid)) {
                nvps.add(new BasicNameValuePair("uid", userid));
            }
            if (!"".equals(categoryid)) {
                nvps.add(new BasicNameValuePair("cname", categoryid));
            }
            if (!"".equals(targetid)) {
                nvps.add(new BasicNameValuePair("aid", targetid));
            }
            if (!"".equals(itemid)) {
                nvps.add(new BasicNameValuePair("separator", itemid));
            }

            RequestParams params = new RequestParams();
            List<NameValuePair> query = params.appendCommonParams(context, "articleview", t, nvps);
            HttpSender sender = new HttpSender();
            result = sender.send(context, query, Endpoint.articleView, appId);
        }else{
            store.open();
            // Buffered rows use slot 5 for categoryid, 6 for targetid and 16 for itemid.
            result = String.valueOf(store.insertEvent(
                    "articleview"
                    ,userid
                    ,""
                    ,""
                    ,categoryid
                    ,targetid
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,t
                    ,""
                    ,""
                    ,itemid
                    ,""));
            store.close();
        }

        return result;
    }


    /**
     * 上报文章点赞
     *
     * @param userid     用户标识
     * @param categoryid 栏目id
     * @param targetid   目标id
     */
    public String reportArticleLike(String userid, String categoryid, String targetid, String itemid) {
        String result = "";
        String t = String.valueOf(System.currentTimeMillis());

        // Same mode test and field layout as reportArticleView.
        if("".equals(flushInterval)||flushInterval == null||"0".equals(flushInterval)){
            List<NameValuePair> nvps = new ArrayList<>();

            if (!"".equals(userid)) {
                nvps.add(new BasicNameValuePair("uid", userid));
            }
            if (!"".equals(categoryid)) {
                nvps.add(new BasicNameValuePair("cname", categoryid));
            }
            if (!"".equals(targetid)) {
                nvps.add(new BasicNameValuePair("aid", targetid));
            }
            if (!"".equals(itemid)) {
                nvps.add(new BasicNameValuePair("separator", itemid));
            }

            RequestParams params = new RequestParams();
            // The action string articlelike labels both the request here and the stored row below.
            List<NameValuePair> query = params.appendCommonParams(context, "articlelike", t, nvps);
            HttpSender sender = new HttpSender();
            result = sender.send(context, query, Endpoint.articleLike, appId);
        }else{
            store.open();
            // Same slot layout as reportArticleView: category in 5, target in 6, item in 16.
            result = String.valueOf(store.insertEvent(
                    "articlelike"
                    ,userid
                    ,""
                    ,""
                    ,categoryid
                    ,targetid
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,t
                    ,""
                    ,""
                    ,itemid
                    ,""));
            store.close();
        }

        return result;
    }


    /**
     * 上报文章评论
     *
     * @param userid     用户标识
     * @param categoryid 栏目id
     * @param targetid   目标id
     */
    public String reportArticleComment(String userid, String categoryid, String targetid, String itemid) {
        String result = "";
        String t = String.valueOf(System.currentTimeMillis());

        // Same mode test and field layout as reportArticleView.
        if("".equals(flushInterval)||flushInterval == null||"0".equals(flushInterval)){
            List<NameValuePair> nvps = new ArrayList<>();

            if (!"".equals(userid)) {
                nvps.add(new BasicNameValuePair("uid", userid));
            }
            if (!"".equals(categoryid)) {
                nvps.add(new BasicNameValuePair("cname", categoryid));
            }
            if (!"".equals(targetid)) {
                nvps.add(new BasicNameValuePair("aid", targetid));
            }
            if (!"".equals(itemid)) {
                nvps.add(new BasicNameValuePair("separator", itemid));
            }

            RequestParams params = new RequestParams();
            // Only the action name and Endpoint set this request apart from the other article
            // reports.
            List<NameValuePair> query = params.appendCommonParams(context, "articlecomment", t, nvps);

            HttpSender sender = new HttpSender();
            result = sender.send(context, query, Endpoint.articleComment, appId);
        }else{
            store.open();
            // Same slot layout as reportArticleView, with articlecomment in slot 1.
            result = String.valueOf(store.insertEvent(
                    "articlecomment"
                    ,userid
                    ,""
                    ,""
                    ,categoryid
                    ,targetid
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,t
                    ,""
                    ,""
                    ,itemid
                    ,""));
            store.close();
        }

        return result;
    }


    /**
     * 上报文章分享
     *
     * @param userid     用户标识
     * @param categoryid 栏目id
     * @param targetid   目标id
     */
    public String reportArticleShare(String userid, String categoryid, String targetid, String itemid) {
        String result = "";
        String t = String.valueOf(System.currentTimeMillis());

        // Same mode test and field layout as reportArticleView.
        if("".equals(flushInterval)||flushInterval == null||"0".equals(flushInterval)){
            List<NameValuePair> nvps = new ArrayList<>();

            if (!"".equals(userid)) {
                nvps.add(new BasicNameValuePair("uid", userid));
            }
            if (!"".equals(categoryid)) {
                nvps.add(new BasicNameValuePair("cname", categoryid));
            }
            if (!"".equals(targetid)) {
                nvps.add(new BasicNameValuePair("aid", targetid));
            }
            if (!"".equals(itemid)) {
                nvps.add(new BasicNameValuePair("separator", itemid));
            }

            RequestParams params = new RequestParams();
            List<NameValuePair> query = params.appendCommonParams(context, "articleshare", t, nvps);

            HttpSender sender = new HttpSender();
            result = sender.send(context, query, Endpoint.articleShare, appId);
        }else{
            store.open();
            // Same slot layout as reportArticleView, with articleshare in slot 1.
            result = String.valueOf(store.insertEvent(
                    "articleshare"
                    ,userid
                    ,""
                    ,""
                    ,categoryid
                    ,targetid
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,t
                    ,""
                    ,""
                    ,itemid
                    ,""));
            store.close();
        }

        return result;
    }



    /**
     * 上报文章收藏
     *
     * @param userid     用户标识
     * @param categoryid 栏目id
     * @param targetid   目标id
     */
    public String reportArticleFavorite(String userid, String categoryid, String targetid, String itemid) {
        String result = "";
        String t = String.valueOf(System.currentTimeMillis());

        // Same mode test and field layout as reportArticleView.
        if("".equals(flushInterval)||flushInterval == null||"0".equals(flushInterval)){
            List<NameValuePair> nvps = new ArrayList<>();

            if (!"".equals(userid)) {
                nvps.add(new BasicNameValuePair("uid", userid));
            }
            if (!"".equals(categoryid)) {
                nvps.add(new BasicNameValuePair("cname", categoryid));
            }
            if (!"".equals(targetid)) {
                nvps.add(new BasicNameValuePair("aid", targetid));
            }

            if (!"".equals(itemid)) {
                nvps.add(new BasicNameValuePair("separator", itemid));
            }

            RequestParams params = new RequestParams();
            List<NameValuePair> query = params.appendCommonParams(context, "articlefavorite", t, nvps);
            HttpSender sender = new HttpSender();
            result = sender.send(context, query, Endpoint.articleFavorite, appId);
        }else{
            store.open();
            // Same slot layout as reportArticleView, with articlefavorite in slot 1.
            result = String.valueOf(store.insertEvent(
                    "articlefavorite"
                    ,userid
                    ,""
                    ,""
                    ,categoryid
                    ,targetid
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,t
                    ,""
                    ,""
                    ,itemid
                    ,""));
            store.close();
        }

        return result;
    }


    /**
     * 上报文章回访
     *
     * @param userid     用户标识
     * @param categoryid 栏目id
     * @param targetid   目标id
     */
    public String reportArticleReturn(String userid, String categoryid, String targetid, String itemid) {
        String result = "";
        String t = String.valueOf(System.currentTimeMillis());

        // Same mode test and field layout as reportArticleView.
        if("".equals(flushInterval)||flushInterval == null||"0".equals(flushInterval)){
            List<NameValuePair> nvps = new ArrayList<>();

            if (!"".equals(userid)) {
                nvps.add(new BasicNameValuePair("uid", userid));
            }
            if (!"".equals(categoryid)) {
                nvps.add(new BasicNameValuePair("cname", categoryid));
            }
            if (!"".equals(targetid)) {
                nvps.add(new BasicNameValuePair("aid", targetid));
            }

            if (!"".equals(itemid)) {
                nvps.add(new BasicNameValuePair("separator", itemid));
            }

            RequestParams params = new RequestParams();
            List<NameValuePair> query = params.appendCommonParams(context, "articlereturn", t, nvps);

            HttpSender sender = new HttpSender();
            result = sender.send(context, query, Endpoint.articleReturn, appId);
        }else{
            store.open();
            // Same slot layout as reportArticleView, with articlereturn in slot 1.
            result = String.valueOf(store.insertEvent(
                    "articlereturn"
                    ,userid
                    ,""
                    ,""
                    ,categoryid
                    ,targetid
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,t
                    ,""
                    ,""
                    ,itemid
                    ,""));
            store.close();
        }
        return result;
    }


    /**
     * 上报未收藏理由
     *
     * @param userid 用户标识
     * @param aid    目标id
     * @param bid    流类型
     */
    public String reportNoFavArticle(String userid, String aid, String bid, String keywords) {
        String result = "";
        String t = String.valueOf(System.currentTimeMillis());

        // Same mode test as reportAppInit. Unlike the article reports, this one carries no
        // category field.
        if("".equals(flushInterval)||flushInterval == null||"0".equals(flushInterval)){
            List<NameValuePair> nvps = new ArrayList<>();

            if (!"".equals(userid)) {
                nvps.add(new BasicNameValuePair("uid", userid));
            }
            if (!"".equals(aid)) {
                nvps.add(new BasicNameValuePair("aid", aid));
            }
            if (!"".equals(bid)) {
                nvps.add(new BasicNameValuePair("bid", bid));
            }
            if (!"".equals(keywords)) {
                // keywords is sent under its own key.
                nvps.add(new BasicNameValuePair("keywords", keywords));
            }

            RequestParams params = new RequestParams();
            List<NameValuePair> query = params.appendCommonParams(context, "nofavarticle", t, nvps);

            HttpSender sender = new HttpSender();
            result = sender.send(context, query, Endpoint.noFavArticle, appId);
        }else{
            store.open();
            // aid goes to slot 6 and bid to slot 7, as in the other reports, while keywords take
            // slot 15, which no other method fills.
            result = String.valueOf(store.insertEvent(
                    "nofavarticle"
                    ,userid
                    ,""
                    ,""
                    ,""
                    ,aid
                    ,bid
                    ,""
                    ,""
                    ,""
                    ,""
                    ,""
                    ,t
                    ,""
                    ,keywords
                    ,""
                    ,""));
            store.close();
        }

        return result;
    }


    /**
     * 发送实时请求
     *
     * @param appid 应用标识
     * @param aid   文章内容ID
     * @param debug 是否是测试请求
     */
    public String sendRealtimeRequest(String appid, String aid, boolean debug) {
        // startTime is both the t parameter and the start of the elapsed time that gets logged.
        long startTime = System.currentTimeMillis();
        // This method ignores flushInterval and skips RequestParams. Nothing is buffered, and no
        // dev or device fields are added, only appid, aid, debug and t.
        List<NameValuePair> nvps = new ArrayList<>();

        if (!"".equals(appid)) {
            nvps.add(new BasicNameValuePair("appid", appid));
        }
        if (!"".equals(aid)) {
            nvps.add(new BasicNameValuePair("aid", aid));
        }
        // debug is added only when true, so a false flag leaves the key out rather than sending
        // "false".
        if (debug) {
            nvps.add(new BasicNameValuePair("debug", String.valueOf(debug)));
        }

        nvps.add(new BasicNameValuePair("t", String.valueOf(startTime)));

        HttpSender sender = new HttpSender();
        // The appid argument, not the static appId, is passed to the sender.
        String res = sender.send(context, nvps, Endpoint.realtimeRequest, appid);
        // Elapsed milliseconds are divided by 1000 as a float, so 1250 ms is logged as 1.25
        // seconds.
        Log.i("REC", "实时发送请求,返回结果:" + res
                + ";appid=" + appid
                + ";aid=" + aid
                + ";debug=" + debug
                + ";\n执行时间:" + (System.currentTimeMillis() - startTime) / 1000.f + "秒");

        return res;

    }

}
