/*
 * Holds two strings, a url and an img_url, for one home banner entry.
 */
package com.bridalin.community.model;

/**
 * 首页banner
 * @formatter:off
 */
public class BannerModel {
    
    public String url;
    
    public String img_url;
    
}
