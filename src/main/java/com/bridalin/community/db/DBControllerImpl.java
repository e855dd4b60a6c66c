/*
 * Implements DBController over one SQLiteOpenHelper. init builds the helper, open puts its
 * writable database into mDb, and save, delete, query, update and dropTable all run on that
 * handle. Calls must therefore come in the order init, then open, then the data methods, because
 * mDb stays null until open runs. Creating and upgrading the schema both run the same four CREATE
 * TABLE IF NOT EXISTS statements. An upgrade therefore only adds tables that are missing and never
 * changes or empties the existing ones.
 */
package com.bridalin.community.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bridalin.community.db.model.CommunityDbModel;
import com.bridalin.community.db.model.FriendDbModel;
import com.bridalin.community.db.model.ImageDbModel;
import com.bridalin.community.db.model.UserDbModel;

/**
 * The DBController of the app's cache database (DBController.CACHE_DB_NAME), with the tables of
 * the db/model classes. Where clauses are passed to SQLite as the callers give them.
 */
public class DBControllerImpl implements DBController {

	/**
	 * No column is a primary key or unique, so save always adds a row; a second save for the same
	 * user gives two rows unless the caller deletes or updates first.
	 */
	private static final String CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS " + UserDbModel.TABLE_NAME + " ("
			+ UserDbModel.USER_ID + " INTEGER, "
			+ UserDbModel.USER_TOKEN + " TEXT, "
			+ UserDbModel.DEPARTMENT_ID + " INTEGER, "
			+ UserDbModel.PASSWORD + " TEXT, "
			+ UserDbModel.USER_NAME + " TEXT, "
			+ UserDbModel.DEPARTMENT_NAME + " TEXT, "
			+ UserDbModel.USER_ICON_PATH + " TEXT)";

	private static final String CREATE_COMMUNITY_TABLE = "CREATE TABLE IF NOT EXISTS " + CommunityDbModel.COMMUNITY_TABLE + " ("
			+ CommunityDbModel.ID + " INTEGER, "
			+ CommunityDbModel.PATH + " TEXT, "
			+ CommunityDbModel.URL + " TEXT, "
			+ CommunityDbModel.DEPARTMENT + " INTEGER, "
			+ CommunityDbModel.CONTENT + " TEXT, "
			+ CommunityDbModel.DISCUSS + " INTEGER, "
			+ CommunityDbModel.TIME + " TEXT, "
			+ CommunityDbModel.NAME + " TEXT, "
			+ CommunityDbModel.PEARSON + " INTEGER)";

	private static final String CREATE_FRIEND_TABLE = "CREATE TABLE IF NOT EXISTS " + FriendDbModel.FRIEND_TABLE + " ("
			+ FriendDbModel.ID + " INTEGER, "
			+ FriendDbModel.URL + " TEXT, "
			+ FriendDbModel.NAME + " TEXT, "
			+ FriendDbModel.USER + " TEXT)";

	private static final String CREATE_IMAGE_TABLE = "CREATE TABLE IF NOT EXISTS " + ImageDbModel.TABLE_NAME + " ("
			+ ImageDbModel.ID + " INTEGER, "
			+ ImageDbModel.IMAGE_ID + " INTEGER, "
			+ ImageDbModel.IMAGE_TIME + " INTEGER, "
			+ ImageDbModel.IMAGE_URL + " TEXT, "
			+ ImageDbModel.IMAGE_PATH + " TEXT)";

	/**
	 * Set by init; null before it.
	 */
	private SQLiteOpenHelper mHelper;
	/**
	 * Set by open and used by every data method.
	 */
	private SQLiteDatabase mDb;

	/**
	 * Names the database file and its version. version is the app's data version; only dbVersion
	 * goes to SQLite.
	 */
	@Override
	public void init(Context context, String dbName, int dbVersion, int version) {
		// SQLite compares dbVersion with the version stored in the file: a new file runs onCreate,
		// and a stored version lower than dbVersion runs onUpgrade.
		mHelper = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL(CREATE_USER_TABLE);
				db.execSQL(CREATE_COMMUNITY_TABLE);
				db.execSQL(CREATE_FRIEND_TABLE);
				db.execSQL(CREATE_IMAGE_TABLE);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// Because the creates use IF NOT EXISTS, old tables keep their columns and rows,
				// and only tables missing from the file are created.
				onCreate(db);
			}
		};
	}

	@Override
	public DBController open() throws SQLException {
		// The first call creates or upgrades the file through the helper's callbacks; it throws
		// SQLException when the database cannot be opened.
		mDb = mHelper.getWritableDatabase();
		return this;
	}

	@Override
	public void close() {
		// After this, mDb refers to a closed database until open is called again.
		mHelper.close();
	}

	@Override
	public long save(String table, ContentValues value) {
		// Returns the new row id, or -1 when the insert fails.
		return mDb.insert(table, null, value);
	}

	@Override
	public boolean delete(String table, String where) {
		// A null where deletes every row; the result is true only when at least one row went.
		return mDb.delete(table, where, null) > 0;
	}

	@Override
	public Cursor queryAll(String table, String[] columns) {
		return mDb.query(table, columns, null, null, null, null, null);
	}

	@Override
	public Cursor query(String table, String[] columns, String where) {
		// where goes in verbatim with no bind arguments, so any text value in it must already be
		// quoted by the caller.
		return mDb.query(table, columns, where, null, null, null, null);
	}

	@Override
	public boolean update(String table, String where, ContentValues up_value) {
		// True only when at least one row matched where and was changed.
		return mDb.update(table, up_value, where, null) > 0;
	}

	@Override
	public void dropTable(String table) throws SQLException {
		// IF EXISTS makes dropping a missing table a no-op rather than an error.
		mDb.execSQL("DROP TABLE IF EXISTS " + table);
	}
}
