package com.bridalin.community.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The contacts database: the "contacts" table of ContactsDao and the chat user table of UserDao.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "community_contacts.db";
	private static final int DATABASE_VERSION = 1;

	private static final String CONTACTS_TABLE_CREATE = "CREATE TABLE " + ContactsDao.TABLE_NAME + " ("
			+ ContactsDao.COLUMN_ID + " TEXT, "
			+ ContactsDao.COLUMN_NAME + " TEXT, "
			+ ContactsDao.COLUMN_PHONE + " TEXT, "
			+ ContactsDao.COLUMN_STATUS + " TEXT, "
			+ ContactsDao.COLUMN_USER_NAME + " TEXT)";

	private static final String USERS_TABLE_CREATE = "CREATE TABLE " + UserDao.TABLE_NAME + " ("
			+ UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
			+ UserDao.COLUMN_NAME_NICK + " TEXT, "
			+ UserDao.COLUMN_NAME_HEADER + " TEXT)";

	private static DbOpenHelper instance;
	private Context appContext;

	private DbOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		appContext = context;
	}

	/**
	 * The shared helper of the application; a new one is built only for another application
	 * context (a new application object).
	 */
	public static synchronized DbOpenHelper getInstance(Context context) {
		if (instance == null || instance.appContext != context.getApplicationContext()) {
			instance = new DbOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CONTACTS_TABLE_CREATE);
		db.execSQL(USERS_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
