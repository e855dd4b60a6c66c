/*
 * Measures the list at its full content height, so every row is laid out and an enclosing
 * ScrollView does the scrolling.
 */
package com.bridalin.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开全部条目的ListView，自身不滚动，用于嵌在ScrollView中
 */
public class ListView1 extends ListView {

	public ListView1(Context context) {
		super(context);
	}

	public ListView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits the size bits of a measure spec,
		// and AT_MOST lets the list take all the height its rows need.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
