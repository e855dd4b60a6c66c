/*
 * Lists the entries of one change record, fetched with method 73, and lets users with certain
 * roles add new ones. The type code isGCBGNum sent with the request comes from the changeName
 * extra. Tapping a row opens ChangeDetialInfoSingleActivity with that row's model, and the commit
 * button opens ChangeDetailInfoCommitActivity. When that screen returns RESULT_OK for request code
 * 1, the list is fetched again and onReceiveData replaces its contents.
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
import com.bridalin.community.json.request.ChangeDetailInfoRequest;
import com.bridalin.community.json.response.ChangeDetailInfoResponse;
import com.bridalin.community.model.ChangeDetailInfoModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.util.FinalStaticUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

public class ChangeDetailInfoActivity extends BaseActivity implements View.OnClickListener,AccessServerInterface{
	private String changeId,changeName;
	private ListView lvChange;
	private TextView tvCommit;
	private ArrayList<ChangeDetailInfoModel> listCd;
	private ChangeDetailInfoAdapter adapter;
	private ProgressDialog pd;
	private int isGCBGNum=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_construct);
		changeId=getIntent().getStringExtra("changeId"); 
		changeName=getIntent().getStringExtra("changeName");
		// Only the two exact labels are checked; any other name, including null, leaves the value
		// at 0.
		if("工程变更".equals(changeName)){
			isGCBGNum=0;
		}else if("主材变更".equals(changeName)){
			isGCBGNum=1;
		}
		setTitleAndBackListener(changeName+"列表", this);
		initView();
		// Loading starts after initView, so listCd and the adapter exist when the data arrives.
		accessServer(73);
	}
	private void initView() {
		lvChange=(ListView) findViewById(R.id.my_list);
		tvCommit=(TextView) findViewById(R.id.kgd_delay_commit);
		listCd=new ArrayList<>();
		adapter=new ChangeDetailInfoAdapter();
		lvChange.setAdapter(adapter);
		lvChange.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// listCd backs the adapter, so the row position indexes it directly.
				ChangeDetailInfoModel infoModel=listCd.get(position);
				Intent intent=new Intent(ChangeDetailInfoActivity.this,ChangeDetialInfoSingleActivity.class);
				Bundle bundle=new Bundle();
				bundle.putParcelable("infoModel", infoModel);
				bundle.putString("changeName", changeName);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// The role level comes from shared preferences and is 0 when absent.
		int mCloudManagerCompetence=((MyApplication)getApplication()).mShareFileUtils
				.getInt("cloud_manager_competence", 0);
		// Only these four role levels see the upload button; for all others it is hidden, though
		// its click listener is still set.
		if(mCloudManagerCompetence==FinalStaticUtil.ENGINEERING_MANAGER||
				mCloudManagerCompetence==FinalStaticUtil.AUTHORITY_OF_PRESIDENT||
				mCloudManagerCompetence==FinalStaticUtil.MATERIAL_SCIENCE||
				mCloudManagerCompetence==FinalStaticUtil.PURCHASE){
			tvCommit.setVisibility(View.VISIBLE);
		}else{
			tvCommit.setVisibility(View.GONE);
		}
		
		tvCommit.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.kgd_delay_commit://上传变更内容
			// The commit screen gets the same id and name, and request code 1 ties its result to
			// the reload in onActivityResult.
			Intent intent=new Intent(this,ChangeDetailInfoCommitActivity.class);
			intent.putExtra("changeId", changeId);
			intent.putExtra("changeName", changeName);
			startActivityForResult(intent, 1);
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			if(requestCode==1){
				accessServer(73);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The adapter reads listCd directly, so onReceiveData updates listCd and then notifies.
	 */
	class ChangeDetailInfoAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return listCd.size();
		}
		@Override
		public Object getItem(int position) {
			return listCd.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(ChangeDetailInfoActivity.this).inflate(R.layout.item_acceptance, null);
				viewHolder = new ViewHolder();
				viewHolder.typaName = (TextView) convertView.findViewById(R.id.acceptance_type_name);
				viewHolder.changeTime = (TextView) convertView.findViewById(R.id.change_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The time view of this row layout is made visible on each bind and shows the entry's
			// bgContent under a fixed label.
			viewHolder.changeTime.setVisibility(View.VISIBLE);
			ChangeDetailInfoModel changeDetailInfoModel=listCd.get(position);
			viewHolder.typaName.setText("变更内容");
			viewHolder.changeTime.setText(changeDetailInfoModel.bgContent);
			return convertView;
		}
		class ViewHolder {
			TextView typaName, changeTime;
		}
	}
	@Override
	public void accessServer(int method) {
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载数据中...");
		pd.show();
		new LoadDataTask().execute(method,this,this);
	}
	@Override
	public Object getResponse(int method) {
		Object obj = null;
		switch (method) {
		case 73:
			// User id and token come from shared preferences, with 0 and "" when missing, and are
			// sent with changeId and isGCBGNum.
			ChangeDetailInfoRequest constructionDetailInfoRequest=new ChangeDetailInfoRequest(
					((MyApplication) getApplication()).mShareFileUtils
					.getInt("m_user_id", 0), 
					((MyApplication) getApplication()).mShareFileUtils.getString(
							"m_user_token", ""),
					changeId,isGCBGNum);
			// Only method 73 builds a request; other codes return null.
			obj = mJsonFactoryYunApi
					.getData("http://cloud.example/yunapi/?actid=73", constructionDetailInfoRequest, method);
			break;
		}
		return obj;
	}
	@Override
	public void onReceiveData(Object result) {
		pd.dismiss();
		// Results of any other type only close the dialog.
		if(result instanceof ChangeDetailInfoResponse){
			// The list is cleared before adding, so a reload after a commit replaces the rows
			// instead of appending duplicates.
			listCd.clear();
			ChangeDetailInfoResponse response=(ChangeDetailInfoResponse) result;
			listCd.addAll(response.list);
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void overTime() {
		// On timeout the dialog closes and the list keeps the rows it last showed.
		pd.dismiss();
	}
}
