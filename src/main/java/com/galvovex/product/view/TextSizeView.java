/*
 * Draws a horizontal scale of evenly spaced ticks, one per TextSizeItem, labels each tick with its
 * item's text at that item's own size, and places a thumb bitmap on the selected tick.
 * onSizeChanged stores the dimensions that onDraw lays out against. Each draw rewrites positions
 * with the tick centres. onTouchEvent tests a finger release against those centres, notifies the
 * listener and moves the thumb with setScale, so hit areas always follow the last drawn layout.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.galvovex.product.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextSizeView extends View {

	private ArrayList<TextSizeItem> items;
	private int viewWidth;
	private int viewHeight;
	private Bitmap thumb;
	
	private Paint paint;
	/**
	 * Half the side of the square hit box around each tick, in pixels.
	 */
	private float hitRadius = 50;
	
	/**
	 * Tick centres keyed by item index; rewritten on every draw and read back by onTouchEvent to
	 * turn a touch into an index.
	 */
	private Map<Integer, TextSizeItem> positions;
	private PositionClickListener positionClickListener;
	
	/**
	 * Index of the tick that gets the thumb; changed through setScale.
	 */
	private int selectedIndex = 0;
	private Context context;
	public TextSizeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextSizeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		positions = new HashMap<Integer, TextSizeItem>();
		this.context = context;
		initPaint();
	}

	private void initPaint() {
		thumb = BitmapFactory.decodeResource(getResources(), R.drawable.text_size_thumb);
		items = new ArrayList<TextSizeItem>();
		paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setDither(true);
		paint.setAntiAlias(true);
	}

	/**
	 * The hit area is a square, not a circle: with hitRadius 50 and a centre at (100, 200), a
	 * touch at (149, 249) hits although it is about 69 px away.
	 */
	private boolean isPointInside(PointF center, float x, float y) {

		RectF area = new RectF();
		area.set(center.x - hitRadius, center.y - hitRadius, center.x
				+ hitRadius, center.y + hitRadius);
		return area.contains(x, y);
	}

	/**
	 * Uses scaledDensity, so the user's font scale applies: 16 sp at scaledDensity 3.0 gives 48
	 * px.
	 */
	public static float spToPx(final Resources resources, final float sp) {
		final DisplayMetrics metrics = resources.getDisplayMetrics();
		return sp * metrics.scaledDensity;
	}
	private void recordPosition(int index, int x, int y) {
		PointF ref = new PointF();
		ref.x = x;
		ref.y = y;
		TextSizeItem position = new TextSizeItem(ref, index);
		positions.put(index, position);
	}

	/**
	 * An empty list is ignored and triggers no redraw.
	 */
	public void addItems(List<TextSizeItem> i) {
		if (items != null && i.size() > 0) {
			items.addAll(i);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Gap between ticks is the width minus two thumb widths, split over size-1 gaps, and
		// Math.max keeps the divisor at least 1. For example, width 1080, thumb 60 and five items
		// give (1080-120)/4 = 240.
		int spaceWidth = (viewWidth - thumb.getWidth()*2) / Math.max(items.size() - 1, 1);
		// The first tick sits half a thumb in, so a thumb centred on it starts at the left edge.
		int startX = thumb.getWidth()/2;
		int titleX = (thumb.getHeight() / 4);
		// Labels sit 80 px above the top of the vertically centred thumb.
		int titleY = (viewHeight - thumb.getHeight()) / 2-80;
		// Each pass draws the segment to the next tick plus the current tick; the last item has no
		// segment and is drawn inside the final pass.
		for (int i = 0; i < items.size() - 1; i++) {
			TextSizeItem item = items.get(i);
			paint.setTextSize(spToPx(context.getResources(), item.getTextSize()));
			canvas.drawLine(startX, viewHeight/2, startX + spaceWidth, viewHeight/2, paint);
			// Short upright tick, 20 px above the baseline.
			canvas.drawLine(startX, viewHeight/2, startX, viewHeight/2-20, paint);
			recordPosition(i, startX, viewHeight/2);

			String text = item.getText();
			canvas.drawText(text, titleX, titleY, paint);

			if (selectedIndex == i) {
				canvas.drawBitmap(thumb, startX - thumb.getWidth() / 2,
						(viewHeight - thumb.getHeight()) / 2, paint);
			}
			startX += spaceWidth;
			titleX += spaceWidth;
			
			// On the final pass startX has already advanced to the last tick, so that tick, its
			// label and possibly the thumb are drawn here.
			if (i == items.size() -2) {
				TextSizeItem item2 = items.get(i+1);
				paint.setTextSize(spToPx(context.getResources(), item2.getTextSize()));
				String text2 = item2.getText();
				if(text2.length()>=2)
				{
					// Labels of two or more characters move left by half the thumb height.
					titleX = titleX-thumb.getHeight()/2;
				}
				canvas.drawText(text2, titleX, titleY, paint);
				canvas.drawLine(startX, viewHeight/2, startX, viewHeight/2-20, paint);
				recordPosition(i + 1, startX, viewHeight/2);
				if (selectedIndex == i + 1) {
					canvas.drawBitmap(thumb, startX - thumb.getWidth() / 2,
							(viewHeight - thumb.getHeight()) / 2, paint);
				}
			}

		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth = w;
		viewHeight = h;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a finger release selects a tick; returning true for every event keeps the view
		// receiving the rest of each gesture.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					if (isPointInside(positions.get(i).getPoint(),
							event.getX(), event.getY())) {
						int index = positions.get(i).getIndex();
						if (positionClickListener != null) {
							// The listener gets a 1-based position, while setScale takes the
							// 0-based index.
							positionClickListener.onPositionClick(index + 1);
						}
						setScale(index);
						return true;
					}
				}
			}
		}
		return true;
	}

	public void setPositionClick(PositionClickListener listener) {
		this.positionClickListener = listener;
	}

	/**
	 * Changes the selection and redraws without calling the listener.
	 */
	public void setScale(int index) {
		this.selectedIndex = index;
		invalidate();
	}

	public interface PositionClickListener {
		public void onPositionClick(int index);
	}

}
