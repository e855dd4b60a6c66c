/*
 * Feeds a list with reward rows built from a caller-supplied list of MyRewardModel entries.
 * getView reuses or inflates item_reward, fills the name and a formatted time, then loads the
 * picture through the image loader held by MyVoolleyTool, falling back to a bundled drawable when
 * there is no URL.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.model.MyRewardModel;
import com.bridalin.community.util.MyImageLoader;
import com.bridalin.community.util.MyVoolleyTool;
import com.bridalin.community.util.SystemUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class MyRewardAdapter extends BaseAdapter{
	Context context;
	/**
	 * Stored by reference, so the caller should call notifyDataSetChanged after changing this
	 * list.
	 */
	List<MyRewardModel> mList;
	
	public MyRewardAdapter(Context context,List<MyRewardModel> mList){
		this.context=context;
		this.mList=mList;
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public MyRewardModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyRewardModel model= getItem(position);
		if(convertView==null){
			convertView=View.inflate(context, R.layout.item_reward, null);
		}
		ImageView img=(ImageView) convertView.findViewById(R.id.img_reward_item);
		TextView tv_reward_name=(TextView) convertView.findViewById(R.id.title_reward);
		TextView tv_reward_time=(TextView) convertView.findViewById(R.id.title_win);
		tv_reward_name.setText(model.name);//奖品名
		tv_reward_time.setText(SystemUtil.getServerTime(model.time));//领取时间
		// Null and empty URLs both take the placeholder branch, and setting the drawable there
		// also replaces any picture a recycled row still shows.
		if(model.img_url!=null && !model.img_url.equals("")){
			MyImageLoader.ImageListener listener=MyImageLoader.getImageListener(img, android.R.color.darker_gray, android.R.color.darker_gray,0);
			// The cache key is the URL with every slash removed, e.g. "a/b/c.png" becomes
			// "abc.png".
			MyVoolleyTool.getInstance(context).getmImageLoader().get(model.img_url, listener,img ,0 , model.img_url.replaceAll("/", ""));
		}else{
			img.setImageResource(R.drawable.reward);
		}
		return convertView;
	}

}
