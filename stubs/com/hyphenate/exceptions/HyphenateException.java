// Stand-in for the Hyphenate (EaseMob) chat SDK: com.hyphenate.exceptions.HyphenateException.
// Thrown by the in-process chat stand-in (createAccount on an existing account, missing attributes, ...).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

	private int errorCode;

	public HyphenateException(String message) {
		super(message);
	}

	public HyphenateException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
