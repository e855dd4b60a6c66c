/*
 * Lists one customer's change records, loaded from the server with action id 68 using the customer
 * id and an integer type from the intent. Each row shows a fixed label beside the record's bgTime,
 * and tapping a row opens ChangeInfoActivity with that record and the customer id. If the stored
 * role matches one of four constants, a commit button opens ChangeBaseInfoCommitActivity with
 * request code 1. A RESULT_OK reply reloads the list. Each load opens a new progress dialog, which
 * onReceiveData or overTime dismisses.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.AcceptanceDataRequest;
import com.bridalin.community.json.response.ChangeBaseInfoResponse;
import com.bridalin.community.model.ChangeBaseInfoModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.util.FinalStaticUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

/**
 * 基础信息变更
 */
public class ChangeActivity extends BaseActivity implements OnClickListener,
		AccessServerInterface {

	private ListView lvChange;
	/**
	 * Null until the first response arrives, and replaced on every reload.
	 */
	private ArrayList<ChangeBaseInfoModel> changeList;
	private ProgressDialog pd;
	/**
	 * changeType is only forwarded to the commit screen; customId is used in both the request and
	 * the forwarded intents.
	 */
	private String customId, changeType;
	private TextView tvCommit;
	/**
	 * Defaults to 0 when the intent has no "type", and is sent as the request's last argument.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the construct layout, whose kgd_delay_commit view acts as this screen's commit
		// button.
		setContentView(R.layout.activity_construct);

		// The title comes from the caller through "changeName".
		setTitleAndBackListener(getIntent().getStringExtra("changeName"), this);

		lvChange = (ListView) findViewById(R.id.my_list);
		tvCommit = (TextView) findViewById(R.id.kgd_delay_commit);

		type = getIntent().getIntExtra("type", 0);
		customId = getIntent().getStringExtra("customId");
		changeType = getIntent().getStringExtra("changeType");
		
		lvChange.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows exist only after an adapter is set, which happens only when changeList is
				// non-null.
				ChangeBaseInfoModel model = changeList.get(position);
				Intent intent = new Intent(ChangeActivity.this,
						ChangeInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("changeModel", model);
				// Put in the same bundle as the model, so the detail screen reads both from one
				// set of extras.
				bundle.putString("customId", customId);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		// Defaults to 0 when no role was saved, which shows no button.
		int cloudManagerCompetence=((MyApplication) getApplication()).mShareFileUtils.getInt("cloud_manager_competence", 0);
		
		if(cloudManagerCompetence==FinalStaticUtil.ENGINEERING_MANAGER||cloudManagerCompetence==FinalStaticUtil.AUTHORITY_OF_PRESIDENT
				||cloudManagerCompetence==FinalStaticUtil.MATERIAL_SCIENCE||cloudManagerCompetence==FinalStaticUtil.PURCHASE){
			tvCommit.setVisibility(View.VISIBLE);
			// The listener is attached only when the button is visible.
			tvCommit.setOnClickListener(this);
		}
		else{
			tvCommit.setVisibility(View.GONE);
		}
		
		accessServer(68);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.kgd_delay_commit:
			Intent intent=new Intent(ChangeActivity.this, ChangeBaseInfoCommitActivity.class);
			intent.putExtra("customId", customId);
			intent.putExtra("changeType", changeType);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1&&resultCode==RESULT_OK){
			// Reloads after a successful commit, which opens a new dialog and builds a fresh
			// adapter over the new list.
			accessServer(68);
		}
	}

	@Override
	public void accessServer(int actId) {
		// A new dialog is created per call; it is dismissed in onReceiveData or overTime.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载数据中...");
		pd.show();
		LoadDataTask task = new LoadDataTask();
		task.execute(actId, this, this);
	}

	@Override
	public Object getResponse(int actId) {
		Object object = null;
		switch (actId) {
		case 68:
			// Built from the stored user id (0 by default), the stored token ("" by default),
			// customId and type.
			AcceptanceDataRequest request = new AcceptanceDataRequest(
					((MyApplication) getApplication()).mShareFileUtils.getInt(
							"m_user_id", 0),
					((MyApplication) getApplication()).mShareFileUtils
							.getString("m_user_token", ""),
					customId, type);
			// Any action id other than 68 leaves the result null.
			object = mJsonFactoryYunApi.getData(
					"http://www.api.example/yunapi/?actid=68", request,
					actId);
			break;

		default:
			break;
		}
		return object;
	}

	@Override
	public void onReceiveData(Object data) {
		pd.dismiss();
		// Only ChangeBaseInfoResponse updates the list; any other result just closes the dialog.
		if (data instanceof ChangeBaseInfoResponse) {
			changeList = ((ChangeBaseInfoResponse) data).list;
			if (changeList != null) {
				// A new adapter is built on every successful load, which replaces the rows shown
				// before.
				ChangeAdapter adapter = new ChangeAdapter();
				lvChange.setAdapter(adapter);
			}
		}
	}

	@Override
	public void overTime() {
		pd.dismiss();
	}

	class ChangeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return changeList.size();
		}

		@Override
		public Object getItem(int position) {
			return changeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(ChangeActivity.this).inflate(
						R.layout.item_acceptance, null);
				holder = new ViewHolder();
				holder.typaName = (TextView) convertView
						.findViewById(R.id.acceptance_type_name);
				holder.changeTime = (TextView) convertView
						.findViewById(R.id.change_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ChangeBaseInfoModel model = changeList.get(position);
			// Every row gets the same fixed label; only the time beside it varies.
			holder.typaName.setText("变更时间");
			// Shown on every bind because this view comes from item_acceptance, which
			// AcceptanceActivity also inflates without touching this view.
			holder.changeTime.setVisibility(View.VISIBLE);
			holder.changeTime.setText(model.bgTime);
			return convertView;
		}

		class ViewHolder {
			TextView typaName;
			TextView changeTime;
		}

	}

}
