/*
 * Flattens rooms, each a CheckMaterialModel holding a list of MaterialModel, into one list of
 * material rows. A row position maps to a room and a material by walking the rooms in order and
 * counting materials. getItem, getView and the click handler each repeat this walk, so each costs
 * time in proportion to the total material count. The first material of each room also shows a
 * header with the room's name and size. The row button opens MaterialActivity with solution, room
 * and material data, and shows as selectable or already selected according to if_selected.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalin.community.model.CheckMaterialModel;
import com.bridalin.community.model.MaterialModel;
import com.bridalin.community.ui.activity.MaterialActivity;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

public class MaterialAdapter extends BaseAdapter {
	/**
	 * Rooms in display order; a row position counts across all rooms' material lists joined end to
	 * end.
	 */
	private ArrayList<CheckMaterialModel> material_list;
	private Context cxt;
	private String solution_id;
	/**
	 * roomSize, roomType and roomType_Index are written by the click handler just before it builds
	 * the intent, so they hold the last clicked row's room values.
	 */
	private String roomSize;
	private String roomType;
	private String roomType_Index;
	/**
	 * When this equals 1, customer_id is added to the launch intent.
	 */
	private int isYun;

	private String customer_id;

	public MaterialAdapter(ArrayList<CheckMaterialModel> material_list,
			Context cxt, String solution_id, int isYun, String customer_id) {
		this.material_list = material_list;
		this.cxt = cxt;
		this.solution_id = solution_id;
		this.isYun = isYun;
		this.customer_id = customer_id;
	}

	@Override
	public int getCount() {
		// Example: rooms holding 2 and 3 materials give 5 rows.
		int count = 0;
		for (int i = 0; i < material_list.size(); i++) {
			ArrayList<MaterialModel> material = material_list.get(i).material;
			count += material.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// The walk runs through every material without stopping. It keeps the one whose running
		// index equals position, and returns null for a position outside the total. Example: with
		// rooms of 2 and 3, position 3 is the second material of the second room.
		int index = 0;
		MaterialModel model = null;
		for (int i = 0; i < material_list.size(); i++) {
			ArrayList<MaterialModel> material = material_list.get(i).material;
			for (int j = 0; j < material.size(); j++) {
				if (index == position)
					model = material.get(j);
				index++;
			}
		}
		return model;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(
					R.layout.material_item_two, null);
			holder = new ViewHolder();
			holder.llHead = (LinearLayout) convertView
					.findViewById(R.id.material_head);
			holder.btn_material = (Button) convertView
					.findViewById(R.id.btn_material);
			holder.ivBlack = (ImageView) convertView
					.findViewById(R.id.iv_black);
			holder.material_name = (TextView) convertView
					.findViewById(R.id.material_name);
			holder.material_num = (TextView) convertView
					.findViewById(R.id.material_num);
			holder.tvHeadText = (TextView) convertView
					.findViewById(R.id.tv_head_text);
			holder.tvHeadMore = (TextView) convertView
					.findViewById(R.id.tv_head_more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Header and divider are hidden first because a recycled row may have shown them; only the
		// first material of a room turns them back on.
		holder.llHead.setVisibility(View.GONE);
		holder.ivBlack.setVisibility(View.GONE);
		int index = 0;
		MaterialModel material = null;
		outer: for (int i = 0; i < material_list.size(); i++) {
			ArrayList<MaterialModel> materials = material_list.get(i).material;
			for (int j = 0; j < materials.size(); j++) {
				if (index == position) {
					// j is the index inside the current room, so j == 0 marks the room's first
					// row, which carries the header.
					if (j == 0) {
						holder.llHead.setVisibility(View.VISIBLE);
						holder.ivBlack.setVisibility(View.VISIBLE);
						holder.tvHeadText.setText(material_list.get(i).room_name);
						holder.tvHeadMore.setText(material_list.get(i).room_size
                                + "㎡");
					}
					material = materials.get(j);
					break outer;
				}
				index++;
			}
		}
		// The text joins material id and name with a dash, such as id 12 and name "Tile" giving
		// "12-Tile".
		holder.material_name.setText(material.material_id + "-"
		        + material.material_name);
		holder.material_num.setText("数量：" + material.material_num);
		// The final copy is read again below, after the listener is set, to choose the button's
		// state.
		final MaterialModel temp = material;
		holder.btn_material.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Room and material are found again at click time from the captured position,
				// using material_list as it is at that moment.
				MaterialModel material = null;
				int index = 0;
				o: for (int i = 0; i < material_list.size(); i++) {
					ArrayList<MaterialModel> materials = material_list.get(i).material;
					for (int j = 0; j < materials.size(); j++) {
						if (index == position) {
							roomSize = material_list.get(i).room_size;
							roomType = material_list.get(i).room_type;
							roomType_Index = material_list.get(i).roomtype_index;
							material = materials.get(j);
							break o;
						}
						index++;
					}
				}
				Intent intent = new Intent(cxt, MaterialActivity.class);
				intent.putExtra("solution_id", solution_id);
				intent.putExtra("roomSize", roomSize);
				intent.putExtra("roomType", roomType);
				intent.putExtra("roomType_Index", roomType_Index);
				intent.putExtra("material_id", material.material_id);
				intent.putExtra("material_cate_id", material.material_cate_id);
				intent.putExtra("isYun", isYun);
				intent.putExtra("material_num", material.material_num);
				// customer_id is sent only in the isYun == 1 case.
				if (isYun == 1)
					intent.putExtra("customer_id", customer_id);
				cxt.startActivity(intent);
			}
		});
		// "0" shows a clickable blue button labelled choose material. Any other value shows a red
		// selected label and turns clicking off.
		if (temp.if_selected.equals("0")) {
			holder.btn_material.setText("选材");
			holder.btn_material.setTextColor(Color.parseColor("#16aaeb"));
			holder.btn_material.setClickable(true);
		} else {
			holder.btn_material.setText("已选");
			holder.btn_material.setTextColor(Color.RED);
			holder.btn_material.setClickable(false);
		}
		return convertView;
	}

	class ViewHolder {
		Button btn_material;
		LinearLayout llHead;
		TextView tvHeadText;
		TextView tvHeadMore;
		ImageView ivBlack;
		TextView material_num;
		TextView material_name;
	}
}
