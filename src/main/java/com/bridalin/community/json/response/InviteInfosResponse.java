package com.bridalin.community.json.response;

import com.bridalin.community.db.model.EzFerindDataModel;

import java.util.ArrayList;

/**
 * Reply of the camera cloud's share list (api 76), and of its sms code and register methods (77,
 * 78): {"result":{"code","msg","data":{"inviteInfos":[...]}}}. The code is "200" on success.
 */
public class InviteInfosResponse {

	private Result result;

	public Result getResult() {
		return result;
	}

	public static class Result {
		private String code;
		private String msg;
		private Data data;

		public String getCode() {
			return code;
		}

		public Data getData() {
			return data;
		}
	}

	public static class Data {
		public ArrayList<EzFerindDataModel> inviteInfos;
	}
}
