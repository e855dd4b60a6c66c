/*
 * Popup window that, when built with a view, sizes itself to its content, takes focus and closes
 * when touched outside; the width and height arguments are not used.
 */
package com.bridalin.community.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class MyPopupWin extends PopupWindow {
	private Context mContext;
	private View mView;

	public MyPopupWin(Context context) {
		super(context);
		mContext = context;
	}

	public MyPopupWin(Context context, View view, int width, int height) {
		super(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that the outside-touch dismissal takes effect.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		mContext = context;
		mView = view;
	}

}
