/*
 * Fills two lists for the chat tab. The first holds the chat client's conversations that have a
 * last message, sorted newest first. The second holds contacts merged from MyApplication's contact
 * map and the chat server. updateList rebuilds both on view creation, resume and unhide; the
 * server fetch runs on a worker thread and hands its result to showContacts on the UI thread. The
 * first showContacts call runs action 35 through LoadDataTask, and onReceiveData saves the reply
 * to the friend table and refreshes, so getName and getImgUrl can then find nicknames and avatars.
 */
package com.bridalin.community.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.chat.activity.AddContactActivity;
import com.bridalin.community.chat.activity.UserInfoActivity;
import com.bridalin.community.db.model.FriendDbModel;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.FriendRequest;
import com.bridalin.community.json.response.FriendResponse;
import com.bridalin.community.model.FriendModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.activity.ChatActivity;
import com.bridalin.community.ui.activity.PickContactNoCheckboxActivity;
import com.bridalin.community.ui.chat.User;
import com.bridalin.community.util.PinyinComparator;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMContact;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.HanziToPinyin;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 消息 (MainActivity tab 3): the conversations, newest first, with their unread counts and last
 * message, and the contacts (with the entries item_new_friends and item_groups). Nicknames and
 * avatars come from the friend table, filled from api 35.
 */
public class MyChatFragment extends Fragment implements AccessServerInterface {

