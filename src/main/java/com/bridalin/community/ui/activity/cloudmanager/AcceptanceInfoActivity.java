/*
 * Shows one acceptance stage received as "acceptanceModel": its planned and actual times, its
 * completion flag and a single photo in a one-cell grid. listExtra mirrors that photo as a single
 * ShowBigImageModel, so tapping the cell opens ShowBigImageContainer. If the stored
 * cloud_manager_competence matches one of four role constants, a commit button is shown. It opens
 * KgdDelayCommitActivity with request code 1, and a RESULT_OK reply writes the returned image url
 * and date into the model and into listExtra, then redraws the grid.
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
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.model.AcceptanceModel;
import com.bridalin.community.model.ShowBigImageModel;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.chat.ShowBigImageContainer;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.community.util.FinalStaticUtil;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class AcceptanceInfoActivity extends BaseActivity implements OnClickListener{
	
	private AccetanceAdapter adapter;
	private TextView startTime,endTime,realStartTime,realEndTime,isEnd;
	private TextView acceCommit;//验收提交
	private TextView name;
	/**
	 * Read directly in onCreate and the adapter, so the caller must supply it.
	 */
	private AcceptanceModel model;
	private GridView gvAcceptancePhoto;
	private DisplayImageOptions options;
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener(); 
	/**
	 * Always holds exactly one entry, so onActivityResult can update index 0.
	 */
	private ArrayList<ShowBigImageModel> listExtra = new ArrayList<ShowBigImageModel>();
	/**
	 * Forwarded to the commit screen under the key "customerId", not "customId".
	 */
	private String customId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acceptance_info);
		
		model = getIntent().getParcelableExtra("acceptanceModel");
		customId = getIntent().getStringExtra("customId");
		
		gvAcceptancePhoto = (GridView) findViewById(R.id.gv_acceptance_photo);
		name = (TextView) findViewById(R.id.acceptance_name);
		startTime = (TextView) findViewById(R.id.acceptance_start_time);
		endTime = (TextView) findViewById(R.id.acceptance_end_time);
		realStartTime = (TextView) findViewById(R.id.acceptance_real_start_time);
		realEndTime = (TextView) findViewById(R.id.acceptance_real_end_time);
		isEnd = (TextView) findViewById(R.id.acceptance_is_end);
		acceCommit = (TextView) findViewById(R.id.acce_commit);
		
		// Empty uris and failed loads show default_image, and images are cached on disk but not in
		// memory. Corners are rounded with a radius of 10.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_image)
		.showImageOnFail(R.drawable.default_image)
		.cacheInMemory(false).cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(10)).build();
		
		setTitleAndBackListener(model.name, this);
		adapter = new AccetanceAdapter();
		gvAcceptancePhoto.setAdapter(adapter);
		name.setText(model.name);
		startTime.setText(model.start_time);
		endTime.setText(model.end_time);
		realStartTime.setText(model.real_start_time);
		realEndTime.setText(model.real_end_time);
		// Both null and "" fall back to the fixed "否" text.
		if(model.is_complete!=null&&!model.is_complete.equals("")){
			isEnd.setText(model.is_complete);
		}
		else{
			isEnd.setText("否");
		}
		// Runs once, for i = 0, so listExtra gets exactly one entry copying list_photo as it is at
		// this moment.
		for (int i = 0; i < 1; i++) {
			ShowBigImageModel hm = new ShowBigImageModel();
			hm.remotepath =model.list_photo;
			listExtra.add(hm);
		}
		gvAcceptancePhoto.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(AcceptanceInfoActivity.this,
						ShowBigImageContainer.class);
				intent.putExtra("position", position);
				intent.putParcelableArrayListExtra("list", listExtra);
				startActivity(intent);
			}
		});
		
		// Defaults to 0 when no role was saved, and the button is shown only for the four listed
		// constants.
		int cloudManagerCompetence=((MyApplication) getApplication()).mShareFileUtils.getInt("cloud_manager_competence", 0);
		
		if(cloudManagerCompetence==FinalStaticUtil.ENGINEERING_MANAGER||cloudManagerCompetence==FinalStaticUtil.AUTHORITY_OF_PRESIDENT
				||cloudManagerCompetence==FinalStaticUtil.MATERIAL_SCIENCE||cloudManagerCompetence==FinalStaticUtil.PURCHASE){
			acceCommit.setVisibility(View.VISIBLE);
		}
		else{
			acceCommit.setVisibility(View.GONE);
		}
		// Attached in every case, but a GONE view receives no clicks.
		acceCommit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.acce_commit:
			Intent intent=new Intent(this,KgdDelayCommitActivity.class);
			intent.putExtra("type", "acce");
			intent.putExtra("customerId", customId);
			intent.putExtra("typeName", "验收");
			// Three specific stage names map to ysType 1, 2 and 3. Any other name sends no ysType
			// extra.
			if("隐蔽工程验收".equals(model.name)){
				intent.putExtra("ysType", 1);
			}
			else if("中期验收".equals(model.name)){
				intent.putExtra("ysType", 2);
			}
			else if("整体竣工验收".equals(model.name)){
				intent.putExtra("ysType", 3);
			}
			// Request code 1 is the one onActivityResult checks for.
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK&&requestCode==1){
			String imageurl=data.getStringExtra("imageurl");
			String date=data.getStringExtra("date");
			model.list_photo=imageurl;
			// Index 0 is the only entry, and updating it keeps the full-size viewer showing the
			// newly returned image.
			listExtra.get(0).remotepath=imageurl;
			model.date=date;
			// Redraws the single cell; getView reads model.list_photo, which was just replaced.
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	class AccetanceAdapter extends BaseAdapter {
		
		@Override
		public Object getItem(int position) {
			// Every position returns the one photo path.
			return model.list_photo;
		}
		
		@Override
		public int getCount() {
			return 1;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(AcceptanceInfoActivity.this).inflate(
						R.layout.item_contract, null);
				holder = new ViewHolder();
				holder.ivContract = (ImageView) convertView
						.findViewById(R.id.contract_photo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the exact empty string hides the image; a null path does not equal "" and is
			// passed on to the loader.
			if (!"".equals(model.list_photo)) {
				holder.ivContract.setVisibility(View.VISIBLE);
				mImgLoader.displayImage(
						model.list_photo, holder.ivContract,
						options, imgFirstDisplyListener);
				// FIT_XY stretches the image to the cell bounds and ignores its aspect ratio.
				holder.ivContract.setScaleType(ScaleType.FIT_XY);
			} else {
				holder.ivContract.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView ivContract;
		}

	}
	
}
