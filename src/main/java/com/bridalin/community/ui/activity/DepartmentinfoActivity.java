/*
 * Shows one department's details. onCreate reads an id and an optional title from the launching
 * intent, sets up the WebView and starts action 9 through LoadDataTask, which calls back
 * getResponse to build and send a DepartmentInfoRequest and then passes the parsed result to
 * onReceiveData. onReceiveData fills the name, the profile image and the HTML body, and stores the
 * phone field; any other BaseResponse is passed to sendBackMessage with code 17. The call button
 * opens a confirmation dialog that starts the dialer. The WebViewClient keeps link navigation
 * inside the WebView and swaps in a fixed error page when a load fails.
 */
package com.bridalin.community.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.DepartmentInfoRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.DepartmentInfoResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.util.MyImageLoader;
import com.bridalin.community.util.MyVoolleyTool;
import com.bridalin.zhihuiguanjia.R;

public class DepartmentinfoActivity extends BaseActivity implements View.OnClickListener,
		AccessServerInterface {

	/**
	 * Department id sent with request 9; it stays 1 when the intent carries no "id" extra.
	 */
	private int mId = 1;

	private ImageView mProfile;
	private TextView mName;
	private WebView mWebView;
	private ImageView mCall;
	/**
	 * Assigned in onReceiveData from the response, so it holds the phone of the last department
	 * received.
	 */
	String mPhoneString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_department_info);
		mCall = (ImageView) findViewById(R.id.btn_call_department);
		mCall.setOnClickListener(this);
		this.mProfile = (ImageView) findViewById(R.id.img_com_department);
		this.mName = (TextView) findViewById(R.id.name_info_department);
		this.mWebView= (WebView) findViewById(R.id.web_department);
		setTitleAndBackListener("", this);

	mWebView.setVerticalScrollbarOverlay(true);
	mWebView.setBackgroundColor(Color.TRANSPARENT);
	mWebView.setHorizontalScrollbarOverlay(false);
	mWebView.setVerticalScrollBarEnabled(true);
	mWebView.setHorizontalScrollBarEnabled(false);
	// Text is decoded as UTF-8, JavaScript runs, and cached content is used before the network, so
	// a page loaded before can show without a connection.
	mWebView.getSettings().setDefaultTextEncodingName("utf-8");
	mWebView.getSettings().setJavaScriptEnabled(true);
	mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	// mWebViewClient is a field initializer, so it already exists by the time onCreate runs.
	mWebView.setWebViewClient(mWebViewClient);
		// This title is replaced below when the intent carries a non-empty "name" extra.
		setTitleAndBackListener("户型详情", this);
		if (getIntent() != null) {
			// A missing "id" extra yields 1, the same value as the field's default.
			mId = getIntent().getIntExtra("id", 1);
			String title = getIntent().getStringExtra("name");
			if (!title.equals("")) {
				setTitleAndBackListener(title, this);
			}
		}
		// The id 9 is the case that getResponse switches on; LoadDataTask carries it from here to
		// getResponse and then delivers the result to onReceiveData.
		accessServer(9);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void accessServer(int actId) {
		// Each call builds a new task and hands it the action id and this activity, which serves
		// as both callback arguments.
		LoadDataTask task = new LoadDataTask();
		task.execute(actId, this, this);
	}

	@Override
	public Object getResponse(int actId) {
		// Stays null for any action other than 9.
		Object obj = null;
		switch (actId) {
		case 9:
			// The request carries only mId, taken from the intent in onCreate.
			DepartmentInfoRequest departmentInfoRequest = new DepartmentInfoRequest(
					mId);
			obj = mJsonFactory
					.getData("http://www.api-host.example/api/?actid=9",
							departmentInfoRequest,
							9);
			break;
		default:
			break;
		}
		return obj;
	}

	@Override
	public void onReceiveData(Object response) {
		if (response instanceof DepartmentInfoResponse) {
			DepartmentInfoResponse department = (DepartmentInfoResponse) response;
			mName.setText(department.name);
			// The image is requested only for a non-empty URL. Its cache key is the URL with every
			// slash removed, so "a/b/c.jpg" is stored under "abc.jpg".
			if (department.img_url != null && !department.img_url.equals("")) {
				// darker_gray is passed for both the default and the error image, so a slow or
				// failed load shows the same gray.
				MyImageLoader.ImageListener listener = MyImageLoader.getImageListener(
						mProfile, android.R.color.darker_gray,
						android.R.color.darker_gray, 0);
				MyVoolleyTool
						.getInstance(this)
						.getmImageLoader()
						.get(department.img_url,listener,mProfile,0,department.img_url.replaceAll("/", ""));
			}
			// With a null base URL the content is treated as a standalone HTML string and decoded
			// as UTF-8.
			mWebView.loadDataWithBaseURL(null, department.content, "text/html", "utf-8", null);
			mPhoneString=department.phone;
		} else if (response instanceof BaseResponse) {
			// This branch is checked after the specific response type, so a DepartmentInfoResponse
			// never reaches it; other responses go to sendBackMessage with code 17.
			sendBackMessage(17, response);
		}

	}
	// 一个提示dialog框信息
	protected void dialog() {
		// The positive button fires ACTION_DIAL, which opens the dialer with the number filled in;
		// the user still places the call, so no call permission is needed.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您确定要要拨打电话吗？");
		builder.setTitle("拨打客服电话");
		builder.setIcon(null);
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			Intent intent =new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:4001234567"));
			startActivity(intent);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("不，我不需要", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		// The call button only opens the confirmation dialog; dialing happens in its positive
		// button.
		case R.id.btn_call_department:
			dialog();

	default:
			break;
		}

	}

	@Override
	public void overTime() {

	}
	/**
	 * Replaces the page content in onReceivedError, so the user sees a short message instead of
	 * the browser's error page.
	 */
	String errorHtml="<html><body>加载失败!</body></html>";
	WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Log.e("&&&&&&&&&&","error");
			view.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8", null);
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		}
	};


}
