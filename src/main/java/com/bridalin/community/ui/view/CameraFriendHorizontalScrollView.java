package com.bridalin.community.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.adapter.HorizontalScrollViewFriendAdapter;

/**
 * 横向滑动的分享好友列表：每个条目由HorizontalScrollViewFriendAdapter生成。
 * 单击或长按一个好友时先把它的下标记到BaseActivity.friendPosition，再回调。
 */
public class CameraFriendHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener,
		View.OnLongClickListener {

	public interface OnItemClickListener {
		void onClick(View view, int position);
	}

	public interface OnLongClickListener {
		boolean onLongClick(View view);
	}

	private LinearLayout mContainer;
	private HorizontalScrollViewFriendAdapter mAdapter;
	private OnItemClickListener mOnClickListener;
	private OnLongClickListener mOnLongClickListener;

	public CameraFriendHorizontalScrollView(Context context) {
		super(context);
	}

	public CameraFriendHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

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
	public void initDatas(HorizontalScrollViewFriendAdapter adapter) {
		mAdapter = adapter;
		initFirstScreenChildren(0);
	}

	/**
	 * 按适配器当前的数据重建全部条目，并滚动到start处的条目
	 */
	public void initFirstScreenChildren(int start) {
		LinearLayout container = getContainer();
		container.removeAllViews();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View view = mAdapter.getView(i, null, container);
			view.setOnClickListener(this);
			view.setOnLongClickListener(this);
			container.addView(view);
		}
		final View startView = container.getChildAt(start);
		if (startView == null) {
			scrollTo(0, 0);
		} else {
			post(new Runnable() {
				@Override
				public void run() {
					scrollTo(startView.getLeft(), 0);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// 只让被点的条目显示选中色，由回调设置
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			mContainer.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
		}
		BaseActivity.friendPosition = mContainer.indexOfChild(v);
		if (mOnClickListener != null) {
			mOnClickListener.onClick(v, BaseActivity.friendPosition);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			mContainer.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
		}
		BaseActivity.friendPosition = mContainer.indexOfChild(v);
		return mOnLongClickListener != null && mOnLongClickListener.onLongClick(v);
	}

	public void setOnItemClickListener(OnItemClickListener onClickListener) {
		mOnClickListener = onClickListener;
	}

	public void setOnItemLongClickListener(OnLongClickListener onLongClickListener) {
		mOnLongClickListener = onLongClickListener;
	}
}
