/*
 * Lists the app's contacts in the order PinyinComparator gives, each row with a section letter,
 * avatar and name, and returns the tapped contact's user name to the caller. onCreate copies the
 * contact map's users and skips the two reserved names "item_new_friends" and "item_groups". It
 * sets each user's header before sorting, because the adapter compares neighbouring rows' headers
 * to place section letters. Subclasses can override onListItemClick to act on a tap differently.
 */
package com.bridalin.community.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.ui.chat.User;
import com.bridalin.community.ui.fragment.MyChatFragment;
import com.bridalin.community.util.PinyinComparator;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择联系人: the contacts in A-Z order, and a "群聊" entry (tvGroup) above them. A tap on a contact
 * calls onListItemClick; by default it returns the user name (extra username) with RESULT_OK.
 */
public class PickContactNoCheckboxActivity extends BaseActivity implements View.OnClickListener {

	protected ListView listView;
	/**
	 * Looked up here but given no listener in this class.
	 */
	protected TextView tvGroup;
	protected ContactAdapter contactAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_pick_contact);
		setTitleAndBackListener("选择联系人", this);
		listView = (ListView) findViewById(R.id.chat_pick_list);
		tvGroup = (TextView) findViewById(R.id.chat_pick_group);

		List<User> contacts = new ArrayList<User>();
		// setHeader changes the User objects held in the application's contact map, not copies.
		for (User user : MyApplication.getInstance().getContactList().values()) {
			if (!"item_new_friends".equals(user.getUsername()) && !"item_groups".equals(user.getUsername())) {
				user.setHeader(MyChatFragment.getHeader(MyChatFragment.getName(user.getUsername())));
				contacts.add(user);
			}
		}
		// Sorting must come after the headers are set, so that each section's rows sit next to
		// each other.
		Collections.sort(contacts, new PinyinComparator());
		contactAdapter = new ContactAdapter(this, contacts);
		listView.setAdapter(contactAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick(position);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			finish();
		}
	}

	protected void onListItemClick(int position) {
		// The position indexes the adapter's sorted list, and only the user name is returned,
		// under the "username" extra.
		setResult(RESULT_OK, new Intent().putExtra("username", contactAdapter.getItem(position).getUsername()));
		finish();
	}

	/** The contact rows: section letter, avatar and nickname. */
	public static class ContactAdapter extends ArrayAdapter<User> {

		private final LayoutInflater inflater;
		private final DisplayImageOptions options;

		public ContactAdapter(Context context, List<User> users) {
			super(context, 0, users);
			inflater = LayoutInflater.from(context);
			// Avatars use a default image for an empty URL or a failed load, are cached on disc
			// but not in memory, and are drawn with a rounded radius of 10.
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.default_avatar)
					.showImageOnFail(R.drawable.default_avatar)
					.cacheInMemory(false)
					.cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(10))
					.build();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.chat_row_contact, parent, false);
			}
			TextView header = (TextView) convertView.findViewById(R.id.chat_contact_header);
			ImageView avatar = (ImageView) convertView.findViewById(R.id.chat_contact_avatar);
			TextView name = (TextView) convertView.findViewById(R.id.chat_contact_name);
			User user = getItem(position);
			String section = user.getHeader();
			// A letter is shown only on the first row of its section: row 0, or a row whose header
			// differs from the previous one; headers A, A, B show letters on rows 0 and 2, and an
			// empty header shows none.
			if (!TextUtils.isEmpty(section) && (position == 0 || !section.equals(getItem(position - 1).getHeader()))) {
				header.setText(section);
				header.setVisibility(View.VISIBLE);
			} else {
				header.setVisibility(View.GONE);
			}
			// The displayed name and avatar URL both come from MyChatFragment, looked up by user
			// name.
			name.setText(MyChatFragment.getName(user.getUsername()));
			ImageLoader.getInstance().displayImage(MyChatFragment.getImgUrl(user.getUsername()), avatar, options);
			return convertView;
		}
	}
}
