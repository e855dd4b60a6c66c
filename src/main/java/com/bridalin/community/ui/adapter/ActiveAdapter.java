/*
 * Binds a list of activities to rows that show a title and a formatted time. The adapter reads the
 * caller's list directly, so changes to that list appear once its owner calls
 * notifyDataSetChanged. The ViewHolder stored in each row's tag saves looking up the two TextViews
 * on every bind.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridalin.community.model.AtiveModel;
import com.bridalin.community.util.SystemUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

/**
 * 活动列表：标题和时间
 */
public class ActiveAdapter extends BaseAdapter {
	private List<AtiveModel> mList;
	private Context context;

	public ActiveAdapter(List<AtiveModel> list, Context context) {
		this.mList = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public AtiveModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_active, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_active_title);
			holder.tvTime = (TextView) convertView.findViewById(R.id.item_active_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AtiveModel model = getItem(position);
		holder.tvTitle.setText(model.title);
		// model.time must be a string of decimal digits. Long.parseLong throws on null or any
		// other text, and then this row fails to bind.
		holder.tvTime.setText(SystemUtil.getServerTime(Long.parseLong(model.time)));
		return convertView;
	}

	class ViewHolder {
		TextView tvTitle;
		TextView tvTime;
	}
}
