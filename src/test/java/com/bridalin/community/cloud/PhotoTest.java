/*
 * Exercises the photo grid of a project's hidden-works folder, where group headers and photo cells
 * share one adapter. The cells helper tells them apart by building each position's view and
 * keeping those that have a delete checkbox. Every test goes through hiddenWorks, which logs in,
 * checks that the folder list shows neither upload nor empty text, opens the folder and waits for
 * two photos. A manager login can open a photo full screen, upload a week's photo, and delete
 * photos by long-press and check. Another staff login gets neither control. Two further tests
 * check recycled-cell state and that grid rows do not overlap.
 */
package com.bridalin.community.cloud;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.bridalin.community.ui.chat.ShowBigImageContainer;
import com.bridalin.community.ui.activity.cloudmanager.PhotoListActivity;
import com.bridalin.community.ui.activity.cloudmanager.PhotoListsActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class PhotoTest extends CloudTestBase {

	/** Grid positions of the photo cells (not the group headers). */
	private static List<Integer> cells(GridView grid) {
		List<Integer> out = new ArrayList<Integer>();
		// The adapter is read on each pass and may be null before loading, which yields an empty
		// list.
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			View v = grid.getAdapter().getView(i, null, grid);
			// Headers have no delete checkbox, so only photo positions are kept; for example,
			// header, photo, header, photo gives [1, 3].
			if (v != null && v.findViewById(R.id.is_delete) != null) {
				out.add(i);
			}
		}
		return out;
	}

	private PhotoListActivity hiddenWorks(String phone) throws Exception {
		login(phone, "123456");
		PhotoListsActivity lists = start(PhotoListsActivity.class, new Intent().putExtra("projectId", "1001"));
		String shown = texts(lists.getWindow().getDecorView());
		// The collected screen text is the failure message, so a miss shows what was displayed.
		assertFalse(shown, shown.contains("上传") || shown.contains("暂无数据"));
		click(lists, R.id.settlement);
		PhotoListActivity a = follow(lists, PhotoListActivity.class);
		assertEquals("ybpic", a.getIntent().getStringExtra("photo_type"));
		GridView grid = (GridView) a.findViewById(R.id.sgv);
		waitFor(() -> cells(grid).size() == 2);
		return a;
	}

	@Test
	public void managerSeesUploadsAndDeletesPhotosAndAPhotoOpensFullScreen() throws Exception {
		PhotoListActivity a = hiddenWorks("13800000003");
		GridView grid = (GridView) a.findViewById(R.id.sgv);
		// This is the second photo's position in the grid, which includes headers, not its index
		// among photos.
		int second = cells(grid).get(1);
		grid.performItemClick(grid.getAdapter().getView(second, null, grid), second, 0);
		Intent big = waitForStarted(a);
		assertEquals(ShowBigImageContainer.class.getName(), big.getComponent().getClassName());
		// The full-screen intent uses the photo index 1, not the grid position, and carries only
		// the two photos.
		assertEquals(1, big.getIntExtra("position", -1));
		assertEquals(2, big.getParcelableArrayListExtra("list").size());
		ShowBigImageContainer full = start(ShowBigImageContainer.class, big);
		// The counter is one-based, so index 1 of 2 reads 2/2, while the pager's current item
		// stays zero-based at 1.
		assertEquals("2/2", ((android.widget.TextView) full.findViewById(R.id.big_image_num)).getText().toString());
		assertEquals(1, ((android.support.v4.view.ViewPager) full.findViewById(R.id.expanded_image)).getCurrentItem());

		assertEquals(View.VISIBLE, a.findViewById(R.id.commit).getVisibility());
		// Cleared so the upload toast read later can only come from this upload.
		ShadowToast.reset();
		click(a, R.id.commit);
		// Upload asks for a week first and then for a picture.
		pickInDialog("第3周");
		choosePicture(a);
		assertEquals("上传成功", waitForToast());
		waitFor(() -> cells(grid).size() == 3);

		int first = cells(grid).get(0);
		// A long press, passed with a null view, switches the grid into delete mode and shows the
		// complete button.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, first, 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.complete).getVisibility());
		((CheckBox) grid.getAdapter().getView(first, null, grid).findViewById(R.id.is_delete)).performClick();
		// Checking the first photo and completing deletes it, which brings the grid back to two
		// photos.
		assertEquals("删除成功!", clickForToast(a, R.id.complete));
		waitFor(() -> cells(grid).size() == 2);
	}

	@Test
	public void aCellShownAgainForAnotherPhotoShowsThatPhotosOwnChoice() throws Exception {
		PhotoListActivity a = hiddenWorks("13800000003");
		GridView grid = (GridView) a.findViewById(R.id.sgv);
		List<Integer> photos = cells(grid);
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, photos.get(0), 0);
		// The view built here is passed back below as convertView for the second photo.
		View cell = grid.getAdapter().getView(photos.get(0), null, grid);
		((CheckBox) cell.findViewById(R.id.is_delete)).performClick();
		// the cell scrolls away and comes back for the other photo, which is checked too
		CheckBox other = (CheckBox) grid.getAdapter().getView(photos.get(1), cell, grid).findViewById(R.id.is_delete);
		// The reused view must show the second photo's own unchecked state, not the check left by
		// the first.
		assertFalse(other.isChecked());
		other.performClick();
		assertEquals("删除成功!", clickForToast(a, R.id.complete));
		// Both checked photos are deleted, leaving no photo cells at all.
		waitFor(() -> cells(grid).isEmpty());
	}

	@Test
	public void eachRowOfTheGridShowsBelowTheOneBefore() throws Exception {
		PhotoListActivity a = hiddenWorks("13800000011");
		GridView grid = (GridView) a.findViewById(R.id.sgv);
		// header, photo, header, photo: each row a header or photo and the cells that fill it
		waitFor(() -> grid.getChildCount() == 4 * grid.getNumColumns());
		// From the second row on, each row's first child must start at or below the bottom of the
		// first child of the row above.
		for (int i = grid.getNumColumns(); i < grid.getChildCount(); i += grid.getNumColumns()) {
			assertTrue(grid.getChildAt(i).getTop() >= grid.getChildAt(i - grid.getNumColumns()).getBottom());
		}
	}

	@Test
	public void otherStaffCanNeitherUploadNorDelete() throws Exception {
		PhotoListActivity a = hiddenWorks("13800000011");
		// Not VISIBLE covers both invisible and gone, so either way of hiding the upload button
		// passes.
		assertNotEquals(View.VISIBLE, a.findViewById(R.id.commit).getVisibility());
		GridView grid = (GridView) a.findViewById(R.id.sgv);
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, cells(grid).get(0), 0);
		// A long press by this login leaves the complete button hidden, so delete mode never
		// opens.
		assertNotEquals(View.VISIBLE, a.findViewById(R.id.complete).getVisibility());
	}
}
