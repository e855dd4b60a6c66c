/*
 * Pins the menu child to the right edge and shifts the last child horizontally by mSurfaceLeft to
 * reveal it. onInterceptTouchEvent and onTouchEvent share onDown and checkStartDrag, so a drag can
 * begin in either one. Every change of offset goes through setSurfaceLeft, which also shows the
 * menu only while the offset is non-zero. onLayout reapplies the offset because the base layout
 * puts the children back at their origin.
 */
package com.bridalin.community.ui.view.refreshloadlistview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * 侧滑菜单的条目布局：第一个子View是菜单（如ll_menu，靠右放在下层），最后一个子View是内容层。
 * 向左滑动内容层露出菜单，松手时滑过菜单宽度一半则停在打开位置，否则合上。
 * 没有滑动的单击交给所在的列表作为条目点击；打开时单击内容层则合上。
 */
public class SwipeLayout extends FrameLayout {

	private int mTouchSlop;
	private float mDownX;
	private float mDownY;
	/**
	 * The offset at the down event; drags are measured from it, so an open row can be dragged
	 * closed.
	 */
	private int mStartLeft;
	private boolean mDragging;
	/** 内容层相对原位置的水平偏移，0为合上，-菜单宽度为打开 */
	private int mSurfaceLeft;

	public SwipeLayout(Context context) {
		super(context);
		init(context);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private View getSurfaceView() {
		return getChildAt(getChildCount() - 1);
	}

	private View getBottomView() {
		// With a single child there is no menu, and getDragDistance gives 0, which disables
		// dragging.
		return getChildCount() > 1 ? getChildAt(0) : null;
	}

	private int getDragDistance() {
		View bottom = getBottomView();
		return bottom == null ? 0 : bottom.getMeasuredWidth();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 合上时菜单不可见，也就不会接到被内容层挡住的点击
		View bottom = getBottomView();
		if (bottom != null) {
			bottom.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View bottomView = getBottomView();
		if (bottomView != null) {
			int r = getWidth() - getPaddingRight();
			// Keeps the menu's vertical position from the frame layout and moves it only
			// horizontally, against the right edge.
			bottomView.layout(r - bottomView.getMeasuredWidth(), bottomView.getTop(), r, bottomView.getBottom());
		}
		View surface = getSurfaceView();
		if (surface != null) {
			// offsetLeftAndRight is relative, so this depends on super.onLayout having just put
			// the surface back at its laid-out position.
			surface.offsetLeftAndRight(mSurfaceLeft);
		}
	}

	private void setSurfaceLeft(int left) {
		View surface = getSurfaceView();
		if (surface == null) {
			return;
		}
		// Applies only the difference because offsets add up; e.g. going from -40 to -100 moves
		// the surface by -60.
		surface.offsetLeftAndRight(left - mSurfaceLeft);
		mSurfaceLeft = left;
		View bottom = getBottomView();
		if (bottom != null) {
			bottom.setVisibility(left == 0 ? View.INVISIBLE : View.VISIBLE);
		}
		invalidate();
	}

	/**
	 * 合上菜单
	 */
	public void close() {
		setSurfaceLeft(0);
	}

	private void onDown(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mStartLeft = mSurfaceLeft;
		mDragging = false;
	}

	/**
	 * 水平移动超过触摸阈值且大于竖直移动时开始拖动，并不再让列表拦截
	 */
	private boolean checkStartDrag(MotionEvent ev) {
		if (!mDragging && getDragDistance() > 0) {
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			// E.g. with a slop of 16, a move of dx -20, dy 5 starts a drag, while dx -20, dy 30
			// does not.
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
				mDragging = true;
				ViewParent parent = getParent();
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				}
			}
		}
		return mDragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onDown(ev);
			// Not intercepting on down lets children of the surface still receive their clicks.
			return false;
		case MotionEvent.ACTION_MOVE:
			return checkStartDrag(ev);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onDown(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (checkStartDrag(ev)) {
				// Drag offset clamped between minus the menu width and 0; e.g. start 0 and a
				// finger move of -150 with a 120 px menu gives -120.
				int left = mStartLeft + (int) (ev.getX() - mDownX);
				setSurfaceLeft(Math.max(-getDragDistance(), Math.min(0, left)));
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mDragging = false;
				// Snaps open past half the menu: with a 120 px menu, -70 opens to -120 and -50
				// closes to 0.
				setSurfaceLeft(mSurfaceLeft < -getDragDistance() / 2 ? -getDragDistance() : 0);
			} else if (mSurfaceLeft != 0) {
				close();
			} else {
				// A tap on a closed row without a drag is passed on as an item click, because this
				// view consumes every event.
				performItemClick();
			}
			return true;
		default:
			if (mDragging) {
				mDragging = false;
				setSurfaceLeft(mSurfaceLeft < -getDragDistance() / 2 ? -getDragDistance() : 0);
			}
			return true;
		}
	}

	/**
	 * 单击时让所在的AdapterView回调条目点击
	 */
	private void performItemClick() {
		View row = this;
		ViewParent parent = getParent();
		// Walks up to the direct child of the AdapterView, the only view whose position the
		// AdapterView can report.
		while (parent instanceof View && !(parent instanceof AdapterView)) {
			row = (View) parent;
			parent = parent.getParent();
		}
		if (parent instanceof AdapterView) {
			AdapterView<?> adapterView = (AdapterView<?>) parent;
			int position = adapterView.getPositionForView(row);
			if (position != AdapterView.INVALID_POSITION) {
				adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
			}
		}
	}
}
