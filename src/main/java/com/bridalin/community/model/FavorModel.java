/*
 * Serializable favorite entry with an int id, a title, a name and a long time.
 */
package com.bridalin.community.model;

import java.io.Serializable;

public class FavorModel implements Serializable {
	public int id;
	public String title;
	public String name;
	public long time;
}
