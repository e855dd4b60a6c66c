/*
 * Describes one engineering photo upload: the project customid, a week, a visibility flag, the
 * picture name and a type code, plus the caller's user id and token.
 */
package com.bridalin.community.json.request;

public class UploadEngineeringPhotoRequest {
	public int user_id;
	public String token;
	public String customid;
	public String week;
	/**
	 * This is a boxed Boolean, so it may hold null as well as true or false.
	 */
	public Boolean isPublic;//是否公开（业主可见） true：是  false:否（业主不可见）
	public String picName;
	public String picType;//1: 里程碑 2:隐藏项 3:阶段汇报照片

	public UploadEngineeringPhotoRequest(int user_id, String token, String customid, String week,Boolean isPublic, String picName,String picType) {
		this.user_id = user_id;
		this.token = token;
		this.customid = customid;
		this.week = week;
		this.isPublic = isPublic;
		this.picName = picName;
		this.picType = picType;
	}
}
