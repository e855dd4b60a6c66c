/*
 * Shows a pull-to-refresh list of news items loaded with action id 32, opens a tapped item in
 * WebActivity and greys it out, and keeps a read flag per item id in the application's
 * mShareFileUtils. initView builds the list and adapter over infoList, reads the user id and the
 * activity's JsonFactory, then starts the first load. accessServer, getResponse and onReceiveData
 * are the AccessServerInterface callbacks: accessServer hands the action id and this fragment to
 * LoadDataTask, getResponse builds and sends the request, and onReceiveData replaces the list
 * contents and stops the refresh indicator. Each time the fragment is shown again, it reloads and
 * hides the parent's info badge.
 */
package com.bridalin.community.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.NewsRequest;
import com.bridalin.community.json.response.NewsResponse;
import com.bridalin.community.model.News1Model;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.ui.activity.WebActivity;
import com.bridalin.community.ui.adapter.XListViewAdapter;
import com.bridalin.community.ui.view.refreshloadlistview.XListView;
import com.bridalin.zhihuiguanjia.R;
import com.umeng.common.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InfoChildFragment extends Fragment implements AccessServerInterface{
	private XListView mListView;
	private XListViewAdapter adapter;
	private MainActivity mActivity;
	/**
	 * The same list object is given to the adapter in initView and refilled in place by
	 * onReceiveData, so it must not be reassigned.
	 */
	private List<News1Model> infoList = new ArrayList<News1Model>();
	private JsonFactory mJsonFactory;
	private int userId;
	/**
	 * Holds the time of the previous pull, so it is null until the first refresh completes its
	 * swap.
	 */
	private String timeRefresh;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.xlistivew, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		mListView = (XListView) view.findViewById(R.id.xListView);
		mListView.setPullRefreshEnable(true);
		// Paging is off; onLoadMore below does nothing.
		mListView.setPullLoadEnable(false);
		adapter = new XListViewAdapter(getActivity(), infoList);
		mListView.setAdapter(adapter);
		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Show the previous refresh time, then remember the current one
				String timeRefreshput = new SimpleDateFormat("HH:mm:ss ").format(new Date(System.currentTimeMillis()));
				// The header shows the time of the previous pull, not the current one; on the
				// first pull this passes null.
				mListView.setRefreshTime(timeRefresh);
				timeRefresh = timeRefreshput;
				accessServer(32);
			}

			@Override
			public void onLoadMore() {


			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击事件

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("sfgdfgd", position+"jgkgkgyyu");
				// The click position is one ahead of the adapter index, e.g. position 1 reads
				// infoList item 0.
				News1Model info =(News1Model)(adapter.getItem(position -1));
				Intent mIntent = new Intent(mActivity,
						WebActivity.class);
				mIntent.putExtra("link_type", "M");
				mIntent.putExtra("url",info.web_url);
				mIntent.putExtra("shareImage",info.cover_img);
				startActivity(mIntent);
				int visiblePosition = mListView.getFirstVisiblePosition();  
				// getChildAt counts only visible rows, so the first visible position is
				// subtracted, e.g. position 12 with row 10 at the top gives child 2.
				View ListItem = mListView.getChildAt(position-visiblePosition);
                 // Mark the item as read and grey it out
                 ((MyApplication)getActivity().getApplication()).mShareFileUtils.setInt(String.valueOf(info.id), 1);
                 TextView tvTitle=(TextView) ListItem.findViewById(R.id.tv_info_title);
                 TextView tvTime=(TextView) ListItem.findViewById(R.id.tv_info_time);
                 tvTitle.setTextColor(Color.parseColor("#a9a9a9"));
                 tvTime.setTextColor(Color.parseColor("#a9a9a9"));
			}
		});

		// mActivity must be set before accessServer, which passes it to LoadDataTask and uses it
		// in getResponse.
		mActivity = (MainActivity) getActivity();
		// Falls back to user id 0 when none is stored.
		userId=((MyApplication) mActivity.getApplication()).mShareFileUtils.getInt(
				"m_user_id", 0);
		mJsonFactory = ((MainActivity) mActivity).mJsonFactory;
		accessServer(32);

	}

	@Override
	public void overTime() {
		mListView.stopRefresh();
	}

	@Override
	public void accessServer(int actid) {
		new LoadDataTask().execute(actid, mActivity, this);
	}

	@Override
	public Object getResponse(int actid) {
		Object responeEntity = null;
		switch (actid) {
		case 32: {
			
			// The request carries the stored token (empty if absent), the user id and a fixed 1.
			NewsRequest mRequese = new NewsRequest(
					((MyApplication) mActivity.getApplication()).mShareFileUtils
							.getString("m_user_token", ""),userId,1);
			String requestUrl32 = "http://www.appserver.example/api/?actid=32";
			responeEntity = mJsonFactory.getData(requestUrl32, mRequese,
					32);
			break;
		}
		}
		// Any action id other than 32 yields null.
		return responeEntity;
	}

	@Override
	public void onReceiveData(Object data) {
		if (data instanceof NewsResponse) {
			NewsResponse mMainModel = (NewsResponse) data;
			// Each response replaces the whole list, so only the latest page is shown.
			infoList.clear();
			infoList.addAll(mMainModel.list);
			adapter.notifyDataSetChanged();
			mListView.stopRefresh();
			// Items seen for the first time are stored as unread
			for (int i = 0; i < mMainModel.list.size(); i++) {
				boolean stored = ((MyApplication) mActivity.getApplication()).mShareFileUtils
						.determineKey(String.valueOf(mMainModel.list.get(i).id));
				// Only ids with no stored flag are set to 0, so a 1 written on tap survives later
				// refreshes.
				if(stored==false){
					((MyApplication) mActivity.getApplication()).mShareFileUtils
					.setInt(String.valueOf(mMainModel.list.get(i).id), 0);
					 
				}
			} 
		} else {
			// Any other result, including null, still ends the refresh animation.
			mListView.stopRefresh();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			accessServer(32);
			// imgInfo is a static field of the parent InformationFragment.
			InformationFragment.imgInfo.setVisibility(View.INVISIBLE);
		}
	}

}
