// Stand-in for the Hyphenate (EaseMob) chat SDK: com.hyphenate.chat.EMTextMessageBody.
// The text of a TXT message.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

	private final String message;

	public EMTextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
