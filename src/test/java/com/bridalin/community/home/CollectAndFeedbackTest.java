/*
 * Drives the favorites screens and the feedback screens as a logged-in user against the test
 * server. Favorites are grouped by kind with counts; opening a group lists entries that open in
 * WebActivity, and deleting one asks for confirmation first. Feedback sent from the form must
 * appear in the list when it is opened again.
 */
package com.bridalin.community.home;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.CollectActivity;
import com.bridalin.community.ui.activity.CollectTypeActivity;
import com.bridalin.community.ui.activity.FeedBackActivity;
import com.bridalin.community.ui.activity.FeedBackListActivity;
import com.bridalin.community.ui.activity.WebActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.bridalin.community.home.CommunityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CollectActivity / CollectTypeActivity (28, 29) and FeedBackListActivity / FeedBackActivity (4, 5). */
public class CollectAndFeedbackTest extends AppTestBase {

	@Test
	public void collectGroupsItemsAndDeleteAfterConfirming() throws Exception {
		// Both flows need a logged-in user, since the server returns that user's favorites and
		// feedback.
		login("13800000001", "123456");
		CollectActivity collect = start(CollectActivity.class, new Intent());
		ListView groups = (ListView) collect.findViewById(R.id.my_list);
		// The group rows load asynchronously, so the test waits for a known group label showing
		// the count 2.
		waitFor(() -> rows(groups).contains("资讯(2)"));
		assertTrue(rows(groups).contains("活动(1)"));
		// Tapping the first group row opens CollectTypeActivity with that group's items.
		groups.performItemClick(groups.getChildAt(0), 0, 0);
		CollectTypeActivity type = follow(collect, CollectTypeActivity.class);
		ListView items = (ListView) type.findViewById(R.id.my_list);
		// Each item row shows its title and URL joined by a hyphen.
		assertTrue(rows(items).contains("小区停水通知-http://www.community.example/n/1"));
		items.performItemClick(items.getChildAt(0), 0, 0);
		// Tapping the item starts WebActivity with the item's URL as the "url" extra.
		Intent web = waitForStarted(type);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.community.example/n/1", web.getStringExtra("url"));

		// The row's delete button does not delete at once; it opens a confirmation dialog naming
		// the item.
		items.getChildAt(0).findViewById(R.id.item_collect_del).performClick();
		assertEquals("您确定要删除小区停水通知", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirmDialog(null);
		// After confirming, the row leaves the list at once, and the success toast follows.
		assertFalse(rows(items).contains("小区停水通知"));
		assertEquals("删除成功", waitForToast());

		// A newly started CollectActivity reloads from the server, so the group count dropping
		// from 2 to 1 shows the deletion reached the server.
		CollectActivity again = start(CollectActivity.class, new Intent());
		ListView groupsAgain = (ListView) again.findViewById(R.id.my_list);
		waitFor(() -> rows(groupsAgain).contains("资讯(1)"));
	}

	@Test
	public void sentFeedbackShowsInTheList() throws Exception {
		login("13800000001", "123456");
		FeedBackListActivity list = start(FeedBackListActivity.class, new Intent());
		ListView rows = (ListView) list.findViewById(R.id.my_list);
		// The list already holds an earlier feedback before anything is sent.
		waitFor(() -> rows(rows).contains("APP登录有点慢。"));
		list.findViewById(R.id.btn_img_feedback_list).performClick();
		FeedBackActivity feedback = follow(list, FeedBackActivity.class);
		((EditText) feedback.findViewById(R.id.feed_back_edit)).setText("夜间路灯太暗。");
		feedback.findViewById(R.id.feed_back_ok).performClick();
		// The form closes itself once the server accepts the text.
		waitFor(feedback::isFinishing);
		assertEquals("感谢您的反馈", waitForToast());
		// A fresh list activity has to fetch again, so the new text showing there proves it was
		// stored.
		FeedBackListActivity after = start(FeedBackListActivity.class, new Intent());
		waitFor(() -> rows((ListView) after.findViewById(R.id.my_list)).contains("夜间路灯太暗。"));
	}
}
