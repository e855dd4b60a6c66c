/*
 * Checks what NetworkUtil.getNetworkType reports for each active network that Robolectric's
 * ConnectivityManager shadow is set to return. Two helpers build the network info: one installs it
 * as the active network, the other builds a connected network of a given type whose extra info
 * holds the APN name. Only the no-network and CMWAP cases have exact values; other networks are
 * only checked against those two.
 */
package com.bridalin.community.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridalin.community.util.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** getNetworkType: -1 without a network, 0 (the fixed-proxy case) only on a CMWAP APN. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    /**
     * The shadow replaces what getActiveNetworkInfo returns, so getNetworkType, which takes no
     * Context, must find this same service.
     */
    private void setNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    private NetworkInfo network(int type, String apn) {
        // Arguments run: detailed state, network type, subtype 0, available true, and coarse
        // state, all set to connected.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // Extra info carries the APN name, the only thing that separates CMWAP from other mobile
        // networks here.
        shadowOf(info).setExtraInfo(apn);
        return info;
    }

    @Test
    public void noNetworkIsMinusOne() {
        // A null active network gives -1.
        setNetwork(null);
        assertEquals(-1, NetworkUtil.getNetworkType());

        // A Wi-Fi network that exists but is disconnected also gives -1, so being connected
        // matters, not only having a network.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(-1, NetworkUtil.getNetworkType());
    }

    @Test
    public void zeroOnlyOnACmwapApn() {
        setNetwork(network(ConnectivityManager.TYPE_MOBILE, "CMWAP"));
        // The APN "CMWAP" in upper case gives 0.
        assertEquals(0, NetworkUtil.getNetworkType());

        // Another mobile APN, "cmnet", must give a connected value that is neither 0 nor -1.
        setNetwork(network(ConnectivityManager.TYPE_MOBILE, "cmnet"));
        int mobile = NetworkUtil.getNetworkType();
        assertNotEquals(0, mobile);
        assertNotEquals(-1, mobile);

        // A Wi-Fi extra info is a quoted network name; the test only requires some connected value
        // that is neither 0 nor -1.
        setNetwork(network(ConnectivityManager.TYPE_WIFI, "\"home\""));
        int wifi = NetworkUtil.getNetworkType();
        assertNotEquals(0, wifi);
        assertNotEquals(-1, wifi);
    }
}
