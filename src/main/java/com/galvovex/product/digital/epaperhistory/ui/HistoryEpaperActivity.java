/*
 * Hosts the history-paper screen: a scrollable column of paper tabs and a ViewPager whose pages
 * are EpaperDateFragment date lists. onCreate finds the views, then initPager attaches the page
 * listener and adapter and starts the loader. onSuccess stores the response, builds one tab per
 * paper and notifies the adapter so the pages appear. Tab clicks and page swipes stay in step
 * through selectTab and scrollToTab, which highlight the chosen tab and centre it. When a fragment
 * reports a date, onDateSelected returns it in a result Intent with code 2001 and closes the
 * activity.
 */
package com.galvovex.product.digital.epaperhistory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.BaseFragmentActivity;
import com.galvovex.product.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.product.view.NfProgressBar;

import app.callback.ResultCallback;
import app.epaper.ui.EpaperFragment;
import app.loader.EpaperLoader;
import app.loader.EpaperLoaderImpl;
import app.permission.ClickFilter;

/**
 * 历史报纸 Activity
 */
public class HistoryEpaperActivity extends BaseFragmentActivity implements ResultCallback<EPaperResponse>, EpaperDateFragment.SelectDateCallback {
    private LinearLayout errorLayout;
    private NfProgressBar progressBar;
    /**
     * Only the page listener updates this; EpaperDateFragment reads it through getCurrentPage and
     * stores it so onCreate can restore the tab on a later visit.
     */
    private int currentPage;//ViewPage的页码
    private ScrollView scrollView;//所以按钮的容器
    private EpaperLoader loader;
    private EPaperResponse response;
    private PaperPagerAdapter pagerAdapter;
    private LinearLayout tabContainer;
    /**
     * These three arrays stay null until onSuccess fills them, one slot per paper in the same
     * order, so selectTab and scrollToTab need a successful load first.
     */
    private TextView[] tabTitles;
    private View[] tabIndicators;
    private View[] tabItems;
    private ViewPager viewPager;
    private String tag = "HistoryEpaperActivity";
    /**
     * Tracks the highlighted tab so the page listener restyles and scrolls only when the selection
     * really changes.
     */
    private int selectedTab = 0;
    private static EpaperFragment selectListener;
    /**
     * Both heights are cached on first use, with 0 meaning not measured yet, so a measurement that
     * returns 0 is taken again on the next call.
     */
    private int scrollHeight = 0;
    private int hlafScrollHeight = 0;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            // The guard skips setCurrentItem when the pager already shows this page, as it does
            // after a swipe.
            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position);
            }
            if (selectedTab != position) {
                selectTab(position);
                scrollToTab(position);
            }
            selectedTab = position;
        }
    };

    /**
     * 获取scrollHeight的一半
     */
    private int getHlafScrollHeight() {
        if (hlafScrollHeight == 0) {
            // Example: a scroll view 800 px tall gives 400, the offset that places a tab's
            // midpoint at the centre.
            hlafScrollHeight = getScrollHeight() / 2;
        }
        return hlafScrollHeight;
    }

    /**
     * 获取ScrollView高度
     */
    private int getScrollHeight() {

        if (scrollHeight == 0) {
            // This reads the laid-out bounds, so before layout it yields 0 and the cache stays
            // unset.
            scrollHeight = scrollView.getBottom() - scrollView.getTop();
        }
        return scrollHeight;
    }

    /**
     * 获取view的高度
     */
    private int getViewHeight(View view) {
        return view.getBottom() - view.getTop();
    }

    /**
     * 选中某个Tab
     *
     * @param position
     */
    private void selectTab(int position) {

        //选中项
        for (int i = 0; i < tabTitles.length; i++) {
            // Every other tab gets a hidden indicator, a transparent background and the plain text
            // colour before the chosen tab is styled.
            if (i != position) {
                tabIndicators[i].setVisibility(View.INVISIBLE);
                tabTitles[i].setBackgroundResource(android.R.color.transparent);
                tabTitles[i].setTextColor(getResources().getColor(R.color.color_histroy_text));
            }
        }
        tabIndicators[position].setVisibility(View.VISIBLE);
        tabTitles[position].setBackgroundResource(R.color.color_histroy_gray);
        tabTitles[position].setTextColor(getResources().getColor(R.color.theme_color));

    }

    /**
     * 滑动时ScrollView跟随滑动
     *
     * @param position
     */
    private void scrollToTab(int position) {
        // 滑动被选中的Tab至中央。
        int scrollHeight = tabItems[position].getTop() - getHlafScrollHeight() + getViewHeight(tabItems[position]) / 2;
        // Example: a tab with top 500 and height 60 in a 400-tall view gives 500 - 200 + 30 = 330,
        // which puts the tab's centre mid-view; smoothScrollTo keeps the target inside the
        // scrollable range.
        scrollView.smoothScrollTo(0, scrollHeight);
    }

    /**
     * 初始化PagerAdapter
     */
    public void initPager() {
        // 给ViewPager设置适配器
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The adapter starts with zero pages because response is still null, and pages appear once
        // onSuccess notifies it.
        this.pagerAdapter = new PaperPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(this.pagerAdapter);

        loader = new EpaperLoaderImpl();
        // The activity is its own listener, so loader results arrive in onSuccess, onError and
        // onLoadingChanged.
        loader.setListener(this);
        //发起请求
        loader.start();
    }

    /**
     * 初始化View
     */
    @SuppressWarnings("deprecation")
    public void initViews() {
        errorLayout = (LinearLayout) findViewById(R.id.layout_error);//网络异常
        TextView titleView = (TextView) findViewById(R.id.title_view_title);
        titleView.setText("");
        //返回键
        FrameLayout backBtn = (FrameLayout) findViewById(R.id.title_btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressBar = (NfProgressBar) findViewById(R.id.progressbar_loding);

        scrollView = (ScrollView) findViewById(R.id.scrlllview);
        viewPager = (ViewPager) findViewById(R.id.pager_layout);

        tabContainer = (LinearLayout) findViewById(R.id.layout_top);//所有ItemButton的容器
    }

    public void onPaperClick(View v, int position) {
        if (ClickFilter.isFastClick()) {
            return;
        }
        EPaperResponse.Paper paper = this.response.papers.get(position);
        // selectListener is static and must have been set through setSelectListener before any tab
        // is clicked.
        selectListener.setDateCheckId(position);  //传位置数据
        // onSuccess set each tab view's id to its index, so the id is also the page number, and
        // the page listener then restyles and scrolls the tabs.
        viewPager.setCurrentItem(v.getId());
    }

    @Override
    public void onError(Throwable error) {
        errorLayout.setVisibility(View.VISIBLE);
        // The whole error layout acts as the retry button, and each error sets its listener again
        // instead of adding another.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }

        });
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * 再试一次
     */
    public void reload() {
        // Taps that come too fast are dropped, so one retry starts one load.
        if (ClickFilter.isFastClick()) {
            return;
        }
        // A new loader is created only when none exists; otherwise the same loader is restarted.
        if (loader == null) {
            loader = new EpaperLoaderImpl();
            loader.setListener(this);
        }
        loader.start();
    }

    @Override
    public void onSuccess(EPaperResponse response) {
        errorLayout.setVisibility(View.GONE);
        this.response = response;
        // With a null or empty paper list no tabs are built and the pager stays empty; only the
        // error layout is hidden.
        if (response != null && this.response.papers != null && this.response.papers.size() > 0) {
            this.tabTitles = new TextView[response.papers.size()];
            this.tabIndicators = new View[response.papers.size()];
            this.tabItems = new View[response.papers.size()];

            for (int i = 0; i < response.papers.size(); i++) {
                EPaperResponse.Paper paper = response.papers.get(i);//取出容器中的报纸
                View tabItem = LayoutInflater.from(this).inflate(R.layout.item_history_epaper, null);
                // The index is stored as the view id so onPaperClick can turn a click back into a
                // page number.
                tabItem.setId(i);

                //按钮上面的标题
                TextView tabTitle = tabItem.findViewById(R.id.text);
                //选中后按钮左边显示的图标
                View tabIndicator = tabItem.findViewById(R.id.iv_itemhistory_lefticon);
                tabTitle.setText(paper.name);
                tabTitles[i] = tabTitle;
                // The index is copied to a final local so each click listener keeps its own value.
                final int position = i;
                tabItem.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // 选中
                        onPaperClick(v, position);
                    }
                });
                this.tabIndicators[i] = tabIndicator;
                this.tabItems[i] = tabItem;
                // Tabs are appended in paper order, which matches the pager's page order.
                tabContainer.addView(tabItem);
            }

            // 选择默认选项卡
            tabIndicators[0].setVisibility(View.VISIBLE);
            // The default highlight is tab 0, which matches selectedTab's starting value.
            tabTitles[0].setBackgroundResource(R.color.color_histroy_gray);
            tabTitles[0].setTextColor(getResources().getColor(R.color.theme_color));
            // getCount only now sees the papers, so the pager creates its fragments after this
            // call.
            this.pagerAdapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historypaper);
        initViews();  //初始化View

        this.initPager(); // 初始化PagerAdapter和EpaperLoader

        // 回到上次选中的选项卡
        if (viewPager.getCurrentItem() != ReaderApplication.currentFontStyle)
            viewPager.setCurrentItem(ReaderApplication.currentFontStyle);
        // The tab restore runs only if tabTitles already exist, that is, only if onSuccess has
        // already run by this point.
        if (this.tabTitles != null && this.selectedTab != ReaderApplication.currentFontStyle) {
            this.selectTab(ReaderApplication.currentFontStyle);
            this.scrollToTab(ReaderApplication.currentFontStyle);
            this.selectedTab = ReaderApplication.currentFontStyle;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the loader that initPager or reload created.
        loader.cancel();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private class PaperPagerAdapter extends FragmentPagerAdapter {

        public PaperPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reports zero pages until a response with a paper list is stored.
            return HistoryEpaperActivity.this.response == null
                    || HistoryEpaperActivity.this.response.papers == null ? 0 : HistoryEpaperActivity.this.response.papers.size();
        }

        @Override
        public Fragment getItem(int position) {
                // Each page is a new fragment that gets the paper's id, code and name under the
                // keys EpaperDateFragment reads; FragmentPagerAdapter calls this only when it has
                // no fragment stored for that position.
                Fragment fragment = new EpaperDateFragment();
                Bundle args = new Bundle();
                args.putLong("PER_EPAPER_ID", HistoryEpaperActivity.this.response.papers.get(position).id);//报纸ID
                args.putString("PER_EPAPER_CODE", HistoryEpaperActivity.this.response.papers.get(position).code);//报纸Code
                args.putString("PER_EPAPER_NAME", HistoryEpaperActivity.this.response.papers.get(position).name);//报纸名称
                fragment.setArguments(args);
                return fragment;

        }

    }


    /**
     * The listener is held in a static field, so it belongs to the process rather than to one
     * activity.
     */
    public static void setSelectListener(EpaperFragment selectListener1) {
        selectListener = selectListener1;
    }

    //选中日期后回传日期值并关闭界面
    @Override
    public void onDateSelected(String selectData) {
        Log.e("onSelectDateListener : ", selectData);
        Intent data = new Intent();
        data.putExtra("selectData", selectData);
        // The caller receives result code 2001 with the extra selectData, such as "12:" plus the
        // date for paper id 12, and the activity finishes at once.
        setResult(2001, data);
        finish();
    }
}
