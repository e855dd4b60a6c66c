/*
 * Opens the offer and material tabs of the cloud fitting manager screen for seeded customers and
 * checks what the plan and material fragments show and which screens their buttons start. The tab
 * fragments load their data from the server after the tab click, so each test polls until text or
 * an adapter appears before asserting. One test taps buttons before the offer arrives. Another
 * seeds a separate customer's rooms and one choice through the service's actions 1 and 17, then
 * checks that reset clears it.
 */
package com.bridalin.community.budget;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.json.JsonFactoryYunApi;
import com.bridalin.community.json.request.AddConfigurationRequest;
import com.bridalin.community.json.request.SetRoomRequest;
import com.bridalin.community.ui.activity.BookingRoomActivity;
import com.bridalin.community.ui.activity.CloudfitManagerActivity;
import com.bridalin.community.ui.activity.DesignStyleActivity;
import com.bridalin.community.ui.activity.MaterialActivity;
import com.bridalin.community.ui.activity.SelectedMaterialActivity;
import com.bridalin.community.ui.fragment.MaterialFragment;
import com.bridalin.community.ui.fragment.PlanFragment;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The offer and material tabs of CloudfitManagerActivity, for the customer 13800000002 of the seed. */
public class MaterialTest extends AppTestBase {

	private CloudfitManagerActivity open(int tab) throws Exception {
		// Logs in before the start so the activity finds a saved session, then clicks the tab
		// whose view id is given.
		login("13800000002", "123456");
		CloudfitManagerActivity a = start(CloudfitManagerActivity.class, new Intent());
		a.findViewById(tab).performClick();
		return a;
	}

	/** The opened screen's class, after a click in the material tab. */
	private static Intent click(CloudfitManagerActivity a, View v, int id) throws Exception {
		v.findViewById(id).performClick();
		// waitForStarted gives the intent of the next screen the activity starts, so each call
		// must follow exactly one click.
		return waitForStarted(a);
	}

	@Test
	public void planShowsTheOffer() throws Exception {
		CloudfitManagerActivity a = open(R.id.my_offer);
		// The fragment is looked up anew on each poll because it may not be attached yet right
		// after the tab click.
		waitFor(() -> CloudfitTest.fragment(a, PlanFragment.class) != null
				&& texts(CloudfitTest.fragment(a, PlanFragment.class).getView()).contains("报价"));
		String shown = texts(CloudfitTest.fragment(a, PlanFragment.class).getView());
		// 74㎡ at 699.00, plus 31 x 189.00 and 1 x 189.00 chosen
		assertTrue(shown, shown.contains("户型：2室1厅1卫\n面积：74.0㎡\n方案：现代简约套餐\n报价：￥57774.00"));
	}

	@Test
	public void materialTabShowsOfferAndListAndOpensItsScreens() throws Exception {
		CloudfitManagerActivity a = open(R.id.my_material_science);
		waitFor(() -> CloudfitTest.fragment(a, MaterialFragment.class) != null);
		View v = CloudfitTest.fragment(a, MaterialFragment.class).getView();
		ListView list = (ListView) v.findViewById(R.id.material_list);
		waitFor(() -> list.getAdapter() != null && text(v, R.id.programme_price).length() > 0);
		assertEquals("2室1厅1卫", text(v, R.id.home_type));
		assertEquals("74.0", text(v, R.id.home_area));
		assertEquals("￥XDJY/", text(v, R.id.home_programme));
		assertEquals("57774.00", text(v, R.id.programme_price));
		assertEquals(10, list.getAdapter().getCount()); // 5 rooms, 2 material kinds each
		// Rows are built straight from the adapter, so they can be read without being laid out on
		// screen.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("客厅\n30.5㎡\n3001-大自然地板1\n数量：31\n已选\n", texts(first));
		// Row 0 already has a choice, so its button reads 已选 and must not be clickable, while row
		// 1 still offers 选材.
		assertFalse(first.findViewById(R.id.btn_material).isClickable());
		View tiles = list.getAdapter().getView(1, null, list);
		assertEquals("选材", ((Button) tiles.findViewById(R.id.btn_material)).getText().toString());
		assertEquals("个性化装饰", text(v, R.id.btn_personal_custom));

		// The living room's tiles row passes its room code, index, category, size and the solution
		// id on to MaterialActivity.
		tiles.findViewById(R.id.btn_material).performClick();
		Intent choose = waitForStarted(a);
		assertEquals(MaterialActivity.class.getName(), choose.getComponent().getClassName());
		assertEquals("kt", choose.getStringExtra("roomType"));
		assertEquals("0", choose.getStringExtra("roomType_Index"));
		assertEquals("2", choose.getStringExtra("material_cate_id"));
		assertEquals("30.5", choose.getStringExtra("roomSize"));
		assertEquals("1", choose.getStringExtra("solution_id"));

		// The budget screen gets the solution name, and the booking button starts the booking form
		// with isBooking false.
		Intent budget = click(a, v, R.id.btn_budget);
		assertEquals(SelectedMaterialActivity.class.getName(), budget.getComponent().getClassName());
		assertEquals("现代简约套餐", budget.getStringExtra("solution_name"));
		Intent booking = click(a, v, R.id.btn_booking_room);
		assertEquals(BookingRoomActivity.class.getName(), booking.getComponent().getClassName());
		assertFalse(booking.getBooleanExtra("isBooking", false));
		assertEquals(DesignStyleActivity.class.getName(),
				click(a, v, R.id.btn_check_design_style).getComponent().getClassName());
		// not yet synced to the ERP: personal custom first completes the booking
		Intent custom = click(a, v, R.id.btn_personal_custom);
		assertEquals(BookingRoomActivity.class.getName(), custom.getComponent().getClassName());
		assertTrue(custom.getBooleanExtra("isBooking", false));
		assertEquals("客厅|主卧室|次卧室|厨房|卫生间", custom.getStringExtra("roomList"));
		assertEquals("kt:30.5|zws:18.0|cws:12.0|cf:8.0|wsj:5.5", custom.getStringExtra("roomSizeList"));
	}

