// Stand-in for roamer's SlideListView library (com.roamer.slidelistview.SlideBaseAdapter), which is
// not available here. A BaseAdapter whose rows, made by createConvertView(), hold a front view over
// a left and/or right back view; a horizontal drag slides the front view and reveals the back view,
// which stays open when dragged past half its width. A tap closes an open row, or else clicks the
// list item.
package com.roamer.slidelistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

public abstract class SlideBaseAdapter extends BaseAdapter {
	private final Context mContext;

	public SlideBaseAdapter(Context context) {
		mContext = context;
	}

	/** The layout of the row's front view. */
	public abstract int getFrontViewId(int position);

	/** The layout revealed by a drag to the left, or 0 for none. */
	public abstract int getRightBackViewId(int position);

	/** The layout revealed by a drag to the right, or 0 for none. */
	public abstract int getLeftBackViewId(int position);

	/** Makes a row with the position's front and back views; findViewById on it finds views of all three. */
	protected View createConvertView(int position) {
		SlideRow row = new SlideRow(mContext);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		int left = getLeftBackViewId(position);
		int right = getRightBackViewId(position);
		if (left != 0) {
			row.leftBack = inflater.inflate(left, row, false);
			row.addView(row.leftBack, backParams(row.leftBack, Gravity.START));
		}
		if (right != 0) {
			row.rightBack = inflater.inflate(right, row, false);
			row.addView(row.rightBack, backParams(row.rightBack, Gravity.END));
		}
		row.front = inflater.inflate(getFrontViewId(position), row, false);
		row.addView(row.front);
		row.moveTo(0);
		return row;
	}

	private static FrameLayout.LayoutParams backParams(View back, int gravity) {
		ViewGroup.LayoutParams lp = back.getLayoutParams();
		int width = lp == null || lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width;
		return new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, gravity | Gravity.CENTER_VERTICAL);
	}

	private static class SlideRow extends FrameLayout {
		View front, leftBack, rightBack;
		private final int touchSlop;
		private float downX, downY, startX;
		private boolean dragging;

		SlideRow(Context context) {
			super(context);
			touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		}

		void moveTo(float x) {
			float min = rightBack != null ? -rightBack.getWidth() : 0;
			float max = leftBack != null ? leftBack.getWidth() : 0;
			x = Math.max(min, Math.min(max, x));
			front.setTranslationX(x);
			if (rightBack != null) rightBack.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
			if (leftBack != null) leftBack.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
		}

		private void down(MotionEvent ev) {
			downX = ev.getX();
			downY = ev.getY();
			startX = front.getTranslationX();
			dragging = false;
		}

		private boolean startDragIfHorizontal(MotionEvent ev) {
			float dx = ev.getX() - downX;
			if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				dragging = true;
				if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
			}
			return dragging;
		}

		private void settle() {
			float x = front.getTranslationX();
			if (x < 0 && rightBack != null) {
				moveTo(x < -rightBack.getWidth() / 2f ? -rightBack.getWidth() : 0);
			} else if (x > 0 && leftBack != null) {
				moveTo(x > leftBack.getWidth() / 2f ? leftBack.getWidth() : 0);
			} else {
				moveTo(0);
			}
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				down(ev);
				return false;
			case MotionEvent.ACTION_MOVE:
				return startDragIfHorizontal(ev);
			default:
				return false;
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				down(ev);
				return true;
			case MotionEvent.ACTION_MOVE:
				if (startDragIfHorizontal(ev)) moveTo(startX + ev.getX() - downX);
				return true;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					settle();
				} else if (front.getTranslationX() != 0) {
					moveTo(0);
				} else if (getParent() instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) getParent();
					int position = list.getPositionForView(this);
					if (position != AdapterView.INVALID_POSITION) {
						list.performItemClick(this, position, list.getItemIdAtPosition(position));
					}
				}
				dragging = false;
				return true;
			case MotionEvent.ACTION_CANCEL:
				if (dragging) settle();
				dragging = false;
				return true;
			default:
				return true;
			}
		}
	}
}
