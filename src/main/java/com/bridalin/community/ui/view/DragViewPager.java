/*
 * A plain ViewPager subclass with only the two standard constructors; paging behaviour is entirely
 * ViewPager's.
 */
package com.bridalin.community.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 左右拖动翻看图片的ViewPager
 */
public class DragViewPager extends ViewPager {

	public DragViewPager(Context context) {
		super(context);
	}

	public DragViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
