/*
 * Shows the cloud-managed material selection for one project. It loads the plan and its material
 * list (actid 45), fills the header and list from the reply, and lets the user reset the selection
 * (actid 47), open the budget screen or start a scan. accessServer hands an action id to
 * LoadDataTask, getResponse builds the request for that id, and onReceiveData acts on the type of
 * the reply. The field material stays null until the first actid 45 reply arrives.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.CloudSelectMaterialRequest;
import com.bridalin.community.json.request.YunApiBaseRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.CheckMaterialResponse;
import com.bridalin.community.json.response.OneToOneReceiveRespone;
import com.bridalin.community.model.CheckMaterialModel;
import com.bridalin.community.model.MyPlanInfoModel;
import com.bridalin.community.scan.main.CaptureActivity;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.activity.SelectedMaterialActivity;
import com.bridalin.community.ui.adapter.MaterialAdapter;
import com.bridalin.community.ui.view.ListView1;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

public class RoomMaterialInfoYunActivity extends
		BaseActivity implements View.OnClickListener, AccessServerInterface {
	private ListView1 gvMaterialList;
	private TextView tvHomeType, tvHomeArea, tvProgramme, tvPrice;
	private Button btnReset, btnBudget, btnPersonalCustom,
			btnBookingRoom, btnDesignStyle;
	private ImageView qrCode;
	private RelativeLayout rlTitle;
	/**
	 * Project id from the "projectId" extra, or null if the extra is absent; it is sent in the
	 * actid 45 request and passed on to the budget, scan and adapter screens.
	 */
	private String id;
	/**
	 * Loading dialog shown in onCreate; the first reply of any type dismisses it.
	 */
	private ProgressDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_material);
		initView();
		setTitleAndBackListener("云管家选材", this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中");
		pd.show();
		accessServer(45);
	}

	private void initView() {
		btnBudget = (Button) findViewById(R.id.btn_budget);
		btnReset = (Button) findViewById(R.id.btn_reset);
		tvHomeType = (TextView) findViewById(R.id.home_type);
		tvHomeArea = (TextView) findViewById(R.id.home_area);
		tvProgramme = (TextView) findViewById(R.id.home_programme);
		tvPrice = (TextView) findViewById(R.id.programme_price);
		gvMaterialList = (ListView1) findViewById(R.id.material_list);
		btnPersonalCustom = (Button) findViewById(R.id.btn_personal_custom);
		btnBookingRoom = (Button) findViewById(R.id.btn_booking_room);
		btnDesignStyle = (Button) findViewById(R.id.btn_check_design_style);
		rlTitle = (RelativeLayout) findViewById(R.id.cloudfit_title);
		qrCode = (ImageView) findViewById(R.id.qr_code);
		qrCode.setOnClickListener(this);
		rlTitle.setVisibility(View.VISIBLE);
		btnBookingRoom.setVisibility(View.GONE);
		btnBudget.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		// Read here, before onCreate calls accessServer(45), so the id is already set when
		// getResponse builds the actid 45 body.
		id = getIntent().getStringExtra("projectId");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_budget:
			// material is assigned only by an actid 45 reply, so a tap before the first load
			// completes is ignored.
			if (material == null) {
				break;
			}
			String solution_name = material.my_plan_info.solution_name;
			Intent intent = new Intent(this, SelectedMaterialActivity.class);
			intent.putExtra("solution_name", solution_name);
			intent.putExtra("projectId", id);
			intent.putExtra("isYun", 1);
			startActivity(intent);
			break;
		case R.id.btn_reset:
			accessServer(47);
			break;
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.qr_code:
			// Opens the scanner with flag 1 and isYun 1, and passes the project id under the key
			// customerId.
			Intent scanIntent = new Intent(this, CaptureActivity.class);
			scanIntent.putExtra("flag", 1);
			scanIntent.putExtra("customerId", id);
			scanIntent.putExtra("isYun", 1);
			startActivity(scanIntent);
			break;
		default:
			break;
		}
	}
	@Override
	public void accessServer(int actId) {
		new LoadDataTask().execute(actId, this, this);
	}

	/**
	 * Both requests carry the stored user id (0 if unset) and token (empty if unset); actid 45
	 * adds the project id and an empty fourth field, and any other id returns null.
	 */
	@Override
	public Object getResponse(int actId) {
		Object response = null;
		switch (actId) {
		case 45:
			CloudSelectMaterialRequest materialRequest = new CloudSelectMaterialRequest(
					((MyApplication) getApplication()).mShareFileUtils.getInt(
							"m_user_id", 0),
					((MyApplication) getApplication()).mShareFileUtils.getString(
							"m_user_token", ""), id, "");
			response = mJsonFactoryYunApi.getData("http://www.appserver.example/yunapi/?actid=45", materialRequest, actId);
			break;
		case 47:
			YunApiBaseRequest request = new YunApiBaseRequest(((MyApplication)getApplication()).mShareFileUtils.getInt("m_user_id", 0),
				    ((MyApplication)getApplication()).mShareFileUtils.getString("m_user_token", ""));
			response=mJsonFactoryYunApi.getData("http://www.appserver.example/yunapi/?actid=47",request, actId);
			break;
		default:
			break;
		}
		return response;
	}
	
	private CheckMaterialResponse material;
	private MaterialAdapter adapter;
	@Override
	public void onReceiveData(Object obj) {
		// Dismissed for every reply type, so the dialog also closes on a response that is neither
		// of the two handled types.
		if(pd.isShowing()){
			pd.dismiss();
		}
		if(obj instanceof CheckMaterialResponse){
			material = (CheckMaterialResponse) obj;
			ArrayList<CheckMaterialModel> list = material.material_list;
			MyPlanInfoModel my_plan_info = material.my_plan_info;
			tvHomeType.setText(my_plan_info.rooms);
			tvHomeArea.setText(my_plan_info.rooms_size);
			String name = my_plan_info.solution_name;
			Log.e("dfdf", ""+name);
			// keep the leading part of the name up to the first CJK character
			String sol_name = name.substring(0, name.split("[\\u4e00-\\u9fa5]", -1)[0].length());
			// For a name of 128 followed by CJK text, the split's first part is "128", so the
			// label reads "￥128/"; a name with no CJK character is kept whole.
			tvProgramme.setText("￥"+sol_name+"/");
			tvPrice.setText(my_plan_info.total_price);
			// A new adapter replaces the list on every actid 45 reply; it receives the solution
			// id, the constant 1 and the project id.
			adapter = new MaterialAdapter(
					list, this, my_plan_info.solution_id,1,id);
			gvMaterialList.setAdapter(adapter);
		}else if(obj instanceof OneToOneReceiveRespone){
			Toast.makeText(this, ""+((OneToOneReceiveRespone)obj).msg, Toast.LENGTH_SHORT).show();
			// Reloads actid 45 after showing the message, so the header and list are refreshed.
			accessServer(45);
		}else if(obj instanceof BaseResponse){
			// Checked after the two specific types; any other BaseResponse goes to sendBackMessage
			// with code 17.
			sendBackMessage(17, obj);
		}
	}

	@Override
	public void overTime() {

	}
	@Override
	public void onResume() {
		super.onResume();
		// onResume follows onCreate, so a fresh start sends actid 45 twice, and every return to
		// this screen reloads the plan.
		accessServer(45);
	}
}
