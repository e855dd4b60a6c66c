/*
 * Builds the settings screen: a set of text rows that open other screens, show a toast or raise a
 * confirmation dialog, plus the app's version name. Clicks on every row are routed to one onClick
 * switch. Confirming logout wipes the stored user name, token and password, cancels notifications,
 * logs out of the Hyphenate chat client and leaves the screen. dialog1 asks for confirmation
 * before placing a call to customer service.
 */
package com.bridalin.community.ui.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.bridalin.community.MyApplication;
import com.bridalin.community.db.DataSourceManager;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;

/**
 * 设置
 *
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Taken from the application in onCreate; the logout handler uses it to blank the stored
	 * credentials.
	 */
	private DataSourceManager mDbManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setTitleAndBackListener("设置", this);
		TextView exit = (TextView) findViewById(R.id.setting_exit);// 注销
		TextView update = (TextView) findViewById(R.id.setting_update);//检查更新
		TextView fackback = (TextView) findViewById(R.id.setting_fackback);// 反馈
		TextView about = (TextView) findViewById(R.id.setting_us);//关于我们
		TextView amend = (TextView) findViewById(R.id.setting_amend);//修改密码
		TextView agreement = (TextView) findViewById(R.id.setting_agreement);//服务协议
		TextView bohao = (TextView) findViewById(R.id.setting_call);// 拨打客服
		TextView talk = (TextView) findViewById(R.id.setting_talk);// 客服通道
		TextView mychange = (TextView) findViewById(R.id.setting_mychange);// 我的更换
		TextView appCode = (TextView) findViewById(R.id.app_code);// 版本号
		// The version name is read from this app's own package info.
		appCode.setText("版本号：" + SettingActivity.getPackageInfo(this).versionName);
		bohao.setOnClickListener(this);
		talk.setOnClickListener(this);
		exit.setOnClickListener(this);
		update.setOnClickListener(this);
		fackback.setOnClickListener(this);
		amend.setOnClickListener(this);
		about.setOnClickListener(this);
		agreement.setOnClickListener(this);
		mychange.setOnClickListener(this);

		mDbManager = MyApplication.instance.getDbSourceManager();

	}

	/**
	 * 获取包信息
	 */
	private static PackageInfo getPackageInfo(Context context) {
		// Looks up this app's own package. On any exception the stack trace is printed and null is
		// returned.
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.setting_call:
			dialog1();
			break;
		case R.id.setting_talk:
			startActivity(new Intent(this, TalkSetActivity.class));
			break;
		case R.id.setting_exit: {// 注销
			dialog();
		}
			break;
		case R.id.setting_update:// 检查更新
			// No server check is made; this row always reports the installed version as the
			// latest.
			Toast.makeText(this, "该版本为最新版本", Toast.LENGTH_SHORT).show();
			break;
		case R.id.setting_fackback:// 反馈
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case R.id.setting_amend:// 修改密码
			startActivity(new Intent(this,AmendActivity.class));
			break;
		case R.id.setting_us:// 关于我们
			startActivity(new Intent(this,AboutUsActivity.class));
			break;
		case R.id.setting_agreement:// 服务协议

			// Only a notice is shown; no agreement screen is opened.
			Toast.makeText(this, "暂未开通",Toast.LENGTH_SHORT).show();
            break;
		case R.id.setting_mychange:// 我的更换
			startActivity(new Intent(this,MyChangeActivity.class));
            break;
		case R.id.title_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * 注销
	 */
	protected void dialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您确定要要注销吗？");
		builder.setTitle("注销");
		builder.setIcon(null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// The user id is read from shared preferences (0 if none is stored). That id is
				// kept, and only its name, token and password are blanked in the database.
				mDbManager.saveUserName(
						((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0),
						"");
				mDbManager.saveUserToken(
						((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0),
						"");
				mDbManager.saveUserPassword(
						((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0),
						"");
				((MyApplication) getApplication()).mShareFileUtils.setString("m_user_token", "");
				// The saved password is cleared in UserInfoUtil as well as in the database.
				UserInfoUtil.saveUserPw("");
				NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Removes every notification this app has posted, so none remain after logout.
                nm.cancelAll();
				// Logs out of the Hyphenate chat client; passing true asks it to unbind the
				// device's push token.
				EMClient.getInstance().logout(true);
				dialog.dismiss();
				// Leaves the settings screen once the data is cleared.
				onBackPressed();
			}
		});
		// The negative button only closes the dialog, so nothing is cleared.
		builder.setNegativeButton("稍等一会", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}

	/**
	 * 拨打电话
	 */
	protected void dialog1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您确定要要拨打电话吗？");
		builder.setTitle("拨打客服电话");
		builder.setIcon(null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent=new Intent();
				// ACTION_CALL places the call without the dialer asking again and needs the
				// CALL_PHONE permission. That makes this dialog the user's only confirmation.
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:4000000000"));
				startActivity(intent);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("稍等一会", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

}
