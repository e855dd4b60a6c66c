/*
 * Shows the user's collected items in a list. When the activity is created it reads the stored
 * user id, attaches a CollectListAdapter over mList and requests interface 28. The
 * CollectListResponse that comes back is appended to mList and the adapter is refreshed. Tapping a
 * row opens WebActivity with that item's url and title. The host is cast to MainActivity for its
 * JsonFactory and preferences and passed to the adapter as a CollectActivity.
 */
package com.bridalin.community.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.CollectListRequest;
import com.bridalin.community.json.response.CollectListResponse;
import com.bridalin.community.model.CollectListModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.CollectActivity;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.ui.activity.WebActivity;
import com.bridalin.community.ui.adapter.CollectListAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends Fragment implements AccessServerInterface {

	private MainActivity mActivity;
	private JsonFactory mJsonFactory;
	private CollectListAdapter adapter;
	/**
	 * Shared by the adapter and the click listener; after changing it, the adapter must be
	 * notified or the rows go stale.
	 */
	List<CollectListModel> mList = new ArrayList<CollectListModel>();

	private ListView mListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		// mListView is set here, and onActivityCreated depends on it, which works because Android
		// runs onCreateView first.
		view = inflater.inflate(R.layout.fragment_collect, null);
		mListView = (ListView) view.findViewById(R.id.my_list);
		mListView.setOnItemClickListener(listener);
		return view;
	}

	private int userId;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = (MainActivity) getActivity();
		mJsonFactory = mActivity.mJsonFactory;
		// userId is read once, defaulting to 0, and getResponse later uses it for case 28.
		userId = ((MyApplication) mActivity.getApplication()).mShareFileUtils.getInt("m_user_id",0);
		Context cxt = mActivity;
		adapter = new CollectListAdapter(mList, (CollectActivity)cxt);
		mListView.setAdapter(adapter);
		// The request starts only after the adapter is attached, so onReceiveData can always
		// notify it.
		accessServer(28);
	}

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent t = new Intent(mActivity,WebActivity.class);
			// The click position indexes mList directly, so it has to match the adapter's row
			// order.
			t.putExtra("url", mList.get(position).web_url);
			t.putExtra("title", mList.get(position).title);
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
		case 28:
			// The token defaults to an empty string when none is stored.
			CollectListRequest request = new CollectListRequest(userId,((MyApplication) mActivity.getApplication()).mShareFileUtils.getString(
					"m_user_token", ""));
			obj = mJsonFactory.getData("http://www.server.example/api/?actid=28", request,
					28);
			break;
		}
		return obj;
	}

	@Override
	public void onReceiveData(Object obj) {
		if (obj instanceof CollectListResponse) {
			CollectListResponse response = (CollectListResponse) obj;
			// Each response is appended rather than swapped in, so a second load of case 28 would
			// add its items after the existing ones.
			mList.addAll(response.list);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void overTime() {

	}
}
