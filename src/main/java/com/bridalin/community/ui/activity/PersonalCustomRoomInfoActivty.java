/*
 * Displays the cost lines of one personalized room, received as the "roomInfo" parcelable list. An
 * inner adapter reads that list straight from the activity field. Each row shows item name,
 * description, unit, count, unit price and total price.
 */
package com.bridalin.community.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.model.CustomModel;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class PersonalCustomRoomInfoActivty extends BaseActivity implements View.OnClickListener {

	private ListView list;

	/**
	 * Filled from the intent in initeView before the adapter is attached, and read by every
	 * adapter method.
	 */
	private List<CustomModel> listRoomInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_custom_see);

		setTitleAndBackListener("个性化房间详情", this);
		
		initeView();
	}

	private void initeView() {
		listRoomInfo = this.getIntent().getParcelableArrayListExtra("roomInfo");
		
		list = (ListView) findViewById(R.id.list_see);
		
		// As an inner class the adapter has no list of its own and reads listRoomInfo of this
		// activity.
		RoomInfoAdapter  adapter = new RoomInfoAdapter ();
		
		list.setAdapter(adapter);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}

	/**
	 * getCount and getItem both follow listRoomInfo, so the row count is the size of the passed
	 * list.
	 */
	class RoomInfoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listRoomInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return listRoomInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// Views are inflated only once per row slot; the looked-up TextViews are cached in a
			// ViewHolder stored as the tag, and recycled rows read them back.
			if (convertView == null) {
				convertView = LayoutInflater.from(PersonalCustomRoomInfoActivty.this).inflate(
						R.layout.personal_custom_see_item, null);
				
				holder = new ViewHolder();

				holder.decorationProject = (TextView) convertView.findViewById(R.id.decoration_project);
				
				holder.explain = (TextView) convertView.findViewById(R.id.explain);
				
				holder.unit = (TextView) convertView.findViewById(R.id.unit);
				
				holder.count = (TextView) convertView.findViewById(R.id.number);
				
				holder.price = (TextView) convertView.findViewById(R.id.price);
				
				holder.totalPrice = (TextView) convertView.findViewById(R.id.total_price);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			CustomModel customListModel = listRoomInfo.get(position);

			holder.decorationProject.setText(customListModel.itemName);
			holder.explain.setText(customListModel.description);
			holder.unit.setText(customListModel.unit);
			// Concatenating with "" yields a String, so setText shows the value as text whatever
			// its numeric type.
			holder.count.setText(customListModel.count+"");
			holder.price.setText(customListModel.price+"");
			holder.totalPrice.setText(customListModel.totalPrice+"");
			

			return convertView;
		}

		/**
		 * Holds the six row TextViews so findViewById runs only when a row view is first inflated.
		 */
		class ViewHolder {
			TextView decorationProject;
			TextView explain;
			TextView unit;
			TextView count;
			TextView price;
			TextView totalPrice;
		}
	}
}
