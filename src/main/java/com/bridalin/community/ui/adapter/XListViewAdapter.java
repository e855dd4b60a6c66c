/*
 * Binds news items to swipeable list rows, showing a rounded cover image, the title, and the
 * author with a formatted time. Rows whose id is stored as 1 in the application's mShareFileUtils
 * are shown in grey. Tapping a row's menu deletes the item: it records the id in currentId, starts
 * a LoadDataTask with action 50 whose getResponse builds the delete request from that id, and at
 * once drops the row and its stored flag locally. A BaseResponse that comes back is forwarded to
 * MainActivity with code 17, and both binding and deletion cast the context to MainActivity.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.DeleteRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.model.News1Model;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.community.ui.view.refreshloadlistview.swipe.SwipeLayout;
import com.bridalin.community.ui.view.refreshloadlistview.swipe.adapter.BaseSwipeAdapter;
import com.bridalin.community.util.SystemUtil;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class XListViewAdapter extends BaseSwipeAdapter implements
		AccessServerInterface {
	/**
	 * The caller's list itself, not a copy, so deleting a row removes the entry from the caller's
	 * data too.
	 */
	private List<News1Model> list;
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
	private JsonFactory mJsonFactory;
	/**
	 * Id of the item being deleted, set just before accessServer(50) so that getResponse can put
	 * it in the request.
	 */
	private int currentId;
	private DisplayImageOptions options;
	private Context cxt;

	public XListViewAdapter(Context cxt, List<News1Model> list) {
		super();
		this.list = list;
		this.cxt = cxt;
		this.mJsonFactory = ((BaseActivity) this.cxt).mJsonFactory;
		// Rounded corners of radius 10, disc cache but no memory cache, and the default avatar
		// when the URL is empty or loading fails.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar).cacheInMemory(false)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(10))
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
		// Ids are just positions, so they shift whenever a row above is deleted.
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		final View v = LayoutInflater.from(cxt).inflate(
				R.layout.xlistview_item, null);
		return v;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		final SwipeLayout swipeLayout = (SwipeLayout) convertView
				.findViewById(getSwipeLayoutResourceId(position));
		convertView.findViewById(R.id.ll_menu).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stored before the task starts because getResponse reads the id from this
						// field, not from the position.
						currentId = list.get(position).id;
						accessServer(50);
						((MyApplication) ((MainActivity) cxt).getApplication()).mShareFileUtils
								.deleteData(new StringBuilder()
										.append(list.get(position).id)
										.toString());
						// The row and its flag are removed without waiting for the reply to action
						// 50, and notifyDataSetChanged rebinds the remaining rows to their new
						// positions.
						list.remove(position);
						notifyDataSetChanged();
						swipeLayout.close();
					}
				});
		ImageView ivHead = (ImageView) convertView
				.findViewById(R.id.iv_info_head);
		TextView tvTitle = (TextView) convertView
				.findViewById(R.id.tv_info_title);
		TextView tvTime = (TextView) convertView.findViewById(R.id.tv_info_time);
		tvTitle.setText(list.get(position).title);
		// time must be a numeric string that Long.parseLong accepts, or binding throws; the text
		// is the user name, two spaces, then the formatted time.
		String strTime = list.get(position).user_name + "  "
				+ SystemUtil.getServerTime(Long.parseLong(list.get(position).time));
		tvTime.setText(strTime);
		// Flag 1 marks a row as read and shows it grey; any other value, including a missing key
		// read as 0, shows black. Both branches set colors because a row view can later be bound
		// to another item.
		if (((MyApplication) ((MainActivity) cxt)
				.getApplication()).mShareFileUtils.getInt(String
				.valueOf(list.get(position).id), 0) == 1) {
			tvTitle.setTextColor(Color.parseColor("#a9a9a9"));
			tvTime.setTextColor(Color.parseColor("#a9a9a9"));
		} else {
			tvTitle.setTextColor(Color.parseColor("#000000"));
			tvTime.setTextColor(Color.parseColor("#000000"));
		}
		ivHead.setTag(list.get(position).cover_img);
		mImgLoader.displayImage(list.get(position).cover_img, ivHead, options,
				imgFirstDisplyListener);
	}

	@Override
	public void accessServer(int actId) {
		// Passes this adapter to the task as its callback target.
		new LoadDataTask().execute(actId, cxt, this);
	}

	@Override
	public void overTime() {
	}

	@Override
	public Object getResponse(int actId) {
		Object obj = null;
		switch (actId) {
		case 50:
			// Built from the stored user token and user id, which default to an empty string and 0
			// when absent, plus currentId.
			DeleteRequest request = new DeleteRequest(
					((MyApplication) ((MainActivity) cxt).getApplication()).mShareFileUtils
							.getString("m_user_token", ""),
					((MyApplication) ((MainActivity) cxt).getApplication()).mShareFileUtils
							.getInt("m_user_id", 0), currentId);
			obj = mJsonFactory.getData("http://www.service.example/api/?actid=50", request,
					actId);
			break;
		default:
			break;
		}
		return obj;
	}

	@Override
	public void onReceiveData(Object data) {
		// Only a BaseResponse is forwarded; null or any other result is ignored.
		if (data instanceof BaseResponse) {

			((MainActivity) cxt).sendBackMessage(
					17, data);
		}
	}
}
