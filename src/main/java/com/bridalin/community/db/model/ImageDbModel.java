/*
 * Maps one row of image_table to and from an object. id and img_id are separate columns. The
 * constructor reads the cursor's current row by column name, and toContentValues writes the same
 * five columns back.
 */
package com.bridalin.community.db.model;

import android.content.ContentValues;
import android.database.Cursor;

public class ImageDbModel {
    public static final String TABLE_NAME = "image_table";

    public static final String ID = "id";
    public static final String IMAGE_ID = "img_id";
    public static final String IMAGE_TIME = "image_time";
    public static final String IMAGE_URL = "url";
    public static final String IMAGE_PATH = "image_path";

    public static final String[] projection = new String[]{ID, IMAGE_ID, IMAGE_TIME, IMAGE_URL, IMAGE_PATH};

    public int id;
    public int imgId;
    /**
     * Held as a long and read with getLong, so times beyond the int range survive a round trip.
     */
    public long imageTime;
    public String imageUrl;
    public String imagePath;

    public ImageDbModel() {}

    /**
     * The cursor must already be on a row, and its query must include every column in projection.
     */
    public ImageDbModel(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex(ID));
        this.imgId = cursor.getInt(cursor.getColumnIndex(IMAGE_ID));
        this.imageTime = cursor.getLong(cursor.getColumnIndex(IMAGE_TIME));
        this.imageUrl = cursor.getString(cursor.getColumnIndex(IMAGE_URL));
        this.imagePath = cursor.getString(cursor.getColumnIndex(IMAGE_PATH));
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put(ID, id);
        values.put(IMAGE_ID, imgId);
        values.put(IMAGE_TIME, imageTime);
        values.put(IMAGE_URL, imageUrl);
        values.put(IMAGE_PATH, imagePath);
        return values;
    }
}
