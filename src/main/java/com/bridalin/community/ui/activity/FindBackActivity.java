/*
 * Drives a password recovery screen in three server steps. Tapping the captcha label or image
 * loads a picture captcha (action 1003). The get-code button sends the phone number and the typed
 * captcha to request an SMS code (action 47) and starts a 60-second countdown. The next button
 * submits the phone number, SMS code and new password (action 48). accessServer hands each action
 * id to LoadDataTask, getResponse builds the request for that id, and onReceiveData branches on
 * the response type. The fields phoneNumber, mCode, mPassword and verificationCode are filled by
 * clicks before the requests that read them.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.FindBackRequest;
import com.bridalin.community.json.request.VerificationCodeRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.CodeResponse;
import com.bridalin.community.json.response.CommonResponse;
import com.bridalin.community.json.response.VerificaionCodeResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindBackActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
	private TextView mBtnGetCode;
	private EditText mNum, mEditPw, mEditConfirmPw, mEditCode;
	private String mCode, mPassword, mConfirmPw;
	private ImageLoader mImgLoader = ImageLoader.getInstance();
	private EditText etPhotoCode;
	/**
	 * Trimmed captcha text, captured when the get-code button is tapped and placed by action 47
	 * into the query string.
	 */
	private String verificationCode;
	private ImageView ivPhotoCode;
	private TextView tvPhotoCode;
	private DisplayImageOptions options;
	private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();
	/**
	 * Phone number captured by the captcha taps or the next button; actions 1003 and 48 read it,
	 * while action 47 reads the input field directly.
	 */
	private String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		setTitleAndBackListener("找回密码", this);
		mBtnGetCode = (TextView) findViewById(R.id.btn_get_code);
		TextView next = (TextView) findViewById(R.id.find_password_next);
		mNum = (EditText) findViewById(R.id.find_password_photo_num);
		mEditPw = (EditText) findViewById(R.id.edit_pw);
		mEditConfirmPw = (EditText) findViewById(R.id.edit_confirm_pw);
		mEditCode = (EditText) findViewById(R.id.edit_code);
		etPhotoCode = (EditText) findViewById(R.id.et_photo_code);
		ivPhotoCode = (ImageView) findViewById(R.id.iv_photo_code);
		tvPhotoCode = (TextView) findViewById(R.id.tv_photo_code);
		// Missing or failed captcha images fall back to default_image; images are cached on disk
		// but not in memory and drawn with rounded corners of radius 10.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image)
				.cacheInMemory(false).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(10)).build();
		tvPhotoCode.setOnClickListener(this);
		ivPhotoCode.setOnClickListener(this);
		next.setOnClickListener(this);
		mBtnGetCode.setOnClickListener(this);
	}

	/**
	 * Back reopens LoginActivity and closes this screen instead of only popping it off the stack.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, LoginActivity.class));
		finish();

	}

	@Override
	public void accessServer(int actionId) {
		new LoadDataTask().execute(actionId, this, this);
	}

	@Override
	public Object getResponse(int actionId) {
		Object o = null;
		switch (actionId) {
		case 48: /* 修改密码 */
			// Uses the values captured by the last next-button tap, so the submitted data is what
			// passed the checks there.
			FindBackRequest find = new FindBackRequest(phoneNumber, mCode, mPassword);
			o = mJsonFactory.getData("http://www.service-portal.example/api/?actid=48", find, 48);
			break;

		case 47: /* 获取手机验证码 */
			// This action has no request body; the phone number and captcha travel in the URL.
			o = mJsonFactory.getData("http://www.service-portal.example/api/?actid=47&phone_number=" + mNum.getText().toString() + "&photoCode=" + this.verificationCode, null,
					47);
			break;
		case 1003:
			VerificationCodeRequest re = new VerificationCodeRequest(phoneNumber);
			o = mJsonFactory.getData("http://www.service-portal.example/api/?actid=1003", re, 1003);
			break;
		}
		return o;
	}

	@Override
	public void onReceiveData(Object data) {
		if (data != null) {
			// Only a status of 0 counts as success; it opens MainActivity with the extra login=1
			// and then calls backHome. A CommonResponse with any other status falls through to the
			// later type checks.
			if (data instanceof CommonResponse && ((CommonResponse) data).status == 0) {
				Intent intent = new Intent(FindBackActivity.this, MainActivity.class);
				intent.putExtra("login", 1);
				startActivity(intent);

				FindBackActivity.this.backHome();
			} else if (data instanceof CodeResponse) {
				// Once the SMS code is sent, a fresh captcha image is requested for whatever
				// phoneNumber currently holds.
				accessServer(1003);
				Toast.makeText(context, "验证码已下发", Toast.LENGTH_LONG).show();
			} else if (data instanceof VerificaionCodeResponse) {
				String url = ((VerificaionCodeResponse) data).imageUrl;
				// The options cache on disk, so the disk cache is cleared first to keep the new
				// captcha from being served from a stored copy.
				mImgLoader.clearDiscCache();
				mImgLoader.displayImage(url, ivPhotoCode, options, imgFirstDisplyListener);
			} else if (data instanceof BaseResponse) {
				// Any other BaseResponse is passed to sendBackMessage with code 17.
				sendBackMessage(17, data);
			}
		}
	}

	@Override
	public void overTime() {

	}

	/****
	 * 验证邮箱
	 */
	public boolean verifyEmail(String email) {
		Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher m = p.matcher(email);
		if(!m.matches()){
			return false;
		}
		return true;
	}

	/**
	 * Countdown for the get-code button. Each message shows the current count, decrements it and
	 * posts the next tick one second later. Starting from 60, it shows 60 down to 0. On the tick
	 * after 0 the count is -1, so the button is re-enabled, labelled for a retry and reset to 60,
	 * and no further tick is posted.
	 */
	Handler mHandler = new Handler() {
		private int mTotalSencond = 60;
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mTotalSencond < 0) {
				mBtnGetCode.setEnabled(true);
				mBtnGetCode.setText("重新获取");
				mTotalSencond = 60;
			} else {
				// Disabling the button during the countdown keeps a second tap from starting a
				// second chain of ticks.
				mBtnGetCode.setEnabled(false);
				mBtnGetCode.setText(mTotalSencond + "");
				mTotalSencond--;
				mHandler.sendEmptyMessageDelayed(0, 1000);
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_code:// 获取验证码前需要人为输入图片验证码
			String phoneNum = mNum.getText().toString();
			// Only the length is checked; any 11 characters pass.
			if (phoneNum.length()==11) {
				verificationCode = etPhotoCode.getText().toString().trim();
				if ("".equals(verificationCode)) {
					Toast.makeText(FindBackActivity.this, "请输入图片验证码！", Toast.LENGTH_SHORT).show();
				} else {
					accessServer(47);
					// The countdown starts as soon as the request is sent, whatever the server
					// later answers.
					mHandler.sendEmptyMessage(0);
				}
			} else {
				Toast.makeText(FindBackActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.find_password_next:
			phoneNumber = mNum.getText().toString();
			mPassword = mEditPw.getText().toString();
			mConfirmPw = mEditConfirmPw.getText().toString();
			mCode = mEditCode.getText().toString();
			// The match is checked before emptiness, so differing passwords show the mismatch
			// message even if other fields are empty. The confirmation needs no empty check
			// because it equals the password.
			if (mConfirmPw.equals(mPassword)) {
				if (phoneNumber.equals("") || mPassword.equals("") || mCode.equals("")) {
					Toast.makeText(FindBackActivity.this, "请输入正确资料", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(FindBackActivity.this, "正在请求，请稍候", Toast.LENGTH_SHORT).show();
					accessServer(48);
				}
			} else {
				Toast.makeText(FindBackActivity.this, "两次输入的密码不一样！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.tv_photo_code:
			String telNum = mNum.getText().toString();
			if (telNum.length() ==11) {
				phoneNumber = telNum;
				accessServer(1003);
				// The label is hidden after the first load; later refreshes go through the image
				// tap below.
				tvPhotoCode.setVisibility(View.GONE);
			} else {
				Toast.makeText(FindBackActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.iv_photo_code:
			String pnum = mNum.getText().toString();
			if (pnum.length() == 11) {
				phoneNumber = pnum;
				accessServer(1003);
			} else {
				Toast.makeText(FindBackActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending tick so the countdown stops touching the button once the activity is
		// destroyed.
		mHandler.removeMessages(0);

	}

}
