/*
 * Checks that the chat user name and contact list kept by MyApplication outlive the object that
 * set them. A second MyApplication is built around the same preferences helper and reads the name
 * and contacts back; logout must clear both, in memory and in storage.
 */
package com.bridalin.community.core;

import com.bridalin.community.MyApplication;
import com.bridalin.community.db.UserDao;
import com.bridalin.community.ui.chat.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * MainActivity's silent login sets neither the chat user name nor the contact list, so both must
 * survive a restart: a new application object reading the same preferences and database sees them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * The new object is not run through onCreate. It only borrows the running instance's
     * mShareFileUtils, so anything it reads from preferences or the database comes from what the
     * first instance stored.
     */
    private MyApplication restarted() {
        MyApplication fresh = new MyApplication();
        fresh.mShareFileUtils = MyApplication.instance.mShareFileUtils;
        return fresh;
    }

    /** As LoginActivity does: the list in memory, and in UserDao's table. */
    private void saveContacts(MyApplication app, Map<String, User> contacts) {
        app.setContactList(contacts);
        // The list is saved both in memory and in the contact table, so the restarted object can
        // rebuild the map from the table.
        new UserDao(app).saveContactList(new ArrayList<User>(contacts.values()));
    }

    @Test
    public void userNameAndContactsSurviveARestart() {
        MyApplication app = MyApplication.getInstance();
        app.setUserName("13800000001");
        Map<String, User> contacts = new HashMap<String, User>();
        User friend = new User("13800000002");
        friend.setNick("张三");
        friend.setHeader("Z");
        contacts.put(friend.getUsername(), friend);
        // An "item_groups" entry with an empty header and no nick is saved beside the real friend
        // and must come back as well.
        User groups = new User("item_groups");
        groups.setHeader("");
        contacts.put(groups.getUsername(), groups);
        saveContacts(app, contacts);

        MyApplication fresh = restarted();
        assertEquals("13800000001", fresh.getUserName());
        Map<String, User> read = fresh.getContactList();
        // Both entries survive: the map holds 2 users, keyed by user name.
        assertEquals(2, read.size());
        assertEquals("张三", read.get("13800000002").getNick());
        assertEquals("Z", read.get("13800000002").getHeader());
        // The nick that was never set reads back as null, not as an empty string.
        assertNull(read.get("item_groups").getNick());
    }

    @Test
    public void logoutForgetsUserAndContacts() {
        MyApplication app = MyApplication.getInstance();
        app.setUserName("13800000001");
        Map<String, User> contacts = new HashMap<String, User>();
        contacts.put("13800000002", new User("13800000002"));
        saveContacts(app, contacts);

        app.logout();

        // The running instance is cleared straight away, in memory.
        assertNull(app.getUserName());
        assertTrue(app.getContactList().isEmpty());
        // Each call builds a separate fresh object, so both checks read from storage, not from
        // state left over in memory.
        assertNull(restarted().getUserName());
        assertTrue(restarted().getContactList().isEmpty());
    }
}
