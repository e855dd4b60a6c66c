/*
 * Checks the payment screens of project 1001 for the customer login. Every test enters through the
 * payment type screen. realIncome goes one step further to the actual-income screen and waits
 * until its construction total is filled, so the assertions that follow read loaded values. The
 * receivables screen shows the contract amounts. The income screen shows per-type totals and opens
 * per-type payment lists.
 */
package com.bridalin.community.cloud;

import android.content.Intent;
import android.widget.ListView;

import com.bridalin.community.ui.activity.cloudmanager.PayInfoActivity;
import com.bridalin.community.ui.activity.cloudmanager.PayInfoTypeActivity;
import com.bridalin.community.ui.activity.cloudmanager.PayTypeInfoActivity;
import com.bridalin.community.ui.activity.cloudmanager.ReceivablesInfoActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PaymentTest extends CloudTestBase {

	/**
	 * Logs in as the customer and opens the type screen; every test here starts from this point.
	 */
	private PayInfoTypeActivity payment() throws Exception {
		login("13800000002", "123456");
		return start(PayInfoTypeActivity.class, new Intent().putExtra("projectId", "1001"));
	}

	/** Opens 实收款项 and waits for its figures. */
	private PayInfoActivity realIncome() throws Exception {
		PayInfoTypeActivity type = payment();
		click(type, R.id.rl_real_income);
		PayInfoActivity a = follow(type, PayInfoActivity.class);
		// The construction total appearing marks the figures as loaded.
		waitFor(() -> text(a, R.id.construction_payment_detail).contains("100000.00"));
		return a;
	}

	@Test
	public void receivablesShowTheContractAmounts() throws Exception {
		PayInfoTypeActivity type = payment();
		click(type, R.id.rl_receivables);
		ReceivablesInfoActivity a = follow(type, ReceivablesInfoActivity.class);
		// Waits on the same construction total before reading the contract amounts.
		waitFor(() -> text(a, R.id.construction_payment_detail).contains("100000.00"));
		assertEquals("10000.00", text(a, R.id.deposit));
		assertEquals("30000.00", text(a, R.id.first_term_payment));
		assertEquals("5000.00", text(a, R.id.retainage));
	}

	@Test
	public void realIncomeShowsEachTotalUnderItsLabelAndARowOpensItsPayments() throws Exception {
		PayInfoActivity a = realIncome();
		// the payments that 34 lists, by their type, and the change orders (400 工程变更, 1600 主材变更)
		assertEquals("0.00", text(a, R.id.design_price_info));
		assertEquals("30000.00", text(a, R.id.first_term_payment));
		// The change total is the sum of the two change amounts: 400 + 1600 = 2000.
		assertEquals("变更付款明细(总价：2000.00)", text(a, R.id.purchasing_price_all));
		assertEquals("400.00", text(a, R.id.change_money));
		assertEquals("1600.00", text(a, R.id.material_change_money));
		assertEquals("代购付款明细(总价：12000.00)", text(a, R.id.change_price_all));

		click(a, R.id.rl_first_term_payment);
		PayTypeInfoActivity info = follow(a, PayTypeInfoActivity.class);
		ListView list = (ListView) info.findViewById(R.id.pay_type_info);
		// Only SJ0002 appears in the first-term list, so payments of other types must be filtered
		// out.
		waitFor(() -> rows(list).contains("SJ0002"));
		assertFalse(rows(list).contains("SJ0001"));
	}

	@Test
	public void theChangeRowOpensItsPaymentsUnderItsHeading() throws Exception {
		PayInfoActivity a = realIncome();
		click(a, R.id.rl_change);
		PayTypeInfoActivity info = follow(a, PayTypeInfoActivity.class);
		// The change row's screen takes the change heading as its title.
		assertEquals("工程变更", text(info, R.id.title_text));
	}
}
