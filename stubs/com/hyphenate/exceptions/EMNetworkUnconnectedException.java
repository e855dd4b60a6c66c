// Stand-in for the Hyphenate (EaseMob) chat SDK: com.hyphenate.exceptions.EMNetworkUnconnectedException.
// RegisterActivity looks for this name in an error message. The in-process chat stand-in has no
// network, so nothing throws it.
package com.hyphenate.exceptions;

public class EMNetworkUnconnectedException extends HyphenateException {

	public EMNetworkUnconnectedException(String message) {
		super(message);
	}
}
