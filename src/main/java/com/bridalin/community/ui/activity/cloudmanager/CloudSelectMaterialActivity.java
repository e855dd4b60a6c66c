/*
 * Loads and lists the materials selected for one project. onCreate reads the project id and
 * immediately calls accessServer(48), which shows a progress dialog and starts LoadDataTask.
 * getResponse builds the request for that id. onReceiveData puts the returned list into a
 * CloudSelectMaterialAdapter, or passes any other BaseResponse to sendBackMessage with code 17.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.CloudSelectMaterialRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.SelectedMaterialResponse;
import com.bridalin.community.model.SelectedListMaterialModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.adapter.CloudSelectMaterialAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

/**
 * 已选择材料
 */
public class CloudSelectMaterialActivity extends BaseActivity implements View.OnClickListener,
        AccessServerInterface {

    private ListView materialList;
    private ProgressDialog pd;
    private String id;
    private ArrayList<SelectedListMaterialModel> my_selected_list_details;
    private TextView tvEmpty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_selected_material);
        setTitleAndBackListener("查看材料", this);
        // The caller must supply "projectId"; if it is absent, id is null and is passed into the
        // request as is.
        id = getIntent().getStringExtra("projectId");
        materialList = (ListView) findViewById(R.id.selected_material_list);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        // Loading starts in onCreate, so the list is filled once per launch.
        accessServer(48);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back:
            onBackPressed();
            break;
        default:
            break;
        }
    }

    @Override
    public void accessServer(int actId) {
        pd = new ProgressDialog(CloudSelectMaterialActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中");
        pd.show();
        new LoadDataTask().execute(actId, this, CloudSelectMaterialActivity.this);
    }

    @Override
    public Object getResponse(int actId) {
        Object resbody = null;
        CloudSelectMaterialRequest request = null;
        switch (actId) {
        case 48:
            // Uses the stored user id (default 0) and token (default "") with the project id and
            // an empty last argument; other actIds return null.
            request = new CloudSelectMaterialRequest(
                    ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0),
                    ((MyApplication) getApplication()).mShareFileUtils.getString(
                            "m_user_token", ""), id,"");
            resbody = mJsonFactoryYunApi.getData(
                    "http://www.cloud-keeper.example/yunapi/?actid=48", request, actId);
            break;
        }
        return resbody;
    }

    @Override
    public void onReceiveData(Object resbody) {
        pd.dismiss();
        // SelectedMaterialResponse is tested first, so only responses not of that type reach the
        // BaseResponse branch.
        if (resbody instanceof SelectedMaterialResponse) {
          SelectedMaterialResponse materialResponse = (SelectedMaterialResponse) resbody;
          my_selected_list_details = materialResponse.my_selected_list_details;
          CloudSelectMaterialAdapter adapter = new CloudSelectMaterialAdapter(CloudSelectMaterialActivity.this,my_selected_list_details);
          materialList.setAdapter(adapter);
          // Set after the adapter, so tvEmpty shows in place of the list when the server returns
          // no items.
          materialList.setEmptyView(tvEmpty);
        }else if(resbody instanceof BaseResponse) {
            sendBackMessage(17,resbody);
        }
    }

    @Override
    public void overTime() {
        // The null check lets overTime run even if pd was never assigned.
        if (pd != null) {
            pd.dismiss();
        }
    }
}
