/*
 * Runs the chat features end to end against the test chat client. It covers the chat tab's
 * conversation and contact lists, sending text and paid red packets, finding and adding contacts,
 * unread counts seen by the receiver, the chat login lasting over an app restart, grouping by
 * pinyin, sharing a web page to a group, and the address-book spinner. chatTab logs in, then
 * creates and adds the chat accounts; mainOnChatTab starts the main activity, waits for its first
 * fragment and switches tabs, and ChatMentionTest reuses it. addFound builds on search: it opens
 * the add screen, searches, taps add and returns the toast. Several tests read MainActivity's
 * static fragment and reminder views, so they must come after a tab switch.
 */
package com.bridalin.community.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.chat.activity.AddContactActivity;
import com.bridalin.community.chat.activity.AddContactFromAdrBookActivity;
import com.bridalin.community.ui.activity.ChatActivity;
import com.bridalin.community.ui.activity.EChatShareActivity;
import com.bridalin.community.ui.activity.GrabRedWindowActivity;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.ui.activity.PayChecksActivity;
import com.bridalin.community.ui.activity.ShareGroupActivity;
import com.bridalin.community.ui.activity.WebActivity;
import com.bridalin.community.ui.chat.AlertDialog;
import com.bridalin.community.ui.chat.User;
import com.bridalin.community.ui.fragment.MineFragment;
import com.bridalin.zhihuiguanjia.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestBase {

	private static final String ME = "13800000001";

	/** MainActivity after a login with these chat contacts, switched to the chat tab (radio_mine). */
	private MainActivity chatTab(String... contacts) throws Exception {
		login(ME, "123456");
		for (String contact : contacts) {
			// Each account is created before it is added, because adding a user who has no chat
			// account fails, as addingAUserWithoutAChatAccountFails shows.
			EMClient.getInstance().createAccount(contact, "YOUR_CHAT_PASSWORD");
			EMClient.getInstance().contactManager().addContact(contact, "");
		}
		return mainOnChatTab();
	}

	/** MainActivity as the launcher starts it, switched to the chat tab. */
	static MainActivity mainOnChatTab() throws Exception {
		final MainActivity main = startMain();
		// Waits for the first fragment before switching tabs, then runs the pending transactions
		// so that the caller can reach fragment[3]'s view.
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MineFragment);
		((RadioGroup) main.findViewById(R.id.bottom_group)).check(R.id.radio_mine);
		main.getSupportFragmentManager().executePendingTransactions();
		return main;
	}

	private static String row(ListView list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}

	private static ChatActivity chatWith(String user) {
		// Opens a single chat with only a userId extra.
		return start(ChatActivity.class, new Intent().putExtra("userId", user));
	}

	/** Types the name into AddContactActivity's search and taps 查找; returns the result list. */
	private static ListView search(AddContactActivity add, String name) {
		((EditText) add.findViewById(R.id.edit_note)).setText(name);
		add.findViewById(R.id.search).performClick();
		return (ListView) add.findViewById(R.id.friend_list);
	}

	/** Searches the phone on AddContactActivity and taps 添加 on the one result; returns the toast. */
	private String addFound(String phone) throws Exception {
		final ListView found = search(start(AddContactActivity.class, new Intent()), phone);
		waitFor(() -> found.getAdapter().getCount() == 1);
		found.getAdapter().getView(0, null, found).findViewById(R.id.indicator).performClick();
		return waitForToast();
	}

	@Test
	public void chatTabListsAReceivedConversationWithItsUnreadCount() throws Exception {
		chatTab("13800000002");
		// The message is built as an outgoing one, then given the contact as sender and delivered
		// as incoming by receiveForTest.
		EMMessage in = EMMessage.createTxtSendMessage("晚上好", null);
		in.setFrom("13800000002");
		in.setAttribute("isRedPacket", "NO");
		EMClient.getInstance().chatManager().receiveForTest(in);
		final ListView conversations = (ListView) MainActivity.fragment[3].getView().findViewById(R.id.chat_conversation_list);
		waitFor(() -> conversations.getAdapter().getCount() == 1 && row(conversations, 0).startsWith("李四"));
		// The row reads the display name, the last message, and an unread count of 1.
		assertEquals("李四\n晚上好\n1\n", row(conversations, 0));
		// The tab's reminder dot shows while a message is unread.
		assertEquals(View.VISIBLE, MainActivity.mImgRemindPoint.getVisibility());
	}

	@Test
	public void chatSendsATextThatIsListedAndStored() throws Exception {
		login(ME, "123456");
		ChatActivity chat = chatWith("13800000002");
		((EditText) chat.findViewById(R.id.chat_input)).setText("明天见");
		chat.findViewById(R.id.chat_send).performClick();
		ListView messages = (ListView) chat.findViewById(R.id.chat_message_list);
		// The message list holds only the sent message, and the input field is empty after
		// sending.
		assertEquals(1, messages.getAdapter().getCount());
		assertTrue(row(messages, 0).contains("明天见"));
		EMMessage sent = EMClient.getInstance().chatManager().getConversation("13800000002").getLastMessage();
		assertEquals("明天见", ((EMTextMessageBody) sent.getBody()).getMessage());
		assertEquals("", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());
	}

	@Test
	public void aPaidRedPacketIsSentAndOpensTheGrabWindow() throws Exception {
		login(ME, "123456");
		ChatActivity chat = chatWith("13800000005");
		chat.findViewById(R.id.chat_red_packet).performClick();
		// The red-packet button asks for a payment first, and its result is fed back by hand
		// below.
		ShadowActivity.IntentForResult toPay = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(PayChecksActivity.class.getName(), toPay.intent.getComponent().getClassName());
		// PayChecksActivity's result once paid (wallet/RedPacketTest pays it)
		Intent paid = new Intent().putExtra("hb_id", "9001").putExtra("message", "恭喜发财，大吉大利！");
		shadowOf(chat).receiveResult(toPay.intent, Activity.RESULT_OK, paid);

		EMMessage red = EMClient.getInstance().chatManager().getConversation("13800000005").getLastMessage();
		// The sent message is marked with isRedPacket "isPhone" and carries the receiver's phone;
		// the "NO" default would show up if an attribute were missing.
		assertEquals("isPhone", red.getStringAttribute("isRedPacket", "NO"));
		assertEquals("13800000005", red.getStringAttribute("phone", "NO"));
		ListView messages = (ListView) chat.findViewById(R.id.chat_message_list);
		// The second line of the row is the body: the red-packet prefix followed by the greeting.
		assertEquals("[红包]恭喜发财，大吉大利！", row(messages, 0).split("\n")[1]);
		// Tapping the packet row opens the grab window with the same packet id and the single-chat
		// type.
		messages.performItemClick(null, 0, 0);
		Intent grab = shadowOf(chat).getNextStartedActivity();
		assertEquals(GrabRedWindowActivity.class.getName(), grab.getComponent().getClassName());
		assertEquals(paid.getStringExtra("hb_id"), grab.getStringExtra("hb_id"));
		assertEquals(ChatActivity.CHATTYPE_SINGLE, grab.getIntExtra("chatType", 0));
	}

	@Test
	public void theAddButtonFindsAUserAndAddsThem() throws Exception {
		MainActivity main = chatTab();
		MainActivity.fragment[3].getView().findViewById(R.id.chat_add_contact).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AddContactActivity.class.getName(), next.getComponent().getClassName());

		// The account is created only after the add screen has opened, just before the search.
		EMClient.getInstance().createAccount("13800000002", "YOUR_CHAT_PASSWORD");
		final ListView found = search(start(AddContactActivity.class, next), "13800000002");
		waitFor(() -> found.getAdapter().getCount() == 1);
		View row = found.getAdapter().getView(0, null, found);
		assertTrue(texts(row).contains("李四"));
		row.findViewById(R.id.indicator).performClick();
		// the request runs off the main thread, so its progress dialog shows until the answer
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("发送请求成功,等待对方验证", waitForToast());
		assertFalse(progress.isShowing());
		// The server's contact list now holds exactly the added user.
		assertEquals(Arrays.asList("13800000002"), EMClient.getInstance().contactManager().getAllContactsFromServer());
	}

	@Test
	public void aSearchWithNoMatchEmptiesTheResultsAndARecycledRowOfAFriendCanAdd() throws Exception {
		chatTab();
		AddContactActivity add = start(AddContactActivity.class, new Intent());
		final ListView found = search(add, "13800000002");
		waitFor(() -> found.getAdapter().getCount() == 1);

		// Once the user is in the contact list, a newly built row shows the already-added text.
		app().getContactList().put("13800000002", new User("13800000002"));
		View row = found.getAdapter().getView(0, null, found);
		assertEquals("已添加", ((Button) row.findViewById(R.id.indicator)).getText().toString());
		app().getContactList().remove("13800000002");
		// Passing the old row as convertView checks that a reused row resets its button text and
		// makes it clickable again once the user is no longer a contact.
		Button button = (Button) found.getAdapter().getView(0, row, found).findViewById(R.id.indicator);
		assertEquals("添加", button.getText().toString());
		assertTrue(button.isClickable());

		// A search with no match must empty the list rather than keep the previous result.
		search(add, "无此人");
		waitFor(() -> found.getAdapter().getCount() == 0);
	}

	@Test
	public void sentMessagesArriveUnreadForTheReceiverAndTheGroupsMembers() throws Exception {
		login(ME, "123456");
		EMClient.getInstance().groupManager().addGroupForTest("g1", "业主群", "13800000002", Arrays.asList(ME));
		ChatActivity chat = chatWith("13800000002");
		((EditText) chat.findViewById(R.id.chat_input)).setText("明天见");
		chat.findViewById(R.id.chat_send).performClick();
		chat = start(ChatActivity.class, new Intent().putExtra("chatType", ChatActivity.CHATTYPE_GROUP).putExtra("groupId", "g1"));
		((EditText) chat.findViewById(R.id.chat_input)).setText("大家好");
		chat.findViewById(R.id.chat_send).performClick();

		// Logging in as the receiver switches accounts in the same test client, so both sent
		// messages now arrive as unread.
		login("13800000002", "123456");
		mainOnChatTab();
		ListView conversations = (ListView) MainActivity.fragment[3].getView().findViewById(R.id.chat_conversation_list);
		assertEquals(2, conversations.getAdapter().getCount());
		// The group, which got the last message, comes first; the direct sender shows by phone
		// because the receiver knows no name for it.
		assertEquals("业主群\n大家好\n1\n", row(conversations, 0));
		assertEquals("13800000001\n明天见\n1\n", row(conversations, 1));
	}

	@Test
	public void addingAUserWithoutAChatAccountFails() throws Exception {
		chatTab();
		assertEquals("请求添加好友失败:user not found", addFound("13800000005"));
		assertTrue(EMClient.getInstance().contactManager().getAllContactsFromServer().isEmpty());
	}

	@Test
	public void theChatLoginOutlastsARestartOfTheApp() throws Exception {
		// Logs in through the login form and waits for the screen that follows.
		waitForStarted(typeAndSubmit(ME, "123456"));
		// the app starts again: a new process has a fresh chat client, then the application starts
		EMClient.getInstance().resetForTest();
		// Resetting the client and running onCreate again repeats what a new process does at
		// start.
		app().onCreate();
		EMClient.getInstance().createAccount("13800000002", "YOUR_CHAT_PASSWORD");

		mainOnChatTab();
		ListView contacts = (ListView) MainActivity.fragment[3].getView().findViewById(R.id.chat_contact_list);
		waitFor(() -> contacts.getAdapter().getCount() == 2);
		// With no contacts, only the two fixed entries are listed; the add below succeeds, which
		// shows the chat login survived.
		assertEquals("群聊\n", row(contacts, 0));
		assertEquals("新的朋友\n", row(contacts, 1));
		assertEquals("发送请求成功,等待对方验证", addFound("13800000002"));
	}

	@Test
	public void aContactIsFiledUnderThePinyinOfTheirName() throws Exception {
		// Registers a user whose name's pinyin begins with L, and the row must file it under that
		// letter.
		register("13900000077", "老周");
		chatTab("13900000077");
		ListView contacts = (ListView) MainActivity.fragment[3].getView().findViewById(R.id.chat_contact_list);
		waitFor(() -> row(contacts, 0).equals("L\n老周\n"));
	}

	@Test
	public void aPageIsSharedToAGroup() throws Exception {
		login(ME, "123456");
		EMClient.getInstance().groupManager().addGroupForTest("g1", "业主群", "13800000002", Arrays.asList(ME));
		WebActivity web = start(WebActivity.class, new Intent().putExtra("url", server.baseUrl() + "/page")
				.putExtra("title", "装修攻略").putExtra("shareImage", server.baseUrl() + "/a.png"));
		// The WebView is shadowed, so the check is on the last URL it was asked to load.
		assertEquals(server.baseUrl() + "/page", shadowOf((WebView) web.findViewById(R.id.web_page_view)).getLastLoadedUrl());
		web.findViewById(R.id.web_page_share).performClick();
		EChatShareActivity share = follow(web, EChatShareActivity.class);
		share.findViewById(R.id.chat_pick_group).performClick();
		ShareGroupActivity groups = follow(share, ShareGroupActivity.class);
		ListView list = (ListView) groups.findViewById(R.id.list);
		list.performItemClick(null, 0, 0);
		// The confirmation is a floating activity started for result; returnResult hands its
		// result back to the group list, which then starts the chat and finishes the share screen.
		Activity alert = followForResult(groups, AlertDialog.class);
		assertTrue(alert.getWindow().isFloating());
		alert.findViewById(R.id.chat_alert_ok).performClick();
		returnResult(groups, alert);
		Intent toChat = shadowOf(groups).getNextStartedActivity();
		assertTrue(share.isFinishing());

		// The share is sent only when the chat screen starts with that intent.
		start(ChatActivity.class, toChat);
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation("g1");
		EMMessage sent = conversation.getLastMessage();
		assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
		assertEquals(server.baseUrl() + "/page", sent.getStringAttribute("shareUrl", null));
		assertEquals("装修攻略", sent.getStringAttribute("shareTitle", null));
		assertEquals(server.baseUrl() + "/a.png", sent.getStringAttribute("shareImage", null));
	}

	@Test
	public void anEmptyAddressBookLoadsAndTheSpinnerCloses() throws Exception {
		login(ME, "123456");
		start(AddContactFromAdrBookActivity.class, new Intent());
		// Right after the start, the latest dialog is the loading spinner, and an empty address
		// book must still close it.
		final Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		waitFor(() -> !spinner.isShowing());
	}
}
