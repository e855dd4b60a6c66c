/*
 * Opens the material types of project 1001, picks one kind, and follows one material from the list
 * to its details, its voucher pictures and the full-size picture viewer.
 */
package com.bridalin.community.cloud;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.ui.activity.cloudmanager.EnMaterialChildActivity;
import com.bridalin.community.ui.activity.cloudmanager.EnMaterialInfoActivity;
import com.bridalin.community.ui.activity.cloudmanager.EnMaterialInfoPhotoActivity;
import com.bridalin.community.ui.activity.cloudmanager.EnMaterialListActivity;
import com.bridalin.community.ui.chat.ShowBigImageContainer;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

public class EnMaterialTest extends CloudTestBase {

	@Test
	public void materialsOfATypeOpenTheirDetailsAndVoucherPictures() throws Exception {
		login("13800000047", "123456");
		EnMaterialListActivity types = start(EnMaterialListActivity.class, new Intent().putExtra("projectId", "1001"));
		click(types, R.id.pro_man_material);
		EnMaterialChildActivity child = follow(types, EnMaterialChildActivity.class);
		// The material list offers no commit button to this account.
		assertNotEquals(View.VISIBLE, child.findViewById(R.id.kgd_delay_commit).getVisibility());
		ListView list = (ListView) child.findViewById(R.id.my_list);
		waitFor(() -> rows(list).contains("圣象地板"));
		// The list holds only materials of the picked type; 马可波罗瓷砖 must not appear in it.
		assertFalse(rows(list).contains("马可波罗瓷砖"));

		// Row 1 must be 圣象地板, whose supplier field the info screen then shows.
		clickRow(list, 1);
		EnMaterialInfoActivity info = follow(child, EnMaterialInfoActivity.class);
		assertEquals("圣象地板", ((TextView) info.findViewById(R.id.tv_supplier)).getText().toString());
		click(info, R.id.rl_material_voucher);
		EnMaterialInfoPhotoActivity photos = follow(info, EnMaterialInfoPhotoActivity.class);
		GridView grid = (GridView) photos.findViewById(R.id.gv_contract);
		assertCellsFull(grid);
		clickRow(grid, 0);
		Intent big = waitForStarted(photos);
		assertEquals(ShowBigImageContainer.class.getName(), big.getComponent().getClassName());
		// getIntExtra falls back to -1, so 0 proves the clicked cell's position reached the
		// viewer.
		assertEquals(0, big.getIntExtra("position", -1));
	}
}
