/*
 * ScrollView that still scrolls normally but also reports vertical swipes longer than 80 pixels to
 * a listener. The down point is recorded, each move is compared with it, and downX is reset on
 * release, so a zero downX marks that no gesture is being tracked.
 */
package com.bridalin.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	float lastX, lastY;
	float downX, downY;
	Context mContext;

	public MyScrollView(Context context) {
		super(context);
		mContext = context;
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public interface onMyScrollListener {
		void onScrollUp();

		void onScrollDown();
	}

	/**
	 * Must be set before the user drags past the threshold, because onTouchEvent calls it without
	 * a null check.
	 */
	onMyScrollListener mListener;

	public void setListener(onMyScrollListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// A move counts only when vertical travel exceeds horizontal travel. A finger moving
			// up by more than 80 px calls onScrollDown; for example, down at y=500 and now at
			// y=400 gives 100. A finger moving down by more than 80 px calls onScrollUp. The
			// callback repeats on every later move past the threshold.
			if (downX != 0 && Math.abs(downX - event.getX()) < Math.abs(downY - event.getY()) && (downY - event.getY()) > 80)
				mListener.onScrollDown();
			else if (downX != 0 && Math.abs(downX - event.getX()) < Math.abs(downY - event.getY()) && (downY - event.getY()) < -80)
				mListener.onScrollUp();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			downX = 0;
		}
		// The event always goes on to ScrollView, so scrolling is unaffected by the callbacks.
		return super.onTouchEvent(event);
	}
}
