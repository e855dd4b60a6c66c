// Stand-in for the Hyphenate (EaseMob) chat SDK: com.hyphenate.EMConnectionListener.
// Written from the app's callers (BaseActivity).
package com.hyphenate;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
