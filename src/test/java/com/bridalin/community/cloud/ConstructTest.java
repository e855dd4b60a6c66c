/*
 * Checks the construction menu of a project, which lists job screens by name: some entries only
 * start another screen, construction photos take uploads, and the start and delay order screens
 * show their audit state. menu logs in and waits until the list is filled, and open finds a row by
 * its text, so the tests do not hang on menu order. The last test opens project 1002, which has no
 * start order, and expects the toast asking for one.
 */
package com.bridalin.community.cloud;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.ui.activity.cloudmanager.AcceptanceActivity;
import com.bridalin.community.ui.activity.cloudmanager.ChangeListActivity;
import com.bridalin.community.ui.activity.cloudmanager.ConstructActivity;
import com.bridalin.community.ui.activity.cloudmanager.ConstructPhotoActivity;
import com.bridalin.community.ui.activity.cloudmanager.DelayListActivty;
import com.bridalin.community.ui.activity.cloudmanager.KgdDelayActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class ConstructTest extends CloudTestBase {

	private ConstructActivity menu(String phone, String project) throws Exception {
		login(phone, "123456");
		ConstructActivity a = start(ConstructActivity.class, new Intent().putExtra("projectId", project));
		ListView list = (ListView) a.findViewById(R.id.my_list);
		waitFor(() -> rows(list).contains("水电施工"));
		return a;
	}

	private static void open(ConstructActivity a, String name) {
		ListView list = (ListView) a.findViewById(R.id.my_list);
		// row() fails with the whole list text when the name is missing, so a renamed entry shows
		// up in the failure.
		clickRow(list, row(list, name));
	}

	@Test
	public void menuOpensChangesAcceptanceAndConstructionPhotosWhichTakeUploads() throws Exception {
		ConstructActivity a = menu("13800000003", "1001");
		assertNotEquals(View.VISIBLE, a.findViewById(R.id.kgd_delay_commit).getVisibility());
		open(a, "变更");
		// Only the target of the started intent is checked; that screen is not run, so the next
		// open goes on from the same menu.
		assertEquals(ChangeListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		open(a, "验收");
		assertEquals(AcceptanceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		open(a, "水电施工");
		ConstructPhotoActivity photos = follow(a, ConstructPhotoActivity.class);
		GridView grid = (GridView) photos.findViewById(R.id.gv_contract);
		// The server gives this entry a grid of two cells; one upload must make it three.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		assertCellsFull(grid);
		assertEquals(View.VISIBLE, photos.findViewById(R.id.construction_commit).getVisibility());
		click(photos, R.id.construction_commit);
		choosePicture(photos);
		waitFor(() -> grid.getAdapter().getCount() == 3);
	}

	@Test
	public void startOrderAndDelayOrdersShowTheirRecords() throws Exception {
		ConstructActivity a = menu("13800000011", "1001");
		open(a, "开工单");
		KgdDelayActivity kgd = follow(a, KgdDelayActivity.class);
		// The audit state comes after loading, so the test waits for its text; once audited, the
		// screen shows no commit button.
		waitFor(() -> "已审核".equals(((TextView) kgd.findViewById(R.id.audit_status)).getText().toString()));
		assertNotEquals(View.VISIBLE, kgd.findViewById(R.id.kgd_delay_commit).getVisibility());

		open(a, "延期单");
		DelayListActivty delays = follow(a, DelayListActivty.class);
		ListView list = (ListView) delays.findViewById(R.id.my_list);
		waitFor(() -> rows(list).contains("2024-04-20"));
		clickRow(list, 0);
		KgdDelayActivity delay = follow(delays, KgdDelayActivity.class);
		// The delay row passes its day count as a string extra, not as a number.
		assertEquals("7", delay.getIntent().getStringExtra("days"));
		assertEquals("未审核", ((TextView) delay.findViewById(R.id.audit_status)).getText().toString());

		ConstructActivity other = menu("13800000011", "1002");
		// Toasts from earlier screens are cleared so the toast checked next comes from this start
		// order screen.
		ShadowToast.reset();
		open(other, "开工单");
		follow(other, KgdDelayActivity.class);
		assertEquals("没有开工单记录。请上传！", waitForToast());
	}
}
