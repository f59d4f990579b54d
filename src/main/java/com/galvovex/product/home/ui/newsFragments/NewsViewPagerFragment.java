/*
 * Hosts the home news columns as a ViewPager with one child fragment per column, a MagicIndicator
 * tab strip, a drag-to-sort channel popup, and an animated toolbar. lazyLoad reads preferences,
 * registers for EventBus events and starts a ColumnSelectPresenter, whose ColumnsView callbacks
 * fill the column lists. A change of columns is applied by updateTitles, then createFragments,
 * then refreshPager, which builds or refreshes the indicator. columns, titles and fragments are
 * kept in the same order, because page callbacks index all three by page position. The column with
 * style "205" is swapped for a city or district column chosen by location, saved preferences or a
 * posted event.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.bean.event.BaseEventBean;
import com.galvovex.lib_framework.views.MyPopupWindow;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.LazyFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.NewspaperActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.NewsSubscribeFragment2;
import com.galvovex.product.view.ColumnTitleView;
import com.galvovex.product.view.DragGridView;
import com.galvovex.product.welcome.beans.ColumnsResponse;

import app.util2.AppUtils;
import app.util2.ColumnUtils;
import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.ImageLoaderHelper;
import app.util2.ProcessUtils;
import app.util2.ToastUtils;

import app.column.adapter.ChannelManageAdapter;
import app.column.adapter.ChannelState;
import app.column.adapter.ColumnPagerAdapter;
import app.column2.ColumnSelectPresenter;
import app.data.ResultCallback;
import ad.view.AdDisplayHelper;
import account.api.LevelName;
import account.api.SessionInfo;
import home.view.ColumnsView;
import home.view.DragSortCallback;
import network2.ContentRepository;
import ui.AppBaseFragment;
import reddot.RedDotHelper;
import app.upload.UploadManager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the drag grid's item listener, the presenter's ColumnsView and the pager's page change
 * listener all at once.
 */
public class NewsViewPagerFragment extends AppBaseFragment implements DragGridView.OnItemClickListener, ColumnsView, ViewPager.OnPageChangeListener {

