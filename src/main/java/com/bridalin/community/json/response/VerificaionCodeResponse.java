package com.bridalin.community.json.response;

/**
 * 校验码查询 Response
 * 
 * @formatter:off
 */
public class VerificaionCodeResponse {
		/**
		 * 验证码参数
		 */
		public String imageUrl;
}