	@Test
	public void buttonsTappedBeforeTheOfferArrivesWaitForIt() throws Exception {
		CloudfitManagerActivity a = open(R.id.my_material_science);
		// Running pending transactions attaches the fragment at once, so its view exists before
		// any server answer has come back.
		a.getSupportFragmentManager().executePendingTransactions();
		View v = CloudfitTest.fragment(a, MaterialFragment.class).getView();
		// the offer (3) has been asked for but not yet come back
		v.findViewById(R.id.btn_personal_custom).performClick();
		v.findViewById(R.id.btn_budget).performClick();
		// Once the price shows, a tap on btn_budget must open the budget screen.
		waitFor(() -> text(v, R.id.programme_price).length() > 0);
		assertEquals(SelectedMaterialActivity.class.getName(), click(a, v, R.id.btn_budget).getComponent().getClassName());
	}

	@Test
	public void resetClearsTheChoices() throws Exception {
		// A different seeded customer is used so the rooms and choice set here do not change the
		// offer that the other tests read.
		login("13800000005", "123456");
		int user = app().mShareFileUtils.getInt("m_user_id", 0);
		String token = app().mShareFileUtils.getString("m_user_token", "");
		JsonFactoryYunApi f = JsonFactoryYunApi.getNewFactory(app());
		// Action 1 sets the rooms to a single kitchen of 6, so the list below has one room and two
		// rows.
		f.getData("http://www.service.example/yunapi/?actid=1", new SetRoomRequest(user, token,
				"{\"all_room\":{\"cf\":[{\"name\":\"厨房\",\"size\":6}]}}"), 1);
		// a cabinet chosen in MaterialInfoActivtiy (17)
		f.getData("http://www.service.example/yunapi/?actid=17", new AddConfigurationRequest(user, token, "3005", "1", "6.0",
				"cf", "", "3", "0", "30050", "1", ""), 17);
		// Started without open because this customer's data is seeded first under the same
		// session.
		CloudfitManagerActivity a = start(CloudfitManagerActivity.class, new Intent());
		a.findViewById(R.id.my_material_science).performClick();
		waitFor(() -> CloudfitTest.fragment(a, MaterialFragment.class) != null);
		View v = CloudfitTest.fragment(a, MaterialFragment.class).getView();
		ListView list = (ListView) v.findViewById(R.id.material_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Row 1 shows 已选 because of the cabinet added through action 17.
		assertEquals("已选", ((Button) list.getAdapter().getView(1, null, list).findViewById(R.id.btn_material)).getText().toString());

		// Reset installs a new adapter, so the old one is kept in order to wait until it is
		// replaced.
		Object before = list.getAdapter();
		v.findViewById(R.id.btn_reset).performClick();
		assertEquals("已重置", waitForToast());
		waitFor(() -> list.getAdapter() != before);
		// Both rows of the single room must offer 选材 again.
		for (int i = 0; i < 2; i++) {
			assertEquals("选材", ((Button) list.getAdapter().getView(i, null, list).findViewById(R.id.btn_material)).getText().toString());
		}
	}
}
