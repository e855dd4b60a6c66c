/*
 * Shows a paged news list for one community in a `MyListView` that supports pull-to-refresh and
 * load-more. `page` is the next page to request; each non-empty response is appended and advances
 * it. A refresh resets `page` to 1, so the next response replaces the list instead of extending
 * it. Other `BaseResponse` results are passed on through `sendBackMessage`.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.CommunityNewsListRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.CommunityNewsListResponse;
import com.bridalin.community.model.NewsModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.ComInfoAdapter;
import com.bridalin.community.ui.view.MyListView;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

public class ComInfoActivity extends BaseActivity implements View.OnClickListener, MyListView.OnRefreshListener, AccessServerInterface{
	private ComInfoAdapter mAdapter;
	private MyListView mListview;
	
	private List<NewsModel> mList = new ArrayList<NewsModel>();
	
	/**
	 * Starts at 1 and is only advanced after a non-empty response. For example, after two
	 * successful loads it is 3.
	 */
	private int page = 1;
	
	/**
	 * Defaults to 1 and is replaced by the intent's `id` extra, which also falls back to 1.
	 */
	private int community_id = 1;//小区id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_com_info);
		
		setTitleAndBackListener("社区资讯", this);
		
		mListview = (MyListView) findViewById(R.id.info_list);
		mAdapter = new ComInfoAdapter(this, mList);
		mListview.setAdapter(mAdapter);
		mListview.setonRefreshListener(this);
		
		mListview.setOnItemClickListener(listener);
		
		if (getIntent() != null) {
			community_id = getIntent().getIntExtra("id", 1);
		}
		
		accessServer(10);
		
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
		case 10:
			// The request carries the current `page`, so load-more asks for the page after the
			// last one received.
			CommunityNewsListRequest requestParams = new CommunityNewsListRequest(page, community_id);
			String apiUrl = "http://www.portal.example/api/?actid=10";
			object = mJsonFactory.getData(apiUrl, requestParams, 10);
			break;

		default:
			break;
		}
		return object;
	}

	@Override
	public void onReceiveData(Object object) {
		if (object instanceof CommunityNewsListResponse) {
			CommunityNewsListResponse response = (CommunityNewsListResponse) object;
			// A null or empty list leaves `mList` and `page` unchanged, so the next load-more asks
			// for the same page again.
			if (response.list != null && response.list.size()>0) {
				// Only the first page clears the list. This makes a refresh (page reset to 1)
				// replace the rows rather than duplicate them.
				if (page == 1) {
					mList.clear();
				}
				mList.addAll(response.list);
				mAdapter.notifyDataSetChanged();
				page ++;//成功加载数据 页面加1
			}
		}else if(object instanceof BaseResponse){
			sendBackMessage(17, object);
		}
	}

	@Override
	public void onRefresh() {
		// The reset must come before the request, because `getResponse` reads `page` when building
		// it.
		page = 1;
		accessServer(10);
	}

	@Override
	public void onLoadMore() {
		accessServer(10);
	}

	@Override
	public void overTime() {
		
	}
	
	//item点击事件
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(ComInfoActivity.this, WebNewsActivity.class);
			// This list view counts positions one ahead of `mList`, so position 1 maps to `mList`
			// index 0.
			intent.putExtra("url", mList.get(position - 1).web_url);
			intent.putExtra("title", mList.get(position - 1).title);
			startActivity(intent);
		}
	};

}
