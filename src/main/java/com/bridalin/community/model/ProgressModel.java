/*
 * Holds a file name and a file address as two strings.
 */
package com.bridalin.community.model;

public class ProgressModel {
	public String filName;
	public String fileAddress;


}
