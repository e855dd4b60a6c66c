/*
 * Opens a camera service for the signed-in user by SMS code. The phone number comes from the
 * application and is locked. Tapping the SMS button starts a countdown and requests a code (actid
 * 77), and submitting a four-character code registers it (actid 78). Both replies arrive as
 * InviteInfosResponse; isReg decides whether message 1 or 2 is posted, and isSuccess carries the
 * outcome to mHandler. After a successful registration, the handler records the status (actid 81),
 * opens ShowCameraVideoActivity and closes this screen.
 */
package com.bridalin.community.ui.activity.ezactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.ResetYingShiUserStatusRequest;
import com.bridalin.community.json.response.InviteInfosResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.activity.ShowCameraVideoActivity;
import com.bridalin.zhihuiguanjia.R;

import java.util.HashMap;

public class EzUserRegActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {

	private TextView sms, sumbitReg;
	EditText sms_code;
	String phoneNum;
	/**
	 * These flags are set when a button is tapped or a reply arrives, and mHandler reads them
	 * later; isReg follows the latest tap, not the request that produced the reply.
	 */
	boolean isSuccess = false, isReg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_register);
		sms = (TextView) findViewById(R.id.camera_register_sms);
		phoneNum = ((MyApplication) getApplication()).getUserName();
		((EditText) findViewById(R.id.camera_registerPhone)).setText(phoneNum);
		((EditText) findViewById(R.id.camera_registerPhone)).setEnabled(false);
		sumbitReg = (TextView) findViewById(R.id.camera_register_next);
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		titleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) titleLayout.findViewById(R.id.title_text)).setText("开通智慧眼服务");
		sms.setOnClickListener(this);
		sumbitReg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.camera_register_next:
				// getResponse(78) reads sms_code, so it must be assigned here, before
				// accessServer(78) is called.
				sms_code = (EditText) findViewById(R.id.camera_register_sms_code);
				// Only the length is checked: "12a4" passes, while "123" or "12345" is rejected
				// without a request.
				if (sms_code.getText().length() != 4) {
					Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
					return;
				} else {
					isReg = true;
					accessServer(78);
				}
				break;

			case R.id.camera_register_sms:
				isReg = false;
				// The countdown starts before the request, so the button is disabled at once.
				mHandler.sendEmptyMessage(0);
				accessServer(77);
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
		Object response = null;
		switch (actId) {
			/**
			 * 百姓用户注册
			 */
			case 78:
				HashMap<String, Object> paramap2 = new HashMap<>();
				paramap2.put("phone", phoneNum);
				paramap2.put("smsCode", sms_code.getText().toString());
				// Sends the phone number and the code typed at submit time.
				response = mJsonFactory.getData("https://open.ys7.com/api/method", paramap2, actId, 0);
				break;
			/**
			 * 百姓用户获取验证码
			 */
			case 77:
				HashMap<String, Object> paramap3 = new HashMap<>();
				paramap3.put("phone", phoneNum);
				response = mJsonFactory.getData("https://open.ys7.com/api/method", paramap3, actId, 0);
				break;

			/**
			 * reset 母巢登陆状态
			 */
			case 81:
				ResetYingShiUserStatusRequest resetYingShiUserStatusRequest = new ResetYingShiUserStatusRequest(
						((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0),
						((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),
						"0",
						((MyApplication) getApplication()).getUserName());
				response = mJsonFactory.getData("http://www.appserver.example/api/?actid=81", resetYingShiUserStatusRequest, actId);
				break;
		}
		return response;
	}

	@Override
	public void onReceiveData(Object data) {
		if (data instanceof InviteInfosResponse) {
			InviteInfosResponse demo = (InviteInfosResponse) data;
			String code = demo.getResult().getCode();
			// Both branches post the same message; only isSuccess differs, and any code other than
			// "200" counts as failure.
			if (code.equals("200")) {
				isSuccess = true;
				if (isReg) {
					mHandler.sendEmptyMessage(2);
				} else {
					mHandler.sendEmptyMessage(1);
				}
			} else {
				isSuccess = false;
				if (isReg) {
					mHandler.sendEmptyMessage(2);
				} else {
					mHandler.sendEmptyMessage(1);
				}
			}
		}
	}

	@Override
	public void overTime() {

	}

	@Override
	protected void onDestroy() {
		// Drops pending countdown ticks, so the handler no longer updates sms after the activity
		// is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Seconds left on the SMS button; reset to 60 when the countdown ends.
	 */
	private int mTotalSencond = 60;
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					if (isSuccess) {
						Toast.makeText(EzUserRegActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(EzUserRegActivity.this, "验证码发送失败,请稍后再试", Toast.LENGTH_SHORT).show();
						return;
					}
					break;

				case 2:
					if (isSuccess) {
						Toast.makeText(EzUserRegActivity.this, "开通服务成功", Toast.LENGTH_SHORT).show();
						//保存该用户的开通状态到后台
						accessServer(81);
						Intent intent = new Intent(EzUserRegActivity.this, ShowCameraVideoActivity.class);
						startActivity(intent);
						finish();
					} else {
						Toast.makeText(EzUserRegActivity.this, "验证码出错,请检查验证码后重试", Toast.LENGTH_SHORT).show();
						return;
					}
					break;

				case 0:
					// Each tick shows the value, decrements it and reposts after one second. The
					// button shows 60, 59, down to 0, and the tick at -1 re-enables it, so it
					// stays disabled for about 61 seconds.
					if (mTotalSencond >= 0) {
						sms.setEnabled(false);
						sms.setText("" + mTotalSencond);
						mTotalSencond--;
						mHandler.sendEmptyMessageDelayed(0, 1000);
					} else {
						sms.setEnabled(true);
						sms.setText("重新获取");
						mTotalSencond = 60;
					}
					break;
			}
			super.handleMessage(msg);
		}
	};
}
