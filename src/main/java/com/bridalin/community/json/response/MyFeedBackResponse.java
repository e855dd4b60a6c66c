/*
 * Status starts at -1, outside codes 0 to 4, marking it unset.
 */
package com.bridalin.community.json.response;

public class MyFeedBackResponse {
	
	public int status = -1;// 0:新建成功；1:修改成功；2：关闭成功；3：删除成功；4：参数错误

}
