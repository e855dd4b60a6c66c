/*
 * Has no constructor, so callers set the fields after creation; each field starts as an empty
 * string, not null.
 */
package com.bridalin.community.json.request;

public class RegisterRequest {
	public String email = "";
	public String phone_number = "";
	public String password = "";
	public String name = "";
	public String phone_mob = "";
	public String code = "";
	public String vendorcode = "";
}
