/*
 * Drives the subscription feed ListView: recommendation modules (InsertModuleBean) come first,
 * then a header row, then articles from subscribed accounts (DynamicBean.ListBean), with
 * placeholder rows when parts are empty. getCount, getItem, getItemViewType and getView each
 * branch on BaseApp.debugEnabled, on whether app.selfMediaList is non-empty and on whether
 * dynamicList is non-empty, and they must agree on how a row maps to a list index.
 * createRecommendView builds each module row once and caches it in viewCache until
 * notifyDataSetChanged. Article rows are inflated on every call and wired to the open* methods,
 * the dislike popup and the account page.
 */
package com.galvovex.product.subscribe.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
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
import com.galvovex.product.home.ui.HorizontalRecyclerView;
import com.galvovex.product.home.ui.PullHorizontalRefreshLayout;
import com.galvovex.product.home.ui.adapter.NewsArticleAdapter;
import com.galvovex.product.home.ui.adapter.NewsVertacalAdapter;
import com.galvovex.product.home.ui.adapter.RecommendActivityAdapter;
import com.galvovex.product.home.ui.adapter.RecommendAskAdapter;
import com.galvovex.product.home.ui.adapter.RecommendColumnAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.subscribe.bean.DynamicBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity;
import com.galvovex.product.subscribe.ui.SubscriberDetailsActivity;
import com.galvovex.product.view.SelfadaptionImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.data.ResultCallback;
import app.permission.ClickFilter;
import app.column.adapter.ItemSpacingDecoration;
import app.account.AppEngine;
import org.greenrobot.eventbus.EventBus;
import image.ImageUrlPicker;
import com.bumptech.glide.Glide;
import app.dorvevo.DorveVoAdapter;
import data.remote.NewsDataManager;
import data.remote.SubscribeApi;
import app.tortatia.ReaderHelper;
import answer.detail.SubscriptionStore;
import app.util3.ToastUtils;
import app.util2.ColumnUtils;
import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.ItemActionListener;
import app.util2.JsonUtils;
import static app.tortatia.JsonUtils.getString;
import app.util2.StringUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

/**
 * Implements OnSubscribeChangedListener so the recommended-accounts module built in
 * createRecommendView can report subscription changes back through onSubscribeChanged.
 */
public class SubscribeDynamicAdapter extends BaseAdapter implements RecommendXYSelfMediaAdapter.OnSubscribeChangedListener {
    private String logTag = "MyScribeCatAdapter";
    HashMap<Integer, ArrayList<HashMap<String, String>>> itemsList = new HashMap<>();
    private HashMap<String, String> listBeanInfo = new HashMap<>();
    private ArrayList<HashMap<String, String>> keywordList = new ArrayList<>();
    /**
     * Modules shown above the articles. Every article lookup subtracts its size, so row-to-index
     * mapping depends on it staying the same between binding a row and handling that row's clicks.
     */
    ArrayList<InsertModuleBean> insertModuleList = new ArrayList<>();
    /**
     * setDynamicList keeps the caller's list object itself, so removeCurrentDynamic also removes
     * from the caller's list.
     */
    ArrayList<DynamicBean.ListBean> dynamicList = new ArrayList<>();
    Context context;
    /**
     * The constructor casts the context to Activity, so creating the adapter with a non-Activity
     * context throws ClassCastException.
     */
    Activity activity;
    private LayoutInflater layoutInflater = null;
    private int sourceType;
    private Column column;
    /**
     * Supplies account data, selfMediaList, allColumns, databaseHelper display settings, location
     * and the request base address used throughout the adapter.
     */
    ReaderApplication app;
    /**
     * View-type codes. getItemViewType maps module types 0–6 to 20, 14, 15, 16, 17, 18 and 19,
     * uses 21 for article rows and uses 23–25 for the placeholder rows.
     */
    final int VIEW_TYPE_0 = 0;
    final int VIEW_TYPE_1 = 1;
    final int VIEW_TYPE_2 = 2;
    final int VIEW_TYPE_3 = 3;
    final int VIEW_TYPE_4 = 4;
    final int VIEW_TYPE_5 = 5;
    final int VIEW_TYPE_6 = 6;
    final int VIEW_TYPE_7 = 7;
    final int VIEW_TYPE_8 = 8;
    final int VIEW_TYPE_9 = 9;
    final int VIEW_TYPE_10 = 10;
    final int VIEW_TYPE_11 = 11;
    final int VIEW_TYPE_12 = 12;
    final int VIEW_TYPE_13 = 13;
    private final int VIEW_TYPE_21 = 21;
    final int VIEW_TYPE_20 = 20;
    final int VIEW_TYPE_14 = 14;
    final int VIEW_TYPE_15 = 15;
    final int VIEW_TYPE_16 = 16;
    final int VIEW_TYPE_17 = 17;
    final int VIEW_TYPE_18 = 18;
    final int VIEW_TYPE_19 = 19;
    /**
     * Same value as VIEW_TYPE_21, so a test against either constant matches the same rows.
     */
    final int VIEW_TYPE_21_ALT = 21;
    final int VIEW_TYPE_22 = 22;

    final int VIEW_TYPE_23 = 23;//订阅栏目为空
    final int VIEW_TYPE_24 = 24;//暂无内容筛选
    final int VIEW_TYPE_25 = 25;//没有订阅内容
    /**
     * Must be set through setListener before a dislike is confirmed or a subscription changes,
     * because ReasonConfirmListener and onSubscribeChanged call it without a null check.
     */
    DynamicActionListener listener;
    /**
     * Only ever false in this class; openArticle, openImageDetail and openVideoDetail pass it to
     * reportArticleClickDetail.
     */
    private boolean isDetailView = false;
    private ItemActionListener subscribeState;
    /**
     * Module row views keyed by absolute list position; createRecommendView fills it and
     * notifyDataSetChanged empties it.
     */
    private HashMap<Integer,View> viewCache;
    /**
     * Passed as the fullNodeName extra to most detail screens, and openNewsDetail also uses it for
     * click reporting.
     */
    private String fullNodeName;

    public SubscribeDynamicAdapter(Context context, ReaderApplication app, int sourceType, Column column, ItemActionListener link, String fullNodeName) {
        this.context = context;
        this.activity = (Activity) context;
        this.app = app;
        this.sourceType = sourceType;
        this.column = column;
        this.subscribeState = link;
        layoutInflater = LayoutInflater.from(context);
        viewCache = new HashMap<>();
        // A non-null column takes precedence over the fullNodeName argument.
        if (column != null) {
            this.fullNodeName = column.getFullNodeName();
        }else{
            this.fullNodeName = fullNodeName;
        }

        // The null initializer of userId runs before this body even though the field is declared
        // at the end of the class, so this assignment is kept. With no account or member, userId
        // stays null.
        if(this.app.getAccount() != null && this.app.getAccount().getMember() != null) {
            this.userId = this.app.getAccount().getMember().getUserid();
        }
    }

