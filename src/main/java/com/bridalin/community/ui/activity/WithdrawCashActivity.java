/*
 * Lets the user ask to withdraw their change balance to an Alipay account, and lists past
 * withdrawals. The balance starts from the change extra, and onCreate loads the record list (64).
 * The apply button checks the form before sending request 63. When that result arrives, the
 * activity reloads the balance (57) and the records, and change is updated from the balance
 * response so later checks compare against the new amount. btnApply is disabled while a withdrawal
 * is in flight and re-enabled on its result, on an error response or on a timeout.
 */
package com.bridalin.community.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.URL;
import com.bridalin.community.json.request.MyChangeRequest;
import com.bridalin.community.json.request.WithdrawCashRecordsRequest;
import com.bridalin.community.json.request.WithdrawCashRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.MyChangeResponse;
import com.bridalin.community.json.response.OneToOneReceiveRespone;
import com.bridalin.community.json.response.WithdrawCashRecordResponse;
import com.bridalin.community.model.WithdrawCashRecordModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.zhihuiguanjia.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现：申请提现到支付宝（api 63），提现记录（api 64）。
 * extra: change 当前零钱
 */
public class WithdrawCashActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {

    private TextView tvBalance;
    private EditText etMoney;
    private EditText etAccount;
    private EditText etAccountName;
    private Button btnApply;
    private ListView lvRecords;
    private TextView tvEmpty;
    /**
     * The balance as a decimal string. Null or empty means unknown: it shows as 0 and the balance
     * check is skipped.
     */
    private String change;
    private List<WithdrawCashRecordModel> mList = new ArrayList<WithdrawCashRecordModel>();
    private RecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        setTitleAndBackListener("提现", this);
        tvBalance = (TextView) findViewById(R.id.withdraw_balance);
        etMoney = (EditText) findViewById(R.id.withdraw_money);
        etAccount = (EditText) findViewById(R.id.withdraw_alipay_account);
        etAccountName = (EditText) findViewById(R.id.withdraw_alipay_name);
        btnApply = (Button) findViewById(R.id.withdraw_apply);
        lvRecords = (ListView) findViewById(R.id.withdraw_records);
        tvEmpty = (TextView) findViewById(R.id.withdraw_records_empty);
        btnApply.setOnClickListener(this);
        mAdapter = new RecordAdapter();
        lvRecords.setAdapter(mAdapter);
        // The empty view appears by itself whenever mList has no rows.
        lvRecords.setEmptyView(tvEmpty);

        change = getIntent().getStringExtra("change");
        showBalance();
        accessServer(64);
    }

    private void showBalance() {
        tvBalance.setText("可提现零钱：￥" + (change == null ? "0" : change));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.withdraw_apply:
                String money = etMoney.getText().toString().trim();
                // The checks run in this order: all three fields filled, amount parses, amount
                // above zero, amount within the balance. The first check that fails shows a toast
                // and stops.
                if (money.equals("") || etAccount.getText().toString().trim().equals("")
                        || etAccountName.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请填写完整的提现信息", Toast.LENGTH_SHORT).show();
                    break;
                }
                BigDecimal amount;
                try {
                    // BigDecimal keeps cents exact. Text such as "abc" or "12.3.4" throws and is
                    // reported as a wrong amount.
                    amount = new BigDecimal(money);
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Rejects zero and negative amounts; for example "0.00" has signum 0.
                if (amount.signum() <= 0) {
                    Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                    break;
                }
                // compareTo ignores scale. With change "50.00", an amount of "50" gives 0 and is
                // allowed, while "50.01" gives 1 and is refused.
                if (change != null && !change.equals("") && amount.compareTo(new BigDecimal(change)) > 0) {
                    Toast.makeText(this, "零钱余额不足", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Disabled before the request so repeated taps cannot start a second withdrawal.
                // Each later result path turns it back on.
                btnApply.setEnabled(false);
                accessServer(63);
                break;
            default:
                break;
        }
    }

    @Override
    public void accessServer(int actId) {
        new LoadDataTask().execute(actId, this, this);
    }

    @Override
    public Object getResponse(int actId) {
        int userId = ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0);
        String token = ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", "");
        Object obj = null;
        switch (actId) {
            case 63:
                // The form is read again here, so the request sends the trimmed values the fields
                // hold when it is built.
                WithdrawCashRequest request = new WithdrawCashRequest(userId, token,
                        etMoney.getText().toString().trim(),
                        etAccount.getText().toString().trim(),
                        etAccountName.getText().toString().trim());
                obj = mJsonFactory.getData(URL.APPLY_FOR, request, actId);
                break;
            case 64:
                obj = mJsonFactory.getData(URL.PRESENT_RECORD, new WithdrawCashRecordsRequest(userId, token), actId);
                break;
            // The button never starts 57; it is only used to refresh the balance after a
            // withdrawal.
            case 57:
                obj = mJsonFactory.getData(URL.MY_CHANGE, new MyChangeRequest(userId, token), actId);
                break;
            default:
                break;
        }
        return obj;
    }

    @Override
    public void onReceiveData(Object data) {
        // The specific response types are tested before BaseResponse so that the generic branch
        // does not take them.
        if (data instanceof OneToOneReceiveRespone) {
            btnApply.setEnabled(true);
            String msg = ((OneToOneReceiveRespone) data).msg;
            // Shows the server's message when there is one, otherwise a default confirmation.
            Toast.makeText(this, msg == null ? "提现申请已提交" : msg, Toast.LENGTH_SHORT).show();
            etMoney.setText("");
            // 提现后重新取零钱和提现记录
            accessServer(57);
            accessServer(64);
        } else if (data instanceof WithdrawCashRecordResponse) {
            mList.clear();
            if (((WithdrawCashRecordResponse) data).list != null) {
                mList.addAll(((WithdrawCashRecordResponse) data).list);
            }
            mAdapter.notifyDataSetChanged();
        } else if (data instanceof MyChangeResponse) {
            // Updating change makes the next balance check use the new amount.
            change = ((MyChangeResponse) data).qb_money;
            showBalance();
        } else if (data instanceof BaseResponse) {
            // Error path: re-enables the button and passes the response to sendBackMessage with
            // code 17.
            btnApply.setEnabled(true);
            sendBackMessage(17, data);
        }
    }

    @Override
    public void overTime() {
        btnApply.setEnabled(true);
    }

    /**
     * Draws rows straight from mList. There is no view holder, so each bind looks up the three
     * TextViews again.
     */
    private class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public WithdrawCashRecordModel getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(WithdrawCashActivity.this)
                        .inflate(R.layout.item_withdraw_record, parent, false);
            }
            WithdrawCashRecordModel model = getItem(position);
            ((TextView) convertView.findViewById(R.id.withdraw_record_money)).setText("￥" + model.money);
            ((TextView) convertView.findViewById(R.id.withdraw_record_time))
                    .setText(model.time_label != null ? model.time_label : model.time);
            ((TextView) convertView.findViewById(R.id.withdraw_record_status)).setText(model.approve_status_name);
            return convertView;
        }
    }
}
