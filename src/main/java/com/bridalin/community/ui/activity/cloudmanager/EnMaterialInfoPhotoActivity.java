/*
 * Shows a titled grid of photos built from a list of URL strings passed under "photo", with the
 * title taken from "photoName"; EnMaterialInfoActivity starts it. initView sets up Universal Image
 * Loader options and attaches an adapter that loads each string into a cell. It also wraps every
 * string in a ShowBigImageModel, keeping the same order. Tapping a cell opens
 * ShowBigImageContainer at that position with the wrapped list.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bridalin.community.model.ShowBigImageModel;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.chat.ShowBigImageContainer;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class EnMaterialInfoPhotoActivity extends BaseActivity implements View.OnClickListener{
	
	private GridView gvPhoto;
	
	private String photoName;
	/**
	 * Must be supplied by the intent, because both initView and the adapter call size() on it
	 * directly.
	 */
	private ArrayList<String> photo;
	/**
	 * Index-aligned with photo, so a grid position also indexes this list.
	 */
	private ArrayList<ShowBigImageModel> listExtra = new ArrayList<ShowBigImageModel>();
	private DisplayImageOptions options; // 在GridView显示图片

	// 创建ImageLoader实例
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the activity_contract layout, which provides the gv_contract grid looked up in
		// initView.
		setContentView(R.layout.activity_contract);
		Intent intent = getIntent();
		photo = intent.getStringArrayListExtra("photo");
		photoName = intent.getStringExtra("photoName");
		setTitleAndBackListener(photoName, this);
		initView();
	}

	private void initView() {
		gvPhoto = (GridView) findViewById(R.id.gv_contract);

		// Empty URIs and failed loads show default_image, images are cached on disk only, and they
		// are drawn with corners rounded at radius 10.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image)
				.cacheInMemory(false).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10)).build();

		EnMaterialAdapter enMaterialAdapter = new EnMaterialAdapter();
		gvPhoto.setAdapter(enMaterialAdapter);
		// Wraps each URL in order; for example, three URLs give wrappers at positions 0, 1 and 2,
		// the same positions as the grid cells.
		for (int i = 0; i < photo.size(); i++) {
			ShowBigImageModel showBigImage = new ShowBigImageModel();
			showBigImage.remotepath = photo.get(i);
			listExtra.add(showBigImage);
		}

		gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long arg3) {
				Intent intent = new Intent(EnMaterialInfoPhotoActivity.this,
						ShowBigImageContainer.class);
				// The tapped position becomes the viewer's starting image, which is valid because
				// listExtra follows photo's order.
				intent.putExtra("position", pos);
				intent.putParcelableArrayListExtra("list", listExtra);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			onBackPressed();
		}
	}

	class EnMaterialAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photo.size();
		}

		@Override
		public Object getItem(int position) {
			return photo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled cell brings its ViewHolder in the tag, so the lookup of image_drawee
			// happens only once per created cell.
			if (convertView == null) {
				convertView = LayoutInflater.from(EnMaterialInfoPhotoActivity.this).inflate(
						R.layout.item_construct_photo, null);
				holder = new ViewHolder();
				holder.ivPhoto = (ImageView) convertView
						.findViewById(R.id.image_drawee);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reloads on every bind, so a recycled ImageView shows the URL for its new position.
			mImgLoader.displayImage(photo.get(position), holder.ivPhoto, options,
					imgFirstDisplyListener);
			holder.ivPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
			return convertView;
		}

		class ViewHolder {
			ImageView ivPhoto;
		}
	}
}
