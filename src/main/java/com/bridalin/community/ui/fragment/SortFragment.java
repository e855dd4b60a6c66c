/*
 * Lists business categories. When the activity is created it attaches a SortAdapter over mList and
 * requests interface 6, which posts to the actid=10 URL with a null request body. A
 * BussSortResponse with a non-empty list replaces the contents of mList and refreshes the adapter,
 * while other responses leave the list as it is. Tapping a row opens SellerListActivity with that
 * category's name and id. onClick handles no view ids.
 */
package com.bridalin.community.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.BussSortResponse;
import com.bridalin.community.model.BussSortModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.activity.SellerListActivity;
import com.bridalin.community.ui.adapter.SortAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

public class SortFragment extends Fragment implements View.OnClickListener,
		AccessServerInterface {

	private ListView mListView;

	private BaseActivity mActivity;
	private SortAdapter mAdapter;

	private JsonFactory mJsonFactory;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_sort, null);
		mListView = (ListView) v.findViewById(R.id.my_list);
		mListView.setOnItemClickListener(listener);
		return v;
	}

	/**
	 * Backs both the adapter and the item click listener; rows map to it by position.
	 */
	private List<BussSortModel> mList = new ArrayList<BussSortModel>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = (BaseActivity) getActivity();
		mJsonFactory = mActivity.mJsonFactory;
		mAdapter = new SortAdapter(mActivity, mList);
		mListView.setAdapter(mAdapter);
		// The request is sent only after the adapter is set, because onReceiveData notifies
		// mAdapter.
		accessServer(6);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// No view ids are handled, so every click falls through here and does nothing.
		default:
			break;
		}
	}

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent t = new Intent(mActivity,SellerListActivity.class);
			t.putExtra("name", mList.get(position).name);
			// The model field cate_id travels under the extra key cat_id.
			t.putExtra("cat_id", mList.get(position).cate_id);
			startActivity(t);
		}
	};

	@Override
	public void accessServer(int interfaceNo) {
		LoadDataTask task = new LoadDataTask();
		task.execute(interfaceNo, mActivity, this);
	}

	@Override
	public Object getResponse(int interfaceNO) {
		Object obj = null;
		switch (interfaceNO) {
		// The number 6 is only the local switch key; the URL itself carries actid=10.
		case 6:
			obj = mJsonFactory.getData("http://www.server.example/api/?actid=10", null,
					6);
			break;
		}
		return obj;
	}

	@Override
	public void onReceiveData(Object obj) {
		if (obj instanceof BussSortResponse) {
			BussSortResponse response = (BussSortResponse) obj;
			// A null or empty list keeps the rows already shown instead of clearing them.
			if (response.list != null && response.list.size() > 0) {
				mList.clear();
				mList.addAll(response.list);
				mAdapter.notifyDataSetChanged();
			}
		} else if (obj instanceof BaseResponse) {
			BaseResponse resp = (BaseResponse) obj;
			// The error code is read, but the list and the screen stay unchanged.
			resp.getErrCode();
		}
	}

	@Override
	public void overTime() {

	}
}
