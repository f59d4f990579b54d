/*
 * Builds the header of a news column list: either a looping image carousel of headline items mixed
 * with ad slots, or, for column style 205, a fixed location banner that opens a location picker.
 * The item maps in headerData feed HeaderPagerAdapter, which inflates one page per item or asks
 * the ad helper for an ad view at the slots AdPositionCache marks. pageCount, which is the items
 * plus the visible ad positions, drives the dots, the "n/total" counter and every modulo that
 * turns a pager position into a slot. onPageSelected keeps the slot of the last non-ad page in
 * currentPosition. HeaderItemClickListener maps that slot back to a data index, records the read
 * and opens a detail screen chosen by the item's articleType. updateHeaderData swaps in new items
 * and rebuilds the dots, counter and adapter together, and the view's own height is its width
 * divided by ratio.
 */
package com.galvovex.product.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.home.ui.SwitchLocationActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.view.DynamicHeightImageView;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.widget.RollViewPager.RollPagerView;

import ad.view.AdDisplayHelper;
import ad.view.AdPositionCache;
import app.account.AppEngine;
import app.tortatia.JsonUtils;
import app.util2.AppUtils;
import app.util2.ClickThrottle;
import app.util2.EventSubmitUtil;
import app.util2.ProcessUtils;
import app.util2.ReadRecordUtil;
import app.util3.DateUtils;
import app.util3.ToastUtils;

import image.ImageUrlPicker;

import com.bumptech.glide.Glide;

import pager.RollPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Listens to its own pager's page changes, registered in initHeaderView, so that the dots, the
 * counter and the click target follow the visible page.
 */
