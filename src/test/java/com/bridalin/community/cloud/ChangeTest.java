/*
 * Follows an engineering change of project 1001 from the kinds list through its order and detail
 * list down to one detail row, checking each screen shows the values the server holds for it.
 */
package com.bridalin.community.cloud;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bridalin.community.ui.activity.cloudmanager.ChangeActivity;
import com.bridalin.community.ui.activity.cloudmanager.ChangeDetailInfoActivity;
import com.bridalin.community.ui.activity.cloudmanager.ChangeDetialInfoSingleActivity;
import com.bridalin.community.ui.activity.cloudmanager.ChangeInfoActivity;
import com.bridalin.community.ui.activity.cloudmanager.ChangeListActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

public class ChangeTest extends CloudTestBase {

	@Test
	public void engineeringChangeOpensItsOrderAndItsDetailList() throws Exception {
		login("13800000003", "123456");
		ChangeListActivity kinds = start(ChangeListActivity.class, new Intent().putExtra("customId", "1001"));
		// The kinds list offers no commit button; uploads begin one screen deeper.
		assertNotEquals(View.VISIBLE, kinds.findViewById(R.id.kgd_delay_commit).getVisibility());
		clickRow((ListView) kinds.findViewById(R.id.my_list), 0);
		ChangeActivity changes = follow(kinds, ChangeActivity.class);
		ListView list = (ListView) changes.findViewById(R.id.my_list);
		waitFor(() -> rows(list).contains("2024-03-12"));
		// Row 0 must list only its own orders; 2024-04-02 belongs to the kind at row 1, as
		// ChangeCommitTest shows.
		assertFalse(rows(list).contains("2024-04-02"));
		clickRow(list, 0);
		ChangeInfoActivity info = follow(changes, ChangeInfoActivity.class);
		assertEquals("一期", text(info, R.id.change_phase));
		// The amount comes back with two decimals.
		assertEquals("400.00", text(info, R.id.change_amount));
		assertEquals("工程变更详情", text(info, R.id.item_name));
		// Clicking the item name is the way from an order to its detail rows.
		click(info, R.id.item_name);
		ChangeDetailInfoActivity details = follow(info, ChangeDetailInfoActivity.class);
		ListView rows = (ListView) details.findViewById(R.id.my_list);
		waitFor(() -> rows(rows).contains("增加五孔插座"));
		clickRow(rows, 0);
		ChangeDetialInfoSingleActivity one = follow(details, ChangeDetialInfoSingleActivity.class);
		assertEquals("按实结算部分", text(one, R.id.change_par_one));
		assertEquals("14", text(one, R.id.change_par_four));
	}
}
