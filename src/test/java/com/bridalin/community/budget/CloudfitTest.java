/*
 * Tests the room-count form and the area form of CloudfitManagerActivity. The counts come from the
 * rooms stored on the server, which a test sets beforehand with setRooms. The count fragment's
 * confirm passes the chosen room kinds to the area fragment, and the area fragment's confirm
 * stores the areas and shows PlanFragment. Results are read back with rooms(), the same request
 * the app sends. Both requests use the user id and token stored at login, so login must come
 * first.
 */
package com.bridalin.community.budget;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.json.JsonFactoryYunApi;
import com.bridalin.community.json.request.CheckRoomRequest;
import com.bridalin.community.json.request.SetRoomRequest;
import com.bridalin.community.json.response.CheckRoomResponse;
import com.bridalin.community.ui.activity.CloudfitManagerActivity;
import com.bridalin.community.ui.fragment.CloudfitFragment;
import com.bridalin.community.ui.fragment.PlanFragment;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The budget form of CloudfitManagerActivity (HomeFragment's calculator button): room counts, then areas. */
public class CloudfitTest extends AppTestBase {

	/**
	 * Base address for the requests; the action number is appended, so YUN + 1 ends in actid=1.
	 */
	private static final String YUN = "http://www.service.example/yunapi/?actid=";

	/** Sets the user's rooms on the server through the app's own request (yun 1). */
	static void setRooms(String json) {
		JsonFactoryYunApi.getNewFactory(app()).getData(YUN + 1, new SetRoomRequest(
				app().mShareFileUtils.getInt("m_user_id", 0), app().mShareFileUtils.getString("m_user_token", ""), json), 1);
	}

	private CheckRoomResponse rooms() {
		return (CheckRoomResponse) JsonFactoryYunApi.getNewFactory(app()).getData(YUN + 2, new CheckRoomRequest(
				app().mShareFileUtils.getInt("m_user_id", 0), app().mShareFileUtils.getString("m_user_token", "")), 2);
	}

	/**
	 * Returns the first fragment of the given class that the activity holds, or null. The null
	 * lets waitFor poll until a fragment has been added.
	 */
	static <T extends Fragment> T fragment(CloudfitManagerActivity a, Class<T> cls) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return cls.cast(f);
			}
		}
		return null;
	}

	@Test
	public void countsComeFromServerChangeAndReset() throws Exception {
		login("13800000005", "123456");
		setRooms("{\"all_room\":{\"zws\":[{\"name\":\"主卧室\",\"size\":18},{\"name\":\"主卧室\",\"size\":15}],"
				+ "\"wsj\":[{\"name\":\"卫生间\",\"size\":4}],\"zwsj\":[{\"name\":\"主卫生间\",\"size\":5}],"
				+ "\"cwsj\":[{\"name\":\"次卫生间\",\"size\":3}]}}");
		CloudfitManagerActivity a = start(CloudfitManagerActivity.class, new Intent());
		View v = fragment(a, CloudfitFragment.class).getView();
		// The counts arrive with the server reply, so the test waits for one of them before
		// reading the others.
		waitFor(() -> text(v, R.id.toilet2_num).equals("1"));
		assertEquals("1", text(v, R.id.masterbedroom_num)); // one master bedroom, never read from the server
		assertEquals("2", text(v, R.id.toilet_num)); // wsj and zwsj both count on the toilet counter
		assertEquals("0", text(v, R.id.kitchen_num));

		v.findViewById(R.id.kitchen_add).performClick();
		v.findViewById(R.id.balcony_minus).performClick();
		assertEquals("1", text(v, R.id.kitchen_num));
		assertEquals("0", text(v, R.id.balcony_num));

		// Cancel sets the counts to zero except the master bedroom, which stays 1, and toilet2's
		// image goes back to toilet2_up.
		v.findViewById(R.id.btn_cancel).performClick();
		for (int id : new int[] { R.id.toilet_num, R.id.toilet2_num, R.id.kitchen_num }) {
			assertEquals("0", text(v, id));
		}
		assertEquals("1", text(v, R.id.masterbedroom_num));
		assertEquals(R.drawable.toilet2_up, shadowOf(((ImageView) v.findViewById(R.id.iv_toilet2)).getDrawable())
				.getCreatedFromResId());

		v.findViewById(R.id.toilet2_add).performClick();
		v.findViewById(R.id.btn_confirm).performClick();
		// The list holds the master bedroom and toilet2, the only kind added after the reset.
		assertEquals(Arrays.asList("masterbedroom", "toilet2"), a.getList());
		waitFor(() -> a.cloudfitArea != null && a.cloudfitArea.isVisible() && !fragment(a, CloudfitFragment.class).isVisible());
	}

	@Test
	public void areasAreSentAndAllZeroIsRefused() throws Exception {
		login("13800000001", "123456");
		CloudfitManagerActivity a = start(CloudfitManagerActivity.class, new Intent());
		View counts = fragment(a, CloudfitFragment.class).getView();
		counts.findViewById(R.id.kitchen_add).performClick();
		counts.findViewById(R.id.toilet2_add).performClick();
		counts.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> a.cloudfitArea != null && a.cloudfitArea.getView() != null);
		View v = a.cloudfitArea.getView();
		GridView grid = (GridView) v.findViewById(R.id.area_fillin);
		// Three rows: the master bedroom plus the kitchen and toilet2 added above.
		waitFor(() -> grid.getChildCount() == 3);

		// Confirming with no area typed is refused.
		v.findViewById(R.id.btn_confirm).performClick();
		assertEquals("面积为空，请输入面积！", waitForToast());

		((EditText) grid.getChildAt(0).findViewById(R.id.room_minus)).setText("20.5");
		// row 0's view recycled for row 2 now writes row 2; row 1 is never typed in
		View recycled = grid.getAdapter().getView(2, grid.getChildAt(0), grid);
		((EditText) recycled.findViewById(R.id.room_minus)).setText("6");
		// Areas sent: row 0 with 20.5, row 1 left at 0 and row 2 with 6, so the plan shows 20.5 +
		// 0 + 6 = 26.5㎡.
		v.findViewById(R.id.btn_confirm).performClick();

		waitFor(() -> fragment(a, PlanFragment.class) != null && fragment(a, PlanFragment.class).isVisible());
		View plan = fragment(a, PlanFragment.class).getView();
		waitFor(() -> texts(plan).contains("面积：26.5㎡"));
		CheckRoomResponse r = rooms();
		// Read back: zws holds one entry of 20.5, cf holds 0 and cwsj holds 6, matching rows 0, 1
		// and 2.
		assertEquals(1, r.all_room.zws.size());
		assertEquals(20.5, r.all_room.zws.get(0).size, 0);
		assertEquals(0, r.all_room.cf.get(0).size, 0);
		assertEquals(6, r.all_room.cwsj.get(0).size, 0);
		assertTrue(r.room_size_name.startsWith("1室"));
	}
}
