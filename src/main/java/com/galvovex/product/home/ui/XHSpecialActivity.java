/*
 * Shows a special topic screen: a header row with an image, a title, a description and a grid of
 * column names, followed by one row per column holding a few of its articles. onCreate binds the
 * views, reads the font preference, sets click handlers and defaults, takes the topic id and title
 * from the intent extras, then starts an AsyncTask. The task fetches the topic info, its column
 * list and each column's articles on a background thread and stores them in fields. onPostExecute
 * then installs SpecialColumnAdapter, which builds rows from those fields. Per-column article
 * adapters are cached by column id and redrawn in onResume.
 */
package com.galvovex.product.home.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.adapter.NewsArticleAdapter;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.product.widget.MyListView;
import com.galvovex.product.widget.TypefaceTextView;

import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.ItemActionListener;
import app.util2.ShareHelper;

import app.util3.FileUtils;
import app.tortatia.ReaderHelper;
import cache.ArticleCache;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util3.ToastUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class XHSpecialActivity extends BaseActivity implements ItemActionListener {

    @Bind(R.id.special_activity_lv)
    ListViewOfNews listView;// 专题栏目列表

    @Bind(com.giiso.dailysunshine.R.id.content_init_progressbar)
    MaterialProgressBar progress;

    @Bind(R.id.special_back)
    ImageView back; // 返回键

    /**
     * Reassigned to each column row's list as that row is inflated, so it refers to the last row
     * built.
     */
    private MyListView columnListView; // 栏目下的稿件列表

    private String tag = XHSpecialActivity.class.getSimpleName();

    @Bind(R.id.special_title)
    TextView titleView;//标题

    /**
     * Replaced by the background task with the merged column list, which may be null;
     * onPostExecute checks for that.
     */
    private ArrayList<Column> columns = new ArrayList<>();// 专题栏目列表

    /**
     * One article list per column, index-aligned with columns; it holds an empty list for a column
     * whose articles could not be loaded.
     */
    private ArrayList<ArrayList<HashMap<String, String>>> columnNewsLists = new ArrayList<ArrayList<HashMap<String, String>>>();

    int screenWidth = 0;
    /**
     * 分享图标
     */
    @Bind(R.id.special_share)
    ImageView share;

    int pageIndex2 = 0;

    float ratioX = 0;
    float ratioY = 0;

    Paint paint = new Paint();
    boolean hasLoaded = false;

    /**
     * Article adapters keyed by column id, so re-inflated rows reuse one adapter instead of
     * building a new one on every getView call.
     */
    private HashMap<Integer, NewsArticleAdapter> adapterCache = new HashMap<>();

    private ArrayList<HashMap<String, String>> newsDataList = new ArrayList<>();
    private List<String> nameList = null;

    /**
     * Creates and caches an adapter with listData only on first use of a column id; later calls
     * for that id return the cached adapter and ignore the listData passed in.
     */
    private NewsArticleAdapter getOrCreateAdapter(ArrayList<HashMap<String, String>> listData, Column item) {
        NewsArticleAdapter adapter = adapterCache.get(item.getColumnId());
        if (adapter == null) {
            adapter = new NewsArticleAdapter(activity, listData, specialNodeId, "", item.getColumnId(),
                    item, this);
            adapterCache.put(item.getColumnId(), adapter);
        }
        return adapter;
    }

    private SharedPreferences prefs;
    /**
     * 字体样式，0：系统默认，1：应用字体
     */
    public int fontStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xh_special_activity);

        // Binding must come before initViews and initIntentData, which attach listeners to back
        // and share and write into titleView.
        ButterKnife.bind(this);

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        prefs = getSharedPreferences("fontSytleMsg", Context.MODE_PRIVATE);
        // Falls back to 0, the system typeface, when the key has never been stored.
        fontStyle = prefs.getInt("fontSytle", 0);
        // initViews sets app and specialArticleCount and initIntentData sets specialNodeId;
        // loadSpecialData reads all three, so this order is required.
        initViews();
        initIntentData();
        loadSpecialData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //上传返回事件
        EventSubmitUtil.getInstance(app).reportReturn("" + newsId, fullNodeName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only columns whose rows have been built have an adapter, so columns never scrolled into
        // view are skipped.
        if (adapterCache != null && adapterCache.size() > 0) {
            for (NewsArticleAdapter adapter : adapterCache.values()) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onItemAction(int id, int action, View data) {

    }

    /**
     * Backs the outer list: row 0 is the topic header and any row p above 0 shows columns[p - 1].
     */
    class SpecialColumnAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra row for the header, e.g. three columns give a count of four; an empty
            // column list shows only the header.
            return columns == null ? 0 : columns.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            if (position == 0) {
                return null;
            } else {
                return columns.get(position - 1);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View parentView, ViewGroup parent) {
            // Each call inflates a fresh row and ignores the recycled view passed in, so the
            // header, grid included, is rebuilt from the fields every time.
            if (position == 0) {
                ArticleCache.getArticles(activity, specialNodeId);
                parentView = View.inflate(appContext, R.layout.special_columnitem_topitem, null);

                SelfadaptionImageView topImage = (SelfadaptionImageView) parentView.findViewById(R.id.special_topItem_Image);
                topImage.setRatio(6.25f);
                TextView topTitle = (TextView) parentView.findViewById(R.id.special_topItem_title);
                TextView topText = (TextView) parentView.findViewById(R.id.special_topItem_Text);
                MyGridView topGrid = (MyGridView) parentView.findViewById(R.id.special_topItem_gv);

                // The grid appears only with at least two columns.
                if (columnNames != null && columnNames.length > 1) {

                    gridNames = new String[8];
                    // With eight or more columns and the grid collapsed, slots 0 to 6 take the
                    // first seven names and slot 7 becomes the '更多…' entry; e.g. ten columns show
                    // seven names plus that entry, and after expanding all ten show.
                    if (columnNames.length >= 8&&!moreExpanded) {
                        for (int i = 0; i < 8 - 1; i++) {
                            gridNames[i] = columnNames[i];
                        }
                        gridNames[7] = "更多…";
                    } else {
                        gridNames = columnNames;
                    }
                    gridAdapter = new ArrayAdapter<>(appContext, R.layout.screen_item, gridNames);
                    topGrid.setAdapter(gridAdapter);
                    topGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Log.i(tag, "columnNanes===" + gridNames[position]);
                            // Setting moreExpanded and redrawing rebuilds the header with the full
                            // name array; nothing here clears the flag again.
                            if ("更多…".equals(gridNames[position])) {
                                moreExpanded = true;
                                notifyDataSetChanged();
                            } else {
                                // Grid index maps straight to columns because gridNames keeps
                                // column order; the list moves to index + 2, one past the adapter
                                // row holding that column, e.g. grid cell 0 selects list position
                                // 2 while that column sits at adapter row 1.
                                EventSubmitter.getInstance(app).submitViewEvent(columns.get(position).getColumnId());
                                int newPosition = position + 2;
                                if (null != listView) {
                                    Log.i(tag, "newPosition===" + newPosition);
                                    listView.setSelection(newPosition);
                                }
                            }
                        }
                    });
                } else {
                    topGrid.setVisibility(View.GONE);
                }

                if (!StringUtils.isBlank(padIconUrl)) {
                    Log.i(tag, tag + "XHSpecialActivity imageUrl == " + padIconUrl);
                    // When isSetOpen is true the image loads only if onWifi is also true,
                    // otherwise it always loads; a skipped load leaves the image view visible but
                    // empty.
                    if (app.databaseHelper.isSetOpen) {
                        if (app.databaseHelper.onWifi) {
                            Glide.with(appContext).load(padIconUrl).crossFade().centerCrop().into(topImage);
                        }
                    } else {
                        Glide.with(appContext).load(padIconUrl).crossFade().centerCrop().into(topImage);
                    }

                } else {
                    topImage.setVisibility(View.GONE);
                }
                if (!StringUtils.isBlank(description)) {
                    topText.setVisibility(View.VISIBLE);
                    topText.setText(description);
                } else {
                    topText.setVisibility(View.GONE);
                }
                // A blank title hides only the header title; titleView keeps what initIntentData
                // set.
                if (!StringUtils.isBlank(title)) {
                    topTitle.setText(title);
                } else {
                    topTitle.setVisibility(View.GONE);
                }

                // Only the description follows the font preference; values other than 0 and 1
                // leave the inflated typeface.
                if (fontStyle == 0) {
                    // 默认正文
                    topText.setTypeface(Typeface.DEFAULT);
                } else if (fontStyle == 1) {
                    // 应用字体
                    topText.setTypeface(app.getTypeface());
                }
            } else {
                parentView = View.inflate(appContext, R.layout.special_column_item, null);
                TextView columnName = (TextView) parentView.findViewById(R.id.special_columnitem_TV);
                columnName.setText(columns.get(position - 1).getColumnName());

                TextView tvChoseFirstnum = (TypefaceTextView) parentView.findViewById(R.id.specialitem_chose_firstnum);
                TextView tvChoseSecondtnum = (TypefaceTextView) parentView.findViewById(R.id.specialitem_chose_secondtnum);
                // position already counts from 1 because row 0 is the header, so the second column
                // of five reads '2' and '/5'.
                tvChoseFirstnum.setText(String.valueOf(position));
                tvChoseSecondtnum.setText("/" + columnNewsLists.size());

                columnListView = (MyListView) parentView.findViewById(R.id.special_columnitem_LV);
                LinearLayout tvMore = (LinearLayout) parentView.findViewById(R.id.special_more);


                ArrayList<HashMap<String, String>> dataList;
                dataList = columnNewsLists.get(position - 1);

                Log.i(tag, tag + "XHSpecialActivity dataList == " + dataList.size());

                // On later inflations the cached adapter is reused, so dataList matters only the
                // first time this column is shown.
                NewsArticleAdapter adapter = getOrCreateAdapter(dataList, columns.get(position - 1));
                columnListView.setAdapter(adapter);


                columnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }
                });

                final Column column = columns.get(position - 1);
                // Opens the full article list for this column, passing its id as a string and
                // inside the serialized Column, with the topic id as parent.
                tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventSubmitter.getInstance(app).submitViewEvent(column.getColumnId());
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("thisAttID", "" + column.getColumnId());
                        bundle.putSerializable("column", column);
                        bundle.putInt("theParentColumnID", specialNodeId);
                        bundle.putString("columnName", column.getColumnName());
                        bundle.putBoolean("isFromSubscribe", false);
                        intent.putExtras(bundle);
                        intent.setClass(XHSpecialActivity.this, HomeColumnNewsListActivity.class);
                        startActivity(intent);

                    }
                });

            }
            return parentView;
        }
    }

    private HashMap<String, String> specialInfo;// 专题信息
    /**
     * padIconUrl, description and specialColumnName stay null unless the cached info has both
     * padIcon and description keys; shareUrl is rebuilt on each share.
     */
    private String padIconUrl, description, specialColumnName, shareUrl;
    private String title, columnNames[], gridNames[];
    private boolean moreExpanded;// 更多是否展开

    /**
     * Parsed from the specialnodeid extra, or -1 when that extra is blank.
     */
    private int specialNodeId;
    private String imageUrl, fullNodeName;
    private int newsId;
    ListAdapter gridAdapter;

    /**
     * 初始化activity
     */
    private void initViews() {
        // The background task and the adapter read activity, appContext and app, so they are set
        // here first.
        this.activity = this;
        appContext = this;
        app = (ReaderApplication) getApplication();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });

        // Per-column article count comes from the site config's app section, falling back to 3
        // when the config or that section is missing.
        if (app.siteConfig != null) {
            ConfigResponse.App appConfig = app.siteConfig.getApp();
            if (appConfig != null) {
                specialArticleCount = appConfig.getSpecialArticleCountValue();
            } else {
                specialArticleCount = 3;
            }
        } else {
            specialArticleCount = 3;
        }
    }

    public void onShareClick() {
        share(null);
    }

    public void share(String appName) {
        //上传分享事件
        EventSubmitUtil.getInstance(app).reportArticleShare("" + specialNodeId, fullNodeName);
        // Joins channel name, news id and topic id with slashes and appends the counter after
        // '?site', e.g. channel c, news 12, topic 34 and counter 5 give c/12/34?site5.
        shareUrl = app.appChannelName + "/" + newsId + "/" + specialNodeId + "?site" + BaseApp.counter;
        ShareHelper.getInstance().shareWithStoragePermission(appContext, title, title, "", imageUrl, shareUrl, appName, "" + newsId, 0);
    }

    private void initIntentData() {
        Bundle data = getIntent().getExtras();
        // This local shadows the field of the same name; the field is set from it below.
        String specialNodeId = data.getString("specialnodeid");
        title = data.getString("title");
        // imageUrl and fullNodeName fall back to an empty string when absent, and newsId falls
        // back to 0 through Bundle.getInt.
        imageUrl = data.getString("imageUrl", "");
        fullNodeName = data.getString("fullNodeName", "");
        titleView.setText(title);
        newsId = data.getInt("newsid");

        if (!StringUtils.isBlank(specialNodeId)) {
            this.specialNodeId = Integer.parseInt(specialNodeId);
        } else {
            this.specialNodeId = -1;
        }
    }

    private void loadSpecialData() {
        // onPreExecute and onPostExecute run on the UI thread around doInBackground, so the outer
        // list gets its adapter only after every column's articles have been handled.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                ReaderHelper.fetchColumn(appContext, app.backupAddress, BaseApp.counter, specialNodeId);
                specialInfo = ReaderHelper.loadCachedColumnInfo(appContext, specialNodeId);// 获取专题信息
                // Header fields change only when both padIcon and description are present.
                if (specialInfo != null && specialInfo.containsKey("padIcon") && specialInfo.containsKey("description")) {
                    padIconUrl = specialInfo.get("padIcon");
                    description = specialInfo.get("description");
                    specialColumnName = specialInfo.get("columnName");
                }

                ReaderHelper.fetchColumns(appContext, app.backupAddress, BaseApp.counter, specialNodeId, 0L);
                // columnNames is rebuilt only when the merged list is non-empty.
                columns = ReaderHelper.mergeColumns(appContext, BaseApp.counter, specialNodeId);// 获取栏目列表
                if (columns != null && columns.size() > 0) {
                    columnNames = new String[columns.size()];
                    for (int i = 0; i < columns.size(); i++) {
                        columnNames[i] = columns.get(i).getColumnName();
                        ReaderHelper.fetchArticles(appContext, app.backupAddress, columns.get(i).getColumnId(), 0L, 0, 0,
                                specialArticleCount, specialNodeId);
                        HashMap<String, Object> dateObj = ReaderHelper.loadCachedArticles(appContext, columns.get(i).getColumnId(), 0,
                                specialArticleCount, FileUtils.storageLocation, specialNodeId);// 获取栏目下得新闻列表
                        if (dateObj != null) {
                            // Parsed articles pass through ArticleCache, are read back and trimmed
                            // to specialArticleCount; e.g. a count of 3 with five cached articles
                            // keeps the first three.
                            ArticleCache.saveArticles(activity, ReaderHelper.parseArticles(dateObj), columns.get(i).getColumnId());
                            ArrayList<HashMap<String, String>> articles = ArticleCache.getArticles(activity, columns.get(i).getColumnId());
                            int articlesSize = articles.size();
                            ArrayList<HashMap<String, String>> articleList = new ArrayList<HashMap<String, String>>();
                            if (articlesSize > specialArticleCount) {
                                for (int j = 0; j < specialArticleCount; j++) {
                                    articleList.add((HashMap<String, String>) articles.get(j));
                                }
                                // columnNewsLists starts empty and i rises by one per column, so
                                // add(i, ...) appends and keeps the lists aligned.
                                columnNewsLists.add(i, articleList);
                            } else {
                                columnNewsLists.add(i, articles);
                            }
                        } else {
                            // An empty list keeps indices aligned, and one toast message is posted
                            // per column with no cached articles.
                            columnNewsLists.add(i, new ArrayList<HashMap<String, String>>());
                            Message msg = Message.obtain();
                            msg.what = 1;
                            messageHandler.sendMessage(msg);
                        }
                    }
                } else {
                    // Reached when the merged column list is null or empty.
                    Message msg = Message.obtain();
                    msg.what = 2;
                    messageHandler.sendMessage(msg);
                }
                return null;
            }

            // Created with the task on the thread that calls loadSpecialData, the main thread from
            // onCreate, so toasts posted from doInBackground run on the UI thread.
            Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            ToastUtils.showTextToast(appContext, "服务器忙,没有取到栏目下的稿件");
                            break;
                        case 2:
                            ToastUtils.showTextToast(appContext, "服务器忙,没有取到栏目");
                            break;
                    }
                }
            };

            @Override
            protected void onPreExecute() {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(Void result) {
                // An empty but non-null column list still gets an adapter showing only the header;
                // a null list leaves the outer list with no adapter.
                if (columns != null) {
                    listView.setAdapter(new SpecialColumnAdapter());
                }
                progress.setVisibility(View.GONE);
            }

        }.execute();
    }

    /**
     * Articles requested and shown per column; set in initViews before loadSpecialData reads it.
     */
    private int specialArticleCount;
}
