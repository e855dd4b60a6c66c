/*
 * A horizontal strip that builds one child view per adapter item inside a single horizontal
 * LinearLayout and reports taps, long presses and the leftmost visible item to listeners the
 * caller sets. initDatas or initFirstScreenChildren must run before any tap, because onClick and
 * onLongClick read mContainer, which getContainer creates lazily. Subclasses supply other data by
 * overriding itemCount and itemView, and choose where a long-pressed index is stored by overriding
 * pressed.
 */
package com.bridalin.community.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.adapter.HorizontalScrollViewAdapter;

/**
 * 横向滑动的摄像机列表：每个条目由HorizontalScrollViewAdapter生成，单击、长按和当前第一个可见条目的变化都有回调
 */
public class CameraHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener,
		View.OnLongClickListener {

	/**
	 * 最左边可见的条目变化时回调；没有条目时viewIndicator为null
	 */
	public interface CurrentImageChangeListener {
		void onCurrentImgChanged(int position, View viewIndicator);
	}

	public interface OnItemClickListener {
		void onClick(View view, int position);
	}

	public interface OnLongClickListener {
		boolean onLongClick(View view);
	}

	private LinearLayout mContainer;
	private HorizontalScrollViewAdapter mAdapter;
	private CurrentImageChangeListener mListener;
	private OnItemClickListener mOnClickListener;
	private OnLongClickListener mOnLongClickListener;
	/**
	 * Stays -1 until the first rebuild; after that it suppresses repeat change callbacks for the
	 * same leftmost index.
	 */
	private int mCurrentIndex = -1;

	public CameraHorizontalScrollView(Context context) {
		super(context);
	}

	public CameraHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reuses a LinearLayout declared as the first child in XML, otherwise creates and adds one;
	 * the result is cached because HorizontalScrollView holds only one direct child.
	 */
	private LinearLayout getContainer() {
		if (mContainer == null) {
			if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
				mContainer = (LinearLayout) getChildAt(0);
			} else {
				mContainer = new LinearLayout(getContext());
				mContainer.setOrientation(LinearLayout.HORIZONTAL);
				addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
		}
		return mContainer;
	}

	/**
	 * 设置适配器并显示全部条目
	 */
	public void initDatas(HorizontalScrollViewAdapter adapter) {
		mAdapter = adapter;
		initFirstScreenChildren(0);
	}

	/**
	 * 按适配器当前的数据重建全部条目，并滚动到start处的条目
	 */
	public void initFirstScreenChildren(int start) {
		LinearLayout container = getContainer();
		// Every rebuild discards all item views and inflates new ones, because getView is passed
		// no view to recycle.
		container.removeAllViews();
		for (int i = 0; i < itemCount(); i++) {
			View view = itemView(i, container);
			view.setOnClickListener(this);
			view.setOnLongClickListener(this);
			container.addView(view);
		}
		// A start past the last item yields null: the strip scrolls to 0 and the listener gets a
		// null view, as with an empty adapter and start 0.
		final View startView = container.getChildAt(start);
		if (startView == null) {
			scrollTo(0, 0);
		} else {
			// Posted because the new child's left edge is known only after the next layout pass.
			post(new Runnable() {
				@Override
				public void run() {
					scrollTo(startView.getLeft(), 0);
				}
			});
		}
		// Set even when start is out of range, so the next scroll reports whichever item is
		// actually leftmost.
		mCurrentIndex = start;
		if (mListener != null) {
			mListener.onCurrentImgChanged(start, startView);
		}
	}

	/** 条目数，子类换用自己的适配器时覆盖 */
	protected int itemCount() {
		return mAdapter.getCount();
	}

	protected View itemView(int position, LinearLayout container) {
		return mAdapter.getView(position, null, container);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mContainer == null) {
			return;
		}
		// The first child whose right edge lies past scroll offset l is the leftmost visible one;
		// for example, with 100px items and l = 250, child 2 (right edge 300) is reported.
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			View child = mContainer.getChildAt(i);
			if (child.getRight() > l) {
				if (i != mCurrentIndex) {
					mCurrentIndex = i;
					if (mListener != null) {
						mListener.onCurrentImgChanged(i, child);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// 只让被点的条目显示选中色，由回调设置
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			mContainer.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
		}
		if (mOnClickListener != null) {
			// The index comes from the container, so it matches the adapter position the view was
			// built for.
			mOnClickListener.onClick(v, mContainer.indexOfChild(v));
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// The index is stored before the listener runs, so a menu the listener opens can read it.
		pressed(mContainer.indexOfChild(v));
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			mContainer.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
		}
		// Returning false when no listener is set lets Android still deliver the press to onClick
		// when the finger lifts.
		return mOnLongClickListener != null && mOnLongClickListener.onLongClick(v);
	}

	/** 长按的条目下标记到BaseActivity.position，长按菜单的各项都读它；好友列表覆盖 */
	protected void pressed(int index) {
		BaseActivity.position = index;
	}

	public void setOnItemClickListener(OnItemClickListener onClickListener) {
		mOnClickListener = onClickListener;
	}

	public void setOnItemLongClickListener(OnLongClickListener onLongClickListener) {
		mOnLongClickListener = onLongClickListener;
	}

	public void setCurrentImageChangeListener(CurrentImageChangeListener listener) {
		mListener = listener;
	}
}
