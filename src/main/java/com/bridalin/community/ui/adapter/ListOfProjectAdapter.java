/*
 * Shows construction projects as rows with stage name, address, customer name and building. Each
 * row also has a two-part progress bar made of two TextViews, whose LinearLayout weights split a
 * total of 9 between done and remaining by stage_done. Rows are recycled through a ViewHolder kept
 * in the view's tag. Every bound field is set on each call, including both weights, so a recycled
 * row shows none of its previous project's values.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalin.community.model.ListOfProjectsModel;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

public class ListOfProjectAdapter extends BaseAdapter {
	private Context cxt;
	/**
	 * The caller's list, held by reference; changes to it show after the owning view refreshes.
	 */
	private ArrayList<ListOfProjectsModel> list;
	
	public ListOfProjectAdapter(Context cxt, ArrayList<ListOfProjectsModel> list){
		this.cxt = cxt;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up once when a row is inflated, then reused from the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(cxt).inflate(R.layout.item_list_of_projects, null);
			holder = new ViewHolder();
			holder.tvProgress = (TextView) convertView.findViewById(R.id.tv_progress);
			holder.tvUnProgress = (TextView) convertView.findViewById(R.id.tv_unprogress);
			holder.tvProjectAddress = (TextView) convertView.findViewById(R.id.project_address);
			holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
			holder.tvCustomName = (TextView) convertView.findViewById(R.id.custom_name);
			holder.tvProjrctName = (TextView) convertView.findViewById(R.id.project_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ListOfProjectsModel model = list.get(position);
		String name = model.stage_name;
		String address = model.custom_address;
		// A null stage_name shows a fixed placeholder label for a site that is not under
		// construction.
		if(name != null){
			holder.tvState.setText(name);
		}else{
			holder.tvState.setText("未施工工地");
		}
		// Concatenating with "" writes a null value as the text "null" instead of passing null to
		// setText.
		holder.tvProjectAddress.setText(""+address);
		holder.tvCustomName.setText(""+model.custom_name);
		holder.tvProjrctName.setText(""+model.custom_building);
		LinearLayout.LayoutParams paramsProgress, paramsUnPro;
		paramsProgress = (LinearLayout.LayoutParams) holder.tvProgress.getLayoutParams();
		paramsUnPro = (LinearLayout.LayoutParams) holder.tvUnProgress.getLayoutParams();
		// The two weights always add up to 9. Example: stage_done 3 gives progress weight 3 and
		// remainder 6, so the filled part is one third of the bar.
		paramsProgress.weight = Float.valueOf(model.stage_done);
		paramsUnPro.weight = 9 - Float.valueOf(model.stage_done);
		// The params are set back so the views lay out again with the new weights.
		holder.tvProgress.setLayoutParams(paramsProgress);
		holder.tvUnProgress.setLayoutParams(paramsUnPro);
		return convertView;
	}
	
	class ViewHolder{
		TextView tvProgress;
		TextView tvUnProgress;
		TextView tvProjectAddress;
		TextView tvState;
		TextView tvCustomName;
		TextView tvProjrctName;
	}

}
