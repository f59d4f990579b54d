/*
 * A simplified pull-to-refresh container: the header is pulled by moving its top margin, and
 * load-more works only through a RecyclerView's scrolling. With no custom header set, this stub
 * handles no pull at all, unlike XRefreshView, which builds a default header of its own.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * Stand-in for XRefreshView: a vertical container around one scrolling child. Pulling down
 * while the child is at its top shows the header; releasing past the header's height calls
 * onRefresh() until stopRefresh(). When load-more is on and a RecyclerView child reaches its end
 * (automatically, with setAutoLoadMore), the footer shows and onLoadMore() is called until
 * stopLoadMore().
 */
public class XRefreshView extends LinearLayout {

    /** The refresh callbacks; override the ones needed. */
    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        public void onLoadMore(boolean isSilence) {
        }

        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }

        /** A refresh starts; isPullDown tells that it came from pulling the header down. */
        public void onRefresh(boolean isPullDown) {
        }
    }

    private SimpleXRefreshListener listener;
    private View header;
    private View footer;
    private View content;
    private boolean pullLoadEnable;
    private boolean autoLoadMore;
    private boolean moveForHorizontal;
    private int pinnedTime;
    private boolean refreshing;
    private boolean loadingMore;
    private float downX;
    private float downY;
    private float lastY;
    private int pulled;
    private final int touchSlop;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        if (footer != null) {
            footer.setVisibility(enable && loadingMore ? VISIBLE : GONE);
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** How long, in ms, the header stays after stopRefresh(). */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /** When true, a mostly sideways drag is left to the child. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public void setCustomHeaderView(View headerView) {
        if (header != null) {
            removeView(header);
        }
        header = headerView;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.post(new Runnable() {
            @Override
            public void run() {
                setPulled(0);
            }
        });
        if (header instanceof IHeaderCallBack) {
            ((IHeaderCallBack) header).hide();
        }
    }

    public void setCustomFooterView(View footerView) {
        if (footer != null) {
            removeView(footer);
        }
        footer = footerView;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                content = child;
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                params.height = 0;
                params.weight = 1;
                break;
            }
        }
        // Only a RecyclerView child can load more here, and only by scrolling to its end with auto
        // load-more on. XRefreshView can also load more when the user pulls up with auto load-more
        // off, and it works with other kinds of scrolling content as well.
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && pullLoadEnable && autoLoadMore && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private void startLoadMore() {
        if (loadingMore || refreshing || listener == null) {
            return;
        }
        loadingMore = true;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        listener.onLoadMore(false);
    }

    public void stopLoadMore() {
        loadingMore = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        if (header instanceof IHeaderCallBack) {
            ((IHeaderCallBack) header).onStateFinish(true);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                setPulled(0);
                if (header instanceof IHeaderCallBack) {
                    IHeaderCallBack callBack = (IHeaderCallBack) header;
                    callBack.onStateNormal();
                    callBack.setRefreshTime(System.currentTimeMillis());
                    callBack.hide();
                }
            }
        }, pinnedTime);
    }

    private int headerHeight() {
        if (header instanceof IHeaderCallBack && ((IHeaderCallBack) header).getHeaderHeight() > 0) {
            return ((IHeaderCallBack) header).getHeaderHeight();
        }
        return header == null ? 0 : header.getMeasuredHeight();
    }

    /** Shows the top pulled pixels of the header; the rest stays above the view. */
    private void setPulled(int pixels) {
        pulled = pixels;
        if (header == null) {
            return;
        }
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = pixels - headerHeight();
        header.setLayoutParams(params);
    }

    private boolean contentAtTop() {
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (header == null || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = lastY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                float dx = event.getX() - downX;
                if (moveForHorizontal && Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                return dy > touchSlop && contentAtTop();
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (header == null || refreshing) {
            return super.onTouchEvent(event);
        }
        int height = headerHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) ((event.getY() - lastY) / 2);
                lastY = event.getY();
                int next = Math.max(0, Math.min(pulled + delta, height * 2));
                setPulled(next);
                if (header instanceof IHeaderCallBack) {
                    IHeaderCallBack callBack = (IHeaderCallBack) header;
                    callBack.show();
                    callBack.onHeaderMove(height == 0 ? 0 : next / (double) height, next, delta);
                    if (next >= height) {
                        callBack.onStateReady();
                    } else {
                        callBack.onStateNormal();
                    }
                }
                if (listener != null) {
                    listener.onHeaderMove(height == 0 ? 0 : next / (double) height, next);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled >= height && height > 0) {
                    refreshing = true;
                    setPulled(height);
                    if (header instanceof IHeaderCallBack) {
                        ((IHeaderCallBack) header).onStateRefreshing();
                    }
                    if (listener != null) {
                        listener.onRefresh(true);
                        listener.onRefresh();
                    }
                } else {
                    setPulled(0);
                    if (header instanceof IHeaderCallBack) {
                        ((IHeaderCallBack) header).hide();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
