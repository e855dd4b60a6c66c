/*
 * Checks the project screen for a customer and for staff. The customer reaches it straight from
 * recordButton's intent, and the staff login through a row of the project list. In both cases each
 * entry row must start its screen with projectId 1001, which assertOpens checks by clicking and
 * reading the next started intent. The two roles differ: the select entry opens the customer's
 * plan for one and the chosen-material view for the other. The engineering material entry is
 * hidden for the customer and opens a list for staff, and staff progress also passes the project's
 * name.
 */
package com.bridalin.community.cloud;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridalin.community.ui.activity.cloudmanager.CloudSelectMaterialActivity;
import com.bridalin.community.ui.activity.cloudmanager.ConstructActivity;
import com.bridalin.community.ui.activity.cloudmanager.EnMaterialListActivity;
import com.bridalin.community.ui.activity.cloudmanager.EngineeringDataActivity;
import com.bridalin.community.ui.activity.cloudmanager.ListOfProjectsActivity;
import com.bridalin.community.ui.activity.cloudmanager.PayInfoTypeActivity;
import com.bridalin.community.ui.activity.cloudmanager.PhotoListsActivity;
import com.bridalin.community.ui.activity.cloudmanager.ProgressActivity;
import com.bridalin.community.ui.activity.cloudmanager.ProjectInfoActivity;
import com.bridalin.community.ui.activity.cloudmanager.RoomMaterialInfoYunActivity;
import com.bridalin.community.ui.view.refreshloadlistview.XListView;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProjectInfoTest extends CloudTestBase {

	/**
	 * Each call reads one started intent, so the entries are checked one at a time in click order.
	 */
	private void assertOpens(ProjectInfoActivity a, int id, Class<?> cls) throws Exception {
		click(a, id);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		assertEquals("1001", next.getStringExtra("projectId"));
	}

	@Test
	public void customerSeesOwnProjectAndEachEntryOpensItsScreen() throws Exception {
		Intent next = recordButton("13800000002");
		assertEquals(ProjectInfoActivity.class.getName(), next.getComponent().getClassName());
		ProjectInfoActivity a = start(ProjectInfoActivity.class, next);
		// The project name appearing marks the load as done.
		waitFor(() -> "阳光花园3栋502".equals(((TextView) a.findViewById(R.id.project_name)).getText().toString()));
		assertEquals("13800000002", ((TextView) a.findViewById(R.id.customer_phone)).getText().toString());
		// The customer login does not get a visible engineering material entry.
		assertTrue(a.findViewById(R.id.material_en).getVisibility() != View.VISIBLE);
		assertOpens(a, R.id.details, EngineeringDataActivity.class);
		assertOpens(a, R.id.photo, PhotoListsActivity.class);
		assertOpens(a, R.id.select_material, RoomMaterialInfoYunActivity.class);
		assertOpens(a, R.id.progress, ProgressActivity.class);
		assertOpens(a, R.id.payment, PayInfoTypeActivity.class);
		assertOpens(a, R.id.construction, ConstructActivity.class);
	}

	@Test
	public void staffOpensAProjectFromTheListAndEachEntryOpensItsScreen() throws Exception {
		ListOfProjectsActivity list = start(ListOfProjectsActivity.class, recordButton("13800000003"));
		XListView rows = (XListView) list.findViewById(R.id.list_of_projects);
		waitFor(() -> rows(rows).contains("阳光花园3栋502"));
		// Position 1 is the row of the project named in the wait.
		clickRow(rows, 1);
		ProjectInfoActivity a = follow(list, ProjectInfoActivity.class);
		assertEquals("阳光花园3栋502", ((TextView) a.findViewById(R.id.project_name)).getText().toString());
		assertEquals("李四", ((TextView) a.findViewById(R.id.customer_name)).getText().toString());
		assertOpens(a, R.id.details, EngineeringDataActivity.class);
		assertOpens(a, R.id.photo, PhotoListsActivity.class);
		assertOpens(a, R.id.select_material, CloudSelectMaterialActivity.class);
		click(a, R.id.progress);
		// Progress is checked by hand because, besides the id, it carries the project name.
		Intent progress = shadowOf(a).getNextStartedActivity();
		assertEquals(ProgressActivity.class.getName(), progress.getComponent().getClassName());
		assertEquals("阳光花园3栋502", progress.getStringExtra("projectName"));
		assertOpens(a, R.id.payment, PayInfoTypeActivity.class);
		assertOpens(a, R.id.construction, ConstructActivity.class);
		assertOpens(a, R.id.material_en, EnMaterialListActivity.class);
	}
}
