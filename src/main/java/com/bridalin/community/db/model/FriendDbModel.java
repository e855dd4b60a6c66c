/*
 * Maps one row of friend_table to and from an object; the constructor and toContentValues use the
 * same four columns that projection lists.
 */
package com.bridalin.community.db.model;

import android.content.ContentValues;
import android.database.Cursor;

public class FriendDbModel {
    public static final String FRIEND_TABLE = "friend_table";

    public static final String ID = "id";
    public static final String URL = "img_url";
    public static final String NAME = "name";
    public static final String USER = "user_name";

    public static final String[] projection = new String[]{ID, URL, NAME, USER};

    public int id;
    public String img_url;
    public String name;
    public String user_name;

    public FriendDbModel() {}

    /**
     * Reads the cursor's current row by column name, so the query must include every column in
     * projection.
     */
    public FriendDbModel(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex(ID));
        this.img_url = cursor.getString(cursor.getColumnIndex(URL));
        this.name = cursor.getString(cursor.getColumnIndex(NAME));
        this.user_name = cursor.getString(cursor.getColumnIndex(USER));
    }

    /**
     * Writes all four fields, id included, matching the constructor field for field.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(URL, img_url);
        values.put(NAME, name);
        values.put(USER, user_name);
        return values;
    }
}
