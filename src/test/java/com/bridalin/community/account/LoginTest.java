/*
 * Checks the login screen through typeAndSubmit with a phone and a password. A good password
 * stores the server's token, the user name and the account, logs the chat client in and opens
 * MainActivity with a toast. A failed chat login does not stop a later login. An empty password
 * sends nothing, and a wrong one shows the server's message and gets no token.
 */
package com.bridalin.community.account;

import android.content.Intent;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.LoginActivity;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.util.UserInfoUtil;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

	@Test
	public void loginFillsPrefsAndDbLogsInChatAndOpensMain() throws Exception {
		LoginActivity a = typeAndSubmit("13800000001", "123456");
		Intent next = waitForStarted(a);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(server.token("13800000001"), app().mShareFileUtils.getString("m_user_token", ""));
		assertEquals("13800000001", app().getDbSourceManager().getUserName());
		assertEquals("13800000001", UserInfoUtil.getUserAccount());
		assertEquals("13800000001", EMClient.getInstance().getCurrentUser());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedChatLoginLeavesTheNextLoginItsRetries() throws Exception {
		// Making the chat account first with another password makes the app's chat login for this
		// phone fail while the server login still succeeds.
		EMClient.getInstance().createAccount("13800000001", "another password");
		typeAndSubmit("13800000001", "123456");
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("语音登录失败"));

		LoginActivity a = typeAndSubmit("13800000002", "123456");
		assertEquals(MainActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndEmptyFieldSendsNothing() throws Exception {
		// With an empty password nothing is sent: once the looper is idle there is no toast and no
		// started activity.
		LoginActivity a = typeAndSubmit("13800000002", "");
		ShadowLooper.idleMainLooper();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		typeAndSubmit("13800000002", "badpass");
		assertEquals("用户名或密码错误", waitForToast());
		// A null token shows that the server issued none for the refused login.
		assertNull(server.token("13800000002"));
	}
}
