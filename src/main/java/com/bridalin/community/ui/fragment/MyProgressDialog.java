package com.bridalin.community.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.bridalin.zhihuiguanjia.R;

/**
 * 转圈加文字的进度框，由createDialog创建
 */
public class MyProgressDialog extends Dialog {

	private TextView mMessage;

	private MyProgressDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_wait);
		getWindow().setGravity(Gravity.CENTER);
		mMessage = (TextView) findViewById(R.id.dialog_wait_text);
	}

	public static MyProgressDialog createDialog(Context context) {
		return new MyProgressDialog(context, R.style.Theme_myDialog);
	}

	public void setMessage(String message) {
		mMessage.setText(message);
	}
}
