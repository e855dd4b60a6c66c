/*
 * Lists the communities the user follows, fetched with server action 21, and opens
 * CommunityActivity for a tapped row. onCreate binds a CommunityAdapter to the shared mList before
 * starting the load, so the list shows empty until onReceiveData appends the results and notifies
 * the adapter. Item clicks read the same mList by position.
 */
package com.bridalin.community.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.MyFavorListRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.MyFavorListResponse;
import com.bridalin.community.model.CommunityModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.CommunityAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

public class MyFavorActivity extends BaseActivity implements View.OnClickListener,AccessServerInterface{

	private ListView mListView;
	/**
	 * This is the backing list shared with mAdapter; change it only together with
	 * notifyDataSetChanged, so that click positions match the rows shown.
	 */
	private List<CommunityModel> mList = new ArrayList<CommunityModel>();
	private CommunityAdapter mAdapter;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_favor);
		setTitleAndBackListener("我的关注", this);
		mListView = (ListView) findViewById(R.id.my_list);
		mListView.setOnItemClickListener(mListener);
		
		mAdapter = new CommunityAdapter(this,mList);
		mListView.setAdapter(mAdapter);
		
        super.onCreate(savedInstanceState);
        accessServer(21);
        
    }
	
	/**
	 * Assigned when the activity is constructed, so it already exists when onCreate registers it.
	 */
	AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(MyFavorActivity.this, CommunityActivity.class);
			// Passes the tapped row's id and name to the next screen as extras.
			intent.putExtra("id", mList.get(position).id);
			intent.putExtra("name", mList.get(position).name);
			startActivity(intent);
		}
	};
	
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
	public void accessServer(int act_id) {
		new LoadDataTask().execute(act_id, (AccessServerInterface)MyFavorActivity.this,(Context)MyFavorActivity.this);
	}

	@Override
	public Object getResponse(int act_id) {
		Object object = null;
		// Only id 21 is handled; any other id returns null, which onReceiveData ignores.
		switch (act_id) {
		case 21:
			object = queryFavor();
			break;
		}
		return object;
	}

	@Override
	public void onReceiveData(Object obj) {
		if(obj instanceof MyFavorListResponse){
			MyFavorListResponse response = (MyFavorListResponse)obj;
			// A null or empty follow_list leaves the rows as they are; otherwise results are
			// appended to whatever mList already holds.
			if(response.follow_list != null && response.follow_list.size() > 0){
				mList.addAll(response.follow_list);
				mAdapter.notifyDataSetChanged();
			}
		}else if(obj instanceof BaseResponse){ //错误信息
			sendBackMessage(17, obj);
		}	
	}

	@Override
	public void overTime() {
	}
	
	private Object  queryFavor(){
		MyFavorListRequest request = new MyFavorListRequest(((MyApplication)getApplication()).mShareFileUtils.getInt("m_user_id", 0),
				((MyApplication)getApplication()).mShareFileUtils.getString("m_user_token", ""));
		// The request carries the stored user id and token, which default to 0 and an empty
		// string.
		return mJsonFactory.getData("http://www.community.example/api/?actid=21", request, 21);
	}
}
