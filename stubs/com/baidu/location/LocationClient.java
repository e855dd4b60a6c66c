// Stand-in for Baidu location (com.baidu.location.LocationClient), which is not available here.
// The device's position is a setting: the system property "community.city" names the city of the
// fix (unset: no address, getCity() is null). Fixes go to the listeners on the main thread, one on
// start() or requestLocation() and then one every scan span (1000 ms or more) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final String CITY_PROPERTY = "community.city";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) return;
			// The address, and with it the city, comes only with the address type "all".
			BDLocation location = new BDLocation("all".equals(option.addrType) ? System.getProperty(CITY_PROPERTY) : null);
			for (BDLocationListener listener : new ArrayList<>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		handler.removeCallbacks(report);
		handler.post(report);
	}

	/** Asks for a fix now; 0 when asked, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) return 1;
		handler.removeCallbacks(report);
		handler.post(report);
		return 0;
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}
}
