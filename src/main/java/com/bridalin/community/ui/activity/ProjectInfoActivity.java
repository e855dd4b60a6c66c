/*
 * Shows the details screen for one project, whose name arrives in the launching Intent under the
 * "projectName" extra. The activity registers itself as the click listener for five entries:
 * details, photo, material selection, progress and payment. onClick has only a default branch, so
 * none of those taps leads anywhere.
 */
package com.bridalin.community.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridalin.zhihuiguanjia.R;

public class ProjectInfoActivity extends BaseActivity implements View.OnClickListener{
    private TextView projectName;
    private TextView details;
    private TextView photo;
    private TextView select_material;
    private TextView progress;
    private TextView payment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_info);
        initView();
        setTitleAndBackListener("工程信息",this);
    }

    private void initView() {
        projectName = (TextView) findViewById(R.id.project_name);
        details = (TextView) findViewById(R.id.details);
        photo = (TextView) findViewById(R.id.photo);
        select_material = (TextView) findViewById(R.id.select_material);
        progress = (TextView) findViewById(R.id.progress);
        payment = (TextView) findViewById(R.id.payment);

        details.setOnClickListener(this);
        photo.setOnClickListener(this);
        select_material.setOnClickListener(this);
        progress.setOnClickListener(this);
        payment.setOnClickListener(this);

        // getStringExtra returns null when the caller put no "projectName" extra, and that null is
        // passed straight to setText.
        String project = getIntent().getStringExtra("projectName");
        projectName.setText(project);
    }

    @Override
    public void onClick(View v) {
        // Every view id, including the back control, falls through to default, so each click is
        // consumed with no action.
        switch (v.getId()){
                default:
                    break;
        }
    }
}
