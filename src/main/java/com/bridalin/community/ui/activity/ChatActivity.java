/*
 * Opens or creates one EMClient conversation and copies all its messages into messageList, which
 * MessageAdapter draws. Every send and every message from the SDK ends in refresh, which reloads
 * the list and marks it read. The message listener is added in onCreate and removed in onDestroy.
 * The isRedPacket attribute separates plain messages ("NO") from red packets ("YES" or "isPhone").
 * Item clicks and row colours depend only on that attribute, and a message without it counts as
 * "NO".
 */
package com.bridalin.community.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.ui.fragment.MyChatFragment;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天: one conversation. Extras: userId (single chat), or chatType=2 with groupId (group chat);
 * content (text to prefill); is_share with shareImage, shareTitle and shareUrl (sends a share
 * message at once). Sends text and red packets (PayChecksActivity); a red packet opens
 * GrabRedWindowActivity. In a group, "@name" (or "@所有人") in the text fills the em_at_list
 * attribute.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	/**
	 * onActivityResult sends a red packet only for this code together with RESULT_OK.
	 */
	private static final int REQUEST_CODE_RED_PACKET = 1;

	private int chatType;
	/** the user name, or the group id */
	private String toChatUsername;
	private EMConversation conversation;
	private final List<EMMessage> messageList = new ArrayList<EMMessage>();
	private MessageAdapter adapter;
	private ListView listView;
	private EditText etContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// A missing extra gives a single chat.
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		String title;
		if (chatType == CHATTYPE_GROUP) {
			toChatUsername = getIntent().getStringExtra("groupId");
			// getGroup returns null for a group that is not known locally; the title then falls
			// back to the group id.
			EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
			title = group != null ? group.getGroupName() : toChatUsername;
			// 进入群聊后清除"有人@我"
			((MyApplication) getApplication()).mShareFileUtils.removeAtMeGroups(toChatUsername);
		} else {
			toChatUsername = getIntent().getStringExtra("userId");
			title = MyChatFragment.getName(toChatUsername);
		}
		setTitleAndBackListener(title, this);
		// true creates the conversation when none exists yet.
		conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
				chatType == CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
						: EMConversation.EMConversationType.Chat, true);

		listView = (ListView) findViewById(R.id.chat_message_list);
		etContent = (EditText) findViewById(R.id.chat_input);
		findViewById(R.id.chat_send).setOnClickListener(this);
		findViewById(R.id.chat_red_packet).setOnClickListener(this);
		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMMessage message = messageList.get(position);
				// Both "YES" and "isPhone" open the grab window; only "NO" or a missing attribute
				// does nothing.
				if (!"NO".equals(message.getStringAttribute("isRedPacket", "NO"))) {
					// 抢红包
					Intent intent = new Intent(ChatActivity.this, GrabRedWindowActivity.class);
					intent.putExtra("hb_id", message.getStringAttribute("hb_id", ""));
					intent.putExtra("message", message.getStringAttribute("message", ""));
					intent.putExtra("chatType", chatType);
					startActivity(intent);
				}
			}
		});

		String content = getIntent().getStringExtra("content");
		if (content != null) {
			etContent.setText(content);
			etContent.setSelection(content.length());
		}
		// Sent before the first refresh, so the share shows up when the list is first drawn.
		if (getIntent().getBooleanExtra("is_share", false)) {
			sendShareMessage(getIntent().getStringExtra("shareImage"), getIntent().getStringExtra("shareTitle"),
					getIntent().getStringExtra("shareUrl"));
		}
		refresh();
		// Added after the first refresh; later messages from the SDK trigger the listener's
		// refresh.
		EMClient.getInstance().chatManager().addMessageListener(msgListener);
	}

	@Override
	protected void onDestroy() {
		// Removing the listener stops the SDK from refreshing a destroyed screen.
		EMClient.getInstance().chatManager().removeMessageListener(msgListener);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.chat_send:
			String content = etContent.getText().toString();
			// Empty input is not sent, but text of only spaces is.
			if (content.length() > 0) {
				sendText(content);
				etContent.setText("");
			}
			break;
		case R.id.chat_red_packet:
			// 发红包
			Intent intent = new Intent(this, PayChecksActivity.class);
			intent.putExtra("type", chatType);
			if (chatType == CHATTYPE_GROUP) {
				intent.putExtra("groupId", toChatUsername);
			} else {
				intent.putExtra("phone", toChatUsername);
			}
			startActivityForResult(intent, REQUEST_CODE_RED_PACKET);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_RED_PACKET && resultCode == RESULT_OK) {
			// PayChecksActivity returns the greeting as message and the packet id as hb_id.
			sendRedPacket(data.getStringExtra("message"), data.getStringExtra("hb_id"));
		}
	}

	private EMMessage createMessage(String content) {
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		// Every outgoing message carries the sender's account as UserName.
		message.setAttribute("UserName", UserInfoUtil.getUserAccount());
		return message;
	}

	private void send(EMMessage message) {
		// The refresh right after sendMessage shows the new message at once.
		EMClient.getInstance().chatManager().sendMessage(message);
		refresh();
	}

	private void sendText(String content) {
		EMMessage message = createMessage(content);
		message.setAttribute("isRedPacket", "NO");
		if (chatType == CHATTYPE_GROUP) {
			JSONArray atList = getAtList(content);
			if (atList.length() > 0) {
				message.setAttribute("em_at_list", atList);
			}
		}
		send(message);
	}

	/** The members named as "@user name" or "@nickname" in the text; "ALL" for "@所有人". */
	private JSONArray getAtList(String content) {
		JSONArray atList = new JSONArray();
		// Either form gives just ["ALL"]; no member names are added.
		if (content.contains("@所有人") || content.contains("@ALL")) {
			atList.put("ALL");
			return atList;
		}
		EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
		if (group != null) {
			for (String member : group.getMembers()) {
				// The current user is never listed; for example, "hi @Tom" in a group where member
				// u1 has the name Tom gives ["u1"].
				if (!member.equals(EMClient.getInstance().getCurrentUser())
						&& (content.contains("@" + member) || content.contains("@" + MyChatFragment.getName(member)))) {
					atList.put(member);
				}
			}
		}
		return atList;
	}

	/**
	 * A red packet: isRedPacket "isPhone" with phone = the receiver in a single chat (MainActivity
	 * drops such a message on any other user), "YES" in a group; hb_id and message go along.
	 */
	private void sendRedPacket(String greeting, String hbId) {
		EMMessage message = createMessage(greeting);
		if (chatType == CHATTYPE_GROUP) {
			message.setAttribute("isRedPacket", "YES");
		} else {
			message.setAttribute("isRedPacket", "isPhone");
			message.setAttribute("phone", toChatUsername);
		}
		message.setAttribute("hb_id", hbId);
		message.setAttribute("message", greeting);
		send(message);
	}

	private void sendShareMessage(String shareImage, String shareTitle, String shareUrl) {
		EMMessage message = createMessage(shareTitle + "\n" + shareUrl);
		message.setAttribute("isRedPacket", "NO");
		// Unlike the other attributes, is_share is a boolean and not a string.
		message.setAttribute("is_share", true);
		message.setAttribute("shareImage", shareImage);
		message.setAttribute("shareTitle", shareTitle);
		message.setAttribute("shareUrl", shareUrl);
		send(message);
	}

	/** Shows the conversation's messages and marks them read. */
	private void refresh() {
		// Marks the whole conversation read, including messages that arrived while the screen was
		// open.
		conversation.markAllMessagesAsRead();
		messageList.clear();
		messageList.addAll(conversation.getAllMessages());
		adapter.notifyDataSetChanged();
		// Scrolls to the newest message.
		listView.setSelection(messageList.size() - 1);
	}

	private EMMessageListener msgListener = new EMMessageListener() {

		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			// SDK callbacks can arrive off the main thread, and refresh touches views, so it is
			// posted to the UI thread; any received message reloads this conversation.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
			});
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {
		}

		@Override
		public void onMessageReadAckReceived(List<EMMessage> messages) {
		}

		@Override
		public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
		}

		@Override
		public void onMessageChanged(EMMessage message, Object change) {
		}
	};

	private class MessageAdapter extends BaseAdapter {

		private final LayoutInflater inflater;

		MessageAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return messageList.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.chat_row_message, parent, false);
			}
			LinearLayout row = (LinearLayout) convertView;
			TextView from = (TextView) convertView.findViewById(R.id.chat_row_from);
			TextView content = (TextView) convertView.findViewById(R.id.chat_row_content);
			EMMessage message = getItem(position);
			// Sent messages sit on the right with a green background, and received ones sit on the
			// left in white.
			boolean mine = message.direct() == EMMessage.Direct.SEND;
			row.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
			from.setText(MyChatFragment.getName(message.getFrom()));
			content.setText(MyChatFragment.getMessageDigest(message));
			// Red packets are drawn red with white text on either side.
			if ("NO".equals(message.getStringAttribute("isRedPacket", "NO"))) {
				content.setBackgroundColor(mine ? Color.parseColor("#FFB2E59A") : Color.WHITE);
				content.setTextColor(Color.BLACK);
			} else {
				content.setBackgroundColor(Color.parseColor("#FFD4191B"));
				content.setTextColor(Color.WHITE);
			}
			return convertView;
		}
	}
}
