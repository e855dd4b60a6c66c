/*
 * Common parent that records whether a request's data is JSON or XML, using an int type and two
 * constants.
 */
package com.bridalin.community.json.request;

public class BaseRequest {
	/**
	 * 请求的数据类型 0,json; 1, xml
	 */
	private int requestType;
	
    /**
     * requestType starts at 0, which equals REQUEST_JSON, so a subclass that never calls
     * setRequestType reports JSON.
     */
    public static final int REQUEST_JSON = 0; 
    public static final int REQUEST_XML = 1; 
	public static final String REQUEST_TYPE_KEY = "request_data_type"; 
	
	@Override
	public String toString() {
		return "BaseRequest [ version=" + ", requestType="
				+ requestType + "]";
	}

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

}
