/*
 * Covers the booking form, the personal custom form, and the check screens that list a customer's
 * submitted custom items. pick opens a view's chooser dialog and clicks one item; submitFor fills
 * the three text fields of the booking form and returns the toast of one submit. The middle test
 * walks one customer through the states the material tab shows for personal custom: not synced,
 * which routes through the booking form, then synced, which opens the custom form, then submitted,
 * which makes the button read 查看 and open the check list.
 */
package com.bridalin.community.budget;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ListView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.BookingRoomActivity;
import com.bridalin.community.ui.activity.CloudfitManagerActivity;
import com.bridalin.community.ui.activity.PersonalCustomActivity;
import com.bridalin.community.ui.activity.PersonalCustomCheckActivity;
import com.bridalin.community.ui.activity.PersonalCustomRoomInfoActivty;
import com.bridalin.community.ui.fragment.MaterialFragment;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal custom and booking screens that MaterialFragment opens. */
public class PersonalCustomTest extends AppTestBase {

	private static void pick(View v, int item) {
		v.performClick();
		// Takes the dialog shown last, so the click must come right after the tap that opened it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static String submitFor(BookingRoomActivity b, String name, String address, String estate) throws Exception {
		// Clearing earlier toasts lets waitForToast return the message of this submit and not one
		// from before.
		ShadowToast.reset();
		((EditText) b.findViewById(R.id.ed_name)).setText(name);
		((EditText) b.findViewById(R.id.ed_decoration_name)).setText(address);
		((EditText) b.findViewById(R.id.ed_residential_name)).setText(estate);
		b.findViewById(R.id.btn_submit).performClick();
		return waitForToast();
	}

	@Test
	public void bookingPicksTheAddressAndSubmits() throws Exception {
		login("13800000003", "123456");
		BookingRoomActivity b = start(BookingRoomActivity.class, new Intent());
		// 女 shows beside 男, and a finger checks it
		tapOnScreen(b.findViewById(R.id.rb_female));
		assertTrue(((RadioButton) b.findViewById(R.id.rb_female)).isChecked());
		// Index 2 of the province list is 广东省; the city and district lists depend on the province,
		// so they are picked after it.
		pick(b.findViewById(R.id.sp_province), 2);
		assertEquals("广东省", text(b.getWindow().getDecorView(), R.id.sp_province));
		pick(b.findViewById(R.id.sp_city), 0);
		pick(b.findViewById(R.id.sp_district), 1);
		assertEquals("广州市", text(b.getWindow().getDecorView(), R.id.sp_city));
		assertTrue(text(b.getWindow().getDecorView(), R.id.sp_district).length() > 0);

		// Validation runs in field order and treats blank text as empty: a single space as name
		// gives the name message, and each later message needs every earlier field filled.
		assertEquals("请输入名字！", submitFor(b, " ", "", ""));
		assertEquals("请输入装修房地址！", submitFor(b, "王五", " ", ""));
		assertEquals("请输入小区名称！", submitFor(b, "王五", "天河路1号", ""));
		assertEquals("预约成功", submitFor(b, "王五", "天河路1号", "幸福小区"));
	}

