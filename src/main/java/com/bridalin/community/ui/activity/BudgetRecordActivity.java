/*
 * Lists the user's budget records and opens BudgetInfoActivity for the tapped one. onCreate binds
 * the list, then starts action 28, whose request carries only the stored user id and token.
 * onReceiveData stores the returned list and wraps it in a BudgetRecordAdapter.
 */
package com.bridalin.community.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.YunApiBaseRequest;
import com.bridalin.community.json.response.GetBudgetResponse;
import com.bridalin.community.model.GetBudgetModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.BudgetRecordAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

public class BudgetRecordActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
    private ListView lvMaterial;
    private TextView tvEmpty;
    /**
     * Assigned only in onReceiveData. The click handler reads it, and rows exist only after an
     * adapter built from this same list is set.
     */
    private ArrayList<GetBudgetModel> list;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_selected_material);
        setTitleAndBackListener("预算记录", this);
        initView();
        // Runs after initView so the list and empty view exist before any reply arrives.
        accessServer(28);
    }

    private void initView() {
        lvMaterial = (ListView) findViewById(R.id.selected_material_list);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        lvMaterial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record's id becomes the "id" extra that BudgetInfoActivity reads to request
                // that budget's details.
                String budget_id = list.get(position).id;
                Intent intentRoom = new Intent(BudgetRecordActivity.this, BudgetInfoActivity.class);
                intentRoom.putExtra("id", budget_id);
                startActivity(intentRoom);
            }
        });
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
        switch (actionId) {
            case 28:
                YunApiBaseRequest yunApiBaseRequest = new YunApiBaseRequest(
                        ((MyApplication) (getApplication())).mShareFileUtils
                                .getInt("m_user_id", 0), ((MyApplication) (getApplication()))
                        .mShareFileUtils.getString("m_user_token", ""));
                // The action id is appended to the URL, so the request goes to actid=28.
                object = mJsonFactoryYunApi.getData("http://api.example/yunapi/?actid=" + actionId, yunApiBaseRequest, actionId);
                break;
        }
        return object;
    }

    @Override
    public void onReceiveData(Object object) {
        // Closed before the type check so any reply ends the loading state.
        pd.dismiss();
        if (object instanceof GetBudgetResponse) {
            GetBudgetResponse budgetModel = (GetBudgetResponse) object;
            list = budgetModel.list;
            BudgetRecordAdapter budgetRecordAdapter = new BudgetRecordAdapter(list, BudgetRecordActivity.this);
            lvMaterial.setAdapter(budgetRecordAdapter);
            // tvEmpty becomes the list's empty view only after a successful reply; with zero
            // records the ListView then shows it with this text.
            tvEmpty.setText("您还没有预算记录！");
            lvMaterial.setEmptyView(tvEmpty);
        }
    }

    @Override
    public void overTime() {
        // A timeout only closes the dialog and leaves the list without an adapter.
        pd.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                this.finish();
                break;
        }
    }
}
