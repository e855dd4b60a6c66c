/*
 * Shows the summary of one customer project, with a round progress bar and links to its detail,
 * photo, material, progress, payment and construction screens. initView decides where the data
 * comes from by the user's role: the CUSTOMER role loads it from the server with request 43, while
 * engineering manager, president, material and purchase roles take it from intent extras. Only
 * those extra-driven roles get a clickable material-progress entry. Each link passes the project
 * id held in id, which comes from the extras or from the request-43 response.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.CustomerInfoRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.CustomerInfoResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.view.RoundProgressBar;
import com.bridalin.community.util.FinalStaticUtil;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;

/**
 * 工程信息页面
 */
public class ProjectInfoActivity extends BaseActivity implements
		View.OnClickListener, AccessServerInterface {
	private TextView details, photo, select_material, progress, payment,
			customName, customPhone, customBuilding,construction,materialEn;
	private TextView projectName;
	private RoundProgressBar mRoundProgressBar;
	/**
	 * Project id passed to every sub-screen; it stays null until the extras or the request-43
	 * response supply it, and for roles outside both branches of initView it is never set.
	 */
	private String id;// 项目id
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_info);
		initView();
		setTitleAndBackListener("工程信息", this);
	}

	private void initView() {
		projectName = (TextView) findViewById(R.id.project_name);
		details = (TextView) findViewById(R.id.details);
		photo = (TextView) findViewById(R.id.photo);
		select_material = (TextView) findViewById(R.id.select_material);
		progress = (TextView) findViewById(R.id.progress);
		payment = (TextView) findViewById(R.id.payment);
		customName = (TextView) findViewById(R.id.customer_name);
		customPhone = (TextView) findViewById(R.id.customer_phone);
		customBuilding = (TextView) findViewById(R.id.village_name);
		mRoundProgressBar = (RoundProgressBar) findViewById(R.id.progress_round);
		construction=(TextView) findViewById(R.id.construction);///施工
		materialEn=(TextView) findViewById(R.id.material_en);///材料进程状态

		details.setOnClickListener(this);
		photo.setOnClickListener(this);
		select_material.setOnClickListener(this);
		progress.setOnClickListener(this);
		payment.setOnClickListener(this);
		construction.setOnClickListener(this);
		int competence=((MyApplication) getApplication()).mShareFileUtils.getInt(
				"cloud_manager_competence",0);
		// CUSTOMER hides the material-progress entry and fetches its own project by user account,
		// so no extras are read on this path.
		if(competence==FinalStaticUtil.CUSTOMER){///客服人员
			materialEn.setVisibility(View.INVISIBLE);
			accessServer(43);
		}else if(competence == FinalStaticUtil.ENGINEERING_MANAGER||competence==FinalStaticUtil.AUTHORITY_OF_PRESIDENT || competence==FinalStaticUtil.MATERIAL_SCIENCE || competence==FinalStaticUtil.PURCHASE){///这些角色可查看材料列表，项目信息来自上一页
			materialEn.setOnClickListener(this);
			String projectName1 = getIntent().getStringExtra(
					"projectName");
			if (projectName1 != null) {
				projectName.setText(projectName1);
			}
			String customer_name = getIntent().getStringExtra(
					"customer_name");
			if (customer_name != null) {
				customName.setText(customer_name);
			}

			String customer_phone = getIntent().getStringExtra(
					"customer_phone");
			if (customer_phone != null) {
				customPhone.setText(customer_phone);
			}

			String custom_building = getIntent().getStringExtra(
					"custom_building");
			if (custom_building != null) {
				customBuilding.setText(custom_building);
			}

			id = getIntent().getStringExtra("projectId");

			String progerss = getIntent().getStringExtra("progerss");
			// The stage count maps to a percentage as stage × 11, with stage 9 forced to 100:
			// stage 5 gives 55, while 9 × 11 would stop at 99. A missing extra leaves the bar at
			// 0; a non-numeric one makes Integer.valueOf throw NumberFormatException.
			if (progerss != null) {
				if (Integer.valueOf(progerss) == 9) {
					mRoundProgressBar.setProgress(100);
				} else {
					int a = (Integer.valueOf(progerss)) * 11;
					mRoundProgressBar.setProgress(a);
				}

			} else {
				mRoundProgressBar.setProgress(0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.details:
			intent.setClass(this, EngineeringDataActivity.class);
			intent.putExtra("projectId", id);
			startActivity(intent);
			break;
		case R.id.photo:
			intent.setClass(this, PhotoListsActivity.class);
			intent.putExtra("projectId", id);
			startActivity(intent);
			break;
			
		case R.id.select_material:
			int competence=((MyApplication) getApplication()).mShareFileUtils.getInt(
					"cloud_manager_competence",0);
			// CUSTOMER opens the room-material screen, every other role the material-selection
			// screen, both for the same project id.
			if(competence==FinalStaticUtil.CUSTOMER){
				intent.setClass(this, RoomMaterialInfoYunActivity.class);
				intent.putExtra("projectId", id);
				startActivity(intent);
			}else{
				intent.setClass(this, CloudSelectMaterialActivity.class);
				intent.putExtra("projectId", id);
				startActivity(intent);
			}
			break;
		case R.id.progress:
			intent.setClass(this, ProgressActivity.class);
			// Forwards this screen's own projectName and progerss extras, which are whatever the
			// intent carried, not the values loaded by request 43.
			intent.putExtra("projectName",
					getIntent().getStringExtra("projectName"));
			intent.putExtra("progerss", getIntent().getStringExtra("progerss"));
			intent.putExtra("projectId", id);
			startActivity(intent);
			break;
		case R.id.payment:
			intent.setClass(this, PayInfoTypeActivity.class);
			intent.putExtra("projectId", id);
			startActivity(intent);
			break;
		case R.id.construction:
			intent.setClass(this, ConstructActivity.class);
			intent.putExtra("projectId", id);
			startActivity(intent);
			break;
		case R.id.material_en:
			intent.setClass(this, EnMaterialListActivity.class);
			intent.putExtra("projectId", id);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public void accessServer(int requestId) {
		// A new ProgressDialog is made on each call; pd keeps only the latest one, which
		// onReceiveData and overTime dismiss.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载数据中...");
		pd.show();
		new LoadDataTask().execute(requestId, this, this);
	}

	@Override
	public Object getResponse(int requestId) {
		switch (requestId) {
		case 43:
			// Request 43 identifies the customer by the account from UserInfoUtil plus the stored
			// user id and token.
			CustomerInfoRequest request1 = new CustomerInfoRequest(
					((MyApplication) getApplication()).mShareFileUtils.getInt(
							"m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils
							.getString("m_user_token", ""), UserInfoUtil
							.getUserAccount());
			return mJsonFactoryYunApi.getData("http://www.yun-service.example/yunapi/?actid=43",
					request1, requestId);
		default:
			return null;
		}
	}

	@Override
	public void onReceiveData(Object msg) {
		pd.dismiss();
		if (msg instanceof CustomerInfoResponse) {
			CustomerInfoResponse info = (CustomerInfoResponse) msg;
			// Taking id from custom_id lets the links work on the CUSTOMER path, where no
			// projectId extra is read.
			id = info.list.custom_id;
			// The project-name label shows the customer's address.
			String projectName = info.list.custom_address;
			if (projectName != null) {
				this.projectName.setText(projectName);
			}
			String customName = info.list.custom_name;
			if (customName != null) {
				this.customName.setText(customName);
			}
			String customPhone = info.list.custom_phone;
			if (customPhone != null) {
				this.customPhone.setText(customPhone);
			}
			String customBuilding = info.list.custom_building;
			if (customBuilding != null) {
				this.customBuilding.setText(customBuilding);
			}
			// Same stage-to-percentage mapping as in initView: stage 3 gives 33, stage 9 gives
			// 100.
			String progerss = info.list.stage_done;
			if (progerss != null) {
				if (Integer.valueOf(progerss) == 9) {
					mRoundProgressBar.setProgress(100);
				} else {
					int a = (Integer.valueOf(progerss)) * 11;
					mRoundProgressBar.setProgress(a);
				}

			} else {
				mRoundProgressBar.setProgress(0);
			}
		} else if (msg instanceof BaseResponse) {
			// Other BaseResponse results go to the inherited sendBackMessage with code 17.
			sendBackMessage(17, msg);
		}
	}

	@Override
	public void overTime() {
		pd.dismiss();
	}

}
