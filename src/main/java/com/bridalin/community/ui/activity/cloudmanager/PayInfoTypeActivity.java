/*
 * Menu screen for one project's payments: it reads the "projectId" extra in onCreate and passes it
 * to ReceivablesInfoActivity or PayInfoActivity, depending on which of the two rows is tapped,
 * while the title's back button calls onBackPressed.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.zhihuiguanjia.R;

public class PayInfoTypeActivity extends BaseActivity implements
		OnClickListener {

	private RelativeLayout rlReceivables, rlRealIncome;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payinfo_type);
		rlReceivables = (RelativeLayout) findViewById(R.id.rl_receivables);
		rlRealIncome = (RelativeLayout) findViewById(R.id.rl_real_income);
		rlRealIncome.setOnClickListener(this);
		rlReceivables.setOnClickListener(this);
		setTitleAndBackListener("支付", this);
		// id is read after the listeners are set, but clicks are only delivered once onCreate has
		// returned, so onClick always forwards the value read here; a missing extra forwards null.
		id = getIntent().getStringExtra("projectId");

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_receivables:
			Intent intent = new Intent(this,ReceivablesInfoActivity.class);
			intent.putExtra("projectId", id);
			startActivity(intent);
			break;
		case R.id.rl_real_income:
			 Intent intent1 = new Intent(this,PayInfoActivity.class);
			 intent1.putExtra("projectId", id);
			 startActivity(intent1);
			break;
		case R.id.title_back:
			onBackPressed();
			break;
		}
	}

}
