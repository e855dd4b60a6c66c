/*
 * Plain holder for one channel entry's int id, name, image url and url.
 */
package com.bridalin.community.model;

/**
 * 商圈频道
 * @formatter:off
 */
public class BussModel {
    
    public int id;
    
    public String name;
    
    public String img_url;
    
    public String url;
}
