/*
 * Binds a list of news models to rows that show a cover image, a title, and a line with the
 * poster's name and formatted time. getView reuses rows through a ViewHolder kept in each row's
 * tag. The shared ImageLoader loads every cover with one options object built in the constructor.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.model.News1Model;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.community.util.SystemUtil;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 资讯列表：封面图、标题、发布人和发布时间
 */
public class NewsAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so the caller's later changes show after
	 * notifyDataSetChanged.
	 */
	private List<News1Model> mList;
	private Context context;
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;

	public NewsAdapter(List<News1Model> list, Context context) {
		this.mList = list;
		this.context = context;
		// An empty URI or a failed load shows default_image, and loaded images are cached in
		// memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public News1Model getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and has its children looked up; a recycled row brings its
		// holder in its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_news, null);
			holder = new ViewHolder();
			holder.ivImage = (ImageView) convertView.findViewById(R.id.item_news_image);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_news_title);
			holder.tvTime = (TextView) convertView.findViewById(R.id.item_news_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem is the plain list lookup, so a position past the list end throws
		// IndexOutOfBoundsException.
		News1Model model = getItem(position);
		holder.tvTitle.setText(model.title);
		// time is parsed as a long before formatting, so a null or non-numeric value throws
		// NumberFormatException. Two spaces separate the name from the time.
		holder.tvTime.setText(model.user_name + "  " + SystemUtil.getServerTime(Long.parseLong(model.time)));
		// The image view is reused across rows, and each bind passes the current row's URL to the
		// loader.
		mImgLoader.displayImage(model.cover_img, holder.ivImage, options, imgFirstDisplyListener);
		return convertView;
	}

	class ViewHolder {
		ImageView ivImage;
		TextView tvTitle;
		TextView tvTime;
	}
}
