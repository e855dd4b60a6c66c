/*
 * Shows the cloud manager's home menu of six entries. Only the engineering-project entry gets a
 * click listener, and it opens ListOfProjectsActivity.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.zhihuiguanjia.R;

/**
 * 云管家
 */
public class CloudHouseKeeperActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView engineeringProject;
	private TextView managementLog;
	private TextView sign;
	private TextView notice;
	private TextView approval;
	private TextView reports;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_housekeeper);
		setTitleAndBackListener("云管家", this);
		initView();
	}
	
	/**
	 * Only engineeringProject is wired to onClick; the other five views have no listener, so taps
	 * on them do nothing.
	 */
	private void initView() {
		engineeringProject = (TextView) findViewById(R.id.engineering_project);
		managementLog = (TextView) findViewById(R.id.management_log);
		sign = (TextView) findViewById(R.id.sign);
		notice = (TextView) findViewById(R.id.notice);
		approval = (TextView) findViewById(R.id.approval);
		reports = (TextView) findViewById(R.id.reports);
		
		engineeringProject.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// title_back arrives here because setTitleAndBackListener receives this activity as its
		// listener.
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.engineering_project:
			startActivity(new Intent(CloudHouseKeeperActivity.this,ListOfProjectsActivity.class));
			break;
		default:
			break;
		}
	}
}
