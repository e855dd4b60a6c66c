/*
 * Shows a home dashboard with the local weather and the readings of a networked air sensor. For
 * the weather, the location client reports a city, the listener maps it to a city key from
 * Constant.CITYSS, getWeatherData fetches the forecast, and refreshView fills the views, while a
 * Handler rewrites the clock every minute. For the sensor, onActivityCreated pairs the stored
 * device, probes the LAN for a device of type 0x2714, or queries the known currentDevice. Pairing
 * leads to downloadParseLibrary, which makes sure the device's parse and pattern files exist
 * before querystatus sends a refresh command through the shared NetworkAPI. Blocking SDK calls run
 * on worker threads, and sensor view changes are posted back through mActivity, which must be set
 * in onActivityCreated first.
 */
package com.bridalin.community.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.broadlinksdkdemo.datahttp.DeviceInfo;
import com.example.broadlinksdkdemo.datahttp.DownLoadAccessser;
import com.example.broadlinksdkdemo.datahttp.DownloadParameter;
import com.example.broadlinksdkdemo.datahttp.EasyConfigActivity;
import com.example.broadlinksdkdemo.datahttp.FileUtils;
import com.example.broadlinksdkdemo.datahttp.JSONAccessor;
import com.example.broadlinksdkdemo.datahttp.params;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bridalin.community.Constant;
import com.bridalin.community.MyApplication;
import com.bridalin.community.json.ServerSetting;
import com.bridalin.community.json.response.WeatherResponse;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.util.DateUtil;
import com.bridalin.zhihuiguanjia.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerFragment extends Fragment implements View.OnClickListener{
	private LocationClient mLocClient;
	/**
	 * Only acts on the first usable fix, because mIsLocation is set once a non-empty city arrives.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();
	
	private ImageView btnOpenKb;
	
	/**
	 * Filled from the location result and shown again by refreshView. It stays empty until a fix
	 * gives a non-empty city.
	 */
	private String mCity ="";
	/**
	 * The part after the colon of the first Constant.CITYSS entry whose name part is found inside
	 * mCity. It is appended to the weather request URL.
	 */
	private String mCityKey = "";
	private String mUrlWeather;
	private String mUrlIndex;
	boolean isFirstLoc = true;
	private TextView mTvTemPrature;
	private TextView mTvWeather;
	private TextView mTvCity;
	private TextView mTvDate;
	
	private TextView mTvLowHight;
	private TextView mTvWeekDay;
	private TextView mTvTime;
	private ImageView mIvWeather;

	private TextView mTvTemperature;
	private TextView mTvHumidity;
	private TextView mTvAir;
	
	/**
	 * Guards the listener so a repeated fix (the scan span is 3000 ms) does not start a second
	 * weather fetch. It is reset each time the view is created.
	 */
	private boolean mIsLocation = false;
	
	/**
	 * Gson-parsed "data" object of the weather reply. refreshView reads only its first forecast
	 * entry.
	 */
	private WeatherResponse mWeatherResponse;
	/**
	 * The application-wide SDK instance, read once when the fragment is constructed. Every probe,
	 * pair and control call goes through it.
	 */
	private NetworkAPI mBlNetwork = MyApplication.mBlNetwork;
	
	private LinearLayout layout_bl1;
	private LinearLayout layout_bl2;
	private LinearLayout layout_bl3;
	/**
	 * Visible only while no sensor readings can be shown. Tapping it opens EasyConfigActivity.
	 * querystatus toggles it against layout_bl1 to layout_bl3.
	 */
	private LinearLayout layout_bl_setting;
	
	
	/**
	 * Indexed directly by the sensor's integer "airquality" field, so only values 0 to 3 have a
	 * label. querystatus shows the label and also stores it.
	 */
	private String[] airQuatity = new String[]{"优","良","正常","差"};
	
	/**
	 * The paired sensor whose key and id are known. When it is set, onActivityCreated skips
	 * pairing and goes straight to querystatus. The no-data branch of querystatus clears it again.
	 */
	private DeviceInfo currentDevice;
	
	/**
	 * Parallel to weatherImage: the forecast type text is looked up here, and the matching index
	 * picks the icon. For example, an exact match at index 0 selects R.drawable.w0. Both arrays
	 * have 33 entries, so an added condition needs an added drawable at the same position.
	 */
	private String[] weatherCondition = new String[]{
			"晴","多云","阴","阵雨","雷阵雨","雷阵雨伴有冰雹","雨夹雪",
			"小雨","中雨","大雨","暴雨","大暴雨","特大暴雨","阵雪",
			"小雪","中雪","大雪","暴雪","雾","冻雨","沙尘暴","小到中雨",
			"中到大雨","大到暴雨","暴雨到大暴雨","大暴雨到特大暴雨",
			"小到中雪","中到大雪","大到暴雪","浮尘","扬沙","强沙尘暴","霾"
	};
	private int[] weatherImage = new int[]{
			R.drawable.w0,
			R.drawable.w01,
			R.drawable.w02,
			R.drawable.w03,
			R.drawable.w04,
			R.drawable.w05,
			R.drawable.w06,
			R.drawable.w07,
			R.drawable.w08,
			R.drawable.w09,
			R.drawable.w10,
			R.drawable.w11,
			R.drawable.w12,
			R.drawable.w13,
			R.drawable.w14,
			R.drawable.w15,
			R.drawable.w16,
			R.drawable.w17,
			R.drawable.w18,
			R.drawable.w19,
			R.drawable.w20,
			R.drawable.w21,
			R.drawable.w22,
			R.drawable.w23,
			R.drawable.w24,
			R.drawable.w25,
			R.drawable.w26,
			R.drawable.w27,
			R.drawable.w28,
			R.drawable.w29,
			R.drawable.w30,
			R.drawable.w31,
			R.drawable.w32	
	};
	
	/**
	 * Static, and assigned in onActivityCreated. The worker threads use it to reach the UI thread
	 * and the application, so it outlives the view and points at the last attached activity.
	 */
	static public MainActivity mActivity;
	
	/**
	 * A self-rescheduling clock. Each message writes the current HH:mm (the part of the
	 * "yyyy-MM-dd HH:mm" string after the space) and queues the next message 60 seconds later, so
	 * a single sendEmptyMessage(0) keeps the clock running until onStop removes the pending
	 * messages.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try{
				if(mTvTime != null){
					mTvTime.setText(DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm").split(" ")[1]);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// Rescheduled even if formatting failed, so one bad tick does not stop the clock.
			mHandler.sendEmptyMessageDelayed(0, 60 * 1000);
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_zhgj, null);
		btnOpenKb = (ImageView) view.findViewById(R.id.btnOpenKb);
		btnOpenKb.setOnClickListener(this);
		mTvTemPrature = (TextView)view.findViewById(R.id.tv_temperature);
		mTvWeather    = (TextView)view.findViewById(R.id.tv_weather);
		mTvCity       = (TextView)view.findViewById(R.id.tv_city);
		mTvDate       = (TextView)view.findViewById(R.id.tv_date);
		mTvLowHight   = (TextView)view.findViewById(R.id.tv_low_hight);
		mTvWeekDay    = (TextView)view.findViewById(R.id.tv_week_day);
		mTvTime       = (TextView)view.findViewById(R.id.tv_time);
		mIvWeather    = (ImageView) view.findViewById(R.id.iv_weather);
	
		// Looks up the same view id as mTvTemPrature. The weather code never writes this view,
		// while the sensor code writes the room temperature into it.
		mTvTemperature = (TextView)view.findViewById(R.id.tv_temperature);
		mTvHumidity = (TextView)view.findViewById(R.id.tv_humidity);
		mTvAir = (TextView)view.findViewById(R.id.tv_airQuality);
		
		layout_bl_setting  = (LinearLayout)view.findViewById(R.id.layout_bl_setting);
		
		layout_bl_setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,EasyConfigActivity.class);
				startActivity(intent);
			}
		});
		
		
		layout_bl1 = (LinearLayout)view.findViewById(R.id.layout_bl_1);
		layout_bl2 = (LinearLayout)view.findViewById(R.id.layout_bl_2);
		layout_bl3 = (LinearLayout)view.findViewById(R.id.layout_bl_3);
		
		// Lets a recreated view take a fresh location fix and fetch the weather again.
		mIsLocation = false;
		
		mLocClient = new LocationClient(getActivity());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 3000 ms until the listener stops the client after its first
		// non-null result.
		option.setScanSpan(3000);
		// Asks for address details, so that location.getCity() can return a city name.
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();
		mLocClient.requestLocation();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run before any worker thread started below posts its results back through
		// mActivity.
		mActivity = (MainActivity) this.getActivity();
		
		// Three start paths: re-query a device that is already paired, pair the one saved in the
		// application, or scan the LAN for one. Each blocks on network calls, so each runs off the
		// main thread.
		if(currentDevice == null){
			final DeviceInfo dev = MyApplication.getInstance().getBroadLinkA1();
			if(dev != null){
				new Thread((new Runnable(){
					public void run(){
						devicepair(dev);
					}
				})).start();
			}else {
				AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>(){
					@Override
					protected Void doInBackground(Void... arg0) {
						probeList();
						return null;
					}
				};
				
				task.execute();
			}
		}else{
			// A retained fragment instance whose view was recreated keeps currentDevice, so only
			// the readings need refreshing.
			final DeviceInfo dev = currentDevice;
			new Thread(new Runnable(){
				public void run(){
					querystatus(dev);
				}
			}).start();
		}
	}

	
	@Override
	public void onStop() {
		// Removes every pending clock tick, which stops the self-rescheduling chain while the
		// fragment is not visible.
		mHandler.removeMessages(0);
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		if(mLocClient != null){
			// Stops location updates if the view is torn down before the listener stopped them
			// itself.
			mLocClient.stop();
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// Opens a separate app by package name. If that app is not installed, the lookup returns
		// null and starting the activity throws, so the catch opens a download page in the browser
		// instead.
		if(v.getId()==btnOpenKb.getId()){
			try {
				Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage("com.broadlink.neutralapp");
				startActivity(intent);
			} catch (Exception e) {
				Intent intent = new Intent(); 
				intent.setAction("android.intent.action.VIEW"); 
				Uri content_url = Uri.parse("http://download.smarthomeplus.com.cn/getapp"); 
				intent.setData(content_url); 
				startActivity(intent); 
			} 
		}
	}
	
	
	private class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			
			Log.i("mCity----------------<", "onReceiveLocation");
			// 非空判断
			if (location != null&&!mIsLocation) {
				mCity = location.getCity();
				
				if(mCity!=null&&!mCity.equals("")){
					Log.i("mCity----------------<", mCity);
					mIsLocation = true;

					// Each entry is split on ':' into a name and a key. The first name contained
					// in the reported city wins, so a shorter name listed earlier can shadow a
					// longer one. If nothing matches, no request is made.
					for(int j=0;j<Constant.CITYSS.length;j++){
						String[] temp = Constant.CITYSS[j].split(":");
						if(mCity.contains(temp[0])){
							mCityKey = temp[1];
							mUrlWeather = "http://wthrcdn.etouch.cn/weather_mini?citykey="
							        .concat(mCityKey);
							//获取生活指数url
							mUrlIndex = "http://www.weather.com.cn/data/zs/"
							        .concat(mCityKey);
							
							getWeatherData();
							break;
						}
					}
				}
				// Stops after the first non-null result, whether or not a city key was found.
				mLocClient.stop();
				
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	
	/**
	 * Fetches the forecast for mCityKey. onStart kicks the clock, and onSuccess decodes the body
	 * as UTF-8, takes its "data" object, parses it into mWeatherResponse and redraws. Failures and
	 * replies without "data" leave the previous views unchanged.
	 */
	private void getWeatherData() {
		AsyncHttpClient client = new AsyncHttpClient();
		Log.i("mUrlWeather-<", mUrlWeather);
		client.get(ServerSetting.url(mUrlWeather), new AsyncHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
			        byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				error.printStackTrace();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onStart() {
				mHandler.sendEmptyMessage(0);
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
			        byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				

				try {
					String content = new String(responseBody, "UTF-8");
					JSONObject jObject = new JSONObject(content);
					if(jObject.has("data")){
						String data = jObject.getString("data");

						Gson gson = new Gson();
						mWeatherResponse =  gson.fromJson(data, WeatherResponse.class);
						refreshView();
					}
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}catch (JSONException e) {

					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * Fills the weather views from the first forecast entry. Any missing field throws, and the
	 * catch then leaves the remaining views as they were.
	 */
	private void refreshView(){
		try {
			String temp = mWeatherResponse.forecast.get(0).type;
			mTvWeather.setText(temp);
			for(int i=0;i<weatherCondition.length;i++){
				if(weatherCondition[i].equals(temp)){
					mIvWeather.setImageResource(weatherImage[i]);
					break;
				}
				// Reached only when the last condition also failed to match, because a match
				// breaks out earlier, so unknown types get the undefined icon.
				if(i==(weatherCondition.length-1)){
					mIvWeather.setImageResource(R.drawable.undefined);
				}
			}
			mTvCity.setText(mCity);
			mTvDate.setText(mWeatherResponse.forecast.get(0).date);
			
			String low = mWeatherResponse.forecast.get(0).low;
			String high = mWeatherResponse.forecast.get(0).high;
			// Strips the Chinese high and low labels, keeping the rest of the text, including any
			// space. A value that lacks its label is blanked rather than shown raw.
			high = high.contains("高温") ? high.replace("高温", "") : "";
			low = low.contains("低温") ? low.replace("低温", "") : "";
			mTvLowHight.setText(low + "-" + high);
			mTvWeekDay.setText(DateUtil.getEnglishWeekDay());
			mHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Lets the hosting activity refresh the clock on demand. Each call also schedules its own
	 * minute-by-minute follow-ups.
	 */
	public void updatetime(){
		mHandler.sendEmptyMessage(0);
	}
	
	
	/**
	 * True only when both the .bl parse file and the .pat pattern file named after the device type
	 * exist in the library folder. creatcontroljsonstring points the SDK at these same two paths.
	 */
	private Boolean IsDownloadTheParseLibrary(int deviceType){
		
		File parseFile = new File(MyApplication.broadlink_filepath + "/" + deviceType + ".bl");
		File controlFile = new File(MyApplication.broadlink_filepath + "/" + deviceType + ".pat");
		if(parseFile.exists()&&controlFile.exists()){
			return true;
		}else{
			return false;
		}
	}
	

	/**
	 * Blocking. It scans the LAN for about 3000 ms, probing every 1000 ms, and turns the returned
	 * "list" into DeviceInfo objects. Only the first device of type 0x2714 is paired, and if none
	 * is found nothing further happens.
	 */
	public void probeList()	
	{
		String rtnjsonstring;
		JsonObject listjson = new JsonObject();
		JsonObject command = new JsonObject();
		JsonArray array = new JsonArray();
		
		listjson.addProperty("scantime", 3000);
		listjson.addProperty("interval", 1000);

		String inputjsonstring = listjson.toString();
		rtnjsonstring = mBlNetwork.deviceProbe(inputjsonstring);
		Log.v("debug",rtnjsonstring);

		JsonParser parser = new JsonParser();
		JsonObject rtnobject = parser.parse(rtnjsonstring).getAsJsonObject();
		int code = rtnobject.get("code").getAsInt();
		String msg = rtnobject.get("msg").getAsString();
		JsonArray jsonarray = rtnobject.get("list").getAsJsonArray();

		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<DeviceInfo>>(){}.getType();
		ArrayList<DeviceInfo> deviceilist = new ArrayList<DeviceInfo>();

		deviceilist =  gson.fromJson(jsonarray,type);

		for(DeviceInfo dev: deviceilist){
			if(dev.getType()==0x2714){
				devicepair(dev);
				break;
			}
		}
	}
	
	/**
	 * A device that already has a key is used as is. Otherwise it is paired with its mac, type,
	 * subdevice, password and LAN address. On code 0 the returned id and key are stored on the
	 * device, saved in the application, and the parse library download starts. Any other code ends
	 * the flow silently.
	 */
	private void devicepair(final DeviceInfo info)
	{
		if (info.getKey() != null && info.getKey().length() > 0)
		{
			currentDevice = info;
			querystatus(currentDevice);
		}
		else
		{
			String inputjsonstring;
			String rtnjsonstring;
			JsonObject rtnobject;
			JsonObject inputjson = new JsonObject();
			JsonObject command = new JsonObject();
						
			inputjson.addProperty("mac", info.getMac());
			inputjson.addProperty("type", info.getType());
			inputjson.addProperty("subdevice", info.getSubdevice());
			inputjson.addProperty("password", info.getPassword());
			inputjson.addProperty("lanaddr", info.getLanaddr());

			command =inputjson;
			inputjsonstring = command.toString();
		
			rtnjsonstring = mBlNetwork.devicePair(inputjsonstring,1);
		Log.v("devicepair",rtnjsonstring);

			JsonParser t_parse = new JsonParser();
			rtnobject =   t_parse.parse(rtnjsonstring).getAsJsonObject();
			int code = rtnobject.get("code").getAsInt();
			if(code == 0){
				
				info.setId(rtnobject.get("id").getAsInt());
				info.setKey(rtnobject.get("key").getAsString());
				MyApplication.getInstance().setBroadLinkA1(info);
				downloadParseLibrary(info);
			}
		}
	}


	

	/**
	 * On its own thread, it first decides whether a download is needed. Local files are
	 * re-validated with the server, and anything else (missing files, a non-200 check or an MD5
	 * mismatch) downloads the type's zip. Querying then proceeds only if the download step
	 * reported success and both library files now exist; otherwise a toast reports that the
	 * library download or update failed.
	 */
	private void downloadParseLibrary(final  DeviceInfo info) {
		
		final params httpparams = new com.example.broadlinksdkdemo.datahttp.params();
		final DownLoadAccessser mDownLoadAccessser = new DownLoadAccessser(MyApplication.applicationContext, 1);
		

		httpparams.setId(info.getType());
		Thread downloadParseLibTask = new Thread(new Runnable() {

			@Override
			public void run() {
				
				httpparams.setTypelicense(MyApplication.typelicense);
				httpparams.setUserlicense(MyApplication.userlicense);
				// flag means "download needed" and starts true. result means "library ready" and
				// stays false unless the version check or the download sets it.
				Boolean flag = true;
				Boolean result = false;
				// Skip the download when the local library matches the server version
				if(IsDownloadTheParseLibrary(info.getType())){
					JSONAccessor jsonAccessor = new JSONAccessor(MyApplication.applicationContext, 1);
					jsonAccessor.enableJsonLog(true);
					jsonAccessor.setReturnString(true);
					
					String rtnjsonstring = jsonAccessor.execute("http://sdk.broadlink.com.cn/check_version", httpparams, null);

					JsonParser t_parse = new JsonParser();
					JsonObject rtnobject = t_parse
						.parse(rtnjsonstring).getAsJsonObject();
					int code = rtnobject.get("code").getAsInt();
							
					Log.v("debug",rtnjsonstring);
											
					if(code==200){
												
					String version = rtnobject.get("version").getAsString();
					String md5 = FileUtils.getMd5ByFile(new File(
					MyApplication.broadlink_filepath + File.separator + info.getType() + ".zip"));
					// The server's version string is compared with the MD5 of the locally saved
					// zip, so an identical archive skips the download.
					if(version.equals(md5)){
					flag = false;
					result = true;
					}else{
					flag = true;
					result = false;
					}
					}
				}
				
				if(flag){
					DownloadParameter mDownParam =  new DownloadParameter();
					mDownParam.setSaveFilePath(MyApplication.broadlink_filepath + File.separator + httpparams.getId() + ".zip");
					mDownParam.setTempFilePath(MyApplication.broadlink_filepath + File.separator + "temp");
					result = mDownLoadAccessser.execute("http://sdk.broadlink.com.cn/download", httpparams, mDownParam);
				}
				if (IsDownloadTheParseLibrary(info.getType()) && result == true) {
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// currentDevice is set on the UI thread, but the query itself is
							// blocking, so it gets another worker thread.
							currentDevice = info;
							new Thread(new Runnable() {
								public void run() {
									querystatus(info);
								}
							}).start();
						}
					});
				} else {

					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(mActivity, "空气检测仪A1的网络库下载或更新失败！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
		downloadParseLibTask.start();
	}
	
	
	/**
	 * Blocking. It sends a refresh command and handles three outcomes. Code 0 for the air sensor
	 * stores and shows fresh readings. Code -7 clears the key and pairs again, which repeats the
	 * download and query. Any other code falls back to stored readings, or shows the setup entry
	 * when none exist.
	 */
	private void querystatus(DeviceInfo info)
	{
		String controljson;
		String devicejson;
		String rtnjsonstring;
		JsonObject inputjson = new JsonObject();
		JsonObject rtnobject;

		
		controljson = creatcontroljsonstring(info,0,0);
		devicejson  = devicejsonstring(info);

		rtnjsonstring = mBlNetwork.dnaControl(devicejson, controljson);
		

		JsonParser t_parse = new JsonParser();
		rtnobject =   t_parse.parse(rtnjsonstring).getAsJsonObject();
		int code = rtnobject.get("code").getAsInt();

		if (code == 0){
			if(info.getType()==0x2714){
				JsonObject rtnjson =rtnobject.get("response").getAsJsonObject();
				// The reply's readings sit in response.a1_refresh_res_t. Temperature and humidity
				// are formatted to one decimal, so 23.46 becomes "23.5", and airquality is turned
				// into its airQuatity label before it is stored.
				final JsonObject tempout =rtnjson.get("a1_refresh_res_t").getAsJsonObject();
				((MyApplication)mActivity.getApplication()).mShareFileUtils.setString("temperature",new DecimalFormat("0.0").format(tempout.get("temperature").getAsDouble()));
				((MyApplication)mActivity.getApplication()).mShareFileUtils.setString("humidity",new DecimalFormat("0.0").format(tempout.get("humidity").getAsDouble()));
				((MyApplication)mActivity.getApplication()).mShareFileUtils.setString("airquality",airQuatity[(tempout.get("airquality").getAsInt())].toString());
				// The stored values are what the failure branch below shows later, so they are
				// written before the UI update.
				Log.v("a1 refresh", "run on ui thread");
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						layout_bl_setting.setVisibility(View.GONE);
						layout_bl1.setVisibility(View.VISIBLE);
						layout_bl2.setVisibility(View.VISIBLE);
						layout_bl3.setVisibility(View.VISIBLE);
						mTvTemperature.setText(new DecimalFormat("0.0").format(tempout.get("temperature").getAsDouble())+"℃");
						mTvHumidity.setText(new DecimalFormat("0.0").format(tempout.get("humidity").getAsDouble())+"%");
						int tempalue = tempout.get("airquality").getAsInt();
						mTvAir.setText(airQuatity[tempalue].toString());
					}
				});
			}
		}else if(code == -7){
			info.setKey("");
			devicepair(info);
		}else{
			
			// "none" is the default returned when no temperature was ever stored, meaning no
			// successful reading exists to fall back on.
			if(((MyApplication)mActivity.getApplication()).mShareFileUtils.getString("temperature", "none").equals("none")){
				mActivity.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						layout_bl_setting.setVisibility(View.VISIBLE);
						layout_bl1.setVisibility(View.INVISIBLE);
						layout_bl2.setVisibility(View.INVISIBLE);
						layout_bl3.setVisibility(View.INVISIBLE);
						// Clearing currentDevice makes the next onActivityCreated pair or probe
						// again instead of re-querying.
						currentDevice = null;
					}
					
				});
			}else{
				// Show the last stored readings
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						layout_bl_setting.setVisibility(View.GONE);
						layout_bl1.setVisibility(View.VISIBLE);
						layout_bl2.setVisibility(View.VISIBLE);
						layout_bl3.setVisibility(View.VISIBLE);
						
						mTvTemperature.setText(((MyApplication)mActivity.getApplication()).mShareFileUtils.getString("temperature","none")+"℃");
						mTvHumidity.setText(((MyApplication)mActivity.getApplication()).mShareFileUtils.getString("humidity","none")+"%");
						mTvAir.setText(((MyApplication)mActivity.getApplication()).mShareFileUtils.getString("airquality","none"));

					}
				});
			}
		}
		
	}
	
	/**
	 * Builds the control JSON for dnaControl with the type's parse and pattern file paths. type 0
	 * adds a "refresh" command with an empty request object under a key chosen by device type.
	 * type 1 adds a "control" command carrying status=value for the two switch types. Any other
	 * type carries no command, and querystatus uses only (0, 0).
	 */
	private String creatcontroljsonstring(DeviceInfo info,int type,int value)
	{
		JsonObject inputjson = new JsonObject();
		JsonObject command = new JsonObject();

		inputjson.addProperty("parsefile", MyApplication.broadlink_filepath +  File.separator +info.getType() + ".bl");
		inputjson.addProperty("patternfile", MyApplication.broadlink_filepath + File.separator +info.getType() + ".pat");
		
		
		switch (type)
		{
			case 0:
			    inputjson.addProperty("command", "refresh");
									
				if (info.getType() == 0x2711)
				inputjson.add("sp2_refresh_req_t", command);
			
				else if (info.getType() == 0x2714)
					inputjson.add("a1_refresh_req_t", command);
		
				else if (info.getType() == 0x2728)
					inputjson.add("spmini_refresh_req_t", command);
				break;
				
			case 1:
			    inputjson.addProperty("command", "control");
		
				command.addProperty("status",value);
				if (info.getType() == 0x2711)
					inputjson.add("sp2_control_req_t", command);
		
				else if (info.getType() == 0x2728)
					inputjson.add("spmini_control_req_t", command);
				
				
				break;
			default:
				break;

		}
	
		return inputjson.toString();
	}
	/**
	 * Describes the target device to dnaControl. key and id come from a successful pair, so
	 * calling this before pairing sends empty or default credentials.
	 */
	protected String devicejsonstring(DeviceInfo info)
	{
		JsonObject inputjson = new JsonObject();

		inputjson.addProperty("mac", info.getMac());
		inputjson.addProperty("type",info.getType());
		inputjson.addProperty("key",info.getKey());
		inputjson.addProperty("id", info.getId());
		inputjson.addProperty("password", info.getPassword());
		inputjson.addProperty("lanaddr", info.getLanaddr());
		inputjson.addProperty("subdevice", info.getSubdevice());
	
		return inputjson.toString();
	}

	

}
