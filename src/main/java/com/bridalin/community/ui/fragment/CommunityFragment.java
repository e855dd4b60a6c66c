/*
 * Shows a pull-to-refresh, load-more list of communities fetched page by page from the server, and
 * replaces it with search results when the search button is tapped. accessServer hands an action
 * id and this fragment to LoadDataTask; getResponse maps id 23 to a list-page request and id 2 to
 * a name search, and onReceiveData sorts the result by its type. The fields page and type are
 * shared state: page is the next list page to ask for, and type records whether the list shows the
 * paged list (1) or search results (2), which onRefresh and onLoadMore read to choose what to
 * resend. Tapping a row stores a copy of that community in the local database before opening
 * CommunityActivity.
 */
package com.bridalin.community.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.bridalin.community.db.model.CommunityDbModel;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.CommunityListRequest;
import com.bridalin.community.json.request.SearchRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.CommunityListResponse;
import com.bridalin.community.json.response.SearchResponse;
import com.bridalin.community.model.CommunityModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.activity.CommunityActivity;
import com.bridalin.community.ui.adapter.CommunityAdapter;
import com.bridalin.community.ui.view.MyListView;
import com.bridalin.community.util.SystemUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends Fragment implements View.OnClickListener,MyListView.OnRefreshListener,AccessServerInterface {
	private MyListView mListView;
	private List<CommunityModel> mList = new ArrayList<CommunityModel>();
	private ImageView mSearch;
	private CommunityAdapter mAdapter;
	private EditText mSearchText;
	private String mSearchword;
	private BaseActivity mActivity;
	private JsonFactory mJsonFactory;
	private String mSesrchword;
	/**
	 * Next list page to request; it moves forward only after a non-empty page arrives and goes
	 * back to 1 on search or list refresh.
	 */
	private int page = 1;
	/**
	 * Starts at 2, so until the first list response sets it to 1, pull to refresh resends the
	 * search and load-more does nothing.
	 */
	private int type = 2;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mRootView = inflater.inflate(R.layout.fragment_community,null);
		mListView = (MyListView) mRootView.findViewById(R.id.my_list);
		mSearch = (ImageView)mRootView.findViewById(R.id.com_search_up);
		mSearch.setOnClickListener(this);
		mSearchText = (EditText)mRootView.findViewById(R.id.com_search_text);
		return mRootView;
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.com_search_up) {
			// Kept in a field because getResponse(2) reads it later, and a refresh in search mode
			// resends the same word.
			mSearchword = mSearchText.getText().toString();
			accessServer(2);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The host must be a BaseActivity; its JsonFactory has to be taken before the first
		// accessServer call because getResponse uses it.
		mActivity = (BaseActivity) getActivity();
		mJsonFactory = mActivity.mJsonFactory;
		
		mAdapter = new CommunityAdapter(mActivity, mList);
		mListView.setonRefreshListener(this);
		mListView.setAdapter(mAdapter);
		accessServer(23);
		mListView.setOnItemClickListener(mListener);
	}
	AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Intent intent = new Intent(mActivity, CommunityActivity.class);
                // position 0 is the list header
                if (position > 0) {
                	// Row positions are shifted by the header, so position 3 reads mList.get(2).
                	CommunityModel model = mList.get(position-1);
                	CommunityDbModel comModel = new CommunityDbModel();
                	comModel.content = model.content;
                	comModel.id = model.id;
                	comModel.department = model.department_count;
                	comModel.discuss = model.discuss_count;
                	comModel.pearson = model.fellow_count;
                	comModel.img_url = model.img_url;
                	// The local image name is the URL with every slash removed, for example
                	// "a/b/c.png" becomes "abc.png".
                	comModel.image_path = model.img_url.replaceAll("/", "");
                	comModel.time = SystemUtil.getTimeStamp();
                	comModel.name = model.name;
                	// Saved with the current timestamp on each tap, before the detail screen
                	// starts.
                	mActivity.mDbSourceManager.saveCommunity(comModel);
            		intent.putExtra("id", model.id);
            		intent.putExtra("name", model.name);
            		intent.putExtra("content", model.content);
            		startActivity(intent);
				}
		}
	};
	@Override
	public void accessServer(int actId) {
		new LoadDataTask().execute(actId, mActivity, this);	
	}
	@Override
	public Object getResponse(int actId) {
		Object object = null;
		switch (actId) {
		case 2:
			SearchRequest searchRequest = new SearchRequest();
			searchRequest.name = mSearchword;
			// Reset so that a later list response is handled as a first page and clears the list.
			page = 1;
			object = mJsonFactory.getData("http://www.community.example/api/?actid=2", searchRequest, 2);
			break;
		case 23:
			CommunityListRequest communityListRequest = new CommunityListRequest(page);
			object = mJsonFactory.getData("http://www.community.example/api/?actid=23", communityListRequest, 23);
			break;
		default:
			break;
		}
		return object;
	}
	@Override
	public void onReceiveData(Object data) {
		
		if (data instanceof SearchResponse) {
			SearchResponse res = (SearchResponse) data;
			// Search results replace the whole list, and type 2 makes refresh repeat the search
			// while load-more stops.
			mList.clear();
			mList.addAll(res.list);
			mAdapter.notifyDataSetChanged();
			type = 2;
			mListView.onRefreshComplete();
		} else if (data instanceof CommunityListResponse) {
			CommunityListResponse res = (CommunityListResponse) data;
			// A first page replaces whatever was shown, including earlier search results, before
			// its rows are appended.
			if (page == 1) {
				mList.clear();
				mListView.onRefreshComplete();
			}
			// An empty page leaves page unchanged, so the next load-more asks for the same page
			// again.
			if (res.list.size() > 0) {
				mList.addAll(res.list);
				mAdapter.notifyDataSetChanged();
				page++;
			}
			mListView.onLoadMoreComplete();
			type = 1;
		}else if (data instanceof BaseResponse ) {
			BaseResponse response = (BaseResponse)data;
			response.getErrCode();
			mListView.onRefreshComplete();
			mListView.onLoadMoreComplete();
		}
	}
	@Override
	public void overTime() {
		
	}
	@Override
	public void onRefresh() {
		// In list mode a refresh restarts from page 1; in search mode it reruns the search with
		// the last word.
		if (type == 1) {
			page = 1;
			accessServer(23);
		} else {
			accessServer(2);
		}
		
	}
	@Override
	public void onLoadMore() {
		// Paging applies only to the community list, not to search results.
		if ( type == 1) {
			accessServer(23);
			
		} 
	}

}
