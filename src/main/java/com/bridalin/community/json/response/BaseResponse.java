/*
 * Base for most response types: public id, error_code and error_msg fields with accessors under
 * other names, plus a private responseCode reachable only through its getter and setter.
 */
package com.bridalin.community.json.response;

public class BaseResponse {

	public int id;

	
	/**
	 * The interface number lives in id, so these accessors and the id field share one value.
	 */
	public int getInterfaceNo() {
		return id;
	}

	public void setInterfaceNo(int interfaceNo) {
		this.id = interfaceNo;
	}

	public int error_code;

	public int getErrCode() {
		return error_code;
	}


	public void setErrCode(int errCode) {
		this.error_code = errCode;
	}

	public String error_msg;

	public String getErrMsg() {
		return error_msg;
	}


	public void setErrMsg(String errMsg) {
		this.error_msg = errMsg;
	}

	private int responseCode;

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
	
	

}
