/*
 * Shows the cloud housekeeper menu and routes taps from it. Tapping the engineering project entry
 * opens ListOfProjectsActivity, and a tap on the title_back view calls onBackPressed. The activity
 * itself is the click listener, both for its own views and for the back control handed to
 * setTitleAndBackListener.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridalin.zhihuiguanjia.R;

public class CloudHouseKeeperActivity extends BaseActivity implements View.OnClickListener{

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
        setTitleAndBackListener("云管家",this);
        // initView must run after setContentView, because findViewById only finds views in the
        // layout that is already set.
        initView();
    }

    private void initView() {
        engineeringProject = (TextView) findViewById(R.id.engineering_project);
        managementLog = (TextView) findViewById(R.id.management_log);
        sign = (TextView) findViewById(R.id.sign);
        notice = (TextView) findViewById(R.id.notice);
        approval = (TextView) findViewById(R.id.approval);
        reports = (TextView) findViewById(R.id.reports);
        // Only this entry gets a listener, so taps on the other five views never reach onClick.
        engineeringProject.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.engineering_project:
                Intent enginerrIntent = new Intent(CloudHouseKeeperActivity.this,ListOfProjectsActivity.class);
                startActivity(enginerrIntent);
                break;

            default:
                break;
        }
    }
}
