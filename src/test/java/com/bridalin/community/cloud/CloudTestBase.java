package com.bridalin.community.cloud;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.zhihuiguanjia.R;

import static org.junit.Assert.assertEquals;

/** Helpers of the cloud manager job tests: the way in from the home screen, rows of lists, list dialogs, picked pictures. */
public abstract class CloudTestBase extends AppTestBase {

	/** Logs in and presses HomeFragment's record button, as the app shows it after login; returns what it starts. */
	protected Intent recordButton(String phone) throws Exception {
		login(phone, "123456");
		MainActivity main = startMain();
		((RadioGroup) main.findViewById(R.id.bottom_group)).check(R.id.radio_com);
		waitFor(() -> main.findViewById(R.id.home_btn_record) != null);
		main.findViewById(R.id.home_btn_record).performClick();
		return waitForStarted(main);
	}

	/** The texts of every row of the list (each row is made by the list's adapter). */
	protected static String rows(AdapterView<?> list) {
		Adapter a = list.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			View row = a.getView(i, null, list);
			if (row != null) {
				sb.append(texts(row)).append("|\n");
			}
		}
		return sb.toString();
	}

	/** The picture cells of the grid, as the screen lays them out, are as high as their layout makes them (100dp). */
	protected static void assertCellsFull(AdapterView<?> grid) throws Exception {
		waitFor(() -> grid.getChildCount() > 0 && !grid.isLayoutRequested());
		assertEquals(Math.round(100 * grid.getResources().getDisplayMetrics().density), grid.getChildAt(0).getHeight());
	}

	/** Picks a row of the list in the dialog that shows last (the Flyco list and action sheet dialogs). */
	protected static void pickInDialog(String item) throws Exception {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		AdapterView<?> list = find(d.getWindow().getDecorView(), AdapterView.class);
		clickRow(list, row(list, item));
	}

	/** The position of the first row of the list that shows the text. */
	protected static int row(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row " + text + " in " + rows(list));
	}

	/** Answers the image picker that the activity opened with one picture file. */
	protected static void choosePicture(Activity a) throws Exception {
		org.robolectric.shadows.ShadowActivity.IntentForResult[] r = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
		waitFor(() -> (r[0] = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult()) != null);
		assertEquals(com.bridalin.community.ui.activity.ImagesSelectorActivity.class.getName(),
				r[0].intent.getComponent().getClassName());
		java.io.File f = java.io.File.createTempFile("photo", ".png");
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
			b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		java.util.ArrayList<String> paths = new java.util.ArrayList<String>();
		paths.add(f.getAbsolutePath());
		org.robolectric.Shadows.shadowOf(a).receiveResult(r[0].intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("selector_results", paths));
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}
}
