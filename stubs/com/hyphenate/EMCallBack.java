// Stand-in for the Hyphenate (EaseMob) chat SDK: com.hyphenate.EMCallBack.
// Written from the app's callers; the in-process EMClient stand-in calls it synchronously.
package com.hyphenate;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
