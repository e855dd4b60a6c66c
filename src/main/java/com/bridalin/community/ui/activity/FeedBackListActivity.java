/*
 * Shows the current user's past feedback, fetched once as server action 4 when the screen is
 * created. A button opens FeedBackActivity to write a new entry. The adapter is bound to mList up
 * front, and onReceiveData refills that same list and notifies the adapter when a response
 * arrives.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.FeedBackListRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.FeedBackListResponse;
import com.bridalin.community.model.FeedBackModle;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.FeedBackAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

/*客户问题反馈列表界面*/
public class FeedBackListActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {

    private ListView mListView;
    private ImageView mFeedBack;
    /**
     * Shared with FeedBackAdapter, so it must be changed in place with clear and addAll rather
     * than replaced, or the adapter would keep showing the old list.
     */
    private List<FeedBackModle> mList = new ArrayList<>();
    private FeedBackAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_list);
        setTitleAndBackListener("我的反馈", this);

        mListView = (ListView) findViewById(R.id.my_list);
        mFeedBack = (ImageView) findViewById(R.id.btn_img_feedback_list);
        mAdapter = new FeedBackAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mFeedBack.setOnClickListener(this);
        // The list is requested only here, so feedback sent from FeedBackActivity does not appear
        // until this screen is created again.
        accessServer(4);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void accessServer(int actId) {
        new LoadDataTask().execute(actId, this, this);
    }

    @Override
    public Object getResponse(int actId) {
        switch (actId) {
            case 4:
                // User id and token come from shared settings, defaulting to 0 and an empty
                // string.
                FeedBackListRequest mRequest = new FeedBackListRequest(((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0),
                        ((MyApplication) getApplication()).mShareFileUtils.getString
                                ("m_user_token", ""));
                Object mResponse = mJsonFactory.getData("http://www.service.example/api/?actid=4", mRequest, 4);

                return mResponse;
        }
        return null;
    }

    @Override
    public void overTime() {

    }

    @Override
    public void onReceiveData(Object data) {
        if (data instanceof FeedBackListResponse) {
            FeedBackListResponse mResponse = (FeedBackListResponse) data;
            // A null or empty list keeps whatever is already shown instead of clearing it.
            if (mResponse.list != null && mResponse.list.size() > 0) {
                mList.clear();
                mList.addAll(mResponse.list);
                mAdapter.notifyDataSetChanged();
            }
        } else if (data instanceof BaseResponse) {
            // Other BaseResponse objects go to sendBackMessage with code 17.
            sendBackMessage(17, data);
        }

    }

	@Override
	public void onClick(View v) {
		switch (v.getId()){
            case R.id.title_back:
                onBackPressed();
                break;                                               
        // Opens the feedback form without waiting for a result.
        case R.id.btn_img_feedback_list:
        	Intent mIntent = new Intent(this, FeedBackActivity.class);
        	startActivity(mIntent);
            break;
		}
	}
}
