// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager), which is not available here.
// It connects to no push service: it keeps whether it was initialised and the bound alias.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();
	private boolean initialized;
	private String alias;

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		initialized = true;
	}

	/** Binds the alias to this client; fails before initialize() or for an empty alias. */
	public boolean bindAlias(Context context, String alias) {
		if (!initialized || alias == null || alias.length() == 0) {
			return false;
		}
		this.alias = alias;
		return true;
	}
}
