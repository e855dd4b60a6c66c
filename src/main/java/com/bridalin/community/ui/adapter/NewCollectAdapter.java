/*
 * Lists collection categories, with each row showing the category name followed by how many items
 * it holds.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridalin.community.model.NewCollectListModel;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

/**
 * 收藏分类列表：分类名和其中的收藏数
 */
public class NewCollectAdapter extends BaseAdapter {
	private List<NewCollectListModel> mList;
	private Context context;

	public NewCollectAdapter(List<NewCollectListModel> list, Context context) {
		this.mList = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public NewCollectListModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no holder, so the name view is looked up on each bind.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_new_collect, null);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.item_new_collect_name);
		NewCollectListModel model = getItem(position);
		// A null item list counts as 0. For example, a category with three items shows its name
		// followed by "(3)".
		int count = model.list == null ? 0 : model.list.size();
		tvName.setText(model.link_type_name + "(" + count + ")");
		return convertView;
	}
}
