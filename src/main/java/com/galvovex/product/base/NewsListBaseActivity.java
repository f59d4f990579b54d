/*
 * Wires a ListViewOfNews to pull-to-refresh and bottom-loading callbacks and passes each to a
 * NewsListListener. setupListView stores the list and listener, builds the loading footer and
 * registers only the callbacks the subclass enables. Each callback updates the public refreshing,
 * loadingMore and firstLoad flags before forwarding, so subclasses can tell which kind of load is
 * in progress when data returns.
 */
package com.galvovex.product.base;

import android.view.Gravity;

import com.galvovex.product.R;
import com.galvovex.product.widget.FooterView;
import com.galvovex.product.widget.ListViewOfNews;

public abstract class NewsListBaseActivity extends BaseActivity implements ListViewOfNews.BottomListener, ListViewOfNews.RefreshListener
{

    protected abstract boolean isRefreshEnabled();

    protected abstract boolean isBottomLoadEnabled();

    public interface NewsListListener{
        //下拉
        void onRefresh();
        //滑到底部
        void onLoadMore();
    }

    private NewsListListener listener;

    public ListViewOfNews listView;
    public FooterView footerView = null;

    public boolean refreshing = false;
    public boolean firstLoad = false;
    public boolean loadingMore = false;
    public boolean paused = false;

    @Override
    protected void initViews(){
        firstLoad  = true;
    }

    @Override
    public void onBottomReached()
    {
        // Any load, bottom or refresh, ends the first-load state.
        if (firstLoad){
            firstLoad = false;
        }
        refreshing = false;
        loadingMore = true;
        listener.onLoadMore();
    }

    public void setFooterVisible(boolean visible){
        if(visible){
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            // Adds the footer only when the list doesn't have exactly one footer, so repeated
            // calls don't stack it.
            if(listView.getFooterViewsCount()!=1){
                listView.addFooterView(footerView);
            }
        }else{
            // createFooter must have run first; setupListView does that.
            listView.removeFooterView(footerView);
        }
    }

    public void createFooter()
    {
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    @Override
    public void onRefresh()
    {
        if (firstLoad){
            firstLoad = false;
        }
        refreshing = true;
        loadingMore = false;

        listener.onRefresh();

    }

    public void setupListView(ListViewOfNews mListView, NewsListListener listener){
        listView = mListView;
        listView.setCacheColorHint(context.getResources().getColor(R.color.transparent));
        // 使关闭滚动条后留白消失
        listView.setFadingEdgeLength(0);
        this.listener = listener;
        // 底部正在加载的footer
        createFooter();
        // 刷新
        if(isRefreshEnabled()){
            // Registered only when enabled, so a disabled refresh never reaches the listener.
            listView.setonRefreshListener(this);
        }
        // 底部加载
        if(isBottomLoadEnabled()){
            listView.setOnGetBottomListener(this);
        }
    }
}
