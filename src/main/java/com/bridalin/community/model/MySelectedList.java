/*
 * Holds only an is_locked value, as a string.
 */
package com.bridalin.community.model;

public class MySelectedList {
	public String is_locked;
}
