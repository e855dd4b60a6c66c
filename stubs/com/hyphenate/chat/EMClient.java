// Stand-in for the Hyphenate (EaseMob) chat SDK: com.hyphenate.chat.EMClient.
// A small in-process chat client: it keeps the chat accounts (createAccount fails for an existing
// one), the login (checked against the account's password), the current user and the connection
// listeners; chatManager(), contactManager() and groupManager() keep messages, contacts and groups.
// Nothing goes over the network: a message sent is delivered in process to its receivers. The
// logged-in user is kept in the app's own preferences, and init logs it back in, until logout.
// Test hook: resetForTest() forgets what the client holds in memory.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

	static final int ERROR_NOT_LOGGED_IN = 201;
	static final int ERROR_INVALID_PASSWORD = 202;
	static final int ERROR_USER_ALREADY_EXIST = 203;
	static final int ERROR_USER_NOT_FOUND = 204;

	private static final EMClient instance = new EMClient();

	private static final String SAVED_LOGIN = "hyphenate_login";

	private final Map<String, String> accounts = new ConcurrentHashMap<String, String>();
	private volatile String currentUser;
	private Context context;
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final EMChatManager chatManager = new EMChatManager(this);
	private final EMContactManager contactManager = new EMContactManager(this);
	private final EMGroupManager groupManager = new EMGroupManager(this);

	private EMClient() {
	}

	public static EMClient getInstance() {
		return instance;
	}

	/**
	 * Called once by the application at start: logs the user of the last login back in, unless
	 * that user logged out.
	 */
	public void init(Context context, EMOptions options) {
		this.context = context;
		currentUser = savedLogin().getString("user", null);
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMContactManager contactManager() {
		return contactManager;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	/**
	 * Creates a chat account. Throws for an account that exists already (the message says "conflict").
	 */
	public void createAccount(String username, String password) throws HyphenateException {
		if (accounts.putIfAbsent(username, password) != null) {
			throw new HyphenateException(ERROR_USER_ALREADY_EXIST, "user already exist: conflict");
		}
	}

	/**
	 * Logs in when the account exists and the password matches; the callback is called at once, on
	 * the caller's thread.
	 */
	public void login(String username, String password, EMCallBack callback) {
		String stored = accounts.get(username);
		if (stored == null) {
			callback.onError(ERROR_USER_NOT_FOUND, "user not found");
			return;
		}
		if (!stored.equals(password)) {
			callback.onError(ERROR_INVALID_PASSWORD, "invalid password");
			return;
		}
		currentUser = username;
		savedLogin().edit().putString("user", username).commit();
		for (EMConnectionListener listener : connectionListeners) {
			listener.onConnected();
		}
		callback.onSuccess();
	}

	public void logout(boolean unbindToken) {
		currentUser = null;
		savedLogin().edit().remove("user").commit();
	}

	/** The logged-in user name, or null. */
	public String getCurrentUser() {
		return currentUser;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	/**
	 * Test hook: forgets every account, the login, contacts, groups, conversations and listeners,
	 * as a new process does; the login saved with the app's data stays for init.
	 */
	public void resetForTest() {
		accounts.clear();
		currentUser = null;
		connectionListeners.clear();
		chatManager.reset();
		contactManager.reset();
		groupManager.reset();
	}

	boolean hasAccount(String username) {
		return accounts.containsKey(username);
	}

	private SharedPreferences savedLogin() {
		return context.getSharedPreferences(SAVED_LOGIN, Context.MODE_PRIVATE);
	}

	String requireUser() throws HyphenateException {
		String user = currentUser;
		if (user == null) {
			throw new HyphenateException(ERROR_NOT_LOGGED_IN, "not logged in");
		}
		return user;
	}
}
