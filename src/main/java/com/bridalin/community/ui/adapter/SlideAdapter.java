/*
 * Backs a slide-to-reveal list of News1Model rows. Each front view shows the title, the author
 * with a formatted time, and a rounded cover image, and the right back view holds a delete
 * control. Tapping delete stores the row's id in currentId, starts a request through LoadDataTask,
 * then removes the row at once without waiting for the server. getResponse builds a DeleteRequest
 * from the stored token, the stored user id and currentId, and onReceiveData passes any
 * BaseResponse to MainActivity with code 17. The context must be a MainActivity, because the
 * constructor and getResponse both cast it.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.DeleteRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.model.News1Model;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.community.util.SystemUtil;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.roamer.slidelistview.SlideBaseAdapter;

import java.util.List;

public class SlideAdapter extends SlideBaseAdapter implements AccessServerInterface{

	private List<News1Model> list;
	private Context cxt;
	private JsonFactory mJsonFactory;
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;
	/**
	 * Id of the row whose delete was tapped most recently; getResponse reads it for case 50, so it
	 * has to be set before accessServer(50) is called.
	 */
	private int currentId;
	
	public SlideAdapter(Context context, List<News1Model> list) {
		super(context);
		this.list = list;
		cxt = context;
		// The cast fails with ClassCastException if the adapter is built with any context other
		// than a MainActivity.
		mJsonFactory = ((MainActivity)cxt).mJsonFactory;
		// An empty URI or a failed load falls back to default_avatar; images are cached on disc
		// but not in memory, and drawn with corners rounded by 10.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar)
		.cacheInMemory(false).cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(10))
		.build();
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
		// The list position doubles as the row id, so ids shift after a removal.
		return position;
	}
 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A holder is built only when a new row is inflated; a recycled row gets its holder back
		// from the view tag.
		if (convertView == null) {
			convertView = createConvertView(position);
			holder = new ViewHolder();
			holder.llDelete = (RelativeLayout) convertView.findViewById(R.id.ll_info_delete);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_info_head);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_info_title);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_info_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The delete listener is attached only when the inflated row has the delete view; it is
		// set again on each bind.
		if (holder.llDelete != null)
			holder.llDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ask the server to delete the item, then drop it from the list right away
					currentId = list.get(position).id;
					accessServer(50);
					// The row is dropped locally right after the request starts, whatever the
					// server later answers.
					list.remove(position);
					notifyDataSetChanged();
				}
			});
		holder.tvTitle.setText(list.get(position).title);
		holder.tvTime.setText(list.get(position).user_name + "  "
				+ SystemUtil.getServerTime(Long.parseLong(list.get(position).time)));
		holder.ivHead.setTag(list.get(position).cover_img);
		mImgLoader.displayImage(list.get(position).cover_img, holder.ivHead,
				options, imgFirstDisplyListener);
		return convertView;
	}
 
	class ViewHolder {
		ImageView ivHead;
		TextView tvTitle;
		TextView tvTime;
		RelativeLayout llDelete;
	}
 
	@Override
	public int getFrontViewId(int position) {
		return R.layout.fragment_info_child_item;
	}
 
	@Override
	public int getRightBackViewId(int position) {
		return R.layout.fragment_info_left_delete;
	}
 
	@Override
	public int getLeftBackViewId(int position) {
		return 0;
	}

	@Override
	public void accessServer(int interfaceNo) {
		LoadDataTask task = new LoadDataTask();
		task.execute(interfaceNo, cxt, this);
	}

	@Override
	public Object getResponse(int interfaceNO) {
		Object obj = null;
		switch (interfaceNO) {
		case 50:
			// If nothing is stored, the token defaults to an empty string and the user id defaults
			// to 0.
			DeleteRequest request1 = new DeleteRequest(
					((MyApplication) ((MainActivity) cxt).getApplication()).mShareFileUtils.getString(
							"m_user_token", ""),
					((MyApplication) ((MainActivity) cxt).getApplication()).mShareFileUtils.getInt(
							"m_user_id", 0),currentId);
			obj = mJsonFactory.getData("http://www.server.example/api/?actid=50", request1,
					50);
			break;
		}
		return obj;
	}

	@Override
	public void onReceiveData(Object obj) {
		// Only BaseResponse results reach MainActivity; null or other types are ignored.
		if (obj instanceof BaseResponse) {
			((MainActivity) cxt).sendBackMessage(17,obj);
		}
	}

	@Override
	public void overTime() {
		
	}

}
