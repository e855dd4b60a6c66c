/*
 * Backs a camera list with one big-image row for each EzPlayInfoModel, and each row pairs that
 * entry's camera info with its device info. getView inflates camera_list_big_image_item only for a
 * row view that is not being recycled and keeps its child views in a ViewHolder stored as the
 * view's tag. It then fills in the title, the cover image and the offline overlay from the entry
 * at that position. The adapter reads the list object the caller passed in, so the count and the
 * rows follow that list's current contents.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalin.community.model.EzPlayInfoModel;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;

public class CarmeaListForCloudAdapter extends BaseAdapter{
	private Context cxt;
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	/**
	 * Held by reference, not copied: additions or removals made by the caller show up at the next
	 * getCount or getView.
	 */
	private ArrayList<EzPlayInfoModel> ezPlayInfos=null;

	public CarmeaListForCloudAdapter(Context cxt,
			ArrayList<EzPlayInfoModel> ezPlayInfos) {
		super();
		this.cxt = cxt;
		this.ezPlayInfos = ezPlayInfos;
	}

	@Override
	public int getCount() {
		return ezPlayInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return ezPlayInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new row view is inflated and searched with findViewById; a recycled one reuses
		// the holder from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(
					R.layout.camera_list_big_image_item, null);
			holder = new ViewHolder();
			holder.myDeviceTitle = (TextView) convertView
					.findViewById(R.id.myDeviceTitle);
			holder.offLineTv = (TextView) convertView
					.findViewById(R.id.offLineTv);
			holder.share_hint = (TextView) convertView
					.findViewById(R.id.share_hint);
			holder.myFrom = (TextView) convertView.findViewById(R.id.myFrom);
			holder.view_help = (TextView) convertView
					.findViewById(R.id.view_help);
			holder.cloud_shield = (ImageView) convertView
					.findViewById(R.id.cloud_shield);
			holder.cloud_btn = (ImageView) convertView
					.findViewById(R.id.cloud_btn);
			holder.my_more = (ImageView) convertView.findViewById(R.id.my_more);
			holder.myWarningState = (ImageView) convertView
					.findViewById(R.id.myWarningState);
			holder.myContent = (ImageView) convertView
					.findViewById(R.id.myContent);
			holder.offLineBgContainer = (LinearLayout) convertView
					.findViewById(R.id.offLineBgContainer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		EZCameraInfo itemEZCameraInfo = ezPlayInfos.get(position).itemEZCameraInfo;
		EZDeviceInfo itemEZDeviceInfo = ezPlayInfos.get(position).itemEZDeviceInfo;
		// The camera name is shown unless it is exactly the empty string, and then the device name
		// is used; camera name "" and device name "Gate" gives "Gate".
		holder.myDeviceTitle.setText("".equals(itemEZCameraInfo.getCameraName()) ? itemEZDeviceInfo
				.getDeviceName() : itemEZCameraInfo.getCameraName());
		// Both image caches are emptied on every getView call, before the cover is requested.
		mImgLoader.clearDiscCache();
		mImgLoader.clearMemoryCache();
		// Status 1 hides the offline overlay and loads the camera cover, or a fixed drawable URI
		// if the cover string is empty. Any other status shows the overlay, that drawable and the
		// offline text. Both branches set the overlay visibility, so a recycled row does not keep
		// its previous state.
		if (itemEZDeviceInfo.getStatus() == 1) {
			holder.offLineBgContainer.setVisibility(View.GONE);
			mImgLoader.displayImage((itemEZCameraInfo.getCameraCover().equals("")?"drawable://2131100240":itemEZCameraInfo.getCameraCover()), holder.myContent);
		} else {
			holder.offLineBgContainer.setVisibility(View.VISIBLE);
			mImgLoader.displayImage("drawable://2131100240", holder.myContent);
			holder.offLineTv.setText("设备不在线");
		}

		return convertView;
	}

	/**
	 * Child views of one inflated row; getView writes only the title, the offline text, the cover
	 * image and the overlay container.
	 */
	class ViewHolder {
		TextView myDeviceTitle;
		TextView offLineTv;
		TextView share_hint;
		TextView myFrom;
		TextView view_help;
		ImageView cloud_shield;
		ImageView cloud_btn;
		ImageView my_more;
		ImageView myWarningState;
		ImageView myContent;
		LinearLayout offLineBgContainer;
	}
}
