/*
 * Checks the wallet screens against the test server: the balance page and the screens its buttons
 * open, the history list, recharge, and withdrawal. Tests that need a known history register a
 * fresh user and fund it through giveFromZhangSan. That helper creates a packet from the seeded
 * first user and has the new user take it, both through JsonFactory. Balances are read from the
 * server before and after each action, and recharges end with the payment answering unpaid, so the
 * balance must stay the same.
 */
package com.bridalin.community.wallet;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.OneToOneReceiveRequest;
import com.bridalin.community.json.request.OneToOneSendPayRequest;
import com.bridalin.community.json.request.WithdrawCashRequest;
import com.bridalin.community.json.response.LoginResponse;
import com.bridalin.community.json.response.OneToOneSendPayResponse;
import com.bridalin.community.ui.activity.FindBackOrUpdateActivity;
import com.bridalin.community.ui.activity.HbRecordActivity;
import com.bridalin.community.ui.activity.MyChangeActivity;
import com.bridalin.community.ui.activity.MyChangeInfoActivity;
import com.bridalin.community.ui.activity.RechargeActivity;
import com.bridalin.community.ui.activity.WithdrawCashActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTestBase {

	/** 张三 sends the user a packet and the user takes it. */
	private void giveFromZhangSan(String phone, String money) throws Exception {
		JsonFactory api = JsonFactory.getNewFactory(app());
		LoginResponse zhang = login("13800000001", "123456");
		String hbId = ((OneToOneSendPayResponse) api.getData("http://www.community.example/api/?actid=54",
				new OneToOneSendPayRequest(zhang.user_id, zhang.token, phone, money), 54)).hb_id;
		LoginResponse to = login(phone, "123456");
		api.getData("http://www.community.example/api/?actid=55", new OneToOneReceiveRequest(to.user_id, to.token, hbId), 55);
	}

	@Test
	public void myChangeShowsBalanceAndItsButtonsOpenTheirScreens() throws Exception {
		login("13800000002", "123456");
		MyChangeActivity a = start(MyChangeActivity.class, new Intent());
		final TextView money = (TextView) a.findViewById(R.id.tv_my_change);
		// The balance is filled in after a server reply, so the test waits for the seeded user's
		// 50.00.
		waitFor(() -> "￥50.00".equals(money.getText().toString()));
		assertEquals(RechargeActivity.class.getName(), opened(a, R.id.btn_recharge));
		a.findViewById(R.id.btn_withdraw_cash).performClick();
		// The withdraw button passes the balance on as "change", without the currency sign.
		Intent withdraw = shadowOf(a).getNextStartedActivity();
		assertEquals(WithdrawCashActivity.class.getName(), withdraw.getComponent().getClassName());
		assertEquals("50.00", withdraw.getStringExtra("change"));
		assertEquals(MyChangeInfoActivity.class.getName(), opened(a, R.id.tv_my_change_info));
		assertEquals(HbRecordActivity.class.getName(), opened(a, R.id.btn_my_red));
		assertEquals(FindBackOrUpdateActivity.class.getName(), opened(a, R.id.btn_pwd));
	}

	@Test
	public void historyListsTheMovesOrSaysThereAreNone() throws Exception {
		// a new user: no seeded moves
		register("13900000201", "周六");
		LoginResponse me = login("13900000201", "123456");
		MyChangeInfoActivity a = start(MyChangeInfoActivity.class, new Intent());
		final ListView list = (ListView) a.findViewById(R.id.my_list);
		waitFor(() -> list.getAdapter() != null);
		// A user with no moves gets the empty-history message instead of rows.
		assertTrue(texts(a.getWindow().getDecorView()).contains("当前无零钱记录！"));

		giveFromZhangSan("13900000201", "5.00");
		// Logs in again to get the id and token that the withdraw request needs.
		me = login("13900000201", "123456");
		JsonFactory.getNewFactory(app()).getData("http://www.community.example/api/?actid=63",
				new WithdrawCashRequest(me.user_id, me.token, "5", "zhouliu@example.com", "周六"), 63);
		a = start(MyChangeInfoActivity.class, new Intent());
		final ListView listAfterWithdraw = (ListView) a.findViewById(R.id.my_list);
		// Two moves are expected: the packet received and the withdrawal of 5.
		waitFor(() -> listAfterWithdraw.getAdapter() != null && listAfterWithdraw.getAdapter().getCount() == 2);
		// Makes the list build its row views, so texts() can read them.
		shadowOf(listAfterWithdraw).populateItems();
		String shown = texts(a.getWindow().getDecorView());
		assertTrue(shown, shown.contains("提现") && shown.contains("-5") && shown.contains("领红包")
				&& !shown.contains("当前无零钱记录！"));
	}

	@Test
	public void rechargeRefusesBadAmountAndAnUnpaidOrderLeavesTheBalance() throws Exception {
		login("13800000001", "123456");
		String before = server.balance("13800000001");
		RechargeActivity a = start(RechargeActivity.class, new Intent());
		EditText amount = (EditText) a.findViewById(R.id.et_recharge);
		// Three decimals are rejected before any request, so the toast is there at once with no
		// wait.
		amount.setText("1.234");
		a.findViewById(R.id.btn_recharge).performClick();
		assertEquals("请输入正确的金钱格式！", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		amount.setText("12.50");
		a.findViewById(R.id.btn_recharge).performClick();
		// An unpaid order ends with the incomplete-recharge toast, after a failure toast that
		// carries the 6001 status.
		waitFor(() -> "充值未完成".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowToast.showedToast("支付失败pay6001"));
		assertEquals(before, server.balance("13800000001"));
	}

	@Test
	public void aRefusedRechargeClosesItsLoadingDialog() throws Exception {
		login("13800000001", "123456");
		RechargeActivity a = start(RechargeActivity.class, new Intent());
		((EditText) a.findViewById(R.id.et_recharge)).setText("0");
		// An amount of 0 is refused after the loading dialog has opened, and the dialog must be
		// dismissed again.
		a.findViewById(R.id.btn_recharge).performClick();
		assertEquals("金额不正确", waitForToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void withdrawLowersTheBalanceAndShowsTheRecord() throws Exception {
		// a new user with 40.00 from a packet: no seeded withdrawals
		register("13900000202", "周七");
		giveFromZhangSan("13900000202", "40.00");
		login("13900000202", "123456");
		String before = server.balance("13900000202");
		// Passes the balance as "change", as the balance page does when it opens this screen.
		WithdrawCashActivity a = start(WithdrawCashActivity.class, new Intent().putExtra("change", before));
		final ListView records = (ListView) a.findViewById(R.id.withdraw_records);
		((EditText) a.findViewById(R.id.withdraw_money)).setText("30");
		((EditText) a.findViewById(R.id.withdraw_alipay_account)).setText("zhangsan@example.com");
		((EditText) a.findViewById(R.id.withdraw_alipay_name)).setText("张三");
		a.findViewById(R.id.withdraw_apply).performClick();
		assertEquals("提现申请已提交", waitForToast());
		final TextView balance = (TextView) a.findViewById(R.id.withdraw_balance);
		// The expected balance after withdrawing 30, e.g. 40.00 becomes "10.00".
		String after = new java.math.BigDecimal(before).subtract(new java.math.BigDecimal("30")).setScale(2).toPlainString();
		// The label and the records list update after the server replies, so the test waits for
		// both before checking the server.
		waitFor(() -> balance.getText().toString().equals("可提现零钱：￥" + after) && records.getAdapter().getCount() == 1);
		assertEquals(after, server.balance("13900000202"));
		shadowOf(records).populateItems();
		assertTrue(texts(records).contains("￥30"));
	}
}
