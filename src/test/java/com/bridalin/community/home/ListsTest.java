/*
 * Checks the list screens against the server fixture. Each test opens a screen, waits for its rows
 * to arrive, taps a row and inspects the Intent the screen starts. tap creates the row views,
 * turns an adapter position into a child index and waits for the started activity. rows, taken
 * from CommunityTest, reads a list's row texts. The browse-history test depends on order: opening
 * two communities from search fills the local record that RecordActivity then lists and deletes
 * from.
 */
package com.bridalin.community.home;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.ActiveActivity;
import com.bridalin.community.ui.activity.ComInfoActivity;
import com.bridalin.community.ui.activity.ComServiceActivity;
import com.bridalin.community.ui.activity.CommunityActivity;
import com.bridalin.community.ui.activity.MyFavorActivity;
import com.bridalin.community.ui.activity.MyRewordActivity;
import com.bridalin.community.ui.activity.RecordActivity;
import com.bridalin.community.ui.activity.SearchListActivity;
import com.bridalin.community.ui.activity.WebActivity;
import com.bridalin.community.ui.activity.WebNewsActivity;
import com.bridalin.community.util.SystemUtil;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;

import static com.bridalin.community.home.CommunityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list screens: community news and services, activities, follows, browse history, prizes. */
public class ListsTest extends AppTestBase {

	private static Intent tap(android.app.Activity a, ListView list, int position) throws Exception {
		// Robolectric does not lay out rows by itself; populateItems creates the child views so
		// getChildAt finds one.
		shadowOf(list).populateItems();
		// Children are indexed from the first visible row, e.g. position 1 with first visible 0
		// gives child 1.
		int child = position - list.getFirstVisiblePosition();
		list.performItemClick(list.getChildAt(child), position, list.getAdapter().getItemId(position));
		return waitForStarted(a);
	}

	@Test
	public void comInfoShowsTheCommunityNewsAndOpensWebNews() throws Exception {
		ComInfoActivity info = start(ComInfoActivity.class, new Intent().putExtra("id", 2));
		ListView list = (ListView) info.findViewById(R.id.info_list);
		// the rows show on the screen as it lays them out, and a finger on the first opens it
		waitFor(() -> texts(list).contains("电梯年检"));
		tapOnScreen(list.getChildAt(1));
		Intent web = waitForStarted(info);
		// The notice "小区停水通知" must not be in this list.
		assertFalse(rows(list).contains("小区停水通知"));
		assertEquals(WebNewsActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.community.example/n/3", web.getStringExtra("url"));
		assertEquals("电梯年检", web.getStringExtra("title"));
	}

	@Test
	public void comServiceOpensTheServiceInWeb() throws Exception {
		login("13800000001", "123456");
		ComServiceActivity services = start(ComServiceActivity.class, new Intent());
		ListView list = (ListView) services.findViewById(R.id.my_list);
		waitFor(() -> rows(list).contains("维修服务"));
		// The service grid sits inside the first list row, so its cells exist only after that row
		// and the grid are populated.
		GridView grid = (GridView) list.getChildAt(0).findViewById(R.id.com_service_grid);
		shadowOf(grid).populateItems();
		// Position 1 with id 1 is the grid's second cell.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent web = waitForStarted(services);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.service.example/nanny", web.getStringExtra("url"));
		assertEquals("月嫂", web.getStringExtra("title"));
	}

	@Test
	public void activeRowOpensWeb() throws Exception {
		login("13800000001", "123456");
		ActiveActivity active = start(ActiveActivity.class, new Intent());
		ListView list = (ListView) active.findViewById(R.id.my_list);
		waitFor(() -> rows(list).contains("周末跳蚤市场"));
		// The expected time comes from SystemUtil.getServerTime on the raw seconds, so the check
		// follows whatever format that method produces.
		assertTrue(rows(list), rows(list).contains(SystemUtil.getServerTime(1700000700)));
		Intent web = tap(active, list, 1);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.community.example/a/922", web.getStringExtra("url"));
		assertEquals("M", web.getStringExtra("link_type"));
	}

	@Test
	public void myFavorListsTheFollowedCommunities() throws Exception {
		login("13800000001", "123456");
		MyFavorActivity favor = start(MyFavorActivity.class, new Intent());
		ListView list = (ListView) favor.findViewById(R.id.my_list);
		waitFor(() -> rows(list).contains("碧水湾"));
		assertTrue(rows(list).contains("幸福小区"));
		assertFalse(rows(list).contains("阳光花园"));
		Intent open = tap(favor, list, 1);
		assertEquals(CommunityActivity.class.getName(), open.getComponent().getClassName());
		// The id extra carries the community id; 0 would mean the extra is missing.
		assertEquals(3, open.getIntExtra("id", 0));
	}

	@Test
	public void recordKeepsTheBrowseHistory() throws Exception {
		login("13800000001", "123456");
		// Each name finds exactly one community, and tapping it opens that community and adds it
		// to the browse history.
		for (String name : new String[] { "幸福", "阳光" }) {
			SearchListActivity search = start(SearchListActivity.class, new Intent().putExtra("name", name));
			ListView found = (ListView) search.findViewById(R.id.my_list);
			waitFor(() -> found.getAdapter().getCount() == 1);
			tap(search, found, 0);
		}
		RecordActivity record = start(RecordActivity.class, new Intent());
		ListView list = (ListView) record.findViewById(R.id.my_list);
		assertTrue(rows(list).contains("幸福小区") && rows(list).contains("阳光花园"));
		// The history order is not fixed here, so the row of "阳光花园" is found: 0 if it comes before
		// "幸福小区", else 1.
		int sun = rows(list).indexOf("阳光花园") < rows(list).indexOf("幸福小区") ? 0 : 1;
		assertEquals(CommunityActivity.class.getName(), tap(record, list, sun).getComponent().getClassName());

		shadowOf(list).populateItems();
		// The long-click listener is called directly instead of through a gesture;
		// confirmDialog(null) then accepts the delete prompt.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(sun), sun, sun);
		confirmDialog(null);
		// The list is looked up again after the delete.
		ListView after = (ListView) record.findViewById(R.id.my_list);
		assertFalse(rows(after).contains("阳光花园"));
		assertTrue(rows(after).contains("幸福小区"));

		// The title button clears the whole history once confirmed; the adapter and the database
		// record must both end empty.
		record.findViewById(R.id.title_right).performClick();
		confirmDialog(null);
		assertEquals(0, after.getAdapter().getCount());
		assertEquals(0, record.mDbSourceManager.getCommunity().size());
	}

	@Test
	public void myRewordListsThePrizes() throws Exception {
		login("13800000001", "123456");
		MyRewordActivity reword = start(MyRewordActivity.class, new Intent());
		ListView list = (ListView) reword.findViewById(R.id.my_list);
		waitFor(() -> rows(list).contains("超市代金券"));
		assertTrue(rows(list).contains("电影票一张"));
		// The prize contact line shows the logged-in user's number.
		assertEquals("中奖联系电话：13800000001",
				((TextView) reword.findViewById(R.id.phone_my_reward)).getText().toString());
	}
}
