/*
 * Measures the grid at its full content height, so every row is laid out and an enclosing scroll
 * container does the scrolling.
 */
package com.bridalin.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部条目的GridView，自身不滚动，用于嵌在ScrollView或ListView中
 */
public class Gridview1 extends GridView {

	public Gridview1(Context context) {
		super(context);
	}

	public Gridview1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Gridview1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits the size bits of a measure spec,
		// and AT_MOST lets the grid take all the height its rows need.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
