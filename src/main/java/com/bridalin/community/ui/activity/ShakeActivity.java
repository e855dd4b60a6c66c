/*
 * Shows an activity web page for the saved user token and turns a strong shake of the phone into a
 * prize draw. The accelerometer listener is registered in onResume and unregistered in onPause. A
 * shake that passes the threshold and the time gate posts SENSOR_SHAKE to the handler, which calls
 * accessServer(22). A LoadDataTask is then started, getResponse builds the request for that id,
 * and onReceiveData shows the result in a popup. The fields is_dialog and lastTime are shared
 * between the listener, the popup close button and the handler, so together they decide when a new
 * draw may start.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.ShakeRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.ShakeInfoResponse;
import com.bridalin.community.json.response.ShakeResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.view.MyPopupWin;
import com.bridalin.zhihuiguanjia.R;

/**
 * 摇一摇
 */
public class ShakeActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface
{
	private static final String TAG = "ShakeActivity";
	/**
	 * Message code the sensor listener sends to the handler to start a draw.
	 */
	private static final int SENSOR_SHAKE = 10;
	
	private SensorManager sensorManager;
	private Vibrator vibrator; //震动
	private SoundPool soundPool; //声音
	
	/**
	 * Time in milliseconds of the last accepted shake. It starts at 0, so the first strong shake
	 * always passes the interval check.
	 */
	private long lastTime = 0;
	/**
	 * True while a new draw may start. It is set false when a draw begins, and set true again when
	 * the popup is closed or when a later shake comes after the interval.
	 */
	boolean is_dialog = true;
	
	/**
	 * Minimum gap in milliseconds between draws. It is also the wait before a draw that showed no
	 * popup is unlocked again.
	 */
	private final int INTERVAL_TIME = 4500;

	private ImageView mBackShake;
	private ImageView mImageShowWIn;
	private ImageView mClose;
	
	private TextView mReward;
	private TextView mTitle;
	private TextView mContent;
	private TextView mInfo;
	
	private WebView mWebView;
	private View mPopView;
	private MyPopupWin mWin;
	private String mToken;
	
	/**
	 * Shown in place of the page when the WebView reports a load error.
	 */
	String errorHtml = "<html><body>加载失败!</body></html>";
	
