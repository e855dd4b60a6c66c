package com.bridalin.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.LoginRequest;
import com.bridalin.community.json.request.RegisterAuthRequest;
import com.bridalin.community.json.request.RegisterRequest;
import com.bridalin.community.json.request.VerificationCodeRequest;
import com.bridalin.community.json.response.LoginResponse;
import com.bridalin.community.ui.activity.LoginActivity;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.ui.fragment.MineFragment;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Callable;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the stand-in server on a free port (the app is pointed at it through the
 * community.server setting), a fresh chat client, a login, and waiting for replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static StandInServer server;

	@BeforeClass
	public static void noOutsideHosts() {
		// the map library fetches tiles and its key check from its own hosts: every address off this
		// machine goes to a closed loopback port instead (kept for the run: the library's threads outlive a test)
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if ("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())) {
					return Collections.singletonList(Proxy.NO_PROXY);
				}
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
	}

	private Set<Thread> threadsBefore;

	@Before
	public void freshState() throws Exception {
		threadsBefore = new HashSet<>(Thread.getAllStackTraces().keySet());
		// each test starts from the seed data
		server = StandInServer.start(0);
		System.setProperty("community.server", server.baseUrl());
		EMClient.getInstance().resetForTest();
		// the factories keep the first Context they see; each test has a new application
		for (Class<?> c : new Class<?>[] { JsonFactory.class, com.bridalin.community.json.JsonFactoryYunApi.class }) {
			java.lang.reflect.Field f = c.getDeclaredField("factory");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/**
	 * Lets the work that a test started end while its application and the server still stand: the
	 * screens' own threads ("Thread-N") and the loads queued on AsyncTask, then what they posted back.
	 */
	@After
	public void finishWork() throws Exception {
		final CountDownLatch loads = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(loads::countDown);
		waitFor(() -> {
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (t.getClass() == Thread.class && t.getName().startsWith("Thread-") && t.isAlive()
						&& !threadsBefore.contains(t)) {
					return false;
				}
			}
			return loads.getCount() == 0;
		});
		System.clearProperty("community.server");
		server.stop();
	}

	protected static MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	/** Logs in through the app's own request (14) and keeps what LoginActivity keeps: prefs, account, chat. */
	protected LoginResponse login(String phone, String password) throws Exception {
		LoginResponse res = (LoginResponse) JsonFactory.getNewFactory(app())
				.getData("http://www.community-host.example/api/?actid=14", new LoginRequest(phone, password), 14);
		app().mShareFileUtils.setInt("m_user_id", res.user_id);
		app().mShareFileUtils.setString("m_user_token", res.token);
		app().mShareFileUtils.setInt("cloud_manager_competence", res.cloud_manager_competence);
		app().getDbSourceManager().saveUserId(res.user_id);
		app().getDbSourceManager().saveUserCommunityId(res.user_id, res.community_id);
		app().getDbSourceManager().saveUserCommunityName(res.user_id, res.community_name);
		UserInfoUtil.saveUserAccount(phone);
		UserInfoUtil.saveUserPw(password);
		app().setUserName(phone);
		try {
			EMClient.getInstance().createAccount(phone, "YOUR_CHAT_PASSWORD");
		} catch (com.hyphenate.exceptions.HyphenateException exists) {
			// made by an earlier login of the same test
		}
		EMClient.getInstance().login(phone, "YOUR_CHAT_PASSWORD", new com.hyphenate.EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
				fail("chat login: " + message);
			}

			public void onProgress(int progress, String status) {
			}
		});
		return res;
	}

	/** Opens LoginActivity, types the phone and password and submits them. */
	protected static LoginActivity typeAndSubmit(String phone, String pw) {
		LoginActivity a = start(LoginActivity.class, new Intent());
		type(a, R.id.log_in_photo_num, phone);
		type(a, R.id.log_in_photo_password, pw);
		a.findViewById(R.id.log_in_submit).performClick();
		return a;
	}

	/** Registers a new user through the app's own requests (1003, 37, 46), so a test has data no seed gives. */
	protected void register(String phone, String name) throws Exception {
		JsonFactory api = JsonFactory.getNewFactory(app());
		api.getData("http://api.example/api/?actid=1003", new VerificationCodeRequest(phone), 1003);
		api.getData("http://api.example/api/?actid=37", new RegisterAuthRequest(phone, server.imageCode(phone)), 37);
		RegisterRequest r = new RegisterRequest();
		r.phone_number = phone;
		r.phone_mob = phone;
		r.name = name;
		r.password = "123456";
		r.code = server.lastSmsCode(phone);
		api.getData("http://api.example/api/?actid=46", r, 46);
	}

	/** Starts MainActivity as the launcher does, on its first tab. */
	protected static MainActivity startMain() {
		MainActivity.currentTabIndex = 0;
		return start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
	}

	/** Starts the launcher with the account saved, as after an earlier login, and waits for the profile tab. */
	protected static MainActivity startLoggedIn(String phone) throws Exception {
		UserInfoUtil.saveUserAccount(phone);
		UserInfoUtil.saveUserPw("123456");
		final MainActivity main = startMain();
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MineFragment
				&& main.findViewById(R.id.mine_setting) != null);
		return main;
	}

	/** Runs the main looper until the condition holds: replies come back from AsyncTasks and threads. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		waitFor(condition, 15000);
	}

	protected static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		return c.setup().get();
	}

	/** Waits for the activity to start another screen, and returns that intent. */
	protected static Intent waitForStarted(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Clicks the view and returns the class name of the screen that the click starts. */
	protected static String opened(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		return waitForStarted(a).getComponent().getClassName();
	}

	/** Waits for the activity to start the given screen, and starts it as Android would. */
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) throws Exception {
		Intent next = waitForStarted(from);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(cls, next);
	}

	/** Starts the screen that the activity opened for a result, as Android would. */
	protected static <T extends Activity> T followForResult(Activity from, Class<T> cls) throws Exception {
		ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
		waitFor(() -> (r[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
		assertEquals(cls.getName(), r[0].intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(cls, r[0].intent);
		forResult = c;
		return c.setup().get();
	}

	private static ActivityController<?> forResult;

	/** Hands what the finished screen (the last one followed for a result) set back to the screen that opened it, and destroys it. */
	protected static void returnResult(Activity from, Activity finished) {
		assertTrue(finished.isFinishing());
		ShadowActivity s = shadowOf(finished);
		shadowOf(from).receiveResult(finished.getIntent(), s.getResultCode(), s.getResultIntent());
		forResult.pause().stop().destroy();
	}

	protected static String waitForToast() throws Exception {
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks the view and returns the toast that the click shows. */
	protected static String clickForToast(Activity a, int id) throws Exception {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		return waitForToast();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Types the phone, taps the image-code view and returns the code that the server draws for that phone. */
	protected static String imageCode(Activity a, int phoneField, int codeView, String phone) throws Exception {
		type(a, phoneField, phone);
		a.findViewById(codeView).performClick();
		waitFor(() -> server.imageCode(phone) != null);
		return server.imageCode(phone);
	}

	/** The text of the TextView with the id. */
	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Taps the view where it shows on the screen, as a finger would: the touch goes through the window to what is there. */
	protected static void tapOnScreen(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Presses the positive button of the alert (or date picker) dialog that shows last, first typing into its text field. */
	protected static void confirmDialog(String typed) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (typed != null) {
			find(d.getWindow().getDecorView(), EditText.class).setText(typed);
		}
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the row at the position, as the list's adapter makes it. */
	protected static void clickRow(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The first view of the class in the tree, depth first. */
	@SuppressWarnings("unchecked")
	protected static <V> V find(View v, Class<V> cls) {
		if (cls.isInstance(v)) {
			return (V) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				V found = find(g.getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Every shown text of a view tree, joined by newlines. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}
}