	/**
	 * Cached in onCreateView; used for runOnUiThread, the JSON factory and the friend database.
	 */
	private BaseActivity mActivity;
	/**
	 * Backs ConversationAdapter and the conversation click handler, so positions in both match.
	 */
	private final List<EMConversation> conversationList = new ArrayList<EMConversation>();
	/**
	 * Backs ContactAdapter, including the two special entries item_new_friends and item_groups.
	 */
	private final List<User> contactList = new ArrayList<User>();
	private ConversationAdapter conversationAdapter;
	private ContactAdapter contactAdapter;
	private DisplayImageOptions options;
	/**
	 * Null until the first showContacts, which fills it and starts action 35. Being non-null
	 * afterwards keeps the request from running again, including on the refresh that its own reply
	 * triggers.
	 */
	private String friendPhones;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_chat, container, false);
		mActivity = (BaseActivity) getActivity();
		// Avatars use default_avatar when empty or failed, are cached on disk but not in memory,
		// and are drawn with rounded corners of radius 10.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar)
				.cacheInMemory(false)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();

		view.findViewById(R.id.chat_add_contact).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), AddContactActivity.class));
			}
		});

		ListView conversationListView = (ListView) view.findViewById(R.id.chat_conversation_list);
		conversationAdapter = new ConversationAdapter(getActivity());
		conversationListView.setAdapter(conversationAdapter);
		conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes conversationList directly, which matches the adapter
				// because both read the same list.
				EMConversation conversation = conversationList.get(position);
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				// Group chats pass the chat type and groupId; one-to-one chats pass only userId.
				if (conversation.isGroup()) {
					intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
					intent.putExtra("groupId", conversation.conversationId());
				} else {
					intent.putExtra("userId", conversation.conversationId());
				}
				startActivity(intent);
			}
		});

		ListView contactListView = (ListView) view.findViewById(R.id.chat_contact_list);
		contactAdapter = new ContactAdapter(getActivity());
		contactListView.setAdapter(contactAdapter);
		contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String username = contactList.get(position).getUsername();
				// item_groups opens the group picker and item_new_friends does nothing here; every
				// other row opens a one-to-one chat.
				if ("item_groups".equals(username)) {
					showGroups();
				} else if (!"item_new_friends".equals(username)) {
					startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", username));
				}
			}
		});

		// The adapter now exists, so updateList gets past its null check and fills both lists.
		updateList();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		updateList();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A fragment switched by show and hide gets no onResume, so it refreshes when shown again.
		if (!hidden) {
			updateList();
		}
	}

	/**
	 * 刷新会话和联系人列表. The chat server's contacts are fetched on a thread of their own, then
	 * showContacts fills the contact list on the main thread.
	 */
	public void updateList() {
		// onResume or onHiddenChanged can arrive before the view exists.
		if (conversationAdapter == null) {
			// the view is not made yet; onCreateView fills the lists
			return;
		}
		conversationList.clear();
		for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
			// A conversation with no last message is skipped, which also keeps the comparator from
			// hitting a null.
			if (conversation.getLastMessage() != null) {
				conversationList.add(conversation);
			}
		}
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation c1, EMConversation c2) {
				long t1 = c1.getLastMessage().getMsgTime();
				long t2 = c2.getLastMessage().getMsgTime();
				// Sorts newest first without subtracting the two longs. With t1 = 200 and t2 = 100
				// it returns -1, so c1 comes first.
				return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
			}
		});
		conversationAdapter.notifyDataSetChanged();

		new Thread(new Runnable() {
			public void run() {
				List<String> names = new ArrayList<String>();
				try {
					// getAllContactsFromServer is a blocking network call, so it runs off the UI
					// thread. On HyphenateException the list stays empty and only the local
					// contacts are shown.
					names = EMClient.getInstance().contactManager().getAllContactsFromServer();
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
				final List<String> found = names;
				// Lists and adapters are touched only on the UI thread.
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						showContacts(found);
					}
				});
			}
		}).start();
	}

	/**
	 * Contacts that the chat client has and the contact list lacks (added since login) are put
	 * into MyApplication's contact list, and the list is shown. The first time, the contacts'
	 * nicknames and avatars are asked for (35).
	 */
	private void showContacts(List<String> names) {
		Map<String, User> contacts = MyApplication.getInstance().getContactList();
		for (String username : names) {
			// Only names missing from the map are added, so existing entries keep their nick and
			// header.
			if (!contacts.containsKey(username)) {
				contacts.put(username, new User(username));
			}
		}
		contactList.clear();
		for (User user : contacts.values()) {
			// The two special entries keep their own headers; every real contact gets a header
			// from its display name.
			if (!"item_new_friends".equals(user.getUsername()) && !"item_groups".equals(user.getUsername())) {
				user.setHeader(getHeader(getName(user.getUsername())));
			}
			contactList.add(user);
		}
		// PinyinComparator orders the list by these headers.
		Collections.sort(contactList, new PinyinComparator());
		contactAdapter.notifyDataSetChanged();
		if (friendPhones == null) {
			// 好友昵称和头像. user_phone: the contacts' user names, joined by ","
			StringBuilder phones = new StringBuilder();
			for (User user : contactList) {
				if (!"item_new_friends".equals(user.getUsername()) && !"item_groups".equals(user.getUsername())) {
					// A comma goes before every name except the first, e.g. "a,b,c". Only real
					// contacts are included.
					if (phones.length() > 0) {
						phones.append(",");
					}
					phones.append(user.getUsername());
				}
			}
			friendPhones = phones.toString();
			accessServer(35);
		}
	}

	/** 群聊: pick one of the groups and open its chat. */
	private void showGroups() {
		// An empty group list shows a toast instead of an empty dialog.
		final List<EMGroup> groups = EMClient.getInstance().groupManager().getAllGroups();
		if (groups.isEmpty()) {
			Toast.makeText(getActivity(), "暂无群聊", Toast.LENGTH_SHORT).show();
			return;
		}
		// names[i] and groups.get(i) share an index, so the clicked position picks the right
		// group.
		String[] names = new String[groups.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = groups.get(i).getGroupName();
		}
		new AlertDialog.Builder(getActivity()).setTitle("群聊").setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
				intent.putExtra("groupId", groups.get(which).getGroupId());
				startActivity(intent);
			}
		}).show();
	}

	/** A contact's nickname (the remark in the friend table), else the user name itself. */
	public static String getName(String user) {
		String name = MyApplication.getInstance().getDbSourceManager().getFriendName(user);
		// A null or empty nickname falls back to the user name.
		return TextUtils.isEmpty(name) ? user : name;
	}

	/** A contact's avatar URL from the friend table, "" when there is none. */
	public static String getImgUrl(String user) {
		// Reads from the friend table that onReceiveData fills.
		return MyApplication.getInstance().getDbSourceManager().getFriendById(user);
	}

	/** The A-Z header of a name: the first letter of its pinyin, "#" for anything else. */
	public static String getHeader(String name) {
		// An empty or null name goes under "#".
		if (TextUtils.isEmpty(name)) {
			return "#";
		}
		// Only the first character is converted; an empty token list gives "#".
		List<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(name.substring(0, 1));
		if (tokens.isEmpty()) {
			return "#";
		}
		char header = Character.toUpperCase(tokens.get(0).target.charAt(0));
		// After uppercasing, anything outside A–Z gives "#", for example a token target that
		// begins with a digit.
		return header >= 'A' && header <= 'Z' ? String.valueOf(header) : "#";
	}

	/** The text that a message shows in the lists: "[红包]" before a red packet's greeting. */
	public static String getMessageDigest(EMMessage message) {
		String text;
		// Text bodies show their text, images and voice show a tag, and any other type shows an
		// empty string.
		if (message.getBody() instanceof EMTextMessageBody) {
			text = ((EMTextMessageBody) message.getBody()).getMessage();
		} else if (message.getType() == EMMessage.Type.IMAGE) {
			text = "[图片]";
		} else if (message.getType() == EMMessage.Type.VOICE) {
			text = "[语音]";
		} else {
			text = "";
		}
		// A missing attribute reads as "NO". Any other value gets the "[红包]" prefix.
		if (!"NO".equals(message.getStringAttribute("isRedPacket", "NO"))) {
			return "[红包]" + text;
		}
		return text;
	}

	@Override
	public void accessServer(int actionId) {
		// LoadDataTask calls getResponse and then onReceiveData with the result.
		new LoadDataTask().execute(actionId, mActivity, this);
	}

	@Override
	public Object getResponse(int actionId) {
		Object obj = null;
		switch (actionId) {
		case 35:
			// Sends the joined user names built in showContacts together with the logged-in
			// account.
			FriendRequest request = new FriendRequest(friendPhones, UserInfoUtil.getUserAccount());
			obj = mActivity.mJsonFactory.getData("http://www.community-api.example/api/?actid=35", request, 35);
			break;
		}
		return obj;
	}

	@Override
	public void onReceiveData(Object result) {
		// Only a FriendResponse with a non-null list is saved; anything else is ignored.
		if (result instanceof FriendResponse && ((FriendResponse) result).list != null) {
			for (FriendModel model : ((FriendResponse) result).list) {
				FriendDbModel friend = new FriendDbModel();
				// user_id must be a decimal integer, otherwise parseInt throws
				// NumberFormatException.
				friend.id = Integer.parseInt(model.user_id);
				friend.name = model.user_phone;
				friend.img_url = model.img_url;
				// The nickname is preferred; an empty one falls back to name.
				friend.user_name = TextUtils.isEmpty(model.nickname) ? model.name : model.nickname;
				mActivity.mDbSourceManager.saveFriend(friend);
			}
			// The refresh redraws the rows with the saved names and avatars. friendPhones is
			// already set, so action 35 does not run again.
			updateList();
		}
	}

	@Override
	public void overTime() {

	}

	/**
	 * Reads conversationList from the enclosing fragment, so updateList's clear, refill and
	 * notifyDataSetChanged drive it.
	 */
	private class ConversationAdapter extends BaseAdapter {

		private final LayoutInflater inflater;

		ConversationAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return conversationList.size();
		}

		@Override
		public EMConversation getItem(int position) {
			return conversationList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.chat_row_conversation, parent, false);
			}
			ImageView avatar = (ImageView) convertView.findViewById(R.id.chat_conversation_avatar);
			TextView name = (TextView) convertView.findViewById(R.id.chat_conversation_name);
			TextView message = (TextView) convertView.findViewById(R.id.chat_conversation_message);
			TextView unread = (TextView) convertView.findViewById(R.id.chat_conversation_unread);

			EMConversation conversation = getItem(position);
			String id = conversation.conversationId();
			// The digest is built before the group check so the @ prefix can be put in front of
			// it.
			String digest = getMessageDigest(conversation.getLastMessage());
			if (conversation.isGroup()) {
				EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
				// A group the client does not know shows its raw id.
				name.setText(group != null ? group.getGroupName() : id);
				avatar.setImageResource(R.drawable.default_avatar);
				// When getAtMeGroups(id) is true, the digest gets the "[有人@我]" prefix.
				if (MyApplication.getInstance().mShareFileUtils.getAtMeGroups(id)) {
					digest = "[有人@我]" + digest;
				}
			} else {
				name.setText(getName(id));
				// The URL comes from the friend table; an empty one shows default_avatar through
				// the options.
				ImageLoader.getInstance().displayImage(getImgUrl(id), avatar, options);
			}
			message.setText(digest);
			int count = conversation.getUnreadMsgCount();
			unread.setText(String.valueOf(count));
			// INVISIBLE rather than GONE keeps the row layout the same whether or not there are
			// unread messages.
			unread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}

	/** The contact rows of PickContactNoCheckboxActivity, with the two entries; a contact's avatar opens 用户资料. */
	private class ContactAdapter extends PickContactNoCheckboxActivity.ContactAdapter {

		ContactAdapter(Context context) {
			// Passes the fragment's contactList, so showContacts updates this adapter's data in
			// place.
			super(context, contactList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The parent builds and binds the row, and this method then adjusts the avatar.
			convertView = super.getView(position, convertView, parent);
			ImageView avatar = (ImageView) convertView.findViewById(R.id.chat_contact_avatar);
			final User user = getItem(position);
			final String username = user.getUsername();
			// Special entries show their nick and a default avatar. The listener is cleared
			// because a recycled row may still carry one from a real contact.
			if ("item_new_friends".equals(username) || "item_groups".equals(username)) {
				((TextView) convertView.findViewById(R.id.chat_contact_name)).setText(user.getNick());
				avatar.setImageResource(R.drawable.default_avatar);
				// setOnClickListener(null) alone does not undo clickable, so it is reset here.
				avatar.setOnClickListener(null);
				avatar.setClickable(false);
			} else {
				// 头像: 用户资料
				avatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), UserInfoActivity.class);
						intent.putExtra("user", new EMContact(username));
						intent.putExtra("nike", getName(username));
						intent.putExtra("img_head", getImgUrl(username));
						startActivity(intent);
					}
				});
			}
			return convertView;
		}
	}
}
