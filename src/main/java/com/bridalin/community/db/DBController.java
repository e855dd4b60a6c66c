/*
 * Declares a SQLite-backed cache: init, open and close its lifecycle, then save, delete, query,
 * update or drop tables by name, with raw where clauses.
 */
package com.bridalin.community.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

public interface DBController {

	/**
	 * The cache's default database file name and schema version.
	 */
	public static String CACHE_DB_NAME = "community.db";
	public static int CACHE_DB_VERSION = 1;

	// database manager api
	public void init(Context context, String dbName, int dbVersion, int version);

	/**
	 * Returning a DBController lets open() be chained with a following call.
	 */
	public DBController open() throws SQLException;

	public void close();

	// db cache operations api
	public long save(String table, ContentValues value);

	public boolean delete(String table, String where);

	public Cursor queryAll(String table, String[] columns);

	public Cursor query(String table, String[] columns, String where);

	public boolean update(String table, String where, ContentValues up_value);

	public void dropTable(String table) throws SQLException;

}
