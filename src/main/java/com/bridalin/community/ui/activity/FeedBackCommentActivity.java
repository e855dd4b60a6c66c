/*
 * Lets the user reply to an existing comment and submits the reply as server action 13. The
 * comment being answered arrives as a serializable "comment" extra and the article id as
 * "article_id", and both are read before the layout is set. initView then pre-fills the editor
 * with a quote of that comment, and a reply with status 0 closes the screen.
 */
package com.bridalin.community.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.CommentFeedbackRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.CommonResponse;
import com.bridalin.community.model.CommentModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.zhihuiguanjia.R;

public class FeedBackCommentActivity extends BaseActivity implements AccessServerInterface{
	private CommentModel mCommentModel;
	private EditText mEditContent;
	private TextView mBtnCommentOk;
	private ImageView mBtnBack;
	private int article_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras must not be null and must hold "comment", since the model is dereferenced in
		// initView; article_id defaults to -1 when absent.
		mCommentModel = (CommentModel)getIntent().getExtras().getSerializable("comment");
		article_id = getIntent().getIntExtra("article_id", -1);
		setContentView(R.layout.activity_feedback_comment);
		initView();
	}
	private void initView() {
		mBtnBack = (ImageView)findViewById(R.id.title_back);
		mBtnCommentOk = (TextView)findViewById(R.id.comment_ok);
		mEditContent = (EditText)findViewById(R.id.comment_edit);
		mBtnBack.setOnClickListener(mBtnBackClickListener);
		mBtnCommentOk.setOnClickListener(mBtnCommentOkClickListener);
		// Quotes the original as //@name:content, so for name "Li" and content "ok" the field
		// starts as "//@Li:ok". Because of this prefill, the field is empty only if the user
		// clears it.
		mEditContent.setText("//@"+mCommentModel.name+":"+mCommentModel.content);
	}

	private View.OnClickListener mBtnBackClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	private View.OnClickListener mBtnCommentOkClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The whole field, quote included, is what gets sent; only an exactly empty field is
			// blocked.
			if(!mEditContent.getText().toString().equals("")) {
					accessServer(13);
			}
		}
	};

	@Override
	public void accessServer(int actId) {
		new LoadDataTask().execute(actId,this,this);
	}

	@Override
	public Object getResponse(int actId) {
		switch (actId) {
		case 13:
			// The request pairs the quoted comment's content_id with article_id and a fixed
			// "title" string; user id and token come from shared settings with defaults 0 and
			// empty.
			CommentFeedbackRequest mComment = new CommentFeedbackRequest("title",
					mCommentModel.content_id,((MyApplication)getApplication()).mShareFileUtils.getInt("m_user_id",0),mEditContent.getText().toString(), ((MyApplication)getApplication()).mShareFileUtils.getString("m_user_token", ""),article_id);
			return mJsonFactory.getData("http://www.service.example/api/?actid=13", mComment, 13);
		}
		return null;
	}

	@Override
	public void onReceiveData(Object data) {
		if(data instanceof CommonResponse){
			CommonResponse mCommonResponse = (CommonResponse)data;
			// Success here is status 0, unlike FeedBackActivity where it is 1; other statuses
			// leave the screen open.
			if(mCommonResponse.status==0){
				Toast.makeText(this, "提交成功", 1000).show();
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
