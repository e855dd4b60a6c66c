/*
 * Collects a free-text feedback message and submits it as server action 5, using the user id and
 * token kept in MyApplication's shared settings. Submission goes through LoadDataTask with this
 * activity passed as its callbacks. getResponse builds and posts the request, and onReceiveData
 * closes the screen when the reply reports success.
 */
package com.bridalin.community.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.FeedBackRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.FeedbackResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.zhihuiguanjia.R;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener,AccessServerInterface{


	private EditText edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setTitleAndBackListener("我要反馈", this);
		edit = (EditText)findViewById(R.id.feed_back_edit);
		TextView mFeed_back_ok = (TextView)findViewById(R.id.feed_back_ok);
		mFeed_back_ok.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
            case R.id.title_back:
                onBackPressed();
                break;
			case R.id.feed_back_ok:
				// Only an exactly empty field is blocked; text made only of spaces is still sent.
				if(!edit.getText().toString().equals("")) {
					accessServer(5);
				}
				break;
		}
	}

	@Override
	public void accessServer(int actId) {
		new LoadDataTask().execute(actId,this,this);
	}

	@Override
	public Object getResponse(int actId) {
		switch (actId) {
		
        case 5:
            // Missing settings fall back to user id 0 and an empty token.
            FeedBackRequest mFeedBack = new FeedBackRequest(((MyApplication)getApplication()).mShareFileUtils.getInt("m_user_id", 0),edit.getText().toString(),((MyApplication)getApplication()).mShareFileUtils.getString("m_user_token",""));
            return mJsonFactory.getData("http://www.service.example/api/?actid=5", mFeedBack, 5);
		}
		// Any action id other than 5 yields null.
		return null;
	}

	@Override
	public void onReceiveData(Object data) {
		if(data instanceof FeedbackResponse){
			FeedbackResponse mCommonResponse = (FeedbackResponse)data;
			// Status 1 means accepted here, and any other status leaves the screen open with no
			// message. A BaseResponse that is not a FeedbackResponse goes to sendBackMessage with
			// code 17.
			if(mCommonResponse.status == 1){
				Toast.makeText(this, "感谢您的反馈", 1000).show();
				finish();

			}
		}else if(data instanceof BaseResponse){
			sendBackMessage(17, data);
		}
	}

	@Override
	public void overTime() {
		
	}

}
