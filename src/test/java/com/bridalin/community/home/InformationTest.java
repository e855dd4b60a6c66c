/*
 * Tests InformationFragment, the tab MainActivity shows behind radio_sort, which holds a news list
 * and an activity list as child fragments. Rows are found by title, because a row's child index
 * depends on scrolling. Opening a row marks it read in preferences and greys its title, and a
 * swipe-menu delete is checked against the server's own news list.
 */
package com.bridalin.community.home;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.NewsRequest;
import com.bridalin.community.json.response.NewsResponse;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.ui.activity.WebActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** InformationFragment, the radio_sort tab of MainActivity: news and activity tabs, read marks, swipe delete. */
public class InformationTest extends AppTestBase {

	/**
	 * The activity tab's label shows only once the fragment has its views, so its presence signals
	 * the tab is ready.
	 */
	private MainActivity openInformation() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.radio_sort).performClick();
		waitFor(() -> main.findViewById(R.id.tv_active_frag) != null);
		return main;
	}

	/** The shown list of the tab's child fragment. */
	private static ListView list(MainActivity main, boolean active) {
		// The static infoFragment's child fragments are indexed 0 for news and 1 for activities,
		// and each holds its list under xListView.
		android.support.v4.app.Fragment f = MainActivity.infoFragment.getChildFragmentManager().getFragments()
				.get(active ? 1 : 0);
		return (ListView) f.getView().findViewById(R.id.xListView);
	}

	/** The list position of the row with this title. */
	private static int position(ListView list, String title) {
		// Child views cover only the visible rows, so adding the first visible position turns a
		// child index into an adapter position.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).startsWith(title)) {
				return i + list.getFirstVisiblePosition();
			}
		}
		throw new AssertionError("no row " + title);
	}

	@Test
	public void newsAndActivityTabs() throws Exception {
		login("13800000001", "123456");
		MainActivity main = openInformation();
		waitFor(() -> CommunityTest.rows(list(main, false)).contains("社区新闻：垃圾分类开始"));
		main.findViewById(R.id.tv_active_frag).performClick();
		waitFor(() -> CommunityTest.rows(list(main, true)).contains("活动：中秋游园会"));
		// The activity tab must hold no news rows, so the two lists are kept apart.
		assertFalse(CommunityTest.rows(list(main, true)).contains("社区新闻"));
	}

	@Test
	public void rowOpensWebAndTurnsGrey() throws Exception {
		login("13800000001", "123456");
		MainActivity main = openInformation();
		ListView news = list(main, false);
		waitFor(() -> CommunityTest.rows(news).contains("社区新闻：新增充电桩"));
		// Activities started earlier are drained so that the next started activity is the row's.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		int pos = position(news, "社区新闻：新增充电桩");
		TextView title = (TextView) news.getChildAt(pos).findViewById(R.id.tv_info_title);
		// An unread title is black.
		assertEquals(Color.BLACK, title.getCurrentTextColor());
		// The same value is passed as both position and id, and it also serves as the child index
		// below.
		news.performItemClick(news.getChildAt(pos), pos, pos);
		Intent web = waitForStarted(main);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.community.example/news/902", web.getStringExtra("url"));
		// The title view greys at once without a reload, so the click itself recolors it.
		assertEquals(Color.parseColor("#a9a9a9"), title.getCurrentTextColor());
		// The read mark is stored in preferences under the news id "902" with the value 1.
		assertEquals(1, app().mShareFileUtils.getInt("902", 0));
	}

	@Test
	public void swipeDeleteRemovesTheRow() throws Exception {
		login("13800000001", "123456");
		MainActivity main = openInformation();
		ListView news = list(main, false);
		waitFor(() -> CommunityTest.rows(news).contains("社区新闻：垃圾分类开始"));
		// Child 1 is taken as the row, and the next line checks that it holds the expected title.
		View row = news.getChildAt(1);
		assertEquals("社区新闻：垃圾分类开始", ((TextView) row.findViewById(R.id.tv_info_title)).getText().toString());
		// Clicking the swipe menu deletes the row from the list at once.
		row.findViewById(R.id.ll_menu).performClick();
		assertFalse(CommunityTest.rows(news).contains("社区新闻：垃圾分类开始"));

		// the server forgot it too: the news list (32) of this user no longer has it
		String token = app().mShareFileUtils.getString("m_user_token", "");
		// The server is polled with the app's own request for news until the deletion shows up.
		waitFor(() -> {
			NewsResponse res = (NewsResponse) JsonFactory.getNewFactory(app()).getData(
					"http://www.appserver.example/api/?actid=32", new NewsRequest(token, 1, 1), 32);
			// After the deletion the server returns 2 news items, and the first is id 902.
			return res.list.size() == 2 && res.list.get(0).id == 902;
		});
	}
}
