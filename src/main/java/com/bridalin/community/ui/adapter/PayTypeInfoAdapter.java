/*
 * Binds payment detail models to rows of five text fields: the bare type name, then labelled lines
 * for receiving company, income, receipt number and time. Rows are reused through a ViewHolder
 * kept in each row's tag, so the five findViewById calls run only when a row is first inflated.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridalin.community.model.PaymentDetailsModel;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

/**
 * 付款明细列表：款项名称、收款公司、收入、收据号码和时间
 */
public class PayTypeInfoAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference; refresh the list with notifyDataSetChanged after changing it.
	 */
	private ArrayList<PaymentDetailsModel> mList;

	public PayTypeInfoAdapter(Context context, ArrayList<PaymentDetailsModel> list) {
		this.context = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public PaymentDetailsModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row: inflate it, look up its views once, and store the
		// holder as its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_pay_type_info, null);
			holder = new ViewHolder();
			holder.tvTypeName = (TextView) convertView.findViewById(R.id.item_pay_type_info_type_name);
			holder.tvName = (TextView) convertView.findViewById(R.id.item_pay_type_info_name);
			holder.tvIncome = (TextView) convertView.findViewById(R.id.item_pay_type_info_income);
			holder.tvCode = (TextView) convertView.findViewById(R.id.item_pay_type_info_code);
			holder.tvTime = (TextView) convertView.findViewById(R.id.item_pay_type_info_time);
			convertView.setTag(holder);
		} else {
			// A recycled row from this adapter always carries the holder set above.
			holder = (ViewHolder) convertView.getTag();
		}
		PaymentDetailsModel model = getItem(position);
		holder.tvTypeName.setText(model.type_name);
		// String concatenation turns a null field into the text "null" after the label. The same
		// applies to the next three lines.
		holder.tvName.setText("收款公司：" + model.name);
		holder.tvIncome.setText("收入：" + model.income);
		holder.tvCode.setText("收据号码：" + model.income_code);
		holder.tvTime.setText("时间：" + model.time);
		return convertView;
	}

	class ViewHolder {
		TextView tvTypeName;
		TextView tvName;
		TextView tvIncome;
		TextView tvCode;
		TextView tvTime;
	}
}
