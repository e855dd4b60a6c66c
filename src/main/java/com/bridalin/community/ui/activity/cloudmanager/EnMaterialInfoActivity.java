/*
 * Shows the details of one EnMaterialModel passed under "materialInfo": supplier, pick-up person,
 * purchase amount and category, plus six document rows. Each row is backed by a path list: clpz,
 * xmjlclpz, hcd, clysd, clyjsd and shd. When its list is non-empty, the row's text placeholder is
 * hidden and an icon is shown. Tapping a row opens EnMaterialInfoPhotoActivity with that list and
 * a title. When a phone number exists, tapping the pick-up text asks for confirmation and then
 * places a call. onClick serves both the six rows and the title bar back button.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnLeftClickL;
import com.flyco.dialog.listener.OnBtnRightClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.bridalin.community.model.EnMaterialModel;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.zhihuiguanjia.R;

public class EnMaterialInfoActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvSupplier;
	private TextView tvPickUp;
	private TextView tvPurchaseAmount;
	private TextView tvCategory;
	private TextView tvMaterialVoucher;
	private TextView tvLeaflet;
	private TextView tvMaterialAcceptanceSheet;
	private TextView tvMaterialBalanceSheet;
	private TextView tvMaterialVoucher2;
	private TextView tvDelivery;
	private ImageView ivMaterialVoucher;
	private ImageView ivManMaterialVoucher;
	private ImageView ivLeaflet;
	private ImageView ivMaterialAcceptanceSheet;
	private ImageView ivMaterialBalanceSheet;
	private ImageView ivDelivery;
	private RelativeLayout rlMaterialVoucher;
	private RelativeLayout rlManMaterialVoucher;
	private RelativeLayout rlLeaflet;
	private RelativeLayout rlMaterialAcceptanceSheet;
	private RelativeLayout rlMaterialBalanceSheet;
	private RelativeLayout rlDelivery;
	/**
	 * Set in onCreate before initView runs; initView reads it and its path object directly, so the
	 * extra and its path must both be present.
	 */
	private EnMaterialModel enMaterialModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_en_material_info);
		enMaterialModel = getIntent().getParcelableExtra("materialInfo");
		setTitleAndBackListener("材料资料详情", this);
		initView();
	}

	private void initView() {
		tvSupplier = (TextView) findViewById(R.id.tv_supplier);
		tvPickUp = (TextView) findViewById(R.id.tv_pick_up);
		tvPurchaseAmount = (TextView) findViewById(R.id.tv_purchase_amount);
		tvCategory = (TextView) findViewById(R.id.tv_category);
		tvMaterialVoucher = (TextView) findViewById(R.id.tv_material_voucher);
		tvMaterialVoucher2 = (TextView) findViewById(R.id.tv_man_material_voucher);
		tvLeaflet = (TextView) findViewById(R.id.tv_leaflet);
		tvMaterialAcceptanceSheet = (TextView) findViewById(R.id.tv_material_acceptance_sheet);
		tvMaterialBalanceSheet = (TextView) findViewById(R.id.tv_material_balance_sheet);
		tvDelivery = (TextView) findViewById(R.id.tv_delivery);

		ivMaterialVoucher = (ImageView) findViewById(R.id.iv_material_voucher);
		ivManMaterialVoucher = (ImageView) findViewById(R.id.iv_man_material_voucher);
		ivLeaflet = (ImageView) findViewById(R.id.iv_leaflet);
		ivMaterialAcceptanceSheet = (ImageView) findViewById(R.id.iv_material_acceptance_sheet);
		ivMaterialBalanceSheet = (ImageView) findViewById(R.id.iv_material_balance_sheet);
		ivDelivery = (ImageView) findViewById(R.id.iv_delivery);
		
		rlMaterialVoucher = (RelativeLayout) findViewById(R.id.rl_material_voucher);
		rlManMaterialVoucher = (RelativeLayout) findViewById(R.id.rl_man_material_voucher);
		rlLeaflet = (RelativeLayout) findViewById(R.id.rl_leaflet);
		rlMaterialAcceptanceSheet = (RelativeLayout) findViewById(R.id.rl_material_acceptance_sheet);
		rlMaterialBalanceSheet = (RelativeLayout) findViewById(R.id.rl_material_balance_sheet);
		rlDelivery = (RelativeLayout) findViewById(R.id.rl_delivery);

		tvSupplier.setText(enMaterialModel.gysName);
		// Null and empty phone are treated alike: only the name is shown and no tap listener is
		// attached; with empName "A" and empPhone "123" the text becomes "A(123)" and becomes
		// tappable.
		if (enMaterialModel.empPhone == null || "".equals(enMaterialModel.empPhone)) {
			tvPickUp.setText(enMaterialModel.empName);
		} else {
			tvPickUp.setText(enMaterialModel.empName+"("+enMaterialModel.empPhone+")");
			tvPickUp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					MaterialDialogNoTitle(enMaterialModel.empName,enMaterialModel.empPhone);
				}
			});
		}
		tvPurchaseAmount.setText(enMaterialModel.cgMoney);
		tvCategory.setText(enMaterialModel.materialTrackingTypeName);
		// Visibility changes only for a non-null, non-empty list; otherwise both views keep the
		// visibility set in the layout.
		if (enMaterialModel.path.clpz != null && enMaterialModel.path.clpz.size() > 0) {
			tvMaterialVoucher.setVisibility(View.GONE);
			ivMaterialVoucher.setVisibility(View.VISIBLE);
		}
		if (enMaterialModel.path.xmjlclpz != null && enMaterialModel.path.xmjlclpz.size() > 0) {
			tvMaterialVoucher2.setVisibility(View.GONE);
			ivManMaterialVoucher.setVisibility(View.VISIBLE);
		}
		if (enMaterialModel.path.hcd != null && enMaterialModel.path.hcd.size() > 0) {
			tvLeaflet.setVisibility(View.GONE);
			ivLeaflet.setVisibility(View.VISIBLE);
		}
		if (enMaterialModel.path.clysd != null && enMaterialModel.path.clysd.size() > 0) {
			tvMaterialAcceptanceSheet.setVisibility(View.GONE);
			ivMaterialAcceptanceSheet.setVisibility(View.VISIBLE);
		}
		if (enMaterialModel.path.clyjsd != null && enMaterialModel.path.clyjsd.size() > 0) {
			tvMaterialBalanceSheet.setVisibility(View.GONE);
			ivMaterialBalanceSheet.setVisibility(View.VISIBLE);
		}
		if (enMaterialModel.path.shd != null && enMaterialModel.path.shd.size() > 0) {
			tvDelivery.setVisibility(View.GONE);
			ivDelivery.setVisibility(View.VISIBLE);
		}
		// All six rows get the listener whether or not they have photos; onClick repeats the
		// non-empty check, so tapping an empty row does nothing.
		rlMaterialVoucher.setOnClickListener(this);
		rlManMaterialVoucher.setOnClickListener(this);
		rlLeaflet.setOnClickListener(this);
		rlMaterialAcceptanceSheet.setOnClickListener(this);
		rlMaterialBalanceSheet.setOnClickListener(this);
		rlDelivery.setOnClickListener(this);
	}

	private void MaterialDialogNoTitle(String name,String phone) {
		final MaterialDialog dialog = new MaterialDialog(context);
		// The left button confirms and the right one cancels, matching the two listeners
		// registered below.
		dialog.isTitleShow(false).content("确认拨打"+name+"("+phone+")的电话?").btnText("确定", "取消").show();
		dialog.setOnBtnLeftClickL(new OnBtnLeftClickL() {
			@Override
			public void onBtnLeftClick() {
				//用intent启动拨打电话  
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+enMaterialModel.empPhone));  
                startActivity(intent);
                dialog.dismiss();
			}
		});
		dialog.setOnBtnRightClickL(new OnBtnRightClickL() {
			@Override
			public void onBtnRightClick() {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// One intent is built up front, but it is started only in a branch whose list is
		// non-empty, always with the "photo" list and the "photoName" title that
		// EnMaterialInfoPhotoActivity reads.
		Intent intent = new Intent(EnMaterialInfoActivity.this,EnMaterialInfoPhotoActivity.class);
		switch (v.getId()) {
		case R.id.rl_material_voucher:// 材料凭证
			// Same test as in initView, so a row opens its photos exactly when its icon was made
			// visible.
			if (enMaterialModel.path.clpz != null && enMaterialModel.path.clpz.size() > 0) {
				intent.putStringArrayListExtra("photo", enMaterialModel.path.clpz);
				intent.putExtra("photoName", "材料凭证");
				startActivity(intent);
			}
			break;
		case R.id.rl_man_material_voucher:// 项目经理材料凭证
			if (enMaterialModel.path.xmjlclpz != null && enMaterialModel.path.xmjlclpz.size() > 0) {
				intent.putStringArrayListExtra("photo", enMaterialModel.path.xmjlclpz);
				intent.putExtra("photoName", "项目经理材料凭证");
				startActivity(intent);
			}
			break;
		case R.id.rl_leaflet:// 回传单
			if (enMaterialModel.path.hcd != null && enMaterialModel.path.hcd.size() > 0) {
				intent.putStringArrayListExtra("photo", enMaterialModel.path.hcd);
				intent.putExtra("photoName", "回传单");
				startActivity(intent);
			}
			break;
		case R.id.rl_material_acceptance_sheet:// 材料验收单
			if (enMaterialModel.path.clysd != null && enMaterialModel.path.clysd.size() > 0) {
				intent.putStringArrayListExtra("photo", enMaterialModel.path.clysd);
				intent.putExtra("photoName", "材料验收单");
				startActivity(intent);
			}
			break;
		case R.id.rl_material_balance_sheet:// 材料预结算单
			if (enMaterialModel.path.clyjsd != null && enMaterialModel.path.clyjsd.size() > 0) {
				intent.putStringArrayListExtra("photo", enMaterialModel.path.clyjsd);
				intent.putExtra("photoName", "材料预结算单");
				startActivity(intent);
			}
			break;
		case R.id.rl_delivery:// 送货单
			if (enMaterialModel.path.shd != null && enMaterialModel.path.shd.size() > 0) {
				intent.putStringArrayListExtra("photo", enMaterialModel.path.shd);
				intent.putExtra("photoName", "送货单");
				startActivity(intent);
			}
			break;
		// The title bar back button reaches this same handler alongside the six rows.
		case R.id.title_back:// 返回
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
