/*
 * Holds a sharing schedule: a start time, an end time and a list of day numbers.
 */
package com.bridalin.community.ui.activity;

class ShareTime {
	public String startTime = "00:00";
	public String endTime = "n00:00";
	public String sharePeriod = "0,1,2,3,4,5,6";
}
