/*
 * Shows communities matching a keyword passed in the "name" extra. On create it makes one search
 * call (action 2) through LoadDataTask, appends the returned list to mList, which backs the
 * CommunityAdapter, and refreshes the list. Tapping a row saves that community into the local
 * database as a CommunityDbModel and opens CommunityActivity with its id and name.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridalin.community.db.model.CommunityDbModel;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.SearchRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.SearchResponse;
import com.bridalin.community.model.CommunityModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.CommunityAdapter;
import com.bridalin.community.util.SystemUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

public class SearchListActivity extends BaseActivity implements
        View.OnClickListener, AccessServerInterface {

    private String mSearchword;

    /**
     * Shared with mAdapter, so it must be changed in place and followed by notifyDataSetChanged.
     */
    private List<CommunityModel> mList = new ArrayList<CommunityModel>();

    private CommunityAdapter mAdapter;

    private ListView mListView;

    /**
     * The list and its click listener are set up before super.onCreate. The search runs only for a
     * non-null, non-empty keyword; otherwise the list stays empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_favor);

        setTitleAndBackListener("社区", this);
        mListView = (ListView)findViewById(R.id.my_list);
        mAdapter = new CommunityAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mListener);
        if (getIntent() != null) {
            mSearchword = getIntent().getStringExtra("name");
        }
        super.onCreate(savedInstanceState);
        if (mSearchword != null && !mSearchword.equals("")) {
            accessServer(2);
        }
    }

    AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            Intent intent = new Intent(SearchListActivity.this,
                    CommunityActivity.class);
            // The position indexes mList directly, which lines up with the rows because the
            // adapter shows that same list.
            CommunityModel model = mList.get(position);
            CommunityDbModel dbModel = new CommunityDbModel();
            dbModel.content = model.content;
            dbModel.id = model.id;
            dbModel.department = model.department_count;
            dbModel.discuss = model.discuss_count;
            dbModel.pearson = model.fellow_count;
            dbModel.img_url = model.img_url;
            // The local image path is the image URL with every '/' removed, so "img/a/b.jpg"
            // becomes "imgab.jpg".
            dbModel.image_path = model.img_url.replaceAll("/", "");
            // The visit time is the current time stamp from SystemUtil.
            dbModel.time = SystemUtil.getTimeStamp();
            dbModel.name = model.name;
            mDbSourceManager.saveCommunity(dbModel);
            intent.putExtra("id", model.id);
            intent.putExtra("name", model.name);
            startActivity(intent);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void accessServer(int actId) {
        new LoadDataTask().execute(actId, this, this);
    }

    /**
     * Only action 2 builds a request, with the keyword as name; other ids return null.
     */
    @Override
    public Object getResponse(int actId) {
        Object data = null;
        switch (actId) {
            case 2:
                SearchRequest request = new SearchRequest();
                request.name = mSearchword;
                data = mJsonFactory.getData("http://api.example/api/?actid=2",
                        request, 2);
                break;
            default:
                break;
        }
        return data;
    }

    @Override
    public void onReceiveData(Object data) {
        if (data instanceof SearchResponse) {
            SearchResponse response = (SearchResponse)data;
            // Results are appended without clearing, so each response adds to what is already
            // shown.
            mList.addAll(response.list);
            mAdapter.notifyDataSetChanged();
        } else if (data instanceof BaseResponse) {
            sendBackMessage(17, data);
        }
    }

    /**
     * Timeouts are ignored; the list stays as it is.
     */
    @Override
    public void overTime() {

    }
}
