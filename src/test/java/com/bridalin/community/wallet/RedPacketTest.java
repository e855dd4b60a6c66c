/*
 * Drives the red-packet screens the way a user does, with the test server's balances as the check.
 * Sends go through the send screen: the test types an amount (and a share count for groups), taps
 * send, fills the six-box password pad and hands the pad's result back, then reads the screen's
 * result and the sender's new balance. The other tests create packets straight through JsonFactory
 * with the same request classes, grab them as other users, and then check what the grab window,
 * the details screen and the records screen show. Each login switches the user that later calls
 * and screens act as. Server state carries from step to step, so every balance check first reads
 * the balance just before the action.
 */
package com.bridalin.community.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.GroupRedSendRequest;
import com.bridalin.community.json.request.OneToOneReceiveRequest;
import com.bridalin.community.json.request.OneToOneSendPayRequest;
import com.bridalin.community.json.response.GroupRedSendResponse;
import com.bridalin.community.json.response.LoginResponse;
import com.bridalin.community.json.response.OneToOneSendPayResponse;
import com.bridalin.community.model.GotHbInfoModel;
import com.bridalin.community.ui.activity.GrabRedWindowActivity;
import com.bridalin.community.ui.activity.HbRecordActivity;
import com.bridalin.community.ui.activity.PasswordManagerActivity;
import com.bridalin.community.ui.activity.PayChecksActivity;
import com.bridalin.community.ui.activity.ReceiveRedEnvelopActivity;
import com.bridalin.zhihuiguanjia.R;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RedPacketTest extends AppTestBase {

	/**
	 * The sender in most tests, a seeded user whose payment password is 123456; 111111 is refused
	 * for this user.
	 */
	private static final String ME = "13800000001";

	/** Opens the packet screen as ChatActivity does: type 1 with the friend's phone, type 2 with the group id. */
	private PayChecksActivity openPayChecks(int type, String to) {
		Intent i = new Intent().putExtra("type", type);
		// The extra's key follows the type: a group screen reads "groupId", and any other type
		// reads "phone".
		i.putExtra(type == PayChecksActivity.CHATTYPE_GROUP ? "groupId" : "phone", to);
		return start(PayChecksActivity.class, i);
	}

	private static void type(PayChecksActivity a, String amount, String count) {
		((EditText) a.findViewById(R.id.et_allmoney)).setText(amount);
		// Single-chat sends pass a null count and so leave the count field as it is.
		if (count != null) {
			((EditText) a.findViewById(R.id.et_paychecks_num)).setText(count);
		}
	}

	/**
	 * Returns the total as the screen shows it, currency sign included, e.g. "￥4.50".
	 */
	private static String total(PayChecksActivity a) {
		return ((TextView) a.findViewById(R.id.tv_money)).getText().toString();
	}

	/** Taps send, types the password on the pad, and hands the pad's result back. */
	private static void sendWithPassword(PayChecksActivity pay, String password) throws Exception {
		pay.findViewById(R.id.btn_send_paychecks).performClick();
		PasswordManagerActivity pad = followForResult(pay, PasswordManagerActivity.class);
		int[] boxes = {R.id.pwd_one, R.id.pwd_two, R.id.pwd_three, R.id.pwd_four, R.id.pwd_five, R.id.pwd_six};
		// Each character goes into whichever box has focus at that moment. This relies on the pad
		// moving focus to the next box after each digit, so six characters fill the six boxes in
		// order; a character typed while no box has focus is dropped.
		for (char c : password.toCharArray()) {
			for (int box : boxes) {
				if (pad.findViewById(box).isFocused()) {
					((EditText) pad.findViewById(box)).setText(String.valueOf(c));
					break;
				}
			}
		}
		// The pay screen only sends once it gets the pad's result, so nothing reaches the server
		// before this call.
		returnResult(pay, pad);
	}

	private static String minus(String before, String amount) {
		// setScale(2) without a rounding mode throws if the difference needs more than two
		// decimals; two-decimal inputs are exact, e.g. minus("10.00", "2.50") gives "7.50".
		return new BigDecimal(before).subtract(new BigDecimal(amount)).setScale(2).toPlainString();
	}

	private void sendsAndReturnsPacket(PayChecksActivity pay, String paid, String before) throws Exception {
		sendWithPassword(pay, "123456");
		// The screen finishes only after a successful send, so waiting for that first ensures the
		// result intent holds hb_id and message.
		waitFor(pay::isFinishing);
		assertNotNull(shadowOf(pay).getResultIntent().getStringExtra("hb_id"));
		assertEquals("恭喜发财，大吉大利！", shadowOf(pay).getResultIntent().getStringExtra("message"));
		// Compares strings, so the server must report the balance with exactly two decimals.
		assertEquals(minus(before, paid), server.balance(ME));
	}

	@Test
	public void singleRandomAndFixedPacketsAreSentAfterThePassword() throws Exception {
		login(ME, "123456");
		// Registers the group with the chat client, with the sender and one member in it, so the
		// group send screen can resolve "g1".
		EMClient.getInstance().groupManager().addGroupForTest("g1", "家人群", ME, Arrays.asList("13800000005"));

		String before = server.balance(ME);
		PayChecksActivity single = openPayChecks(PayChecksActivity.CHATTYPE_SINGLE, "13800000005");
		type(single, "2.50", null);
		sendsAndReturnsPacket(single, "2.50", before);

		before = server.balance(ME);
		// A new group screen starts in random mode, so the typed 3.00 is the whole packet split
		// three ways and is also the debit.
		PayChecksActivity random = openPayChecks(PayChecksActivity.CHATTYPE_GROUP, "g1");
		type(random, "3.00", "3");
		sendsAndReturnsPacket(random, "3.00", before);

		before = server.balance(ME);
		PayChecksActivity fixed = openPayChecks(PayChecksActivity.CHATTYPE_GROUP, "g1");
		// Switches to fixed mode, where the typed amount is per share: 1.50 × 2 shares makes the
		// 3.00 debit checked below.
		fixed.findViewById(R.id.tv_paychecks_type).performClick();
		type(fixed, "1.50", "2");
		sendsAndReturnsPacket(fixed, "3.00", before);
	}

	@Test
	public void wrongPasswordTooSmallAndBeyondBalanceAreRefused() throws Exception {
		login(ME, "123456");
		String before = server.balance(ME);
		PayChecksActivity pay = openPayChecks(PayChecksActivity.CHATTYPE_SINGLE, "13800000005");
		type(pay, "0.001", null);
		// An amount of 0.001 is flagged on the screen and disables send, so no password step is
		// reached.
		assertEquals(View.VISIBLE, pay.findViewById(R.id.error).getVisibility());
		assertFalse(pay.findViewById(R.id.btn_send_paychecks).isEnabled());

		type(pay, "1.00", null);
		// A wrong password leaves the screen open, so the same screen is reused for the next case.
		sendWithPassword(pay, "111111");
		assertEquals("支付密码错误", waitForToast());

		// Clearing toasts makes the next waitForToast see only the new message.
		ShadowToast.reset();
		type(pay, "100000", null);
		sendWithPassword(pay, "123456");
		assertEquals("余额不足", waitForToast());
		assertFalse(pay.isFinishing());
		// Neither refused send may have touched the server balance.
		assertEquals(before, server.balance(ME));
	}

	@Test
	public void switchingRandomAndFixedUpdatesTheTotal() throws Exception {
		login(ME, "123456");
		PayChecksActivity pay = openPayChecks(PayChecksActivity.CHATTYPE_GROUP, "g1");
		type(pay, "1.50", "3");
		// In random mode the total is the typed amount. Fixed mode multiplies by the count, 1.50 ×
		// 3 = 4.50, and switching back restores 1.50.
		assertEquals("￥1.50", total(pay));
		pay.findViewById(R.id.tv_paychecks_type).performClick();
		assertEquals("￥4.50", total(pay));
		pay.findViewById(R.id.tv_paychecks_type).performClick();
		assertEquals("￥1.50", total(pay));
		// a whole amount as well
		type(pay, "2", "3");
		pay.findViewById(R.id.tv_paychecks_type).performClick();
		// A whole amount is still shown with two decimals: 2 × 3 gives "￥6.00".
		assertEquals("￥6.00", total(pay));
		pay.findViewById(R.id.tv_paychecks_type).performClick();
		assertEquals("￥2.00", total(pay));
	}

	@Test
	public void grabShowsTheDetailsAndASecondOpenGoesStraightToThem() throws Exception {
		LoginResponse sender = login(ME, "123456");
		// Creates the packet through the API as the sender, so this test needs no send screen.
		String hbId = ((OneToOneSendPayResponse) JsonFactory.getNewFactory(app()).getData(
				"http://www.service.example/api/?actid=54",
				new OneToOneSendPayRequest(sender.user_id, sender.token, "13800000005", "1.20"), 54)).hb_id;
		login("13800000005", "123456");
		String before = server.balance("13800000005");
		// These extras match what a single-chat message passes (chatType 1).
		Intent fromChat = new Intent().putExtra("hb_id", hbId).putExtra("message", "恭喜发财，大吉大利！").putExtra("chatType", 1);

		final GrabRedWindowActivity window = start(GrabRedWindowActivity.class, fromChat);
		// The open button appears only after the window has loaded the packet, so the test waits
		// before reading the header.
		waitFor(() -> window.findViewById(R.id.tv_gray_red) != null);
		assertEquals("张三的红包", ((TextView) window.findViewById(R.id.name_red)).getText().toString());
		window.findViewById(R.id.tv_gray_red).performClick();
		Intent details = waitForStarted(window);
		assertEquals(ReceiveRedEnvelopActivity.class.getName(), details.getComponent().getClassName());
		// Opening credits the receiver at once: the balance read before plus 1.20.
		assertEquals(new BigDecimal(before).add(new BigDecimal("1.20")).setScale(2).toPlainString(),
				server.balance("13800000005"));
		ReceiveRedEnvelopActivity shown = start(ReceiveRedEnvelopActivity.class, details);
		assertEquals("1.20", ((TextView) shown.findViewById(R.id.tv_money)).getText().toString());

		// A second open of a packet already taken skips the button, starts the details directly
		// and finishes the window.
		GrabRedWindowActivity again = start(GrabRedWindowActivity.class, fromChat);
		assertEquals(ReceiveRedEnvelopActivity.class.getName(), waitForStarted(again).getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void packetDetailsListTheReceiversAndAmounts() throws Exception {
		JsonFactory api = JsonFactory.getNewFactory(app());
		LoginResponse sender = login(ME, "123456");
		String hbId = ((GroupRedSendResponse) api.getData("http://www.service.example/api/?actid=60",
				new GroupRedSendRequest(sender.user_id, sender.token, "g1", "家人群", "2.00", "2"), 60)).hb_id;
		for (String phone : new String[] {"13800000005", "13800000002"}) {
			LoginResponse r = login(phone, "123456");
			api.getData("http://api.example/api/?actid=61", new OneToOneReceiveRequest(r.user_id, r.token, hbId), 61);
		}
		login(ME, "123456");
		// as the sent-records list opens it
		ReceiveRedEnvelopActivity a = start(ReceiveRedEnvelopActivity.class, new Intent().putExtra("flag", 1).putExtra("hb_id", hbId));
		final GridView receivers = (GridView) a.findViewById(R.id.lv_hb_list);
		waitFor(() -> receivers.getAdapter() != null);
		assertEquals("张三的红包", ((TextView) a.findViewById(R.id.tv_name_red)).getText().toString());
		StringBuilder rows = new StringBuilder();
		BigDecimal sum = BigDecimal.ZERO;
		// Adds up every share from the adapter's models. Whatever the random split, the two shares
		// must total the 2.00 sent.
		for (int i = 0; i < receivers.getAdapter().getCount(); i++) {
			rows.append(texts(receivers.getAdapter().getView(i, null, receivers)));
			sum = sum.add(new BigDecimal(((GotHbInfoModel) receivers.getAdapter().getItem(i)).money));
		}
		assertTrue(rows.toString(), rows.toString().contains("周五") && rows.toString().contains("李四"));
		assertEquals("2.00", sum.setScale(2).toPlainString());

		// a finished group packet still opens the grab window; the server's reply to 開 says it is finished
		login("13800000003", "123456");
		GrabRedWindowActivity late = start(GrabRedWindowActivity.class, new Intent().putExtra("hb_id", hbId)
				.putExtra("message", "恭喜发财，大吉大利！").putExtra("chatType", 2));
		waitFor(() -> late.findViewById(R.id.tv_gray_red) != null);
		late.findViewById(R.id.tv_gray_red).performClick();
		assertEquals("手慢，红包已领完", waitForToast());
		assertTrue(late.isFinishing());
	}

	/** Grabs the packet as the user, as GrabRedWindowActivity does (55 a single packet, 61 a group's); returns the share. */
	private BigDecimal grab(JsonFactory api, int actid, String phone, String hbId) throws Exception {
		LoginResponse r = login(phone, "123456");
		BigDecimal before = new BigDecimal(server.balance(phone));
		api.getData("http://api.example/api/?actid=" + actid, new OneToOneReceiveRequest(r.user_id, r.token, hbId), actid);
		// The share is the change in the grabber's balance, which holds only if nothing else moves
		// that balance in between.
		return new BigDecimal(server.balance(phone)).subtract(before);
	}

	/** The shares that the packet's details mark 手气最佳. */
	private String best(String hbId) throws Exception {
		ReceiveRedEnvelopActivity a = start(ReceiveRedEnvelopActivity.class, new Intent().putExtra("flag", 1).putExtra("hb_id", hbId));
		GridView receivers = (GridView) a.findViewById(R.id.lv_hb_list);
		waitFor(() -> receivers.getAdapter() != null);
		StringBuilder marked = new StringBuilder();
		for (int i = 0; i < receivers.getAdapter().getCount(); i++) {
			// Builds each row afresh and joins the money of every row whose max_hb mark is
			// visible, so "" means no row is marked.
			if (receivers.getAdapter().getView(i, null, receivers).findViewById(R.id.max_hb).getVisibility() == View.VISIBLE) {
				marked.append(((GotHbInfoModel) receivers.getAdapter().getItem(i)).money);
			}
		}
		return marked.toString();
	}

	@Test
	public void theBestShareIsMarkedOnceAGroupPacketIsFinishedAndASinglePacketIsNot() throws Exception {
		JsonFactory api = JsonFactory.getNewFactory(app());
		LoginResponse sender = login(ME, "123456");
		String single = ((OneToOneSendPayResponse) api.getData("http://www.service.example/api/?actid=54",
				new OneToOneSendPayRequest(sender.user_id, sender.token, "13800000005", "1.20"), 54)).hb_id;
		String group = ((GroupRedSendResponse) api.getData("http://www.service.example/api/?actid=60",
				new GroupRedSendRequest(sender.user_id, sender.token, "g1", "家人群", "2.00", "2"), 60)).hb_id;
		grab(api, 55, "13800000005", single);
		// A single packet shows no best mark, even once taken.
		assertEquals("", best(single));
		BigDecimal first = grab(api, 61, "13800000005", group);
		// With one of two shares taken, the group packet is not finished and nothing is marked.
		assertEquals("", best(group));
		BigDecimal second = grab(api, 61, "13800000002", group);
		// Once the last share is taken, only the larger share is marked, e.g. shares 0.70 and 1.30
		// give "1.30".
		assertEquals(first.max(second).toPlainString(), best(group));
	}

	@Test
	public void recordsShowTheSentAndTheReceivedTabs() throws Exception {
		JsonFactory api = JsonFactory.getNewFactory(app());
		// two new users, so that no seeded packet counts: 张三 gives the sender 1.00 to send from
		register("13900000101", "周六");
		register("13900000102", "周七");
		LoginResponse me = login(ME, "123456");
		String gift = ((OneToOneSendPayResponse) api.getData("http://www.service.example/api/?actid=54",
				new OneToOneSendPayRequest(me.user_id, me.token, "13900000101", "1.00"), 54)).hb_id;
		LoginResponse sender = login("13900000101", "123456");
		// The new sender takes the gift, which gives them the funds for the 0.80 packet below.
		api.getData("http://api.example/api/?actid=55", new OneToOneReceiveRequest(sender.user_id, sender.token, gift), 55);
		String hbId = ((OneToOneSendPayResponse) api.getData("http://www.service.example/api/?actid=54",
				new OneToOneSendPayRequest(sender.user_id, sender.token, "13900000102", "0.80"), 54)).hb_id;
		LoginResponse r = login("13900000102", "123456");
		api.getData("http://api.example/api/?actid=55", new OneToOneReceiveRequest(r.user_id, r.token, hbId), 55);

		login("13900000101", "123456");
		final HbRecordActivity sent = start(HbRecordActivity.class, new Intent());
		final TextView sentMoney = (TextView) sent.findViewById(R.id.tv_my_hb_money);
		waitFor(() -> sentMoney.getText().length() > 0);
		// The sent tab totals only this user's sent packets, so a fresh user shows exactly the one
		// 0.80 packet.
		assertEquals("0.80", sentMoney.getText().toString());
		assertEquals("周六共发出", ((TextView) sent.findViewById(R.id.tv_my_hb_name)).getText().toString());

		login("13900000102", "123456");
		final HbRecordActivity got = start(HbRecordActivity.class, new Intent());
		// Switches to the received tab, whose views appear only once its data has loaded, hence
		// the null check in the wait.
		got.findViewById(R.id.tv_active_frag).performClick();
		waitFor(() -> got.findViewById(R.id.receive_red_total_money) != null
				&& ((TextView) got.findViewById(R.id.receive_red_total_money)).getText().length() > 0);
		assertEquals("0.80", ((TextView) got.findViewById(R.id.receive_red_total_money)).getText().toString());
		assertEquals("共收到红包1个", ((TextView) got.findViewById(R.id.receive_red_total_number)).getText().toString());
		ListView received = (ListView) got.findViewById(R.id.receive_red_list);
		// Tapping the received row opens the details of that same packet, matched by hb_id.
		clickRow(received, 0);
		Intent open = waitForStarted(got);
		assertEquals(ReceiveRedEnvelopActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(hbId, open.getStringExtra("hb_id"));
	}
}
