/*
 * Plain holder for a department's name, image url and int id.
 */
package com.bridalin.community.model;

public class CommunityHomeDepartment {
    public String name;

    public String img_url;

    public int id;
}
