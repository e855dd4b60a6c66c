/*
 * Holds a news title, content and URL, with time kept as a long rather than the string that
 * News1Model uses.
 */
package com.bridalin.community.model;

public class NewsModel {
	public String title;
	public String content;
	public String web_url;
	public long time;
}
