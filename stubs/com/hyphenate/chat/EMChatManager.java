// Stand-in for the Hyphenate (EaseMob) chat SDK: com.hyphenate.chat.EMChatManager.
// Keeps each user's conversations in process. sendMessage stores the message in the sender's
// conversation and delivers a copy, unread, to the receiver (for a group, to each member but the
// sender); when the receiver is the logged-in user, the message listeners are told. Test hook:
// receiveForTest(EMMessage) brings a message from another user in, as a delivery does.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

	private final EMClient client;
	/** user name -> (conversation id -> conversation) */
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

	EMChatManager(EMClient client) {
		this.client = client;
	}

	public void addMessageListener(EMMessageListener listener) {
		listeners.add(listener);
	}

	public void removeMessageListener(EMMessageListener listener) {
		listeners.remove(listener);
	}

	/** Conversations are held in memory; there is nothing to load. */
	public void loadAllConversations() {
	}

	/**
	 * Stores the message in the current user's conversation with its receiver, and delivers it to
	 * the receiver: for a single chat into the receiver's conversation with the sender, for a group
	 * into the group's conversation of each member other than the sender.
	 */
	public void sendMessage(EMMessage message) {
		if (message.getFrom() == null) {
			message.setFrom(client.getCurrentUser());
		}
		message.setDirection(EMMessage.Direct.SEND);
		message.setUnread(false);
		conversationOf(client.getCurrentUser(), message.getTo(), message.getChatType()).appendMessage(message);
		if (message.getChatType() != EMMessage.ChatType.GroupChat) {
			deliver(message.getTo(), message.getFrom(), new EMMessage(message));
			return;
		}
		EMGroup group = client.groupManager().getGroup(message.getTo());
		if (group != null) {
			for (String member : group.getMembers()) {
				if (!member.equals(message.getFrom())) {
					deliver(member, message.getTo(), new EMMessage(message));
				}
			}
		}
	}

	/**
	 * Test hook: a message from another user (getFrom) comes in for the current user. For a
	 * GroupChat message getTo is the group id; for a single chat an empty getTo becomes the current
	 * user. The message is stored unread and onMessageReceived is called on the caller's thread.
	 */
	public void receiveForTest(EMMessage message) {
		String user = client.getCurrentUser();
		String conversationId;
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			conversationId = message.getTo();
		} else {
			if (message.getTo() == null || message.getTo().equals(message.getFrom())) {
				message.setTo(user);
			}
			conversationId = message.getFrom();
		}
		deliver(user, conversationId, message);
	}

	/** Stores the message unread in the user's conversation; tells the listeners when that user is logged in. */
	private void deliver(String user, String conversationId, EMMessage message) {
		message.setDirection(EMMessage.Direct.RECEIVE);
		message.setUnread(true);
		conversationOf(user, conversationId, message.getChatType()).appendMessage(message);
		if (user == null || !user.equals(client.getCurrentUser())) {
			return;
		}
		List<EMMessage> messages = Collections.singletonList(message);
		for (EMMessageListener listener : listeners) {
			listener.onMessageReceived(messages);
		}
	}

	/** The current user's conversation with that user or group, or null. */
	public EMConversation getConversation(String id) {
		synchronized (conversations) {
			Map<String, EMConversation> map = conversations.get(client.getCurrentUser());
			return map == null ? null : map.get(id);
		}
	}

	public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
		EMConversation conversation = getConversation(id);
		if (conversation == null && createIfNotExists) {
			conversation = conversationOf(client.getCurrentUser(), id,
					type == EMConversation.EMConversationType.GroupChat ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
		}
		return conversation;
	}

	/** The current user's conversations, by conversation id. */
	public Map<String, EMConversation> getAllConversations() {
		synchronized (conversations) {
			Map<String, EMConversation> map = conversations.get(client.getCurrentUser());
			return map == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<String, EMConversation>(map);
		}
	}

	public int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : getAllConversations().values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	private EMConversation conversationOf(String user, String id, EMMessage.ChatType chatType) {
		synchronized (conversations) {
			return conversations.computeIfAbsent(user, u -> new LinkedHashMap<String, EMConversation>())
					.computeIfAbsent(id, i -> new EMConversation(id, chatType == EMMessage.ChatType.GroupChat
							? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat));
		}
	}

	void reset() {
		synchronized (conversations) {
			conversations.clear();
		}
		listeners.clear();
	}
}
