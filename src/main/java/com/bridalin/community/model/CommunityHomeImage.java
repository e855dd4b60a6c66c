/*
 * Holds one image url string and nothing else.
 */
package com.bridalin.community.model;

/**
 * 小区头部的图片
 * @formatter:off
 */
public class CommunityHomeImage {
    
    public String img_url;

}
