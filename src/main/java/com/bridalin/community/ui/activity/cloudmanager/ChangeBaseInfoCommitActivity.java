/*
 * Collects a change record for one customer and submits it with method 70: a stage picked from a
 * list, a date, an amount, an optional remark and a set of photos. Tapping a field opens a list
 * dialog, a date picker or an input box, and each writes the chosen value back into that field.
 * The photo grid launches an image selector, and its result is kept in the static mResult list.
 * The commit button checks the fields in order, copies their text into fields and calls
 * accessServer; getResponse builds the request, and onReceiveData and overTime each dismiss the
 * progress dialog.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.ChangeBaseInfoCommitRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.UploadPhotoResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.activity.ImagesSelectorActivity;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.community.util.selectimageview.ImageListContent;
import com.bridalin.community.util.selectimageview.utilities.DraweeUtils;
import com.bridalin.community.util.selectimageview.utilities.FileUtils;
import com.bridalin.zhihuiguanjia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class ChangeBaseInfoCommitActivity extends BaseActivity implements View.OnClickListener,AccessServerInterface {
	private TextView changeStage,changeTime,changeMoney,changeRemark,changeCommit;
	private ChangeBaseInfoAdapter adapter;
	private ProgressDialog pd;
	private GridView gvChangePhoto;
	/**
	 * customId and changeType come from the launching intent and go unchanged into the commit
	 * request.
	 */
	private String customId,changeType;
	/**
	 * Field texts are copied here on commit and read later by getResponse.
	 */
	private String changeTimeText,changeMoneyText,changeDesc;
	private DatePickerDialog dialogDate;
	private Calendar calendar;
	/**
	 * Stage code sent to the server. It is set only in popWin, together with the stage text, so a
	 * filled stage field means this holds one of the three codes.
	 */
	private String bgjd;

	private NormalListDialog actionSheetDialog;
	/**
	 * Selected image paths. Being static, the list is shared by every instance and readable
	 * through getImagePath; onDestroy clears it.
	 */
	private static ArrayList<String> mResult;
	/**
	 * Labels shown in the stage dialog; the index of the tapped label picks the code stored in
	 * bgjd.
	 */
	private String[] submitPhoto = {"一期", "二期", "其他"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_base_info);
		customId=getIntent().getStringExtra("customId");
		changeType=getIntent().getStringExtra("changeType");
		setTitleAndBackListener("变更上传",this);
		initView();
	}
	private void initView() {
		calendar = Calendar.getInstance();
		changeStage=(TextView) findViewById(R.id.change_stage);//变更阶段
		changeTime=(TextView) findViewById(R.id.change_time);//变更时间
		changeMoney=(TextView) findViewById(R.id.change_money);//变更金额
		changeRemark=(TextView) findViewById(R.id.change_remark);//备注
		changeCommit=(TextView) findViewById(R.id.tv_change_commit);//提交按钮
		gvChangePhoto=(GridView) findViewById(R.id.gv_change_photo);
		
		changeStage.setOnClickListener(this);
		changeTime.setOnClickListener(this);
		changeMoney.setOnClickListener(this);
		changeRemark.setOnClickListener(this);
		changeCommit.setOnClickListener(this);
		
		adapter=new ChangeBaseInfoAdapter();
		gvChangePhoto.setAdapter(adapter);
		gvChangePhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Cells below mResult.size() are thumbnails and do nothing when tapped. Only the
				// trailing add cell, or the single cell when nothing is selected yet, opens the
				// selector.
				if(mResult==null||position>=mResult.size()){
					ImageOpen();
				}
			}
		});
	}
	private void ImageOpen(){
		// The selector's shared content is cleared first, then the current paths are passed as the
		// initial selection so earlier picks stay ticked.
		ImageListContent.clear();
		Intent intent = new Intent(ChangeBaseInfoCommitActivity.this,ImagesSelectorActivity.class);
		intent.putExtra("selector_max_image_number",9);
		intent.putExtra("selector_min_image_size", 20000);
		intent.putExtra("selector_show_camera", true);
		intent.putStringArrayListExtra("selector_initial_selected_list",mResult);
		// Request code 1 is the code onActivityResult checks.
		startActivityForResult(intent, 1);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back://返回按钮
			onBackPressed();
			break;
		case R.id.change_stage://选择变更阶段
			popWin();
			break;
		case R.id.change_time://选择变更日期
			getDate();
			break;
		case R.id.change_money://输入变更金额
			inputBox(changeMoney.getText().toString(),0);
			break;
		case R.id.change_remark://输入备注
			inputBox(changeRemark.getText().toString(),1);
			break;
		case R.id.tv_change_commit://提交数据
			// isEmpty returns true when text is present, so each nested check passes only on a
			// filled field. The checks run stage, time, amount, then images, and the first missing
			// one shows its toast and stops the commit; the remark may be blank.
			if(isEmpty(changeStage)){
				if(isEmpty(changeTime)){
					changeTimeText=changeTime.getText().toString();
					if(isEmpty(changeMoney)){
						changeMoneyText= changeMoney.getText().toString();
						changeDesc=changeRemark.getText().toString();
						// At least one selected image is required before method 70 is sent.
						if(mResult!=null&&mResult.size()>0){
							accessServer(70);
						}else{
							Toast.makeText(this, "请添加图片！", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(this, "请输入金额！", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, "请选择变更时间！", Toast.LENGTH_SHORT).show();
				}	
			}else{
				Toast.makeText(this, "请选择变更阶段！", Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
	}
	/**
	 * 输入框
	 */
	private void inputBox(String text,final int index) {
		// Index 0 edits the amount and index 1 the remark; any other index gives an untitled
		// dialog whose OK button changes nothing.
		String inputTitle = null;
		if (index == 0) {
			inputTitle = "输入金额";
		} else if (index == 1) {
			inputTitle = "输入备注";
		}
		final EditText editText = new EditText(this);
		// The box starts with the field's current text, so reopening it edits the earlier value.
		if (text != null) {
			editText.setText(text);
		}
		new AlertDialog.Builder(this).setIcon(R.drawable.spot_up)
				.setTitle(inputTitle).setView(editText)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface di, int position) {
						di.dismiss();
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface di, int position) {
						String inputText = editText.getText().toString();
						if (index == 0) {
							changeMoney.setText(inputText);
						} else if (index == 1) {
							changeRemark.setText(inputText);
						}
						di.dismiss();
					}
				}).create().show();
	}
	private void getDate(){
		// The listener passed here does nothing; the date is read from the picker by the positive
		// button set below.
		dialogDate = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
					}
				}, calendar.get(Calendar.YEAR), calendar
						.get(Calendar.MONTH), calendar
						.get(Calendar.DAY_OF_MONTH));
		dialogDate.setButton(AlertDialog.BUTTON_POSITIVE,
				"确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						DatePicker dp = dialogDate.getDatePicker();
						int year = dp.getYear();
						int month = dp.getMonth();
						int day = dp.getDayOfMonth();
						// DatePicker months start at 0, hence month+1. Parts are not zero-padded,
						// so the fifth day of January in year Y shows as "Y-1-5".
						changeTime.setText(year+"-"+(month+1)+"-"+day);
					}
				});
		dialogDate.show();
	}
	private void popWin(){
		actionSheetDialog=new NormalListDialog(this,submitPhoto);
		actionSheetDialog.title("请选择类别");
		actionSheetDialog.heightScale(0.5f);
		actionSheetDialog.setOnOperItemClickL(new OnOperItemClickL()
		{
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions 0, 1 and 2 map to "yq", "er" and "qt", and the label at the same index
				// becomes the stage text.
				if(position==0){
					bgjd="yq";
				}else if(position==1){
					bgjd="er";
				}else if(position==2){
					bgjd="qt";
				}
				changeStage.setText(submitPhoto[position]);
				actionSheetDialog.dismiss();
			}
		});
		actionSheetDialog.show();
	}
	// Returns true when the view has text
	private boolean isEmpty(TextView tv){
		if(tv.getText().toString()!=null&&!"".equals(tv.getText().toString())){
			return true;
		}else{
			return false;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK is handled, so a cancelled selector leaves the
		// previous selection as it was.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The returned list replaces mResult rather than merging with it, so an image
			// deselected in the selector disappears from the grid.
			mResult = data.getStringArrayListExtra("selector_results");
			if (mResult != null) {
				adapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Returns the same list object that onDestroy empties.
	 */
	public static ArrayList<String> getImagePath(){
		return mResult;
	}
	class ChangeBaseInfoAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			if(mResult!=null){
				// One cell per image plus the add cell. With 3 paths the count is 4: positions 0
				// to 2 show thumbnails and position 3 shows the add button.
				return mResult.size()+1;
			}else{
				return 1;
			}
		}

		@Override
		public Object getItem(int position) {
			// The add cell has no item, so it returns null.
			if (mResult != null) {
				if (position < mResult.size()) {
					return mResult.get(position);
				}
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(ChangeBaseInfoCommitActivity.this).inflate(R.layout.item_localimage, null);
				mViewHolder = new ViewHolder();
				mViewHolder.ivContract = (SimpleDraweeView) convertView.findViewById(R.id.image_drawee);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// The add cell uses an empty path so the File below can still be built.
			String path="";
			if(mResult!=null&&position<mResult.size()){
				path=mResult.get(position);
			}
			File file=new File(path);
			if(mResult!=null&&position<mResult.size()){
				// A path whose file no longer exists shows the default image.
				DraweeUtils.showThumb(file.exists() ? Uri.fromFile(file) : FileUtils.getUriByResId(R.drawable.default_image), mViewHolder.ivContract);
			}else{
				mViewHolder.ivContract.setBackgroundResource(R.drawable.btn_white);
				mViewHolder.ivContract.setImageResource(R.drawable.roominfo_add_btn);
			}
			return convertView;
		}
		 class ViewHolder {
			SimpleDraweeView ivContract;
		}
	}
	@Override
	public void accessServer(int method) {
		// A new progress dialog is made for each call and kept in pd for the callbacks to dismiss;
		// touching outside it does not close it.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("提交数据中...");
		pd.show();
		new LoadDataTask().execute(method,this,this);
	}
	@Override
	public Object getResponse(int method) {
		Object obj = null;
		switch (method) {
		case 70:
			// User id and token come from shared preferences, with 0 and "" when missing. The
			// other values are those copied on commit, plus bgjd and the intent extras.
			ChangeBaseInfoCommitRequest changeCommitRequest=new ChangeBaseInfoCommitRequest(
					((MyApplication) getApplication()).mShareFileUtils
					.getInt("m_user_id", 0), 
					((MyApplication) getApplication()).mShareFileUtils.getString(
							"m_user_token", ""),
					customId, UserInfoUtil.getUserAccount(), bgjd, changeType, changeTimeText, changeMoneyText, changeDesc);
			// Only method 70 builds a request; any other code returns null.
			obj = mJsonFactoryYunApi
					.getData("http://cloud.example/yunapi/?actid=70", changeCommitRequest, method);
			break;
		}
		return obj;
	}
	@Override
	public void onReceiveData(Object result) {
		pd.dismiss();
		// Success is an UploadPhotoResponse with a non-empty image list, which returns RESULT_OK
		// to the caller and closes the screen. An empty list keeps the screen open.
		if (result instanceof UploadPhotoResponse) {
			// This local mResult is the response, and it hides the static path list inside this
			// block.
			UploadPhotoResponse mResult= (UploadPhotoResponse) result;
			if (mResult != null && mResult.imageList.size() > 0) {
				setResult(RESULT_OK);
				finish();
			}
		} else if (result instanceof BaseResponse) {
			// Other BaseResponse results go to sendBackMessage with code 17.
			sendBackMessage(17, result);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static list empties it for every holder of the reference, including callers
		// of getImagePath.
		if(mResult!=null){
			mResult.clear();
		}
	}
	@Override
	public void overTime() {
		// On timeout only the dialog closes, and the entered values stay so the user can commit
		// again.
		pd.dismiss();
	}
}
