/*
 * Keeps contacts in the SQLite "contacts" table, opened through the shared DbOpenHelper instance,
 * and uses the phone column as each row's key. saveContactList inserts a contact only when
 * findContactsById finds no row with its phone. updateContact rewrites the rows with that phone,
 * and getContactList reads every row back into Contacts objects.
 */
package com.bridalin.community.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridalin.community.model.Contacts;

import java.util.ArrayList;
import java.util.List;

public class ContactsDao {

    public static final String TABLE_NAME = "contacts";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_USER_NAME = "username";

    private DbOpenHelper dbHelper;

    public ContactsDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * Existing rows are never changed here, so use updateContact for that. If one list holds two
     * contacts with the same tel, the first is inserted, and the second is found by the lookup and
     * skipped. Nothing is saved when the database is not open.
     */
    public void saveContactList(List<Contacts> contactList){
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()){
            for (Contacts contacts:contactList){
                ContentValues values = new ContentValues();
                values.put(COLUMN_ID,contacts.user_id);
                values.put(COLUMN_NAME,contacts.name);
                values.put(COLUMN_PHONE,contacts.tel);
                values.put(COLUMN_USER_NAME,contacts.username);
                values.put(COLUMN_STATUS,contacts.user_status);
                // Because findContactsById returns a non-null empty Contacts when it fails, a
                // contact whose lookup throws is also skipped.
                if (findContactsById(contacts.tel) == null){
                    sqLiteDatabase.insert(TABLE_NAME, null, values);
                }
            }
        }
    }

    public ArrayList<Contacts> getContactList(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<Contacts> mContactsList = new ArrayList<Contacts>();
        if (db.isOpen()) {
            // Returns an empty list when the database is not open or the table has no rows.
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
            while (cursor.moveToNext()) {
                Contacts contacts = new Contacts();
                contacts.user_id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                contacts.name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
                contacts.tel = cursor.getString(cursor.getColumnIndex(COLUMN_PHONE));
                contacts.user_status = cursor.getString(cursor.getColumnIndex(COLUMN_STATUS));
                contacts.username = cursor.getString(cursor.getColumnIndex(COLUMN_USER_NAME));
                mContactsList.add(contacts);
            }
            cursor.close();
        }
        return mContactsList;
    }

    /**
     * 判断数据库中是否有此成员
     */
    public Contacts findContactsById(String id) {
        // Stays null for a null or empty id, an unopened database, or no matching row. After an
        // exception it becomes an empty non-null Contacts, which callers such as saveContactList
        // treat as found.
        Contacts contacts = null;
        try {
            if (id != null) {
                if (!id.equals("")) {
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    if (db.isOpen()) {
                        // The id argument is matched against the phone column, and only the first
                        // matching row is read.
                        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_PHONE + "=?", new String[] { id });
                        if (cursor.moveToNext()) {
                            contacts = new Contacts();
                            contacts.user_id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                            contacts.name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
                            contacts.tel = cursor.getString(cursor.getColumnIndex(COLUMN_PHONE));
                            contacts.user_status = cursor.getString(cursor.getColumnIndex(COLUMN_STATUS));
                            contacts.username = cursor.getString(cursor.getColumnIndex(COLUMN_USER_NAME));
                        }
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            contacts = new Contacts();
        }
        return contacts;
    }

    /**
     * Matches on tel, so every column, id included, is replaced on each row with that phone. If no
     * row matches, nothing is inserted, and exceptions are printed and swallowed.
     */
    public void updateContact(Contacts contacts) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME, contacts.name);
            values.put(COLUMN_ID, contacts.user_id);
            values.put(COLUMN_PHONE, contacts.tel);
            values.put(COLUMN_STATUS, contacts.user_status);
            values.put(COLUMN_USER_NAME, contacts.username);

            String whereClause = COLUMN_PHONE + " = ?";
            String[] whereArgs = { contacts.tel };

            if (db.isOpen()) {
                db.update(TABLE_NAME, values, whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
