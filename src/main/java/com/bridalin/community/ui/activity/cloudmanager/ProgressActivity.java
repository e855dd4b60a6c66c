/*
 * Shows a project's progress as nine rows, each with a label, a status text and a marker image; it
 * fetches the progress from a server and opens a row into ProgressInfoActivity when tapped. The
 * project id from the launching intent and a role value from shared preferences feed request
 * action 51. accessServer shows a blocking wait dialog and starts LoadDataTask, getResponse builds
 * the request, and onReceiveData stores the reply in state and recolors the rows. onClick reads
 * state through getStage, so a row opens only after a reply with a matching list entry has
 * arrived. Each entry's position in the list, not the row's name, decides which row it belongs to.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.ProgressStateRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.ProgressStateResponse;
import com.bridalin.community.model.ProgressStateModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.widget.WaitDialog;
import com.bridalin.zhihuiguanjia.R;

/**
 * Acts as its own click listener for the rows and the back control, and as the
 * AccessServerInterface for its own loading task.
 */
public class ProgressActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface{

	/**
	 * Stage label views; onReceiveData turns a label blue once its stage is done, or red for a
	 * warning.
	 */
	private TextView tvContractSign;
	private TextView tvMaterialDetermination;
	private TextView tvConstructionApproach;
	private TextView tvMaterialDetermined;
	private TextView tvHydropowerAcceptance;
	private TextView tvInterimAcceptance;
	private TextView tvInstallationAndAcceptance;
	private TextView tvFinalAcceptance;
	private TextView tvConstructionReturn;
	/**
	 * Status text views; they show each entry's stage_state whether or not the stage is done.
	 */
	private TextView tvContractSignState;
	private TextView tvMaterialDeterminationState;
	private TextView tvConstructionApproachState;
	private TextView tvMaterialDeterminedState;
	private TextView tvHydropowerAcceptanceState;
	private TextView tvInterimAcceptanceState;
	private TextView tvInstallationAndAcceptanceState;
	private TextView tvFinalAcceptanceState;
	private TextView tvConstructionReturnState;
	
	/**
	 * Marker images; a done stage gets a selected drawable, and index 0 and index 8 use the top
	 * and bottom variants.
	 */
	private ImageView ivContractSign;
	private ImageView ivMaterialDetermination;
	private ImageView ivConstructionApproach;
	private ImageView ivMaterialDetermined;
	private ImageView ivHydropowerAcceptance;
	private ImageView ivInterimAcceptance;
	private ImageView ivInstallationAndAcceptance;
	private ImageView ivFinalAcceptance;
	private ImageView ivConstructionReturn;
	
	/**
	 * Tappable rows; each one maps to a fixed list index in onClick.
	 */
	private RelativeLayout rlContractSign;
	private RelativeLayout rlMaterialDetermination;
	private RelativeLayout rlConstructionApproach;
	private RelativeLayout rlMaterialDetermined;
	private RelativeLayout rlHydropowerAcceptance;
	private RelativeLayout rlInterimAcceptance;
	private RelativeLayout rlInstallationAndAcceptance;
	private RelativeLayout rlFinalAcceptance;
	private RelativeLayout rlConstructionReturn;
	
	/**
	 * Created on the first accessServer call and reused after that, so repeated loads show the
	 * same dialog instance.
	 */
	private WaitDialog mWaitDialog;
	
