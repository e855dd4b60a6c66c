/*
 * The class only has getters, so its fields are filled only by whatever parses the reply into this
 * type. Any part that is absent from the reply stays null.
 */
package com.bridalin.community.json.response;

import java.util.List;

/**
 * 萤石摄像头的绑定用户 (api 1011): {"data":{"userportrait":{"portrait"},"userinfo":[{"cameraid"}]}}.
 */
public class GetEzCameraUsersResponse extends BaseResponse {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private UserportraitBean userportrait;
		/**
		 * Null rather than empty when the reply has no userinfo array.
		 */
		private List<UserinfoBean> userinfo;

		public UserportraitBean getUserportrait() {
			return userportrait;
		}

		public List<UserinfoBean> getUserinfo() {
			return userinfo;
		}

		public static class UserportraitBean {
			/** 头像地址 */
			private String portrait;

			public String getPortrait() {
				return portrait;
			}
		}

		public static class UserinfoBean {
			/** 摄像头序列号 */
			private String cameraid;

			public String getCameraid() {
				return cameraid;
			}
		}
	}
}
