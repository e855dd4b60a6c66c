/*
 * Displays the personal-customization layout; it extends plain Activity, so none of BaseActivity's
 * setup applies.
 */
package com.bridalin.community.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bridalin.zhihuiguanjia.R;

/**
 * 个性定制
 * 
 */
public class ShowPersonalCustomActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_personal_custom);
	}
}
