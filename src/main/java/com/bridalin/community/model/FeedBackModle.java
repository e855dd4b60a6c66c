/*
 * Holds feedback content and its answer, with both times as longs and an int id.
 */
package com.bridalin.community.model;

public class FeedBackModle {
	public String content;
	public long time;
	public long answer_time;
	public String answer;
	public int feedback_id;
}
