/*
 * Signs a user in to the community server first and then to the chat service, and enters
 * MainActivity only when both succeed. Submitting non-empty credentials sends action 14. A
 * LoginResponse stores the user id, profile fields, token and flags, binds the push alias and
 * calls login(). login() signs in to the chat client with the entered name and a fixed password.
 * On success it caches groups, conversations and contacts; on error it tries to create the account
 * and log in again, three attempts in all, and then clears the saved credentials and opens
 * registration.
 */
package com.bridalin.community.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.HanziToPinyin;
import com.igexin.sdk.PushManager;
import com.bridalin.community.MyApplication;
import com.bridalin.community.UIManager;
import com.bridalin.community.db.UserDao;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.LoginRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.LoginResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.chat.CommonUtils;
import com.bridalin.community.ui.chat.User;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
	private TextView findPassword;
	private TextView register;
	private ProgressDialog pd;
	private String name;
	private String password;
	private TextView ok;
	/**
	 * Counts chat login failures; it is static, so it survives across instances until the next
	 * submit resets it.
	 */
	private static int loginCount = 0;

	private EditText photoNum, photoPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log_in);
		setTitleAndBackListener("登录 ", this);
		findPassword = (TextView) findViewById(R.id.log_in_find);
		ok = (TextView) findViewById(R.id.log_in_submit);
		photoNum = (EditText) findViewById(R.id.log_in_photo_num);
		photoPassword = (EditText) findViewById(R.id.log_in_photo_password);
		register = (TextView) findViewById(R.id.log_in_register);
		ok.setOnClickListener(this);
		findPassword.setOnClickListener(this);
		register.setOnClickListener(this);
		findViewById(R.id.txtTitleBack).setVisibility(View.GONE);
		mBack.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// Back leaves the app, since this screen hides its own back button.
		UIManager.getUIManager().exitApp();
	}

	@Override
	public void accessServer(int actionID) {
		new LoadDataTask().execute(actionID, this, this);
	}

	@Override
	public Object getResponse(int actionID) {
		Object obj = null;
		switch (actionID) {
		case 14:
			LoginRequest data = new LoginRequest(name, password);
			obj = mJsonFactory.getData("http://www.community-api.example/api/?actid=14", data, 14);
			break;
		}
		return obj;
	}

	@Override
	public void onReceiveData(Object obj) {
		if (obj instanceof LoginResponse) {
			LoginResponse response = (LoginResponse) obj;
			Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
			((MyApplication) getApplication()).mShareFileUtils.setInt("m_user_id", response.user_id);
			// The server user id keys every saved value; name and password are the entered text,
			// not values from the response.
			mDbSourceManager.saveUserId(response.user_id);
			mDbSourceManager.saveUserName(response.user_id, name);
			mDbSourceManager.saveUserPassword(response.user_id, password);
			mDbSourceManager.saveUserCommunityId(response.user_id, response.community_id);
			mDbSourceManager.saveUserCommunityName(response.user_id, response.community_name);
			UserInfoUtil.saveName(response.name);
			UserInfoUtil.saveEmail(response.email);
			UserInfoUtil.saveQQ(response.qq);
			UserInfoUtil.saveAddr(response.addr);
			UserInfoUtil.saveAddr(response.addr);
			UserInfoUtil.saveUserAccount(name);
			UserInfoUtil.saveUserPw(password);
			((MyApplication) getApplication()).mShareFileUtils.setString("m_user_token", response.token);
			((MyApplication) getApplication()).mShareFileUtils.setBoolean("has_money_password", response.has_money_password);
			((MyApplication) getApplication()).mShareFileUtils.setInt("cloud_manager_competence", response.cloud_manager_competence);
			// The push alias is the raw entered number, the same value as name.
			PushManager.getInstance().bindAlias(this, photoNum.getText().toString());
			login();
		} else if (obj instanceof BaseResponse) {
			sendBackMessage(17, obj);
			pd.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.log_in_find:
			startActivity(new Intent(LoginActivity.this, FindBackActivity.class));
			break;
		case R.id.log_in_register:
			startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			break;
		case R.id.log_in_submit:
			name = photoNum.getText().toString();
			password = photoPassword.getText().toString();
			// An empty name or password is ignored silently: no request and no message.
			if (name.equals("") || password.equals("")) {
			}
			else {
				// Reset on every submit so each submission gets a fresh three chat login attempts.
				loginCount = 0;
				accessServer(14);
				pd = new ProgressDialog(this);
				pd.setCanceledOnTouchOutside(false);
				pd.setMessage("正在登录...");
				pd.show();
			}
			break;
		}
	}

	@Override
	public void overTime() {
		pd.dismiss();
	}

	public void login() {
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}
		final String username = name;
		// Every chat account uses the same fixed password, so the chat identity comes from the
		// entered name alone.
		final String pwd = "YOUR_CHAT_PASSWORD";
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
			EMClient.getInstance().login(username, pwd, new EMCallBack() {

				@Override
				public void onSuccess() {

					// manually load all local groups and conversations
					MyApplication.getInstance().setUserName(username);
					MyApplication.getInstance().setPassword(pwd);

					EMClient.getInstance().groupManager().loadAllGroups();

					EMClient.getInstance().chatManager().loadAllConversations();

					// The dialog text is changed through runOnUiThread because views are updated
					// on the main thread.
					runOnUiThread(new Runnable() {
						public void run() {
							pd.setMessage("正在获取好友和群聊列表...");
						}
					});
					try {
						List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
						// Every server contact gets an index letter. Two fixed entries,
						// "item_new_friends" and "item_groups", are then added with empty headers,
						// and the map is cached in memory and written to the database.
						Map<String, User> userlist = new HashMap<String, User>();
						for (String username : usernames) {
							User user = new User(username);
							setUserHearder(username, user);
							userlist.put(username, user);
						}
						User newFriends = new User("item_new_friends");
						newFriends.setNick("新的朋友");
						newFriends.setHeader("");
						userlist.put("item_new_friends", newFriends);

						// 添加"群聊"
						User groupUser = new User("item_groups");
						groupUser.setNick("群聊");
						groupUser.setHeader("");
						userlist.put("item_groups", groupUser);

						// save the contact list to cache
						MyApplication.getInstance().setContactList(userlist);
						UserDao dao = new UserDao(LoginActivity.this);
						dao.saveContactList(new ArrayList<User>(userlist.values()));

						// get all groups
						EMClient.getInstance().groupManager().getJoinedGroupsFromServer();

					} catch (Exception e) {
					}
					if (!LoginActivity.this.isFinishing())
						pd.dismiss();
					// 进入主页面
					Intent intent = new Intent(LoginActivity.this, MainActivity.class);
					intent.putExtra("login", 1);
					startActivity(intent);
					finish();
				}

				@Override
				public void onError(int code, final String message) {
					// 登录失败时尝试注册账号并重新登录，最多重试两次
					if (++loginCount < 3) {
						try {
							EMClient.getInstance().createAccount(username, pwd);
						} catch (Exception e) {
						}
						login();
					}
					else {
						// After the last failure the saved name, token and password for the stored
						// user id are blanked, undoing the server login, and registration opens
						// with the entered name.
						runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								Toast.makeText(getApplicationContext(), "语音登录失败: " + message, Toast.LENGTH_SHORT).show();
								mDbSourceManager.saveUserName(((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0), "");
								mDbSourceManager.saveUserToken(((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0), "");
								mDbSourceManager.saveUserPassword(((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0), "");
								UserInfoUtil.saveName("");
								((MyApplication) getApplication()).mShareFileUtils.setString("m_user_token", "");
								Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
								intent.putExtra("login", 1);
								intent.putExtra("name", name);
								startActivity(intent);
							}
						});
					}
				}

				@Override
				public void onProgress(int progress, String status) {

				}
			});
		}
	}

	/**
	 * Takes the header from the nick, or from the username when the nick is empty;
	 * "item_new_friends" gets an empty header.
	 */
	protected void setUserHearder(String username, User user) {
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		}
		else {
			headerName = user.getUsername();
		}
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		}
		else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		}
		else {
			user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}
}
