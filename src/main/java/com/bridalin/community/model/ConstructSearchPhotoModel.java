package com.bridalin.community.model;

/**
 * 工具
 * @formatter:off
 */
public class ConstructSearchPhotoModel {
    /**
     * 名称
     */
    public String picCode;
    
    /**
     * 缩略图链接地址
     */
    public String url;
    
}
