/*
 * Shows one news column: a header with its icons, description and fan and article counts, a
 * subscribe toggle in a custom action bar, and a list that switches between an article adapter and
 * a question adapter. onCreate reads the column from the intent and the login from cache, then
 * builds the action bar before the views, because the subscribe and back controls live in the
 * action bar layout. NewsListPresenter fills dataList3 through the NewsListView callbacks. A
 * scroll listener moves and fades the header, allows pull-to-refresh only at the top, and asks for
 * further pages. ColumnPresenter handles subscribe requests, and onColumnClick reports each result
 * and updates the app-wide subscribed list.
 */
package com.galvovex.product.discovery.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.BaseFragmentActivity;
import com.galvovex.product.discovery.view.AlphaForegroundColorSpan;
import com.galvovex.product.home.ui.adapter.NewsArticleAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.widget.FooterView;
import com.galvovex.product.widget.TypefaceTextView;

import app.util2.AppUtils;
import app.util2.ItemActionListener;
import app.util2.ProcessUtils;
import app.util2.ToastUtils;

import column.ColumnItemClickListener;
import column.NewsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.bumptech.glide.Glide;

import news.ColumnPresenter;
import news.NewsListPresenter;

import discovery.adapter.DiscoveryQuestionAdapter;

import cache.CacheManager;

public class NewsDiscoveryDetailActivity extends BaseFragmentActivity implements NewsListView, ColumnItemClickListener ,SwipeRefreshLayout.OnRefreshListener, ItemActionListener {

    private ListView listView;
    private ImageView padHeaderImage,phoneHeaderImage,careStateImage;
    private TypefaceTextView titleView, abstractView, articleTitleView, articleNumView, fansView, fansNumView, toolbarTitleView, articlesTab, questionsTab;
    private View splitView, headerView, listHeaderView, headerSplitView, backButton;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NewsListPresenter listPresenter;
    private ColumnPresenter subscribePresenter;
    private LinearLayout careLayout, topHeaderLayout, detailLayout;
    /**
     * headerHeight is the header dimension in pixels; minTranslationY is negative and is the
     * furthest the header may move up while leaving the action bar height visible.
     */
    private int headerHeight, minTranslationY;
    private SpannableString columnNameSpan;
    /**
     * Cached pixel height of the action bar; 0 means it has not been resolved yet.
     */
    private int actionBarSize = 0;
    private TypedValue typedValue = new TypedValue();
    private RectF rectF = new RectF();
    private RectF tempRectF = new RectF();
    private AccelerateDecelerateInterpolator interpolator;
    private AlphaForegroundColorSpan alphaColorSpan;
    private Context context;
    private ReaderApplication app;
    private int textColor;
    private int columnId;
    private String columnName = "";
    private Column column;

    private NewsArticleAdapter adapter;
    /**
     * Backing list handed to the article adapter; appendNewsList replaces its contents and
     * showNewsList adds to them.
     */
    private ArrayList<HashMap<String, String>> dataList3 = new ArrayList<>();
    /**
     * Holds either "articles" or "questions"; each tab handler compares against it before swapping
     * the list adapter.
     */
    private String currentTab = "articles";
    /**
     * Stops loadNextPage from firing again on every scroll event while the list bottom stays
     * visible; cleared once the bottom scrolls out of view.
     */
    private boolean isLoadingMore = false;
    /**
     * Set from showErrorCode and passed to loadMore as the page to fetch.
     */
    private int pageNumber = 0; //Current Page Number
    /**
     * Set through setRefreshing; loadNextPage does nothing while it is false.
     */
    private boolean hasMoreData = false;
    private DiscoveryQuestionAdapter questionAdapter;
    /**
     * Chooses between the cancel and add request when the subscribe control is tapped.
     */
    private boolean isSubscribed = false;
    private CacheManager sharedPrefs = CacheManager.getInstance(ReaderApplication.instance);
    /**
     * Stays "0", with an empty nickname, when no cached login account or member is found.
     */
    private String userId = "0";
    private String nickname = "";
    private String deviceId = "";
    private FooterView footerView;
    /**
     * True from the moment a subscribe request is sent until onColumnClick handles its result, so
     * only one request runs at a time.
     */
    private boolean isProcessing = false;

