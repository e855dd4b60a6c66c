/*
 * Hosts the sent and the received red envelope record lists as two fragments that share one
 * container, with two tab views switching between them. On creation, fragments the manager already
 * holds are found by tag, and the sent list is added only if none exists. The received list is
 * created on its first tab tap. Each tab tap restyles both tabs, hides the other fragment and
 * shows or adds its own in one transaction.
 */
package com.bridalin.community.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.ui.fragment.ReceiveRedFragment;
import com.bridalin.community.ui.fragment.SendRedFragment;
import com.bridalin.zhihuiguanjia.R;

public class HbRecordActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView ivBack;
	private TextView tvSendHb,tvReceiveHb;
	private SendRedFragment sendRed;
	private ReceiveRedFragment receiveRed;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hb_record);
		initView();
	}
	
	private void initView() {
		ivBack = (ImageView)findViewById(R.id.iv_back);
		tvSendHb = (TextView)findViewById(R.id.tv_info_frag);
		tvReceiveHb = (TextView)findViewById(R.id.tv_active_frag);
		ivBack.setOnClickListener(this);
		tvSendHb.setOnClickListener(this);
		tvReceiveHb.setOnClickListener(this);
		// Looking fragments up by tag reuses any the manager restored after recreation, instead of
		// adding duplicates to the container.
		sendRed = (SendRedFragment) getSupportFragmentManager().findFragmentByTag("sendRed");
		receiveRed = (ReceiveRedFragment) getSupportFragmentManager().findFragmentByTag("receiveRed");
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (sendRed == null) {
			sendRed = new SendRedFragment();
			ft.add(R.id.infomation_fragment, sendRed, "sendRed");
			ft.commit();
		}
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction ft;
		switch (v.getId()) {
		case R.id.tv_info_frag:			
			tvSendHb.setBackgroundResource(R.drawable.btn_red_frame);
			tvReceiveHb.setBackgroundResource(R.drawable.btn_write_frame);
			tvSendHb.setTextColor(Color.WHITE);
			tvReceiveHb.setTextColor(Color.RED);
			ft = getSupportFragmentManager().beginTransaction();
			// Hiding rather than removing keeps each fragment's state when the user switches tabs.
			if (receiveRed != null) {
				ft.hide(receiveRed);
			}
			if (sendRed == null) {
				sendRed = new SendRedFragment();
				ft.add(R.id.infomation_fragment, sendRed, "sendRed");
			}else {
				ft.show(sendRed);
			}
			
			ft.commit();
			break;
			
		// Mirrors the case above, with the two tabs and fragments swapped.
		case R.id.tv_active_frag:
			tvReceiveHb.setBackgroundResource(R.drawable.btn_red_frame);
			tvSendHb.setBackgroundResource(R.drawable.btn_write_frame);
			tvSendHb.setTextColor(Color.RED);
			tvReceiveHb.setTextColor(Color.WHITE);
			ft = getSupportFragmentManager().beginTransaction();
			if (sendRed != null) {
				ft.hide(sendRed);
			}
			
			if (receiveRed == null) {
				receiveRed = new ReceiveRedFragment();
				ft.add(R.id.infomation_fragment, receiveRed, "receiveRed");
			}else {
				ft.show(receiveRed);
			}			
			ft.commit();
			break;
			
		case R.id.iv_back:
			finish();
			break;
			
		}
	}
	
}
