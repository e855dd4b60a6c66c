/*
 * Lists the businesses of one category in a pull-to-refresh list and opens a business's page in
 * WebActivity when tapped. The category id and the title come from the Intent. Request type 7
 * sends the current page number together with that id. Results are appended to mList, which the
 * adapter shares, and page advances only after a non-empty page arrives. onRefresh resets page to
 * 1 so the next result replaces the list, while onLoadMore asks for the following page.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.BussRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.BussResponse;
import com.bridalin.community.model.BussModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.SellerAdapter;
import com.bridalin.community.ui.view.MyListView;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家界面
 *
 */
public class SellerListActivity extends BaseActivity implements View.OnClickListener, MyListView.OnRefreshListener, AccessServerInterface {

	private MyListView mListview;
	/**
	 * Next page to request. It starts at 1 and increments after each non-empty result.
	 */
	private int page=1;
	private SellerAdapter mAdapter;
	private int catId;
	/**
	 * The same list object is handed to SellerAdapter, so changes made here show after
	 * notifyDataSetChanged.
	 */
	private List<BussModel> mList = new ArrayList<BussModel>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_com_info);
		setTitleAndBackListener("商家", this);
		mListview = (MyListView) findViewById(R.id.info_list);
		mAdapter=new SellerAdapter(SellerListActivity.this, mList);
		mListview.setAdapter(mAdapter);
		mListview.setonRefreshListener(this);
		mListview.setOnItemClickListener(listener);
		if(getIntent()!=null){
			// Defaults to 0 when the launcher passes no "cat_id".
			catId=getIntent().getIntExtra("cat_id", 0);
			setTitleAndBackListener(getIntent().getStringExtra("name"), this);
			accessServer(7);
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * Created as a field initializer, so it already exists when onCreate registers it.
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
			Intent intent=new Intent(SellerListActivity.this, WebActivity.class);
			// List positions run one ahead of mList: position 3 opens mList.get(2), and position 0
			// opens nothing.
			if(position>0){
				intent.putExtra("url", mList.get(position-1).url);
				intent.putExtra("title", mList.get(position-1).name);
				startActivity(intent);
			}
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
	public void accessServer(int type) {
		new LoadDataTask().execute(type, this, SellerListActivity.this);
	}

	@Override
	public Object getResponse(int type) {
		switch (type) {
		case 7: {
			BussRequest request = new BussRequest(page, catId);

			return mJsonFactory.getData("http://www.service.example/api/?actid=7", request, type);
		}

		default:
			break;
		}
		return null;
	}

	@Override
	public void onReceiveData(Object data) {
		if (data instanceof BussResponse) {
			BussResponse bResponse = (BussResponse) data;
			// A null or empty list leaves both mList and page unchanged, so the next load asks for
			// the same page again.
			if (bResponse.list != null && bResponse.list.size() > 0) {
				// Example: after a refresh page is 1, so the old rows are cleared, the new ones
				// are added and page becomes 2. A later load-more then requests page 2 and appends
				// it.
				if (page == 1){
					mList.clear();
				}
				mList.addAll(bResponse.list);
				
				mAdapter.notifyDataSetChanged();
				page++;
			}
		} 	else if (data instanceof BaseResponse) {
			sendBackMessage(17, data);
		}
		
	}


	@Override
	public void onRefresh() {
		page=1;
		accessServer(7);
		
	}

	@Override
	public void onLoadMore() {
		accessServer(7);
		
	}

	@Override
	public void overTime() {
		
	}
}
