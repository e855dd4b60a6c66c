/*
 * Binds entries of the change balance to rows that show the reason, the time and the amount. The
 * caller's list is read directly, and a ViewHolder in each row's tag saves looking up the three
 * TextViews again on recycled rows.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridalin.community.model.MyChangeInfoModel;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

/**
 * 零钱明细：事由、时间和金额
 */
public class MyChangeAdapter extends BaseAdapter {
	private List<MyChangeInfoModel> mList;
	private Context context;

	public MyChangeAdapter(List<MyChangeInfoModel> list, Context context) {
		this.mList = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public MyChangeInfoModel getItem(int position) {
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
			convertView = View.inflate(context, R.layout.item_my_change, null);
			holder = new ViewHolder();
			holder.tvSubject = (TextView) convertView.findViewById(R.id.item_my_change_subject);
			holder.tvTime = (TextView) convertView.findViewById(R.id.item_my_change_time);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.item_my_change_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyChangeInfoModel model = getItem(position);
		holder.tvSubject.setText(model.subject);
		// Uses the preformatted time_label. The money string is shown raw, so any sign or currency
		// mark must already be part of the data.
		holder.tvTime.setText(model.time_label);
		holder.tvMoney.setText(model.money);
		return convertView;
	}

	class ViewHolder {
		TextView tvSubject;
		TextView tvTime;
		TextView tvMoney;
	}
}
