/*
 * Lists the case entries of a design style as rows from design_style_info_item, showing an image,
 * the goods name and a designer link, with child views cached in a ViewHolder in the row tag.
 * Images use the Universal Image Loader with rounded, disk-cached display options and
 * default_avatar as the fallback. Tapping the designer link starts DesignerInfoActivity for that
 * entry's goods id. The flag given to the constructor decides whether the link is hidden.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.model.DesignStyleInfoModel;
import com.bridalin.community.ui.activity.DesignerInfoActivity;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class DesignStyleInfoAdapter extends BaseAdapter {
	private Context cxt;
	private ArrayList<DesignStyleInfoModel> casestyle_list;
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	/**
	 * Fixed at construction. A value of 1 hides the designer link in every row; any other value
	 * leaves the link as inflated.
	 */
	private int flag = 0;
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;

	public DesignStyleInfoAdapter(Context cxt,
			ArrayList<DesignStyleInfoModel> casestyle_list, int flag) {
		super();
		this.cxt = cxt;
		this.casestyle_list = casestyle_list;
		// Options built once and shared by all rows: default_avatar for an empty URI or a failed
		// load, disk cache only, corner radius 10.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar).cacheInMemory(false)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return casestyle_list.size();
	}

	@Override
	public Object getItem(int position) {
		return casestyle_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Views are looked up only on inflate; recycled rows take the holder from their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(
					R.layout.design_style_info_item, null);
			viewHolder = new ViewHolder();
			viewHolder.designStyle = (ImageView) convertView
					.findViewById(R.id.design_style);
			viewHolder.styleName = (TextView) convertView
					.findViewById(R.id.style_name);
			viewHolder.designer = (TextView) convertView
					.findViewById(R.id.designer);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below captures this position's entry.
		final DesignStyleInfoModel styleInfoModel = casestyle_list
				.get(position);
		viewHolder.styleName.setText(styleInfoModel.casestyle_goodsname);
		mImgLoader.displayImage(styleInfoModel.casestyle_defaultimage, viewHolder.designStyle, options, imgFirstDisplyListener);

		// There is no else branch because flag cannot change after construction, so every row gets
		// the same visibility and recycling cannot mix states. INVISIBLE keeps the link's layout
		// space, unlike GONE.
		if (flag == 1) {
			viewHolder.designer.setVisibility(View.INVISIBLE);
		}
		// The listener is replaced on every bind, so a recycled row opens the entry it now shows.
		viewHolder.designer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The goods id is passed as a String extra named "goods_id".
				String goods_id = styleInfoModel.casestyle_goodsid;
				Intent intent = new Intent(cxt, DesignerInfoActivity.class);
				intent.putExtra("goods_id", goods_id);
				cxt.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Per-row cache of the image, name and designer views.
	 */
	class ViewHolder {
		ImageView designStyle;
		TextView styleName;
		TextView designer;
	}
}
