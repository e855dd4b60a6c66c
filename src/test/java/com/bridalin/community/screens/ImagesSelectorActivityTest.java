/*
 * Runs ImagesSelectorActivity against FakeMediaProvider, registered under the media authority. The
 * extras allow at most two pictures of at least 20000 bytes and show a camera cell. The provider
 * filters its rows by the size in the first selection argument, so the 500-byte picture never
 * reaches the grid. ImageListContent.SELECTED_IMAGES is static, so it is cleared before the
 * activity is built; pressing done returns the selection in the result intent.
 */
package com.bridalin.community.screens;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.bridalin.community.ui.activity.ImagesSelectorActivity;
import com.bridalin.community.util.selectimageview.ImageListContent;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagesSelectorActivityTest {

    /** The device's pictures: path and size in bytes. */
    public static class FakeMediaProvider extends ContentProvider {
        /**
         * Each row holds a path and a size as a Long; the cast in query depends on that type.
         */
        static final Object[][] IMAGES = {
                {"/sdcard/DCIM/a.jpg", 50000L},
                {"/sdcard/DCIM/b.jpg", 60000L},
                {"/sdcard/DCIM/tiny.jpg", 500L},
                {"/sdcard/DCIM/c.jpg", 70000L},
        };

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // With no selection arguments every row is returned; otherwise the first argument is
            // parsed, e.g. "20000" keeps a, b and c. A non-numeric argument throws
            // NumberFormatException.
            long min = selectionArgs == null ? 0 : Long.parseLong(selectionArgs[0]);
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] image : IMAGES) {
                // The comparison is inclusive, so a picture of exactly the minimum size is kept.
                if ((Long) image[1] >= min) {
                    // Only the path is returned, so the projection must have one column for addRow
                    // to succeed.
                    cursor.addRow(new Object[]{image[0]});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void picksImagesUpToTheCountAndReturnsTheirPaths() {
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // Clears the selection left by any earlier run in the same JVM.
        ImageListContent.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesSelectorActivity.class);
        intent.putExtra("selector_max_image_number", 2);
        intent.putExtra("selector_min_image_size", 20000);
        intent.putExtra("selector_show_camera", true);
        // No initial list means the screen starts with nothing selected.
        intent.putStringArrayListExtra("selector_initial_selected_list", null);
        ImagesSelectorActivity activity = Robolectric.buildActivity(ImagesSelectorActivity.class, intent).setup().get();

        GridView grid = (GridView) activity.findViewById(R.id.images_selector_grid);
        // the camera cell and the three images of at least 20000 bytes
        assertEquals(4, grid.getAdapter().getCount());
        // Position 0 is the camera cell, so 1, 2 and 3 are a.jpg, b.jpg and c.jpg.
        click(grid, 1);
        click(grid, 3);
        click(grid, 2); // a third one is refused
        // The selection keeps click order and stops at the maximum of two.
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/c.jpg"), ImageListContent.SELECTED_IMAGES);

        activity.findViewById(R.id.images_selector_done).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<String> results = shadow.getResultIntent().getStringArrayListExtra("selector_results");
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/c.jpg"), results);
    }

    private static void click(GridView grid, int position) {
        // getView with no view to reuse builds a fresh cell for the click; the position doubles as
        // the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }
}
