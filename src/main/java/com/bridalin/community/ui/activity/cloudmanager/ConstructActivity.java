/*
 * Builds the construction menu for one project from server data and routes each tapped entry to
 * its screen. onCreate reads the project id and the stored role code, then calls accessServer(60);
 * getResponse sends the role with the user's credentials. onReceiveData takes the server's list,
 * inserts the fixed change and acceptance entries at its start, and only then attaches
 * ConstructAdapter, so the adapter and the click handler never see a null list. Taps are routed by
 * picCode: "1" and "2" for the fixed entries, "delay" and "kgd" to their own screens, and every
 * other code to ConstructPhotoActivity.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.ConstructRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.ConstrctResponse;
import com.bridalin.community.model.ConstructModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

/**
 * 施工菜单
 */
public class ConstructActivity extends BaseActivity implements View.OnClickListener,
        AccessServerInterface {
	
	private ListView lvTitles;
	private ProgressDialog pd;
	/**
	 * Null until the first ConstrctResponse arrives; after that it is the response's own list
	 * object with the two fixed entries prepended.
	 */
	private ArrayList<ConstructModel> listTitles;
	private int competence;
	private String customerId;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construct);
        // The id arrives under "projectId" but is passed on as "customId" to the change and
        // acceptance screens and as "customerId" to the others.
        customerId = getIntent().getStringExtra("projectId");
        lvTitles = (ListView) findViewById(R.id.my_list);
        // Role code from preferences, 0 when unset; getResponse sends it with the request.
        competence = ((MyApplication) getApplication()).mShareFileUtils.getInt(
                "cloud_manager_competence", 0);
        setTitleAndBackListener("施工菜单", this);
        lvTitles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // position indexes listTitles directly because the adapter shows one row per
                // entry. If the server returns [A, B], the list after the inserts is [变更, 验收, A,
                // B], so position 2 routes by A's picCode.
                ConstructModel picModel = listTitles.get(position);
                if ("1".equals(picModel.picCode)) {
                    //点击工程变更
                    Intent intent = new Intent(ConstructActivity.this,ChangeListActivity.class);
                    intent.putExtra("customId", customerId);
                    startActivity(intent);
                    
                }else if("2".equals(picModel.picCode)) {
                    Intent intent = new Intent(ConstructActivity.this,AcceptanceActivity.class);
                    intent.putExtra("customId", customerId);
                    startActivity(intent);
                }else if("delay".equals(picModel.picCode)) {//延时开工
                    Intent intent = new Intent(ConstructActivity.this,DelayListActivty.class);
                    intent.putExtra("customerId", customerId);
                    // The delay, kgd and photo screens all get the tapped entry's code and name as
                    // "type" and "typeName".
                    intent.putExtra("type", picModel.picCode);
                    intent.putExtra("typeName", picModel.picName);
                    startActivity(intent);
                }else if("kgd".equals(picModel.picCode)) {//开工单
                    Intent intent = new Intent(ConstructActivity.this,KgdDelayActivity.class);
                    intent.putExtra("customerId", customerId);
                    intent.putExtra("type", picModel.picCode);
                    intent.putExtra("typeName", picModel.picName);
                    startActivity(intent);
                }else {
                    // Fallback for every code not matched above, so any server entry other than
                    // delay and kgd opens the photo screen.
                    Intent intent = new Intent(ConstructActivity.this,ConstructPhotoActivity.class);
                    intent.putExtra("customerId", customerId);
                    intent.putExtra("type", picModel.picCode);
                    intent.putExtra("typeName", picModel.picName);
                    startActivity(intent);
                }
            }
        });
        accessServer(60);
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
        pd = new ProgressDialog(ConstructActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载数据中...");
        pd.show();
        new LoadDataTask().execute(actId, this, ConstructActivity.this);
    }

    @Override
    public Object getResponse(int actId) {
        Object resbody = null;
        ConstructRequest request = null;
        switch (actId) {
        case 60:
            request = new ConstructRequest(
                    ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0),
                    ((MyApplication) getApplication()).mShareFileUtils.getString(
                            "m_user_token", ""), competence);
            resbody = mJsonFactoryYunApi.getData(
                    "http://www.cloud-keeper.example/yunapi/?actid=60", request, actId);
            break;
        }
        return resbody;
    }

    @Override
    public void onReceiveData(Object resbody) {
        // Dismissed first, so the dialog closes whatever type comes back.
        pd.dismiss();
        if (resbody instanceof ConstrctResponse) {
            ConstrctResponse constrctResponse = (ConstrctResponse) resbody;
            listTitles = constrctResponse.list;
            // Fixed entries for change and acceptance go before the server's menu
            ConstructModel changeModel = new ConstructModel();
            changeModel.picCode = "1";
            changeModel.picName = "变更";
            ConstructModel acceptanceModel = new ConstructModel();
            acceptanceModel.picCode = "2";
            acceptanceModel.picName = "验收";
            // Inserting at 0 and then at 1 keeps change ahead of acceptance; these carry the codes
            // "1" and "2" that the click listener checks first.
            listTitles.add(0,changeModel);
            listTitles.add(1,acceptanceModel);
            // A new adapter is created for each response, after listTitles is assigned, because
            // getCount reads listTitles.
            ConstructAdapter adapter = new ConstructAdapter();
            lvTitles.setAdapter(adapter);
        }else if(resbody instanceof BaseResponse) {
            // Any other BaseResponse goes to sendBackMessage with code 17, and no adapter is set.
            sendBackMessage(17,resbody);
        }
    }

    @Override
    public void overTime() {
        pd.dismiss();
    }

    class ConstructAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listTitles.size();
        }

        @Override
        public Object getItem(int position) {
            return listTitles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ConstructActivity.this).inflate(
                        R.layout.item_construct, null);
                holder = new ViewHolder();
                holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ConstructModel model = listTitles.get(position);
            // A null entry or name leaves the row's text unset instead of throwing.
            if (model != null && model.picName != null) {
                holder.itemName.setText(model.picName);
            }
            return convertView;
        }

        class ViewHolder {
            TextView itemName;
        }
    }
}