public class NewsHeaderView extends LinearLayout implements
        ViewPager.OnPageChangeListener {

    private View headerView;
    //广告轮播图
    public RollPagerView rollPager;
    /**
     * Stays null in the style 205 layout, which has no pager; updateHeaderData checks for that
     * before updating it.
     */
    private HeaderPagerAdapter pagerAdapter;

    private LinearLayout dotsLayout;
    LayoutInflater inflater;
    private DynamicHeightImageView vignettingImage;
    private TypefaceTextView firstNumText, secondNumText;
    /**
     * Width-to-height ratio used by onMeasure. Only setRatio changes it, so the style 401 branch,
     * which sets the pager's ratio directly, leaves this field at its default.
     */
    private double ratio = 1.78f;
    private TypefaceTextViewInCircle localCityNameText;
    private NewsHeaderView parentView = null;
    private Context context = null;
    public Activity activity = null;
    /**
     * Number of carousel slots: content items plus the ad positions AdPositionCache reports
     * visible for this column. The dots, the counter and the modulo in updateDots and
     * onPageSelected all use it, so it must be recomputed whenever headerData changes.
     */
    private int pageCount = 0;
    /**
     * The same list object is handed to HeaderPagerAdapter. The click listener indexes into this
     * field while the adapter reads its own reference, so updateHeaderData replaces both.
     */
    private ArrayList<HashMap<String, String>> headerData = new ArrayList<HashMap<String, String>>();

    /**
     * Column id as text, forwarded to the video detail screen as "columnId".
     */
    private String columnIdText = "";
    /** 当前栏目的父Id,这个参数要一直带到下一级去，供详情页面使用 **/
    private int parentColumnId;
    /** 当前栏目的父名字,这个参数要一直带到下一级去，供详情页面使用 **/
    private String parentColumnName;
    private String subtitle = "";
    private ArrayList<View> dotViews = null;
    /**
     * Slot, from 0 to pageCount - 1, of the last selected non-ad page; the click listener turns it
     * into a headerData index. It starts at 0, so a click before any page change opens the first
     * slot.
     */
    private int currentPosition = 0;
    private int lastPosition = 0;
    private Column column;//当前栏目

    /**
     * column must be non-null, since its id is read before the null check below. pageCount here
     * uses headerSize, while updateHeaderData uses the list size. The layout is inflated first
     * because configureViewPager and initIndicators look up views inside headerView.
     */
    public NewsHeaderView(Context context, int parentColumnId,
                          String parentColumnName, String columnCode, int headerSize, Column column, ArrayList<HashMap<String, String>> headerData) {
        super(context);
        this.parentColumnId = parentColumnId;
        this.parentColumnName = parentColumnName;
        this.columnIdText = column.getColumnId() + "";
        this.column = column;
        this.headerData = headerData;
        this.pageCount = headerSize + AdPositionCache.INSTANCE.countVisiblePositions(column.getColumnId());
        if (this.column != null && this.column.getColumnStyleIndex() == 205) {
            initLocationHeader(context);//切换地区头部
        } else {
            initHeaderView(context);
        }
        // Only the column with this code gets the peeking-page layout and the start in the middle
        // of the position range.
        if ("3168".equals(columnCode)) {
            configureViewPager();
        }
        initIndicators();
    }


    /**
     * 初始化轮播头部
     */
    private void initHeaderView(Context context) {
        parentView = this;
        this.context = context;
        // The context must be an Activity: the cast fails otherwise, and every open method starts
        // its screen through this field.
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children directly to the header,
        // so later lookups go through headerView.
        headerView = inflater.inflate(R.layout.new_headerview, parentView);
        rollPager = (RollPagerView) headerView
                .findViewById(R.id.viewpager);
        LinearLayout headerViewLayout = (LinearLayout) headerView
                .findViewById(R.id.headerView_layout);
        // Style 401 pulls the pager 8dp past each side and 10dp past the bottom with negative
        // margins and drops the shadow background, giving an edge-to-edge banner. Other styles
        // keep a 10dp top gap, the shadow and 8dp side insets.
        if (column != null && column.getColumnStyleIndex() == 401) {
            headerViewLayout.setPadding(0, 0, 0, 0);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(-dpToPx(context, 8), 0, -dpToPx(context, 8), -dpToPx(context, 10));
            rollPager.setBackground(null);
            rollPager.setLayoutParams(params);
            rollPager.setRatio(1.78);
        } else {
            headerViewLayout.setPadding(0, dpToPx(context, 10), 0, 0);
            rollPager.setBackground(getResources().getDrawable(R.drawable.shape_shadow_gray_banner));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(dpToPx(context, 8), 0, dpToPx(context, 8), 0);
            rollPager.setLayoutParams(params);
            // Goes through setRatio so that this.ratio, which onMeasure uses, becomes 1.58.
            // vignettingImage is still null at this point, so its height ratio is set separately
            // below.
            setRatio(1.58);
        }
        pagerAdapter = new HeaderPagerAdapter(rollPager, headerData);
        rollPager.setAdapter(pagerAdapter);
        // Registering here is what makes onPageSelected run for this pager; without it the dots,
        // the counter and the click target would stay on the first slot.
        rollPager.getViewPager().addOnPageChangeListener(this);
        vignettingImage = (DynamicHeightImageView) headerView
                .findViewById(R.id.vignetting);
        // Reads the ratio back from the pager so that both branches work: for 1.58 the vignette's
        // height becomes about 0.633 of its width.
        vignettingImage.setHeightRatio(1.0 / rollPager.getRatio());
        firstNumText = (TypefaceTextView) headerView.findViewById(R.id.header_chosetag_firstnum);
        secondNumText = (TypefaceTextView) headerView.findViewById(R.id.header_chosetag_secondtnum);
        firstNumText.setText("1");
        // The counter starts at "1/pageCount", and pageCount includes ad slots, so 4 items with 1
        // visible ad show "1/5".
        secondNumText.setText("/" + pageCount);
    }

    /**
     * 初始化 地区头部
     */
    private void initLocationHeader(Context context) {
        parentView = this;
        this.context = context;
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        headerView = inflater.inflate(R.layout.new_loc_headerview, parentView);
        RelativeLayout location_switch = (RelativeLayout) headerView.findViewById(R.id.rl_loact);
        SelfadaptionImageView image = (SelfadaptionImageView) headerView.findViewById(R.id.header_hold_img);
        // Nothing happens when no column is selected in the application, since the picker is given
        // that column's id as its parent.
        location_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReaderApplication.getInstance().selectedColumn != null) {
                    Intent intent = new Intent(activity, SwitchLocationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("theParentColumnId", ReaderApplication.getInstance().selectedColumn.getColumnId());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
        // The ".2" suffix is appended to the top picture URL, as the carousel pages do with their
        // own images.
        Glide.with(context)
                .load(column.getTopPic() + ".2")
                .centerCrop()
                .placeholder(R.drawable.list_image_default_big)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(image);
        localCityNameText = (TypefaceTextViewInCircle) headerView.findViewById(R.id.header_local_city_name);
        // The text shows parentColumnName, but it is set only when the column has a name.
        if (column != null && column.getColumnName() != null)
            localCityNameText.setText("当前位置：" + parentColumnName);
    }

    /**
     * 底部位置信息点
     *
     * @param position 当前位置
     */
    private void updateDots(int position) {
        // Dots exist only after addDotViews has created pageCount of them, so a positive child
        // count also keeps the modulo below from dividing by zero. Example: with pageCount 5,
        // position 1073741822 gives 1073741822 % 5 = 2, so the third dot is focused.
        if (dotsLayout != null && dotsLayout.getChildCount() > 0) {
            for (int m = 0; m < dotsLayout.getChildCount(); m++) {
                if (m == (position % pageCount)) {
                    ((ImageView) dotsLayout.getChildAt(m))
                            .setImageResource(R.drawable.focused);
                } else {
                    ((ImageView) dotsLayout.getChildAt(m))
                            .setImageResource(R.drawable.normal);
                }
                dotsLayout.getChildAt(m).requestLayout();
            }
        }
    }

    /**
     * 设置ViewPager的形状和间距
     */
    private void configureViewPager() {
        // Clears the insets set by initHeaderView so that the inner ViewPager's own margins define
        // the page width.
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, 0, 0);
        rollPager.setLayoutParams(layoutParams);

        // Turning off child clipping on both the wrapper and the ViewPager lets neighbouring pages
        // show inside the 15dp side margins, with a 5dp gap between pages.
        rollPager.setClipChildren(false);
        if (rollPager.getViewPager() != null) {
            rollPager.getViewPager().setClipChildren(false);
            rollPager.getViewPager().setPageMargin(AppUtils.dpToPx(context, 5));
            rollPager.getViewPager().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Styles 401 and 410 get no bottom margin; all other styles reserve 15dp below the
            // pages.
            if (column != null && (column.getColumnStyleIndex() == 401 || column.getColumnStyleIndex() == 410)) {
                ((ViewGroup.MarginLayoutParams) params).setMargins(AppUtils.dpToPx(context, 15), 0, AppUtils.dpToPx(context, 15), 0);
            } else {
                ((ViewGroup.MarginLayoutParams) params).setMargins(AppUtils.dpToPx(context, 15), 0, AppUtils.dpToPx(context, 15), AppUtils.dpToPx(context, 15));
            }
            rollPager.getViewPager().setLayoutParams(params);

            // 从中间位置开始，便于左右循环滑动
            if (pageCount > 0) {
                // 1073741823 is Integer.MAX_VALUE / 2. Subtracting the remainder lands on a
                // multiple of pageCount, so position % pageCount is 0 and the first slot shows.
                // Example: with pageCount 5, 1073741823 % 5 = 3, so pos = 1073741820.
                int pos = 1073741823 - 1073741823 % pageCount;
                rollPager.getViewPager().setCurrentItem(pos, false);
            }
        }
    }

    /**
     * Adds one dot per slot, ads included, with the first one focused to match the initial page.
     * The margins are 4 raw pixels, not dp. A single dot is made INVISIBLE rather than GONE, so
     * the row keeps its space.
     */
    private void addDotViews() {
        for (int i = 0; i < pageCount; i++) {
            ImageView iv = new ImageView(context);

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.setMargins(4, 0, 4, 0);// 4个参数按顺序分别是左上右下
            if (i == 0) {
                iv.setImageResource(R.drawable.focused);
            } else {
                iv.setImageResource(R.drawable.normal);
            }

            dotsLayout.addView(iv, linearParams);
            dotViews.add(iv);
        }
        if (dotViews.size() == 1) {
            dotsLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Like the other open methods except openObraRen, it sets EventSubmitUtil.baseUrl,
     * reports the click and submits a browse task before starting the page.
     */
    private void openNewsActivityDetail(HashMap<String, String> headerInfo) {
        // 打开活动列表
        EventSubmitUtil.baseUrl = JsonUtils.getString(headerInfo, "contentUrl");
        EventSubmitUtil.getInstance(ReaderApplication.getInstance()).reportArticleClickDetail(JsonUtils.getString(headerInfo, "fileId"), JsonUtils.getString(headerInfo, "columnCasName"), false);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Only fileId is passed to the activity page, under the key "new_Id".
        bundle.putString("new_Id", JsonUtils.getString(headerInfo, "fileId"));
        intent.putExtras(bundle);
        intent.setClass(activity, NewsActivityDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens contentUrl in the in-app web page with share data and visible title and bottom bars.
     * It is also the fallback for any item whose articleType matched nothing and whose contentUrl
     * lacks "getArticleContent".
     */
    private void openLinkWebView(HashMap<String, String> headerInfo) {
        EventSubmitUtil.baseUrl = JsonUtils.getString(headerInfo, "contentUrl");
        EventSubmitUtil.getInstance(ReaderApplication.getInstance()).reportArticleClickDetail(JsonUtils.getString(headerInfo, "fileId"), JsonUtils.getString(headerInfo, "columnCasName"), false);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        //打开webview
        String url = JsonUtils.getString(headerInfo, "contentUrl");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        if (url.contains("vote.html?")) {
            // The value between the last "vType=" and the last "&uid" after it is read; without
            // such an "&uid" it runs to the end of the URL.
            int vTypeEnd = url.lastIndexOf("&uid");
            // Example: ".../vote.html?id=5&vType=0&uid=9" gives vType "0". For
            // ".../vote.html?id=5&vType=1" there is no "&uid", so lastIndexOf returns -1, which is
            // below the vType index; the end becomes the URL length and vType is "1".
            if (vTypeEnd < url.lastIndexOf("vType=")) {
                vTypeEnd = url.length();
            }
            String vType = url.substring(url.lastIndexOf("vType=") + "vType=".length(), vTypeEnd);
            Log.i("NewHeaderViewForNew", "NewHeaderViewForNew--vType--" + vType);
            //vType=0 时需登录后才能投票
            if (vType != null && vType.equals("0")) {
                if (!BaseApp.debugEnabled) {
                    ToastUtils.showTextToast(this.context, "请登录后再进行投票");
                    activity.startActivity(new Intent(activity, NewLoginActivity.class));
                    return;
                } else {
                    Account account = ReaderApplication.getInstance().getAccount();
                    if (account != null && account.getMember() != null)
                        bundle.putString("uid", account.getMember().getUserid());
                }
            }
        }
        // shareUrl carries the same contentUrl that was passed as "URL".
        bundle.putString("shareUrl", JsonUtils.getString(headerInfo, "contentUrl"));
        bundle.putInt("fileId", JsonUtils.getInt(headerInfo, "fileId"));
        bundle.putInt("theNewsID", JsonUtils.getInt(headerInfo, "fileId"));
        bundle.putString("title", JsonUtils.getString(headerInfo, "title"));//分享出去的title
        // getImageUrl prefers picBig, unlike getLeftImageUrl, which the other detail screens use.
        bundle.putString("imageUrl", NewsHeaderView.getImageUrl(headerInfo));
        bundle.putString("title", JsonUtils.getString(headerInfo, "title"));
        bundle.putString("fullNodeName", column.getFullNodeName());
        bundle.putString("isHasShare", "true");
        bundle.putBoolean("isVisiBomBar", true);
        bundle.putBoolean("isVisiTitle", true);
        intent.putExtras(bundle);
        intent.setClass(activity, LinkWebViewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens the picture viewer with the item and column ids, the praise count and one image chosen
     * by getImageUrl.
     */
    private void openImageView(HashMap<String, String> headerInfo) {
        EventSubmitUtil.baseUrl = JsonUtils.getString(headerInfo, "contentUrl");
        EventSubmitUtil.getInstance(ReaderApplication.getInstance()).reportArticleClickDetail(JsonUtils.getString(headerInfo, "fileId"), JsonUtils.getString(headerInfo, "columnCasName"), false);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", JsonUtils.getInt(headerInfo, "fileId"));
        bundle.putInt("column_id", JsonUtils.getInt(headerInfo, "colID"));
        bundle.putInt("countPraise", JsonUtils.getInt(headerInfo, "countPraise"));
        bundle.putString("imageUrl", NewsHeaderView.getImageUrl(headerInfo));
        intent.putExtras(bundle);
        intent.setClass(activity, ImageViewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Plain article detail. It is used when no articleType matched but contentUrl contains
     * "getArticleContent", and its list-style image comes from getLeftImageUrl, which prefers
     * picMiddle.
     */
    private void openNewsDetail(HashMap<String, String> headerInfo) {
        EventSubmitUtil.baseUrl = JsonUtils.getString(headerInfo, "contentUrl");
        EventSubmitUtil.getInstance(ReaderApplication.getInstance()).reportArticleClickDetail(JsonUtils.getString(headerInfo, "fileId"), JsonUtils.getString(headerInfo, "columnCasName"), false);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("countPraise", JsonUtils.getInt(headerInfo, "countPraise"));
        bundle.putInt("news_id", JsonUtils.getInt(headerInfo, "fileId"));
        bundle.putInt("column_id", JsonUtils.getInt(headerInfo, "colID"));
        bundle.putString("theTitle", JsonUtils.getString(headerInfo, "title"));
        bundle.putString("articleType", JsonUtils.getString(headerInfo, "articleType"));
        bundle.putString("leftImageUrl", this.getLeftImageUrl(headerInfo));
        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    private void openObraRen(HashMap<String, String> headerInfo) {
        EventSubmitUtil.getInstance(ReaderApplication.getInstance()).reportArticleClickDetail(JsonUtils.getString(headerInfo, "fileId"), JsonUtils.getString(headerInfo, "columnCasName"), false);
        // The live page receives linkID as the SeeLiving fileId and the item's own fileId as
        // newFileId.
        SeeLiving living = new SeeLiving();
        living.countPraise = JsonUtils.getInt(headerInfo, "countPraise");
        living.fileId = JsonUtils.getString(headerInfo, "linkID");
        living.title = JsonUtils.getString(headerInfo, "title");
        living.publishtime = JsonUtils.getString(headerInfo, "publishtime");
        living.url = JsonUtils.getString(headerInfo, "url");
        living.multimediaLink = JsonUtils.getString(headerInfo, "multimediaLink");
        living.newFileId = JsonUtils.getString(headerInfo, "fileId");

        Intent intent = new Intent(activity, LivingListItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", living);
        // fileId must be a decimal integer string, since Integer.valueOf throws
        // NumberFormatException otherwise; the same value is passed under both keys.
        bundle.putInt("newsid", Integer.valueOf(JsonUtils.getString(headerInfo, "fileId")));
        bundle.putInt("newFileId", Integer.valueOf(JsonUtils.getString(headerInfo, "fileId")));
        bundle.putString("titleImageUrl", ImageUrlPicker.pick(JsonUtils.getString(headerInfo, "picBig"), JsonUtils.getString(headerInfo, "picMiddle"), JsonUtils.getString(headerInfo, "picSmall")));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Opens the topic page through NewsDetailActivity, marked by detailType "specail" and
     * identified by linkID.
     */
    private void openSpecialDetail(HashMap<String, String> headerInfo) {
        EventSubmitUtil.baseUrl = JsonUtils.getString(headerInfo, "contentUrl");
        EventSubmitUtil.getInstance(ReaderApplication.getInstance()).reportArticleClickDetail(JsonUtils.getString(headerInfo, "fileId"), JsonUtils.getString(headerInfo, "columnCasName"), false);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        String linkID = JsonUtils.getString(headerInfo, "linkID");
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", JsonUtils.getString(headerInfo, "title"));
        bundle.putString("imageUrl", getLeftImageUrl(headerInfo));
        bundle.putString("fullNodeName", column.getFullNodeName());
        bundle.putInt("fileId", JsonUtils.getInt(headerInfo, "fileId"));
        bundle.putString("detailType", "specail");
        bundle.putString("specailTitle", JsonUtils.getString(headerInfo, "title"));
        bundle.putString("leftImageUrl", this.getLeftImageUrl(headerInfo));
        bundle.putString("theTitle", JsonUtils.getString(headerInfo, "title"));
        // linkID must be a decimal integer string, or Integer.valueOf throws before the activity
        // starts.
        bundle.putInt("linkID", Integer.valueOf(linkID));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    //dp转成px
    public static int dpToPx(Context context, float dp) {
        // Example: at a display density of 3.0, 8dp gives 24px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Each page gets its own listener, but the listener reads currentPosition at click time rather
     * than the page it is attached to. It therefore opens the item of the last selected non-ad
     * page.
     */
    private class HeaderItemClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            //防止用户多次快速点击导致程序启动多个相同页面
            if (!ClickThrottle.isIntervalPassed()) {
                return;
            }
            // Subtracting the ad slots that AdPositionCache counts before currentPosition turns
            // the slot into a headerData index. Example: slot 3 with one ad slot before it reads
            // headerData.get(2).
            int realPosition = currentPosition - AdPositionCache.INSTANCE.countRealPositions(column.getColumnId(), currentPosition, pageCount);
            HashMap<String, String> headerInfo = headerData.get(realPosition);
            String articleType = JsonUtils.getString(headerInfo, "articleType");
            // Topic items, type 3, are not stored as read records.
            if (!articleType.equalsIgnoreCase("3"))
                ReadRecordUtil.saveReadRecordFromMap(headerInfo);

            ProcessUtils.logError("NewHeaderViewForNew", "NewHeaderViewForNewonClick: " + headerInfo.toString());
            // Dispatch on articleType: 1 opens the picture viewer, 2 video, 3 topic, 6 live, 8 web
            // page and 13 activity detail. Anything else opens the article detail when contentUrl
            // contains "getArticleContent", and the web page otherwise.
            if (articleType.equalsIgnoreCase("1")) {
                openImageView(headerInfo);
            } else if (articleType.equalsIgnoreCase("2")) {  // 视频详情页面
                openVideoDetail(headerInfo);
            } else if (articleType.equalsIgnoreCase("3")) {  // 专题详情
                openSpecialDetail(headerInfo);
            } else if (articleType.equalsIgnoreCase("6")) {//直播
                openObraRen(headerInfo);
            } else if (articleType.equalsIgnoreCase("8")) {//跳转到webview
                openLinkWebView(headerInfo);
            } else if (articleType.equalsIgnoreCase("13")) {
                // 打开活动列表
                openNewsActivityDetail(headerInfo);
            } else if (JsonUtils.getString(headerInfo, "contentUrl").contains("getArticleContent")) {
                openNewsDetail(headerInfo);
            } else {
                openLinkWebView(headerInfo);
            }

        }
    }

    /**
     * map中解析出picUrl
     */
    public static String getImageUrl(HashMap<String, String> headerInfo) {
        // With picType 0, the first entry of the JSON array in pic_list_title is used, and any
        // parse or cast failure yields "". Otherwise the first non-blank of picBig, picMiddle and
        // picSmall is used. picType must be blank or an integer string, because parseInt sits
        // outside the try.
        String imageUrl;
        if (!StringUtils.isBlank(JsonUtils.getString(headerInfo, "picType")) && Integer.parseInt(JsonUtils.getString(headerInfo, "picType")) == 0) {
            //多图
            String pic_list_title;
            try {
                pic_list_title = JsonUtils.getString(headerInfo, "pic_list_title");
                JSONArray jsonArray = new JSONArray(pic_list_title);
                imageUrl = (String) jsonArray.get(0);
            } catch (Exception e) {
                e.printStackTrace();
                imageUrl = "";
            }
        } else {
            String tempUrl = JsonUtils.getString(headerInfo, "picBig");
            if (StringUtils.isBlank(tempUrl)) {
                tempUrl = JsonUtils.getString(headerInfo, "picMiddle");
            }
            imageUrl = tempUrl;
            if (StringUtils.isBlank(imageUrl)) {
                imageUrl = JsonUtils.getString(headerInfo, "picSmall");
            }
        }
        return imageUrl;
    }

    //init初始化指示器
    private void initIndicators() {
        // Runs after either layout has been inflated. dotViews is created here, so addDotViews and
        // updateHeaderData depend on this having run.
        dotViews = new ArrayList<View>();
        dotsLayout = (LinearLayout) headerView
                .findViewById(R.id.header_ll_dots);
        addDotViews();
    }

    // 标题首行缩进，留出标签的宽度
    public void applyIndentedTitle(final TextView tagText, final TextView title, final String titleStr) {
        // The tag's width is known only after layout, so the span is built in the first pre-draw
        // pass. Example: a 40px tag at density 3.0 indents the first line by 40 + 30 = 70px, and
        // later lines get no indent. The listener removes itself, and returning false cancels that
        // frame so the title is drawn with the span on the next one.
        tagText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                SpannableString spannableString = new SpannableString(titleStr);
                spannableString.setSpan(new LeadingMarginSpan.Standard(tagText.getWidth() + AppUtils.dpToPx(tagText.getContext(), 10), 0),
                        0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                title.setText(spannableString);
                tagText.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

    }

    /**
     * Recomputes pageCount from the new list plus visible ad positions, then rebuilds the counter
     * total and the dots. The dots are made VISIBLE first because addDotViews hides them again
     * only when there is a single slot. The adapter gets the same list, so the click listener and
     * the pages agree.
     */
    public void updateHeaderData(ArrayList<HashMap<String, String>> headerData) {
        Log.i("NewHeaderViewForNew", "NewHeaderViewForNew-initHeaderInfo-" + headerData.toString());

        this.headerData = headerData;
        this.pageCount = headerData.size() + AdPositionCache.INSTANCE.countVisiblePositions(column.getColumnId());
        if (secondNumText != null) {
            secondNumText.setText("/" + pageCount);
        }
        if (dotsLayout != null) {
            dotsLayout.removeAllViews();
            dotViews.clear();
            dotsLayout.setVisibility(View.VISIBLE);
            addDotViews();
        }
        if (pagerAdapter != null) {
            pagerAdapter.updateData(headerData);
            pagerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onPageSelected(int position) {
        // Dots are updated even for an ad page, before the early return below.
        updateDots(position);
        int realPosition = position % pageCount;
        // An ad slot leaves currentPosition and the counter on the last content page, so a click
        // while an ad shows still maps to a content item.
        if ( column != null && AdPositionCache.INSTANCE.isRealPositionAt(column.getColumnId(), realPosition, pageCount)) {
            return;
        }
        currentPosition = realPosition;
        if (firstNumText != null) {
            firstNumText.setText(String.valueOf(currentPosition + 1));
        }

        lastPosition = realPosition;
        if (column.getColumnStyleIndex() == 205) {
            if (position == pageCount) {
                firstNumText.setVisibility(View.GONE);
                secondNumText.setVisibility(View.GONE);
            } else {
                firstNumText.setVisibility(View.VISIBLE);
                secondNumText.setVisibility(View.VISIBLE);
            }
        } else {
            firstNumText.setVisibility(View.VISIBLE);
            secondNumText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Supplies carousel pages: ad views at the slots AdPositionCache marks and item pages
     * everywhere else.
     */
    private class HeaderPagerAdapter extends RollPagerAdapter {
        ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
        private boolean canLoadMore;

        public HeaderPagerAdapter(RollPagerView viewPager, ArrayList<HashMap<String, String>> items) {
            super(viewPager);
            this.items = items;
            canLoadMore = true;
        }


        /**
         * Style 205 counts one page beyond the items. Other styles count items plus visible ad
         * positions, the same total as pageCount.
         */
        @Override
        public int getTotalCount() {
            if (column.getColumnStyleIndex() == 205) {
                return items.size() + 1;
            }
            return items.size() + AdPositionCache.INSTANCE.countVisiblePositions(column.getColumnId());
        }

        /**
         * A null list gives 0 pages, and style 205 uses the plain item count. For other styles, a
         * single item with no visible ads returns 1, so that lone page is not repeated; every
         * other case defers to RollPagerAdapter's count.
         */
        @Override
        public int getCount() {
            if (items == null) return 0;
            if (column.getColumnStyleIndex() == 205) {
                return items.size();
            } else {
                if (items.size() == 1) {
                    int count = AdPositionCache.INSTANCE.countVisiblePositions(column.getColumnId());
                    if (count > 0) return super.getCount();
                    return items.size();
                }
                return super.getCount();
            }
        }

        @Override
        public View createItemView(ViewGroup container, int position) {
            // position is used as the slot index when asking AdPositionCache. The ad view gets the
            // ad's own index from getRealPosition and the member's username, or "" when nobody is
            // logged in.
            int columId = column.getColumnId();
            if ( AdPositionCache.INSTANCE.isRealPositionAt(columId, position, pageCount)) {
                Account vo = ReaderApplication.getInstance().getAccount();
                String uid = "";
                if (vo != null && vo.getMember() != null) uid = vo.getMember().getUsername();
                return AdDisplayHelper.INSTANCE.createView(1, AdPositionCache.INSTANCE.getRealPosition(columId, position, pageCount), NewsHeaderView.this.getContext(), columId, uid);
            }

            if (position == getTotalCount() - 1) {
                canLoadMore = false;
            }
            int realPosition;
            // The same conversion as in the click listener: the slot minus the ad slots before it
            // gives the index into items.
            realPosition = position - AdPositionCache.INSTANCE.countRealPositions(columId, position, pageCount);
            View view = LayoutInflater.from(NewsHeaderView.this.context).inflate(R.layout.top_new_viewpager_item, container, false);
            HeaderItemViewHolder holder = new HeaderItemViewHolder(view);
            view.setTag(holder);
            HashMap<String, String> headerInfo = items.get(realPosition);

            String imageUrl;
            // The image choice matches getImageUrl's non-gallery case, picBig then picMiddle then
            // picSmall, and then gets the ".2" suffix.
            String tempUrl = JsonUtils.getString(headerInfo, "picBig");

            if (StringUtils.isBlank(tempUrl)) {
                tempUrl = JsonUtils.getString(headerInfo, "picMiddle");
            }

            imageUrl = tempUrl;
            if (StringUtils.isBlank(imageUrl)) {
                imageUrl = JsonUtils.getString(headerInfo, "picSmall");
            }
            imageUrl += ".2";

            String publishTime = JsonUtils.getString(headerInfo, "publishtime");
            // Example: a duration of 3725 gives 62 minutes, so 1 hour, 2 minutes and 5 seconds,
            // shown as "1:02:05"; 125 gives "02:05" with no hour part.
            int totalSecond = JsonUtils.getInt(headerInfo, "duration");
            int totalMinuts = totalSecond / 60;
            int hours = totalMinuts / 60;
            String durationText = hours > 0 ? hours + ":" : "";  //小时
            int minuts = totalMinuts % 60;
            String minuteText = minuts < 10 ? "0" + minuts + ":" : minuts + ":";  //分钟
            int seconds = totalSecond % 60;
            durationText = durationText + minuteText + (seconds < 10 ? "0" + seconds : "" + seconds);
            String sourceStr = JsonUtils.getString(headerInfo, "source");//来源

            publishTime = DateUtils.formatShortDate(DateUtils.parseToMillis(null, publishTime));//格式化时间戳
            // Pictures are skipped, and the default image shown, only when the Wi-Fi-only image
            // setting is on and the connection is not Wi-Fi. In every other case the image loads.
            if (ReaderApplication.getInstance().databaseHelper.isSetOpen) {
                if (ReaderApplication.getInstance().databaseHelper.onWifi) {//是否为wifi
                    Glide.with(NewsHeaderView.this.context)
                            .load(imageUrl)
                            .error(R.drawable.list_image_default_big)
                            .into(holder.imageView);
                } else {//不是Wifi显示本地图
                    holder.imageView.setImageResource(R.drawable.list_image_default_big);
                }
            } else {
                Glide.with(NewsHeaderView.this.context)
                        .load(imageUrl)
                        .error(R.drawable.list_image_default_big)
                        .into(holder.imageView);
            }
            // Tags are cut to two characters. A blank tag hides the tag view and sets the title as
            // it is; otherwise the title is indented to make room for the tag.
            String tag = JsonUtils.getString(headerInfo, "tag");
            if (StringUtils.isBlank(tag)) {
                holder.tagText.setVisibility(View.GONE);
            } else {
                if (tag.length() > 2) {
                    tag = tag.substring(0, 2);
                }
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText(tag);
            }

            if (StringUtils.isBlank(tag)) {
                holder.titleText.setText(headerInfo.get("title"));
            } else {
                String title = (headerInfo.get("title"));
                //标题缩进，给标签留位置
                applyIndentedTitle(holder.tagText, holder.titleText, title);
            }

            // The publish time shows by default. Style 401 replaces it with the duration when the
            // duration is positive and shows the source when one is present.
            holder.timeText.setText(publishTime);
            holder.readCountText.setText(headerInfo.get("countClick") + "人阅读");

            if (column != null && column.getColumnStyleIndex() == 401) {
                if (totalSecond > 0) {
                    holder.timeText.setText(durationText);
                    holder.timeText.setVisibility(View.VISIBLE);
                }
                if (!StringUtils.isBlank(sourceStr)) {
                    holder.sourceText.setText(sourceStr);
                    holder.sourceText.setVisibility(View.VISIBLE);
                }
            }

            view.setOnClickListener(new HeaderItemClickListener());
            return view;
        }

        /**
         * Replaces the list and notifies the pager so that pages are rebuilt from it; canLoadMore
         * is reset for the new list.
         */
        public void updateData(ArrayList<HashMap<String, String>> headerData) {
            items = headerData;
            this.notifyDataSetChanged();

            canLoadMore = true;
        }

    }

    /**
     * Holds one page's views and is stored as that page's view tag.
     */
    static class HeaderItemViewHolder {
        RelativeLayout locationLayout;
        TextView titleText;
        ImageView imageView;
        TagTextView tagText;
        TextView timeText;
        TextView readCountText;
        TextView sourceText;

        HeaderItemViewHolder(View view) {
            locationLayout = view.findViewById(R.id.rl_loact);
            titleText = (TextView) view.findViewById(R.id.title);
            imageView = (ImageView) view.findViewById(R.id.img_top_news_image);
            tagText = (TagTextView) view.findViewById(R.id.header_tag);
            tagText.setType(104);
            readCountText = (TypefaceTextView) view.findViewById(R.id.read_count);
            timeText = (TypefaceTextView) view.findViewById(R.id.time);
            sourceText = (TextView) view.findViewById(R.id.source_text);

        }

    }

    /**
     * Stores the ratio for onMeasure and pushes it to the pager and, inverted as height over
     * width, to the vignette. Either of those may still be null, as they are during
     * initHeaderView.
     */
    public void setRatio(double ratio) {
        this.ratio = ratio;
        if (rollPager != null) {
            rollPager.setRatio(ratio);
        }
        if (vignettingImage != null) {
            vignettingImage.setHeightRatio(1.0 / this.ratio);
        }
    }


    /**
     * 测量该View,设置宽高.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size in the width spec is used; the height spec is ignored and the height
        // follows the ratio. Example: width 1080 and ratio 1.58 give 683, since 1080 / 1.58 =
        // 683.5 is truncated.
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);

        // 高度按宽高比计算
        int measuredWidth = specSizeW;
        int measuredHeight = (int) (measuredWidth / ratio);

        setMeasuredDimension(measuredWidth, measuredHeight);

        // 以EXACTLY模式测量子View
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);

        measureChildren(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * 设置轮播图片默认背景.
     *
     * @param resId
     */
    public void setVignetResource(int resId) {
        // vignettingImage exists only in the carousel layout, so this must not be called on a
        // style 205 header.
        this.vignettingImage.setBackgroundResource(resId);
    }

    /**
     * 打开视频详情页
     */
    protected void openVideoDetail(HashMap<String, String> headerItemInfo) {
        // Besides the item's fields, this passes the header's own column id and its parent column
        // id and name. imageUrl is always picSmall, while leftImageUrl comes from getLeftImageUrl.
        EventSubmitUtil.baseUrl = JsonUtils.getString(headerItemInfo, "contentUrl");
        EventSubmitUtil.getInstance(ReaderApplication.getInstance()).reportArticleClickDetail(JsonUtils.getString(headerItemInfo, "fileId"), JsonUtils.getString(headerItemInfo, "columnCasName"), false);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(this.context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putString("imageUrl", JsonUtils.getString(headerItemInfo, "picSmall"));
        bundle.putString("columnId", columnIdText);
        String mPath = JsonUtils.getString(headerItemInfo, "extproperty");
        bundle.putInt("theNewsID", JsonUtils.getInt(headerItemInfo, "fileId"));
        bundle.putInt("thisParentColumnId", parentColumnId);
        bundle.putInt("countPraise", JsonUtils.getInt(headerItemInfo, "countPraise"));
        bundle.putString("thisParentColumnName", parentColumnName);
        bundle.putString("fullNodeName", column.getFullNodeName());
        bundle.putInt("news_id", JsonUtils.getInt(headerItemInfo, "fileId"));
        bundle.putInt("column_id", JsonUtils.getInt(headerItemInfo, "colID"));
        bundle.putString("detailType", "video");
        bundle.putString("leftImageUrl", this.getLeftImageUrl(headerItemInfo));
        intent.putExtras(bundle);
        intent.setClass(activity, DetailVideoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * map中解析出picUrl，优先使用中图
     */
    String getLeftImageUrl(HashMap<String, String> headerItemInfo) {
        // Works like getImageUrl, but outside the gallery case it prefers picMiddle, then picBig,
        // then picSmall.
        String imageUrl;
        if (!StringUtils.isBlank(JsonUtils.getString(headerItemInfo, "picType")) && Integer.parseInt(JsonUtils.getString(headerItemInfo, "picType")) == 0) {
            //多图
            String pic_list_title;
            try {
                pic_list_title = JsonUtils.getString(headerItemInfo, "pic_list_title");
                JSONArray jsonArray = new JSONArray(pic_list_title);
                imageUrl = (String) jsonArray.get(0);
            } catch (Exception e) {
                e.printStackTrace();
                imageUrl = "";
            }
        } else {
            String tempUrl = JsonUtils.getString(headerItemInfo, "picMiddle");
            if (StringUtils.isBlank(tempUrl)) {
                tempUrl = JsonUtils.getString(headerItemInfo, "picBig");
            }
            imageUrl = tempUrl;
            if (StringUtils.isBlank(imageUrl)) {
                imageUrl = JsonUtils.getString(headerItemInfo, "picSmall");
            }
        }
        return imageUrl;
    }
}
