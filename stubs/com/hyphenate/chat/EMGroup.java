// Stand-in for the Hyphenate (EaseMob) chat SDK: com.hyphenate.chat.EMGroup.
// A chat group held in process by EMGroupManager.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

	private final String groupId;
	private final String groupName;
	private final List<String> members;

	EMGroup(String groupId, String groupName, List<String> members) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.members = new ArrayList<String>(members);
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public List<String> getMembers() {
		return new ArrayList<String>(members);
	}
}
