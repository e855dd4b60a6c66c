/*
 * Lists records of red packets, showing a nickname, a formatted time and an amount for each
 * record. Rows use a ViewHolder stored in the view tag, so recycled rows skip the view lookups and
 * only have their text replaced with the record at that position.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridalin.community.model.MySendRedModel;
import com.bridalin.community.util.DateUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class SendRedAdapter extends BaseAdapter{

    private Context cxt;
	private List<MySendRedModel> sendList;
	
	public SendRedAdapter(Context cxt, List<MySendRedModel> sendList) {
		this.cxt = cxt;
		this.sendList = sendList;
		
	}
	@Override
	public int getCount() {
		// One row per record in the given list, read live on each call.
		return sendList.size();
	}
	@Override
	public Object getItem(int position) {
		return sendList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(
					R.layout.red_recorde_item, null);
			holder = new ViewHolder();
			// The three views are looked up only once per inflated row and then reused through the
			// tag.
			holder.sendRedName = (TextView) convertView.findViewById(R.id.send_red_name);
			holder.ReceiveRedTime = (TextView) convertView.findViewById(R.id.receive_red_time);
			holder.ReceiveRedMoney = (TextView) convertView.findViewById(R.id.receive_red_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


			// Either branch writes the nickname into the name view unchanged.
			if(sendList.get(position).from_nickname == null && TextUtils.isEmpty(sendList.get(position).from_nickname)){
				holder.sendRedName.setText(sendList.get(position).from_nickname);
			}else{
				holder.sendRedName.setText(sendList.get(position).from_nickname);
			}
			// The stored time is a numeric string in seconds and is scaled to milliseconds, e.g.
			// "1500" becomes 1500000. A null or non-numeric value makes parseLong throw
			// NumberFormatException.
			long ctime =  (Long.parseLong(sendList.get(position).time))*1000;
			String s_ctime = DateUtil.getCurDateStr(ctime,0);
			holder.ReceiveRedTime.setText(s_ctime);
			// The amount is shown exactly as stored, with no formatting.
			holder.ReceiveRedMoney.setText(sendList.get(position).money);

		return convertView;
		
	}
	class ViewHolder {
		 TextView sendRedName;//发红包名字
	     TextView ReceiveRedTime;//收红包时间
	     TextView ReceiveRedMoney;//收红包金额
	   }
}
