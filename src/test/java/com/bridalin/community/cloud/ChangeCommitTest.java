/*
 * Covers the manager's uploads in the change screens: a new change order with its checks, one more
 * photo for an existing order, and detail rows of the engineering and main material kinds. changes
 * goes from the kinds list to a ChangeActivity, details opens a ChangeDetailInfoActivity straight
 * from a change id and name, and added hands a committed row back and opens it. Each commit screen
 * is reached through followForResult and its result goes back through returnResult to the list
 * that started it.
 */
package com.bridalin.community.cloud;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.bridalin.community.ui.activity.cloudmanager.ChangeActivity;
import com.bridalin.community.ui.activity.cloudmanager.ChangeBaseInfoCommitActivity;
import com.bridalin.community.ui.activity.cloudmanager.ChangeDetailInfoActivity;
import com.bridalin.community.ui.activity.cloudmanager.ChangeDetailInfoCommitActivity;
import com.bridalin.community.ui.activity.cloudmanager.ChangeDetialInfoSingleActivity;
import com.bridalin.community.ui.activity.cloudmanager.ChangeInfoActivity;
import com.bridalin.community.ui.activity.cloudmanager.ChangeListActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The change-order uploads: a change order (70), its photos (69) and its detail rows (71, 72). */
public class ChangeCommitTest extends CloudTestBase {

	/** The change list of the kind in the given row of ChangeListActivity, as the manager opens it. */
	private ChangeActivity changes(int row) throws Exception {
		login("13800000003", "123456");
		ChangeListActivity kinds = start(ChangeListActivity.class, new Intent().putExtra("customId", "1001"));
		clickRow((ListView) kinds.findViewById(R.id.my_list), row);
		ChangeActivity changes = follow(kinds, ChangeActivity.class);
		// Only the adapter is waited for, not any row; the callers wait for their own rows where
		// they need them.
		waitFor(() -> ((ListView) changes.findViewById(R.id.my_list)).getAdapter() != null);
		return changes;
	}

	/** The detail rows of a change order, as the manager opens them, once they show the row. */
	private ChangeDetailInfoActivity details(String changeId, String changeName, String row) throws Exception {
		login("13800000003", "123456");
		ChangeDetailInfoActivity details = start(ChangeDetailInfoActivity.class,
				new Intent().putExtra("changeId", changeId).putExtra("changeName", changeName));
		// Waiting on a row the change already has makes sure the server's rows are in before any
		// click.
		waitFor(() -> rows((ListView) details.findViewById(R.id.my_list)).contains(row));
		return details;
	}

	/** Hands the committed row back to the detail rows and, once it shows there, opens it. */
	private static Activity added(ChangeDetailInfoActivity details, Activity c, String row) throws Exception {
		returnResult(details, c);
		ListView list = (ListView) details.findViewById(R.id.my_list);
		waitFor(() -> rows(list).contains(row));
		// The tests then read the new row's values here, so the list must put the new row at
		// position 1, after the row the change already had.
		clickRow(list, 1);
		return follow(details, ChangeDetialInfoSingleActivity.class);
	}

	@Test
	public void managerUploadsAChangeOrderWithItsChecks() throws Exception {
		ChangeActivity changes = changes(1);
		ListView list = (ListView) changes.findViewById(R.id.my_list);
		click(changes, R.id.kgd_delay_commit);
		ChangeBaseInfoCommitActivity c = followForResult(changes, ChangeBaseInfoCommitActivity.class);
		// Each empty required field gives its own toast, in the order stage, time, amount,
		// picture; filling one moves the message on to the next.
		assertEquals("请选择变更阶段！", clickForToast(c, R.id.tv_change_commit));
		click(c, R.id.change_stage);
		pickInDialog("二期");
		assertEquals("请选择变更时间！", clickForToast(c, R.id.tv_change_commit));
		click(c, R.id.change_time);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 4 is May and the new order is listed as
		// 2024-5-6, with no leading zeros, unlike the server's 2024-04-02.
		d.getDatePicker().updateDate(2024, 4, 6);
		confirmDialog(null);
		assertEquals("请输入金额！", clickForToast(c, R.id.tv_change_commit));
		click(c, R.id.change_money);
		confirmDialog("800");
		assertEquals("请添加图片！", clickForToast(c, R.id.tv_change_commit));
		// Before any picture is chosen the grid already has a cell to click, and it must be laid
		// out at its full 100dp height.
		assertCellsFull((GridView) c.findViewById(R.id.gv_change_photo));
		clickRow((GridView) c.findViewById(R.id.gv_change_photo), 0);
		choosePicture(c);
		click(c, R.id.tv_change_commit);
		// With every field set no toast is checked; the test waits for the screen to finish before
		// handing its result to the list.
		waitFor(c::isFinishing);
		returnResult(changes, c);
		waitFor(() -> rows(list).contains("2024-5-6"));
		assertTrue(rows(list).contains("2024-04-02"));
		clickRow(list, 1);
		ChangeInfoActivity info = follow(changes, ChangeInfoActivity.class);
		assertEquals("二期", text(info, R.id.change_phase));
		// The amount typed as 800 comes back with two decimals.
		assertEquals("800.00", text(info, R.id.change_amount));
		assertEquals("主材变更详情", text(info, R.id.item_name));
		// The grid holds one cell more than there are photos, the cell that opens the picker, so
		// the count less one is the single uploaded photo.
		assertEquals(1, ((GridView) info.findViewById(R.id.gv_change_photo)).getAdapter().getCount() - 1);
	}

