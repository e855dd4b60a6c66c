/*
 * Shows the contract images supplied by the caller in a grid and opens the full-screen viewer when
 * one is tapped. No server call is made: the BudgetAndContractModel list arrives in the "contract"
 * extra. Each model's path is loaded into a grid cell and also copied into listExtra for
 * ShowBigImageContainer.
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

public class ContractActivity extends BaseActivity implements View.OnClickListener {

	private GridView gvContract;
	/**
	 * Must be supplied by the launching intent, because the loop in initView and every adapter
	 * method dereference it.
	 */
	private ArrayList<BudgetAndContractModel> contractList;
	private ArrayList<ShowBigImageModel> listExtra = new ArrayList<ShowBigImageModel>();
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract);
		initView();
	}

	void initView() {
		gvContract = (GridView) findViewById(R.id.gv_contract);
		Intent intent = getIntent();
		contractList = intent.getParcelableArrayListExtra("contract");
		// Same look as the photo grid: radius 10 rounded corners, default_image for empty or
		// failed URLs, and disk cache only.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.cacheInMemory(false).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		ContractAdapter adapter = new ContractAdapter();
		gvContract.setAdapter(adapter);

		setTitleAndBackListener("合同", this);

		// Built once, in list order, so a grid position is also the index of the same contract in
		// listExtra.
		for (int i = 0; i < contractList.size(); i++) {
			ShowBigImageModel bigImageModel = new ShowBigImageModel();
			bigImageModel.remotepath = contractList.get(i).path;
			listExtra.add(bigImageModel);
		}
		gvContract.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ContractActivity.this,
						ShowBigImageContainer.class);
				intent.putExtra("position", position);
				intent.putParcelableArrayListExtra("list", listExtra);
				startActivity(intent);

			}
		});

	}

	/**
	 * Only clicks on title_back are handled; any other view id falls through with no effect.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		}
	}

	class ContractAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return contractList.size();
		}

		@Override
		public Object getItem(int position) {
			return contractList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// The view is inflated only when none is recycled. The ImageView lookup is kept in the
			// tag so recycled cells skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(ContractActivity.this)
						.inflate(R.layout.item_contract, null);
				holder = new ViewHolder();

				holder.ivContract = (ImageView) convertView
						.findViewById(R.id.contract_photo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BudgetAndContractModel model = contractList.get(position);
			// Each bind loads the current model's path, so a recycled cell shows the right
			// contract.
			mImgLoader.displayImage(model.path, holder.ivContract, options,
					imgFirstDisplyListener);
			holder.ivContract.setScaleType(ImageView.ScaleType.FIT_XY);
			return convertView;
		}

		class ViewHolder {
			ImageView ivContract;

		}

	}
}
