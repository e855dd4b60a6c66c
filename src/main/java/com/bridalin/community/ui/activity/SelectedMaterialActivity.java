/*
 * Shows the materials a user has selected for a project and lets them confirm the signature or
 * send the list by email. The project id and the isYun flag come from the launching Intent. When
 * isYun equals 1 the screen uses server type codes 48 and 50; otherwise it uses 10 and 11. Every
 * request here goes through accessServer, which opens a progress dialog and starts a LoadDataTask.
 * getResponse turns a type code into a request and endpoint, and onReceiveData closes the dialog
 * and acts on the result's class.
 */
package com.bridalin.community.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.CloudSelectMaterialRequest;
import com.bridalin.community.json.request.SendEmailRequest;
import com.bridalin.community.json.request.YunApiBaseRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.OneToOneReceiveRespone;
import com.bridalin.community.json.response.SelectedMaterialResponse;
import com.bridalin.community.model.SelectedListMaterialModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.SelectedMaterialAdapter;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

/**
 * 查看已选材料
 */
public class SelectedMaterialActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {

	private ListView lvMaterial;
	private TextView tvEmpty;
	private Button btnConfirm;
	/**
	 * Project id from the "projectId" extra; it is sent with the email request (30) and the list
	 * request (48).
	 */
	private String id;
	/**
	 * A value of 1 selects the 48/50 endpoints; any other value, including the default 0, selects
	 * 10/11. The flag is also passed to the adapter.
	 */
	private int isYun;
	private ArrayList<SelectedListMaterialModel> my_selected_list_details;
	/**
	 * Replaced on every accessServer call, so dismiss acts on the dialog of the latest request.
	 */
	private ProgressDialog pd;
	/**
	 * Message for the next progress dialog. Its initial value serves the first list load started
	 * from initView, and onClick overwrites it before each button action.
	 */
	private String showLog = "加载中...";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_selected_material);// 查看已选材料
		initView();
		setTitleAndBackListener("已选材料", this);
	}

	private void initView() {
		lvMaterial = (ListView) findViewById(R.id.selected_material_list);
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
		// The footer holds the confirm and email buttons, so they scroll at the end of the list
		// rather than staying fixed on screen.
		View view = getLayoutInflater().inflate(R.layout.check_selected_material_foot, null);
		btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		Button btnEmail = (Button) view.findViewById(R.id.btn_email);
		btnConfirm.setOnClickListener(this);
		btnEmail.setOnClickListener(this);
		// Added before any adapter is set, which ListView on older Android versions requires for
		// footer views.
		lvMaterial.addFooterView(view);
		id = getIntent().getStringExtra("projectId");
		isYun = getIntent().getIntExtra("isYun", 0);
		// Example: an Intent without "isYun" gives 0 and loads through type 10, while isYun 1
		// loads through type 48.
		if(isYun != 1) {
			accessServer(10);
		} else {
			accessServer(48);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm://确认已签字
			showLog = "确认签注中...";
			if(isYun != 1) {
				accessServer(11);
			} else {
				accessServer(50);
			}
			break;
		case R.id.btn_email://发送到邮箱
			// When getEmail returns the text "暂无邮箱", no request is made and a toast asks the user
			// to add an email in settings.
			if (!"暂无邮箱".equals(UserInfoUtil.getEmail())) {
				showLog = "发送邮箱中...";
				accessServer(30);
			} else {
				Toast.makeText(this, "您还未设置邮箱，请进入设置修改资料页面填写邮箱！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.title_back:
			finish();//返回
			break;
		default:
			break;
		}
	}

	@Override
	public void accessServer(int type) {
		// A new dialog is created for each request and cannot be closed by tapping outside it. It
		// is dismissed in onReceiveData or overTime.
		pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(showLog);
        pd.show();
		new LoadDataTask().execute(type, this, SelectedMaterialActivity.this);
	}

	@Override
	public Object getResponse(int type) {
		Object object = null;
		switch (type) {
		case 10:{
			// Each request carries the stored user id (0 if absent) and token (empty if absent).
			YunApiBaseRequest request = new YunApiBaseRequest(((MyApplication) getApplication()).mShareFileUtils.getInt(
					"m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""));
			object = mJsonFactoryYunApi.getData("http://www.service.example/yunapi/?actid=10",request,type);
			 break;
		}
		case 11://确认已签字
			YunApiBaseRequest request = new YunApiBaseRequest(((MyApplication) getApplication()).mShareFileUtils.getInt(
					"m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""));
			object = mJsonFactoryYunApi.getData("http://www.service.example/yunapi/?actid=11", request, type);
			break;
		case 50:{//异业选后确认已签字
			YunApiBaseRequest yunRequest = new YunApiBaseRequest(((MyApplication) getApplication()).mShareFileUtils.getInt(
					"m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""));
			object = mJsonFactoryYunApi.getData("http://www.service.example/yunapi/?actid=50", yunRequest, type);
			break;
		}
		case 30:{//云售后发送到邮箱
			// Besides the credentials, sends the current email address and the project id.
			SendEmailRequest sendEmailRequest = new SendEmailRequest(((MyApplication) getApplication()).mShareFileUtils.getInt(
					"m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),UserInfoUtil.getEmail(),id);
			object = mJsonFactoryYunApi.getData("http://www.service.example/yunapi/?actid=30", sendEmailRequest, type);
			break;
		}
		case 48: {//异业传递已选材料列表
			// Besides the credentials, sends the project id; the last argument is an empty string.
			CloudSelectMaterialRequest cloudRequest = new CloudSelectMaterialRequest(((MyApplication) getApplication()).mShareFileUtils.getInt(
					"m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),id,"");
			object = mJsonFactoryYunApi.getData("http://www.service.example/yunapi/?actid=48", cloudRequest, type);
		}
		break;
		default:
			break;
		}
		// Null for any type code not handled above.
		return object;
	}

	@Override
	public void onReceiveData(Object data) {
		// Dismissed first, so the dialog closes whatever class the result has.
		pd.dismiss();
		if(data instanceof SelectedMaterialResponse) {
			SelectedMaterialResponse smrResponse = (SelectedMaterialResponse)data;
			my_selected_list_details = smrResponse.my_selected_list_details;
			// A new adapter is built on each list response. It gets the value 1, the isYun flag
			// and the lock state of the selected list.
			SelectedMaterialAdapter smAdapter = new SelectedMaterialAdapter(this, my_selected_list_details,1,isYun,smrResponse.my_selected_list.is_locked);
			lvMaterial.setAdapter(smAdapter);
			// tvEmpty is shown in place of the list when the adapter has no rows.
			lvMaterial.setEmptyView(tvEmpty);
			
		} else if(data instanceof OneToOneReceiveRespone) {
			OneToOneReceiveRespone otoResponse = (OneToOneReceiveRespone)data;
			Toast.makeText(this, otoResponse.msg, Toast.LENGTH_SHORT).show();
		} else if (data instanceof BaseResponse) {
			// Any other BaseResponse is forwarded to sendBackMessage with code 17.
			sendBackMessage(17, data);
		}
		
	}
	@Override
	public void overTime() {
		 // pd is null only if no request was ever started.
		 if(pd != null) {
			 pd.dismiss();
		 }
	}
}
