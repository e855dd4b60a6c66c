// Stand-in for the Flyco dialog library (com.flyco.dialog.widget.base.BaseDialog), which is not
// available here. A dialog without a title bar whose content comes from onCreateView(); its width
// and height are set as fractions of the screen. setUiBeforShow() runs each time it is shown.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public abstract class BaseDialog extends Dialog {
	private float widthScale = 1f;
	/** 0 means as high as the content. */
	private float heightScale;

	public BaseDialog(Context context) {
		super(context);
	}

	/** Builds the dialog's content; called once, when the dialog is first shown. */
	public abstract View onCreateView();

	/** Binds the content before each show. */
	public abstract boolean setUiBeforShow();

	public BaseDialog widthScale(float widthScale) {
		this.widthScale = widthScale;
		return this;
	}

	public BaseDialog heightScale(float heightScale) {
		this.heightScale = heightScale;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(onCreateView());
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		int width = (int) (dm.widthPixels * widthScale);
		int height = heightScale > 0 ? (int) (dm.heightPixels * heightScale) : WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setLayout(width, height);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setUiBeforShow();
	}

	/** dp in pixels of the dialog's screen. */
	protected int dp(int dp) {
		return (int) (dp * getContext().getResources().getDisplayMetrics().density);
	}

	protected static LinearLayout.LayoutParams matchWrap() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
