// Stand-in for the Hyphenate (EaseMob) chat SDK: com.hyphenate.chat.EMGroupManager.
// Keeps the chat groups in process. The app creates no group itself, so a group comes only from a
// test's own call: addGroupForTest(groupId, groupName, owner, members).
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

	private final EMClient client;
	private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

	EMGroupManager(EMClient client) {
		this.client = client;
	}

	/** Groups are held in memory; there is nothing to load. */
	public void loadAllGroups() {
	}

	/** The groups that the current user is a member of. */
	public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
		client.requireUser();
		return getAllGroups();
	}

	/** The groups that the current user is a member of. */
	public List<EMGroup> getAllGroups() {
		String user = client.getCurrentUser();
		List<EMGroup> list = new ArrayList<EMGroup>();
		synchronized (groups) {
			for (EMGroup group : groups.values()) {
				if (group.getMembers().contains(user)) {
					list.add(group);
				}
			}
		}
		return list;
	}

	public EMGroup getGroup(String groupId) {
		synchronized (groups) {
			return groups.get(groupId);
		}
	}

	/** Test hook: a group with these members (the owner is a member too). */
	public EMGroup addGroupForTest(String groupId, String groupName, String owner, List<String> members) {
		List<String> all = new ArrayList<String>();
		all.add(owner);
		for (String member : members) {
			if (!all.contains(member)) {
				all.add(member);
			}
		}
		EMGroup group = new EMGroup(groupId, groupName, all);
		synchronized (groups) {
			groups.put(groupId, group);
		}
		return group;
	}

	void reset() {
		synchronized (groups) {
			groups.clear();
		}
	}
}
