/*
 * Lists phone contacts with one button per row whose label and action depend on user_status: an
 * SMS invite, a friend request through the chat client's contact manager, or a disabled "added"
 * state. updateListData replaces the whole list, and getView reads it directly. Because rows are
 * recycled, every branch sets the button's text, enabled state and click listener, so a reused row
 * never keeps an earlier contact's action.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.model.Contacts;
import com.bridalin.zhihuiguanjia.R;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;

/**
 * 手机通讯录联系人列表：姓名、电话和按user_status显示的按钮。
 * "0"未注册：邀请（发短信）；"1"已是好友或是自己：已添加；"2"已注册但不是好友：添加好友。
 */
public class AddressBookAdpter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty so that getCount returns 0 before the first update.
	 */
	private ArrayList<Contacts> mList = new ArrayList<Contacts>();

	public AddressBookAdpter(Context context) {
		this.context = context;
	}

	/**
	 * 换成新的数据，调用者随后notifyDataSetChanged
	 */
	public void updateListData(ArrayList<Contacts> list) {
		// Stores the reference as given; a null list would make getCount throw.
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Contacts getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_address_book, null);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.item_address_book_name);
		TextView tvTel = (TextView) convertView.findViewById(R.id.item_address_book_tel);
		Button btnStatus = (Button) convertView.findViewById(R.id.item_address_book_status);
		// Final so that the click listeners below capture this row's contact, not whichever
		// contact the recycled row shows later.
		final Contacts contacts = getItem(position);
		tvName.setText(contacts.name);
		tvTel.setText(contacts.tel);
		if ("0".equals(contacts.user_status)) {
			btnStatus.setText("邀请");
			btnStatus.setEnabled(true);
			btnStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens a messaging app addressed to the contact's number.
					context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contacts.tel)));
				}
			});
		} else if ("2".equals(contacts.user_status)) {
			btnStatus.setText("添加");
			btnStatus.setEnabled(true);
			btnStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// the request runs on its own thread; the toast is posted back to the button's thread
					new Thread(new Runnable() {
						public void run() {
							String result;
							try {
								// The account to add is identified by username, not by tel.
								EMClient.getInstance().contactManager().addContact(contacts.username, "加个好友呗");
								result = "发送请求成功,等待对方验证";
							} catch (Exception e) {
								// Any failure becomes a toast carrying the exception message.
								result = "请求添加好友失败:" + e.getMessage();
							}
							final String text = result;
							v.post(new Runnable() {
								public void run() {
									Toast.makeText(context, text, Toast.LENGTH_LONG).show();
								}
							});
						}
					}).start();
				}
			});
		} else {
			// Every other status, including null or unknown values, is shown as already added,
			// with the button disabled and no listener.
			btnStatus.setText("已添加");
			btnStatus.setEnabled(false);
			btnStatus.setOnClickListener(null);
		}
		return convertView;
	}
}
