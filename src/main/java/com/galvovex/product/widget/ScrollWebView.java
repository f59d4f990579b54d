/*
 * WebView that classifies each scroll change as reaching the bottom, reaching the top, or neither,
 * and reports it to a single registered listener.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.webkit.WebView;

public class ScrollWebView extends WebView {

    public ScrollWebView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        //内容底部与可见区域底部重合即视为滚动到底部
        if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1) {
            // Every branch calls the listener, so nothing is reported until one is set.
            scrollListener.onScrollToBottom(l, t, oldl, oldt);

        } else if (this.getScrollY() == 0) {
            scrollListener.onScrollToTop(l, t, oldl, oldt);

        } else {
            scrollListener.onScrolling(l, t, oldl, oldt);
        }

    }


    //设置接口监听
    private ScrollListener scrollListener;

    public interface ScrollListener {
        void onScrolling(int l, int t, int oldl, int oldt);

        void onScrollToTop(int l, int t, int oldl, int oldt);

        void onScrollToBottom(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChangeListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
