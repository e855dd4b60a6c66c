/*
 * Shows one budget record. The "id" intent extra selects the budget, initView binds the views and
 * starts action 29, and getResponse sends that id with the stored user id and token in a
 * BudgetRequest. When a BudgetInfoResponse arrives, onReceiveData fills the package name, a
 * per-square-metre price, tax, management fee, direct cost and total. It then binds rooms through
 * BudgetRoomAdapter and selected materials through SelectedMaterialAdapter.
 */
package com.bridalin.community.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.BudgetRequest;
import com.bridalin.community.json.response.BudgetInfoResponse;
import com.bridalin.community.model.BudgetRoomInfoModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.BudgetRoomAdapter;
import com.bridalin.community.ui.adapter.SelectedMaterialAdapter;
import com.bridalin.community.ui.view.ListView1;
import com.bridalin.zhihuiguanjia.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件名：BudgetInfoActivity.java
 *
 */
public class BudgetInfoActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
    private ListView1 mListBudget;
    private ListView1 mListBudgetMaterial;
    private TextView total;
    private TextView budgetPackageName;
    private TextView budgetPackagePrice;
    private TextView tax;
    private TextView managementFees;
    private TextView directCost;
    private ProgressDialog pd;
    /**
     * Set from the "id" extra that BudgetRecordActivity supplies; it is read before accessServer
     * so getResponse can send it.
     */
    private String budget_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budget_info);
        setTitleAndBackListener("预算信息", this);
        initView();
    }

    private void initView() {
        budget_id = getIntent().getStringExtra("id");
        mListBudget = (ListView1) findViewById(R.id.budget_list);
        mListBudgetMaterial = (ListView1) findViewById(R.id.budget_material_list);
        budgetPackageName = (TextView) findViewById(R.id.budget_package_name);
        budgetPackagePrice = (TextView) findViewById(R.id.budget_package_price);
        tax = (TextView) findViewById(R.id.tax);
        managementFees = (TextView) findViewById(R.id.management_fees);
        directCost = (TextView) findViewById(R.id.direct_cost);
        total = (TextView) findViewById(R.id.total);
        // Started last so every view that onReceiveData writes to is already bound.
        accessServer(29);
    }

    @Override
    public void accessServer(int actionId) {
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载预算记录中...");
        pd.show();
        new LoadDataTask().execute(actionId, this, this);
    }

    @Override
    public Object getResponse(int actionId) {
        Object object = null;
        // Only action 29 builds a request; other ids return null.
        switch (actionId) {
            case 29:
                BudgetRequest budgetRequest = new BudgetRequest(
                        ((MyApplication) (getApplication())).mShareFileUtils
                                .getInt("m_user_id", 0), ((MyApplication) (getApplication()))
                        .mShareFileUtils.getString("m_user_token", ""), budget_id);
                object = mJsonFactoryYunApi.getData("http://api.example/yunapi/?actid=29", budgetRequest, actionId);
                break;
        }
        return object;
    }

    @Override
    public void onReceiveData(Object object) {
        // Dismissed before the type check, so the dialog closes even when the reply is not a
        // BudgetInfoResponse, in which case nothing is shown.
        pd.dismiss();
        if (object instanceof BudgetInfoResponse) {
            BudgetInfoResponse budgetInfoModel = (BudgetInfoResponse) object;
            budgetPackageName.setText(budgetInfoModel.my_plan_info.solution_name);
            // The price is every digit of solution_name joined together with all other characters
            // removed: "Plan 399" gives "399/㎡", "A1 B2" gives "12/㎡", and a name with no digits
            // gives "/㎡". The trim has nothing left to remove.
            Pattern p = Pattern.compile("[^0-9]");
            Matcher m = p.matcher(budgetInfoModel.my_plan_info.solution_name);
            budgetPackagePrice.setText(m.replaceAll("").trim() + "/㎡");
            tax.setText(budgetInfoModel.my_plan_info.tax);
            managementFees.setText(budgetInfoModel.my_plan_info.management_price);
            directCost.setText(budgetInfoModel.my_plan_info.direct_price);
            total.setText(budgetInfoModel.my_plan_info.total_price);
            BudgetRoomInfoModel budgetRoomInfoModel = budgetInfoModel.all_room;
            // The room adapter gets both the room data and rooms_size from the plan info.
            BudgetRoomAdapter budgetRoomAdapter = new BudgetRoomAdapter(this, budgetRoomInfoModel
                    , budgetInfoModel.my_plan_info.rooms_size);
            mListBudget.setAdapter(budgetRoomAdapter);

            SelectedMaterialAdapter budgetMaterialAdapter = new SelectedMaterialAdapter(this,
                    budgetInfoModel.my_selected_list_detail.my_selected_list_details, 0, 0, "0");
            mListBudgetMaterial.setAdapter(budgetMaterialAdapter);
        }
    }

    @Override
    public void overTime() {
        // On timeout the dialog closes and the fields keep their layout defaults.
        pd.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // Back goes through onBackPressed rather than finish, so the normal back handling
                // applies.
                onBackPressed();
                break;
        }
    }
}
