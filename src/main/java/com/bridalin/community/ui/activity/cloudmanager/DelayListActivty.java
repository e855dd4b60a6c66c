/*
 * Lists the delay records for one customer, each shown as an upload-time row, and lets permitted
 * roles submit a new one. On create it reads type, customerId and typeName, sets up the list and
 * click handlers, and sends request 63 through LoadDataTask; the result comes back in
 * onReceiveData. Tapping a row passes that record's fields to KgdDelayActivity. The commit button
 * opens KgdDelayCommitActivity for a result, and a RESULT_OK return sends request 63 again to
 * refresh the list.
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
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.KgdDelayRequest;
import com.bridalin.community.json.response.KgdResponse;
import com.bridalin.community.model.KgdModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.util.FinalStaticUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

/**
 * 查询延期单列表的activity
 *
 */
public class DelayListActivty extends BaseActivity implements View.OnClickListener,
		AccessServerInterface {

	private ListView lvData;
	private TextView tvCommit;
	/**
	 * Null until the first response that carries a list. The adapter is created only after that,
	 * so getCount, getView and row taps never see null here.
	 */
	private ArrayList<KgdModel> list;
	private ProgressDialog pd;
	private String type, customerId, typeName;
	/**
	 * A fixed value sent as the last argument of every KgdDelayRequest.
	 */
	private int typeDan = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_construct);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		customerId = intent.getStringExtra("customerId");
		typeName = intent.getStringExtra("typeName");
		setTitleAndBackListener("延期单列表", this);
		tvCommit = (TextView) findViewById(R.id.kgd_delay_commit);

		// Made visible here, but the role check further down sets its final visibility.
		tvCommit.setVisibility(View.VISIBLE);
		lvData = (ListView) findViewById(R.id.my_list);

		tvCommit.setOnClickListener(this);
		lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes list directly, matching the adapter, which reads the same
				// list.
				KgdModel model = list.get(position);
				Intent intent = new Intent(DelayListActivty.this,
						KgdDelayActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("typeName", typeName);
				intent.putExtra("fileUrl", model.fileUrl);// 文件//图片
				intent.putExtra("isAudit", model.isAudit);// 是否审核
				intent.putExtra("uploadTime", model.uploadTime);// 上传时间
				intent.putExtra("sjkgTime", model.sjkgTime);// 实际开工时间
				// 实际竣工时间
				intent.putExtra("sjjg_time", model.sjjg_time);
				intent.putExtra("days", model.days);// 延期天数

				startActivity(intent);
			}
		});

		// 权限
		int competence = ((MyApplication) getApplication()).mShareFileUtils
				.getInt("cloud_manager_competence", 0);
		// Only these four role codes, read from cloud_manager_competence (0 if unset), can open
		// the commit screen.
		if (competence == FinalStaticUtil.ENGINEERING_MANAGER
				|| competence == FinalStaticUtil.AUTHORITY_OF_PRESIDENT
				|| competence == FinalStaticUtil.MATERIAL_SCIENCE
				|| competence == FinalStaticUtil.PURCHASE) {
			tvCommit.setVisibility(View.VISIBLE);
		} else {
			tvCommit.setVisibility(View.GONE);
		}
		accessServer(63);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.kgd_delay_commit:
			Intent intent = new Intent(this, KgdDelayCommitActivity.class);
			intent.putExtra("customerId", customerId);
			intent.putExtra("type", type);
			intent.putExtra("typeName", typeName);
			startActivityForResult(intent, 1);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A reload happens only when the commit screen, opened with request code 1, returns
		// RESULT_OK; a cancelled commit leaves the list unchanged.
		if (resultCode == RESULT_OK && requestCode == 1) {
			accessServer(63);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void accessServer(int actId) {
		// A new dialog is built on each call. pd always points to the latest one, which
		// onReceiveData or overTime dismisses.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载数据中...");
		pd.show();
		new LoadDataTask().execute(actId, this, this);
	}

	@Override
	public Object getResponse(int actId) {
		Object obj = null;
		switch (actId) {
		case 63:
			KgdDelayRequest request = new KgdDelayRequest(
					((MyApplication) getApplication()).mShareFileUtils.getInt(
							"m_user_id", 0), ((MyApplication) getApplication()).mShareFileUtils
							.getString("m_user_token", ""), customerId, typeDan);
			obj = mJsonFactoryYunApi.getData("http://www.cloud-service.example"
					+ "/yunapi/?actid=" + actId, request, actId);
			break;

		}
		return obj;
	}

	@Override
	public void onReceiveData(Object result) {
		pd.dismiss();
		if (result instanceof KgdResponse) {
			KgdResponse response = (KgdResponse) result;
			// Each successful load replaces the old adapter with a new one. A response with a null
			// list keeps the rows already shown and only shows a toast saying there are no delay
			// records and asking for an upload.
			if (response.list != null) {
				list = response.list;
				DelayListAdapter adapter = new DelayListAdapter();
				lvData.setAdapter(adapter);
			} else {
				Toast.makeText(this, "没有延期单记录,请上传！", Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void overTime() {
		pd.dismiss();

	}

	class DelayListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(DelayListActivty.this)
						.inflate(R.layout.item_construct, null);
				holder = new ViewHolder();

				holder.itemName = (TextView) convertView
						.findViewById(R.id.item_name);
				holder.itemUpTime = (TextView) convertView
						.findViewById(R.id.is_item_data);

				// Padding and visibility are set only when a row is inflated, because recycled
				// rows keep them.
				holder.itemUpTime.setPadding(0, 0, 30, 0);
				holder.itemUpTime.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			KgdModel model = list.get(position);
			holder.itemName.setText("上传时间");
			// Falls back to empty text when the model or its time is missing, so a recycled row
			// does not keep the previous row's time.
			if (model != null && model.uploadTime != null) {
				holder.itemUpTime.setText(model.uploadTime);
			} else {
				holder.itemUpTime.setText("");
			}

			return convertView;
		}

		class ViewHolder {
			TextView itemName, itemUpTime;

		}

	}
}
