/*
 * Plain holder of two public strings, picCode and picName.
 */
package com.bridalin.community.model;

public class ConstructModel {
    /**
     * 主键
     */
    public String picCode;
    
    /**
     * 名称
     */
    public String picName;
}
