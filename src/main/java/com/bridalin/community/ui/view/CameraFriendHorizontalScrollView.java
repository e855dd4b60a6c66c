/*
 * Reuses the camera strip's layout, click and scroll handling for a friend list by swapping in
 * HorizontalScrollViewFriendAdapter through the itemCount and itemView hooks. Tap and long press
 * store the item's index in BaseActivity.friendPosition rather than BaseActivity.position.
 */
package com.bridalin.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.adapter.HorizontalScrollViewFriendAdapter;

/**
 * 横向滑动的分享好友列表：每个条目由HorizontalScrollViewFriendAdapter生成。
 * 单击或长按一个好友时先把它的下标记到BaseActivity.friendPosition，再回调。
 */
public class CameraFriendHorizontalScrollView extends CameraHorizontalScrollView {

	private HorizontalScrollViewFriendAdapter mAdapter;

	public CameraFriendHorizontalScrollView(Context context) {
		super(context);
	}

	public CameraFriendHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置适配器并显示全部条目
	 */
	public void initDatas(HorizontalScrollViewFriendAdapter adapter) {
		mAdapter = adapter;
		// The parent's mAdapter stays null here, so the two overrides below replace every place
		// where the parent reads it.
		initFirstScreenChildren(0);
	}

	@Override
	protected int itemCount() {
		return mAdapter.getCount();
	}

	@Override
	protected View itemView(int position, LinearLayout container) {
		return mAdapter.getView(position, null, container);
	}

	@Override
	public void onClick(View v) {
		// The index is stored before super.onClick clears the backgrounds and notifies the
		// listener, so the listener already sees the new friendPosition.
		BaseActivity.friendPosition = ((LinearLayout) v.getParent()).indexOfChild(v);
		super.onClick(v);
	}

	@Override
	protected void pressed(int index) {
		BaseActivity.friendPosition = index;
	}
}
