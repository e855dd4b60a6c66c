/*
 * Runs a three-tab screen (budget list, plan, material) whose pages are fragments stacked in one
 * container, `ll_cloudfit_container`. Tabs switch pages by hiding every page in `hideFragment` and
 * then adding the chosen fragment on first use or showing it later. Each fragment is created
 * lazily and kept in a field, so a page keeps its state across switches. The first
 * `CloudfitFragment` is added at start; its button opens `CloudfitAreaFragment`, whose button
 * opens the plan page. The QR icon first asks the server for budget status and opens the scanner
 * only when `ifDecorate` is 0.
 */
package com.bridalin.community.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.YunApiBaseRequest;
import com.bridalin.community.json.response.IsBudgetResponse;
import com.bridalin.community.model.ExtensionModel;
import com.bridalin.community.scan.main.CaptureActivity;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.fragment.CloudfitAreaFragment;
import com.bridalin.community.ui.fragment.CloudfitFragment;
import com.bridalin.community.ui.fragment.MaterialFragment;
import com.bridalin.community.ui.fragment.PlanFragment;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

/**
 * 云装修管理
 */
public class CloudfitManagerActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {

	/**我的预算单 **/
	private TextView MyApartment;
	/**方案**/
	private TextView MyOffer;
	/**材料信息 **/
	private TextView myMaterialScience;

	private ProgressDialog pd;
	private Button btnRecord;//预算记录
	private ImageView qrCode;//二维码扫描
	public ExtensionModel extension;
	public ArrayList<String> getList() {
		return list;
	}

	public void setList(ArrayList<String> list) {
		this.list = list;
	}

	private ArrayList<String> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloudfitmanager);

		initView();
	}

	/**
	 * Binds the four tab views and the QR icon to this activity's `onClick`. It then adds the
	 * first page directly, without hiding anything, because no other fragment exists yet.
	 */
	private void initView() {
		MyApartment = (TextView) findViewById(R.id.my_apartment);//我的预算单
		MyOffer = (TextView) findViewById(R.id.my_offer);//方案
		myMaterialScience = (TextView) findViewById(R.id.my_material_science);//材料详情 
		btnRecord = (Button) findViewById(R.id.record);// 预算记录
		qrCode = (ImageView) findViewById(R.id.qr_code);//二维码
		qrCode.setOnClickListener(this);//二维码
		MyApartment.setOnClickListener(this);
		MyOffer.setOnClickListener(this);
		myMaterialScience.setOnClickListener(this);
		btnRecord.setOnClickListener(this);
		 
		cloudfit = new CloudfitFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.ll_cloudfit_container, cloudfit);
		transaction.commit();

//		点击说明跳转
		cloudfit.setOnButtonClick(new CloudfitFragment.OnButtonClick() {
			@Override
			public void onClick(View view) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				// `hideFragment` commits its own transaction before this one is committed. Commits
				// run in order, so the hides apply before the add or show below.
				hideFragment();
				if(cloudfitArea == null){
					initCloudFitArea();
					if(!cloudfitArea.isAdded()){
						transaction.add(R.id.ll_cloudfit_container,cloudfitArea);
					}
				}else {
					if(cloudfitArea.isAdded()){
						transaction.show(cloudfitArea);
					}
				}
				transaction.commit();
			}
		});
	}
/**
 * Stays null until the cloudfit button is first tapped. The tabs only ever hide this page; it can
 * be reopened only through that button.
 */
