/*
 * Binds a list of EzFerindDataModel to item views showing an avatar, a display name and the user
 * name. The display name is the nickname, or user_name when the nickname is null or empty. Avatars
 * load through the Universal Image Loader singleton, with R.drawable.default_avatar shown while
 * loading, for an empty URI and on failure, memory and disc caching, and corners rounded with
 * radius 15. It has list-adapter-style methods without extending an adapter class, and
 * resetMyDatas swaps in a shallow copy of a new list.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.db.model.EzFerindDataModel;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/*
 * 相机好友list
 */
public class HorizontalScrollViewFriendAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference to the constructor's list until resetMyDatas replaces it with a copy.
	 */
	private ArrayList<EzFerindDataModel> mDatas;
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public HorizontalScrollViewFriendAdapter(Context context,
			ArrayList<EzFerindDataModel> mDatas2) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDatas = mDatas2;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar)
				.showStubImage(R.drawable.default_avatar)
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(15)).build();
	}

	public int getCount() {
		return mDatas.size();
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the id, so ids shift when entries are inserted or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Child views are found once per inflated row and stored in the tag for reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_camera_friend, parent, false);
			viewHolder.img_avatar = (ImageView) convertView
					.findViewById(R.id.img_avatar);
			viewHolder.txt_nicheng = (TextView) convertView
					.findViewById(R.id.txt_nicheng);
			viewHolder.txt_phone_number = (TextView) convertView
					.findViewById(R.id.txt_phone_number);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null or empty portrait shows default_avatar, as set by showImageForEmptyUri.
		mImgLoader.displayImage(mDatas.get(position).portrait,viewHolder.img_avatar,options,animateFirstListener);
		// Example: nickname null and user_name "alice" puts "alice" in both text views. An empty
		// nickname gives the same result.
		if (mDatas.get(position).nickname!=null&&!mDatas.get(position).nickname.equals("")) {
			viewHolder.txt_nicheng.setText(mDatas.get(position).nickname);
		}else {
			viewHolder.txt_nicheng.setText(mDatas.get(position).user_name);
		}
		// The second line always shows user_name, whatever the nickname.
		viewHolder.txt_phone_number.setText(mDatas.get(position).user_name);

		return convertView;
	}

	private class ViewHolder {
		ImageView img_avatar;
		TextView txt_nicheng,txt_phone_number;
	}
	
	/*
	 * 重置List数据
	 */
	public void resetMyDatas(ArrayList<EzFerindDataModel> newlist){
		// This is a shallow copy: list changes made later through newlist don't reach the adapter,
		// but the model objects are shared.
		this.mDatas=(ArrayList<EzFerindDataModel>) newlist.clone();
	}
	

}
