/*
 * Lists the rooms of a budget, one row per room with its name and area, plus a final summary row
 * for the total area.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridalin.community.model.BudgetRoomInfoModel;
import com.bridalin.community.model.RoomModel;
import com.bridalin.zhihuiguanjia.R;

/**
 * 预算单的房间列表：每个房间一行（名称、面积），最后一行是总面积roomsSize
 */
public class BudgetRoomAdapter extends BaseAdapter {
	private Context context;
	private BudgetRoomInfoModel roomInfo;
	private String roomsSize;

	public BudgetRoomAdapter(Context context, BudgetRoomInfoModel roomInfo, String roomsSize) {
		this.context = context;
		this.roomInfo = roomInfo;
		this.roomsSize = roomsSize;
	}

	@Override
	public int getCount() {
		// Adds one row for the total. With three rooms the count is 4 and position 3 is the total
		// row. all_room must not be null.
		return roomInfo.all_room.size() + 1;
	}

	@Override
	public RoomModel getItem(int position) {
		// Positions past the end of the room list return null, and getView uses that null to draw
		// the total row.
		return position < roomInfo.all_room.size() ? roomInfo.all_room.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_budget_room, null);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.item_budget_room_name);
		TextView tvSize = (TextView) convertView.findViewById(R.id.item_budget_room_size);
		RoomModel room = getItem(position);
		if (room != null) {
			tvName.setText(room.name);
			// Each room's size gets a ㎡ suffix. roomsSize in the total row is shown exactly as
			// passed, so it must carry its own unit.
			tvSize.setText(room.size + "㎡");
		} else {
			tvName.setText("总面积");
			tvSize.setText(roomsSize);
		}
		return convertView;
	}
}
