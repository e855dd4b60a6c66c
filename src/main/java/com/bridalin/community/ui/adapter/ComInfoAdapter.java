/*
 * Binds news items to rows that show the title, the summary and the publish time. The list passed
 * in is read directly, and a ViewHolder in each row's tag keeps the three TextViews so recycled
 * rows skip the lookups.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridalin.community.model.NewsModel;
import com.bridalin.community.util.SystemUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

/**
 * 社区资讯列表：标题、摘要和发布时间
 */
public class ComInfoAdapter extends BaseAdapter {
	private Context context;
	private List<NewsModel> mList;

	public ComInfoAdapter(Context context, List<NewsModel> list) {
		this.context = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public NewsModel getItem(int position) {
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
			// Rows are inflated with no parent, and a reused row gets its holder back from the
			// tag.
			convertView = View.inflate(context, R.layout.item_com_info, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_com_info_title);
			holder.tvContent = (TextView) convertView.findViewById(R.id.item_com_info_content);
			holder.tvTime = (TextView) convertView.findViewById(R.id.item_com_info_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsModel model = getItem(position);
		holder.tvTitle.setText(model.title);
		holder.tvContent.setText(model.content);
		// model.time goes straight to SystemUtil.getServerTime with no parsing here, unlike
		// ActiveAdapter, which parses its time string first.
		holder.tvTime.setText(SystemUtil.getServerTime(model.time));
		return convertView;
	}

	class ViewHolder {
		TextView tvTitle;
		TextView tvContent;
		TextView tvTime;
	}
}
