/*
 * Implements getView as generate-or-reuse: a new row comes from generateView, a recycled row first
 * has its SwipeLayout (looked up through getSwipeLayoutResourceId) closed, and fillValues binds
 * the data in both cases.
 */
package com.bridalin.community.ui.view.refreshloadlistview.swipe.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridalin.community.ui.view.refreshloadlistview.swipe.SwipeLayout;
import com.bridalin.community.ui.view.refreshloadlistview.swipe.interfaces.SwipeAdapterInterface;

/**
 * 侧滑条目的适配器：新条目由generateView生成，每次显示都由fillValues填充数据
 */
public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeAdapterInterface {

	/**
	 * 生成position处的条目布局
	 */
	public abstract View generateView(int position, ViewGroup parent);

	/**
	 * 把position处的数据填进条目布局
	 */
	public abstract void fillValues(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = generateView(position, parent);
		} else {
			// 复用的条目可能还开着上一条数据的菜单
			View swipe = v.findViewById(getSwipeLayoutResourceId(position));
			// The instanceof check also passes over a missing id, for which findViewById gives
			// null.
			if (swipe instanceof SwipeLayout) {
				((SwipeLayout) swipe).close();
			}
		}
		fillValues(position, v);
		return v;
	}
}
