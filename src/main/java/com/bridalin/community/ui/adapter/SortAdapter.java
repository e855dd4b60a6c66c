/*
 * Binds merchant category models to rows that show an icon, a name and a description. getView
 * reuses rows through a ViewHolder stored in each row's tag. Icons go through the shared
 * ImageLoader with options built once in the constructor, which show default_image for an empty or
 * failed URL and cache in memory and on disk.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.model.BussSortModel;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商家分类列表：分类图标、名称和介绍
 */
public class SortAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference; call notifyDataSetChanged after the caller changes it.
	 */
	private List<BussSortModel> mList;
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	/**
	 * One listener instance is passed to every image load from this adapter.
	 */
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;

	public SortAdapter(Context context, List<BussSortModel> list) {
		this.context = context;
		this.mList = list;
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
	public BussSortModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and their three views looked up once; recycled rows take the
		// holder from their tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_sort, null);
			holder = new ViewHolder();
			holder.ivImage = (ImageView) convertView.findViewById(R.id.item_sort_image);
			holder.tvName = (TextView) convertView.findViewById(R.id.item_sort_name);
			holder.tvContent = (TextView) convertView.findViewById(R.id.item_sort_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BussSortModel model = getItem(position);
		// The name and content texts are set on every bind, so a reused row never keeps an old
		// row's text.
		holder.tvName.setText(model.name);
		holder.tvContent.setText(model.content);
		// The reused ImageView is handed the current row's URL, and the loader shows the image
		// that belongs to it.
		mImgLoader.displayImage(model.image_url, holder.ivImage, options, imgFirstDisplyListener);
		return convertView;
	}

	class ViewHolder {
		ImageView ivImage;
		TextView tvName;
		TextView tvContent;
	}
}
