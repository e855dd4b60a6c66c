/*
 * Sends the phone's Wi-Fi name and password to a nearby device through the BroadLink NetworkAPI
 * held in MyApplication, showing a progress dialog while it runs. Each time the screen resumes,
 * initView fills the SSID field and stores the gateway address from NetworkUtil. A button click
 * starts a background thread that reads both fields and calls easyConfig. easyConfig builds a JSON
 * request, waits for the SDK's reply and checks its code, then goes back to the UI thread to close
 * the dialog and show the result.
 */
package com.example.broadlinksdkdemo.datahttp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bridalin.community.MyApplication;
import com.bridalin.community.ui.fragment.MyProgressDialog;
import com.bridalin.zhihuiguanjia.R;

public class EasyConfigActivity extends Activity {
	private EditText mEtWifiSSIDEditText;
	private EditText mEtWifiPasswordEditText;

	private Button mBtnEasyConfigButton;

	private NetworkAPI mBlNetwork;

	/**
	 * Set in initView on each resume and sent as "gatewayaddr" by easyConfig.
	 */
	private String gatewayipaddr;
	private Context context = EasyConfigActivity.this;
	public MyProgressDialog mMyProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_easyconfig);

		/* Step 1, get BLNetwork object */
		/* 初始化BLNetwork对象 */
		mBlNetwork = MyApplication.mBlNetwork;
		/* 准备对话框对象 */
		mMyProgressDialog = MyProgressDialog.createDialog(this);

		/**
		 * 返回主界面
		 */
		ImageView title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EasyConfigActivity.this.finish();
			}
		});

		TextView titletext = (TextView) findViewById(R.id.title_text);
		titletext.setText("Easy Config");

		mBtnEasyConfigButton = (Button) findViewById(R.id.bl_btn_easyconfig);
		mEtWifiSSIDEditText = (EditText) findViewById(R.id.bl_et_wifi_ssid);
		mEtWifiPasswordEditText = (EditText) findViewById(R.id.bl_et_wifi_password);

		mBtnEasyConfigButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMyProgressDialog.setMessage("配置中");
				mMyProgressDialog.show();
				// deviceEasyConfig waits for the SDK's reply, so it runs on this worker thread;
				// easyConfig then posts its UI updates with runOnUiThread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						/* Step 3, config SSID and password to mode */
						/* 配置SSID、WIFI密码和配置类型 */

						String ssid = mEtWifiSSIDEditText.getText().toString();
						String password = mEtWifiPasswordEditText.getText()
								.toString();
						int mode;

						mode = 1;

						easyConfig(ssid, password, mode);
					}
				}).start();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so any SSID the user typed is replaced with the current network's
		// name.
		initView();
	}

	public void initView() {
		NetworkUtil netUtil = new NetworkUtil(this);
		netUtil.startScan();
		gatewayipaddr = netUtil.getGatewayaddr();

		String wifiSSID = netUtil.getWiFiSSID();
		mEtWifiSSIDEditText.setText(wifiSSID);
	}

	public void easyConfig(String ssid, String password, int mode) {
		JsonObject json = new JsonObject();
		JsonParser jsonParser = new JsonParser();
		json.addProperty("ssid", ssid);
		// The password key is left out when it is empty or only spaces, such as "  ". A password
		// with text is sent as typed, without trimming.
		if (!TextUtils.isEmpty(password.trim())) {
			json.addProperty("password", password);
		}
		json.addProperty("timeout", 75);
		json.addProperty("gatewayaddr", gatewayipaddr);
		String jsonString = json.toString();
		String deviceEasyConfig = mBlNetwork.deviceEasyConfig(jsonString);
		jsonString = deviceEasyConfig;
		json = jsonParser.parse(jsonString).getAsJsonObject();
		Log.v("debug", jsonString);
		// Code 0 means success: the dialog closes, a toast shows and the screen finishes. Any
		// other code shows the failure toast and keeps the screen open for another try.
		if (json.get("code").getAsInt() != 0) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mMyProgressDialog.dismiss();
					Toast.makeText(context, "设备配置失败！", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mMyProgressDialog.dismiss();
					Toast.makeText(context, "设备配置成功！", Toast.LENGTH_SHORT).show();
					finish();
				}
			});
		}
	}
}
