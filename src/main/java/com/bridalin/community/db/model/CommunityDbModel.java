/*
 * Maps one row of community_table to and from a plain object. The column-name constants feed both
 * projection and the Cursor constructor, and toContentValues writes the same nine columns back, so
 * a row read with projection can be written again unchanged. Columns are looked up by name, so
 * their order in projection does not matter.
 */
package com.bridalin.community.db.model;

import android.content.ContentValues;
import android.database.Cursor;

public class CommunityDbModel {
    public static final String COMMUNITY_TABLE = "community_table";

    public static final String ID = "id";
    public static final String PATH = "image_path";
    public static final String URL = "img_url";
    public static final String DEPARTMENT = "department";
    public static final String CONTENT = "content";
    public static final String DISCUSS = "discuss";
    public static final String TIME = "time";
    public static final String NAME = "name";
    public static final String PEARSON = "pearson";

    /**
     * Query with this array so that the Cursor constructor finds every column it asks for by name.
     */
    public static final String[] projection = new String[]{ID, PATH, URL, DEPARTMENT, CONTENT, DISCUSS, TIME, NAME, PEARSON};

    public int id;
    public String image_path;
    public String img_url;
    public int department;
    public String content;
    public int discuss;
    public String time;
    public String name;
    public int pearson;

    public CommunityDbModel() {}

    /**
     * Reads the row the cursor is currently on, so the caller must move the cursor to a row first;
     * integer columns that hold NULL come back as 0 under SQLite.
     */
    public CommunityDbModel(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex(ID));
        this.image_path = cursor.getString(cursor.getColumnIndex(PATH));
        this.img_url = cursor.getString(cursor.getColumnIndex(URL));
        this.department = cursor.getInt(cursor.getColumnIndex(DEPARTMENT));
        this.content = cursor.getString(cursor.getColumnIndex(CONTENT));
        this.discuss = cursor.getInt(cursor.getColumnIndex(DISCUSS));
        this.time = cursor.getString(cursor.getColumnIndex(TIME));
        this.name = cursor.getString(cursor.getColumnIndex(NAME));
        this.pearson = cursor.getInt(cursor.getColumnIndex(PEARSON));
    }

    /**
     * id is included, so an insert stores the object's own id rather than leaving the database to
     * assign one.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(PATH, image_path);
        values.put(URL, img_url);
        values.put(DEPARTMENT, department);
        values.put(CONTENT, content);
        values.put(DISCUSS, discuss);
        values.put(TIME, time);
        values.put(NAME, name);
        values.put(PEARSON, pearson);
        return values;
    }
}
