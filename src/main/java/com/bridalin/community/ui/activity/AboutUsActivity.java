/*
 * Shows the app name and the installed version name; the title's back button leaves the screen.
 */
package com.bridalin.community.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridalin.zhihuiguanjia.R;

/**
 * 关于我们：应用名称和版本号。
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitleAndBackListener("关于我们", this);
        TextView name = (TextView) findViewById(R.id.about_us_name);
        TextView version = (TextView) findViewById(R.id.about_us_version);
        name.setText(R.string.app_name);
        try {
            // Reads this app's own package info; if it is not found, the version view keeps the
            // text from the layout.
            version.setText("版本号：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        }
    }
}
