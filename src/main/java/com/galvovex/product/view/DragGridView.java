/*
 * Extends GridView so channel items can be reordered by long press and drag, and so a short tap
 * opens an item. dispatchTouchEvent sees each gesture first. On down it records the item under the
 * finger, the grab offsets and a bitmap copy, and schedules longPressRunnable. A later move or
 * lift either cancels that long press or becomes a click. Once longPressRunnable has set
 * isLongPressed and a mirror view exists, onTouchEvent moves the mirror, swaps positions through
 * updateDragPosition, drives autoScrollRunnable, and on up restores the item. dragPosition,
 * dragLocked and ChannelState.activeCount are static and shared beyond this instance.
 */
package com.galvovex.product.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

import app.column.adapter.ChannelState;
import com.galvovex.product.R;

/**
 * DragGridView 继承GridView，用于频道的展示，长按item后可以拖动排序。
 * 实现过程：1.监听GridView的触屏事件（长按、拖动、点击处理）。 2.捕捉GridView中item的镜像。
 * 3.移动/删除镜像窗口。 4.move过程中，交换item的位置并自动滚动。
 *
 */
public class DragGridView extends GridView {
    private String tag = "DragGridView";
    private Vibrator vibrator; // 震动器
    private WindowManager windowManager;// 窗口管理者
    private WindowManager.LayoutParams windowParams;// 窗口的布局参数
    
    private int statusBarHeight;// 状态栏的高度
    private ImageView dragView;// 被拖拽项的镜像
    private Bitmap dragBitmap;// 被拖拽项的截图

    private int downX;// 按下点相对于gridview的X坐标
    private int downY;// 按下点相对于gridview的Y坐标
    /**
     * Last touch point seen by dispatchTouchEvent; the up handler uses it instead of the up
     * event's own coordinates to decide whether the tap stayed on the item.
     */
    private int tempMoveX;
    private int tempMoveY;
    private int offsetX;// 相对于item左边的偏移量
    private int offsetY;// 相对于item上边的偏移量
    /**
     * Screen coordinates minus view coordinates at the down event, i.e. where the grid's origin
     * sits on screen; moveDragView adds it to place the mirror window.
     */
    private int rawOffsetX;
    private int rawOffsetY;
    private int scrollUpBound;// 上方到达此位置时，自动向上滚动
    private int scrollDownBound;// 下方到达此位置时，自动向下滚动
    private int currentX;// 拖动时，当前点相对于gridview的X坐标
    private int currentY;// 拖动时，当前点相对于gridview的Y坐标
    /**
     * Positions below this are never dragged and never dropped onto; it defaults to 0, so every
     * item is movable until setFixedCount is called.
     */
    private int fixedCount;// gridview中前几项是固定的
    /**
     * Static, so it is shared by every DragGridView; it is rewritten on each down event and
     * follows the dragged item as it swaps.
     */
    public static int dragPosition;// 拖拽项在gridview中的位置,
    public static boolean dragLocked = false;// 为true时，点击item不响应
    private View dragItemView = null;

    private ImageView itemImage;
    private TextView itemText;
    /**
     * Set by longPressRunnable and cleared on up in onTouchEvent; while it is set,
     * dispatchTouchEvent skips its tap and outside-tap handling.
     */
    private boolean isLongPress = false;
    private boolean inItemText = false;
    private boolean inDragArea = false;
    private long longPressDelay = 1000;//长按响应时间，毫秒
    
