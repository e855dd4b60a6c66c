/*
 * Stores the chat contacts in the users table of the shared DbOpenHelper. Saving always replaces
 * the whole table with the list it is given, and reading turns the rows back into a map keyed by
 * user name.
 */
package com.bridalin.community.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridalin.community.ui.chat.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the chat contact list in the users table of DbOpenHelper.
 */
public class UserDao {
	public static final String TABLE_NAME = "users";
	public static final String COLUMN_NAME_ID = "username";
	public static final String COLUMN_NAME_NICK = "nick";
	public static final String COLUMN_NAME_HEADER = "header";

	private DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * Replaces the stored contact list by contactList.
	 */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// If the database is not open, nothing is deleted or written.
		if (db.isOpen()) {
			// Clearing first means contacts missing from the new list disappear; an empty list
			// leaves the table empty, which is how logout forgets them.
			db.delete(TABLE_NAME, null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_NAME_ID, user.getUsername());
				values.put(COLUMN_NAME_NICK, user.getNick());
				values.put(COLUMN_NAME_HEADER, user.getHeader());
				// username is the primary key, so two users with the same name in the list end up
				// as one row holding the later one.
				db.replace(TABLE_NAME, null, values);
			}
		}
	}

	/**
	 * The stored contact list by user name; empty when none is stored.
	 */
	public Map<String, User> getContactList() {
		Map<String, User> users = new HashMap<String, User>();
		Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			User user = new User(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID)));
			user.setNick(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK)));
			user.setHeader(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_HEADER)));
			// A name met twice would overwrite the earlier entry, but the primary key keeps stored
			// names unique.
			users.put(user.getUsername(), user);
		}
		cursor.close();
		return users;
	}
}
