/*
 * Checks the project list screen opened from recordButton for several staff logins. openList
 * starts the screen, keeps the activity and list in fields for the test, and waits for a known
 * project row. The tests cover which projects each login sees, opening a row, and the load-more
 * footer at the last page. They also cover the search box, with its keyword kept when the type
 * filter changes, and the month and type filters. The last test checks that recreating the screen
 * leaves exactly one list fragment.
 */
package com.bridalin.community.cloud;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bridalin.community.ui.activity.cloudmanager.ListOfProjectsActivity;
import com.bridalin.community.ui.activity.cloudmanager.ProjectInfoActivity;
import com.bridalin.community.ui.view.refreshloadlistview.XListView;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProjectListTest extends CloudTestBase {

	/**
	 * Set by openList, which every test except the recreate test calls first.
	 */
	private ListOfProjectsActivity a;
	private XListView list;

	private void openList(String phone) throws Exception {
		Intent next = recordButton(phone);
		assertEquals(ListOfProjectsActivity.class.getName(), next.getComponent().getClassName());
		a = start(ListOfProjectsActivity.class, next);
		list = (XListView) a.findViewById(R.id.list_of_projects);
		waitFor(() -> rows(list).contains("阳光花园3栋502"));
	}

	@Test
	public void staffListShowsTheProjectsAndARowOpensTheProject() throws Exception {
		openList("13800000011");
		assertTrue(rows(list).contains("碧水湾8栋1201"));
		// Position 1 holds the project whose extras are then checked.
		clickRow(list, 1);
		Intent info = waitForStarted(a);
		assertEquals(ProjectInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("1001", info.getStringExtra("projectId"));
		assertEquals("阳光花园3栋502", info.getStringExtra("projectName"));
		assertEquals("李四", info.getStringExtra("customer_name"));
	}

	@Test
	public void managerSeesOnlyHisProjectsAndLoadingMoreStopsAtTheLastPage() throws Exception {
		openList("13800000003");
		// The list for this login omits that project.
		assertFalse(rows(list).contains("碧水湾8栋1201"));
		ShadowToast.reset();
		// The last adapter position is the load-more footer; clicking its content asks for a next
		// page, which is empty here.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(R.id.xlistview_footer_content).performClick();
		assertEquals("没有更多数据了！", waitForToast());
	}

	@Test
	public void emptySearchIsRefusedAndASearchKeepsItsKeywordWhenTheTypeChanges() throws Exception {
		openList("13800000047");
		ShadowToast.reset();
		((EditText) a.findViewById(R.id.query)).setText("  ");
		click(a, R.id.btn_true_search);
		assertEquals("搜索内容不能为空！", waitForToast());

		((EditText) a.findViewById(R.id.query)).setText("幸福");
		click(a, R.id.btn_true_search);
		// The keyword narrows the list to matching projects only.
		waitFor(() -> rows(list).contains("幸福小区5栋301") && !rows(list).contains("阳光花园3栋502"));

		click(a, R.id.list_type);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.flyco.dialog.widget.NormalListDialog);
		// Choosing a type re-queries the list, and the keyword stays applied, so the non-matching
		// project does not come back.
		pickInDialog("家装");
		waitFor(() -> "家装".equals(((TextView) a.findViewById(R.id.list_type)).getText().toString())
				&& rows(list).contains("幸福小区5栋301"));
		assertFalse(rows(list).contains("阳光花园3栋502"));
	}

	@Test
	public void monthAndTypeFiltersNarrowTheList() throws Exception {
		openList("13800000012");
		click(a, R.id.list_date);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().updateDate(2023, 10, 1);
		confirmDialog(null);
		waitFor(() -> rows(list).contains("碧水湾8栋1201") && !rows(list).contains("阳光花园3栋502"));
		assertEquals("2023-11", ((TextView) a.findViewById(R.id.list_date)).getText().toString());

		click(a, R.id.list_date);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		waitFor(() -> "时间选择".equals(((TextView) a.findViewById(R.id.list_date)).getText().toString()));
		click(a, R.id.list_type);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.flyco.dialog.widget.NormalListDialog);
		pickInDialog("家装");
		// With the month cleared, only the type filter applies.
		waitFor(() -> rows(list).contains("阳光花园3栋502") && rows(list).contains("幸福小区5栋301"));
		assertFalse(rows(list).contains("碧水湾8栋1201"));
	}

	@Test
	public void aRecreatedScreenKeepsOneList() throws Exception {
		org.robolectric.android.controller.ActivityController<ListOfProjectsActivity> c = org.robolectric.Robolectric
				.buildActivity(ListOfProjectsActivity.class, recordButton("13800000011")).setup();
		waitFor(() -> rows((XListView) c.get().findViewById(R.id.list_of_projects)).contains("阳光花园3栋502"));
		// Recreating restores the fragment manager's fragments, so the count shows whether the new
		// activity added another list fragment beside the restored one.
		c.recreate();
		int lists = 0;
		for (android.support.v4.app.Fragment f : c.get().getSupportFragmentManager().getFragments()) {
			if (f instanceof com.bridalin.community.ui.fragment.cloudmanager.ListOfProjectFragment) {
				lists++;
			}
		}
		assertEquals(1, lists);
	}
}
