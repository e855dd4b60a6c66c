/*
 * Tests the community screens against the test server: search results, a community's home with
 * pictures and departments, following and joining, and posting comments and replies. Activities
 * are started with an "id" and "name" extra built by community(), and most assertions wait on text
 * in views, because replies arrive asynchronously. rows() is shared with the other home tests to
 * read the text of a list's rows.
 */
package com.bridalin.community.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.CommentActivity;
import com.bridalin.community.ui.activity.CommentFeedBackActivity;
import com.bridalin.community.ui.activity.CommentListActivity;
import com.bridalin.community.ui.activity.CommunityActivity;
import com.bridalin.community.ui.activity.DepartmentinfoActivity;
import com.bridalin.community.ui.activity.FeedBackCommentActivity;
import com.bridalin.community.ui.activity.SearchListActivity;
import com.bridalin.community.model.CommentModel;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** SearchListActivity, CommunityActivity and its departments, follow/join and comments. */
public class CommunityTest extends AppTestBase {

	/**
	 * Community 1 and 2 are the ids the test server knows; the name goes along as the second
	 * extra.
	 */
	private static Intent community(int id, String name) {
		return new Intent().putExtra("id", id).putExtra("name", name);
	}

	/** The texts of the list's rows, once laid out. */
	static String rows(ListView list) {
		// Laying out the shadow's items first creates the row views, since without it a list not
		// yet drawn has no children for texts to read.
		shadowOf(list).populateItems();
		return texts(list);
	}

	@Test
	public void searchRowIsSavedToHistoryAndOpensCommunity() throws Exception {
		login("13800000001", "123456");
		SearchListActivity search = start(SearchListActivity.class, new Intent().putExtra("name", "阳光"));
		ListView list = (ListView) search.findViewById(R.id.my_list);
		// Searching "阳光" returns exactly one community.
		waitFor(() -> list.getAdapter().getCount() == 1);
		// Rows are laid out so that child 0 exists to be clicked.
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = waitForStarted(search);
		assertEquals(CommunityActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("id", 0));
		assertEquals("阳光花园", open.getStringExtra("name"));
		// Opening a search result also saves that community to the local table, so it shows up as
		// search history.
		assertEquals("阳光花园", search.mDbSourceManager.getCommunity().get(0).name);
	}

	@Test
	public void picturesAndDepartmentsOpenDepartmentInfo() throws Exception {
		CommunityActivity home = start(CommunityActivity.class, community(1, "幸福小区"));
		GridView grid = (GridView) home.findViewById(R.id.community_home_grid);
		// The department grid and the picture pager both end up with 2 entries for community 1,
		// and the grid is awaited first because it fills asynchronously.
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals(2, ((ViewPager) home.findViewById(R.id.community_home_pager)).getAdapter().getCount());
		shadowOf(grid).populateItems();
		// Tapping the first department opens DepartmentinfoActivity, which then loads the
		// department's name.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		DepartmentinfoActivity info = follow(home, DepartmentinfoActivity.class);
		TextView name = (TextView) info.findViewById(R.id.name_info_department);
		waitFor(() -> "物业服务中心".equals(name.getText().toString()));
	}

	@Test
	public void theSecondPictureStaysShownWhenTheScreenTurns() throws Exception {
		// setup() runs the activity through create, start and resume, and recreate() then
		// simulates a configuration change such as turning the screen.
		ActivityController<CommunityActivity> c = Robolectric.buildActivity(CommunityActivity.class, community(1, "幸福小区")).setup();
		ViewPager pager = (ViewPager) c.get().findViewById(R.id.community_home_pager);
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
		pager.setCurrentItem(1);
		c.recreate();
		ViewPager again = (ViewPager) c.get().findViewById(R.id.community_home_pager);
		// After recreation the adapter is set again and the pager has laid out its 2 pages before
		// the current item is checked.
		waitFor(() -> again.getAdapter() != null && again.getChildCount() == 2);
		// The page chosen before the turn, index 1, is still current, so the position must be
		// saved and restored across recreation.
		assertEquals(1, again.getCurrentItem());
	}

