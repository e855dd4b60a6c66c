// Stand-in for the Ezviz open SDK (com.videogo.openapi.bean.EZAccessToken), which is not available
// here: the open-platform token that EZOpenSDK.setAccessToken() was given.
package com.videogo.openapi.bean;

public class EZAccessToken {
	private final String accessToken;

	public EZAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
