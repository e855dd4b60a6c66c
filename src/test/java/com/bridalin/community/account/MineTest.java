/*
 * Tests the profile tab of MainActivity, started logged in before each test. Its entries open
 * their screens, an avatar is picked and uploaded, and logout clears the login. uploadAvatar is
 * shared with MineAvatarTest, which uses it to put an image on the server before checking that the
 * image loads.
 */
package com.bridalin.community.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.ActiveActivity;
import com.bridalin.community.ui.activity.LoginActivity;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.ui.activity.SettingActivity;
import com.bridalin.community.ui.activity.ShowCameraVideoActivity;
import com.bridalin.community.ui.fragment.MineFragment;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTestBase {

	/**
	 * Set by profileTab before every test.
	 */
	private MainActivity main;

	/** The profile tab, as the launcher shows it after the silent login of a saved account. */
	@Before
	public void profileTab() throws Exception {
		main = startLoggedIn("13800000001");
	}

	@Test
	public void entriesOpenTheirScreens() throws Exception {
		assertEquals(SettingActivity.class.getName(), opened(main, R.id.mine_setting));
		assertEquals(ActiveActivity.class.getName(), opened(main, R.id.mine_active));
		assertEquals(ShowCameraVideoActivity.class.getName(), opened(main, R.id.mine_issued));
		assertEquals(LoginActivity.class.getName(), opened(main, R.id.vip_login));
	}

	/** Taps the avatar, picks a blue 120x120 image and waits for its upload; returns the picker's intent. */
	static Intent uploadAvatar(MainActivity main) throws Exception {
		main.findViewById(R.id.img_photo_info).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		// the picker writes the cropped image where the intent asks
		Bitmap picked = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		picked.eraseColor(Color.BLUE);
		// The image goes to the file MineFragment.mProfile before the result is delivered. The
		// result intent itself carries no data, so the fragment has to find the image there.
		try (FileOutputStream out = new FileOutputStream(MineFragment.mProfile)) {
			picked.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
		// The upload runs in the background, so the helper waits for the success toast before it
		// returns.
		waitFor(() -> ShadowToast.showedToast("提交成功"));
		return pick.intent;
	}

	@Test
	public void avatarUploadStoresThePickedImage() throws Exception {
		int before = server.uploadedFiles().size();
		assertEquals(Intent.ACTION_PICK, uploadAvatar(main).getAction());
		// One upload must add exactly one file on the server.
		assertEquals(before + 1, server.uploadedFiles().size());
	}

	@Test
	public void logoutClearsTheLoginAndTapsThenLeadToLogin() throws Exception {
		main.findViewById(R.id.logout_mine).performClick();
		// confirmDialog(null) accepts the logout prompt. Afterwards the token and the database
		// user name are empty, and the settings entry leads to LoginActivity instead of
		// SettingActivity.
		confirmDialog(null);
		assertEquals("", app().mShareFileUtils.getString("m_user_token", ""));
		assertEquals("", app().getDbSourceManager().getUserName());
		assertTrue(opened(main, R.id.mine_setting).equals(LoginActivity.class.getName()));
	}
}
