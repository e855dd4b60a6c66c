/*
 * Walks the stage screens of project 1001's progress. The progress helper starts the screen with
 * fixed extras and waits until the contract stage reads done. openStage taps a stage row and
 * follows to its detail screen. Stages not yet reached are refused with a toast, and a staff login
 * without the role is refused on confirm. For the current stage, the customer must wait for the
 * manager's acceptance; the manager accepts once, the customer then approves once, and the next
 * stage becomes current. After each login switch the screens are opened again.
 */
package com.bridalin.community.cloud;

import android.content.Intent;
import android.widget.TextView;

import com.bridalin.community.ui.activity.cloudmanager.ProgressActivity;
import com.bridalin.community.ui.activity.cloudmanager.ProgressInfoActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ProgressTest extends CloudTestBase {

	/** The progress screen of project 1001 as ProjectInfoActivity opens it. */
	private ProgressActivity progress() throws Exception {
		Intent i = new Intent().putExtra("projectName", "阳光花园3栋502").putExtra("projectId", "1001")
				.putExtra("progerss", "2");
		ProgressActivity a = start(ProgressActivity.class, i);
		// The contract stage reading done marks the stages as loaded.
		waitFor(() -> "已完成".equals(((TextView) a.findViewById(R.id.tv_contract_state)).getText().toString()));
		return a;
	}

	private ProgressInfoActivity openStage(ProgressActivity a, int row) throws Exception {
		click(a, row);
		return follow(a, ProgressInfoActivity.class);
	}

	@Test
	public void stagesShowTheirStateAndAStageNotReachedIsRefused() throws Exception {
		login("13800000011", "123456");
		ProgressActivity a = progress();
		assertEquals("未开始", ((TextView) a.findViewById(R.id.tv_final_acceptance_state)).getText().toString());
		// Final acceptance has not started, so tapping it is refused with a toast.
		assertEquals("还未进行到当前步骤！", clickForToast(a, R.id.rl_final_acceptance));
		ProgressInfoActivity info = openStage(a, R.id.rl_contract_sign);
		assertEquals("签约", info.getIntent().getStringExtra("progressName"));
		// This staff login may open the stage but not confirm it.
		assertEquals("抱歉！您的权限不匹配,不能操作！", clickForToast(info, R.id.btn_progress_confirm));
	}

	@Test
	public void customerWaitsForTheManagerWhoAcceptsThenTheCustomerApproves() throws Exception {
		login("13800000002", "123456");
		ProgressActivity before = progress();
		assertEquals("当前", ((TextView) before.findViewById(R.id.tv_hydropower_acceptance_state)).getText().toString());
		ProgressInfoActivity info = openStage(before, R.id.rl_hydropower_acceptance);
		// The customer cannot confirm before the manager has accepted.
		assertEquals("请等待工程经理验收", clickForToast(info, R.id.btn_progress_confirm));

		login("13800000003", "123456");
		// A fresh progress screen is opened after the login switch, so the stage is read for that
		// user.
		info = openStage(progress(), R.id.rl_hydropower_acceptance);
		assertEquals("验收成功", clickForToast(info, R.id.btn_progress_confirm));
		info = openStage(progress(), R.id.rl_hydropower_acceptance);
		// A second acceptance by the same manager is refused.
		assertEquals("您已验收当前进度，请不要重复验收！", clickForToast(info, R.id.btn_progress_confirm));

		login("13800000002", "123456");
		info = openStage(progress(), R.id.rl_hydropower_acceptance);
		assertEquals("审核成功", clickForToast(info, R.id.btn_progress_confirm));
		ProgressActivity after = progress();
		// Once the customer approves, the next stage, material determined, becomes current.
		waitFor(() -> "当前".equals(((TextView) after.findViewById(R.id.tv_material_determined_state)).getText().toString()));
		assertEquals("您已审核当前进度，请不要重复审核！",
				clickForToast(openStage(after, R.id.rl_hydropower_acceptance), R.id.btn_progress_confirm));
	}

	@Test
	public void aManagerWhoJustAcceptedIsToldSoOnTheSameScreen() throws Exception {
		login("13800000003", "123456");
		ProgressInfoActivity info = openStage(progress(), R.id.rl_hydropower_acceptance);
		assertEquals("验收成功", clickForToast(info, R.id.btn_progress_confirm));
		// The repeat is refused on the same screen without reopening, so the screen must remember
		// the acceptance it just made.
		assertEquals("您已验收当前进度，请不要重复验收！", clickForToast(info, R.id.btn_progress_confirm));
	}

	@Test
	public void aStageTappedAfterAFailedLoadIsRefused() throws Exception {
		login("13800000002", "123456");
		// Project 9999 fails to load; its toast is read first so the toast read next is the
		// refusal.
		ProgressActivity a = start(ProgressActivity.class, new Intent().putExtra("projectId", "9999"));
		waitForToast();
		// With no stages loaded, even the first stage counts as not reached.
		assertEquals("还未进行到当前步骤！", clickForToast(a, R.id.rl_contract_sign));
	}
}