	String headHtml = "<!DOCTYPE html><html><head></head><style>" +
			"body{font-family: Arial;}</style><body topmargin=\"10\" leftmargin=\"10\" rightmargin=\"5\"><font color=\"#555555\">";
	String endHtml = "</font><br/></body></html>";
	String contentHtml = "<p>&nbsp;我们的</p><p><img src=\"http://images.upload-host.example/images/upload/Image/7b4ba567-3560-46e7-be4a-43f9412de293(2).jpg\" width=\"900\" height=\"900\" alt=\"\" /></p>";
	/**
	 * Base page address; onResume appends the token to it.
	 */
	private String url = "http://www.portal-host.example/weixin/web/?token=";
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake);
		setTitleAndBackListener("活动", this);
		// Read once here, with an empty string when nothing is saved; onResume reuses this value.
		mToken = ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", "");
		 
		mBackShake = (ImageView) findViewById(R.id.back_shake);
		mReward = (TextView) findViewById(R.id.shake_reward);
		
		mReward.setOnClickListener(this);
		mWebView = (WebView) findViewById(R.id.web_shake);
		mWebView.setVerticalScrollbarOverlay(true);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.setHorizontalScrollbarOverlay(false);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		// Uses a cached copy when one exists, even if stale, and only goes to the network
		// otherwise.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mWebView.setWebViewClient(mWebViewClient);
		mInfo = (TextView) findViewById(R.id.shake_info);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		soundPool = new SoundPool(1, android.media.AudioManager.STREAM_SYSTEM, 5);
	}
	WebViewClient mWebViewClient = new WebViewClient(){

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Keeps followed links inside this WebView; returning true tells it the host has
			// handled the URL.
			view.loadUrl(url);
			return true;
		}

		/* 在WebView接收的主资源发生错误后通知主机应用程序。 
		 * (non-Javadoc)
		 * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int, java.lang.String, java.lang.String)
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl)
		{
			// Replaces the failed page with errorHtml; the null base URL means no relative links
			// resolve.
			view.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8",null); 
		}
		
	};
	@Override
	protected void onResume()
	{
		super.onResume();
		// The page is reloaded on every resume, but with the token captured in onCreate.
		mWebView.loadUrl(url + mToken);
		sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if(sensorManager!=null){  
            //取消监听器  
            sensorManager.unregisterListener(sensorEventListener);  
        } 
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (soundPool != null)
		{
			soundPool.release();
		}
	}
	
	/**
	 * 摇奖弹出框
	 * 
	 * @param mInfo
	 */
	private void getPopUpWin(ShakeResponse mInfo)
	{
		// Each call inflates a new view and creates a new MyPopupWin, replacing the mWin reference
		// that onClick and the sensor listener check.
		mPopView = getLayoutInflater().inflate(R.layout.reword_pop_win, null);
		mTitle = (TextView) mPopView.findViewById(R.id.title_win);
		mClose = (ImageView) mPopView.findViewById(R.id.close_win);
		mContent = (TextView) mPopView.findViewById(R.id.content_win);
		mImageShowWIn = (ImageView) mPopView.findViewById(R.id.show_win);
		mClose.setOnClickListener(this);
		mWin = new MyPopupWin(this, mPopView, 0, 0);
		
		// Status 1 means a prize, 0 means no prize, and any other value means the day's draws are
		// used up.
		if (mInfo.status == 1)
		{
			// 中奖
			mTitle.setText("恭喜获奖");
			mContent.setText("恭喜你获得" + mInfo.name);
			mImageShowWIn.setImageResource(R.drawable.reward);
		}
		else if (mInfo.status == 0)
		{
			// 未中奖
			mTitle.setText("很遗憾");
			mContent.setText("很遗憾您没有抽中奖品");
			mImageShowWIn.setImageResource(R.drawable.not_reward);
		}
		else
		{
			// 满了
			mTitle.setText("对不起");
			mContent.setText("您今天的抽奖次数已经用完");
			mImageShowWIn.setImageResource(R.drawable.not_reward);
		}
		mWin.showAtLocation(mBackShake, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.close_win:
			if (mWin != null && mWin.isShowing())
			{
				is_dialog = true;
				mWin.dismiss();
			}
			break;
		case R.id.shake_reward:
			// The token is read again here, so a login made after onCreate is honored; an empty
			// token opens the login screen.
			String token = ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", "");
			if (!token.equals(""))
			{
				startActivity(new Intent(ShakeActivity.this, MyRewordActivity.class));
			}
			else
			{
				startActivity(new Intent(ShakeActivity.this, LoginActivity.class));
			}
			break;
		case R.id.title_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 传感器以及线程的监听
	 */
	private SensorEventListener sensorEventListener = new SensorEventListener()
	{
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		}

		@Override
		public void onSensorChanged(SensorEvent event)
		{
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			// Any axis above 19 m/s² counts as a shake; at rest gravity gives about 9.8 on one
			// axis, so a still phone does not trigger. Example: x=20 passes.
			if(Math.abs(x)>19||Math.abs(y)>19||Math.abs(z)>19){
				if (is_dialog)
				{
					// Example: with a draw at t=10000, a shake at t=13000 gives 3000, which is not
					// above 4500, so it is ignored.
					if ((System.currentTimeMillis() - lastTime) > INTERVAL_TIME)
					{
						is_dialog = false;	
						soundPool.play(1, 1, 1, 0, 0, 1);
						lastTime = System.currentTimeMillis();
						// The handler was created with the activity on the main thread, so
						// accessServer runs on that thread.
						Message msg = new Message();
						msg.what = SENSOR_SHAKE;
						handler.sendMessage(msg);
					}
				}
				else
				{
					// While a draw is locked, a strong shake first closes an open popup and
					// unlocks draws.
					if (mWin != null && mWin.isShowing())
					{
						is_dialog = true;
						mWin.dismiss();
					}
					else if ((System.currentTimeMillis() - lastTime) > INTERVAL_TIME)
					{
						is_dialog = true;
					}
				}
			}
		}
	};
	
	
	
	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == SENSOR_SHAKE)
			{
				// Action id 22 matches the draw request built in getResponse.
				accessServer(22);
			}
		}

	};

	/**
	 * json解析
	 */
	@Override
	public void accessServer(int actId)
	{
		// Passes the id and this activity, as both arguments, to a new LoadDataTask.
		new LoadDataTask().execute(actId, this, this);
		
	}

	@Override
	public Object getResponse(int actId)
	{
		// Stays null for any id other than 22 and 26.
		Object result = null;
		switch (actId)
		{
		case 22:
			// Falls back to user id 0 and an empty token when nothing is saved.
			ShakeRequest request = new ShakeRequest(((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils.getString(
					"m_user_token", ""));
			result = mJsonFactory.getData("http://www.portal-host.example/api/?actid=22", request, 22);
			break;
		case 26:
			result = mJsonFactory.getData("http://www.portal-host.example/api/?actid=26", null, 26);
			break;
		default:
			break;
		}

		return result;
	}

	@Override
	public void onReceiveData(Object o)
	{
		// The specific response types are tested before BaseResponse, so if they extend it they
		// are not caught by the generic branch.
		if (o instanceof ShakeResponse)
		{
			getPopUpWin((ShakeResponse) o);

		}
		else if (o instanceof ShakeInfoResponse)
		{
			ShakeInfoResponse response = (ShakeInfoResponse) o;
			// The server content is HTML and is rendered as styled text.
			mInfo.setText(Html.fromHtml(response.content));
		}
		else if (o instanceof BaseResponse)
		{
			// Any other response is forwarded to the BaseActivity handler with code 17.
			sendBackMessage(17, o);
		}
	}

	/**
	 * A timeout does nothing, so is_dialog stays false until a strong shake comes more than 4500
	 * ms after the last draw.
	 */
	@Override
	public void overTime()
	{
	}


}
