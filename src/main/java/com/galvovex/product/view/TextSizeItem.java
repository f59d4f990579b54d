package com.galvovex.product.view;

import android.graphics.PointF;

/**
 * One choice on the TextSizeView scale (label and text size in sp), or a recorded tick position
 * (point and index) of that scale.
 */
public class TextSizeItem {
	private String text;
	private int textSize;
	private PointF point;
	private int index;

	public TextSizeItem(String text, int textSize) {
		this.text = text;
		this.textSize = textSize;
	}

	public TextSizeItem(PointF point, int index) {
		this.point = point;
		this.index = index;
	}

	public String getText() {
		return text;
	}

	public int getTextSize() {
		return textSize;
	}

	public PointF getPoint() {
		return point;
	}

	public int getIndex() {
		return index;
	}
}