	@Test
	public void managerAddsAPhotoToAChangeOrder() throws Exception {
		ChangeActivity changes = changes(0);
		clickRow((ListView) changes.findViewById(R.id.my_list), 0);
		ChangeInfoActivity info = follow(changes, ChangeInfoActivity.class);
		GridView grid = (GridView) info.findViewById(R.id.gv_change_photo);
		// Two cells: the order's one photo and, at position 1, the cell that opens the picker.
		assertEquals(2, grid.getAdapter().getCount());
		assertCellsFull(grid);
		clickRow(grid, 1);
		choosePicture(info);
		waitFor(() -> grid.getAdapter().getCount() == 3);
		// The new photo takes position 1, pushing the picker cell to 2, and its item is a URL from
		// the test server, not the local file path.
		assertTrue(String.valueOf(grid.getAdapter().getItem(1)).startsWith("http://127.0.0.1"));
	}

	@Test
	public void managerAddsAnEngineeringChangeRowWithItsChecks() throws Exception {
		ChangeDetailInfoActivity details = details("9101", "工程变更", "增加五孔插座");
		click(details, R.id.kgd_delay_commit);
		ChangeDetailInfoCommitActivity c = followForResult(details, ChangeDetailInfoCommitActivity.class);
		// For an engineering change the category is checked first, then content, old quantity, new
		// quantity and unit price; change_par_five is never filled and the commit still succeeds.
		assertEquals("请选择类别！", clickForToast(c, R.id.tv_change_commit));
		click(c, R.id.change_par_one);
		pickInDialog("其他");
		assertEquals("请输入变更内容！", clickForToast(c, R.id.tv_change_commit));
		click(c, R.id.change_par_two);
		confirmDialog("更换吸顶灯");
		assertEquals("请输入原数量！", clickForToast(c, R.id.tv_change_commit));
		click(c, R.id.change_par_three);
		confirmDialog("2");
		assertEquals("请输入现数量！", clickForToast(c, R.id.tv_change_commit));
		click(c, R.id.change_par_four);
		confirmDialog("3");
		assertEquals("请输入单价！", clickForToast(c, R.id.tv_change_commit));
		click(c, R.id.change_par_six);
		confirmDialog("150");
		assertEquals("提交成功", clickForToast(c, R.id.tv_change_commit));
		Activity one = added(details, c, "更换吸顶灯");
		assertEquals("其他", text(one, R.id.change_par_one));
		// The unit price typed as 150 comes back as 150.00.
		assertEquals("150.00", text(one, R.id.change_par_six));
	}

	@Test
	public void managerAddsAMaterialChangeRowWhoseQuantityIsCheckedLast() throws Exception {
		ChangeDetailInfoActivity details = details("9102", "主材变更", "瓷砖");
		click(details, R.id.kgd_delay_commit);
		ChangeDetailInfoCommitActivity c = followForResult(details, ChangeDetailInfoCommitActivity.class);
		// For a main material change the first check asks for the brand, so change_par_one asks
		// for another thing here than in an engineering change.
		assertEquals("请输入品牌名称！", clickForToast(c, R.id.tv_change_commit));
		int[] fields = {R.id.change_par_one, R.id.change_par_two, R.id.change_par_three, R.id.change_par_four, R.id.change_par_six};
		String[] typed = {"东鹏", "YF8001", "地板砖", "片", "95"};
		// The loop fills five fields and leaves only change_par_five empty, so the toast after it
		// shows the quantity is checked after all of them.
		for (int i = 0; i < fields.length; i++) {
			click(c, fields[i]);
			confirmDialog(typed[i]);
		}
		assertEquals("请输入数量！", clickForToast(c, R.id.tv_change_commit));
		click(c, R.id.change_par_five);
		confirmDialog("40");
		assertEquals("提交成功", clickForToast(c, R.id.tv_change_commit));
		Activity one = added(details, c, "地板砖");
		assertEquals("东鹏", text(one, R.id.change_par_one));
		// The quantity 40 shows as typed, with no decimals, unlike the price fields.
		assertEquals("40", text(one, R.id.change_par_five));
	}
}
