/*
 * Endless image carousel. getCount reports a huge count when there are two or more banners, and
 * instantiateItem maps each page back to a banner by modulo. Each page is a new ImageView that
 * loads img_url and, when tapped, opens WebActivity on the banner's url. The page view is the key
 * object and is removed in destroyItem.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridalin.community.model.BannerModel;
import com.bridalin.community.ui.activity.WebActivity;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页轮播图。多于一张时可以一直向后翻，第position页显示第position % size张；点击打开它的url
 */
public class ViewPagerAdapter extends PagerAdapter {
	private Context context;
	private List<BannerModel> mList;
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ViewPagerAdapter(Context context, List<BannerModel> list) {
		this.context = context;
		this.mList = list;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		// Two or more banners give Integer.MAX_VALUE pages so the user can keep swiping forward.
		// With zero or one banner the count is the real size, so an empty list never reaches
		// instantiateItem and the modulo.
		return mList.size() > 1 ? Integer.MAX_VALUE : mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Pages wrap around the list. With 3 banners, page 7 shows banner 7 % 3 = 1.
		final BannerModel model = mList.get(position % mList.size());
		ImageView iv = new ImageView(context);
		// FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		mImgLoader.displayImage(model.img_url, iv, options);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or empty url leaves the tap with no effect.
				if (model.url != null && !model.url.equals("")) {
					Intent intent = new Intent(context, WebActivity.class);
					intent.putExtra("url", model.url);
					context.startActivity(intent);
				}
			}
		});
		// The view is added with its default layout params.
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
