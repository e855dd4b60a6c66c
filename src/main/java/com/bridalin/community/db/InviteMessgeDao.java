package com.bridalin.community.db;

import android.content.Context;

/**
 * The store of chat invitations, in the contacts database of DbOpenHelper.
 */
public class InviteMessgeDao {

	private DbOpenHelper dbHelper;

	public InviteMessgeDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}
}
