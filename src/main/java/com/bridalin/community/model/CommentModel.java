/*
 * Serializable post with author data, a long time, two int ids and its list of
 * CommentFeedbackModel replies; profile_url starts empty rather than null.
 */
package com.bridalin.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * 说说信息
 *
 *
 */
public class CommentModel implements Serializable {

    public String title;

    public String profile_url = "";

    public String content;

    public String name;

    public long time;

    public int user_id;

    public int content_id;

    public List<CommentFeedbackModel> feedback_list;

}
