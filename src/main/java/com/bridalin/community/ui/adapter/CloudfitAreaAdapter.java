/*
 * Shows one row for each room-type key, with an icon and a text field for the room's area, and
 * collects the typed areas in a map from row position to area. The constructor hands that map to
 * CloudfitAreaFragment.hashArea, and the watcher hands it over again after each change, so the
 * fragment reads the entered values. Each row view gets one TextWatcher when it is inflated. The
 * watcher writes under the holder's current position, which getView changes when the row view is
 * reused for another position.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.bridalin.community.ui.fragment.CloudfitAreaFragment;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CloudfitAreaAdapter extends BaseAdapter {
	private ArrayList<String> list;
	/**
	 * Maps a position to its area in square units as typed; a cleared field stores 0, and
	 * positions never shown or edited have no entry.
	 */
	private HashMap<Integer, Double> hashArea = new HashMap<Integer, Double>();
	private Context cxt;
	
	public CloudfitAreaAdapter(ArrayList<String> list, Context cxt) {
		super();
		this.list = list;
		this.cxt = cxt;
		// Published at construction so the fragment holds the map before any input.
		CloudfitAreaFragment.hashArea = hashArea;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(R.layout.cloudfit_area_fillin_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ivRoomType = (ImageView) convertView.findViewById(R.id.iv_room);
			viewHolder.etArea = (EditText) convertView.findViewById(R.id.room_minus);
			convertView.setTag(viewHolder);
			// Added only when the row is inflated; a recycled row keeps its single watcher.
			addWatcher(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (viewHolder.position != position) {
			// a recycled row shows, and from now on writes, the area of its new position
			viewHolder.position = position;
			// setText fires the watcher, which stores the shown value under the new position. A
			// null or 0 area shows an empty field, which stores 0, and 12.5 shows "12.5". When the
			// position is unchanged the field is left alone, so typed text is not overwritten.
			Double area = hashArea.get(position);
			viewHolder.etArea.setText(area == null || area == 0 ? "" : String.valueOf(area));
		}
		// Eight keys map to icons; for any other key the icon is not set here.
		if (list.get(position).equals("masterbedroom")) {
			viewHolder.ivRoomType.setImageResource(R.drawable.masterbedroom);
		} else if (list.get(position).equals("secondarybedroom")) {
			viewHolder.ivRoomType.setImageResource(R.drawable.secondarybedroom);
		} else if (list.get(position).equals("drawingRoom")) {
			viewHolder.ivRoomType.setImageResource(R.drawable.drawingroom);
		} else if (list.get(position).equals("restaurant")) {
			viewHolder.ivRoomType.setImageResource(R.drawable.restaurant);
		} else if (list.get(position).equals("kitchen")) {
			viewHolder.ivRoomType.setImageResource(R.drawable.kitchen);
		} else if (list.get(position).equals("toilet")) {
			viewHolder.ivRoomType.setImageResource(R.drawable.toilet);
		} else if (list.get(position).equals("toilet2")) {
			viewHolder.ivRoomType.setImageResource(R.drawable.toilet2);
		} else if (list.get(position).equals("balcony")) {
			viewHolder.ivRoomType.setImageResource(R.drawable.balcony);
		}
		return convertView;
	}

	/** One watcher per row, added when the row is made: it writes to the row's current position. */
	private void addWatcher(final ViewHolder holder) {
		holder.etArea.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// a leading or second decimal point is removed again
				if ("".equals(s.toString())) {
					// Empty text stores 0.0 for the row's position.
					hashArea.put(holder.position, Double.parseDouble("0"));
				} else if(s.toString().indexOf(".") == 0 || s.toString().substring(s.toString().indexOf(".") + 1).indexOf(".") != -1) {
					CharSequence temp = s.toString().substring(0, s.toString().length() - 1);
					// setText runs onTextChanged again with the shorter text: "1.5" then parses
					// and is stored, and "." becomes "" and stores 0.
					holder.etArea.setText(temp.toString());
					holder.etArea.setSelection(temp.toString().length());
				} else {
					// Digits with at most one point, not first, reach this point; "3." parses to
					// 3.0.
					hashArea.put(holder.position, Double.parseDouble(s.toString()));
				}
				CloudfitAreaFragment.hashArea = hashArea;
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**
	 * Row state; position ties the row's single watcher to the item it currently shows.
	 */
	class ViewHolder {
		ImageView ivRoomType;
		EditText etArea;
		/**
		 * Starts at -1 so the first getView for a new row, even for position 0, loads the stored
		 * area.
		 */
		int position = -1;
	}

}
