/*
 * Loads the current user's personalized room list from the server and opens the details of a
 * tapped room. onCreate sets up the list and calls accessServer(13) at once. getResponse builds a
 * request from the stored user id and token. onReceiveData appends the returned rooms to the list
 * the adapter displays. Tapping a row passes that room's solutionInfoDetails to
 * PersonalCustomRoomInfoActivty as a parcelable list under "roomInfo".
 */
package com.bridalin.community.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.YunApiBaseRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.PersonalCustomCheckResponse;
import com.bridalin.community.model.CustomListModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.PersonalCustomCheckAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个性化装饰查看
 */
public class PersonalCustomCheckActivity extends BaseActivity implements View.OnClickListener,
AccessServerInterface{


	private ListView list;

	private PersonalCustomCheckAdapter adapter;

	/**
	 * Backing list given to the adapter; it starts empty and only grows through addAll.
	 */
	private List<CustomListModel> listCustom = new ArrayList<CustomListModel>();
	
	/**
	 * Null until a PersonalCustomCheckResponse arrives; the click handler looks rooms up here by
	 * row position.
	 */
	private List<CustomListModel> listRoomInfo;
	
	private ProgressDialog pd;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_custom_see);

		setTitleAndBackListener("个性化房间列表", this);
		
		initView();
		// The list is fetched once per creation of the activity.
		accessServer(13);
	}

	private void initView() {
		list = (ListView) findViewById(R.id.list_see);
		
		adapter = new PersonalCustomCheckAdapter(listCustom,this);

		list.setDivider(new ColorDrawable(Color.BLACK));// 设置分割线颜色
		list.setDividerHeight(1);
		
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(PersonalCustomCheckActivity.this, PersonalCustomRoomInfoActivty.class);
				// The list has no header views, and listCustom starts empty before receiving
				// listRoomInfo in order, so a row position indexes the same room in both lists.
				intent.putParcelableArrayListExtra("roomInfo", listRoomInfo.get(position).solutionInfoDetails);
				PersonalCustomCheckActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}

	@Override
	public void overTime() {
		pd.dismiss();
	}

	@Override
	public void accessServer(int actId) {
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中");
		pd.show();
		new LoadDataTask().execute(actId, this, this);
	}

	@Override
	public Object getResponse(int actId) {
		Object response = null;
		switch (actId) {
		case 13: {
			YunApiBaseRequest request = new YunApiBaseRequest(
					((MyApplication) getApplication()).mShareFileUtils
							.getInt("m_user_id", 0),
					((MyApplication) getApplication()).mShareFileUtils
							.getString("m_user_token", ""));
			response = mJsonFactoryYunApi.getData("http://www.app-backend.example/yunapi/?actid=13",
					request, actId);
			break;
		}
		}
		return response;
	}

	@Override
	public void onReceiveData(Object response) {
		pd.dismiss();
		if (response instanceof PersonalCustomCheckResponse) {
			// Kept separately so clicks can reach each room's detail list.
			listRoomInfo = ((PersonalCustomCheckResponse) response).list;
			// 处理逻辑
				listCustom.addAll(listRoomInfo);
				adapter.notifyDataSetChanged();
			
		}else if (response instanceof BaseResponse) {
			// Errors are forwarded with code 17 and the list stays as it was.
			sendBackMessage(17, response);
		}
		
	}
}
