/*
 * Lists the material records for one material type and customer, fetched from the server. onCreate
 * reads the type, its display name and a customer id from the intent, and then sets up the list.
 * accessServer shows a progress dialog and starts LoadDataTask with action id 74. This activity is
 * passed to the task as its AccessServerInterface: getResponse builds the request for that id, and
 * onReceiveData or overTime take the outcome, each dismissing the dialog. A valid response is
 * stored and shown through a new adapter. Tapping a row opens EnMaterialInfoActivity with that
 * record.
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
import com.bridalin.community.json.request.EnMaterialRequest;
import com.bridalin.community.json.response.EnMaterialResponse;
import com.bridalin.community.model.EnMaterialModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.zhihuiguanjia.R;

public class EnMaterialChildActivity extends BaseActivity implements View.OnClickListener,AccessServerInterface {
	private ListView lvChange;
	/**
	 * Null until onReceiveData stores a response; the row click listener and the adapter both read
	 * its list, and the adapter is only created after it is set.
	 */
	private EnMaterialResponse enMaterial;
	private String materialType;
	private String materialTypeName;
	private String customId;
	private ProgressDialog pd;


	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_construct);
		materialType = getIntent().getStringExtra("materialType");
		materialTypeName = getIntent().getStringExtra("materialTypeName");
		// The key is spelled "customeId", so callers must use exactly that spelling or customId
		// stays null.
		customId = getIntent().getStringExtra("customeId");
		setTitleAndBackListener(materialTypeName, this);
		initView();
		// Runs after initView so that lvChange already exists when onReceiveData sets the adapter.
		accessServer(74);
	}

	private void initView() {
		lvChange = (ListView) findViewById(R.id.my_list);
		lvChange.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				EnMaterialModel materialInfo = enMaterial.list.get(arg2);
				Intent intent = new Intent(EnMaterialChildActivity.this,EnMaterialInfoActivity.class);
				intent.putExtra("materialInfo", materialInfo);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			onBackPressed();
		}
	}

	// 访问网络
	public void accessServer(int actionId) {
		//显示pd
		pd = new ProgressDialog(EnMaterialChildActivity.this);
        // This blocks only touches outside the dialog; cancelable is not changed here.
        pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载数据中...");
        pd.show();
		
		LoadDataTask loadData = new LoadDataTask();
		// The same action id comes back into getResponse, where it selects which request to build.
		loadData.execute(actionId, this, this);
	}

	@Override
	public Object getResponse(int actionId) {
		Object dataObject = null;
		switch (actionId) {
		case 74:
			// Combines the user id (default 0) and token (default empty string) from the
			// application's shared-file store with the customer id and material type taken from
			// the intent.
			EnMaterialRequest request = new EnMaterialRequest(
					((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0),
					((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token",""),
					customId, materialType);
			dataObject = mJsonFactoryYunApi.getData(
					"http://www.api-server.example/yunapi/?actid=74",
					request, actionId);
			break;
		// Any other id leaves dataObject null.
		default:
			break;
		}
		return dataObject;
	}

	@Override
	public void onReceiveData(Object obj) {
		// Dismissal happens before the type check, so the dialog also closes when the result is
		// null or of another type.
		pd.dismiss();
		if (obj instanceof EnMaterialResponse) {
			enMaterial = (EnMaterialResponse) obj;
			// Each accepted response gets a new adapter rather than an update to an existing one.
			EnMaterialAdapter enMaterialAdapter = new EnMaterialAdapter();
			lvChange.setAdapter(enMaterialAdapter);
		}
	}

	@Override
	public void overTime() {
		pd.dismiss();
	}

	class EnMaterialAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return enMaterial.list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return enMaterial.list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(EnMaterialChildActivity.this).inflate(R.layout.item_acceptance, null);
				holder = new ViewHolder();
				holder.typaName = (TextView) convertView.findViewById(R.id.acceptance_type_name);
				holder.changeTime = (TextView) convertView.findViewById(R.id.change_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			EnMaterialModel materialInfo = enMaterial.list.get(position);
			// Rows show only the record's gysName as their label.
			holder.typaName.setText(materialInfo.gysName);
			return convertView;
		}
		class ViewHolder{
			TextView typaName;
			TextView changeTime;
		}
	}
}
