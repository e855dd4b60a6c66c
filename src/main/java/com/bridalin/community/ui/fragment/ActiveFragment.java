/*
 * Shows the activity list fetched from the server as action 32, with pull-to-refresh on and
 * load-more off. A fetch runs when the view is created, on each refresh, and each time the
 * fragment is shown again. getResponse builds the request, and onReceiveData replaces the whole
 * list, stops the refresh spinner and stores an unread flag of 0 for each new item id. Tapping a
 * row opens its web page and stores flag 1 under the item id, which XListViewAdapter reads to grey
 * read rows. initView must set mActivity and mJsonFactory before its first fetch, because
 * getResponse uses both.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 活动
 */
public class ActiveFragment extends Fragment implements AccessServerInterface {

	private XListView mListView;
	private MainActivity mActivity;
	/**
	 * Time of the last refresh, shown on the next pull; it stays null until the first refresh.
	 */
	private String timeRefresh;
	/**
	 * Passed to the adapter by reference, so clearing and refilling it here changes what the list
	 * shows.
	 */
	private List<News1Model> infoList = new ArrayList<News1Model>();
	private XListViewAdapter adapter;
	private int userId;
	private JsonFactory mJsonFactory;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.xlistivew, null);
		initView(v);
		return v;
	}

	private void initView(View v) {
		mListView = (XListView) v.findViewById(R.id.xListView);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		adapter = new XListViewAdapter(getActivity(), infoList);
		mListView.setAdapter(adapter);
		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss ");
				Date date = new Date(System.currentTimeMillis());
				String strRefreshTime = sdf.format(date);
				// The label gets the previous refresh's time before the current one is stored, so
				// the first pull passes null.
				mListView.setRefreshTime(timeRefresh);
				timeRefresh = strRefreshTime;
				accessServer(32);
			}

			@Override
			public void onLoadMore() {
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Position 0 is skipped and the rest are shifted by one, so list position 3 opens
				// adapter item 2.
				if (position == 0) {
					return;
				}
				int headCount = mListView.getHeaderViewsCount();
				News1Model model = (News1Model) adapter.getItem(position - 1);
				Intent intent = new Intent(mActivity, WebActivity.class);
				intent.putExtra("link_type", "M");
				intent.putExtra("url", model.web_url);
				intent.putExtra("shareImage", model.cover_img);
				startActivity(intent);
				// Converts the list position to a child index among the visible rows: position 5
				// with first visible 3 gives child 2. That row is greyed in place without
				// rebinding.
				int newPosition = position - mListView.getFirstVisiblePosition();
				View view2 = mListView.getChildAt(newPosition);
				((MyApplication) getActivity().getApplication()).mShareFileUtils
						.setInt(String.valueOf(model.id), 1);
				TextView tvTitle = (TextView) view2
						.findViewById(R.id.tv_info_title);
				tvTitle.setTextColor(Color.parseColor("#a9a9a9"));
				TextView tvTime = (TextView) view2
						.findViewById(R.id.tv_info_time);
				tvTime.setTextColor(Color.parseColor("#a9a9a9"));
			}
		});
		// Set before the first accessServer call because the task and getResponse use this
		// activity.
		mActivity = (MainActivity) getActivity();
		userId = ((MyApplication) mActivity.getApplication()).mShareFileUtils
				.getInt("m_user_id", 0);
		mJsonFactory = ((MainActivity) mActivity).mJsonFactory;
		accessServer(32);
	}

	@Override
	public void accessServer(int actId) {
		new LoadDataTask().execute(actId, mActivity, this);
	}

	@Override
	public void overTime() {
		// A timed-out request only ends the refresh spinner, and the list keeps its data.
		mListView.stopRefresh();
	}

	@Override
	public Object getResponse(int actId) {
		Object obj = null;
		switch (actId) {

		case 32:// 活动
			// Category 2, with the stored token and the user id read in initView.
			NewsRequest login = new NewsRequest(
					((MyApplication) mActivity.getApplication()).mShareFileUtils
							.getString("m_user_token", ""), userId,
					2);
			obj = mJsonFactory.getData("http://www.service.example/api/?actid=32", login,
					actId);
			break;
		default:
			break;
		}
		return obj;
	}

	@Override
	public void onReceiveData(Object data) {
		if (data instanceof NewsResponse) {
			NewsResponse response = (NewsResponse) data;
			// The list is replaced rather than appended, which matches the disabled load-more.
			infoList.clear();
			infoList.addAll(response.list);
			adapter.notifyDataSetChanged();
			mListView.stopRefresh();
			// Only ids with no stored key get 0, so a read flag of 1 survives later refreshes.
			for (int i = 0; i < response.list.size(); i++) {
				boolean isHave = ((MyApplication) mActivity
						.getApplication()).mShareFileUtils
						.determineKey(String.valueOf(response.list.get(i).id));
				if (!isHave) {
					((MyApplication) mActivity.getApplication()).mShareFileUtils
							.setInt(
									String.valueOf(response.list.get(i).id),
									0);
				}
			}
		} else {
			// Any other result only ends the spinner.
			mListView.stopRefresh();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again it refetches and hides the static imgActive view
		// of InformationFragment.
		if (!hidden) {
			accessServer(32);
			InformationFragment.imgActive.setVisibility(View.INVISIBLE);
		}
	}

}
