/*
 * Tests MainActivity after the silent login of a saved account. It covers the profile filled in
 * from the server, the bottom tabs that show and hide the fragments in MainActivity.fragment, and
 * tab taps made while the login reply is still held back. It also covers the double back press to
 * exit. shown() treats a fragment as visible only when it is added and not hidden, which is the
 * state a tab switch changes.
 */
package com.bridalin.community.account;

import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.ui.fragment.HomeFragment;
import com.bridalin.community.ui.fragment.InformationFragment;
import com.bridalin.community.ui.fragment.MineFragment;
import com.bridalin.community.ui.fragment.MyChatFragment;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends AppTestBase {

	private static boolean shown(Fragment f) {
		return f.isAdded() && !f.isHidden();
	}

	@Test
	public void savedAccountLogsInSilentlyAndShowsTheProfile() throws Exception {
		final MainActivity main = startLoggedIn("13800000001");
		assertEquals(server.token("13800000001"), app().mShareFileUtils.getString("m_user_token", ""));
		assertEquals(1, app().getDbSourceManager().getCommunityId());
		final TextView name = (TextView) main.findViewById(R.id.name_info_mine);
		// The name is filled in from a reply that can arrive after startLoggedIn returns, so it is
		// polled.
		waitFor(() -> "张三".equals(name.getText().toString()));
		assertEquals("所在小区：幸福小区", ((TextView) main.findViewById(R.id.com_info_mine)).getText().toString());
	}

	@Test
	public void theFourTabsSwitch() throws Exception {
		MainActivity main = startLoggedIn("13800000001");
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.bottom_group);
		int[] ids = {R.id.radio_com, R.id.radio_sort, R.id.radio_mine, R.id.radio_home};
		// ids[i] must show only shows[i]. Every fragment is checked on each tap, and the assert
		// message names the expected class.
		Class<?>[] shows = {HomeFragment.class, InformationFragment.class, MyChatFragment.class, MineFragment.class};
		for (int i = 0; i < ids.length; i++) {
			tabs.check(ids[i]);
			// A tab change is a fragment transaction, so it is run at once to let the hidden state
			// be read right after the check.
			main.getSupportFragmentManager().executePendingTransactions();
			for (Fragment f : MainActivity.fragment) {
				assertEquals(shows[i].getSimpleName(), f.getClass() == shows[i], shown(f));
			}
		}
	}

	@Test
	public void switchingTabsBeforeTheSilentLoginAnswers() throws Exception {
		UserInfoUtil.saveUserAccount("13800000001");
		UserInfoUtil.saveUserPw("123456");
		MainActivity main;
		// the stand-in answers no request while it is held: the login reply comes after the taps
		synchronized (server) {
			main = startMain();
			RadioGroup tabs = (RadioGroup) main.findViewById(R.id.bottom_group);
			tabs.check(R.id.radio_com);
			main.getSupportFragmentManager().executePendingTransactions();
			tabs.check(R.id.radio_home);
			main.getSupportFragmentManager().executePendingTransactions();
		}
		// Once the held reply gets through, the stored token matches the server's. The fragment
		// change that follows is run before fragment[0] is checked as shown.
		waitFor(() -> server.token("13800000001").equals(app().mShareFileUtils.getString("m_user_token", "")));
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(shown(MainActivity.fragment[0]));
	}

	@Test
	public void backTwiceExits() throws Exception {
		MainActivity main = startLoggedIn("13800000001");
		// The first back press only shows the toast. The second, made right after it, finishes the
		// activity.
		main.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
