/*
 * Fills a list with sellers, showing each one's name and an image loaded by URL. Each row binds a
 * BussModel taken directly from the given list, and recycled rows are reused without a holder, so
 * both views are looked up again on every bind.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.model.BussModel;
import com.bridalin.community.util.MyImageLoader;
import com.bridalin.community.util.MyVoolleyTool;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class SellerAdapter extends BaseAdapter {
	Context context;
	List<BussModel> mList;

	public SellerAdapter(Context context,List<BussModel> list) {
		this.context = context;
		mList = list;
		
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public BussModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BussModel bussModel = getItem(position);
		if (convertView == null) {
			// A new row is inflated only when there is no recycled view to reuse.
			convertView = View.inflate(context, R.layout.item_seller, null);
		}
		TextView tvContent = (TextView) convertView
				.findViewById(R.id.content_seller);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.img_seller);
		tvContent.setText(bussModel.name);
		// A null or empty URL gets a plain gray image and starts no network load.
		if(bussModel.img_url != null  && !bussModel.img_url.equals("")){
		// Dark gray is used both while the image loads and when loading fails.
		MyImageLoader.ImageListener listener = MyImageLoader
				.getImageListener(imageView, android.R.color.darker_gray,
						android.R.color.darker_gray, 0);
		// The cache key is the URL with every slash removed, e.g. "a/b/c.png" becomes "abc.png".
		MyVoolleyTool.getInstance(context).getmImageLoader()
				.get(bussModel.img_url, listener, imageView, 0, bussModel.img_url.replaceAll("/", ""));
		} else {
			imageView.setImageResource(R.color.gray);
		}
		return convertView;
	}
}
