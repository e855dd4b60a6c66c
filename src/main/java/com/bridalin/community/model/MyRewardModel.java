/*
 * Serializable reward entry with a long time, a name and an image URL.
 */
package com.bridalin.community.model;

import java.io.Serializable;

public class MyRewardModel implements Serializable{
	public long time;
	public String name;
	public String img_url;
}
