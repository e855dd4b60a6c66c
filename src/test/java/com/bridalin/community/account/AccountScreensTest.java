/*
 * Drives the account screens end to end against the test server: password recovery, the payment
 * password, profile editing, the settings list and the forced logout. Each test starts an activity
 * through the AppTestBase helpers, types into fields by view id and taps a button. It then checks
 * the toast, the next started activity, the shared preferences or the chat client's current user.
 * SMS codes are read back with server.lastSmsCode only after the app has asked for one, so the
 * request tap must come before the code is typed. Most tests log in first because the screens send
 * the stored token.
 */
package com.bridalin.community.account;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.LoginRequest;
import com.bridalin.community.json.response.LoginResponse;
import com.bridalin.community.ui.activity.AboutUsActivity;
import com.bridalin.community.ui.activity.AmendActivity;
import com.bridalin.community.ui.activity.FeedBackActivity;
import com.bridalin.community.ui.activity.FindBackActivity;
import com.bridalin.community.ui.activity.FindBackOrUpdateActivity;
import com.bridalin.community.ui.activity.LoginActivity;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.ui.activity.MyChangeActivity;
import com.bridalin.community.ui.activity.SettingActivity;
import com.bridalin.community.ui.activity.TalkSetActivity;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountScreensTest extends AppTestBase {

	/**
	 * Recovery flow: the code returned by imageCode fills et_photo_code, which the SMS request
	 * needs. After the reset the app opens MainActivity. A fresh login request (actid 14) with the
	 * new password must then come back as a LoginResponse, which shows the server kept it.
	 */
	@Test
	public void findBackResetsThePasswordAndTheNewOneLogsIn() throws Exception {
		final String phone = "13800000003";
		FindBackActivity a = start(FindBackActivity.class, new Intent());
		type(a, R.id.et_photo_code, imageCode(a, R.id.find_password_photo_num, R.id.tv_photo_code, phone));
		assertEquals("验证码已下发", clickForToast(a, R.id.btn_get_code));

		type(a, R.id.edit_code, server.lastSmsCode(phone));
		type(a, R.id.edit_pw, "abcdef");
		type(a, R.id.edit_confirm_pw, "abcdef");
		a.findViewById(R.id.find_password_next).performClick();
		assertEquals(MainActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
		assertTrue(JsonFactory.getNewFactory(app()).getData("http://www.community-host.example/api/?actid=14",
				new LoginRequest(phone, "abcdef"), 14) instanceof LoginResponse);
	}

	/**
	 * Same helper, but the tapped view is the captcha image itself, so a code must be produced for
	 * the phone typed in find_password_photo_num.
	 */
	@Test
	public void tappingTheCaptchaImageAsksForTheTypedPhone() throws Exception {
		FindBackActivity a = start(FindBackActivity.class, new Intent());
		imageCode(a, R.id.find_password_photo_num, R.id.iv_photo_code, "13800000003");
	}

	/**
	 * The first FindBackOrUpdateActivity sets a payment password without an SMS code and records
	 * has_money_password. A second instance started after that needs the code from btn_get_code
	 * before the change is accepted, so the two starts must come in this order.
	 */
	@Test
	public void moneyPasswordIsSetThenChangedWithAnSmsCode() throws Exception {
		login("13800000002", "123456");
		FindBackOrUpdateActivity set = start(FindBackOrUpdateActivity.class, new Intent());
		type(set, R.id.edit_pw, "112233");
		type(set, R.id.edit_confirm_pw, "112233");
		assertEquals("支付密码设置成功", clickForToast(set, R.id.find_password_next));
		assertTrue(app().mShareFileUtils.getBoolean("has_money_password", false));

		FindBackOrUpdateActivity change = start(FindBackOrUpdateActivity.class, new Intent());
		assertEquals("验证码已发送", clickForToast(change, R.id.btn_get_code));
		type(change, R.id.edit_code, server.lastSmsCode("13800000002"));
		type(change, R.id.edit_pw, "445566");
		type(change, R.id.edit_confirm_pw, "445566");
		assertEquals("支付密码修改成功", clickForToast(change, R.id.find_password_next));
	}

	/**
	 * The bad email is tried first, then a good email with an empty name, so each toast checks one
	 * rule. After the save the screen finishes, and a second login returns the four saved fields,
	 * joined here by spaces.
	 */
	@Test
	public void amendSavesTheProfileAndRefusesBadEmailAndEmptyName() throws Exception {
		login("13800000005", "123456");
		AmendActivity a = start(AmendActivity.class, new Intent());
		type(a, R.id.tv_name, "周小五");
		type(a, R.id.tv_email, "not-an-email");
		type(a, R.id.tv_qq, "55555");
		type(a, R.id.tv_addr, "幸福小区3栋");
		assertEquals("请输入正确的邮箱地址", clickForToast(a, R.id.amend_commit));
		type(a, R.id.tv_email, "zhou5@example.com");
		type(a, R.id.tv_name, "");
		assertEquals("昵称为空", clickForToast(a, R.id.amend_commit));

		type(a, R.id.tv_name, "周小五");
		assertEquals("修改成功", clickForToast(a, R.id.amend_commit));
		assertTrue(a.isFinishing());
		assertEquals("周小五", UserInfoUtil.getName());
		LoginResponse again = login("13800000005", "123456");
		assertEquals("周小五 zhou5@example.com 55555 幸福小区3栋",
				again.name + " " + again.email + " " + again.qq + " " + again.addr);
	}

	/**
	 * MainActivity is built before the settings screen so that its later pause and resume can show
	 * where it goes once the user has logged out.
	 */
	@Test
	public void settingEntriesOpenVersionIsShownAndLogoutLeadsToLogin() throws Exception {
		login("13800000001", "123456");
		UserInfoUtil.saveUserAccount("13800000001");
		MainActivity.currentTabIndex = 0;
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		SettingActivity s = start(SettingActivity.class, new Intent());
		assertTrue(((TextView) s.findViewById(R.id.app_code)).getText().toString().startsWith("版本号："));
		// entries[i] must open opens[i], so the two arrays have to keep the same length and order.
		int[] entries = {R.id.setting_talk, R.id.setting_fackback, R.id.setting_amend, R.id.setting_us, R.id.setting_mychange};
		Class<?>[] opens = {TalkSetActivity.class, FeedBackActivity.class, AmendActivity.class, AboutUsActivity.class,
				MyChangeActivity.class};
		for (int i = 0; i < entries.length; i++) {
			assertEquals(opens[i].getName(), opened(s, entries[i]));
		}

		// 拨打客服 calls at once (ACTION_CALL), which the app may do only with CALL_PHONE declared
		s.findViewById(R.id.setting_call).performClick();
		confirmDialog(null);
		assertEquals(Intent.ACTION_CALL, shadowOf(s).getNextStartedActivity().getAction());
		String[] declared = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		assertTrue(java.util.Arrays.asList(declared).contains(android.Manifest.permission.CALL_PHONE));

		s.findViewById(R.id.setting_exit).performClick();
		confirmDialog(null);
		assertTrue(s.isFinishing());
		assertNull(EMClient.getInstance().getCurrentUser());
		app().onCreate(); // the app's next start logs no chat user back in
		assertNull(EMClient.getInstance().getCurrentUser());
		assertEquals("", app().mShareFileUtils.getString("m_user_token", ""));
		// Drops activities that main started earlier, so waitForStarted sees only the one started
		// by the resume.
		shadowOf(main.get()).clearNextStartedActivities();
		main.pause().resume();
		assertEquals(LoginActivity.class.getName(), waitForStarted(main.get()).getComponent().getClassName());
	}

	@Test
	public void tokenRefusedByServerShowsForcedLogoutAndOkLeadsToLogin() throws Exception {
		login("13800000001", "123456");
		// the same account logs in on another device: the server gives it a new token
		JsonFactory.getNewFactory(app()).getData("http://www.community-host.example/api/?actid=14",
				new LoginRequest("13800000001", "123456"), 14);
		// After the second login the app's stored token is out of date, so the next request from
		// MyChangeActivity is refused and the offline dialog appears.
		MyChangeActivity a = start(MyChangeActivity.class, new Intent());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("下线通知", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Confirming the dialog must open LoginActivity, empty the stored token and leave no chat
		// user.
		confirmDialog(null);
		assertEquals(LoginActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
		assertEquals("", app().mShareFileUtils.getString("m_user_token", ""));
		assertNull(EMClient.getInstance().getCurrentUser());
	}
}
