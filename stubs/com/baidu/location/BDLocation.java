// Stand-in for Baidu location (com.baidu.location.BDLocation), which is not available here: a location fix.
package com.baidu.location;

public class BDLocation {
	private final String city;

	BDLocation(String city) {
		this.city = city;
	}

	/** The city of the fix, or null when the address is unknown. */
	public String getCity() {
		return city;
	}
}
