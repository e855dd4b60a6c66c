/*
 * Pager of full-size images. instantiateItem makes a new ImageView for each page, starts the
 * shared ImageLoader on the model's remotepath and adds the view to the container at full size.
 * destroyItem removes it again. The page view itself is the key object, so isViewFromObject
 * compares by identity.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridalin.community.model.ShowBigImageModel;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 大图浏览：每页一张ShowBigImageModel.remotepath的图片，完整显示
 */
public class ShowBigImageAdapter extends PagerAdapter {
	private ArrayList<ShowBigImageModel> mList;
	private Context context;
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	/**
	 * position是最先显示的一页，由调用者setCurrentItem
	 */
	public ShowBigImageAdapter(ArrayList<ShowBigImageModel> list, Context context, int position) {
		this.mList = list;
		this.context = context;
		// An empty path or a failed load shows default_image. Results are cached in memory and on
		// disk.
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
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The loader fills the view asynchronously, so the page is added at once and the image
		// appears when ready.
		mImgLoader.displayImage(mList.get(position).remotepath, iv, options);
		container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the ImageView returned by instantiateItem.
		container.removeView((View) object);
	}
}
