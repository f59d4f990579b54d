/*
 * Shows a column's video news as a vertical list and plays the video of the item that ends up at
 * the top when scrolling stops. NewsListPresenter, created in initViewsAndEvents, sends data back
 * through the HomeView callbacks: showHomeDataWithModules replaces dataList and showBanners
 * appends to it. refreshDataIfNeeded then redraws the adapter, but only when init, pull-to-refresh
 * or load-more has set needsRefresh. Playback goes through the PlayerManager singleton's current
 * player, which the fragment pauses, resumes and releases on lifecycle and recycle events. While
 * the user scrolls, per-item heights are recorded to estimate total scroll distance and post
 * toolbar events on EventBus.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.widget.FooterView;
import com.galvovex.product.widget.RefreshHeadView;
import com.galvovex.product.widget.videoplayer.VideoPlayer;

import app.util2.NetworkUtils;
import app.util2.ProcessUtils;
import ui.AppBaseFragment;
import org.greenrobot.eventbus.EventBus;
import app.column2.NewsListPresenter;
import app.column.adapter.VideoNewsAdapter;
import app.player.PlayerManager;
import home.view.HomeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements HomeView so the presenter can call back into this fragment with list data, loading
 * state and errors.
 */
public class NewsVideoColumnListFragment extends AppBaseFragment implements HomeView {
    private final String tag = "NewsVideoColumnListFragment";
    private Integer pageIndex = 0;
    {
        // Initializers run in textual order, so needsRefresh starts false. Its later declaration
        // has no initializer and does not reset it.
        needsRefresh = false;
    }
    /**
     * Never reassigned, only cleared and refilled, and handed to the adapter. Each map is one
     * item, and playVideoAt reads its "videoUrl" entry by adapter position.
     */
    private ArrayList<HashMap<String, String>> dataList =new ArrayList<HashMap<String, String>>();
    private int parentColumnId = 0;
    private boolean initialized = false;// 初始化完成
    /**
     * Height of the first child, measured once while still zero. It is the unit for page counting
     * and for choosing which item to play.
     */
    private float itemHeight;
    private int pageSize = 0;
    /**
     * Running sum of every dy from onScrolled, in pixels.
     */
    private float scrollDistance;
    private NewsListPresenter presenter;
    private LinearLayoutManager layoutManager;
    private VideoPlayer currentPlayer;
    private Column column;
    private VideoNewsAdapter adapter;
    /**
     * Page passed to presenter.loadMore. Only showError(int) changes it, so it stays 0 until an
     * error reports a page.
     */
    private int currentPage = 0;
    /**
     * Whole item heights scrolled at the last update. For example, scrollDistance 1250 with
     * itemHeight 600 gives 2.
     */
    private int lastPageIndex;
    /**
     * True while dragging or settling. The recycler listener releases the shared player only
     * during this time.
     */
    private boolean isScrolling = false;
    /**
     * One-shot flag read and cleared by refreshDataIfNeeded.
     */
    private boolean needsRefresh;
    /**
     * Written only by schedulePlayAt.
     */
    private int pendingPosition = -1;
    private boolean playPending = false;// 是否有视频播放等待
    private View currentItemView;
    private LayoutInflater inflater;
    /**
     * Absolute top of the first child when scrolling stops, that is, how many pixels of it are
     * hidden above the list.
     */
    private float scrollOffset;
    private int currentPosition;// 当前视频的position
    /**
     * Maps an adapter position to the ItemOffset last seen for it while it was the first visible
     * child during user scrolling.
     */
    private SparseArray itemOffsets = new SparseArray(0);
    private int firstVisiblePosition =0;
    /**
     * Distance from computeScrollDistance at the previous user-scroll callback.
     */
    private int lastToolbarOffset = 0;
    /**
     * Set together with isScrolling, but gates offset recording and toolbar events in onScrolled.
     */
    private boolean isUserScrolling = false;
    private boolean loadFinished = false;
    /**
     * Height and top of a child view, in pixels, stored per position in itemOffsets.
     */
    class ItemOffset {
        int height = 0;
        int top = 0;
    }
    /**
     * Filled by the ViewBinder on bind and set to null on unbind. This is why the delayed
     * callbacks check mVideoRefreshView for null.
     */
    @Bind(R.id.commen_recycler_list) RecyclerView mCommenRecyclerList;
    @Bind(R.id.video_refresh_view) XRefreshView mVideoRefreshView;
    @Override
    protected void lazyLoad() {
    }
    /**
     * Its callbacks use layoutManager, so initViewsAndEvents sets the layout manager before
     * calling this.
     */
    private void setupRecyclerListeners(RecyclerView listView) {
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if(currentItemView!=null||!playPending)return;

            }
        });

        // Casts every recycled holder to VideoViewHolder, so the adapter must only create that
        // holder type. A holder recycled while the list is at rest keeps its player.
        listView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                VideoPlayer viewHolderJzvd = ((VideoNewsAdapter.VideoViewHolder)holder).getVideoPlayer();
                // 滚动中被回收的正在播放的视频需要释放
                if (isScrolling) {
                    if (viewHolderJzvd == PlayerManager.getInstance().getCurrentPlayer()) {
                        PlayerManager.getInstance().releaseCurrentPlayer();
                    }
                }
            }
        });

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Picks the item to play, moving to the next one when more than half of the first
                // child is hidden. Example: itemHeight 600 and top -350 give 600/350 ≈ 1.71, below
                // 2, so the next position plays. Top -200 gives 3, so the first item stays.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                    currentPosition = layoutManager.findFirstVisibleItemPosition();
                    if(recyclerView.getChildAt(0)!=null){//展示在顶部的文章
                        scrollOffset = Math.abs(recyclerView.getChildAt(0).getTop());
                    }
                    if (itemHeight == 0) {
                        itemHeight = recyclerView.getChildAt(0).getMeasuredHeight();
                    }
                    if ((itemHeight / scrollOffset )< 2) {
                        currentPosition += 1;
                    }
                    // Plays only when the chosen position has changed, so settling on the same
                    // item does not restart its video.
                    if(lastReportedPosition!=currentPosition){
                        playVideoAt(currentPosition);
                        lastReportedPosition = currentPosition;
                    }
                    isUserScrolling = false;
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                    isUserScrolling = true;
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    isScrolling = true;
                    isUserScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDistance +=dy;
                if(itemHeight == 0){
                    itemHeight = recyclerView.getChildAt(0).getMeasuredHeight();
                }
                // Refreshes currentPosition only when the whole-item count crosses a boundary, not
                // on every pixel.
                if(layoutManager != null && lastPageIndex!=(int)(scrollDistance/itemHeight)){
                    currentPosition = layoutManager.findFirstVisibleItemPosition();
                    lastPageIndex = (int) (scrollDistance/itemHeight);
                }
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
				// With no child there is nothing to record.
				View view = recyclerView.getChildAt(0);
				if (view == null)
					return;
                // Outside dragging and settling, returns before recording offsets or sending
                // toolbar events.
                if(!isUserScrolling){//只响应用户自主滚动
                    return;
                }
                // Store the top child's current height and top under firstVisiblePosition. append
                // replaces any entry already held for that key.
                ItemOffset item = (ItemOffset) itemOffsets.get(firstVisiblePosition);
				if (null == item) {
					item = new ItemOffset();
				}
				item.height = view.getHeight();
				item.top = view.getTop();
				itemOffsets.append(firstVisiblePosition, item);
				// This local hides the field of the same name. Its value comes from recorded item
				// heights, not from the dy sum.
				int scrollDistance = computeScrollDistance();
                if(scrollDistance>0){
                    // 30-pixel dead band. With lastToolbarOffset 100, a value of 135 posts
                    // ToolBarEvent(false) if application.isSoundEnabled is true. A value of 65
                    // posts ToolBarEvent(true) if it is false. Anything from 70 to 130 posts
                    // nothing.
                    if(scrollDistance>lastToolbarOffset+30){//down
                        if(application.isSoundEnabled){
                            EventBus.getDefault().post(new EventMessage.ToolBarEvent(false));
                        }
                    }else if(scrollDistance < lastToolbarOffset  - 30){//up
                        if(!application.isSoundEnabled){
                            EventBus.getDefault().post(new EventMessage.ToolBarEvent(true));
                        }
                    }
                }
                // Updated on every user-scroll callback, so the 30 pixels must be crossed between
                // two consecutive callbacks, not since the last posted event.
                lastToolbarOffset = scrollDistance;
            }

        });
    }

    /**
     * Starts at -1 so the first idle state always calls playVideoAt.
     */
    private int lastReportedPosition = -1;
    /**
     * 计算recyclerView滑动距离
     */
    private int computeScrollDistance() {
        int scrollY = 0;
        int h = 0;
        for (int i = 0; i < firstVisiblePosition; i++) {
            ItemOffset item = (ItemOffset) itemOffsets.get(i);
            if (null != item) {
                h += item.height;
            }
        }
        ItemOffset item = (ItemOffset) itemOffsets.get(firstVisiblePosition);
        if (null == item) {
            item = new ItemOffset();
        }
        scrollY = h - item.top;
        return scrollY;
    }

    private void setupRefreshListener(XRefreshView listView) {
        // onLoadMore is load-more and onRefresh is pull-to-refresh. Each closes its indicator after 10 s even if
        // the presenter never answers.
        listView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                // Setting needsRefresh lets the following showBanners redraw the adapter.
                presenter.loadMore(currentPage);
                needsRefresh = true;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if(mVideoRefreshView!=null){
                            mVideoRefreshView.stopLoadMore();
                        }
                    }
                }, 10000);
            }

            @Override
            public void onRefresh(boolean isPullDown) {}

            @Override
            public void onRefresh() {// 下拉刷新
                if(!application.isSoundEnabled){
                    EventBus.getDefault().post(new EventMessage.ToolBarEvent(true));
                }
                //关闭视频播放
                if(currentPlayer!= null) {
                    currentPlayer.release();
                }
                if(PlayerManager.getInstance().getCurrentPlayer()!=null){
                    PlayerManager.getInstance().getCurrentPlayer().release();
                }
                presenter.startRefresh();
                currentPosition = 0;
                needsRefresh = true;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if(mVideoRefreshView!=null){
                            mVideoRefreshView.stopRefresh();
                        }
                    }
                }, 10000);
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {}
        });
    }
    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Saves the column's style index under "videoColumnStyle" with a synchronous commit.
        // column must already be set by initArguments.
        SharedPreferences videoStyleSp = getActivity().getSharedPreferences("videoColumnStyle", 0);
        SharedPreferences.Editor videoStyleEditor = videoStyleSp.edit();
        if (videoStyleEditor != null) {
            videoStyleEditor.putInt("videoColumnStyle", column.getColumnStyleIndex());
            videoStyleEditor.commit();
        }
        // The adapter is built once and reused; later calls only set it on the list again.
        if (adapter == null) {
            adapter = new VideoNewsAdapter(activity, dataList,column,mCommenRecyclerList);
            adapter.setFragment(this);
        }
        if (adapter != null && mCommenRecyclerList != null) {
            mCommenRecyclerList.setAdapter(adapter);
        }
    }

    /**
     * Remembers the shared player in currentPlayer so resumeVideo can resume it in onResume.
     */
    private void pauseVideo(){
        if (PlayerManager.getInstance().getCurrentPlayer() != null)  {
            PlayerManager.getInstance().getCurrentPlayer().pause();
            currentPlayer = PlayerManager.getInstance().getCurrentPlayer();
        }
    }
    private void resumeVideo(){
        if (currentPlayer != null && currentPlayer.isPaused() )  {
            currentPlayer.resume();
        }
    }
    /**
     * Creates footerView with the "more" text. showLoading later switches it to no-more, so this
     * must run before any showLoading call.
     */
    private void initRefreshView(XRefreshView listView) {
        listView.setPullLoadEnable(true);
        listView.setPinnedTime(1000);
        listView.setMoveForHorizontal(true);
        listView.setCustomHeaderView(new RefreshHeadView(context));
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        listView.setCustomFooterView(footerView);
        listView.setAutoLoadMore(true);
    }
    private FooterView footerView;
    /**
     * findViewByPosition returns null for positions not laid out, so an off-screen target does
     * nothing. setUp runs whatever the network state, but start runs only when the network is
     * available.
     */
    private void playVideoAt(int targetPos){
        if (layoutManager != null && mCommenRecyclerList != null){
            currentItemView = layoutManager.findViewByPosition(targetPos);
            if (currentItemView != null) {
                VideoNewsAdapter.VideoViewHolder viewHolder = (VideoNewsAdapter.VideoViewHolder) mCommenRecyclerList.getChildViewHolder(currentItemView);
                if (viewHolder != null) {
                    currentPlayer = viewHolder.getVideoPlayer();
                    if (dataList != null && dataList.size() > 0) {
                        String path = dataList.get(targetPos).get("videoUrl");
                        currentPlayer.setUp(path);
                    }
                    if ((currentPlayer != null) && NetworkUtils.isNetworkAvailable(getActivity())) {
                        currentPlayer.start();
                    }
                }
            }
        }
    }

    public void stopVideo(){
        if (PlayerManager.getInstance().getCurrentPlayer()!= null) {
            PlayerManager.getInstance().getCurrentPlayer().release();
        }
    }
    public void setCurrentPosition(int position){
        this.currentPosition = position;
    }
    /**
     * Clearing playPending stops refreshDataIfNeeded from starting playback after later data
     * updates.
     */
    public void resetPlayback() {
        playPending = false;
        stopVideo();
    }

    /**
     * Stores position in pendingPosition, plays currentPosition at once, and sets playPending so
     * each later data redraw replays currentPosition.
     */
    public void schedulePlayAt(int position) {
        pendingPosition = position;
        playVideoAt(currentPosition);
        playPending = true;
    }

    /**
     * Consumes needsRefresh once per set. With no adapter the flag is cleared anyway, so that data
     * is not redrawn by this call.
     */
    public void refreshDataIfNeeded(){
        if (adapter != null) {
            if (needsRefresh) {
                needsRefresh = false;
                adapter.notifyDataSetChanged();
                if (playPending) {
                    playVideoAt(currentPosition);
                }
            }
        } else {
            needsRefresh = false;
        }
    }

    @Override
    public void showHomeData(ArrayList<HashMap<String, String>> listData,ArrayList<HashMap<String, String>> listBanner) {
        showHomeDataWithModules(listData,listBanner, null);
    }

    @Override
    public void showHomeDataWithModules(ArrayList<HashMap<String, String>> listData,ArrayList<HashMap<String, String>> listBanner, List<InsertModuleBean> insertArray) {
        if (listData != null){
            dataList.clear();
            if (listData.size() > 0) {
                ProcessUtils.log(logTag, logTag + "-getNewData-" + listData.size());
                dataList.addAll(listData);
            }
        }
        if(mVideoRefreshView!=null){
            mVideoRefreshView.stopRefresh();
        }
        refreshDataIfNeeded();
    }

    @Override
    public void showLoading(boolean hasMore) {
        if (!hasMore) {
            footerView.showNoMore();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVideoRefreshView != null) {
                    mVideoRefreshView.stopLoadMore();
                }
            }
        }, 1000);
    }

    @Override
    public void showError(int page) {
        currentPage = page;
    }

    @Override
    public void showBanners(ArrayList<HashMap<String, String>> listBanner) {
        if (listBanner.size() > 0) {
            ProcessUtils.log(logTag, logTag + "-getNextData-" +listBanner.size());
            dataList.addAll(listBanner);
            if (mVideoRefreshView != null) {
                mVideoRefreshView.stopLoadMore();
            }
            refreshDataIfNeeded();
        }
    }

    @Override
    public void showError(String type) {}

    @Override
    public void hideLoading() {}

    @Override
    public void finishLoad(boolean isRefresh,boolean isDock) {}

    @Override
    protected void initViewsAndEvents() {
        initialized = true;
        presenter = new NewsListPresenter(context, this,column, parentColumnId,application);
        pageIndex = presenter.getCachedLastDocId();
        presenter.start();
        currentPosition = 0;
        if(currentPlayer!= null) {
            currentPlayer.release();
        }
        needsRefresh = true;
        inflater = LayoutInflater.from(getActivity());
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        mCommenRecyclerList.setLayoutManager(layoutManager);
        mCommenRecyclerList.setHasFixedSize(true);
        initRefreshView(mVideoRefreshView);
        setupRefreshListener(mVideoRefreshView);
        initAdapter();
        setupRecyclerListeners(mCommenRecyclerList);
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initArguments(Bundle arguments) {
        // column comes from "column", and parentColumnId falls back to 0 when "theParentColumnID"
        // is absent.
        column = (Column) arguments.getSerializable("column");
        parentColumnId = arguments.containsKey("theParentColumnID")
                ? arguments.getInt("theParentColumnID") : 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_list_common;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields and caches the application used for isSoundEnabled and by the
        // presenter.
        ButterKnife.bind(this, rootView);
        application = ReaderApplication.getInstance();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the "showVideoPop" key from the "showVideopop" preferences, then releases the
        // shared player.
        SharedPreferences sharedPre = getActivity().getSharedPreferences("showVideopop", 0);
        SharedPreferences.Editor editor = sharedPre.edit().remove("showVideoPop");
        editor.commit();
        PlayerManager.getInstance().releaseCurrentPlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets both view fields to null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    public void onColumnShown() {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
