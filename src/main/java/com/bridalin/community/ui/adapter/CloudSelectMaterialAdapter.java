/*
 * Flattens a list of rooms, each with its own material list, into one list of material rows.
 * getCount adds up the material list sizes. getItem and getView map a flat position back to a room
 * and a material by walking the rooms in order and counting materials. Rooms whose material list
 * is null add nothing in all three. Images load through the shared ImageLoader with rounded
 * corners and a default avatar for empty or failing URIs.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.model.SelectedListMaterialModel;
import com.bridalin.community.model.SelectedMaterialModel;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class CloudSelectMaterialAdapter extends BaseAdapter {
	private Context cxt;
	/**
	 * The empty list is replaced by the constructor's argument, which is held by reference.
	 */
	private ArrayList<SelectedListMaterialModel> list = new ArrayList<SelectedListMaterialModel>();
	private DisplayImageOptions options;
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();

	public CloudSelectMaterialAdapter(Context cxt,
			ArrayList<SelectedListMaterialModel> list) {
		super();
		this.cxt = cxt;
		this.list = list;
		// Disk caching only, no memory caching, corners rounded with radius 10.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(
				R.drawable.default_avatar).showImageOnFail(
				R.drawable.default_avatar).cacheInMemory(false).cacheOnDisc(
				true).displayer(new RoundedBitmapDisplayer(10)).build();

	}

	@Override
	public int getCount() {
		// Rooms with 2, null and 3 materials give a count of 5.
		int count = 0;
		for (int i = 0; i < list.size(); i++) {
			ArrayList<SelectedMaterialModel> temp = list.get(i).material;
			if (null == temp)
				continue;
			count += temp.size();
		}
		return count;
	}

	/**
	 * 根据 position 获取所有房间材料中对应的材料
	 */
	@Override
	public Object getItem(int position) {
		SelectedMaterialModel desModel = null;
		int count = 0;
		// The running count is compared with position at each material. With rooms of 2 and 3
		// materials, position 3 takes counts 0 and 1 in the first room and 2 and 3 in the second,
		// so it returns that room's second material. A position that is never reached returns
		// null.
		for (int i = 0; i < list.size(); i++) {
			ArrayList<SelectedMaterialModel> temp = list.get(i).material;
			if (null == temp)
				continue;
			for (int j = 0; j < temp.size(); j++) {
				if (count == position) {
					desModel = temp.get(j);
				}
				count++;
			}
		}
		return desModel;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(
					R.layout.selected_material_item, null);
			holder = new ViewHolder();
			holder.tvMaterialName = (TextView) convertView
					.findViewById(R.id.tv_material_name);
			holder.tvMaterialNum = (TextView) convertView
					.findViewById(R.id.tv_material_num);
			holder.tvMaterialType = (TextView) convertView
					.findViewById(R.id.tv_material_type);
			holder.tvHouseName = (TextView) convertView
					.findViewById(R.id.tv_house_name);
			holder.ivMaterialImage = (ImageView) convertView
					.findViewById(R.id.iv_material_image);
			holder.btnDelete = (Button) convertView
					.findViewById(R.id.material_delete);
			// The delete button is hidden once, when the row is inflated, and this adapter never
			// shows it.
			holder.btnDelete.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SelectedMaterialModel desModel = null;
		int count = 0;
		// Hidden first so that a recycled row that showed a room name does not keep it. The search
		// below shows it again only for a room's first material.
		holder.tvHouseName.setVisibility(View.GONE);
		for (int i = 0; i < list.size(); i++) {
			ArrayList<SelectedMaterialModel> temp = list.get(i).material;
			if (null == temp)
				continue;
			boolean find = false;
			for (int j = 0; j < temp.size(); j++) {
				if (count == position) {
					desModel = temp.get(j);
					// the first material of a room shows the room name
					if (j == 0) {
						holder.tvHouseName.setVisibility(View.VISIBLE);
						holder.tvHouseName.setText(list.get(i).room_name);
					}
					// find also ends the outer loop as soon as the material is found, leaving the
					// room index i on the matching room.
					find = true;
					break;
				}
				count++;
			}
			if (find) {
				break;
			}
		}
		holder.tvMaterialName.setText(desModel.material_name);
		// Quantity and model are shown with fixed Chinese label prefixes in front of the raw
		// values.
		holder.tvMaterialNum.setText("数量：" + desModel.material_num);
		holder.tvMaterialType.setText("型号：" + desModel.material_goods_type);
		// The first-display listener is passed together with the rounded, disk-cached options.
		mImgLoader.displayImage(desModel.material_img, holder.ivMaterialImage,
				options, imgFirstDisplyListener);
		return convertView;
	}

	class ViewHolder {
		TextView tvMaterialName;
		TextView tvMaterialNum;
		TextView tvMaterialType;
		TextView tvHouseName;
		ImageView ivMaterialImage;
		Button btnDelete;
	}
}