    @Bind(R.id.tv_home_title)
    TextView tv_home_title;
    @Bind(R.id.home_title_logo)
    ImageView mTitleBackgroudLogo;
    @Bind(R.id.top_title_bg_img)
    ImageView mTopTitleBgIMG;
    @Bind(R.id.vp_news)
    ViewPager vpNews;
    @Bind(R.id.main_column_indicator)
    MagicIndicator mIndicator;
    @Bind(R.id.home_top_right)
    ImageView homeTopRightBtn;//顶部右按钮
    @Bind(R.id.home_column_right)
    ImageView columnBarRightBtn;
    @Bind(R.id.iv_news_subcribe)
    ImageView newsSubcribe;
    @Bind(R.id.column_bar_layout)
    LinearLayout column_bar_layout;
    @Bind(R.id.home_toolbar_layout)
    LinearLayout mHomeToolbarLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.popwindow_anchor)
    View popwindow_anchor;
    @Bind(R.id.column_red_dot)
    View columnRedDot;
    @Bind(R.id.home_column_left_layout)
    View columnBarLeftLayout;
    @Bind(R.id.home_column_left)
    ImageView columnBarLeftBtn;
    @Bind(R.id.home_column_left_reddoc)
    View homeColumnLeftReddoc;
    @Bind(R.id.home_top_left)
    ImageView homeTopLeftBtn;
    @Bind(R.id.home_top_left_reddoc)
    View homeTopLeftReddoc;
    @Bind(R.id.home_top_left_layout)
    View homeTopLeftLayout;
    @Bind(R.id.mLayout)
    LinearLayout mLayout;
    /**
     * Set from the "thisAttID" argument. It is part of every column cache key and is matched
     * against incoming red-dot events.
     */
    public int attId = 0;
    private String parentColumnName = "";
    private String TAG = "NewsViewPagerFragment";
    private int currentPosition = 0;
    /**
     * Holds one title per entry in columns, in the same order, and feeds the pager adapter's page
     * titles.
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Holds the selected columns in tab order, so index i is the column shown on page i.
     */
    private ArrayList<Column> columns = new ArrayList<>();
    /**
     * Columns offered in the channel popup but not shown as tabs. It is saved to the cache
     * alongside columns.
     */
    private ArrayList<Column> unselectedColumns = new ArrayList<>();
    /**
     * Filled by showColumns. Its first entry is used as the default, city-level column for the
     * location slot.
     */
    private ArrayList<Column> cityColumns = new ArrayList<>();
    /**
     * Filled by showSubscribedColumns. handleCityChange searches it by name for the located
     * district.
     */
    private ArrayList<Column> districtColumns = new ArrayList<>();
    private ColumnPagerAdapter pagerAdapter;
    /**
     * Holds one child fragment per entry in columns. It is reassigned on every rebuild, and the
     * indicator adapter reads its size each time it is asked.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set by the popup adapter's callbacks and read when the popup is dismissed, so the pager is
     * rebuilt at most once per popup session.
     */
    public boolean columnsChanged = false;
    private int specialIndex = -1;    // 区县栏目
    private int savedCityPos = -1;
    /**
     * handleCityChange restores the persisted location column only while this is not -1.
     */
    private int rightCityPos = -1;
    public PopupWindow popupWindow; //频道管理弹窗
    public View popupContentView;
    /**
     * Created in lazyLoad. handleCityChange writes through it, and refreshColumnsView commits it.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Updated by onPageScrollStateChanged. onPageScrolled only acts while it equals
     * SCROLL_STATE_IDLE.
     */
    private int scrollState;
    /**
     * After each page change this holds the fragment of the page just selected, so the next change
     * can stop its video.
     */
    public Fragment previousFragment;
    public Fragment currentFragment;
    private ChannelManageAdapter columnGridAdapter;
    /**
     * Set in showColumnChange and passed to both the drag callback and the popup's grid adapter.
     */
    private int selectedIndex;
    private CommonNavigator commonNavigator;
    /**
     * createTabItems only ever appends to this list.
     */
    private List<ColumnItem> tabItems = new ArrayList<ColumnItem>();
    private SharedPreferences readerMsgPrefs;
    private Column specialColumn;
    private ColumnSelectPresenter presenter = null;
    private ColumnsResponse allColumnsResponse;
    private Column secondaryColumn;
    public Column currentColumn;
    /**
     * Measured once after the first layout and used as the target height when the toolbar expands.
     */
    private int toolbarHeight;
    private RecyclerView popupRecycler;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Set to 1 by enterEditMode. The subscribe button then opens search instead of the channel
     * popup, and the column red dot stays hidden.
     */
    private int editMode;

    private GridLayoutManager gridLayoutManager;

    private String userId;

    /**
     * Once false, toolBarState drops every event, so the toolbar no longer animates.
     */
    private boolean showHomeToolbar = true;
    /**
     * Starts true, so the first ToolBarEvent delivered after registration is dropped.
     */
    private boolean toolbarEventSkipped = true;
    /**
     * Static, so it is shared by all instances. True means no height animation is running: a
     * request clears it, and the end of the animation sets it back, so only one expand or collapse
     * runs at a time.
     */
    private static boolean toolbarAnimating = true;
    private String userName = "";

    /**
     * Pairs a tab title with its normal and selected text colours.
     */
    private class ColumnItem {
        private final CharSequence title;
        private final int normalColor;
        private final int selectedColor;

        ColumnItem(CharSequence title, int normalColor, int selectedColor) {
            this.title = title;
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
        }
    }

    /**
     * Adds one tab item per title and cycles through five colour resources by position, using the
     * same colour for normal and selected. For example, with count 7, subCount is 1; positions 0
     * to 4 map to themselves, position 5 maps to 5-5=0 (columncolor0) and position 6 maps to 1.
     * titles must hold at least count entries.
     */
    private void createTabItems(int count) {
        int subCount = count / 5;
        // 颜色在未命中任何分支时沿用上一项的颜色
        int textColorResId = R.color.white;
        for (int i = 0; i < count; i++) {
            int index = i >= 5 ? i - subCount * 5 : i;

            switch (index) {
                case 0:
                    textColorResId = R.color.columncolor0;
                    break;
                case 1:
                    textColorResId = R.color.columncolor1;
                    break;
                case 2:
                    textColorResId = R.color.columncolor2;
                    break;
                case 3:
                    textColorResId = R.color.columncolor3;
                    break;
                case 4:
                    textColorResId = R.color.columncolor4;
                    break;
            }
            tabItems.add(new ColumnItem(titles.get(i), getResources().getColor(textColorResId),
                    getResources().getColor(textColorResId)));
        }
    }

    // 根据三个定位信息判断栏目是否变化
    private void handleCityChange() {
        // Decides which column fills the location slot at specialIndex. First it restores a column
        // persisted earlier; with no saved district it falls back to the first city column. It
        // then matches the located district by name, either prompting the user or swapping
        // directly. The final block only runs when the located city fails the name check or the
        // district list is empty.
        String savedCityName = readerMsgPrefs.getString("savedCity", ""); // 持久化的区县名称
        String initialCityName = application.locationHelper.getCity(); // 定位的市级
        String cityName = application.locationHelper.getDistrictName(); // 定位的区县级
        Column finalCityColumn = null;

        // 用上次区县定位过的栏目替换左侧栏目
        if (!StringUtils.isBlank(savedCityName) && rightCityPos != -1 && specialIndex != -1) {
            // The persisted column is stored per site under this key. It is written by the
            // dialog's confirm button.
            finalCityColumn = (Column) prefs.getObject("right_column_siteID_" + BaseApp.counter);

            if (finalCityColumn != null) {
                columns.set(specialIndex, finalCityColumn);
            }
        }

        ProcessUtils.logError(LazyFragment.logTag, "cityName:" + initialCityName);
        ProcessUtils.logError(LazyFragment.logTag, "lastDistrictName:" + savedCityName);

        // With no district saved yet, the first city column fills the slot and the pager is
        // rebuilt, but nothing is written to the column cache here.
        if (StringUtils.isBlank(savedCityName)) {
            if ((cityColumns != null) & (cityColumns.size() > 0)) {
                prefsEditor.putInt("citySelectedPos", 0);
                prefsEditor.commit(); // 保存订阅栏目点击位置

                columns.set(specialIndex, cityColumns.get(0)); // 初始为栏目列表的第1个栏目，即市级
                refreshColumnsView();
            }
        }

        // District matching is attempted only when the located city name contains this fixed city
        // name.
        if (initialCityName != null && initialCityName.contains("深圳")) {
            if (districtColumns != null && districtColumns.size() > 0) {

                for (int i = 0; i < districtColumns.size(); i++) {
                    Column col = districtColumns.get(i);
                    /**
                     * 只有当定位结果是包含在栏目里的时候，才做定位到该栏目的处理(定位对比结果以名称为准，所有区县的栏目名称不能重复,否则无法对应)
                     **/
                    if (col != null && col.getColumnName().equals(cityName)
                            && specialIndex != -1) {
                        // A blank saved district counts as an empty string, so on a first run any
                        // located district that matches differs from it and brings up the prompt.
                        if (!((!StringUtils.isBlank(savedCityName)) ? savedCityName : "")
                                .equals(cityName)) {
                            // 持久化存储的区县与本次区县定位结果不同，有改变，提示切换栏目
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("您的定位发生改变，是否切换地方栏目？");
                            // Copied into final locals so the anonymous button listener can
                            // capture the loop index and the matched column.
                            final int position = i;

                            final Column finalColumn = col;
                            builder.setPositiveButton("切换",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // Saves the district name, its list position and the
                                            // column itself, so a later run can restore the column
                                            // and compare against this district.
                                            prefsEditor.putString("savedCity", cityName);
                                            prefsEditor.putInt("citySelectedPos", position + 1);
                                            prefs.put("right_column_siteID_" + BaseApp.counter, finalColumn); // 持久化存储本次定位的栏目

                                            prefsEditor.commit();  // 区县栏目列表选中项，+1是因为忽略了城市栏目，方便点击时记录区县的位置

                                            // Swaps the column in, writes the column lists to the
                                            // cache, asks the presenter for the new column's
                                            // children and rebuilds the pager.
                                            columns.set(specialIndex, finalColumn);
                                            saveSelectedColumns();
                                            presenter.loadChildColumns(finalColumn.columnId);

                                            refreshColumnsView();
                                        }
                                    });

                            // Cancelling leaves the saved district unchanged, so the same prompt
                            // appears again the next time the location differs.
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {

                                    refreshColumnsView();
                                }
                            });

                            // The dialog cannot be dismissed without a choice, so exactly one of
                            // the two button paths runs.
                            builder.setCancelable(false);
                            builder.show();
                        }
                        else {
                            // 持久化存储的区县与本次区县定位结果相同，无改变，不提示切换栏目，直接切换该区县栏目
                            columns.set(specialIndex, col);
                            saveSelectedColumns();
                            refreshColumnsView();
                        }

                        // Stops at the first district whose name matches, so duplicate names after
                        // the first are never considered.
                        return;
                    }
                }
                // Returns even when no district matched, so the default city column below is not
                // applied in that case.
                return;
            }
        }

        // Unlike the block above, this path also calls saveSelectedColumns before the rebuild.
        if (StringUtils.isBlank(savedCityName)) {
            if ((cityColumns != null) & (cityColumns.size() > 0)) {
                prefsEditor.putInt("citySelectedPos", 0);
                prefsEditor.commit();

                columns.set(specialIndex, cityColumns.get(0));
                saveSelectedColumns();
                refreshColumnsView();
            }
        }
    }

    /**
     * Builds one fragment per column in the same order, so fragment i belongs to page i. An empty
     * list gives an empty result. The parameter and local shadow the fields of the same names.
     */
    private ArrayList<Fragment> createFragments(ArrayList<Column> columns) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "-getNewsViewPagerFragments-" + column.getColumnStyle());

            Fragment fragment = ColumnUtils.getMainFragment(column, null);
            fragments.add(fragment);
        }

        return fragments;
    }

    /**
     * Rebuilds titles from the given columns, appends matching tab items and records the first
     * title as the app channel. With no columns, titles ends up empty and nothing else changes.
     */
    private void updateTitles(ArrayList<Column> columns) {
        titles.clear();
        for (Column column : columns) {
            titles.add(column.getColumnName());
        }

        if (titles != null && titles.size() > 0) {
            createTabItems(titles.size());
            ReaderApplication.appChannel = titles.get(0);

        }
    }

    /**
     * The first call builds the navigator, binds it to the pager and attaches it. Later calls only
     * notify it, so its adapter re-reads the current fragments and titles.
     */
    private void initMagicIndicator() {

        if (commonNavigator == null) {
            // A colour int of 0 is fully transparent.
            mIndicator.setBackgroundColor(0);
            commonNavigator = new CommonNavigator(getContext());
            CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return 0;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    return null;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return null;
                }
            };

            // The adapter reads fragments and pagerAdapter through the enclosing instance every
            // time it is called, so reassigning those fields takes effect on the next
            // notifyDataSetChanged.
            commonNavigatorAdapter = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {

                    ColumnTitleView titleView = new ColumnTitleView(context);
                    // Depends on pagerAdapter already being set, which refreshPager makes sure of
                    // before calling initMagicIndicator.
                    titleView.setText(pagerAdapter.getPageTitle(index));
                    titleView.setTextSize(18.0F);
                    titleView.setNormalColor(getResources().getColor(R.color.text_color_333));
                    titleView.setSelectedColor(getResources().getColor(R.color.theme_color));
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping a tab only moves the pager. The indicator follows through
                            // the ViewPagerHelper binding.
                            vpNews.setCurrentItem(index);
                        }
                    });
                    return titleView;

                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(2);
                    indicator.setLineWidth(AppUtils.dpToPx(NewsViewPagerFragment.this.context, 22.0F));
                    indicator.setLineHeight(AppUtils.dpToPx(NewsViewPagerFragment.this.context, 3.0F));
                    indicator.setColors(getResources().getColor(R.color.theme_color));
                    return indicator;
                }
            };
            commonNavigator.setAdapter(commonNavigatorAdapter);
            mIndicator.setNavigator(commonNavigator);
            // Forwards the pager's scroll and selection events to the indicator. This is done
            // once, when the navigator is created.
            ViewPagerHelper.bind(mIndicator, vpNews);

        }
        else {
            commonNavigator.notifyDataSetChanged();
        }

    }

    /**
     * Creates the pager adapter on first use, from the hosting activity's fragment manager, so the
     * fragment must sit in a HomeActivity. Later calls hand the new lists to the existing adapter.
     * The adapter has to exist before initMagicIndicator, whose title views read page titles from
     * it.
     */
    private void refreshPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new ColumnPagerAdapter(((HomeActivity) activity).getSupportFragmentManager(), fragments, titles);
            vpNews.setAdapter(pagerAdapter);
        }
        else {
            pagerAdapter.setData(fragments, titles);
        }
        ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "--titles--" + titles.toString());

        initMagicIndicator();

        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing without city columns. When both the full column response and a cached selection
     * exist, it adds the first city column to the unselected list if that list lacks its id, and
     * removes that id from columns. Both lists are then written to the cache under keys built from
     * attId and the site counter.
     */
    private void saveSelectedColumns() {
        if (cityColumns == null || cityColumns.size() == 0)
            return;

        // The cached selection is only checked for presence. The write below happens only when a
        // cached selection already exists.
        ColumnsResponse columnsResponse = (ColumnsResponse) ContentRepository.getInstance().cache.
                getObject("cache_selected_columns_" + attId + "_siteID_" + BaseApp.counter);

        // 当前定位的栏目
        Column column = cityColumns.get(0);
        if (allColumnsResponse != null && allColumnsResponse.columns != null &&
                columnsResponse != null && columnsResponse.columns != null) {

            // Once set, this flag stays true for every later match in the loop.
            boolean isAllObtain = false;

            for (int i = 0; i < allColumnsResponse.columns.size(); i++) {
                Column c = allColumnsResponse.columns.get(i);

                /**
                 * 市级栏目存在于全部栏目中时，若不在未选中栏目列表里，则加入未选中栏目列表，并从已选中栏目中移除
                 **/
                if (c.getColumnId() == column.getColumnId()) {
                    for (int j = 0; j < unselectedColumns.size(); j++) {
                        Column uc = unselectedColumns.get(j);

                        if (uc.getColumnId() == column.getColumnId()) {
                            isAllObtain = true;
                        }
                    }

                    if (!isAllObtain) {
                        unselectedColumns.add(column);

                        for (int k = 0; k < columns.size(); k++) {
                            if (columns.get(k).getColumnId() == column.getColumnId()) {
                                columns.remove(k);
                            }
                        }
                    }
                }
            }

            ColumnsResponse columnsRes = new ColumnsResponse();
            columnsRes.columns = new ArrayList<Column>();
            columnsRes.columns.addAll(columns);

            ColumnsResponse unselectedColumnsRes = new ColumnsResponse();
            unselectedColumnsRes.columns = new ArrayList<Column>();
            unselectedColumnsRes.columns.addAll(unselectedColumns);

            ContentRepository.getInstance().cache.put("cache_selected_columns_" + attId + "_siteID_" + BaseApp.counter,
                    columnsRes);
            ContentRepository.getInstance().cache.put("cache_unselected_columns_" + attId + "_siteID_" + BaseApp.counter,
                    unselectedColumnsRes);
        }
    }

    //跳转到 某一页
    public void setCurrentPage(int page) {
        if (vpNews != null) {
            vpNews.setCurrentItem(page);
        }
    }

    /**
     * Only stores the list. handleCityChange and saveSelectedColumns read it later.
     */
    @Override
    public void showColumns(ArrayList<Column> columns) {
        this.cityColumns = columns;
    }

    /**
     * Stores the districts, lets handleCityChange adjust the location slot, and then always
     * rebuilds the pager. If a dialog is shown, its button rebuilds again later with the choice
     * applied.
     */
    @Override
    public void showSubscribedColumns(ArrayList<Column> columns) {
        districtColumns = columns;
        handleCityChange();
        ProcessUtils.logError(TAG, "chosenColumn:" + this.columns);
        updateTitles(this.columns);

        this.fragments = createFragments(this.columns);
        refreshPager();
    }

    @Override
    public void showRecommendColumns(ArrayList<Column> columns) {
        unselectedColumns = columns;
    }

    /**
     * Loads user details, requests the subscription list, reads the location preferences,
     * registers for events, sets up the title area, then starts the presenter.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void lazyLoad() {

        if (application.getAccount() != null && application.getAccount().getMember() != null) {
            Account.MemberEntity member = application.getAccount().getMember();
            userId = member.getUserid();
            userName = member.getUsername();
        }

        // An absent user id is passed as null here, and loadSubscribeList turns that into "0".
        loadSubscribeList(userId, ReaderApplication.getInstance().appVersion,0);
        // readerMsgPrefs and its editor are created before presenter.start, so presenter callbacks that
        // reach handleCityChange can use them.
        readerMsgPrefs = context.getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        prefsEditor = readerMsgPrefs.edit();
        savedCityPos = readerMsgPrefs.getInt("citySelectedPos", -1); // 持久化存储区县栏目选中项列表位置
        rightCityPos = readerMsgPrefs.getInt("rightCitySelectedPos", -1);

        ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "-onFirstUserVisible-");
        // Sticky subscribers receive their last posted event as soon as registration happens.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Hides the title when no home title is set, instead of showing an empty view.
        if (StringUtils.isBlank(application.databaseHelper.homeTitle)) {
            tv_home_title.setVisibility(View.GONE);
        } else {
            tv_home_title.setText(application.databaseHelper.homeTitle);
            tv_home_title.setVisibility(View.VISIBLE);
        }

        // Loads the image at the URL held in userNickname into the logo view, falling back to
        // title_logo on error.
        if (!StringUtils.isBlank(application.userNickname)) {
            Glide.with(context)
                    .load(application.userNickname)
                    .centerCrop()
                    .error(R.drawable.title_logo)
                    .into(mTitleBackgroudLogo);
        }

        if (!StringUtils.isBlank(application.userAvatarUrl)) {
            Glide.with(context)
                    .load(application.userAvatarUrl)
                    .centerCrop()
                    .error(R.drawable.title_hold_bg)
                    .into(mTopTitleBgIMG);
        }

        // homeStyle 0 keeps the top toolbar and hides the column-bar buttons; any other style
        // hides the toolbar layout instead. showColumnChange uses the same test.
        if (application.databaseHelper.homeStyle == 0) {
            columnBarRightBtn.setVisibility(View.GONE);
            columnBarLeftBtn.setVisibility(View.GONE);
            columnBarLeftLayout.setVisibility(View.GONE);
        } else {
            mHomeToolbarLayout.setVisibility(View.GONE);
        }

        presenter = new ColumnSelectPresenter(context, this, attId, application);
        presenter.start();

        // Applies edit mode again in case enterEditMode ran before these views were set up.
        if ((!showHomeToolbar) && (editMode == 1)) {
            mHomeToolbarLayout.setVisibility(View.GONE);
            newsSubcribe.setImageResource(R.drawable.xh_search_img);
            columnRedDot.setVisibility(View.GONE);
        }
        // Reports the first column as viewed, mirroring the reporting onPageSelected does for
        // later page changes.
        if (columns.size() > 0) {
            EventSubmitUtil.getInstance(application).reportColumnClick(columns.get(0).getCasNames());
            EventSubmitter.getInstance(application).submitEventWithCallback("" + columns.get(0).getColumnId(),
                    5, 0, null);
        }
    }

    /**
     * Stores the full column response that saveSelectedColumns checks against.
     */
    @Override
    public void showColumnsResponse(ColumnsResponse columnsResponse) {
        this.allColumnsResponse = columnsResponse;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Errors are shown to the user as a long toast.
     */
    @Override
    public void showError(String msg) {
        ToastUtils.showLongToast(context, msg);
    }

    /**
     * Jumps to the tapped column, then dismisses the popup and clears it, so the next
     * showColumnPopup builds a new one.
     */
    @Override
    public void onItemClick(int index) {
        setCurrentPage(index);

        if (popupWindow != null) {
            try {
                popupWindow.dismiss();
                popupWindow = null;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }

    /**
     * Records the current and previous column on the application and replaces columns. It then
     * finds the first style "205" column and rebuilds the pager only when there is none. When
     * there is one, the rebuild waits for showSubscribedColumns, after the location slot is
     * settled. It also updates the left and right title buttons.
     */
    @Override
    public void showColumnChange(ArrayList<Column> newColumns, int index, Column column, Column nlastColumn) {
        if (newColumns != null) {
            selectedIndex = index;
            secondaryColumn = nlastColumn;
            currentColumn = column;
            application.currentColumn = column;
            application.previousColumn = nlastColumn;

            EventBus.getDefault().post(new SessionInfo.ExpandFlag(false));
        }
        columns = newColumns;

        //205模式的栏目，做特殊处理
        for (int i = 0; i < newColumns.size(); i++) {
            Column c = newColumns.get(i);

            // The style is compared without regard to case, and only the first "205" column is
            // used.
            if (c != null && c.getColumnStyle().equalsIgnoreCase("205")) {
                specialIndex = i;
                specialColumn = c;
                break;
            }
        }
        ProcessUtils.logError(TAG, "locationIndex:" + specialIndex);

        if (specialIndex == -1) {
            updateTitles(newColumns);
            fragments = createFragments(newColumns);
            refreshPager();
        }

        if (ReaderApplication.columnList != null) {
            for (int i = 0; i < newColumns.size(); i++) {
                Column c1 = newColumns.get(i);

                for (int j = 0; j < ReaderApplication.columnList.size(); j++) {
                    Column c2 = ReaderApplication.columnList.get(j);

                    if (c1.getColumnId() != c2.getColumnId()) {
                        break;
                    }
                }
            }

            // The first non-null call fills columnList; every later call stores the list in
            // subscribedColumns instead.
            ReaderApplication.subscribedColumns = newColumns;
        }
        else {
            ReaderApplication.columnList = newColumns;
        }

        // A column with a phoneIcon URL has it loaded over the column's drawable, used as a
        // placeholder. Otherwise the drawable is set directly.
        if (currentColumn != null) {
            if (!StringUtils.isBlank(currentColumn.phoneIcon)) {
                Glide.with(context).load(currentColumn.phoneIcon).dontAnimate()
                        .placeholder(ColumnUtils.getColumnIcon(context, currentColumn, false))
                        .priority(Priority.IMMEDIATE)
                        .into(columnBarLeftBtn);
            } else {
                columnBarLeftBtn.setImageDrawable(ColumnUtils.getColumnIcon(context, currentColumn, false));
            }
            // homeStyle picks which left entry point becomes visible, matching the choice made in
            // lazyLoad.
            if (application.databaseHelper.homeStyle == 0) {
                homeTopLeftLayout.setVisibility(View.VISIBLE);
                homeTopLeftBtn.setVisibility(View.VISIBLE);

            } else {
                columnBarLeftBtn.setVisibility(View.VISIBLE);
                columnBarLeftLayout.setVisibility(View.VISIBLE);
            }


        } else {
            homeTopLeftLayout.setVisibility(View.INVISIBLE);
            homeColumnLeftReddoc.setVisibility(View.GONE);
            homeTopLeftBtn.setVisibility(View.INVISIBLE);
            columnBarLeftBtn.setVisibility(View.GONE);
            columnBarLeftLayout.setVisibility(View.GONE);
        }

        // The right button always shows the newspaper icon, and the column-bar right button stays
        // hidden.
        homeTopRightBtn.setImageResource(R.drawable.newspaper);
        homeTopRightBtn.setVisibility(View.VISIBLE);
        columnBarRightBtn.setVisibility(View.GONE);
    }

    /**
     * Events flagged isMain are ignored. Others jump straight to the page without a scroll
     * animation.
     */
    @Subscribe
    public void changePage(EventMessage.ChangePageEvent changePageEvent) {
        if (changePageEvent.isMain) {
            return;
        }
        vpNews.setCurrentItem(changePageEvent.position, false);
    }

    /**
     * Jumps to the first column whose id matches the event. With no match the page stays as it is.
     */
    @Subscribe
    public void changePageFromSearch(BaseEventBean jumpEvent)
    {
        for (int i = 0; i < columns.size(); i++)
        {
            if (columns.get(i).columnId == jumpEvent.getColumnID())
            {
                vpNews.setCurrentItem(i, false);
                break;
            }
        }

    }

    /**
     * Starts the rotation animation on every call, even when a popup is already open, but builds a
     * popup only when none exists. It sets up a four-column drag-sortable grid, shows the popup
     * under the anchor view and marks the current page in static adapter state. Dismissing it
     * rebuilds the pager if anything changed.
     */
    public void showColumnPopup() {
        Animation moRotAnimationIn = AnimationUtils.loadAnimation(context, R.anim.homecolumnset_clockwiserotate);
        moRotAnimationIn.setFillAfter(true);
        newsSubcribe.startAnimation(moRotAnimationIn);

        if (popupWindow != null) return;
        //频道管理弹出框

        popupContentView = LayoutInflater.from(context).inflate(R.layout.activity_column_pop, column_bar_layout, false);
        popupRecycler = popupContentView.findViewById(R.id.recy);

        gridLayoutManager = new GridLayoutManager(context, 4);
        popupRecycler.setLayoutManager(gridLayoutManager);

        DragSortCallback currentItemTouchHelperCallBack = new DragSortCallback(selectedIndex);

        itemTouchHelper = new ItemTouchHelper(currentItemTouchHelperCallBack);
        itemTouchHelper.attachToRecyclerView(popupRecycler);

        // A full-size focusable popup that is also closed by touches outside it.
        popupWindow = new MyPopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(popwindow_anchor);

        Integer currentPos = getCurrentPosition();

        // These static fields are shared by every adapter instance and mark the current page as
        // the highlighted channel.
        ChannelState.activeCount = currentPos;
        ChannelManageAdapter.highlightPosition = currentPos;

        columnGridAdapter = new ChannelManageAdapter(context, itemTouchHelper, this.columns, this.unselectedColumns, selectedIndex);
        // Items of view type 1 or 3 take one of the four spans, so four fit on a row. Any other
        // type takes all four spans and gets a full row, for example a section header.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                int viewType = columnGridAdapter.getItemViewType(pos);
                return (viewType == 1) || (viewType == 3) ? 1 : 4;
            }
        });
        popupRecycler.setAdapter(columnGridAdapter);

        // Both data callbacks mark the columns as changed and save the lists through prefs, under
        // the same key strings that saveSelectedColumns uses in the repository cache.
        columnGridAdapter.setChangeListener(new ChannelManageAdapter.ChannelChangeListener() {

            @Override
            public void onManageClick() {
                if (popupWindow != null)
                {
                    popupWindow.dismiss();
                    popupWindow = null;
                }


            }

            @Override
            public void onItemMoved(int row, int column) {
                columnsChanged = true;

                // After a drag, the pager moves to whatever position the adapter's static
                // highlight now holds.
                setCurrentPage(ChannelManageAdapter.highlightPosition);

                ColumnsResponse columnsRes = new ColumnsResponse();
                columnsRes.columns = new ArrayList<Column>();
                columnsRes.columns.addAll(columns);
                prefs.put("cache_selected_columns_" + attId + "_siteID_" + BaseApp.counter, columnsRes);
            }

            @Override
            public void onDataChanged() {
                columnsChanged = true;

                ColumnsResponse columnsRes = new ColumnsResponse();
                columnsRes.columns = new ArrayList<Column>();
                columnsRes.columns.addAll(columns);
                prefs.put("cache_selected_columns_" + attId + "_siteID_" + BaseApp.counter, columnsRes);

                ColumnsResponse unColumnsRes = new ColumnsResponse();
                unColumnsRes.columns = new ArrayList<Column>();
                unColumnsRes.columns.addAll(unselectedColumns);
                prefs.put("cache_unselected_columns_" + attId + "_siteID_" + BaseApp.counter, unColumnsRes);
            }
        });

        // A grid tap navigates only while the popup is still showing, so a tap after dismissal
        // does nothing.
        columnGridAdapter.setItemClickListener(new ChannelManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;

                    setCurrentPage(position);
                }
            }
        });

        // The pager is rebuilt from columns as they stand on dismissal, and only if an adapter
        // callback reported a change. Then edit state is reset, the icon rotates back and the
        // popup reference is cleared.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        if (columnsChanged) {
                            columnsChanged = false;
                            // The old list is cleared before the field is replaced by a new list
                            // from createFragments.
                            fragments.clear();
                            updateTitles(columns);
                            fragments = createFragments(columns);
                            updateTitles(columns);
                            refreshPager();
                        }


                        ChannelState.isEditable = false;
                        Animation moRotAnimationOut = AnimationUtils.loadAnimation(context, R.anim.homecolumnset_anticlockwiserotate);
                        moRotAnimationOut.setFillAfter(true);
                        newsSubcribe.startAnimation(moRotAnimationOut);
                        popupWindow = null;
                    }
                });
    }


    /**
     * Acts only while the scroll state is idle. It records the column id on the application and
     * asks for the column's pop-up ad. position must be a valid index into columns.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            ProcessUtils.log("二级栏目切换", "onPageScrolled" + position);
            if (getActivity() != null) {
                application.rowCount = columns.get(position).columnId;
            }
            // 弹窗广告显示
            AdDisplayHelper.INSTANCE.showPopupAd(columns.get(position).columnId, getActivity(),
                    userName);
        }
    }

    /**
     * Adds this fragment as a pager listener and measures the toolbar in a posted runnable,
     * because a view's height is 0 until it has been laid out.
     */
    @Override
    protected void initViewsAndEvents() {
        ProcessUtils.logError(LazyFragment.logTag, LazyFragment.logTag + "-initViewsAndEvents-");

        vpNews.addOnPageChangeListener(this);
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                // The view may have been unbound by the time the posted runnable runs.
                if (toolbar != null) {
                    toolbarHeight = toolbar.getHeight();
                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_view_pager;
    }

    /**
     * Reads the id and parent name from the fragment's own arguments rather than from the bundle
     * parameter.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        attId = getArguments().getInt("thisAttID");
        parentColumnName = getArguments().getString("theParentColumnName");
    }


    /**
     * Stops video in the page being left, schedules playback in the new page if it is a video
     * list, and then records the new page's fragment for next time. It also shows the column's ad,
     * stores the position, reports the view, and refreshes the new page if it is a subscription
     * list.
     */
    @Override
    public void onPageSelected(int position) {
        ProcessUtils.log("二级栏目切换", "onPageScrolled" + position);
        if (getActivity() != null) {
            application.rowCount = columns.get(position).columnId;
        }
        currentFragment = fragments.get(position);
        if (previousFragment != null) {
            if (previousFragment instanceof NewsVideoColumnListFragment) {
                ((NewsVideoColumnListFragment) previousFragment).resetPlayback();
            }
        }

        if (currentFragment != null) {
            if (currentFragment instanceof NewsVideoColumnListFragment) {
                ((NewsVideoColumnListFragment) currentFragment).schedulePlayAt(position);
            }
        }

        // From here on previousFragment is the newly selected page's fragment, which the
        // subscription check below relies on.
        previousFragment = fragments.get(position);

        // 弹窗广告显示
        AdDisplayHelper.INSTANCE.showPopupAd(columns.get(position).columnId, getActivity(),
                userName);

        this.currentPosition = position;

        EventSubmitUtil.getInstance(application).reportColumnClick(columns.get(position).getCasNames());
        EventSubmitter.getInstance(application).submitEventWithCallback("" + columns.get(position).getColumnId(),
                5, 0, null);

        if (previousFragment instanceof NewsSubscribeFragment2)
        {
            if (((NewsSubscribeFragment2) previousFragment).adapter != null)
            {
                ((NewsSubscribeFragment2) previousFragment).adapter.notifyDataSetChanged();
            }

            ((NewsSubscribeFragment2) previousFragment).reloadSubscriptions();
        }

    }

    /**
     * Only red-dot events for this fragment's attId are handled, and in edit mode the dot stays
     * hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newColumnRedDotNotifaction(EventMessage.RedDot redDot) {
        if (attId == redDot.id) {
            if (editMode == 1) {
                columnRedDot.setVisibility(View.GONE);
            } else {
                columnRedDot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both left buttons open search and hide their red dot, but only when a current column is set.
     * Both right buttons open the newspaper screen. The subscribe area opens search in edit mode
     * and the channel popup otherwise.
     */
    @OnClick({R.id.home_column_left, R.id.home_top_left, R.id.home_column_right, R.id.home_top_right, R.id.rl_news_subcribe})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_column_left:
            case R.id.home_top_left:
                if (currentColumn != null) {
                    homeColumnLeftReddoc.setVisibility(View.GONE);
                    ARouter.getInstance().build("/search/news").navigation();
                }
                break;
            case R.id.home_column_right:
            case R.id.home_top_right:
                Intent newspaperIntent = new Intent(getActivity(), NewspaperActivity.class);
                startActivity(newspaperIntent);
                break;
            case R.id.rl_news_subcribe:
                if (editMode == 1) {
                    ARouter.getInstance().build("/search/news").navigation();
                } else {
                    try {
                        // Assumes the context is an Activity. The popup is not shown while that
                        // activity is finishing.
                        if (context != null && !((Activity) context).isFinishing()) {
                            showColumnPopup();
                            columnRedDot.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }

    /**
     * Unregisters from EventBus, matching the registration in lazyLoad. The icon's animation is
     * cleared because fillAfter would otherwise keep its rotated state.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (newsSubcribe != null)
        {
            newsSubcribe.clearAnimation();
        }
    }

    /**
     * Reloads the user name on every resume, resetting it to empty when no member is signed in.
     * userId keeps its last value.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (application.getAccount() != null && application.getAccount().getMember() != null) {
            Account.MemberEntity member = application.getAccount().getMember();
            userId = member.getUserid();
            userName = member.getUsername();
        }
        else
        {
            userName = "";
        }

    }

    /**
     * Returns the last position seen by onPageSelected, or 0 before any page change.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Sticky, so a night-mode change posted earlier still reaches this on registration. Notifying
     * rebuilds the title views, which read their colours from resources again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshNavbar(EventMessage.SaveNightModeState mDayNightMode) {

        if (commonNavigator != null) {
            commonNavigator.notifyDataSetChanged();
        }
    }

    /**
     * The top-left dot is always hidden. The column-left dot is shown only when RedDotHelper
     * reports a red dot for the current column.
     */
    @Subscribe
    public void refreshRedDoc(SessionInfo.StartState startState) {
        if (RedDotHelper.hasRedDot(currentColumn, (ReaderApplication) context.getApplicationContext())) {
            homeColumnLeftReddoc.setVisibility(View.VISIBLE);
            homeTopLeftReddoc.setVisibility(View.GONE);
        } else {
            homeColumnLeftReddoc.setVisibility(View.GONE);
            homeTopLeftReddoc.setVisibility(View.GONE);
        }

    }

    /**
     * Only level 2 applies the app typeface, to the column bar and to the popup content if it has
     * been created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(LevelName nameTextSize) {
        if (nameTextSize.level == 2) {
            if (column_bar_layout != null)
                ImageLoaderHelper.applyTypeface(context, column_bar_layout, application.getTypeface());
            if (popupContentView != null)
                ImageLoaderHelper.applyTypeface(context, popupContentView, application.getTypeface());
        }
    }

    // 订阅栏目
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void selectedColumnComplete(SessionInfo.ColumnHolder columnHolder) {
        ProcessUtils.logError(TAG, "selectedColumnComplete");
        Column column = columnHolder.column;

        if (columns != null && columns.size() > 0 && column != null) {
            int locationIndex = -1;
            //205模式的栏目，做特殊处理
            for (int i = 0; i < columns.size(); i++) {
                Column c = columns.get(i);

                if (c != null && c.getColumnStyle().equalsIgnoreCase("205")) {
                    locationIndex = i;
                    break;
                }
            }

            // locationIndex is still -1 if no column has style "205".
            columns.set(locationIndex, column);
        }

        fragments.clear();
        updateTitles(columns);
        fragments = createFragments(columns);
        refreshPager();
        EventBus.getDefault().removeStickyEvent(columnHolder);
    }

    /**
     * Events are dropped in edit mode, after a logout, or on the first call; each dropped event
     * clears both the skip flag and the logout flag. Otherwise an expand (message 1) or collapse
     * (message 2) is queued, but only while no height animation is running.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void toolBarState(EventMessage.ToolBarEvent toolBarEvent) {
        if ((!showHomeToolbar) || ReaderApplication.isLoggedOut || toolbarEventSkipped) {
            toolbarEventSkipped = false;
            ReaderApplication.isLoggedOut = false;

            return;
        }

        if (toolBarEvent.isShow) {
            if (toolbarAnimating) {
                toolbarAnimating = false;
                toolbarHandler.sendEmptyMessage(1);
            }
        } else {
            if (toolbarAnimating) {
                toolbarAnimating = false;
                toolbarHandler.sendEmptyMessage(2);
            }
        }

    }

    /**
     * The no-argument Handler posts to the looper of the thread that creates the fragment. Message
     * 1 expands the toolbar to its measured height, and message 2 collapses it.
     */
    Handler toolbarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    NewsViewPagerFragment.HeightAnimatorHelper.expand(toolbar, toolbarHeight,
                            NewsViewPagerFragment.this.mTopTitleBgIMG);
                    break;
                case 2:
                    NewsViewPagerFragment.HeightAnimatorHelper.collapse(toolbar, NewsViewPagerFragment.this.mTopTitleBgIMG);
                    break;
            }
        }
    };

    /**
     * A single shared instance, created on first use.
     */
    public static class HeightAnimator {
        private static NewsViewPagerFragment.HeightAnimator instance;

        public static NewsViewPagerFragment.HeightAnimator getInstance() {
            if (instance == null) {
                instance = new NewsViewPagerFragment.HeightAnimator();
            }

            return instance;
        }

        /**
         * Animates the view's height from its current value to 0 over 500 ms, then hides it,
         * reopens the animation gate and sets isSoundEnabled to false.
         */
        public void collapse(final View view, final ImageView imageView) {
            if(view==null)
                return;
            view.clearAnimation();
            ValueAnimator va = createHeightAnimator(view, view.getHeight(), 0);
            va.setDuration(500);
            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                    toolbarAnimating = true;

                    ReaderApplication.getInstance();
                    ReaderApplication.isSoundEnabled = false;
                }
            });
            va.start();
        }

        /**
         * Makes the view visible before animating, so the height change can be seen growing from
         * 0. If the height passed in is 0, for example before the toolbar was measured, the view
         * ends with no height.
         */
        public void expand(final View view, int height,
                           final ImageView imageView) {
            if(view==null)
                return;
            view.clearAnimation();
            view.setVisibility(View.VISIBLE);
            ValueAnimator va = createHeightAnimator(view, 0, height);
            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    toolbarAnimating = true;
                    ReaderApplication.getInstance();
                    ReaderApplication.isSoundEnabled = true;
                }
            });
            va.setDuration(500);
            va.start();


        }

        /**
         * On every frame the animated int is written into the view's layout height and the
         * parameters are set again, which triggers a new layout. For example, from 120 to 0 the
         * height steps down 120, 119, ..., 0 across the duration.
         */
        public ValueAnimator createHeightAnimator(final View view,
                                                  int start, int end) {
            ValueAnimator va = ValueAnimator.ofInt(start, end);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = value;
                    view.setLayoutParams(layoutParams);
                }
            });
            return va;
        }
    }

    /**
     * Static shortcuts that forward to the single HeightAnimator instance.
     */
    public static class HeightAnimatorHelper {

        public static void collapse(View v, ImageView imageView) {

            NewsViewPagerFragment.HeightAnimator.getInstance().collapse(v, imageView);
        }

        public static void expand(View v, int height, ImageView imageView) {
            NewsViewPagerFragment.HeightAnimator.getInstance().expand(v, height,
                    imageView);
        }


    }

    /**
     * Commits any pending preference edits, then rebuilds titles, fragments and the pager from
     * columns. It needs the editor that lazyLoad creates.
     */
    public void refreshColumnsView() {
        prefsEditor.commit();
        updateTitles(this.columns);
        this.fragments = createFragments(this.columns);
        refreshPager();
    }

    /**
     * Either view may still be unbound when this runs, which is why lazyLoad applies edit mode
     * again.
     */
    public void enterEditMode() {
        editMode = 1;
        showHomeToolbar = false;

        if (mHomeToolbarLayout != null) {
            mHomeToolbarLayout.setVisibility(View.GONE);
        }

        if (newsSubcribe != null) {
            newsSubcribe.setImageResource(R.drawable.xh_search_img);
            columnRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the subscription accounts with a GET built from the backup address, with a missing
     * or "null" userID sent as "0" and a missing version as empty. Each list item's "xyaccount"
     * becomes an entity in selfMediaList. If parsing throws, the entities parsed so far are still
     * stored, and on failure the stored list is left as it was.
     */
    public void loadSubscribeList(String userID, String version, final int colID) {

        ArrayList<XYSelfMediaBean.XYEntity> xyChannels = new ArrayList<>();
        HashMap<Integer, String> xyAll = new HashMap<>();
        HashMap<Integer, String> xyAllShow = new HashMap<>();
        if (userID == null || "null".equals(userID)) {
            userID = "0";
        }

        if (version == null || "null".equals(version)) {
            version = "";
        }

        // For a signed-out user with colID 0, the query becomes userID=0, the site counter, the
        // version, count=2 and colID=0.
        String url = application.backupAddress + "subcribeXY?userID=" + userID + "&siteID=" +
                BaseApp.counter + "&device=" + version + "&count=2&colID=" + colID;

        UploadManager.getInstance().get(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    if (!StringUtils.isBlank(response)) {
                        JSONObject object = new JSONObject(response);
                        String resultList = object.getString("list");
                        JSONArray res = new JSONArray(resultList);

                        if (res.length() > 0) {
                            for (int i = 0, length = res.length(); i < length; i++) {
                                JSONObject item = (JSONObject) res.get(i);
                                JSONObject account = (JSONObject) item.get("xyaccount");
                                XYSelfMediaBean.XYEntity channel = new XYSelfMediaBean.XYEntity();
                                channel.setXyID("" + account.optInt("xyID"));
                                channel.setTopic(account.optString("topic"));
                                channel.setDescription(account.optString("description"));
                                channel.setIcon(account.optString("icon"));
                                xyChannels.add(channel);
                                int xyID = account.optInt("xyID");
                                // The item's raw inner list string is kept by account id in xyAll.
                                String listResult = item.getString("list");
                                xyAll.put(xyID, listResult);
                            }
                        }
                    }

                } catch (Exception e) {
                    application.selfMediaList = xyChannels;
                }

                application.selfMediaList = xyChannels;
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }
}
