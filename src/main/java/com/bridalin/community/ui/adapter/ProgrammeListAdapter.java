/*
 * Lists SolutionModel plans, each row showing a picture that Universal Image Loader loads from
 * img_path with rounded corners. Rows are reused through a ViewHolder kept in the view tag, and
 * the options built in the constructor decide the fallback picture and the caching. getSuolue is a
 * separate helper that decodes a file into a 100 by 100 thumbnail.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.db.DataSourceManager;
import com.bridalin.community.model.SolutionModel;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.community.util.BitmapUtil;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class ProgrammeListAdapter extends BaseAdapter {
	private ArrayList<SolutionModel> list;
	private Context cxt;
	/**
	 * One instance is passed to every displayImage call made by this adapter.
	 */
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private DataSourceManager mDbSourceManager = MyApplication.instance
			.getDbSourceManager();

	public ProgrammeListAdapter(Context cxt, ArrayList<SolutionModel> list) {
		this.list = list;
		this.cxt = cxt;

		// Pictures are cached on disk but not in memory and drawn with a 10-pixel corner radius;
		// an empty URI or a failed load shows default_image.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory(false)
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		view = convertView;
		if (view == null) {
			view = LayoutInflater.from(cxt).inflate(R.layout.plan_item, null);
			holder = new ViewHolder();
			holder.programmeList = (TextView) view
					.findViewById(R.id.tv_explain);
			holder.progmmel_name=(TextView) view.findViewById(R.id.progmmel_name);
			holder.ivPlan = (ImageView) view.findViewById(R.id.iv_plan);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		SolutionModel model = list.get(position);

		// Calling displayImage on a recycled ImageView replaces the load still pending for that
		// view, so fast scrolling does not leave an older picture in place.
		mImgLoader.displayImage(model.img_path, holder.ivPlan, options,
				imgFirstDisplyListener);
		return view;

	}

	public Bitmap getSuolue(String filePath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inJustDecodeBounds false the whole bitmap is decoded, not just its size; an
		// unreadable file gives null, which is returned as is instead of a thumbnail.
		opts.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeFile(filePath, opts);
		return bmp != null ? BitmapUtil.extractMiniThumb(bmp, 100, 100) : null;

	}

	class ViewHolder {
		TextView programmeList,progmmel_name;
		ImageView ivPlan;
	}

}
