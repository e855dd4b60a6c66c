/*
 * Lists news items fetched from the server and opens each one in WebActivity when tapped.
 * onCreateView builds the ListView and hooks up the click listener. onActivityCreated captures the
 * host activity and user id, binds a NewsAdapter over mList and requests actId 32. onReceiveData
 * appends the reply's items to that same mList and refreshes the adapter, so row positions and
 * mList indexes stay aligned for the click handler.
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

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.NewsRequest;
import com.bridalin.community.json.response.NewsResponse;
import com.bridalin.community.model.News1Model;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.ui.activity.WebActivity;
import com.bridalin.community.ui.adapter.NewsAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment implements AccessServerInterface{
	private ListView mListView;
	private MainActivity mActivity;
	private JsonFactory mJsonFactory;
	private int userId;
	private NewsAdapter adapter;
	/**
	 * Backing list shared by the adapter and the click listener; it is cleared and appended in
	 * place, never replaced, so the adapter always sees its contents.
	 */
	List<News1Model> mList=new ArrayList<News1Model>();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_news, null);
		mListView = (ListView) v.findViewById(R.id.my_list);
		mListView.setOnItemClickListener(listener);

		return v;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = (MainActivity) getActivity();
		mJsonFactory = ((MainActivity) mActivity).mJsonFactory;
		userId = ((MyApplication) mActivity.getApplication()).mShareFileUtils
                .getInt("m_user_id", 0);
		mList.clear();
		adapter = new NewsAdapter(mList, mActivity);
		mListView.setAdapter(adapter);
		// Each run of onActivityCreated issues one request. Responses are appended to the list,
		// which is cleared above before the adapter is built.
		accessServer(32);

	}

	@Override
	public void accessServer(int actId) {
		new LoadDataTask().execute(actId, mActivity, this);
	}

	@Override
	public Object getResponse(int actId) {
		Object model = null;
		switch (actId) {

		case 32:
			// The request carries the stored token, the user id read in onActivityCreated and the
			// constant 1; any other actId returns null.
			NewsRequest request = new NewsRequest(
					((MyApplication) mActivity.getApplication()).mShareFileUtils
							.getString("m_user_token", ""), userId, 1);
			model = mJsonFactory.getData("https://api.example/api/?actid=32", request,
					32);

			break;

		}
			return model;
	}

	/**
	 * position indexes mList directly, which matches the rows because the adapter is built over
	 * this same list. The page opens with link_type "M" and the item's web_url.
	 */
	AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent it=new Intent(mActivity,WebActivity.class);
			it.putExtra("link_type", "M");
			it.putExtra("url", mList.get(position).web_url);
			startActivity(it);
		}
	};
	/**
	 * Empty, so a timeout leaves the list as it is.
	 */
	@Override
	public void overTime() {



	}

	@Override
	public void onReceiveData(Object obj) {
		if(obj instanceof NewsResponse){
			NewsResponse response1 =(NewsResponse) obj;
			mList.addAll(response1.list);
			adapter.notifyDataSetChanged();
		}

	}

}
