/*
 * Shows department grid cells, each with a name and an image fetched through MyVoolleyTool's
 * shared image loader with gray color resources for the listener. The request's cache key is the
 * image URL with every "/" replaced by "-", so "a/b.png" becomes "a-b.png".
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.model.CommunityHomeDepartment;
import com.bridalin.community.util.MyImageLoader;
import com.bridalin.community.util.MyVoolleyTool;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class ComGridAdapter extends BaseAdapter {
	Context context;
	List<CommunityHomeDepartment> mList;
	public ComGridAdapter(Context context, List<CommunityHomeDepartment> mList) {
		super();
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		
		return mList.size();
	}

	@Override
	public CommunityHomeDepartment getItem(int position) {
		
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommunityHomeDepartment mCommunityHomeDepartment = getItem(position);
		if(convertView == null){
		// A view is inflated only when none is recycled; the image and name are set on every call.
		convertView = View.inflate(context, R.layout.item_community_grid,null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.img_com_item);
		TextView tv = (TextView) convertView.findViewById(R.id.name_com_item);
		tv.setText(mCommunityHomeDepartment.name);
		MyImageLoader.ImageListener listener = MyImageLoader.getImageListener(img,
				R.color.gray, R.color.gray,0);
		// The image is requested on every getView call, including for a recycled cell, so the cell
		// ends up with the current department's image.
		MyVoolleyTool
				.getInstance(context)
				.getmImageLoader()
				.get(mCommunityHomeDepartment.img_url,
						listener,
						img,0,
						mCommunityHomeDepartment.img_url.replaceAll("/", "-"));
		return convertView;
	}

}
