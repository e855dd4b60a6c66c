/*
 * Shows one saved change record read-only, reusing the submit screen's layout. initView clears
 * every hint and hides the commit button, and onCreate fills the fields from the
 * ChangeDetailInfoModel extra according to the changeName extra. In 主材变更 mode it also shows the
 * fifth row and renames the first four labels as the submit screen does; in 工程变更 mode the fifth
 * field stays unfilled. No field listeners are set, so only the back control reacts to taps.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalin.community.model.ChangeDetailInfoModel;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.zhihuiguanjia.R;

public class ChangeDetialInfoSingleActivity extends BaseActivity implements View.OnClickListener{

	private TextView changeParOneName;
	private TextView changeParOne;
	private TextView changeParTwoName;
	private TextView changeParTwo;
	private TextView changeParThreeName;
	private TextView changeParThree;
	private TextView changeParFourName;
	private TextView changeParFour;
	private TextView changeParFiveName;
	private TextView changeParFive;
	private TextView changeParSixName;
	private TextView changeParSix;
	private TextView tvChangeCommit;
	private String changeName;
	private RelativeLayout rlFive;
	private TextView tvFive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_detail_commit);
		
		changeName = getIntent().getStringExtra("changeName");
		// getParcelableExtra returns null when the extra is absent, and either branch below would
		// then throw on the field access. A changeName matching neither branch leaves every field
		// empty.
		ChangeDetailInfoModel infoModel = getIntent().getParcelableExtra("infoModel");
		
		setTitleAndBackListener(changeName + "详情", this);
		initView();
		
		// Each mode reads a different set of model fields; bgContent goes to the second row here
		// but to the third row below.
		if("工程变更".equals(changeName)){
			changeParOne.setText(infoModel.type);
			changeParTwo.setText(infoModel.bgContent);
			changeParThree.setText(infoModel.preNum);
			changeParFour.setText(infoModel.nowNum); 
			changeParSix.setText(infoModel.dj);
		}else if("主材变更".equals(changeName)){
			rlFive.setVisibility(View.VISIBLE);
			tvFive.setVisibility(View.VISIBLE);
			
			changeParOneName.setText("品牌名称");
			changeParTwoName.setText("品牌型号");
			changeParThreeName.setText("变更内容");
			changeParFourName.setText("单位");
			
			changeParOne.setText(infoModel.bgName);
			changeParTwo.setText(infoModel.pp);
			changeParThree.setText(infoModel.bgContent);
			changeParFour.setText(infoModel.bgdetialDw);
			changeParFive.setText(infoModel.num);
			changeParSix.setText(infoModel.bgdj);
		}
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		}
	}

	  
	private void initView() {
		rlFive = (RelativeLayout) findViewById(R.id.rl_five);
		tvFive = (TextView) findViewById(R.id.tv_five);
		
		changeParOneName = (TextView) findViewById(R.id.change_par_one_name);
		changeParOne = (TextView) findViewById(R.id.change_par_one);
		changeParTwoName = (TextView) findViewById(R.id.change_par_two_name);
		changeParTwo = (TextView) findViewById(R.id.change_par_two);
		changeParThreeName = (TextView) findViewById(R.id.change_par_three_name);
		changeParThree = (TextView) findViewById(R.id.change_par_three);
		changeParFourName = (TextView) findViewById(R.id.change_par_four_name);
		changeParFour = (TextView) findViewById(R.id.change_par_four);
		changeParFiveName = (TextView) findViewById(R.id.change_par_five_name);
		changeParFive = (TextView) findViewById(R.id.change_par_five);
		changeParSixName = (TextView) findViewById(R.id.change_par_six_name);
		changeParSix = (TextView) findViewById(R.id.change_par_six);
		tvChangeCommit = (TextView) findViewById(R.id.tv_change_commit);
		
		// With the hints emptied, a field with no value shows blank rather than an input prompt.
		changeParOne.setHint("");
		changeParTwo.setHint("");
		changeParThree.setHint("");
		changeParFour.setHint("");
		changeParFive.setHint("");
		changeParSix.setHint("");
		tvChangeCommit.setVisibility(View.GONE);
	}
}
