/*
 * Shows CustomListModel rows as a room name beside its ground area, using the item_acceptance
 * layout. getView follows the ViewHolder pattern: the first inflation looks up both text views
 * once and stores them in the view tag, and recycled rows read them back from there.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridalin.community.model.CustomListModel;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class PersonalCustomCheckAdapter extends BaseAdapter{
	private List<CustomListModel> list;
	private Context cxt;
	public PersonalCustomCheckAdapter(List<CustomListModel> list,Context cxt){
		this.list=list;
		this.cxt=cxt;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(cxt).inflate(R.layout.item_acceptance, null);
			holder=new ViewHolder();
			holder.roomName=(TextView)convertView.findViewById(R.id.acceptance_type_name);
			holder.roomSize=(TextView)convertView.findViewById(R.id.change_time);
			// The area view is made visible only on first inflation; nothing hides it later, so
			// recycled rows keep it visible.
			holder.roomSize.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		// Read straight from the list rather than through getItem, so position must be below
		// list.size().
		CustomListModel model = list.get(position);
		holder.roomName.setText(model.room_name);
		// The unit sign is appended directly to the number, with no space between them.
		holder.roomSize.setText(String.valueOf(model.groundArea)+"㎡");
		return convertView;
	}
	class ViewHolder{
		TextView roomName;
		TextView roomSize;
	}
	/**
	 * Maps a short room-type code to its display label; any code not listed, including null,
	 * yields null because each comparison calls equals on the literal.
	 */
	private String initSplitRoomsZ(String roomtype){
		if("zws".equals(roomtype))
			return "主卧室";
		else if("cws".equals(roomtype))
			return "次卧室";
		else if("kt".equals(roomtype))
			return "客厅";
		else if("ct".equals(roomtype))
			return "餐厅";
		else if("cf".equals(roomtype))
			return "厨房";
		else if("zwsj".equals(roomtype))
			return "主卫生间";
		else if("cwsj".equals(roomtype))
			return "次卫生间";
		else if("yt".equals(roomtype))
			return "阳台";
		return null;
		
	}
}
