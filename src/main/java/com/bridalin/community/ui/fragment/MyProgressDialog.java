/*
 * Wraps WaitDialog as a progress dialog that callers get only through createDialog, which applies
 * the fixed Theme_myDialog style; setMessage forwards its text to setWaitText.
 */
package com.bridalin.community.ui.fragment;

import android.content.Context;

import com.bridalin.community.ui.widget.WaitDialog;
import com.bridalin.zhihuiguanjia.R;

/**
 * 转圈加文字的进度框（WaitDialog），由createDialog创建
 */
public class MyProgressDialog extends WaitDialog {

	private MyProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static MyProgressDialog createDialog(Context context) {
		return new MyProgressDialog(context, R.style.Theme_myDialog);
	}

	public void setMessage(String message) {
		setWaitText(message);
	}
}
