/*
 * Supplies a ViewPager with one page per ImageListModel, each page showing that item's thumbnail,
 * and a tap on a page opens ShowBigImageContainer at that page's position. The constructor builds
 * two lists in the same order as the models: thumbnail URLs, wrapped in an HttpImageResource, and
 * ShowBigImageModel entries holding each full image_url. Inflated page views are cached in
 * mViewList by position and reused when the pager asks for that position again. destroyItem only
 * detaches a page from the pager and keeps it in the cache.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridalin.community.model.ImageListModel;
import com.bridalin.community.model.ShowBigImageModel;
import com.bridalin.community.ui.chat.ShowBigImageContainer;
import com.bridalin.community.util.HttpImageResource;
import com.bridalin.community.util.MyImageLoader;
import com.bridalin.community.util.MyVoolleyTool;
import com.bridalin.zhihuiguanjia.R;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoImagesAdapter extends PagerAdapter {

	/**
	 * Page views indexed by position; a slot for a position that has not been shown yet holds
	 * null.
	 */
	private List<View> mViewList = new ArrayList<View>();
	private Context mContext;
	/**
	 * Thumbnail URLs in model order; a tap opens the big-image screen only when this list is
	 * non-empty.
	 */
	private List<String> mUrls = new ArrayList<String>();
	private List<ImageListModel> mImageList;
	private HttpImageResource mResource;
	
	 /**
	  * Entries passed to the big-image screen, one per image and in page order, so the passed
	  * position selects the tapped image.
	  */
	 private ArrayList<ShowBigImageModel> listExtra = new ArrayList<ShowBigImageModel>();
	public GoodsInfoImagesAdapter(Context context, final List<ImageListModel> imageList) {
		super();
		mContext = context;
		mImageList = imageList;
		for(ImageListModel model: mImageList){
			mUrls.add(model.thumbnail);
		}
		mResource = new HttpImageResource(mUrls);
		for (int i = 0; i < imageList.size(); i++) {
			ShowBigImageModel extra = new ShowBigImageModel();
			extra.remotepath = imageList.get(i).image_url;
			listExtra.add(extra);
		}
	}

	@Override
	public int getCount() {
		return mImageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageListModel model = mImageList.get(position);
		View view;
		// Reuse the cached view, or fill a null slot. Otherwise pad with nulls up to position so
		// the new view lands at that index. Example: cache size 1, position 3 adds nulls at 1 and
		// 2, then the view at 3.
		if(mViewList.size() > position){
			if(mViewList.get(position) != null){
				view = mViewList.get(position);
			}else{
				view = LayoutInflater.from(mContext).inflate(R.layout.item_gallery, null);
				mViewList.set(position, view);
			}
		}else{
			view = LayoutInflater.from(mContext).inflate(R.layout.item_gallery, null);
			while(mViewList.size() < position){
				mViewList.add(null);
			}
			mViewList.add(view);
		}
		ImageView iv = (ImageView)view.findViewById(R.id.item_gallery_image);
		iv.setBackgroundColor(0xFFFFFFFF);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A new listener is set on every instantiation, so it captures this call's position.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mUrls.size() == 0){
				}else{
					Intent intent = new Intent(mContext, ShowBigImageContainer.class);
					intent.putExtra("position", position);
					intent.putParcelableArrayListExtra("list", listExtra);
					mContext.startActivity(intent);
				}
			}
		});
		
		String imageUrl = model.thumbnail;
		Log.e("", imageUrl);
			MyImageLoader.ImageListener listener = MyImageLoader.getImageListener(iv,
					R.color.gray, R.color.gray, 0);
			// The last argument is the URL with each slash replaced by a dash, so "a/b.jpg"
			// becomes "a-b.jpg".
			MyVoolleyTool.getInstance(mContext).getmImageLoader().get(imageUrl,
					listener, iv, 0, model.thumbnail.replaceAll("/", "-"));
		((ViewPager)container).addView(mViewList.get(position));
		return mViewList.get(position);
	}

	/**
	 * The view stays in mViewList, so a later instantiateItem for this position reuses it.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(mViewList.get(position));
	}

}
