/*
 * Handles paging exactly like ViewPager, except that an IllegalArgumentException thrown while
 * deciding whether to intercept a touch is swallowed.
 */
package com.bridalin.community.ui.view.pictureviewer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 大图浏览用的ViewPager：多点触摸时ViewPager抛出的IllegalArgumentException被忽略
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false leaves the gesture with the page's children instead of ending in the
			// exception.
			return false;
		}
	}
}
