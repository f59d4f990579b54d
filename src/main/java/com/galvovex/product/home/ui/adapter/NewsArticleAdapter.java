/*
 * Feeds a ListView of news rows, each held as a string map, and mixes carousel ad slots and
 * embedded "module" rows in among them. It also turns a tapped row into the matching detail
 * screen. getCount adds the column's ad slots to the row count. getItemViewType splits a list
 * position into an ad slot or a data index and picks a view type from the row's articleType,
 * picType, picture list and the column style. getView then builds an ad view, a cached module
 * view, or an inflated row whose holder binds the map. The public itemType field is written by
 * getItemViewType and read back by the holders while binding, so a row must be typed just before
 * it is bound. Row and module clicks lead to the open* methods, which report the click and then
 * start a detail, web, video or mini-program screen.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.adv.bean.AdvPosition;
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
import com.galvovex.product.subscribe.ui.AddSubColumnActivity;
import com.galvovex.product.subscribe.ui.SubscriberDetailsActivity;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.widget.TagTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ad.view.AdDisplayHelper;
import ad.view.AdPositionCache;
import app.dorvevo.DorveVoAdapter;
import app.permission.ClickFilter;
import app.column.adapter.ItemSpacingDecoration;
import app.account.AppEngine;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import common.AppConfig;
import app.tortatia.JsonUtils;
import app.tortatia.NewsReadHelper;
import app.tortatia.ReaderHelper;
import answer.detail.SubscriptionStore;
import app.util3.DateUtils;
import app.util3.ToastUtils;
import app.util2.ColumnUtils;
import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.ImageLoaderHelper;
import app.util2.ItemActionListener;
import static app.util2.JsonUtils.fromJson;
import static app.util2.JsonUtils.fromJsonAs;
import static app.util2.JsonUtils.parseDorveVoList;
import app.util2.Logger;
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
 * Implements the self-media subscribe callback only so the XY module can pass this adapter to
 * RecommendXYSelfMediaAdapter; the callback body is empty.
 */
public class NewsArticleAdapter extends ArrayAdapter<HashMap<String, String>> implements RecommendXYSelfMediaAdapter.OnSubscribeChangedListener {
    /**
     * ListView requires every value returned by getItemViewType to lie in 0..getViewTypeCount()-1.
     * The highest id here is 30, so typeCount of 31 covers them all. Ids do not follow declaration
     * order: typeVideoMedia is 10 and typeModuleVideo is 21. A new type needs an unused number
     * below typeCount, or typeCount must be raised to match.
     */
    final int typeCount = 31,
            typeTextOnly = 1,
            typeTextSubtitle = 2,
            typeTextImageSmall = 3,
            typeTextImageLarge = 4,
            typeTextImageTopTwo = 5,
            typeImageRight = 6,
            typeImageCard = 7,
            typeImageSmall = 8,
            typeVideoNews = 9,
            typeVideoCard = 11,
            typeVideoTag = 12,
            typeVideoMedia = 10,
            typeModuleColumn = 13,
            typeModuleSubscribe = 14,
            typeModuleAsk = 15,
            typeModuleActivity = 16,
            typeModuleTopic = 17,
            typeModuleXY = 18,
            typeModuleSpecial = 19,
            typeModuleVideo = 21,
            typeModuleSpecialVideo = 22,

            typeLiveCard = 20,
            typeImageListThree = 24,
            typeImageListTwo = 25,
            typeImageListAlt = 23,
            typeImageListFour = 26,
            typeImageListSmall = 28,
            typeImageListWide = 29,
            typeImageListNarrow = 30,
            typeAd = 27;
    final String imagePageTag = "NewsImagePage";

    /**
     * Holds the type computed by the latest getItemViewType call and is shared state, not a cache
     * per row. NewsItemHolder.bindData reads NewsArticleAdapter.this.itemType for its mark, text
     * size, title, live, icon, duration and count decisions. getView therefore calls
     * getItemViewType for the same position right before binding. For a position outside
     * 0..getCount()-1, getItemViewType returns this field unchanged.
     */
    public int itemType;
    /**
     * Starts true and is forwarded as the "isShowList" extra by openNewsDetail for list rows and
     * for special-video items of article type 7 or 72.
     */
    private boolean showList;

    /**
     * The rows that getCount, getItem, getItemViewType and getView index into. The setters replace
     * this field only; the list handed to the ArrayAdapter super constructor is not swapped.
     */
    private ArrayList<HashMap<String, String>> dataList;
    private ArrayList<HashMap<String, String>> pendingList = new ArrayList<>();
    /**
     * Scratch slot holding the map rows parsed for the module view most recently built. Column and
     * video modules overwrite it on each build, and the special-video branch resets it to null.
     */
    private ArrayList<HashMap<String, String>> moduleItems;
    /**
     * The activity used to start most detail screens. It is the embedding parent when the
     * adapter's activity is a child of another activity, otherwise the activity itself.
     */
    private Activity parentActivity;
    private final NewsColumnListFragment fragment;
    private Context context;
    private LayoutInflater inflater = null;
    /**
     * Both strings get a suffix in the constructor. columnIdQuery becomes "&columnId=" plus the
     * column id, for example "&columnId=12" for id 12, and it is sent whole as the "columnId"
     * extra. shareTitle is taken from app.mainAddress.
     */
    private String sizeQuery,
            columnIdQuery,
            shareTitle = null;
    /**
     * The column being shown. Its id selects ad slots, and its style index (214, 225 or 401)
     * switches custom-column reporting, live cards and module icons. Several module paths call it
     * without a null check.
     */
    private Column column;
    private int parentColumnId;
    private String parentColumnName;
    /**
     * Sent as the "fullNodeName" extra by most open* methods. It is the column's full node name,
     * or parentColumnName when the constructor got no column.
     */
    private String fullNodeName;
    private int currentColumnId;
    private boolean flagZ;
    /**
     * Module views keyed by data index, so a module row is built once and then reused on every
     * scroll. notifyDataSetChanged empties it.
     */
    private HashMap<Integer, View> viewCache;
    private ReaderApplication app;
    private ItemActionListener adapterConfig;
    /**
     * True only when the column passed to the constructor has style index 214. setDataWithColumn
     * does not recompute it. It is forwarded to click reports by most open* methods.
     */
    private boolean isCustomColumn;
    /**
     * Recomputed by openNewsDetail, openSpecialDetail and openVideoDetail from the row's
     * extproperty. When true, those methods also put the whole dataList in the bundle.
     */
    private boolean integralFlag;
    private int columnIndex;
    private int unusedCount = 0;
    /**
     * Sent as "myfocusData" only when isMyFocus is true.
     */
    private FocusData focusData;
    private boolean isMyFocus;
    /**
     * Forwarded as the "scribeArticle" extra by the news, special and video openers.
     */
    private boolean isScribe;
    private int lastPosition;
    /**
     * Set from the row's linkID by openSpecialDetail.
     */
    private String linkId;

    /**
     * Shortcut with list mode 0, column index 0 and no fragment.
     */
    public NewsArticleAdapter(Activity paramContext, ArrayList<HashMap<String, String>> contentList,
                              int parentColumnId, String parentColumnName, int columnId, Column CurrentColumn, ItemActionListener adapterConfig) {
        this(paramContext, contentList, parentColumnId, parentColumnName, 0, columnId, 0, CurrentColumn, adapterConfig);
    }

    /**
     * Shortcut without a fragment.
     */
    public NewsArticleAdapter(Activity paramContext, ArrayList<HashMap<String, String>> contentList,
                              int parentColumnId, String parentColumnName, int isList, int columnId, int columnIndex, Column column, ItemActionListener adapterConfig) {
        this(paramContext, contentList, parentColumnId, parentColumnName, isList, columnId, columnIndex, column, null, adapterConfig);
    }

    /**
     * The defaults assigned first are overwritten below by the arguments. The later steps rely on
     * the earlier ones: parentActivity must be set before app is read from it, and context before
     * sizeQuery reads a string resource.
     */
    public NewsArticleAdapter(Activity paramContext, ArrayList<HashMap<String, String>> contentList,
                              int parentColumnId, String parentColumnName, int isList, int columnId, int columnIndex, Column column, NewsColumnListFragment fragment, ItemActionListener adapterConfig) {
        super(paramContext, 0, contentList);
        this.parentColumnId = 0;
        this.parentColumnName = "";
        this.sizeQuery = "&size=";
        this.columnIdQuery = "&columnId=";
        this.currentColumnId = 0;
        this.flagZ = false;
        this.isMyFocus = false;
        this.isScribe = false;
        this.showList = true;
        this.lastPosition = -1;
        this.rotateIndex = 0;
        this.adapterConfig = adapterConfig;
        this.fragment = fragment;
        viewCache = new HashMap<>();

        // A style index of 214 marks a custom column, which changes how clicks are reported.
        if (column != null && column.getColumnStyleIndex() == 214) {
            isCustomColumn = true;
        }
        this.columnIndex = columnIndex;
        "NewsImagePage".equals(columnIndex);

        // getParent() is non-null only when this activity is embedded as a child of another
        // activity. Detail screens are then launched from the parent.
        if (paramContext.getParent() == null) {
            parentActivity = paramContext;
        } else {
            parentActivity = paramContext.getParent();
        }
        context = paramContext;

        inflater = LayoutInflater.from(paramContext);
        dataList = contentList;
        // The cast requires the application class to be ReaderApplication; any other application
        // throws ClassCastException here.
        app = (ReaderApplication) parentActivity.getApplication();
        shareTitle = app.mainAddress;
        this.parentColumnId = parentColumnId;
        this.parentColumnName = parentColumnName;
        // Appends the numeric id, so 12 gives "&columnId=12". currentColumnId keeps the bare
        // number for the "currentColumnID" extra.
        columnIdQuery = (columnIdQuery + columnId);
        currentColumnId = columnId;
        // Builds "&size=" + the NewsListTopImageSize string + "&resolution=" + app.currentTag.
        sizeQuery = (sizeQuery + context.getString(R.string.NewsListTopImageSize) + "&resolution=" + app.currentTag);

        this.column = column;
        Log.i("NewsAdapter", "currentColumn===" + this.column);

        // With no column, the parent column name stands in for the node path sent to detail
        // screens.
        if (column != null) {
            fullNodeName = column.getFullNodeName();
        } else {
            fullNodeName = this.parentColumnName;
        }
    }

    /**
     * Only this field changes, and getCount, getItem and getView read it. The ListView redraws
     * only after notifyDataSetChanged, which also drops the cached module views.
     */
    public void setDataList(ArrayList<HashMap<String, String>> contents) {
        this.dataList = contents;
    }

    /**
     * Swapping the column also changes which ad slots apply and the style checks (225, 401).
     * isCustomColumn and fullNodeName keep their constructor values.
     */
    public void setDataWithColumn(ArrayList<HashMap<String, String>> contents, Column column) {
        this.column = column;
        this.dataList = contents;
    }

    public void setFocusData(FocusData focusData) {
        this.focusData = focusData;
    }

    /**
     * When true, the news, special and video openers also put focusData in the bundle.
     */
    public void setMyFocus(boolean myFocus) {
        isMyFocus = myFocus;
    }

    public void setShowList(boolean showList) {
        this.showList = showList;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setScribe(boolean scribe) {
        isScribe = scribe;
    }

    /**
     * Data rows plus carousel ad positions for the column. Example: 20 rows and 3 carousel slots
     * give 23. A null or empty dataList gives 0, and no ads are added.
     */
    @Override
    public int getCount() {
        int count = dataList == null ? 0 : dataList.size();
        if (column != null && count > 0) {
            int adSize = AdPositionCache.INSTANCE.countCarouselPositions(column.getColumnId());
            count += adSize;
        }
        return count;
    }

    /**
     * Takes a data index, not a list position; ad slots are not subtracted here.
     */
    @Override
    public HashMap<String, String> getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the list position, ad slots included.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return typeCount;
    }

