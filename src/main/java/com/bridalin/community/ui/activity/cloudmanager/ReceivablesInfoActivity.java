/*
 * Shows the amounts receivable for one project: design contract, deposit, three installment
 * payments, retainage and the total contract price. onCreate takes the project id from the intent
 * and sends request 33 through accessServer, which shows a wait dialog and hands the id and this
 * activity to LoadDataTask. onReceiveData formats each amount the server returns to two decimals
 * and writes it into its label.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.PayInfoRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.PayInfoResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.zhihuiguanjia.R;

import java.text.DecimalFormat;

/**
 * 应收款项
 */
public class ReceivablesInfoActivity extends BaseActivity implements
		View.OnClickListener, AccessServerInterface {
	private RelativeLayout  rlBudgetPackageName,// 预算包名
			rlDeposit, // 订金
			rlFirstTermPayment,// 一期付款
			rlTwoTermPayment,// 二期付款
			rlThreeTermPayment, // 三期付款
			rlRetainage;// 尾款
	private LinearLayout llIsShow;//显示的视图
	
	private TextView designPriceInfo,//设计价格预算
			deposit, // 订金
			firstTermPayment,// 一期付款
			twoTermPayment,// 二期付款
			threeTermPayment, // 三期付款
			retainage,// 尾款
			constructionPaymentDetail;//施工付款明细
	private String id;// 项目ID
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_info_list);
		initView();
		setTitleAndBackListener("应收款项", this);
		// Must be read before accessServer(33), because getResponse puts this id into the request.
		id = getIntent().getStringExtra("projectId");
		accessServer(33);
	}

	/**
	 * Looks up the value labels and hides the llIsShow section; the rl* rows are only looked up
	 * here.
	 */
	private void initView() {
		llIsShow=(LinearLayout) findViewById(R.id.ll_is_show);
		llIsShow.setVisibility(View.GONE);
		designPriceInfo=(TextView) findViewById(R.id.design_price_info);
		constructionPaymentDetail=(TextView) findViewById(R.id.construction_payment_detail);
		deposit=(TextView) findViewById(R.id.deposit);
		firstTermPayment=(TextView) findViewById(R.id.first_term_payment);
		twoTermPayment=(TextView) findViewById(R.id.two_term_payment);
		threeTermPayment=(TextView) findViewById(R.id.three_term_payment);
		retainage=(TextView) findViewById(R.id.retainage);
		rlBudgetPackageName=(RelativeLayout) findViewById(R.id.rl_budget_package_name);
		rlDeposit=(RelativeLayout) findViewById(R.id.rl_deposit);
		rlFirstTermPayment=(RelativeLayout) findViewById(R.id.rl_first_term_payment);
		rlTwoTermPayment=(RelativeLayout) findViewById(R.id.rl_two_term_payment);
		rlThreeTermPayment=(RelativeLayout) findViewById(R.id.rl_three_term_payment);
		rlRetainage=(RelativeLayout) findViewById(R.id.rl_retainage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void accessServer(int requestId) {
		// Each call makes a new dialog stored in pd, which onReceiveData and overTime dismiss.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中");
		pd.show();
		new LoadDataTask().execute(requestId, this, this);
	}

	@Override
	public Object getResponse(int requestId) {
		switch (requestId) {
		case 33:
			// Request 33 asks for the payment plan of the project id, signed with the stored user
			// id and token.
			PayInfoRequest request3 = new PayInfoRequest(((MyApplication) getApplication()).mShareFileUtils
					.getInt("m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils
					.getString("m_user_token", ""), id, "");
			return mJsonFactoryYunApi.getData("http://www.yun-service.example/yunapi/?actid=33",
					request3, requestId);
		default:
			return null;
		}
	}

	@Override
	public void onReceiveData(Object msg) {
		// pd is already set here, since accessServer assigns it before starting the task.
		pd.dismiss();
		if (msg instanceof PayInfoResponse) {
			PayInfoResponse info = (PayInfoResponse) msg;
			// Pattern 0.00 always prints two decimals without grouping: 1500 becomes 1500.00,
			// 12345 becomes 12345.00 and 0.5 becomes 0.50.
			DecimalFormat df=new DecimalFormat("0.00");
			// Each amount is written only when the server sent it, so a null field leaves the
			// label's layout text; a non-numeric one makes Double.parseDouble throw
			// NumberFormatException.
			if(info.list.design_contract!=null){
				String design_contract = df.format(Double.parseDouble(info.list.design_contract));
				this.designPriceInfo.setText(""+design_contract);
			}
			if(info.list.deposit!=null){
				String deposit = df.format(Double.parseDouble(info.list.deposit));
				this.deposit.setText(""+deposit);
			}
			if(info.list.total_contract_price!=null){
				String total_contract_price = df.format(Double.parseDouble(info.list.total_contract_price));
				// The total contract price goes into the section heading text, not into a separate
				// value label.
				this.constructionPaymentDetail.setText("施工付款明细(合同总价："+total_contract_price+")");
			}
			if(info.list.one_period!=null){
				String OnePeriod = df.format(Double.parseDouble(info.list.one_period));
				this.firstTermPayment.setText(""+OnePeriod);
			}
			if(info.list.two_period!=null){
				String two_period = df.format(Double.parseDouble(info.list.two_period));
				this.twoTermPayment.setText(""+two_period);
			}
			if(info.list.three_period!=null){
				String three_period = df.format(Double.parseDouble(info.list.three_period));
				this.threeTermPayment.setText(""+three_period);
			}
			if(info.list.retainage!=null){
				String retainage = df.format(Double.parseDouble(info.list.retainage));
				this.retainage.setText(""+retainage);
			}
		}else if (msg instanceof BaseResponse) {
			// Other BaseResponse results go to the inherited sendBackMessage with code 17.
			sendBackMessage(17, msg);
		}
	}

	@Override
	public void overTime() {
		// Only closes the wait dialog; no label is changed on this path.
		pd.dismiss();
	}

}
