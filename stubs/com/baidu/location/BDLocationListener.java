// Stand-in for Baidu location (com.baidu.location.BDLocationListener), which is not available here.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
