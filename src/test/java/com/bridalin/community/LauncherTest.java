/*
 * Launching MainActivity as the home launcher does, before any login is saved, must start
 * LoginActivity next.
 */
package com.bridalin.community;

import android.content.Intent;

import com.bridalin.community.ui.activity.LoginActivity;
import com.bridalin.community.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LauncherTest extends AppTestBase {

	@Test
	public void launcherWithNoSavedLoginOpensLogin() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity main = start(MainActivity.class, launch);
		// waitForStarted runs the main looper until a screen is started, failing after 15 seconds.
		assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
	}
}
