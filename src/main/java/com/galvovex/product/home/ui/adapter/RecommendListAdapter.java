/*
 * Feeds a ListView with news rows held as string maps, turning each map into one of 26 row types
 * and opening a matching detail screen when a row is tapped. getItemViewType derives the type from
 * the "module", "articleType" and "picType" keys and the column's style index, and also stores it
 * in the itemViewType field that bind later reads, so getView computes the type just before it
 * binds. Plain rows are inflated by createItemView, tagged with a holder and filled by
 * NewsItemHolder.bind or ImageListHolder.bind. Module rows are built once per position by
 * buildModuleView, nest their own adapters, and stay in viewCache until notifyDataSetChanged
 * clears it. Row taps go through dispatchClick, and module item taps through their own routing, to
 * the open methods; each reports the click and starts an activity whose extras carry this
 * adapter's column state.
 */
package com.galvovex.product.home.ui.adapter;

import com.bumptech.glide.Glide;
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
import app.permission.ClickFilter;
import app.column.adapter.ItemSpacingDecoration;
import app.account.AppEngine;
import app.tortatia.JsonUtils;
import static app.util2.JsonUtils.fromJson;
import static app.util2.JsonUtils.fromJsonAs;
import static app.util2.JsonUtils.parseDorveVoList;
import app.tortatia.NewsReadHelper;
import app.tortatia.ReaderHelper;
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

/**
 * Implements the self-media subscribe callback so that buildModuleView can pass this adapter to
 * RecommendXYSelfMediaAdapter as its listener. The rows come from newsList, which getCount,
 * getItem and getView read directly instead of going through the ArrayAdapter accessors.
 */
public class RecommendListAdapter extends ArrayAdapter<HashMap<String, String>> implements RecommendXYSelfMediaAdapter.OnSubscribeChangedListener {
    /**
     * Returned by getViewTypeCount. ListView accepts only types from 0 to count - 1, and the types
     * below use 1 to 26, so 27 covers the highest one. A new type must get an unused value and
     * this count must stay above it.
     */
    final int VIEW_TYPE_COUNT = 27;
    /**
     * Type values are not in declaration order (VIDEO_PIC is 10, LIVE_COLUMN is 20); every value
     * from 1 to 26 is taken. createItemView, bind and dispatchClick each switch on them, so a new
     * type needs a case in all three.
     */
    final int VIEW_TYPE_NEWS_TEXT = 1;
    final int VIEW_TYPE_NEWS_TEXT_PIC = 2;
    final int VIEW_TYPE_NEWS_THREE_PIC = 3;
    /**
     * Each _ALT type is the picType 2 variant of its base type, picked at the end of
     * getItemViewType; the ALT types share the large-image layout store_ad_item with the ad and
     * video-picture types.
     */
    final int VIEW_TYPE_NEWS_THREE_PIC_ALT = 4;
    final int VIEW_TYPE_VIDEO = 5;
    final int VIEW_TYPE_VIDEO_ALT = 6;
    final int VIEW_TYPE_LIVE = 7;//直播
    final int VIEW_TYPE_LIVE_ALT = 8;//直播
    final int VIEW_TYPE_AD = 9;

    final int VIEW_TYPE_ACTIVITY = 11;

    final int VIEW_TYPE_VIDEO_LIST = 12;
    final int VIEW_TYPE_VIDEO_PIC = 10;
    /**
     * Module types are reached only through the "module" key; InsertModuleBean.type maps 0 to 13,
     * 1 to 14, 2 to 15, 3 to 16, 4 to 17, 5 to 18, 6 to 19, 9 to 21 and 10 to 22.
     */
    final int VIEW_TYPE_MODULE_COLUMN = 13;//文章
    final int VIEW_TYPE_MODULE_SUBSCRIBE = 14;//订阅栏目
    final int VIEW_TYPE_MODULE_ASK = 15;//问议
    final int VIEW_TYPE_MODULE_GOV = 16;//政务
    final int VIEW_TYPE_MODULE_ACTIVITY = 17;//活动
    final int VIEW_TYPE_MODULE_SELF_MEDIA = 18;//自媒体
    final int VIEW_TYPE_MODULE_COLUMN_LINK = 19;//栏目
    final int VIEW_TYPE_MODULE_VIDEO = 21;//视频
    final int VIEW_TYPE_MODULE_SPECIAL = 22;//专题
    final int VIEW_TYPE_IMAGE_NO_PIC=23;
    final int VIEW_TYPE_IMAGE_LIST=24;
    final int VIEW_TYPE_IMAGE_LIST_ALT=25;
    final int VIEW_TYPE_IMAGE_NO_PIC_ALT=26;
    /**
     * Replaces both live types when the adapter's column has style index 225; it gets its own
     * layout, newslistview_live_item, and live status text in bind.
     */
    final int VIEW_TYPE_LIVE_COLUMN = 20;//直播专栏

    final String PAGE_TAG = "NewsImagePage";
    
    /**
     * The parent activity when the given activity is embedded in another, otherwise the given
     * activity itself. Detail screens are started through it, and the delete popup dims its
     * window.
     */
    Activity activity;
    
    /**
     * Always the Activity passed to the constructor; used for inflating, Glide loads, resources
     * and the request-code launch in openActivityDetail.
     */
    Context context;
    private LayoutInflater inflater = null;
    /**
     * The row list given to the constructor; the delete popup removes rows from it, and
     * openSpecialDetail, openVideoDetail and openNewsDetail send all of it as "dataList" when the
     * tapped row scores.
     */
    private ArrayList<HashMap<String, String>> newsList = null;

    private ArrayList<HashMap<String, String>> unusedList = new ArrayList<HashMap<String, String>>();
    private String unusedText = null;

     /**
      * Sent to detail screens as "thisParentColumnId" or "theParentColumnId", and as "column_id"
      * by openVideoDetail and openImageViewer; it is also the parent id of every nested
      * RecommendListAdapter2.
      */
     private int parentColumnId = 0;
     private String parentColumnName = "";
     private ReaderApplication app = null;
     /**
      * Completed in the constructor to "&size=" plus the NewsListTopImageSize string plus
      * "&resolution=" plus app.currentTag.
      */
     private String imageSizeParam = "&size=";
     /**
      * Completed in the constructor to "&columnId=" plus the column id, for example "&columnId=35"
      * for id 35. The whole text, not a bare id, goes out as the "columnId" extra from the news,
      * special, video and image-viewer openers.
      */
     private String columnIdParam = "&columnId=";
     /**
      * Set when the column's style index is 214; passed as the flag of reportArticleClickDetail in
      * most openers and to CustomVideoAdapter.
      */
     private boolean isSpecialStyle;
     private int styleIndex;
     private boolean unusedFlag = false;
     private int unusedCounter = 0;
    /**
     * The column's full node name, or parentColumnName when no column was given; passed to detail
     * screens and nested video and special adapters.
     */
    private String fullNodeName;
     /**
      * Sent as "myfocusData" by the news, special and video openers, but only while isMyFocus is
      * true.
      */
     private FocusData myFocusData;
    private boolean isMyFocus = false;
    /**
     * Written by every in-range getItemViewType call. bind tests this field rather than its type
     * argument for the mark, live status, media icon, duration, image count and image-list checks,
     * so it must hold the type of the row being bound; getView guarantees this by calling
     * getItemViewType right before bind.
     */
    public int itemViewType;
    /**
     * Recomputed by the special, video and news openers from the row's "extproperty": true when it
     * contains "integral". When true the opener also sends newsList as "dataList".
     */
    private boolean isScore;
    /**
     * Sent as "scribeArticle" by the special, video and news openers; changed only through
     * setScribe.
     */
    private boolean isScribe = false;
    /**
     * Read only by openNewsDetail, which sends it as "isShowList".
     */
    private boolean isShowList = true;//该栏目下的文章是否显示列表页
    /**
     * Compared in bind with each row's fileId; a match adds a refresh click to the row's
     * last-position marker.
     */
    private int currentFileId = -1;
    private String lastLinkId;//专题的linkid(专题点击)
    /**
     * Shared by the column, video and special modules, and replaced on each of their rebuilds. The
     * item click listeners of the video and special modules keep their own copy of the list taken
     * when the module was built.
     */
    private ArrayList<HashMap<String, String>> dataList;
    /**
     * Null when the shorter constructor is used; bind checks it before calling onRefresh from the
     * last-position marker.
     */
    private final NewsColumnListFragment fragment;
    /**
     * Handed on to each nested adapter built by buildModuleView.
     */
    private ItemActionListener actionHandler;
    /**
     * Module row views keyed by list position. buildModuleView returns a cached view untouched, so
     * a module's content, title and divider are set only on its first build; notifyDataSetChanged
     * empties the map.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * May be null; bind, bindDetail and getItemViewType check it. buildModuleView's column module
     * (type 0) reads its name, id and style without a check, so it must be set whenever such a
     * module is in the list.
     */
    private Column column;

    /**
     * Delegates with a null fragment, which turns the last-position refresh click into a no-op.
     */
    public RecommendListAdapter(Activity context, ArrayList<HashMap<String, String>> list, int parentColumnId,
                                String parentColumnName, int styleFlag, int columnId, int styleIndex, Column currentColumnbean
            , ItemActionListener actionHandler) {
        this(context,list,  parentColumnId, parentColumnName,
                styleFlag,  columnId, styleIndex, currentColumnbean,null,actionHandler);

   }

    /**
     * Affects only the "isShowList" extra of openNewsDetail; already-open screens are not changed.
     */
    public void setShowList(boolean showList) {
        isShowList = showList;
    }

    public void setScribe(boolean scribe) {
        isScribe = scribe;
    }

    /**
     * Sets up every field that getView and the openers read; nothing is loaded here.
     */
    public RecommendListAdapter(Activity context, ArrayList<HashMap<String, String>> list, int parentColumnId,
                                String parentColumnName, int styleFlag, int columnId, int styleIndex, Column currentColumnbean
            ,NewsColumnListFragment fragment ,ItemActionListener actionHandler) {
        // Resource 0 is passed because getView is overridden and never calls super.getView, so
        // ArrayAdapter never inflates from it.
        super(context, 0, list);
        this.actionHandler = actionHandler;
        this.fragment = fragment;
        viewCache = new HashMap<>();

        // Style index 214 turns on isSpecialStyle; any other index or a null column leaves it
        // false.
        if (null!=currentColumnbean&&currentColumnbean.getColumnStyleIndex() == 214) {
            isSpecialStyle = true;
        }
        this.styleIndex = styleIndex;

        "NewsImagePage".equals(styleIndex);
        // Launching and window dimming go through the top-level activity when this one is hosted
        // inside a parent.
        this.activity = context.getParent() == null ? context : context.getParent();
        this.context= context;
        this.inflater = LayoutInflater.from(context);
        this.newsList = list;
         // The application must be a ReaderApplication; the cast throws otherwise.
         this.app = (ReaderApplication) this.activity.getApplication();

        this.unusedText = app.mainAddress;

        this.parentColumnId = parentColumnId;
        this.parentColumnName = parentColumnName;
        // Appends the id to the "&columnId=" prefix, e.g. columnId 35 gives "&columnId=35".
        this.columnIdParam = this.columnIdParam + columnId;

        // Appends to "&size=", giving "&size=" + NewsListTopImageSize + "&resolution=" +
        // app.currentTag.
        this.imageSizeParam += (this.context.getString(R.string.NewsListTopImageSize) + "&resolution=" + app.currentTag);
        this.column = currentColumnbean;
        Log.i("RecommendListAdapter","currentColumn==="+this.column);

        // With no column bean the parent column name stands in as the node name.
        if (null != this.column) {
            this.fullNodeName = this.column.getFullNodeName();
        }
        else {
            this.fullNodeName = parentColumnName;
        }
    }

