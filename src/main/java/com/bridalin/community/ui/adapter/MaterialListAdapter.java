/*
 * Shows MaterialSolutionListModel rows with an image, the material name, and brand and model text,
 * each with a label prefix. Images load through the Universal Image Loader singleton. Its options
 * show default_avatar for an empty URI and default_image on failure, skip memory caching but cache
 * on disc, and round corners with radius 10. Rows are recycled through a ViewHolder kept in the
 * tag, and every field is set again on each call so reused rows carry no old values.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.model.MaterialSolutionListModel;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class MaterialListAdapter extends BaseAdapter {

	/**
	 * The caller's list, held by reference; rows reflect its current contents after a refresh.
	 */
	private ArrayList<MaterialSolutionListModel> material_list;
	private Context cxt;

	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * One listener instance is shared by every row's image load.
	 */
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();

	public MaterialListAdapter(Context cxt,
			ArrayList<MaterialSolutionListModel> material_list) {

		this.cxt = cxt;
		this.material_list = material_list;

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_image).cacheInMemory(false)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(10))
				.build();
	}

	@Override
	public int getCount() {
		return material_list.size();
	}

	@Override
	public Object getItem(int position) {
		return material_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Child views are looked up once per inflated row and stored in the tag for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(R.layout.material_item,
					null);
			holder = new ViewHolder();
			holder.ivMaterial = (ImageView) convertView
					.findViewById(R.id.iv_material);
			holder.tvMaterialName = (TextView) convertView
					.findViewById(R.id.tv_material_name);
			holder.tvMaterialPrice = (TextView) convertView
					.findViewById(R.id.tv_material_price);
			holder.tvGoodsType = (TextView) convertView
					.findViewById(R.id.tv_goods_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MaterialSolutionListModel model = material_list.get(position);
		// Called for every bind, so a recycled row's image view is pointed at the current model's
		// image.
		mImgLoader.displayImage(model.material_img, holder.ivMaterial, options,
				imgFirstDisplyListener);
		holder.tvMaterialName.setText(model.material_name);
		// The view held as tvMaterialPrice shows the brand, prefixed with a brand label.
		holder.tvMaterialPrice.setText("品牌：" + model.material_brand);
		holder.tvGoodsType.setText("型号：" + model.material_goods_type);

		return convertView;
	}

	class ViewHolder {
		ImageView ivMaterial;
		TextView tvMaterialName;
		TextView tvMaterialPrice;
		TextView tvGoodsType;
	}

}
