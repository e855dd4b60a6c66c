/*
 * Shows a grid of photos for one customer and stage type, loaded from the cloud API, and lets
 * users in certain roles add more. On start it reads type, customerId and typeName from the
 * launching intent, builds the grid and sends request 62 through LoadDataTask, which calls
 * getResponse to build the request and later hands the result to onReceiveData, or calls overTime
 * on a timeout. Pressing submit opens the image selector. When it returns, the picked paths go
 * into the static mResult and request 61 is sent. Both responses append to photos for the grid and
 * to listExtra, which the full-screen viewer receives along with the tapped position.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.ConstructSearchPhotoRequest;
import com.bridalin.community.json.request.UploadPhotoRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.ConstructSearchPhotoResponse;
import com.bridalin.community.json.response.UploadPhotoResponse;
import com.bridalin.community.model.ConstructSearchPhotoModel;
import com.bridalin.community.model.ShowBigImageModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.activity.ImagesSelectorActivity;
import com.bridalin.community.ui.chat.ShowBigImageContainer;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.community.util.FinalStaticUtil;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.community.util.selectimageview.ImageListContent;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class ConstructPhotoActivity extends BaseActivity implements
		View.OnClickListener, AccessServerInterface {
	private ArrayList<ConstructSearchPhotoModel> photos;
	/**
	 * Holds one ShowBigImageModel per grid photo, in the same order as photos, so the position
	 * from a grid tap indexes the matching image in ShowBigImageContainer.
	 */
	private ArrayList<ShowBigImageModel> listExtra = new ArrayList<ShowBigImageModel>();
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
	private GridView gvPhoto;
	/**
	 * Created once in initView and reused for every request: accessServer shows it, and
	 * onReceiveData or overTime dismisses it.
	 */
	private ProgressDialog pd;
	private TextView tvSubmit;
	private ConstructPhotoAdapter adapter;
	private String type, customerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_construct_photo);
		// type and customerId are passed unchanged into both requests built in getResponse.
		type = getIntent().getStringExtra("type");
		customerId = getIntent().getStringExtra("customerId");
		setTitleAndBackListener(getIntent().getStringExtra("typeName"), this);

		initView();
	}

	private void initView() {
		tvSubmit = (TextView) findViewById(R.id.construction_commit);
		gvPhoto = (GridView) findViewById(R.id.gv_contract);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载数据中...");
		photos = new ArrayList<ConstructSearchPhotoModel>();
		adapter = new ConstructPhotoAdapter();
		gvPhoto.setAdapter(adapter);

		// Rounded corners with radius 10, default_image when the URL is empty or loading fails,
		// and disk caching without memory caching.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.cacheInMemory(false).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10)).build();

		gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ConstructPhotoActivity.this,
						ShowBigImageContainer.class);
				intent.putExtra("position", position);
				// The live listExtra is passed, so taps made after an upload also reach the newly
				// added images.
				intent.putParcelableArrayListExtra("list", listExtra);
				startActivity(intent);

			}
		});

		// 权限
		int competence = ((MyApplication) getApplication()).mShareFileUtils
				.getInt("cloud_manager_competence", 0);
		// Only these four role codes, read from the shared setting cloud_manager_competence (0 if
		// unset), show the submit button; every other role can only view.
		if (competence == FinalStaticUtil.ENGINEERING_MANAGER
				|| competence == FinalStaticUtil.AUTHORITY_OF_PRESIDENT
				|| competence == FinalStaticUtil.MATERIAL_SCIENCE
				|| competence == FinalStaticUtil.PURCHASE) {
			tvSubmit.setVisibility(View.VISIBLE);
		} else {
			tvSubmit.setVisibility(View.GONE);
		}

		tvSubmit.setOnClickListener(this);
		// Loads the existing photos; the grid stays empty until onReceiveData adds them.
		accessServer(62);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one ImageOpen uses. A cancelled selection (not RESULT_OK) leaves
		// mResult as it was cleared and sends no request 61.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			mResult = data.getStringArrayListExtra("selector_results");
			accessServer(61);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.construction_commit:
			// The dialog message is switched to "uploading" here and keeps that text for every
			// later request in this activity.
			pd.setMessage("上传中...");
			ImageOpen();

			break;
		}

	}

	private void ImageOpen() {
		// 清空选中
		if (mResult != null) {
			mResult.clear();
		}
		ImageListContent.clear();
		// 打开相册
		Intent intent = new Intent(this, ImagesSelectorActivity.class);
		// 最多可选图片数量
		intent.putExtra("selector_max_image_number", 9);
		// 最小图片大小
		intent.putExtra("selector_min_image_size", 20000);
		// 设置开启相机
		intent.putExtra("selector_show_camera", true);
		// 设置进入时已经选中的图片
		intent.putStringArrayListExtra(
				"selector_initial_selected_list", mResult);
		startActivityForResult(intent, 1);
	}

	@Override
	public void accessServer(int actId) {
		// The dialog is shown before the task starts, and only onReceiveData or overTime dismisses
		// it.
		pd.show();
		new LoadDataTask().execute(actId, this, this);
	}

	/* 存放所选择的 图片路径 */
	private static ArrayList<String> mResult;

	/**
	 * Static, so the latest picked paths can be read without a reference to this activity. It is
	 * null until a selection has come back through onActivityResult.
	 */
	public static ArrayList<String> getImagePath() {
		return mResult;
	}

	class ConstructPhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// Inflates only when no recycled view is given. A recycled row reuses the ImageView
			// that was looked up once and stored in its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(ConstructPhotoActivity.this)
						.inflate(R.layout.item_construct_photo, null);
				holder = new ViewHolder();

				holder.ivPhoto = (ImageView) convertView
						.findViewById(R.id.image_drawee);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ConstructSearchPhotoModel model = photos.get(position);
			// Each bind loads the current position's URL, so a recycled view is repointed to the
			// right photo.
			mImgLoader.displayImage(model.url, holder.ivPhoto, options,
					imgFirstDisplyListener);
			holder.ivPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
			return convertView;
		}

		class ViewHolder {
			ImageView ivPhoto;

		}

	}

	@Override
	public Object getResponse(int actId) {
		Object obj = null;
		switch (actId) {
		case 61:
			// Uses the stored user id (0 if missing) and token (empty if missing), together with
			// customerId, the user account and type.
			UploadPhotoRequest uploadRequest = new UploadPhotoRequest(
					((MyApplication) getApplication()).mShareFileUtils.getInt(
							"m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils
							.getString("m_user_token", ""), customerId,
					UserInfoUtil.getUserAccount(), type);
			obj = mJsonFactoryYunApi.getData("http://www.cloud-service.example"
					+ "/yunapi/?actid=" + actId, uploadRequest, actId);
			break;

		case 62:// 查询装修阶段照片
			ConstructSearchPhotoRequest searchRequest = new ConstructSearchPhotoRequest(
					((MyApplication) getApplication()).mShareFileUtils.getInt(
							"m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils
							.getString("m_user_token", ""), customerId, type);
			obj = mJsonFactoryYunApi.getData("http://www.cloud-service.example"
					+ "/yunapi/?actid=" + actId, searchRequest, actId);
			break;

		}

		return obj;
	}

	@Override
	public void onReceiveData(Object result) {
		pd.dismiss();
		// For an upload, each returned URL becomes a model. It is appended to both photos and
		// listExtra in the same order, so grid positions and viewer indices stay aligned.
		if (result instanceof UploadPhotoResponse) {
			UploadPhotoResponse response = (UploadPhotoResponse) result;
			ArrayList<String> response1 = response.imageList;
			ArrayList<ConstructSearchPhotoModel> list = new ArrayList<ConstructSearchPhotoModel>();
			for (int j = 0; j < response1.size(); j++) {
				ConstructSearchPhotoModel model = new ConstructSearchPhotoModel();
				model.url = response1.get(j);

				list.add(model);
			}

			for (int i = 0; i < list.size(); i++) {
				ShowBigImageModel bigImageModel = new ShowBigImageModel();
				bigImageModel.remotepath = list.get(i).url;
				listExtra.add(bigImageModel);

			}
			photos.addAll(list);
			adapter.notifyDataSetChanged();
		} else if (result instanceof ConstructSearchPhotoResponse) {
			ConstructSearchPhotoResponse searchPhotoResponse = (ConstructSearchPhotoResponse) result;
			photos.addAll(searchPhotoResponse.list);
			adapter.notifyDataSetChanged();
			// On the initial load photos starts empty, so this loop adds one viewer entry per
			// fetched photo, in grid order.
			for (int i = 0; i < photos.size(); i++) {
				ShowBigImageModel bigImageModel = new ShowBigImageModel();
				String url = photos.get(i).url;
				bigImageModel.remotepath = url;
				listExtra.add(bigImageModel);
			}

		} else if (result instanceof BaseResponse) {
			// Any other BaseResponse is matched only after the two specific types have been
			// checked, and goes to sendBackMessage with code 17.
			sendBackMessage(17, result);
		}

	}

	@Override
	public void overTime() {
		// A timeout only hides the dialog; photos, listExtra and the grid are left as they were.
		pd.dismiss();

	}

}
