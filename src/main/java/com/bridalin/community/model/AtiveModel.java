/*
 * Plain holder for an activity's int id, title, time string and web URL.
 */
package com.bridalin.community.model;

/**
 * 活动相关
 * @formatter:off
 */
public class AtiveModel {

    public int id;

    public String title;

    public String time;

    public String web_url;
}
