/*
 * Base list fragment that wires a ListViewOfNews for pull and bottom-reached loading, records
 * which kind is in flight in its flags, and manages a single footer view. initViewsAndEvents must
 * run first because it creates the footer. setupListView then stores the list and callback and
 * registers the listeners. The footer methods need both the footer and the list to be set.
 */
package ui;

import android.view.Gravity;

import com.galvovex.product.R;
import com.galvovex.product.widget.FooterView;
import com.galvovex.product.widget.ListViewOfNews;

public abstract class LoadMoreListFragment extends AppBaseFragment implements ListViewOfNews.BottomListener {
    // 列表相关属性
    public FooterView footerView = null;
    /**
     * A pull (onPull) and the list's end (onBottomReached) set isLoadingMore and isRefreshing
     * opposite to each other, and both clear isFirstLoad.
     */
    public boolean isLoadingMore = false;
    /**
     * Set true in initViewsAndEvents; the first pull or bottom event clears it.
     */
    public boolean isFirstLoad = false;
    public boolean isRefreshing = false;
    public boolean isLoadPending = false;

    // 回调接口: onRefresh asks the next page (the list's end), onLoadMore reloads from the top (a pull)
    public interface ListCallback {
        void onRefresh();
        void onLoadMore();
    }

    public ListViewOfNews listView;
    /**
     * Both event handlers call this without a null check, so it must be set before the list can
     * fire.
     */
    private ListCallback callback;

    // 设置列表监听器
    public void setupListView(ListViewOfNews listView, ListCallback callback) {
        this.listView = listView;
        this.callback = callback;

        // canRefresh and canLoadMore are read only here; changing their answer later has no effect
        // unless setupListView runs again.
        if (canRefresh()) {
            // Not this: a subclass's onRefresh is its callback's next page.
            listView.setonRefreshListener(this::onPull);
        }

        if (canLoadMore()) {
            // The fragment itself is the bottom listener, so the list's end reaches
            // onBottomReached.
            listView.setOnGetBottomListener(this);
        }
    }

    private void onPull() {
        if (isFirstLoad) {
            isFirstLoad = false;
        }
        isLoadingMore = false;
        isRefreshing = true;
        callback.onLoadMore();
    }

    @Override
    public void onBottomReached() {
        if (isFirstLoad) {
            isFirstLoad = false;
        }
        isLoadingMore = true;
        isRefreshing = false;
        callback.onRefresh();
    }

    @Override
    protected void initViewsAndEvents() {
        isFirstLoad = true;
        initFooter();
    }

    public void initFooter(){
        footerView = new FooterView(context);
        // The footer starts out showing the loading text.
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    //控制显示更多是否显示
    public void showLoadingFooter(boolean isShow) {
        if (isShow) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            // Adds the footer only when the list does not already have exactly one footer, so
            // repeated calls don't stack it. If some other single footer is present, this one is
            // not added.
            if (listView.getFooterViewsCount() != 1) {
                listView.addFooterView(footerView);
            }
        } else {
            listView.removeFooterView(footerView);
        }
    }

    //设置footerView
    public void setFooterVisible(ListViewOfNews listView,boolean isShow) {
        if (isShow) {
            // Same footer, but with the "more" text instead of the loading text; it is added to
            // and removed from the list passed in rather than the stored one.
            footerView.setTextView(context.getString(R.string.newslist_more_text));
            if (listView.getFooterViewsCount() != 1) {
                listView.addFooterView(footerView);
            }
        } else {
            listView.removeFooterView(footerView);
        }
    }

    // 子类需要实现的抽象方法
    protected abstract boolean canRefresh();
    protected abstract boolean canLoadMore();


}
