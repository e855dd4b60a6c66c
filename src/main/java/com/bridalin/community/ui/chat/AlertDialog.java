/*
 * Activity used as a confirm box. onCreate finds the title, message and two buttons, then applies
 * the extras to them. Each button sets a result and finishes, so a caller that used
 * startActivityForResult gets the choice in onActivityResult.
 */
package com.bridalin.community.ui.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridalin.zhihuiguanjia.R;

/**
 * 提示框. Extras: msg (the text), cancel (show a cancel button), titleIsCancel (hide the title).
 * OK returns RESULT_OK; cancel and back return RESULT_CANCELED.
 */
public class AlertDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_alert_dialog);
		TextView title = (TextView) findViewById(R.id.chat_alert_title);
		TextView message = (TextView) findViewById(R.id.chat_alert_message);
		Button ok = (Button) findViewById(R.id.chat_alert_ok);
		Button cancel = (Button) findViewById(R.id.chat_alert_cancel);

		String msg = getIntent().getStringExtra("msg");
		// With no msg extra, the message keeps the layout's own text.
		if (msg != null) {
			message.setText(msg);
		}
		if (getIntent().getBooleanExtra("titleIsCancel", false)) {
			title.setVisibility(View.GONE);
		}
		// The cancel button is made visible only when the extra is true; otherwise it keeps its
		// visibility from the layout.
		if (getIntent().getBooleanExtra("cancel", false)) {
			cancel.setVisibility(View.VISIBLE);
		}
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result is set before finish so the caller receives it.
				setResult(RESULT_OK);
				finish();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
}
