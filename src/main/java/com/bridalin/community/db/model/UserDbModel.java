/*
 * Maps one row of user_info_table to and from an object: the user's id, department, token,
 * password, name and icon path. Columns are fetched by name, so the order in projection, which
 * differs from the field order, does not affect reading. toContentValues writes the same seven
 * columns, so a saved row can be read back unchanged.
 */
package com.bridalin.community.db.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 用户信息表
 */
public class UserDbModel {
    public static final String TABLE_NAME = "user_info_table";
    // 用户ID
    public static final String USER_ID = "user_id";
    // 用户部门ID
    public static final String DEPARTMENT_ID = "department_id";
    // 用户上次登录信息时间的令牌
    public static final String USER_TOKEN = "token";
    // 用户名字
    public static final String USER_NAME = "user_name";
    // 用户密码
    public static final String PASSWORD = "password";
    // 部门名字
    public static final String DEPARTMENT_NAME = "department_name";
    // 用户头像地址
    public static final String USER_ICON_PATH = "user_icon_path";



    /**
     * Lists all seven column constants, so a query using it supplies each column the Cursor
     * constructor reads.
     */
    public static final String[] projection = new String[]{USER_ID, USER_TOKEN, DEPARTMENT_ID, PASSWORD,
            USER_NAME, DEPARTMENT_NAME, USER_ICON_PATH};

    public int user_id;
    public int department_id;
    public String user_token;
    public String user_name;// 用户名称
    public String password;//用户登录密码
    public String department_name;
    public String user_icon_path;


    public UserDbModel() {}

    /**
     * Reads the cursor's current row; the caller must position the cursor first.
     */
    public UserDbModel(Cursor cursor) {
        this.user_id = cursor.getInt(cursor.getColumnIndex(USER_ID));
        this.department_id = cursor.getInt(cursor.getColumnIndex(DEPARTMENT_ID));
        this.user_token = cursor.getString(cursor.getColumnIndex(USER_TOKEN));
        this.password = cursor.getString(cursor.getColumnIndex(PASSWORD));
        this.department_name = cursor.getString(cursor.getColumnIndex(DEPARTMENT_NAME));
        this.user_name = cursor.getString(cursor.getColumnIndex(USER_NAME));
        this.user_icon_path = cursor.getString(cursor.getColumnIndex(USER_ICON_PATH));
    }

    /**
     * user_id goes into the values too, so the stored row keeps the object's id.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(USER_ID, user_id);
        values.put(USER_TOKEN, user_token);
        values.put(DEPARTMENT_ID, department_id);
        values.put(PASSWORD, password);
        values.put(USER_NAME, user_name);
        values.put(DEPARTMENT_NAME, department_name);
        values.put(USER_ICON_PATH, user_icon_path);

        return values;
    }


}
