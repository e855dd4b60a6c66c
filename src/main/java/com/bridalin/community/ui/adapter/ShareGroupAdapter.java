/*
 * Shows chat groups by name, one row from item_share_group per group. Rows are reused, but with no
 * holder the name view is looked up again on every bind.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridalin.zhihuiguanjia.R;
import com.hyphenate.chat.EMGroup;

import java.util.List;

/**
 * 分享时选择群组的列表：群名称
 */
public class ShareGroupAdapter extends BaseAdapter {
	private Context context;
	private List<EMGroup> mList;

	public ShareGroupAdapter(Context context, List<EMGroup> list) {
		this.context = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public EMGroup getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is no recycled one.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_share_group, null);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.item_share_group_name);
		// getItem returns the group at this position straight from the list.
		tvName.setText(getItem(position).getGroupName());
		return convertView;
	}
}
