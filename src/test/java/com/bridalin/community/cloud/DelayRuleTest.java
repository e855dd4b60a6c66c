/*
 * Tries to upload a delay order for project 1002, whose start order is not audited, and expects
 * the commit screen to refuse it and stay open.
 */
package com.bridalin.community.cloud;

import android.content.Intent;
import android.widget.EditText;

import com.bridalin.community.ui.activity.cloudmanager.DelayListActivty;
import com.bridalin.community.ui.activity.cloudmanager.KgdDelayCommitActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A delay order (65) is taken only once the project's start order has been audited. */
public class DelayRuleTest extends CloudTestBase {

	@Test
	public void delayOrderIsRefusedWhileNoStartOrderIsAudited() throws Exception {
		login("13800000003", "123456");
		DelayListActivty delays = start(DelayListActivty.class, new Intent().putExtra("customerId", "1002")
				.putExtra("type", "delay").putExtra("typeName", "延期单"));
		// The list finds no delay order for this project and says so in a toast as soon as it
		// opens.
		assertEquals("没有延期单记录,请上传！", waitForToast());
		click(delays, R.id.kgd_delay_commit);
		KgdDelayCommitActivity c = followForResult(delays, KgdDelayCommitActivity.class);
		click(c, R.id.start_time);
		android.app.Dialog days = ShadowDialog.getLatestDialog();
		((EditText) days.findViewById(R.id.ed_devname)).setText("5");
		// 5 is typed and the dialog is left through tv_cancel; the commit that follows still gives
		// the audit refusal, not a missing-field message.
		days.findViewById(R.id.tv_cancel).performClick();
		click(c, R.id.image_drawee);
		choosePicture(c);
		assertEquals("开工单审核后才能上传延期单！", clickForToast(c, R.id.kgd_delay_commit));
		// A refused upload must leave the screen open, so it is closed through its back button
		// before the result goes back to the list.
		assertFalse(c.isFinishing());
		click(c, R.id.title_back);
		returnResult(delays, c);
	}
}
