/*
 * Exercises DataSourceManager, the database helper that MyApplication hands out, through a user's
 * login fields and the saved community list. Each test fetches the manager from the running
 * application and relies on the database starting empty for that test. Saves go in by the user's
 * id and reads come back with no id, so the order of calls matters: the id row comes first and the
 * other fields are written onto it.
 */
package com.bridalin.community.core;

import com.bridalin.community.MyApplication;
import com.bridalin.community.db.DataSourceManager;
import com.bridalin.community.db.model.CommunityDbModel;
import com.bridalin.community.db.model.UserDbModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The community.db tables that MyApplication's DataSourceManager reads and writes. */
@RunWith(RobolectricTestRunner.class)
public class DataSourceManagerTest {

    @Test
    public void savedUserComesBack() {
        DataSourceManager db = MyApplication.instance.getDbSourceManager();
        // Before anything is saved, no login is reported and getUser returns null, so the test
        // expects an empty user table at the start.
        assertFalse(db.isUserLogin());
        assertNull(db.getUser());

        UserDbModel user = new UserDbModel();
        user.user_id = 7;
        user.user_token = "tok";
        user.user_name = "13800000001";
        user.password = "pw";
        user.department_id = 3;
        user.department_name = "社区";
        // A single saveUser call writes all six fields at once, and every one must round-trip
        // unchanged, including the non-ASCII department name.
        db.saveUser(user);

        UserDbModel read = db.getUser();
        assertEquals(7, read.user_id);
        assertEquals("tok", read.user_token);
        assertEquals("13800000001", read.user_name);
        assertEquals("pw", read.password);
        assertEquals(3, read.department_id);
        assertEquals("社区", read.department_name);
        // Login state follows from a stored user row, so it turns true only after the save.
        assertTrue(db.isUserLogin());
    }

    @Test
    public void loginSavesUpdateTheUserRow() {
        DataSourceManager db = MyApplication.instance.getDbSourceManager();
        // saveUserId runs first; each later call passes the same id 12, so each field lands on
        // that one user's row.
        db.saveUserId(12);
        db.saveUserName(12, "13800000002");
        db.saveUserPassword(12, "secret");
        db.saveUserCommunityId(12, 5);
        db.saveUserCommunityName(12, "阳光社区");
        db.saveUserToken(12, "t12");

        // The getters take no id and must still return exactly what was stored under id 12.
        assertEquals(12, db.getUserId());
        assertEquals("13800000002", db.getUserName());
        assertEquals("secret", db.getPassword());
        assertEquals(5, db.getCommunityId());
        assertEquals("阳光社区", db.getCommunityName());
        assertEquals("t12", db.getUserToken());
    }

    @Test
    public void communityIsInsertedThenUpdatedById() {
        DataSourceManager db = MyApplication.instance.getDbSourceManager();
        CommunityDbModel model = new CommunityDbModel();
        model.id = 4;
        model.name = "first";
        // The first save inserts the row with id 4. The second save reuses the same id and changes
        // only the name.
        db.saveCommunity(model);
        model.name = "second";
        db.saveCommunity(model);

        // A size of 1 shows the second save updated the row for id 4 instead of adding a
        // duplicate.
        assertEquals(1, db.getCommunity().size());
        assertEquals("second", db.getCommunityById(4).name);
        // Deleting by id removes the row entirely, so a lookup for id 4 then finds nothing and
        // returns null.
        db.deleteUserCommunity(4);
        assertNull(db.getCommunityById(4));
    }
}
