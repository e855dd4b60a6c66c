/*
 * Lets the user post a message to customer service and see earlier messages with their replies.
 * onCreate binds the shared list to a FeedBackAdapter and loads request 4, and the send button
 * starts request 5 only when the text is not blank. getResponse maps the two ids to their
 * endpoints using the stored user id and token. onReceiveData either refills the list or, after a
 * successful send, clears the input and reloads the list so the new message appears.
 */
package com.bridalin.community.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.URL;
import com.bridalin.community.json.request.FeedBackListRequest;
import com.bridalin.community.json.request.FeedBackRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.FeedBackListResponse;
import com.bridalin.community.json.response.FeedbackResponse;
import com.bridalin.community.model.FeedBackModle;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.FeedBackAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服通道（设置页的入口）：向客服留言（api 5），并看留言和客服的回复（api 4）。
 */
public class TalkSetActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {

    private ListView mListView;
    private EditText mEdit;
    private Button mSend;
    /**
     * Shared with mAdapter. It is only cleared and refilled, never replaced, so the adapter keeps
     * reading the same list object.
     */
    private List<FeedBackModle> mList = new ArrayList<FeedBackModle>();
    private FeedBackAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_set);
        setTitleAndBackListener("客服通道", this);
        mListView = (ListView) findViewById(R.id.talk_set_list);
        mEdit = (EditText) findViewById(R.id.talk_set_edit);
        mSend = (Button) findViewById(R.id.talk_set_send);
        mAdapter = new FeedBackAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mSend.setOnClickListener(this);
        accessServer(4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.talk_set_send:
                // Input that is only whitespace is ignored, and no message is shown.
                if (!mEdit.getText().toString().trim().equals("")) {
                    accessServer(5);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void accessServer(int actId) {
        new LoadDataTask().execute(actId, this, this);
    }

    @Override
    public Object getResponse(int actId) {
        int userId = ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0);
        String token = ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", "");
        switch (actId) {
            case 4:
                return mJsonFactory.getData(URL.FEEDBACK_LIST, new FeedBackListRequest(userId, token), actId);
            case 5:
                // The text is read again when the request is built, so the request sends whatever
                // the field holds at that moment, trimmed.
                return mJsonFactory.getData(URL.FEEDBACK,
                        new FeedBackRequest(userId, mEdit.getText().toString().trim(), token), actId);
            default:
                return null;
        }
    }

    @Override
    public void onReceiveData(Object data) {
        if (data instanceof FeedBackListResponse) {
            // Clearing first means a response with a null list empties the screen instead of
            // keeping stale rows.
            mList.clear();
            if (((FeedBackListResponse) data).list != null) {
                mList.addAll(((FeedBackListResponse) data).list);
            }
            mAdapter.notifyDataSetChanged();
        } else if (data instanceof FeedbackResponse) {
            // Only status 1 counts as sent. Any other status leaves the typed text in place and
            // shows nothing.
            if (((FeedbackResponse) data).status == 1) {
                mEdit.setText("");
                Toast.makeText(this, "已发送给客服", Toast.LENGTH_SHORT).show();
                // Reloads the list so the message just sent shows up in it.
                accessServer(4);
            }
        } else if (data instanceof BaseResponse) {
            sendBackMessage(17, data);
        }
    }

    /**
     * Nothing happens on a timeout; the list and the input stay as they were.
     */
    @Override
    public void overTime() {

    }
}
