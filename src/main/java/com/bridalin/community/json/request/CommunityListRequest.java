/*
 * Carries only a page number; there is no user id or token.
 */
package com.bridalin.community.json.request;

public class CommunityListRequest{
	public int page;
	public CommunityListRequest(int page){
		this.page=page;
	}

}
