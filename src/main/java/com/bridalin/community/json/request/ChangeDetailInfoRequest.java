/*
 * Asks about one bgid with an int type selector, alongside user_id and token, each set once in the
 * constructor.
 */
package com.bridalin.community.json.request;

	public class ChangeDetailInfoRequest {

		public ChangeDetailInfoRequest(int user_id, String token, String bgid, int type) {
			this.user_id = user_id;
			this.token = token;
			this.bgid = bgid;
			this.type = type;
		}
		public int user_id;
		public String token;
		public String bgid;
		public int type;
	}
