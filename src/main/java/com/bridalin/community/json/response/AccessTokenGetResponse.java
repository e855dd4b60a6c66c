package com.bridalin.community.json.response;

/**
 * Reply of the camera cloud's token/getAccessToken method (api 72):
 * {"result":{"code","msg","data":{"accessToken"}}}. data is null when the user has no
 * camera cloud account.
 */
public class AccessTokenGetResponse {

	private Result result;

	public Result getResult() {
		return result;
	}

	public static class Result {
		private String code;
		private String msg;
		private Data data;

		public Data getData() {
			return data;
		}
	}

	public static class Data {
		private String accessToken;

		public String getAccessToken() {
			return accessToken;
		}
	}
}
