/*
 * Shows the amounts received for one project, taken from the "projectId" intent extra, and opens a
 * per-type detail screen for each amount row. onCreate binds the views, then calls
 * accessServer(42), which shows a loading dialog and starts a LoadDataTask. getResponse builds the
 * service 42 request, and onReceiveData dismisses the dialog and fills the TextViews. Each
 * clickable row starts PayTypeInfoActivity with the same project id and a fixed paymentType code,
 * which that screen uses both for its title and for its own server request.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.PayInfoRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.RealPayInfoResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.zhihuiguanjia.R;

import java.text.DecimalFormat;

public class PayInfoActivity extends BaseActivity implements OnClickListener,
		AccessServerInterface {
	private RelativeLayout rlBudgetPackageName, rlDeposit, rlFirstTermPayment,
			rlTwoTermPayment, rlThreeTermPayment, rlRetainage, rlChange,
			rlMaterialChange, rlSoftOutfit, rlPrincipal;
	private TextView deposit, firstTermPayment, twoTermPayment,
			threeTermPayment, retainage, constructionPaymentDetail,
			designPriceInfo,softOutfitMoney,changeMoney,materialChangeMoney,
			changePriceAll,purchasingPriceAll,principalMoney;
	private LinearLayout llIsShow;
	/**
	 * Project id from the "projectId" extra; it is sent in the service 42 request and forwarded
	 * unchanged to every PayTypeInfoActivity this screen opens.
	 */
	private String id;

	private RealPayInfoResponse	payInfo;
	/**
	 * A new dialog is created on each accessServer call; onReceiveData and overTime dismiss it.
	 */
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_info_list);
		// initView must run before accessServer(42) because it sets id, which getResponse puts
		// into the request.
		initView();
		setTitleAndBackListener("实收款项", this);
		accessServer(42);

	}

	private void initView() {
		designPriceInfo = (TextView) findViewById(R.id.design_price_info);
		constructionPaymentDetail = (TextView) findViewById(R.id.construction_payment_detail);
		deposit = (TextView) findViewById(R.id.deposit);
		firstTermPayment = (TextView) findViewById(R.id.first_term_payment);
		twoTermPayment = (TextView) findViewById(R.id.two_term_payment);
		threeTermPayment = (TextView) findViewById(R.id.three_term_payment);
		retainage = (TextView) findViewById(R.id.retainage);
		changeMoney = (TextView) findViewById(R.id.change_money);
		materialChangeMoney = (TextView) findViewById(R.id.material_change_money);
		softOutfitMoney = (TextView) findViewById(R.id.soft_outfit_money);
		principalMoney = (TextView) findViewById(R.id.principal_money);
		changePriceAll = (TextView)findViewById(R.id.change_price_all);
		purchasingPriceAll = (TextView)findViewById(R.id.purchasing_price_all);
		rlBudgetPackageName = (RelativeLayout) findViewById(R.id.rl_budget_package_name);
		rlDeposit = (RelativeLayout) findViewById(R.id.rl_deposit);
		rlFirstTermPayment = (RelativeLayout) findViewById(R.id.rl_first_term_payment);
		rlTwoTermPayment = (RelativeLayout) findViewById(R.id.rl_two_term_payment);
		rlThreeTermPayment = (RelativeLayout) findViewById(R.id.rl_three_term_payment);
		rlRetainage = (RelativeLayout) findViewById(R.id.rl_retainage);
		rlChange = (RelativeLayout) findViewById(R.id.rl_change);
		rlMaterialChange = (RelativeLayout) findViewById(R.id.rl_material_change);
		rlSoftOutfit = (RelativeLayout) findViewById(R.id.rl_soft_outfit);
		rlPrincipal = (RelativeLayout) findViewById(R.id.rl_principal);
		llIsShow = (LinearLayout)findViewById(R.id.ll_is_show);
		rlBudgetPackageName.setOnClickListener(this);
		rlDeposit.setOnClickListener(this);
		rlFirstTermPayment.setOnClickListener(this);
		rlTwoTermPayment.setOnClickListener(this);
		rlThreeTermPayment.setOnClickListener(this);
		rlRetainage.setOnClickListener(this);
		rlChange.setOnClickListener(this);
		rlMaterialChange.setOnClickListener(this);
		rlSoftOutfit.setOnClickListener(this);
		rlPrincipal.setOnClickListener(this);
		// Null when the starting intent has no "projectId" extra; that null is then passed on in
		// the request and in every detail intent.
		id = getIntent().getStringExtra("projectId");
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// The rows map to codes as follows: budget package name to SJF, deposit to CJDJ, the first
		// to third terms to IN1 to IN3, retainage to IN4, change to GCBG, soft outfit to IN5,
		// principal to ZC and material change to ZCBG. PayTypeInfoActivity picks its title from
		// these codes, so a new row needs a matching branch there.
		case R.id.rl_budget_package_name:
			intent.setClass(this, PayTypeInfoActivity.class);
			intent.putExtra("projectId", id);
			intent.putExtra("paymentType", "SJF");
			startActivity(intent);
			break;
		case R.id.rl_deposit:
			intent.setClass(this, PayTypeInfoActivity.class);
			intent.putExtra("projectId", id);
			intent.putExtra("paymentType", "CJDJ");
			startActivity(intent);
			break;
		case R.id.rl_first_term_payment:
			intent.setClass(this, PayTypeInfoActivity.class);
			intent.putExtra("projectId", id);
			intent.putExtra("paymentType", "IN1");
			startActivity(intent);
			break;
		case R.id.rl_two_term_payment:
			intent.setClass(this, PayTypeInfoActivity.class);
			intent.putExtra("projectId", id);
			intent.putExtra("paymentType", "IN2");
			startActivity(intent);
			break;
		case R.id.rl_three_term_payment:
			intent.setClass(this, PayTypeInfoActivity.class);
			intent.putExtra("projectId", id);
			intent.putExtra("paymentType", "IN3");
			startActivity(intent);
			break;
		case R.id.rl_retainage:
			intent.setClass(this, PayTypeInfoActivity.class);
			intent.putExtra("projectId", id);
			intent.putExtra("paymentType", "IN4");
			startActivity(intent);
			break;
		case R.id.rl_change:
			intent.setClass(this, PayTypeInfoActivity.class);
			intent.putExtra("projectId", id);
			intent.putExtra("paymentType", "GCBG");
			startActivity(intent);
			break;
		case R.id.rl_soft_outfit:
			intent.setClass(this, PayTypeInfoActivity.class);
			intent.putExtra("projectId", id);
			intent.putExtra("paymentType", "IN5");
			startActivity(intent);
			break;
		case R.id.rl_principal:
			intent.setClass(this, PayTypeInfoActivity.class);
			intent.putExtra("projectId", id);
			intent.putExtra("paymentType", "ZC");
			startActivity(intent);
			break;
		case R.id.rl_material_change:
			intent.setClass(this, PayTypeInfoActivity.class);
			intent.putExtra("projectId", id);
			intent.putExtra("paymentType", "ZCBG");
			startActivity(intent);
			break;
		case R.id.title_back:
			onBackPressed();
			break;
		}
	}

	public void accessServer(int serviceId) {
		// setCanceledOnTouchOutside(false) stops a tap outside the dialog from closing it before
		// the data or a timeout arrives.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中");
		pd.show();
		// The task receives the service id and this activity; the overridden getResponse,
		// onReceiveData and overTime below are where this class builds the request and handles the
		// outcome.
		new LoadDataTask().execute(serviceId, this, this);
	}

	@Override
	public Object getResponse(int actId) {
		Object response = null;
		switch (actId) {
		// The request carries the stored user id (0 when none is saved), the stored token (empty
		// when none), an empty third argument and the project id. actId is appended to the query
		// string and also passed to getData; any other actId returns null.
		case 42:
			// PayInfoRequest
			PayInfoRequest payInfoRequest = new PayInfoRequest(
					((MyApplication) getApplication()).mShareFileUtils.getInt(
							"m_user_id", 0),
					((MyApplication) getApplication()).mShareFileUtils
							.getString("m_user_token", ""), "", id);
			response = mJsonFactoryYunApi.getData(
					"http://www.home-service.example/yunapi/?actid=" + actId,
					payInfoRequest, actId);
			break;
		}
		return response;
	}

	@Override
	public void onReceiveData(Object response) {
		// The dialog is dismissed before the type check, so it closes for every response,
		// including ones neither branch handles.
		pd.dismiss();
		if (response instanceof RealPayInfoResponse) {
			payInfo = (RealPayInfoResponse) response;
			// The pattern "0.00" prints exactly two decimals with no grouping, so "1234.5" becomes
			// "1234.50" and "12" becomes "12.00".
			DecimalFormat df = new DecimalFormat("0.00");
			// Each field is formatted only when it is non-null, so a missing field leaves that
			// TextView with its layout text. A value that is not numeric makes Double.parseDouble
			// throw NumberFormatException, which is not caught here.
			if (payInfo.list != null) {
				 if(payInfo.list.detail.design_contract != null){
					 designPriceInfo.setText(""+df.format(Double.parseDouble(payInfo.list.detail.design_contract)));
				 }
				 if(payInfo.list.detail.deposit != null){
					 deposit.setText(""+df.format(Double.parseDouble(payInfo.list.detail.deposit)));
				 }
				 if(payInfo.list.contract_price.total_contract_price != null){
					 // The section headers embed a total; for example, a total_contract_price of
					 // "50000" shows as 施工付款明细(总价：50000.00).
					 constructionPaymentDetail.setText("施工付款明细(总价："+df.format(Double.parseDouble(payInfo.list.contract_price.total_contract_price))+")");
				 }
				
				 if(payInfo.list.detail.one_period != null){
					 firstTermPayment.setText(""+df.format(Double.parseDouble(payInfo.list.detail.one_period)));
				 }
				 if(payInfo.list.detail.two_period != null){
					 twoTermPayment.setText(""+df.format(Double.parseDouble(payInfo.list.detail.two_period)));
				 }
				 if(payInfo.list.detail.three_period != null){
					 threeTermPayment.setText(""+df.format(Double.parseDouble(payInfo.list.detail.three_period)));
				 }
				 if(payInfo.list.detail.retainage != null){
					 retainage.setText(""+df.format(Double.parseDouble(payInfo.list.detail.retainage)));
				 }
				 if(payInfo.list.detail.soft_outfit != null){
					 softOutfitMoney.setText(String.valueOf(df.format(Double.parseDouble(payInfo.list.detail.soft_outfit))));
				 }
				 if(payInfo.list.detail.principal != null){
					 principalMoney.setText(String.valueOf(df.format(Double.parseDouble(payInfo.list.detail.principal))));
				 }
				 // Here change_price goes into the purchasingPriceAll view, and below,
				 // purchasing_price goes into changePriceAll; each header string travels with its
				 // field, not with the view name.
				 if(payInfo.list.contract_price.change_price != null){
					 purchasingPriceAll.setText("变更付款明细(总价："+df.format(Double.parseDouble(payInfo.list.contract_price.change_price))+")");
				 }
				 if(payInfo.list.detail.principal_change != null){
					 materialChangeMoney.setText(String.valueOf(df.format(Double.parseDouble(payInfo.list.detail.principal_change))));
				 }
				 if(payInfo.list.detail.engineering_change != null){
					 changeMoney.setText(String.valueOf(df.format(Double.parseDouble(payInfo.list.detail.engineering_change))));
				 }
				 if(payInfo.list.contract_price.purchasing_price != null){
					 changePriceAll.setText("代购付款明细(总价："+df.format(Double.parseDouble(payInfo.list.contract_price.purchasing_price))+")");
				 }
			}
			
		} else if (response instanceof BaseResponse) {
			// Any other BaseResponse is passed to sendBackMessage with code 17 instead of being
			// displayed.
			sendBackMessage(17, response);
		}
	}

	@Override
	public void overTime() {
		// On timeout only the dialog is closed; the fields keep the text the layout gave them.
		pd.dismiss();
	}

}
