/*
 * Picks a chat contact to share a link with, building on PickContactNoCheckboxActivity. The image,
 * title and URL arrive as intent extras; the group entry forwards all three to ShareGroupActivity.
 * Tapping a contact opens a confirmation AlertDialog activity for a result, and on RESULT_OK this
 * opens ChatActivity for that user with is_share and the three extras, then finishes.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridalin.community.ui.chat.AlertDialog;
import com.bridalin.community.ui.chat.User;
import com.bridalin.community.ui.fragment.MyChatFragment;
import com.bridalin.zhihuiguanjia.R;

public class EChatShareActivity extends PickContactNoCheckboxActivity {

	private String shareImage;
	private String shareTitle;
	private String shareUrl;
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy only while it
	 * still points here, so an older instance being destroyed never clears a newer one.
	 */
	public static EChatShareActivity mActivity;
	/**
	 * Set when a row is tapped and read when the confirmation result returns.
	 */
	private User selectUser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareImage = getIntent().getStringExtra("shareImage");
		shareTitle = getIntent().getStringExtra("shareTitle");
		shareUrl = getIntent().getStringExtra("shareUrl");
		mActivity = this;
		tvGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =  new Intent(EChatShareActivity.this,ShareGroupActivity.class);
				intent.putExtra("shareImage", shareImage);
				intent.putExtra("shareTitle", shareTitle);
				intent.putExtra("shareUrl", shareUrl);
				startActivity(intent);
			}
		});
		
	}

	@Override
	protected void onListItemClick(int position) {
		// Remembered so onActivityResult knows whom to share with.
		selectUser = contactAdapter.getItem(position);
		String name = MyChatFragment.getName(selectUser.getUsername());
		Intent intent = new Intent(EChatShareActivity.this, AlertDialog.class);
		intent.putExtra("cancel", true);
		intent.putExtra("titleIsCancel", true);
		intent.putExtra("msg", getString(R.string.confirm_forward_to, "分享", name));
		// The request code is 1, but onActivityResult checks only the result code.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Intent intent = new Intent(this,ChatActivity.class);
			// Without a chosen contact there is no user id to open a chat with, so the result is
			// ignored.
			if (selectUser == null) {
				return;
			}
			intent.putExtra("is_share", true);
			intent.putExtra("shareImage", shareImage);
			intent.putExtra("shareTitle", shareTitle);
			intent.putExtra("shareUrl", shareUrl);
			intent.putExtra("userId", selectUser.getUsername());
			startActivity(intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Clears the static handle only when it still refers to this instance.
		if (mActivity == this) {
			mActivity = null;
		}
		super.onDestroy();
	}

}
