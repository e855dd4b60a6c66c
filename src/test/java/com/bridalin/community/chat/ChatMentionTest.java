/*
 * Checks group @-mentions in both directions. After login, a second chat account is made a contact
 * and a group is seeded with both users and a third member. The chat tab is opened first and the
 * test waits until the contact's display name resolves, because the mention in the text is matched
 * by name. Sending "@name" must put that user's account id into the em_at_list attribute.
 * Receiving a group message that lists the logged-in user there must flag the group in shared
 * preferences and put a prefix on its conversation row.
 */
package com.bridalin.community.chat;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.ChatActivity;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.ui.fragment.MyChatFragment;
import com.bridalin.zhihuiguanjia.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.json.JSONArray;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Group @-mentions: ChatActivity fills em_at_list, MainActivity marks a group that @-mentions the user. */
public class ChatMentionTest extends AppTestBase {

	private static final String ME = "13800000001";

	@Test
	public void aMentionIsSentInEmAtListAndAMentionOfMeMarksTheGroup() throws Exception {
		login(ME, "123456");
		EMClient.getInstance().createAccount("13800000002", "YOUR_CHAT_PASSWORD");
		EMClient.getInstance().contactManager().addContact("13800000002", "");
		EMClient.getInstance().groupManager().addGroupForTest("g1", "业主群", "13800000002", Arrays.asList(ME, "13800000005"));
		ChatTest.mainOnChatTab();
		// The display name has to resolve before sending, so that the mention can be mapped to an
		// account id.
		waitFor(() -> "李四".equals(MyChatFragment.getName("13800000002")));

		ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("chatType", ChatActivity.CHATTYPE_GROUP)
				.putExtra("groupId", "g1"));
		((EditText) chat.findViewById(R.id.chat_input)).setText("@李四 明天开会");
		chat.findViewById(R.id.chat_send).performClick();
		EMMessage sent = EMClient.getInstance().chatManager().getConversation("g1").getLastMessage();
		// The attribute holds account ids, not display names.
		assertEquals("[\"13800000002\"]", sent.getJSONArrayAttribute("em_at_list").toString());

		EMMessage in = EMMessage.createTxtSendMessage("@张三 收到", "g1");
		in.setChatType(EMMessage.ChatType.GroupChat);
		in.setFrom("13800000002");
		// Plain messages in these tests carry isRedPacket "NO"; a red packet carries another
		// value, as ChatTest shows.
		in.setAttribute("isRedPacket", "NO");
		in.setAttribute("em_at_list", new JSONArray().put(ME));
		EMClient.getInstance().chatManager().receiveForTest(in);
		assertTrue(app().mShareFileUtils.getAtMeGroups("g1"));
		ListView conversations = (ListView) MainActivity.fragment[3].getView().findViewById(R.id.chat_conversation_list);
		// The conversation list refreshes asynchronously, so the test polls until the group row
		// starts with the mention prefix.
		waitFor(() -> texts(conversations.getAdapter().getView(0, null, conversations)).startsWith("业主群\n[有人@我]"));
	}
}
