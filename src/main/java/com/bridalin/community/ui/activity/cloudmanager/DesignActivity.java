/*
 * Shows a grid of images whose paths come from a parcelable list of BudgetAndContractModel passed
 * in the launching intent under "design". onCreate reads that list and builds Universal Image
 * Loader display options. It attaches an inner adapter that loads each path into a rounded
 * thumbnail, and copies every path into a parallel list of ShowBigImageModel. Tapping a cell hands
 * that list and the tapped position to ShowBigImageContainer for full-size viewing. The title bar
 * back button is handled in onClick.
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

import com.bridalin.community.model.BudgetAndContractModel;
import com.bridalin.community.model.ShowBigImageModel;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.chat.ShowBigImageContainer;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class DesignActivity extends BaseActivity implements View.OnClickListener {

	private GridView gvContract;

	private ArrayList<BudgetAndContractModel> designList; // 图集
	/**
	 * Index-aligned with designList: entry i holds the same path as designList entry i, so a grid
	 * position also indexes this list.
	 */
	private ArrayList<ShowBigImageModel> listExtra = new ArrayList<ShowBigImageModel>();

	private DisplayImageOptions options; // 在GridView显示图片

	// 创建ImageLoader实例
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract);

		gvContract = (GridView) findViewById(R.id.gv_contract);

		// The launching intent must supply this extra, because both the copy loop below and the
		// adapter's getCount call size() on it directly.
		designList = getIntent().getParcelableArrayListExtra("design");

		// Empty URIs and failed loads both fall back to default_image, images are cached on disk
		// but not in memory, and they are drawn with corners rounded at radius 10.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image)
				.cacheInMemory(false).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10)).build();

		setTitleAndBackListener("效果图", this);

		DesignAdapter designAdapter = new DesignAdapter();
		gvContract.setAdapter(designAdapter);
		// Builds the viewer list once, in grid order; for example, two paths give wrappers at
		// positions 0 and 1, matching the two cells.
		for (int i = 0; i < designList.size(); i++) {
			ShowBigImageModel showBigImage = new ShowBigImageModel();
			showBigImage.remotepath = designList.get(i).path;
			listExtra.add(showBigImage);
		}

		gvContract.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
				Intent intent = new Intent(DesignActivity.this,
						ShowBigImageContainer.class);
				// The tapped grid position picks the viewer's starting image, which only lines up
				// because listExtra keeps designList's order.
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

	class DesignAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return designList.size();
		}

		@Override
		public Object getItem(int position) {
			return designList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled cells reuse the ViewHolder kept in their tag, so inflation and findViewById
			// happen only once per created cell.
			if (convertView == null) {
				convertView = LayoutInflater.from(DesignActivity.this).inflate(
						R.layout.item_contract, null);
				holder = new ViewHolder();
				holder.ivContract = (ImageView) convertView
						.findViewById(R.id.contract_photo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			BudgetAndContractModel modle = designList.get(position);
			// Runs on every bind, including recycled cells, so a reused ImageView is pointed at
			// the new position's path instead of keeping the old image.
			mImgLoader.displayImage(modle.path, holder.ivContract, options,
					imgFirstDisplyListener);
			// FIT_XY stretches the picture to fill the cell and does not keep its aspect ratio.
			holder.ivContract.setScaleType(ImageView.ScaleType.FIT_XY);
			return convertView;
		}

		class ViewHolder {
			ImageView ivContract;
		}
	}
}
