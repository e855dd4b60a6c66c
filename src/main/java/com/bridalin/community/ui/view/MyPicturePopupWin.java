/*
 * Popup window that, when built with a view, always spans the parent's width at the given height,
 * takes focus and closes when touched outside; the width argument is not used.
 */
package com.bridalin.community.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class MyPicturePopupWin extends PopupWindow {
	private Context mContext;
	private View mView;

	public MyPicturePopupWin(Context context) {
		super(context);
		mContext = context;
	}

	public MyPicturePopupWin(Context context, View view, int width, int height) {
		super(view, LayoutParams.MATCH_PARENT, height);
		// A background drawable is set so that the outside-touch dismissal takes effect.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		mContext = context;
		mView = view;
	}

}
