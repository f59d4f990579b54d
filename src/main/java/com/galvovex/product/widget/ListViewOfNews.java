/*
 * A ListView whose first row is a pull-to-refresh header, kept hidden by a negative top padding
 * and revealed as the user drags down from the top of the list. onInterceptTouchEvent and
 * onTouchEvent move headerState between hidden (3), pulling (1), ready to release (0) and
 * refreshing (2). changeHeaderViewByState then sets the header's labels, icons and padding for
 * that state. Releasing past the threshold calls the RefreshListener, and the owner must call
 * onRefreshComplete to hide the header and save the refresh time in SharedPreferences under the
 * current column id, which updateLastUpdatedText later reads. Views given to the one-argument
 * addHeaderView go inside the header, and a Scroller applied in computeScroll animates the header
 * back to show just that added part or hide it all. The list is its own scroll listener: it
 * forwards events to any outside listener and calls the BottomListener once each time the last row
 * comes into view.
 */
package com.galvovex.product.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.bean.Column;

import app.util2.AppUtils;
import app.util3.DateUtils;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.Date;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ListViewOfNews extends ListView implements OnScrollListener {
    private final static String TAG = "ListViewOfNews";
    /**
     * Full height that the top padding hides: the refresh header's own measured height plus the
     * heights added through addHeaderView(View).
     */
    private int headerHeight;
    /**
     * Height of the view most recently passed to addHeaderView(View); animateHeaderBack compares
     * the visible part of the header against it.
     */
    private int addedHeaderHeight;
    private int headerWidth;
    /**
     * Measured height of the refresh header alone; the drag thresholds and the padding while
     * pulling are computed from it rather than from headerHeight.
     */
    private int originalHeaderHeight;

    /**
     * Preference key under which refresh times are stored and read; it is replaced by
     * setDateByColumnId.
     */
    private String currentColumnId = "";
    private LinearLayout headerView;
    private RelativeLayout headerContentLayout;
    private TextView lastUpdatedTextView;
    private TextView tipsTextView;
    private ImageView arrowImageView;
    private MaterialProgressBar progressBar;
    private ArrayList<Column> columns;
    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;


    private LayoutInflater layoutInflater;

    private int columnIndex;

    // 用于保证startY的值在一个完整的touch事件中只被记录一次
    private boolean isTouchAtTop;

    /**
     * True once a view has been added through addHeaderView(View); without one, a short pull that
     * is released simply hides the header.
     */
    private boolean headerAdded = false;

    private BottomListener bottomListener;
    private Context context;
    private boolean bottomLoading;
    /**
     * Outside listener set through setOnScrollListener; the list stays registered as its own
     * scroll listener and forwards each event here.
     */
    private OnScrollListener scrollListener;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private SharedPreferences preferences;
    /**
     * Set when a drag crosses into the release state, and cleared by the next pulling state or
     * when the finger lifts.
     */
    private boolean pendingRelease;

    /**
     * Header state: 0 release to refresh, 1 pulling, 2 refreshing, 3 hidden; the touch code leaves
     * both 2 and 4 untouched.
     */
    private int headerState;
    /**
     * Y at which the pull started while the list was at its top; every pull distance is measured
     * from it.
     */
    private int touchStartY;
    private int firstVisibleItem;
    private boolean pendingBottomLoad = false;
    private boolean initialFlag = true;
    /**
     * True while the list's scroll state is not idle; onInterceptTouchEvent then takes every
     * event.
     */
    private boolean isScrolling = false;

    /**
     * Y of the last ACTION_DOWN, read only by onInterceptTouchEvent.
     */
    private float startY;
    /**
     * Y of the latest move; animateHeaderBack compares it with touchStartY to tell whether the
     * finger ended below where it started.
     */
    private float rawY;

    /**
     * When true, the next refreshable touch rewrites the last-updated label; that touch clears it,
     * and starting or completing a refresh sets it again, so the label is recomputed once per
     * refresh.
     */
    private boolean showLastUpdated = true;
    private RefreshListener refreshListener;
    /**
     * Pull gestures are ignored until this is true; init clears it and setonRefreshListener sets
     * it.
     */
    private boolean refreshable;

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.columns = new ArrayList<Column>();
        this.context = context;
        init(context);
    }

    /**
     * Applies headerState to the header views. States 0 and 1 show the arrow with the release or
     * pull label, 2 shows the spinner with a small positive top padding so the whole header is on
     * screen, and 3 hides the spinner and pushes the header up by headerHeight; other values
     * change nothing.
     */
    @SuppressLint("NewApi")
    private void changeHeaderViewByState() {
        switch (headerState) {
            case 0:
                Log.i(TAG, ListViewOfNews.TAG + "===changeHeaderViewByState===0");
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                tipsTextView.setText(context.getString(R.string.pull_to_refresh_release_label));
                break;

            case 1:// 下拉状态
                Log.i(TAG, ListViewOfNews.TAG + "===changeHeaderViewByState===1");
                progressBar.setVisibility(View.GONE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                arrowImageView.setVisibility(View.VISIBLE);
                if (pendingRelease) {
                    pendingRelease = false;
                    tipsTextView.setText(context.getString(R.string.pull_to_refresh_pull_label));
                } else {
                    tipsTextView.setText(context.getString(R.string.pull_to_refresh_pull_label));
                }

                break;

            case 2:// 一开始刷新状态
                Log.i(TAG, ListViewOfNews.TAG + "===changeHeaderViewByState===2:");
                progressBar.setVisibility(View.VISIBLE);
                progressBar.requestLayout();
                progressBar.requestFocus();

                // A positive top padding of 6dp shows the entire header, including views added
                // through addHeaderView, while the refresh runs.
                headerView.setPadding(0, AppUtils.dpToPx(context, 6.0F), 0, 0);
                arrowImageView.setVisibility(View.GONE);
                tipsTextView.setText(context.getString(R.string.pull_to_refresh_refreshing_label));
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
            case 3:
                Log.i(TAG, ListViewOfNews.TAG + "===changeHeaderViewByState===3");
                // Hides the refresh header and every added view together, because headerHeight
                // includes both.
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                tipsTextView.setText(context.getString(R.string.pull_to_refresh_pull_label));
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * 初始化操作。
     */
    private void init(Context context) {
        // Builds the header and measures it before any layout to learn how far to hide it. It then
        // installs the list as its own scroll listener and starts hidden and non-refreshable.
        scroller = new Scroller(getContext(), new DecelerateInterpolator());

        layoutInflater = LayoutInflater.from(context);
        headerView = (LinearLayout) layoutInflater.inflate(R.layout.listview_refresh_header, null);

        preferences = context.getSharedPreferences("columnId", Context.MODE_PRIVATE);

        arrowImageView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);

        progressBar = (MaterialProgressBar) headerView.findViewById(R.id.head_progressBar);

        tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);

        lastUpdatedTextView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

        headerContentLayout = (RelativeLayout) headerView.findViewById(R.id.layoutContent);

        // 为列表设置头部局，对头部局宽高的设置。measureView（）调用了测量HeaderView。
        measureView(headerView);
        // The header has not been laid out yet, so its size comes from the manual measurement
        // above.
        originalHeaderHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();


        //将滑动到头的距离记录下来
        headerView.setPadding(0, -1 * originalHeaderHeight, 0, 0);

        headerView.invalidate();

        // The three-argument ListView method adds the header as a non-selectable list row, while
        // the one-argument override below nests views inside this header instead.
        addHeaderView(headerView, null, false);
        headerHeight = headerView.getMeasuredHeight();
        // super is needed because this class's setOnScrollListener only stores an outside
        // listener; without this call the onScroll and onScrollStateChanged below would not run.
        super.setOnScrollListener(this);

        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(250);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(200);
        rotateDownAnimation.setFillAfter(true);
        // Start hidden; pull-to-refresh stays off until setonRefreshListener turns it on.
        headerState = 3;
        setRefreshable(false);
        // The detector is used only by onInterceptTouchEvent, through ScrollGestureListener, to
        // decide whether a move is taken.
        gestureDetector = new GestureDetector(new ScrollGestureListener());
    }

    /**
     * 把传入的View加入头部布局中，并重新计算头部的隐藏高度。
     */
    public void addHeaderView(View view) {
        // 判断参数
        if (view == null)
            return;
        // Nests the view inside the header rather than adding a list row, measures it, and grows
        // headerHeight by its height so the hiding padding covers it too. After several calls
        // headerHeight holds the sum, while addedHeaderHeight holds only the latest view's height.
        headerContentLayout.addView(view);
        measureView(view);
        addedHeaderHeight = view.getMeasuredHeight();
        headerAdded = true;
        headerHeight += addedHeaderHeight;
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
    }

    /**
     * HeaderView测量
     */
    private void measureView(View child) {
        // Measures a view that has no parent layout yet. A missing LayoutParams is treated as
        // MATCH_PARENT by WRAP_CONTENT without being set on the view. Width is UNSPECIFIED unless
        // a fixed width is given. Height is EXACTLY a fixed positive value when there is one,
        // otherwise UNSPECIFIED so the view reports its natural height.
        ViewGroup.LayoutParams params = child.getLayoutParams();

        if (params == null) {
            params = new android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        int w = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int h;
        if (lpHeight > 0) {
            h = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(w, h);
    }

    /**
     * Is this ListViewOfNews refreshable
     */
    public boolean isRefreshable() {
        return refreshable;
    }

    @Override
    public void computeScroll() {
        // While an animation started in animateHeaderBack runs, each frame copies the Scroller's
        // current Y into the header's top padding and asks for another frame; once
        // computeScrollOffset returns false the padding stays at the target.
        if (scroller.computeScrollOffset()) {
            Log.d("jd.mx", "------------scroll : " + this.scroller.getCurrY());
            getHeaderView().setPadding(0, this.scroller.getCurrY(), 0, 0);
            postInvalidate();
        }
    }

    public void resetBottomLoading() {
        // Lets the owner allow the next bottom callback before the list scrolls away from the last
        // row.
        this.bottomLoading = false;
    }

    public int getFirstItemIndex() {
        return firstVisibleItem;
    }

    public LinearLayout getHeaderView() {
        return headerView;
    }

    public OnScrollListener getOnScrollListener() {
        return scrollListener;
    }

    public void onRefreshComplete() {
        // Saves the completion time under the current column id with a synchronous commit, hides
        // the header through state 3, and lets the next touch refresh the last-updated label.
        headerState = 3;
        Date date = new Date();
        preferences.edit().putLong(this.currentColumnId, date.getTime()).commit();
        changeHeaderViewByState();
        showLastUpdated = true;
    }

    public void showRefreshing() {
        // Shows the refreshing state without a drag; notifyRefresh is not called here.
        this.headerState = 2;
        changeHeaderViewByState();
        showLastUpdated = true;
    }

    /**
     * Need to store refresh time based on the tag you provided previously,this
     * function will update UI regards to that time.
     */
    public void updateLastUpdatedText() {
        // Shows the time elapsed since the current column's stored refresh time, followed by a
        // fixed suffix; a column with nothing stored reads as 0.
        if (showLastUpdated) {
            Long lastTime;
            Long now;
            now = new Date().getTime();
            lastTime = preferences.getLong(currentColumnId, 0);
            String lastUpdated = DateUtils.formatElapsed(now, lastTime);
            lastUpdatedTextView.setText(lastUpdated + "更新");
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        // super still runs so the ListView keeps its own touch tracking. While the list is
        // scrolling every event is taken. Otherwise a move whose gesture began less than 200 px
        // from the top is left to the child, and other events are taken when the gesture detector
        // reports a mostly vertical scroll.
        super.onInterceptTouchEvent(event);
        if (this.isScrolling) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY < 200f) {
                    return false;
                }
        }
        return this.gestureDetector.onTouchEvent(event);
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }

        // Position 0 is the refresh header row, so a value of 0 means the list is at its top;
        // onTouchEvent relies on that.
        this.firstVisibleItem = firstVisibleItem;
        // With 20 items, first 15 and 5 visible, 20 > 19 means the last item is showing.
        // bottomLoading makes the callback fire once, until the list scrolls off the last item or
        // resetBottomLoading is called. firstVisibleItem > 0 keeps it from firing when every row
        // fits on one screen.
        if (firstVisibleItem + visibleItemCount <= totalItemCount - 1) {
            this.bottomLoading = false;
        } else if (firstVisibleItem > 0 && !this.bottomLoading) {
            notifyBottomReached();
            this.bottomLoading = true;
        }

    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        // A bottom load deferred through pendingBottomLoad is delivered only once scrolling stops.
        if ((this.pendingBottomLoad) && (scrollState == OnScrollListener.SCROLL_STATE_IDLE)) {
            notifyBottomReached();
            this.pendingBottomLoad = false;
        }
        this.isScrolling = scrollState != OnScrollListener.SCROLL_STATE_IDLE;
    }

    private void notifyBottomReached() {
        if (this.bottomListener != null) {
            this.bottomListener.onBottomReached();
        }
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }

    }

    /**
     * Pull handling runs only when refreshable, and the event is always passed to super afterwards
     * so normal list scrolling continues.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshable()) {
            // Recomputed once here, after which showLastUpdated blocks further updates until a
            // refresh starts or completes.
            updateLastUpdatedText();
            showLastUpdated = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops a running header animation so the new gesture starts from the header's
                    // current padding.
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    // The start point is recorded only when the top row is visible, so a drag that
                    // begins mid-list does not pull the header.
                    if (firstVisibleItem == 0) {
                        if (!isTouchAtTop) {
                            isTouchAtTop = true;
                            rawY = touchStartY = (int) event.getY();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int y = (int) event.getY();
                    // A drag that started mid-list and reaches the top starts its pull from the
                    // first move seen at the top.
                    if (!isTouchAtTop && firstVisibleItem == 0) {
                        isTouchAtTop = true;
                        touchStartY = y;
                    }
                    rawY = event.getY();
                    // Moves of 25 px or less from the start are treated as jitter and leave the
                    // header alone.
                    if (Math.abs(y - touchStartY) > 25) {
                        // The pull is tracked at a third of the finger distance. With
                        // originalHeaderHeight 150, a 300 px drag gives 100, so the state is 1 and
                        // the padding is -150 + 100 = -50. At 450 px the pull reaches 150, the
                        // state becomes 0 and the padding 0. Moving back above the start returns
                        // the state to 3.
                        if (headerState != 2 && isTouchAtTop && headerState != 4) {

                            if (headerState == 0) {
                                // Keeps the list on its first row so the drag moves the header
                                // instead of scrolling the items.
                                setSelection(0);
                                if (((y - touchStartY) / 3 < originalHeaderHeight)
                                        && (y - touchStartY) > 0) {
                                    headerState = 1;
                                    changeHeaderViewByState();
                                } else if (y - touchStartY <= 0) {
                                    headerState = 3;
                                    changeHeaderViewByState();
                                }
                            }
                            if (headerState == 1) {
                                setSelection(0);
                                if ((y - touchStartY) / 3 >= originalHeaderHeight) {
                                    headerState = 0;
                                    pendingRelease = true;
                                    changeHeaderViewByState();
                                } else if (y - touchStartY <= 0) {
                                    headerState = 3;
                                    changeHeaderViewByState();
                                }
                            }
                            // From the hidden state, the finger being below the start again turns
                            // the drag back into a pull.
                            if ((headerState == 3) && (y - touchStartY) > 0) {
                                headerState = 1;
                                changeHeaderViewByState();
                            }
                            if (headerState == 1) {
                                headerView.setPadding(0, -1 * originalHeaderHeight
                                        + (y - touchStartY) / 3, 0, 0);
                            }
                            if (headerState == 0) {
                                headerView.setPadding(0, ((y - touchStartY) / 3)
                                        - originalHeaderHeight, 0, 0);
                            }
                        }
                        // Past the 25 px slop the parent may no longer intercept, so the rest of
                        // this gesture stays with the list.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Current top padding, which shows how far the header is pulled;
                    // animateHeaderBack starts its animation from it.
                    int top = headerView.getPaddingTop();

                    if (headerState != 2 && headerState != 4) {
                        // Release before the threshold. Without added views the header just hides.
                        // With them, animateHeaderBack chooses where the Scroller settles the
                        // header and may switch the state to 3.
                        if (headerState == 1) {
                            if (!headerAdded)
                                headerState = 3;
                            if (headerAdded)
                                animateHeaderBack(top);
                            changeHeaderViewByState();
                        }
                        // Release past the threshold starts the refresh and calls the
                        // RefreshListener; the header stays shown until onRefreshComplete.
                        if (headerState == 0) {
                            headerState = 2;
                            changeHeaderViewByState();
                            notifyRefresh();
                        }
                    }
                    // Reset so the next ACTION_DOWN records a fresh start point.
                    isTouchAtTop = false;
                    pendingRelease = false;
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * top + headerHeight is the visible height of the header. With originalHeaderHeight 150 and an
     * added view of 80, headerHeight is 230; releasing at top = -120 shows 110, above 0.75 x 80 =
     * 60, so the Scroller moves the padding from -120 to -150 and leaves just the added view on
     * screen. In the lower bands the direction decides: a finger that ended below its start keeps
     * the added view; otherwise the padding goes to -230 and the state to 3.
     */
    private void animateHeaderBack(int top) {

        if (top + headerHeight == addedHeaderHeight) {
            // the header is totally shown
            // do nothing
        } else if (top + headerHeight > addedHeaderHeight * 0.75) {
            // show the added part
            this.scroller.startScroll(0, top, 0, -(headerHeight - addedHeaderHeight) - top, 200);
            // The Scroller does not redraw by itself; invalidating triggers computeScroll, which
            // applies each step.
            postInvalidate();
        } else if (top + headerHeight > 0 && top + headerHeight < addedHeaderHeight * 0.25) {
            // Compares touchStartY with the last move's Y. When it is smaller, the added view is
            // shown; otherwise the whole header is hidden and the state becomes 3.
            if (touchStartY - this.rawY < 0.0F) {
                this.scroller.startScroll(0, top, 0, -(headerHeight - addedHeaderHeight) - top, 200);
                postInvalidate();
            } else {
                this.headerState = 3;
                this.scroller.startScroll(0, top, 0, -headerHeight - top, 200);
                postInvalidate();
                return;
            }
        } else {
            if (touchStartY - this.rawY < 0.0F) {
                this.scroller.startScroll(0, top, 0, -(headerHeight - addedHeaderHeight) - top, 200);
                postInvalidate();
            } else {
                this.headerState = 3;
                this.scroller.startScroll(0, top, 0, -headerHeight - top, 200);
                postInvalidate();
                return;
            }
        }
    }

    /**
     * 更新adapter数据的时候同时保存更新的时间。
     */
    public void setAdapter(BaseAdapter adapter) {
        // Overloads the ListAdapter version, so only calls whose argument is typed as BaseAdapter
        // come here. They save the current time as the column's last refresh time before the
        // adapter is set.
        Date date = new Date();
        preferences.edit().putLong(this.currentColumnId, date.getTime()).commit();
        super.setAdapter(adapter);
    }

    public void setColumnIndex(int id) {
        this.columnIndex = id;
    }

    public void setColumns(ArrayList<Column> columns) {
        this.columns = columns;
    }

    public void setDateByColumnId(int column_id) {
        // Selects the preference key for later refresh times; call it before setAdapter or
        // onRefreshComplete so their times are stored under the right column.
        this.currentColumnId = String.valueOf(column_id);
        Log.i(TAG, ListViewOfNews.TAG + "===currentColumnId===" + this.currentColumnId);
    }

    public void setOnGetBottomListener(BottomListener gbl) {
        this.bottomListener = gbl;
    }

    /**
     * Does not replace the list's own listener installed in init; the given listener only receives
     * forwarded events.
     */
    public void setOnScrollListener(OnScrollListener sl) {
        this.scrollListener = sl;
    }

    /**
     * 如果使用下拉刷新需要调用这个方法，还有一个setonRefreshListener()。这个方法会决定是否使用下拉刷新。
     */
    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Reports a scroll as handled only when it is at least as vertical as it is horizontal, so
         * onInterceptTouchEvent takes vertical drags and leaves horizontal swipes to children.
         */
        public boolean onScroll(MotionEvent e1,
                                MotionEvent e2, float distanceX,
                                float distanceY) {
            return Math.abs(distanceY) >= Math.abs(distanceX);
        }
    }

    public interface BottomListener {

        void onBottomReached();
    }

    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Registering a listener also turns pull-to-refresh on.
     */
    public void setonRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        setRefreshable(true);
    }

}
