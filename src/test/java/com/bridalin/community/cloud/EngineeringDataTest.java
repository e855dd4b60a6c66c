/*
 * Checks the engineering data screen of a project for two accounts: one opens contract, design and
 * budget pictures but gets no upload button, the other, on a project without data, gets a toast in
 * place of the budget and then uploads a budget scan. open waits for the loading dialog to close,
 * since the section buttons and marks depend on the loaded data. grid checks how many cells a
 * picture screen shows.
 */
package com.bridalin.community.cloud;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.bridalin.community.ui.activity.cloudmanager.BudgetActivity;
import com.bridalin.community.ui.activity.cloudmanager.ContractActivity;
import com.bridalin.community.ui.activity.cloudmanager.DesignActivity;
import com.bridalin.community.ui.activity.cloudmanager.EngineeringDataActivity;
import com.bridalin.community.ui.chat.ShowBigImageContainer;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class EngineeringDataTest extends CloudTestBase {

	private EngineeringDataActivity open(String phone, String project) throws Exception {
		login(phone, "123456");
		EngineeringDataActivity a = start(EngineeringDataActivity.class, new Intent().putExtra("projectId", project));
		// The dialog is taken right after start, before any wait, so it is the loading dialog of
		// this screen.
		android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		return a;
	}

	private static GridView grid(android.app.Activity a, int count) throws Exception {
		GridView g = (GridView) a.findViewById(R.id.gv_contract);
		// The count is read with no wait, so the screen must have set its adapter by the time it
		// is returned here.
		assertEquals(count, g.getAdapter().getCount());
		return g;
	}

	@Test
	public void customerOpensContractDesignAndBudgetPictures() throws Exception {
		EngineeringDataActivity a = open("13800000002", "1001");
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_contract).getVisibility());
		assertNotEquals(View.VISIBLE, a.findViewById(R.id.en_data_commit).getVisibility());
		// Each section is started from the same data screen; the contract's picture cell opens the
		// full-size viewer.
		click(a, R.id.contract);
		ContractActivity contract = follow(a, ContractActivity.class);
		GridView g = grid(contract, 1);
		clickRow(g, 0);
		assertEquals(ShowBigImageContainer.class.getName(), waitForStarted(contract).getComponent().getClassName());
		// The acceptance button leads to DesignActivity, which shows two pictures.
		click(a, R.id.acceptance);
		DesignActivity design = follow(a, DesignActivity.class);
		grid(design, 2);
		click(a, R.id.settlement);
		grid(follow(a, BudgetActivity.class), 1);
	}

	@Test
	public void managerUploadsABudgetScanToAProjectWithoutData() throws Exception {
		EngineeringDataActivity a = open("13800000003", "1002");
		assertEquals(View.VISIBLE, a.findViewById(R.id.is_settlement_data).getVisibility());
		// With no budget data the settlement button only gives a toast, and the is_settlement_data
		// mark is shown.
		assertEquals("暂时没有数据！", clickForToast(a, R.id.settlement));
		assertEquals(View.VISIBLE, a.findViewById(R.id.en_data_commit).getVisibility());
		click(a, R.id.en_data_commit);
		pickInDialog("预算扫描");
		// Toasts are cleared after the dialog pick, so the toast waited for is the one after the
		// picture is returned.
		ShadowToast.reset();
		choosePicture(a);
		assertEquals("上传成功", waitForToast());
		// Once the upload is done the settlement icon shows, and the budget opens with the one new
		// picture.
		waitFor(() -> a.findViewById(R.id.iv_settlement).getVisibility() == View.VISIBLE);
		click(a, R.id.settlement);
		grid(follow(a, BudgetActivity.class), 1);
	}
}
