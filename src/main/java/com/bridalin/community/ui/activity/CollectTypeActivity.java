/*
 * Shows the items of one favourites group, received from the intent: the `name` extra becomes the
 * title and the `newList` extra feeds `CollectListAdapter`. Tapping an item opens `WebActivity`
 * with that item's URL, title and link type.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridalin.community.model.CollectListModel;
import com.bridalin.community.ui.adapter.CollectListAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class CollectTypeActivity extends BaseActivity implements View.OnClickListener {

	private MainActivity mActivity;
	private ListView mListView;
  
	private CollectListAdapter adapter;

	private List<CollectListModel> newList;


 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_collect);
		String  name = getIntent().getStringExtra("name");
		// Read before `initView`, because the adapter is built from this list.
		newList = getIntent().getParcelableArrayListExtra("newList");
		setTitleAndBackListener(name, this);
		mListView = (ListView) findViewById(R.id.my_list);
		mListView.setOnItemClickListener(listener);
		initView();
	}

	private void initView() {
		adapter = new CollectListAdapter(newList, this);
		mListView.setAdapter(adapter);

	}

 

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			// 返回
			onBackPressed();
		}

	}


	/**
	 * The view is a plain `ListView`, so `position` indexes `newList` directly, with no offset.
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(CollectTypeActivity.this, WebActivity.class);
			intent.putExtra("url", newList.get(position).web_url);
			intent.putExtra("title", newList.get(position).title);
			intent.putExtra("link_type",newList.get(position).link_type);
			startActivity(intent);
		}
	};
}
