// Stand-in for the Hyphenate (EaseMob) chat SDK: com.hyphenate.chat.EMContactManager.
// Keeps each user's contacts in process. There is no other party to wait for, so addContact makes
// the two users contacts of each other at once; it fails for a name that has no chat account.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {

	private final EMClient client;
	private final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();

	EMContactManager(EMClient client) {
		this.client = client;
	}

	public void addContact(String username, String reason) throws HyphenateException {
		String user = client.requireUser();
		if (!client.hasAccount(username)) {
			throw new HyphenateException(EMClient.ERROR_USER_NOT_FOUND, "user not found");
		}
		synchronized (contacts) {
			contactsOf(user).add(username);
			contactsOf(username).add(user);
		}
	}

	/** The current user's contacts. */
	public List<String> getAllContactsFromServer() throws HyphenateException {
		String user = client.requireUser();
		synchronized (contacts) {
			return new ArrayList<String>(contactsOf(user));
		}
	}

	private Set<String> contactsOf(String user) {
		return contacts.computeIfAbsent(user, u -> new LinkedHashSet<String>());
	}

	void reset() {
		synchronized (contacts) {
			contacts.clear();
		}
	}
}
