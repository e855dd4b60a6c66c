/*
 * Shows one item_record row per CommunityModel, with its name and content plus three counts, each
 * appended to a fixed Chinese label, and a time label. The row image is loaded from img_url
 * through the Volley image loader when the URL is present; otherwise the default_image drawable is
 * used. Rows are recycled, but their child views are looked up again on every bind.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.model.CommunityModel;
import com.bridalin.community.util.MyImageLoader;
import com.bridalin.community.util.MyVoolleyTool;
import com.bridalin.community.util.SystemUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class CommunityAdapter extends BaseAdapter {
	
	Context context;
	List<CommunityModel> mList;
	
	public CommunityAdapter(Context context,List<CommunityModel> list){
		this.context = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CommunityModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, not a model field.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_record, null);
		}

		CommunityModel cm = getItem(position);
		
		ImageView imgPhoto = (ImageView) convertView.findViewById(R.id.img_record_item);
		TextView txtName = (TextView) convertView.findViewById(R.id.name_record_item);
		TextView txtContent = (TextView) convertView.findViewById(R.id.content_record_item);
		TextView txtDepart = (TextView) convertView.findViewById(R.id.depart_record_item);
		TextView txtPerson = (TextView) convertView.findViewById(R.id.pearson_record_item);
		TextView txtDiscuss = (TextView) convertView.findViewById(R.id.discass_record_item);
		TextView txtTime = (TextView) convertView.findViewById(R.id.time_record_item);
		
		txtName.setText(cm.name);
		txtContent.setText(cm.content);
		
		// The counts are concatenated straight onto the labels for popular floor plans, followed
		// owners and discussion times, so a count of 12 shows the label followed directly by "12".
		txtDepart.setText("热门户型："+cm.department_count);
		txtPerson.setText("关注业主："+cm.fellow_count);
		txtDiscuss.setText("讨论次数："+cm.discuss_count);
		// The time shown comes from SystemUtil.getSystermTime() and not from any field of cm.
		txtTime.setText("时间："+SystemUtil.getSystermTime());
		
		// A null URL and an empty URL both take the default-image branch. That branch also resets
		// recycled rows, so a reused row that showed a photo does not keep it.
		if(cm.img_url != null && !cm.img_url.equals("") ){			

			MyImageLoader.ImageListener mImageListener = MyImageLoader.getImageListener(imgPhoto,
					R.color.gray, R.color.gray, 0);

			// This cache key removes slashes entirely rather than replacing them with dashes, so
			// "a/b.png" becomes "ab.png".
			MyVoolleyTool.getInstance(context).getmImageLoader().get(cm.img_url, mImageListener,
					imgPhoto, 0, cm.img_url.replaceAll("/", ""));
		} else {
			imgPhoto.setImageResource(R.drawable.default_image);
		}
		return convertView;
	}

}