    @Override
    public int getCount() {
        // With debugEnabled and a non-empty selfMediaList, 2 modules and 5 articles give 2 + 1 + 5
        // = 8 rows, while 2 modules and no articles give 2 + 1 + 1 = 4, the last being the
        // no-content row. In every other case the count is the module count plus 1 for the
        // add-subscription row at position 0.
        if(BaseApp.debugEnabled){
            if(app.selfMediaList != null && app.selfMediaList.size() > 0){ //精选阳光号非空
                if(dynamicList != null && dynamicList.size() > 0){
                    return insertModuleList.size() + 1 + dynamicList.size();
                }else {
                    return insertModuleList.size() + 1 + 1;
                }
            }else { //精选阳光号为空
                return insertModuleList.size() + 1;
            }
        }else {
            return insertModuleList.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Follows getCount's branches. With articles present, rows below the module count return
        // modules, the row equal to it returns -1 for the header, and later rows return
        // dynamicList.get(position - module count). In the other layouts, position 0 returns -1
        // and modules are read at position - 1.
        if(BaseApp.debugEnabled){
            if(app.selfMediaList != null && app.selfMediaList.size() > 0){ //精选阳光号非空
                if(dynamicList != null && dynamicList.size() > 0){
                    if(position < insertModuleList.size()){
                        return insertModuleList.get(position);
                    }else if(position == insertModuleList.size()){ //暂无内容筛选
                        return -1;
                    }else {
                        return dynamicList.get(position - insertModuleList.size());
                    }
                }else {
                    if(position < insertModuleList.size()){
                        return insertModuleList.get(position);
                    }else {
                        return -1;
                    }
                }
            }else { //精选阳光号为空
                if(position == 0){ //默认的订阅栏目
                    return -1;
                }else {
                    if(insertModuleList != null  && insertModuleList.size() > 0){
                        return insertModuleList.get(position - 1);
                    }
                }
            }
        }else {
            if(position ==  0){ //默认的订阅栏目
                return -1;
            }else {
                if(insertModuleList != null  && insertModuleList.size() > 0){
                    return insertModuleList.get(position - 1);
                }
            }
        }
        // Fallback for rows no branch returned, such as a module row when insertModuleList is
        // empty in the add-subscription-first layouts.
        return -1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Shared between getItemViewType and getView. A row that matches no branch, such as a module
     * with a type outside 0–6 or a null bean, gets whatever value the previous call left here.
     */
    public int currentViewType;
    @Override
    public int getItemViewType(int position) {
        // createRecommendView asks for the type of position - 1, which is -1 for the first row.
        // Returning 0 there avoids any list access, and isTopViewType treats 0 as not a module, so
        // the first module shows its top divider.
        if (position < 0) return 0;
        if(BaseApp.debugEnabled){
            if(app.selfMediaList != null && app.selfMediaList.size() > 0){ //精选阳光号非空
                if(dynamicList != null && dynamicList.size() > 0){
                    if(position < insertModuleList.size()){
                        InsertModuleBean bean = insertModuleList.get(position);
                        if(bean != null) {
                            // Module type to view type: 0→20, 1→14, 2→15, 3→16, 4→17, 5→18, 6→19.
                            // The same chain is repeated in each layout branch below.
                            if(bean.type == 0){
                                currentViewType = VIEW_TYPE_20;
                            }else if(bean.type == 1){
                                currentViewType = VIEW_TYPE_14;
                            }else if(bean.type == 2){
                                currentViewType = VIEW_TYPE_15;
                            }else if(bean.type == 3){
                                currentViewType = VIEW_TYPE_16;
                            }else if(bean.type == 4){
                                currentViewType = VIEW_TYPE_17;
                            }else if(bean.type == 5){
                                currentViewType = VIEW_TYPE_18;
                            }else if(bean.type == 6){
                                currentViewType = VIEW_TYPE_19;
                            }
                        }

                    }else if(position == insertModuleList.size()){ //暂无内容筛选
                        currentViewType = VIEW_TYPE_24;
                    }else {
                        // Every row after the header is an article row.
                        currentViewType = VIEW_TYPE_21;
                    }

                }else {//没有订阅内容
                    if(position < insertModuleList.size()){
                        InsertModuleBean bean = insertModuleList.get(position);
                        if(bean != null) {
                            if(bean.type == 0){
                                currentViewType = VIEW_TYPE_20;
                            }else if(bean.type == 1){
                                currentViewType = VIEW_TYPE_14;
                            }else if(bean.type == 2){
                                currentViewType = VIEW_TYPE_15;
                            }else if(bean.type == 3){
                                currentViewType = VIEW_TYPE_16;
                            }else if(bean.type == 4){
                                currentViewType = VIEW_TYPE_17;
                            }else if(bean.type == 5){
                                currentViewType = VIEW_TYPE_18;
                            }else if(bean.type == 6){
                                currentViewType = VIEW_TYPE_19;
                            }
                        }
                    }else if(position == insertModuleList.size()){ //暂无内容筛选
                        currentViewType = VIEW_TYPE_24;
                    }else {
                        // Without articles, exactly one row follows the header: the empty-content
                        // notice, matching getCount's modules + 1 + 1.
                        currentViewType = VIEW_TYPE_25;
                    }
                }
            }else { //精选阳光号为空
                // In this layout, position 0 is the add-subscription row and modules occupy
                // positions 1 up to the module count.
                if(position == 0){ //默认的订阅栏目
                    currentViewType = VIEW_TYPE_23;
                }else {
                    if(insertModuleList != null  && insertModuleList.size() > 0){
                        if(position <= insertModuleList.size()){
                            InsertModuleBean bean;
                            // The inner test repeats conditions the outer branch has already
                            // settled: a non-empty selfMediaList under debugEnabled is ruled out
                            // here, so the module is always read at position - 1.
                            if(BaseApp.debugEnabled){
                                if(app.selfMediaList != null && app.selfMediaList.size() > 0){ //精选阳光号非空
                                    if(dynamicList != null && dynamicList.size() > 0){
                                        bean = insertModuleList.get(position);
                                    }else {
                                        bean = insertModuleList.get(position);
                                    }
                                }else { //精选阳光号为空
                                    bean = insertModuleList.get(position - 1);
                                }
                            }else {
                               bean = insertModuleList.get(position - 1);
                            }
                            if(bean != null) {
                                if(bean.type == 0){
                                    currentViewType = VIEW_TYPE_20;
                                }else if(bean.type == 1){
                                    currentViewType = VIEW_TYPE_14;
                                }else if(bean.type == 2){
                                    currentViewType = VIEW_TYPE_15;
                                }else if(bean.type == 3){
                                    currentViewType = VIEW_TYPE_16;
                                }else if(bean.type == 4){
                                    currentViewType = VIEW_TYPE_17;
                                }else if(bean.type == 5){
                                    currentViewType = VIEW_TYPE_18;
                                }else if(bean.type == 6){
                                    currentViewType = VIEW_TYPE_19;
                                }
                            }
                        }

                    }
                }
            }
        }else {
            // Without debugEnabled the layout matches the empty-selfMediaList one: the
            // add-subscription row comes first and modules follow it.
            if(position == 0) {
                currentViewType = VIEW_TYPE_23;
            }else {
                if(insertModuleList != null  && insertModuleList.size() > 0){
                    if(position <= insertModuleList.size()){
                        InsertModuleBean bean;
                        // BaseApp.debugEnabled is false on this path, so the position - 1 lookup
                        // is the one taken.
                        if(BaseApp.debugEnabled){
                            if(app.selfMediaList != null && app.selfMediaList.size() > 0){ //精选阳光号非空
                                if(dynamicList != null && dynamicList.size() > 0){
                                    bean = insertModuleList.get(position);
                                }else {
                                    bean = insertModuleList.get(position);
                                }
                            }else { //精选阳光号为空
                                bean = insertModuleList.get(position - 1);
                            }
                        }else {
                            bean = insertModuleList.get(position - 1);
                        }
                        if(bean != null) {
                            if(bean.type == 0){
                                currentViewType = VIEW_TYPE_20;
                            }else if(bean.type == 1){
                                currentViewType = VIEW_TYPE_14;
                            }else if(bean.type == 2){
                                currentViewType = VIEW_TYPE_15;
                            }else if(bean.type == 3){
                                currentViewType = VIEW_TYPE_16;
                            }else if(bean.type == 4){
                                currentViewType = VIEW_TYPE_17;
                            }else if(bean.type == 5){
                                currentViewType = VIEW_TYPE_18;
                            }else if(bean.type == 6){
                                currentViewType = VIEW_TYPE_19;
                            }
                        }
                    }

                }
            }
        }


        return currentViewType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Stores the type in currentViewType, which the rest of this method reads.
        currentViewType = getItemViewType(position);

        // Module rows are handed to createRecommendView together with their bean. The bean is read
        // at the position itself when debugEnabled is set and selfMediaList is non-empty, matching
        // getItemViewType's layout there. In every other layout it is read at position - 1,
        // because row 0 is the add-subscription row.
        if(isTopViewType(currentViewType)){
            InsertModuleBean insertModuleBean;
            if(BaseApp.debugEnabled){
                if(app.selfMediaList != null && app.selfMediaList.size() > 0){ //精选阳光号非空
                    if(dynamicList != null && dynamicList.size() > 0){
                        insertModuleBean = insertModuleList.get(position);
                    }else {
                        insertModuleBean = insertModuleList.get(position);
                    }
                }else { //精选阳光号为空
                    insertModuleBean = insertModuleList.get(position - 1);
                }
            }else {
                insertModuleBean = insertModuleList.get(position - 1);
            }
            return createRecommendView(position,insertModuleBean,currentViewType);
        }
        // Non-module rows inflate a new layout on every call instead of reusing convertView, so no
        // view state carries over from one row to another.
        ViewHolder viewHolder = null;
        View view;
        switch (currentViewType) {
            case VIEW_TYPE_21://订阅内容
                view = layoutInflater.inflate(R.layout.subscribe_dynamic_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.headImg = view.findViewById(R.id.subscribe_heard_img);
                viewHolder.nameText = view.findViewById(R.id.subscribe_name);
                viewHolder.abstractText = view.findViewById(R.id.subscribe_abstract);
                viewHolder.closeButton = view.findViewById(R.id.colse_dynamic);
                viewHolder.bigImageLayout = view.findViewById(R.id.big_img_layout);
                viewHolder.contentText = view.findViewById(R.id.subscribe_content);
                viewHolder.contentImage = view.findViewById(R.id.subscribe_content_img);
                viewHolder.videoIcon = view.findViewById(R.id.video_icon);
                viewHolder.videoLength = view.findViewById(R.id.video_length);
                viewHolder.liveTag = view.findViewById(R.id.live_newsitem_tag);
                viewHolder.thirdImageLayout = view.findViewById(R.id.third_imgLayout);
                viewHolder.imageView1 = view.findViewById(R.id.iamgelist_iv1);
                viewHolder.imageView2 = view.findViewById(R.id.iamgelist_iv2);
                viewHolder.imageView3 = view.findViewById(R.id.iamgelist_iv3);
                viewHolder.imageCountText = view.findViewById(R.id.image_count);
                viewHolder.imageCountBigText = view.findViewById(R.id.image_count_big);
                viewHolder.divider = view.findViewById(R.id.mews_item_divider);
                viewHolder.layout = view.findViewById(R.id.subscribe_layout);
                viewHolder.contentView = view.findViewById(R.id.contentView);
                break;

            // The add-subscription entry opens AddSubColumnActivity when debugEnabled is set.
            // Otherwise it shows a login-prompt toast and opens NewLoginActivity.
            case VIEW_TYPE_23://订阅为空
                view = layoutInflater.inflate(R.layout.subscribe_top_add, parent, false);
                LinearLayout layout = view.findViewById(R.id.subscribe_add);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(BaseApp.debugEnabled){
                            Intent intent = new Intent(context, AddSubColumnActivity.class);
                            Bundle bundle = new Bundle();
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else {
                            ToastUtils.showTextToast(context,"请先登录");
                            Intent intent = new Intent(context, NewLoginActivity.class);
                            context.startActivity(intent);
                        }

                    }
                });
                break;
            case VIEW_TYPE_24://暂无内容筛选
                view = layoutInflater.inflate(R.layout.dynamic_top_layout, parent, false);
                break;
            case VIEW_TYPE_25://没有订阅内容
                view = layoutInflater.inflate(R.layout.dynamic_no_data_layout, parent, false);
                break;
            // Any other type returns convertView unchanged.
            default:
                view = convertView;
                break;
        }

        if(currentViewType == VIEW_TYPE_21) {
            if (dynamicList != null && dynamicList.size() > 0) {
                // Articles start after the modules and the header row: with 3 modules, row 4 reads
                // dynamicList[0] and row 6 reads dynamicList[2].
                DynamicBean.ListBean bean = dynamicList.get(position - insertModuleList.size() - 1);

                int articleType = bean.getArticleType();

                // Loads the account icon as a bitmap with no Glide transformation applied.
                Glide.with(context).load(bean.getXyAccountIcon()).asBitmap().dontTransform().into(viewHolder.headImg);
                viewHolder.nameText.setText(bean.getXyAccount());
                viewHolder.abstractText.setText(bean.getXyDescription());
                String plainTitle = StringUtils2.filterHtml(bean.getTitle());
                // Every whitespace character is removed after HTML filtering, including spaces
                // between words, so the title shows as one unbroken string.
                String compactTitle = plainTitle.replaceAll("\\s", "");
                viewHolder.contentText.setText(compactTitle);

                SelfadaptionImageView imageView = (SelfadaptionImageView)viewHolder.contentImage;
                // Fixes the big image at a 1.78 width-to-height ratio; bindImages sets its own
                // ratios on the three-image strip.
                imageView.setRatio(1.78f);
                // Picture type 0 on article type 0, 1 or 4 uses the three-image strip; every other
                // combination uses the single big image.
                if(bean.getPicType() == 0 && (articleType == 1 || articleType == 0 || articleType == 4)){ //组图

                    viewHolder.bigImageLayout.setVisibility(View.GONE);
                    viewHolder.thirdImageLayout.setVisibility(View.VISIBLE);

                    ArrayList<ImageView> images = new ArrayList<>();
                    images.add(viewHolder.imageView1);
                    images.add(viewHolder.imageView2);
                    images.add(viewHolder.imageView3);

                    bindImages(images,bean);

                }else { //大图

                    viewHolder.bigImageLayout.setVisibility(View.VISIBLE);
                    viewHolder.thirdImageLayout.setVisibility(View.GONE);

                    // pickBigPicUrl falls back from big to middle to small. If all three are
                    // empty, article types 1, 2 and 6 show the nflogo placeholder and every other
                    // type hides the image view.
                    if(!StringUtils2.isEmpty(pickBigPicUrl(bean))) {
                        Glide.with(context).load(pickBigPicUrl(bean)).placeholder(R.drawable.nflogo).into(viewHolder.contentImage);
                    }else if(articleType == 1 || articleType == 2 || articleType == 6){
                        viewHolder.contentImage.setImageResource(R.drawable.nflogo);
                    }else {
                        viewHolder.contentImage.setVisibility(View.GONE);
                    }

                }
                // Types 2 and 6 show the play icon; for any other type the icon keeps the layout's
                // default visibility.
                if(articleType == 2 || articleType == 6) {
                    viewHolder.videoIcon.setVisibility(View.VISIBLE);
                }
                // The duration in seconds becomes [h:]mm:ss, with hours only when non-zero. For
                // example, 3725 s gives m = 62, h = 1, mm = 2 and ss = 5, so "1:02:05", while 65 s
                // gives "01:05".
                if(articleType == 2 && bean.getDuration() > 0) {
                    viewHolder.videoLength.setVisibility(View.VISIBLE);
                    int second = bean.getDuration();
                    int m = second / 60;
                    int h = m / 60;
                    String timeDuration = "";
                    if(h > 0){
                        timeDuration += h + ":";
                    }
                    int mm = m % 60;
                    if(mm < 10){
                        timeDuration += "0" + mm + ":";
                    }else {
                        timeDuration += mm + ":";
                    }
                    int ss = second % 60;
                    if(ss < 10){
                        timeDuration += "0" + ss;
                    }else {
                        timeDuration += ss;
                    }
                    viewHolder.videoLength.setText(timeDuration);
                }else {
                    viewHolder.videoLength.setVisibility(View.GONE);
                }
                // Live items show a status tag: 0 preview, 1 live now, 2 ended. Any other status
                // leaves the tag text from the layout.
                if(articleType == 6) { //直播
                    viewHolder.liveTag.setVisibility(View.VISIBLE);
                    if(bean.getLiveStatus() == 0){//预告
                        viewHolder.liveTag.setText("预告");
                    }else if(bean.getLiveStatus() == 1){//直播中
                        viewHolder.liveTag.setText("直播中");
                    }else if(bean.getLiveStatus() == 2){//结束
                        viewHolder.liveTag.setText("结束");
                    }
                }

                // Picture-count badges only apply to article type 1. getPicCount must hold a
                // decimal integer string, because Integer.valueOf throws NumberFormatException
                // otherwise.
                if(articleType == 1) { //组图
                    // Picture type 2 uses the big badge when the count is 3 or more. Other picture
                    // types use the small badge, which also needs a non-empty pic_list_title.
                    if(bean.getPicType() == 2){
                        if(Integer.valueOf(bean.getPicCount()) >= 3){
                            viewHolder.imageCountText.setVisibility(View.GONE);
                            viewHolder.imageCountBigText.setVisibility(View.VISIBLE);
                            viewHolder.imageCountBigText.setText(bean.getPicCount());
                        }else {
                            viewHolder.imageCountBigText.setVisibility(View.GONE);
                            viewHolder.imageCountBigText.setVisibility(View.GONE);
                        }
                    }else {
                        if(Integer.valueOf(bean.getPicCount()) >= 3 && bean.getPic_list_title().size() > 0){
                            viewHolder.imageCountBigText.setVisibility(View.GONE);
                            viewHolder.imageCountText.setVisibility(View.VISIBLE);
                            viewHolder.imageCountText.setText(bean.getPicCount());
                        }else {
                            viewHolder.imageCountText.setVisibility(View.GONE);
                            viewHolder.imageCountBigText.setVisibility(View.GONE);
                        }
                    }
                }else {
                    viewHolder.imageCountBigText.setVisibility(View.GONE);
                    viewHolder.imageCountText.setVisibility(View.GONE);
                }
                // The dislike listener gets the absolute row position and converts it to a
                // dynamicList index itself when the user confirms.
                viewHolder.closeButton.setOnClickListener(new DislikeClickListener(this, position));
                // Opens the account page. The account id is passed both as the xyID string extra
                // and inside an XYEntity that also carries the account name and icon.
                viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is computed at tap time from the module list size at that
                        // moment.
                        DynamicBean.ListBean listBean = dynamicList.get(position - insertModuleList.size() - 1);
                        XYSelfMediaBean.XYEntity xyEntity = new XYSelfMediaBean.XYEntity();
                        xyEntity.setXyID(""+listBean.getXyAccountID());
                        xyEntity.setTopic(listBean.getXyAccount());
                        xyEntity.setIcon(listBean.getXyAccountIcon());

                        Intent intent = new Intent(context,SubscriberDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("xyID", ""+listBean.getXyAccountID());
                        bundle.putSerializable("entity", xyEntity);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                final int position1 = position;
                // Routes by article type. Types 7 and 72 and any unknown type open the news
                // detail, 1 the image gallery, 3 the special page and 6 the live page through
                // openObraRen. Type 2 opens the video page, 4, 12 and 8 the web article, and 13
                // the sign-up detail with the file id as new_Id.
                viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                    // Holds only the last tapped item; it is reassigned on every click.
                    private DynamicBean.ListBean selected;
                    @Override
                    public void onClick(View v) {
                        selected = dynamicList.get(position1 - insertModuleList.size() - 1);
                        if (selected != null) {
                            int articleType = selected.getArticleType();

                            if (articleType == 7) {
                                SubscribeDynamicAdapter.this.openNewsDetail(selected);
                            } else if (articleType == 1) {
                                SubscribeDynamicAdapter.this.openImageDetail(selected);
                            } else if (articleType == 3) {
                                SubscribeDynamicAdapter.this.openSpecialDetail(selected);
                            } else if (articleType == 72) {
                                SubscribeDynamicAdapter.this.openNewsDetail(selected);
                            } else if (articleType == 6) {
                                SubscribeDynamicAdapter.this.openObraRen(selected);
                            } else if (articleType == 2) {
                                SubscribeDynamicAdapter.this.openVideoDetail(selected);
                            } else if (articleType == 4 || articleType == 12 || articleType == 8) {
                                SubscribeDynamicAdapter.this.openArticle(selected);
                            }else if(articleType == 13){//报名
                                Intent intent = new Intent(context, NewsActivityDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("new_Id", "" + selected.getFileId());
                                intent.putExtras(bundle);
                                context.startActivity(intent);

                            }
                            else {
                                SubscribeDynamicAdapter.this.openNewsDetail(selected);
                            }
                        }
                    }
                });
                final int position2 = position;
                // Same routing as the content block, so tapping the title behaves exactly like
                // tapping the body.
                viewHolder.contentText.setOnClickListener(new View.OnClickListener() {
                    private DynamicBean.ListBean selected;
                    @Override
                    public void onClick(View v) {
                        selected = dynamicList.get(position2 - insertModuleList.size() - 1);
                        if (selected != null) {
                            int articleType = selected.getArticleType();

                            if (articleType == 7) {
                                SubscribeDynamicAdapter.this.openNewsDetail(selected);
                            } else if (articleType == 1) {
                                SubscribeDynamicAdapter.this.openImageDetail(selected);
                            } else if (articleType == 3) {
                                SubscribeDynamicAdapter.this.openSpecialDetail(selected);
                            } else if (articleType == 72) {
                                SubscribeDynamicAdapter.this.openNewsDetail(selected);
                            } else if (articleType == 6) {
                                SubscribeDynamicAdapter.this.openObraRen(selected);
                            } else if (articleType == 2) {
                                SubscribeDynamicAdapter.this.openVideoDetail(selected);
                            } else if (articleType == 4 || articleType == 12 || articleType == 8) {
                                SubscribeDynamicAdapter.this.openArticle(selected);
                            }else if(articleType == 13){//报名
                                Intent intent = new Intent(context, NewsActivityDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("new_Id", "" + selected.getFileId());
                                intent.putExtras(bundle);
                                context.startActivity(intent);

                            }
                            else {
                                SubscribeDynamicAdapter.this.openNewsDetail(selected);
                            }
                        }
                    }
                });
            }
        }

        return view;
    }

    /**
     * Holds one article row's views. getView builds a new holder with each inflated row and never
     * stores it as a view tag.
     */
    private class ViewHolder {
        ImageView headImg,contentImage,closeButton,videoIcon,imageView1,imageView2,imageView3,divider;
        TextView nameText,abstractText,contentText,imageCountText,imageCountBigText,videoLength,liveTag;
        FrameLayout bigImageLayout,thirdImageLayout;
        RelativeLayout layout;
        LinearLayout contentView;
    }

    /**
     * Tries the big, then the middle, then the small picture, judged by StringUtils2.isEmpty, and
     * returns the last value tried, which can still be empty when all three are.
     */
    public static String pickBigPicUrl(DynamicBean.ListBean info) {
        String pic = info.getPicBig();
        if(StringUtils2.isEmpty(pic)){
            pic = info.getPicMiddle();
        }
        if(StringUtils2.isEmpty(pic)){
            pic = info.getPicSmall();
        }
        return pic;
    }
    /**
     * Builds a module row once per absolute position and returns the cached view afterwards, so
     * everything configured below stays fixed until notifyDataSetChanged clears viewCache.
     * viewType picks the layout and adapter; bean supplies the JSON list and the header data.
     */
    private View createRecommendView(int position,InsertModuleBean bean,int viewType) {
        View recommendView = viewCache.get(position);
        // Computed on every call but used only on a fresh build. When the row above is also a
        // module, this row's top divider is hidden so two stacked modules show no divider between
        // them.
        boolean isLastTop = isTopViewType(getItemViewType(position - 1));
        if(recommendView == null) {
            // Inflated without a parent, so the root's layout params are not resolved against the
            // ListView.
            recommendView = View.inflate(context, R.layout.newslistview_item_recommend_articlecolumn, null);

            LinearLayout contentLayout = recommendView.findViewById(R.id.custom_layout);
            PullHorizontalRefreshLayout refreshLayout = recommendView.findViewById(R.id.refresh_horizontal_layout);
            HorizontalRecyclerView recyclerView = recommendView.findViewById(R.id.recommend_recycler_view);
            ListView listView = recommendView.findViewById(R.id.recommend_list_view);
            RecyclerView listConmend = recommendView.findViewById(R.id.recommend_recommend);
            View bottomView = recommendView.findViewById(R.id.bottom_view);
            View dimiView = recommendView.findViewById(R.id.mews_item_divider);
            LinearLayout cardView = recommendView.findViewById(R.id.news_item_cardview);
            // Types 14, 15 and 17 get a horizontal layout manager with item spacing on
            // recyclerView. Type 18 leaves its layout manager to the case below, because that
            // choice depends on selfMediaList. Every other type gets a vertical manager on
            // listConmend.
            if(viewType == VIEW_TYPE_14 || viewType == VIEW_TYPE_15 || viewType == VIEW_TYPE_17 || viewType == VIEW_TYPE_21 || viewType == VIEW_TYPE_22){
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                recyclerView.addItemDecoration(new ItemSpacingDecoration(app.databaseHelper.itemSpacing));
                refreshLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                listConmend.setVisibility(View.GONE);
                dimiView.setVisibility(View.GONE);
            }else if(viewType == VIEW_TYPE_18) {

                refreshLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                listConmend.setVisibility(View.GONE);
                dimiView.setVisibility(View.GONE);
            }else {
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                listConmend.setLayoutManager(manager);

                listConmend.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                dimiView.setVisibility(View.GONE);
            }

            switch (viewType) {
                case VIEW_TYPE_14://推荐栏目
                    // bean.data.list holds a JSON array of Column objects.
                    Type type = new TypeToken<ArrayList<Column>>() {}.getType();
                    String jesonList = bean.data.list;
                    ArrayList<Column> list = new Gson().fromJson(jesonList, type);
                    Set<Integer> subIDs = new HashSet<>();
                    // subIDs is a comma list of column ids, and each parsed column whose id is
                    // listed is appended to app.allColumns. For example, subIDs "3,7" with parsed
                    // ids 3, 5 and 7 appends columns 3 and 7. A null or non-numeric subIDs throws
                    // inside the try and is only logged, and the adapter is still set below.
                    try{
                        if(app.allColumns != null){
                            String ids = bean.subIDs;
                            String[] idArray = ids.split(",");
                            for(String id : idArray){
                                subIDs.add(Integer.valueOf(id));
                            }

                            for(Column entity : list){
                                if(subIDs.contains(entity.getColumnId())){
                                    app.allColumns.add(entity);
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    RecommendColumnAdapter adapter = new RecommendColumnAdapter(this.context,list);
                    recyclerView.setAdapter(adapter);
                    break;
                case VIEW_TYPE_15://推荐问政
                    // A non-empty subIDs replaces the shared SubscriptionStore contents before the
                    // question cards are built.
                    String subIDSString = bean.subIDs;
                    if(!StringUtils2.isEmpty(subIDSString)) {
                        SubscriptionStore.INSTANCE.replaceSubscriptions(subIDSString);
                    }

                    Type typeAsk = new TypeToken<ArrayList<QuestionListBean>>() {}.getType();
                    String jesonListask = bean.data.list;
                    ArrayList<QuestionListBean> listAsk = new Gson().fromJson(jesonListask, typeAsk);
                    RecommendAskAdapter recommendAskAdapter = new RecommendAskAdapter(this.context,listAsk,subscribeState,bean);
                    recyclerView.setAdapter(recommendAskAdapter);
                    break;
                case VIEW_TYPE_16://推荐互动
                    // A bare Column with style 222 is handed to DorveVoAdapter along with the
                    // parsed list.
                    Column dorveVo = new Column();
                    dorveVo.setColumnStyle(222);
                    String jsonList = bean.data.list;
                    ArrayList<DorveVoBean> hudongList = JsonUtils.parseDorveVoList(jsonList);
                    DorveVoAdapter hdGovAdapter = new DorveVoAdapter(activity, hudongList, dorveVo);
                    listView.setAdapter(hdGovAdapter);
                    break;
                case VIEW_TYPE_17: //推荐活动
                    Type typeActivity = new TypeToken<ArrayList<ActivityBean>>() {}.getType();
                    String jsonActivity = bean.data.list;
                    ArrayList<ActivityBean> listActivity = (ArrayList<ActivityBean>) JsonUtils.fromJson(jsonActivity, typeActivity);
                    RecommendActivityAdapter activityAdapter = new RecommendActivityAdapter(this.context,listActivity,subscribeState,bean);
                    recyclerView.setAdapter(activityAdapter);
                    break;
                case VIEW_TYPE_18://推荐阳光号
                    // A null bean, or a JSON list that parses to null, hides the card, the bottom
                    // view and the divider. Otherwise the list is horizontal, with view type 0 and
                    // no show-more, when debugEnabled is set and selfMediaList is non-empty, and
                    // vertical with view type 1 in every other case. The adapter gets this object
                    // as its subscribe-changed listener.
                    Type xyType = new TypeToken<ArrayList<XYSelfMediaBean.XYEntity>>() {}.getType();
                    if(bean != null){
                        String jesonXyNumberList = bean.data.list;
                        ArrayList<XYSelfMediaBean.XYEntity> xyList = new Gson().fromJson(jesonXyNumberList, xyType);
                        if(xyList != null) {
                            RecommendXYSelfMediaAdapter recommendAdapter = new RecommendXYSelfMediaAdapter(this.context,app,xyList,subscribeState,bean.showMore(),this);
                            // The null checks reduce to debugEnabled plus a non-empty
                            // selfMediaList, the same test getCount uses.
                            if(BaseApp.debugEnabled && app.selfMediaList != null && !(app.selfMediaList == null || app.selfMediaList.size() == 0)) {
                                LinearLayoutManager manager = new LinearLayoutManager(context);
                                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                recyclerView.setLayoutManager(manager);
                                recyclerView.addItemDecoration(new ItemSpacingDecoration(app.databaseHelper.itemSpacing));
                                recommendAdapter.setViewType(0);
                                recommendAdapter.setShowMoreEnabled(false);
                            }else {
                                LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this.context);
                                gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                recyclerView.setLayoutManager(gridLayoutManager);

                                recommendAdapter.setViewType(1);
                            }
                            recyclerView.setAdapter(recommendAdapter);
                        }else {

                            cardView.setVisibility(View.GONE);
                            bottomView.setVisibility(View.GONE);
                            dimiView.setVisibility(View.GONE);
                        }
                    }else {
                        cardView.setVisibility(View.GONE);
                        bottomView.setVisibility(View.GONE);
                        dimiView.setVisibility(View.GONE);
                    }
                    break;
                case VIEW_TYPE_19://列表
                    String jsonArt = bean.data.list;
                    // Builds a Column from the module name and, when present, the target column's
                    // id and style, all of which NewsArticleAdapter receives. If the JSON is empty
                    // or fails to parse, recommendArticles stays null and is passed on as null.
                    Column column = new Column();
                    column.setColumnName(bean.name);
                    InsertModuleBean.TargetColumn targetColumn = bean.targetColumn;
                    if(targetColumn != null) {
                        column.setColumnId(targetColumn.id);
                        column.setColumnStyle(bean.targetColumn.style);
                    }

                    ArrayList recommendArticles = null;
                    try {
                        if(!StringUtils2.isEmpty(jsonArt)) {
                            recommendArticles = ReaderHelper.parseJsonList(jsonArt);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NewsArticleAdapter contentListAdapter = new NewsArticleAdapter(activity, recommendArticles, 0, column.getColumnName(), 0,
                            column.getColumnId(), column.getColumnStyleIndex(), column, subscribeState);
                    contentListAdapter.setScribe(true);
                    listView.setAdapter(contentListAdapter);
                    break;
                case VIEW_TYPE_20://图文列表
                    String jsonvArt = bean.data.list;
                    try {
                        if(!StringUtils2.isEmpty(jsonvArt)) {
                            ReaderHelper.parseJsonList(jsonvArt);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The same JSON is parsed by Gson into RecommendBean items for the vertical
                    // NewsVertacalAdapter.
                    Type vtype = new TypeToken<ArrayList<RecommendBean>>() {}.getType();
                    ArrayList<RecommendBean> hlist = new Gson().fromJson(jsonvArt, vtype);
                    NewsVertacalAdapter horizontalAdapter = new NewsVertacalAdapter(R.layout.vertacal_news_item,hlist);
                    listConmend.setAdapter(horizontalAdapter);
                    break;
            }

            // Cached before the header parts are filled in. They are set on the same view object,
            // so the cached entry has them too.
            viewCache.put(position ,recommendView);

            ImageView leftImage = recommendView.findViewById(R.id.news_item_image);
            View imageDefalt = recommendView.findViewById(R.id.news_item_image_default);
            // Header icon: types 19 and 21 load the target column's icon with the nflogo
            // placeholder, and types 18 and 15 use the recommend icon. All other types hide the
            // image and show the default view.
            if (viewType == VIEW_TYPE_19 || viewType == VIEW_TYPE_21) {
                leftImage.setVisibility(View.VISIBLE);
                imageDefalt.setVisibility(View.GONE);
                InsertModuleBean.TargetColumn column = bean.targetColumn;
                if(column != null) {
                    String imageUrl = column.icon;
                    Glide.with(context).load(imageUrl)
                            .centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo)
                            .into(leftImage);
                }
            }else if (viewType == VIEW_TYPE_18 || viewType == VIEW_TYPE_15) {
                leftImage.setVisibility(View.VISIBLE);
                imageDefalt.setVisibility(View.GONE);
                leftImage.setImageResource(R.drawable.xy_recommend_icon);
            }else if (viewType == VIEW_TYPE_21) {
                leftImage.setVisibility(View.VISIBLE);
                imageDefalt.setVisibility(View.GONE);
                leftImage.setImageResource(R.drawable.video_recommend_icon);
            }else {
                leftImage.setVisibility(View.GONE);
                imageDefalt.setVisibility(View.VISIBLE);
            }

            TextView titleText = recommendView.findViewById(R.id.news_item_title);
            if (titleText != null) {
                if(viewType == VIEW_TYPE_18){
                    // For type 18 the title depends on the same debugEnabled and selfMediaList
                    // test as the layout choice. In the fallback case, the header icon set above
                    // is hidden again and the default view is shown.
                    if(BaseApp.debugEnabled && app.selfMediaList != null && !(app.selfMediaList == null || app.selfMediaList.size() == 0)) {
                        titleText.setText("精选阳光号");
                    }else {
                        titleText.setText("为您推荐");
                        leftImage.setVisibility(View.GONE);
                        imageDefalt.setVisibility(View.VISIBLE);
                    }
                }else {
                    titleText.setText(bean.name);
                }
            }


            TextView markText = recommendView.findViewById(R.id.tv_newsitem_tag);
            if (markText != null) {
                markText.setText(bean.mark);
            }

            View moreView = recommendView.findViewById(R.id.show_more);

            if(moreView != null) {
                // show_more visibility follows bean.showMore(); the click listener is attached
                // either way.
                if(bean.showMore()) {
                    moreView.setVisibility(View.VISIBLE);
                }else {
                    moreView.setVisibility(View.GONE);
                }
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ClickFilter.isFastClick drops rapid repeat taps, so one burst of taps
                        // opens only one screen.
                        if (ClickFilter.isFastClick()) return;
                        openInsertModule(bean);
                    }
                });
            }


            View itemTopDivider = recommendView.findViewById(R.id.item_top_divider);
            if(isLastTop){
                if (itemTopDivider != null) {
                    itemTopDivider.setVisibility(View.GONE);
                }
            }else {
                if (itemTopDivider != null) {
                    itemTopDivider.setVisibility(View.VISIBLE);
                }
            }
        }
        return recommendView;
    }

    /**
     * Opens the destination of a module's show-more link by bean.type. Type 0 looks for the target
     * column among the app's tabs and, when found, posts ChangePageEvent with that tab index
     * instead of opening a new screen; otherwise it opens the column with the target's style.
     * Types 1–4 open columns with fixed styles, 5 opens the account list and 6 opens the account
     * page of targetColumn.id. Any other type does nothing.
     */
    private void openInsertModule(InsertModuleBean bean){

        Column column = new Column();
        switch (bean.type) {
            case 0:
                if(bean.targetColumn != null) {
                    // Example: columnList ids [5, 9, 12] with target id 9 post
                    // ChangePageEvent(false, 1) and return.
                    int index = 0;
                    for (Column col : ReaderApplication.columnList) {
                        if (col.getColumnId() == bean.targetColumn.id) {
                            EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, index));
                            return;
                        }
                        index++;
                    }
                    column.setColumnName(bean.name);
                    column.setColumnStyle(bean.targetColumn.style);
                    column.setColumnId(bean.targetColumn.id);
                    ColumnUtils.openColumn(context, column);
                }
                break;
            case 1:
                column.setColumnName(bean.name);
                // Types 1 and 6 read targetColumn.id without a null check, so those modules must
                // carry a target column.
                column.setColumnId(bean.targetColumn.id);
                column.setColumnStyle(215);
                ColumnUtils.openColumn(context, column);
                break;
            case 2:
                column.setColumnName(bean.name);
                column.setColumnStyle(107);
                ColumnUtils.openColumn(context, column);
                break;
            case 3:
                column.setColumnName(bean.name);
                column.setColumnStyle(222);
                ColumnUtils.openColumn(context, column);
                break;
            case 4:
                column.setColumnName(bean.name);
                column.setColumnStyle(221);
                ColumnUtils.openColumn(context, column);
                break;
            case 5://阳光号列表
                Intent intent = new Intent(context, AddSubColumnActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case 6://阳光号详情
                Intent xyintent = new Intent(context, SubscriberDetailsActivity.class);
                Bundle xybundle = new Bundle();
                xybundle.putString("xyID", "" + bean.targetColumn.id);
                XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                entity.setXyID("" + bean.targetColumn.id);
                xybundle.putSerializable("entity", entity);
                xyintent.putExtras(xybundle);
                context.startActivity(xyintent);
                break;
        }
    }
    /**
     * dynamicList index of the item last confirmed in the dislike popup, set by
     * ReasonConfirmListener.
     */
    int removePosition;

    /**
     * Removes the item at removePosition and refreshes, and the refresh also empties viewCache.
     * removePosition must still be a valid index, and each call removes whatever item currently
     * sits there.
     */
    public void removeCurrentDynamic() {
        dynamicList.remove(removePosition);
        notifyDataSetChanged();

    }
    /**
     * Opens a web article, or an external video player when the item has a video URL. Reporting
     * happens first: the click detail with the item's column name, then a view event only for
     * items with a positive account id, then a browse-content task.
     */
    protected void openArticle(DynamicBean.ListBean listBean) {
        // baseUrl is a static field, so it holds the URL of whichever item was opened most
        // recently.
        EventSubmitUtil.baseUrl = listBean.getContentUrl();
        EventSubmitUtil.getInstance(app).
                reportArticleClickDetail("" + listBean.getFileId(), listBean.getColumnCasName(), isDetailView);

        if(listBean.getXyAccountID() > 0) {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).
                    submitEventWithCallback("" + listBean.getFileId(), 10, 0, null);
        }

        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        String articleUrl ="";
        String uid ="";
        articleUrl = listBean.getContentUrl();
        String videoLink = listBean.getVideoUrl();
        // A video link needs a network connection. The player intent starts with request code 202,
        // and a device without a matching player gets a toast instead of a crash.
        if (null != videoLink && !"".equals(videoLink)) {
            if (InfoHelper.checkNetWork(context)) {
                Uri uri = Uri.parse(videoLink);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setType("video/*");
                // setDataAndType sets the URI and the type together, since setType on its own
                // clears any data.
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
            if (articleUrl.startsWith("HTTP://")) {
                articleUrl = "http" + articleUrl.substring(4);
            } else if (articleUrl.startsWith("HTTPS://")) {
                articleUrl = "https" + articleUrl.substring(5);
            }

            Intent intent = new Intent(activity, LinkWebViewActivity.class);
            intent.putExtra("URL", articleUrl);
            Bundle bundle = new Bundle();
            // For vote pages, vType is the text between the last "vType=" and the last "&uid".
            // Example: "vote.html?vType=0&uid=" gives "0". Without "&uid" after vType, the value
            // runs to the end of the URL.
            if (articleUrl.contains("vote.html?")) {
                int vTypeIndex = articleUrl.lastIndexOf("vType=");
                int uIdIndex = articleUrl.lastIndexOf("&uid");
                if (uIdIndex < vTypeIndex) {
                    uIdIndex = articleUrl.length();
                }
                String vType = articleUrl.substring(vTypeIndex + 6, uIdIndex);
                // vType "0" needs a signed-in flow. With debugEnabled, the member's userid is
                // added as uid when an account exists; otherwise the user is sent to log in and
                // the web page is not opened.
                if (vType != null && vType.equals("0")) {
                    if (BaseApp.debugEnabled) {
                        Account account = ReaderApplication.getInstance().getAccount();
                        if (account != null && account.getMember() != null) {
                            uid = account.getMember().getUserid();
                            bundle.putString("uid", uid);
                        }
                    } else {
                        ToastUtils.showTextToast(context, "请登录后再进行投票");
                        activity.startActivity(new Intent(activity, NewLoginActivity.class));
                        return;
                    }
                }
            }
            // The share URL is the item's original content URL, taken before the scheme lowering
            // above.
            bundle.putString("shareUrl", listBean.getContentUrl());
            bundle.putInt("theNewsID", listBean.getFileId());
            bundle.putString("title", listBean.getTitle());
            bundle.putString("imageUrl", listBean.getPicSmall());
            bundle.putString("title", listBean.getTitle());
            bundle.putString("fullNodeName", fullNodeName);
            bundle.putString("isHasShare", "true");
            bundle.putBoolean("isVisiTitle", true);
            bundle.putBoolean("isVisiBomBar", true);
            bundle.putInt("xyAccountID", listBean.getXyAccountID());

            intent.putExtras(bundle);

            // If no activity handles the intent, the user stays on the list with no feedback.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
            }
        }
    }


    /**
     * Opens the image gallery. fullNodeName is taken from column only when a column is set,
     * whereas the other open methods use the fullNodeName field. The file and column ids go out
     * both as strings and as ints under different keys.
     */
    protected void openImageDetail(DynamicBean.ListBean listBean) {
        EventSubmitUtil.baseUrl = listBean.getContentUrl();
        EventSubmitUtil.getInstance(app).reportArticleClickDetail("" + listBean.getFileId(), listBean.getColumnCasName(), isDetailView);

        if(listBean.getXyAccountID() > 0) {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).
                    submitEventWithCallback("" + listBean.getFileId(), 10, 0, null);
        }

        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("shareUrl", listBean.getShareUrl());
        bundle.putString("theContentUrl", listBean.getContentUrl());
        bundle.putBoolean("isCollect", false);
        bundle.putString("fileId", listBean.getFileId()+"");
        bundle.putString("columnId", listBean.getColID()+"");
        bundle.putInt("countPraise", listBean.getCountPraise());
        bundle.putString("version", listBean.getVersion()+"");
        bundle.putString("title", listBean.getTitle());
        bundle.putString("articleType", listBean.getArticleType()+"");
        if(column != null) {
            bundle.putString("fullNodeName", column.getFullNodeName());
        }
        bundle.putInt("news_id", listBean.getFileId());
        bundle.putInt("column_id", listBean.getColID());
        bundle.putInt("xyAccountID", listBean.getXyAccountID());
        intent.putExtras(bundle);
        intent.setClass(context, ImageViewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens the regular news detail. It reports with fullNodeName instead of the item's column
     * name, and unlike openArticle, openImageDetail and openObraRen it submits no account view
     * event. The image extras use pickSmallPicUrl's small-first fallback, and the column extra is
     * explicitly null.
     */
    protected void openNewsDetail(DynamicBean.ListBean listBean) {
        EventSubmitUtil.baseUrl = listBean.getContentUrl();
        EventSubmitUtil.getInstance(app).reportArticleClickDetail("" + listBean.getFileId(), fullNodeName, isDetailView);

        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("dynamicArticle", true);//阳光号到详情
        bundle.putString("imageUrl", pickSmallPicUrl(listBean));
        bundle.putString("columnId", ""+listBean.getColID());
        bundle.putBoolean("isShowList", false);
        bundle.putInt("theNewsID", listBean.getFileId());
        bundle.putInt("countPraise", listBean.getCountPraise());
        bundle.putString("fullNodeName", fullNodeName);
        bundle.putInt("news_id", listBean.getFileId());
        bundle.putInt("column_id", listBean.getColID());
        bundle.putString("leftImageUrl", pickSmallPicUrl(listBean));
        bundle.putString("theTitle", listBean.getTitle());
        bundle.putBoolean("scribeArticle", true);
        bundle.putSerializable("column",  null);

        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailActivity.class);
        activity.startActivity(intent);
    }
    /**
     * Opens a live item. The SeeLiving object takes its fileId from the link id, while the newsid
     * and newFileId extras use the file id; the object's newFileId comes from listBeanInfo through
     * getString.
     */
    protected void openObraRen(DynamicBean.ListBean listBean) {
        EventSubmitUtil.baseUrl = listBean.getContentUrl();
        EventSubmitUtil.getInstance(app).reportArticleClickDetail("" + listBean.getFileId(), listBean.getColumnCasName(), false);

        if(listBean.getXyAccountID() > 0) {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).
                    submitEventWithCallback("" + listBean.getFileId(), 10, 0, null);
        }

        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        SeeLiving seeLiving = new SeeLiving();
        seeLiving.countPraise = listBean.getCountPraise();
        seeLiving.fileId = "" + listBean.getLinkID();
        seeLiving.title = listBean.getTitle();
        seeLiving.publishtime = listBean.getPublishtime();
        seeLiving.content = listBean.getAttAbstract();
        seeLiving.url = listBean.getUrl();
        seeLiving.multimediaLink = listBean.getMultimediaLink();
        seeLiving.newFileId = getString(listBeanInfo, "fileId");
        Intent intent = new Intent(activity, LivingListItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", seeLiving);
        bundle.putString("sourceType", "1");
        bundle.putInt("newsid", listBean.getFileId());
        bundle.putInt("newFileId", listBean.getFileId());
        bundle.putString("fullNodeName", fullNodeName);
        bundle.putString("titleImageUrl", ImageUrlPicker.pick(
                listBean.getPicBig(), listBean.getPicMiddle(), listBean.getPicSmall()));

        bundle.putInt("xyAccountID", listBean.getXyAccountID());

        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    /**
     * Opens a special page in NewsDetailActivity. The link id becomes specialnodeid, and
     * detailType is sent as the literal "specail", spelled as here.
     */
    protected void openSpecialDetail(DynamicBean.ListBean listBean) {
        EventSubmitUtil.baseUrl = listBean.getContentUrl();
        EventSubmitUtil.getInstance(app).reportArticleClickDetail("" + listBean.getFileId(), listBean.getColumnCasName(), false);

        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        int specialnodeid = listBean.getLinkID();
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("specialnodeid",  "" + specialnodeid);
        bundle.putString("title", listBean.getTitle());
        bundle.putString("theTitle", listBean.getTitle());
        bundle.putString("imageUrl",  pickSmallPicUrl(listBean));
        bundle.putString("fullNodeName",  fullNodeName);
        bundle.putInt("newsid", listBean.getFileId());
        bundle.putString("leftImageUrl", pickSmallPicUrl(listBean));
        bundle.putString("detailType", "specail");
        bundle.putString("specailTitle",listBean.getTitle());
        bundle.putInt("linkID", listBean.getLinkID());
        bundle.putInt("fileId", listBean.getFileId());
        bundle.putBoolean("dynamicArticle", true);//阳光号到详情
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    /**
     * Opens DetailVideoActivity with the big picture only, with no fallback to the middle or small
     * picture when it is empty.
     */
    protected void openVideoDetail(DynamicBean.ListBean listBean) {
        EventSubmitUtil.baseUrl = listBean.getContentUrl();
        EventSubmitUtil.getInstance(app).reportArticleClickDetail("" + listBean.getFileId(), listBean.getColumnCasName(), isDetailView);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("dynamicArticle", true);//阳光号到详情
        bundle.putString("imageUrl", listBean.getPicBig());
        bundle.putString("columnId", listBean.getColID()+"");
        bundle.putInt("theNewsID", listBean.getFileId());
        bundle.putInt("countPraise", listBean.getCountPraise());
        bundle.putString("fullNodeName", fullNodeName);
        bundle.putInt("news_id", listBean.getFileId());
        bundle.putInt("column_id", listBean.getColID());
        bundle.putString("leftImageUrl", listBean.getPicBig());
        bundle.putString("detailType", "video");
        intent.putExtras(bundle);
        intent.setClass(activity, DetailVideoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Every data change drops the cached module rows, so createRecommendView rebuilds them from
     * the current insertModuleList and recomputes their divider state.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        viewCache.clear();
    }

    public void setListener(DynamicActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list without copying; the count and row layout only update after
     * notifyDataSetChanged.
     */
    public void setDynamicList(ArrayList<DynamicBean.ListBean> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public void setSubItems(HashMap<Integer, ArrayList<HashMap<String, String>>> subItems) {
        this.itemsList = subItems;
    }

    /**
     * A null list makes getCount throw, since it reads insertModuleList.size() without a check;
     * call notifyDataSetChanged afterwards so cached module rows are rebuilt.
     */
    public void setInsertModules(ArrayList<InsertModuleBean> insertModules) {
        this.insertModuleList = insertModules;
    }

    /**
     * Called by the RecommendXYSelfMediaAdapter built in createRecommendView; it forwards to the
     * listener so the host can reload the feed.
     */
    @Override
    public void onSubscribeChanged() {
        listener.onRefreshNeeded();
    }

    /**
     * Posts an unsubscribe request for the given account to app.backupAddress + "topicSubCancel".
     * selected.getXyID() must be numeric, because Integer.parseInt runs before the request and
     * throws otherwise. The account and userId arguments go into the form built by
     * SubscribeApi.buildDeviceParams, together with BaseApp.counter, the type "4" and the current
     * location.
     */
    public void cancelTopicSubscribe(XYSelfMediaBean.XYEntity selected, String account, String userId){
        new HashMap<String, String>();
        HashMap<String, String> result = new HashMap<String, String>();
        String url = app.backupAddress + "topicSubCancel";

        HashMap<String, String> params = SubscribeApi.buildDeviceParams("" + BaseApp.counter, Integer.parseInt(selected.getXyID()), account, userId, "4",
                String.valueOf(app.locationHelper.getLatitude()),
                String.valueOf(app.locationHelper.getLongitude()),
                app.locationHelper.getAddress());

        NewsDataManager.getInstance().postForm(url, params, new ResultCallback<String>() {

            @Override
            public void onSuccess(String data) {
                // A plain "true" body shows a confirmation toast and "false" shows nothing. Any
                // other body is read as a JSON object whose top-level values are copied as strings
                // into result. A null or malformed body throws inside the try and is only logged.
                try {
                    if (data.equals("true")) {
                        result.put("success", "true");
                        ToastUtils.showTextToast(context,"您已取消订阅");
                        return;
                    } else if (data.equals("false")) {
                        result.put("success", "false");
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(data);
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next().toString();
                        String value = jsonObject.get(key).toString();
                        result.put(key, value);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            // Nothing happens on failure or start; only the success path can show a toast.
            @Override
            public void onFailure(String Exception) {
            }

            @Override
            public void onStart() {
            }
        });
    }


    /**
     * Reverse order of pickBigPicUrl: small, then middle, then big, checked with
     * StringUtils.isBlank. Returns the last value tried, which may still be blank.
     */
    public static String pickSmallPicUrl(DynamicBean.ListBean info) {
        String pic = info.getPicSmall();
        if(StringUtils.isBlank(pic)){
            pic = info.getPicMiddle();
        }
        if(StringUtils.isBlank(pic)){
            pic = info.getPicBig();
        }
        return pic;
    }

    /**
     * Fills the three-image strip. holderArray must hold at least three SelfadaptionImageView
     * instances, because indexes 0–2 are read and cast, and getPic_list_title must not be null.
     */
    public void bindImages(ArrayList<ImageView> holderArray, DynamicBean.ListBean info) {
        ArrayList<String> mImages = new ArrayList<String>();//web图列表
        ArrayList<String> mImageTitles = new ArrayList<String>();//图片说明列表

        mImageTitles.addAll(info.getPic_list_title());
        int articleType = info.getArticleType();

        // Aspect ratios: article type 1 with one picture sets 1.78 on the first view only, with
        // two or more sets databaseHelper.imageRatio on all three, and with none sets nothing.
        // Every other type always sets imageRatio on all three.
        if(articleType == 1) {
            if(mImageTitles.size() == 1) {
                SelfadaptionImageView imageView = (SelfadaptionImageView)holderArray.get(0);
                imageView.setRatio(1.78f);
            }else if(mImageTitles.size() >= 2){
                SelfadaptionImageView imageView1 = (SelfadaptionImageView)holderArray.get(0);
                imageView1.setRatio(app.databaseHelper.imageRatio);
                SelfadaptionImageView imageView2 = (SelfadaptionImageView)holderArray.get(1);
                imageView2.setRatio(app.databaseHelper.imageRatio);
                SelfadaptionImageView imageView3 = (SelfadaptionImageView)holderArray.get(2);
                imageView3.setRatio(app.databaseHelper.imageRatio);
            }
        }else {
            SelfadaptionImageView imageView1 = (SelfadaptionImageView)holderArray.get(0);
            imageView1.setRatio(app.databaseHelper.imageRatio);
            SelfadaptionImageView imageView2 = (SelfadaptionImageView)holderArray.get(1);
            imageView2.setRatio(app.databaseHelper.imageRatio);
            SelfadaptionImageView imageView3 = (SelfadaptionImageView)holderArray.get(2);
            imageView3.setRatio(app.databaseHelper.imageRatio);
        }

        // Up to the first three non-blank entries become URLs, each with ".0" appended. A blank
        // entry is skipped and later ones move up: titles ["", "a", "b"] give ["a.0", "b.0"],
        // which load into the first two views.
        if(mImageTitles.size() > 0 && !StringUtils.isBlank(mImageTitles.get(0))){
            mImages.add(mImageTitles.get(0) + ".0");
        }

        if(mImageTitles.size() > 1 && !StringUtils.isBlank(mImageTitles.get(1))) {
            mImages.add(mImageTitles.get(1) + ".0");
        }

        if(mImageTitles.size() > 2 && !StringUtils.isBlank(mImageTitles.get(2))){
            mImages.add(mImageTitles.get(2) + ".0");
        }



        // Each view first gets the nflogo placeholder. When a URL exists it is loaded, except that
        // only the placeholder is shown when databaseHelper.isSetOpen is on and onWifi is false.
        // Views without a URL are hidden for article type 1 and keep the placeholder for other
        // types; for example, type 1 with two URLs hides the third view.
        for(int j=0; j<holderArray.size(); j++) {
            holderArray.get(j).setImageResource(R.drawable.nflogo);
            if (mImages.size() > 0 && j < mImages.size()) {
                String imageUrl = mImages.get(j);
                if(!StringUtils.isBlank(imageUrl)) {
                    holderArray.get(j).setVisibility(View.VISIBLE);
                    if (app.databaseHelper.isSetOpen) {
                        if (app.databaseHelper.onWifi) {
                            Glide.with(context).load(imageUrl)
                                    .asBitmap().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.nflogo)
                                    .into(holderArray.get(j));
                        } else {
                            holderArray.get(j).setImageResource(R.drawable.nflogo);
                        }
                    } else {
                        Glide.with(context).load(imageUrl)
                                .asBitmap().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.nflogo)
                                .into(holderArray.get(j));
                    }
                }else {
                    if(info.getArticleType() == 1) {
                        holderArray.get(j).setVisibility(View.GONE);
                    }else {
                        holderArray.get(j).setImageResource(R.drawable.nflogo);
                    }
                }
            } else {
                if(info.getArticleType() == 1) {
                    holderArray.get(j).setVisibility(View.GONE);
                }else {
                    holderArray.get(j).setImageResource(R.drawable.nflogo);
                }
            }
        }
    }

    /**
     * onDislikeSubmitted receives the file id, the account id and the comma-joined reason from
     * ReasonConfirmListener; onSubscribeChanged calls onRefreshNeeded.
     */
    public interface DynamicActionListener {
        void onDislikeSubmitted(int articleId, int accountId, String reason);
        void onRefreshNeeded();
    }


    /**
     * 是否为推荐模块类的条目
     */
    private boolean isTopViewType(int viewType){
        // getView routes these types to createRecommendView, while 21 and 23–25 use the inline
        // layouts. The 0 returned for a negative position counts as not a module.
        return viewType == VIEW_TYPE_20 ||
                viewType == VIEW_TYPE_14 ||
                viewType == VIEW_TYPE_15 ||
                viewType == VIEW_TYPE_16 ||
                viewType == VIEW_TYPE_17 ||
                viewType == VIEW_TYPE_19 ||
                viewType == VIEW_TYPE_18 ||
                viewType == VIEW_TYPE_19;
    }

    /**
     * 用户ID
     */
    private String userId = null;
}
