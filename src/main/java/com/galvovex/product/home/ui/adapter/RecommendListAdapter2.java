/*
 * Turns a feed of news rows, each a HashMap of string fields, into ListView rows and opens the
 * matching detail screen on a tap. getItemViewType derives a row kind from the row's module,
 * articleType, bigPic and picType fields and the column style. It stores that kind in the
 * itemViewType field that bind reads, so it must run for the same position just before binding.
 * Module rows are built once per position by createModuleView and cached in viewCache until
 * notifyDataSetChanged. Other rows reuse a tagged holder whose bind fills the views and routes
 * taps through handleItemClick to an open*Detail method, which packs row fields into an intent.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.dorvevo.bean.DorveVoBean;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.bean.RecommendBean;
import com.galvovex.product.home.bean.VideoBean;
import com.galvovex.product.home.ui.HorizontalRecyclerView;
import com.galvovex.product.home.ui.PullHorizontalRefreshLayout;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.newsdetail.bean.FocusData;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.subscribe.adapter.RecommendXYSelfMediaAdapter;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.SubscriberDetailsActivity;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.widget.FlowLayout.FlowLayout;
import com.galvovex.product.widget.FlowLayout.TagAdapter;
import com.galvovex.product.widget.FlowLayout.TagFlowLayout;
import com.galvovex.product.widget.TagTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.dorvevo.DorveVoAdapter;
import org.greenrobot.eventbus.EventBus;
import app.permission.ClickFilter;
import app.tortatia.JsonUtils;
import static app.util2.JsonUtils.fromJson;
import static app.util2.JsonUtils.fromJsonAs;
import static app.util2.JsonUtils.parseDorveVoList;
import app.tortatia.NewsReadHelper;
import app.tortatia.ReaderHelper;
import app.column.adapter.ItemSpacingDecoration;
import app.account.AppEngine;
import com.bumptech.glide.Glide;
import image.ImageUrlPicker;
import answer.detail.SubscriptionStore;
import app.util3.DateUtils;
import app.util3.ToastUtils;
import app.util2.ColumnUtils;
import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.ImageLoaderHelper;
import app.util2.ItemActionListener;
import app.util2.ReadRecordUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendListAdapter2 extends ArrayAdapter<HashMap<String, String>> implements RecommendXYSelfMediaAdapter.OnSubscribeChangedListener {

    /**
     * Returned by getViewTypeCount. ListView expects every value from getItemViewType to be below
     * this count. The kind constants run from 1 to 26, so 27 covers all of them, and a new kind
     * above 26 needs this raised.
     */
    final int typeTotal = 27;
    /**
     * Row kinds. Each value is a case label in bind, handleItemClick and createItemView, so the
     * numbers must stay distinct. Most *Top kinds are reached from their base kind when the row's
     * bigPic is 1, and they share the large-image layout. The module kinds, 13 to 22 except 20,
     * are built by createModuleView instead of a holder.
     */
    final int typeNewsItem = 1;
    final int typeNewsItemTop = 2;
    final int typeImageList = 3;
    final int typeImageListTop = 4;
    final int typeSingleImage = 5;
    final int typeSingleImageTop = 6;
    final int typeVideoItem = 7;
    final int typeVideoItemTop = 8;
    final int typeAdItem = 9;
    final int typeActivityItem = 11;
    final int typeVideoNews = 12;
    final int typeVideoTop = 10;
    /**
     * Module kinds come from the integer type inside the row's "module" JSON. Types 0 to 6 map to
     * 13 to 19 in order, 9 maps to 21 and 10 maps to 22; see getItemViewType.
     */
    final int typeModuleList = 13;
    final int typeModuleListTop = 14;
    final int typeModuleGrid = 15;
    final int typeModuleGridTop = 16;
    final int typeModuleCard = 17;
    final int typeModuleCardTop = 18;
    final int typeModuleVideo = 19;
    final int typeModuleVideoTop = 21;
    final int typeModuleSpecial = 22;
    final int typeLiveItem = 23;
    final int typeLiveItemTop = 24;
    final int typeImageAd = 25;
    final int typeImageAdTop = 26;
    final int typeSpecialCard = 20;

    final String imageAdTag = "NewsImagePage";

    private LayoutInflater inflater = null;
    /**
     * dataList is the same list object handed to the ArrayAdapter constructor; getCount, getItem
     * and bind all read it, and the dislike popup removes rows from it directly. dataList2 holds
     * whichever module row list was parsed most recently. The typeModuleSpecial click handler
     * reads this field when the click happens, not when its row was built.
     */
    private ArrayList<HashMap<String, String>> dataList = null,dataList2;
    private ArrayList<HashMap<String, String>> unusedList = new ArrayList<HashMap<String, String>>();
    private String unusedString = null;
    private int parentColumnId = 0; //父栏目id
    private String parentColumnName = ""; //父栏目名字
    private ReaderApplication app = null;
    /**
     * The constructor appends the NewsListTopImageSize string resource to this prefix, then
     * "&resolution=" plus app.currentTag.
     */
    private String sizeParam = "&size=";
    /**
     * The constructor appends the column id, so for columnId 12 this becomes "&columnId=12". The
     * whole string, not the bare id, is what the detail screens receive as the "columnId" extra.
     */
    private String columnParam = "&columnId=";
    /**
     * Written by every getItemViewType call and read by NewsViewHolder.bind and
     * ImageListViewHolder.bind. It only describes the row being bound when getItemViewType ran for
     * that same position just before. For a position outside the list, getItemViewType returns
     * this stored value unchanged.
     */
    public int itemViewType;// 判断 Item 类型的变量
    /**
     * Null when the nine-argument constructor is used, as the nested module adapters are; bind
     * checks it for null before asking it to refresh.
     */
    private final NewsColumnListFragment fragment;
    private boolean isLoading = false;
    private int count = 0;
    /**
     * Handed on to the nested adapters and card adapters built for module rows.
     */
    private ItemActionListener listCallback;



    /**
     * Opens a row of the single-image kinds in NewsDetailActivity as a special page. It reports
     * the click with card style forced to false, submits a browse task and remembers the row's
     * linkID in lastLinkId. It then packs the row's fields plus adapter context (column, counts,
     * node name) into the extras, adding detailType "specail", specailTitle and linkID, which
     * openNewsDetail does not send.
     */
    protected void openSpecialDetail(HashMap<String, String> theMap) {
        // baseUrl is a static field of EventSubmitUtil, so it keeps the contentUrl of the last
        // opened row for every caller until the next open overwrites it.
        EventSubmitUtil.baseUrl = JsonUtils.getString(theMap, "contentUrl");

        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(theMap, "fileId"), JsonUtils.getString(theMap, "columnCasName"), false);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        lastLinkId = JsonUtils.getString(theMap, "linkID");
        Intent mIntent = new Intent(activity, NewsDetailActivity.class);
        Bundle mExtras = new Bundle();
        // getSmallImageUrl falls back to picMiddle and then picBig, so a row with only picBig
        // still sends an image.
        mExtras.putString("imageUrl", getSmallImageUrl(theMap));
        mExtras.putString("columnId", columnParam);

        // isScore is an adapter field rewritten on each open. It is true only when extproperty
        // contains "integral" (for example "integral,share"), and false when extproperty is null,
        // blank or lacks that word.
        String extproperty = JsonUtils.getString(theMap, "extproperty");
        if (extproperty != null && !StringUtils.isBlank(extproperty))
            isScore = extproperty.contains("integral") ? true : false;
        else
            isScore = false;
        mExtras.putBoolean("isScore", isScore);
        if (isScore) {
            // Only scored articles carry the whole row list. ArrayList and HashMap are
            // Serializable, so the list is written into the Bundle as it is.
            mExtras.putSerializable("dataList", dataList);
        }
        mExtras.putBoolean("isMyFocus", isMyFocus);
        if (isMyFocus) {
            mExtras.putSerializable("myfocusData", myFocusData);
        }
        // Counts every row of this adapter, module rows included.
        mExtras.putInt("totalCounter", dataList.size());// 要闻文章总数
        mExtras.putInt("theNewsID", JsonUtils.getInt(theMap, "fileId"));
        mExtras.putInt("thisParentColumnId", parentColumnId);
        mExtras.putInt("countPraise", JsonUtils.getInt(theMap, "countPraise"));
        mExtras.putString("thisParentColumnName", parentColumnName);
        mExtras.putString("fullNodeName", fullNodeName);
        mExtras.putInt("news_id", JsonUtils.getInt(theMap, "fileId"));
        mExtras.putInt("column_id", JsonUtils.getInt(theMap, "colID"));

        mExtras.putString("leftImageUrl", getSmallImageUrl(theMap));
        mExtras.putString("theTitle", JsonUtils.getString(theMap, "title"));
        mExtras.putBoolean("scribeArticle", scribeArticle);
        mExtras.putSerializable("column", column);
        mExtras.putString("detailType", "specail");
        mExtras.putString("specailTitle", JsonUtils.getString(theMap, "title"));
        mExtras.putInt("linkID",JsonUtils.getInt(theMap,"linkID"));
        mIntent.putExtras(mExtras);
        activity.startActivity(mIntent);
    }







    /**
     * Opens a regular article in NewsDetailActivity. imagePath arrives already chosen: bind passes
     * its suffixed url, while the module click handlers pass getMiddleImageUrl. Those handlers
     * pass null for both TextView parameters, so the method must not dereference them. The
     * card-style flag goes into the click report, and rows with an xyAccountID above 0 are flagged
     * dynamicArticle.
     */
    protected void openNewsDetail(TextView textView, TextView source, HashMap<String, String> theMap, String imagePath) {
        //获取文章点击行为信息
        EventSubmitUtil.baseUrl = JsonUtils.getString(theMap, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(theMap, "fileId"), JsonUtils.getString(theMap, "columnCasName"),isCardStyle);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent mIntent = new Intent();
        Bundle mExtras = new Bundle();

        mExtras.putString("imageUrl", imagePath);
        mExtras.putString("columnId", columnParam);
        if (JsonUtils.getInt(theMap, "xyAccountID")>0) {    //动态文章加入评论列表
            mExtras.putBoolean("dynamicArticle",true);
        }
        // Same scoring rule as openSpecialDetail: isScore becomes true only when extproperty
        // contains "integral", and only then is dataList attached.
        String extproperty = JsonUtils.getString(theMap, "extproperty");
        if (extproperty != null && !StringUtils.isBlank(extproperty))
            isScore = extproperty.contains("integral") ? true : false;
        else
            isScore = false;
        mExtras.putBoolean("isScore", isScore);
        if (isScore) {

            mExtras.putSerializable("dataList", dataList);
        }
        mExtras.putBoolean("isMyFocus", isMyFocus);
        if (isMyFocus)
            mExtras.putSerializable("myfocusData", myFocusData);
        mExtras.putInt("totalCounter", dataList.size());// 要闻文章总数
        mExtras.putInt("theNewsID", JsonUtils.getInt(theMap, "fileId"));
        mExtras.putInt("thisParentColumnId", parentColumnId);
        mExtras.putInt("countPraise", JsonUtils.getInt(theMap, "countPraise"));
        mExtras.putString("thisParentColumnName", parentColumnName);
        mExtras.putString("fullNodeName", fullNodeName);
        mExtras.putInt("news_id", JsonUtils.getInt(theMap, "fileId"));
        mExtras.putInt("column_id", JsonUtils.getInt(theMap, "colID"));
        //增加图片新闻导航条“查看评论”和“分享”需要的参数
        mExtras.putString("leftImageUrl", imagePath);
        mExtras.putString("theTitle", JsonUtils.getString(theMap, "title"));
        mExtras.putBoolean("scribeArticle",scribeArticle);

        // column may be null when the adapter was built without one; Bundle.putSerializable
        // accepts null.
        mExtras.putSerializable("column",column);

        mIntent.putExtras(mExtras);
        mIntent.setClass(activity, NewsDetailActivity.class);
        activity.startActivity(mIntent);
    }




    private Column column;


    protected void openAdDetail(TextView textView, TextView source, HashMap<String, String> theMap) {

        EventSubmitUtil.baseUrl = JsonUtils.getString(theMap, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(theMap, "fileId"), JsonUtils.getString(theMap, "columnCasName"),isCardStyle);
        if (JsonUtils.getInt(theMap, "xyAccountID")>0) {    //动态文章加入评论列表
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(JsonUtils.getString(theMap, "fileId"),
                    10, 0, null);
        }
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        String contentUrl = JsonUtils.getString(theMap, "contentUrl");//获取广告中跳转URL
        String videoUrl = JsonUtils.getString(theMap, "videoUrl");         //获取广告视频中的视频资源URL
        Log.i("RecommendListAdapter", "要播放的url====" + videoUrl);
        if (videoUrl != null && !videoUrl.equals("")) {
            Log.i("RecommendListAdapter", "广告稿件中有视频资源");
            //跳转至外部播放器播放视频
            if (InfoHelper.checkNetWork(context)) {
                Log.i("RecommendListAdapter", "开始播放视频了");
                Uri uri = Uri.parse(videoUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setType("video/*");
                intent.setDataAndType(uri, "video/*");
                try {
                    activity.startActivityForResult(intent, 202);
                } catch (ActivityNotFoundException ex) {
                    ToastUtils.showTextToast(context, "该视频无法播放");
                }
            } else {
                ToastUtils.showTextToast(context, context.getString(R.string.network_error));
            }
        } else {
            Log.i("RecommendListAdapter", "广告稿件中没有视频资源");
            if (contentUrl.startsWith("HTTP://")) {
                contentUrl = "http" + contentUrl.substring(4);
            } else if (contentUrl.startsWith("HTTPS://")) {
                contentUrl = "https" + contentUrl.substring(5);
            }
            Log.i("RecommendListAdapter", "RecommendListAdapter-dealAdItemClick-thisMap:" + theMap.toString());
            Intent mIntent = new Intent(activity, LinkWebViewActivity.class);
            mIntent.putExtra("URL", contentUrl);
            Bundle mExtras = new Bundle();
            // Only links containing "vote.html?" are checked for a vote type; every other ad url
            // opens as it is.
            if (contentUrl.contains("vote.html?")) {
                // Takes the text between the last "vType=" and the last "&uid". For example,
                // "vote.html?id=3&vType=0&uid=" gives "0". Without "&uid" after vType, the text
                // runs to the next "&" or the end of the url.
                int vTypeStart = contentUrl.lastIndexOf("vType=") + 6;
                int vTypeEnd = contentUrl.lastIndexOf("&uid");
                if (vTypeEnd < vTypeStart) vTypeEnd = contentUrl.indexOf('&', vTypeStart);
                if (vTypeEnd < vTypeStart) vTypeEnd = contentUrl.length();
                String vType = contentUrl.substring(vTypeStart, vTypeEnd);
                Log.i("RecommendListAdapter", "RecommendListAdapter--vType--" + vType);
                if (vType != null && vType.equals("0")) {

                    // While BaseApp.debugEnabled is false, a vType of "0" ends here. The user gets
                    // a toast, the login screen starts in place of the web page, and the method
                    // returns.
                    if (!BaseApp.debugEnabled) {
                        ToastUtils.showTextToast(context, "请登录后再进行投票");
                        mIntent = new Intent(activity, NewLoginActivity.class);
                        activity.startActivity(mIntent);
                        return;
                    }

                    // The uid extra is added only when both an account and its member object
                    // exist; otherwise the vote page opens without it.
                    Account mAccount = ReaderApplication.getInstance().getAccount();
                    if (mAccount != null) {
                        if (mAccount.getMember() != null) {
                            mExtras.putString("uid", mAccount.getMember().getUserid());
                        }
                    }
                }
            }
            // shareUrl is read again from the map, so it keeps the original casing even when
            // contentUrl above was rewritten to a lower-case scheme.
            mExtras.putString("shareUrl", JsonUtils.getString(theMap, "contentUrl"));
            mExtras.putInt("theNewsID", JsonUtils.getInt(theMap, "fileId"));
            mExtras.putString("title", JsonUtils.getString(theMap, "title"));
            mExtras.putString("imageUrl", JsonUtils.getString(theMap, "picSmall"));
            mExtras.putString("title", JsonUtils.getString(theMap, "title"));
            mExtras.putString("fullNodeName", fullNodeName);

            mExtras.putString("isHasShare", "true");
            mExtras.putBoolean("isVisiTitle", true);
            mExtras.putBoolean("isVisiBomBar", true);
            mExtras.putInt("xyAccountID",JsonUtils.getInt(theMap, "xyAccountID"));
            mIntent.putExtras(mExtras);
            // A missing web view activity is only logged. Unlike the video branch, no toast is
            // shown.
            try {
                activity.startActivity(mIntent);
            } catch (ActivityNotFoundException ex) {
                Log.w("RecommendListAdapter", "Nothing available to handle " + mIntent);
            }
        }
    }


    private boolean isScore = false;
    private boolean isMyFocus = false;
    private FocusData myFocusData;
    private boolean scribeArticle = false;

    /**
     * Module row views keyed by list position. createModuleView returns a cached view without
     * rebinding it, so a row's content stays fixed until notifyDataSetChanged clears the map.
     */
    private HashMap<Integer,View> viewCache;

    /**
     * fullNodeName comes from the current column, or from parentColumnName when none was given,
     * and is passed to the detail screens. lastLinkId is written by openSpecialDetail.
     */
    private String fullNodeName, lastLinkId;

    private int currentFileId = -1;


    /**
     * Per-row view references, created in createItemView and stored as the row view's tag so
     * recycled rows skip findViewById. Which fields are set depends on the layout chosen for the
     * kind. Absent views stay null, which is why bind checks most of them before use.
     */
    private class NewsViewHolder

    {

        Drawable background = null;

        TextView titleView = null;
        ImageView imageView = null;
        TextView abstractView = null;
        TextView detailView0 = null;
        TextView detailView1 = null;
        TextView detailView2 = null;
        TextView detailView3 = null;
        TagTextView tagView = null;
        TextView liveStatusView = null;
        LinearLayout cardView = null;

        View lastPositionView = null;

        ImageView mediaIconView = null;
        TextView imageCountView = null;
        TextView durationView = null;
        ImageView videoIconView = null;
        TextView markView = null;
        ImageView deleteIcon=null;

        /**
         * Runs when a bound row is tapped. It stores a read record for every kind except the two
         * single-image kinds, marks the fileId read, and then picks the opener from the kind.
         * Kinds without a case, such as typeNewsItem, typeActivityItem and typeLiveItem, fall to
         * the default, which decides by articleType instead.
         */
        public final void handleItemClick(TextView theTitleView, TextView theAbstractView, HashMap<String, String> theMap, String url, int type) {

            //保存阅读过的新闻
            if(type == typeSingleImage || type == typeSingleImageTop)
            {
            }else{
                ReadRecordUtil.saveReadRecordFromMap(theMap);
            }
            // Marking happens for every kind before any opener runs, so the next bind of this row
            // uses the read colours.
            NewsReadHelper.markNewsRead(activity,context,JsonUtils.getInt(theMap,"fileId"));
            // typeVideoNews is handled before the switch and returns, so it never reaches the
            // default article handling.
            if(type == typeVideoNews){
                openVideoDetail(theTitleView, theAbstractView, theMap , url);
                return;
            }
            switch (type) {
                case typeSpecialCard:
                    openLiveDetail(theMap);
                    break;
                case typeImageList:
                case typeImageListTop: {
                    // 进入图片新闻详情
                    openImageDetail(theTitleView, theAbstractView, theMap);
                    break;
                }
                case typeSingleImage:
                case typeSingleImageTop: {
                    openSpecialDetail(theMap);
                    break;
                }
                case typeVideoItem:
                case typeVideoItemTop: {
                    // 进入直播详情
                    openLiveDetail(theMap);
                    break;
                }
                case typeAdItem: {
                    //广告
                    openAdDetail(theTitleView,theAbstractView, theMap);
                    break;
                }
                case typeVideoTop:
                    openVideoDetail(theTitleView, theAbstractView, theMap , url);
                    break;
                case typeLiveItemTop:
                case typeImageAd:
                case typeImageAdTop: {
                    //活动详情
                    openActivityDetail(theMap);
                    break;
                }
                // Example: a typeActivityItem row with articleType "7" opens through
                // openNewsDetail here, while a typeNewsItem row with articleType "12" opens as an
                // ad through openAdDetail.
                default:

                        if(JsonUtils.getInt(theMap, "articleType") != 4 && JsonUtils.getInt(theMap, "articleType") != 12){
                            openNewsDetail(theTitleView, theAbstractView, theMap, url);
                        }
                        else {
                            openAdDetail(theTitleView,theAbstractView, theMap);
                        }
                    break;
            }
        }

        /**
         * Fills one row from its map. converView is the row's root view and receives the click
         * listener. type is the kind from getView and chooses the image url and click target,
         * while the outer itemViewType field, set for the same position just before, chooses most
         * visibility rules. The root and delete-icon listeners are replaced on every call, so a
         * recycled view does not keep the previous row's handlers for them.
         */
        public void bind(HashMap<String, String> theMap, Context context, View converView, final ReaderApplication app, final int type)
        {
            String tempTitle = JsonUtils.getString(theMap, "title");
            String tempTag = JsonUtils.getString(theMap, "tag");
            String tempMark = JsonUtils.getString(theMap, "mark");
            String videoUrl = JsonUtils.getString(theMap, "videoUrl");
            String isTop = JsonUtils.getString(theMap, "isTop");
            int liveStatus = JsonUtils.getInt(theMap, "liveStatus");
            String markLocked = JsonUtils.getString(theMap, "markLocked");


            if (markView != null) {
                if(itemViewType == typeNewsItem || itemViewType == typeSingleImage || itemViewType == typeVideoItem || itemViewType == typeVideoNews) {
                    if (!StringUtils.isBlank(tempMark)) {
                        markView.setVisibility(View.GONE);
                        markView.setText(tempMark);
                    }
                }
            }

            //标题样式调整
            if(itemViewType == typeNewsItemTop || itemViewType == typeImageAd || itemViewType == typeImageListTop || itemViewType == typeVideoItemTop || itemViewType == typeSingleImageTop || itemViewType == typeVideoTop){
                titleView.setTextSize(19);
            }else{
                titleView.setTextSize(17);
            }

            titleView.setText(tempTitle);
            // 直播样式的布局没有删除按钮
            if (deleteIcon != null) {
            if (!StringUtils.isBlank(markLocked) && markLocked.equals("false")) {
                if (!StringUtils.isBlank(isTop) && isTop.equals("true")){
                    deleteIcon.setVisibility(View.GONE);
                }else {
                    deleteIcon.setVisibility(View.VISIBLE);
                }
            }else{
                deleteIcon.setVisibility(View.GONE);
            }
            // Tapping the icon opens a centred popup of reasons: four fixed ones followed by the
            // keywords that EventSubmitUtil holds for this fileId. Confirming sends the chosen
            // texts to queryData, removes the row from dataList and refreshes the list.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, Object> keywords= EventSubmitUtil.getInstance(app).getKeywords(JsonUtils.getString(theMap, "fileId"));
                    View mLayout = LayoutInflater.from(RecommendListAdapter2.this.context).inflate(R.layout.close_dynamic_pop_layout, null);
                    PopupWindow pop = new MyPopupWindow(mLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TagFlowLayout mFlowLayout = (TagFlowLayout) mLayout.findViewById(R.id.tagFlowLayout);
                    TextView determineText= (TextView) mLayout.findViewById(R.id.determine_text);
                    ArrayList<String> stringList = new ArrayList<>();
                    stringList.add("不感兴趣");
                    stringList.add("内容差");
                    stringList.add("重复新闻");
                    stringList.add("旧新闻");

                    // Keywords are appended after the four fixed reasons, so tag index 4 is the
                    // first keyword. The confirm handler turns selected indices back into texts
                    // through this same stringList.
                    JSONArray keywordsArr = JsonUtils.getJsonArray(keywords,"keywords");
                    if(keywordsArr!=null){
                        for (int j = 0; j < keywordsArr.length(); j++) {
                            try {
                                String keyword= (String) keywordsArr.get(j);
                                stringList.add(keyword);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    TagAdapter<String> mFlowAdapter = new TagAdapter<String>(stringList) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView flowText = (TextView) LayoutInflater.from(RecommendListAdapter2.this.context).inflate(R.layout.flow_text_item, mFlowLayout, false);
                            flowText.setText(s);
                            return flowText;
                        }
                    };

                    // Index 0, the first fixed reason, starts out selected.
                    mFlowAdapter.setSelectedList(0);
                    mFlowLayout.setAdapter(mFlowAdapter);

                    pop.setFocusable(true);
                    pop.setOutsideTouchable(false);
                    // Restores full window opacity however the popup closes, undoing the dimming
                    // applied just before it is shown.
                    pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                            lp.alpha = 1f;
                            activity.getWindow().setAttributes(lp);
                        }
                    });
                    // Dims the whole activity window to half opacity while the popup is open; the
                    // dismiss listener above sets it back to 1.
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    activity.getWindow().setAttributes(lp);
                    //设置菜单显示位置
                    pop.showAtLocation(view, Gravity.CENTER, 0, 0);
                    determineText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try{
                                JSONObject  keywordJson = new JSONObject();
                                Set<Integer> selectedList;
                                // The selected indices go into a list in the order the set yields
                                // them, and each is mapped to its text. Picking indices 0 and 4,
                                // for example, sends the first fixed reason and the first keyword.
                                selectedList = mFlowLayout.getSelectedList();
                                ArrayList<Integer> list =new ArrayList<>();
                                list.addAll(selectedList);
                                JSONArray jsonArray = new JSONArray();
                                for (int i = 0; i < list.size(); i++) {
                                    jsonArray.put(stringList.get(list.get(i)));
                                }
                                keywordJson.putOpt("keywords",jsonArray);
                                // cname and quality are copied from the keywords map fetched when
                                // the popup opened.
                                keywordJson.put("cname",keywords.get("cname"));
                                keywordJson.put("quality",keywords.get("quality"));
                                EventSubmitUtil.getInstance(app).queryData(JsonUtils.getString(theMap, "fileId"),keywordJson.toString());
                                // List.remove(Object) drops the first element equal to theMap, and
                                // HashMap equality compares contents, so the row itself or an
                                // identical earlier row is removed. The overridden
                                // notifyDataSetChanged also clears viewCache, so module rows after
                                // the removed one are rebuilt at their new positions.
                                dataList.remove(theMap);
                                notifyDataSetChanged();
                                pop.dismiss();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
            }
            if(tagView!=null){
                Log.i("RecommendListAdapter","tag==="+tempTag);
                if(!StringUtils.isBlank(tempTag)){
                    tagView.setText(tempTag);
                    tagView.setVisibility(View.GONE);
                    tagView.setType(200);
                }else{
                    tagView.setVisibility(View.GONE);
                }
            }
            // Live status text: liveStatus 1, 2 and 0 each get their own label, and any other
            // value hides the view. A non-blank appPlaybackUrl in any entry of the config JSON's
            // "videos" array then overrides the label with "回顾". So a row with liveStatus 1 and a
            // playback url shows "回顾".
            if (itemViewType == typeSpecialCard) {
                // 直播
                if (liveStatusView != null) {
                    if (liveStatus == 1) {
                        liveStatusView.setText("直播中");
                    }
                    // 直播结束
                    else if (liveStatus == 2) {
                        liveStatusView.setText("直播结束");
                    }
                    // 直播预告
                    else if (liveStatus == 0) {
                        liveStatusView.setText("直播预告");
                    } else {
                        liveStatusView.setVisibility(View.GONE);
                    }
                    // 有回放地址时显示回顾
                    String config = JsonUtils.getString(theMap,"config");
                    try {
                        JSONObject jsonObject = new JSONObject(config);
                        for (int i = 0; i < jsonObject.length(); i++) {
                            JSONArray videos = (JSONArray) jsonObject.get("videos");
                            for (int j = 0; j < videos.length(); j++) {
                                Object  appPlaybackUrl =((JSONObject)videos.get(j)).get("appPlaybackUrl");
                                if(!StringUtils.isBlank(appPlaybackUrl.toString())){
                                    liveStatusView.setText("回顾");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
            // Picks the cover url and its suffix by kind. For example, picSmall "a.jpg" on a
            // typeNewsItem row gives "a.jpg.0", and picMiddle "b.jpg" on a typeNewsItemTop row
            // gives "b.jpg.2". The image-list kinds leave the url null here, because
            // ImageListViewHolder loads its own pictures after this method returns.
            String imageUrl = null;
            switch (type)
            {
                case typeNewsItem: {
                    // Small-image rows take the configured imageRatio; the large-image kinds below
                    // take largeImageRatio.
                    if (imageView != null) {
                        if (imageView instanceof SelfadaptionImageView) {
                            ((SelfadaptionImageView) imageView).setRatio(app.databaseHelper.imageRatio);
                        }
                    }
                    imageUrl = getSmallImageUrl(theMap);
                    if (!StringUtils.isBlank(imageUrl)) imageUrl += ".0";
                    break;
                }
                case typeNewsItemTop:
                case typeImageListTop:
                case typeSingleImageTop:
                case typeVideoItemTop:
                case typeVideoTop:
                case typeImageAd: {
                    imageUrl = getMiddleImageUrl(theMap);
                    if (!StringUtils.isBlank(imageUrl)) imageUrl += ".2";


                    if (imageView != null) {
                        if (imageView instanceof SelfadaptionImageView) {
                            ((SelfadaptionImageView) imageView).setRatio(app.databaseHelper.largeImageRatio);
                        }
                    }

                    break;
                }
                case typeImageList:
                case typeLiveItem:
                case typeImageAdTop: {
                    break;
                }
                case typeSpecialCard: {
                    imageUrl = getMiddleImageUrl(theMap);
                    if (!StringUtils.isBlank(imageUrl)) imageUrl += ".0";
                    break;
                }
                // Ad rows always use a fixed ratio of 2.0 rather than a configured one.
                case typeAdItem: {   //广告图片
                    imageUrl = getSmallImageUrl(theMap);
                    if (!StringUtils.isBlank(imageUrl)) imageUrl += ".0";

                    if (imageView != null) {
                        if (imageView instanceof SelfadaptionImageView) {
                            ((SelfadaptionImageView) imageView).setRatio(2.0f);
                        }
                    }

                    break;
                }
                default: {
                    if (imageView != null) {
                        if (imageView instanceof SelfadaptionImageView) {
                            ((SelfadaptionImageView) imageView).setRatio(app.databaseHelper.imageRatio);
                        }
                    }
                    imageUrl = getSmallImageUrl(theMap);
                    if (!StringUtils.isBlank(imageUrl)) imageUrl += ".0";
                    break;
                }
            }

            // With a url, the image and its spacer are shown, and the placeholder is set first so
            // the previous row's picture is replaced at once. Glide is skipped, leaving the
            // placeholder, only when isSetOpen is on and the device is not on Wi-Fi. In every
            // other case the url is loaded with centre crop and full disk caching.
            if (!StringUtils.isBlank(imageUrl) && imageView != null) {
                if(this instanceof ImageTitleViewHolder){
                    View spaceView= ((ImageTitleViewHolder)this).imageTitleSpace;
                    if(spaceView!=null){
                        spaceView.setVisibility(View.VISIBLE);
                    }
                }
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.nflogo);
                if (!StringUtils.isBlank(imageUrl)) {
                    Log.d("devlog", "RecommendListAdapter imageUrl == " + imageUrl);
                    Log.i("RecommendListAdapter", "setData: isSetOpen:" + app.databaseHelper.isSetOpen + ",isConnWIFI:" + app.databaseHelper.onWifi);
                    if (app.databaseHelper.isSetOpen) {
                        if (app.databaseHelper.onWifi) {
                            Glide.with(context)
                                    .load(imageUrl)
                                    .centerCrop()
                                    .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.nflogo)
                                    .into(imageView);
                        } else {
                            imageView.setImageResource(R.drawable.nflogo);
                        }
                    } else {
                        Glide.with(context)
                                .load(imageUrl)
                                .centerCrop()
                                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.nflogo)
                                .into(imageView);
                    }
                }
                if (!StringUtils.isBlank(videoUrl)) {
                    if (mediaIconView != null) {
                        if (itemViewType == typeVideoNews) {
                            mediaIconView.setImageResource(R.drawable.video_icon);
                            mediaIconView.setVisibility(View.VISIBLE);
                        } else if (itemViewType == typeVideoItem) {
                            mediaIconView.setImageResource(R.drawable.live_icon);
                            mediaIconView.setVisibility(View.VISIBLE);
                        } else {
                            mediaIconView.setVisibility(View.INVISIBLE);
                        }
                    }
                }else {
                    if(mediaIconView!=null)
                        mediaIconView.setVisibility(View.INVISIBLE);
                }
            } else {
                // Without a url, typeNewsItem and typeSingleImage rows hide the image and its
                // spacer; other kinds keep the view and show the placeholder. The cast below holds
                // because createItemView builds an ImageTitleViewHolder for both of those kinds.
                if (imageView != null) {
                    if(this instanceof ImageTitleViewHolder){
                        View spaceView= ((ImageTitleViewHolder)this).imageTitleSpace;
                    }

                    if(itemViewType==typeNewsItem || itemViewType==typeSingleImage){
                        imageView.setVisibility(View.GONE);

                        View spaceView= ((ImageTitleViewHolder)this).imageTitleSpace;
                        if(spaceView!=null){
                            spaceView.setVisibility(View.GONE);
                        }
                    } else {
                        imageView.setImageResource(R.drawable.nflogo);
                    }


                    if(mediaIconView!=null)
                        mediaIconView.setVisibility(View.INVISIBLE);
                }
            }

            // This block runs after the image branches and sets the media icon for every kind
            // again, so its result is what the row shows. typeVideoNews gets the video icon and
            // typeVideoItem the live icon. typeSpecialCard gets the video icon only when liveType
            // is not 0. Every other kind is set INVISIBLE, which keeps the space it takes.
            if (mediaIconView != null) {
                if (itemViewType == typeVideoNews) {
                    mediaIconView.setImageResource(R.drawable.video_icon);
                    mediaIconView.setVisibility(View.VISIBLE);
                } else if (itemViewType == typeVideoItem) {
                    mediaIconView.setImageResource(R.drawable.live_icon);
                    mediaIconView.setVisibility(View.VISIBLE);
                } else if (itemViewType == typeSpecialCard) {
                    mediaIconView.setImageResource(R.drawable.video_icon);

                    int liveType= JsonUtils.getInt(theMap, "liveType");
                    if(liveType==0){
                        mediaIconView.setVisibility(View.GONE);
                    }else{
                        mediaIconView.setVisibility(View.VISIBLE);
                    }

                } else {
                    mediaIconView.setVisibility(View.INVISIBLE);
                }
            }

            // duration is in seconds and is shown as [h:]mm:ss, with the hour part only when it is
            // above 0. Example: 3725 gives msize 62, hour 1, minsize 2 and sSize 5, so "1:02:05";
            // 65 gives "01:05". A duration of 0 or less hides the label.
            if(itemViewType==typeVideoTop){
                int duration= JsonUtils.getInt(theMap, "duration");
                if(duration>0){
                    int msize = duration /60;
                    int hour = msize/60;
                    String h= "";
                    if(hour>0){
                        h = hour + ":";
                    }
                    int minsize = msize%60;
                    String m = minsize+":";
                    if(minsize<10){
                        m = "0" + m;
                    }
                    int sSize = duration %60;
                    String s= sSize+"";
                    if(sSize<10){
                        s =  "0" + s;
                    }
                    Log.e("RecommendListAdapter","time = " + hour + ""+ minsize + "" + sSize);
                    durationView.setText(h + m + s);
                    durationView.setVisibility(View.VISIBLE);
                }else{
                    durationView.setVisibility(View.GONE);
                }
                videoIconView.setVisibility(View.VISIBLE);
            }
            else{
                // Other kinds hide the duration, and only typeVideoItemTop keeps the video icon.
                // The null check covers layouts without these two views.
                if(durationView!=null && videoIconView!=null){
                    durationView.setVisibility(View.GONE);
                    if(itemViewType==typeVideoItemTop){
                        videoIconView.setVisibility(View.VISIBLE);
                    }else
                    {
                        videoIconView.setVisibility(View.GONE);
                    }
                }
            }

            // Each entry of typeList selects what one of detailView0 to detailView3 shows (see
            // bindCountText), and style 225 columns use only code 2, the click count. Example:
            // infoTypes [0, 3] shows the date in detailView0 and the source in detailView1, and
            // hides detailView2 and detailView3. A null or empty list leaves all four views as
            // they were.
            List<Integer> typeList;
            if(column !=null && column.getColumnStyleIndex()==225){
                typeList =  getDefaultColumnIds();
            }else{
                typeList = app.databaseHelper.infoTypes;
            }

            if (typeList != null && typeList.size() > 0) {
                if (typeList.size() > 0) {
                    bindCountText(type, detailView0, typeList.get(0), theMap);
                }

                if (typeList.size() > 1) {
                    bindCountText(type, detailView1, typeList.get(1), theMap);
                } else
                    detailView1.setVisibility(View.GONE);

                if (typeList.size() > 2) {
                    bindCountText(type, detailView2, typeList.get(2), theMap);
                } else
                    detailView2.setVisibility(View.GONE);

                if (typeList.size() > 3) {
                    bindCountText(type, detailView3, typeList.get(3), theMap);
                } else
                    detailView3.setVisibility(View.GONE);
            }

            // Integer.valueOf throws on null or non-numeric text; the exception is printed and the
            // count stays 0.
            int pCount = 0;
            String picCount = JsonUtils.getString(theMap, "picCount");
            try {
                pCount = Integer.valueOf(picCount);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The picture count appears only on the image-list kinds, and only from 3 pictures up;
            // a value of 2 hides it.
            if(itemViewType==typeImageList || itemViewType==typeImageListTop || itemViewType==typeLiveItem){
                if(imageCountView!=null){
                    if(pCount>=3){
                        imageCountView.setText(pCount+"");

                        imageCountView.setVisibility(View.VISIBLE);
                    } else{
                        imageCountView.setVisibility(View.GONE);
                    }
                }
            }else {
                if(imageCountView!=null){
                    imageCountView.setVisibility(View.GONE);
                }
            }



            // The url is copied into a final local so the anonymous listener can capture it. The
            // listener drops taps that ClickFilter.isFastClick reports as too quick and otherwise
            // calls handleItemClick with this row's map and kind.
            final String finalImageUrl = imageUrl;
            converView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (ClickFilter.isFastClick()) return;
                    handleItemClick(titleView, abstractView, theMap, finalImageUrl, type);
                }
            });

            // Read colours apply only when NewsReadHelper.isSupported. Style 225 columns keep a
            // white title whether read or not. Other columns switch between readTitleColor and
            // titleColor, and the abstract turns grey once the row is read.
            if(NewsReadHelper.isSupported(context)) {
                boolean isRead=NewsReadHelper.hasReadRecord(RecommendListAdapter2.this.activity, context, JsonUtils.getInt(theMap, "fileId"));
                // 判断是否需要设置阅读新闻
                if (isRead)
                {
                    if (titleView != null) {
                        if(column !=null && column.getColumnStyleIndex()==225){
                            titleView.setTextColor(Color.parseColor("#FFFFFF"));
                        }else
                            titleView.setTextColor(app.databaseHelper.readTitleColor);
                    }
                    if (abstractView != null)
                        abstractView.setTextColor(Color.parseColor("#a7a7a7"));

                } else
                {
                    if (titleView != null) {
                        if(column!=null && column.getColumnStyleIndex()==225){
                            titleView.setTextColor(Color.parseColor("#FFFFFF"));
                        }else{
                            titleView.setTextColor(app.databaseHelper.titleColor);
                        }
                    }
                    if (abstractView != null) {
                        abstractView.setTextColor(app.databaseHelper.titleColor);
                    }
                }
            }
            if(!StringUtils.isBlank(theMap.get("fileId"))){
                int newsID = Integer.valueOf(theMap.get("fileId"));
                if(currentFileId == newsID){
                    lastPositionView.setVisibility(View.GONE);
                    lastPositionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (fragment != null) {
                                fragment.onRefresh();
                            }
                        }
                    });
                }else{
                    lastPositionView.setVisibility(View.GONE);
                }
            }
        }




        /**
         * 绑定数据
         *
         * @param type        item 类型
         * @param countView   显示控件
         * @param infoType    显示数据的类型 0 发布时间  1 评论量  2 阅读量  3 来源
         * @param theMap      新闻数据
         */
        public void bindCountText(int type, TextView countView, int infoType, HashMap<String, String> theMap) {
            // Builds the text for one info code and shows it only when the result is not blank. Ad
            // rows hide every counter whatever the code. Unknown codes produce null and so hide
            // the view.
            String countText = null;
            switch (infoType) {
                case 0:
                    countText = DateUtils.formatShortDate(DateUtils.parseToMillis(null,
                            JsonUtils.getString(theMap, "publishtime")));

                    break;
                case 1:
                    countText = JsonUtils.getString(theMap, "countDiscuss")+"人评论";

                    break;
                case 2:
                    String clickCount = JsonUtils.getString(theMap, "countClick");

                    // Style 225 columns label clicks as participants rather than readers:
                    // countClick "15" becomes "15人参与" instead of "15人阅读".
                    if(column !=null && column.getColumnStyleIndex()==225){
                        countText = clickCount+"人参与";
                    }else{
                        countText =  clickCount +"人阅读";
                    }

                    break;
                case 3:
                    // A blank source is turned into null, so the check below hides the view.
                    countText = JsonUtils.getString(theMap, "source");
                    if (StringUtils.isBlank(countText)) {
                        countText = null;
                    }

                    break;

                default:
                    countText = null;

                    break;
            }

            if (countView != null) {
                if(type==typeAdItem){
                    countView.setVisibility(View.GONE);
                }else if (!StringUtils.isBlank(countText)) {
                    countView.setText(countText);
                    countView.setVisibility(View.VISIBLE);
                } else {
                    countView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Prefers picMiddle, then picBig, then picSmall, treating null and blank alike; with picMiddle
     * "" and picBig "b.jpg" it returns "b.jpg". If all three are blank, the picSmall value is
     * returned as it is.
     */
    public static String getMiddleImageUrl(HashMap<String, String> theMap) {
        String imageUrl = JsonUtils.getString(theMap, "picMiddle");
        if (StringUtils.isBlank(imageUrl))
            imageUrl = JsonUtils.getString(theMap, "picBig");
        if (StringUtils.isBlank(imageUrl))
            imageUrl = JsonUtils.getString(theMap, "picSmall");
        return imageUrl;
    }

    /**
     * Same fallback as getMiddleImageUrl in the order picSmall, picMiddle, picBig; the last
     * lookup's value is returned when all three are blank.
     */
    public static String getSmallImageUrl(HashMap<String, String> theMap) {
        String imageUrl = JsonUtils.getString(theMap, "picSmall");
        if (StringUtils.isBlank(imageUrl))
            imageUrl = JsonUtils.getString(theMap, "picMiddle");
        if (StringUtils.isBlank(imageUrl))
            imageUrl = JsonUtils.getString(theMap, "picBig");
        return imageUrl;
    }

    //单张图片
    final class ImageTitleViewHolder extends NewsViewHolder {

        /**
         * Spacer next to the cover image. bind shows it with the image and hides it for
         * typeNewsItem and typeSingleImage rows that have no url.
         */
        View imageTitleSpace;

    }
    //多张图片的图集
    private final class ImageListViewHolder extends NewsViewHolder{
        /**
         * Second and third picture slots; imageView from the base class is the first.
         */
        ImageView imageView2 = null;
        ImageView imageView3 = null;

        /**
         * Runs the base bind first for title, counters, read colours and the click. It then loads
         * up to three pictures from the "pic_list_title" JSON array of url strings, each with ".0"
         * appended. For these kinds the base bind found no cover url, so it set only placeholders,
         * which this method overwrites.
         */
        @Override
        public void bind(HashMap<String, String> theMap, Context context, View converView, ReaderApplication app, final int type) {
            super.bind(theMap, context, converView, app, type);
            ArrayList<String> imagePathList = new ArrayList<>();
            ArrayList<ImageView> imageViewList = new ArrayList<>();
            imageViewList.add(imageView);
            imageViewList.add(imageView2);
            imageViewList.add(imageView3);
            ArrayList<String> picList = new ArrayList<>();
            // A missing or malformed array is printed and leaves picList empty. That hides the
            // picture count, hides every slot on typeImageList and typeImageListTop rows, and
            // leaves placeholders on typeLiveItem and typeImageAdTop rows.
            try {
                String picJosn = JsonUtils.getString(theMap,"pic_list_title");
                JSONArray jsonArray = new JSONArray(picJosn);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String date = (String) jsonArray.get(i);
                    picList.add(date);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

            // For typeImageList, one picture puts largeImageRatio on the first slot, and two or
            // more put imageRatio on all three. Other kinds always use imageRatio. The casts
            // require SelfadaptionImageView slots in imagelistview_item.
            if(itemViewType==typeImageList){  //图集适配
                if(picList.size()==1){
                    ((SelfadaptionImageView)imageViewList.get(0)).setRatio(app.databaseHelper.largeImageRatio);
                }else if(picList.size()>=2){
                    ((SelfadaptionImageView)imageViewList.get(0)).setRatio(app.databaseHelper.imageRatio);
                    ((SelfadaptionImageView)imageViewList.get(1)).setRatio(app.databaseHelper.imageRatio);
                    ((SelfadaptionImageView)imageViewList.get(2)).setRatio(app.databaseHelper.imageRatio);
                }
            }else{
                ((SelfadaptionImageView)imageViewList.get(0)).setRatio(app.databaseHelper.imageRatio);
                ((SelfadaptionImageView)imageViewList.get(1)).setRatio(app.databaseHelper.imageRatio);
                ((SelfadaptionImageView)imageViewList.get(2)).setRatio(app.databaseHelper.imageRatio);
            }
            String pic0 = JsonUtils.getString(theMap, "pic0");
            String pic1 = JsonUtils.getString(theMap, "pic1");
            String pic2 = JsonUtils.getString(theMap, "pic2");
            if (picList.size() > 0 && !StringUtils.isBlank(picList.get(0)))
                imagePathList.add(picList.get(0) + ".0");
            if (picList.size() > 1 && !StringUtils.isBlank(picList.get(1)))
                imagePathList.add(picList.get(1) + ".0");
            if (picList.size() > 2 && !StringUtils.isBlank(picList.get(2)))
                imagePathList.add(picList.get(2) + ".0");
            if(imagePathList.size()<=0){
                imageCountView.setVisibility(View.GONE);
            }

            // Each slot starts from the placeholder. A slot with a url loads under the same Wi-Fi
            // rule as the base bind. A slot beyond the available pictures is hidden, except on
            // typeLiveItem and typeImageAdTop rows, which keep all three slots with placeholders.
            // Example: two pictures on a typeImageList row fill slots 1 and 2 and hide slot 3.
            for (int i = 0; i < imageViewList.size(); i++) {
                ImageView imageView = imageViewList.get(i);
                imageView.setImageResource(R.drawable.nflogo);

                if(imagePathList.size()>0 && i<imagePathList.size()){
                    String imagePath = imagePathList.get(i);
                    if (!StringUtils.isBlank(imagePath)) {
                        imageViewList.get(i).setVisibility(View.VISIBLE);
                        if (app.databaseHelper.isSetOpen) {
                            if (app.databaseHelper.onWifi) {
                                Glide.with(activity)
                                        .load(imagePath)
                                        .centerCrop()
                                        .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.nflogo)
                                        .into(imageViewList.get(i));
                            } else {
                                imageView.setImageResource(R.drawable.nflogo);
                            }
                        } else {
                            Glide.with(activity)
                                    .load(imagePath)
                                    .centerCrop()
                                    .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.nflogo)
                                    .into(imageViewList.get(i));
                        }

                    } else {
                        if(itemViewType==typeLiveItem|| itemViewType ==typeImageAdTop){
                            imageViewList.get(i).setImageResource(R.drawable.nflogo);
                        } else{
                            imageViewList.get(i).setVisibility(View.GONE);
                        }
                    }
                }else{
                    if(itemViewType==typeLiveItem || itemViewType ==typeImageAdTop){
                        imageViewList.get(i).setImageResource(R.drawable.nflogo);
                    } else{
                        imageViewList.get(i).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Holder for typeActivityItem rows. It adds the activity-specific views filled in
     * createItemView, while binding still goes through the inherited NewsViewHolder.bind, which
     * sets only the base fields.
     */
    final class ActivityViewHolder extends NewsViewHolder {
        TextView titleView2 = null;
        TextView statusView = null;
        TextView endLineView =null;
        TextView endAssistView = null;
    }

    /**
     * Single code 2, which bindCountText turns into the click count; used in place of the
     * configured infoTypes for style 225 columns.
     */
    private ArrayList<Integer> getDefaultColumnIds(){   //返回点击量（即人数）对应参数id 为 2
        ArrayList<Integer> res = new ArrayList<>();
        res.add(2);
        return res;
    }


    /**
     * activity is the parent activity when the given one is embedded in another, and otherwise the
     * given one. It launches most detail screens and owns the window dimmed by the popup. context
     * is always the activity passed to the constructor.
     */
    Activity activity;
    Context context;

    /**
     * Same as the full constructor without a fragment; the module rows use it for their nested
     * adapters.
     */
    public RecommendListAdapter2(Activity activity, ArrayList<HashMap<String, String>> data, int parentColumnId, String parentColumnName, int position, int columnId, int styleIndex, Column currentColumn, ItemActionListener callback) {
        this(activity, data, parentColumnId, parentColumnName, position, columnId, styleIndex,currentColumn, null,callback);
    }

    /**
     * True only when the constructor's column has style index 214. It is passed to most click
     * reports and to CustomVideoAdapter.
     */
    private boolean isCardStyle =false;
    private int styleIndex;

    /**
     * data is handed to ArrayAdapter and kept as dataList, so both refer to one list. The
     * constructor derives the request suffixes, fullNodeName and the card style from its
     * arguments. The activity's application must be a ReaderApplication because of the cast below.
     */
    public RecommendListAdapter2(Activity activity, ArrayList<HashMap<String, String>> data, int parentColumnId, String parentColumnName, int position, int columnId, int styleIndex, Column currentColumn, NewsColumnListFragment fragment, ItemActionListener listCallback) {
        super(activity, 0, data);
        this.context = activity;
        this.listCallback = listCallback;
        this.fragment = fragment;
        viewCache = new HashMap<>();
        if(currentColumn!=null && currentColumn.getColumnStyleIndex()==214){
            isCardStyle=true;
        }


        this.styleIndex = styleIndex;
        imageAdTag.equals(styleIndex);

        // Activity.getParent() is non-null only for an embedded child activity. Using the parent
        // lets startActivity and getWindow act on the top-level activity.
        this.activity = activity.getParent() == null ? activity : activity.getParent();
        inflater = LayoutInflater.from(activity);
        dataList = data;
        app = (ReaderApplication) this.activity.getApplication();
        unusedString = app.mainAddress;
        this.parentColumnId = parentColumnId;
        this.parentColumnName = parentColumnName;
        // Example: columnId 12 turns columnParam into "&columnId=12".
        columnParam = columnParam + columnId;
        sizeParam = sizeParam + activity.getString(R.string.NewsListTopImageSize);
        sizeParam = sizeParam + "&resolution=" + app.currentTag;
        column = currentColumn;
        Log.i("RecommendListAdapter","currentColumn==="+column);
        if(currentColumn !=null){
            fullNodeName = currentColumn.getFullNodeName();
        }else{
            fullNodeName = parentColumnName;
        }
    }

    /**
     * True for the nine module kinds. Such rows are built by createModuleView and never reuse a
     * holder.
     */
    private boolean isModuleViewType(int itemViewType){
        return itemViewType ==typeModuleList||
                itemViewType ==typeModuleGrid||
                itemViewType ==typeModuleListTop||
                itemViewType ==typeModuleGridTop||
                itemViewType ==typeModuleCard||
                itemViewType ==typeModuleVideo||
                itemViewType ==typeModuleCardTop||
                itemViewType ==typeModuleVideo||
                itemViewType ==typeModuleVideoTop||
                itemViewType ==typeModuleSpecial;

    }


    /**
     * Module rows ignore convertView and come from createModuleView. Other rows get a new view
     * when convertView is null or carries no holder tag. Module views never set a tag, so one
     * passed back here is replaced rather than reused. The getItemViewType call here also sets the
     * itemViewType field that bind reads.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageLoaderHelper.applyTypeface(context, convertView, app.getTypeface());
        int itemViewType = getItemViewType(position);

        if(isModuleViewType(itemViewType)){
            Log.i("AAA","AAA-city-currentID:"+position);
            Log.i("AAA","AAA-city-dataListsize:"+dataList.size());

            HashMap<String, String> theMap = dataList.get(position);
            // getItemViewType already parsed this JSON to pick the kind; it is parsed again here
            // to build the view.
            InsertModuleBean moduleBean = fromJsonAs(theMap.get("module"), InsertModuleBean.class);
            return createModuleView(position, moduleBean, itemViewType);
        }

        if (convertView == null || convertView.getTag() == null) {
            convertView = createItemView(itemViewType, convertView, parent);
        }
        NewsViewHolder holder = (NewsViewHolder) convertView.getTag();
        Log.i("AAA","AAA-city-dataListsize:"+dataList.size());
        holder.bind(dataList.get(position),context, convertView, app, itemViewType);

        return convertView;
    }






    @Override
    public int getViewTypeCount() {
        return typeTotal;
    }

    /**
     * Classifies a row in three steps. A non-blank "module" field takes priority and maps the
     * module's type to a module kind; an unmapped module type, such as 7, leaves the field at its
     * previous value. Otherwise articleType "7" and "72" give typeActivityItem, "8" typeAdItem,
     * "1" typeImageList, "3" typeSingleImage, "6" typeVideoItem, "2" typeVideoNews, "13"
     * typeLiveItemTop, and anything else typeNewsItem. The checks at the end then upgrade some
     * kinds using bigPic, picType and the column style.
     */
    @Override
    public int getItemViewType(int position) {

        // Positions outside the list, such as -1 from createModuleView, get the last computed kind
        // instead of an exception.
        if (position < 0 || position >= dataList.size()) {
            return itemViewType;
        }

        HashMap<String, String> theMap = dataList.get(position);

        String compareType = JsonUtils.getString(theMap, "articleType");
        int bigPic = 0;
        // bigPic defaults to 0 and picType to -1 when blank. Non-blank values must be numeric,
        // since Integer.parseInt throws otherwise.
        if (!StringUtils.isBlank(JsonUtils.getString(theMap, "bigPic"))) {
            bigPic = Integer.parseInt(JsonUtils.getString(theMap, "bigPic"));
        }

        int picType =-1;
        if (!StringUtils.isBlank(JsonUtils.getString(theMap, "picType"))) {
            picType = Integer.parseInt(JsonUtils.getString(theMap, "picType"));
        }

        //模块的优先级最高
        if (!StringUtils.isBlank((String)theMap.get("module"))) {
            InsertModuleBean moduleBean = fromJsonAs((String)theMap.get("module"), InsertModuleBean.class);
            int type = moduleBean.type;
            if (type == 0) {
                itemViewType = typeModuleList;
            } else if (type == 1) {
                itemViewType = typeModuleListTop;
            } else if (type == 2) {
                itemViewType = typeModuleGrid;
            } else if (type == 3) {
                itemViewType = typeModuleGridTop;
            } else if (type == 4) {
                itemViewType = typeModuleCard;
            } else if (type == 5) {
                itemViewType = typeModuleCardTop;
            } else if (type == 6) {
                itemViewType = typeModuleVideo;
            } else if (type == 9) {
                itemViewType = typeModuleVideoTop;
            }else if(type == 10){
                itemViewType = typeModuleSpecial;
            }

        }else {
            if ("7".equals(compareType)) {
                itemViewType = typeActivityItem;
            }else if ("8".equals(compareType)) {
                itemViewType = typeAdItem;
            }else if("1".equals(compareType)){     //图集
                itemViewType = typeImageList;
            }else if("3".equals(compareType)){
                itemViewType =  (typeSingleImage) ;
            }else if("72".equals(compareType)){
                itemViewType = typeActivityItem;
            }else if("6".equals(compareType)){
                itemViewType = typeVideoItem;
            }else if("2".equals(compareType)){
                itemViewType = typeVideoNews;
            }else if("13".equals(compareType)){
                itemViewType = typeLiveItemTop;
            }else{
                itemViewType = typeNewsItem;
            }
        }


        // Upgrades run in this order, and each checks the kind left by the previous one. Example:
        // articleType "13" with bigPic 1 becomes typeLiveItemTop and then typeImageAd, so the
        // picType check at the end no longer applies. With bigPic 0 and picType 0, the same row
        // becomes typeImageAdTop instead.
        if(itemViewType==typeNewsItem && bigPic==1){
            itemViewType=typeNewsItemTop;
        }

        if(itemViewType==typeLiveItemTop && bigPic==1){
            itemViewType=typeImageAd;
        }

        if(itemViewType==typeVideoItem && bigPic==1){
            itemViewType=typeVideoItemTop;
        }

        if(itemViewType==typeImageList && bigPic==1){
            itemViewType=typeImageListTop;
        }

        if(itemViewType==typeSingleImage && bigPic==1){
            itemViewType=typeSingleImageTop;
        }

        // In a style 225 column both video kinds become typeSpecialCard. An articleType "6" row
        // with bigPic 1 goes typeVideoItem, then typeVideoItemTop, then typeSpecialCard.
        if(itemViewType==typeVideoItem||itemViewType==typeVideoItemTop){
            if(column!=null&&column.getColumnStyleIndex()==225){
                itemViewType =typeSpecialCard ;
            }
        }

        // picType 0 only affects rows still typeNewsItem here. A bigPic 1 article has already
        // become typeNewsItemTop and keeps that kind.
        if(itemViewType==typeNewsItem
                &&picType==0){
            itemViewType=typeLiveItem;
        }

        if(itemViewType==typeVideoNews && bigPic==1){
            itemViewType=typeVideoTop;
        }
        if(itemViewType==typeLiveItemTop && picType==0){
            itemViewType=typeImageAdTop;
        }

        return itemViewType;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * getItem and getCount read dataList rather than ArrayAdapter's own storage, so after setData
     * the ListView sees the new list.
     */
    @Override
    public HashMap<String, String> getItem(int position) {
        return dataList.get(position);
    }

    /**
     * A null list, which happens for nested module adapters whose JSON failed to parse, counts as
     * empty.
     */
    @Override
    public int getCount() {
        if(dataList == null){
            return 0;
        }
        return dataList.size();
    }

    /**
     * Swaps the list and column without notifying. Call notifyDataSetChanged afterwards so rows
     * redraw and cached module views are dropped.
     */
    public void setData(ArrayList<HashMap<String, String>> data,Column column) {
        this.column = column;
        this.dataList = data;
    }

    public void setScribeArticle(boolean scribeArticle) {
        this.scribeArticle = scribeArticle;
    }

    @Override
    public void onSubscribeChanged() {

    }

    /**
     * Opens a live row in LivingListItemDetailActivity, reporting the click with card style false.
     * A SeeLiving object carries the row's fields, with both its fileId and linkID set from the
     * row's linkID and newFileId set from fileId. fileId must be numeric text, since
     * Integer.valueOf throws otherwise. ImageUrlPicker chooses the title image from the big,
     * middle and small urls, given in that order.
     */
    protected void openLiveDetail(HashMap<String, String> theMap) {
        EventSubmitUtil.baseUrl = JsonUtils.getString(theMap, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(theMap, "fileId"), JsonUtils.getString(theMap, "columnCasName"),false);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        SeeLiving mSeeLiving = new SeeLiving();
        Log.i("RecommendListAdapter", "RecommendListAdapter-dealLive-thisMap-" + theMap.toString());
        mSeeLiving.countPraise = JsonUtils.getInt(theMap, "countPraise");
        mSeeLiving.fileId = JsonUtils.getString(theMap, "linkID");
        mSeeLiving.newFileId = JsonUtils.getString(theMap, "fileId");
        mSeeLiving.linkID = JsonUtils.getString(theMap, "linkID");
        mSeeLiving.title = JsonUtils.getString(theMap, "title");
        mSeeLiving.publishtime = JsonUtils.getString(theMap, "publishtime");
        mSeeLiving.content = JsonUtils.getString(theMap, "attAbstract");
        mSeeLiving.url = JsonUtils.getString(theMap, "url");
        mSeeLiving.source = JsonUtils.getString(theMap, "source");
        mSeeLiving.liveType = JsonUtils.getInt(theMap,"liveType");
        mSeeLiving.multimediaLink = JsonUtils.getString(theMap,"multimediaLink");

        Intent mIntent = new Intent(this.activity, LivingListItemDetailActivity.class);
        Bundle mExtras = new Bundle();
        mExtras.putSerializable("seeLiving", mSeeLiving);
        mExtras.putString("sourceType", "1");
        mExtras.putInt("newsid", Integer.valueOf(JsonUtils.getString(theMap, "fileId")));
        mExtras.putInt("newFileId", Integer.valueOf(JsonUtils.getString(theMap, "fileId")));
        mExtras.putString("fullNodeName", fullNodeName);
        String bigPicUrl= JsonUtils.getString(theMap, "picBig");
        String midlPicUrl = JsonUtils.getString(theMap, "picMiddle");
        String smallPicUrl =  JsonUtils.getString(theMap, "picSmall");
        mExtras.putString("titleImageUrl", ImageUrlPicker.pick(bigPicUrl,midlPicUrl,smallPicUrl));
        mIntent.putExtras(mExtras);


        this.activity.startActivity(mIntent);
    }

    /**
     * Inflates the layout for a kind and fills a holder, which is stored as the view's tag.
     * News-like kinds use a left-image or right-image layout depending on
     * databaseHelper.imageLeft. The large-image kinds share store_ad_item, and the image-list
     * kinds share imagelistview_item. Every branch except typeActivityItem goes through
     * applyCardMargin. Each non-module kind constant has a branch here.
     */
    private View createItemView(int viewType, View convertView, ViewGroup parent) {
        View item;
        if (viewType == typeSpecialCard) {  //直播
            item = inflater.inflate(R.layout.newslistview_live_item, parent, false);
            ImageTitleViewHolder anotherHolder = new ImageTitleViewHolder();
            anotherHolder.cardView = (LinearLayout) item.findViewById(R.id.news_item_cardview);
            anotherHolder.mediaIconView = (ImageView) item.findViewById(R.id.news_item_mediaicon);
            anotherHolder.lastPositionView = item.findViewById(R.id.lastposition);
            anotherHolder.titleView = (TextView) item.findViewById(R.id.news_item_title);
            anotherHolder.abstractView = (TextView) item.findViewById(R.id.news_item_abstract);
            anotherHolder.imageView = (ImageView) item.findViewById(R.id.news_item_image);
            anotherHolder.detailView0 = (TextView) item.findViewById(R.id.detail0);
            anotherHolder.detailView1 = (TextView) item.findViewById(R.id.detail1);
            anotherHolder.detailView2 = (TextView) item.findViewById(R.id.detail2);
            anotherHolder.detailView3 = (TextView) item.findViewById(R.id.detail3);
            // The live layout puts its status label on the id that the news layouts use for the
            // tag view, so it goes into liveStatusView and tagView stays null.
            anotherHolder.liveStatusView = (TextView) item.findViewById(R.id.tv_newsitem_tag);
            anotherHolder.imageTitleSpace = item.findViewById(R.id.news_item_image_title_space);

            applyCardMargin(anotherHolder);
            item.setTag(anotherHolder);
        } else if (viewType == typeNewsItem || viewType == typeSingleImage || viewType == typeVideoItem || viewType == typeVideoNews || viewType == typeLiveItemTop) {  //新闻
            if(app.databaseHelper.imageLeft) {
                item = inflater.inflate(R.layout.newslistview_item, parent, false);
            }else {
                item = inflater.inflate(R.layout.newslistview_image_right_item, parent, false);
            }
            ImageTitleViewHolder anotherHolder = new ImageTitleViewHolder();
            anotherHolder.cardView = (LinearLayout) item.findViewById(R.id.news_item_cardview);
            anotherHolder.mediaIconView = (ImageView) item.findViewById(R.id.news_item_mediaicon);
            anotherHolder.lastPositionView = item.findViewById(R.id.lastposition);
            anotherHolder.titleView = (TextView) item.findViewById(R.id.news_item_title);
            anotherHolder.abstractView = (TextView) item.findViewById(R.id.news_item_abstract);
            anotherHolder.imageView = (ImageView) item.findViewById(R.id.news_item_image);
            anotherHolder.detailView0 = (TextView) item.findViewById(R.id.detail0);
            anotherHolder.detailView1 = (TextView) item.findViewById(R.id.detail1);
            anotherHolder.detailView2 = (TextView) item.findViewById(R.id.detail2);
            anotherHolder.detailView3 = (TextView) item.findViewById(R.id.detail3);
            anotherHolder.tagView = (TagTextView) item.findViewById(R.id.tv_newsitem_tag);
            anotherHolder.markView = (TextView) item.findViewById(R.id.mark_text);
            anotherHolder.deleteIcon = (ImageView) item.findViewById(R.id.delete_ico);
            anotherHolder.imageTitleSpace = item.findViewById(R.id.news_item_image_title_space);
            applyCardMargin(anotherHolder);
            item.setTag(anotherHolder);
        } else if (viewType == typeNewsItemTop || viewType == typeImageListTop || viewType == typeSingleImageTop
                || viewType == typeVideoItemTop || viewType == typeAdItem || viewType == typeVideoTop || viewType == typeImageAd) {  //大图样式
            item = inflater.inflate(R.layout.store_ad_item, parent, false);
            NewsViewHolder holder = new ImageTitleViewHolder();
            holder.cardView = (LinearLayout) item.findViewById(R.id.news_item_cardview);
            holder.lastPositionView = item.findViewById(R.id.lastposition);
            holder.titleView = (TextView) item.findViewById(R.id.imagelist_tv);
            // The cast assumes store_ad_item's first image is a SelfadaptionImageView, which bind
            // uses to set the aspect ratio.
            holder.imageView = (SelfadaptionImageView) item.findViewById(R.id.iamgelist_iv1);
            holder.tagView = (TagTextView) item.findViewById(R.id.tv_newsitem_tag);
            holder.detailView0 = (TextView) item.findViewById(R.id.detail0);
            holder.detailView1 = (TextView) item.findViewById(R.id.detail1);
            holder.detailView2 = (TextView) item.findViewById(R.id.detail2);
            holder.detailView3 = (TextView) item.findViewById(R.id.detail3);
            holder.imageCountView = (TextView) item.findViewById(R.id.image_count);
            holder.videoIconView = (ImageView) item.findViewById(R.id.video_icon);
            holder.durationView = (TextView) item.findViewById(R.id.video_length);
            holder.deleteIcon = (ImageView) item.findViewById(R.id.delete_ico);
            applyCardMargin(holder);
            item.setTag(holder);
        } else if (viewType == typeImageList || viewType == typeLiveItem || viewType == typeImageAdTop) {  //图集
            item = inflater.inflate(R.layout.imagelistview_item, parent, false);
            ImageListViewHolder anotherHolder = new ImageListViewHolder();
            anotherHolder.cardView = (LinearLayout) item.findViewById(R.id.news_item_cardview);
            anotherHolder.lastPositionView = item.findViewById(R.id.lastposition);
            anotherHolder.titleView = (TextView) item.findViewById(R.id.imagelist_tv);
            anotherHolder.imageView = (ImageView) item.findViewById(R.id.iamgelist_iv1);
            anotherHolder.imageView2 = (ImageView) item.findViewById(R.id.iamgelist_iv2);
            anotherHolder.imageView3 = (ImageView) item.findViewById(R.id.iamgelist_iv3);
            anotherHolder.tagView = (TagTextView) item.findViewById(R.id.tv_newsitem_tag);
            anotherHolder.detailView0 = (TextView) item.findViewById(R.id.detail0);
            anotherHolder.detailView1 = (TextView) item.findViewById(R.id.detail1);
            anotherHolder.detailView2 = (TextView) item.findViewById(R.id.detail2);
            anotherHolder.detailView3 = (TextView) item.findViewById(R.id.detail3);
            anotherHolder.imageCountView = (TextView) item.findViewById(R.id.image_count);
            anotherHolder.deleteIcon = (ImageView) item.findViewById(R.id.delete_ico);
            applyCardMargin(anotherHolder);
            item.setTag(anotherHolder);
        } else if (viewType == typeActivityItem) {  //活动
            item = inflater.inflate(R.layout.activitylist_item, parent, false);
            ActivityViewHolder anotherHolder = new ActivityViewHolder();
            anotherHolder.imageView = (ImageView) item.findViewById(R.id.imageView_top);
            anotherHolder.titleView = (TextView) item.findViewById(R.id.news_item_title);
            anotherHolder.titleView2 = (TextView) item.findViewById(R.id.activity_start_end_time);
            anotherHolder.endLineView = (TextView) item.findViewById(R.id.end_line);
            anotherHolder.endAssistView = (TextView) item.findViewById(R.id.end_assist);
            anotherHolder.statusView = (TextView) item.findViewById(R.id.activity_status);
            anotherHolder.lastPositionView = item.findViewById(R.id.lastposition);
            anotherHolder.detailView0 = (TextView) item.findViewById(R.id.detail0);
            anotherHolder.detailView1 = (TextView) item.findViewById(R.id.detail1);
            anotherHolder.detailView2 = (TextView) item.findViewById(R.id.detail2);
            anotherHolder.detailView3 = (TextView) item.findViewById(R.id.detail3);
            item.setTag(anotherHolder);
        } else {
            return convertView;
        }
        return item;
    }

    /**
     * In card mode the card gets the configured margin on the left, top and right and none at the
     * bottom; a cardMargin of 10 gives (10, 10, 10, 0). Without card mode the layout parameters
     * stay as inflated. Exceptions are printed and leave the layout unchanged.
     */
    private void applyCardMargin(NewsViewHolder holder) {
        try{
            if (app.databaseHelper.cardMode) {
                if (holder.cardView != null) {
                    int margin = app.databaseHelper.cardMargin;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(holder.cardView.getLayoutParams());
                    lp.setMargins(margin, margin, margin, 0);
                    holder.cardView.setLayoutParams(lp);
                } else {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(holder.cardView.getLayoutParams());
                    lp.setMargins(0, 0, 0, 0);
                    holder.cardView.setLayoutParams(lp);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles a module's "show more" tap by the module type. Types 0 and 9 look for the target
     * column in ReaderApplication.columnList and post a ChangePageEvent with its index, so
     * columnList ids [5, 9, 12] with target 9 give index 1. Types 1 to 4 open a column with a
     * fixed style, 6 opens the subscriber page, 10 opens the first video as a special page, and 5
     * and unknown types do nothing.
     */
    private void handleModuleClick(InsertModuleBean moduleBean) {
        Column column = new Column();
        switch (moduleBean.type) {
            case 0:
                // With fieldStyle 0, the tab switch needs isJump equal to 1, and nothing opens
                // otherwise. Any other fieldStyle switches tabs whenever the column is found, and
                // otherwise opens the target column with its own style.
                if (moduleBean.fieldStyle == 0) {
                    if (moduleBean.targetColumn != null) {
                        int i = 0;
                        for (Column item : ReaderApplication.columnList) {
                            if (item.getColumnId() == moduleBean.targetColumn.id && moduleBean.targetColumn.isJump == 1) {
                                EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, i));
                                return;
                            }
                            i++;
                        }
                    }
                } else {
                    if (moduleBean.targetColumn != null) {
                        int i = 0;
                        for (Column item : ReaderApplication.columnList) {
                            if (item.getColumnId() == moduleBean.targetColumn.id) {
                                EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, i));
                                return;
                            }
                            i++;
                        }
                        column.setColumnName(moduleBean.name);
                        column.setColumnStyle(moduleBean.targetColumn.style);
                        column.setColumnId(moduleBean.targetColumn.id);
                        ColumnUtils.openColumn(context,column);
                    }
                }

                break;
            case 1:
                // Types 1 to 4 open a column named after the module with a fixed style number;
                // only type 1 also carries the target column's id.
                column.setColumnName(moduleBean.name);
                if (moduleBean.targetColumn != null) {
                    column.setColumnId(moduleBean.targetColumn.id);
                }
                column.setColumnStyle(215);
                ColumnUtils.openColumn(context, column);
                break;
            case 2:
                column.setColumnName(moduleBean.name);
                column.setColumnStyle(107);
                ColumnUtils.openColumn(context,column);
                break;
            case 3:
                column.setColumnName(moduleBean.name);
                column.setColumnStyle(222);
                ColumnUtils.openColumn(context,column);
                break;
            case 5:
                break;
            case 6:
                Intent iniIntent = new Intent(this.context, SubscriberDetailsActivity.class);
                Bundle mIntentBundle = new Bundle();
                XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                if (moduleBean.targetColumn != null) {
                    // xyID is sent only when a target column exists; the entity is sent either
                    // way.
                    mIntentBundle.putString("xyID", "" + moduleBean.targetColumn.id);
                    entity.setXyID("" + moduleBean.targetColumn.id);
                }
                mIntentBundle.putSerializable("entity", entity);
                iniIntent.putExtras(mIntentBundle);
                this.context.startActivity(iniIntent);
                break;
            case 4:
                column.setColumnName(moduleBean.name);
                column.setColumnStyle(221);
                ColumnUtils.openColumn(context,column);
                break;

            case 10:
                Type mTypeListType = new TypeToken<ArrayList<VideoBean>>() {}.getType();
                ArrayList<VideoBean> entitysList = (ArrayList<VideoBean>) new Gson().fromJson(moduleBean.data.list, mTypeListType);
                // Only the first entry of the module list is used, and an empty or unparsable list
                // opens nothing. targetColumn must be non-null here, because its id becomes the
                // fileId extra.
                if (entitysList != null && entitysList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, NewsDetailActivity.class);
                    Bundle mExtras = new Bundle();
                    mExtras.putInt("linkID", entitysList.get(0).getLinkID());
                    mExtras.putInt("fileId", moduleBean.targetColumn.id);
                    mExtras.putString("theTitle", entitysList.get(0).getTitle());
                    if (!StringUtils.isBlank(entitysList.get(0).getPicSmall())) {
                        mExtras.putString("leftImageUrl", entitysList.get(0).getPicSmall());
                    } else if (!StringUtils.isBlank(entitysList.get(0).getPicBig())) {
                        mExtras.putString("leftImageUrl", entitysList.get(0).getPicBig());
                    } else if (!StringUtils.isBlank(entitysList.get(0).getPicMiddle())) {
                        mExtras.putString("leftImageUrl", entitysList.get(0).getPicMiddle());
                    }
                    mExtras.putString("detailType", "specail");
                    mExtras.putString("specailTitle",moduleBean.name);
                    intent.putExtras(mExtras);
                    context.startActivity(intent);
                }
                break;
            case 9:

                if (moduleBean.targetColumn != null) {
                    int i = 0;
                    for (Column item : ReaderApplication.columnList) {
                        if (item.getColumnId() == moduleBean.targetColumn.id && moduleBean.targetColumn.isJump == 1) {
                            EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, i));
                            return;
                        }
                        i++;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the cached view for this position when there is one, without rebinding. Otherwise it
     * inflates the module layout, picks a vertical ListView or a horizontal RecyclerView, and
     * fills it from moduleBean.data.list per kind. It then caches the view and sets the icon,
     * title, mark, show-more button and top divider.
     */
    private View createModuleView(int position, InsertModuleBean moduleBean, int itemViewType) {
        View convertView = viewCache.get(position);
        // Asking about position - 1 overwrites the itemViewType field, while the parameter still
        // holds this row's kind. At position 0, the out-of-range call returns the stored kind,
        // which getView just set to this module's kind. So a module in the first row counts as
        // following a module, and its top divider is hidden.
        boolean isChangeModul1=isModuleViewType(getItemViewType(position-1));

        if (convertView==null) {
            convertView = View.inflate(context, R.layout.newslistview_item_recommend_articlecolumn, null);
            LinearLayout custom_layout = convertView.findViewById(R.id.custom_layout);
            LinearLayout cardView = convertView.findViewById(R.id.news_item_cardview);//用于控制显示情况
            PullHorizontalRefreshLayout refresh_horizontal_layout = convertView.findViewById(R.id.refresh_horizontal_layout);
            HorizontalRecyclerView recommend_rv = convertView.findViewById(R.id.recommend_recycler_view);
            ListView recommend_lv= convertView.findViewById(R.id.recommend_list_view);
            RecyclerView recommend_recommend= convertView.findViewById(R.id.recommend_recommend);
            View bottom_view = convertView.findViewById(R.id.bottom_view);
            View mews_item_divider = convertView.findViewById(R.id.mews_item_divider);

            // typeModuleList, typeModuleGridTop and typeModuleVideo use the vertical ListView; the
            // other six module kinds use the horizontal RecyclerView inside the pull layout.
            if(itemViewType!=typeModuleListTop && itemViewType!=typeModuleGrid && itemViewType!=typeModuleCard && itemViewType!=typeModuleCardTop && itemViewType!=typeModuleVideoTop && itemViewType!=typeModuleSpecial) {
                recommend_lv.setDividerHeight(0);
                recommend_recommend.setVisibility(View.GONE);

                bottom_view.setVisibility(View.VISIBLE);
                refresh_horizontal_layout.setVisibility(View.GONE);
                recommend_lv.setVisibility(View.VISIBLE);
                recommend_rv.setVisibility(View.GONE);
                mews_item_divider.setVisibility(View.GONE);
            }else{
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recommend_rv.setLayoutManager(layoutManager);
                // Views are built once per position, so this spacing decoration is added only once
                // per recycler.
                recommend_rv.addItemDecoration(new ItemSpacingDecoration(app.databaseHelper.itemSpacing));
                refresh_horizontal_layout.setVisibility(View.VISIBLE);
                recommend_rv.setVisibility(View.VISIBLE);
                bottom_view.setVisibility(View.VISIBLE);
                recommend_lv.setVisibility(View.GONE);
                recommend_recommend.setVisibility(View.GONE);
                mews_item_divider.setVisibility(View.GONE);
            }

            switch (itemViewType) {
                // Rows are parsed into dataList2 and shown by a nested RecommendListAdapter2 that
                // reuses this adapter's column name, id and style, so column must be non-null for
                // this kind. A parse failure leaves dataList2 null, which the nested adapter's
                // getCount treats as empty.
                case typeModuleList: {
                    String list = moduleBean.data.list;
                    dataList2 = null;
                    try {
                        if (!StringUtils.isBlank(list)) {
                            dataList2 = ReaderHelper.parseJsonList(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    recommend_lv.setAdapter(new RecommendListAdapter2(activity, dataList2,parentColumnId, column.getColumnName(), 0, column.getColumnId(),  column.getColumnStyleIndex(), column, listCallback));
                    break;
                }
                case typeModuleListTop: {
                    // subIDs is a comma-separated id list; for example "3,7" gives {3, 7}. Only
                    // columns with those ids are appended to app.allColumns. A non-numeric entry
                    // throws inside the try and stops the appending, but the adapter below still
                    // receives the full moduleColumns.
                    Type columnListType = new TypeToken<ArrayList<Column>>() {}.getType();
                    ArrayList<Column> moduleColumns = (ArrayList<Column>) new Gson().fromJson(moduleBean.data.list, columnListType);
                    Set<Integer> set = new HashSet<>();
                    if(app.allColumns != null){
                        String[] strArray =null;
                        try{
                            strArray = moduleBean.subIDs.split(",");

                            if (strArray != null) {
                                for (String value : strArray) {
                                    set.add(Integer.valueOf(value));
                                }
                                for (Column column : moduleColumns) {
                                    if (set.contains(column.getColumnId())) {
                                        app.allColumns.add(column);
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }


                    RecommendColumnAdapter adapter = new RecommendColumnAdapter(context, moduleColumns);
                    recommend_rv.setAdapter(adapter);
                    break;
                }
                case typeModuleGrid: {
                    // A non-blank subIDs replaces the subscriptions held in SubscriptionStore
                    // before the question cards are built.
                    String subIDs = moduleBean.subIDs;
                    if (!StringUtils.isBlank(subIDs)) {
                        SubscriptionStore.INSTANCE.replaceSubscriptions(subIDs);
                    }
                    Type typeStr = new TypeToken<ArrayList<QuestionListBean>>() {}.getType();
                    ArrayList<QuestionListBean> questionList = (ArrayList<QuestionListBean>) new Gson().fromJson(moduleBean.data.list, typeStr);
                    RecommendAskAdapter askAdapter = new RecommendAskAdapter(context, questionList, listCallback, moduleBean);
                    recommend_rv.setAdapter(askAdapter);
                    break;
                }
                case typeModuleGridTop: {
                    // A fresh Column with style 222 is the only column context the DorveVo list
                    // receives.
                    Column askColumn = new Column();
                    askColumn.setColumnStyle(222);
                    ArrayList<DorveVoBean> dorveVoList = parseDorveVoList(moduleBean.data.list);
                    recommend_lv.setAdapter(new DorveVoAdapter(activity, dorveVoList, askColumn));
                    break;
                }
                case typeModuleCard: {
                    Type typeActivity = new TypeToken<ArrayList<ActivityBean>>() {}.getType();
                    ArrayList<ActivityBean> activityList = (ArrayList<ActivityBean>) fromJson(moduleBean.data.list, typeActivity);
                    recommend_rv.setAdapter(new RecommendActivityAdapter(context, activityList, listCallback, moduleBean));
                    break;
                }
                case typeModuleCardTop: {
                    Type typeEntity = new TypeToken<ArrayList<XYSelfMediaBean.XYEntity>>() {}.getType();
                    // The recycler gets an adapter only when Gson returns a list. This adapter is
                    // passed as its subscribe-change listener.
                    if (moduleBean != null) {
                        ArrayList<XYSelfMediaBean.XYEntity> entityList = (ArrayList<XYSelfMediaBean.XYEntity>) new Gson().fromJson(moduleBean.data.list, typeEntity);
                        if (entityList != null) {
                            recommend_rv.setAdapter(new RecommendXYSelfMediaAdapter(context, app, entityList, listCallback, moduleBean.showMore(), this));
                        }
                    }
                    break;
                }
                case typeModuleVideo: {
                    // The nested adapter gets a Column built from the module's name and target
                    // column. setScribeArticle(true) makes every detail screen it opens receive
                    // scribeArticle true.
                    String list = moduleBean.data.list;
                    Column moduleColumn = new Column();
                    moduleColumn.setColumnName(moduleBean.name);
                    InsertModuleBean.TargetColumn targetColumn = moduleBean.targetColumn;
                    if (targetColumn != null) {
                        moduleColumn.setColumnId(targetColumn.id);
                        moduleColumn.setColumnStyle(moduleBean.targetColumn.style);
                    }
                    ArrayList<HashMap<String, String>> moduleList;
                    try {
                        moduleList = !StringUtils.isBlank(list) ? ReaderHelper.parseJsonList(list) : null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        moduleList = null;
                    }
                    RecommendListAdapter2 moduleAdapter = new RecommendListAdapter2(activity, moduleList, parentColumnId, moduleColumn.getColumnName(), 0, moduleColumn.getColumnId(), moduleColumn.getColumnStyleIndex(), moduleColumn, listCallback);
                    moduleAdapter.setScribeArticle(true);
                    recommend_lv.setAdapter(moduleAdapter);
                    break;
                }
                case typeModuleVideoTop: {
                    Type typeStrV = new TypeToken<ArrayList<VideoBean>>() {}.getType();
                    if (moduleBean != null) {
                        ArrayList<VideoBean> videoList = (ArrayList<VideoBean>) new Gson().fromJson(moduleBean.data.list, typeStrV);
                        dataList2 = null;
                        try {
                            if (!StringUtils.isBlank(moduleBean.data.list)) {
                                dataList2 = ReaderHelper.parseJsonList(moduleBean.data.list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The same JSON list is parsed three ways: videoList, dataList2 and
                        // recommendList. Their entries line up by index, and the grid click
                        // handler relies on that when it reads position i from both this module's
                        // parsed rows and recommendList.
                        final ArrayList<HashMap<String, String>> moduleRows = dataList2;
                        Type typeStrRecommends = new TypeToken<ArrayList<RecommendBean>>() {}.getType();
                        ArrayList<RecommendBean> recommendList = (ArrayList<RecommendBean>) new Gson().fromJson(moduleBean.data.list, typeStrRecommends);
                         // When both parses give nothing, the card, bottom view and divider are
                         // hidden and no adapter is set.
                         if((videoList == null || videoList.size()<=0)&&(recommendList==null|| recommendList.size()<=0)){
                             cardView.setVisibility(View.GONE);
                             bottom_view.setVisibility(View.GONE);
                             mews_item_divider.setVisibility(View.GONE);
                         } else {
                            // videoStyle 0 with fieldStyle 1 shows a two-column staggered grid in
                            // recommend_recommend and hides the horizontal strip. Any other
                            // videoStyle 0 case, and videoStyle 1, use CustomVideoAdapter with the
                            // horizontal or vertical item layout. Any other videoStyle sets no
                            // adapter.
                            switch (moduleBean.videoStyle) {
                                case 0:

                                    if(moduleBean.fieldStyle == 1){
                                       final BaseQuickAdapter<RecommendBean, BaseViewHolder> adapter1 = new HorizontalRecommendColumnAdapter(R.layout.recommend_layout, recommendList);
                                        recommend_recommend.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
                                        recommend_recommend.addItemDecoration(new ItemSpacingDecoration(app.databaseHelper.itemSpacing));
                                        recommend_recommend.setVisibility(View.VISIBLE);
                                        refresh_horizontal_layout.setVisibility(View.GONE);
                                        recommend_rv.setVisibility(View.GONE);
                                        recommend_recommend.setAdapter(adapter1);
                                        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                                                HashMap<String, String> theMap = moduleRows.get(i);
                                                // Opener by articleType: 7, 72 and unlisted types
                                                // such as 5 open as articles, 1 as images, 3 as
                                                // special, 6 as live, 2 as video, and 4, 12 and 8 as
                                                // ads. Types 5 and 6 store no read record. Example:
                                                // a tile with articleType 8 saves a read record and
                                                // opens through openAdDetail.
                                                int recommendType = (recommendList.get(i)).getArticleType();
                                                if (recommendType!=5 && recommendType!=6){
                                                    ReadRecordUtil.saveReadRecordFromMap(theMap);
                                                }

                                                if(recommendType == 7){
                                                    openNewsDetail(null,null, theMap , getMiddleImageUrl(theMap));
                                                }
                                                else if (recommendType == 1){
                                                    openImageDetail(null,null,theMap);
                                                }else if(recommendType == 3){
                                                    openSpecialDetail(theMap);
                                                }else if(recommendType == 72){
                                                    openNewsDetail(null,null, theMap , getMiddleImageUrl(theMap));
                                                }else if(recommendType == 6){
                                                    openLiveDetail(theMap);
                                                }else if (recommendType == 2){
                                                    openVideoDetail(null,null, theMap , getMiddleImageUrl(theMap));
                                                }else if(recommendType != 4 && recommendType != 12 && recommendType != 8){
                                                    openNewsDetail(null,null,theMap,getMiddleImageUrl(theMap));
                                                }else{
                                                    openAdDetail(null, null, theMap);
                                                }
                                            }
                                        });
                                    }else {
                                        CustomVideoAdapter adapter = new CustomVideoAdapter(activity, context, app,dataList2,videoList, listCallback, moduleBean.showMore(),fullNodeName,isCardStyle, moduleBean.videoStyle);
                                        adapter.setLayoutId(R.layout.custom_video_item);
                                        recommend_rv.setAdapter(adapter);
                                    }


                                    break;
                                case 1:
                                    CustomVideoAdapter adapter1 = new CustomVideoAdapter(activity, context, app,dataList2,videoList, listCallback, moduleBean.showMore(),fullNodeName,isCardStyle,moduleBean.videoStyle);
                                    adapter1.setLayoutId(R.layout.vertical_custom_video_item);
                                    recommend_rv.setAdapter(adapter1);
                                    break;
                                default:
                                    break;
                            }
                         }
                    }else{

                        cardView.setVisibility(View.GONE);
                        bottom_view.setVisibility(View.GONE);
                        mews_item_divider.setVisibility(View.GONE);
                    }
                    break;
                }

                // Shows the related items of the first module entry. The list is parsed twice: the
                // outer JSON through Gson into videoList, and the first row's "related" string
                // through ReaderHelper into dataList2 for click lookups. Clicks index dataList2 by
                // position, so the adapter's items and that parse must line up. A pull on the
                // horizontal layout opens the whole special.
                case typeModuleSpecial: {
                    Type videoListType = new TypeToken<ArrayList<VideoBean>>() {}.getType();
                    if (moduleBean != null) {
                        ArrayList<VideoBean> videoList = (ArrayList<VideoBean>) new Gson().fromJson(moduleBean.data.list, videoListType);
                        if (videoList != null && videoList.size() > 0) {
                            recommend_rv.setmInterceptParent(true);
                            dataList2 = null;
                            try {
                                if (!StringUtils.isBlank(moduleBean.data.list)) {
                                    // Takes the "related" field of the first parsed row and parses
                                    // that string as its own list; only JSONException is caught.
                                    String related = ReaderHelper.parseJsonList(moduleBean.data.list).get(0).get("related");
                                    dataList2 = ReaderHelper.parseJsonList(related);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            CustomSpecialAdapter adapter2 = new CustomSpecialAdapter(activity, videoList.get(0).getRelated(), app,fullNodeName, new CustomSpecialAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, int recommendType) {
                                    HashMap<String, String> theMap = dataList2.get(position);
                                    if (recommendType!=5 && recommendType!=6){
                                        ReadRecordUtil.saveReadRecordFromMap(theMap);
                                    }

                                    if(recommendType == 7){
                                        openNewsDetail(null,null, theMap , getMiddleImageUrl(theMap));
                                    }
                                    else if (recommendType == 1){
                                        openImageDetail(null,null,theMap);
                                    }else if(recommendType == 3){
                                        openSpecialDetail(theMap);
                                    }else if(recommendType == 72){
                                        openNewsDetail(null,null, theMap , getMiddleImageUrl(theMap));
                                    }else if(recommendType == 6){
                                        openLiveDetail(theMap);
                                    }else if (recommendType == 2){
                                        openVideoDetail(null,null, theMap , getMiddleImageUrl(theMap));
                                    }else if(recommendType != 4 && recommendType != 12 && recommendType != 8){
                                        openNewsDetail(null,null,theMap,getMiddleImageUrl(theMap));
                                    }else{
                                        openAdDetail(null, null, theMap);
                                    }
                                }
                            });
                            recommend_rv.setAdapter(adapter2);
                            refresh_horizontal_layout.setOnRefreshListener(new PullHorizontalRefreshLayout.OnRefreshListener(){
                                @Override
                                public void onRefresh() {
                                    Intent intent = new Intent();
                                    intent.setClass(context, NewsDetailActivity.class);
                                    Bundle mExtras = new Bundle();
                                    // targetColumn must be non-null, because its id is the fileId
                                    // extra.
                                    mExtras.putInt("fileId", moduleBean.targetColumn.id );
                                    mExtras.putInt("linkID", videoList.get(0).getLinkID());
                                    mExtras.putString("detailType", "specail");
                                    mExtras.putString("specailTitle", moduleBean.name);
                                    mExtras.putString("theTitle", videoList.get(0).getTitle());
                                    if (!StringUtils.isBlank(videoList.get(0).getPicSmall())) {
                                        mExtras.putString("leftImageUrl", videoList.get(0).getPicSmall());
                                    } else if (!StringUtils.isBlank(videoList.get(0).getPicBig())) {
                                        mExtras.putString("leftImageUrl", videoList.get(0).getPicBig());
                                    } else if (!StringUtils.isBlank(videoList.get(0).getPicMiddle())) {
                                        mExtras.putString("leftImageUrl", videoList.get(0).getPicMiddle());
                                    }
                                    intent.putExtras(mExtras);
                                    context.startActivity(intent);
                                }
                            });
                            // Breaks only when there were videos; an empty list falls through to
                            // hiding the card below.
                            break;
                        }

                        cardView.setVisibility(View.GONE);
                        bottom_view.setVisibility(View.GONE);
                        mews_item_divider.setVisibility(View.GONE);
                    }
                    break;
                }
                default:
                    break;
            }

            // Cached only after a full build, keyed by position. notifyDataSetChanged clears the
            // map because positions change with the data.
            viewCache.put(position,convertView);

            ImageView imageView = convertView.findViewById(R.id.news_item_image);
            View imageHolder = convertView.findViewById(R.id.news_item_image_default);
            // Only the two video module kinds show an icon, loaded from the target column's icon
            // url with the placeholder as error image; the rest show the default holder view.
            if(itemViewType!=typeModuleVideo && itemViewType!=typeModuleVideoTop){
                imageView.setVisibility(View.GONE);
                imageHolder.setVisibility(View.VISIBLE);
            }else{
                imageView.setVisibility(View.VISIBLE);
                imageHolder.setVisibility(View.GONE);
                InsertModuleBean.TargetColumn targetColumn = moduleBean.targetColumn;
                if(targetColumn !=null){
                    String imageUrl = targetColumn.icon;
                    Glide.with(context).load(imageUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).
                            error(R.drawable.nflogo).into(imageView);
                }
            }
            LinearLayout recommend_title_view = convertView.findViewById(R.id.recommend_title_view);
            TextView titleTextView = convertView.findViewById(R.id.news_item_title);
            if (titleTextView != null) {
                titleTextView.setText(moduleBean.name);
            }
            TextView tagTextView = convertView.findViewById(R.id.tv_newsitem_tag);
            if (tagTextView != null) {
                tagTextView.setText(moduleBean.mark);
            }
            // Special modules hide the mark and make the title bar open the first video as a
            // special page, the same target as handleModuleClick for type 10.
            if(itemViewType ==typeModuleSpecial){
                tagTextView.setVisibility(View.GONE);

                recommend_title_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Type mTypeListType = new TypeToken<ArrayList<VideoBean>>() {}.getType();
                        ArrayList<VideoBean> entitysList = (ArrayList<VideoBean>) new Gson().fromJson(moduleBean.data.list, mTypeListType);
                        if (entitysList != null && entitysList.size() > 0) {
                            Intent intent = new Intent();
                            intent.setClass(context, NewsDetailActivity.class);
                            Bundle mExtras = new Bundle();
                            mExtras.putInt("linkID", entitysList.get(0).getLinkID());
                            mExtras.putInt("fileId", moduleBean.targetColumn.id);
                            mExtras.putString("detailType", "specail");
                            mExtras.putString("specailTitle", moduleBean.name);
                            mExtras.putString("theTitle", entitysList.get(0).getTitle());
                            if (!StringUtils.isBlank(entitysList.get(0).getPicSmall())) {
                                mExtras.putString("leftImageUrl", entitysList.get(0).getPicSmall());
                            } else if (!StringUtils.isBlank(entitysList.get(0).getPicBig())) {
                                mExtras.putString("leftImageUrl", entitysList.get(0).getPicBig());
                            } else if (!StringUtils.isBlank(entitysList.get(0).getPicMiddle())) {
                                mExtras.putString("leftImageUrl", entitysList.get(0).getPicMiddle());
                            }
                            intent.putExtras(mExtras);
                            context.startActivity(intent);
                        }
                    }
                });
            }

            View showMore = convertView.findViewById(R.id.show_more);
            if (showMore != null) {
                // Visibility follows moduleBean.showMore(). Taps are throttled by ClickFilter and
                // routed to handleModuleClick.
                if (moduleBean.showMore()) {
                    showMore.setVisibility(View.VISIBLE);
                } else {
                    showMore.setVisibility(View.GONE);
                }
                showMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickFilter.isFastClick()) {
                            return;
                        }
                        handleModuleClick(moduleBean);
                    }
                });
            }
            /**
             * 如果前一个也是模块，则隐藏顶部分隔线
             */

            View itemTopDivider = convertView.findViewById(R.id.item_top_divider);
            // Consecutive modules share one separator: the top divider is hidden when the previous
            // row is also a module, using the value computed before the view was built.
            if(isChangeModul1){
                if(itemTopDivider!=null){
                    itemTopDivider.setVisibility(View.GONE);
                }

            }else{
                if(itemTopDivider!=null){
                    itemTopDivider.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;

    }

    /**
     * Opens a campaign row in NewsActivityDetailActivity with fixed column values. linkID becomes
     * activityID, -1 when missing, and must otherwise be numeric. Unlike the other openers it
     * reports no click. It starts from context, the activity given to the constructor, with
     * request code 201 whenever that is an Activity.
     */
    protected void openActivityDetail(HashMap<String, String> theMap) {

        if (JsonUtils.getInt(theMap, "xyAccountID")>0) {    //动态文章加入评论列表
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(JsonUtils.getString(theMap, "fileId"),
                    10, 0, null);
        }
        Intent mIntent = new Intent();
        Bundle mExtras = new Bundle();
        mExtras.putString("imageUrl", getSmallImageUrl(theMap));
        mExtras.putString("columnId", "0");
        mExtras.putBoolean("isScore", false);

        mExtras.putBoolean("isMyFocus", false);

        mExtras.putBoolean("isSearchResult", false);
        mExtras.putInt("totalCounter", dataList.size());
        mExtras.putInt("activityID", JsonUtils.getString(theMap, "linkID") != null ? Integer.parseInt(JsonUtils.getString(theMap, "linkID")) : -1);
        mExtras.putInt("thisParentColumnId", 0);
        mExtras.putString("thisParentColumnName", "");
        mExtras.putString("fullNodeName", "");
        mExtras.putString("activity_title", JsonUtils.getString(theMap, "title"));
        mExtras.putString("new_Id",JsonUtils.getString(theMap, "fileId"));
        mExtras.putInt("xyAccountID",JsonUtils.getInt(theMap, "xyAccountID"));
        mIntent.putExtras(mExtras);
        mIntent.setClass(context, NewsActivityDetailActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(mIntent, 201);
        } else
            context.startActivity(mIntent);
    }







    /**
     * ListView rebuilds rows on a later layout pass, so clearing the module cache after the super
     * call still takes effect before any getView runs. Without it, module rows would keep views
     * built for the old positions.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        viewCache.clear();
    }



    /**
     * Opens an image-set row in ImageViewActivity. Both TextView parameters may be null, as the
     * module click handlers pass them. fullNodeName comes from the column itself and is omitted
     * when the adapter has no column, unlike the other openers, which use the fullNodeName field.
     */
    protected void openImageDetail(TextView textView, TextView source, HashMap<String, String> theMap) {

        EventSubmitUtil.baseUrl = JsonUtils.getString(theMap, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(theMap, "fileId"), JsonUtils.getString(theMap, "columnCasName"),isCardStyle);

        if (JsonUtils.getInt(theMap, "xyAccountID")>0) {    //动态文章加入评论列表
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(JsonUtils.getString(theMap, "fileId"),
                    10, 0, null);
        }
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent mIntent = new Intent();
        Bundle mExtras = new Bundle();


        Log.i("RecommendListAdapter", "点击查看某一个图片");
        mExtras.putString("shareUrl", JsonUtils.getString(theMap, "shareUrl"));
        mExtras.putString("theContentUrl", JsonUtils.getString(theMap, "contentUrl"));
        mExtras.putBoolean("isCollect", false);
        mExtras.putString("fileId", JsonUtils.getString(theMap, "fileId"));
        mExtras.putString("columnId", columnParam);
        mExtras.putInt("theParentColumnId", parentColumnId);
        mExtras.putInt("countPraise", JsonUtils.getInt(theMap, "countPraise"));
        mExtras.putString("theParentColumnName", parentColumnName);
        mExtras.putString("version", JsonUtils.getString(theMap, "version"));
        mExtras.putString("title", JsonUtils.getString(theMap, "title"));
        mExtras.putString("articleType", JsonUtils.getString(theMap,"articleType"));

        if(this.column!=null){
            mExtras.putString("fullNodeName",this.column.getFullNodeName());
        }
        mExtras.putInt("news_id", JsonUtils.getInt(theMap, "fileId"));
        mExtras.putInt("column_id", JsonUtils.getInt(theMap, "colID"));
        mExtras.putInt("xyAccountID",JsonUtils.getInt(theMap, "xyAccountID"));
        mIntent.putExtras(mExtras);
        mIntent.setClass(context, ImageViewActivity.class);

        activity.startActivity(mIntent);
    }




    /**
     * Opens a video row in DetailVideoActivity with detailType "video". Both image extras come
     * from getSmallImageUrl of the row, and the scoring and dynamic-article rules match
     * openNewsDetail.
     */
    protected void openVideoDetail(TextView textView, TextView source, HashMap<String, String> theMap, String imagePath) {

        //获取文章点击行为信息
        EventSubmitUtil.baseUrl = JsonUtils.getString(theMap, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(theMap, "fileId"), JsonUtils.getString(theMap, "columnCasName"),isCardStyle);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent mIntent = new Intent();
        Bundle mExtras = new Bundle();
        if (JsonUtils.getInt(theMap, "xyAccountID")>0) {    //动态文章加入评论列表
            mExtras.putBoolean("dynamicArticle",true);
        }
        mExtras.putString("imageUrl", getSmallImageUrl(theMap));
        mExtras.putString("columnId", columnParam);

        String extproperty = JsonUtils.getString(theMap, "extproperty");
        if (extproperty != null && !StringUtils.isBlank(extproperty))
            isScore = extproperty.contains("integral") ? true : false;
        else
            isScore = false;
        mExtras.putBoolean("isScore", isScore);
        if (isScore) {
            mExtras.putSerializable("dataList", dataList);
        }
        mExtras.putBoolean("isMyFocus", isMyFocus);
        if (isMyFocus)
            mExtras.putSerializable("myfocusData", myFocusData);
        mExtras.putInt("totalCounter", dataList.size());// 要闻文章总数
        mExtras.putInt("theNewsID", JsonUtils.getInt(theMap, "fileId"));
        mExtras.putInt("thisParentColumnId", parentColumnId);
        mExtras.putInt("countPraise", JsonUtils.getInt(theMap, "countPraise"));
        mExtras.putString("thisParentColumnName", parentColumnName);
        mExtras.putString("fullNodeName", fullNodeName);
        mExtras.putInt("news_id", JsonUtils.getInt(theMap, "fileId"));
        mExtras.putInt("column_id", JsonUtils.getInt(theMap, "colID"));
        //增加图片新闻导航条“查看评论”和“分享”需要的参数
        mExtras.putString("leftImageUrl", getSmallImageUrl(theMap));
        mExtras.putString("theTitle", JsonUtils.getString(theMap, "title"));
        mExtras.putBoolean("scribeArticle",scribeArticle);
        mExtras.putSerializable("column",column);
        mExtras.putString("detailType", "video");
        mIntent.putExtras(mExtras);
        mIntent.setClass(activity, DetailVideoActivity.class);
        activity.startActivity(mIntent);
    }


}