	/**
	 * Last progress reply; it stays null until the first successful load, and getStage treats null
	 * as "no stage yet".
	 */
	private ProgressStateResponse state;
	/**
	 * Set again on every row tap to the entry for that row; it is null when the reply has no entry
	 * at that index.
	 */
	private ProgressStateModel stateModel;
	/**
	 * Project id from the "projectId" extra; it is sent both in the request and as "customerId" to
	 * the detail screen.
	 */
	private String id;
	/**
	 * The stored int permission is turned into text for the request, so the default of 0 becomes
	 * "0".
	 */
	private String role_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progress);
		// This is read before initView, but it is only used for the title, which is set after
		// initView has bound the views and started the first load.
		String projectName  = getIntent().getStringExtra("projectName");
		initView();
		setTitleAndBackListener(projectName, this);
	}
	
	private void initView() {
		id = getIntent().getStringExtra("projectId");
		// This is read once, when the activity is created, so a later change to the stored value
		// takes effect only in a new instance of this screen.
		role_id = String.valueOf(((MyApplication)getApplication()).mShareFileUtils.getInt("cloud_manager_competence", 0));
		tvContractSign = (TextView) findViewById(R.id.tv_contract_sign);
		tvMaterialDetermination = (TextView) findViewById(R.id.tv_material_determination);
		tvConstructionApproach = (TextView) findViewById(R.id.tv_construction_approach);
		tvMaterialDetermined = (TextView) findViewById(R.id.tv_material_determined);
		tvHydropowerAcceptance = (TextView) findViewById(R.id.tv_hydropower_acceptance);
		tvInterimAcceptance = (TextView) findViewById(R.id.tv_interim_acceptance);
		tvInstallationAndAcceptance = (TextView) findViewById(R.id.tv_installation_and_acceptance);
		tvFinalAcceptance = (TextView) findViewById(R.id.tv_final_acceptance);
		tvConstructionReturn = (TextView) findViewById(R.id.tv_construction_return);
		
		tvContractSignState = (TextView) findViewById(R.id.tv_contract_state);
		tvMaterialDeterminationState = (TextView) findViewById(R.id.tv_material_determination_state);
		tvConstructionApproachState = (TextView) findViewById(R.id.tv_construction_approach_state);
		tvMaterialDeterminedState = (TextView) findViewById(R.id.tv_material_determined_state);
		tvHydropowerAcceptanceState = (TextView) findViewById(R.id.tv_hydropower_acceptance_state);
		tvInterimAcceptanceState = (TextView) findViewById(R.id.tv_interim_acceptance_state);
		tvInstallationAndAcceptanceState = (TextView) findViewById(R.id.tv_installation_and_acceptance_state);
		tvFinalAcceptanceState = (TextView) findViewById(R.id.tv_final_acceptance_state);
		tvConstructionReturnState = (TextView) findViewById(R.id.tv_construction_return_state);
		
		ivContractSign = (ImageView) findViewById(R.id.iv_contract_sign);
		ivMaterialDetermination = (ImageView) findViewById(R.id.iv_material_determination);
		ivConstructionApproach = (ImageView) findViewById(R.id.iv_construction_approach);
		ivMaterialDetermined = (ImageView) findViewById(R.id.iv_material_determined);
		ivHydropowerAcceptance = (ImageView) findViewById(R.id.iv_hydropower_acceptance);
		ivInterimAcceptance = (ImageView) findViewById(R.id.iv_interim_acceptance);
		ivInstallationAndAcceptance = (ImageView) findViewById(R.id.iv_installation_and_acceptance);
		ivFinalAcceptance = (ImageView) findViewById(R.id.iv_final_acceptance);
		ivConstructionReturn = (ImageView) findViewById(R.id.iv_construction_return);
		
		rlContractSign = (RelativeLayout) findViewById(R.id.rl_contract_sign);
		rlMaterialDetermination = (RelativeLayout) findViewById(R.id.rl_material_determination);
		rlConstructionApproach = (RelativeLayout) findViewById(R.id.rl_construction_approach);
		rlMaterialDetermined = (RelativeLayout) findViewById(R.id.rl_material_determined);
		rlHydropowerAcceptance = (RelativeLayout) findViewById(R.id.rl_hydropower_acceptance);
		rlInterimAcceptance = (RelativeLayout) findViewById(R.id.rl_interim_acceptance);
		rlInstallationAndAcceptance = (RelativeLayout) findViewById(R.id.rl_installation_and_acceptance);
		rlFinalAcceptance = (RelativeLayout) findViewById(R.id.rl_final_acceptance);
		rlConstructionReturn = (RelativeLayout) findViewById(R.id.rl_construction_return);
		
		rlContractSign.setOnClickListener(this);
		rlMaterialDetermination.setOnClickListener(this);
		rlConstructionApproach.setOnClickListener(this);
		rlMaterialDetermined.setOnClickListener(this);
		rlHydropowerAcceptance.setOnClickListener(this);
		rlInterimAcceptance.setOnClickListener(this);
		rlInstallationAndAcceptance.setOnClickListener(this);
		rlFinalAcceptance.setOnClickListener(this);
		rlConstructionReturn.setOnClickListener(this);
		
		// Android calls onResume right after onCreate, so on first display this load and the one
		// in onResume both run.
		accessServer(51);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads each time the screen comes back, for example after returning from
		// ProgressInfoActivity, so stage states shown there are picked up here.
		accessServer(51);
	}
	@Override
	public void onClick(View v) {
		// The intent is built before the switch, even for the back case where it goes unused.
		Intent intent = new Intent(this, ProgressInfoActivity.class);
		switch (v.getId()) {
		// The back control is assumed to route here through setTitleAndBackListener, which was
		// given this listener.
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.rl_contract_sign:
			// Every row case follows the same pattern: copy the entry's fields into extras when it
			// exists, always add customerId, then open the screen only if the stage has been
			// reached.
			stateModel = getStage(0);
			if (stateModel != null) {
				intent.putExtra("progressId", stateModel.id);
				intent.putExtra("ProcessOperateFlag", stateModel.ProcessOperateFlag);
				intent.putExtra("progressType", stateModel.stage_parameter);
				intent.putExtra("progressName", stateModel.fullName);
				intent.putExtra("processEmp", stateModel.ProcessEmpFlag);
			}
			intent.putExtra("customerId" ,id);
			// The screen opens unless the entry is missing or stage_isdone is exactly "0"; a null
			// or any other value, such as "1" or "2", lets it open.
			if (stateModel == null || "0".equals(stateModel.stage_isdone)) {//是否进行到当前步骤
				Toast.makeText(ProgressActivity.this, "还未进行到当前步骤！", Toast.LENGTH_SHORT).show();
			}else {
				startActivity(intent);
			}
			break;
		case R.id.rl_material_determination:
			stateModel = getStage(1);
			if (stateModel != null) {
				intent.putExtra("progressType", stateModel.stage_parameter);
				intent.putExtra("progressName", stateModel.fullName);
				intent.putExtra("processEmp", stateModel.ProcessEmpFlag);
				intent.putExtra("progressId", stateModel.id);
				intent.putExtra("ProcessOperateFlag", stateModel.ProcessOperateFlag);
			}
			intent.putExtra("customerId" ,id);
			if (stateModel == null || "0".equals(stateModel.stage_isdone)) {//是否进行到当前步骤
				Toast.makeText(ProgressActivity.this, "还未进行到当前步骤！", Toast.LENGTH_SHORT).show();
			}else {
				startActivity(intent);
			}
			break;
		case R.id.rl_construction_approach:
			stateModel = getStage(2);
			if (stateModel != null) {
				intent.putExtra("progressType", stateModel.stage_parameter);
				intent.putExtra("progressName", stateModel.fullName);
				intent.putExtra("processEmp", stateModel.ProcessEmpFlag);
				intent.putExtra("progressId", stateModel.id);
				intent.putExtra("ProcessOperateFlag", stateModel.ProcessOperateFlag);
			}
			intent.putExtra("customerId" ,id);
			if (stateModel == null || "0".equals(stateModel.stage_isdone)) {//是否进行到当前步骤
				Toast.makeText(ProgressActivity.this, "还未进行到当前步骤！", Toast.LENGTH_SHORT).show();
			}else {
				startActivity(intent);
			}
			break;
		case R.id.rl_material_determined:
			// This row uses index 4 and the hydropower row uses index 3, which matches the
			// branches in onReceiveData for those same views.
			stateModel = getStage(4);
			if (stateModel != null) {
				intent.putExtra("progressType", stateModel.stage_parameter);
				intent.putExtra("progressName", stateModel.fullName);
				intent.putExtra("processEmp", stateModel.ProcessEmpFlag);
				intent.putExtra("progressId", stateModel.id);
				intent.putExtra("ProcessOperateFlag", stateModel.ProcessOperateFlag);
			}
			intent.putExtra("customerId" ,id);
			if (stateModel == null || "0".equals(stateModel.stage_isdone)) {//是否进行到当前步骤
				Toast.makeText(ProgressActivity.this, "还未进行到当前步骤！", Toast.LENGTH_SHORT).show();
			}else {
				startActivity(intent);
			}
			break;
		case R.id.rl_hydropower_acceptance:
			stateModel = getStage(3);
			if (stateModel != null) {
				intent.putExtra("progressType", stateModel.stage_parameter);
				intent.putExtra("progressName", stateModel.fullName);
				intent.putExtra("processEmp", stateModel.ProcessEmpFlag);
				intent.putExtra("progressId", stateModel.id);
				intent.putExtra("ProcessOperateFlag", stateModel.ProcessOperateFlag);
			}
			intent.putExtra("customerId" ,id);
			if (stateModel == null || "0".equals(stateModel.stage_isdone)) {//是否进行到当前步骤
				Toast.makeText(ProgressActivity.this, "还未进行到当前步骤！", Toast.LENGTH_SHORT).show();
			}else {
				startActivity(intent);
			}
			break;
		case R.id.rl_interim_acceptance:
			stateModel = getStage(5);
			if (stateModel != null) {
				intent.putExtra("progressType", stateModel.stage_parameter);
				intent.putExtra("progressName", stateModel.fullName);
				intent.putExtra("processEmp", stateModel.ProcessEmpFlag);
				intent.putExtra("progressId", stateModel.id);
				intent.putExtra("ProcessOperateFlag", stateModel.ProcessOperateFlag);
			}
			intent.putExtra("customerId" ,id);
			if (stateModel == null || "0".equals(stateModel.stage_isdone)) {//是否进行到当前步骤
				Toast.makeText(ProgressActivity.this, "还未进行到当前步骤！", Toast.LENGTH_SHORT).show();
			}else {
				startActivity(intent);
			}
			break;
		case R.id.rl_installation_and_acceptance:
			stateModel = getStage(6);
			if (stateModel != null) {
				intent.putExtra("progressType", stateModel.stage_parameter);
				intent.putExtra("progressName", stateModel.fullName);
				intent.putExtra("processEmp", stateModel.ProcessEmpFlag);
				intent.putExtra("progressId", stateModel.id);
				intent.putExtra("ProcessOperateFlag", stateModel.ProcessOperateFlag);
			}
			intent.putExtra("customerId" ,id);
			if (stateModel == null || "0".equals(stateModel.stage_isdone)) {//是否进行到当前步骤
				Toast.makeText(ProgressActivity.this, "还未进行到当前步骤！", Toast.LENGTH_SHORT).show();
			}else {
				startActivity(intent);
			}
			break;
		case R.id.rl_final_acceptance:
			stateModel = getStage(7);
			if (stateModel != null) {
				intent.putExtra("progressType", stateModel.stage_parameter);
				intent.putExtra("progressName", stateModel.fullName);
				intent.putExtra("processEmp", stateModel.ProcessEmpFlag);
				intent.putExtra("progressId", stateModel.id);
				intent.putExtra("ProcessOperateFlag", stateModel.ProcessOperateFlag);
			}
			intent.putExtra("customerId" ,id);
			if (stateModel == null || "0".equals(stateModel.stage_isdone)) {//是否进行到当前步骤
				Toast.makeText(ProgressActivity.this, "还未进行到当前步骤！", Toast.LENGTH_SHORT).show();
			}else {
				startActivity(intent);
			}
			break;
		case R.id.rl_construction_return:
			stateModel = getStage(8);
			if (stateModel != null) {
				intent.putExtra("progressType", stateModel.stage_parameter);
				intent.putExtra("progressName", stateModel.fullName);
				intent.putExtra("processEmp", stateModel.ProcessEmpFlag);
				intent.putExtra("progressId", stateModel.id);
				intent.putExtra("ProcessOperateFlag", stateModel.ProcessOperateFlag);
			}
			intent.putExtra("customerId" ,id);
			if (stateModel == null || "0".equals(stateModel.stage_isdone)) {//是否进行到当前步骤
				Toast.makeText(ProgressActivity.this, "还未进行到当前步骤！", Toast.LENGTH_SHORT).show();
			}else {
				startActivity(intent);
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Returns null when no reply has arrived, when the reply has no list, or when the index is
	 * past the end; for example, with a list of 5 entries, getStage(8) returns null and the tap
	 * shows the toast. Callers pass only 0 to 8, so negative indexes never occur.
	 */
	private ProgressStateModel getStage(int index) {
		if (state == null || state.list == null || index >= state.list.size()) {
			return null;
		}
		return state.list.get(index);
	}
	
	@Override
	public void overTime() {
		if (mWaitDialog != null && mWaitDialog.isShowing()) {			
			mWaitDialog.dismiss();
		}
	}
	
	@Override
	public void accessServer(int actId) {
		// Building the dialog only once keeps a reload from stacking new dialogs on top of a shown
		// one.
		if(mWaitDialog == null) {
			mWaitDialog = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		}
		mWaitDialog.setWaitText("加载数据中...");
		// Neither back nor an outside touch can close the dialog, so only a reply or overTime
		// dismisses it.
		mWaitDialog.setCancelable(false);
		mWaitDialog.setCanceledOnTouchOutside(false);
		mWaitDialog.show();
		
		// The same activity is passed both as the AccessServerInterface and as the context, so the
		// results come back to getResponse and onReceiveData here.
		new LoadDataTask().execute(actId, this, ProgressActivity.this);
	}
	
	@Override
	public Object getResponse(int actId) {
		// Any actId other than 51 falls through and returns null.
		Object object = null;
		switch (actId) {
		case 51:
			// Credentials come from shared preferences with defaults of 0 and an empty token, plus
			// the project id and role text set in initView.
			ProgressStateRequest request = new ProgressStateRequest(((MyApplication)this.getApplication()).mShareFileUtils.getInt("m_user_id", 0), ((MyApplication)this.getApplication()).mShareFileUtils.getString("m_user_token", ""), id, role_id);
			// mJsonFactoryYunApi is inherited, since it is not declared in this class; the request
			// is sent with the same actId so the result can be parsed for that action.
			object = mJsonFactoryYunApi.getData("http://www.api.example/yunapi/?actid=51", request, actId);
			
			break;
		}
		return object;
	}
	
	@Override
	public void onReceiveData(Object object) {
		// The progress type is checked first, so a progress reply takes this branch even if it is
		// also a BaseResponse. A null or any other object matches neither branch and leaves the
		// dialog open.
		if(object instanceof ProgressStateResponse) {
			if (mWaitDialog != null && mWaitDialog.isShowing()) {
				mWaitDialog.dismiss();
			}
			// Stored before the UI is updated, so taps that come after this point see the new
			// list.
			state = (ProgressStateResponse) object;
			// Each branch is keyed by position; entries past index 8 are ignored, and a shorter
			// list leaves the rows it does not reach unchanged.
			for (int i = 0; i < state.list.size(); i++) {
				if (i == 0) {//签约信息
					ProgressStateModel model = state.list.get(i);
					// Only "1" changes colors, and nothing here resets them, so a row that has
					// turned blue stays blue on later reloads in this instance.
					if ("1".equals(model.stage_isdone)) {
						tvContractSign.setTextColor(Color.parseColor("#1E90FF"));
						ivContractSign.setImageResource(R.drawable.progress_top_selected);
						tvContractSignState.setTextColor(Color.parseColor("#1E90FF"));
					} 
					// The status text is set whatever the done flag says, so stages not yet
					// reached still show their server text.
					tvContractSignState.setText(model.stage_state);
				} else if (i == 1) {//材料决定
					ProgressStateModel model = state.list.get(i);
					if ("1".equals(model.stage_isdone)) {
						tvMaterialDetermination.setTextColor(Color.parseColor("#1E90FF"));
						ivMaterialDetermination.setImageResource(R.drawable.progress_middle_selected);
						tvMaterialDeterminationState.setTextColor(Color.parseColor("#1E90FF"));
					} 
					tvMaterialDeterminationState.setText(model.stage_state);
				} else if (i == 2) {//施工临近
					ProgressStateModel model = state.list.get(i);
					if ("1".equals(model.stage_isdone)) {
						tvConstructionApproach.setTextColor(Color.parseColor("#1E90FF"));
						ivConstructionApproach.setImageResource(R.drawable.progress_middle_selected);
						tvConstructionApproachState.setTextColor(Color.parseColor("#1E90FF"));
					} 
					tvConstructionApproachState.setText(model.stage_state);
				} else if (i == 3) {//水电验收
					ProgressStateModel model = state.list.get(i);
					if ("1".equals(model.stage_isdone)) {
						tvHydropowerAcceptance.setTextColor(Color.parseColor("#1E90FF"));
						ivHydropowerAcceptance.setImageResource(R.drawable.progress_middle_selected);
						tvHydropowerAcceptanceState.setTextColor(Color.parseColor("#1E90FF"));
						// Warnings apply only to indexes 3, 5 and 7, and only once the stage is
						// done; red then overrides the blue set just above. For example,
						// stage_isdone "1" with font_color "1" ends in red text and the red
						// marker.
						if ("1".equals(model.font_color)) {//1：预警
							tvHydropowerAcceptance.setTextColor(Color.RED);
							ivHydropowerAcceptance.setImageResource(R.drawable.progress_red_selected);
							tvHydropowerAcceptanceState.setTextColor(Color.RED);
						}
					} 
					tvHydropowerAcceptanceState.setText(model.stage_state);
				} else if (i == 4) {//材料配置
					ProgressStateModel model = state.list.get(i);
					if ("1".equals(model.stage_isdone)) {
						tvMaterialDetermined.setTextColor(Color.parseColor("#1E90FF"));
						ivMaterialDetermined.setImageResource(R.drawable.progress_middle_selected);
						tvMaterialDeterminedState.setTextColor(Color.parseColor("#1E90FF"));
					} 
					tvMaterialDeterminedState.setText(model.stage_state);
				} else if (i == 5) {//中期验收
					ProgressStateModel model = state.list.get(i);
					if ("1".equals(model.stage_isdone)) {
						tvInterimAcceptance.setTextColor(Color.parseColor("#1E90FF"));
						ivInterimAcceptance.setImageResource(R.drawable.progress_middle_selected);
						tvInterimAcceptanceState.setTextColor(Color.parseColor("#1E90FF"));
						if ("1".equals(model.font_color)) {//1：预警
							tvInterimAcceptance.setTextColor(Color.RED);
							ivInterimAcceptance.setImageResource(R.drawable.progress_red_selected);
							tvInterimAcceptanceState.setTextColor(Color.RED);
						}
					} 
					tvInterimAcceptanceState.setText(model.stage_state);
				} else if (i == 6) {//安装验收
					ProgressStateModel model = state.list.get(i);
					if ("1".equals(model.stage_isdone)) {
						tvInstallationAndAcceptance.setTextColor(Color.parseColor("#1E90FF"));
						ivInstallationAndAcceptance.setImageResource(R.drawable.progress_middle_selected);
						tvInstallationAndAcceptanceState.setTextColor(Color.parseColor("#1E90FF"));
					} 
					tvInstallationAndAcceptanceState.setText(model.stage_state);
				} else if (i == 7) {//最终验收
					ProgressStateModel model = state.list.get(i);
					if ("1".equals(model.stage_isdone) ) {
						tvFinalAcceptance.setTextColor(Color.parseColor("#1E90FF"));
						ivFinalAcceptance.setImageResource(R.drawable.progress_middle_selected);
						tvFinalAcceptanceState.setTextColor(Color.parseColor("#1E90FF"));
						if ("1".equals(model.font_color)) {//1：预警
							tvFinalAcceptance.setTextColor(Color.RED);
							ivFinalAcceptance.setImageResource(R.drawable.progress_red_selected);
							tvFinalAcceptanceState.setTextColor(Color.RED);
						}
					} 
					tvFinalAcceptanceState.setText(model.stage_state);
				} else if (i == 8) {//施工回访
					ProgressStateModel model = state.list.get(i);
					if ("1".equals(model.stage_isdone)) {
						tvConstructionReturn.setTextColor(Color.parseColor("#1E90FF"));
						// The last stage uses the bottom marker, which pairs with the top marker
						// on index 0; the middle marker is used for indexes 1 to 7.
						ivConstructionReturn.setImageResource(R.drawable.progress_bottom_selected);
						tvConstructionReturnState.setTextColor(Color.parseColor("#1E90FF"));
					}
					tvConstructionReturnState.setText(model.stage_state);
				}
			}
		} else if (object instanceof BaseResponse) {
			if (mWaitDialog != null && mWaitDialog.isShowing()) {
				mWaitDialog.dismiss();
			}
			// Non-progress replies are handed to the inherited sendBackMessage with code 17 after
			// the dialog closes; nothing in state changes.
			sendBackMessage(17, object);
		}
	}
}
