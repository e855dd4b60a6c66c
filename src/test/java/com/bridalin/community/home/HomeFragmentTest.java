/*
 * Checks HomeFragment, the tab MainActivity shows behind radio_com. openHome starts the app,
 * switches to the tab, and discards any activity launched on the way, so each later waitForStarted
 * sees only what a button opened. Each button opens its own screen or a web page carrying the
 * user's token; without a login they lead to LoginActivity, and the record button's target depends
 * on the user's role.
 */
package com.bridalin.community.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.CloudfitManagerActivity;
import com.bridalin.community.ui.activity.CollectActivity;
import com.bridalin.community.ui.activity.ComInfoActivity;
import com.bridalin.community.ui.activity.ComServiceActivity;
import com.bridalin.community.ui.activity.LoginActivity;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.ui.activity.SearchListActivity;
import com.bridalin.community.ui.activity.ShowCameraVideoActivity;
import com.bridalin.community.ui.activity.WebActivity;
import com.bridalin.community.ui.activity.cloudmanager.ListOfProjectsActivity;
import com.bridalin.community.ui.activity.cloudmanager.ProjectInfoActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeFragment, the radio_com tab of MainActivity. */
public class HomeFragmentTest extends AppTestBase {

	/** Starts the app as the launcher does and opens the home tab. */
	private MainActivity openHome() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.radio_com).performClick();
		// The tab's views appear only once the fragment is attached, so the test waits for one of
		// its buttons.
		waitFor(() -> main.findViewById(R.id.home_btn_info) != null);
		// The launch may start other activities first; draining the queue keeps them from being
		// mistaken for a button's result.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// what the start opened (LoginActivity when no one is logged in)
		}
		return main;
	}

	@Test
	public void bannersAndSearch() throws Exception {
		MainActivity main = openHome();
		ViewPager pager = (ViewPager) main.findViewById(R.id.home_viewpager);
		waitFor(() -> pager.getAdapter() != null);
		// The points container has three child views once the banner adapter is set.
		assertEquals(3, ((LinearLayout) main.findViewById(R.id.home_points)).getChildCount());

		// Searching with an empty field only shows a toast and starts nothing.
		main.findViewById(R.id.home_search_up).performClick();
		assertEquals("请输入要搜索的小区", waitForToast());
		((EditText) main.findViewById(R.id.home_search_text)).setText("幸福");
		main.findViewById(R.id.home_search_up).performClick();
		Intent search = waitForStarted(main);
		assertEquals(SearchListActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("幸福", search.getStringExtra("name"));
	}

	@Test
	public void buttonsOpenTheirScreens() throws Exception {
		login("13800000001", "123456");
		MainActivity main = openHome();
		// The server's token for this user is what the web links must carry.
		String token = server.token("13800000001");
		main.findViewById(R.id.home_btn_coupon).performClick();
		Intent coupon = waitForStarted(main);
		assertEquals(WebActivity.class.getName(), coupon.getComponent().getClassName());
		// The coupon page is a WebActivity whose URL ends with the "jf" app name and the token.
		assertTrue(coupon.getStringExtra("url").endsWith("app=jf&token=" + token));
		assertEquals(ComServiceActivity.class.getName(), opened(main, R.id.home_btn_sevice));
		main.findViewById(R.id.home_btn_info).performClick();
		Intent info = waitForStarted(main);
		assertEquals(ComInfoActivity.class.getName(), info.getComponent().getClassName());
		// The information button opens ComInfoActivity with the id extra 1.
		assertEquals(1, info.getIntExtra("id", 0));
		assertEquals(CollectActivity.class.getName(), opened(main, R.id.home_btn_my_favor));
		assertEquals(CloudfitManagerActivity.class.getName(), opened(main, R.id.home_btn_caculate));
		assertEquals(ShowCameraVideoActivity.class.getName(), opened(main, R.id.home_btn_shake));
		main.findViewById(R.id.home_btn_full_view).performClick();
		// The full-view button opens a web page on the panorama address with the token appended.
		assertEquals("http://wap.panorama.example/360?token=" + token, waitForStarted(main).getStringExtra("url"));
	}

	@Test
	public void withoutLoginButtonsOpenLogin() throws Exception {
		MainActivity main = openHome();
		// These six buttons need a login; the full-view and record buttons are not in the list.
		for (int button : new int[] { R.id.home_btn_coupon, R.id.home_btn_sevice, R.id.home_btn_info,
				R.id.home_btn_my_favor, R.id.home_btn_caculate, R.id.home_btn_shake }) {
			// Each of the six opens LoginActivity instead of its own screen.
			assertEquals(LoginActivity.class.getName(), opened(main, button));
		}
	}

	@Test
	public void recordOpensTheProjectPathOfTheRole() throws Exception {
		// The two users have different roles: the first is sent to a single project's information,
		// the second to the project list.
		login("13800000002", "123456");
		assertEquals(ProjectInfoActivity.class.getName(), opened(openHome(), R.id.home_btn_record));
		// Logging in again as another user changes where the same button goes.
		login("13800000003", "123456");
		assertEquals(ListOfProjectsActivity.class.getName(), opened(openHome(), R.id.home_btn_record));
	}
}
