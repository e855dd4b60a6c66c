// Stand-in for the Hyphenate (EaseMob) chat SDK: com.hyphenate.chat.EMMessage.
// A chat message held in process: text body, sender, receiver (user or group id), chat type, time,
// unread flag and the string/boolean/JSONArray attributes that the app sets and reads.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

	public enum Type {
		TXT, IMAGE, VOICE
	}

	public enum ChatType {
		Chat, GroupChat
	}

	public enum Direct {
		SEND, RECEIVE
	}

	private static final AtomicLong SEQ = new AtomicLong();
	private static final AtomicLong LAST_TIME = new AtomicLong();

	private final Type type;
	private final String msgId;
	private ChatType chatType = ChatType.Chat;
	private Direct direct = Direct.SEND;
	private String from;
	private String to;
	private EMMessageBody body;
	private long msgTime;
	private boolean unread;
	private boolean acked;
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	private EMMessage(Type type) {
		this.type = type;
		long seq = SEQ.incrementAndGet();
		this.msgId = "msg" + seq;
		// strictly increasing, so that messages made in the same millisecond keep their order
		long now = System.currentTimeMillis();
		this.msgTime = LAST_TIME.updateAndGet(last -> Math.max(now, last + 1));
	}

	/** The receiver's copy of a sent message: the same id, time, parties, body and attributes. */
	EMMessage(EMMessage message) {
		type = message.type;
		msgId = message.msgId;
		chatType = message.chatType;
		from = message.from;
		to = message.to;
		body = message.body;
		msgTime = message.msgTime;
		attributes.putAll(message.attributes);
	}

	/**
	 * A text message from the current user to a user (or, after setChatType(GroupChat), to a group id).
	 */
	public static EMMessage createTxtSendMessage(String content, String username) {
		EMMessage message = new EMMessage(Type.TXT);
		message.from = EMClient.getInstance().getCurrentUser();
		message.to = username;
		message.body = new EMTextMessageBody(content);
		return message;
	}

	public Type getType() {
		return type;
	}

	public String getMsgId() {
		return msgId;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public Direct direct() {
		return direct;
	}

	void setDirection(Direct direct) {
		this.direct = direct;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public EMMessageBody getBody() {
		return body;
	}

	/** Creation time in milliseconds, strictly increasing from message to message. */
	public long getMsgTime() {
		return msgTime;
	}

	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public boolean isAcked() {
		return acked;
	}

	public void setAcked(boolean acked) {
		this.acked = acked;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, boolean value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, JSONArray value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key, String defaultValue) {
		Object value = attributes.get(key);
		return value instanceof String ? (String) value : defaultValue;
	}

	public JSONArray getJSONArrayAttribute(String key) throws HyphenateException {
		Object value = attributes.get(key);
		if (value instanceof JSONArray) {
			return (JSONArray) value;
		}
		throw new HyphenateException("attribute " + key + " is not a JSONArray");
	}

	@Override
	public String toString() {
		return "EMMessage{" + msgId + " " + from + "->" + to + " " + chatType + " "
				+ (body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : "") + "}";
	}
}
