package com.bridalin.community.model;

public class WithdrawCashRecordModel {
	/**
	 * id is an int, while money and tx_id are Strings, as the notes below list.
	 */
	public int id;
	public String money;
	public String time;
	public String tx_id;
	public String alipay_account_name;
	public String alipay_account;
	public String approve_status_name;
	public String time_label;
	public String finished_time;
//	 id	int	Y			信息id
//money  varchar(255)        						提现金额
//tx_id  varchar(255)						       	提现id
//alipay_account_name	varchar(255)						收款人姓名
//alipay_account	varchar(255)						收款账号

}