	@Test
	public void followAndJoin() throws Exception {
		login("13800000001", "123456");
		CommunityActivity home = start(CommunityActivity.class, community(2, "阳光花园"));
		Button follow = (Button) home.findViewById(R.id.community_home_follow);
		Button join = (Button) home.findViewById(R.id.community_home_join);
		// A logged-in user who has neither followed nor joined community 2 starts with the labels
		// "关注" and "加入".
		waitFor(() -> "关注".equals(follow.getText().toString()) && "加入".equals(join.getText().toString()));
		follow.performClick();
		waitFor(() -> "取消关注".equals(follow.getText().toString()));
		join.performClick();
		waitFor(() -> "已加入".equals(join.getText().toString()));
		// Joining also stores the joined community's id, 2, in the local database.
		assertEquals(2, home.mDbSourceManager.getCommunityId());

		// A second start shows both states reloaded, the labels reading followed and joined.
		CommunityActivity again = start(CommunityActivity.class, community(2, "阳光花园"));
		Button followAgain = (Button) again.findViewById(R.id.community_home_follow);
		waitFor(() -> "取消关注".equals(followAgain.getText().toString())
				&& "已加入".equals(((Button) again.findViewById(R.id.community_home_join)).getText().toString()));
		// Unfollowing switches the label back and shows a toast.
		followAgain.performClick();
		waitFor(() -> "关注".equals(followAgain.getText().toString()));
		assertEquals("已取消关注", waitForToast());
	}

	@Test
	public void commentAndReplyShowInTheListOnReturn() throws Exception {
		// A different user, 13800000005, whose comments the server already holds for community 2.
		login("13800000005", "123456");
		CommunityActivity home = start(CommunityActivity.class, community(2, "阳光花园"));
		home.findViewById(R.id.community_home_comment).performClick();
		CommentListActivity list = follow(home, CommentListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.my_list);
		// the rows show on the screen as it lays them out
		waitFor(() -> texts(rows).contains("快递柜不够用。"));

		// The list's add button opens CommentActivity to write a new comment with a title and
		// body.
		list.findViewById(R.id.btn_img_comment_list).performClick();
		CommentActivity comment = follow(list, CommentActivity.class);
		((EditText) comment.findViewById(R.id.comment_name)).setText("停车");
		((EditText) comment.findViewById(R.id.comment_edit)).setText("访客车位太少。");
		comment.findViewById(R.id.comment_ok).performClick();
		waitFor(comment::isFinishing);
		assertEquals("提交成功", waitForToast());
		// The list does not reload when the form closes, so onRefresh is called directly to fetch
		// the new comment.
		list.onRefresh();
		waitFor(() -> texts(rows).contains("访客车位太少。"));

		// findViewById returns the chat button of the first matching row, and tapOnScreen presses
		// it as a touch would, opening the reply form for that comment.
		tapOnScreen(rows.findViewById(R.id.btn_comment_chat));
		FeedBackCommentActivity reply = follow(list, FeedBackCommentActivity.class);
		((EditText) reply.findViewById(R.id.comment_edit)).setText("同意，希望增加。");
		reply.findViewById(R.id.comment_ok).performClick();
		waitFor(reply::isFinishing);
		list.onRefresh();
		// The reply shows inside the comment's row after another refresh.
		waitFor(() -> rows(rows).contains("同意，希望增加。"));
	}

	@Test
	public void commentFeedBackPostsAReply() throws Exception {
		login("13800000005", "123456");
		// The comment is built by hand instead of taken from a list; content_id 503 must match a
		// comment the server holds.
		CommentModel cm = new CommentModel();
		cm.content_id = 503;
		cm.name = "李四";
		cm.content = "快递柜不够用。";
		cm.title = "快递";
		cm.profile_url = "";
		// An empty feedback_list is passed rather than null, since the model is sent whole to the
		// reply screen.
		cm.feedback_list = new java.util.ArrayList<>();
		CommentFeedBackActivity reply = start(CommentFeedBackActivity.class, new Intent().putExtra("comment", cm));
		((EditText) reply.findViewById(R.id.comment_name)).setText("回复");
		((EditText) reply.findViewById(R.id.comment_edit)).setText("已加装一组。");
		reply.findViewById(R.id.comment_ok).performClick();
		waitFor(reply::isFinishing);
		assertEquals("提交成功", waitForToast());
		// The comment list for community 2 fetches afresh and must contain the reply that was just
		// posted.
		CommentListActivity list = start(CommentListActivity.class, new Intent().putExtra("id", 2));
		waitFor(() -> rows((ListView) list.findViewById(R.id.my_list)).contains("已加装一组。"));
	}
}
