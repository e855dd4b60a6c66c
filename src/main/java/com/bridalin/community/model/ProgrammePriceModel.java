/*
 * Holds direct, management, tax and total prices as strings.
 */
package com.bridalin.community.model;

public class ProgrammePriceModel {
	public String direct_price;
	public String management_price;
	public String tax;
	public String total_price;
}
