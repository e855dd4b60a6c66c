/*
 * Checks registration: an image code for the typed phone, then an SMS code read back from the
 * server, then two matching passwords. On success the app stores the new token, a chat account
 * exists for the phone, and a login with the new password goes through. The last test covers the
 * field checks that refuse a short phone, a short password and two different passwords.
 */
package com.bridalin.community.account;

import android.content.Intent;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.RegisterActivity;
import com.bridalin.zhihuiguanjia.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class RegisterTest extends AppTestBase {

	@Test
	public void imageCodeThenSmsCodeThenRegisterMakesTheAccounts() throws Exception {
		final String phone = "13900000077";
		RegisterActivity a = start(RegisterActivity.class, new Intent());
		type(a, R.id.et_photo_code, imageCode(a, R.id.registerPhone, R.id.tv_photo_code, phone));
		assertEquals("验证码已发送", clickForToast(a, R.id.register_sms));
		assertNotNull(server.lastSmsCode(phone));

		type(a, R.id.register_sms_code, server.lastSmsCode(phone));
		type(a, R.id.register_first_password, "654321");
		type(a, R.id.register_second_password, "654321");
		a.findViewById(R.id.register_next).performClick();
		waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(a.isFinishing());
		assertEquals(server.token(phone), app().mShareFileUtils.getString("m_user_token", ""));
		// Creating the chat account again must throw, which shows that registration made it; the
		// password given here does not matter.
		try {
			EMClient.getInstance().createAccount(phone, "x");
			fail("no chat account was made");
		} catch (HyphenateException exists) {
		}
		login(phone, "654321");
	}

	@Test
	public void aNewImageCodeIsDrawnForTheChangedPhone() throws Exception {
		RegisterActivity a = start(RegisterActivity.class, new Intent());
		// The second call taps the image itself after the phone changes, so a new code must be
		// drawn for the new number.
		imageCode(a, R.id.registerPhone, R.id.tv_photo_code, "13900000079");
		imageCode(a, R.id.registerPhone, R.id.iv_photo_code, "13900000080");
	}

	@Test
	public void shortPhoneShortPasswordAndMismatchAreRefused() throws Exception {
		RegisterActivity a = start(RegisterActivity.class, new Intent());
		// A 7-digit phone is refused both by the image-code tap and by the SMS button.
		type(a, R.id.registerPhone, "1390000");
		assertEquals("请输入正确的手机号码", clickForToast(a, R.id.tv_photo_code));
		assertEquals("请输入正确的手机号码", clickForToast(a, R.id.register_sms));

		type(a, R.id.registerPhone, "13900000078");
		type(a, R.id.register_sms_code, "1234");
		type(a, R.id.register_first_password, "12345");
		type(a, R.id.register_second_password, "12345");
		assertEquals("密码不能少于6位", clickForToast(a, R.id.register_next));
		// The second field is changed first, so the mismatch is checked against a first password
		// that is long enough.
		type(a, R.id.register_second_password, "123457");
		type(a, R.id.register_first_password, "123456");
		assertEquals("两次输入密码不一致", clickForToast(a, R.id.register_next));
	}
}
