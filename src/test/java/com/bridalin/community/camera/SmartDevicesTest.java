package com.bridalin.community.camera;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.zhihuiguanjia.R;
import com.example.broadlinksdkdemo.datahttp.EasyConfigActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The air sensor on the profile tab (ManagerFragment) and its Wi-Fi set-up (EasyConfigActivity). */
public class SmartDevicesTest extends AppTestBase {

	/** The profile tab hosts ManagerFragment. */
	private MainActivity profileTab() throws Exception {
		final MainActivity main = startLoggedIn();
		waitFor(() -> main.findViewById(R.id.layout_bl_setting) != null);
		return main;
	}

	@Test
	public void theAirSensorsLibraryLicenceIsRefusedSoTheSavedValuesShow() throws Exception {
		profileTab();
		assertEquals("空气检测仪A1的网络库下载或更新失败！", waitForToast());

		// readings kept from before; the paired sensor cannot be read without its library
		app().mShareFileUtils.setString("temperature", "23.0");
		app().mShareFileUtils.setString("humidity", "40.0");
		app().mShareFileUtils.setString("airquality", "良");
		final MainActivity again = profileTab();
		waitFor(() -> again.findViewById(R.id.layout_bl_1).getVisibility() == View.VISIBLE);
		assertEquals("23.0℃", ((TextView) again.findViewById(R.id.tv_temperature)).getText().toString());
		assertEquals("40.0%", ((TextView) again.findViewById(R.id.tv_humidity)).getText().toString());
		assertEquals("良", ((TextView) again.findViewById(R.id.tv_airQuality)).getText().toString());
		assertEquals(View.GONE, again.findViewById(R.id.layout_bl_setting).getVisibility());
	}

	@Test
	public void theSetUpEntryOpensEasyConfig() throws Exception {
		MainActivity main = profileTab();
		main.findViewById(R.id.layout_bl_setting).performClick();
		Intent next = waitForStarted(main);
		assertEquals(EasyConfigActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void easyConfigSendsTheDevicesWifiAndReportsTheAnswer() throws Exception {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID("HomeWiFi");
		WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wm).setConnectionInfo(wifi);
		android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
		dhcp.gateway = 0x0101a8c0; // 192.168.1.1
		shadowOf(wm).setDhcpInfo(dhcp);
		EasyConfigActivity a = start(EasyConfigActivity.class, new Intent());
		EditText ssid = (EditText) a.findViewById(R.id.bl_et_wifi_ssid);
		assertEquals("HomeWiFi", ssid.getText().toString());

		// no network name: the device refuses
		ssid.setText("");
		((EditText) a.findViewById(R.id.bl_et_wifi_password)).setText("12345678");
		a.findViewById(R.id.bl_btn_easyconfig).performClick();
		assertEquals("设备配置失败！", waitForToast());
		assertFalse(a.isFinishing());

		ShadowToast.reset();
		ssid.setText("HomeWiFi");
		a.findViewById(R.id.bl_btn_easyconfig).performClick();
		assertEquals("设备配置成功！", waitForToast());
		assertTrue(a.isFinishing());
	}
}
