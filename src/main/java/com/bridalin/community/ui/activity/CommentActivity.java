/*
 * Submits a comment for the community whose id arrives in the `id` extra. The OK button checks
 * that the name and text are non-empty and that the id is non-zero before sending action 12 with
 * the name, id, stored user id, text and token. A `CommentResponse` with status 0 shows a toast
 * and closes the screen. Other `BaseResponse` results are passed on through `sendBackMessage`.
 */
package com.bridalin.community.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.CommentRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.CommentResponse;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.zhihuiguanjia.R;

public class CommentActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface{
	private EditText edit;
	private EditText name;
	/**
	 * 0 means no id was passed; while it stays 0 the OK button sends nothing.
	 */
	private int communityId;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		setTitleAndBackListener("评论", this);
		edit = (EditText) findViewById(R.id.comment_edit);
		name = (EditText) findViewById(R.id.comment_name);
		TextView ok = (TextView) findViewById(R.id.comment_ok);
		if (getIntent() != null) {
			communityId = getIntent().getIntExtra("id", 0);
		}
		ok.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		
		finish();
	}

	@Override
	public void overTime() {
		
	}

	@Override
	public void accessServer(int actId) {
		new LoadDataTask().execute(actId, this, this);
	}

	@Override
	public Object getResponse(int actId) {
		Object object = null;
		switch (actId) {
		case 12:
			// The name and text are read when the request is built, not when OK is tapped, so
			// edits made in between are included.
			CommentRequest  params = new CommentRequest(
					name.getText().toString(), communityId, 
					(((MyApplication)getApplication()).mShareFileUtils.getInt("m_user_id",0)), 
					edit.getText().toString(),
					((MyApplication)getApplication()).mShareFileUtils.getString("m_user_token", ""));
			String apiUrl = "http://www.portal.example/api/?actid=12";
			object = mJsonFactory.getData(apiUrl, params, 12);
			break;

		default:
			break;
		}
		return object;
	}

	@Override
	public void onReceiveData(Object object) {
		
		if (object instanceof CommentResponse) {
			CommentResponse response = (CommentResponse)object;
			// Any non-zero status shows nothing and keeps the screen open, so the user can submit
			// again.
			if (response.status == 0) {
				Toast.makeText(CommentActivity.this, "提交成功", 1000).show();
				finish();
			}
		}else if(object instanceof BaseResponse){
			sendBackMessage(17, object);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				onBackPressed();
				break;
			case R.id.comment_ok:
				// Three outcomes: name and text filled with a non-zero id sends the request;
				// either field empty with a non-zero id shows a toast; an id of 0 does nothing at
				// all, whatever the fields hold.
				if (!edit.getText().toString().equals("") && !name.getText().toString().equals("") && communityId != 0) {
					accessServer(12);
				}else if (communityId != 0) {
					Toast.makeText(CommentActivity.this, "不能为空", 1000).show();
				}
				break;
		default:
			break;
		}
	}
}
