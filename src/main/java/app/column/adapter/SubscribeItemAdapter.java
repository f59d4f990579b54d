/*
 * Renders a subscription list whose rows are the application-wide subscribed columns first,
 * followed by inserted recommendation modules: with 3 columns and 2 modules, positions 0–2 are
 * columns and 3–4 are modules 0–1. getItemViewType maps each module's raw type to a view type.
 * getView then either builds a module card through buildModuleView, cached per position until
 * notifyDataSetChanged, or binds a column row through a ViewHolder with a nested article list
 * looked up by column id. Callers set article lists and modules through the setters and then call
 * notifyDataSetChanged. Clicks open a column detail screen or are routed by module type in
 * onModuleClick.
 */
package app.column.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.dorvevo.bean.DorveVoBean;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.ui.adapter.NewsArticleAdapter;
import com.galvovex.product.home.ui.adapter.RecommendActivityAdapter;
import com.galvovex.product.home.ui.adapter.RecommendAskAdapter;
import com.galvovex.product.home.ui.adapter.RecommendColumnAdapter;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.subscribe.adapter.RecommendXYSelfMediaAdapter;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.SubscriberDetailsActivity;
import com.galvovex.product.widget.MyListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util2.ColumnUtils;
import app.util2.EventSubmitter;
import app.util2.ItemActionListener;
import app.util2.JsonUtils;
import common.AppConfig;
import app.tortatia.ReaderHelper;
import app.permission.ClickFilter;
import answer.detail.SubscriptionStore;
import app.dorvevo.DorveVoAdapter;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的订阅列表adapter
 */