    /**
     * Limits value to the range from start to end, e.g. clamp(1.3, 0, 1) gives 1 and clamp(-0.2,
     * 0, 1) gives 0; if start exceeds end the result is start.
     */
    public static float clamp(final float value, final float start, final float end) {
        return Math.max(Math.min(value, end), start);
    }

    /**
     * column must be non-null here, since its getters are called. A blank column style gives style
     * 0; otherwise the string is parsed, and a non-numeric value throws NumberFormatException.
     */
    private NewsArticleAdapter createAdapter() {
        NewsArticleAdapter newsArticleAdapter;

        if(!TextUtils.isEmpty(column.getColumnStyle())) {
            newsArticleAdapter = new NewsArticleAdapter(NewsDiscoveryDetailActivity.this, dataList3, this.columnId, "",
                    this.column.getColumnTopNum(), this.columnId,
                    Integer.parseInt(this.column.getColumnStyle()), this.column, this);
        }else {
            newsArticleAdapter= new NewsArticleAdapter(NewsDiscoveryDetailActivity.this,dataList3, this.columnId, "",
                    this.column.getColumnTopNum(), this.columnId,
                    0, this.column, this);
        }

        newsArticleAdapter.setScribe(true);
        return newsArticleAdapter;
    }

    /**
     * Called from refreshAdapter the first time data arrives; the adapter is attached only if the
     * list view already exists.
     */
    private void setupAdapter() {
        this.adapter = createAdapter();

        if (this.adapter != null && this.listView != null) {
            this.listView.setAdapter(this.adapter);
        }
    }

