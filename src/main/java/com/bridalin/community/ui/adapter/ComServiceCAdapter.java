/*
 * Fills the cells of the nested services grid that ComServiceAdapter builds for each category,
 * with each cell showing one CommunityServiceCModel's name and icon. The outer adapter's click
 * handler reads the url and name of the tapped cell through getItem.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.model.CommunityServiceCModel;
import com.bridalin.community.util.MyImageLoader;
import com.bridalin.community.util.MyVoolleyTool;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class ComServiceCAdapter extends BaseAdapter {
	Context context;
	List<CommunityServiceCModel> mList;
	public ComServiceCAdapter(Context context, List<CommunityServiceCModel> mList) {
		super();
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CommunityServiceCModel getItem(int position) {
		
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommunityServiceCModel mCommunityServiceCModel = getItem(position);
		if(convertView == null){
			// Inflated only when no view is recycled; the name and icon are set again on every
			// call.
			convertView = View.inflate(context, R.layout.item_com_service, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.img_sevice);
		TextView name = (TextView) convertView.findViewById(R.id.name_ser_item);
		name.setText(mCommunityServiceCModel.name);
		// A null or empty URL sets default_image, so a recycled cell never keeps an old icon.
		// Otherwise the icon is requested through the shared loader, keyed by the URL with every
		// "/" removed.
		if(mCommunityServiceCModel.img_url != null && !mCommunityServiceCModel.img_url.equals("")){
		MyImageLoader.ImageListener listener = MyImageLoader.getImageListener(img,
				android.R.color.darker_gray, android.R.color.darker_gray, 0);
		MyVoolleyTool
				.getInstance(context)
				.getmImageLoader()
				.get(mCommunityServiceCModel.img_url,
						listener,
						img,0, 
						mCommunityServiceCModel.img_url.replaceAll("/", ""));
  } else {
			img.setImageResource(R.drawable.default_image);
  }
		return convertView;
	}

}
