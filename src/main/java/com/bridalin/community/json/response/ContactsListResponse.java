/*
 * Adds a list of Contacts entries to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.Contacts;

import java.util.List;

public class ContactsListResponse extends BaseResponse {

	public List<Contacts> list;
}
