/*
 * Shows a set of sibling columns as swipeable pages with a tab strip above them, opened on the
 * column whose id was passed in. readArguments takes the title, the column list and the target id
 * from the launch bundle and picks the starting index. initViews then builds one title and one
 * fragment per column, in the same order, and gives both lists to the pager adapter. The tab strip
 * is a navigator that takes its titles from that adapter and is bound to the pager, so a tap on a
 * title or a swipe moves both. Each page change is reported through two event reporters, and while
 * the voice reader is active its player is reattached to this activity on resume and on window
 * focus.
 */
package com.galvovex.product.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.voice.VoiceReadPlayer;

import butterknife.Bind;

import com.galvovex.product.base.BaseActivity;
import com.galvovex.lib_framework.base.BaseAppCompatActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.view.ColumnTitleView;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.mob.MobSDK;

import app.column.adapter.ColumnPagerAdapter;
import app.util2.AppUtils;
import app.util2.ColumnUtils;
import app.util2.EventSubmitUtil;
import app.util2.EventSubmitter;
import app.util2.ProcessUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ThirdColumnActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.column_title)
    TextView columnTitle;
    @Bind(R.id.main_column_indicator)
    MagicIndicator mIndicator;
    @Bind(R.id.vp_news)
    ViewPager vpNews;

    private CommonNavigator commonNavigator;
    /**
     * Column id from the bundle; it is used only to pick currentIndex.
     */
    private int thisAttId;
    /**
     * Starting page; stays 0 when no column matches thisAttId.
     */
    private int currentIndex;
    private ArrayList<Column> columns;
    private ArrayList<Fragment> fragments;
    private String columnName;
    /**
     * Kept as one list object and refilled in place by fillTitles rather than replaced.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    private ColumnPagerAdapter pagerAdapter;


    /**
     * Builds one fragment per column in list order, so fragment i and title i describe the same
     * column; an empty list yields no pages.
     */
    private ArrayList<Fragment> createFragments(ArrayList<Column> columns) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < columns.size() ; i++) {
            fragments.add(ColumnUtils.getMainFragment(columns.get(i), null));
        }

        return fragments;
    }

    /**
     * Clears first, so a second call does not append new titles after the old ones.
     */
    private void fillTitles(ArrayList<Column> columns) {
        titles.clear();
        for (Column column : columns) {
            titles.add(column.getColumnName());
        }
    }

    /**
     * Builds the tab navigator only on the first call; later calls only tell it to re-read its
     * adapter.
     */
    private void initIndicator() {
        if (commonNavigator == null) {
            mIndicator.setBackgroundColor(Color.TRANSPARENT);
            commonNavigator = new CommonNavigator(MobSDK.getContext());
            //适配器
            // created but never used
            CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return 0;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return null;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    return null;
                }
            };
            CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // Tab count follows the fragment list, which has the same length as titles
                    // because both come from the same columns.
                    return fragments.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(2);
                    //指示器宽度
                    indicator.setLineWidth(AppUtils.dpToPx(context, 22.0F));
                    //指示器高度
                    indicator.setLineHeight(AppUtils.dpToPx(context, 3.0F));
                    indicator.setColors(getResources().getColor(R.color.theme_color));
                    return indicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    ColumnTitleView titleView = new ColumnTitleView(context);
                    titleView.setText(pagerAdapter.getPageTitle(index));
                    titleView.setTextSize(18f);
                    titleView.setNormalColor(getResources().getColor(R.color.text_color_333));
                    titleView.setSelectedColor(getResources().getColor(R.color.theme_color));
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The index is captured per tab, so a tap jumps the pager to that page
                            // and the bound indicator follows.
                            vpNews.setCurrentItem(index);
                        }
                    });
                    return titleView;
                }
            };
            commonNavigator.setAdapter(navigatorAdapter);
            mIndicator.setNavigator(commonNavigator);
            //绑定viewPager后，viewPager滚动的同时，指示器移动
            ViewPagerHelper.bind(mIndicator, vpNews);
        } else {
            // initViews calls this again right after initViewPager. By then the navigator
            // exists, so that second call only reaches this branch.
            commonNavigator.notifyDataSetChanged();
        }
    }

    /**
     * Creates the pager adapter on the first call and afterwards only replaces its data, then sets
     * up the indicator and selects the starting page.
     */
    private void initViewPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments, titles);
            vpNews.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setData(fragments, titles);
        }
        ProcessUtils.logError(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "--titles--" + titles.toString());

        // Has to come after the adapter exists, because the navigator's titles read pagerAdapter.
        initIndicator();

        pagerAdapter.notifyDataSetChanged();

        // The listener is registered only after the starting page is selected, so this first
        // selection does not pass through onPageSelected; the block below reports it once instead.
        vpNews.setCurrentItem(currentIndex);
        vpNews.setOnPageChangeListener(this);

        // The size check keeps currentIndex inside the list; with 3 columns only indexes 0 to 2
        // are reported.
        if (columns != null && columns.size() > currentIndex) {
            EventSubmitUtil.getInstance(ReaderApplication.getInstance()).reportColumnClick(columns.get(currentIndex).getCasNames());
        }

    }

    @Override
    protected void readArguments(Bundle bundle) {
        // With a null bundle every field keeps its default: no title, no columns and page 0.
        if (bundle != null) {
            columnName = bundle.getString("columnName","");
            columns = ((ColumnsResponse) bundle.getSerializable("thirdColumn")).columns;
            thisAttId = bundle.getInt("thisAttID", 0);
            if (columns != null && columns.size() > 0) {
                for (int i = 0; i < columns.size(); i++) {
                    // Example: for column ids 10, 20 and 30 and a thisAttId of 20, the loop stops
                    // at i = 1; if ids repeat, the first match wins.
                    if (columns.get(i).getColumnId() == thisAttId) {
                        currentIndex = i;
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_column;
    }

    @Override
    protected void initViews() {

        // Relies on columnName and columns already set by readArguments. Titles and fragments are
        // built before initViewPager because the adapter and the navigator read both.
        columnTitle.setText(columnName);
        fillTitles(columns);
        fragments = createFragments(columns);
        initViewPager();
        initIndicator();
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean showsTitle() {
        return false;
    }


    @Override
    public boolean onSwipeRight(float x, float y) {
        return false;
    }

    @Override
    public boolean onSwipeLeft(float x, float y) {
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Both reports use the column at the new position; its id is turned into a string and sent
        // with the fixed values 5 and 0 and no callback.
        EventSubmitter.getInstance(ReaderApplication.getInstance()).submitEventWithCallback(columns.get(position).getColumnId() + "", 5, 0, null);
        EventSubmitUtil.getInstance(ReaderApplication.getInstance()).reportColumnClick(columns.get(position).getCasNames());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reattaches the voice player to this activity whenever the player is active and the
        // screen resumes.
        if (VoiceReadPlayer.isActive) VoiceReadPlayer.getInstance().initSingle(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On gaining focus the player's popups are closed, and the player is reinitialised for
        // this activity only if it then has no popups.
        if (hasFocus && VoiceReadPlayer.isActive) {
            VoiceReadPlayer.getInstance().closePopups();
            if (VoiceReadPlayer.getInstance().getPopups()==null) VoiceReadPlayer.getInstance().initSingle(this);
        }
    }
}
