/*
 * Shows a three-row menu of photo categories for one project, and each row opens PhotoListActivity
 * with the project id and a category code. The shared layout is reused: one row and a divider line
 * are hidden, and the remaining row labels are replaced.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.zhihuiguanjia.R;

/**
 * 云管家 - -工程资料  图片
 * */
public class PhotoListsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the intent and passed on unchanged to every category screen.
	 */
	private String projectId;
	private RelativeLayout acceptance, settlement, contract, change;
	private TextView settlementName, acceptanceName, contractName, last_line;
	private ImageView ivContract, ivAcceptance, ivChange, ivSettlemen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_engineering_data);
		setTitleAndBackListener("工程图片", this);
		projectId = getIntent().getStringExtra("projectId");
		initView();//初始化布局
	}

	private void initView() {
		contract = (RelativeLayout) findViewById(R.id.contract);
		acceptance = (RelativeLayout) findViewById(R.id.acceptance);
		change = (RelativeLayout) findViewById(R.id.change);
		settlement = (RelativeLayout) findViewById(R.id.settlement);
		// Only three categories exist, so the fourth row is hidden.
		change.setVisibility(View.GONE);
		settlementName = (TextView) findViewById(R.id.settlement_name);
		acceptanceName = (TextView) findViewById(R.id.acceptance_name);
		contractName = (TextView) findViewById(R.id.contract_name);
		last_line = (TextView) findViewById(R.id.last_line);
		last_line.setVisibility(View.GONE);
		ivContract = (ImageView) findViewById(R.id.iv_contract);
		ivAcceptance = (ImageView) findViewById(R.id.iv_acceptance);
		ivChange = (ImageView) findViewById(R.id.iv_change);
		ivSettlemen = (ImageView) findViewById(R.id.iv_settlement);
		
		// Rows are relabelled rather than keeping their layout names: settlement means concealed
		// works, contract means mid-stage works and acceptance means completed works.
		settlementName.setText("隐蔽工程");
		contractName.setText("中期工程");
		acceptanceName.setText("竣工工程");

		
		settlement.setOnClickListener(this);
		contract.setOnClickListener(this);
		acceptance.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The intent is built before the switch, so the back button also creates it but never
		// starts it.
		Intent intent = new Intent(PhotoListsActivity.this, PhotoListActivity.class);
		intent.putExtra("projectId", projectId);
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.contract:
			// Each code, "zqpic", "jgpic" or "ybpic", picks the title and the server-side photo
			// type in PhotoListActivity.
			intent.putExtra("photo_type", "zqpic");//中期工程
			startActivity(intent);
			break;
		case R.id.acceptance:
			intent.putExtra("photo_type", "jgpic");//竣工工程
			startActivity(intent);
			break;
		case R.id.settlement:
			intent.putExtra("photo_type", "ybpic");//隐蔽工程
			startActivity(intent);
			break;
		}
	}
	

}
