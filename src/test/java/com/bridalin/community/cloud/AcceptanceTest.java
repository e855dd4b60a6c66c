/*
 * Drives the acceptance screens of project 1001 with two logins: one account opens a record but
 * gets no upload button, the other uploads a photo to the mid-term acceptance through
 * KgdDelayCommitActivity. Both tests go through open, which logs in, waits for the list and clicks
 * a row by position. After its upload the second test opens the list again to see the record
 * marked finished.
 */
package com.bridalin.community.cloud;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.ui.activity.cloudmanager.AcceptanceActivity;
import com.bridalin.community.ui.activity.cloudmanager.AcceptanceInfoActivity;
import com.bridalin.community.ui.activity.cloudmanager.KgdDelayCommitActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class AcceptanceTest extends CloudTestBase {

	private AcceptanceInfoActivity open(String phone, int row) throws Exception {
		login(phone, "123456");
		AcceptanceActivity a = start(AcceptanceActivity.class, new Intent().putExtra("customId", "1001"));
		ListView list = (ListView) a.findViewById(R.id.lv_acceptance);
		// Rows are clicked by position, so both names must be in the adapter before the click; row
		// 0 and row 1 depend on the order the server lists them in.
		waitFor(() -> rows(list).contains("隐蔽工程验收") && rows(list).contains("中期验收"));
		clickRow(list, row);
		return follow(a, AcceptanceInfoActivity.class);
	}

	@Test
	public void customerSeesAnAcceptanceButCannotUpload() throws Exception {
		AcceptanceInfoActivity info = open("13800000002", 0);
		assertEquals("隐蔽工程验收", ((TextView) info.findViewById(R.id.acceptance_name)).getText().toString());
		assertEquals("2024-03-25", ((TextView) info.findViewById(R.id.acceptance_end_time)).getText().toString());
		assertEquals("否", ((TextView) info.findViewById(R.id.acceptance_is_end)).getText().toString());
		// Not VISIBLE covers both GONE and INVISIBLE, so the check holds however the screen hides
		// the button.
		assertNotEquals(View.VISIBLE, info.findViewById(R.id.acce_commit).getVisibility());
	}

	@Test
	public void managerUploadsTheMidTermAcceptance() throws Exception {
		AcceptanceInfoActivity info = open("13800000003", 1);
		click(info, R.id.acce_commit);
		KgdDelayCommitActivity c = followForResult(info, KgdDelayCommitActivity.class);
		// The commit screen learns which acceptance it uploads from the ysType extra; getIntExtra
		// falls back to 0, so reading 2 proves the info screen passed it.
		assertEquals(2, c.getIntent().getIntExtra("ysType", 0));
		// The checks come in order: with nothing filled the date message shows first, and each
		// later toast proves the fields before it were accepted.
		assertEquals("请输入验收日期！", clickForToast(c, R.id.kgd_delay_commit));
		click(c, R.id.start_time);
		confirmDialog(null);
		click(c, R.id.complete_time);
		confirmDialog("墙面平整");
		assertEquals("请添加图片！", clickForToast(c, R.id.kgd_delay_commit));
		click(c, R.id.image_drawee);
		choosePicture(c);
		assertEquals("上传成功！", clickForToast(c, R.id.kgd_delay_commit));
		// The URL that the commit screen puts in its result is kept, so it can be compared after
		// the result is handed back to the info screen.
		String url = org.robolectric.Shadows.shadowOf(c).getResultIntent().getStringExtra("imageurl");
		assertTrue(url, url.startsWith("http"));
		returnResult(info, c);
		GridView photo = (GridView) info.findViewById(R.id.gv_acceptance_photo);
		assertEquals(url, photo.getAdapter().getItem(0));

		// Opening the list again with the same login reads the record anew, and after the upload
		// its finished field must read 是.
		AcceptanceInfoActivity again = open("13800000003", 1);
		assertEquals("是", ((TextView) again.findViewById(R.id.acceptance_is_end)).getText().toString());
	}
}
