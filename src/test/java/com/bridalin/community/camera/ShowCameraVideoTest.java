/*
 * Exercises the camera screen of a logged-in owner against test camera-cloud and app servers: the
 * device strip, the strip of friends a device is shared with, the live view opened by a tap, and
 * the long-press menu actions delete, share, rename, flip and leaving a shared device. open logs
 * in, sets the chat contacts, and waits until the device strip is filled and the bar is visible.
 * select taps a device and waits for its share list, and menu long-presses a device and clicks one
 * row of the list dialog that opens. The results are checked on screen and also by asking the
 * servers directly through sharedWith and cloudFriends, which send the same requests as the
 * screen. The tests depend on the strip order: index 0 is the owned device that is shared, 1 and 2
 * are the other owned devices, and 3 is the device shared with the user.
 */
package com.bridalin.community.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.db.model.EzFerindDataModel;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.GetEzWhoToShareRequest;
import com.bridalin.community.json.response.WhoToShareResponse;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.activity.ChatActivity;
import com.bridalin.community.ui.activity.EZRealPlayActivity;
import com.bridalin.community.ui.activity.EzSelectContactListActivity;
import com.bridalin.community.ui.activity.ShowCameraVideoActivity;
import com.bridalin.community.ui.chat.User;
import com.bridalin.community.ui.widget.WaitDialog;
import com.bridalin.zhihuiguanjia.R;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalListDialog;
import com.google.gson.JsonArray;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera screen of 13800000001: own 客厅 (shared with 13800000005), 大门 and 车库 (offline), 装修现场 shared by 13800000002. */
public class ShowCameraVideoTest extends AppTestBase {

	@Before
	public void firstDevice() throws Exception {
		// each job starts from the first device, as a new process would
		BaseActivity.position = 0;
	}

	/** Logs 13800000001 in with these chat contacts and opens the screen. */
	private ShowCameraVideoActivity open(String... contacts) throws Exception {
		login("13800000001", "123456");
		Map<String, User> map = new HashMap<>();
		for (String c : contacts) {
			map.put(c, new User(c));
		}
		// These become the app's chat contact list, which the screen compares with the
		// camera-cloud friends; the first test shows a missing contact being added.
		app().setContactList(map);
		final ShowCameraVideoActivity a = start(ShowCameraVideoActivity.class, new Intent());
		// The devices load asynchronously, so the test waits for the strip's container to hold at
		// least one item and for the bar to show.
		waitFor(() -> strip(a, R.id.id_horizontalScrollView) != null && strip(a, R.id.id_horizontalScrollView).getChildCount() > 0
				&& a.findViewById(R.id.carmera_bar).getVisibility() == View.VISIBLE);
		return a;
	}

	private static ViewGroup strip(Activity a, int id) {
		// Each scroll view wraps one container whose children are the items, and this returns that
		// container; getChildAt gives null while the scroll view is still empty.
		return (ViewGroup) ((ViewGroup) a.findViewById(id)).getChildAt(0);
	}

	/** Taps device i (which also opens its live view) and waits for its share records (94). */
	private static Intent select(ShowCameraVideoActivity a, int i) throws Exception {
		// Clearing the field first makes the wait below detect the new answer and not a list left
		// from an earlier selection.
		a.mCrameraShareList = null;
		strip(a, R.id.id_horizontalScrollView).getChildAt(i).performClick();
		// The tap starts the live view straight away, and the method returns that intent.
		Intent play = waitForStarted(a);
		waitFor(() -> a.mCrameraShareList != null);
		return play;
	}

