/*
 * Lets the user pick up to a maximum number of device images, with an optional camera tile at the
 * front of the grid, and returns the picked paths. The selection lives in the static list
 * ImageListContent.SELECTED_IMAGES. That list is seeded from the initial-list extra without
 * duplicates and toggled by grid taps. The adapter reads it to tick boxes, and showDone reads it
 * for the counter. Because the list is static, entries already in it at launch count toward the
 * limit. A camera photo is written into a new media-store row, added to the selection and returned
 * at once. A cancelled capture deletes that row.
 */
package com.bridalin.community.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.util.selectimageview.ImageListContent;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 从手机里选图片（上传页面用）。选中的路径放在 ImageListContent.SELECTED_IMAGES，
 * 点完成后以 "selector_results" 返回。
 * extras: selector_max_image_number, selector_min_image_size, selector_show_camera,
 * selector_initial_selected_list
 */
public class ImagesSelectorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the camera's result.
     */
    private static final int REQUEST_CAMERA = 1;

    private int maxNumber;
    private int minSize;
    private boolean showCamera;
    private List<String> mImages = new ArrayList<String>();
    private GridView mGrid;
    private TextView mDone;
    private ImageAdapter mAdapter;
    private Uri mCameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_selector);
        setTitleAndBackListener("选择图片", this);
        // Defaults: at most 9 images, no minimum size and no camera tile.
        maxNumber = getIntent().getIntExtra("selector_max_image_number", 9);
        minSize = getIntent().getIntExtra("selector_min_image_size", 0);
        showCamera = getIntent().getBooleanExtra("selector_show_camera", false);
        ArrayList<String> initial = getIntent().getStringArrayListExtra("selector_initial_selected_list");
        if (initial != null) {
            for (String path : initial) {
                // The contains check keeps a path that is already selected from being added twice.
                if (!ImageListContent.SELECTED_IMAGES.contains(path)) {
                    ImageListContent.SELECTED_IMAGES.add(path);
                }
            }
        }

        mDone = (TextView) findViewById(R.id.images_selector_done);
        mDone.setOnClickListener(this);
        mGrid = (GridView) findViewById(R.id.images_selector_grid);
        mAdapter = new ImageAdapter();
        mGrid.setAdapter(mAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera tile shown, position 0 opens the camera, and every later
                // position maps to the image one index earlier.
                if (showCamera && position == 0) {
                    openCamera();
                    return;
                }
                String path = mAdapter.getItem(position);
                // The limit is checked only when adding, so deselecting still works at the limit;
                // with maxNumber 9 and 9 selected, tapping a selected image removes it, while
                // tapping a new one only shows the toast.
                if (ImageListContent.SELECTED_IMAGES.contains(path)) {
                    ImageListContent.SELECTED_IMAGES.remove(path);
                } else if (ImageListContent.SELECTED_IMAGES.size() >= maxNumber) {
                    Toast.makeText(ImagesSelectorActivity.this, "最多只能选择" + maxNumber + "张图片",
                            Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    ImageListContent.SELECTED_IMAGES.add(path);
                }
                mAdapter.notifyDataSetChanged();
                showDone();
            }
        });
        loadImages();
        // Called once at start so the counter already includes any images selected before launch.
        showDone();
    }

    /** 手机里不小于 selector_min_image_size 的图片，新的在前 */
    private void loadImages() {
        // Queries the media store for the DATA path column, keeping rows whose SIZE is at least
        // minSize and ordering by DATE_ADDED descending; a null cursor leaves the list empty.
        mImages.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.SIZE + " >= ?", new String[]{String.valueOf(minSize)},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mImages.add(cursor.getString(0));
            }
            cursor.close();
        }
        // The empty view appears only when the query found no images.
        findViewById(R.id.images_selector_empty).setVisibility(mImages.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void showDone() {
        // Shows selected over maximum, for example "完成(3/9)" with three images picked and the
        // default limit.
        mDone.setText("完成(" + ImageListContent.SELECTED_IMAGES.size() + "/" + maxNumber + ")");
    }

    private void openCamera() {
        // The same limit as the grid is applied here, which is why the photo result below can be
        // added without checking it again.
        if (ImageListContent.SELECTED_IMAGES.size() >= maxNumber) {
            Toast.makeText(this, "最多只能选择" + maxNumber + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // An empty media row is inserted first, and the camera is told to write into that URI; the
        // launch is abandoned if the insert fails or no camera app can handle the intent.
        mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        if (mCameraUri == null || intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success, the file path of the inserted row is read back through the DATA column and
        // added to the selection.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mCameraUri != null) {
            Cursor cursor = getContentResolver().query(mCameraUri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    ImageListContent.SELECTED_IMAGES.add(cursor.getString(0));
                }
                cursor.close();
            }
            // 拍完照直接带着选中的图片返回
            returnResults();
        } else if (requestCode == REQUEST_CAMERA && mCameraUri != null) {
            // When the capture is cancelled or fails, the empty row inserted in openCamera is
            // deleted and the URI is dropped.
            getContentResolver().delete(mCameraUri, null, null);
            mCameraUri = null;
        }
    }

    private void returnResults() {
        Intent data = new Intent();
        // A copy of the selection is returned, so the caller gets its own list.
        data.putStringArrayListExtra("selector_results", new ArrayList<String>(ImageListContent.SELECTED_IMAGES));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.images_selector_done:
                returnResults();
                break;
            default:
                break;
        }
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra slot for the camera tile when it is shown.
            return mImages.size() + (showCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            // Callers must not pass position 0 while the camera tile is shown, since that would
            // index -1.
            return mImages.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ImagesSelectorActivity.this)
                        .inflate(R.layout.item_images_selector, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.images_selector_item_image);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.images_selector_item_check);
            if (showCamera && position == 0) {
                // Cancels any pending load on this recycled view so an earlier image cannot
                // replace the camera icon.
                ImageLoader.getInstance().cancelDisplayTask(image);
                image.setImageResource(R.drawable.camera);
                check.setVisibility(View.GONE);
            } else {
                String path = getItem(position);
                ImageLoader.getInstance().displayImage("file://" + path, image);
                check.setVisibility(View.VISIBLE);
                // The tick is reset on every bind because recycled rows would otherwise keep
                // another image's state.
                check.setChecked(ImageListContent.SELECTED_IMAGES.contains(path));
            }
            return convertView;
        }
    }
}
