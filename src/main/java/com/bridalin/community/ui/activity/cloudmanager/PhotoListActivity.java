/*
 * Shows one project's cloud photos of a single type in a grid with sticky headers, opens a
 * full-size viewer on tap, and lets two authority levels upload or delete photos. Every server
 * call goes through accessServer with an action id: 36 loads the list, 39 deletes and 41 uploads.
 * accessServer shows a progress dialog and hands the id and this activity to LoadDataTask.
 * getResponse builds and sends the request for that id, and onReceiveData then acts on the reply
 * according to its response class. A successful delete or upload starts action 36 again, so the
 * grid is always rebuilt from the server. Callers set progressMessage before each call because the
 * dialog reads it.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.CloudSelectMaterialRequest;
import com.bridalin.community.json.request.DeletePhotoRequest;
import com.bridalin.community.json.request.UploadEngineeringPhotoRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.CloudPhotoResponse;
import com.bridalin.community.json.response.DeletePhotoResponse;
import com.bridalin.community.json.response.UploadPhotoResponse;
import com.bridalin.community.model.CloudPhotoModel;
import com.bridalin.community.model.ShowBigImageModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.activity.ImagesSelectorActivity;
import com.bridalin.community.ui.chat.ShowBigImageContainer;
import com.bridalin.community.ui.view.stickygridheaders.StickyGridHeadersGridView;
import com.bridalin.community.ui.view.stickygridheaders.StickyGridHeadersSimpleArrayAdapter;
import com.bridalin.community.util.FinalStaticUtil;
import com.bridalin.community.util.selectimageview.ImageListContent;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

public class PhotoListActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
	private StickyGridHeadersGridView mGridView;
	private ProgressDialog pd;
	/**
	 * Flattened photos from every upload group in the last load reply; rebuilt on each load and
	 * used as the adapter's data.
	 */
	private ArrayList<CloudPhotoModel> cloudPhoto;
	private String erpUrl = "http://erp.example/webapi/api/upload/customer/pics?";
	private StickyGridHeadersSimpleArrayAdapter<CloudPhotoModel> adapter;
	protected static final int REQUEST_CODE = 1;
	/**
	 * Static, so it outlives this activity and can be read through getImagePath. Holds the paths
	 * returned by the image selector, stays null until the first selection, and is cleared before
	 * each new selection.
	 */
	private static ArrayList<String> mResults;
	private static String photopath;
	private TextView tvComplete;
	private TextView tvCommit;
	private ActionSheetDialog actionSheetDialog;//弹框选择周数
	private TextView tvTitle;
	/**
	 * Project id taken from the intent and sent with both the load and the upload requests.
	 */
	private String id;
	/**
	 * Week label picked in the upload sheet; it is sent only with the upload request (action 41).
	 */
	private String timesWeek;
	private String photoType;
	/**
	 * One viewer entry per photo, added in the same order as cloudPhoto, and passed whole to the
	 * full-size viewer.
	 */
	private ArrayList<ShowBigImageModel> listExtra = new ArrayList<ShowBigImageModel>();
	/**
	 * Read by accessServer when it builds the dialog, so each caller sets it first.
	 */
	private String progressMessage = "加载中...";
	/**
	 * Twenty week labels; the action sheet's position indexes straight into this array, so
	 * position 2 gives "第3周".
	 */
	private String[] times = { "第1周", "第2周", "第3周", "第4周", "第5周", "第6周", "第7周", "第8周", "第9周", "第10周",
			"第11周", "第12周", "第13周", "第14周", "第15周", "第16周", "第17周", "第18周", "第19周", "第20周" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_list);
		mGridView = (StickyGridHeadersGridView) findViewById(R.id.sgv);
		tvComplete = (TextView) findViewById(R.id.complete);
		tvCommit = (TextView) findViewById(R.id.commit);
		// Authority level from the application's shared storage, defaulting to 0. It decides
		// whether the upload button shows and whether a long press enters edit mode.
		final int competence = ((MyApplication)getApplication()).mShareFileUtils.getInt("cloud_manager_competence", 0); 
		if(competence == FinalStaticUtil.AUTHORITY_OF_PRESIDENT || competence == FinalStaticUtil.ENGINEERING_MANAGER ){
			tvCommit.setVisibility(View.VISIBLE);
		}else{
			tvCommit.setVisibility(View.INVISIBLE);
		}
		
		id = getIntent().getStringExtra("projectId");
		photoType = getIntent().getStringExtra("photo_type");

		
		// Default title; it is replaced for the three known type codes, and any other code keeps
		// it.
		setTitleAndBackListener("照片", this);
		if ("ybpic".equals(photoType)) {
			setTitleAndBackListener("隐蔽工程照片", this);
		} else if ("jgpic".equals(photoType)) {
			setTitleAndBackListener("竣工工程照片", this);
		} else if ("zqpic".equals(photoType)) {
			setTitleAndBackListener("中期工程照片", this);
		}
		// First load of the photo list for this project and type.
		accessServer(36);
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 查看大图
				Intent intent = new Intent(PhotoListActivity.this, ShowBigImageContainer.class);
				// The grid position is passed as the index into listExtra.
				intent.putExtra("position", position);
				intent.putParcelableArrayListExtra("list", listExtra);
				startActivity(intent);
			}
		});
		// 长按进入编辑状态
		mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the two authority levels switch the adapter to mode 1 and swap the upload
				// button for Complete; Complete later restores mode 0.
				if(competence == FinalStaticUtil.AUTHORITY_OF_PRESIDENT || competence == FinalStaticUtil.ENGINEERING_MANAGER ){
					tvComplete.setVisibility(View.VISIBLE);
					tvCommit.setVisibility(View.GONE);
					adapter.update(1);
				}
				return true;
			}
		});
		// 上传照片
		tvCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					
				actionSheetDialog = new ActionSheetDialog(PhotoListActivity.this, times, null);
				actionSheetDialog.title("选择上传的周数");
		        actionSheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
					@Override
					public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
						timesWeek = times[position];
						actionSheetDialog.dismiss();
						// Earlier choices and the selector's shared ImageListContent state are
						// cleared, so the selector opens with nothing ticked.
						if (mResults != null) {
							mResults.clear();
						}
						ImageListContent.clear();
						Intent intent = new Intent(PhotoListActivity.this, ImagesSelectorActivity.class);
						// The selector allows at most 9 images and filters by a minimum size of
						// 20000.
						intent.putExtra("selector_max_image_number", 9); // Maximum number of slots
						// 图片的大小
						intent.putExtra("selector_min_image_size", 20000); // min
						intent.putExtra("selector_show_camera", true); // Show camera button																					
						intent.putStringArrayListExtra("selector_initial_selected_list", mResults); // Original data set
						startActivityForResult(intent, REQUEST_CODE);
					}
				});
		        actionSheetDialog.show();
			}
		});
		// 完成
		tvComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tvComplete.setVisibility(View.GONE);
				tvCommit.setVisibility(View.VISIBLE);
				// A delete request is sent only if the adapter's static delete list has entries;
				// getResponse for action 39 reads that list and then empties it.
				if (StickyGridHeadersSimpleArrayAdapter.delete.size() != 0) {
					progressMessage = "删除中...";
					accessServer(39);
				}
				adapter.update(0);
			}

		});
	}

	/**
	 * 照片选择界面返回照片的路径
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the selector triggers an upload; a cancelled pick does
		// nothing here.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			mResults = data.getStringArrayListExtra("selector_results");
			// The action 41 request takes no path argument, so the chosen paths stay reachable
			// through the static getImagePath.
			photopath = mResults.get(0);
			progressMessage = "上传中...";
			accessServer(41);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		}
	}

	/**
	 * 返回选择照片的路径
	 */
	public static ArrayList<String> getImagePath() {
		
		// Returns the shared static list, which is null until a selection has come back.
		return mResults;
	}

	@Override
	public void accessServer(int actId) {
		// A new dialog is made on each call and dismissed in onReceiveData.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage(progressMessage);
		pd.show();
		new LoadDataTask().execute(actId, this, this);
	}

	@Override
	public Object getResponse(int actId) {
		Object response = null;
		switch (actId) {
		case 39:
			// Builds a comma-joined id list: ids 5 and 8 give "5,8,", and the substring then drops
			// the trailing comma to give "5,8".
			String str = "";
			for (int i = 0; i < StickyGridHeadersSimpleArrayAdapter.delete.size(); i++) {
				str += StickyGridHeadersSimpleArrayAdapter.delete.get(i) + ",";
			}
			String string = str.substring(0, str.length()-1);
			// Emptied right after joining, so the next edit session starts collecting deletions
			// from zero.
			StickyGridHeadersSimpleArrayAdapter.delete.clear();
			// User id and token come from shared storage, defaulting to 0 and "".
			DeletePhotoRequest deletePhotoRequest = new DeletePhotoRequest(((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id",0), ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""), string);
			response = mJsonFactoryYunApi.getData("http://www.yun.example/yunapi/?actid=39", deletePhotoRequest, actId);
			break;
		case 36:
			CloudSelectMaterialRequest cloudSelectMaterialRequest = new CloudSelectMaterialRequest(((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id",0), ((MyApplication) getApplication())
					.mShareFileUtils.getString("m_user_token", ""), id, photoType);
			response = mJsonFactoryYunApi.getData("http://www.yun.example/yunapi/?actid=36", cloudSelectMaterialRequest, actId);
			break;
		case 41:
			UploadEngineeringPhotoRequest uploadEngineeringPhotoRequest = new UploadEngineeringPhotoRequest(((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id",0), ((MyApplication) getApplication())
					.mShareFileUtils.getString("m_user_token", ""), id, timesWeek, true, "photo", photoType);
			response = mJsonFactoryYunApi.getData("http://www.yun.example/yunapi/?actid=41", uploadEngineeringPhotoRequest, actId);
			break;
		}
		return response;
	}


	@Override
	public void onReceiveData(Object json) {
		// Closes the dialog opened by the matching accessServer call.
		pd.dismiss();
		if (json instanceof CloudPhotoResponse) {
			CloudPhotoResponse result = (CloudPhotoResponse) json;
			// Each server group carries one upload time and month; these are copied onto every
			// photo in it so the sticky headers can group them. A group with 3 photos adds 3 items
			// to both cloudPhoto and listExtra.
			cloudPhoto = new ArrayList<CloudPhotoModel>();
			listExtra.clear();
			for (int i = 0; i < result.list.size(); i++) {
				String upload_time = result.list.get(i).upload_time;
				String upload_time_month = result.list.get(i).upload_time_month;
				for (int j = 0; j < result.list.get(i).small_photo.size(); j++) {
					ShowBigImageModel showBigImageModel = new ShowBigImageModel();
					showBigImageModel.remotepath =result.list.get(i).small_photo.get(j).small_photo;
					result.list.get(i).small_photo.get(j).upload_time = upload_time;
					result.list.get(i).small_photo.get(j).upload_time_month = upload_time_month;
					listExtra.add(showBigImageModel);
				}
				cloudPhoto.addAll(result.list.get(i).small_photo);
			}
			// A new adapter is built on every load, which also puts the grid back into its normal
			// mode.
			adapter = new StickyGridHeadersSimpleArrayAdapter<CloudPhotoModel>(this, cloudPhoto, R.layout.item_photo_header, R.layout.item_contract);
			mGridView.setAdapter(adapter);
		} else if (json instanceof DeletePhotoResponse) {
			// The delete counts as successful only when the reply's list field equals "ok"; the
			// adapter is then told about the removal and the list is reloaded.
			if ("ok".equals(((DeletePhotoResponse) json).list)) {
				Toast.makeText(context, "删除成功!", Toast.LENGTH_SHORT).show();
				adapter.udpateDelete();
				progressMessage = "加载中...";
				accessServer(36);
			}else{
				Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
			}
		} else if (json instanceof UploadPhotoResponse) {
			UploadPhotoResponse result = (UploadPhotoResponse) json;
			if (result != null) {
				// Shows the server's message and reloads the list whatever that message says.
				Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
				progressMessage = "加载中...";
				accessServer(36);
			}
		}else if(json instanceof BaseResponse){
			// Any other response type is passed to sendBackMessage with code 17.
			sendBackMessage(17, json);
		}
		
	}

	/**
	 * Nothing happens on timeout.
	 */
	@Override
	public void overTime() {
	}
}
