/*
 * Shows the user's favourites grouped by link type. On creation it requests action 28 with the
 * stored user id and token. It appends the returned groups into `mList`, which is the list behind
 * `NewCollectAdapter`. Tapping a group passes that group's items and name to
 * `CollectTypeActivity`.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.CollectListRequest;
import com.bridalin.community.json.response.CollectListResponse;
import com.bridalin.community.model.CollectListModel;
import com.bridalin.community.model.NewCollectListModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.NewCollectAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity implements AccessServerInterface, View.OnClickListener {

	private MainActivity mActivity;
	private ListView mListView;

	private NewCollectAdapter adapter;
	/**
	 * Read in `initView` before `accessServer(28)`, because `getResponse` puts it into the
	 * request.
	 */
	private int userId;
 

	private List<NewCollectListModel> mList = new ArrayList<NewCollectListModel>();


 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_collect);
		setTitleAndBackListener("收藏", this);
		mListView = (ListView) findViewById(R.id.my_list);
		// The listener is a field initializer, so it already exists when `onCreate` runs.
		mListView.setOnItemClickListener(listener);
		initView();
	}

	public void initView() {
		userId = ((MyApplication)getApplication()).mShareFileUtils.getInt("m_user_id",0);
	    // The adapter holds the same `mList` instance, so filling `mList` and calling
	    // `notifyDataSetChanged` is enough to refresh the rows.
	    adapter = new NewCollectAdapter(mList, this); 
		mListView.setAdapter(adapter);
		accessServer(28);
	}

 
	@Override
	public void overTime() {
	 
	}

	@Override
	public void accessServer(int actId) {
		new LoadDataTask().execute(actId, this  ,this );
	}

	@Override
	public Object getResponse(int actId) {
		Object object = null;
		switch (actId) {
			case 28:
				CollectListRequest requestParams = new CollectListRequest(userId,((MyApplication)getApplication()).mShareFileUtils.getString("m_user_token",""));
				String apiUrl = "http://www.portal.example/api/?actid=28";
				object = mJsonFactory.getData(apiUrl, requestParams,28);
					break;
				}
		return object;  
	}

	@Override
	public void onReceiveData(Object object) {
			// Appends without clearing, so each further call to `accessServer(28)` adds the groups
			// again after the existing ones.
			if(object instanceof CollectListResponse){
				CollectListResponse response = (CollectListResponse)object;
				mList.addAll(response.newlist);
				adapter.notifyDataSetChanged();
		}
	 
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			// 返回
			onBackPressed();
		}

	}


	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The cast to `ArrayList` is needed because `putParcelableArrayListExtra` accepts only
			// an `ArrayList`. If the group's list is some other `List` type, the cast throws at
			// runtime.
			ArrayList<CollectListModel> newList = (ArrayList<CollectListModel>) mList.get(position).list;

			Intent intent = new Intent(CollectActivity.this, CollectTypeActivity.class);
			intent.putExtra("name",mList.get(position).link_type_name);
			intent.putParcelableArrayListExtra("newList",newList);
			startActivity(intent);
		}
	};
}
