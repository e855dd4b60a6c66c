/*
 * Binds a list of EZCameraInfo to item views that show each camera's cover image and name. It
 * offers getCount, getItem, getItemId and getView like a list adapter but extends no adapter
 * class. Covers load through the Universal Image Loader singleton. The options show
 * R.drawable.fail while loading, for an empty URI and on failure, cache in memory and on disc, and
 * round corners with radius 15. resetMyDatas swaps in a shallow copy of a new list.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.videogo.openapi.bean.EZCameraInfo;

import java.util.ArrayList;

/*
 * 相机list
 */
public class HorizontalScrollViewAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference to the constructor's list until resetMyDatas replaces it with a copy.
	 */
	private ArrayList<EZCameraInfo> mDatas;
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public HorizontalScrollViewAdapter(Context context,
			ArrayList<EZCameraInfo> mDatas2) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDatas = mDatas2;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.fail)
				.showImageOnFail(R.drawable.fail)
				.showStubImage(R.drawable.fail)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(15))
				.build();
	}

	public int getCount() {
		return mDatas.size();
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the camera, when the data
		// changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Child views are looked up once per inflated row and kept in the tag; a recycled view
		// takes them from there.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_camera,
					parent, false);
			viewHolder.mImg = (ImageView) convertView
					.findViewById(R.id.camera_item_image);
			viewHolder.mText = (TextView) convertView
					.findViewById(R.id.camera_item_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both image and name are set on every call, so a recycled row never keeps the previous
		// camera's content.
		mImgLoader.displayImage(mDatas.get(position).getCameraCover(),viewHolder.mImg,options,animateFirstListener);
		viewHolder.mText.setText(mDatas.get(position).getCameraName());

		return convertView;
	}

	private class ViewHolder {
		ImageView mImg;
		TextView mText;
	}
	
	/*
	 * 重置List数据
	 */
	public void resetMyDatas(ArrayList<EZCameraInfo> newlist){
		// clone makes a shallow copy: adding to or removing from newlist later leaves this adapter
		// unchanged, but the EZCameraInfo objects are shared. Nothing here redraws the views.
		this.mDatas=(ArrayList<EZCameraInfo>) newlist.clone();
	}
	

}
