/*
 * Shows the cases that match a search term passed in the goodsName extra. onCreate reads the term,
 * binds the list and empty-text views, and requests action 21 at once. getResponse builds that
 * request from the stored user id and token plus the term and sends it through mJsonFactoryYunApi
 * rather than mJsonFactory. A DesignStyleInfoResponse fills the list through
 * DesignStyleInfoAdapter.
 */
package com.bridalin.community.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.GlobalSearchRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.DesignStyleInfoResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.DesignStyleInfoAdapter;
import com.bridalin.zhihuiguanjia.R;

/***
 * 案例搜索
 */
public class GlobalSearchActivity extends BaseActivity implements View.OnClickListener,
        AccessServerInterface {
    private String goods_name;
    private ListView globalSearchList;
    private TextView tvEmpty;
    private DesignStyleInfoAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_selected_material);
        setTitleAndBackListener("案例搜索", this);
        // getStringExtra returns null when the extra is absent, and the value is passed to the
        // request as it is.
        goods_name = getIntent().getStringExtra("goodsName");
        initView();
        accessServer(21);
    }

    private void initView() {
        globalSearchList = (ListView) findViewById(R.id.selected_material_list);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        // Blank until results arrive, so no empty message shows while the search is loading.
        tvEmpty.setText("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    public void accessServer(int actionId) {
        new LoadDataTask().execute(actionId, this, this);
    }

    @Override
    public Object getResponse(int actionId) {
        Object o = null;
        switch (actionId) {
            case 21:
                /* 全局搜索 */
                GlobalSearchRequest checkSelectedMaterialRequest = new GlobalSearchRequest(
                        ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0),
                        ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),
                        goods_name);
                // Goes to the yunapi endpoint with the action id passed through unchanged.
                o = mJsonFactoryYunApi.getData("http://www.service-portal.example/yunapi/?actid=21", checkSelectedMaterialRequest, actionId);
                break;
        }
        return o;
    }

    @Override
    public void onReceiveData(Object data) {
        if (data instanceof DesignStyleInfoResponse) {
            DesignStyleInfoResponse designStyleInfoResponse = (DesignStyleInfoResponse) data;
            adapter = new DesignStyleInfoAdapter(this, designStyleInfoResponse.casestyle_list, 0);
            globalSearchList.setAdapter(adapter);
            // The empty view is attached only here, after the adapter is set, so the list shows
            // the empty message only once results have been received and it has no rows.
            tvEmpty.setText("方案为空！");
            globalSearchList.setEmptyView(tvEmpty);
        } else if (data instanceof BaseResponse) {
            // Other BaseResponse types go to sendBackMessage with code 17.
            sendBackMessage(17, data);
        }
    }

    @Override
    public void overTime() {

    }
}
