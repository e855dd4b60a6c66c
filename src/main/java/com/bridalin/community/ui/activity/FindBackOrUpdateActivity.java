/*
 * Sets or changes a money password, choosing the mode from the has_money_password flag in the
 * shared file utils. With the flag false, the screen is titled for setting, the code button and
 * code field are hidden, and a matching pair of passwords is sent as action 67. With the flag
 * true, action 70 requests a verification code and action 68 sends that code with the new
 * password. Every request carries the stored user id and token, and a OneToOneReceiveRespone reply
 * is shown as a toast.
 */
package com.bridalin.community.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.FindBackChangeRequest;
import com.bridalin.community.json.request.SetChangePwdRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.OneToOneReceiveRespone;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.zhihuiguanjia.R;

/***
 * 获取密码 重置密码
 *
 */
public class FindBackOrUpdateActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
	private TextView mBtnGetCode,next;// 发送验证码按钮
	private EditText
			mEditPw,
			mEditConfirmPw,
			mEditCode;// 第一次输入密码，第二次输入密码，输入验证码
	private String
			mCode,
			mPassword,
			mConfirmPw;// 验证码，第一次获取的密码，第二次获取的密码

	/**
	 * Set to 1 by the click that sends action 67, so onReceiveData can tell that the reply follows
	 * a first-time setting.
	 */
	private int flag=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_password);
		initView();
		//判断是修改密码还是设置密码
		boolean has_check = ((MyApplication) getApplication()).mShareFileUtils.getBoolean("has_money_password", false);
		if(has_check){
			setTitleAndBackListener("修改密码", this);
		}else{
			setTitleAndBackListener("设置密码", this);
			mBtnGetCode.setVisibility(View.GONE);
			mEditCode.setVisibility(View.GONE);
		}
	}

	private void initView(){
		mBtnGetCode = (TextView) findViewById(R.id.btn_get_code);
		 next = (TextView) findViewById(R.id.find_password_next);
		mEditPw = (EditText) findViewById(R.id.edit_pw);
		mEditConfirmPw = (EditText) findViewById(R.id.edit_confirm_pw);
		mEditCode = (EditText) findViewById(R.id.edit_code);
		next.setOnClickListener(this);
		mBtnGetCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_get_code:
				accessServer(70);
				break;
			case R.id.find_password_next:
				mPassword = mEditPw.getText().toString();
				mConfirmPw = mEditConfirmPw.getText().toString();
				// The flag is read again on each tap rather than kept from onCreate, so it follows
				// the stored value.
				boolean has_check = ((MyApplication) getApplication()).mShareFileUtils.getBoolean("has_money_password", false);
				if(has_check){
					// Only change mode reads the code field, because the field is hidden when
					// setting.
					mCode = mEditCode.getText().toString();
					if (mConfirmPw.equals(mPassword)) {
						accessServer(68);
					} else {
						Toast.makeText(FindBackOrUpdateActivity.this, "两次输入的密码不一样！", Toast.LENGTH_SHORT).show();
					}
				}else{
					if(mConfirmPw.equals(mPassword)){
						// The passwords are only compared; an empty pair that matches is still
						// sent.
						accessServer(67);
						flag=1;
					}else{
						Toast.makeText(FindBackOrUpdateActivity.this, "两次输入的密码不一样！", Toast.LENGTH_SHORT).show();
					}

				}
				break;
			case R.id.title_back:
				finish();
				break;
		}
	}

	@Override
	public void accessServer(int actionId) {
		new LoadDataTask().execute(actionId, this, this);
	}

	@Override
	public Object getResponse(int actionId) {
		Object o = null;
		switch (actionId) {
			case 67: /* 设置密码 */
				SetChangePwdRequest setPwdRequest = new SetChangePwdRequest(
						((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0),
						((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""), mPassword);
				o = mJsonFactory.getData("http://www.service-portal.example/api/?actid=67", setPwdRequest, 67);
				break;
			case 68: /* 修改密码 */
				FindBackChangeRequest find = new FindBackChangeRequest(
						((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0),
						((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),
						mCode, mPassword);
				o = mJsonFactory.getData("http://www.service-portal.example/api/?actid=68", find, 68);
				break;


			case 70: /* 获取验证码 */
				o = mJsonFactory.getData(
						"http://www.service-portal.example/api/?actid=70&user_id="
								+ ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0)+ "&token="
								+ ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),
						null, 70);
				break;
		}
		return o;
	}


	@Override
	public void onReceiveData(Object data) {
		if (data instanceof OneToOneReceiveRespone) {
			OneToOneReceiveRespone respone = (OneToOneReceiveRespone) data;
			Toast.makeText(context, respone.msg, Toast.LENGTH_LONG).show();
			// After a set reply, storing the flag as true makes later visits open in change mode,
			// and the screen closes. The message toast is shown for every such reply, with no
			// status check.
			if(flag==1) {
				((MyApplication) getApplication()).mShareFileUtils.setBoolean("has_money_password", true);
				finish();
			}
		} else if (data instanceof BaseResponse) {
			// Other BaseResponse types go to sendBackMessage with code 17.
			sendBackMessage(17, data);
		}
	}

	@Override
	public void overTime() {

	}



}
