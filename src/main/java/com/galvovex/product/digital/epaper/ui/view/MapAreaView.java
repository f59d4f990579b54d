/*
 * Draws an e-paper page image with clickable polygon hot areas. loadLayout turns each mapping
 * entry into a HotArea whose path is built from percentage points through calculateOffsets, which
 * reads viewPager, scale and clipRect, so all three must be set, clipRect by computeClipRect,
 * before loadLayout runs. Touches arrive only when a pager calls onTouchEvent directly; a hit is
 * filled in onDraw and sent to the handler as message 2000 carrying the area id.
 */
package com.galvovex.product.digital.epaper.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.product.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.product.digital.epaper.bean.EPaperPerResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapAreaView extends ImageView {
    private Map<String, HotArea> hotAreas;
    /**
     * Ids hit by the latest touch; public so the pagers can clear the highlight when they switch
     * views.
     */
    public Set<String> selectedIds;
    protected Paint fillPaint = new Paint();
    protected RectF hitRect = new RectF();

    private Context context;
    private Handler handler;
    public float scale;
    private float baseScale = 1.0f;
    /**
     * xRatio and yRatio are written by HotArea for each point and read by calculateOffsets, which
     * writes pointX and pointY back, so each point must be converted and used before the next one
     * is parsed.
     */
    private float xRatio;
    private float yRatio;
    private int viewWidth;
    private int viewHeight;
    private int scaledWidth;
    private int scaledHeight;
    private int offsetX;
    private int offsetY;
    public ViewPager viewPager;
    private Rect clipRect;
    private float pointX;
    private float pointY;


    public MapAreaView(Context context) {
        super(context);
        this.context = context;
        init();
    }


    // 找到被触摸的区域
    private void findTouchedArea(MotionEvent event) {

        selectedIds.clear();

        Iterator<String> iter = hotAreas.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            hitRect.setEmpty();
            // Only each path's bounding box is tested, not the polygon, and the loop stops at the
            // first hit, so at most one id is selected; with overlapping boxes the winner depends
            // on HashMap iteration order.
            hotAreas.get(key).getPath().computeBounds(hitRect, true);
            if (hitRect.contains(event.getX(), event.getY())) {
                selectedIds.add(key);
                break;
            }
        }
    }

    // 查找页面信息
    private EPaperPerResponse findResponse(List<EPaperPerResponse> leps, long articleID) {
        // Compares the decimal text of articleID with fileId, so 42 matches "42" but not "042";
        // returns null when nothing matches.
        for (EPaperPerResponse resp : leps) {
            if ((articleID + "").equals(resp.fileId))
                return resp;
        }
        return null;
    }

    private void init() {
        hotAreas = new HashMap<String, HotArea>();
        selectedIds = new HashSet<String>();
        fillPaint.setStyle(Style.FILL);
        fillPaint.setARGB(0xaa, 0x90, 0x90, 0x90);
    }

    private float dpToPx(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 5 dp at density 2.625 gives 13.625,
        // stored as 13.0.
        float px = (int) (dip * density + 0.5f);
        return px;
    }

    // 计算偏移量
    public void calculateOffsets() {
        viewHeight = viewPager.getMeasuredHeight();
        viewWidth = viewPager.getMeasuredWidth();

        // Below 1 the page fits the pager height and its width is derived: height 1000, scale 0.7
        // and baseScale 1 give width 700, and in a 900-wide pager offsetX is 100, so xRatio 0.5
        // lands at 450 plus 5 dp.
        if (scale < 1) {
            // 计算显示区域宽度
            scaledWidth = (int) (viewHeight * scale * baseScale);
            if (viewWidth - scaledWidth > 0) {
                offsetX = (viewWidth - scaledWidth) / 2;
                pointX = xRatio * scaledWidth + offsetX;
                pointX += dpToPx(context, 5);
            } else {
                pointX = xRatio * scaledWidth - clipRect.right;
                pointX += dpToPx(context, 5);
            }
            pointY = yRatio * viewHeight * baseScale - clipRect.bottom;
        } else {
            // Otherwise the page fits the width: width 800 and scale 1.6 give height 500, and in a
            // 1000-tall pager offsetY is 250, so yRatio 0.2 lands at 350.
            scaledHeight = (int) (viewWidth / scale * baseScale);

            if (viewHeight > scaledHeight) {
                offsetY = (viewHeight - scaledHeight) / 2;
                pointY = offsetY + yRatio * scaledHeight;
            } else {
                pointY = yRatio * scaledHeight - clipRect.bottom;
            }
            pointX = xRatio * viewWidth * baseScale - clipRect.right;
        }
    }

    // 计算裁切区域
    public Rect computeClipRect(ViewPager host) {
        // For a laid-out host, getWidth() equals getRight() minus getLeft(), so with left 40 and
        // right 1040 both l and b are -40; r and t likewise both equal -getTop().
        int l = host.getWidth() - host.getRight();
        int b = -host.getLeft();
        int r = host.getHeight() - host.getBottom();
        int t = -host.getTop();
        if (l > b) {
            l = (l + b) / 2;
            b = l;
        }
        if (r > t) {
            r = (r + t) / 2;
            t = r;
        }
        // The Rect takes l, r, b, t as left, top, right, bottom, so the clipRect.right read in
        // calculateOffsets is b and clipRect.bottom is t.
        clipRect = new Rect(l, r, b, t);
        return clipRect;
    }

    public void loadLayout(EPaperLayoutResponse.EpaperLayout layout) {
        if (layout == null) return;
        hotAreas.clear();
        selectedIds.clear();
        List<EPaperLayoutResponse.HotLayout> hotLayout = layout.mapping;
        List<EPaperPerResponse> leps = layout.list;
        if (hotLayout != null) {
            for (int i = 0; i < hotLayout.size(); i++) {
                if (i >= leps.size()) {
                    Log.i("View", hotLayout.get(i).toString());
                }
                EPaperLayoutResponse.HotLayout he = null;
                if (hotLayout.size() > 0) {
                    he = hotLayout.get(i);
                }
                EPaperPerResponse epr = findResponse(leps, he.articleID);
                // Keys are the article id as text, so a repeated articleID overwrites the earlier
                // area; epr is null when no list entry has that fileId.
                HotArea area = new HotArea(he.articleID + "", he.mapping, epr);
                hotAreas.put(he.articleID + "", area);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator<String> iterator = selectedIds.iterator();
        for (; iterator.hasNext(); ) {
            String key = iterator.next();
            canvas.drawPath(hotAreas.get(key).getPath(), fillPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (handler != null) {
            findTouchedArea(event);
            if (!selectedIds.isEmpty()) {
                Iterator<String> iterator = selectedIds.iterator();
                for (; iterator.hasNext(); ) {
                    String key = iterator.next();
                    HotArea area = hotAreas.get(key);
                    invalidate();
                    // 处理点击事件
                    Log.e("onTouchEvent : ", area.getAreaId());
                    // The message's what is 2000 and its obj the area id string; the handler's
                    // thread receives it after sendToTarget.
                    Message msg = handler.obtainMessage(2000, area.getAreaId());
                    msg.sendToTarget();
                }
                return true;
            }
        }
        return false;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false without calling super blocks normal dispatch, so onTouchEvent runs only
        // when NewsViewPager or VerticleNewsViewPager forwards a tap.
        return false;
    }

    class HotArea {
        private String areaId;
        private Path path;
        private EPaperPerResponse response;

        public HotArea(String areaId, List<String> points, EPaperPerResponse response) {
            this.areaId = areaId;
            this.response = response;
            path = new Path();
            int num = points.size();
            for (int n = 0; n < num; n++) {
                String pt = points.get(n);
                String ax = pt.split(",")[0];
                String ay = pt.split(",")[1];
                // Each point reads "x%,y%" and the text before % becomes a ratio, so "25%,40%"
                // yields 0.25 and 0.4; a point lacking the comma or % throws.
                xRatio = new Float(ax.substring(0, ax.indexOf("%"))) / 100.0f;
                yRatio = new Float(ay.substring(0, ay.indexOf("%"))) / 100.0f;
                // 计算偏移
                calculateOffsets();
                // The first point starts the polygon and later points add edges; close() joins the
                // last point back to the first.
                if (n == 0)
                    path.moveTo(pointX, pointY);
                else
                    path.lineTo(pointX, pointY);
            }
            path.close();
        }

        public String getAreaId() {
            return areaId;
        }

        public Path getPath() {
            return path;
        }
    }

}
