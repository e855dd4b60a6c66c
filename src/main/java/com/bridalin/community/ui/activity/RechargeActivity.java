/*
 * Lets the user enter a recharge amount, asks the server to set up the order, pays through
 * AlipayEntity and reports the result back to the server. submit validates the amount and starts
 * request 51 through accessServer. LoadDataTask gets the request built by getResponse for that
 * type and hands the reply to onReceiveData. An InitRedResponse starts the payment with mHandler.
 * handleMessage stores the status and info in two fields before sending request 52, whose body
 * getResponse builds from those same fields. The shared ProgressDialog is dismissed on the first
 * reply or on overTime.
 */
package com.bridalin.community.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.alipay.AlipayEntity;
import com.bridalin.community.alipay.PayResult;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.InitRedRequest;
import com.bridalin.community.json.request.RedResultRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.InitRedResponse;
import com.bridalin.community.json.response.RedResultResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.zhihuiguanjia.R;

public class RechargeActivity extends BaseActivity implements AccessServerInterface, View.OnClickListener {

    private EditText etRecharge;

    private Button btnRecharge;

    /**
     * Written by handleMessage and read by getResponse for type 52, so each holds the last pay
     * result until the next one overwrites it. Both are null before any payment.
     */
    private String resultStatus;
    private String resultInfo;
    private ProgressDialog pd;

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // For what 1, msg.obj is cast to String and parsed by PayResult into a result
                    // text and a status code.
                    PayResult payResult = new PayResult((String) msg.obj);

                    resultInfo = payResult.getResult();
                    resultStatus = payResult.getResultStatus();

                    // TextUtils.equals treats two nulls as equal and a single null as unequal. A
                    // null status therefore falls through to the last branch, whose toast appends
                    // the status.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeActivity.this, "支付成功" + "pay",
                                Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(RechargeActivity.this, "支付结果确认中" + "pay",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(RechargeActivity.this, "支付失败" + "pay" + resultStatus,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            // The pay result is reported to the server in every case
            accessServer(52);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setTitleAndBackListener("充值",this);
        initView();
    }

    private void initView() {
        etRecharge = (EditText) findViewById(R.id.et_recharge);
        btnRecharge = (Button) findViewById(R.id.btn_recharge);
    }

    public void submit(View v) {
        // Null or zero-length text is rejected here before the regex runs.
        if (TextUtils.isEmpty(etRecharge.getText())) {
            Toast.makeText(this, "请输入正确的金钱格式！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The integer part is one digit, or 1-9 followed by up to nine more digits, so there
            // are no leading zeros. It may be followed by a dot and one or two decimals. For
            // example, "0.5", "12" and "12.34" pass, while "012", "5." and "1.234" fail.
            if (!etRecharge.getText().toString().matches("^(([0-9]|([1-9][0-9]{0,9}))((\\.[0-9]{1,2})?))$")) {
                Toast.makeText(this, "请输入正确的金钱格式！", Toast.LENGTH_SHORT).show();
                return;
            }

            // The dialog is shown right after the request starts and is dismissed when a
            // response arrives in onReceiveData or the request times out.
            accessServer(51);
            pd = new ProgressDialog(this);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("加载中...");
            pd.show();

        }
    }

    /**
     * Each call starts a new LoadDataTask, passing this activity both as the request builder and
     * as the receiver of the reply.
     */
    @Override
    public void accessServer(int type) {
        new LoadDataTask().execute(type, this, this);
    }

    /**
     * Reads the user id and token from the shared file store, defaulting to 0 and "". Returns null
     * for any type other than 51 or 52.
     */
    @Override
    public Object getResponse(int type) {
        Object response = null;
        switch (type) {
            case 51:
                InitRedRequest initRedRequest = new InitRedRequest(
                        ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0),
                        ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),
                        etRecharge.getText().toString());

                // The actid query value matches the request type, which is also passed to getData.
                String url_initRed = "https://www.community.example/api/" + "?actid=" + 51;

                response = mJsonFactory.getData(url_initRed, initRedRequest, 51);
                break;

            case 52:
                RedResultRequest redResultRequest = new RedResultRequest(
                        ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0),
                        ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),
                        resultStatus,
                        resultInfo);

                String url_redResult = "https://www.community.example/api/" + "?actid=" + 52;

                response = mJsonFactory.getData(url_redResult, redResultRequest, 52);
                break;
            default:
                break;
        }
        return response;
    }

    @Override
    public void onReceiveData(Object data) {
        // The two specific response types are tested before BaseResponse. Any other BaseResponse
        // reaches the last branch.
        if (data instanceof InitRedResponse) {
            InitRedResponse r = (InitRedResponse) data;
            String orderInfo = r.body;
            String subject = r.subject;
            String total_fee = r.total_fee;
            String out_trade_no = r.out_trade_no;
            String notify_url = r.notify_url;

            Log.e("Pay", "notify_url=" + notify_url);
            Log.e("Pay", "subject=" + subject);
            Log.e("Pay", "total_fee=" + total_fee);
            Log.e("Pay", "out_trade_no=" + out_trade_no);
            Log.e("Pay", "body=" + orderInfo);

            // The dialog is closed before the payment UI opens.
            pd.dismiss();
            AlipayEntity alipayEntity = new AlipayEntity();
            // mHandler is given to the pay call so a result can come back to handleMessage, which
            // only acts on what 1.
            alipayEntity.pay(RechargeActivity.this, mHandler, orderInfo, subject, total_fee, out_trade_no, notify_url);
        } else if (data instanceof RedResultResponse) {
            RedResultResponse r = (RedResultResponse) data;

            Log.e("Pay", "msg=" + r.msg);
            Log.e("Pay", "resultStatus=" + r.resultStatus);
            Log.e("Pay", "status=" + r.status);

            Toast.makeText(this, r.msg, Toast.LENGTH_LONG).show();
        } else if (data instanceof BaseResponse) {
            // pd is null until submit has run, so it is checked before dismissing.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // Any other BaseResponse is passed on to sendBackMessage with code 17.
            sendBackMessage(17, data);
        }

    }

    @Override
    public void overTime() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        Toast.makeText(this, "当前网络环境不稳！请稍后再试！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Only the title back view is handled. Any other id is ignored.
        switch(v.getId()){
            case R.id.title_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
