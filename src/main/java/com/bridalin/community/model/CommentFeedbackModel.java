/*
 * Serializable reply holding name, title, content, a long time and an int user id; profile_url
 * starts as an empty string.
 */
package com.bridalin.community.model;

import java.io.Serializable;

/**
 * 评论
 *
 */
public class CommentFeedbackModel implements Serializable {

    public String name;

    public String title;

    public String profile_url = "";

    public String content;

    public long time;

    public int user_id;
}
