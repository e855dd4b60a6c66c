package com.bridalin.community;

import android.app.Application;
import android.content.Context;

import com.bridalin.community.db.DBController;
import com.bridalin.community.db.DBControllerImpl;
import com.bridalin.community.db.DataSourceManager;
import com.bridalin.community.db.UserDao;
import com.bridalin.community.json.JsonUtil;
import com.bridalin.community.json.ServerSetting;
import com.bridalin.community.ui.chat.User;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.community.util.yShareFileUtils;
import com.example.broadlinksdkdemo.datahttp.DeviceInfo;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.videogo.openapi.EZOpenSDK;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import cn.com.broadlink.networkapi.NetworkAPI;

/**
 * The app's start: it sets up the preferences, the database, the image loader and the SDKs, and
 * keeps the logged-in chat user and the contact list, also across a restart.
 */
public class MyApplication extends Application {

	/** The file of the app-wide preferences (mShareFileUtils). */
	private static final String SHARE_FILE_NAME = "community_share";
	private static final String KEY_USER_NAME = "chat_user_name";

	/** System properties of the Broadlink SDK licences; unset, they are empty. */
	public static final String USER_LICENSE_PROPERTY = "community.broadlink.userlicense";
	public static final String TYPE_LICENSE_PROPERTY = "community.broadlink.typelicense";

	public static MyApplication instance;
	public static Context applicationContext;

	/** The Broadlink SDK client. */
	public static NetworkAPI mBlNetwork;
	/** Directory of the Broadlink device libraries (.bl, .pat). */
	public static String broadlink_filepath;
	public static String userlicense;
	public static String typelicense;

	public yShareFileUtils mShareFileUtils;

	private DBControllerImpl mDbController;
	private DataSourceManager mDbSourceManager;

	private String userName;
	private String password;
	private Map<String, User> contactList;
	private DeviceInfo broadLinkA1;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		applicationContext = this;

		mShareFileUtils = yShareFileUtils.getInstance();
		mShareFileUtils.initSharePre(this, SHARE_FILE_NAME, Context.MODE_PRIVATE);
		UserInfoUtil.init(this);

		mDbController = new DBControllerImpl();
		mDbController.init(this, DBController.CACHE_DB_NAME, DBController.CACHE_DB_VERSION,
				DBController.CACHE_DB_VERSION);
		mDbSourceManager = new DataSourceManager(mDbController);

		initImageLoader();

		EMClient.getInstance().init(this, new EMOptions());
		EZOpenSDK.initLib(this, JsonUtil.getAppKey());
		PushManager.getInstance().initialize(this);
		initBroadLink();
	}

	/**
	 * Universal Image Loader; its http downloads go through the app's server setting.
	 */
	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new BaseImageDownloader(this) {
					@Override
					protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
						return super.getStreamFromNetwork(ServerSetting.url(imageUri), extra);
					}
				})
				.build();
		ImageLoader.getInstance().init(config);
	}

	private void initBroadLink() {
		File dir = new File(getFilesDir(), "broadlink");
		dir.mkdirs();
		broadlink_filepath = dir.getAbsolutePath();
		userlicense = System.getProperty(USER_LICENSE_PROPERTY, "");
		typelicense = System.getProperty(TYPE_LICENSE_PROPERTY, "");
		mBlNetwork = NetworkAPI.getInstanceBLNetwork(this);
		JsonObject init = new JsonObject();
		init.addProperty("filepath", broadlink_filepath);
		init.addProperty("license", userlicense);
		mBlNetwork.SDKInit(init.toString());
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public DBControllerImpl getDbController() {
		return mDbController;
	}

	public DataSourceManager getDbSourceManager() {
		return mDbSourceManager;
	}

	/**
	 * The chat account of the logged-in user; kept in the preferences.
	 */
	public String getUserName() {
		if (userName == null) {
			userName = mShareFileUtils.getString(KEY_USER_NAME, null);
		}
		return userName;
	}

	public void setUserName(String username) {
		userName = username;
		mShareFileUtils.setString(KEY_USER_NAME, username);
	}

	public void setPassword(String pwd) {
		password = pwd;
	}

	/**
	 * The chat contacts by user name; LoginActivity keeps them with UserDao, which this reads
	 * after a restart. Empty, never null, before any is saved.
	 */
	public Map<String, User> getContactList() {
		if (contactList == null) {
			contactList = new UserDao(applicationContext).getContactList();
		}
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	/**
	 * The paired Broadlink A1 air sensor; null until one is paired.
	 */
	public DeviceInfo getBroadLinkA1() {
		return broadLinkA1;
	}

	public void setBroadLinkA1(DeviceInfo deviceInfo) {
		broadLinkA1 = deviceInfo;
	}

	/**
	 * Forgets the logged-in chat user: the user name, password and contact list, also where they
	 * are kept.
	 */
	public void logout() {
		userName = null;
		password = null;
		contactList = null;
		mShareFileUtils.deleteData(KEY_USER_NAME);
		new UserDao(applicationContext).saveContactList(new ArrayList<User>());
	}
}
