/*
 * Shows the engineering-materials menu for one project, where each of six rows opens
 * EnMaterialChildActivity with a fixed material type code, a display label and the project id.
 * onCreate reads the id from the launching intent before initView binds the rows. A single onClick
 * handles every row and builds the outgoing intent for the one that was clicked.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.zhihuiguanjia.R;

/**
 * 类描述:工程材料页面
 */
public class EnMaterialListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The six clickable rows; initView binds each one and registers this activity as its click
     * listener, so onClick tells them apart by view id.
     */
    private RelativeLayout proManMaterial, comPruMaterial, comPreMaterial, comCer, serMaterial, otherMaterial;
    /**
     * Project id read from the launching intent's projectId extra and forwarded unchanged under
     * the key customeId; it stays null if the extra was not supplied.
     */
    private String customeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_en_material);

        setTitleAndBackListener("工程材料", this);
        // Read before initView, so the id is already set by the time any row can be clicked.
        customeId = getIntent().getStringExtra("projectId");
        initView();
    }

    private void initView() {
        proManMaterial = (RelativeLayout) findViewById(R.id.pro_man_material);
        comPruMaterial = (RelativeLayout) findViewById(R.id.com_pru_material);
        comPreMaterial = (RelativeLayout) findViewById(R.id.com_pre_material);
        comCer = (RelativeLayout) findViewById(R.id.com_cer);
        serMaterial = (RelativeLayout) findViewById(R.id.ser_material);
        otherMaterial = (RelativeLayout) findViewById(R.id.other_material);

        proManMaterial.setOnClickListener(this);
        comPruMaterial.setOnClickListener(this);
        comPreMaterial.setOnClickListener(this);
        comCer.setOnClickListener(this);
        serMaterial.setOnClickListener(this);
        otherMaterial.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each row case sends the same three extras and differs only in the type code and the
        // label. For example, the pro_man_material row sends materialType cg02 with its label and
        // the current customeId. A new row needs a view id case here, a listener in initView and
        // its own code.
        switch (v.getId()) {
            // This activity is the listener passed to setTitleAndBackListener, so clicks with the
            // title_back id are handled here as well.
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.pro_man_material:
                Intent manIntent = new Intent(this, EnMaterialChildActivity.class);
                manIntent.putExtra("materialType", "cg02");
                manIntent.putExtra("materialTypeName", "项目经理材料");
                manIntent.putExtra("customeId", customeId);
                startActivity(manIntent);
                break;
            case R.id.com_pru_material:
                Intent companyIntent = new Intent(this, EnMaterialChildActivity.class);
                companyIntent.putExtra("materialType", "cg01");
                companyIntent.putExtra("materialTypeName", "公司采购材料");
                companyIntent.putExtra("customeId", customeId);
                startActivity(companyIntent);
                break;
            case R.id.com_pre_material:
                Intent priceCompanyIntent = new Intent(this, EnMaterialChildActivity.class);
                priceCompanyIntent.putExtra("materialType", "cg03");
                priceCompanyIntent.putExtra("materialTypeName", "公司优惠材料");
                priceCompanyIntent.putExtra("customeId", customeId);
                startActivity(priceCompanyIntent);
                break;
            case R.id.com_cer:
                Intent giftIntent = new Intent(this, EnMaterialChildActivity.class);
                giftIntent.putExtra("materialType", "cg04");
                giftIntent.putExtra("materialTypeName", "竣工礼");
                giftIntent.putExtra("customeId", customeId);
                startActivity(giftIntent);
                break;
            case R.id.ser_material:
                Intent serIntent = new Intent(this, EnMaterialChildActivity.class);
                serIntent.putExtra("materialType", "cg05");
                serIntent.putExtra("materialTypeName", "维修材料");
                serIntent.putExtra("customeId", customeId);
                startActivity(serIntent);
                break;
            case R.id.other_material:
                Intent otherIntent = new Intent(this, EnMaterialChildActivity.class);
                otherIntent.putExtra("materialType", "qt");
                otherIntent.putExtra("materialTypeName", "其他");
                otherIntent.putExtra("customeId", customeId);
                startActivity(otherIntent);
                break;
            // Clicks from any other view id are ignored.
            default:
        }
    }

}
