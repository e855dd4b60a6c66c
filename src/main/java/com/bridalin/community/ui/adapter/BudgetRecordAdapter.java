/*
 * Binds budget records to rows that show the plan, the price and the budget time, using the
 * strings stored on each model. It reads the caller's list directly, so the owner refreshes the
 * rows by changing that list and calling notifyDataSetChanged.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridalin.community.model.GetBudgetModel;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

/**
 * 预算记录列表：方案、价格和预算时间
 */
public class BudgetRecordAdapter extends BaseAdapter {
	private ArrayList<GetBudgetModel> mList;
	private Context context;

	public BudgetRecordAdapter(ArrayList<GetBudgetModel> list, Context context) {
		this.mList = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public GetBudgetModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder keeps the three TextViews in the row's tag, so a recycled row skips the
		// lookups.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_budget_record, null);
			holder = new ViewHolder();
			holder.tvPlan = (TextView) convertView.findViewById(R.id.item_budget_record_plan);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.item_budget_record_price);
			holder.tvTime = (TextView) convertView.findViewById(R.id.item_budget_record_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetBudgetModel model = getItem(position);
		// Values are shown as stored, with no formatting or unit added.
		holder.tvPlan.setText(model.budget_plan);
		holder.tvPrice.setText(model.budget_price);
		holder.tvTime.setText(model.budget_time);
		return convertView;
	}

	class ViewHolder {
		TextView tvPlan;
		TextView tvPrice;
		TextView tvTime;
	}
}
