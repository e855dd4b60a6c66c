package com.bridalin.community.model;

/**
 * 开工单数据模型
 *
 */
public class KgdModel {
	/**
	 * Times and days are Strings, so no date or number parsing happens here.
	 */
	public String fileType;		// 文件类型
	public String fileUrl;		// 文件地址
	public String applyTime;	// 申请时间
	public String sjjg_time;		// 实际竣工时间
	public String uploadTime;	// 上传时间
	public String days;			// 剩余时间
	public String yjjg_time;		// 预计竣工时间
	public String sjkgTime;		// 实际开工时间
	public String isAudit;		// 是否审核
}
