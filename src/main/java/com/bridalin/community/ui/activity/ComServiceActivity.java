/*
 * Loads the community service list once at creation with action 3, which sends no request
 * parameters. It appends the results into `mList`, which is shared with `ComServiceAdapter`, and
 * refreshes the rows. A `BaseResponse` that is not a service response is passed on through
 * `sendBackMessage` instead.
 */
package com.bridalin.community.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.CommunityServiceResponse;
import com.bridalin.community.model.CommunityServiceModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.ComServiceAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

public class ComServiceActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface{
	private ComServiceAdapter mAdapter;
	private ListView com_service_grid;
	private List<CommunityServiceModel> mList = new ArrayList<CommunityServiceModel>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_com_service);
		
		setTitleAndBackListener("社区服务", this);
		
		com_service_grid = (ListView) findViewById(R.id.my_list);
		mAdapter = new ComServiceAdapter(this, mList);
		com_service_grid.setAdapter(mAdapter);
		
		accessServer(3);
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			//返回
			onBackPressed();
		}
	}

	@Override
	public void accessServer(int actId) {
		new LoadDataTask().execute(actId, this, this);
	}

	@Override
	public Object getResponse(int actId) {
		Object object = null;
		switch (actId) {
		case 3:
			String apiUrl = "http://www.portal.example/api/?actid=3";
			// Action 3 sends no request object, so null is passed as the parameters.
			object = mJsonFactory.getData(apiUrl, null, 3);
			break;

		default:
			break;
		}
		return object;
	}

	@Override
	public void onReceiveData(Object object) {
		if (object instanceof CommunityServiceResponse) {
			CommunityServiceResponse response = (CommunityServiceResponse) object;
			// Appends to `mList`, which is the adapter's own list, so `notifyDataSetChanged` is
			// enough to show the rows. Nothing is cleared first.
			mList.addAll(response.list);
			mAdapter.notifyDataSetChanged();
		}else if(object instanceof BaseResponse){
			sendBackMessage(17, object);
		}
	}

	@Override
	public void overTime() {
		
	}
	
	/**
	 * 点击item事件（未绑定到列表）
	 */
	AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	};

}
