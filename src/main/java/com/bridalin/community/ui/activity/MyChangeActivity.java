/*
 * Shows the user's change balance, fetched once with request 57 under a progress dialog when the
 * screen opens, and opens the recharge, withdraw, change-info, HbRecordActivity and
 * FindBackOrUpdateActivity screens. accessServer passes the id and this activity to a
 * LoadDataTask, getResponse builds the request from the stored user id and token, and
 * onReceiveData shows the balance and closes the dialog.
 */
package com.bridalin.community.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.MyChangeRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.MyChangeResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.zhihuiguanjia.R;

public class MyChangeActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {

    private RelativeLayout rlTitleBar;
    private Button btnRecharge;
    private Button btnWithdrawCash;
    private TextView tvMyChange;
    private Button tvMyChangeInfo;
    /**
     * Balance text from the response; it is shown with a ￥ prefix and passed as the "change"
     * extra, so a withdraw tap before the response passes null.
     */
    private String qb_money;
    private ProgressDialog pd;
    private Button btnMyRed;
    private Button btnPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_change);
        initView();
        setTitleAndBackListener("我的零钱", this);
    }

    private void initView() {
        rlTitleBar = (RelativeLayout) findViewById(R.id.title_layout);
        btnRecharge = (Button) findViewById(R.id.btn_recharge);
        btnWithdrawCash = (Button) findViewById(R.id.btn_withdraw_cash);
        tvMyChange = (TextView) findViewById(R.id.tv_my_change);
        tvMyChangeInfo = (Button) findViewById(R.id.tv_my_change_info);
        btnMyRed = (Button) findViewById(R.id.btn_my_red);
        btnPwd = (Button) findViewById(R.id.btn_pwd);
        // The request starts before the dialog is built; both branches of onReceiveData dismiss
        // pd, so a balance or a BaseResponse closes it.
        accessServer(57);
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中...");
        pd.show();
        btnRecharge.setOnClickListener(this);
        tvMyChangeInfo.setOnClickListener(this);
        btnWithdrawCash.setOnClickListener(this);
        btnMyRed.setOnClickListener(this);
        btnPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge:
                Intent intent = new Intent(this, RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_withdraw_cash:
                Intent intent2 = new Intent(this, WithdrawCashActivity.class);
                intent2.putExtra("change", qb_money);
                startActivity(intent2);
                break;
            // The back button goes through onBackPressed rather than finish.
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.tv_my_change_info:
                Intent intent1 = new Intent(this, MyChangeInfoActivity.class);
                startActivity(intent1);
                break;
            case R.id.btn_my_red:
                startActivity(new Intent(this, HbRecordActivity.class));
                break;
            case R.id.btn_pwd:
                startActivity(new Intent(this, FindBackOrUpdateActivity.class));
                break;
        }
    }

    @Override
    public void accessServer(int action_id) {
        new LoadDataTask().execute(action_id, this, this);
    }

    @Override
    public Object getResponse(int action_id) {
        // Only id 57 is handled, using mJsonFactory with the stored id and token (defaults 0 and
        // ""); any other id returns null.
        Object response = null;
        switch (action_id) {
            case 57:
                MyChangeRequest mc = new MyChangeRequest(((MyApplication) getApplication())
                        .mShareFileUtils.getInt("m_user_id", 0),
                        ((MyApplication) getApplication())
                                .mShareFileUtils.getString("m_user_token", ""));
                response = mJsonFactory.getData("http://www.server.example/api/?actid=57", mc, action_id);
                break;
        }
        return response;
    }

    @Override
    public void onReceiveData(Object object) {
        // MyChangeResponse is tested first, so the BaseResponse branch only gets other results,
        // which are passed to sendBackMessage with 17 after the dialog closes.
        if (object instanceof MyChangeResponse) {
            qb_money = ((MyChangeResponse) object).qb_money;
            tvMyChange.setText("￥" + qb_money);
            pd.dismiss();
        } else if (object instanceof BaseResponse) {
            pd.dismiss();
            sendBackMessage(17, object);
        }
    }

    @Override
    public void overTime() {

    }
}
