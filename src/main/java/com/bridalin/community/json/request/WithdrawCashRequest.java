/*
 * Carries an amount as text and the Alipay account and account name with the user id and token;
 * the constructor takes token before money, the reverse of the field order.
 */
package com.bridalin.community.json.request;

/**
 * App提现申请
 *
 */
public class WithdrawCashRequest {
	public int user_id;
	public String money;
	public String token;
	public String alipay_account;
	public String alipay_account_name;

	public WithdrawCashRequest(int user_id, String token, String money, String alipay_account,String alipay_account_name) {
		this.user_id = user_id;
		this.money = money;
		this.token = token;
		this.alipay_account = alipay_account;
		this.alipay_account_name = alipay_account_name;
	}
}