	@Test
	public void personalCustomFollowsErpSyncAndStatus() throws Exception {
		login("13800000001", "123456");
		// Two rooms of 20 and 6 give the lists 客厅|厨房 and kt:20.0|cf:6.0 checked below.
		CloudfitTest.setRooms("{\"all_room\":{\"kt\":[{\"name\":\"客厅\",\"size\":20}],\"cf\":[{\"name\":\"厨房\",\"size\":6}]}}");
		CloudfitManagerActivity a = start(CloudfitManagerActivity.class, new Intent());
		a.findViewById(R.id.my_material_science).performClick();
		waitFor(() -> CloudfitTest.fragment(a, MaterialFragment.class) != null);
		View v = CloudfitTest.fragment(a, MaterialFragment.class).getView();
		waitFor(() -> ((ListView) v.findViewById(R.id.material_list)).getAdapter() != null
				&& text(v, R.id.programme_price).length() > 0);

		// erp_sync "0": the booking form in booking mode, then the user sync (75)
		v.findViewById(R.id.btn_personal_custom).performClick();
		BookingRoomActivity b = follow(a, BookingRoomActivity.class);
		// In booking mode a successful submit syncs the user, starts the custom form with the room
		// lists and finishes the booking form.
		assertEquals("同步成功", submitFor(b, "张三", "幸福路2号", "幸福小区"));
		Intent custom = waitForStarted(b);
		assertEquals(PersonalCustomActivity.class.getName(), custom.getComponent().getClassName());
		assertEquals("客厅|厨房", custom.getStringExtra("roomList"));
		assertEquals("kt:20.0|cf:6.0", custom.getStringExtra("roomSizeList"));
		assertTrue(b.isFinishing());

		// erp_sync "1", status 1: the custom form itself
		ListView materials = (ListView) v.findViewById(R.id.material_list);
		Object before = materials.getAdapter();
		// Switching to another tab and back reloads the material tab, seen as a new list adapter,
		// and now the button opens the custom form directly.
		a.findViewById(R.id.my_apartment).performClick();
		a.findViewById(R.id.my_material_science).performClick();
		waitFor(() -> materials.getAdapter() != before);
		v.findViewById(R.id.btn_personal_custom).performClick();
		Intent direct = waitForStarted(a);
		assertEquals(PersonalCustomActivity.class.getName(), direct.getComponent().getClassName());
		assertEquals("kt:20.0|cf:6.0", direct.getStringExtra("roomSizeList"));

		// rows: an empty one is refused; a filled one is sent
		PersonalCustomActivity p = start(PersonalCustomActivity.class, direct);
		ListView rows = (ListView) p.findViewById(R.id.xListView);
		// Submitting before any row is filled is refused.
		p.findViewById(R.id.material_submit).performClick();
		assertEquals("不能有空的！", waitForToast());
		p.findViewById(R.id.add_custom).performClick();
		java.util.List<View> items = new java.util.ArrayList<View>();
		// Only children holding tv_material_mastroom count as rows, which leaves out any other
		// child views of the list; the poll waits until two such rows exist.
		waitFor(() -> {
			items.clear();
			for (int i = 0; i < rows.getChildCount(); i++) {
				if (rows.getChildAt(i).findViewById(R.id.tv_material_mastroom) != null) {
					items.add(rows.getChildAt(i));
				}
			}
			return items.size() == 2;
		});
		for (int row = 0; row < 2; row++) {
			View item = items.get(row);
			// Row 0 picks room 0 and row 1 picks room 1, each shown as name with size in brackets.
			pick(item.findViewById(R.id.tv_material_mastroom), row);
			EditText content = (EditText) item.findViewById(R.id.et_material_mastroom);
			// The text is set between gaining and losing focus, as typing would, so any handler
			// tied to focus sees the edit.
			content.requestFocus();
			content.setText(row == 0 ? "电视背景墙" : "吊柜");
			content.clearFocus();
		}
		assertEquals("客厅(20.0)", text(items.get(0), R.id.tv_material_mastroom));
		assertEquals("提交成功", clickForToast(p, R.id.material_submit));
		assertTrue(p.isFinishing());

		// status 3: the label "查看" and the check list
		a.findViewById(R.id.my_apartment).performClick();
		a.findViewById(R.id.my_material_science).performClick();
		waitFor(() -> text(v, R.id.btn_personal_custom).equals("查看"));
		v.findViewById(R.id.btn_personal_custom).performClick();
		assertEquals(PersonalCustomCheckActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
	}

	@Test
	public void checkListsTheCustomsAndOpensARoom() throws Exception {
		login("13800000002", "123456");
		PersonalCustomCheckActivity c = start(PersonalCustomCheckActivity.class, new Intent());
		ListView list = (ListView) c.findViewById(R.id.list_see);
		// Waits for both the adapter count and a laid out child so the row's text can be read.
		waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
		assertTrue(texts(list), texts(list).contains("主卧室\n18.0㎡"));
		shadowOf(list).performItemClick(0);
		PersonalCustomRoomInfoActivty r = follow(c, PersonalCustomRoomInfoActivty.class);
		ListView details = (ListView) r.findViewById(R.id.list_see);
		// The room detail is one row: 18.0 x 300.0 = 5400.0.
		waitFor(() -> details.getChildCount() == 1);
		// 18㎡ at the custom price 300.00
		assertEquals("装修项目\n个性定制\n说明\n整墙衣柜\n单位\n平方米\n数量\n18.0\n单价\n300.0\n合计\n5400.0\n",
				texts(details.getChildAt(0)));
	}
}
