/*
 * Runs the order commit screen through its two modes: opened for result from the start-order
 * screen, and from the delay list. The two callers differ in their type and typeName extras, and
 * the commit screen's checks and messages differ with them. Each path first submits too early to
 * hit the screen's checks in order: dates or days first, then a picture. It then uploads and
 * returns the result, so the caller reloads. After that, the start-order screen shows its audit
 * state and the delay list gains one row.
 */
package com.bridalin.community.cloud;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.ui.activity.cloudmanager.DelayListActivty;
import com.bridalin.community.ui.activity.cloudmanager.KgdDelayActivity;
import com.bridalin.community.ui.activity.cloudmanager.KgdDelayCommitActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Uploading a start order (64) and a delay order (65), with the checks of KgdDelayCommitActivity. */
public class OrderCommitTest extends CloudTestBase {

	@Test
	public void managerUploadsTheStartOrderOfAProjectWithoutOne() throws Exception {
		login("13800000003", "123456");
		KgdDelayActivity kgd = start(KgdDelayActivity.class, new Intent().putExtra("customerId", "1002")
				.putExtra("type", "kgd").putExtra("typeName", "开工单"));
		// Customer 1002 has no start order yet, so the screen opens with the upload prompt.
		assertEquals("没有开工单记录。请上传！", waitForToast());
		click(kgd, R.id.kgd_delay_commit);
		KgdDelayCommitActivity c = followForResult(kgd, KgdDelayCommitActivity.class);
		assertEquals("请输入开工或竣工日期！", clickForToast(c, R.id.kgd_delay_commit));
		click(c, R.id.start_time);
		// Both date dialogs are confirmed without changing their preset date.
		confirmDialog(null);
		click(c, R.id.complete_time);
		confirmDialog(null);
		// With both dates set, the next check is for the picture.
		assertEquals("请添加图片！", clickForToast(c, R.id.kgd_delay_commit));
		click(c, R.id.image_drawee);
		choosePicture(c);
		assertEquals("上传成功！", clickForToast(c, R.id.kgd_delay_commit));
		// Handing the commit screen's result back to the caller is what makes it reload and show
		// the new order.
		returnResult(kgd, c);
		waitFor(() -> "未审核".equals(((TextView) kgd.findViewById(R.id.audit_status)).getText().toString()));
	}

	@Test
	public void managerUploadsADelayOrder() throws Exception {
		login("13800000003", "123456");
		DelayListActivty delays = start(DelayListActivty.class, new Intent().putExtra("customerId", "1001")
				.putExtra("type", "delay").putExtra("typeName", "延期单"));
		ListView list = (ListView) delays.findViewById(R.id.my_list);
		waitFor(() -> rows(list).contains("2024-04-20"));
		// The row count is taken before the upload so the reload can be checked to add exactly one
		// row.
		int before = list.getAdapter().getCount();
		click(delays, R.id.kgd_delay_commit);
		KgdDelayCommitActivity c = followForResult(delays, KgdDelayCommitActivity.class);
		assertEquals("请输入延期天数！", clickForToast(c, R.id.kgd_delay_commit));
		click(c, R.id.start_time);
		android.app.Dialog days = ShadowDialog.getLatestDialog();
		// the button that keeps the days reads 确定, the one that drops them 取消
		assertEquals("确定", ((TextView) days.findViewById(R.id.tv_cancel)).getText().toString());
		assertEquals("取消", ((TextView) days.findViewById(R.id.tv_exit)).getText().toString());
		// Cleared so the empty-input toast read next can only come from this dialog.
		ShadowToast.reset();
		days.findViewById(R.id.tv_cancel).performClick();
		// Confirming with no days is refused; the field is then filled and the same dialog
		// confirmed again.
		assertEquals("内容不能为空！", waitForToast());
		((EditText) days.findViewById(R.id.ed_devname)).setText("5");
		days.findViewById(R.id.tv_cancel).performClick();
		// The confirmed days are written into the start-time field itself.
		assertEquals("5", ((TextView) c.findViewById(R.id.start_time)).getText().toString());
		assertEquals("请添加延期图片！", clickForToast(c, R.id.kgd_delay_commit));
		click(c, R.id.image_drawee);
		choosePicture(c);
		assertEquals("上传成功！", clickForToast(c, R.id.kgd_delay_commit));
		returnResult(delays, c);
		waitFor(() -> list.getAdapter().getCount() == before + 1);
	}
}
