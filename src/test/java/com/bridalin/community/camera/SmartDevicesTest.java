/*
 * Covers the air-sensor entry on the main activity's profile tab and its Wi-Fi set-up screen while
 * the sensor SDK's licence is refused. profileTab logs in and waits until the set-up entry exists.
 * The tests check that no sensor gets paired and the entries show to match, that the entry opens
 * the set-up screen, and that set-up on a shadowed Wi-Fi connection fills in the SSID but fails
 * and stays open.
 */
package com.bridalin.community.camera;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.zhihuiguanjia.R;
import com.example.broadlinksdkdemo.datahttp.EasyConfigActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The air sensor on the profile tab (ManagerFragment) and its Wi-Fi set-up (EasyConfigActivity). */
public class SmartDevicesTest extends AppTestBase {

	/** The profile tab hosts ManagerFragment. */
	private MainActivity profileTab() throws Exception {
		final MainActivity main = startLoggedIn("13800000001");
		waitFor(() -> main.findViewById(R.id.layout_bl_setting) != null);
		return main;
	}

	@Test
	public void theAirSensorSdksLicenceIsRefusedSoNoSensorIsPaired() throws Exception {
		MainActivity main = profileTab();
		// the probe runs on AsyncTask's serial executor: a task queued after it runs once it is done
		CountDownLatch probed = new CountDownLatch(1);
		// Queues a latch countdown behind the probe; once the latch reaches zero the probe has
		// finished, so the null check below does not race it.
		AsyncTask.SERIAL_EXECUTOR.execute(probed::countDown);
		waitFor(() -> probed.getCount() == 0);
		// With the licence refused, the app holds no sensor object.
		assertNull(app().getBroadLinkA1());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_bl_setting).getVisibility());
		// INVISIBLE, not GONE, so the sensor row keeps its space in the layout.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.layout_bl_1).getVisibility());
	}

	@Test
	public void theSetUpEntryOpensEasyConfig() throws Exception {
		MainActivity main = profileTab();
		main.findViewById(R.id.layout_bl_setting).performClick();
		Intent next = waitForStarted(main);
		assertEquals(EasyConfigActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void easyConfigIsRefusedWithoutTheSdksLicence() throws Exception {
		// A shadow WifiInfo with this SSID becomes the manager's connection info, which the screen
		// reads to fill in the SSID field.
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID("HomeWiFi");
		WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wm).setConnectionInfo(wifi);
		android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
		dhcp.gateway = 0x0101a8c0; // 192.168.1.1
		// The set-up screen also gets DHCP info with a gateway address.
		shadowOf(wm).setDhcpInfo(dhcp);
		EasyConfigActivity a = start(EasyConfigActivity.class, new Intent());
		assertEquals("HomeWiFi", ((EditText) a.findViewById(R.id.bl_et_wifi_ssid)).getText().toString());
		((EditText) a.findViewById(R.id.bl_et_wifi_password)).setText("12345678");
		a.findViewById(R.id.bl_btn_easyconfig).performClick();
		assertEquals("设备配置失败！", waitForToast());
		assertFalse(a.isFinishing());
	}
}
