/*
 * Shows one row per service category: its title, an icon and a nested Gridview1 that lists the
 * category's services through ComServiceCAdapter. Clicking a service starts WebActivity with that
 * service's url and name as the "url" and "title" extras. Icons load through MyVoolleyTool's
 * shared image loader keyed by the URL with slashes removed; a null or empty URL shows
 * default_image instead.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.model.CommunityServiceModel;
import com.bridalin.community.ui.activity.WebActivity;
import com.bridalin.community.ui.view.Gridview1;
import com.bridalin.community.util.MyImageLoader;
import com.bridalin.community.util.MyVoolleyTool;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class ComServiceAdapter extends BaseAdapter {
	Context context;
	List<CommunityServiceModel> mList;
	public ComServiceAdapter(Context context, List<CommunityServiceModel> mList) {
		super();
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CommunityServiceModel getItem(int position) {
		
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommunityServiceModel mCommunityServiceModel = getItem(position);
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_com_serviece, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.item_com_img);
		TextView Name = (TextView) convertView.findViewById(R.id.item_com_title);
		Gridview1 grid = (Gridview1) convertView.findViewById(R.id.com_service_grid);
		Name.setText(mCommunityServiceModel.cate_name);
		// A new ComServiceCAdapter is built on every getView call. With no service list, the
		// adapter and click listener are cleared, so a recycled row does not show the previous
		// category's services.
		if(mCommunityServiceModel.list != null){
		final ComServiceCAdapter mComServiceCAdapter = new ComServiceCAdapter(context, mCommunityServiceModel.list);
		grid.setAdapter(mComServiceCAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					// position here is the tapped cell inside the nested grid, not the outer row.
					Intent intent = new Intent(context, WebActivity.class);
					Log.e("adapter", mComServiceCAdapter.getItem(position).url);
					intent.putExtra("url", mComServiceCAdapter.getItem(position).url);
					intent.putExtra("title", mComServiceCAdapter.getItem(position).name);
					context.startActivity(intent);
			}
		});
		} else {
			grid.setAdapter(null);
			grid.setOnItemClickListener(null);
		}
		if(mCommunityServiceModel.img_url != null && !mCommunityServiceModel.img_url.equals("")){
		MyImageLoader.ImageListener listener = MyImageLoader.getImageListener(img,
				android.R.color.darker_gray, android.R.color.darker_gray,0);
		// The cache key drops every "/", so "a/b.png" becomes "ab.png".
		MyVoolleyTool
				.getInstance(context)
				.getmImageLoader()
				.get(mCommunityServiceModel.img_url,
						listener,
						img,0, 
						mCommunityServiceModel.img_url.replaceAll("/", ""));
		} else {
			// The default image replaces whatever icon a recycled row was showing.
			img.setImageResource(R.drawable.default_image);
		}
		return convertView;
	}

}
