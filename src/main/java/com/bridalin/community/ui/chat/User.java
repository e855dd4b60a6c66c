package com.bridalin.community.ui.chat;

/**
 * 聊天联系人. The user name is the chat account; header is the A-Z section letter ("#" for the
 * rest, "" for the two entries item_new_friends and item_groups) that PinyinComparator sorts on.
 */
public class User {

	private String username;
	private String nick;
	private String header;

	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
