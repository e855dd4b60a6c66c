/*
 * Shows an information list and an activity list as two fragments in one container, switched by
 * two tab views. The info fragment is added on creation unless the manager already holds it by
 * tag. The activity fragment is created on its first tab tap. Each tap restyles both tabs, hides
 * the other fragment and shows or adds its own, all in one transaction committed at the end of
 * onClick.
 */
package com.bridalin.community.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.ui.fragment.ActiveFragment;
import com.bridalin.community.ui.fragment.InfoChildFragment;
import com.bridalin.zhihuiguanjia.R;

public class InformationActivity extends BaseActivity implements   View.OnClickListener {
	private TextView tvInfo,tvAvtive,tvBack;
	private ImageView ivBack;
	/**
	 * Public and static, so these badge images can be reached without an instance; tapping a tab
	 * makes its badge invisible.
	 */
	public static ImageView imgInfo, imgActive;
	private InfoChildFragment infochild;
	private ActiveFragment active;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_information);
		initView();
	}

	private void initView() {

		imgInfo = (ImageView) findViewById(R.id.img_info);
		imgActive = (ImageView) findViewById(R.id.img_active);
		tvInfo = (TextView) findViewById(R.id.tv_info_frag);
		tvAvtive = (TextView) findViewById(R.id.tv_active_frag);
		ivBack = (ImageView)findViewById(R.id.iv_back);
		tvBack = (TextView)findViewById(R.id.tv_Back);
		// The back views are made visible here, but no click listener is set on them in this
		// class.
		ivBack.setVisibility(View.VISIBLE);
		tvBack.setVisibility(View.VISIBLE);
		infochild = (InfoChildFragment) getSupportFragmentManager().findFragmentByTag("infochild");
		active = (ActiveFragment) getSupportFragmentManager().findFragmentByTag("active");
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		if (infochild == null) {
			infochild = new InfoChildFragment();
			ft.add(R.id.infomation_fragment, infochild, "infochild");
			ft.commit();
		}

		tvInfo.setOnClickListener(InformationActivity.this);
		tvAvtive.setOnClickListener(InformationActivity.this);
	}

	@Override
	public void onClick(View v) {
		// The transaction is begun for every click and committed after the switch, so a click on
		// any other id commits an empty transaction.
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		switch (v.getId()) {
		case R.id.tv_info_frag:			
			imgInfo.setVisibility(View.INVISIBLE);
			tvInfo.setBackground(getResources().getDrawable(R.drawable.app_pref_bg));
			tvInfo.setTextColor(getResources().getColor(R.color.basic));
			tvAvtive.setBackground(getResources().getDrawable(R.drawable.btn_send));
			tvAvtive.setTextColor(Color.WHITE);
			// Hiding rather than removing keeps the fragment's state for when its tab is tapped
			// again.
			if (active != null) {
				ft.hide(active);
			}
			if (infochild == null) {
				infochild = new InfoChildFragment();
				ft.add(R.id.infomation_fragment, infochild, "infochild");
			}else {
				ft.show(infochild);
			}
			
			break;
		case R.id.tv_active_frag:
			imgActive.setVisibility(View.INVISIBLE);
			tvAvtive.setBackground(getResources().getDrawable(R.drawable.app_pref_bg));
			tvAvtive.setTextColor(getResources().getColor(R.color.basic));
			tvInfo.setBackground(getResources().getDrawable(R.drawable.btn_send));
			tvInfo.setTextColor(Color.WHITE);
			if (infochild != null) {
				ft.hide(infochild);
			}
			
			if (active == null) {
				active = new ActiveFragment();
				ft.add(R.id.infomation_fragment, active, "active");
			}else {
				ft.show(active);
			}			
			break;

		}
		ft.commit();
	}
}
