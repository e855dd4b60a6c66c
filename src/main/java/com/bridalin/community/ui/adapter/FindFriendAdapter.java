/*
 * Lists friend-search results and marks each one as already added or offers an add button. A
 * result counts as a friend when its user_name matches a contact in the application's contact
 * list. Adding runs the messaging SDK's addContact on a background thread while a progress dialog
 * is shown, and the handler reports the outcome in a toast and closes the dialog.
 */
package com.bridalin.community.ui.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.bridalin.community.MyApplication;
import com.bridalin.community.model.FindFriendModel;
import com.bridalin.community.ui.chat.AlertDialog;
import com.bridalin.community.ui.chat.User;
import com.bridalin.community.util.MyImageLoader;
import com.bridalin.community.util.MyVoolleyTool;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;
import java.util.Map;

public class FindFriendAdapter extends BaseAdapter {
	Context context;
	List<FindFriendModel> mList;
	private ProgressDialog progressDialog;
	/**
	 * Reset and recomputed for every row in getView, so it only reflects the row bound last.
	 */
	private boolean isFriend = false;

	public FindFriendAdapter(Context context, List<FindFriendModel> mList) {
		super();
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public FindFriendModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_find_friend, null);
		}
		final FindFriendModel model = getItem(position);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
		TextView id = (TextView) convertView.findViewById(R.id.id);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView user_name = (TextView) convertView
				.findViewById(R.id.user_name);
		Button addfridBtn = (Button) convertView.findViewById(R.id.indicator);

		name.setText(model.name);
		id.setText(model.user_id);
		user_name.setText(model.user_name);
		// A non-empty img_url is loaded with gray placeholders and a cache key made from the URL
		// with its slashes removed. Otherwise the avatar is set to plain gray.
		if (model.img_url != null && !model.img_url.equals("")) {
			MyImageLoader.ImageListener listener = MyImageLoader
					.getImageListener(avatar, R.color.gray, R.color.gray, 0);
			MyVoolleyTool
					.getInstance(context)
					.getmImageLoader()
					.get(model.img_url, listener, avatar, 0,
							model.img_url.replaceAll("/", ""));
		} else {
			avatar.setImageResource(R.color.gray);
		}
		isFriend = false;
		// Scans every contact entry except the item_new_friends and item_groups keys and compares
		// each contact's username with the result's user_name. The scan stops at the first match.
		for (Map.Entry<String, User> entry : MyApplication.getInstance()
				.getContactList().entrySet()) {
			if (!entry.getKey().equals("item_new_friends")
					&& !entry.getKey().equals("item_groups")
					&& entry.getValue().getUsername().equals(model.user_name)) {
				isFriend = true;
				break;
			}
		}

		// Friends get a non-clickable "added" label. Other rows get the add button, whose listener
		// captures this row's model.
		if (isFriend) {
			addfridBtn.setText("已添加");
			addfridBtn.setClickable(false);
		} else {
			addfridBtn.setText("添加");
			addfridBtn.setClickable(true);
			addfridBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					addContact(model.user_name);
				}
			});
		}
		return convertView;
	}
	
	
	
	/**
	 * 添加联系人
	 * 
	 * @param username
	 */
	public void addContact(final String username) {
		// Adding yourself or an existing contact shows an alert activity and returns before any
		// dialog or thread is started. The second check looks up username as a key in the contact
		// map.
		if (MyApplication.getInstance().getUserName().equals(username)) {
			context.startActivity(new Intent(context, AlertDialog.class)
					.putExtra("msg", "不能添加自己"));
			return;
		}
		if (MyApplication.getInstance().getContactList().containsKey(username)) {
			context.startActivity(new Intent(context, AlertDialog.class)
					.putExtra("msg", "此用户已是你的好友"));
			return;
		}

		// The dialog stays up while the addContact request runs on its own thread; the handler
		// closes it. A thrown exception is reported with its message in a toast.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在发送请求...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// The SDK call runs off the main thread. Its outcome is posted to the handler, which runs
		// on the thread that created this adapter.
		new Thread(new Runnable() {
			public void run() {
				try {
					EMClient.getInstance().contactManager()
							.addContact(username, "加个好友呗");
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					handler.obtainMessage(2, e.getMessage()).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * what 1 reports success and 2 reports failure, with the exception's message as obj. Every
	 * message dismisses progressDialog, so one must already have been created.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "发送请求成功,等待对方验证", Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(context, "请求添加好友失败:" + msg.obj, Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
			progressDialog.dismiss();
			super.handleMessage(msg);
		}
	};

}
