/*
 * Shows a pull-to-refresh, paged list of questions and keeps it in step with follow changes made
 * elsewhere. lazyLoad builds a QuestionTypePresenter from the arguments read in initArguments. The
 * presenter calls back into onDataLoaded, onMoreDataLoaded, setHasMore, onTypesLoaded and
 * hideLoading, which fill dataList and refresh one shared QuestionAdapter. EventBus messages
 * update follow state and fan counts in place, and scrolling posts ToolBarEvent messages.
 */
package com.galvovex.product.question.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.bean.QuestionTypeBean;
import com.galvovex.product.question.ui.adapter.QuestionAdapter;
import com.galvovex.product.widget.FooterView;
import com.galvovex.product.widget.ListViewOfNews;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import account.api.SessionInfo;

import answer.detail.QuestionTypePresenter;
import answer.detail.SubscriptionStore;

import app.util2.ProcessUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import questionview.QuestionTypeView;

import ui.AppBaseFragment;

/**
 * description: 问吧列表
 */
public class QuestionColumnListFragment extends AppBaseFragment
    implements ListViewOfNews.RefreshListener, ListViewOfNews.BottomListener,QuestionTypeView,
    AbsListView.OnScrollListener {
  /**
   * Created in lazyLoad; onRefresh, onBottomReached and createAdapter all depend on lazyLoad
   * having run first.
   */
  private QuestionTypePresenter presenter;
  private QuestionTypeBean questionType;
  private Column column;
  private boolean isMyFollow;
  private QuestionAdapter adapter = null;

  @Bind(R.id.title_bar)
  View titleBar;
  @Bind(R.id.title_tv)
  TextView titleTextview;
  @Bind(R.id.newslist_fragment)
  ListViewOfNews newsListFragment;
  @Bind(R.id.pro_newslist)
  MaterialProgressBar proNewslist;
  @Bind(R.id.add_btn)
  FloatingActionButton addBtn;
  /**
   * Set by setHasMore; onBottomReached asks for another page only while it is true.
   */
  private boolean hasMoreData;
  private List<QuestionTypeBean> typeList;

  private String keyword = "";
  protected int pageIndex = 0;
  private FooterView footerView;
  // 列表是否正在加载
  private boolean isLoading;
  boolean showTitle;
  private int offset = 0;
  private List<QuestionListBean> dataList = new ArrayList<QuestionListBean>();
  private boolean latestToastShown = false;
  private boolean isReload;
  /**
   * Page number passed to loadMore: reset to 0 by onRefresh and raised by one per bottom request.
   */
  int pageNumber = 0;

  /**
   * 存放每个子View高度的数组
   */
  private SparseArray itemOffsets = new SparseArray(0);

  /**
   * 当前第一个可见子View的位置
   */
  private int firstVisibleItem = 0;

  /**
   * 上次滑动到的位置
   */
  private int lastScrollY = 0;

  /**
   * 是否正在滑动
   */
  private boolean isScrolling = false;

  /**
   * The count check adds the footer only when the list doesn't already hold exactly one footer, so
   * repeated setHasMore(true) calls don't stack copies. footerView must exist already;
   * bindListView creates it through initFooterView.
   */
  public void showFooter(boolean show) {
    if (show) {
      footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
      if (newsListFragment != null && newsListFragment.getFooterViewsCount() != 1) {
        newsListFragment.addFooterView(footerView);
      }
    } else {
      if (newsListFragment != null) {
        newsListFragment.removeFooterView(footerView);
      }
    }
  }

  public void initFooterView() {
    footerView = new FooterView(context);
    footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
    footerView.setGravity(Gravity.CENTER);
  }
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void ListViewToTop(SessionInfo.LoadingState message) {
    new StringBuilder().append(logTag).append("-ListViewToTop-");
    throw null;
  }

  // 处理下拉
  @Override public void onRefresh() {
    pageNumber=0;
    presenter.refresh();
  }

  // 处理上拉
  @Override public void onBottomReached() {
    // Without a network, only the list's refresh indicator is ended. With one, a next page is
    // requested only when setHasMore last reported more data.
    if (InfoHelper.checkNetWork(context)) {
      if (hasMoreData) {
        pageNumber++;
        loadNextData();
      }
    } else {
      newsListFragment.onRefreshComplete();
    }
  }

  private void loadNextData() {
    ProcessUtils.logError(logTag, logTag + "-getNextData-thisLastdocID:" + dataList.size());
    presenter.loadMore(pageNumber);
  }

  // 观察列表滑动位移变化，实现隐藏与显示
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    this.firstVisibleItem = firstVisibleItem;
    // 获取该ListView当前可见的第一个子项
    View firstView = view.getChildAt(0);
    if (firstView != null) {
      // 如果此时正在滑动
      if (isScrolling) {
        // 从Map中取出第一个子View的高度值
        ChildOffset childOffset =
            (ChildOffset) itemOffsets.get(firstVisibleItem);
        if (childOffset == null) {
          childOffset = new ChildOffset();
        }
        childOffset.height = firstView.getHeight();
        childOffset.top = firstView.getTop();
        // 将子View高度的值存到Map中
        itemOffsets.append(firstVisibleItem, childOffset);
        // 获取总长度
        int scrollOffset = computeScrollOffset();

        // The toolbar changes only after a jump of more than 30 pixels from the previous offset.
        // For example, with lastScrollY at 100, an offset of 140 posts false if
        // ReaderApplication.isSoundEnabled is true, 60 posts true if the flag is false, and 110
        // posts nothing.
        if (scrollOffset > 0) {
          if (scrollOffset > lastScrollY + 30) {
            if (ReaderApplication.isSoundEnabled) {
              EventBus.getDefault().post(new EventMessage.ToolBarEvent(false));
            }
          } else if (scrollOffset < lastScrollY - 30) {
            if (ReaderApplication.isSoundEnabled == false) {
              EventBus.getDefault().post(new EventMessage.ToolBarEvent(true));
            }
          }
        } else if (scrollOffset == 0) {
          if (ReaderApplication.isSoundEnabled == false) {
            EventBus.getDefault().post(new EventMessage.ToolBarEvent(true));
          }
        }
        // Updated on every recorded callback, so the 30-pixel threshold is measured against the
        // previous callback, not the last posted event.
        lastScrollY = scrollOffset;
      }
    }
  }

  /**
   * Estimates the scroll distance as the recorded heights of positions above the first visible
   * one, minus that item's top. For example, heights of 200 and 150 with position 2 at top -40
   * give 390. Positions that were never recorded add 0.
   */
  private int computeScrollOffset() {
    int scrollOffset = 0;
    // 遍历map,计算出该ListView的偏移总长度
    for (int i = 0; i < firstVisibleItem; i++) {
      ChildOffset childOffset = (ChildOffset) itemOffsets.get(i);
      if (childOffset != null) {
        scrollOffset += childOffset.height;
      }
    }
    ChildOffset firstOffset = (ChildOffset) itemOffsets.get(firstVisibleItem);
    if (firstOffset == null) {
      firstOffset = new ChildOffset();
    }
    scrollOffset -= firstOffset.top;
    return scrollOffset;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Only touch scrolling and flinging turn recording on, so onScroll calls while idle leave
    // itemOffsets and lastScrollY unchanged.
    switch (scrollState) {
      // 停止滑动时
      case SCROLL_STATE_IDLE:
        isScrolling = false;
        break;
      // 滑动时
      case SCROLL_STATE_TOUCH_SCROLL:
        isScrolling = true;
        break;
      // 惯性滑动时
      case SCROLL_STATE_FLING:
        isScrolling = true;
        break;
      default:
        break;
    }
  }

  class ChildOffset {
    int height = 0;
    int top = 0;
  }

  /**
   * The create item is hidden for followed questions or a single type. typeList may still be null
   * here; onTypesLoaded supplies it later.
   */
  private void createAdapter() {
    adapter = new QuestionAdapter(activity, dataList,typeList,presenter);
    newsListFragment.setAdapter(adapter);
    if (isMyFollow||questionType!=null){
      adapter.setShowCreateItem(false);
    }
  }

  /**
   * Creates the adapter on the first data callback; later calls only notify it that dataList
   * changed.
   */
  private void refreshAdapter() {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    } else {
      createAdapter();
    }
  }

  @Deprecated
  @Subscribe public void detailPageFollow(SessionInfo.QuestionListHolder holder){
    QuestionListBean questionListBean = holder.questionList;
    for (QuestionListBean item:dataList){
      if (item.getFileId()==questionListBean.getFileId()){
        SubscriptionStore store = SubscriptionStore.INSTANCE;
        if (store.isSubscribed(""+item.getFileId())){
          store.removeSubscription(""+item.getFileId());
        }else {
          store.addSubscription(""+item.getFileId());
        }
        break;
      }
    }
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }
  /**
   * Here getCount carries a file id. For the first matching item, flag true subscribes and adds
   * one fan. Otherwise the item unsubscribes, and its count drops only while above zero, so 0
   * stays 0.
   */
  @Subscribe public void detailPageFollow(SessionInfo.CountFlagHolder countFlagHolder){
    for (QuestionListBean item:dataList){
      if (item.getFileId()==countFlagHolder.getCount()){
        long countFan = item.getCountFan();
        if(countFlagHolder.flag){
          SubscriptionStore.INSTANCE.addSubscription(""+item.getFileId());
          item.setCountFan(countFan+1);
        }else {
          if (countFan>0){
            item.setCountFan(countFan-1);
          }
          SubscriptionStore.INSTANCE.removeSubscription(""+item.getFileId());
        }
        break;
      }
    }
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }
  private void openAddTopic() {
    Intent intent = new Intent(getActivity(), AddTopicActivity.class);
    // Request code 1 is the one onActivityResult checks before reloading.
    startActivityForResult(intent, 1);
  }

  /** A topic created in AddTopicActivity (RESULT_OK): the list is loaded again and shows it. */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      onRefresh();
    }
  }

  /**
   * The presenter must exist before start and loadTypes run. Types are loaded only when neither
   * isMyFollow nor a fixed type is set.
   */
  @Override protected void lazyLoad() {
    presenter=new QuestionTypePresenter(questionType,this,application,isMyFollow);
    presenter.start();
    if(!isMyFollow&&questionType==null){
      presenter.loadTypes();
    }
    if (showTitle){
      titleBar.setVisibility(View.VISIBLE);
      if (column!=null){
        titleTextview.setText(column.getColumnName());
      }
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.questionbar_list_fragment;
  }

  @Override protected void initArguments(Bundle bundle) {
    // Missing keys give false for the flags and null for type and column, which selects all types
    // with no title.
    isMyFollow=bundle.getBoolean("isMyFollow");
    questionType=(QuestionTypeBean) bundle.getSerializable("type");
    showTitle = bundle.getBoolean("showTitle",false);
    column = (Column) bundle.getSerializable("column");
  }

  @Override protected void initViewsAndEvents() {
    // Undone by the unregister call in onDestroy.
    EventBus.getDefault().register(this);
    bindListView(newsListFragment);
    newsListFragment.setHeaderDividersEnabled(false);
    newsListFragment.setOnScrollListener(this);
  }

  private void bindListView(ListViewOfNews view) {
    newsListFragment = view;
    initFooterView();
    // Subclasses can turn off pull-down or bottom loading by overriding isRefreshEnabled or
    // isLoadMoreEnabled.
    if (isRefreshEnabled()) {
      newsListFragment.setonRefreshListener(this);
    }
    if (isLoadMoreEnabled()) {
      newsListFragment.setOnGetBottomListener(this);
    }
  }

  protected boolean isRefreshEnabled() {
    return true;
  }

  protected boolean isLoadMoreEnabled() {
    return true;
  }

  @Override protected void onUserInvisible() {
    ProcessUtils.logError(logTag, logTag + "-onUserInvisible-");
  }

  @Override protected void onUserVisible() {
    ProcessUtils.logError(logTag, logTag + "-onUserVisible-");
  }

  @Override public void onError(String msg) {

  }

  @Override public void showEmpty() {

  }

  @OnClick({ R.id.add_btn }) public void OnClick(View v) {
    int i = v.getId();
    if (i == R.id.add_btn) {
      openAddTopic();
    }
  }

  @Override public void onDataLoaded(List<QuestionListBean> data) {
    ProcessUtils.logError(logTag, logTag + "-getNewData-" + data.size());
    // Replaces the whole list with the fresh first page, then ends the pull-down indicator; the
    // toast shows only if latestToastShown was set.
    dataList.clear();
    dataList.addAll(data);
    refreshAdapter();
    isLoading = false;
    if (newsListFragment != null) {
      newsListFragment.onRefreshComplete();
    }
    if (latestToastShown) {
      latestToastShown = false;
      ToastUtils.showCustomToast(context, null, "已为您加载了最新数据");
    }
  }

  @Override public void onMoreDataLoaded(List<QuestionListBean> data) {
    // Empty pages change nothing; otherwise the page is appended, or it replaces the list when
    // isReload is set.
    if (data.size() > 0) {
      ProcessUtils.logError(logTag, logTag + "-getNextData-" + data.size());
      if (isReload) {
        dataList.clear();
      }
      dataList.addAll(data);
      refreshAdapter();
    }
  }

  @Override public void setHasMore(boolean hasMoreData, int total) {
    ProcessUtils.logError(logTag, logTag + "-setHasMoretData-" + hasMoreData + "," + total);
    this.hasMoreData = hasMoreData;
    showFooter(hasMoreData);
  }

  @Override public void hideLoading() {
    if (proNewslist!=null){
      proNewslist.setVisibility(View.GONE);
    }
  }

  @Override
  public void onTypesLoaded(List<QuestionTypeBean> typeList) {
    this.typeList=typeList;
    // If no adapter exists yet, createAdapter passes the stored typeList when it runs.
    if(adapter!=null){
      adapter.setTagTypes(typeList);
      adapter.notifyDataSetChanged();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
