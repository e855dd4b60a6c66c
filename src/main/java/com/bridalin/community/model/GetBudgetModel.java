/*
 * Holds a budget's id, time, plan and price, plus a separate id, all as strings.
 */
package com.bridalin.community.model;

public class GetBudgetModel {
	public String budget_id;

	public String budget_time;
 
	public String budget_plan;

	public String budget_price;

	public String id;

}