public CloudfitAreaFragment cloudfitArea;
	/**
	 * Must run before `cloudfitArea` is added, because it creates the instance. It also wires the
	 * area page's button to switch to the plan page and highlight the plan tab, just as the
	 * `my_offer` tab does.
	 */
	public void initCloudFitArea(){
		cloudfitArea = new CloudfitAreaFragment();
		cloudfitArea.setOnButtonClickCloudFitArea(new CloudfitAreaFragment.OnButtonClickCloudFitArea() {
			@Override
			public void onClick(View view) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				hideFragment();
				if (plan == null) {
					plan = new PlanFragment();
					if (!plan.isAdded() ){
						transaction.add(R.id.ll_cloudfit_container, plan);
					}
				} else {
					if (plan.isAdded()){
						transaction.show(plan);
					}
				}
				transaction.commit();

				MyApartment.setTextColor(Color.BLACK);
				MyOffer.setTextColor(Color.parseColor("#2a96f1"));
				myMaterialScience.setTextColor(Color.BLACK);

			}
		});

	}
	/**
	 * Public with a single `View` parameter, which is the signature a layout `onClick` attribute
	 * needs.
	 */
	public void onBack(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		switch (v.getId()) {

			// Only starts the server check; the scanner is opened later from `onReceiveData`.
			case R.id.qr_code:
				accessServer(38);
				break;
			case R.id.my_apartment:
//			我的预算单
				hideFragment();
				// The same pattern is used for every tab. For example, the first tap on a tab
				// finds its field null, then creates and adds the fragment. A later tap finds it
				// non-null and added, and just shows it. Afterwards the chosen tab is coloured
				// with the highlight colour and the other two black.
				if (cloudfit == null) {
					cloudfit = new CloudfitFragment();
					if (!cloudfit.isAdded() ){
						transaction.add(R.id.ll_cloudfit_container, cloudfit);
					}
				} else {
					if (cloudfit.isAdded()){
						transaction.show(cloudfit);
					}
				}
				MyApartment.setTextColor(Color.parseColor("#2a96f1"));
				MyOffer.setTextColor(Color.BLACK);
				myMaterialScience.setTextColor(Color.BLACK);

				break;
			case R.id.my_offer:
//			投标信息
				hideFragment();
				if (plan == null) {
					plan = new PlanFragment();
					if (!plan.isAdded() ){
						transaction.add(R.id.ll_cloudfit_container, plan);
					}
				} else {
					if (plan.isAdded()){
						transaction.show(plan);
					}
				}
				MyApartment.setTextColor(Color.BLACK);
				MyOffer.setTextColor(Color.parseColor("#2a96f1"));
				myMaterialScience.setTextColor(Color.BLACK);

				break;

			case R.id.my_material_science: // 材料详情  
					hideFragment();
					if (material == null) {
						material = new MaterialFragment();
						if (!material.isAdded() ){
							transaction.add(R.id.ll_cloudfit_container, material);
						}
					} else {
						if (material.isAdded()){
							transaction.show(material);
						}
					}
					MyApartment.setTextColor(Color.BLACK);
					MyOffer.setTextColor(Color.BLACK);
					myMaterialScience.setTextColor(Color.parseColor("#2a96f1"));

				break;
			// Opens another activity and leaves the current page and tab colours unchanged.
			case R.id.record:
				// 预算记录
				startActivity(new Intent(CloudfitManagerActivity.this, BudgetRecordActivity.class));
				break;
		}

		transaction.commit();
	}

	/**
	 * Each field is null until its page is first shown. Once created, an instance is reused for
	 * the activity's lifetime and never replaced.
	 */
	private MaterialFragment material;
	private CloudfitFragment cloudfit;
	private PlanFragment plan;

	// 切换到材料页面的用于外界接口
	public void ToMaterail() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		hideFragment();
		if (material == null) {
			material = new MaterialFragment();
			if (!material.isAdded() ){
				transaction.add(R.id.ll_cloudfit_container, material);
			}
		} else {
			if (material.isAdded()){
				transaction.show(material);
			}
		}
		transaction.commit();
		MyApartment.setTextColor(Color.BLACK);
		MyOffer.setTextColor(Color.BLACK);
		myMaterialScience.setTextColor(Color.parseColor("#2a96f1"));
	}

	/**
	 * Skips fragments that are still null or not yet attached, because hiding an unattached
	 * fragment in a transaction is not allowed. Callers depend on this commit running before their
	 * own.
	 */
	public void hideFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (cloudfit != null && cloudfit.isAdded()) {
			transaction.hide(cloudfit);
		}
		if (cloudfitArea != null && cloudfitArea.isAdded()) {
			transaction.hide(cloudfitArea);
		}
		if (plan != null && plan.isAdded()) {
			transaction.hide(plan);
		}
		if (material != null && material.isAdded()) {
			transaction.hide(material);
		}
		transaction.commit();
	}
 
	@Override
	public void overTime() {
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void accessServer(int actId) {
		pd = new ProgressDialog(CloudfitManagerActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("跳转页面中...");
		pd.show();
		new LoadDataTask().execute(actId, this , CloudfitManagerActivity.this);
	}

	@Override
	public Object getResponse(int actId) {
		Object object = null;
		switch (actId) {
			case 38:
				YunApiBaseRequest requestParams = new YunApiBaseRequest(((MyApplication)getApplication()).mShareFileUtils.getInt("m_user_id", 0), ((MyApplication)getApplication()).mShareFileUtils.getString("m_user_token", ""));
				String apiUrl = "http://www.portal.example/yunapi/?actid=38";
				object = mJsonFactoryYunApi.getData(apiUrl, requestParams,actId);
				break;
		}
		return object;
	}

	@Override
	public void onReceiveData(Object object) {
		pd.dismiss();
		if(object instanceof IsBudgetResponse){
			if(((IsBudgetResponse)object).ifDecorate == 0){
				Intent intent = new Intent(this, CaptureActivity.class);
				intent.putExtra("flag",1);
				startActivity(intent);
			}else{
				Toast.makeText(this,"请先进行预算！",Toast.LENGTH_SHORT).show();
			}
		}
	}
}
