// Stand-in for the Flyco dialog library (com.flyco.dialog.widget.NormalListDialog), which is not
// available here. A centred dialog with a title and a list of items (text, optional icon); a tap
// on an item calls the OnOperItemClickL.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;

/**
 * Builds the list from plain views with fixed colours and sizes, and the title bar is always
 * shown. The library's NormalListDialog also has setters such as isTitleShow, titleBgColor and
 * itemTextColor, which this stub lacks.
 */
public class NormalListDialog extends BaseDialog {
	private final ArrayList<DialogMenuItem> items = new ArrayList<>();
	private String title = "";
	private OnOperItemClickL onOperItemClickL;
	private TextView titleView;

	public NormalListDialog(Context context, String[] items) {
		super(context);
		for (String item : items) {
			this.items.add(new DialogMenuItem(item, 0));
		}
		widthScale(0.8f);
	}

	public NormalListDialog(Context context, ArrayList<DialogMenuItem> items) {
		super(context);
		this.items.addAll(items);
		widthScale(0.8f);
	}

	public NormalListDialog title(String title) {
		this.title = title;
		return this;
	}

	public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
		this.onOperItemClickL = onOperItemClickL;
	}

	@Override
	public View onCreateView() {
		Context context = getContext();
		int pad = dp(12);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		titleView = new TextView(context);
		titleView.setPadding(pad, pad, pad, pad);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setTextColor(Color.WHITE);
		titleView.setBackgroundColor(Color.parseColor("#303030"));
		root.addView(titleView, matchWrap());

		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<DialogMenuItem>(context, 0, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LinearLayout row = new LinearLayout(getContext());
				row.setGravity(Gravity.CENTER_VERTICAL);
				row.setPadding(dp(12), dp(10), dp(12), dp(10));
				DialogMenuItem item = getItem(position);
				if (item.resId != 0) {
					ImageView icon = new ImageView(getContext());
					icon.setImageResource(item.resId);
					row.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
				}
				TextView text = new TextView(getContext());
				text.setText(item.operName);
				text.setTextColor(Color.parseColor("#303030"));
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				text.setPadding(dp(10), 0, 0, 0);
				row.addView(text);
				return row;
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
		// With a fixed dialog height the list takes the room below the title and scrolls.
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		return root;
	}

	@Override
	public boolean setUiBeforShow() {
		titleView.setText(title);
		return false;
	}
}
