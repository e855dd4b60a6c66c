/*
 * Backs a swipeable list where each row pairs a chosen room with free text, both kept in that
 * row's mutable map under "CustomName" and "CustomContent". The constructor turns "type:size"
 * entries into labels held in splitRoomsZ, parallel by index to splitRoomSizes. fillValues wires
 * each row: a menu deletes the row, tapping the name opens a picker that writes back to the map,
 * and focus loss saves typed text. A shared index field remembers the last touched editor so the
 * next rebind can give it focus again.
 */
package com.bridalin.community.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridalin.community.ui.view.refreshloadlistview.swipe.SwipeLayout;
import com.bridalin.community.ui.view.refreshloadlistview.swipe.adapter.BaseSwipeAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.Map;

public class PersonalCustomXlistViewAdapter extends BaseSwipeAdapter{

	private Context cxt;
	private ArrayList<Map<String, String>> list;
	private String[] splitRooms;
	private String[] splitRoomSizes;
	/**
	 * Picker labels, same length and order as splitRoomSizes; an entry with an unrecognised code
	 * stays null.
	 */
	private String[] splitRoomsZ;
	/**
	 * Position of the row whose editor was last touched, or -1 when no focus request is pending.
	 */
	private int index=-1;
	public PersonalCustomXlistViewAdapter(Context cxt,ArrayList<Map<String, String>> list,String[] splitRooms
			,String[] splitRoomSizes){
		this.cxt=cxt;
		this.list=list;
		this.splitRooms=splitRooms;
		this.splitRoomSizes=splitRoomSizes;
		this.splitRoomsZ=new String[splitRoomSizes.length];
		initSplitRoomsZ();
	}
	private void initSplitRoomsZ() {
		for (int i = 0; i < splitRoomSizes.length; i++) {
			// Every entry needs a colon or index 1 throws ArrayIndexOutOfBoundsException; e.g.
			// "kt:20" gives type "kt" and size "20", so the label becomes 客厅(20).
			String roomtype=splitRoomSizes[i].split(":")[0];
			String roomsize=splitRoomSizes[i].split(":")[1];
			if("zws".equals(roomtype))
				splitRoomsZ[i]="主卧室"+"("+roomsize+")";
			else if("cws".equals(roomtype))
				splitRoomsZ[i]="次卧室"+"("+roomsize+")";
			else if("kt".equals(roomtype))
				splitRoomsZ[i]="客厅"+"("+roomsize+")";
			else if("ct".equals(roomtype))
				splitRoomsZ[i]="餐厅"+"("+roomsize+")";
			else if("cf".equals(roomtype))
				splitRoomsZ[i]="厨房"+"("+roomsize+")";
			else if("zwsj".equals(roomtype))
				splitRoomsZ[i]="主卫生间"+"("+roomsize+")";
			else if("cwsj".equals(roomtype))
				splitRoomsZ[i]="次卫生间"+"("+roomsize+")";
			else if("yt".equals(roomtype))
				splitRoomsZ[i]="阳台"+"("+roomsize+")";
			
		}
		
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
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		final View v=LayoutInflater.from(cxt).inflate(R.layout.person_custom_item, null);
		return v;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		final SwipeLayout swipeLayout = (SwipeLayout) convertView
				.findViewById(getSwipeLayoutResourceId(position));
		convertView.findViewById(R.id.ll_menu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// position is the value captured at bind time, so the removed entry is
						// whatever sat at that index when the row was last filled.
						list.remove(position);
						notifyDataSetChanged();
						swipeLayout.close();
					}
				});
		
		
		final EditText etCustomContent=(EditText)convertView.findViewById(R.id.et_material_mastroom); 
		final TextView etCustomName=(TextView)convertView.findViewById(R.id.tv_material_mastroom); 
		final Map<String, String> map=list.get(position);
		// "CustomName" must be present or split throws NullPointerException; only the part before
		// the first pipe is shown, so "label|kt:20" shows "label".
		String[] roomtype=map.get("CustomName").split("\\|");
		etCustomName.setText(roomtype[0]);
		etCustomName.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				AlertDialog.Builder aDialog = new AlertDialog.Builder(cxt);
				aDialog.setTitle("选择一个房间");
				aDialog.setItems(splitRoomsZ, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// which indexes both arrays in step because splitRoomsZ was built from
						// splitRoomSizes; the stored value becomes label|raw entry, e.g.
						// 客厅(20)|kt:20.
						String backupSplitRoomsZ=splitRoomSizes[which];
						String roomType=splitRoomsZ[which];
						etCustomName.setText(roomType);
						map.put("CustomName", roomType+"|"+backupSplitRoomsZ);		
					}
				});

				aDialog.show();			
			}
			
		});
		
		if(map.get("CustomContent")!=null){
			etCustomContent.setText(map.get("CustomContent"));
		}
		etCustomContent.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Saving only on focus loss means text still being typed is not yet in the map.
				if(!hasFocus)
					map.put("CustomContent", etCustomContent.getText().toString());
			}
			
		});
		etCustomContent.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Recording the position on finger-up lets the next fillValues for this row
				// request focus again after the list redraws; returning false leaves the touch for
				// the EditText to handle.
				if(event.getAction()==MotionEvent.ACTION_UP)
					index=position;
				return false;
			}
			
		});
		
		// Resetting to -1 right after the request makes the refocus happen only once.
		if(index!=-1&&index==position){
			etCustomContent.requestFocus();
			index=-1;
		}
	}

}
