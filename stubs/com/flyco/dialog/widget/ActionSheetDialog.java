// Stand-in for the Flyco dialog library (com.flyco.dialog.widget.ActionSheetDialog), which is not
// available here. A sheet at the bottom of the screen: a title, the items and a cancel button; a
// tap on an item calls the OnOperItemClickL. The View argument (an animation anchor) is not used.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Builds the sheet from plain views with fixed colours, text sizes and cancel text. The library's
 * ActionSheetDialog also has setters for these, such as itemTextColor, cancelText and
 * cornerRadius. This stub has none of them, so a caller can only set the title, the items and the
 * item listener.
 */
public class ActionSheetDialog extends BaseDialog {
	private final String[] items;
	private String title = "";
	private OnOperItemClickL onOperItemClickL;
	private TextView titleView;

	public ActionSheetDialog(Context context, String[] items, View animateView) {
		super(context);
		this.items = items;
	}

	public ActionSheetDialog title(String title) {
		this.title = title;
		return this;
	}

	public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
		this.onOperItemClickL = onOperItemClickL;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.BOTTOM);
	}

	@Override
	public View onCreateView() {
		Context context = getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.parseColor("#EEEEEE"));

		titleView = row();
		titleView.setTextColor(Color.GRAY);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		root.addView(titleView, matchWrap());

		ListView list = new ListView(context);
		list.setBackgroundColor(Color.WHITE);
		list.setAdapter(new ArrayAdapter<String>(context, 0, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView text = row();
				text.setText(getItem(position));
				return text;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onOperItemClickL != null) {
					onOperItemClickL.onOperItemClick(parent, view, position, id);
				}
			}
		});
		root.addView(list, matchWrap());

		TextView cancel = row();
		cancel.setText("取消");
		cancel.setBackgroundColor(Color.WHITE);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		LinearLayout.LayoutParams lp = matchWrap();
		lp.topMargin = dp(8);
		root.addView(cancel, lp);
		return root;
	}

	@Override
	public boolean setUiBeforShow() {
		titleView.setText(title);
		titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
		return false;
	}

	private TextView row() {
		TextView text = new TextView(getContext());
		int pad = dp(14);
		text.setPadding(pad, pad, pad, pad);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.parseColor("#303030"));
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		return text;
	}
}
