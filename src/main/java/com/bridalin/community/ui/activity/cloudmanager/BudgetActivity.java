/*
 * Shows the budget images passed under "budget" as a grid, with no server request. Each model's
 * path is drawn in its cell through ImageLoader and is also copied, in the same order, into
 * listExtra as a ShowBigImageModel. Tapping cell N therefore opens ShowBigImageContainer at
 * position N with the whole list, so the user can page through the full-size images.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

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

public class BudgetActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Must be supplied in the intent: the copy loop and getCount both dereference it.
	 */
	private ArrayList<BudgetAndContractModel> budgetList;
	private GridView gvContract;
	/**
	 * Kept at the same length and order as budgetList, so a grid position is also an index here.
	 */
	private ArrayList<ShowBigImageModel> listExtra = new ArrayList<ShowBigImageModel>();
	//imageLoader的
	private DisplayImageOptions options;
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener(); 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the contract screen's layout and grid id.
		setContentView(R.layout.activity_contract);
		
		gvContract = (GridView) findViewById(R.id.gv_contract);
		
		budgetList = getIntent().getParcelableArrayListExtra("budget");
		
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.cacheInMemory(false).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		
		// Attaching before listExtra is filled is harmless, because the adapter reads budgetList,
		// not listExtra.
		BudgetAdapter adapter = new BudgetAdapter();
		gvContract.setAdapter(adapter);
		
		setTitleAndBackListener("预算", this);
		
		// With three budget items, for example, entries 0 to 2 are added, and tapping cell 1 opens
		// image 1.
		for (int i = 0; i < budgetList.size(); i++) {
			ShowBigImageModel hm = new ShowBigImageModel();
			hm.remotepath = budgetList.get(i).path;
			listExtra.add(hm);
		}
		
		gvContract.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(BudgetActivity.this,
						ShowBigImageContainer.class);
				// The viewer receives the tapped index together with the whole list, which lets it
				// page to the other images.
				intent.putExtra("position", position);
				intent.putParcelableArrayListExtra("list", listExtra);
				startActivity(intent);
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	
	
	class BudgetAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return budgetList.size();
		}

		@Override
		public Object getItem(int position) {
			return budgetList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(BudgetActivity.this).inflate(
						R.layout.item_contract, null);
				holder = new ViewHolder();
				holder.ivContract = (ImageView) convertView
						.findViewById(R.id.contract_photo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The path is passed as it is; the options show default_image for an empty uri or a
			// failed load.
			BudgetAndContractModel model = budgetList.get(position);
			mImgLoader.displayImage(
					model.path, holder.ivContract,
					options, imgFirstDisplyListener);
			// FIT_XY stretches each image to its cell and ignores the aspect ratio.
			holder.ivContract.setScaleType(ScaleType.FIT_XY);
			return convertView;
		}

		class ViewHolder {
			ImageView ivContract;
		}

	}

}