    /**
     * True for the nine module types 13 to 19, 21 and 22. getView uses it to send a row to
     * buildModuleView, and buildModuleView uses it on the previous row to decide the top divider.
     */
    private boolean isModuleType(int viewType) {
        return viewType == VIEW_TYPE_MODULE_COLUMN
                || viewType == VIEW_TYPE_MODULE_SUBSCRIBE
                || viewType == VIEW_TYPE_MODULE_ASK
                || viewType == VIEW_TYPE_MODULE_GOV
                || viewType == VIEW_TYPE_MODULE_ACTIVITY
                || viewType == VIEW_TYPE_MODULE_COLUMN_LINK
                || viewType == VIEW_TYPE_MODULE_SELF_MEDIA
                || viewType == VIEW_TYPE_MODULE_COLUMN_LINK
                || viewType == VIEW_TYPE_MODULE_VIDEO
                || viewType == VIEW_TYPE_MODULE_SPECIAL;
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position changes nothing and returns whatever the last call stored, or 0
        // before any call; buildModuleView relies on this when it asks about position - 1.
        if (position >= 0 && position < newsList.size()) {
            HashMap<String, String> map = newsList.get(position);

            String articleType = JsonUtils.getString(map, "articleType");
            int picType = -1;
            // A blank picType leaves -1, so none of the variant rules below apply; a non-numeric,
            // non-blank value makes parseInt throw.
            if(!StringUtils.isBlank(JsonUtils.getString(map, "picType"))) {
                picType = Integer.parseInt(JsonUtils.getString(map, "picType"));
            }

            // A non-blank "module" key takes priority over articleType, so a module row is never
            // classified as an article.
            if (!StringUtils.isBlank(map.get("module"))) {
                // The module JSON is parsed here and again in getView; buildModuleView uses the
                // second parse only when no cached view exists.
                InsertModuleBean bean = fromJsonAs(map.get("module"), InsertModuleBean.class);
                int moduleType = bean.type;
                if (moduleType == 0) {
                    itemViewType = VIEW_TYPE_MODULE_COLUMN;
                } else if (moduleType == 1) {
                    itemViewType = VIEW_TYPE_MODULE_SUBSCRIBE;
                } else if (moduleType == 2) {
                    itemViewType = VIEW_TYPE_MODULE_ASK;
                } else if (moduleType == 3) {
                    itemViewType = VIEW_TYPE_MODULE_GOV;
                } else if (moduleType == 4) {
                    itemViewType = VIEW_TYPE_MODULE_ACTIVITY;
                } else if (moduleType == 5) {
                    itemViewType = VIEW_TYPE_MODULE_SELF_MEDIA;
                } else if (moduleType == 6) {
                    itemViewType = VIEW_TYPE_MODULE_COLUMN_LINK;
                }else if (moduleType == 9){
                    itemViewType = VIEW_TYPE_MODULE_VIDEO;
                }
                else if (moduleType == 10){
                    itemViewType = VIEW_TYPE_MODULE_SPECIAL;
                }

            }else if ("7".equals(articleType)) {
                itemViewType = VIEW_TYPE_ACTIVITY;
            } else if ("8".equals(articleType)) {// 广告
                itemViewType = VIEW_TYPE_AD;
            }else if ("1".equals(articleType)) {
                itemViewType = VIEW_TYPE_NEWS_THREE_PIC;
            } else if ("3".equals(articleType)) {
                itemViewType = VIEW_TYPE_VIDEO;
            } else if ("72".equals(articleType)) {
                itemViewType = VIEW_TYPE_ACTIVITY;
            } else if ("6".equals(articleType)) {
                itemViewType = VIEW_TYPE_LIVE;
            } else if ("2".equals(articleType)) {
                itemViewType = VIEW_TYPE_VIDEO_LIST;
            } else if ("13".equals(articleType)) {
                itemViewType = VIEW_TYPE_IMAGE_LIST;
            } else {
                itemViewType = VIEW_TYPE_NEWS_TEXT;
            }

            // picType refines the base type: 2 selects the large-image variant, 0 the no-picture
            // variant. For example articleType "1" with picType "2" becomes THREE_PIC, then
            // THREE_PIC_ALT (4).
            if (itemViewType==VIEW_TYPE_NEWS_TEXT&&picType==2){
                itemViewType=VIEW_TYPE_NEWS_TEXT_PIC;
            }

            if (itemViewType==VIEW_TYPE_IMAGE_LIST&&picType==2){
                itemViewType=VIEW_TYPE_IMAGE_LIST_ALT;
            }

            // This must run before the style 225 check below, which maps LIVE and LIVE_ALT alike
            // to LIVE_COLUMN.
            if (itemViewType==VIEW_TYPE_LIVE&&picType==2){
                itemViewType=VIEW_TYPE_LIVE_ALT;
            }

            if (itemViewType==VIEW_TYPE_NEWS_THREE_PIC&&picType==2){
                itemViewType=VIEW_TYPE_NEWS_THREE_PIC_ALT;
            }

            if (itemViewType==VIEW_TYPE_VIDEO&&picType==2){
                itemViewType=VIEW_TYPE_VIDEO_ALT;
            }

            // 直播专栏
            if ( itemViewType == VIEW_TYPE_LIVE || itemViewType == VIEW_TYPE_LIVE_ALT ) {
                // Only a column with style index 225 turns live rows into LIVE_COLUMN rows; a null
                // column keeps LIVE or LIVE_ALT.
                if ( null != this.column && this.column.getColumnStyleIndex() == 225) {
                    itemViewType = VIEW_TYPE_LIVE_COLUMN;
                }
            }
            // A text row with picType 0 becomes IMAGE_NO_PIC (23), which uses the three-picture
            // layout and ImageListHolder rather than the single-image layout.
            if (itemViewType==VIEW_TYPE_NEWS_TEXT&&picType==0){
                itemViewType=VIEW_TYPE_IMAGE_NO_PIC;
            }
            // A video-list row with picType 2 becomes VIDEO_PIC (10), the only type that shows a
            // duration in bind.
            if (itemViewType==VIEW_TYPE_VIDEO_LIST&&picType==2){
                itemViewType=VIEW_TYPE_VIDEO_PIC;
            }

            // An image-list row with picType 0 becomes IMAGE_NO_PIC_ALT (26); like IMAGE_NO_PIC it
            // keeps placeholder images instead of hiding empty slots.
            if (itemViewType==VIEW_TYPE_IMAGE_LIST&&picType==0){
                itemViewType=VIEW_TYPE_IMAGE_NO_PIC_ALT;
            }
        }

        return itemViewType;
    }

    /**
     * ListView keeps recycled rows per type, so a convertView handed to getView was built for the
     * same type and carries a matching holder.
     */
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageLoaderHelper.applyTypeface(context, convertView, this.app.getTypeface());

        // Besides returning the type, this call sets itemViewType, which bind reads below.
        int type = getItemViewType(position);
        // Module rows skip holders and convertView; buildModuleView returns the cached view for
        // the position when one exists.
        if (isModuleType(type)) {
            Log.i("AAA", "AAA-city-currentID:" + position);
            Log.i("AAA", "AAA-city-dataListsize:" + newsList.size());
            return buildModuleView(position, fromJsonAs(newsList.get(position).get("module"), InsertModuleBean.class), type);
        }

        NewsItemHolder holder;
        // A recycled row without a tag is rebuilt. createItemView covers every non-module type, so
        // a tag is set on the view used below.
        if (convertView == null || convertView.getTag() == null) {
            convertView = createItemView(type, convertView, parent);
        }

        // ActivityItemHolder, ImageListHolder and NewsItemWithMediaHolder all extend
        // NewsItemHolder, so this cast holds for each layout.
        holder = (NewsItemHolder) convertView.getTag();

        Log.i("AAA", "AAA-city-dataListsize:" + newsList.size());

        // Binding runs on every getView, including recycled rows, so bind must reset anything a
        // previous row may have changed.
        holder.bind(newsList.get(position), context, convertView, app, type);

