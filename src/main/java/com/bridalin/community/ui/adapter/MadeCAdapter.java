/*
 * Shows MadeCModel items as rows with an image and a title. Rows are reused when the list supplies
 * a convertView, but without a holder, so both child views are looked up on every call. The image
 * loads through MyVoolleyTool's image loader when img_url is present; otherwise a fixed icon is
 * shown.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.model.MadeCModel;
import com.bridalin.community.util.MyImageLoader;
import com.bridalin.community.util.MyVoolleyTool;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class MadeCAdapter extends BaseAdapter {

	List<MadeCModel> list;
	Context context;
	public MadeCAdapter(List<MadeCModel> list, Context context) {
		this.list = list;
		this.context = context;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public MadeCModel getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position is returned as the id.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MadeCModel model = getItem(position);
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_made, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.item_made_img);
		TextView title = (TextView)convertView.findViewById(R.id.item_made_title);
		title.setText(model.title);
		// Only a null URL gets the local icon; an empty string still goes to the loader.
		if(model.img_url == null){
			img.setImageResource(R.drawable.icon_geeklink);
		}else{
			MyImageLoader.ImageListener listener = MyImageLoader.getImageListener(img, R.color.gray, R.color.gray, 0);
			// The last argument is img_url with each slash turned into a dash, such as "x/y.png"
			// to "x-y.png".
			MyVoolleyTool.getInstance(context).getmImageLoader().get(model.img_url, listener, img, 0, model.img_url.replaceAll("/", "-"));
		}
		return convertView;
	}

}
