/*
 * Plain holder for a title, content, name and time, all as strings.
 */
package com.bridalin.community.model;

public class CommentBackModel {
    public String title;

    public String content;

    public String name;

    public String time;
}
