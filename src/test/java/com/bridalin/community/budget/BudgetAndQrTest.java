/*
 * Logs in, opens the budget screen and follows its two buttons. The record button leads first to
 * an empty list. After the selection is signed on the server with the stored user id and token, it
 * leads to one budget whose detail screen shows the price breakdown. The QR button is refused
 * without a budget and opens the scanner with flag 1 once rooms exist. The goods screen that a
 * scan opens is then started directly and adds the goods to one of the rooms set on the server.
 */
package com.bridalin.community.budget;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.json.JsonFactoryYunApi;
import com.bridalin.community.json.request.YunApiBaseRequest;
import com.bridalin.community.json.response.OneToOneReceiveRespone;
import com.bridalin.community.scan.main.CaptureActivity;
import com.bridalin.community.ui.activity.BudgetInfoActivity;
import com.bridalin.community.ui.activity.BudgetRecordActivity;
import com.bridalin.community.ui.activity.CloudfitManagerActivity;
import com.bridalin.community.ui.activity.MaterialInfoActivtiy;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CloudfitManagerActivity's record button (budget records) and its QR button. */
public class BudgetAndQrTest extends AppTestBase {

	@Test
	public void recordsListTheSignedBudgetsAndOpenOne() throws Exception {
		login("13800000002", "123456");
		CloudfitManagerActivity c = start(CloudfitManagerActivity.class, new Intent());
		c.findViewById(R.id.record).performClick();
		Intent records = waitForStarted(c);
		assertEquals(BudgetRecordActivity.class.getName(), records.getComponent().getClassName());
		// The records intent is kept so that the same screen can be started again after the budget
		// is signed.
		BudgetRecordActivity empty = start(BudgetRecordActivity.class, records);
		waitFor(() -> text(empty, R.id.tv_empty).equals("您还没有预算记录！"));

		// signing the selection (11, SelectedMaterialActivity's confirm) keeps a budget
		OneToOneReceiveRespone signed = (OneToOneReceiveRespone) JsonFactoryYunApi.getNewFactory(app()).getData(
				"http://www.service.example/yunapi/?actid=11", new YunApiBaseRequest(app().mShareFileUtils.getInt("m_user_id", 0),
						app().mShareFileUtils.getString("m_user_token", "")), 11);
		// Signing must succeed before the record list is loaded again.
		assertEquals("确认成功", signed.msg);
		// A new instance loads the list again, and it now holds the signed budget.
		BudgetRecordActivity r = start(BudgetRecordActivity.class, records);
		ListView list = (ListView) r.findViewById(R.id.selected_material_list);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
		assertTrue(texts(list), texts(list).startsWith("现代简约套餐\n57774.00\n"));
		shadowOf(list).performItemClick(0);
		BudgetInfoActivity b = follow(r, BudgetInfoActivity.class);
		waitFor(() -> text(b, R.id.total).length() > 0);
		assertEquals("699/㎡", text(b, R.id.budget_package_price));
		assertEquals("57774.00", text(b, R.id.direct_cost));
		assertEquals("2888.70", text(b, R.id.management_fees)); // 5%
		assertEquals("2111.06", text(b, R.id.tax)); // 3.48% of both
		// Total = 57774.00 + 2888.70 + 2111.06 = 62773.76. The tax is 3.48% of 60662.70 (direct
		// cost plus fees), which is 2111.062, shown as 2111.06.
		assertEquals("62773.76", text(b, R.id.total));
		ListView rooms = (ListView) b.findViewById(R.id.budget_list);
		// Six rows, the last being the total-area row.
		waitFor(() -> rooms.getChildCount() == 6);
		assertEquals("总面积\n74.0\n", texts(rooms.getChildAt(5)));
		ListView materials = (ListView) b.findViewById(R.id.budget_material_list);
		waitFor(() -> materials.getChildCount() == 2);
		assertTrue(texts(materials), texts(materials).contains("大自然地板1"));
	}

	@Test
	public void qrButtonNeedsABudgetThenTheScanAddsGoodsToARoom() throws Exception {
		// This account has no budget, so the QR button only shows a toast.
		login("13800000001", "123456");
		CloudfitManagerActivity none = start(CloudfitManagerActivity.class, new Intent());
		none.findViewById(R.id.qr_code).performClick();
		assertEquals("请先进行预算！", waitForToast());

		login("13800000005", "123456");
		// Two rooms are set, so the room sheet later lists exactly two entries.
		CloudfitTest.setRooms("{\"all_room\":{\"kt\":[{\"name\":\"客厅\",\"size\":20}],\"wsj\":[{\"name\":\"卫生间\",\"size\":5.5}]}}");
		CloudfitManagerActivity c = start(CloudfitManagerActivity.class, new Intent());
		c.findViewById(R.id.qr_code).performClick();
		Intent scan = waitForStarted(c);
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		assertEquals(1, scan.getIntExtra("flag", 0));

		// what CaptureActivity opens for a scanned goods code (flag 1)
		MaterialInfoActivtiy m = start(MaterialInfoActivtiy.class, new Intent().putExtra("isqrcode", true)
				.putExtra("json", "3007").putExtra("isYun", 0).putExtra("customerId", (String) null));
		waitFor(() -> text(m, R.id.material_price).length() > 0);
		assertEquals("￥189.00", text(m, R.id.material_price));
		assertEquals("卫浴", text(m, R.id.material_flag));
		// Clears earlier toasts, so the toast checked after the room pick comes from adding the
		// goods.
		ShadowToast.reset();
		m.findViewById(R.id.add_configuration).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		ListView rooms = find(sheet.getWindow().getDecorView(), ListView.class);
		assertEquals(2, rooms.getAdapter().getCount());
		// Each room is listed by its name with its area, so item 1 is the second room set above.
		assertEquals("卫生间(5.5㎡)", rooms.getAdapter().getItem(1));
		shadowOf(rooms).performItemClick(1);
		assertEquals("添加成功", waitForToast());
	}
}