        return convertView;

    }

    /**
     * Picks one of five layouts for a type and records the looked-up child views in a holder
     * stored as the view's tag. Fields a layout does not provide stay null, and bind checks most
     * of them before use.
     */
    private View createItemView(int type, View convertView, ViewGroup parent) {
        View itemView = null;
        NewsItemHolder holder = null;

        switch (type) {
            case VIEW_TYPE_NEWS_TEXT:
            case VIEW_TYPE_VIDEO:
            case VIEW_TYPE_LIVE:
            case VIEW_TYPE_VIDEO_LIST:
            case VIEW_TYPE_IMAGE_LIST:
              // The left- or right-image variant follows app.databaseHelper.imageLeft as read at
              // inflation time; recycled rows keep the layout they were built with.
              if (app.databaseHelper.imageLeft){
                  itemView= inflater.inflate(R.layout.newslistview_item, parent, false
                  );
              }else{
                  itemView = inflater.inflate(R.layout.newslistview_image_right_item, parent, false
                  );
              }
                // These types get the media holder so bind can toggle the image-title spacer and
                // cast to it safely when hiding the image.
                holder = new NewsItemWithMediaHolder();
                holder.cardView = (LinearLayout) itemView.findViewById(R.id.news_item_cardview);
                holder.mediaIconView =
                        (ImageView) itemView.findViewById(R.id.news_item_mediaicon);
                holder.lastPositionView = itemView.findViewById(R.id.lastposition);
                holder.titleView = (TextView) itemView.findViewById(R.id.news_item_title);
                holder.abstractView = (TextView) itemView.findViewById(R.id.news_item_abstract);
                holder.imageView = (ImageView) itemView.findViewById(R.id.news_item_image);
                holder.detail0View = (TextView) itemView.findViewById(R.id.detail0);
                holder.detail1View = (TextView) itemView.findViewById(R.id.detail1);
                holder.detail2View = (TextView) itemView.findViewById(R.id.detail2);
                holder.detail3View = (TextView) itemView.findViewById(R.id.detail3);
                holder.tagView = (TagTextView) itemView.findViewById(R.id.tv_newsitem_tag);
                holder.markView = (TextView) itemView.findViewById(R.id.mark_text);
                holder.deleteIconView = (ImageView) itemView.findViewById(R.id.delete_ico);
                ((NewsItemWithMediaHolder) holder).imageTitleSpace = itemView.findViewById(R.id.news_item_image_title_space);
                applyCardMargin(holder);
                itemView.setTag(holder);
                break;

            case VIEW_TYPE_NEWS_THREE_PIC:
            case VIEW_TYPE_IMAGE_NO_PIC:
            case VIEW_TYPE_IMAGE_NO_PIC_ALT:

                // Three-picture and no-picture types share one layout; ImageListHolder.bind fills
                // its three image views.
                itemView = inflater.inflate(R.layout.imagelistview_item, parent, false);
                holder = new ImageListHolder();
                holder.cardView = (LinearLayout) itemView.findViewById(R.id.news_item_cardview);
                holder.lastPositionView = itemView.findViewById(R.id.lastposition);
                holder.titleView = (TextView) itemView.findViewById(R.id.imagelist_tv);
                holder.imageView = (ImageView) itemView.findViewById(R.id.iamgelist_iv1);
                ((ImageListHolder) holder).image2View = (ImageView) itemView.findViewById(R.id.iamgelist_iv2);
                ((ImageListHolder) holder).image3View = (ImageView) itemView.findViewById(R.id.iamgelist_iv3);
                holder.tagView = (TagTextView) itemView.findViewById(R.id.tv_newsitem_tag);
                holder.detail0View = (TextView) itemView.findViewById(R.id.detail0);
                holder.detail1View = (TextView) itemView.findViewById(R.id.detail1);
                holder.detail2View = (TextView) itemView.findViewById(R.id.detail2);
                holder.detail3View = (TextView) itemView.findViewById(R.id.detail3);
                holder.imageCountView = (TextView) itemView.findViewById(R.id.image_count);
                holder.deleteIconView = (ImageView) itemView.findViewById(R.id.delete_ico);
                applyCardMargin(holder);
                itemView.setTag(holder);
                break;

            case VIEW_TYPE_NEWS_TEXT_PIC:
            case VIEW_TYPE_NEWS_THREE_PIC_ALT:
            case VIEW_TYPE_VIDEO_ALT:
            case VIEW_TYPE_LIVE_ALT:
            case VIEW_TYPE_AD:
            case VIEW_TYPE_VIDEO_PIC:
            case VIEW_TYPE_IMAGE_LIST_ALT:

                // Large-image, ad and video-picture rows share this layout, which adds the video
                // icon and duration views that bind's duration step uses.
                itemView = inflater.inflate(R.layout.store_ad_item, parent, false);
                holder = new NewsItemWithMediaHolder();
                holder.cardView = (LinearLayout) itemView.findViewById(R.id.news_item_cardview);
                holder.lastPositionView = itemView.findViewById(R.id.lastposition);
                holder.titleView = (TextView) itemView.findViewById(R.id.imagelist_tv);
                // The layout must contain a SelfadaptionImageView here, or the cast throws; bind
                // sets its ratio per type.
                holder.imageView = (SelfadaptionImageView) itemView.findViewById(R.id.iamgelist_iv1);
                holder.tagView = (TagTextView) itemView.findViewById(R.id.tv_newsitem_tag);
                holder.detail0View = (TextView) itemView.findViewById(R.id.detail0);
                holder.detail1View = (TextView) itemView.findViewById(R.id.detail1);
                holder.detail2View = (TextView) itemView.findViewById(R.id.detail2);
                holder.detail3View = (TextView) itemView.findViewById(R.id.detail3);
                holder.imageCountView = (TextView) itemView.findViewById(R.id.image_count);
                holder.videoIconView = (ImageView) itemView.findViewById(R.id.video_icon);
                holder.videoLengthView = (TextView) itemView.findViewById(R.id.video_length);
                holder.deleteIconView = (ImageView) itemView.findViewById(R.id.delete_ico);
                applyCardMargin(holder);
                itemView.setTag(holder);
                break;

            // Activity rows get no card view, no detail views and no delete icon, so bind skips
            // those steps and the card margin is not applied.
            case VIEW_TYPE_ACTIVITY:
                itemView = inflater.inflate(R.layout.activitylist_item, parent, false);
                ActivityItemHolder activityHolder = new ActivityItemHolder();
                activityHolder.imageView = (ImageView) itemView.findViewById(R.id.imageView_top);
                activityHolder.titleView = (TextView) itemView.findViewById(R.id.news_item_title);
                activityHolder.startEndTimeView = (TextView) itemView.findViewById(R.id.activity_start_end_time);
                activityHolder.endLineView = (TextView) itemView.findViewById(R.id.end_line);
                activityHolder.endAssistView = (TextView) itemView.findViewById(R.id.end_assist);
                activityHolder.statusView = (TextView) itemView.findViewById(R.id.activity_status);
                itemView.setTag(activityHolder);
                break;

            case VIEW_TYPE_LIVE_COLUMN:
                itemView = inflater.inflate(R.layout.newslistview_live_item, parent, false);
                holder = new NewsItemWithMediaHolder();
                holder.cardView = (LinearLayout) itemView.findViewById(R.id.news_item_cardview);
                holder.mediaIconView = (ImageView) itemView.findViewById(R.id.news_item_mediaicon);
                holder.lastPositionView = itemView.findViewById(R.id.lastposition);
                holder.titleView = (TextView) itemView.findViewById(R.id.news_item_title);
                holder.abstractView = (TextView) itemView.findViewById(R.id.news_item_abstract);
                holder.imageView = (ImageView) itemView.findViewById(R.id.news_item_image);
                holder.detail0View = (TextView) itemView.findViewById(R.id.detail0);
                holder.detail1View = (TextView) itemView.findViewById(R.id.detail1);
                holder.detail2View = (TextView) itemView.findViewById(R.id.detail2);
                holder.detail3View = (TextView) itemView.findViewById(R.id.detail3);


                // The live layout's tag view is held as liveStatusView, not tagView, so bind
                // writes live status into it and skips the tag step.
                holder.liveStatusView = (TextView) itemView.findViewById(R.id.tv_newsitem_tag);
                ((NewsItemWithMediaHolder) holder).imageTitleSpace = itemView.findViewById(R.id.news_item_image_title_space);
                applyCardMargin(holder);
                itemView.setTag(holder);
                break;

            // Reached by no type the adapter produces; getView would then read the tag of the
            // recycled view unchanged.
            default:
                return convertView;
        }
        return itemView;
    }

    /**
     * In card mode gives the card left, top and right margins of cardMargin and a bottom margin of
     * 0, e.g. cardMargin 12 gives (12, 12, 12, 0). Outside card mode the layout's own margins
     * stay.
     */
    private void applyCardMargin(NewsItemHolder holder) {
        try {
            if (app.databaseHelper.cardMode) {
                if (holder.cardView != null) {
                    int margin = app.databaseHelper.cardMargin;
                    // Builds new params from the card's current width and height, then replaces
                    // the old params.
                    LinearLayout.LayoutParams CardlayoutParams =
                            new LinearLayout.LayoutParams(holder.cardView.getLayoutParams());
                    CardlayoutParams.setMargins(margin, margin, margin, 0);
                    holder.cardView.setLayoutParams(CardlayoutParams);
                }
                else {
                    LinearLayout.LayoutParams CardlayoutParams =
                            new LinearLayout.LayoutParams(holder.cardView.getLayoutParams());
                    CardlayoutParams.setMargins(0, 0, 0, 0);
                    holder.cardView.setLayoutParams(CardlayoutParams);
                }
            }
        }
        catch (Exception ex) {
            // Any failure is only printed; the card keeps the params it had.
            ex.printStackTrace();
        }
    }

    /**
     * View holder for article rows; fields a layout lacks stay null. bind uses titleView without
     * a null check, so every layout bound through it must contain it. deleteIconView and
     * lastPositionView are skipped when absent, and the detail views when detail0View is absent.
     */
    private class NewsItemHolder {

        Drawable placeholder = null;
        TextView titleView = null, imageCountView = null;
        ImageView imageView = null;
        TextView abstractView = null;
        TextView detail0View = null;
        TextView detail1View = null;
        TextView detail2View = null;
        TextView detail3View = null;
        TextView markView = null;
        TagTextView tagView = null;
        TextView liveStatusView = null;
        ImageView deleteIconView = null;
        LinearLayout cardView = null;
        View lastPositionView = null;
        ImageView mediaIconView = null;
        TextView videoLengthView = null;
        ImageView videoIconView = null;

        /**
         * Routes a tap by the view type passed in as articleType. Live types open the live screen,
         * the ad type the ad link, video list and video picture the video screen, three-picture
         * types the image viewer, VIDEO and VIDEO_ALT the special screen, and the image-list types
         * except IMAGE_NO_PIC the activity screen.
         */
        public void dispatchClick(TextView titleView, TextView summaryView, HashMap<String, String> map,
                                  String imageUrl, int articleType) {
            // Rows of the two VIDEO types, the articleType "3" rows, get no read record; every
            // other tap saves one before opening.
            if (articleType!=VIEW_TYPE_VIDEO&&articleType!=VIEW_TYPE_VIDEO_ALT)  ReadRecordUtil.saveReadRecordFromMap(map);
            // Marking the row read before opening makes bind show the read title colour when the
            // list is drawn again.
            NewsReadHelper.markNewsRead(activity, context,JsonUtils.getInt(map,"fileId"));
            if (articleType == VIEW_TYPE_LIVE_COLUMN
                    || articleType == VIEW_TYPE_LIVE
                    || articleType == VIEW_TYPE_LIVE_ALT) {
                openLiveDetail(map);
            } else if (articleType == VIEW_TYPE_AD) {// 广告
                openAdLink(titleView, summaryView, map);
            } else if (articleType == VIEW_TYPE_VIDEO_LIST||articleType == VIEW_TYPE_VIDEO_PIC) {
                openVideoDetail(titleView, summaryView, map, imageUrl);
            }else if (articleType == VIEW_TYPE_NEWS_THREE_PIC || articleType == VIEW_TYPE_NEWS_THREE_PIC_ALT) {
                openImageViewer(titleView, summaryView, map);

            } else if (articleType == VIEW_TYPE_VIDEO || articleType == VIEW_TYPE_VIDEO_ALT) {
                openSpecialDetail(map);
            }else if (articleType==VIEW_TYPE_IMAGE_LIST||articleType==VIEW_TYPE_IMAGE_LIST_ALT||articleType==VIEW_TYPE_IMAGE_NO_PIC_ALT){
                openActivityDetail(map);
            }else {
                // Here the raw "articleType" field decides, not the view type: the types reaching
                // this branch are NEWS_TEXT, NEWS_TEXT_PIC, ACTIVITY and IMAGE_NO_PIC. A row with
                // articleType "12" and picType "2" is NEWS_TEXT_PIC, so it lands here and opens as
                // an ad link.
                if ((JsonUtils.getInt(map,"articleType") != 4) && (JsonUtils.getInt(map,"articleType") != 12))
                {
                    openNewsDetail(titleView, summaryView, map, imageUrl);
                }
                else
                    openAdLink(titleView, summaryView, map);
            }
        }


        /**
         * Fills a row in a fixed order: mark, title, delete icon, tag, live status, main image,
         * media icon, duration, detail lines, picture count, click listener, read colours and
         * last-position marker. Later steps may overwrite earlier ones, as the media icon step
         * does.
         */
        public void bind( final HashMap<String, String> map, final Context context, final View view,
                          final ReaderApplication application, int type) {
            String mTitle =JsonUtils.getString(map,"title");
            String  tag = JsonUtils.getString(map,"tag");

            String  mark = JsonUtils.getString(map,"mark");
            String videoUrl =JsonUtils.getString(map,"videoUrl");
            String isTop =JsonUtils.getString(map,"isTop");
            int liveStatus=JsonUtils.getInt(map,"liveStatus");
            String  markLocked=JsonUtils.getString(map,"markLocked");
            // Only the left- and right-image layouts provide a mark view. A non-blank mark is
            // written into it while its visibility is set to GONE; a blank mark changes nothing,
            // so a recycled view keeps its earlier text.
            if (markView!=null){
                if (itemViewType==VIEW_TYPE_NEWS_TEXT||itemViewType==VIEW_TYPE_VIDEO||itemViewType==VIEW_TYPE_LIVE||itemViewType==VIEW_TYPE_VIDEO_LIST){
                    if (!StringUtils.isBlank(mark)){
                        markView.setVisibility(View.GONE);
                        markView.setText(mark);
                    }
                }

            }
            titleView.setText(mTitle);

            // All three branches set the icon to GONE, whatever markLocked and isTop hold; the
            // click listener below is attached either way.
            if (deleteIconView != null) {
            if (!StringUtils.isBlank(markLocked)
                    && markLocked.equals("false")) {
                if (!StringUtils.isBlank(isTop) && isTop.equals("true")) {

                    deleteIconView.setVisibility(View.GONE);
                } else {
                    deleteIconView.setVisibility(View.GONE);

                }
            } else {
                deleteIconView.setVisibility(View.GONE);
            }
            // Opens a dislike popup for this row: fixed reasons plus the row's keywords as
            // selectable tags; confirming submits feedback and removes the row.
            deleteIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keywords and the cname and quality values are fetched from EventSubmitUtil
                    // by the row's fileId; the same map feeds the confirm handler.
                    HashMap<String, Object> keywordMap = EventSubmitUtil.getInstance(application)
                            .getKeywords(JsonUtils.getString(map,"fileId"));
                    LayoutInflater li = LayoutInflater.from(context);
                    View popuView = li.inflate(R.layout.close_dynamic_pop_layout, null);

                    final PopupWindow popupWindow = new MyPopupWindow(popuView,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TagFlowLayout tagFlowLayout = popuView.findViewById(R.id.tagFlowLayout);
                    TextView determineView=popuView.findViewById(R.id.determine_text);
                    // The four fixed reasons come first, so tag indexes 0 to 3 are reasons and
                    // index 4 onward are keywords in array order.
                    final ArrayList<String> dataList = new ArrayList<>();
                    dataList.add("不感兴趣");
                    dataList.add("内容差");
                    dataList.add("重复新闻");
                    dataList.add("旧新闻");
                    // A keyword that fails to read is skipped with its stack trace printed; the
                    // remaining ones are still added.
                    JSONArray keywords = JsonUtils.getJsonArray(keywordMap,"keywords");

                    for (int i = 0; i < keywords.length(); i++) {
                        try {
                            dataList.add((String) keywords.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    TagAdapter<String> adapter = new TagAdapter<String>(dataList) {
                        @Override
                        public View getView(FlowLayout parent, int position, String o) {
                            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.flow_text_item,
                                    tagFlowLayout, false);
                            tv.setText(o);
                            return tv;
                        }
                    };
                    // Index 0, the first fixed reason, starts selected.
                    adapter.setSelectedList(0);
                    tagFlowLayout.setAdapter(adapter);

                    // Focusable so the popup takes input while shown; outside touches are not set
                    // to dismiss it.
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(false);
                    // Restores full window alpha when the popup closes, undoing the 0.5 dimming
                    // set just before it is shown.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams param = activity.getWindow().getAttributes();
                            param.alpha = 1f;
                            activity.getWindow().setAttributes(param);
                        }
                    });
                    // Dims the whole activity window to half opacity while the popup is up.
                    WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
                    lp1.alpha = 0.5f;
                    activity.getWindow().setAttributes(lp1);
                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

                    determineView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject feedBack = new JSONObject();
                                // Selected tag indexes are mapped back through dataList; selecting
                                // {0, 4} sends the first fixed reason and the first keyword.
                                Set<Integer> list = tagFlowLayout.getSelectedList();
                                ArrayList<Integer> selectedList = new ArrayList<>();
                                selectedList.addAll(list);
                                JSONArray newsbackArray = new JSONArray();
                                for (int i = 0; i < selectedList.size(); i++) {
                                    String text = dataList.get(selectedList.get(i));
                                    newsbackArray.put(text);
                                }
                                // Submits JSON of the form {"keywords": [...], "cname": ...,
                                // "quality": ...} under the row's fileId.
                                feedBack.putOpt("keywords", newsbackArray);
                                feedBack.put("cname", keywordMap.get("cname"));
                                feedBack.put("quality", keywordMap.get("quality"));
                                EventSubmitUtil.getInstance(application)
                                        .queryData(JsonUtils.getString(map,"fileId"),feedBack.toString());
                                //从listview中删除数据并刷新listview
                                newsList.remove(map);
                                // The overridden notifyDataSetChanged also empties viewCache, so
                                // module rows below the removed row are rebuilt at their new
                                // positions.
                                RecommendListAdapter.this.notifyDataSetChanged();
                                popupWindow.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });
            }
            // 标签， 可隐藏
            if (tagView != null) {
                Log.i("RecommendListAdapter","tag==="+tag);
                // A non-blank tag gets its text and style 200 but visibility GONE; a blank tag is
                // also hidden.
                if (!StringUtils.isBlank(tag)) {
                    tagView.setText(tag);
                    tagView.setVisibility(View.GONE);
                    tagView.setType(200);
                } else tagView.setVisibility(View.GONE);
            }

           // Live status text: 1 live, 2 ended, 0 preview; any other value hides the view. The
           // loop below can then replace the text with the replay label.
           if (itemViewType==VIEW_TYPE_LIVE_COLUMN){
               if (null!=liveStatusView){
                   if (liveStatus==1){
                       liveStatusView.setText("直播中");
                   }else if (liveStatus==2){
                       liveStatusView.setText("直播结束");

                   }else if (liveStatus==0){
                       liveStatusView.setText("直播预告");
                   }else {//默认
                       liveStatusView.setVisibility(View.GONE);
                   }
                   // The outer loop runs once per key of the config object and re-scans the same
                   // "videos" array each time; any video with a non-blank appPlaybackUrl sets the
                   // replay label.
                   String config=JsonUtils.getString(map,"config");
                   try {
                       JSONObject jsonObject=new JSONObject(config);
                       // A config without "videos", or with malformed JSON, ends in the
                       // JSONException handler, leaving the status text set above.
                       for (int j=0;j<jsonObject.length();j++){
                           JSONArray jsonArray=(JSONArray)jsonObject.get("videos");
                           for (int i=0;i<jsonArray.length();i++){
                               JSONObject playbackVideo=(JSONObject)jsonArray.get(i);
                               String  appPlaybackUrl=playbackVideo.get("appPlaybackUrl").toString();
                               if (!StringUtils.isBlank(appPlaybackUrl))liveStatusView.setText("回顾");
                           }
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }

               }


           }


            // Chooses the single image URL and the image ratio per type; the suffix appended after
            // a non-blank URL differs by type, e.g. picSmall "a.jpg" gives "a.jpg.0".
            String videoImageUrl=null;
            switch (type) {

                // Plain text rows use the small picture, falling back to middle and big, with
                // suffix ".0" and the normal ratio.
                case VIEW_TYPE_NEWS_TEXT:
                    if (imageView instanceof SelfadaptionImageView) {
                        ((SelfadaptionImageView) imageView).setRatio(
                                application.databaseHelper.imageRatio
                        );
                    }
                    videoImageUrl = getSmallPic(map);

                    if (!StringUtils.isBlank(videoImageUrl)) {
                        videoImageUrl += ".0";
                    }
                    break;
                // Large-image variants use the middle picture, falling back to big and small, with
                // suffix ".2" and the large ratio.
                case VIEW_TYPE_NEWS_TEXT_PIC:
                case VIEW_TYPE_NEWS_THREE_PIC_ALT:
                case VIEW_TYPE_VIDEO_ALT:
                case VIEW_TYPE_LIVE_ALT:
                case VIEW_TYPE_VIDEO_PIC:
                case VIEW_TYPE_IMAGE_LIST_ALT:
                    if (imageView instanceof SelfadaptionImageView) {
                        ((SelfadaptionImageView) imageView).setRatio(
                                application.databaseHelper.largeImageRatio
                        );
                    }

                    videoImageUrl = getMiddlePic(map);
                    if (!StringUtils.isBlank(videoImageUrl)) videoImageUrl += ".2";
                    break;
                // Three-picture and no-picture rows leave the URL null; ImageListHolder.bind loads
                // their images after this method returns.
                case VIEW_TYPE_NEWS_THREE_PIC:
                case VIEW_TYPE_IMAGE_NO_PIC:
                case VIEW_TYPE_IMAGE_NO_PIC_ALT:
                    break;
                // Live column rows use the middle picture with suffix ".0" and keep the layout's
                // ratio.
                case VIEW_TYPE_LIVE_COLUMN:
                    videoImageUrl=getMiddlePic(map);
                    if (!StringUtils.isBlank(videoImageUrl)) videoImageUrl+=".0";
                    break;
                // Ads use the small picture with suffix ".0" and a fixed ratio of 2.
                case VIEW_TYPE_AD:
                     videoImageUrl = getSmallPic(map);
                    if (!StringUtils.isBlank(videoImageUrl)) videoImageUrl += ".0";
                    if (imageView != null&&imageView instanceof SelfadaptionImageView) {
                        ((SelfadaptionImageView) imageView).setRatio(
                                2
                        );
                    }
                    break;
                // VIDEO, LIVE, VIDEO_LIST, IMAGE_LIST and ACTIVITY rows land here: small picture,
                // suffix ".0", normal ratio.
                default:
                    if (imageView instanceof SelfadaptionImageView) {
                        ((SelfadaptionImageView) imageView).setRatio(
                                application.databaseHelper.imageRatio
                        );
                    }
                    videoImageUrl = getSmallPic(map);
                    if (!StringUtils.isBlank(videoImageUrl)) videoImageUrl += ".0";
                    break;
            }

            // A URL and an image view show the spacer and image, then load; otherwise the else
            // branch hides or blanks the image.
            if (!StringUtils.isBlank(videoImageUrl)&&imageView!=null) {

                if (this instanceof NewsItemWithMediaHolder) {
                    View spaceView = ((NewsItemWithMediaHolder)(this)).imageTitleSpace;
                    if (spaceView != null) {
                        spaceView.setVisibility(View.VISIBLE);
                    }
                }
                // Made visible again because an earlier row bound to this recycled view may have
                // hidden it, and the placeholder shows until Glide delivers.
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.nflogo);

                if (!StringUtils.isBlank(videoImageUrl)) {
                    Log.d("xyz","RecommendListAdapter imageUrl == " + videoImageUrl);
                    Log.i("RecommendListAdapter",
                            "setData: isSetOpen:" + application.databaseHelper.isSetOpen + ",isConnWIFI:" +
                                    application.databaseHelper.onWifi);
                    // With the setting off the image always loads; with it on, the image loads
                    // only on Wi-Fi and the placeholder stays otherwise.
                    if (application.databaseHelper.isSetOpen) {

                        if (application.databaseHelper.onWifi) {

                            Glide.with(context).load( videoImageUrl)

                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)

                                    .placeholder(R.drawable.nflogo)
                                    .into(imageView);
                        } else {
                            imageView.setImageResource(R.drawable.nflogo);
                        }
                    } else {
                        Glide.with(context).load( videoImageUrl)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.nflogo)
                                .into(imageView);
                    }
                }
                // 如有视频或直播，列表中显示图标
                if (!StringUtils.isBlank(videoUrl)){
                    // The media icon step after this block runs for any holder with a media icon
                    // and sets its image and visibility again, so its result is what shows.
                    if (null != mediaIconView) {

                        if (itemViewType == VIEW_TYPE_VIDEO_LIST) {
                            mediaIconView.setImageResource(R.drawable.video_icon);
                            mediaIconView.setVisibility(View.VISIBLE);
                        } else if (itemViewType == VIEW_TYPE_LIVE ) {
                            mediaIconView.setImageResource(R.drawable.live_icon);
                            mediaIconView.setVisibility(View.VISIBLE);
                        } else {
                            mediaIconView.setVisibility(View.INVISIBLE);
                        }
                    }
                }else {
                    if (null != mediaIconView) {
                        mediaIconView.setVisibility(View.INVISIBLE);
                    }
                }
           }
            else {
                // Without a URL, text and VIDEO rows drop the image and spacer entirely; other
                // types keep a placeholder in place.
                if (imageView != null) {

                    if (this instanceof NewsItemWithMediaHolder) {
                        View spaceView = ((NewsItemWithMediaHolder)(this)).imageTitleSpace;
                    }

                    // Both types are built with NewsItemWithMediaHolder in createItemView, so the
                    // cast below holds.
                    if (itemViewType == VIEW_TYPE_NEWS_TEXT || itemViewType == VIEW_TYPE_VIDEO) {
                        imageView.setVisibility(View.GONE);
                        View spaceView = ((NewsItemWithMediaHolder) (this)).imageTitleSpace;
                        if (spaceView != null) {
                            spaceView.setVisibility(View.GONE);
                        }
                    } else {
                        imageView.setImageResource(R.drawable.nflogo);
                    }

                    if (null != mediaIconView) {
                        mediaIconView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Final media icon: video icon for VIDEO_LIST, live icon for LIVE, video icon for
            // LIVE_COLUMN unless liveType is 0, otherwise INVISIBLE so the icon keeps its layout
            // space.
            if (null != mediaIconView) {

                if (itemViewType == VIEW_TYPE_VIDEO_LIST ) {
                    mediaIconView.setImageResource(R.drawable.video_icon);
                    mediaIconView.setVisibility(View.VISIBLE);
                } else if (itemViewType == VIEW_TYPE_LIVE ) {
                    mediaIconView.setImageResource(R.drawable.live_icon);
                    mediaIconView.setVisibility(View.VISIBLE);
                }else if (itemViewType==VIEW_TYPE_LIVE_COLUMN){
                    mediaIconView.setImageResource(R.drawable.video_icon);
                    //直播专栏是否展示播放图标
                    int liveType=JsonUtils.getInt(map,"liveType");
                    // A live column row with liveType 0 drops the play icon with GONE instead of
                    // INVISIBLE.
                    if (liveType==0){
                        mediaIconView.setVisibility(View.GONE);
                    }else {
                        mediaIconView.setVisibility(View.VISIBLE);

                    }

                }
                else {
                    mediaIconView.setVisibility(View.INVISIBLE);
                }
            }

            // 显示视频片长或图标
            if (itemViewType==VIEW_TYPE_VIDEO_PIC) {
                // VIDEO_PIC rows use store_ad_item, which provides both duration and video icon
                // views, so they are used without null checks.
                int duration = JsonUtils.getInt(map,"duration");
                if (duration > 0) {
                    // Seconds become h:mm:ss with the hour only when non-zero: 3725 gives dur 62,
                    // h 1, m 2, s 5, shown as "1:02:05"; 125 gives "02:05". A duration of 0 or
                    // less hides the length.
                    int dur = duration / 60;// 分钟数

                    int h = dur / 60;

                    int m = dur % 60;

                    int s = duration % 60;

                    String hour = (h > 0) ? h + ":" : "";
                    String min = m < 10 ? "0" + m + ":" : m + ":";
                    String sec = s < 10 ? "0" + s : "" + s;

                    Log.e("RecommendListAdapter", "time = " + h + m + s);
                    videoLengthView.setText(hour + min + sec);

                    videoLengthView.setVisibility(View.VISIBLE);
                } else videoLengthView.setVisibility(View.GONE);
                videoIconView.setVisibility(View.VISIBLE);
            } else {
                // Other types hide the length; of them, only LIVE_ALT shows the video icon.
                if (videoLengthView != null && videoIconView != null) {

                    videoLengthView.setVisibility(View.GONE);
                    if(itemViewType == VIEW_TYPE_LIVE_ALT)
                        videoIconView.setVisibility(View.VISIBLE);
                    else
                        videoIconView.setVisibility(View.GONE);
                }

            }


            // Detail slots follow a list of identifiers: style 225 columns use [2] from
            // getSpecialIds, others app.databaseHelper.infoTypes.
            List<Integer> order;
            if (null != column && column.getColumnStyleIndex() == 225) {
                order = getSpecialIds();
            } else {
                order = application.databaseHelper.infoTypes;
            }
            // A null or empty order, or a layout without detail0View, leaves the detail views as
            // they were. With detail0View present, detail1View to detail3View must exist too,
            // since they are used without checks.
            if (order != null && order.size() > 0 && detail0View != null) {
                // Slot i shows identifier order[i]; order [0, 2] shows the date and the read count
                // and hides the third and fourth slots.
                if (order.size() > 0) bindDetail(type, detail0View, order.get(0), map);
                if (order.size() > 1) bindDetail(type, detail1View, order.get(1), map);
                else detail1View.setVisibility(View.GONE);
                if (order.size() > 2) bindDetail(type, detail2View, order.get(2), map);
                else detail2View.setVisibility(View.GONE);
                if (order.size() > 3) bindDetail(type, detail3View, order.get(3), map);
                else detail3View.setVisibility(View.GONE);
            }

            // A blank or non-numeric picCount is caught and leaves 0, which hides the count below.
            int picNum = 0;
            try {
                String picCount=JsonUtils.getString(map,"picCount");
                picNum =Integer.valueOf(picCount);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The count shows only for a raw articleType other than 0, one of the three-picture or
            // IMAGE_NO_PIC types, and at least three pictures: picCount "5" shows "5", "2" hides
            // it.
            if ( JsonUtils.getInt(map,"articleType") != 0 && (itemViewType == VIEW_TYPE_NEWS_THREE_PIC||itemViewType==VIEW_TYPE_NEWS_THREE_PIC_ALT||itemViewType==VIEW_TYPE_IMAGE_NO_PIC)) {
                if (imageCountView != null) {
                    if (picNum >= 3) {
                        imageCountView.setText(picNum + "");
                        imageCountView.setVisibility(View.VISIBLE);
                    } else {
                        imageCountView.setVisibility(View.GONE);
                    }
                }
            } else if (imageCountView != null) {
                imageCountView.setVisibility(View.GONE);
            }


            // Copies into finals for the listener; a new listener is set on every bind, so a
            // recycled row always opens its current map.
            final int showType = type;
            final String clickImageUrl=videoImageUrl;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickFilter drops taps that come too soon after the previous one, preventing
                    // duplicate detail screens.
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    dispatchClick(titleView, abstractView, map, clickImageUrl, showType);
                }
            });


            // 已读文章的标题颜色
            if (NewsReadHelper.isSupported(context)) {
                // Applies only when NewsReadHelper supports read tracking; otherwise the layout's
                // colours stay.
                if ( NewsReadHelper.hasReadRecord(activity,context, JsonUtils.getInt(map,"fileId"))) {
                    if (titleView!=null){
                        if (null == column ) {
                            titleView.setTextColor(application.databaseHelper.readTitleColor);
                        } else {
                            // Style 225 columns keep white titles whether read or not; other
                            // columns use readTitleColor or titleColor.
                            if (column.getColumnStyleIndex() == 225)
                                titleView.setTextColor(Color.parseColor("#FFFFFF"));
                            else
                                titleView.setTextColor(application.databaseHelper.readTitleColor);

                        }
                    }
                    // The abstract turns grey when read and uses titleColor when unread.
                    if (abstractView != null)  abstractView.setTextColor(Color.parseColor("#a7a7a7"));
                } else {
                    if (titleView!=null){

                        if (null == column ) {
                            titleView.setTextColor(application.databaseHelper.titleColor);
                        } else {
                            if (column.getColumnStyleIndex() == 225)
                                titleView.setTextColor(Color.parseColor("#FFFFFF"));
                            else
                                titleView.setTextColor(application.databaseHelper.titleColor);
                        }
                    }
                    if (abstractView != null)  abstractView.setTextColor(application.databaseHelper.titleColor);

                }
            }
            String newsIDString;
            // A fileId that is not a number makes Integer.valueOf throw here, outside any try.
            if (lastPositionView != null && !StringUtils.isBlank(map.get("fileId"))) {
                newsIDString = map.get("fileId");
                int fileId = Integer.valueOf(newsIDString);
                // Both branches set the marker to GONE; only the matching row also gets the
                // refresh click.
                if (currentFileId == fileId) {
                    lastPositionView.setVisibility(View.GONE);
                    lastPositionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (fragment!=null){
                                fragment.onRefresh();
                            }

                        }
                    });
                } else {
                    lastPositionView.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Fills one detail slot from identifier 0 to 3; any other identifier leaves detail null
         * and hides the slot, and ad rows always hide it.
         */
        public void bindDetail(int moduleStyle, TextView textView, int identifier, HashMap<String, String> map) {
            String detail = null;
            switch (identifier) {
                // Publish time parsed to milliseconds and formatted as a short date by DateUtils.
                case 0:
                    detail =DateUtils.formatShortDate(
                            DateUtils.parseToMillis(null, JsonUtils.getString(map, "publishtime")));
                    break;
                // The comment suffix is appended to whatever the count holds, so this slot always
                // has non-blank text: "12" gives "12" plus the suffix.
                case 1:
                    detail = "" + JsonUtils.getString(map, "countDiscuss")+ "人评论";
                    break;
                // Style 225 columns get the participants suffix, others the readers suffix, after
                // the click count.
                case 2:
                    if (column != null && column.getColumnStyleIndex() == 225) {
                        detail =""+JsonUtils.getString(map, "countClick")+"人参与";
                    } else
                        detail =""+JsonUtils.getString(map, "countClick")+"人阅读";
                    break;
                // Source text is shown only when non-blank; the call below has no effect on
                // detail.
                case 3:

                    detail = JsonUtils.getString(map, "source");
                    StringUtils.isBlank(detail);
                    break;

            }

            if (textView != null) {
                // Ad rows hide every detail slot regardless of content.
                if(moduleStyle == VIEW_TYPE_AD) {//广告样式的不显示内容详情
                    textView.setVisibility(View.GONE);
                }
               else if (!StringUtils.isBlank(detail)) {
                    textView.setText(detail);
                    textView.setVisibility(View.VISIBLE);
                }
                else textView.setVisibility(View.GONE);
            }
            else textView.setVisibility(View.GONE);
        }

    }

    /**
     * Its four extra views are looked up in createItemView; the inherited bind does not read them.
     */
    final class ActivityItemHolder extends NewsItemHolder {

        TextView startEndTimeView = null;
        TextView statusView = null;
        TextView endLineView = null;
        TextView endAssistView = null;

        ActivityItemHolder() {
            super();
        }


    }

    /**
     * Used for the left/right-image, large-image and live layouts; only the left/right-image and
     * live layouts fill imageTitleSpace, so bind checks it for null.
     */
    final class NewsItemWithMediaHolder extends NewsItemHolder {

        /**
         * Spacer between image and title, shown with the image and hidden for text and VIDEO rows
         * without one.
         */
        View imageTitleSpace;
        NewsItemWithMediaHolder() {
            super();


        }
    }

    /**
     * Holder for the three-picture layout. Its bind fills up to three image views from the
     * "pic_list_title" JSON array after the shared bind has run.
     */
    private final class ImageListHolder extends NewsItemHolder {


        ImageView image2View = null;
        ImageView image3View = null;

        /**
         * The shared bind runs first, so the picture count and click listener are set before the
         * images are loaded here.
         */
        @Override
        public void bind(HashMap<String, String> map, Context context, View view,
                          ReaderApplication application, int type) {
            super.bind(map, context, view, application, type);

            // Holds URLs with ".0" appended, in array order, skipping blank entries.
            ArrayList<String> picList = new ArrayList<String>();
            final ArrayList<ImageView> imageViewList = new ArrayList<ImageView>();
            imageViewList.add(imageView);
            imageViewList.add(image2View);
            imageViewList.add(image3View);

            ArrayList<String> picTitleList = new ArrayList<String>();
            // A missing or malformed array is caught and leaves the title list empty, so no
            // picture is loaded.
            try {
                String tempx = JsonUtils.getString(map, "pic_list_title");
                JSONArray jsonArray = new JSONArray(tempx);
                for (int i = 0; i < jsonArray.length(); i++) {
                    picTitleList.add((String) jsonArray.get(i));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // A THREE_PIC row with one picture widens the first view to the large ratio; two or
            // more use the normal ratio on all three; none keeps the current ratios. The
            // no-picture types always use the normal ratio. All three views must be
            // SelfadaptionImageView.
            if(itemViewType == VIEW_TYPE_NEWS_THREE_PIC) {
                if(picTitleList.size() == 1) {
                    ((SelfadaptionImageView) imageViewList.get(0)).setRatio(application.databaseHelper.largeImageRatio);
                }
                else if(picTitleList.size() >= 2) {
                    ((SelfadaptionImageView) imageViewList.get(0)).setRatio(application.databaseHelper.imageRatio);
                    ((SelfadaptionImageView) imageViewList.get(1)).setRatio(application.databaseHelper.imageRatio);
                    ((SelfadaptionImageView) imageViewList.get(2)).setRatio(application.databaseHelper.imageRatio);
                }
            } else {
                ((SelfadaptionImageView) imageViewList.get(0)).setRatio(application.databaseHelper.imageRatio);
                ((SelfadaptionImageView) imageViewList.get(1)).setRatio(application.databaseHelper.imageRatio);
                ((SelfadaptionImageView) imageViewList.get(2)).setRatio(application.databaseHelper.imageRatio);
            }

            // These three values are read but the images come only from the title array.
            String pic0 = JsonUtils.getString(map, "pic0");
            String pic1 = JsonUtils.getString(map, "pic1");
            String pic2 = JsonUtils.getString(map, "pic2");

            // Blank entries are skipped, so later pictures move forward: ["", "b"] gives ["b.0"],
            // shown in the first view.
            if (picTitleList.size() > 0) {
                if(!StringUtils.isBlank(picTitleList.get(0))) {
                    picList.add((picTitleList.get(0) + ".0"));
                }
            }
            if (picTitleList.size() > 1) {
                if(!StringUtils.isBlank(picTitleList.get(1))) {
                    picList.add((picTitleList.get(1) + ".0"));
                }
            }
            if (picTitleList.size() > 2) {
                if(!StringUtils.isBlank(picTitleList.get(2))) {
                    picList.add((picTitleList.get(2) + ".0"));
                }
            }

            // Hides the count the shared bind may have shown when no picture URL remains; this
            // layout always has image_count.
            if (picList.size() <= 0) {
                imageCountView.setVisibility(View.GONE);
            }

            // Each view is reset to the placeholder, then loaded if it has a URL; otherwise
            // no-picture types keep the placeholder and other types hide the view.
            for (int i = 0; i < imageViewList.size(); i++) {

                imageViewList.get(i).setImageResource(R.drawable.nflogo);

                if (picList.size() > 0 && i < picList.size()) {

                    String imgUrlString = picList.get(i);

                    if (!StringUtils.isBlank(imgUrlString)) {
                        imageViewList.get(i).setVisibility(View.VISIBLE);

                        // Same rule as the single image: load always when the setting is off, only
                        // on Wi-Fi when it is on.
                        if (application.databaseHelper.isSetOpen) {
                            if (application.databaseHelper.onWifi) {

                                // Loaded through the top-level activity, not context as in the
                                // single-image load.
                                Glide.with(activity).load( imgUrlString)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .placeholder(R.drawable.nflogo)
                                        .into(imageViewList.get(i));
                            }
                            else {
                                imageViewList.get(i).setImageResource(R.drawable.nflogo);
                            }
                        }
                        else {

                            Glide.with(activity).load( imgUrlString)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(R.drawable.nflogo)
                                    .into(imageViewList.get(i));
                        }
                    }
                    else {
                        if (itemViewType == VIEW_TYPE_IMAGE_NO_PIC||itemViewType==VIEW_TYPE_IMAGE_NO_PIC_ALT) {
                            imageViewList.get(i).setImageResource(R.drawable.nflogo);

                        } else {
                            imageViewList.get(i).setVisibility(View.GONE);

                        }
                    }
                } else {
                    // A slot past the picture list stays as a placeholder for no-picture types and
                    // is hidden for THREE_PIC rows.
                    if (itemViewType == VIEW_TYPE_IMAGE_NO_PIC||itemViewType==VIEW_TYPE_IMAGE_NO_PIC_ALT) {
                        imageViewList.get(i).setImageResource(R.drawable.nflogo);
                    } else {
                        imageViewList.get(i).setVisibility(View.GONE);
                    }
                }
            }

        }

        private ImageListHolder() {
            super();
        }

        }

        /**
         * A null list counts as empty.
         */
        @Override
    public int getCount() {
        if (newsList == null) {
            return 0;
        }
        return newsList.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift when a row is removed.
        return position;
    }

    /**
     * Reads newsList by position; an out-of-range position throws.
     */
    @Override
    public HashMap<String, String> getItem(int position) {
        return newsList.get(position);
    }

    // 直播
    protected void openLiveDetail(HashMap<String, String> map) {

        // Every opener writes this shared static field first, so it holds the tapped row's
        // contentUrl when the report call runs.
        EventSubmitUtil.baseUrl = JsonUtils.getString(map, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(map, "fileId"),
                JsonUtils.getString(map, "columnCasName"),false);
        // Each tap that opens a detail screen also submits a browse-content task.
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        // SeeLiving's fileId and linkID both take the row's linkID, while newFileId takes the
        // row's fileId.
        SeeLiving thisItem = new SeeLiving();
        Log.i("RecommendListAdapter","RecommendListAdapter-dealLive-thisMap-"+map.toString());

        thisItem.countPraise = JsonUtils.getInt(map, "countPraise");

        thisItem.fileId=JsonUtils.getString(map, "linkID");
        thisItem.newFileId = JsonUtils.getString(map, "fileId");
        thisItem.linkID = JsonUtils.getString(map, "linkID");
        thisItem.title =JsonUtils.getString(map, "title");
        thisItem.publishtime = JsonUtils.getString(map, "publishtime");
        thisItem.content = JsonUtils.getString(map, "attAbstract");
        thisItem.url = JsonUtils.getString(map, "url");
        thisItem.source = JsonUtils.getString(map, "source");
        thisItem.liveType = JsonUtils.getInt(map, "liveType");
        thisItem.multimediaLink = JsonUtils.getString(map, "multimediaLink");

        Intent videointent = new Intent(activity, LivingListItemDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", thisItem);

        bundle.putString("sourceType", "1");
        // Both ids parse the row's fileId with Integer.valueOf, which throws for a missing or
        // non-numeric value.
        bundle.putInt("newsid", Integer.valueOf(JsonUtils.getString(map, "fileId")));
        bundle.putInt("newFileId", Integer.valueOf(JsonUtils.getString(map, "fileId")));
        bundle.putString("fullNodeName", fullNodeName);
        // ImageUrlPicker chooses among the big, middle and small picture URLs for the live
        // screen's header.
        bundle.putString("titleImageUrl"
                , ImageUrlPicker.pick(JsonUtils.getString(map, "picBig")
                , JsonUtils.getString(map, "picMiddle")
                , JsonUtils.getString(map, "picSmall")));

        videointent.putExtras(bundle);

        // Started without a request code, unlike the activity and video-ad screens.
        activity.startActivity(videointent);


    }

    /**
     * Emptying the cache after the change makes each module row rebuild from its current bean the
     * next time it is drawn; keyed by position, old views would otherwise show at shifted rows.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        viewCache.clear();
    }
    //自媒体
    @Override
    public void onSubscribeChanged() {

    }
//专题
    protected void openSpecialDetail(HashMap<String, String> map) {
        // Opens NewsDetailActivity in special mode for the VIDEO view types and for articleType 3
        // taps in video and special modules.
        EventSubmitUtil.baseUrl = JsonUtils.getString(map, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(map, "fileId"),
                JsonUtils.getString(map, "columnCasName"),false);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        // Keeps the tapped row's linkID as the last special opened.
        lastLinkId = JsonUtils.getString(map, "linkID");
        Intent intent =
                new Intent(activity,NewsDetailActivity.class);
        Bundle bundle = new Bundle();


        // The small picture is sent without a suffix here, unlike the suffixed URL that bind gives
        // openNewsDetail.
        bundle.putString("imageUrl", getSmallPic(map));

        bundle.putString("columnId", columnIdParam);

        // "extproperty" containing "integral" marks a scoring article: "integral,share" gives
        // true, blank gives false.
        String extProperty = JsonUtils.getString(map, "extproperty");
        if (extProperty == null||StringUtils.isBlank(extProperty)) {
            isScore = false;
        } else  isScore = extProperty.contains("integral");

        bundle.putBoolean("isScore", isScore);
        if (isScore) {
            bundle.putSerializable("dataList", newsList);
        }
        bundle.putBoolean("isMyFocus", isMyFocus);
            if (isMyFocus) {
                bundle.putSerializable("myfocusData", this.myFocusData);
            }
        // totalCounter is always the full list size, whichever row was tapped.
        bundle.putInt("totalCounter", newsList.size());
        bundle.putInt("theNewsID", JsonUtils.getInt(map, "fileId"));
        bundle.putInt("thisParentColumnId", parentColumnId);
        bundle.putInt("countPraise", JsonUtils.getInt(map, "countPraise"));
        bundle.putString("thisParentColumnName", parentColumnName);

        bundle.putString("fullNodeName", fullNodeName);
        bundle.putInt("news_id",JsonUtils.getInt(map,"fileId"));
        // column_id here comes from the row's colID, while openVideoDetail sends parentColumnId.
        bundle.putInt("column_id", JsonUtils.getInt(map,"colID"));
        bundle.putString("leftImageUrl", getSmallPic(map));

        bundle.putString("theTitle",JsonUtils.getString(map,"title"));

        bundle.putBoolean("scribeArticle", isScribe);

        bundle.putSerializable("column", column);

        bundle.putString("detailType", "specail");//专题
        bundle.putString("specailTitle",JsonUtils.getString(map, "title"));
        // linkID is read as an int through JsonUtils.getInt.
        bundle.putInt("linkID", JsonUtils.getInt(map,"linkID"));
        intent.putExtras(bundle);
        activity.startActivity(intent);




    }

    protected void openActivityDetail(HashMap<String, String> map) {

        // Opens the activity screen for image-list rows, using fixed empty column values.
        EventSubmitUtil.baseUrl = JsonUtils.getString(map, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(map, "fileId"),
                JsonUtils.getString(map, "columnCasName"),isSpecialStyle);
        // Rows with a positive xyAccountID also submit event 10 for their fileId.
        if (JsonUtils.getInt(map, "xyAccountID") > 0) {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(JsonUtils.getString(map, "fileId"),10
                    ,0,null);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", getSmallPic(map));

        bundle.putString("columnId",  "0");
        bundle.putBoolean("isScore", false);
        bundle.putBoolean("isMyFocus", false);
        bundle.putBoolean("isSearchResult",false);
        bundle.putInt("totalCounter", newsList.size());
        // A null linkID sends -1; a non-numeric one makes parseInt throw.
        bundle.putInt("activityID",JsonUtils.getString(map, "linkID")!=null?Integer.parseInt(JsonUtils.getString(map, "linkID")):-1);
        bundle.putInt("thisParentColumnId", 0);
        bundle.putString("thisParentColumnName","");

        bundle.putString("fullNodeName", "");
        bundle.putString("activity_title", JsonUtils.getString(map,"title"));

        bundle.putString("new_Id", JsonUtils.getString(map, "fileId"));
        bundle.putInt("xyAccountID", JsonUtils.getInt(map, "xyAccountID"));
        intent.putExtras(bundle);

        intent.setClass(context, NewsActivityDetailActivity.class);
        // Starts for result with request code 201 on context itself rather than the parent
        // activity, so that activity receives the result.
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, 201);
        }
        else {
            context.startActivity(intent);
        }

    }

    //视频详情
    protected void openVideoDetail(TextView titleView ,TextView summaryView,HashMap<String, String> map,String imageUrl){
        // Opens DetailVideoActivity in video mode for video-list rows and for articleType 2 module
        // taps.
        EventSubmitUtil.baseUrl = JsonUtils.getString(map, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(map, "fileId"),
                JsonUtils.getString(map, "columnCasName"),isSpecialStyle);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // Rows with a positive xyAccountID are flagged as dynamic articles.
        if (JsonUtils.getInt(map, "xyAccountID") > 0) {
            bundle.putBoolean("dynamicArticle", true);
        }

        bundle.putString("imageUrl", getSmallPic(map));

        bundle.putString("columnId", columnIdParam);

        String extProperty = JsonUtils.getString(map, "extproperty");
        if (extProperty == null||StringUtils.isBlank(extProperty)) {
            isScore = false;
        } else  isScore = extProperty.contains("integral");

        bundle.putBoolean("isScore", isScore);
        if (isScore) {
            bundle.putSerializable("dataList", newsList);
        }
        bundle.putBoolean("isMyFocus", isMyFocus);
        if (isMyFocus) {
            bundle.putSerializable("myfocusData", this.myFocusData);
        }
        bundle.putInt("totalCounter", newsList.size());
        bundle.putInt("theNewsID", JsonUtils.getInt(map, "fileId"));
        bundle.putInt("thisParentColumnId", parentColumnId);
        bundle.putInt("countPraise", JsonUtils.getInt(map, "countPraise"));
        bundle.putString("thisParentColumnName", parentColumnName);

        bundle.putString("fullNodeName", fullNodeName);
        bundle.putInt("news_id",JsonUtils.getInt(map,"fileId"));
        // Sends parentColumnId as column_id rather than the row's colID.
        bundle.putInt("column_id", parentColumnId);
        bundle.putString("leftImageUrl", getSmallPic(map));
        bundle.putString("theTitle",JsonUtils.getString(map,"title"));

        bundle.putBoolean("scribeArticle", isScribe);

        bundle.putSerializable("column", column);

        bundle.putString("detailType", "video");
        intent.putExtras(bundle);

        intent.setClass(activity,DetailVideoActivity.class);
        activity.startActivity(intent);


    }

    /**
     * Opens NewsDetailActivity for plain article rows; imageUrl is the suffixed URL from bind or
     * the unsuffixed middle picture from module taps, and may be null.
     */
    protected void openNewsDetail(TextView titleView ,TextView summaryView,HashMap<String, String> map,String imageUrl) {

        EventSubmitUtil.baseUrl = JsonUtils.getString(map, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(map, "fileId"),
                JsonUtils.getString(map, "columnCasName"),isSpecialStyle);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // The same imageUrl is also sent as leftImageUrl below.
        bundle.putString("imageUrl", imageUrl);

        bundle.putString("columnId", columnIdParam);


        // Only this opener forwards isShowList.
        bundle.putBoolean("isShowList", isShowList);

        if (JsonUtils.getInt(map, "xyAccountID") > 0) {
            bundle.putBoolean("dynamicArticle", true);
        }

        String extProperty = JsonUtils.getString(map, "extproperty");
        if (null == extProperty || StringUtils.isBlank(extProperty)) {
            isScore = false;
        }
        else {
            isScore = extProperty.contains("integral");
        }
        bundle.putBoolean("isScore", isScore);

        if (isScore) {

            bundle.putSerializable("dataList", newsList);
        }

        bundle.putBoolean("isMyFocus", isMyFocus);

        if (isMyFocus) {

            bundle.putSerializable("myfocusData", this.myFocusData);
        }

        bundle.putInt("totalCounter", newsList.size());
        bundle.putInt("theNewsID", JsonUtils.getInt(map, "fileId"));

        bundle.putInt("thisParentColumnId", parentColumnId);
        bundle.putInt("countPraise", JsonUtils.getInt(map, "countPraise"));
        bundle.putString("thisParentColumnName", parentColumnName);

        bundle.putString("fullNodeName", fullNodeName);
        bundle.putInt("news_id",JsonUtils.getInt(map,"fileId"));

        // column_id comes from the row's colID, as in openSpecialDetail.
        bundle.putInt("column_id", JsonUtils.getInt(map,"colID"));
        bundle.putString("leftImageUrl", imageUrl);
        bundle.putString("theTitle",JsonUtils.getString(map,"title"));

        bundle.putBoolean("scribeArticle", isScribe);

        bundle.putSerializable("column", column);

        intent.putExtras(bundle);

        intent.setClass(activity, NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens ImageViewActivity for three-picture rows and articleType 1 module taps, passing the
     * row's share and content URLs.
     */
    protected void openImageViewer(TextView titleView ,TextView summaryView,HashMap<String, String> map) {
        EventSubmitUtil.baseUrl = JsonUtils.getString(map, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(map, "fileId"),
                JsonUtils.getString(map, "columnCasName"),isSpecialStyle);
        // Rows with a positive xyAccountID also submit event 10, as in openActivityDetail.
        if (JsonUtils.getInt(map, "xyAccountID") > 0) {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(JsonUtils.getString(map, "fileId"),10
                    ,0,null);
        }
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        Log.i("RecommendListAdapter","点击查看某一个图片");

        // These extras use "theParentColumnId" and "theParentColumnName" rather than the "this"
        // prefixed keys of the other openers.
        bundle.putString("shareUrl", JsonUtils.getString(map, "shareUrl"));

        bundle.putString("theContentUrl", JsonUtils.getString(map, "contentUrl"));

        bundle.putBoolean("isCollect", false);
        bundle.putString("fileId", JsonUtils.getString(map, "fileId"));

        bundle.putString("columnId", columnIdParam);
        bundle.putInt("theParentColumnId", parentColumnId);
        bundle.putInt("countPraise", JsonUtils.getInt(map, "countPraise"));
        bundle.putString("theParentColumnName", parentColumnName);

        bundle.putString("version", JsonUtils.getString(map, "version"));

        bundle.putString("title", JsonUtils.getString(map, "title"));
        bundle.putString("articleType", JsonUtils.getString(map, "articleType"));
        bundle.putInt("xyAccountID", JsonUtils.getInt(map, "xyAccountID"));

        // fullNodeName is sent only when a column bean exists; without one the extra is absent.
        if (null != column) {
            bundle.putString("fullNodeName", column.getFullNodeName());
        }

        bundle.putInt("news_id",JsonUtils.getInt(map,"fileId"));

        bundle.putInt("column_id", parentColumnId);
        intent.putExtras(bundle);
        intent.setClass(activity, ImageViewActivity.class);
        activity.startActivity(intent);

    }

    /**
     * A row with a video URL plays it in an external player; otherwise its contentUrl opens in
     * LinkWebViewActivity, with vote pages possibly requiring login first.
     */
    protected void openAdLink(TextView titleView ,TextView summaryView, HashMap<String, String> thisItem) {

        // Reports with isSpecialStyle, like the news, video and image openers.
        EventSubmitUtil.baseUrl = JsonUtils.getString(thisItem, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(thisItem, "fileId"),
                JsonUtils.getString(thisItem, "columnCasName"),isSpecialStyle);

        // Positive xyAccountID rows also submit event 10 here.
        if (JsonUtils.getInt(thisItem, "xyAccountID") > 0) {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(JsonUtils.getString(thisItem, "fileId"),10
                    ,0,null);
        }
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        String url = JsonUtils.getString(thisItem, "contentUrl");
        String videoUrl = JsonUtils.getString(thisItem, "videoUrl");
        Log.i("RecommendListAdapter", "要播放的url===="+videoUrl);
        // A null or empty videoUrl falls to the web page branch.
        if (null!=videoUrl&&!videoUrl.equals("")){
            Log.i("RecommendListAdapter", "广告稿件中有视频资源");
            // Without a network connection only the network-error toast shows.
            if(InfoHelper.checkNetWork(this.context))
            {
                Log.i("RecommendListAdapter", "开始播放视频了");
                Uri uri = Uri.parse(videoUrl);
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.setType("video/*");
                it.setDataAndType(uri,"video/*");
                // No matching player is caught and shown as a can't-play toast.
                try {
                    activity.startActivityForResult(it,202);

                }catch (ActivityNotFoundException e){
                    ToastUtils.showTextToast(context,"该视频无法播放");
                }

            } else {

                ToastUtils.showTextToast(context,context.getString(R.string.network_error));
            }

        }else {
            Log.i("RecommendListAdapter", "广告稿件中没有视频资源");
            if (url.startsWith("HTTP://")) {
                url = "http" + url.substring(4);
            }
            else if(url.startsWith("HTTPS://")) {

                url = "https" + url.substring(5);
            }

            Log.i("RecommendListAdapter", "RecommendListAdapter-dealAdItemClick-thisMap:"+thisItem.toString());

            // The URL goes in as "URL"; the bundle added below carries the rest.
            Intent intent = new Intent(activity, LinkWebViewActivity.class);
            intent.putExtra("URL", url);

            Bundle bundle = new Bundle();
            // Only vote pages get the vType check and the user id.
            if(url.contains("vote.html?")) {
                // Takes the text between the last "vType=" and the last "&uid";
                // "vote.html?vType=0&uid=" yields "0". Without "&uid" after "vType=", the value
                // runs to the next "&" or the end; without "vType=", vType is null.
                int vTypeStart = url.lastIndexOf("vType=");
                int vTypeEnd = url.lastIndexOf("&uid");
                // 6 is the length of "vType=". For "vote.html?uid=5&vType=1" the last "&uid" comes
                // before vType, so the end moves to the next "&" or the end, giving "1". When
                // vType= is absent, vTypeStart is -1 and the computed end goes unused.
                if (vTypeEnd < vTypeStart + 6) {
                    vTypeEnd = url.indexOf('&', vTypeStart + 6);
                    if (vTypeEnd < 0) vTypeEnd = url.length();
                }
                String vType = vTypeStart < 0 ? null : url.substring(vTypeStart + 6, vTypeEnd);
                Log.i("RecommendListAdapter", "RecommendListAdapter--vType--"+vType);
                // Unless BaseApp.debugEnabled is set, a vType of 0 always shows the login toast,
                // opens the login screen and returns without opening the page.
                if(vType !=null && vType.equals("0")) {
                    if (!BaseApp.debugEnabled) {
                        ToastUtils.showTextToast(this.context, "请登录后再进行投票");
                        activity.startActivity(new Intent(activity, NewLoginActivity.class));
                        return;
                    }

                    // In debug mode the current member's user id is added as "uid" when an account
                    // and member exist; otherwise no uid is sent.
                    Account account = ReaderApplication.getInstance().getAccount();
                    if (null != account && null != account.getMember()) {
                        bundle.putString("uid", account.getMember().getUserid());
                    }
                }
            }

            // contentUrl is sent as shareUrl in its original form, before the scheme change above.
            bundle.putString("shareUrl", JsonUtils.getString(thisItem, "contentUrl"));

            bundle.putInt("theNewsID", JsonUtils.getInt(thisItem, "fileId"));
            bundle.putString("title", JsonUtils.getString(thisItem, "title"));

            bundle.putString("imageUrl", JsonUtils.getString(thisItem, "picSmall"));
            bundle.putString("title", JsonUtils.getString(thisItem, "title"));

            bundle.putString("fullNodeName", fullNodeName);

            bundle.putString("isHasShare", "true");

            bundle.putBoolean("isVisiTitle", true);
            bundle.putBoolean("isVisiBomBar", true);
            bundle.putInt("xyAccountID", JsonUtils.getInt(thisItem, "xyAccountID"));

            intent.putExtras(bundle);
            try {
                activity.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                Log.w("RecommendListAdapter", "Nothing available to handle " + intent);
            }
        }

    }

    /**
     * Fallback order small, middle, big: a blank picSmall with picMiddle "m" returns "m". When all
     * three are blank the big value is returned as read.
     */
    public static String getSmallPic(HashMap<String, String> map) {
        String imageUrlString =JsonUtils.getString(map,"picSmall");
        if (StringUtils.isBlank(imageUrlString)) {
            imageUrlString = JsonUtils.getString(map,"picMiddle");
        }
        if (StringUtils.isBlank(imageUrlString)) {

            imageUrlString = JsonUtils.getString(map,"picBig");
        }
        return imageUrlString;
    }

    /**
     * Fallback order middle, big, small, used for large images and module taps.
     */
    public static String getMiddlePic(HashMap<String, String>  map) {
        String imageUrlString = JsonUtils.getString(map,"picMiddle");
        if (StringUtils.isBlank(imageUrlString)) {
            imageUrlString = JsonUtils.getString(map,"picBig");
        }
        if (StringUtils.isBlank(imageUrlString)) {
            imageUrlString =JsonUtils.getString(map,"picSmall");
        }

        return imageUrlString;
    }

    /**
     * Builds a module row on first request and caches it under its position. Horizontal modules
     * (self media, activity, special, subscribe, video, ask) use the horizontal RecyclerView;
     * column, gov and column-link modules use the nested ListView.
     */
    private View buildModuleView(final int position, final InsertModuleBean bean, final int moduleStyle) {

        // A cached view is returned as-is, so bean changes at this position show only after
        // notifyDataSetChanged clears the cache.
        View moduleView = viewCache.get(position);
        // Overwrites itemViewType with the previous row's type. For the first row, position - 1 is
        // -1, so the call returns the row's own module type set by getView, and the divider is
        // hidden.
        boolean isAboveModule = isModuleType(getItemViewType(position - 1));
        // Inflated without a parent; the ListView supplies layout params when it adds the row.
        if (null == moduleView) {
            moduleView = View.inflate(context, R.layout.newslistview_item_recommend_articlecolumn, null);

            //卡片容器
            LinearLayout customLayout = moduleView.findViewById(R.id.custom_layout);
            LinearLayout cardView = moduleView.findViewById(R.id.news_item_cardview);
            PullHorizontalRefreshLayout customRefresh = moduleView.findViewById(R.id.refresh_horizontal_layout);
            HorizontalRecyclerView customRecyclerView = moduleView.findViewById(R.id.recommend_recycler_view);
            ListView customListView = moduleView.findViewById(R.id.recommend_list_view);
            RecyclerView recommendSelfMedia = moduleView.findViewById(R.id.recommend_recommend);
            View bottomView=moduleView.findViewById(R.id.bottom_view);
            View divider=moduleView.findViewById(R.id.mews_item_divider);
            // The horizontal modules show the refresh layout, recycler and bottom view and hide
            // the list, grid and divider.
            if (moduleStyle == VIEW_TYPE_MODULE_SELF_MEDIA ||
                    moduleStyle == VIEW_TYPE_MODULE_ACTIVITY||
                    moduleStyle==VIEW_TYPE_MODULE_SPECIAL ||
                    moduleStyle == VIEW_TYPE_MODULE_SUBSCRIBE ||
                    moduleStyle==VIEW_TYPE_MODULE_VIDEO ||
                    moduleStyle == VIEW_TYPE_MODULE_ASK) {
                //横向滑动列表
                LinearLayoutManager customLayoutManager = new LinearLayoutManager(context);
                customLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                customRecyclerView.setLayoutManager(customLayoutManager);
                // Added once per inflation, so spacing does not stack across rebuilds.
                customRecyclerView.addItemDecoration(new ItemSpacingDecoration(app.databaseHelper.itemSpacing))
                ;
                customRefresh.setVisibility(View.VISIBLE);
                customRecyclerView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                customListView.setVisibility(View.GONE);
                recommendSelfMedia.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);

            }
            else {
                //listview单独处理
                customListView.setDividerHeight(0);
                // List-based modules hide the horizontal parts and show the nested ListView with
                // no dividers.
                recommendSelfMedia.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                customRefresh.setVisibility(View.GONE);
                customListView.setVisibility(View.VISIBLE);
                customRecyclerView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            // Each case fills the module's nested view from bean.data.list, a JSON array parsed
            // into the bean type that case needs.
            switch (moduleStyle) {

                // Article column module: parses rows into maps and shows them with
                // RecommendListAdapter2 under this adapter's column; a blank or unparsable list
                // gives it a null list.
                case VIEW_TYPE_MODULE_COLUMN:
                    String data = bean.data.list;
                    // Shared dataList is replaced; nested adapters built earlier keep the lists
                    // they were given.
                    dataList = null;
                    try {
                        if (!StringUtils.isBlank(data)) {
                            dataList = ReaderHelper.parseJsonList(data);
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                   // Needs a non-null column, since its name, id and style are read directly.
                   customListView.setAdapter(new RecommendListAdapter2(activity, dataList, parentColumnId
                           , column.getColumnName(), 0, column.getColumnId(),
                           column.getColumnStyleIndex(),column
                           ,actionHandler));

                   break;

                // Subscribe module: columns whose ids appear in bean.subIDs are added to
                // app.subscribedColumns before the column cards are shown.
                case VIEW_TYPE_MODULE_SUBSCRIBE://订阅栏目
                    Type columnType = new TypeToken<ArrayList<Column>>() {}.getType();
                    ArrayList<Column> subColumnList = new Gson().fromJson(bean.data.list, columnType);
                    Set<Integer> subIdSet = new HashSet<>();
                    // Skipped entirely when the app has no subscribed list.
                    if (app.subscribedColumns != null) {
                        String subIDs = bean.subIDs;
                        try {
                            // subIDs "3,7" with list columns 3, 5 and 7 adds 3 and 7. A
                            // non-numeric id or null subIDs throws into the catch and stops
                            // further adding.
                            String[] ids = subIDs.split(",");
                            for (String id : ids) {
                                subIdSet.add(Integer.valueOf(id));
                            }
                            for (Column subColumn : subColumnList) {
                                if (subIdSet.contains(subColumn.getColumnId())) {
                                    app.subscribedColumns.add(subColumn);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The cards show the full parsed list, subscribed or not.
                    RecommendColumnAdapter columnAdapter = new RecommendColumnAdapter(context
                            , subColumnList);
                    customRecyclerView.setAdapter(columnAdapter);
                    break;

                // Ask module: non-blank subIDs replace the stored subscriptions before the
                // questions are shown.
                case VIEW_TYPE_MODULE_ASK://问议
                    String subIDs = bean.subIDs;
                    if (!StringUtils.isBlank(subIDs)){
                        SubscriptionStore.INSTANCE.replaceSubscriptions(subIDs);
                    }
                    Type questionListType = new TypeToken<ArrayList<QuestionListBean>>() {}.getType();
                    ArrayList<QuestionListBean> questionList = new Gson().fromJson(bean.data.list, questionListType);
                    RecommendAskAdapter askAdapter = new RecommendAskAdapter(context, questionList,actionHandler,bean);
                    customRecyclerView.setAdapter(askAdapter);
                    break;
                // Government module uses a stand-alone Column with style 222, the same style
                // handleModuleClick opens for type 3.
                case VIEW_TYPE_MODULE_GOV://政务
                    Column govColmn = new Column();
                    govColmn.setColumnStyle(222);
                    ArrayList<DorveVoBean> govList = parseDorveVoList(bean.data.list);
                    DorveVoAdapter adapter = new DorveVoAdapter(activity, govList,govColmn );
                    customListView.setAdapter(adapter);
                    break;

                case VIEW_TYPE_MODULE_ACTIVITY:
                    Type activityListType = new TypeToken<ArrayList<ActivityBean>>() {}.getType();
                    ArrayList<ActivityBean> activityList = (ArrayList<ActivityBean>) fromJson(bean.data.list, activityListType);
                    RecommendActivityAdapter activityAdapter=new RecommendActivityAdapter(context,activityList,actionHandler,bean);

                    customRecyclerView.setAdapter(activityAdapter);

                    break;
                //自媒体
                case VIEW_TYPE_MODULE_SELF_MEDIA:
                    // Self-media module: this adapter is passed as the subscribe listener; a null
                    // parsed list leaves the recycler without an adapter.
                    Type xyType = new TypeToken<ArrayList<XYSelfMediaBean.XYEntity>>() {}.getType();

                    if (null != bean) {
                        ArrayList<XYSelfMediaBean.XYEntity> selfMediaList = new Gson().fromJson
                                (bean.data.list, xyType);

                        if (selfMediaList != null) {

                            RecommendXYSelfMediaAdapter selfMediaAdapter = new RecommendXYSelfMediaAdapter(context,
                                    app,selfMediaList,actionHandler,bean.showMore(),this);
                            customRecyclerView.setAdapter(selfMediaAdapter);

                        }
                    }
                    break;

                // Column-link module: a Column built from bean.name and the target column's id and
                // style configures the nested adapter.
                case VIEW_TYPE_MODULE_COLUMN_LINK:
                    String linkListJson = bean.data.list;
                    ArrayList<HashMap<String, String>> linkRows = null;

                    Column linkColumn = new Column();
                    linkColumn.setColumnName(bean.name);

                    // Without a target column, linkColumn keeps the Column defaults for id and
                    // style.
                    if (null != bean.targetColumn){
                        linkColumn.setColumnId(bean.targetColumn.id);
                        linkColumn.setColumnStyle(bean.targetColumn.style);

                    }
                    try {
                        if (!StringUtils.isBlank(linkListJson)) {linkRows = ReaderHelper.parseJsonList(linkListJson);
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    RecommendListAdapter2 linkAdapter = new RecommendListAdapter2(activity, linkRows,parentColumnId,linkColumn.getColumnName()
                            ,0,linkColumn.getColumnId(),linkColumn.getColumnStyleIndex(),linkColumn,actionHandler);
                    // Marks every article opened from this module as subscribed.
                    linkAdapter.setScribeArticle(true);
                    customListView.setAdapter(linkAdapter);
                    break;

               // Video module: the same JSON is parsed three ways, as VideoBean, raw maps and
               // RecommendBean, and their positions line up.
               case VIEW_TYPE_MODULE_VIDEO:

                   Type videoType = new TypeToken<ArrayList<VideoBean>>() {}.getType();
                   if (bean != null) {
                       ArrayList<VideoBean> videoList = new Gson().fromJson
                               (bean.data.list, videoType);
                       // Replaces the shared dataList; the grid and video adapters below take this
                       // list by reference.
                       dataList = null;
                       try {
                           if (!StringUtils.isBlank(bean.data.list)){
                           dataList = ReaderHelper.parseJsonList(bean.data.list);
                           }
                       } catch (Exception e) {
                           e.printStackTrace();
                       }

                       Type recommendType=new TypeToken<ArrayList<RecommendBean>>(){}.getType();
                       ArrayList<RecommendBean> recommendBeanArrayList=new Gson().fromJson(bean.data.list, recommendType);
                       // Either typed list being non-empty is enough; otherwise card, bottom and
                       // divider are hidden and the row shows no content.
                       if (  (videoList != null &&videoList.size()>0)||(null!=recommendBeanArrayList&&recommendBeanArrayList.size()>0)) {
                           // videoStyle 0 with fieldStyle 1 gives a two-column grid; videoStyle 0
                           // otherwise a horizontal list; videoStyle 1 a vertical item layout. Any
                           // other videoStyle sets no adapter.
                           if (bean.videoStyle==0){
                               if (bean.fieldStyle==1){
                                   //视频第二种样式
                                   final ArrayList<HashMap<String, String>> gridDataList = dataList;
                                   BaseQuickAdapter<RecommendBean, BaseViewHolder> customRecommendAdapter = new HorizontalRecommendColumnAdapter(R.layout.recommend_layout,recommendBeanArrayList);
                                   // Two-column vertical staggered grid shown in
                                   // recommendSelfMedia; the horizontal recycler is hidden.
                                   StaggeredGridLayoutManager layoutManagerStaggeredGrid = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                   recommendSelfMedia.setLayoutManager(layoutManagerStaggeredGrid);
                                   recommendSelfMedia.addItemDecoration(new ItemSpacingDecoration(app.databaseHelper.itemSpacing));
                                   recommendSelfMedia.setVisibility(View.VISIBLE);
                                   customRefresh.setVisibility(View.GONE);
                                   customRecyclerView.setVisibility(View.GONE);
                                   recommendSelfMedia.setAdapter(customRecommendAdapter);
                                   customRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                       @Override
                                       public void onItemClick( BaseQuickAdapter adapter, View
                                               view, int position) {
                                           // gridDataList and recommendBeanArrayList are parsed
                                           // from the same bean.data.list, so position names the
                                           // same element in both. gridDataList is the list this
                                           // module's build parsed.
                                           HashMap<String, String> thisItem = gridDataList.get(position);
                                           // Routing uses the item's articleType: 7, 72 and other
                                           // values open news detail; 1 the image viewer; 3
                                           // special; 6 live; 2 video; and 4, 12 and 8 the ad
                                           // link.
                                           int articleType = recommendBeanArrayList.get(position).getArticleType();
                                           // Types 5 and 6 get no read record here, unlike
                                           // dispatchClick, which skips only the VIDEO view types.
                                           if (articleType!=5&&articleType!=6)  ReadRecordUtil.saveReadRecordFromMap(thisItem);

                                           // The middle picture goes in without a suffix, unlike
                                           // row taps, which pass the suffixed URL.
                                           if (articleType == 7) {
                                               openNewsDetail(null,null,thisItem,getMiddlePic(thisItem));

                                           }else if (articleType==1){
                                               openImageViewer(null,null,thisItem);

                                           }else if (articleType == 3) {
                                               openSpecialDetail(thisItem);
                                           }else if (articleType == 72) {
                                               openNewsDetail(null,null,thisItem,getMiddlePic(thisItem));

                                           }else if (articleType==6){
                                               openLiveDetail(thisItem);
                                           }else if (articleType==2) {
                                               openVideoDetail(null,null,thisItem,getMiddlePic(thisItem));
                                           }else if (articleType != 4&&articleType != 12&&articleType != 8) {
                                               openNewsDetail(null,null,thisItem,getMiddlePic(thisItem));
                                           }else {
                                               // Reached only for articleType 4, 12 or 8.
                                               openAdLink(null,null,thisItem);

                                           }
                                       }
                                   });
                               }else {
                                   //普通视频列表样式
                                   CustomVideoAdapter videoAdapter = new CustomVideoAdapter(activity,context, app,
                                           dataList, videoList,
                                           actionHandler,bean.showMore(),fullNodeName,isSpecialStyle,bean.videoStyle);
                                   // Horizontal item layout for videoStyle 0.
                                   videoAdapter.setLayoutId(R.layout.custom_video_item);
                                   customRecyclerView.setAdapter(videoAdapter);

                               }



                           }else if (bean.videoStyle==1){
                               // videoStyle 1 uses the same adapter with the vertical item layout.
                               CustomVideoAdapter videoAdapter = new CustomVideoAdapter(activity,context, app,
                                       dataList, videoList,
                                       actionHandler,bean.showMore(),fullNodeName,isSpecialStyle,bean.videoStyle);
                               videoAdapter.setLayoutId(R.layout.vertical_custom_video_item);
                               customRecyclerView.setAdapter(videoAdapter);
                           }
                       }else {
                           // Hides the module's card when the list has no videos.
                           cardView.setVisibility(View.GONE);
                           bottomView.setVisibility(View.GONE);
                           divider.setVisibility(View.GONE);
                       }
                   }else {
                       cardView.setVisibility(View.GONE);
                       bottomView.setVisibility(View.GONE);
                       divider.setVisibility(View.GONE);
                   }

                   break;


                // Special module: shows the "related" items of the first special in the list and
                // opens that special from the title row or a horizontal pull.
                case VIEW_TYPE_MODULE_SPECIAL:
                    Type specialType = new TypeToken<ArrayList<VideoBean>>() {}.getType();
                    if (bean != null) {
                        ArrayList<VideoBean> videoList = new Gson().fromJson
                                (bean.data.list, specialType);
                        if (videoList != null && videoList.size()>0) {
                            // Set only for the special module's recycler.
                            customRecyclerView.setmInterceptParent(true);

                            dataList = null;
                            try {
                                if (!StringUtils.isBlank(bean.data.list)){
                                // Click maps come from the first special's "related" field, parsed
                                // again as a list; only a JSONException is caught here.
                                dataList = ReaderHelper.parseJsonList(ReaderHelper.parseJsonList(bean.data.list).get(0).get("related"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Final copy for the click listener; the shared field is replaced by
                            // later module builds.
                            final ArrayList<HashMap<String, String>> specialDataList = dataList;
                            // The adapter shows videoList.get(0).getRelated(), which lines up by
                            // position with specialDataList.
                            customRecyclerView.setAdapter(new CustomSpecialAdapter(activity,videoList.get(0).getRelated(), app,fullNodeName,
                                    new CustomSpecialAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position,int articleType) {
                                            // Same articleType routing as the video grid.
                                            HashMap<String, String> thisItem = specialDataList.get(position);

                                            if (articleType!=5&&articleType!=6)  ReadRecordUtil.saveReadRecordFromMap(thisItem);

                                         if (articleType == 7) {
                                                openNewsDetail(null,null,thisItem,getMiddlePic(thisItem));

                                            }else if (articleType==1){
                                                openImageViewer(null,null,thisItem);

                                            }else if (articleType == 3) {
                                                openSpecialDetail(thisItem);
                                            }else if (articleType == 72) {
                                                openNewsDetail(null,null,thisItem,getMiddlePic(thisItem));

                                            }else if (articleType==6){
                                                openLiveDetail(thisItem);
                                            }else if (articleType==2) {
                                                openVideoDetail(null,null,thisItem,getMiddlePic(thisItem));
                                            }else if (articleType != 4&&articleType != 12&&articleType != 8) {
                                                openNewsDetail(null,null,thisItem,getMiddlePic(thisItem));
                                            }else {
                                                openAdLink(null,null,thisItem);
                                            }
                                        }
                                    }));
                            // Pulling past the end of the row opens the first special in special
                            // mode.
                            customRefresh.setOnRefreshListener(new PullHorizontalRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    Intent intent = new Intent();

                                    intent.setClass(context, NewsDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    // Reads bean.targetColumn without a check, so a special module
                                    // needs a target column.
                                    bundle.putInt("fileId", bean.targetColumn.id);

                                    bundle.putInt("linkID",videoList.get(0).getLinkID());
                                    bundle.putString("detailType","specail");
                                    bundle.putString("specailTitle",bean.name);

                                    bundle.putString("theTitle",videoList.get(0).getTitle());

                                    // leftImageUrl prefers small, then big, then middle, an order
                                    // unlike getSmallPic; with all three blank the extra is left
                                    // out.
                                    if (!StringUtils.isBlank(videoList.get(0).getPicSmall())) {
                                        bundle.putString("leftImageUrl", videoList.get(0).getPicSmall());
                                    }else if (!StringUtils.isBlank(videoList.get(0).getPicBig())) {
                                        bundle.putString("leftImageUrl", videoList.get(0).getPicBig());
                                    } else if (!StringUtils.isBlank(videoList.get(0).getPicMiddle())) {
                                        bundle.putString("leftImageUrl", videoList.get(0).getPicMiddle());
                                    }
                                    intent.putExtras(bundle);

                                    context.startActivity(intent);
                                }
                            });
                        }else {
                            cardView.setVisibility(View.GONE);
                            bottomView.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                        }
                    }

                    break;

                default:
                    break;
            }
            // Cached before the header is bound; the header steps below run only on this first
            // build.
            viewCache.put(position, moduleView);

            ImageView imageView = (ImageView) moduleView.findViewById(R.id.news_item_image);
            View imageDefView = moduleView.findViewById(R.id.news_item_image_default);
            // Column-link and video modules show the target column's icon; the rest show the
            // default header image.
            if (moduleStyle == VIEW_TYPE_MODULE_COLUMN_LINK||moduleStyle==VIEW_TYPE_MODULE_VIDEO) {
                imageView.setVisibility(View.VISIBLE);
                imageDefView.setVisibility(View.GONE);
                InsertModuleBean.TargetColumn targetColumn=bean.targetColumn;
                if (targetColumn!=null){
                    String iconUrl=targetColumn.icon;
                    // Loaded as a bitmap with the placeholder; no icon is loaded when there is no
                    // target column.
                    Glide.with(context).load(iconUrl)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.nflogo)
                            .into(imageView);

                }
            }
            else {
                imageView.setVisibility(View.GONE);

                imageDefView.setVisibility(View.VISIBLE);
            }

            // Header title and mark come from bean.name and bean.mark.
            LinearLayout customTitleView = (LinearLayout) moduleView.findViewById(R.id.recommend_title_view);
            TextView customCateGory = (TextView) moduleView.findViewById(R.id.news_item_title);
            if (customCateGory != null) {
                customCateGory.setText(bean.name);
            }
            TextView titleMark = (TextView) moduleView.findViewById(R.id.tv_newsitem_tag);
            if (titleMark != null) {
                titleMark.setText(bean.mark);
            }
            // Special modules hide the mark and make the title row open the first special;
            // titleMark must exist in the layout here.
            if (moduleStyle == VIEW_TYPE_MODULE_SPECIAL) {
                titleMark.setVisibility(View.GONE);

                // Re-parses the list on each tap and does nothing when it is empty.
                customTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Type specialType = new TypeToken<ArrayList<VideoBean>>() {}.getType();
                        ArrayList<VideoBean> videoList = new Gson().fromJson
                                (bean.data.list, specialType);
                        if (null!=videoList&&videoList.size()>0){
                            Intent intent = new Intent();

                            intent.setClass(context, NewsDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("linkID",videoList.get(0).getLinkID());
                            // Like the pull handler, reads targetColumn without a check.
                            bundle.putInt("fileId", bean.targetColumn.id);
                            bundle.putString("detailType","specail");
                            bundle.putString("specailTitle",bean.name);

                            bundle.putString("theTitle",videoList.get(0).getTitle());

                            if (!StringUtils.isBlank(videoList.get(0).getPicSmall())) {
                                bundle.putString("leftImageUrl", videoList.get(0).getPicSmall());
                            }else if (!StringUtils.isBlank(videoList.get(0).getPicBig())) {
                                bundle.putString("leftImageUrl", videoList.get(0).getPicBig());
                            } else if (!StringUtils.isBlank(videoList.get(0).getPicMiddle())) {
                                bundle.putString("leftImageUrl", videoList.get(0).getPicMiddle());
                            }
                            intent.putExtras(bundle);

                            context.startActivity(intent);

                        }

                    }
                });
            }

            // The more link shows when bean.showMore() is true; its listener is set either way.
            View showMore = moduleView.findViewById(R.id.show_more);
            if (showMore != null) {
                if(bean.showMore()) {
                    showMore.setVisibility(View.VISIBLE);
                }
                else {
                    showMore.setVisibility(View.GONE);
                }
                showMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickFilter.isFastClick()) {
                            return;
                        }
                        // Routing by bean.type happens in handleModuleClick.
                        handleModuleClick(bean);
                    }
                });
            }

            // Consecutive modules show no divider between them; a module after an article row
            // shows it.
            View topDivider = moduleView.findViewById(R.id.item_top_divider);
            if (isAboveModule) {
                if (null != topDivider) {
                    topDivider.setVisibility(View.GONE);
                }
            } else {
                if (null != topDivider) {
                    topDivider.setVisibility(View.VISIBLE);
                }
            }

        }
        // A fresh view is cached and returned; a cached one is returned unchanged.
        return moduleView;
    }
    /**
     * Handles the more link by bean.type; types 5, 7, 8 and any other value not listed do nothing.
     */
    private void handleModuleClick(InsertModuleBean bean) {
        Column currentColumn = new Column();
        switch (bean.type) {
            // Column module: fieldStyle 0 only switches to a main tab; other fieldStyle values
            // switch if the column is a tab and otherwise open it as a column.
            case 0:
                // With fieldStyle 0 the tab switch also needs isJump 1; without a match nothing
                // happens.
                if (bean.fieldStyle==0){
                    if (null != bean.targetColumn) {
                        int index = 0;
                        // The index counts positions in ReaderApplication.columnList: target id 42
                        // at index 3 with isJump 1 posts ChangePageEvent(false, 3).
                        for (Column column : ReaderApplication.columnList) {
                            if (column.getColumnId() == bean.targetColumn.id && bean.targetColumn.isJump == 1) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, index));
                                return;
                            }
                            index++;
                        }
                    }
                }else {
                    // Without the isJump check any matching tab wins; otherwise the column opens
                    // below.
                    if (null != bean.targetColumn) {
                        int index = 0;
                        for (Column column : ReaderApplication.columnList) {
                            if (column.getColumnId() == bean.targetColumn.id) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, index));
                                return;
                            }
                            index++;
                        }

                        currentColumn.setColumnName(bean.name);
                        currentColumn.setColumnStyle(bean.targetColumn.style);
                        currentColumn.setColumnId(bean.targetColumn.id);

                        // Opens a column named by the module, with the target column's style and
                        // id.
                        ColumnUtils.openColumn(context, currentColumn);

                    }
                }

                break;

            // Subscribe module opens a style 215 column with the target id when present.
            case 1://订阅栏目
                currentColumn.setColumnName(bean.name);
                if(null != bean.targetColumn) {
                    currentColumn.setColumnId(bean.targetColumn.id);
                }
                currentColumn.setColumnStyle(215);
                ColumnUtils.openColumn(context, currentColumn);
                break;

            // Ask module opens a style 107 column.
            case 2://问议
                currentColumn.setColumnName(bean.name);
                currentColumn.setColumnStyle(107);
                ColumnUtils.openColumn(context, currentColumn);
                break;

            // Government module opens a style 222 column.
            case 3://政务
                currentColumn.setColumnName(bean.name);
                currentColumn.setColumnStyle(222);
                ColumnUtils.openColumn(context, currentColumn);
                break;

            // Activity module opens a style 221 column.
            case 4://活动，投票
                currentColumn.setColumnName(bean.name);
                currentColumn.setColumnStyle(221);
                ColumnUtils.openColumn(context, currentColumn);
                break;

            // Type 6, the column-link module, opens the subscriber details screen with the target
            // id as xyID.
            case 6://自媒体栏目

                Intent intent=new Intent(context, SubscriberDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Without a target column an empty entity is sent and no xyID extra is added.
                XYSelfMediaBean.XYEntity xyEntity=new XYSelfMediaBean.XYEntity();
                if (null != bean.targetColumn) {
                    bundle.putString("xyID",bean.targetColumn.id+"");
                    xyEntity.setXyID(""+bean.targetColumn.id);
                }
                bundle.putSerializable("entity",xyEntity );
                intent.putExtras(bundle);
                context.startActivity(intent);

                break;

            // Video module: only switches to a main tab whose id matches and whose isJump is 1;
            // nothing happens otherwise.
            case 9:
                if (null != bean.targetColumn) {
                    int index = 0;
                    for (Column column : ReaderApplication.columnList) {
                        if (column.getColumnId() == bean.targetColumn.id && bean.targetColumn.isJump == 1) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, index));
                            return;
                        }
                        index++;
                    }
                }

                break;
            //专题字段信息取数组中第一个专题值
            case 10:
                // Special module uses the first special of the list, as the pull and title
                // handlers do.
                Type type = new TypeToken<ArrayList<VideoBean>>(){}.getType();
                ArrayList<VideoBean> videoList = new Gson().fromJson
                        (bean.data.list, type);
                if (null!=videoList&&videoList.size()>0){
                    Intent specialIntent = new Intent();

                    specialIntent.setClass(context, NewsDetailActivity.class);
                    Bundle specialBundle = new Bundle();
                    specialBundle.putInt("linkID",videoList.get(0).getLinkID());
                    // Needs a target column, read without a check.
                    specialBundle.putInt("fileId", bean.targetColumn.id);
                    specialBundle.putString("theTitle",videoList.get(0).getTitle());


                    if (!StringUtils.isBlank(videoList.get(0).getPicSmall())) {
                        specialBundle.putString("leftImageUrl", videoList.get(0).getPicSmall());
                    }else if (!StringUtils.isBlank(videoList.get(0).getPicBig())) {
                        specialBundle.putString("leftImageUrl", videoList.get(0).getPicBig());
                    } else if (!StringUtils.isBlank(videoList.get(0).getPicMiddle())) {
                        specialBundle.putString("leftImageUrl", videoList.get(0).getPicMiddle());
                    }
                    specialBundle.putString("detailType","specail");
                    specialBundle.putString("specailTitle",bean.name);
                    specialIntent.putExtras(specialBundle);
                    context.startActivity(specialIntent);

                }

                break;

            // Unhandled module types give no response to the more link.
            default:
                break;
        }
    }
    /**
     * Detail order for style 225 columns: a new list holding only 2, so only the click count
     * appears, with the participants suffix.
     */
    private ArrayList<Integer> getSpecialIds() {
        ArrayList<Integer> orderList = new ArrayList<>();

        orderList.add(2);

        return orderList;
    }
}
