/*
 * Covers the service-opening screen that the camera screen hands over to when the logged-in user
 * does not have the camera service yet. The first test sends an SMS code, has a three-digit code
 * refused, has the full code accepted, returns to the camera screen, and then polls the user-info
 * API until the server records the service. The second test sends a wrong four-digit code,
 * advances the clock and asks for a new code, and checks that only a code is sent and the screen
 * stays open. Both tests read the code the test server sent through server.lastSmsCode.
 */
package com.bridalin.community.camera;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.UserInfoRequest;
import com.bridalin.community.json.response.UserInfoResponse;
import com.bridalin.community.ui.activity.ShowCameraVideoActivity;
import com.bridalin.community.ui.activity.ezactivity.EzUserRegActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EzUserRegTest extends AppTestBase {

	@Test
	public void withoutTheServiceTheCameraScreenSendsTheUserToOpenItAndBack() throws Exception {
		login("13800000002", "123456");
		ShowCameraVideoActivity camera = start(ShowCameraVideoActivity.class, new Intent());
		// Without the service, the camera screen starts the registration screen and finishes
		// itself.
		EzUserRegActivity a = follow(camera, EzUserRegActivity.class);
		assertTrue(camera.isFinishing());
		// The phone field is already filled with the login phone.
		assertEquals("13800000002", ((EditText) a.findViewById(R.id.camera_registerPhone)).getText().toString());
		a.findViewById(R.id.camera_register_sms).performClick();
		assertEquals("验证码发送成功", waitForToast());
		String code = server.lastSmsCode("13800000002");
		assertEquals(4, code.length());

		// Clears the recorded toasts so that waitForToast reports only the toast raised by the
		// next click.
		ShadowToast.reset();
		((EditText) a.findViewById(R.id.camera_register_sms_code)).setText(code.substring(0, 3));
		a.findViewById(R.id.camera_register_next).performClick();
		assertEquals("请输入正确的验证码", waitForToast());

		ShadowToast.reset();
		((EditText) a.findViewById(R.id.camera_register_sms_code)).setText(code);
		a.findViewById(R.id.camera_register_next).performClick();
		assertEquals("开通服务成功", waitForToast());
		Intent back = waitForStarted(a);
		assertEquals(ShowCameraVideoActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(a.isFinishing());

		// 81 kept the opened service: yingshi "0"
		waitFor(() -> "0".equals(((UserInfoResponse) JsonFactory.getNewFactory(app()).getData("https://api.example/api/?actid=19",
				new UserInfoRequest(app().mShareFileUtils.getInt("m_user_id", 0), app().mShareFileUtils.getString("m_user_token", "")), 19)).yingshi));
	}

	@Test
	public void aNewCodeAfterAWrongOneOnlySendsTheCode() throws Exception {
		login("13800000002", "123456");
		ShowCameraVideoActivity camera = start(ShowCameraVideoActivity.class, new Intent());
		EzUserRegActivity a = follow(camera, EzUserRegActivity.class);
		a.findViewById(R.id.camera_register_sms).performClick();
		assertEquals("验证码发送成功", waitForToast());
		String code = server.lastSmsCode("13800000002");

		ShadowToast.reset();
		((EditText) a.findViewById(R.id.camera_register_sms_code)).setText("0000".equals(code) ? "1111" : "0000");
		a.findViewById(R.id.camera_register_next).performClick();
		assertEquals("验证码出错,请检查验证码后重试", waitForToast());

		// Advances the main looper's clock by 62 seconds before asking again, so every task posted
		// with a delay up to then has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
		ShadowToast.reset();
		a.findViewById(R.id.camera_register_sms).performClick();
		assertEquals("验证码发送成功", waitForToast());
		// Asking for a new code does not submit the registration, so the screen stays open.
		assertFalse(a.isFinishing());
	}
}
