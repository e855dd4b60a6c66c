/*
 * Lists design styles as image-and-name rows from design_style_item, keeping the child views in a
 * ViewHolder stored as each row's tag. Images are displayed through the Universal Image Loader
 * singleton using one set of display options built in the constructor. A single
 * AnimateFirstDisplayListener is shared by all rows.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.model.DesignStyleModel;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class DesignStyleAdapter extends BaseAdapter {
	private Context cxt;
	private ArrayList<DesignStyleModel> casestyleList;
	/**
	 * The library singleton must be initialised with a configuration before displayImage is first
	 * called; Universal Image Loader throws otherwise.
	 */
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;

	public DesignStyleAdapter(Context cxt,
			ArrayList<DesignStyleModel> casestyleList) {
		super();
		this.cxt = cxt;
		this.casestyleList = casestyleList;
		// Built once and reused for every row. An empty URI or a failed load shows default_avatar,
		// images are cached on disk but not in memory, and corners are rounded with a radius of
		// 10.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar).cacheInMemory(false)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
	}

	@Override
	public int getCount() {
		return casestyleList.size();
	}

	@Override
	public Object getItem(int position) {
		return casestyleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Child views are looked up only when a row is first inflated; recycled rows read them
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(
					R.layout.design_style_item, null);
			viewHolder = new ViewHolder();
			viewHolder.designStyle = (ImageView) convertView
					.findViewById(R.id.design_style);
			viewHolder.styleName = (TextView) convertView
					.findViewById(R.id.style_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final DesignStyleModel designStyleModel = casestyleList.get(position);
		viewHolder.styleName.setText(designStyleModel.casestyle_name);
		// A null or empty casestyle_image falls back to default_avatar through
		// showImageForEmptyUri.
		mImgLoader.displayImage(designStyleModel.casestyle_image,viewHolder.designStyle, options, imgFirstDisplyListener);
        return convertView;
	}

	/**
	 * Per-row cache of the image and name views, attached with setTag.
	 */
	class ViewHolder {
		ImageView designStyle;
		TextView styleName;
	}
}
