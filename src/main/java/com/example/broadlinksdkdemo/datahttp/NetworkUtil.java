package com.example.broadlinksdkdemo.datahttp;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * The Wi-Fi the phone is on, as the device Wi-Fi set-up needs it.
 */
public class NetworkUtil {

	private WifiManager mWifiManager;

	public NetworkUtil(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public void startScan() {
		mWifiManager.startScan();
	}

	/**
	 * The SSID of the current Wi-Fi, without the quotes that Android puts around it.
	 */
	public String getWiFiSSID() {
		String ssid = mWifiManager.getConnectionInfo().getSSID();
		if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}

	/**
	 * The gateway address of the current Wi-Fi, dotted, e.g. "192.168.1.1".
	 */
	public String getGatewayaddr() {
		int gateway = mWifiManager.getDhcpInfo().gateway;
		return (gateway & 0xff) + "." + ((gateway >> 8) & 0xff) + "." + ((gateway >> 16) & 0xff) + "."
				+ ((gateway >> 24) & 0xff);
	}
}
