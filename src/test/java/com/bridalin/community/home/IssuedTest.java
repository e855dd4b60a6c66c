/*
 * Drives the post-issuing screen through Robolectric. Each test logs in, opens IssuedActivity,
 * answers its gallery picks with content URIs, types a title and a text, presses commit and reads
 * the toast. Gallery is registered under MediaStore.AUTHORITY so that media queries made after a
 * pick reach it. The first test checks the empty-form refusal before registering it. The server
 * fixture from AppTestBase counts uploaded files, so image uploads are checked by the change in
 * that count.
 */
package com.bridalin.community.home;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.IssuedActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IssuedTest extends AppTestBase {

	/** The gallery: each picked image's row holds the path of a placeholder PNG. */
	public static class Gallery extends ContentProvider {
		/**
		 * The relative path resolves against the working directory, so the PNG only exists when
		 * the tests run from the module root.
		 */
		static final String PNG = new File("src/main/res/drawable/default_image.png").getAbsolutePath();

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor uses the caller's columns but each row holds one value, so addRow throws
			// unless the projection has exactly one column; every URI gets the same single row.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { PNG });
			return c;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Answers the gallery pick that the slot started. */
	private static void pick(IssuedActivity issued, int slot) {
		// The slot's view id becomes the URI's last segment, so each slot answers with a distinct
		// URI.
		Uri image = Uri.parse("content://media/external/images/media/" + slot);
		issued.findViewById(slot).performClick();
		// The click must have started an activity for result; reading it removes it, so the next
		// pick sees its own intent.
		Intent pickIntent = shadowOf(issued).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
		// Delivers the picked URI back to the activity as the result of that exact pick intent.
		shadowOf(issued).receiveResult(pickIntent, IssuedActivity.RESULT_OK, new Intent().setData(image));
	}

	/** Opens a new screen, picks one image, fills in the title and a text, submits and returns the toast. */
	private static String submitWithOneImage(String title) throws Exception {
		// Callers must already have logged in and registered Gallery, or the pick has nothing to
		// resolve.
		IssuedActivity issued = start(IssuedActivity.class, new Intent());
		pick(issued, R.id.issued_img1);
		type(issued, R.id.issued_title, title);
		type(issued, R.id.issued_info, "想封阳台，求报价。");
		return clickForToast(issued, R.id.issued_commit);
	}

	@Test
	public void threeImagesAreSubmittedAndMissingFieldsAreRefused() throws Exception {
		login("13800000001", "123456");
		IssuedActivity issued = start(IssuedActivity.class, new Intent());
		assertTrue(texts(issued.getWindow().getDecorView()).contains("添加图片"));
		// With no image, title or text, commit is refused with "信息不全".
		issued.findViewById(R.id.issued_commit).performClick();
		assertEquals("信息不全", ShadowToast.getTextOfLatestToast());

		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		pick(issued, R.id.issued_img1);
		pick(issued, R.id.issued_img2);
		pick(issued, R.id.issued_img3);
		((android.widget.EditText) issued.findViewById(R.id.issued_title)).setText("阳台封窗");
		((android.widget.EditText) issued.findViewById(R.id.issued_info)).setText("想封阳台，求报价。");
		// Counting first keeps the check independent of files uploaded earlier to the same server
		// fixture.
		int before = server.uploadedFiles().size();
		assertEquals("提交成功", clickForToast(issued, R.id.issued_commit));
		// Each of the three picks uploads one file, e.g. 5 before gives 8 after.
		assertEquals(before + 3, server.uploadedFiles().size());
	}

	@Test
	public void aTitleWithASpaceIsSubmitted() throws Exception {
		login("13800000001", "123456");
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		assertEquals("提交成功", submitWithOneImage("Balcony window"));
	}

	@Test
	public void aNewScreenWithoutImagesIsRefusedAfterAOneImagePost() throws Exception {
		login("13800000001", "123456");
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		assertEquals("提交成功", submitWithOneImage("阳台封窗"));

		// A fresh screen starts with no images, so the image picked for the first post must not
		// carry over and the form is refused.
		IssuedActivity second = start(IssuedActivity.class, new Intent());
		type(second, R.id.issued_title, "厨房翻新");
		type(second, R.id.issued_info, "求报价。");
		assertEquals("信息不全", clickForToast(second, R.id.issued_commit));
	}

	@Test
	public void aRefusedPostClosesTheWaitDialog() throws Exception {
		login("13800000001", "123456");
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		// A title of one space passes the local check but the post fails with "提交失败", and the wait
		// dialog must be dismissed on that path too.
		assertEquals("提交失败", submitWithOneImage(" "));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
