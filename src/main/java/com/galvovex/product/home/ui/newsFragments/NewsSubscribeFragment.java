/*
 * Fragment for the subscription tab. Its list holds a fixed two-row adapter: a header row that
 * opens AddSubscribeColumnActivity, and a row that holds the container for subscribed columns.
 * lazyLoad attaches that adapter and builds a NewsSubscribePresenter from the column id, device id
 * and user id, and building row 1 starts the presenter. The presenter answers through the
 * SubscribeView methods: showColumns stores the column list on the application, showModuleItems
 * stores the articles per key, and showModules joins them with the insert modules into a
 * SubscribeItemAdapter or shows the empty text. Scroll tracking posts toolbar events as in the
 * column list.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.ui.AddSubscribeColumnActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.DynamicBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.LinearLayoutForListView;
import com.galvovex.product.widget.ListViewOfNews;

import app.column.adapter.SubscribeItemAdapter;
import app.column2.NewsSubscribePresenter;
import app.util2.AppUtils;
import app.util2.ItemActionListener;

import home.view.SubscribeView;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;

import ui.LoadMoreListFragment;

import cache.CacheManager;

/**
 * 订阅号新闻列表页
 */
public class NewsSubscribeFragment extends LoadMoreListFragment implements SubscribeView,
        LoadMoreListFragment.ListCallback, ItemActionListener, AbsListView.OnScrollListener {

    private String TAG = "NewsSubscribeFragment";
    /**
     * Both bound fields are filled by NewsSubscribeFragment$$ViewBinder, so they cannot be
     * private.
     */
    @Bind(R.id.subscribe_main_newslist)
    ListViewOfNews subscribeListFragment;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    private String deviceId;
    /**
     * columnListView, noDataView and progressBar stay null until the adapter builds row 1, and
     * showModules relies on them.
     */
    private LinearLayoutForListView columnListView;

    private TextView noDataView;
    private NfProgressBar progressBar;
    private HashMap<Integer, Object> cache = new HashMap<Integer, Object>();

    private int attId;
    private Column column;

    /**
     * Articles per key as last delivered by showModuleItems; showModules reads it when it builds
     * the item adapter, so it must arrive first for articles to show.
     */
    private HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles = new HashMap<>();
    private ArrayList<InsertModuleBean> moduleList;
    private NewsSubscribePresenter presenter;
    private SubscribeAdapter adapter;
    /**
     * Stays "0" until an account with a member is found; it is read again in initViewsAndEvents,
     * onUserVisible and onLoadMore.
     */
    private String uid = "0";
    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.instance);

    /**
     * Position-to-metrics cache for the scroll tracking below, built the same way as in the column
     * list fragment.
     */
    private SparseArray itemMetrics = new SparseArray(0);
    private int firstVisibleItem = 0;
    private int lastScrollDelta = 0;
    private boolean isScrolling = false;

    @Override
    public void onRefresh() {

    }

    class ItemMetrics {
        int top = 0;
        int height = 0;
    }

    // Sum of the heights of the items above the first visible one, minus its top
    private int computeScrollOffset() {
        // Example: heights 120 and 300 at positions 0 and 2, none at 1, with firstVisibleItem 3 at
        // top -10, give 420 + 10 = 430.
        int ret = 0;
        for (int i = 0; i < firstVisibleItem; ++i) {
            ItemMetrics mt = (ItemMetrics) itemMetrics.get(i);
            if (mt != null) {
                ret += mt.height;
            }
        }
        ItemMetrics mt = (ItemMetrics) itemMetrics.get(firstVisibleItem);
        ret -= (mt == null ? new ItemMetrics() : mt).top;
        return ret;
    }

    @Override
    public void onItemAction(int position, int action, View v) {

    }

    @Override
    public void showError(String message) {

    }

    /**
     * Always two rows. getView ignores convertView and inflates a new view each time, so any
     * rebuild of row 1 calls presenter.start() again and replaces the three view fields that
     * showModules updates.
     */
    private class SubscribeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                // Header row: the add button opens AddSubscribeColumnActivity, passing attId under
                // theParentColumnId.
                convertView = View.inflate(context, R.layout.subscribe_top_add, null);
                LinearLayout subscribeAdd = (LinearLayout)
                        convertView.findViewById(R.id.subscribe_add);
                subscribeAdd.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddSubscribeColumnActivity.class);
                        Bundle bundleAdd = new Bundle();
                        bundleAdd.putInt("theParentColumnId", attId);
                        intent.putExtras(bundleAdd);
                        startActivity(intent);
                    }
                });
            } else {
                convertView = View.inflate(context, R.layout.subscribe_listview, null);
                columnListView = (LinearLayoutForListView) convertView
                        .findViewById(R.id.subscribe_columnitem_LV);

                noDataView = (TextView) convertView.findViewById(R.id.subscribe_no);
                progressBar = (NfProgressBar) convertView.findViewById(R.id.subscribe_list_progressbar);

                // Loading starts here, right after the container it fills has been looked up.
                presenter.start();
            }
            return convertView;
        }
    }

    @Override
    protected void lazyLoad() {
        Log.i(TAG, "onFirstUserVisible: ");
        // The adapter is attached before the presenter exists, yet row 1 calls presenter.start(),
        // so the presenter must be set before that row is built.
        adapter = new SubscribeAdapter();
        subscribeListFragment.setAdapter(adapter);
        // deviceId and uid come from initViewsAndEvents and column from initArguments; without a
        // column argument, getColumnId is called on null here.
        presenter = new NewsSubscribePresenter(context, this, column.getColumnId(), deviceId, uid, application);

    }

    @Override
    protected void onUserInvisible() {
        Log.i(TAG, "onUserInvisible: ");


    }

    @Override
    protected void onUserVisible() {
        Log.i(TAG, "onUserVisible: ");
        // Only a visible event while application.isShowingSplash is set reloads: the flag is
        // cleared, uid is read again and the presenter restarts if it already exists.
        if (application.isShowingSplash) {
            application.isShowingSplash = false;

            if (presenter != null) {
                Account account = getAccount();
                if (account != null) {
                    Account.MemberEntity memberEntity = account.getMember();
                    if (memberEntity != null) {
                        uid = memberEntity.getUid();
                    }
                }
                presenter.start();
            }


        }
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        Log.i(TAG, "initViewsAndEvents: ");
        setupListView(subscribeListFragment, this);
        subscribeListFragment.setHeaderDividersEnabled(false);

        Account account = getAccount();
        if (account != null) {
            Account.MemberEntity memberEntity = account.getMember();
            if (memberEntity != null) {
                uid = memberEntity.getUid();
            }
        }

        // The device id is read once here and passed to the presenter in lazyLoad.
        deviceId = AppUtils.getUserId(context);

        subscribeListFragment.setOnScrollListener(this);
    }

    @Override
    protected void initArguments(final Bundle bundle) {
        Log.i(TAG, "getBundleExtras: ");
        // With no bundle, attId stays 0 and column stays null.
        if (bundle != null) {
            attId = bundle.getInt("thisAttID");
            column = (Column) bundle.getSerializable("column");
        }
    }


    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    protected boolean canLoadMore() {
        // Load-more is turned off for this list, unlike the column list.
        return false;
    }

    @Override
    protected int getLayoutId() {
        Log.i(TAG, "getContentViewLayoutID: ");
        return R.layout.newssubscribcolumn;
    }

    @Override
    public void showModules(ArrayList<InsertModuleBean> moduleList) {
        hideLoading();
        this.moduleList = moduleList;
        // The empty text shows when there are no articles (or no column list) and no modules. With
        // allColumns set, two article entries and no modules the adapter is built; with no
        // articles but one module it is built too.
        if ((application.allColumns == null || columnArticles == null || columnArticles.size() <= 0)
                && (moduleList == null || moduleList.size() <= 0)) {
            noDataView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            columnListView.setVisibility(View.GONE);
            return;
        }
        SubscribeItemAdapter itemAdapter = new SubscribeItemAdapter(context, application, attId, column, this);
        itemAdapter.setColumnArticles(columnArticles);
        itemAdapter.setInsertModules(this.moduleList);
        // The item adapter is built even without row 1, but it is only attached when the row
        // exists.
        if (columnListView != null) {
            columnListView.setAdapter(itemAdapter);
            noDataView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            columnListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSubscribeState(String columnId, String columnName, int state) {

    }

    @Override
    public void showModuleItems(HashMap<Integer, ArrayList<HashMap<String, String>>> cache) {
        Log.i(TAG, "getSubscribeColumnArticalsList: columnArticles:" + cache);
        // Only stores the map; nothing is redrawn until the next showModules.
        this.columnArticles = cache;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        View firstView = view.getChildAt(0);
        // Heights are cached only while onScrollStateChanged reports a touch scroll or fling.
        if (firstView != null && isScrolling) {
            ItemMetrics mt = (ItemMetrics) itemMetrics.get(firstVisibleItem);
            if (mt == null) {
                mt = new ItemMetrics();
            }
            mt.height = firstView.getHeight();
            mt.top = firstView.getTop();
            itemMetrics.append(firstVisibleItem, mt);

            int offsety = computeScrollOffset();

            // A rise of more than 30 over the previous callback's offset, such as 500 to 540,
            // posts a close event when isSoundEnabled is set. A drop of more than 30 while still
            // above 0, or an offset of exactly 0, posts an open event when it is not set.
            if (offsety > 0 && offsety > lastScrollDelta + 30) {

                if (ReaderApplication.isSoundEnabled) {

                    /** Close the toolbar*/
                    EventBus.getDefault().post(new EventMessage.ToolBarEvent(false));
                }

            } else if (offsety > 0 && offsety < lastScrollDelta - 30 && !ReaderApplication.isSoundEnabled) {

                /** Open the toolbar*/
                EventBus.getDefault().post(new EventMessage.ToolBarEvent(true));

            } else if (offsety == 0 && !ReaderApplication.isSoundEnabled) {

                /** Open the toolbar*/
                EventBus.getDefault().post(new EventMessage.ToolBarEvent(true));

            }
            lastScrollDelta = offsety;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Touch scrolling falls through to the fling case, so both turn tracking on.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isScrolling = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:

            case SCROLL_STATE_FLING:
                isScrolling = true;
                break;
        }
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {

        // Empties the application-wide column list and reads uid again before asking the presenter
        // to bind the list view.
        application.allColumns.clear();
        Account account = getAccount();
        if (account != null) {
            Account.MemberEntity memberEntity = account.getMember();
            if (memberEntity != null) {
                uid = memberEntity.getUid();
            }
        }
        presenter.bindListView(subscribeListFragment);
    }

    @Override
    public void showColumns(ArrayList<Column> allcolumns) {
        // Replaces the application-wide list instead of copying into it; showModules checks it for
        // null.
        application.allColumns = allcolumns;
    }

    @Override
    public void showSelfMediaList(ArrayList<XYSelfMediaBean.XYEntity> selfMeadiaList) {

    }

    @Override
    public void showDynamic(DynamicBean dynamicBean, boolean isFirstRequest) {

    }

    @Override
    public void showLoading() {
        // Shows proNewslist; hideLoading, which showModules calls first, hides it again.
        proNewslist.setVisibility(View.VISIBLE);
    }

}
