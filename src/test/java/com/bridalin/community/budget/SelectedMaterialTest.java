/*
 * Opens the selected materials screen with the solution name as the material tab passes it, and
 * checks deleting, confirming and mailing the selection. open waits for a given row count, and
 * each reopen shows that a change stuck on the server and not only on screen.
 */
package com.bridalin.community.budget;

import android.content.Intent;
import android.widget.ListView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.SelectedMaterialActivity;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** SelectedMaterialActivity, as MaterialFragment's btn_budget opens it, for the customer 13800000002. */
public class SelectedMaterialTest extends AppTestBase {

	private SelectedMaterialActivity open(int rows) throws Exception {
		SelectedMaterialActivity s = start(SelectedMaterialActivity.class,
				new Intent().putExtra("solution_name", "现代简约套餐"));
		ListView list = (ListView) s.findViewById(R.id.selected_material_list);
		// The list has one footer view after the rows, so rows plus one is waited for; a negative
		// rows skips the count check.
		waitFor(() -> list.getAdapter() != null && (rows < 0 || list.getAdapter().getCount() == rows + 1)); // and the footer
		return s;
	}

	private static android.view.View footer(SelectedMaterialActivity s) {
		ListView list = (ListView) s.findViewById(R.id.selected_material_list);
		// The footer is built from the last adapter position, so it is found even when not laid
		// out.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	private static String delete(SelectedMaterialActivity s, int row) throws Exception {
		ShadowToast.reset();
		ListView list = (ListView) s.findViewById(R.id.selected_material_list);
		list.getChildAt(row).findViewById(R.id.material_delete).performClick();
		// Deletion goes through a confirmation dialog, which is accepted here before the toast is
		// read.
		confirmDialog(null);
		return waitForToast();
	}

	@Test
	public void selectionDeleteAndConfirmThenDeleteIsRefused() throws Exception {
		login("13800000002", "123456");
		SelectedMaterialActivity s = open(2);
		ListView list = (ListView) s.findViewById(R.id.selected_material_list);
		assertEquals("客厅\n30.5㎡\n大自然地板1\n数量：31\n型号：1\n", texts(list.getChildAt(0)).replace("删除\n", ""));
		assertTrue(texts(list.getChildAt(1)), texts(list.getChildAt(1)).startsWith("厨房\n8.0㎡\n大自然橱柜5"));

		// Deleting the kitchen row leaves one row plus the footer, and reopening with open(1)
		// shows the deletion persisted.
		assertEquals("删除成功", delete(s, 1));
		waitFor(() -> list.getAdapter().getCount() == 2);
		SelectedMaterialActivity again = open(1);

		ShadowToast.reset();
		footer(again).findViewById(R.id.btn_confirm).performClick();
		assertEquals("确认成功", waitForToast());
		SelectedMaterialActivity locked = open(1);
		// Once confirmed, the selection refuses deletion, and the last open checks its single row
		// is still there.
		assertEquals("已签注不能删除！", delete(locked, 0));
		open(1);
	}

	@Test
	public void emailIsRefusedWhileUnset() throws Exception {
		login("13800000002", "123456");
		// The placeholder text stands for no email, so the button must refuse and send nothing.
		UserInfoUtil.saveEmail("暂无邮箱");
		SelectedMaterialActivity s = open(-1);
		footer(s).findViewById(R.id.btn_email).performClick();
		assertEquals("您还未设置邮箱，请进入设置修改资料页面填写邮箱！", waitForToast());
		assertTrue(server.sentMails().isEmpty());

		UserInfoUtil.saveEmail("lisi@example.com"); // as LoginActivity keeps it
		ShadowToast.reset();
		footer(s).findViewById(R.id.btn_email).performClick();
		assertEquals("邮件已发送", waitForToast());
		assertEquals(1, server.sentMails().size());
		assertTrue(server.sentMails().get(0), server.sentMails().get(0).startsWith("lisi@example.com: 现代简约套餐"));
	}
}