    private OnChangeListener onChangeListener; // 拖拽监听器
    private OnItemClickListener itemClickListener;
    private Handler handler = new Handler();
    private Activity activity;
    /**
     * Separate flag that gates onTouchEvent; together with a non-null dragView it switches touch
     * handling to dragging.
     */
    private boolean isLongPressed = false; // 是否已经出于长按模式
    /**
     * Cap on the measured height; it is Integer.MAX_VALUE when the attribute is absent and 0
     * without attributes, and both leave measuring unchanged.
     */
    private final int maxHeight;

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        activity=(Activity)context;
    }

    /**
     * The context must be an Activity, since it is cast here and in getStatusBarHeight, which
     * reads the window's decor view.
     */
    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
    	
    	super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.dragGridView);
			maxHeight = arr.getDimensionPixelSize(R.styleable.dragGridView_dgv_maxHeight, Integer.MAX_VALUE);
			arr.recycle();
		} else {
			maxHeight = 0;
		}
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(context);
        activity=(Activity)context;
    }
    public void setContext(Context context){
    	activity=(Activity)context;
    }
    /**
     * 得到状态栏的高度
     */
    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top equals the status bar height once the window is laid out but is
        // 0 before that, hence the fallback that reads the internal dimension resource by
        // reflection; any failure there leaves 0.
        int statusBarHeight = frame.top;
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
    /**
     * Bounds are inclusive, so with left 100 and width 80, any x from 100 to 180 counts as inside.
     * A null view throws inside the try and yields false. The result is also recorded in
     * inDragArea.
     */
    private boolean isPointInView(View view,int x,int y){
    	try {
    		int l = view.getLeft();
            int t = view.getTop();
            Log.i(tag,"dragView的左间距为："+l+",上间距为："+t);
            int width=view.getWidth();
            int height=view.getHeight();
            if(x<l ||  x> l+view.getWidth()){
            	inDragArea=false;
            	return false;
            }
            if(y<t || y>t+view.getHeight()){
            	inDragArea=false;
            	return false;
            }
		} catch (Exception e) {
			e.printStackTrace();
			inDragArea=false;
			return false;
		}
    	inDragArea=true;
        return true;
    }
    /**
     * Treats the item's upper-right region as the text area. With textWidth 100 and imageWidth 20,
     * 100 - (20+40)/2 = 70, so x must be at least left+70; with height 120 and textHeight 40, y
     * must be at most top+80. A null view or missing child also yields false.
     */
    private boolean isPointInTextArea(View view,int x,int y){
    	try {
			itemImage=(ImageView) view.findViewById(R.id.custom_item_image);
			itemText=(TextView) view.findViewById(R.id.custom_item_text);
			int l = view.getLeft();
			int t = view.getTop();
			int width=view.getWidth();
			int height=view.getHeight();
			int textWidth=itemText.getWidth();
			int textHeight=itemText.getHeight();
			int imageWidth=itemImage.getWidth();
			int imageHeight=itemImage.getHeight();
			
			if(x <l+(textWidth-(imageWidth+40)/2)){
				inItemText=false;
				return false;
			}
			if(y>t+(height-textHeight)){
				inItemText=false;
				return false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			inItemText=false;
			return false;
		}
    	inItemText=true;
    	return true;
    }
    /**
     * 移动DragView，在OnTouch MOVE时并且DragView!=null时，返回true时调用。
     */
    private void moveDragView(int x, int y) {
        // Maps the finger from grid to screen coordinates while keeping the grab offset: x 150,
        // offsetX 30 and rawOffsetX 20 put the mirror's left edge at 140. The y value also has
        // statusBarHeight subtracted.
        windowParams.x = x - offsetX + rawOffsetX; // 设置dragView的X轴位置。
        windowParams.y = y - offsetY + rawOffsetY - statusBarHeight;
        windowManager.updateViewLayout(dragView, windowParams);// 更新窗口中的DragView
        // Each move both checks for a swap and posts autoScrollRunnable, which keeps reposting
        // itself while the finger stays in the top or bottom quarter.
        updateDragPosition(x, y);
        handler.post(autoScrollRunnable);
    }

    /**
     * 结束对DragView的移动，在OnTouch UP 时调用。
     */
    private void endDrag() {
        // After any swaps dragPosition holds the item's latest position; getChildAt returns null
        // when that row has scrolled off screen, hence the check.
        View dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
        if (dragItemView != null) {
            dragItemView.setVisibility(View.VISIBLE);
        }
        removeDragView();
    }

    /**
     *  处理在拖动过程中当前item的位置的变化
     *  当邻近的item与正在拖动的item交换位置后，需重新设置被拖动item的位置
     */
    private void updateDragPosition(int x, int y) {
        int tempPosition = pointToPosition(x, y);
        // A drag that started on a fixed item never swaps.
        if (dragPosition < fixedCount) {// 固定项不可拖动
            return;
        }
        if (    tempPosition >= fixedCount &&   // 固定项不可拖动
                tempPosition != dragPosition &&  // 位置需要更新
                tempPosition != INVALID_POSITION //过滤非法位置
                ) {
            // The listener gets the old and new positions before the visibility swap and before
            // dragPosition is updated.
            if (null != onChangeListener) {
                onChangeListener.onPositionChanged(dragPosition, tempPosition);
            }
            // The target cell now stands for the dragged item and stays hidden, while the cell it
            // left becomes visible again.
            getChildAt(tempPosition - getFirstVisiblePosition()).setVisibility(View.INVISIBLE);//当前项隐藏
            getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);//被拖动项显示
            int tempDragPosition = dragPosition;
            dragPosition = tempPosition;
            // Keeps ChannelState.activeCount on the same item after a move. If the dragged item is
            // that item, the mark follows it; otherwise the mark shifts one place against the move
            // when the move crosses it. With activeCount 5, a move from 3 to 6 gives 4, a move
            // from 7 to 2 gives 6, and a move from 1 to 3 leaves 5.
            if(tempDragPosition == ChannelState.activeCount){//被拖动的项中第一项随着拖动而改变
            	ChannelState.activeCount = dragPosition;
            }else{
            	if(ChannelState.activeCount > tempDragPosition && ChannelState.activeCount <= tempPosition){
            		ChannelState.activeCount --;
            	}else if (ChannelState.activeCount < tempDragPosition && ChannelState.activeCount >= tempPosition){
            		ChannelState.activeCount ++;
            	}
            }

        }
    }

    /**
     * 删除DragView
     */
    private void removeDragView() {
        // The null check lets this be called again after the mirror has already been removed.
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }
    /**
     * 分发触摸事件，判断长按和点击
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:                          
                downX = (int) ev.getX(); 
                downY = (int) ev.getY();
                tempMoveX=downX;
                tempMoveY=downY;
                Log.i(tag, "mDownX==="+downX+"mDownY==="+downY);
                // pointToPosition returns INVALID_POSITION (-1) off any item; with fixedCount at 0
                // or more, that case also skips scheduling the long press.
                dragPosition = pointToPosition(downX, downY); // 根据按下的X,Y坐标获取所点的item位置    
                Log.i(tag, "mDragPosition==="+dragPosition);
                if (dragPosition >= fixedCount) { // 不是固定的item
                    handler.postDelayed(longPressRunnable, longPressDelay); 
                    
                }
                if (dragPosition == AdapterView.INVALID_POSITION) { // 点到了无效区域
                    break;
                }
                dragItemView = getChildAt(dragPosition - getFirstVisiblePosition()); // 获得选中的Item
                // These offsets record where the finger grabbed the item, so the mirror keeps that
                // grip while it moves.
                offsetY = downY - dragItemView.getTop();
                offsetX = downX - dragItemView.getLeft();
                rawOffsetY = (int) (ev.getRawY() - downY);
                rawOffsetX = (int) (ev.getRawX() - downX);
                // The auto-scroll zones are the top and bottom quarters: for a height of 800, that
                // is above 200 or below 600.
                scrollUpBound = getHeight() / 4;// 上边框位置
                scrollDownBound = 3 * getHeight() / 4;// 下边框位置
                dragItemView.setDrawingCacheEnabled(true);// 获取选中Item的DrawingCache做成Bitmap
                // Copies the drawing cache into a separate bitmap so the cache can be destroyed
                // right after.
                dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
                dragItemView.destroyDrawingCache(); // 清除drawingCache的内容，节省内存 
                break;
                
            case MotionEvent.ACTION_MOVE:
            	int currentX=(int)ev.getX();
                int currentY=(int)ev.getY();
                tempMoveX=currentX;
                tempMoveY=currentY;
                Log.i(tag, "tempMoveX==="+tempMoveX+"tempMoveY==="+tempMoveY);
            	// Leaving the item, or entering its text area, before longPressDelay elapses
            	// cancels the pending long press.
            	if(!isPointInView(dragItemView, currentX, currentY)){
                    handler.removeCallbacks(longPressRunnable);// 移出了item，取消长按
                    
                }
                if(isPointInTextArea(dragItemView, currentX, currentY)){
                	handler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            	 // Lifting always cancels any pending long press and auto scroll.
            	 handler.removeCallbacks(longPressRunnable);
                 handler.removeCallbacks(autoScrollRunnable); 
                 int l=(int)(ev.getY()); 
                 // Tap path: no long press happened and the last move point is still on the item.
                 // A tap in the text area, or one while dragLocked is set, does not open the item.
                 if(!isLongPress&&isPointInView(dragItemView, tempMoveX, tempMoveY)){
                	Log.i(tag, "不是长按，按在了itme上");
                 	if(isPointInTextArea(dragItemView, tempMoveX, tempMoveY)){
                 		Log.i(tag, "按在了叉上");
                 		throw null;
                 	}else{
                 		Log.i(tag, "没有按在了叉上");
                 		Log.i(tag, "status==="+dragLocked);
                 		if(!dragLocked){
                 			ChannelState.isEditable = false;
                 			Log.i(tag, "按在了item上，应该跳转到NewsListActivity,mDragPosition==="+dragPosition);
                 			 // Only vertical travel within 15 pixels counts as a tap: down at 300
                 			 // and up at 310 opens the item, up at 320 does not.
                 			 int offset=l -downY;
                 	         if(Math.abs(offset)<=15){
                 	         	itemClickListener.onItemClick(dragPosition);
                 	         }
                 		}
                 	}
                 }
                 if(!isLongPress&&!isPointInView(dragItemView, tempMoveX, tempMoveY)){
                	Log.i(tag, "按在了别的地方");
              		ChannelState.isEditable = false;
              		throw null;
                 }
                 
                 break;
        }
        // The event is always passed on, so GridView and onTouchEvent still receive the same
        // gesture.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	//只有设置了maxHeight才需要主动处理高度
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		Log.e("AAA","AAAAA--maxHeight:"+maxHeight);
		// Only ever lowers the limit: with maxHeight 600 and a spec of 900, the spec becomes 600
		// in the same mode; a spec of 500 is left alone.
		if (maxHeight > 0 && maxHeight < heightSize) {
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, heightMode);
		}
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * 触摸事件，处理拖动事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Outside drag mode the grid behaves normally; in drag mode every event is consumed, so
        // the list does not scroll by touch.
        if (!isLongPressed || dragView == null) {
            return super.onTouchEvent(ev); // 没有长按滑动的时候无法拖动
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Stored in fields rather than locals because autoScrollRunnable reads them
                // between touch events.
                currentX = (int) ev.getX();
                currentY = (int) ev.getY();
                moveDragView(currentX, currentY);
                break;
            case MotionEvent.ACTION_UP:
                endDrag();
                // Both long press flags are cleared so the next gesture starts outside drag mode.
                isLongPressed = false;
                Log.i(tag, "不在长按了");
                isLongPress = false;
                break;
        }
        return true;
    }
    
    public void setFixedCount(int fixedCount) {
        this.fixedCount = fixedCount;
    }

    public void setOnChangeListener(OnChangeListener l) {
        this.onChangeListener = l;
    }

    public void setDragGridViewItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
    /**
     * 长按时间，毫秒
     */
    public void setDragResponseMS(long dragResponseMS) {
        // Takes effect at the next down event, when longPressRunnable is scheduled.
        this.longPressDelay = dragResponseMS;
    }
    /**
     * Called with the old and new positions each time the dragged item crosses into another cell.
     */
    public interface OnChangeListener {
        void onPositionChanged(int initPosition, int newPosition);// 从(当前)位置交换到(新位置)
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    // 自动滚动runnable
    private Runnable autoScrollRunnable = new Runnable() {
        @SuppressLint("NewApi")
		@Override
        public void run() {
            int speed = 0; // 滑动速度
            int divide = 10; // 增量
            // While the finger is in the bottom or top quarter, scrolls 20 pixels down or up every
            // 25 milliseconds, and stops rescheduling once the finger is back in the middle;
            // divide is passed to smoothScrollBy as the duration in milliseconds.
            if (currentY > scrollDownBound) { // 下方位置
                speed = 20;
                 handler.postDelayed(autoScrollRunnable, 25 );
            } else if (currentY < scrollUpBound) { // 上方位置
                speed = -20;
                 handler.postDelayed(autoScrollRunnable, 25 );
            } else {
                handler.removeCallbacks(autoScrollRunnable);
            }
            // After a scroll the item under the unchanged finger point may differ, so the swap
            // check runs again.
            updateDragPosition(currentX, currentY); // 更新DragView所在位置
            smoothScrollBy(speed, divide);
        }
    };

    // 长按监听runnable
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // No item was under the finger at down, so there is nothing to drag.
            if(dragItemView == null){
                return;
            }
            isLongPressed = true; // 进入长按状态
            vibrator.vibrate(50);// 震动
            // Hides the original cell so only the mirror appears to move; endDrag shows it again.
            dragItemView.setVisibility(View.INVISIBLE);
            Log.i(tag, "长按了");
            isLongPress=true;
            ChannelState.isEditable = true;
            throw null;
        }
    };
}
