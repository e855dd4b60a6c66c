/*
 * Shows a paged list of comments for the community id passed as the intent extra "id", defaulting
 * to 1. onCreate requests the first page with action 42. Pull-to-refresh resets the page counter
 * to 1, and load-more reuses the current counter. Each non-empty response is appended, replacing
 * the list when it is page 1, and advances the counter, so the counter always names the next page
 * to fetch. The compose button opens CommentActivity only when a login token is stored.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.CommentListRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.CommentsListResponse;
import com.bridalin.community.model.CommentModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.CommentlistNewAdapter;
import com.bridalin.community.ui.view.MyListView;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity implements
		View.OnClickListener, AccessServerInterface,MyListView.OnRefreshListener {
	private MyListView mListView;
	private List<CommentModel> mList = new ArrayList<CommentModel>();
	private CommentlistNewAdapter mAdapter;
	/**
	 * Next page to request; starts at 1 and only advances after a non-empty page arrives.
	 */
	private int page = 1;
	private int community_id = 1;
	private ImageView mFeedBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		mFeedBack = (ImageView) findViewById(R.id.btn_img_comment_list);
		mFeedBack.setOnClickListener(this);
		setTitleAndBackListener("评论", this);
		mListView = (MyListView) findViewById(R.id.my_list);
		mAdapter = new CommentlistNewAdapter(this, mList);
		if (getIntent() != null) {
			community_id = getIntent().getIntExtra("id", 1);
		}

		mListView.setAdapter(mAdapter);
		mListView.setonRefreshListener(this);
		accessServer(42);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void accessServer(int actionId) {

		new LoadDataTask().execute(actionId, this, this);
	}

	@Override
	public Object getResponse(int actionId) {
		Object response = null;
		switch (actionId) {
		// load one page of comments
		case 42:
			// The community id travels both in the request body and in the URL query.
			CommentListRequest data = new CommentListRequest(community_id, page);
			response = mJsonFactory
					.getData(
							"http://www.community-api.example/api/?actid=" + actionId
									+ "&id=" + community_id, data,
							42);
			break;
		default:
			break;
		}
		return response;
	}

	@Override
	public void onReceiveData(Object data) {
		if (data instanceof CommentsListResponse) {
			CommentsListResponse response = (CommentsListResponse) data;
			// Example: after pages 1 and 2 are loaded, page is 3; a refresh sets it to 1, the
			// reply clears and refills the list, and page becomes 2. An empty page changes neither
			// the list nor page, so the next load-more asks for the same page again.
			if (response.list.size() > 0) {
				if (page == 1) {
					mList.clear();
				}
				mList.addAll(response.list);
				page++;
			}

			mAdapter.notifyDataSetChanged();
			// Both indicators are finished even for an empty page, so the list never stays in its
			// loading state.
			mListView.onRefreshComplete();
			mListView.onLoadMoreComplete();
		} else if (data instanceof BaseResponse) {
			this.sendBackMessage(17, data);
		}
	}

	@Override
	public void overTime() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_img_comment_list:

			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("id", community_id);
			// An empty stored token counts as logged out and shows a toast instead of opening the
			// compose screen.
			if (!"".equals(((MyApplication) getApplication()).mShareFileUtils
					.getString("m_user_token", ""))) {

				this.startActivity(intent);
			} else {
				Toast.makeText(this, "请先登录", 1000).show();
			}
			break;
		case R.id.title_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		accessServer(42);
	}

	@Override
	public void onLoadMore() {
		// Page is not reset here, so this fetches the page after the last non-empty one.
		accessServer(42);
	}

}
