/*
 * Shows a paged live-coverage list for one news item and keeps it in step with a presenter. The
 * presenter is built in onCreate from the SeeLiving argument and the news id. Requests go through
 * requestLivingPage, or straight to the presenter in switchListMode, carrying offset, page size,
 * location, last item id, sort mode and the refresh flag. The presenter answers through the
 * LivingDetailView callbacks: showLiveDetail replaces or appends rows, toggles the footer and
 * records paging state, while showError and showNoData only release the loading-more guard.
 * Refresh, the new-content button and switchListMode restart from offset zero, and reaching the
 * bottom advances one page.
 */
package com.galvovex.product.newsdetail.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.newsdetail.bean.ObraRenPopuGiftListBean;
import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.widget.FooterView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.videoplayer.VideoPlayer;

import app.obraren.DetailLivingListAdapter;
import app.newsdetail.presenter.ObraRenPresenter;
import app.util2.NetworkUtils;
import app.util2.ToastUtils;
import app.player.PlayerManager;
import app.view.LivingDetailView;
import ui.AppBaseFragment;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 视频直播
 */

public class DetailLivingFragment extends AppBaseFragment implements ListViewOfNews.BottomListener,
        ListViewOfNews.RefreshListener, LivingDetailView {

    @Bind(R.id.see_detail_living_list)
    ListViewOfNews seeDetailLivingList;// 直播列表
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.md_pro_living_progressbar)
    MaterialProgressBar mdProLivingProgressbar;/*加载进度*/
    private SeeLiving seeLiving;// 直播专题新闻列表实体
    /**
     * The adapter holds this same list instance, so rows are cleared and appended in place and
     * followed by notifyDataSetChanged rather than replacing the list; switchListMode also hands
     * this instance to its new adapter.
     */
    private ArrayList<LivingResponse.MainEntity> livingList = new ArrayList<>();// 直播data数据，每一个新闻节点
    private DetailLivingListAdapter adapter;// 直播专题栏目新闻列表适配器
    private FooterView footerView;// 列表底部视图
    private SharedPreferences lastRefreshPrefs;// 最后刷新时间
    /**
     * Read from the "newsid" argument and passed to the presenter; it is 0 when that argument is
     * absent.
     */
    private int newsId;
    private String listType = "0";
    /**
     * Offset and size page the list together: each onBottomReached adds pageSize, so requests go
     * out at 0, 20, 40 and so on, and refresh or switchListMode resets the offset to 0.
     */
    private int pageOffset = 0;// 请求直播条目的偏移量
    private int pageSize = 20;// 请求直播条目的个数
    /**
     * File id of the last row received, sent with the next request; it is taken from the final
     * element of each non-empty page and reset to 0 by refresh and switchListMode.
     */
    private int lastFileId = 0;
    /**
     * Starts true for the first load set up in onCreate; onRefresh and onBottomReached clear it,
     * so the full-screen bar stays hidden for their loads.
     */
    private boolean showProgress = false;//加载时候是否展示progressbar
    /**
     * Tells showLiveDetail to clear the rows before adding a page; set by the first load, refresh
     * and switchListMode, and cleared only by onBottomReached.
     */
    private boolean isRefreshing = false;
    /**
     * Guards against overlapping bottom loads: set when a next page is requested, cleared by every
     * presenter answer (data, error or no data) and by refresh.
     */
    private boolean isLoadingMore = false;
    /**
     * Set only when the last page came back full. onBottomReached does nothing while it is false.
     */
    private boolean hasMore = false;//是否还有更多数据
    private ObraRenPresenter presenter;
    /**
     * Read once from the location helper in onCreate and sent with every request; switchListMode
     * overwrites both with 0 for that and later requests.
     */
    private double latitude;
    private double longitude;
    /**
     * 显示最新数据按钮
     */
    @Bind(R.id.newdata_btn)
    View newdataBtn;/*有新内容按钮*/
    /**
     * The hosting activity cast in initArguments; it must implement LivingHost or that cast throws
     * ClassCastException.
     */
    private LivingHost host;
    private int sortMode = 0;// 排序方式，在0和1之间切换

    /**
     * Hides the button, scrolls back to the first row and reloads from offset zero; without
     * network onRefresh only shows a toast, so the button is hidden but no new data arrives.
     */
    @OnClick(R.id.newdata_btn)
    public void onClick(View view) {
        if (view.getId() == R.id.newdata_btn) {//提示有新内容
            newdataBtn.setVisibility(View.GONE);
            seeDetailLivingList.smoothScrollToPositionFromTop(0, 0);
            onRefresh();
        }
    }

    /**
     * Builds the presenter from the SeeLiving argument's file id and the news id, then starts it;
     * seeLiving must already be set from the arguments here, or reading fileId throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        latitude = application.locationHelper.getLatitude();
        longitude = application.locationHelper.getLongitude();
        // 请求直播Detail数据
        presenter = new ObraRenPresenter(this, listType, seeLiving.fileId, newsId);
        presenter.start();

        // showProgress starts true so the first load shows the full-screen progress bar and takes
        // the first-load branch in showLiveDetail.
        isRefreshing = false;
        showProgress = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_detail_living_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container,
                savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initViewsAndEvents() {

        lastRefreshPrefs = context.getSharedPreferences("seeLastRefreshTime",
                Context.MODE_PRIVATE);

        // A column id is given only when fileId is non-blank, and then fileId must be a decimal
        // integer string, since parseInt throws NumberFormatException otherwise.
        if (!StringUtils.isBlank(seeLiving.fileId))
            seeDetailLivingList
                    .setDateByColumnId(Integer.parseInt(seeLiving.fileId));

        seeDetailLivingList.setonRefreshListener(this);
        seeDetailLivingList.setOnGetBottomListener(this);

        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);

        adapter = new DetailLivingListAdapter(context, livingList);
        adapter.setItemListener(new DetailLivingListAdapter.OnItemActionListener() {
        });
        seeDetailLivingList.setAdapter(adapter);
        // Clears any rows the field already holds, so the first page starts from an empty list.
        if (livingList != null && livingList.size() > 0) {
            livingList.clear();
        }

        // Marks the first request as a refresh, so showLiveDetail clears before adding its rows.
        isRefreshing = true;

        requestLivingPage();/*请求直播列表数据*/

        seeDetailLivingList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Acts only when the first visible row changes, not on every scroll callback.
                if (lastFirstVisibleItem != firstVisibleItem) {
                    lastFirstVisibleItem = firstVisibleItem;
                    if (PlayerManager.getInstance().getCurrentPlayer() == null) {
                        return;
                    }
                    VideoPlayer videoPlayer = PlayerManager.getInstance().getCurrentPlayer();
                    // A player that is neither playing nor loaded is left alone. Otherwise it is
                    // released when its row falls outside first-1 to first-3+visible; for example,
                    // first 10 with 5 visible keeps positions 9 to 12 and releases a player at 8
                    // or 13.
                    if (!videoPlayer.isPlaying() && !videoPlayer.isLoaded()) {
                        videoPlayer.isLoaded();
                    } else if (videoPlayer.getCurrentListVideoPosition() < (firstVisibleItem - 1)
                            || videoPlayer.getCurrentListVideoPosition() > (firstVisibleItem
                            - 3 + visibleItemCount)) {
                        // 正在播放的条目已滑出可见区域
                        videoPlayer.releasePlayer();
                    }
                }
            }
        });
    }

    public interface LivingHost {

    }

    private int lastFirstVisibleItem;
    /**
     * Adds or removes the shared footer and resets its text to the "more" string when shown. The
     * check against a count of one keeps repeated calls from adding it again once it is the list's
     * only footer, and any exception is printed rather than thrown.
     */
    private void setFooterVisible(boolean isVisible) {
        try {
            if (isVisible) {
                footerView.setTextView(context
                        .getString(R.string.newslist_more_text));
                if (seeDetailLivingList.getFooterViewsCount() != 1)
                    seeDetailLivingList.addFooterView(footerView);
            } else
                seeDetailLivingList.removeFooterView(footerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current paging, location and sort state to the presenter, so callers must set
     * pageOffset, lastFileId and isRefreshing before calling it.
     */
    private void requestLivingPage() {

        presenter.loadLiveDetail(pageOffset, pageSize, latitude,longitude, lastFileId,sortMode,isRefreshing);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Resets the shared static index, then reads seeLiving and newsid from the arguments.
        sCurrentIndex = 0;
        seeLiving = (SeeLiving) arguments.getSerializable("seeLiving");
        host = (LivingHost) getActivity();
        newsId = arguments.getInt("newsid");
    }

    /**
     * Loads the next page only when the network is up, the last page was full and no bottom load
     * is running. For example, after a full first page of 20, pageOffset goes from 0 to 20 and
     * isRefreshing is cleared so the rows are appended.
     */
    @Override
    public void onBottomReached() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showShortToast(context, "请检查您的网络设置");
        } else {
            if (hasMore && !isLoadingMore) {
                isRefreshing = false;
                showProgress = false;

                isLoadingMore = true;
                pageOffset += pageSize;

                requestLivingPage();
            }
        }
    }

    @Override
    public void onSendGiftSuccess(LivingResponse.SendGiftData data) {
    }

    /**
     * Resets paging to the start and releases any current video player before requesting page one;
     * clearing isLoadingMore lets a later bottom reach start a load.
     */
    @Override
    public void onRefresh() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showShortToast(context, "请检查您的网络设置");
        } else {
            pageOffset = 0;
            lastFileId = 0;
            isRefreshing = true;
            showProgress = false;
            isLoadingMore = false;
            if (PlayerManager.getInstance().getCurrentPlayer() != null) {
                PlayerManager.getInstance().releaseCurrentPlayer();
            }
            requestLivingPage();
        }
    }

    /**
     * Releases the loading-more guard so the next bottom reach can try again; the rows already
     * shown stay as they are.
     */
    @Override
    public void showNoData(String message) {
        isLoadingMore = false;
        ToastUtils.showShortToast(context, message);
    }

    /**
     * Hides the full-screen bar only for loads that showed it; the null check covers a call after
     * the views were unbound.
     */
    @Override
    public void hideLoading() {
        if (showProgress && null != mdProLivingProgressbar)
            mdProLivingProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        isLoadingMore = false;
        ToastUtils.showShortToast(context, message);
    }

    /**
     * The full-screen bar appears only while showProgress is set, and the footer shows its loading
     * text only while more pages are expected, though the footer spinner is shown on every load.
     */
    @Override
    public void showLoading() {
        if (showProgress)
            mdProLivingProgressbar.setVisibility(View.VISIBLE);
        if (hasMore)
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setProgressVisibility(View.VISIBLE);
    }

    /**
     * Applies one page from the presenter. A refresh first clears the rows and hides the
     * new-content button, then the page is appended and the paging state is updated.
     */
    @Override
    public void showLiveDetail(LivingResponse data) {
        isLoadingMore = false;
        if (data != null && null != seeDetailLivingList) {
            seeDetailLivingList.setVisibility(View.VISIBLE);

            /*只在下拉刷新和第一次进入页面更新配置*/
            if (data.getMain() != null) {
                Log.i(logTag, logTag + "-getLivingData-"
                        + data.getMain());
                if (isRefreshing || showProgress) {
                    String bannerurl = null;
                    String linkurl = null;
                    try {
                        bannerurl = data.getMain().getConfig().getAppBannerUrl();
                        linkurl = data.getMain().getContent();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bannerurl != null && !bannerurl.equals("")) {
                        if (application.databaseHelper.isSetOpen && application.databaseHelper.onWifi) {
                        } else {
                        }
                    }
                }

            }

            // 列表
            ArrayList<LivingResponse.MainEntity> list = data.getList();
            if (list != null && list.size() > 0) {
                if (isRefreshing)// true 清空
                {
                    livingList.clear();
                    newdataBtn.setVisibility(View.GONE);
                }
                seeDetailLivingList.onRefreshComplete();
                // A full page means more may follow: with pageSize 20, a page of 20 sets hasMore
                // and shows the footer, while a page of 13 clears it and hides the footer.
                if (list.size() == pageSize)
                    hasMore = true;
                else
                    hasMore = false;
                setFooterVisible(hasMore);

                livingList.addAll(data.getList());
                // The last row's file id goes out with the next request.
                lastFileId = data.getList().get(data.getList().size() - 1).getFileId();
                adapter.notifyDataSetChanged();
            } else {
                // An empty page ends the refresh indicator and hides the footer but keeps the rows
                // already shown, even on a refresh, and leaves hasMore unchanged.
                seeDetailLivingList.onRefreshComplete();
                setFooterVisible(false);
            }

        } else if (seeDetailLivingList != null) {
            // A null response, with the list view still bound, only stops the refresh indicator
            // and hides the footer.
            seeDetailLivingList.onRefreshComplete();

            setFooterVisible(false);
        }
    }

    @Override
    public void showGiftList(List<ObraRenPopuGiftListBean.DataBean.PresentsBean> presents) {
    }

    @Override
    public void onSendGiftFailed(String message) {
    }

    @Override
    public void onNewMessages() {
        // Shows the new-content button when the presenter reports new items; the null check covers
        // calls after unbind.
        if (newdataBtn != null) {
            newdataBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the presenter's polling before the base class destroys the fragment.
        presenter.cancelPolling();
        super.onDestroy();
    }

    /**
     * Static, so every instance shares it; this class only resets it to 0 in initArguments.
     */
    public static int sCurrentIndex = 0;

    /**
     * Flips sortMode between 0 and 1 and reloads page one in the new order, passing the new value.
     * For example, sortMode 0 becomes 1 and the request carries 1. A new adapter over the same
     * livingList is installed only when the list view is bound.
     */
    public void switchListMode() {
        // 切换排序方式并刷新数据
        isRefreshing = true;// 列表正在刷新
        pageOffset = 0;
        pageSize = 20;
        latitude=0;
        longitude=0;
        lastFileId = 0;

        if (seeDetailLivingList != null) {
            adapter = new DetailLivingListAdapter(getContext(), livingList);
            seeDetailLivingList.setAdapter(adapter);
        }

        if (0 == sortMode) {
            sortMode = 1;
            presenter.loadLiveDetail(pageOffset, pageSize, latitude, longitude, lastFileId, 1, isRefreshing);
        } else {
            sortMode = 0;
            presenter.loadLiveDetail(pageOffset, pageSize, latitude, longitude, lastFileId, 0, isRefreshing);
        }
    }
}
