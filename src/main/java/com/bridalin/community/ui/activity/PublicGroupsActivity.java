package com.bridalin.community.ui.activity;

/***
 * 广场群列表
 *
 */
public class PublicGroupsActivity extends BaseActivity{
}
