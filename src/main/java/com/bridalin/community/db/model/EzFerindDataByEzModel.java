/*
 * Plain public-field holder; inviteTime is a nullable Long, so a missing time stays distinct from
 * zero.
 */
package com.bridalin.community.db.model;

// 根据ez号获取好友基本信息的实体类
public class EzFerindDataByEzModel {
    public String name;
    public String state; // 状态
    public String requestMsg;
    public String nickname;
    public String friendId;
    public String phone;
    public Long inviteTime;
    public String friendAvatar;

}
