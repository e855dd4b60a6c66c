/*
 * Screen for sending a red-packet payment to one contact or to a chat group, where the form fields
 * are checked as the user types and the send button is enabled only for usable amounts. Tapping
 * send opens a password screen with the amount. Its result starts a chain of server calls through
 * accessServer, getResponse and onReceiveData: first a password check, then the send request
 * chosen by chat type and packet mode. A successful send returns the packet id and message to the
 * caller. One progress dialog field is dismissed and replaced at each step of that chain.
 */
package com.bridalin.community.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.bridalin.community.MyApplication;
import com.bridalin.community.alipay.PayResult;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.ConfirmChangPwdRequest;
import com.bridalin.community.json.request.GroupCommonSendRequest;
import com.bridalin.community.json.request.GroupRedSendRequest;
import com.bridalin.community.json.request.OneToOneSendPayRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.GroupRedSendResponse;
import com.bridalin.community.json.response.OneToOneReceiveRespone;
import com.bridalin.community.json.response.OneToOneSendPayResponse;
import com.bridalin.community.json.response.RedResultResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.zhihuiguanjia.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PayChecksActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
	private static final Object InitRedResponse = null;
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	/**
	 * Chat kind read from the launching intent; it picks the one-to-one or group send request and
	 * the group-only form rows.
	 */
	private int type;
	private EditText etAllMoney;
	private TextView tvAllMoney;
	private EditText etPaychecksNum;
	private EditText etMessage;
	private TextView tvRemind;
	private TextView tvPaychecksType;
	private TextView tvMoney;
	private Button btnSendPaychecks;
	private ProgressDialog pd;
	/**
	 * Packet id taken from a send response; returnActivity puts it into the result intent.
	 */
	private String hb_id;
	/**
	 * Group packet mode. With 1 the amount field holds the total, which is split so each share
	 * must reach 0.01. With 0 it holds the amount per share, and the total is that amount times
	 * the count.
	 */
	private int payCheckType;
	private LinearLayout llRemind;
	private LinearLayout llPaychecksNum;
	private String resultInfo;
	private String resultStatus;
	private RelativeLayout rlTitleBar;

	/**
	 * Parses a payment result carried in msg.obj only when msg.what is 1, and shows a different
	 * toast for "9000", "8000" and any other status.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				PayResult payResult = new PayResult((String) msg.obj);
				resultInfo = payResult.getResult();
				resultStatus = payResult.getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PayChecksActivity.this, "支付成功pay", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(PayChecksActivity.this, "支付结果确认中pay", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PayChecksActivity.this, "支付失败pay" + resultStatus, Toast.LENGTH_SHORT).show();
				}
			}
			// Runs for every message, whatever its what value, and replaces pd with a new dialog.
			pd = new ProgressDialog(PayChecksActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setMessage("正在支付...");
			pd.show();
		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_send_paychecks);
		// Falls back to one-to-one when the intent has no "type" extra.
		type = getIntent().getIntExtra("type", CHATTYPE_SINGLE);
		initView();
		rlTitleBar.setBackgroundColor(Color.parseColor("#D4191B"));
		setTitleAndBackListener("发红包", this);
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setTextColor(Color.WHITE);
	}

	private TextView tvError;

	private void initView() {
		rlTitleBar = (RelativeLayout) findViewById(R.id.title_layout);
		llPaychecksNum = (LinearLayout) findViewById(R.id.ll_paychecks_num);
		llRemind = (LinearLayout) findViewById(R.id.ll_remind);
		etPaychecksNum = (EditText) findViewById(R.id.et_paychecks_num);
		etAllMoney = (EditText) findViewById(R.id.et_allmoney);
		etMessage = (EditText) findViewById(R.id.et_message);
		tvAllMoney = (TextView) findViewById(R.id.tv_allmoney);
		tvRemind = (TextView) findViewById(R.id.tv_remind);
		tvPaychecksType = (TextView) findViewById(R.id.tv_paychecks_type);
		tvMoney = (TextView) findViewById(R.id.tv_money);
		btnSendPaychecks = (Button) findViewById(R.id.btn_send_paychecks);
		tvError = (TextView) findViewById(R.id.error);
		// Starts in mode 1, the total-amount mode, which the tv_paychecks_type toggle in onClick
		// flips.
		payCheckType = 1;
		btnSendPaychecks.setOnClickListener(this);
		tvPaychecksType.setOnClickListener(this);

		// The count row and reminder row are shown only for group chats, so one-to-one sends
		// depend on the amount field alone.
		if (type == CHATTYPE_GROUP) {
			llPaychecksNum.setVisibility(View.VISIBLE);
			llRemind.setVisibility(View.VISIBLE);
			tvAllMoney.setText("总金额");
		}
		etPaychecksNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Revalidates the whole form whenever the count changes, because either field can
				// make the amounts valid or invalid.
				if (payCheckType == 0) {
					if (!TextUtils.isEmpty(s) && Double.parseDouble(s.toString()) != 0
							&& !TextUtils.isEmpty(etAllMoney.getText().toString())
							&& getPointNum(etAllMoney.getText().toString()) < 2
							&& Double.parseDouble(etAllMoney.getText().toString()) != 0) {
						// Fixed mode shows the product, e.g. amount "1.5" with count "3" gives
						// 4.50.
						DecimalFormat df = new DecimalFormat("0.00");
						Double total = multiplyAmount(etAllMoney.getText().toString(), s.toString());
						tvMoney.setText("￥" + df.format(total));
						btnSetEnable();
					} else {
						tvMoney.setText("￥0.00");
						tvError.setVisibility(View.INVISIBLE);
						btnSetUnEnable();
					}
				} else if (payCheckType == 1) {
					if (!TextUtils.isEmpty(s) && Double.parseDouble(s.toString()) != 0
							&& !TextUtils.isEmpty(etAllMoney.getText().toString())
							&& getPointNum(etAllMoney.getText().toString()) < 2
							&& Double.parseDouble(etAllMoney.getText().toString()) != 0) {
						// Random mode checks the share per person, e.g. total 0.05 over 10 people
						// gives 0.005, which is below 0.01, so the error is shown and sending is
						// blocked.
						double le = Double.parseDouble(etAllMoney.getText().toString())
								/ Double.parseDouble(s.toString());
						if (le < 0.01) {
							tvError.setVisibility(View.VISIBLE);
							btnSetUnEnable();
							return;
						}
						tvError.setVisibility(View.INVISIBLE);
						btnSetEnable();
					} else {
						btnSetUnEnable();
					}
				}
				// Clears any highlight on the count row after each edit.
				llPaychecksNum.setBackgroundResource(R.color.white);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		etAllMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Validates the amount field and refreshes the displayed total, which getResponse
				// later reads back for some requests.
				if (!TextUtils.isEmpty(s) && !".".equals(s)) {
					DecimalFormat df = new DecimalFormat("0.00");
					int indexOf = s.toString().indexOf(".");
					// More than one point, as in "1.2.3", or a leading point, as in ".5", turns
					// the label and field red and disables sending.
					if (getPointNum(s) > 1 || indexOf == 0) {
						tvAllMoney.setTextColor(Color.RED);
						etAllMoney.setTextColor(Color.RED);
						btnSetUnEnable();
					}else{
						// The button is enabled as soon as the amount reaches 0.01, and the group
						// checks below may disable it again.
						double le = Double.parseDouble(s.toString());
						if (le < 0.01) {
							tvError.setVisibility(View.VISIBLE);
							btnSetUnEnable();
							return;
						} else {
							tvError.setVisibility(View.INVISIBLE);
							btnSetEnable();
							if (type == CHATTYPE_SINGLE) {
								tvMoney.setText("￥" + df.format(le));
							} else if (payCheckType == 1) {
								tvMoney.setText("￥" + df.format(le));
								// In random mode with a nonzero amount, the count must also be a
								// nonzero integer, and the share per person must reach 0.01.
								if (Double.parseDouble(s.toString()) != 0) {
									if (!TextUtils.isEmpty(etPaychecksNum.getText().toString())
											&& Integer.parseInt(etPaychecksNum.getText().toString()) != 0) {
										double xe = le
												/ Double.parseDouble(etPaychecksNum.getText().toString());
										if (xe < 0.01) {
											tvError.setVisibility(View.VISIBLE);
											btnSetUnEnable();
											return;
										}
									} else {
										btnSetUnEnable();
									}
								} else {
									btnSetUnEnable();
								}
							} else {
								// In fixed mode the total can be shown only once a nonzero count
								// exists; without one, sending is disabled.
								if (!TextUtils.isEmpty(s)
										&& !TextUtils.isEmpty(etPaychecksNum.getText().toString())
										&& Integer.parseInt(etPaychecksNum.getText().toString()) != 0) {
									Double total = multiplyAmount(s.toString(), etPaychecksNum.getText().toString());
									tvMoney.setText("￥" + df.format(total));
								} else {
									btnSetUnEnable();
								}
							}
						}
					}
					findViewById(R.id.ll_money).setBackgroundResource(R.color.white);
				} else {
					// An empty field resets colours, the total and the error, and disables the
					// button directly.
					tvAllMoney.setTextColor(Color.BLACK);
					etAllMoney.setTextColor(Color.BLACK);
					tvMoney.setText("￥0.00");
					tvError.setVisibility(View.INVISIBLE);
					btnSendPaychecks.setEnabled(false);
					btnSendPaychecks.setBackgroundColor(Color.parseColor("#88D4191B"));
				}
			}

			// Counts the points one character at a time; it is separate from the String version at
			// the end of the class and is used only by this watcher.
			private int getPointNum(CharSequence s) {
				int count = 0;
				for (int i = 0; i < s.length(); i++) {
					if (".".equals(String.valueOf(s.charAt(i)))) {
						count++;
					}
				}
				return count;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Disables sending and shows the button in a semi-transparent red.
	 */
	private void btnSetUnEnable() {
		btnSendPaychecks.setEnabled(false);
		btnSendPaychecks.setBackgroundColor(Color.parseColor("#88D4191B"));
	}

	/**
	 * Also resets the red colouring that a malformed amount applies to the label and field.
	 */
	private void btnSetEnable() {
		tvAllMoney.setTextColor(Color.BLACK);
		etAllMoney.setTextColor(Color.BLACK);
		btnSendPaychecks.setEnabled(true);
		btnSendPaychecks.setBackgroundColor(Color.parseColor("#FFFF0000"));
	}

	// Multiplies the amount by the count
	private Double multiplyAmount(String amount, String count) {
		// Converting the parsed double back through its String form keeps BigDecimal exact, so
		// "0.1" times 3 gives 0.3 rather than the double product 0.30000000000000004. The count
		// must be an integer string, or Integer.parseInt throws NumberFormatException.
		BigDecimal unit = new BigDecimal(String.valueOf(Double.parseDouble(amount)));
		return unit.multiply(BigDecimal.valueOf(Integer.parseInt(count))).doubleValue();
	}

	/**
	 * Set after a password is returned; it is not read anywhere in this class.
	 */
	private int isCheckPassword = 0;
	private String password;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the password screen started in onClick, and a cancelled result
		// does nothing.
		if (resultCode == RESULT_OK && requestCode == 1) {
			isCheckPassword = 1;
			password = data.getStringExtra("pwd");
			pd = new ProgressDialog(PayChecksActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setMessage("确认密码中...");
			pd.show();
			// The password check runs first; the send request is made only after its response
			// arrives in onReceiveData.
			accessServer(69);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.btn_send_paychecks:
			// Decides which amount goes to the password screen. One-to-one and random group
			// packets pass the field as typed, and fixed group packets pass amount times count.
			String money = null;
			switch (type) {
			case 1:
				money = etAllMoney.getText().toString();
				break;
			case 2:
				if (payCheckType == 0) {
					money = String.valueOf(multiplyAmount(etAllMoney.getText().toString(), etPaychecksNum.getText().toString()));
				} else {
					money = etAllMoney.getText().toString();
				}
				break;
			}
			startActivityForResult(new Intent(this, PasswordManagerActivity.class).putExtra("money", money), 1);
			break;
		case R.id.tv_paychecks_type:
			// Toggling the mode relabels the amount field and recomputes the shown total, skipping
			// malformed amounts with several points or a leading point.
			if (payCheckType == 0) {
				payCheckType = 1;
				tvRemind.setText("每人抽到的金额随机，");
				tvPaychecksType.setText("改为普通红包");
				tvAllMoney.setText("总金额");
				if (!TextUtils.isEmpty(etAllMoney.getText())) {
					DecimalFormat df = new DecimalFormat("0.00");
					if (getPointNum(etAllMoney.getText().toString()) < 2 && etAllMoney.getText().toString().indexOf(".") != 0) {
						double le = Double.parseDouble(etAllMoney.getText().toString());
						tvMoney.setText("￥" + df.format(le));
					}
				}
			} else if (payCheckType == 1) {
				// In fixed mode the total needs both fields filled before it can be multiplied.
				payCheckType = 0;
				tvRemind.setText("每人抽到的金额固定，");
				tvPaychecksType.setText("改为拼手气红包");
				tvAllMoney.setText("单个金额");
				if (!TextUtils.isEmpty(etAllMoney.getText()) && !TextUtils.isEmpty(etPaychecksNum.getText())) {
					DecimalFormat df = new DecimalFormat("0.00");
					if (getPointNum(etAllMoney.getText().toString()) < 2 && etAllMoney.getText().toString().indexOf(".") != 0) {
						Double total = multiplyAmount(etAllMoney.getText().toString(), etPaychecksNum.getText().toString());
						tvMoney.setText("￥" + df.format(total));
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns through the launching intent, using a default greeting when the message is blank or
	 * only spaces; otherwise the untrimmed text is sent.
	 */
	private void returnActivity() {
		Intent intent = getIntent();
		if (TextUtils.isEmpty(etMessage.getText().toString().trim())) {
			intent.putExtra("message", "恭喜发财，大吉大利！");
		} else {
			intent.putExtra("message", etMessage.getText().toString());
		}
		intent.putExtra("hb_id", hb_id);
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	@Override
	public void accessServer(int nActId) {
		// Passes this object to the task both as the request builder and as the receiver of the
		// result.
		LoadDataTask loadDataTask = new LoadDataTask();
		loadDataTask.execute(nActId, this, this);
	}

	@Override
	public Object getResponse(int nActId) {
		// Builds the request for the given action id from the stored user id and token, falling
		// back to 0 and "" when they are missing. Unknown ids return null.
		String url = "";
		Object request = null;
		Object data = null;
		switch (nActId) {
		case 54:
			int t_user_id = ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0);
			String t_user_token = ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", "");
			String phone = getIntent().getStringExtra("phone");
			// substring(1) drops the leading "￥", so the amount sent is whatever the watchers last
			// formatted into tvMoney.
			String money = tvMoney.getText().toString().substring(1);
			request = new OneToOneSendPayRequest(t_user_id, t_user_token, phone, money);
			url = "http://www.service.example/api/?actid=54";
			break;
		case 60:
			// The group id and name are looked up from the "groupId" extra through the chat SDK's
			// group manager.
			String groupId1 = getIntent().getStringExtra("groupId");
			EMGroup group1 = EMClient.getInstance().groupManager().getGroup(groupId1);
			request = new GroupRedSendRequest(((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id",
					0), ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""), group1
					.getGroupId(), group1.getGroupName(), tvMoney.getText().toString().substring(1), etPaychecksNum
					.getText().toString().trim());
			url = "http://www.service.example/api/?actid=60";
			break;
		case 66:
			String groupId2 = getIntent().getStringExtra("groupId");
			EMGroup group2 = EMClient.getInstance().groupManager().getGroup(groupId2);
			// The fixed-mode request sends the per-share amount and the count as typed, not the
			// displayed total.
			request = new GroupCommonSendRequest(((MyApplication) getApplication()).mShareFileUtils.getInt(
					"m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils.getString(
					"m_user_token", ""), group2.getGroupId(), group2.getGroupName(), etAllMoney.getText()
					.toString().trim(), etPaychecksNum.getText().toString().trim());
			url = "http://www.service.example/api/?actid=66";
			break;
		case 69:
			request = new ConfirmChangPwdRequest(((MyApplication) getApplication()).mShareFileUtils.getInt(
					"m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils.getString(
					"m_user_token", ""), password);
			url = "http://www.service.example/api/?actid=69";
			break;
		default:
			return null;
		}
		// Every branch above shares this one call, which fetches and parses the response for the
		// chosen url, request and id.
		data = mJsonFactory.getData(url, request, nActId);
		return data;
	}

	@Override
	public void onReceiveData(Object obj) {
		// Response types are tested in this order; a BaseResponse not matched earlier falls
		// through to sendBackMessage.
		if (obj instanceof RedResultResponse) {
			pd.dismiss();
			RedResultResponse redResultResponse = (RedResultResponse) obj;
			Log.e("Pay", "msg=" + redResultResponse.msg);
			Log.e("Pay", "resultStatus=" + redResultResponse.resultStatus);
			Log.e("Pay", "status=" + redResultResponse.status);
			Toast.makeText(PayChecksActivity.this, redResultResponse.msg, Toast.LENGTH_LONG).show();
		} else if (obj instanceof OneToOneSendPayResponse) {
			pd.dismiss();
			OneToOneSendPayResponse sendRespone = (OneToOneSendPayResponse) obj;
			hb_id = sendRespone.hb_id;
			returnActivity();
		} else if (obj instanceof GroupRedSendResponse) {
			pd.dismiss();
			GroupRedSendResponse redSendResponse = (GroupRedSendResponse) obj;
			hb_id = redSendResponse.hb_id;
			returnActivity();
		} else if (obj instanceof OneToOneReceiveRespone) {
			OneToOneReceiveRespone receiveRespone = (OneToOneReceiveRespone) obj;
			pd.dismiss();
			// An OneToOneReceiveRespone moves the chain on to the send step, 54 for single chats
			// and 66 or 60 for groups depending on the packet mode.
			switch (type) {
			case CHATTYPE_SINGLE:
				accessServer(54);
				pd = new ProgressDialog(PayChecksActivity.this);
				pd.setCanceledOnTouchOutside(false);
				pd.setMessage("加载中...");
				pd.show();
				break;
			case CHATTYPE_GROUP:
				pd = new ProgressDialog(PayChecksActivity.this);
				pd.setCanceledOnTouchOutside(false);
				pd.setMessage("加载中...");
				pd.show();
				if (payCheckType == 0) {
					accessServer(66);
				} else {
					accessServer(60);
				}
				break;
			}
		} else if (obj instanceof BaseResponse) {
			// Hands any other BaseResponse to sendBackMessage with code 17, then closes the
			// dialog.
			sendBackMessage(17, obj);
			pd.dismiss();
		}
	}

	@Override
	public void overTime() {
		// Runs when the task times out; it closes whichever dialog is current and asks the user to
		// retry.
		pd.dismiss();
		Toast.makeText(PayChecksActivity.this, "当前网速太慢，请稍后再试！", Toast.LENGTH_SHORT).show();
	}

	// Counts the decimal points
	private int getPointNum(String s) {
		// Counts points by comparing lengths before and after removing them, e.g. "1.2.3" gives 5
		// − 3 = 2.
		return s.length() - s.replace(".", "").length();
	}
}
