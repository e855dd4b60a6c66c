// Stand-in for the Ezviz open SDK (com.videogo.exception.BaseException), which is not available
// here: the checked error of the SDK's calls.
package com.videogo.exception;

public class BaseException extends Exception {
	public BaseException(String message) {
		super(message);
	}
}
