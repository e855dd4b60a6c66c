/*
 * Builds the dialog from dialog_wait in the given theme, centres its window and keeps the text
 * view so setWaitText can change the message.
 */
package com.bridalin.community.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.bridalin.zhihuiguanjia.R;

/**
 * 居中显示转圈和提示文字的等待框
 */
public class WaitDialog extends Dialog {

	private TextView mWaitText;

	public WaitDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_wait);
		getWindow().setGravity(Gravity.CENTER);
		mWaitText = (TextView) findViewById(R.id.dialog_wait_text);
	}

	/**
	 * 设置提示文字，显示中也可以改
	 */
	public void setWaitText(String text) {
		mWaitText.setText(text);
	}
}
