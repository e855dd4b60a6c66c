// Stand-in for the Flyco dialog library (com.flyco.dialog.widget.MaterialDialog), which is not
// available here. A centred dialog with an optional title, a message and a left and a right
// button; each button calls its listener (set before or after show()), or closes the dialog when
// it has none.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnLeftClickL;
import com.flyco.dialog.listener.OnBtnRightClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Builds the dialog from plain views with a fixed title text, fixed colours and always two
 * buttons. The library's MaterialDialog also has setters such as title, btnNum, titleTextColor and
 * cornerRadius, which this stub lacks. A caller here can therefore only hide the fixed title, not
 * change its text.
 */
public class MaterialDialog extends BaseDialog {
	private boolean titleShow = true;
	private String content = "";
	private String leftText = "取消";
	private String rightText = "确定";
	private OnBtnLeftClickL onBtnLeftClickL;
	private OnBtnRightClickL onBtnRightClickL;
	private TextView titleView, contentView, leftView, rightView;

	public MaterialDialog(Context context) {
		super(context);
		widthScale(0.85f);
	}

	public MaterialDialog isTitleShow(boolean titleShow) {
		this.titleShow = titleShow;
		return this;
	}

	public MaterialDialog content(String content) {
		this.content = content;
		return this;
	}

	/** The texts of the left and the right button, in that order. */
	public MaterialDialog btnText(String... btnTexts) {
		if (btnTexts.length > 0) leftText = btnTexts[0];
		if (btnTexts.length > 1) rightText = btnTexts[1];
		return this;
	}

	public void setOnBtnLeftClickL(OnBtnLeftClickL onBtnLeftClickL) {
		this.onBtnLeftClickL = onBtnLeftClickL;
	}

	public void setOnBtnRightClickL(OnBtnRightClickL onBtnRightClickL) {
		this.onBtnRightClickL = onBtnRightClickL;
	}

	@Override
	public View onCreateView() {
		Context context = getContext();
		int pad = dp(20);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad / 2);

		titleView = new TextView(context);
		titleView.setText("提示");
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		titleView.setPadding(0, 0, 0, pad / 2);
		root.addView(titleView);

		contentView = new TextView(context);
		contentView.setTextColor(Color.DKGRAY);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		root.addView(contentView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.END);
		buttons.setPadding(0, pad, 0, 0);
		leftView = button(context);
		leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onBtnLeftClickL != null) {
					onBtnLeftClickL.onBtnLeftClick();
				} else {
					dismiss();
				}
			}
		});
		rightView = button(context);
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onBtnRightClickL != null) {
					onBtnRightClickL.onBtnRightClick();
				} else {
					dismiss();
				}
			}
		});
		buttons.addView(leftView);
		buttons.addView(rightView);
		root.addView(buttons, matchWrap());
		return root;
	}

	@Override
	public boolean setUiBeforShow() {
		titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
		contentView.setText(content);
		leftView.setText(leftText);
		rightView.setText(rightText);
		return false;
	}

	private TextView button(Context context) {
		TextView button = new TextView(context);
		int pad = dp(12);
		button.setPadding(pad, pad, pad, pad);
		button.setTextColor(Color.parseColor("#1E88E5"));
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		return button;
	}
}