public class SubscribeItemAdapter extends BaseAdapter implements RecommendXYSelfMediaAdapter.OnSubscribeChangedListener {
    private String  logTag = "MyScribeItemAdapter";
    /**
     * Parent column whose name, id and style feed the default article module adapter.
     */
    private Column column ;
    /**
     * Passed unchanged to every nested NewsArticleAdapter and into the bundle built by openColumn.
     */
    private int parentColumnId;
    private Activity activity;
    /**
     * Article lists keyed by column id; a column without an entry gets a null list in its nested
     * adapter.
     */
    HashMap<Integer, ArrayList<HashMap<String, String>>> hashMapLists = new HashMap<Integer, ArrayList<HashMap<String, String>>>();
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private HashMap<String, String> header = new HashMap<String, String>();
    private Context context;
    private LayoutInflater inflater = null;
    private ReaderApplication application;
    private ItemActionListener callback;
    /**
     * Module card views keyed by list position, so a module is inflated and parsed once until the
     * data changes.
     */
    private HashMap<Integer, View> viewCacheMap = null;
    /**
     * Modules shown after the columns; their order fixes their positions.
     */
    private ArrayList<InsertModuleBean> insertModules = new ArrayList<>();
    /**
     * Raw InsertModuleBean.type values; only 0 through 6 are mapped to view types.
     */
    final int ITEM_TYPE_0 = 0;
    final int ITEM_TYPE_1 = 1;
    final int ITEM_TYPE_2 = 2;
    final int ITEM_TYPE_3 = 3;
    final int ITEM_TYPE_4 = 4;
    final int ITEM_TYPE_5 = 5;
    final int ITEM_TYPE_6 = 6;
    final int ITEM_TYPE_7 = 7;
    final int ITEM_TYPE_8 = 8;
    final int ITEM_TYPE_9 = 9;
    final int ITEM_TYPE_10 = 10;
    final int ITEM_TYPE_11 = 11;
    final int ITEM_TYPE_12 = 12;
    final int ITEM_TYPE_13 = 13;
    /**
     * Used for column rows and for any module whose type is outside 0–6.
     */
    private final int VIEW_TYPE_COLUMN = 21;
    final int VIEW_TYPE_MODULE_DEFAULT = 20;
    final int VIEW_TYPE_MODULE_SUBSCRIBE = 14;
    final int VIEW_TYPE_MODULE_ASK = 15;
    final int VIEW_TYPE_MODULE_ACTIVITY = 16;
    final int VIEW_TYPE_MODULE_EVENT = 17;
    final int VIEW_TYPE_MODULE_XY_MEDIA = 18;
    final int VIEW_TYPE_MODULE_SHORTCUT = 19;
    /**
     * Written by every getItemViewType call, including the one for the previous row inside
     * buildModuleView, so it holds the last type computed, not always the current row's.
     */
    public int currentViewType;
    public SubscribeItemAdapter(Context context, ReaderApplication application, int parentcolumnId, Column parentColumn, ItemActionListener callback){
        this.context = context;
        // The context must be an Activity, since the cast fails otherwise and activity is used to
        // start screens.
        this.activity = (Activity) context;
        this.application = application;
        this.parentColumnId = parentcolumnId;
        this.column = parentColumn;
        this.callback = callback;
        inflater = LayoutInflater.from(context);

        viewCacheMap = new HashMap<>();
    }
    @Override
    public int getCount() {
        // Count is columns plus modules; either list being null counts as empty, so 3 columns and
        // null modules gives 3.
        List<Column> columns = null;
        if (application.allColumns != null) {
            columns = application.allColumns;
        }
        if (columns != null ) {
            if (insertModules != null) {
                return columns.size() + insertModules.size();
            } else {
                return columns.size();
            }

        } else if(insertModules != null) {
            return insertModules.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Same position split as getCount: with 3 columns, position 4 returns insertModules.get(1)
        // and position 2 returns the third column.
        int pos = position;
        if (application.allColumns != null && application.allColumns.size() > 0) {
            int columnSize = application.allColumns.size();
            if (insertModules != null && insertModules.size() > 0) {
                if (pos >= columnSize) {
                    return insertModules.get(pos-columnSize);
                } else {
                    return application.allColumns.get(pos);
                }
            } else {
                return application.allColumns.get(pos);
            }

        } else if (insertModules != null && insertModules.size() > 0){
            if (pos < insertModules.size()) {
                return insertModules.get(pos);
            }
            // Reached only past the end of the modules, when there are no columns to read.
            return application.allColumns.get(pos);
        }
        return application.allColumns.get(pos);
    }

    @Override
    public int getItemViewType(int pos) {
        if (application.allColumns != null && application.allColumns.size() > 0) {
            int columnSize = application.allColumns.size();
            // Column is assumed first and is replaced only when the position falls in the module
            // range and the bean's type is 0–6.
            currentViewType = VIEW_TYPE_COLUMN;
            if (insertModules != null && insertModules.size() > 0) {
                if (pos >= columnSize) {
                    // Module index is the position minus the column count: with 3 columns,
                    // position 3 is module 0, and a type of 5 there gives
                    // VIEW_TYPE_MODULE_XY_MEDIA.
                    InsertModuleBean bean = insertModules.get(pos-columnSize);
                    if (bean != null) {
                        if (bean.type == ITEM_TYPE_0) {
                            currentViewType = VIEW_TYPE_MODULE_DEFAULT;//默认（文章）
                        } else if (bean.type == ITEM_TYPE_1) {
                            currentViewType = VIEW_TYPE_MODULE_SUBSCRIBE;//订阅
                        } else if (bean.type == ITEM_TYPE_2) {
                            currentViewType = VIEW_TYPE_MODULE_ASK;//问政
                        } else if (bean.type == ITEM_TYPE_3) {
                            currentViewType = VIEW_TYPE_MODULE_ACTIVITY;//问政文章
                        } else if (bean.type == ITEM_TYPE_4) {
                            currentViewType = VIEW_TYPE_MODULE_EVENT;//活动
                        } else if (bean.type == ITEM_TYPE_5) {
                            currentViewType = VIEW_TYPE_MODULE_XY_MEDIA;
                        } else if (bean.type == ITEM_TYPE_6) {
                            currentViewType = VIEW_TYPE_MODULE_SHORTCUT;
                        }
                    }
                }
            }
        } else if (insertModules != null && insertModules.size() > 0){
            // With no columns, module index equals the position; if no type matches, the field
            // keeps its previous value and that is returned.
            if (insertModules != null && insertModules.size() > 0) {
                if (pos < insertModules.size()) {
                    InsertModuleBean bean = insertModules.get(pos);
                    if (bean != null) {
                        if (bean.type == ITEM_TYPE_0) {
                            currentViewType = VIEW_TYPE_MODULE_DEFAULT;
                        } else if (bean.type == ITEM_TYPE_1) {
                            currentViewType = VIEW_TYPE_MODULE_SUBSCRIBE;
                        } else if (bean.type == ITEM_TYPE_2) {
                            currentViewType = VIEW_TYPE_MODULE_ASK;
                        } else if (bean.type == ITEM_TYPE_3) {
                            currentViewType = VIEW_TYPE_MODULE_ACTIVITY;
                        } else if (bean.type == ITEM_TYPE_4) {
                            currentViewType = VIEW_TYPE_MODULE_EVENT;
                        } else if (bean.type == ITEM_TYPE_5) {
                            currentViewType = VIEW_TYPE_MODULE_XY_MEDIA;
                        } else if (bean.type == ITEM_TYPE_6) {
                            currentViewType = VIEW_TYPE_MODULE_SHORTCUT;
                        }
                    }
                }
            }
        }
        return currentViewType;
    }

    private View buildModuleView(int position, final InsertModuleBean bean, int currentViewType) {
        // A cached view is returned as built, without rebinding; the divider state from the first
        // build is kept too.
        View mView = viewCacheMap.get(position);
        // The previous row's type decides the top divider, and position 0 counts as following a
        // column. This call also overwrites the currentViewType field, which is why the parameter
        // of the same name is used below.
        int preType = position > 0 ? getItemViewType(position -1) : VIEW_TYPE_COLUMN;
        boolean isPreModule = isModuleViewType(preType);
        // Set to 0 for the horizontal carousel types, which keeps the more button hidden for them.
        int isShow = 1;
        if (mView == null) {
            mView = View.inflate(context, R.layout.newslistview_item_recommend_articlecolumn, null);
            RecyclerView mRecyclerView = (RecyclerView)mView.findViewById(R.id.recommend_recycler_view);
            ListView listView = (ListView)mView.findViewById(R.id.recommend_list_view);

            // Subscribe, ask, event and self-media modules scroll horizontally in the
            // RecyclerView; the other types use the vertical ListView instead.
            if (currentViewType == VIEW_TYPE_MODULE_SUBSCRIBE || currentViewType == VIEW_TYPE_MODULE_ASK || currentViewType == VIEW_TYPE_MODULE_EVENT || currentViewType == VIEW_TYPE_MODULE_XY_MEDIA) {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                isShow = 0;
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(mLayoutManager);
                ItemSpacingDecoration spacingDecoration = new ItemSpacingDecoration(application.databaseHelper.itemSpacing);
                mRecyclerView.addItemDecoration(spacingDecoration);
                mRecyclerView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                // 文章或者快捷方式
                listView.setDividerHeight(0);
                listView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

            ArrayList<QuestionListBean> QuestionList;
            switch (currentViewType) {
                case VIEW_TYPE_MODULE_SUBSCRIBE:
                    Type type = new TypeToken<ArrayList<Column>>(){}.getType();
                    // Gson maps the module's list JSON to columns by field name.
                    ArrayList<Column> columnList = (ArrayList<Column>) new Gson().fromJson(bean.data.list, type);

                    // subIDs is a comma-separated id string, e.g. "12,7" gives {12, 7}, and any
                    // parsed column with one of those ids is appended to
                    // application.subscribedColumns.
                    Set<Integer> idList = new HashSet<>();
                    if (application.subscribedColumns != null) {
                        String subids = bean.subIDs;
                        try {
                            String[] ids = subids.split(",");
                            for (String id: ids) {
                                idList.add(Integer.valueOf(id));
                            }
                            for (Column c : columnList) {
                                if (idList.contains(c.getColumnId())) {
                                    // 保存已订阅的栏目
                                    application.subscribedColumns.add(c);
                                }
                            }
                        } catch (Exception e) {
                            // A null subIDs or a non-numeric id lands here and stops the loop,
                            // leaving only the columns already added.
                            e.printStackTrace();
                        }
                    }
                    // Built even if the subscription lookup failed, so the carousel still shows
                    // every parsed column.
                    RecommendColumnAdapter subscribeAdapter = new RecommendColumnAdapter(context, columnList);
                    mRecyclerView.setAdapter(subscribeAdapter);
                    break;
                case VIEW_TYPE_MODULE_ASK:

                    String subids = bean.subIDs;
                    if (!StringUtils.isBlank(subids)) {
                        // A non-blank id string replaces the shared subscription store before the
                        // question adapter is built.
                        SubscriptionStore.INSTANCE.replaceSubscriptions(subids);
                    }

                    Type typeAsk = new TypeToken<ArrayList<QuestionListBean>>(){}.getType();

                    QuestionList = (ArrayList<QuestionListBean>) new Gson().fromJson(bean.data.list, typeAsk);
                    RecommendAskAdapter askAdapter = new RecommendAskAdapter(context, QuestionList, callback, bean);
                    mRecyclerView.setAdapter(askAdapter);
                    break;
                case VIEW_TYPE_MODULE_ACTIVITY:
                    //问政文章
                    Column mColum = new Column();
                    // The adapter receives a column object that carries only style 222.
                    mColum.setColumnStyle(222);
                    ArrayList<DorveVoBean> askList = JsonUtils.parseDorveVoList(bean.data.list);
                    DorveVoAdapter dorveVoAdapter = new DorveVoAdapter(activity, askList, mColum);
                    listView.setAdapter(dorveVoAdapter);
                    break;
                case VIEW_TYPE_MODULE_EVENT: // 活动
                    Type typeActivity = new TypeToken<ArrayList<ActivityBean>>(){
                    }.getType();
                    ArrayList<ActivityBean> beans = (ArrayList<ActivityBean>) JsonUtils.fromJson(bean.data.list, typeActivity);
                    RecommendActivityAdapter recommendActivityAdapter = new RecommendActivityAdapter(context, beans, callback, bean);
                    mRecyclerView.setAdapter(recommendActivityAdapter);
                    break;
                case VIEW_TYPE_MODULE_XY_MEDIA:
                    Type typeA = new TypeToken<ArrayList<XYSelfMediaBean.XYEntity>>(){}.getType();
                    // A null parse result leaves the RecyclerView without an adapter.
                    if (bean != null) {
                        ArrayList<XYSelfMediaBean.XYEntity> xyself = new Gson().fromJson(bean.data.list, typeA);
                        if (xyself != null) {
                            RecommendXYSelfMediaAdapter xyAdapter = new RecommendXYSelfMediaAdapter(context,
                                    this.application, xyself, callback, bean.showMore(), this);
                            mRecyclerView.setAdapter(xyAdapter);
                        }
                    }
                    break;
                case VIEW_TYPE_MODULE_SHORTCUT:
                    String jsonS = bean.data.list;
                    ArrayList<HashMap<String, String>> listShortCut = null;
                    // Shortcut rows are bound to a column made from the module name and its target
                    // column, not to the parent column.
                    Column columnS = new Column();
                    columnS.setColumnName(bean.name);
                    columnS.setColumnId(bean.targetColumn.id);
                    columnS.setColumnStyle(bean.targetColumn.style);
                    try {
                        if (!StringUtils.isBlank(jsonS)) {
                            listShortCut  = ReaderHelper.parseJsonList(jsonS);
                        }
                    } catch (Exception e) {
                        // A parse failure leaves listShortCut null, and the adapter is still
                        // created with it.
                        e.printStackTrace();
                    }

                    NewsArticleAdapter shortCutAdapter = new NewsArticleAdapter(activity, listShortCut, parentColumnId, columnS.getColumnName(), 0, columnS.getColumnId(), columnS.getColumnStyleIndex(), columnS, callback);
                    shortCutAdapter.setScribe(true);
                    listView.setAdapter(shortCutAdapter);
                    break;
                case VIEW_TYPE_MODULE_DEFAULT: // 文章
                    String jsonC = bean.data.list;
                    ArrayList<HashMap<String, String>> listC = null;
                    try {
                        if (!StringUtils.isBlank(jsonC)) {
                            listC = ReaderHelper.parseJsonList(jsonC);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NewsArticleAdapter picsSLAdapter = new NewsArticleAdapter(activity, listC, parentColumnId, column.getColumnName(), 0, column.getColumnId(), column.getColumnStyleIndex(), column, callback);
                    listView.setAdapter(picsSLAdapter);
                    break;
                default:
                    break;
            }

            // The view is cached before the header, icon, more button and divider are bound, so
            // those are set once per build.
            viewCacheMap.put(position, mView);

            ImageView image = (ImageView) mView.findViewById(R.id.news_item_image);
            View defaultImage = mView.findViewById(R.id.news_item_image_default);

            // Only shortcut modules show the target column's icon; the others show the default
            // image view.
            if (currentViewType == VIEW_TYPE_MODULE_SHORTCUT) {
                image.setVisibility(View.VISIBLE);
                defaultImage.setVisibility(View.GONE);
                InsertModuleBean.TargetColumn targetColumn = bean.targetColumn;
                if (targetColumn != null) {
                    String ic = targetColumn.icon;
                    Glide.with(context).load(ic).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(image);
                }

            } else {
                image.setVisibility(View.GONE);
                defaultImage.setVisibility(View.VISIBLE);
            }

            TextView title = (TextView) mView.findViewById(R.id.news_item_title);
            if (title != null) {
                title.setText(bean.name);
            }
            // 角标
            TextView tvTag = mView.findViewById(R.id.tv_newsitem_tag);
            if (tvTag != null) {
                tvTag.setText(bean.mark);
            }
            // 更多按钮
            View morePress = mView.findViewById(R.id.show_more);
            if (morePress != null) {
                // The more button shows only for list-style modules whose bean reports showMore().
                if (isShow != 0 && bean.showMore()) {
                    morePress.setVisibility(View.VISIBLE);
                } else {
                    morePress.setVisibility(View.GONE);
                }

                morePress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rapid repeated taps are dropped by ClickFilter before routing.
                        if (ClickFilter.isFastClick()) {
                            return;
                        }
                        onModuleClick(bean);
                    }
                });
            }
            View dividerView = mView.findViewById(R.id.item_top_divider);
            // The divider is hidden when the previous row is also a module, so adjacent module
            // cards join without a line.
            if (isPreModule) {
                if (dividerView != null) {
                    dividerView.setVisibility(View.GONE);
                }
            } else {
                if (dividerView != null) {
                    dividerView.setVisibility(View.VISIBLE);
                }
            }
        }
        return mView;
    }

    private boolean isModuleViewType(int type) {
        // Every module type from 14 to 20 counts; the column type 21 does not.
        return ((type == VIEW_TYPE_MODULE_DEFAULT) || type == VIEW_TYPE_MODULE_SUBSCRIBE || type == VIEW_TYPE_MODULE_ASK
                || type == VIEW_TYPE_MODULE_ACTIVITY || type == VIEW_TYPE_MODULE_EVENT || type == VIEW_TYPE_MODULE_SHORTCUT
        || type == VIEW_TYPE_MODULE_XY_MEDIA || type == VIEW_TYPE_MODULE_SHORTCUT);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Column count, used below to turn a list position into a module index.
        int modelCount = 0;
        if (application.allColumns != null) {
            modelCount = application.allColumns.size();
        }
        currentViewType = getItemViewType(position);
        if (isModuleViewType(currentViewType)) {
            // module View
            InsertModuleBean module = insertModules.get(position - modelCount);
            // Module rows bypass convertView and come from the position cache.
            return buildModuleView(position, module, currentViewType);
        }
        ViewHolder viewHolder = null;

        // A recycled view without a ViewHolder tag is inflated again, and the holder is set only
        // for column rows.
        if (convertView == null || convertView.getTag() == null){
            if(currentViewType == VIEW_TYPE_COLUMN){
                convertView = inflater.inflate(R.layout.subscribelist_item, parent,false);
                viewHolder = new ViewHolder();
                viewHolder.columnLayout = (RelativeLayout)convertView.findViewById(R.id.subscribelist_item_column);
                viewHolder.columnImage = (ImageView)convertView.findViewById(R.id.subscribelist_item_image);
                viewHolder.columnTitle = (TextView)convertView.findViewById(R.id.subscribelist_item_text);
                viewHolder.moreView = convertView.findViewById(R.id.subscribelist_item_more);
                viewHolder.columnListView = (MyListView)convertView.findViewById(R.id.subscribelist_item_LV);
                convertView.setTag(viewHolder);
            }
        }else{
            if(currentViewType == VIEW_TYPE_COLUMN){
                viewHolder = (ViewHolder)convertView.getTag();
            }
        }

        if(currentViewType == VIEW_TYPE_COLUMN){
            // Column rows index allColumns directly, since columns occupy the first positions.
            final Column column = application.allColumns.get(position);
            if(column != null){
                int columnId = column.getColumnId();
                String columname = column.getColumnName();
                viewHolder.columnTitle.setText(columname);

                final String columnImage = column.getColumnImage();
                AppConfig config = application.databaseHelper;

                // When isSetOpen is true, the image is fetched only while onWifi is true, and
                // otherwise the placeholder is set directly; when isSetOpen is false it is fetched
                // with no further check.
                if(config.isSetOpen){
                    if(config.onWifi){
                        //获取图片
                        Glide.with(context).load(columnImage).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_image).into(viewHolder.columnImage);
                    }else{
                        viewHolder.columnImage.setImageResource(R.drawable.default_image);
                    }
                } else {
                    //获取图片
                    Glide.with(context).load(columnImage).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_image).into(viewHolder.columnImage);
                }

                ArrayList<HashMap<String, String>> articleList = hashMapLists.get(columnId);
                // A new nested adapter is created on every bind, so a reused row always shows the
                // current column's articles.
                NewsArticleAdapter adapter = new NewsArticleAdapter(activity, articleList, parentColumnId, "", 0, column.getColumnId(), column.getColumnStyleIndex(),column, callback);
                adapter.setScribe(true);
                // 适配器
                viewHolder.columnListView.setAdapter(adapter);
            }

            // Both the header and the more view open the same column detail screen.
            viewHolder.columnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openColumn(column);
                }
            });
            viewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openColumn(column);
                }
            });
        }

        return convertView;
    }

    private void openColumn(Column column) {
        // Submits an event for this column id before the screen opens.
        EventSubmitter.getInstance(application).submitEventWithCallback(column.getColumnId() + "", 5, 0, null);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        Log.i(logTag, "intoColumn: column:" + column);
        // The detail screen receives the id as a string, the column itself, the parent id, the
        // name and a flag marking that it was opened from subscriptions.
        bundle.putString("thisAttID", column.getColumnId() + "");
        bundle.putSerializable("column", column);
        bundle.putInt("theParentColumnID", parentColumnId);
        bundle.putString("columnName", column.getColumnName());
        bundle.putBoolean("isFromSubscribe", true);
        intent.putExtras(bundle);
        intent.setClass(activity, NewsDiscoveryDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Cached child views of a column row, stored as the row's tag.
     */
    private class ViewHolder{
        RelativeLayout columnLayout;
        ImageView columnImage;
        TextView columnTitle;
        View moreView;
        MyListView columnListView;
    }

    /**
     * Only stores the map; rows pick it up after notifyDataSetChanged.
     */
    public void setColumnArticles(HashMap<Integer, ArrayList<HashMap<String, String>>> hashMapLists){
        this.hashMapLists = hashMapLists;
    }

    /**
     * Stores the list itself, so later changes to it change counts and positions without further
     * calls.
     */
    public void setInsertModules(ArrayList<InsertModuleBean> collectColumns) {
        insertModules = collectColumns;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Clearing the position cache makes every module card rebuild from the current modules on
        // its next getView.
        viewCacheMap.clear();
    }
    @Override
    public void onSubscribeChanged() {

    }

    private void onModuleClick(InsertModuleBean bean) {
        Column subColumn = new Column();
        // Routes on the raw module type; any type without a case, including 5, does nothing.
        switch (bean.type) {
            case 0:
                if (bean.targetColumn != null) {
                    List<Column> tempcolumnList = ReaderApplication.columnList;
                    int size = tempcolumnList.size();
                    int index = 0;
                    for (int i = 0; i < size; i++) {
                        Column newsColumn = tempcolumnList.get(i);
                        // If the target column is already one of the app's column pages, a
                        // page-change event with its index is posted instead of opening a screen:
                        // a target found third in the list posts index 2.
                        if (newsColumn.getColumnId() == bean.targetColumn.id) {
                            EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, index));
                            return;
                        }
                        index = index + 1;
                    }
                    // Reached only when no page matches, so the target column is opened with its
                    // own style.
                    subColumn.setColumnName(bean.name);
                    subColumn.setColumnStyle(bean.targetColumn.style);
                    subColumn.setColumnId(bean.targetColumn.id);
                    ColumnUtils.openColumn(context, subColumn);
                }
                break;
            case 1:
                // Only this case and case 0 pass the target column id; cases 2 to 4 open a column
                // built from the name and a fixed style.
                subColumn.setColumnName(bean.name);
                subColumn.setColumnId(bean.targetColumn.id);
                subColumn.setColumnStyle(215);
                ColumnUtils.openColumn(context, subColumn);
                break;
            case 2:
                subColumn.setColumnName(bean.name);
                subColumn.setColumnStyle(107);
                ColumnUtils.openColumn(context, subColumn);
                break;
            case 3:
                // 问政文章
                subColumn.setColumnName(bean.name);
                subColumn.setColumnStyle(222);
                ColumnUtils.openColumn(context, subColumn);
                break;
            case 4:
                subColumn.setColumnName(bean.name);
                subColumn.setColumnStyle(221);
                ColumnUtils.openColumn(context, subColumn);
                break;
            case 6: // 自媒体
                Intent intent = new Intent(context, SubscriberDetailsActivity.class);
                Bundle id = new Bundle();
                // The self-media details screen gets the target id both as "xyID" and inside an
                // entity under "entity".
                id.putString("xyID", bean.targetColumn.id + "");
                XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                entity.setXyID(bean.targetColumn.id + "");
                id.putSerializable("entity", entity);
                intent.putExtras(id);
                context.startActivity(intent);
                break;
            default:
                break;

        }
    }
}