    private void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.discoverydetial_swipe_refresh_widget);
        swipeRefreshLayout.setColorSchemeResources(R.color.color1,R.color.color2,R.color.color3,R.color.color4);
        swipeRefreshLayout.setOnRefreshListener(this);

        listView = (ListView) findViewById(R.id.listview);
        detailLayout = (LinearLayout) findViewById(R.id.discoverydetail_ll);
        titleView = (TypefaceTextView) findViewById(R.id.discoverydetail_header_title);
        abstractView = (TypefaceTextView) findViewById(R.id.discoverydetail_header_abstract);
        articleTitleView = (TypefaceTextView) findViewById(R.id.discoverydetail_header_article_title);
        articleNumView = (TypefaceTextView) findViewById(R.id.discoverydetail_header_article_num);
        headerSplitView = (View) findViewById(R.id.discoverydetail_header_article_split);
        fansView = (TypefaceTextView) findViewById(R.id.discoverydetail_header_article_fans);
        fansNumView = (TypefaceTextView) findViewById(R.id.discoverydetail_header_article_fansnum);
        padHeaderImage = (ImageView) findViewById(R.id.header_picture);

        listHeaderView =  getLayoutInflater().inflate(R.layout.view_header_discovery, listView, false);
        headerView = findViewById(R.id.header);
        topHeaderLayout = (LinearLayout) findViewById(R.id.top_header);
        phoneHeaderImage = (ImageView) findViewById(R.id.header_logo);
        // Set this header view to listview, must be set before setAdapter
        listView.addHeaderView(listHeaderView);

        textColor=getResources().getColor(R.color.black);
        // columnName was filled by readIntentExtras before initViews runs, so the span holds the
        // intent value.
        columnNameSpan = new SpannableString(columnName);
        questionAdapter = new DiscoveryQuestionAdapter(context);

        alphaColorSpan = new AlphaForegroundColorSpan(textColor);
        articlesTab = (TypefaceTextView) findViewById(R.id.discoverydetail_header_articles);
        questionsTab = (TypefaceTextView) findViewById(R.id.discoverydetail_header_questions);

         /*tabs default is  the article*/
        articlesTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The articles adapter is restored only when another tab is active; if it
                        // is still null, the tab changes but the list keeps its current adapter.
                        // Tapping the active tab shows a toast saying articles are already shown.
                        if(StringUtils.isBlank(currentTab) == false&&currentTab.equals("articles")==false) {
                            currentTab="articles";
                            if(adapter != null&&listView!=null) {
                                listView.setAdapter(adapter);
                            }
                        }else{
                            ToastUtils.showShortToast(context, "当前就是文章");
                        }
                    }
                }
        );
        questionsTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The question adapter is rebuilt only if null and is given no data here;
                        // tapping the active tab shows a toast saying questions are already shown.
                        if(StringUtils.isBlank(currentTab) == false&&currentTab.equals("questions")==false) {
                            currentTab="questions";
                            if(questionAdapter == null)
                                questionAdapter=new DiscoveryQuestionAdapter(context);

                            listView.setAdapter(questionAdapter);
                        }else{
                            ToastUtils.showShortToast(context, "当前就是问答");
                        }

                    }
                }
        );

        splitView = (View) findViewById(R.id.discoverydetail_split);

        // careLayout comes from the action bar layout, so initActionBar must run before this line.
        // While isProcessing is set, taps show a please-wait toast instead of sending another
        // request.
        this.careLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!isProcessing) {
                    isProcessing = true;
                    app.isShowingSplash = true;
                    if (isSubscribed) {
                        subscribePresenter.cancelTopicSub(NewsDiscoveryDetailActivity.this.column, NewsDiscoveryDetailActivity.this.userId, NewsDiscoveryDetailActivity.this.deviceId);
                    } else {
                        subscribePresenter.addTopicSub(NewsDiscoveryDetailActivity.this.column, NewsDiscoveryDetailActivity.this.userId, NewsDiscoveryDetailActivity.this.nickname, NewsDiscoveryDetailActivity.this.deviceId);
                    }
                }else{
                    ToastUtils.showShortToast(context, "正在处理，请稍后");
                }
            }
        });
        // backButton is also created by initActionBar.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

    }
    /**
     * Scans the app's subscribed columns for a matching id and returns true at the first match,
     * e.g. id 12 against a list holding ids 3 and 12 returns true.
     */
    private boolean isColumnSubscribed(Column column)
    {
        for (Column column1 : ReaderApplication.getInstance().allColumns) {
            if(column1.getColumnId()==column.getColumnId())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same alpha to the seven header text and divider views; the header images keep
     * their own alpha.
     */
    private void setHeaderAlpha(final float alpha) {
        ProcessUtils.logError("NewsDiscoveryDetaiActivity", "alpha:"+alpha);
        titleView.setAlpha(alpha);
        abstractView.setAlpha(alpha);
        articleTitleView.setAlpha(alpha);
        articleNumView.setAlpha(alpha);
        headerSplitView.setAlpha(alpha);
        fansView.setAlpha(alpha);
        fansNumView.setAlpha(alpha);
    }

    /**
     * Returns early without a column, leaving the header unset and isSubscribed false. A blank
     * icon URL leaves that image as it is.
     */
    private void updateHeaderInfo()
    {
        if(column == null){
            return;
        }

        String phoneIcon = column.getPhoneIcon();
        if(!StringUtils.isBlank(phoneIcon)) {
            // With isSetOpen on, the icon is loaded from the network only on Wi-Fi; otherwise the
            // local header drawable is shown.
            if (app.databaseHelper.isSetOpen) {
                if (app.databaseHelper.onWifi) {
                    Glide.with(NewsDiscoveryDetailActivity.this).load(phoneIcon)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.discoverydetial_header)
                            .into(phoneHeaderImage);
                } else {
                    phoneHeaderImage.setImageResource(R.drawable.discoverydetial_header);
                }
            } else{ // When the placeholder mode is off, load the pictures from the network
                Glide.with(NewsDiscoveryDetailActivity.this).load(phoneIcon)
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.discoverydetial_header)
                        .into(phoneHeaderImage);
            }
        }

        String padIcon = column.getPadIcon();
        if(!StringUtils.isBlank(padIcon)) {
            if (app.databaseHelper.isSetOpen) {
                if (app.databaseHelper.onWifi) {
                    // The pad image skips Glide's memory cache and falls back to the default big
                    // image on error, unlike the phone icon, which uses a placeholder.
                    Glide.with(NewsDiscoveryDetailActivity.this).load(padIcon)
                            .fitCenter()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.list_image_default_big)
                            .into(padHeaderImage);
                } else {
                    padHeaderImage.setImageResource(R.drawable.list_image_default_big);
                }
            } else{ // When the placeholder mode is off, load the pictures from the network
                Glide.with(NewsDiscoveryDetailActivity.this).load(padIcon)
                        .fitCenter()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.list_image_default_big)
                        .into(padHeaderImage);
            }
        }

        titleView.setText(columnName);
        abstractView.setText(column.getDescription());
        fansNumView.setText(""+column.getRssCount());
        articleNumView.setText(""+column.getArtCount());

        // The subscribe icon and flag come from the app's in-memory subscribed list as it stands
        // when the header is filled.
        if(isColumnSubscribed(column))
        {
            careStateImage.setImageResource(R.drawable.subscribe_cancle);
            isSubscribed = true;
        }
        else
        {
            careStateImage.setImageResource(R.drawable.subscribe_plus);
            isSubscribed = false;
        }
    }

    /**
     * The title text is set again on every call, so it always follows the current columnName.
     */
    private void setToolbarTitleAlpha(final float alpha) {
        toolbarTitleView.setAlpha(alpha);
        toolbarTitleView.setText(columnName);
    }

     /**
      * Must run after setContentView and before initViews, because it creates the title, subscribe
      * and back views that initViews wires up.
      */
     private void initActionBar()
    {
        ActionBar actionBar = getActionBar();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        View layout = View.inflate(context, R.layout.discovery_toorbar_customize, null);
        toolbarTitleView=(TypefaceTextView) layout.findViewById(R.id.tv_discovery_title);
        careLayout = (LinearLayout) layout.findViewById(R.id.discoverydetail_header_care);
        careStateImage =  (ImageView) layout.findViewById(R.id.discoverydetail_header_care_state);
        backButton = layout.findViewById(R.id.back);

        actionBar.setCustomView(layout, params);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

    }

    private void setScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

                // Both header and detail layout move up by the list scroll offset but stop at
                // minTranslationY; with minTranslationY -432, a scroll of 100 gives -100 and a
                // scroll of 600 gives -432.
                final int headerHeight = getScrollY();
                int tempScrollY = getScrollY();
                ProcessUtils.logError("NewsDiscoveryDetaiActivity", "tempScrollY:"+tempScrollY);
                headerView.setTranslationY(Math.max(-headerHeight, minTranslationY));
                detailLayout.setTranslationY(Math.max(-tempScrollY, minTranslationY));
                // ratio runs from 0 with the header fully shown to 1 when it is fully collapsed,
                // e.g. -100 / -432 is about 0.23.
                final float ratio = clamp(headerView.getTranslationY() / minTranslationY, 0.0f, 1.0f);
                // Below 200 px of scroll the header alpha is 1 - ratio + 0.5; from 200 px on it is
                // 1 - ratio - 0.5. For example, scroll 100 gives about 1.27 and scroll 300 gives
                // about -0.19 with minTranslationY -432.
                if(tempScrollY >= 200){
                    setHeaderAlpha(Math.abs(ratio - 1) - 0.5f);
                }else{
                    setHeaderAlpha(Math.abs(ratio - 1) + 0.5f);
                }

                // The toolbar title stays invisible until ratio reaches 0.8, then rises to full
                // opacity at 1, e.g. ratio 0.9 gives 0.5.
                setToolbarTitleAlpha(clamp(5.0F * ratio - 4.0F, 0.0F, 1.0F));

                // Pull-to-refresh is allowed only when the list sits exactly at its top, so a
                // downward drag mid-list scrolls instead of refreshing.
                if(tempScrollY != 0){
                    swipeRefreshLayout.setEnabled(false);
                }else{
                    swipeRefreshLayout.setEnabled(true);
                }

                //To load data when scrolling to the last line
                if(firstVisibleItem + visibleItemCount > totalItemCount - 1){ //Scroll to the last line
                    if((firstVisibleItem > 0) && (isLoadingMore == false)){ //Conditions for loading
                        loadNextPage(); // Load News data
                        isLoadingMore = true;
                    }
                }else{
                    isLoadingMore = false;
                }
            }

        });
    }

    /**
     * @Description: Refresh your ListView
     */
    private void refreshAdapter() {
        // The first call builds and attaches the adapter; later calls pass the list and column
        // again and redraw.
        if (adapter != null) {

            adapter.setDataWithColumn(dataList3, column);
            adapter.notifyDataSetChanged();
        }else {
            setupAdapter();
        }
    }

    @Override
    public void setLoadingState(boolean enable, boolean status) {

    }

    @Override
    public void updatePageState(boolean enable, int pageNoRead) {
        if (enable){
            articleNumView.setText(""+pageNoRead);
        }else {
            articleNumView.setText(""+pageNoRead);
        }
    }

    @Override
    public void onRefresh() {
        ProcessUtils.logError("NewsDiscoveryDetaiActivity", "onRefresh");
        if(listPresenter != null){
            listPresenter.refresh();
        }
    }

    /**
     * @MethodName loadNextPage
     * @Description Load the next page data
     */
    public void loadNextPage() {
        ProcessUtils.logError("NewsDiscoveryDetaiActivity", "onGetBottom");
        // Requests the page last reported through showErrorCode, and only while the presenter has
        // said more data exists.
        if(listPresenter != null&&hasMoreData) {
            listPresenter.loadMore(pageNumber);
        }
    }
    /**
     * The footer is added only when the list does not already hold exactly one footer, so repeated
     * calls do not stack it; passing false removes it.
     */
    public void setFooterVisible(boolean visible){
        if (visible) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            if (listView.getFooterViewsCount() != 1) {//listview not add footerview
                listView.addFooterView(footerView);
            }
        } else {
            listView.removeFooterView(footerView);
        }
    }

    @Override
    public void appendNewsList(ArrayList<HashMap<String, String>> list) {
        dataList3.clear();
        dataList3.addAll(list);

        refreshAdapter();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorCode(int loadSumI) {
        // The value received is kept as the next page number for loadMore.
        this.pageNumber = loadSumI;
    }

    @Override
    public void showNewsList(ArrayList<HashMap<String, String>> list) {
        // Non-empty pages are added to the end of the list; an empty page leaves the list and
        // adapter untouched.
        if(list.size() > 0) {
            ProcessUtils.logError("NewsDiscoveryDetaiActivity", "-getNextData-"+list.size());
            dataList3.addAll(list);
            refreshAdapter();
        }
    }

    @Override
    public void setRefreshing(boolean flag) {
        hasMoreData = flag;
        setFooterVisible(flag);
    }

    public void showMessage(String message) {

    }

    public void onLoadComplete(){

    }
    public void onNoMoreData(){

    }

    /**
     * User information in the Cache
     * @return Account user information
     */
    public Account getLoginAccount() {
        Account account = null;
        String  accountStr = sharedPrefs.getString("login_siteID_" + BaseApp.counter);

        if (accountStr != null && !accountStr.trim().equals("")) {
            account = Account.objectFromData(accountStr);
        }

        return account;
    }
    public int getActionBarSize() {
        // Resolves the theme's actionBarSize attribute once and caches it; a resolved value of 0
        // causes resolution again on the next call.
        if(this.actionBarSize != 0) {
            return this.actionBarSize;
        } else {
            getTheme().resolveAttribute(android.R.attr.actionBarSize, this.typedValue, true);
            int px = TypedValue.complexToDimensionPixelSize(this.typedValue.data, getResources().getDisplayMetrics());
            this.actionBarSize = px;
            return px;
        }
    }

    /**
     * Without extras, columnName stays empty and column null. When no column extra is given,
     * columnId is parsed from the "thisAttID" string, which throws NumberFormatException if it is
     * missing or not numeric.
     */
    public void readIntentExtras() {
        Intent intent = this.getIntent();
        if(intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();
        if(extras != null) {
            this.columnName = extras.getString("columnName", "");
            this.column = (Column) extras.getSerializable("column");
        if (this.column != null) {
            this.columnId = this.column.getColumnId();
        } else {
            this.columnId = Integer.parseInt(extras.getString("thisAttID"));
         }
        }
    }

    /**
     * Estimates the list scroll offset from the first visible child, adding the list header height
     * once past position 0, e.g. position 3, row height 200, top -20 and header 500 give 20 + 600
     * + 500 = 1120; at position 0 with top -50 it gives 50.
     */
    public int getScrollY() {
        View firstChild = listView.getChildAt(0);
        if (firstChild == null) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = firstChild.getTop();
        int height = 0;
        if(firstVisiblePosition >= 1) {
            height = this.listHeaderView.getHeight();
        }else {
            height = 0;
        }

        return -top + firstVisiblePosition * firstChild.getHeight() + height;
    }
    /**
     * Creates the footer without attaching it; setFooterVisible adds or removes it later.
     */
    public void initFooter() {
        footerView = new FooterView(context);
        //The text
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        //Text center
        footerView.setGravity(Gravity.CENTER);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the intent extras supply the column used by the header, adapter and
        // presenter; minTranslationY needs the action bar size; setContentView must precede the
        // view lookups; and initFooter runs before the presenter starts, so the footer exists for
        // its callbacks.
        super.onCreate(savedInstanceState);
        context = this;

        app = (ReaderApplication) getApplicationContext();
        readIntentExtras();

        Account account = getLoginAccount();
        if(account != null) {
            Account.MemberEntity member = account.getMember();
            if(member != null) {
                userId= member.getUid();
                nickname = member.getNickname();
            }
        }
        deviceId = AppUtils.getUserId(context);
        interpolator = new AccelerateDecelerateInterpolator();
        headerHeight = this.getResources().getDimensionPixelSize(R.dimen.llheader_height1);
        // For example, a 600 px header with a 168 px action bar gives -432.
        minTranslationY = -headerHeight + this.getActionBarSize();
        setContentView(R.layout.newsdiscoverydetatil_activity);
        initActionBar();
        initViews();
        updateHeaderInfo();
        initFooter();

        listPresenter = new NewsListPresenter(context, this, column, 0, app);
        listPresenter.start();
        subscribePresenter = new ColumnPresenter(context, app);
        // Routes subscribe results back to onColumnClick.
        subscribePresenter.setColumnView(this);

        setScrollListener();
    }

    @Override
    public void onColumnClick(String action, Column column, HashMap<String, String> result) {
        // A null or empty result shows a request-failed toast; a result without a "success" key
        // shows nothing. Every path clears isProcessing, so the subscribe control works again.
        if(result != null && result.size() > 0) {
            if(result.containsKey("success")) {
                String val = result.get("success");
                if(!StringUtils.isBlank(val) && "true".equals(val)) {
                    if("Add".equals(action)) {
                        //订阅
                        ToastUtils.showShortToast(context, "订阅成功");
                        // The column is added without a duplicate check; isColumnSubscribed
                        // matches by id, so an extra copy still reads as subscribed.
                        app.allColumns.add(column);
                        careStateImage.setImageResource(R.drawable.subscribe_cancle);
                        isSubscribed = true;
                    } else if("Cancle".equals(action)) {
                        //取消订阅
                        ToastUtils.showShortToast(context, "取消订阅成功");
                        // Every entry with the same id is removed, and removing through the
                        // iterator avoids ConcurrentModificationException during the loop.
                        for (Iterator<Column> it = app.allColumns.iterator(); it.hasNext(); ) {
                            Column subscribed = it.next();
                            if (subscribed.getColumnId() == column.getColumnId()) {
                                it.remove();

                            }
                        }
                        careStateImage.setImageResource(R.drawable.subscribe_plus);
                        isSubscribed = false;
                    }
                } else {
                    if("Add".equals(action))
                        ToastUtils.showShortToast(context, "订阅失败，请重试");
                    else if("Cancle".equals(action))
                        ToastUtils.showShortToast(context, "取消订阅失败，请重试");
                }
            }
        } else {
            ToastUtils.showShortToast(context, "请求失败");
        }
        isProcessing = false;
    }

    @Override
    public void onItemAction(int position, int action, View view) {

    }
}