	private static <T extends Dialog> T dialog(Class<T> cls) throws Exception {
		// A one-slot array lets the lambda hand back its find, because it can only capture
		// effectively final locals.
		final Object[] found = new Object[1];
		waitFor(() -> {
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			// Scans from the newest dialog to the oldest and stops at the first one that matches
			// and is still showing.
			for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
				if (cls.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
					found[0] = shown.get(i);
				}
			}
			return found[0] != null;
		});
		return cls.cast(found[0]);
	}

	private static void choose(Dialog d, int item) {
		// Clicks row item in the ListView found in the dialog's window.
		clickRow(find(d.getWindow().getDecorView(), ListView.class), item);
	}

	/** Long-presses device i and picks item of its menu. */
	private static void menu(ShowCameraVideoActivity a, int device, int item) throws Exception {
		// Clears the recorded dialogs so that an older menu still on record cannot be picked
		// instead of the one this long press opens.
		ShadowDialog.reset();
		strip(a, R.id.id_horizontalScrollView).getChildAt(device).performLongClick();
		choose(dialog(NormalListDialog.class), item);
	}

	/** The friends the server has for my shares of a camera (api 94, as the screen asks). */
	private List<String> sharedWith(String serial) {
		// Sends the user id and token saved at login; a missing id falls back to 0 and a missing
		// token to "".
		WhoToShareResponse r = (WhoToShareResponse) JsonFactory.getNewFactory(app()).getData(
				"https://api.example/api/?actid=94", new GetEzWhoToShareRequest(app().mShareFileUtils.getInt("m_user_id", 0),
						app().mShareFileUtils.getString("m_user_token", ""), serial), 94);
		List<String> out = new ArrayList<>();
		for (EzFerindDataModel m : r.list) {
			// Each entry is "friend:shareid", so a test can check both who the device is shared
			// with and whether a share id was given; an empty share id leaves the entry ending in
			// ":".
			out.add(m.Friendsid + ":" + m.shareid);
		}
		return out;
	}

	/** The phones of my friends on the camera cloud (friend/list, as the screen asks). */
	private List<String> cloudFriends() {
		HashMap<String, Object> params = new HashMap<>();
		// Uses the SDK's current access token and asks for the first page of up to 50 friends.
		params.put("accessToken", com.videogo.openapi.EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
		params.put("pageStart", "0");
		params.put("pageSize", "50");
		com.bridalin.community.json.response.EzFriendInfosResponse r = (com.bridalin.community.json.response.EzFriendInfosResponse)
				JsonFactory.getNewFactory(app()).getData("https://open.ys7.com/api/lapp/friend/list", params, 97, 0);
		List<String> out = new ArrayList<>();
		for (com.bridalin.community.db.model.EzFerindDataByEzModel f : r.data) {
			out.add(f.phone);
		}
		return out;
	}

	@Test
	public void loadsProfileFriendsTokenAndDevicesAndATapPlays() throws Exception {
		// 13800000002 is a chat contact but not yet a friend on the camera cloud: the screen adds it
		ShowCameraVideoActivity a = open("13800000005", "13800000002");
		// The screen adds the missing friend in the background after it opens, so the test polls
		// the cloud.
		waitFor(() -> cloudFriends().contains("13800000002"));
		assertEquals("张三", ((TextView) a.findViewById(R.id.txt_nicheng)).getText().toString());
		String devices = texts(strip(a, R.id.id_horizontalScrollView));
		assertTrue(devices, devices.contains("客厅") && devices.contains("大门") && devices.contains("装修现场"));
		// the share of 客厅 with 13800000005 shows in the friend strip
		waitFor(() -> strip(a, R.id.id_horizontalScrollView_friend).getChildCount() == 1);

		// Index 1 is the second owned device, and the test checks its serial on the camera info
		// passed to the live view.
		Intent play = select(a, 1);
		assertEquals(EZRealPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("CAM000002", ((com.videogo.openapi.bean.EZCameraInfo) play.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO")).getDeviceSerial());
	}

	@Test
	public void deletingMyDeviceDropsItAndAllItsShares() throws Exception {
		ShowCameraVideoActivity a = open("13800000005");
		// Selecting the device first gives the screen its share list before the delete.
		select(a, 0);
		menu(a, 0, 0);
		waitFor(() -> !texts(strip(a, R.id.id_horizontalScrollView)).contains("客厅"));
		// Deleting removes the device's shares on the server too, not only its item in the strip.
		waitFor(() -> sharedWith("CAM000001").isEmpty());
		// Four devices less the deleted one.
		assertEquals(3, strip(a, R.id.id_horizontalScrollView).getChildCount());
	}

	@Test
	public void aReloadAfterEveryDeviceWasRemovedElsewhereShowsTheEmptyState() throws Exception {
		ShowCameraVideoActivity a = open("13800000005");
		EZOpenSDK sdk = EZOpenSDK.getInstance();
		for (EZDeviceInfo device : sdk.getDeviceList(0, 20)) {
			sdk.deleteDevice(device.getDeviceSerial());
		}
		// The SDK's delete clears the owned devices, but the shared ones sit in a private field,
		// which reflection sets to an empty array so the reload finds no device at all.
		Field shared = EZOpenSDK.class.getDeclaredField("sharedDevices");
		shared.setAccessible(true);
		shared.set(sdk, new JsonArray());

		// Calling onResume directly makes the screen reload as it does when the user comes back to
		// it.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
		waitFor(() -> a.findViewById(R.id.txt_not_carmera).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.carmera_item).getVisibility());
	}

	@Test
	public void theMenuActsOnTheDeviceLongPressedNotTheOneTapped() throws Exception {
		ShowCameraVideoActivity a = open("13800000005");
		select(a, 1);
		// Device 1 is tapped but device 2 is long-pressed, so the delete must remove device 2 and
		// leave device 1.
		menu(a, 2, 0);
		waitFor(() -> strip(a, R.id.id_horizontalScrollView).getChildCount() == 3);
		String devices = texts(strip(a, R.id.id_horizontalScrollView));
		assertTrue(devices, devices.contains("大门") && !devices.contains("车库"));
	}

	@Test
	public void sharingMyDeviceWithAFriendPickedInThePicker() throws Exception {
		ShowCameraVideoActivity a = open("13800000005");
		select(a, 1);
		// On an owned device, menu item 1 opens the friend picker.
		menu(a, 1, 1);
		Intent pick = waitForStarted(a);
		assertEquals(EzSelectContactListActivity.class.getName(), pick.getComponent().getClassName());
		// Robolectric does not launch the next activity, so the picker is started by hand from the
		// captured intent and its result is handed back through receiveResult.
		EzSelectContactListActivity picker = start(EzSelectContactListActivity.class, pick);
		ListView list = (ListView) picker.findViewById(R.id.list);
		View row = list.getAdapter().getView(0, null, list);
		TextView share = (TextView) row.findViewById(R.id.btn_right);
		share.performClick();
		assertEquals("取消分享", share.getText().toString());
		picker.finish();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

		waitFor(() -> strip(a, R.id.id_horizontalScrollView_friend).getChildCount() == 1);
		waitFor(() -> sharedWith("CAM000002").size() == 1);
		assertTrue(sharedWith("CAM000002").get(0).startsWith("13800000005:"));
		// The share must carry a share id from the server, not an empty one.
		assertFalse(sharedWith("CAM000002").get(0).endsWith(":"));
	}

	private static void assertNoWaitDialogShows() {
		// Runs the queued main-looper work first, so a dialog shown or dismissed by a posted task
		// is taken into account.
		shadowOf(Looper.getMainLooper()).idle();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof WaitDialog && d.isShowing());
		}
	}

	@Test
	public void backingOutOfThePickerLeavesNoWaitDialog() throws Exception {
		ShowCameraVideoActivity a = open("13800000005");
		select(a, 1);
		menu(a, 1, 1);
		Intent pick = waitForStarted(a);
		// A cancel with no data, as the back key gives.
		shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNoWaitDialogShows();
	}

	@Test
	public void renamingMyDeviceRefusesAnEmptyName() throws Exception {
		ShowCameraVideoActivity a = open("13800000005");
		select(a, 1);
		// Item 2 opens the rename dialog; in this dialog the tv_cancel button submits the typed
		// name, as the second half of the test shows.
		menu(a, 1, 2);
		ShowCameraVideoActivity.CustomBaseDialog rename = dialog(ShowCameraVideoActivity.CustomBaseDialog.class);
		// Submitted without typing a name, the device keeps its old name.
		rename.findViewById(R.id.tv_cancel).performClick();
		waitFor(() -> !rename.isShowing());
		assertTrue(texts(strip(a, R.id.id_horizontalScrollView)).contains("大门"));
		// refused: the screen is not left behind a wait dialog
		assertNoWaitDialogShows();

		menu(a, 1, 2);
		ShowCameraVideoActivity.CustomBaseDialog again = dialog(ShowCameraVideoActivity.CustomBaseDialog.class);
		((EditText) again.findViewById(R.id.ed_devname)).setText("书房");
		// The same button, with a name typed, renames the device.
		again.findViewById(R.id.tv_cancel).performClick();
		waitFor(() -> texts(strip(a, R.id.id_horizontalScrollView)).contains("书房"));
	}

	@Test
	public void flippingMyDevice() throws Exception {
		ShowCameraVideoActivity a = open("13800000005");
		select(a, 0);
		// Item 3 on an owned device flips it.
		menu(a, 0, 3);
		assertEquals("翻转成功，请点击观看", waitForToast());
	}

	@Test
	public void leavingADeviceSharedWithMe() throws Exception {
		ShowCameraVideoActivity a = open("13800000005");
		select(a, 3);
		// On the device shared with the user, item 0 leaves it, and the share also disappears from
		// the server.
		menu(a, 3, 0);
		waitFor(() -> !texts(strip(a, R.id.id_horizontalScrollView)).contains("装修现场"));
		waitFor(() -> sharedWith("CAM000101").isEmpty());
	}

	@Test
	@Config(qualifiers = "h800dp")
	public void aFriendsNumberShowsWholeInTheStrip() throws Exception {
		ShowCameraVideoActivity a = open("13800000005");
		// on a screen with room for the whole page, the strip is as tall as the friend in it
		waitFor(() -> strip(a, R.id.id_horizontalScrollView_friend).getChildCount() == 1 && !a.getWindow().getDecorView().isLayoutRequested());
		TextView phone = (TextView) strip(a, R.id.id_horizontalScrollView_friend).getChildAt(0).findViewById(R.id.txt_phone_number);
		assertEquals("13800000005", phone.getText().toString());
		// The row must be at least one line plus its padding tall, so the number is not clipped.
		assertTrue(phone.getHeight() >= phone.getLineHeight() + phone.getPaddingTop() + phone.getPaddingBottom());
	}

	@Test
	public void aFriendOpensChatAndStopsSharing() throws Exception {
		ShowCameraVideoActivity a = open("13800000005");
		waitFor(() -> strip(a, R.id.id_horizontalScrollView_friend).getChildCount() == 1);
		strip(a, R.id.id_horizontalScrollView_friend).getChildAt(0).performClick();
		Intent chat = waitForStarted(a);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("13800000005", chat.getStringExtra("userId"));

		ShadowDialog.reset();
		strip(a, R.id.id_horizontalScrollView_friend).getChildAt(0).performLongClick();
		// A long press shows an action sheet whose first item stops the sharing; the friend leaves
		// the strip and the server share is removed.
		choose(dialog(ActionSheetDialog.class), 0);
		waitFor(() -> strip(a, R.id.id_horizontalScrollView_friend).getChildCount() == 0);
		waitFor(() -> sharedWith("CAM000001").isEmpty());
	}
}
