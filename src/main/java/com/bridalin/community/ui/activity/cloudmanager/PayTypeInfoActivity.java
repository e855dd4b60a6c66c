/*
 * Lists the payment records of one type for one project. initView reads the "projectId" and
 * "paymentType" extras and at once calls accessServer(34); onCreate then turns the paymentType
 * code into the screen title. getResponse sends both values in the service 34 request, and
 * onReceiveData fills the ListView through a PayTypeInfoAdapter, with tvEmpty as its empty view.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.PaymentDetailsRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.PaymentDetailsResponse;
import com.bridalin.community.model.PaymentDetailsModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.adapter.PayTypeInfoAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

public class PayTypeInfoActivity extends BaseActivity implements
		OnClickListener, AccessServerInterface {
	private ListView lvPayInfo;
	private String id;
	private String paymentType;
	private ProgressDialog pd;
	private TextView tvEmpty;
	/**
	 * Stays empty when paymentType matches none of the codes checked in onCreate.
	 */
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_type_info);
		initView();
		// A missing "paymentType" extra makes endsWith throw NullPointerException. Codes are
		// matched by suffix in this order and the first match wins; for example, "IN1" gives 一期款
		// and "ZCBG" gives 主材变更.
		if (paymentType.endsWith("IN1")) {
			title = "一期款";
		} else if (paymentType.endsWith("IN2")) {
			title = "二期款";
		} else if (paymentType.endsWith("IN3")) {
			title = "三期款";
		} else if (paymentType.endsWith("IN4")) {
			title = "尾款";
		} else if (paymentType.endsWith("CJDJ")) {
			title = "定金";
		} else if (paymentType.endsWith("SJF")) {
			title = "设计合同";
		} else if (paymentType.endsWith("GCBG")) {
			title = "工程变更";
		} else if (paymentType.endsWith("ZCBG")) {
			title = "主材变更";
		} else if (paymentType.endsWith("IN5")) {
			title = "软装";
		} else if (paymentType.endsWith("ZC")) {
			title = "主材";
		}
		setTitleAndBackListener(title, this);
	}

	private void initView() {
		lvPayInfo = (ListView) findViewById(R.id.pay_type_info);
		id = getIntent().getStringExtra("projectId");
		// id and paymentType are read before accessServer(34) because getResponse puts both into
		// the request.
		paymentType = getIntent().getStringExtra("paymentType");
		tvEmpty = (TextView) findViewById(R.id.empty);
		// Because the load starts from initView, the loading dialog is shown before onCreate sets
		// the title.
		accessServer(34);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		}
	}

	public void accessServer(int serviceId) {
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中");
		pd.show();
		new LoadDataTask().execute(serviceId, this, this);
	}

	@Override
	public Object getResponse(int actId) {
		Object response = null;
		switch (actId) {
		// The stored user id defaults to 0 and the token to an empty string when nothing is saved;
		// any actId other than 34 returns null.
		case 34:
			// payTypeInfo
			PaymentDetailsRequest paymentDetailsRequest = new PaymentDetailsRequest(
					((MyApplication) getApplication()).mShareFileUtils.getInt(
							"m_user_id", 0),
					((MyApplication) getApplication()).mShareFileUtils
							.getString("m_user_token", ""), id, paymentType);
			response = mJsonFactoryYunApi.getData(
					"http://www.home-service.example/yunapi/?actid=" + actId,
					paymentDetailsRequest, actId);
			break;
		}
		return response;
	}

	@Override
	public void onReceiveData(Object response) {
		pd.dismiss();
		if (response instanceof PaymentDetailsResponse) {
			ArrayList<PaymentDetailsModel> list = ((PaymentDetailsResponse) response).list;
			PayTypeInfoAdapter adapter = new PayTypeInfoAdapter(this, list);
			lvPayInfo.setAdapter(adapter);
			// After setEmptyView, the ListView controls tvEmpty's visibility itself and shows it
			// only when the adapter reports no items.
			tvEmpty.setVisibility(View.VISIBLE);
			lvPayInfo.setEmptyView(tvEmpty);
		} else if (response instanceof BaseResponse) {
			// Other BaseResponse results go to sendBackMessage with code 17; in every case the
			// dialog has already been dismissed.
			sendBackMessage(17, response);
		}
	}

	@Override
	public void overTime() {
		// On timeout only the dialog is closed; the list keeps no adapter and no empty view.
		pd.dismiss();
	}

}