    /**
     * Works in three steps. An enabled ad slot at the raw position returns typeAd. Otherwise the
     * position is shifted to a data index and the row is classified: first by module, then by
     * articleType, then by picType and picture count, and finally by column style. An empty
     * dataList makes getCount 0, so the range check skips everything.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < getCount()) {
            if (column != null) {
                AdPositionCache adCache = AdPositionCache.INSTANCE;
                // The ad test uses the raw list position, before any shift.
                if (adCache.isPositionEnabled(column.getColumnId(), position)) {
                    return typeAd;
                }
                // ad slots before this position shift the data index
                position -= adCache.countEnabledBefore(column.getColumnId(), position);
            }

            // Clamps an index that falls past the data to the last row. Example: 10 rows and a
            // shifted index of 12 give 9, so that row's type is used.
            if (dataList.size() <= position) {
                if (dataList.size() > 0) {
                    position = dataList.size() - 1;
                }
            }

            HashMap<String, String> thisMap = dataList.get(position);

            String articleType = JsonUtils.getString(thisMap, "articleType");

            // Stays -1 when picType is blank; a non-blank value that is not a number throws
            // NumberFormatException, which is not caught here.
            int pictureType = -1;
            if (!StringUtils.isBlank(JsonUtils.getString(thisMap, "picType"))) {
                pictureType = Integer.parseInt(JsonUtils.getString(thisMap, "picType"));
            }

            // A non-blank "module" entry wins over articleType. Its type code maps 0 to column, 1
            // subscribe, 2 ask, 3 activity, 4 topic, 5 XY, 6 special, 9 video and 10 special
            // video.
            if (!StringUtils.isBlank(thisMap.get("module"))) {
                int moduleType = fromJsonAs(thisMap.get("module"), InsertModuleBean.class).type;
                if (moduleType == 0) {
                    itemType = typeModuleColumn;
                } else if (moduleType == 1) {
                    itemType = typeModuleSubscribe;
                } else if (moduleType == 2) {
                    itemType = typeModuleAsk;
                } else if (moduleType == 3) {
                    itemType = typeModuleActivity;
                } else if (moduleType == 4) {
                    itemType = typeModuleTopic;
                } else if (moduleType == 5) {
                    itemType = typeModuleXY;
                } else if (moduleType == 6) {
                    itemType = typeModuleSpecial;
                } else if (moduleType == 9) {
                    itemType = typeModuleVideo;
                } else if (moduleType == 10) {
                    itemType = typeModuleSpecialVideo;
                }
            } else if ("7".equals(articleType)) {
                itemType = typeVideoCard;
            } else if ("8".equals(articleType)) {
                itemType = typeVideoNews;
            } else if ("1".equals(articleType)) {
                itemType = typeTextImageSmall;
            } else if ("3".equals(articleType)) {
                itemType = typeTextImageTopTwo;
            } else if ("72".equals(articleType)) {
                itemType = typeVideoCard;
            } else if ("6".equals(articleType)) {
                itemType = typeImageCard;
            } else if ("2".equals(articleType)) {
                itemType = typeVideoTag;
            } else if ("13".equals(articleType)) {
                itemType = typeImageListThree;
            } else {
                itemType = typeTextOnly;
            }
            // picType 2 selects the large-image variant of each base type. Example: articleType
            // "1" gives typeTextImageSmall (3), and with picType 2 it becomes typeTextImageLarge
            // (4). Each check matches a different base type, so at most one of them fires.
            if (itemType == typeTextOnly && pictureType == 2) {
                itemType = typeTextSubtitle;
            }
            if (itemType == typeImageListThree && pictureType == 2) {
                itemType = typeImageListTwo;
            }
            if (itemType == typeImageCard && pictureType == 2) {
                itemType = typeImageSmall;
            }
            if (itemType == typeTextImageSmall && pictureType == 2) {
                itemType = typeTextImageLarge;
            }
            if (itemType == typeTextImageTopTwo && pictureType == 2) {
                itemType = typeImageRight;
            }
            if (itemType == typeVideoTag && pictureType == 2) {
                itemType = typeVideoMedia;
            }

            // In a style-225 column, image cards become live cards.
            if (itemType == typeImageCard || itemType == typeImageSmall) {
                if (column != null && column.getColumnStyleIndex() == 225) {
                    itemType = typeLiveCard;
                }
            }

            // pic_list_title is read as a JSON array of strings. A missing value, invalid JSON or
            // a non-string element is logged by the catch, and the list is left with whatever was
            // added so far.
            ArrayList<String> picTitlesList = new ArrayList<>();
            try {
                String picTitles = JsonUtils.getString(thisMap, "pic_list_title");
                JSONArray jsonArray = new JSONArray(picTitles);

                for (int i = 0; i < jsonArray.length(); i++) {
                    picTitlesList.add((String) jsonArray.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // picType 0 with more than two picture URLs selects a multi-image layout. Example:
            // articleType "1", picType 0 and three URLs turn typeTextImageSmall into
            // typeImageListNarrow (30). Rows already moved by picType 2 do not match here.
            if (itemType == typeTextOnly && pictureType == 0 && picTitlesList.size() > 2) {
                itemType = typeImageListAlt;
            }
            if (itemType == typeImageListThree && pictureType == 0 && picTitlesList.size() > 2) {
                itemType = typeImageListFour;
            }
            if (itemType == typeTextImageSmall && pictureType == 0 && picTitlesList.size() > 2) {
                itemType = typeImageListNarrow;
            }
            if (itemType == typeTextImageTopTwo && pictureType == 0 && picTitlesList.size() > 2) {
                itemType = typeImageListSmall;
            }
            if (itemType == typeVideoNews && pictureType == 0 && picTitlesList.size() > 2) {
                itemType = typeImageListWide;
            }

            // A style-225 column forces typeLiveCard on every row, module rows included,
            // overriding every choice above.
            if (column != null && column.getColumnStyleIndex() == 225) {
                itemType = typeLiveCard;
            }
        }

        return itemType;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Applies the app typeface to the recycled view, which may be null, before the view is
        // chosen or rebound.
        ImageLoaderHelper.applyTypeface(context, convertView, app.getTypeface());

        // Also sets the shared itemType field that the holder reads during bindData below.
        int itemType = getItemViewType(position);
        Logger.error("--当前View类型-- " + itemType);
        View result = null;
        if (itemType == typeAd) {
            // A recycled ad view may belong to another slot, so an ad view is built for this
            // position on every call. The ad lookup uses the raw list position, not a data index.
            convertView = null;
            if (convertView == null) {
                AdvPosition adv = AdPositionCache.INSTANCE.getPositionByPushPosition(column.getColumnId(), position);
                Account account = ReaderApplication.getInstance().getAccount();
                String userName = (account == null || account.getMember() == null) ? "" : account.getMember().getUsername();
                convertView = AdDisplayHelper.INSTANCE.createView(0, adv, getContext(), column.getColumnId(), userName);
                Logger.error("--当前返回这个广告的View了" + itemType);
            }
            result = convertView;
        } else {
            // Turns the list position into a data index, using the same ad count as
            // getItemViewType, so both look at the same row.
            if (column != null) {
                int adSize = AdPositionCache.INSTANCE.countEnabledBefore(column.getColumnId(), position);
                position -= adSize;
            }
            // Module rows skip convertView. They are built or fetched from viewCache by data
            // index, after the module JSON is parsed again here.
            if (isModuleViewType(itemType)) {
                Log.i("AAA", "AAA-city-currentID:" + position);
                Log.i("AAA", "AAA-city-dataListsize:" + dataList.size());
                String moduleJson = dataList.get(position).get("module");
                InsertModuleBean moduleBean = fromJsonAs(moduleJson, InsertModuleBean.class);

                result = createModuleView(position, moduleBean, itemType);
            } else {
                // ListView returns a convertView only from rows of the same view type, so a view
                // that has a tag already carries the holder for this layout. A view without a tag
                // gets a freshly inflated layout.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = inflateItemView(itemType, convertView, parent);
                }
                NewsItemHolder holder = (NewsItemHolder) convertView.getTag();
                Log.i("AAA", "AAA-city-dataListsize:" + dataList.size());
                // The passed itemType selects the image URL and info text. The other display
                // choices read the field set by getItemViewType above.
                holder.bindData(dataList.get(position), context, convertView, app, itemType);
                result = convertView;
            }
        }
        return result;
    }

    /**
     * Clears viewCache after the base notification, because cached module views are keyed by data
     * index. After rows change, a stale entry could show another row's module. The next getView
     * for each module row rebuilds it.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        viewCache.clear();
    }


    /**
     * Returns the cached view for this data index when one exists, and then nothing below runs, so
     * a module's contents stay as first built until notifyDataSetChanged. Otherwise it inflates
     * the shared module layout and chooses the horizontal list or the vertical list. It fills that
     * list by module type, sets up the header and the "more" button, and caches the result.
     */
    private View createModuleView(final int currentID, final InsertModuleBean bean, int itemType) {
        View cacheView = viewCache.get(currentID);
        // getItemViewType here also overwrites the shared itemType field, which is harmless
        // because module views are not bound by a holder.
        boolean isPrevTypeModule = isModuleViewType(getItemViewType(currentID - 1));
        if (cacheView == null) {
            cacheView = View.inflate(context, R.layout.newslistview_item_recommend_articlecolumn, null);
            LinearLayout customLayout = (LinearLayout) cacheView.findViewById(R.id.custom_layout);
            LinearLayout item_cardview = (LinearLayout) cacheView.findViewById(R.id.news_item_cardview);

            PullHorizontalRefreshLayout mRefreshHorizontalLayout = (PullHorizontalRefreshLayout) cacheView.findViewById(R.id.refresh_horizontal_layout);

            HorizontalRecyclerView mRecyclerView = (HorizontalRecyclerView) cacheView.findViewById(R.id.recommend_recycler_view);
            ListView mListView = (ListView) cacheView.findViewById(R.id.recommend_list_view);
            RecyclerView mRecommendRecyclerView = (RecyclerView) cacheView.findViewById(R.id.recommend_recommend);

            View bottom_view = (View) cacheView.findViewById(R.id.bottom_view);
            View divider_view = (View) cacheView.findViewById(R.id.mews_item_divider);
            TextView more = (TextView) cacheView.findViewById(R.id.show_more);

            // These six module types scroll sideways in the HorizontalRecyclerView inside the pull
            // layout. Column, activity and special modules use the plain ListView. The grid inside
            // the video module is chosen later.
            if (itemType == typeModuleSubscribe || itemType == typeModuleAsk || itemType == typeModuleTopic ||
                    itemType == typeModuleXY || itemType == typeModuleVideo || itemType == typeModuleSpecialVideo) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(layoutManager);
                // The decoration is added once per built view; cached views are never set up
                // again, so spacing does not stack.
                mRecyclerView.addItemDecoration(new ItemSpacingDecoration(app.databaseHelper.itemSpacing));

                mRefreshHorizontalLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                bottom_view.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                mRecommendRecyclerView.setVisibility(View.GONE);
                divider_view.setVisibility(View.GONE);
            } else {
                mListView.setDividerHeight(0);
                mRecommendRecyclerView.setVisibility(View.GONE);
                bottom_view.setVisibility(View.VISIBLE);
                mRefreshHorizontalLayout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                divider_view.setVisibility(View.GONE);
            }
            switch (itemType) {
                case typeModuleColumn:
                    // A blank or unparsable list leaves moduleItems null, and the nested adapter
                    // gets null. Its column name, id and style come from this.column.
                    String json = bean.data.list;
                    moduleItems = null;
                    try {
                        if (!StringUtils.isBlank(json)) {
                            moduleItems = ReaderHelper.parseJsonList(json);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RecommendListAdapter adapter = new RecommendListAdapter(parentActivity, moduleItems, parentColumnId, column.getColumnName(), 0, column.getColumnId(), column.getColumnStyleIndex(), column, adapterConfig);
                    adapter.setShowList(false);
                    mListView.setAdapter(adapter);
                    break;
                case typeModuleSubscribe:
                    Type typeColumn = new TypeToken<ArrayList<Column>>() {
                    }.getType();
                    // Gson reads the recommended columns. When app.subscribedColumns exists, those
                    // whose id appears in subIDs are added to it before the horizontal adapter is
                    // attached.
                    ArrayList<Column> recommendColumns = new Gson().fromJson(bean.data.list, typeColumn);
                    Set<Integer> idsSets = new HashSet<>();
                    if (app.subscribedColumns != null) {
                        String ids = bean.subIDs;
                        try {
                            // All ids are parsed before any column is added. One non-numeric id,
                            // as in "3,7,x", throws and nothing is added. Runs only when
                            // app.subscribedColumns is non-null.
                            String[] idsList = ids.split(",");
                            for (String id : idsList) {
                                idsSets.add(Integer.valueOf(id));
                            }
                            for (Column column : recommendColumns) {
                                if (idsSets.contains(column.getColumnId())) {
                                    app.subscribedColumns.add(column);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    RecommendColumnAdapter recommendColumnAdapter = new RecommendColumnAdapter(context, recommendColumns);
                    mRecyclerView.setAdapter(recommendColumnAdapter);
                    break;
                case typeModuleAsk:
                    // A non-blank subIDs replaces the stored subscriptions wholesale before the
                    // question list is shown. An empty or missing list hides the card, bottom
                    // spacer and divider.
                    String subIDs = bean.subIDs;
                    if (!StringUtils.isBlank(subIDs)) {
                        SubscriptionStore.INSTANCE.replaceSubscriptions(subIDs);
                    }

                    Type typeDorveVo = new TypeToken<ArrayList<QuestionListBean>>() {
                    }.getType();
                    ArrayList<QuestionListBean> askBeans = new Gson().fromJson(bean.data.list, typeDorveVo);
                    if (askBeans == null || askBeans.size() <= 0) {
                        item_cardview.setVisibility(View.GONE);
                        bottom_view.setVisibility(View.GONE);
                        divider_view.setVisibility(View.GONE);
                    } else {
                        RecommendAskAdapter recommendAskAdapter = new RecommendAskAdapter(context, askBeans, adapterConfig, bean);
                        mRecyclerView.setAdapter(recommendAskAdapter);
                    }
                    break;
                case typeModuleActivity:
                    // A fresh column whose only field set is the style handed to
                    // DorveVoAdapter.
                    Column askColumn = new Column();
                    askColumn.setColumnStyle(222);
                    ArrayList<DorveVoBean> dorveVoBeans = parseDorveVoList(bean.data.list);
                    mListView.setAdapter(new DorveVoAdapter(parentActivity, dorveVoBeans, askColumn));
                    break;
                case typeModuleTopic:
                    Type typeActivity = new TypeToken<ArrayList<ActivityBean>>() {
                    }.getType();
                    // JsonUtils.fromJson returns the list through the TypeToken, and the cast
                    // assumes it is an ArrayList of ActivityBean.
                    ArrayList<ActivityBean> activityBeans = (ArrayList<ActivityBean>) fromJson(bean.data.list, typeActivity);
                    RecommendActivityAdapter recommendActivityAdapter = new RecommendActivityAdapter(context, activityBeans, adapterConfig, bean);
                    mRecyclerView.setAdapter(recommendActivityAdapter);
                    break;
                case typeModuleXY:
                    // An empty list or a null bean hides the card. The "more" button becomes a
                    // refresh control shown only when there are more than five entities, and each
                    // tap swaps in the next batch of five.
                    Type typeXY = new TypeToken<ArrayList<XYSelfMediaBean.XYEntity>>() {
                    }.getType();
                    if (bean != null) {
                        final ArrayList<XYSelfMediaBean.XYEntity> xyBeans = new Gson().fromJson(bean.data.list, typeXY);
                        if (xyBeans == null || xyBeans.size() <= 0) {
                            item_cardview.setVisibility(View.GONE);
                            bottom_view.setVisibility(View.GONE);
                            divider_view.setVisibility(View.GONE);
                        } else {
                            // Restarts the shared cursor so each rebuilt XY module begins at
                            // entity 0. Example with 7 entities: the first batch is 0..4 and
                            // leaves the cursor at 5.
                            rotateIndex = 0;
                            if (xyBeans.size() <= 5) {
                                xyEntityList = xyBeans;
                            } else {
                                xyEntityList = pickRotatingItems(xyBeans);
                            }
                            // Passes this adapter as the subscribe listener; the view starts with
                            // the current batch, not the full list.
                            final RecommendXYSelfMediaAdapter xyAdapter = new RecommendXYSelfMediaAdapter(context, app, xyEntityList, adapterConfig, bean.showMore(), this);
                            mRecyclerView.setAdapter(xyAdapter);
                            if (xyBeans.size() <= 5) {
                                more.setVisibility(View.GONE);
                            } else {
                                more.setVisibility(View.VISIBLE);
                            }
                            more.setText("换一批");
                            more.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.reload_icon), null);
                            more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Continues from the shared cursor. With 7 entities, a cursor
                                    // of 5 yields indexes 5, 6, 0, 1, 2 and moves it to 10.
                                    if (xyBeans != null && xyBeans.size() > 0) {
                                        xyEntityList = pickRotatingItems(xyBeans);
                                        xyAdapter.setEntities(xyEntityList);
                                    }
                                }
                            });
                        }
                    } else {
                        item_cardview.setVisibility(View.GONE);
                        bottom_view.setVisibility(View.GONE);
                        divider_view.setVisibility(View.GONE);
                    }
                    break;
                case typeModuleSpecial:
                    String specialJson = bean.data.list;
                    Column rightColumn = new Column();
                    rightColumn.setColumnName(bean.name);
                    if (bean.targetColumn != null) {
                        rightColumn.setColumnId(bean.targetColumn.id);
                        rightColumn.setColumnStyle(bean.targetColumn.style);
                    }
                    ArrayList<HashMap<String, String>> specialMaps = null;
                    try {
                        if (!StringUtils.isBlank(specialJson)) {
                            specialMaps = ReaderHelper.parseJsonList(specialJson);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        specialMaps = null;
                    }
                    RecommendListAdapter contentadapter = new RecommendListAdapter(parentActivity, specialMaps, parentColumnId, rightColumn.getColumnName(), 0, rightColumn.getColumnId(), rightColumn.getColumnStyleIndex(), rightColumn, adapterConfig);
                    contentadapter.setScribe(true);
                    contentadapter.setShowList(false);
                    mListView.setAdapter(contentadapter);
                    break;
                case typeModuleVideo:
                    Type typevideo = new TypeToken<ArrayList<VideoBean>>() {
                    }.getType();
                    if (bean != null) {
                        // The same JSON is read three ways: as VideoBeans, as map rows in
                        // moduleItems, and as RecommendBeans. The card is hidden only when both
                        // bean lists are empty or missing.
                        ArrayList<VideoBean> videoBeens = new Gson().fromJson(bean.data.list, typevideo);
                        moduleItems = null;
                        try {
                            if (!StringUtils.isBlank(bean.data.list)) {
                                moduleItems = ReaderHelper.parseJsonList(bean.data.list);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Type typeR = new TypeToken<ArrayList<RecommendBean>>() {
                        }.getType();
                        final ArrayList<RecommendBean> recommendBeans = new Gson().fromJson(bean.data.list, typeR);
                        if ((videoBeens != null && videoBeens.size() > 0) || (recommendBeans != null && recommendBeans.size() > 0)) {
                            // videoStyle 0 with fieldStyle 1 shows a two-column staggered grid.
                            // videoStyle 0 with any other fieldStyle shows horizontal items using
                            // custom_video_item. videoStyle 1 uses vertical_custom_video_item. Any
                            // other videoStyle attaches no adapter.
                            if (bean.videoStyle == 0) {
                                if (bean.fieldStyle == 1) {
                                    BaseQuickAdapter<RecommendBean, BaseViewHolder> articleAdapter = new HorizontalRecommendColumnAdapter(R.layout.recommend_layout, recommendBeans);
                                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                    mRecommendRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                                    mRecommendRecyclerView.addItemDecoration(new ItemSpacingDecoration(app.databaseHelper.itemSpacing));
                                    mRecommendRecyclerView.setVisibility(View.VISIBLE);
                                    mRefreshHorizontalLayout.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.GONE);
                                    mRecommendRecyclerView.setAdapter(articleAdapter);
                                    // The handler reads a copy of moduleItems taken here, so a
                                    // module built later does not change what it indexes.
                                    final ArrayList<HashMap<String, String>> gridItems = moduleItems;
                                    articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // Indexes gridItems and recommendBeans by the same
                                            // position, so both lists must come from the same JSON
                                            // in the same order. Only articleType 2 reacts to the
                                            // tap.
                                            HashMap<String, String> thisMap = gridItems.get(position);
                                            RecommendBean recommendBean = recommendBeans.get(position);
                                            if (recommendBean.getArticleType() == 2) {
                                                ReadRecordUtil.saveReadRecordFromMap(gridItems.get(position));

                                                EventSubmitUtil.baseUrl = recommendBean.getContentUrl();
                                                EventSubmitUtil.getInstance(app)
                                                        .reportArticleClickDetail(recommendBean.getFileId() + "", recommendBean.getColumnCasName(), isCustomColumn);

                                                AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
                                                Intent intent = new Intent();
                                                Bundle mBundle = new Bundle();
                                                // The local starts null, so the first test always
                                                // falls through to picBig, then picMiddle, then
                                                // picSmall.
                                                String imageUrl = null;
                                                if (StringUtils.isBlank(imageUrl)) {
                                                    imageUrl = recommendBean.getPicBig();
                                                }
                                                if (StringUtils.isBlank(imageUrl)) {
                                                    imageUrl = recommendBean.getPicMiddle();
                                                }
                                                if (StringUtils.isBlank(imageUrl)) {
                                                    imageUrl = recommendBean.getPicSmall();
                                                }
                                                mBundle.putString("imageUrl", imageUrl);
                                                mBundle.putString("columnId", recommendBean.getColID() + "");
                                                mBundle.putInt("theNewsID", recommendBean.getFileId());
                                                mBundle.putInt("countPraise", recommendBean.getCountPraise());
                                                mBundle.putString("fullNodeName", fullNodeName);
                                                mBundle.putInt("news_id", recommendBean.getFileId());
                                                mBundle.putInt("column_id", recommendBean.getColID());
                                                mBundle.putString("leftImageUrl", imageUrl);
                                                mBundle.putString("detailType", "video");
                                                intent.putExtras(mBundle);
                                                intent.setClass(parentActivity, DetailVideoActivity.class);
                                                context.startActivity(intent);
                                            }
                                        }
                                    });
                                } else {
                                    // The adapter receives the parsed map rows and the VideoBeans
                                    // side by side, both taken from the same module list.
                                    CustomVideoAdapter videoAdapter = new CustomVideoAdapter(parentActivity, context, app, moduleItems, videoBeens, adapterConfig, bean.showMore(), fullNodeName, isCustomColumn, bean.videoStyle);
                                    videoAdapter.setLayoutId(R.layout.custom_video_item);
                                    mRecyclerView.setAdapter(videoAdapter);
                                }
                            } else if (bean.videoStyle == 1) {
                                CustomVideoAdapter videoAdapter = new CustomVideoAdapter(parentActivity, context, app, moduleItems, videoBeens, adapterConfig, bean.showMore(), fullNodeName, isCustomColumn, bean.videoStyle);
                                videoAdapter.setLayoutId(R.layout.vertical_custom_video_item);
                                mRecyclerView.setAdapter(videoAdapter);
                            }
                        } else {
                            item_cardview.setVisibility(View.GONE);
                            bottom_view.setVisibility(View.GONE);
                            divider_view.setVisibility(View.GONE);
                        }
                    } else {
                        item_cardview.setVisibility(View.GONE);
                        bottom_view.setVisibility(View.GONE);
                        divider_view.setVisibility(View.GONE);
                    }
                    break;
                case typeModuleSpecialVideo:
                    Type typevideoS = new TypeToken<ArrayList<VideoBean>>() {
                    }.getType();
                    if (bean != null) {
                        // The card is hidden for an empty list, and again when the first entry has
                        // no related items. The related adapter is still built in that second
                        // case.
                        final ArrayList<VideoBean> videoBeensList = new Gson().fromJson(bean.data.list, typevideoS);
                        if (videoBeensList == null || videoBeensList.size() <= 0) {
                            item_cardview.setVisibility(View.GONE);
                            bottom_view.setVisibility(View.GONE);
                            divider_view.setVisibility(View.GONE);
                        } else {
                            mRecyclerView.setmInterceptParent(true);
                            if (videoBeensList.get(0).getRelated() == null || videoBeensList.get(0).getRelated().size() == 0) {
                                item_cardview.setVisibility(View.GONE);
                                bottom_view.setVisibility(View.GONE);
                                divider_view.setVisibility(View.GONE);
                            }

                            moduleItems = null;
                            // Parses the module list first, then parses the "related" string of
                            // its first entry. An empty outer list or any JSONException leaves
                            // null.
                            ArrayList<HashMap<String, String>> parsedMaps = null;
                            try {
                                if (!StringUtils.isBlank(bean.data.list)) {
                                    parsedMaps = ReaderHelper.parseJsonList(bean.data.list);
                                    if (parsedMaps.size() > 0) {
                                        parsedMaps = ReaderHelper.parseJsonList(parsedMaps.get(0).get("related"));
                                    } else {
                                        parsedMaps = null;
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                parsedMaps = null;
                            }
                            // relatedMaps holds the maps parsed from the first entry's "related" array.
                            // The adapter is given the VideoBean related list, so a click position
                            // indexes both, and they must keep the same order.
                            final ArrayList<HashMap<String, String>> relatedMaps = parsedMaps;
                            CustomSpecialAdapter contentadapter1 = new CustomSpecialAdapter(parentActivity, videoBeensList.get(0).getRelated(), app, fullNodeName,
                                    new CustomSpecialAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position, int articleType) {
                                            HashMap<String, String> thisMap = relatedMaps.get(position);
                                            // Read records are saved for every article type except
                                            // 5 and 6.
                                            if (articleType != 5 && articleType != 6) {
                                                ReadRecordUtil.saveReadRecordFromMap(thisMap);
                                            }
                                            if (articleType == 7) {
                                                // Types 7 and 72 use the adapter's showList.
                                                // Unlisted types, after the checks below, open news
                                                // detail with showList false.
                                                openNewsDetail(null, null, thisMap, getCoverImageUrl(thisMap), showList);
                                            } else if (articleType == 1) {
                                                openImageDetail(null, null, thisMap);
                                            } else if (articleType == 3) {
                                                openSpecialDetail(thisMap);
                                            } else if (articleType == 72) {
                                                openNewsDetail(null, null, thisMap, getCoverImageUrl(thisMap), showList);
                                            } else if (articleType == 6) {
                                                openLiveDetail(thisMap);
                                            } else if (articleType == 2) {
                                                openVideoDetail(null, null, thisMap, getCoverImageUrl(thisMap));
                                            } else if (articleType == 4 || articleType == 12 || articleType == 8) {
                                                openAdLink(null, null, thisMap);
                                            } else if (articleType == 13) {
                                                openActivityDetail(thisMap);
                                            } else {
                                                openNewsDetail(null, null, thisMap, getCoverImageUrl(thisMap), false);
                                            }
                                        }
                                    });
                            contentadapter1.setSpecialInfo(parentColumnId, parentColumnName);
                            mRecyclerView.setAdapter(contentadapter1);

                            // Pulling the horizontal list past its end opens the special detail of
                            // the first VideoBean. The image falls back in the order small, big,
                            // middle.
                            mRefreshHorizontalLayout.setOnRefreshListener(new PullHorizontalRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    Intent intent = new Intent();
                                    intent.setClass(context, NewsDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("fileId", videoBeensList.get(0).getFileId());
                                    bundle.putInt("linkID", videoBeensList.get(0).getLinkID());
                                    bundle.putString("detailType", "specail");
                                    bundle.putString("specailTitle", bean.name);
                                    bundle.putString("theTitle", videoBeensList.get(0).getTitle());
                                    if (!StringUtils.isBlank(videoBeensList.get(0).getPicSmall())) {
                                        bundle.putString("leftImageUrl", videoBeensList.get(0).getPicSmall());
                                    } else if (!StringUtils.isBlank(videoBeensList.get(0).getPicBig())) {
                                        bundle.putString("leftImageUrl", videoBeensList.get(0).getPicBig());
                                    } else if (!StringUtils.isBlank(videoBeensList.get(0).getPicMiddle())) {
                                        bundle.putString("leftImageUrl", videoBeensList.get(0).getPicMiddle());
                                    }
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }


            // Cached before the header is filled. The header setup below runs only on this first
            // build, because a cache hit returns early.
            viewCache.put(currentID, cacheView);

            ImageView imageView = (ImageView) cacheView.findViewById(R.id.news_item_image);
            View newsImageDefault = (View) cacheView.findViewById(R.id.news_item_image_default);

            // Header icon: the target column's icon through Glide for special modules, a fixed
            // icon for XY and ask modules, and a video icon for video modules unless the column
            // style is 401.
            if (itemType == typeModuleSpecial) {
                imageView.setVisibility(View.VISIBLE);
                newsImageDefault.setVisibility(View.GONE);
                if (bean.targetColumn != null) {
                    String imgUrl = bean.targetColumn.icon;
                    Glide.with(context).load(imgUrl).asBitmap().placeholder(R.drawable.nflogo).into(imageView);
                }
            } else if (itemType == typeModuleXY || itemType == typeModuleAsk) {
                imageView.setVisibility(View.VISIBLE);
                newsImageDefault.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.xy_recommend_icon);
            } else if (itemType == typeModuleVideo) {
                // Reads this.column, so a video module needs a non-null column here.
                if (column.getColumnStyleIndex() == 401) {
                    imageView.setVisibility(View.GONE);
                    newsImageDefault.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    newsImageDefault.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.video_recommend_icon);
                }
            } else {
                imageView.setVisibility(View.GONE);
                newsImageDefault.setVisibility(View.VISIBLE);
            }

            LinearLayout recommend_title_view = (LinearLayout) cacheView.findViewById(R.id.recommend_title_view);

            TextView newsTitleView = (TextView) cacheView.findViewById(R.id.news_item_title);
            // The header is filled only when the module bean exists: its name goes to the title
            // and its mark to the tag view.
            if (bean != null) {
                if (newsTitleView != null) {
                    newsTitleView.setText(bean.name);
                }

                TextView mark = (TextView) cacheView.findViewById(R.id.tv_newsitem_tag);
                if (mark != null) {
                    mark.setText(bean.mark);
                }
                // For special-video modules the mark is hidden. Tapping the title re-parses the
                // module list at tap time and opens its first entry as a special; an empty list
                // does nothing.
                if (itemType == typeModuleSpecialVideo) {
                    mark.setVisibility(View.GONE);
                    recommend_title_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Type typevideo = new TypeToken<ArrayList<VideoBean>>() {
                            }.getType();
                            ArrayList<VideoBean> videoBeens = new Gson().fromJson(bean.data.list, typevideo);
                            if (videoBeens == null || videoBeens.size() <= 0) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setClass(context, NewsDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("linkID", videoBeens.get(0).getLinkID());
                            bundle.putInt("fileId", videoBeens.get(0).getFileId());
                            bundle.putString("detailType", "specail");
                            bundle.putString("specailTitle", bean.name);
                            bundle.putString("theTitle", videoBeens.get(0).getTitle());
                            if (!StringUtils.isBlank(videoBeens.get(0).getPicSmall())) {
                                bundle.putString("leftImageUrl", videoBeens.get(0).getPicSmall());
                            } else if (!StringUtils.isBlank(videoBeens.get(0).getPicBig())) {
                                bundle.putString("leftImageUrl", videoBeens.get(0).getPicBig());
                            } else if (!StringUtils.isBlank(videoBeens.get(0).getPicMiddle())) {
                                bundle.putString("leftImageUrl", videoBeens.get(0).getPicMiddle());
                            }
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                }
                // XY modules are skipped here so that the batch-refresh listener set in the switch
                // is kept. For the others, visibility follows bean.showMore(), and fast repeat
                // taps are dropped by ClickFilter before handleModuleClick runs.
                if (more != null && itemType != typeModuleXY) {
                    if (bean.showMore()) {
                        more.setVisibility(View.VISIBLE);
                    } else {
                        more.setVisibility(View.GONE);
                    }
                    more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickFilter.isFastClick()) {
                                return;
                            }
                            handleModuleClick(bean);
                        }
                    });
                }
            }
            // The top divider ends up hidden whether or not the previous row is a module.
            View topLine = (View) cacheView.findViewById(R.id.item_top_divider);
            if (isPrevTypeModule) {
                if (topLine != null) {
                    topLine.setVisibility(View.GONE);
                }
            } else {
                if (topLine != null) {
                    topLine.setVisibility(View.GONE);
                }
            }
        }
        return cacheView;
    }

    /**
     * Inflates the layout for a row type and attaches a holder filled with its child views through
     * setTag, which getView reads back. Types without a case, such as modules and ads, return
     * convertView unchanged; getView never sends those types here.
     */
    private View inflateItemView(int itemType, View convertView, ViewGroup parent) {
        switch (itemType) {
            // Live card layout: the holder also keeps the live status text and the vertical line
            // next to it.
            case typeLiveCard: {
                convertView = inflater.inflate(R.layout.newslistview_live_item, parent, false);
                NewsTextImageHolder imageHolder = new NewsTextImageHolder();
                imageHolder.cardLayout = ((LinearLayout) convertView.findViewById(R.id.news_item_cardview));
                imageHolder.mediaIconView = ((ImageView) convertView.findViewById(R.id.news_item_mediaicon));
                imageHolder.lastPositionView = convertView.findViewById(R.id.lastposition);
                imageHolder.titleView = ((TextView) convertView.findViewById(R.id.news_item_title));
                imageHolder.abstractView = ((TextView) convertView.findViewById(R.id.news_item_abstract));
                imageHolder.coverView = ((ImageView) convertView.findViewById(R.id.news_item_image));
                imageHolder.infoView1 = ((TextView) convertView.findViewById(R.id.detail0));
                imageHolder.infoView2 = ((TextView) convertView.findViewById(R.id.detail1));
                imageHolder.infoView3 = ((TextView) convertView.findViewById(R.id.detail2));
                imageHolder.infoView4 = ((TextView) convertView.findViewById(R.id.detail3));
                imageHolder.liveStatusView = ((TextView) convertView.findViewById(R.id.tv_newsitem_tag));
                imageHolder.liveLineView = convertView.findViewById(R.id.state_vertical_line);
                imageHolder.imageTitleSpace = convertView.findViewById(R.id.news_item_image_title_space);
                applyCardMargin(imageHolder);
                convertView.setTag(imageHolder);
                break;
            }
            case typeTextOnly:
            case typeTextImageSmall:
            case typeTextImageTopTwo:
            case typeImageCard:
            case typeVideoTag:
            case typeImageListThree: {
                // The imageLeft setting picks between the left-image and right-image row layouts,
                // which share view ids.
                if (app.databaseHelper.imageLeft) {
                    convertView = inflater.inflate(R.layout.newslistview_item, parent, false);
                } else {
                    convertView = inflater.inflate(R.layout.newslistview_image_right_item, parent, false);
                }
                NewsTextImageHolder textImageHolder = new NewsTextImageHolder();
                textImageHolder.cardLayout = ((LinearLayout) convertView.findViewById(R.id.news_item_cardview));
                textImageHolder.mediaIconView = ((ImageView) convertView.findViewById(R.id.news_item_mediaicon));
                textImageHolder.lastPositionView = convertView.findViewById(R.id.lastposition);
                textImageHolder.titleView = ((TextView) convertView.findViewById(R.id.news_item_title));
                textImageHolder.abstractView = ((TextView) convertView.findViewById(R.id.news_item_abstract));
                textImageHolder.coverView = ((ImageView) convertView.findViewById(R.id.news_item_image));
                textImageHolder.infoView1 = ((TextView) convertView.findViewById(R.id.detail0));
                textImageHolder.infoView2 = ((TextView) convertView.findViewById(R.id.detail1));
                textImageHolder.infoView3 = ((TextView) convertView.findViewById(R.id.detail2));
                textImageHolder.infoView4 = ((TextView) convertView.findViewById(R.id.detail3));
                textImageHolder.tagView = ((TagTextView) convertView.findViewById(R.id.tv_newsitem_tag));
                textImageHolder.originalTagView = ((TagTextView) convertView.findViewById(R.id.tv_newsitem_original_tag));
                textImageHolder.markView = ((TextView) convertView.findViewById(R.id.mark_text));
                textImageHolder.imageTitleSpace = convertView.findViewById(R.id.news_item_image_title_space);
                applyCardMargin(textImageHolder);
                convertView.setTag(textImageHolder);
                break;
            }
            case typeTextSubtitle:
            case typeTextImageLarge:
            case typeImageRight:
            case typeImageSmall:
            case typeVideoNews:
            case typeVideoMedia:
            case typeImageListTwo: {
                // Large-image types share store_ad_item. The holder is a NewsTextImageHolder whose
                // imageTitleSpace is never set, and its cover is a SelfadaptionImageView, so
                // bindData can set its ratio.
                convertView = inflater.inflate(R.layout.store_ad_item, parent, false);
                NewsItemHolder imageHolder = new NewsTextImageHolder();
                imageHolder.cardLayout = ((LinearLayout) convertView.findViewById(R.id.news_item_cardview));
                imageHolder.lastPositionView = convertView.findViewById(R.id.lastposition);
                imageHolder.titleView = ((TextView) convertView.findViewById(R.id.imagelist_tv));
                imageHolder.coverView = ((SelfadaptionImageView) convertView.findViewById(R.id.iamgelist_iv1));
                imageHolder.tagView = ((TagTextView) convertView.findViewById(R.id.tv_newsitem_tag));
                imageHolder.originalTagView = ((TagTextView) convertView.findViewById(R.id.tv_newsitem_original_tag));
                imageHolder.infoView1 = ((TextView) convertView.findViewById(R.id.detail0));
                imageHolder.infoView2 = ((TextView) convertView.findViewById(R.id.detail1));
                imageHolder.infoView3 = ((TextView) convertView.findViewById(R.id.detail2));
                imageHolder.infoView4 = ((TextView) convertView.findViewById(R.id.detail3));
                imageHolder.imageCountView = ((TextView) convertView.findViewById(R.id.image_count));
                imageHolder.videoIconView = ((ImageView) convertView.findViewById(R.id.video_icon));
                imageHolder.videoLengthView = ((TextView) convertView.findViewById(R.id.video_length));
                applyCardMargin(imageHolder);
                convertView.setTag(imageHolder);
                break;
            }
            case typeVideoCard: {
                // Video cards use the activity layout and ActivityItemHolder. No cardLayout is
                // found for them, so applyCardMargin is not called.
                convertView = inflater.inflate(R.layout.activitylist_item, parent, false);
                ActivityItemHolder activityHolder = new ActivityItemHolder();
                activityHolder.coverView = ((ImageView) convertView.findViewById(R.id.imageView_top));
                activityHolder.titleView = ((TextView) convertView.findViewById(R.id.news_item_title));
                activityHolder.startEndTimeView = ((TextView) convertView.findViewById(R.id.activity_start_end_time));
                activityHolder.endLineView = ((TextView) convertView.findViewById(R.id.end_line));
                activityHolder.endAssistView = ((TextView) convertView.findViewById(R.id.end_assist));
                activityHolder.statusView = ((TextView) convertView.findViewById(R.id.activity_status));
                activityHolder.infoView1 = ((TextView) convertView.findViewById(R.id.detail0));
                activityHolder.infoView2 = ((TextView) convertView.findViewById(R.id.detail1));
                activityHolder.infoView3 = ((TextView) convertView.findViewById(R.id.detail2));
                activityHolder.infoView4 = ((TextView) convertView.findViewById(R.id.detail3));
                convertView.setTag(activityHolder);
                break;
            }
            case typeImageListAlt:
            case typeImageListFour:
            case typeImageListSmall:
            case typeImageListWide:
            case typeImageListNarrow: {
                // Multi-image types use the three-image layout; ImageListHolder loads up to three
                // pictures after the common bind.
                convertView = inflater.inflate(R.layout.imagelistview_item, parent, false);
                ImageListHolder imageHolder = new ImageListHolder();
                imageHolder.cardLayout = ((LinearLayout) convertView.findViewById(R.id.news_item_cardview));
                imageHolder.lastPositionView = convertView.findViewById(R.id.lastposition);
                imageHolder.titleView = ((TextView) convertView.findViewById(R.id.imagelist_tv));
                imageHolder.coverView = ((ImageView) convertView.findViewById(R.id.iamgelist_iv1));
                imageHolder.secondImage = ((ImageView) convertView.findViewById(R.id.iamgelist_iv2));
                imageHolder.thumb = ((ImageView) convertView.findViewById(R.id.iamgelist_iv3));
                imageHolder.tagView = ((TagTextView) convertView.findViewById(R.id.tv_newsitem_tag));
                imageHolder.originalTagView = ((TagTextView) convertView.findViewById(R.id.tv_newsitem_original_tag));
                imageHolder.infoView1 = ((TextView) convertView.findViewById(R.id.detail0));
                imageHolder.infoView2 = ((TextView) convertView.findViewById(R.id.detail1));
                imageHolder.infoView3 = ((TextView) convertView.findViewById(R.id.detail2));
                imageHolder.infoView4 = ((TextView) convertView.findViewById(R.id.detail3));
                imageHolder.imageCountView = ((TextView) convertView.findViewById(R.id.image_count));
                applyCardMargin(imageHolder);
                convertView.setTag(imageHolder);
                break;
            }
            default:
                return convertView;
        }
        return convertView;
    }

    /**
     * Only in card mode: copies the card's existing layout params and sets margins of cardMargin
     * on the left, top and right and 0 at the bottom. Example: cardMargin 12 gives (12, 12, 12,
     * 0). Outside card mode nothing changes, and any exception is logged and ignored.
     */
    private void applyCardMargin(NewsItemHolder holder) {
        try {
            AppConfig config = app.databaseHelper;
            if (config.cardMode) {
                if (holder.cardLayout != null) {
                    int leftRight = config.cardMargin;
                    LinearLayout.LayoutParams mparams = new LinearLayout.LayoutParams(holder.cardLayout.getLayoutParams());
                    mparams.setMargins(leftRight, leftRight, leftRight, 0);
                    holder.cardLayout.setLayoutParams(mparams);
                } else {
                    LinearLayout.LayoutParams mparams = new LinearLayout.LayoutParams(holder.cardLayout.getLayoutParams());
                    mparams.setMargins(0, 0, 0, 0);
                    holder.cardLayout.setLayoutParams(mparams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for the nine module view types; getView and createModuleView use it to route module
     * rows away from the holder path.
     */
    private boolean isModuleViewType(int type) {
        return type == typeModuleColumn || type == typeModuleSubscribe || type == typeModuleAsk || type == typeModuleActivity || type == typeModuleTopic || type == typeModuleSpecial || type == typeModuleXY || type == typeModuleSpecial || type == typeModuleVideo || type == typeModuleSpecialVideo;
    }

    /**
     * xyEntityList is the batch currently shown by the XY module. rotateIndex is the shared cursor
     * across its batches; every XY module in this adapter shares it, and any XY build resets it to
     * 0.
     */
    private ArrayList<XYSelfMediaBean.XYEntity> xyEntityList;
    int rotateIndex = 0;

    // returns up to five entities, continuing from where the previous batch stopped
    private ArrayList<XYSelfMediaBean.XYEntity> pickRotatingItems(ArrayList<XYSelfMediaBean.XYEntity> entities) {
        ArrayList<XYSelfMediaBean.XYEntity> alist = new ArrayList<>();

        // The loop runs at most entities.size() times, so a list of fewer than five yields each
        // entity once, in cursor order. An empty list returns an empty batch without reaching the
        // modulo.
        for (int i = 0; i < entities.size(); i++) {
            int index = rotateIndex % entities.size();
            XYSelfMediaBean.XYEntity entity = entities.get(index);
            alist.add(entity);
            rotateIndex++;
            if (alist.size() == 5) {
                break;
            }
        }
        return alist;
    }

    @Override
    public void onSubscribeChanged() {

    }

    /**
     * Routes a module's "more" tap by the module type code, the same codes getItemViewType maps.
     * It either switches the home tab through EventBus or opens a screen built from a fresh
     * Column.
     */
    private void handleModuleClick(final InsertModuleBean bean) {
        Column column = new Column();
        switch (bean.type) {
            case 0:
                // With fieldStyle 0, it only switches to the target's tab when the target is in
                // ReaderApplication.columnList and isJump is 1; otherwise nothing happens.
                if (bean.fieldStyle == 0) {
                    if (bean.targetColumn != null) {
                        int i = 0;
                        // i counts entries as the loop walks, so the posted index is the target's
                        // position in ReaderApplication.columnList.
                        for (Column column2 : ReaderApplication.columnList) {
                            if (column2.getColumnId() == bean.targetColumn.id && bean.targetColumn.isJump == 1) {
                                EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, i));
                                return;
                            }
                            i++;
                        }
                    }
                } else {
                    // Any other fieldStyle switches to the target's tab if it is listed, without
                    // checking isJump. Otherwise it opens the target as a new column with its
                    // style.
                    if (bean.targetColumn != null) {
                        int i = 0;
                        for (Column column2 : ReaderApplication.columnList) {
                            if (column2.getColumnId() == bean.targetColumn.id) {
                                EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, i));
                                return;
                            }
                            i++;
                        }
                        column.setColumnName(bean.name);
                        column.setColumnStyle(bean.targetColumn.style);
                        column.setColumnId(bean.targetColumn.id);
                        ColumnUtils.openColumn(context, column);
                    }
                }
                break;
            case 1:
                column.setColumnName(bean.name);
                if (bean.targetColumn != null) {
                    column.setColumnId(bean.targetColumn.id);
                }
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
            case 5:
                // XY modules open the subscription-adding screen with an empty bundle.
                Intent intent = new Intent(context, AddSubColumnActivity.class);
                Bundle mBundle = new Bundle();
                intent.putExtras(mBundle);
                context.startActivity(intent);
                break;
            case 6:
                // Opens the subscriber detail for the target id, passed both as "xyID" and inside
                // the serialized entity. Without a target the entity goes out empty.
                Intent intent1 = new Intent(context, SubscriberDetailsActivity.class);
                Bundle bundle = new Bundle();
                XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                if (bean.targetColumn != null) {
                    bundle.putString("xyID", "" + bean.targetColumn.id);
                    entity.setXyID("" + bean.targetColumn.id);
                }

                bundle.putSerializable("entity", entity);

                intent1.putExtras(bundle);
                context.startActivity(intent1);
                break;
            case 9:
                if (bean.targetColumn != null) {
                    // In a style-401 column, the index is searched in
                    // ReaderApplication.subscribedColumns instead of columnList.
                    if (this.column.getColumnStyleIndex() == 401) {
                        int i = 0;
                        for (Column column2 : ReaderApplication.subscribedColumns) {
                            if (column2.getColumnId() == bean.targetColumn.id && bean.targetColumn.isJump == 1) {
                                EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, i));
                                return;
                            }
                            i++;
                        }
                    } else {
                        // Walks columnList and stops at the first style-401 entry. A match with
                        // isJump 1 before that point posts its index.
                        int i = 0;
                        for (Column column2 : ReaderApplication.columnList) {
                            if (column2.getColumnStyleIndex() == 401 && this.column.getColumnStyleIndex() != 401) {
                                return;
                            }
                            if (this.column.getColumnStyleIndex() == 401) {
                                i = 0;
                            }
                            if (column2.getColumnId() == bean.targetColumn.id && bean.targetColumn.isJump == 1) {
                                EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, i));
                                return;
                            }
                            i++;
                        }
                    }
                }
                break;
            case 10:
                Type typeV = new TypeToken<ArrayList<VideoBean>>() {
                }.getType();
                // Opens the first video entry as a special detail; an empty or missing list does
                // nothing.
                ArrayList<VideoBean> videoBeens = new Gson().fromJson(bean.data.list, typeV);
                if (videoBeens != null && videoBeens.size() > 0) {
                    Intent intent2 = new Intent();
                    intent2.setClass(context, NewsDetailActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("linkID", videoBeens.get(0).getLinkID());
                    bundle1.putInt("fileId", videoBeens.get(0).getFileId());
                    bundle1.putString("theTitle", videoBeens.get(0).getTitle());
                    if (!StringUtils.isBlank(videoBeens.get(0).getPicSmall())) {
                        bundle1.putString("leftImageUrl", videoBeens.get(0).getPicSmall());
                    } else if (!StringUtils.isBlank(videoBeens.get(0).getPicBig())) {
                        bundle1.putString("leftImageUrl", videoBeens.get(0).getPicBig());
                    } else if (!StringUtils.isBlank(videoBeens.get(0).getPicMiddle())) {
                        bundle1.putString("leftImageUrl", videoBeens.get(0).getPicMiddle());
                    }
                    bundle1.putString("detailType", "specail");
                    bundle1.putString("specailTitle", bean.name);
                    intent2.putExtras(bundle1);
                    context.startActivity(intent2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Base holder for ordinary rows. Layouts fill only the views they contain, so any field may be
     * null, and every use is guarded except titleView and infoView2..4 in bindData.
     */
    private class NewsItemHolder {
        Drawable drawable = null;
        TextView titleView = null;
        ImageView coverView = null;
        TextView abstractView = null;
        TextView infoView1 = null;
        TextView infoView2 = null;
        TextView infoView3 = null;
        TextView infoView4 = null;
        TagTextView tagView = null;
        TagTextView originalTagView = null;
        TextView liveStatusView = null;
        LinearLayout cardLayout = null;
        View lastPositionView = null;
        View liveLineView = null;
        ImageView mediaIconView = null;
        TextView imageCountView = null;
        TextView videoLengthView = null;
        ImageView videoIconView = null;
        TextView markView = null;

        /**
         * Saves the read record, marks the row read and recolours it at once, then dispatches on
         * the articleType string. "1" opens image detail, "3" special, "8" ad link, "6" live, "2"
         * video and "13" activity.
         */
        public final void handleClick(TextView title, TextView abstractView, HashMap<String, String>
                itemMap, String thumbnailUrl, int itemType) {

            // Top-two and image-right rows skip the read record.
            if (itemType != typeTextImageTopTwo && itemType != typeImageRight) {
                ReadRecordUtil.saveReadRecordFromMap(itemMap);
            }

            // Marking the row read before the check below lets the title and abstract turn to the
            // read colours before the detail screen opens.
            NewsReadHelper.markNewsRead(parentActivity, context, JsonUtils.getInt(itemMap, "fileId"));
            if (NewsReadHelper.isSupported(context)) {
                if (NewsReadHelper.hasReadRecord(parentActivity, context, JsonUtils.getInt(itemMap, "fileId"))) {
                    if (titleView != null) {
                        if (NewsArticleAdapter.this.itemType == typeLiveCard && column != null && column.getColumnStyleIndex() == 225) {
                            titleView.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            titleView.setTextColor(app.databaseHelper.readTitleColor);
                        }
                    }
                    if (abstractView != null) {
                        abstractView.setTextColor(Color.parseColor("#a7a7a7"));
                    }
                }
            }
            String articleType = JsonUtils.getString(itemMap, "articleType");
            switch (articleType) {
                case "1":
                    openImageDetail(title, abstractView, itemMap);
                    break;
                case "3":
                    openSpecialDetail(itemMap);
                    break;
                case "8":
                    openAdLink(title, abstractView, itemMap);
                    break;
                case "6":
                    openLiveDetail(itemMap);
                    break;
                case "2":
                    openVideoDetail(title, abstractView, itemMap, thumbnailUrl);
                    break;
                case "13":
                    openActivityDetail(itemMap);
                    break;
                default:
                    // Unlisted types such as "7" go to news detail, except 4 and 12, which open as
                    // ad links.
                    if (JsonUtils.getInt(itemMap, "articleType") != 4 && JsonUtils.getInt(itemMap, "articleType") != 12) {
                        openNewsDetail(title, abstractView, itemMap, thumbnailUrl, showList);
                    } else {
                        openAdLink(title, abstractView, itemMap);
                    }
                    break;
            }
        }

        /**
         * Fills the holder's views from one row map and sets the click listener. The parameter
         * itemType chooses the image URL and info text. Other choices read the outer field set by
         * getItemViewType just before, so the two hold the same value when called from getView.
         */
        public void bindData(final HashMap<String, String> itemMap, final Context context, View convertView, final ReaderApplication application, final int itemType) {
            String title = JsonUtils.getString(itemMap, "title");
            String tag = JsonUtils.getString(itemMap, "tag");
            String mark = JsonUtils.getString(itemMap, "mark");
            JsonUtils.getString(itemMap, "videoUrl");
            String isTop = JsonUtils.getString(itemMap, "isTop");
            int liveStatus = JsonUtils.getInt(itemMap, "liveStatus");
            String original = JsonUtils.getString(itemMap, "copyright");

            // The mark label shows only for text-only, top-two, image-card and video-tag rows with
            // a non-blank mark.
            if (markView != null) {
                int currentType = NewsArticleAdapter.this.itemType;
                if ((currentType == typeTextOnly || currentType == typeTextImageTopTwo || currentType == typeImageCard || currentType == typeVideoTag)
                        && !StringUtils.isBlank(mark)) {
                    markView.setVisibility(View.VISIBLE);
                    markView.setText(mark);
                } else {
                    markView.setVisibility(View.GONE);
                }
            }

            // Large-image types get a 19sp title; all other types get 17sp.
            int sizeType = NewsArticleAdapter.this.itemType;
            if (sizeType != typeTextSubtitle && sizeType != typeImageListTwo && sizeType != typeTextImageLarge && sizeType != typeImageSmall
                    && sizeType != typeImageRight && sizeType != typeVideoMedia) {
                titleView.setTextSize(17f);
            } else {
                titleView.setTextSize(19f);
            }

            titleView.setVisibility(View.VISIBLE);
            int displayType = NewsArticleAdapter.this.itemType;
            // For top-two, image-right and small image-list rows, a titleDisplay of 2 hides the
            // title. A non-numeric titleDisplay throws NumberFormatException.
            if (displayType == typeTextImageTopTwo || displayType == typeImageRight || displayType == typeImageListSmall) {
                String sTitleShow = JsonUtils.getString(itemMap, "titleDisplay");
                if (!StringUtils.isBlank(sTitleShow) && Integer.parseInt(sTitleShow) == 2) {
                    titleView.setVisibility(View.GONE);
                }
            }
            titleView.setText(title);

            if (originalTagView != null) {
                if (!StringUtils.isBlank(original) && original.equals("1")) {
                    originalTagView.setVisibility(View.VISIBLE);
                    originalTagView.setType(200);
                } else {
                    originalTagView.setVisibility(View.GONE);
                }
            }

            if (tagView != null) {
                Log.i("NewsAdapter", "tag===" + tag);
                // isTop "true" takes precedence over the row's own tag, and the fixed pinned label
                // is shown instead.
                if (isTop != null && isTop.equals("true")) {
                    tagView.setText("置顶");
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setType(200);
                } else if (!StringUtils.isBlank(tag)) {
                    tagView.setText(tag);
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setType(200);

                } else {
                    tagView.setVisibility(View.GONE);
                }
            }

            // Live status text only for articleType "6" in a live card: 1, 2 and 0 each have a
            // label, and any other value hides it. Other live cards hide both the status and its
            // line.
            if (JsonUtils.getString(itemMap, "articleType").equals("6") && NewsArticleAdapter.this.itemType == typeLiveCard && liveStatusView != null) {
                liveStatusView.setVisibility(View.VISIBLE);
                if (liveLineView != null) {
                    liveLineView.setVisibility(View.VISIBLE);
                }
                if (liveStatus == 1) {
                    liveStatusView.setText("直播中");
                } else if (liveStatus == 2) {
                    liveStatusView.setText("直播结束");
                } else if (liveStatus == 0) {
                    liveStatusView.setText("直播预告");
                } else {
                    liveStatusView.setVisibility(View.GONE);
                }

                // An ended live whose config has any "videos" entry with a non-blank
                // appPlaybackUrl switches to the replay label. A config that fails to parse keeps
                // the ended label.
                if (liveStatus == 2) {
                    String config = JsonUtils.getString(itemMap, "config");
                    try {
                        JSONObject object = new JSONObject(config);
                        for (int i = 0; i < object.length(); i++) {
                            JSONArray videos = (JSONArray) object.get("videos");
                            for (int j = 0; j < videos.length(); j++) {
                                if (!StringUtils.isBlank(((JSONObject) videos.get(j)).get("appPlaybackUrl").toString())) {
                                    liveStatusView.setText("回顾");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (NewsArticleAdapter.this.itemType == typeLiveCard) {
                if (liveStatusView != null) {
                    liveStatusView.setVisibility(View.GONE);
                    if (liveLineView != null) {
                        liveLineView.setVisibility(View.GONE);
                    }
                }
            }

            String imgUrl;
            // Picks the cover URL and aspect ratio by the passed type. Thumbnail-based types
            // append ".0" and large-image types append ".2" to a non-blank URL, so "a.jpg" becomes
            // "a.jpg.0". Live cards use the plain picBig, picMiddle, picSmall fallback with a 1.78
            // ratio, and video news uses a ratio of 2.0.
            switch (itemType) {
                case typeTextOnly:
                case typeTextImageSmall:
                    if (coverView != null && coverView instanceof SelfadaptionImageView) {
                        ((SelfadaptionImageView) coverView).setRatio(application.databaseHelper.imageRatio);
                    }
                    imgUrl = getThumbnailUrl(itemMap);
                    if (!StringUtils.isBlank(imgUrl)) {
                        imgUrl += ".0";
                    }
                    break;
                case typeTextSubtitle:
                case typeTextImageLarge:
                case typeImageRight:
                case typeImageSmall:
                case typeVideoMedia:
                case typeImageListTwo:
                    imgUrl = getCoverImageUrl(itemMap);
                    if (!StringUtils.isBlank(imgUrl)) {
                        imgUrl += ".2";
                    }
                    if (coverView != null && coverView instanceof SelfadaptionImageView) {
                        ((SelfadaptionImageView) coverView).setRatio(application.databaseHelper.largeImageRatio);
                    }
                    break;
                case typeVideoNews:
                    imgUrl = getThumbnailUrl(itemMap);
                    if (!StringUtils.isBlank(imgUrl)) {
                        imgUrl = imgUrl + ".0";
                    }
                    if (coverView != null && coverView instanceof SelfadaptionImageView) {
                        ((SelfadaptionImageView) coverView).setRatio(2.0f);
                    }
                    break;
                case typeLiveCard:
                    imgUrl = pickImageUrl(itemMap);
                    if (coverView != null && coverView instanceof SelfadaptionImageView) {
                        ((SelfadaptionImageView) coverView).setRatio(1.78f);
                    }
                    break;
                case typeImageListAlt:
                case typeImageListFour:
                case typeImageListSmall:
                case typeImageListWide:
                case typeImageListNarrow:
                    imgUrl = getThumbnailUrl(itemMap);
                    if (!StringUtils.isBlank(imgUrl)) {
                        imgUrl += ".0";
                    }
                    break;
                default:
                    if (coverView != null && coverView instanceof SelfadaptionImageView) {
                        ((SelfadaptionImageView) coverView).setRatio(application.databaseHelper.imageRatio);
                    }
                    imgUrl = getThumbnailUrl(itemMap);
                    if (!StringUtils.isBlank(imgUrl)) {
                        imgUrl += ".0";
                    }
                    break;
            }

            // With a URL, the cover and its spacer are shown and the placeholder is set first, so
            // a recycled view does not flash the previous image.
            if (!StringUtils.isBlank(imgUrl) && coverView != null) {
                if (this instanceof NewsTextImageHolder) {
                    if (((NewsTextImageHolder) this).imageTitleSpace != null) {
                        ((NewsTextImageHolder) this).imageTitleSpace.setVisibility(View.VISIBLE);
                    }
                }
                coverView.setVisibility(View.VISIBLE);
                coverView.setImageResource(R.drawable.nflogo);
                if (!StringUtils.isBlank(imgUrl)) {
                    Log.d("ImgDebug", "NewsAdapter imageUrl == " + imgUrl);
                    Log.i("NewsAdapter", "setData: isSetOpen:" + application.databaseHelper.isSetOpen + ",isConnWIFI:" + application.databaseHelper.onWifi);
                    AppConfig config = application.databaseHelper;
                    // When the isSetOpen setting is on and the device is not on Wi-Fi, only the
                    // placeholder is shown; otherwise Glide loads and caches the source.
                    if (config.isSetOpen) {
                        if (config.onWifi) {
                            Glide.with(context).load(imgUrl).placeholder(R.drawable.nflogo).error(R.drawable.nflogo).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(coverView);
                        } else {
                            coverView.setImageResource(R.drawable.nflogo);
                        }
                    } else {
                        Glide.with(context).load(imgUrl).placeholder(R.drawable.nflogo).error(R.drawable.nflogo).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(coverView);
                    }
                }

                // Media icon: a video icon for video-tag rows and a live icon for image cards.
                // Live cards show it unless liveType is 0; every other type keeps its space but
                // hides it.
                if (mediaIconView != null) {
                    int iconType = NewsArticleAdapter.this.itemType;
                    if (iconType == typeVideoTag) {
                        mediaIconView.setImageResource(R.drawable.video_icon);
                        mediaIconView.setVisibility(View.VISIBLE);
                    } else if (iconType == typeImageCard) {
                        mediaIconView.setImageResource(R.drawable.live_icon);
                        mediaIconView.setVisibility(View.VISIBLE);
                    } else if (iconType == typeLiveCard) {
                        mediaIconView.setImageResource(R.drawable.video_icon);
                        if (JsonUtils.getInt(itemMap, "liveType") == 0) {
                            mediaIconView.setVisibility(View.GONE);
                        } else {
                            mediaIconView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mediaIconView.setVisibility(View.INVISIBLE);
                    }
                }
                // Duration in seconds becomes [h:]mm:ss and the video icon is shown. Other rows
                // with both views hide the length and show the icon only for typeImageSmall.
                if (NewsArticleAdapter.this.itemType == typeVideoMedia) {
                    int time = JsonUtils.getInt(itemMap, "duration");
                    if (time > 0) {
                        String timestamp = "";
                        int hour = 0, minute = 0, second = 0;
                        // Example: 3725 seconds gives minute 62 and hour 1, then minute 2 and
                        // second 5, so "1:02:05". For 65 seconds there is no hour part, giving
                        // "01:05".
                        minute = time / 60;
                        hour = minute / 60;

                        if (hour > 0) {
                            timestamp = hour + ":";
                        }

                        minute %= 60;
                        if (minute < 10) {
                            timestamp += "0" + minute + ":";
                        } else {
                            timestamp += minute + ":";
                        }
                        second = time % 60;
                        if (second < 10) {
                            timestamp += "0" + second;
                        } else {
                            timestamp += "" + second;
                        }
                        Log.e("NewsAdapter", "time = " + hour + minute + second);
                        if (videoLengthView != null) {
                            videoLengthView.setText(timestamp);
                            videoLengthView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (videoLengthView != null) {
                            videoLengthView.setVisibility(View.GONE);
                        }
                    }
                    if (videoIconView != null) {
                        videoIconView.setVisibility(View.VISIBLE);
                    }
                } else if (videoLengthView != null && videoIconView != null) {
                    videoLengthView.setVisibility(View.GONE);
                    if (NewsArticleAdapter.this.itemType == typeImageSmall) {
                        videoIconView.setVisibility(View.VISIBLE);
                    } else {
                        videoIconView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Without a URL, the image row types listed here hide their cover and spacer.
                // Other NewsTextImageHolder types keep the placeholder, and the media icon follows
                // the same live-card rule as above.
                if (coverView != null) {
                    if (this instanceof NewsTextImageHolder) {
                        int hideType = NewsArticleAdapter.this.itemType;
                        if (hideType != typeTextOnly && hideType != typeTextImageTopTwo
                                && hideType != typeImageListThree && hideType != typeTextImageSmall
                                && hideType != typeTextSubtitle && hideType != typeImageListTwo
                                && hideType != typeTextImageLarge && hideType != typeImageSmall
                                && hideType != typeImageRight && hideType != typeVideoMedia
                                && hideType != typeVideoTag && hideType != typeImageCard) {
                            coverView.setImageResource(R.drawable.nflogo);
                        } else {
                            coverView.setVisibility(View.GONE);
                            if (((NewsTextImageHolder) this).imageTitleSpace != null) {
                                ((NewsTextImageHolder) this).imageTitleSpace.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (mediaIconView != null) {
                        if (NewsArticleAdapter.this.itemType == typeLiveCard) {
                            mediaIconView.setImageResource(R.drawable.video_icon);
                            if (JsonUtils.getInt(itemMap, "liveType") == 0) {
                                mediaIconView.setVisibility(View.GONE);
                            } else {
                                mediaIconView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mediaIconView.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    if (mediaIconView != null) {
                        if (NewsArticleAdapter.this.itemType == typeLiveCard) {
                            mediaIconView.setImageResource(R.drawable.video_icon);
                            if (JsonUtils.getInt(itemMap, "liveType") == 0) {
                                mediaIconView.setVisibility(View.GONE);
                            } else {
                                mediaIconView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mediaIconView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            // Live cards in a style-225 column show only info index 2; other rows use the
            // configured info list.
            List<Integer> infoTypes;
            if (NewsArticleAdapter.this.itemType == typeLiveCard && column != null && column.getColumnStyleIndex() == 225) {
                infoTypes = defaultPositions();
            } else {
                infoTypes = application.databaseHelper.infoTypes;
            }
            // The n-th configured index fills the n-th info view. Example: [0, 3] puts the date in
            // the first view and the source in the second, and hides views three and four. A null
            // or empty list leaves all four views as they were.
            if (infoTypes != null && infoTypes.size() > 0) {
                if (infoTypes.size() > 0) {
                    setInfoText(itemType, infoView1, infoTypes.get(0), itemMap);
                }
                if (infoTypes.size() > 1) {
                    setInfoText(itemType, infoView2, infoTypes.get(1), itemMap);
                } else {
                    infoView2.setVisibility(View.GONE);
                }
                if (infoTypes.size() > 2) {
                    setInfoText(itemType, infoView3, infoTypes.get(2), itemMap);
                } else {
                    infoView3.setVisibility(View.GONE);
                }
                if (infoTypes.size() > 3) {
                    setInfoText(itemType, infoView4, infoTypes.get(3), itemMap);
                } else {
                    infoView4.setVisibility(View.GONE);
                }
            }

            // picCount falls back to 0 when it is missing or not a number.
            String type = JsonUtils.getString(itemMap, "picCount");
            int count;
            try {
                count = Integer.valueOf(type);
            } catch (Exception e) {
                e.printStackTrace();
                count = 0;
            }

            // The picture count shows only on small-image, large-image and narrow multi-image rows
            // that have a cover URL, and only when the count is 3 or more.
            int countType = NewsArticleAdapter.this.itemType;
            if (countType != typeTextImageSmall && countType != typeTextImageLarge && countType != typeImageListNarrow) {
                if (imageCountView != null) {
                    imageCountView.setVisibility(View.GONE);
                }
            } else if (imageCountView != null && !StringUtils.isBlank(imgUrl)) {
                if (count >= 3) {
                    imageCountView.setText("" + count);
                    imageCountView.setVisibility(View.VISIBLE);
                } else {
                    imageCountView.setVisibility(View.GONE);
                }
            } else {
                if (imageCountView != null) {
                    imageCountView.setVisibility(View.GONE);
                }
            }

            // The click listener is replaced on each bind, so it always carries this row's map and
            // cover URL. Fast repeat taps are dropped by ClickFilter.
            final String thumbnailUrl = imgUrl;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    handleClick(titleView, abstractView, itemMap, thumbnailUrl, itemType);
                }
            });


            // Recolours on every bind because views are recycled. Read rows take the read title
            // colour and grey abstract, unread rows the normal title colour; live cards in a
            // style-225 column stay white either way.
            if (NewsReadHelper.isSupported(context)) {
                if (NewsReadHelper.hasReadRecord(parentActivity, context, JsonUtils.getInt(itemMap, "fileId"))) {
                    if (titleView != null) {
                        if (NewsArticleAdapter.this.itemType == typeLiveCard && column != null && column.getColumnStyleIndex() == 225) {
                            titleView.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            titleView.setTextColor(application.databaseHelper.readTitleColor);
                        }
                    }
                    if (abstractView != null) {
                        abstractView.setTextColor(Color.parseColor("#a7a7a7"));
                    }

                } else {
                    if (titleView != null) {
                        if (NewsArticleAdapter.this.itemType == typeLiveCard && column != null && column.getColumnStyleIndex() == 225) {
                            titleView.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            titleView.setTextColor(application.databaseHelper.titleColor);
                        }
                    }
                    if (abstractView != null) {
                        abstractView.setTextColor(application.databaseHelper.titleColor);
                    }
                }
            }

        }

        /**
         * Fills one info view from a numbered field: 0 is the formatted publish date, 1 the
         * comment count, 2 the click count and 3 the source. Video news rows hide every info view.
         * Blank text hides the view and the live line.
         */
        public void setInfoText(int itemType, TextView textView, int index, HashMap<String, String> thisMap) {
            String text = null;
            switch (index) {
                case 0:
                    String publishtime = JsonUtils.getString(thisMap, "publishtime");
                    // Reads the publish time and formats it as a short date.
                    String long_date = DateUtils.formatShortDate(DateUtils.parseToMillis(null, publishtime));
                    text = long_date;
                    break;
                case 1:
                    text = JsonUtils.getString(thisMap, "countDiscuss") + "人评论";
                    break;
                case 2:
                    int articleType = JsonUtils.getInt(thisMap, "articleType");
                    String countClick = JsonUtils.getString(thisMap, "countClick");

                    // A live row in a style-225 column shows the click count only when the
                    // column's showReadCount is 1; any other row always shows it.
                    if (articleType == 6 && column != null && column.getColumnStyleIndex() == 225) {
                        if (column.getShowReadCount() == 1) {
                            text = countClick + "人参与";
                        }
                    } else {
                        text = countClick + "人参与";
                    }

                    break;
                case 3:
                    text = JsonUtils.getString(thisMap, "source");
                    StringUtils.isBlank(text);
                    break;
            }

            if (textView != null) {
                if (itemType == typeVideoNews) {
                    textView.setVisibility(View.GONE);
                } else {
                    if (!StringUtils.isBlank(text)) {
                        textView.setText(text);
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        if (liveLineView != null) {
                            liveLineView.setVisibility(View.GONE);
                        }
                        textView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Adds the spacer between image and title, which bindData shows or hides with the cover.
     */
    final class NewsTextImageHolder extends NewsItemHolder {
        View imageTitleSpace;
    }

    /**
     * Holder for multi-image rows with three picture slots: coverView, secondImage and thumb, in
     * that order.
     */
    private final class ImageListHolder extends NewsItemHolder {
        ImageView secondImage = null;
        ImageView thumb = null;

        @Override
        public void bindData(HashMap<String, String> itemMap, Context context, View convertView, ReaderApplication application, int itemType) {
            // The common bind runs first; it also sets the image count, which this method may then
            // hide.
            super.bindData(itemMap, context, convertView, application, itemType);
            ArrayList<String> imageUrls = new ArrayList<>();
            ArrayList<ImageView> imageViews = new ArrayList<>();
            imageViews.add(coverView);
            imageViews.add(secondImage);
            imageViews.add(thumb);
            ArrayList<String> picTitlesList = new ArrayList<>();
            try {
                String picTitles = JsonUtils.getString(itemMap, "pic_list_title");
                JSONArray jsonArray = new JSONArray(picTitles);
                for (int i = 0; i < jsonArray.length(); i++) {
                    picTitlesList.add((String) jsonArray.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The casts assume all three slots are SelfadaptionImageView. A narrow row with one
            // picture gets the large ratio on the first slot; with two or more, all three get the
            // normal ratio, as do the other types.
            if (NewsArticleAdapter.this.itemType == typeImageListNarrow) {
                if (picTitlesList.size() == 1) {
                    ((SelfadaptionImageView) imageViews.get(0)).setRatio(application.databaseHelper.largeImageRatio);
                } else if (picTitlesList.size() >= 2) {
                    ((SelfadaptionImageView) imageViews.get(0)).setRatio(application.databaseHelper.imageRatio);
                    ((SelfadaptionImageView) imageViews.get(1)).setRatio(application.databaseHelper.imageRatio);
                    ((SelfadaptionImageView) imageViews.get(2)).setRatio(application.databaseHelper.imageRatio);
                }
            } else {
                ((SelfadaptionImageView) imageViews.get(0)).setRatio(application.databaseHelper.imageRatio);
                ((SelfadaptionImageView) imageViews.get(1)).setRatio(application.databaseHelper.imageRatio);
                ((SelfadaptionImageView) imageViews.get(2)).setRatio(application.databaseHelper.imageRatio);
            }
            // Up to three URLs from pic_list_title each get ".0" appended; blank entries are
            // skipped, so later URLs move forward into earlier slots.
            if (picTitlesList.size() > 0 && !StringUtils.isBlank(picTitlesList.get(0))) {
                imageUrls.add(picTitlesList.get(0) + ".0");
            }
            if (picTitlesList.size() > 1 && !StringUtils.isBlank(picTitlesList.get(1))) {
                imageUrls.add(picTitlesList.get(1) + ".0");
            }
            if (picTitlesList.size() > 2 && !StringUtils.isBlank(picTitlesList.get(2))) {
                imageUrls.add(picTitlesList.get(2) + ".0");
            }
            // With no URLs at all, the picture count is hidden.
            if (imageUrls.size() <= 0) {
                imageCountView.setVisibility(View.GONE);
            }
            // Each slot starts from the placeholder. A slot with a URL loads it, following the
            // same Wi-Fi rule as the cover.
            for (int i = 0; i < imageViews.size(); i++) {
                imageViews.get(i).setImageResource(R.drawable.nflogo);
                if (imageUrls.size() > 0 && i < imageUrls.size()) {
                    String url = imageUrls.get(i);
                    if (!StringUtils.isBlank(url)) {
                        imageViews.get(i).setVisibility(View.VISIBLE);
                        AppConfig config = application.databaseHelper;
                        if (config.isSetOpen) {
                            if (config.onWifi) {
                                Glide.with(parentActivity).load(url).placeholder(R.drawable.nflogo)
                                        .error(R.drawable.nflogo).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(imageViews.get(i));
                            } else {
                                imageViews.get(i).setImageResource(R.drawable.nflogo);
                            }
                        } else {
                            Glide.with(parentActivity).load(url).placeholder(R.drawable.nflogo)
                                    .error(R.drawable.nflogo).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(imageViews.get(i));
                        }
                    } else {
                        int currentType = NewsArticleAdapter.this.itemType;
                        // Slots without a URL are hidden, except in the alt and four-image
                        // layouts, which keep the placeholder so the grid stays full.
                        if (currentType != typeImageListAlt && currentType != typeImageListFour) {
                            imageViews.get(i).setVisibility(View.GONE);
                        } else {
                            imageViews.get(i).setImageResource(R.drawable.nflogo);
                        }
                    }
                } else {
                    int currentType = NewsArticleAdapter.this.itemType;
                    if (currentType != typeImageListAlt && currentType != typeImageListFour) {
                        imageViews.get(i).setVisibility(View.GONE);
                    } else {
                        imageViews.get(i).setImageResource(R.drawable.nflogo);
                    }
                }
            }
        }
    }

    /**
     * Holder for activitylist_item (typeVideoCard). It has no cardLayout.
     */
    final class ActivityItemHolder extends NewsItemHolder {
        TextView startEndTimeView = null;
        TextView statusView = null;
        TextView endLineView = null;
        TextView endAssistView = null;
    }

    /**
     * A picType of 0 uses the first pic_list_title entry, with "" when the list cannot be read.
     * Any other value, blank included, falls back from picBig to picMiddle to picSmall. A
     * non-numeric picType throws NumberFormatException, which is outside the try.
     */
    public static String getCoverImageUrl(HashMap<String, String> map) {
        String imageUrl = "";
        String picType = JsonUtils.getString(map, "picType");
        if (!StringUtils.isBlank(picType) && Integer.parseInt(JsonUtils.getString(map, "picType")) == 0) {
            try {
                String picTitles = JsonUtils.getString(map, "pic_list_title");
                JSONArray jsonArray = new JSONArray(picTitles);
                imageUrl = (String) jsonArray.get(0);
            } catch (Exception e) {
                e.printStackTrace();
                imageUrl = "";
            }
        } else {
            imageUrl = JsonUtils.getString(map, "picBig");
            if (StringUtils.isBlank(imageUrl)) {
                imageUrl = JsonUtils.getString(map, "picMiddle");
            }
            if (StringUtils.isBlank(imageUrl)) {
                imageUrl = JsonUtils.getString(map, "picSmall");
            }
        }
        return imageUrl;
    }

    /**
     * Uses the same rules as getCoverImageUrl and returns the same value for the same map.
     */
    public static String getThumbnailUrl(HashMap<String, String> map) {
        String imageUrl = "";
        String picType = JsonUtils.getString(map, "picType");
        if (!StringUtils.isBlank(picType) && Integer.parseInt(JsonUtils.getString(map, "picType")) == 0) {
            try {
                String picTitles = JsonUtils.getString(map, "pic_list_title");
                JSONArray jsonArray = new JSONArray(picTitles);
                imageUrl = (String) jsonArray.get(0);
            } catch (Exception e) {
                e.printStackTrace();
                imageUrl = "";
            }
        } else {
            imageUrl = JsonUtils.getString(map, "picBig");
            if (StringUtils.isBlank(imageUrl)) {
                imageUrl = JsonUtils.getString(map, "picMiddle");
            }
            if (StringUtils.isBlank(imageUrl)) {
                imageUrl = JsonUtils.getString(map, "picSmall");
            }
        }

        return imageUrl;
    }

    /**
     * Plain fallback from picBig to picMiddle to picSmall, ignoring picType.
     */
    private String pickImageUrl(HashMap<String, String> thisMap) {
        String imageUrl = JsonUtils.getString(thisMap, "picBig");
        if (StringUtils.isBlank(imageUrl)) {
            imageUrl = JsonUtils.getString(thisMap, "picMiddle");
        }
        if (StringUtils.isBlank(imageUrl)) {
            imageUrl = JsonUtils.getString(thisMap, "picSmall");
        }
        return imageUrl;
    }

    /**
     * Reports the click, then opens the campaign detail.
     */
    protected void openActivityDetail(HashMap<String, String> thisMap) {
        // Rows with a positive xyAccountID also submit event 10 for the file.
        if (JsonUtils.getInt(thisMap, "xyAccountID") > 0) {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(JsonUtils.getString(thisMap, "fileId"), 10, 0, null);
        }
        EventSubmitUtil.baseUrl = JsonUtils.getString(thisMap, "contentUrl");
        EventSubmitUtil.getInstance(app)
                .reportArticleClickDetail(JsonUtils.getString(thisMap, "fileId"), JsonUtils.getString(thisMap, "columnCasName"), isCustomColumn);

        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("imageUrl", getThumbnailUrl(thisMap));
        mBundle.putString("columnId", columnIdQuery);
        mBundle.putBoolean("isScore", false);
        mBundle.putBoolean("isMyFocus", false);
        mBundle.putBoolean("isSearchResult", false);

        mBundle.putInt("totalCounter", dataList.size());
        // A null linkID gives -1; a non-numeric one throws NumberFormatException.
        mBundle.putInt("activityID", JsonUtils.getString(thisMap, "linkID") != null ? Integer.parseInt(JsonUtils.getString(thisMap, "linkID")) : -1);
        mBundle.putInt("thisParentColumnId", 0);
        mBundle.putString("thisParentColumnName", "");
        mBundle.putString("fullNodeName", "");
        mBundle.putString("activity_title", JsonUtils.getString(thisMap, "title"));
        // The id sent is articleID, or fileId when articleID is blank.
        if (StringUtils.isBlank(JsonUtils.getString(thisMap, "articleID"))) {
            mBundle.putString("new_Id", JsonUtils.getString(thisMap, "fileId"));
        } else {
            mBundle.putString("new_Id", JsonUtils.getString(thisMap, "articleID"));
        }
        mBundle.putInt("xyAccountID", JsonUtils.getInt(thisMap, "xyAccountID"));
        intent.putExtras(mBundle);


        intent.setClass(context, NewsActivityDetailActivity.class);
        // Uses request code 201 when context is an activity, so the result returns to it.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 201);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Reports the click and submits the browse task. With no videoUrl it opens the link as a mini
     * program or in LinkWebViewActivity; with one, it hands the video to an external player.
     */
    protected void openAdLink(TextView title, TextView publishTime, HashMap<String, String> thisMap) {
        EventSubmitUtil.baseUrl = JsonUtils.getString(thisMap, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(thisMap, "fileId"), JsonUtils.getString(thisMap, "columnCasName"), isCustomColumn);
        if (JsonUtils.getInt(thisMap, "xyAccountID") > 0) {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(JsonUtils.getString(thisMap, "fileId"), 10, 0, null);
        }
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        String url = JsonUtils.getString(thisMap, "contentUrl");

        String playUrl = JsonUtils.getString(thisMap, "videoUrl");
        Log.i("NewsAdapter", "要播放的url====" + playUrl);
        if (playUrl == null || playUrl.equals("")) {

            Log.i("NewsAdapter", "广告稿件中没有视频资源");
            if (url.startsWith("HTTP://")) {
                url = "http" + url.substring(4);
            } else if (url.startsWith("HTTPS://")) {
                url = "https" + url.substring(5);
            }
            Log.i("NewsAdapter", "NewsAdapter-dealAdItemClick-thisMap:" + thisMap.toString());

            // Links containing "wechatapplet" launch a released mini program through the WeChat
            // SDK, using the link's appid query parameter as its user name.
            if (url.contains("wechatapplet")) {
                Uri uri = Uri.parse(url);
                String appId = uri.getQueryParameter("appid");
                String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
                IWXAPI msgApi = WXAPIFactory.createWXAPI(app, WECHAT_APPID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = appId;
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                msgApi.sendReq(req);

            } else {
                Intent intent = new Intent(parentActivity, LinkWebViewActivity.class);

                intent.putExtra("URL", url);

                Bundle mBundle = new Bundle();

                // vType is read between the last "vType=" and the last "&uid". Example:
                // "vote.html?vType=0&uid=9" gives "0". Without a later "&uid" the value runs to
                // the end of the URL.
                if (url.contains("vote.html?")) {
                    int starNum = url.lastIndexOf("vType=");
                    int endNum = url.lastIndexOf("&uid");
                    if (endNum < starNum) {
                        endNum = url.length();
                    }
                    String itype = url.substring(starNum + 6, endNum);
                    Log.i("NewsAdapter", "NewsAdapter--vType--" + itype);
                    if (itype != null && itype.equals("0")) {
                        if (!BaseApp.debugEnabled) {
                            ToastUtils.showTextToast(context, "请登录后再进行投票");
                            Intent loginIntent = new Intent(parentActivity, NewLoginActivity.class);
                            parentActivity.startActivity(loginIntent);
                            return;
                        }
                        Account thisAccount = ReaderApplication.getInstance().getAccount();
                        if (thisAccount != null && thisAccount.getMember() != null) {
                            mBundle.putString("uid", thisAccount.getMember().getUserid());
                        }
                    }
                }

                // The web page gets share, title, cover, node-path and bar-visibility extras;
                // "title" is put twice with the same value.
                mBundle.putString("shareUrl", JsonUtils.getString(thisMap, "contentUrl"));
                mBundle.putInt("theNewsID", JsonUtils.getInt(thisMap, "fileId"));
                mBundle.putString("title", JsonUtils.getString(thisMap, "title"));
                mBundle.putString("imageUrl", getCoverImageUrl(thisMap));
                mBundle.putString("title", JsonUtils.getString(thisMap, "title"));
                mBundle.putString("fullNodeName", fullNodeName);
                mBundle.putString("isHasShare", "true");
                mBundle.putBoolean("isVisiTitle", true);
                mBundle.putBoolean("isVisiBomBar", true);
                mBundle.putInt("xyAccountID", JsonUtils.getInt(thisMap, "xyAccountID"));
                intent.putExtras(mBundle);
                // With no activity to handle the intent, it only logs.
                try {
                    parentActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w("NewsAdapter", "Nothing available to handle " + intent);
                }
            }
        } else {
            Log.i("NewsAdapter", "广告稿件中有视频资源");
            if (InfoHelper.checkNetWork(context)) {
                Log.i("NewsAdapter", "开始播放视频了");
                Uri uri = Uri.parse(playUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setType("video/*");
                intent.setDataAndType(uri, "video/*");
                int resultCode = 202;
                try {
                    parentActivity.startActivityForResult(intent, resultCode);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showTextToast(context, "该视频无法播放");
                }
            } else {
                ToastUtils.showTextToast(context, context.getString(R.string.network_error));
            }
        }
    }

    /**
     * Reports the click and submits the browse task, then opens ImageViewActivity with the row's
     * URLs, ids and parent column.
     */
    protected void openImageDetail(TextView title, TextView publishTime, HashMap<String, String> thisMap) {

        EventSubmitUtil.baseUrl = JsonUtils.getString(thisMap, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(thisMap, "fileId"), JsonUtils.getString(thisMap, "columnCasName"), isCustomColumn);
        if (JsonUtils.getInt(thisMap, "xyAccountID") > 0) {
            EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(JsonUtils.getString(thisMap, "fileId"), 10, 0, null);
        }
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        Log.i("NewsAdapter", "点击查看某一个图片");
        mBundle.putString("shareUrl", JsonUtils.getString(thisMap, "shareUrl"));
        mBundle.putString("theContentUrl", JsonUtils.getString(thisMap, "contentUrl"));
        mBundle.putBoolean("isCollect", false);
        mBundle.putString("fileId", JsonUtils.getString(thisMap, "fileId"));
        mBundle.putString("columnId", columnIdQuery);
        mBundle.putInt("theParentColumnId", parentColumnId);
        mBundle.putInt("countPraise", JsonUtils.getInt(thisMap, "countPraise"));
        mBundle.putString("theParentColumnName", parentColumnName);
        mBundle.putString("version", JsonUtils.getString(thisMap, "version"));
        mBundle.putString("title", JsonUtils.getString(thisMap, "title"));
        mBundle.putString("articleType", JsonUtils.getString(thisMap, "articleType"));
        mBundle.putString("imageUrl", getCoverImageUrl(thisMap));
        mBundle.putInt("xyAccountID", JsonUtils.getInt(thisMap, "xyAccountID"));

        // fullNodeName comes from the column here, not from the fullNodeName field, and is left
        // out when there is no column.
        if (column != null) {
            mBundle.putString("fullNodeName", column.getFullNodeName());
        }
        mBundle.putInt("news_id", JsonUtils.getInt(thisMap, "fileId"));
        mBundle.putInt("column_id", JsonUtils.getInt(thisMap, "colID"));
        intent.putExtras(mBundle);
        intent.setClass(context, ImageViewActivity.class);
        parentActivity.startActivity(intent);
    }

    /**
     * Reports the click, then opens NewsDetailActivity with ids, titles, parent column, the image
     * URL given by the caller and the current column object.
     */
    protected void openNewsDetail(TextView title, TextView publishTime, HashMap<String, String> thisMap, String imageUrl, boolean showList) {
        EventSubmitUtil.baseUrl = JsonUtils.getString(thisMap, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(thisMap, "fileId"), JsonUtils.getString(thisMap, "columnCasName"), isCustomColumn);

        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        Intent intent = new Intent();
        Bundle mBundle = new Bundle();

        mBundle.putString("imageUrl", imageUrl);
        mBundle.putString("columnId", columnIdQuery);
        mBundle.putInt("currentColumnID", currentColumnId);

        mBundle.putBoolean("isShowList", showList);

        if (JsonUtils.getInt(thisMap, "xyAccountID") > 0) {
            mBundle.putBoolean("dynamicArticle", true);
        }

        // A non-blank extproperty that contains "integral" sets the score flag, and the whole row
        // list goes along. Otherwise the flag is cleared.
        String extproperty = JsonUtils.getString(thisMap, "extproperty");
        if (extproperty != null && !StringUtils.isBlank(extproperty)) {
            integralFlag = extproperty.contains("integral");
        } else {
            integralFlag = false;
        }
        mBundle.putBoolean("isScore", integralFlag);
        if (integralFlag) {
            mBundle.putSerializable("dataList", dataList);
        }

        mBundle.putBoolean("isMyFocus", isMyFocus);
        if (isMyFocus) {
            mBundle.putSerializable("myfocusData", focusData);
        }

        // totalCounter counts data rows only; ad slots are not included.
        mBundle.putInt("totalCounter", dataList.size());
        mBundle.putInt("theNewsID", JsonUtils.getInt(thisMap, "fileId"));
        mBundle.putInt("thisParentColumnId", parentColumnId);
        mBundle.putInt("countPraise", JsonUtils.getInt(thisMap, "countPraise"));
        mBundle.putString("thisParentColumnName", parentColumnName);
        mBundle.putString("fullNodeName", fullNodeName);
        mBundle.putInt("news_id", JsonUtils.getInt(thisMap, "fileId"));
        mBundle.putInt("column_id", JsonUtils.getInt(thisMap, "colID"));
        mBundle.putString("leftImageUrl", imageUrl);
        mBundle.putString("theTitle", JsonUtils.getString(thisMap, "title"));
        mBundle.putBoolean("scribeArticle", isScribe);
        mBundle.putSerializable("column", this.column);
        intent.putExtras(mBundle);
        intent.setClass(parentActivity, NewsDetailActivity.class);
        parentActivity.startActivity(intent);
    }

    /**
     * Packs the row into a SeeLiving object and opens the live detail screen.
     */
    protected void openLiveDetail(HashMap<String, String> thisMap) {
        EventSubmitUtil.baseUrl = JsonUtils.getString(thisMap, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(thisMap, "fileId"), JsonUtils.getString(thisMap, "columnCasName"), false);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        SeeLiving seelive = new SeeLiving();
        Log.i("NewsAdapter", "NewsAdapter-dealLive-thisMap-" + thisMap.toString());
        seelive.countPraise = JsonUtils.getInt(thisMap, "countPraise");
        // fileId and linkID on the SeeLiving both come from the row's linkID; the row's own fileId
        // goes to newFileId.
        seelive.fileId = JsonUtils.getString(thisMap, "linkID");
        seelive.newFileId = JsonUtils.getString(thisMap, "fileId");
        seelive.linkID = JsonUtils.getString(thisMap, "linkID");
        seelive.title = JsonUtils.getString(thisMap, "title");
        seelive.publishtime = JsonUtils.getString(thisMap, "publishtime");
        seelive.content = JsonUtils.getString(thisMap, "attAbstract");
        seelive.url = JsonUtils.getString(thisMap, "url");
        seelive.source = JsonUtils.getString(thisMap, "source");
        seelive.liveType = JsonUtils.getInt(thisMap, "liveType");

        String multimediaLink = JsonUtils.getString(thisMap, "multimediaLink");

        seelive.multimediaLink = multimediaLink;
        Intent intent = new Intent(parentActivity, LivingListItemDetailActivity.class);
        Bundle mBundle = new Bundle();

        mBundle.putSerializable("seeLiving", seelive);
        // A blank or non-numeric fileId throws NumberFormatException here.
        mBundle.putInt("newsid", Integer.valueOf(JsonUtils.getString(thisMap, "fileId")));
        mBundle.putInt("newFileId", Integer.valueOf(JsonUtils.getString(thisMap, "fileId")));
        mBundle.putString("fullNodeName", fullNodeName);
        mBundle.putString("titleImageUrl", getCoverImageUrl(thisMap));
        mBundle.putString("livingImageUrl", getCoverImageUrl(thisMap));

        intent.putExtras(mBundle);
        parentActivity.startActivity(intent);
    }

    /**
     * Opens NewsDetailActivity in special mode, using the row's title as the special title and the
     * thumbnail as image.
     */
    protected void openSpecialDetail(HashMap<String, String> thisMap) {
        EventSubmitUtil.baseUrl = JsonUtils.getString(thisMap, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(thisMap, "fileId"), JsonUtils.getString(thisMap, "columnCasName"), false);
        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        // Remembers the row's linkID in the linkId field.
        linkId = JsonUtils.getString(thisMap, "linkID");
        Intent intent = new Intent(parentActivity, NewsDetailActivity.class);
        Bundle mBundle = new Bundle();

        mBundle.putString("imageUrl", getThumbnailUrl(thisMap));
        mBundle.putString("columnId", columnIdQuery);
        mBundle.putInt("currentColumnID", currentColumnId);

        String extproperty = JsonUtils.getString(thisMap, "extproperty");
        if (extproperty != null && !StringUtils.isBlank(extproperty)) {
            integralFlag = extproperty.contains("integral");
        } else {
            integralFlag = false;
        }
        mBundle.putBoolean("isScore", integralFlag);

        if (integralFlag) {
            mBundle.putSerializable("dataList", dataList);
        }

        mBundle.putBoolean("isMyFocus", isMyFocus);
        if (isMyFocus) {
            mBundle.putSerializable("myfocusData", focusData);
        }

        mBundle.putInt("totalCounter", dataList.size());
        mBundle.putInt("theNewsID", JsonUtils.getInt(thisMap, "fileId"));
        mBundle.putInt("thisParentColumnId", parentColumnId);
        mBundle.putInt("countPraise", JsonUtils.getInt(thisMap, "countPraise"));
        mBundle.putString("thisParentColumnName", parentColumnName);
        mBundle.putString("fullNodeName", fullNodeName);
        mBundle.putInt("news_id", JsonUtils.getInt(thisMap, "fileId"));
        mBundle.putInt("column_id", JsonUtils.getInt(thisMap, "colID"));
        mBundle.putString("leftImageUrl", getThumbnailUrl(thisMap));
        mBundle.putString("theTitle", JsonUtils.getString(thisMap, "title"));
        mBundle.putBoolean("scribeArticle", isScribe);
        mBundle.putSerializable("column", this.column);
        mBundle.putString("detailType", "specail");
        mBundle.putString("specailTitle", JsonUtils.getString(thisMap, "title"));
        mBundle.putInt("linkID", JsonUtils.getInt(thisMap, "linkID"));
        intent.putExtras(mBundle);
        parentActivity.startActivity(intent);
    }

    /**
     * Opens DetailVideoActivity with the same bundle as news detail, except that it uses the
     * thumbnail URL, omits currentColumnID and isShowList, and sets the detail type to video.
     */
    protected void openVideoDetail(TextView title, TextView publishTime, HashMap<String,
            String> thisMap, String imageUrl) {
        EventSubmitUtil.baseUrl = JsonUtils.getString(thisMap, "contentUrl");
        EventSubmitUtil.getInstance(app).reportArticleClickDetail(JsonUtils.getString(thisMap, "fileId"), JsonUtils.getString(thisMap, "columnCasName"), isCustomColumn);

        AppEngine.INSTANCE.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        Intent intent = new Intent();
        Bundle mBundle = new Bundle();

        if (JsonUtils.getInt(thisMap, "xyAccountID") > 0) {
            mBundle.putBoolean("dynamicArticle", true);
        }

        mBundle.putString("imageUrl", getThumbnailUrl(thisMap));
        mBundle.putString("columnId", columnIdQuery);
        String extproperty = JsonUtils.getString(thisMap, "extproperty");
        if (extproperty != null && !StringUtils.isBlank(extproperty)) {
            integralFlag = extproperty.contains("integral");
        } else {
            integralFlag = false;
        }
        mBundle.putBoolean("isScore", integralFlag);
        if (integralFlag) {
            mBundle.putSerializable("dataList", dataList);
        }
        mBundle.putBoolean("isMyFocus", isMyFocus);
        if (isMyFocus) {
            mBundle.putSerializable("myfocusData", focusData);
        }

        mBundle.putInt("totalCounter", dataList.size());
        mBundle.putInt("theNewsID", JsonUtils.getInt(thisMap, "fileId"));
        mBundle.putInt("thisParentColumnId", parentColumnId);
        mBundle.putInt("countPraise", JsonUtils.getInt(thisMap, "countPraise"));
        mBundle.putString("thisParentColumnName", parentColumnName);
        mBundle.putString("fullNodeName", fullNodeName);
        mBundle.putInt("news_id", JsonUtils.getInt(thisMap, "fileId"));
        mBundle.putInt("column_id", JsonUtils.getInt(thisMap, "colID"));
        mBundle.putString("leftImageUrl", getThumbnailUrl(thisMap));
        mBundle.putString("theTitle", JsonUtils.getString(thisMap, "title"));
        mBundle.putBoolean("scribeArticle", isScribe);
        mBundle.putSerializable("column", this.column);
        mBundle.putString("detailType", "video");

        intent.putExtras(mBundle);
        intent.setClass(parentActivity, DetailVideoActivity.class);
        parentActivity.startActivity(intent);
    }

    /**
     * Returns a one-element list [2], so a live card shows only its click count in the first info
     * view.
     */
    private ArrayList<Integer> defaultPositions() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(Integer.valueOf(2));
        return list;
    }
}
