// Stand-in for the app's backend (see StandInServer): an error reply, error_code != 0 with error_msg.
package server;

class ApiError extends RuntimeException {

	/** The code the app turns into its forced-logout dialog. */
	static final int TOKEN = 8;
	static final int FAILED = 1;

	final int code;

	ApiError(int code, String msg) {
		super(msg);
		this.code = code;
	}

	static ApiError fail(String msg) {
		return new ApiError(FAILED, msg);
	}
}
