/*
 * Lists the user's prizes from server action 20 and shows a contact phone line beneath them.
 * onCreate binds a MyRewardAdapter to mList and starts the load. getResponse routes the id to
 * queryReward. onReceiveData refills mList, notifies the adapter and writes the phone text.
 */
package com.bridalin.community.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.MyRewardRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.MyRewardResponse;
import com.bridalin.community.model.MyRewardModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.MyRewardAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

public class MyRewordActivity extends BaseActivity implements View.OnClickListener,AccessServerInterface{
	
	private ListView mListView;
	private TextView mPhone;
	/**
	 * Shared with mAdapter, which reads it directly, so it is refilled in place rather than
	 * replaced.
	 */
	private List<MyRewardModel> mList = new ArrayList<MyRewardModel>();
	private MyRewardAdapter mAdapter;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_reword);
		setTitleAndBackListener("我的奖品", this);
		mListView = (ListView) findViewById(R.id.my_list);
		mPhone = (TextView) findViewById(R.id.phone_my_reward);
		mAdapter = new MyRewardAdapter(this,mList);
		mListView.setAdapter(mAdapter);
		accessServer(20);
        super.onCreate(savedInstanceState);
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
	public void accessServer(int act_id) {
		new LoadDataTask().execute(act_id, (AccessServerInterface)MyRewordActivity.this,(Context)MyRewordActivity.this);
	}

	@Override
	public Object getResponse(int act_id) {
		Object object = null;
		// Any id except 20 returns null, and onReceiveData does nothing with it.
		switch (act_id) {
		case 20:
			object = queryReward();
			break;
		}
		return object;
	}
	
	private Object  queryReward(){
		// Uses the stored user id and token, or 0 and an empty string if none were saved.
		MyRewardRequest request = new MyRewardRequest(((MyApplication)getApplication()).mShareFileUtils.getInt("m_user_id", 0),
				((MyApplication)getApplication()).mShareFileUtils.getString("m_user_token", ""));
		return mJsonFactory.getData("http://www.community.example/api/?actid=20", request, 20);
	}

	@Override
	public void onReceiveData(Object obj) {
		if(obj instanceof MyRewardResponse){
			MyRewardResponse response = (MyRewardResponse)obj;
			// A null or empty list keeps the previous rows instead of clearing them, while the
			// phone line is still updated from the same response.
			if(response.list != null && response.list.size() > 0){
				mList.clear();
				mList.addAll(response.list);
				mAdapter.notifyDataSetChanged();
			}
			mPhone.setText("中奖联系电话：" + response.phone);
		}else if(obj instanceof BaseResponse){ //错误信息
			sendBackMessage(17, obj);
		}
	}

	@Override
	public void overTime() {
		
	}

}
