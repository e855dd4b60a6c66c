/*
 * Checks the material-selection screens for project 1001 from both the staff side and the customer
 * side. A staff login sees the customer's chosen materials grouped by room. A customer login sees
 * each room's plan rows marked chosen or not, reaches the budget and scan screens with isYun set
 * to 1, and resets all choices. The last test follows a row with nothing chosen through the
 * catalogue and detail screens and adds a product. It then reopens the plan and expects that row
 * chosen, with the room's count. Each test logs in before starting its screen.
 */
package com.bridalin.community.cloud;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.scan.main.CaptureActivity;
import com.bridalin.community.ui.activity.MaterialActivity;
import com.bridalin.community.ui.activity.MaterialInfoActivtiy;
import com.bridalin.community.ui.activity.SelectedMaterialActivity;
import com.bridalin.community.ui.activity.cloudmanager.CloudSelectMaterialActivity;
import com.bridalin.community.ui.activity.cloudmanager.RoomMaterialInfoYunActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MaterialTest extends CloudTestBase {

	@Test
	public void staffSeesTheMaterialsTheCustomerChose() throws Exception {
		login("13800000003", "123456");
		CloudSelectMaterialActivity a = start(CloudSelectMaterialActivity.class, new Intent().putExtra("projectId", "1001"));
		ListView list = (ListView) a.findViewById(R.id.selected_material_list);
		// The first product name appearing marks the load as finished; the checks that follow read
		// the same filled list.
		waitFor(() -> rows(list).contains("大自然地板1"));
		// The rows text is passed as the failure message, so a miss prints what the list actually
		// held.
		assertTrue(rows(list), rows(list).contains("大自然橱柜5"));
		assertTrue(rows(list), rows(list).contains("客厅"));
	}

	@Test
	public void customerSeesPlanOpensBudgetAndScanAndResetsTheChoice() throws Exception {
		login("13800000002", "123456");
		RoomMaterialInfoYunActivity a = start(RoomMaterialInfoYunActivity.class, new Intent().putExtra("projectId", "1001"));
		ListView list = (ListView) a.findViewById(R.id.material_list);
		waitFor(() -> rows(list).contains("已选"));
		assertTrue(((TextView) a.findViewById(R.id.home_type)).getText().toString().contains("客厅"));
		assertTrue(rows(list).contains("3001-大自然地板1"));
		// The plan's price text carries the ￥ sign, two decimals and a trailing slash.
		assertEquals("￥699.00/", ((TextView) a.findViewById(R.id.home_programme)).getText().toString());

		click(a, R.id.btn_budget);
		SelectedMaterialActivity budget = follow(a, SelectedMaterialActivity.class);
		// isYun defaults to 0 when absent, so this check fails if the budget screen was not told
		// it came from the cloud plan.
		assertEquals(1, budget.getIntent().getIntExtra("isYun", 0));
		ListView chosen = (ListView) budget.findViewById(R.id.selected_material_list);
		waitFor(() -> rows(chosen).contains("大自然橱柜5"));

		click(a, R.id.qr_code);
		// The next started intent must be the scanner's, carrying the project as customerId and
		// the same isYun flag.
		Intent scan = shadowOf(a).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		assertEquals("1001", scan.getStringExtra("customerId"));
		assertEquals(1, scan.getIntExtra("isYun", 0));

		// Reset answers with a toast, and the list then reloads with every row back to its choose
		// button and the chosen product gone.
		assertEquals("已重置", clickForToast(a, R.id.btn_reset));
		waitFor(() -> !rows(list).contains("已选") && rows(list).contains("选材"));
		assertFalse(rows(list).contains("大自然地板1"));
	}

	@Test
	public void customerChoosesAMaterialForARowWithNoneChosen() throws Exception {
		login("13800000002", "123456");
		RoomMaterialInfoYunActivity a = start(RoomMaterialInfoYunActivity.class, new Intent().putExtra("projectId", "1001"));
		ListView list = (ListView) a.findViewById(R.id.material_list);
		waitFor(() -> rows(list).contains("已选"));
		// the living room's (30.5㎡) tiles, with none chosen: its count is 0
		assertTrue(rows(list).startsWith("客厅\n30.5㎡\n3001-大自然地板1\n数量：31\n已选\n|\n-瓷砖\n数量：0\n选材\n|"));
		// Row 1 is the tiles row with nothing chosen; building its view and clicking its button
		// does what a tap on it would.
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_material).performClick();
		MaterialActivity m = follow(a, MaterialActivity.class);
		ListView goods = (ListView) m.findViewById(R.id.material_list);
		waitFor(() -> rows(goods).contains("大自然瓷砖3"));
		clickRow(goods, 0);
		MaterialInfoActivtiy info = follow(m, MaterialInfoActivtiy.class);
		// The add is made only once the detail screen has loaded its price.
		waitFor(() -> ((TextView) info.findViewById(R.id.material_price)).getText().length() > 0);
		assertEquals("添加成功", clickForToast(info, R.id.add_configuration));

		// A fresh screen re-reads the plan, so the tiles row should now show product 3003, the
		// room's count of 31 and the chosen mark.
		RoomMaterialInfoYunActivity again = start(RoomMaterialInfoYunActivity.class, new Intent().putExtra("projectId", "1001"));
		ListView now = (ListView) again.findViewById(R.id.material_list);
		waitFor(() -> rows(now).contains("3003-大自然瓷砖3\n数量：31\n已选"));
	}
}
