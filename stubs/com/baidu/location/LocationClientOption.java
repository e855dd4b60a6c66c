// Stand-in for Baidu location (com.baidu.location.LocationClientOption), which is not available here.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String coorType;
	/** Milliseconds between fixes; below 1000 means a single fix. */
	int scanSpan;
	String addrType;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}
