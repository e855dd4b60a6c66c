/*
 * Drives the camera-share contact picker with two friends saved in the local database and two
 * candidates passed in the start Intent, then checks the alphabetical rows, the search filter and
 * its clear button, the share toggle, the chat invitation, and the result returned on back. friend
 * builds the candidates the camera screen would pass, chatName stores the names the rows display,
 * and row builds a row straight from the adapter so its texts can be read without layout. The
 * single test depends on its order: the shares still switched on when the picker is left are what
 * the result list carries.
 */
package com.bridalin.community.camera;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.db.model.EzFerindDataModel;
import com.bridalin.community.db.model.FriendDbModel;
import com.bridalin.community.ui.activity.ChatActivity;
import com.bridalin.community.ui.activity.EzSelectContactListActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friends picker of the camera share: the friends not yet sharing the device, as the camera screen passes them. */
public class EzSelectContactListTest extends AppTestBase {

	/**
	 * Builds one candidate as the Intent extra carries it; in these rows is_yingshi "0" gets a
	 * share button and "1" gets an invite button.
	 */
	private static EzFerindDataModel friend(String phone, String yingshi) {
		EzFerindDataModel m = new EzFerindDataModel();
		m.user_name = phone;
		m.is_yingshi = yingshi;
		m.portrait = "";
		return m;
	}

	/**
	 * Saves a friend so the picker can show a display name above the phone; the phone goes into
	 * name and the display name into user_name.
	 */
	private void chatName(int id, String phone, String name) {
		FriendDbModel f = new FriendDbModel();
		f.id = id;
		f.name = phone;
		f.user_name = name;
		f.img_url = "";
		app().getDbSourceManager().saveFriend(f);
	}

	/**
	 * Passes no convertView, so each call builds a fresh row from the adapter's current data
	 * instead of reusing a recycled one.
	 */
	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	@Test
	public void indexSearchShareTogglesAndInvite() throws Exception {
		login("13800000001", "123456");
		chatName(7, "13800000005", "周五");
		chatName(2, "13800000002", "李四");
		ArrayList<EzFerindDataModel> ready = new ArrayList<>();
		ready.add(friend("13800000005", "0"));
		ready.add(friend("13800000002", "1"));
		Intent pick = new Intent(app(), EzSelectContactListActivity.class).putExtra("mFriend", ready);
		EzSelectContactListActivity a = start(EzSelectContactListActivity.class, pick);
		final ListView list = (ListView) a.findViewById(R.id.list);

		// A-Z: 李四 under L, then 周五 under Z
		assertEquals("L\n李四\n13800000002\n发送邀请\n", texts(row(list, 0)));
		assertEquals("Z\n周五\n13800000005\n分 享\n", texts(row(list, 1)));

		((EditText) a.findViewById(R.id.query)).setText("周");
		// The filter updates the adapter asynchronously, so the test polls until only the matching
		// friend is left.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("13800000005", ((TextView) row(list, 0).findViewById(R.id.txt_phone_number)).getText().toString());
		a.findViewById(R.id.search_clear).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);

		// share toggles on a friend with the service
		TextView share = (TextView) row(list, 1).findViewById(R.id.btn_right);
		share.performClick();
		assertEquals("取消分享", share.getText().toString());
		share.performClick();
		assertEquals("分 享", share.getText().toString());
		// The third click switches sharing back on, which is why this friend is the only entry in
		// the result below.
		share.performClick();

		// a friend without it is invited by chat
		row(list, 0).findViewById(R.id.btn_right).performClick();
		// The invite row opens a chat instead of toggling; getNextStartedActivity takes the intent
		// that the click queued.
		Intent chat = shadowOf(a).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("13800000002", chat.getStringExtra("userId"));
		assertEquals("我邀请您开通智慧眼服务 请到智慧眼页面开通", chat.getStringExtra("content"));

		// the back arrow, left in the title bar, leaves the picker
		ViewGroup bar = (ViewGroup) ((ViewGroup) a.findViewById(R.id.query).getParent().getParent()).getChildAt(0);
		tapOnScreen(bar.getChildAt(0));
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// realFriendList holds only the friends whose share is on, so the invited friend is not in
		// it.
		ArrayList<?> chosen = (ArrayList<?>) shadowOf(a).getResultIntent().getSerializableExtra("realFriendList");
		assertEquals(1, chosen.size());
		assertEquals("13800000005", ((EzFerindDataModel) chosen.get(0)).user_name);
	}
}
