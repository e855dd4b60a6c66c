/*
 * Plain holder for an int category id plus name, image url, content and url strings.
 */
package com.bridalin.community.model;

/**
 * 精品商家
 * @formatter:off
 */
public class BussSortModel {

    public int cate_id;

    public String name;

    public String image_url;

    public String content;

    public String url;


}
