/*
 * Shows one comment passed in the launching intent as a serialized CommentModel under "comment"
 * and lets the user post a reply to it. onCreate fills the avatar, time, title, author and text,
 * and lists any existing replies in a CommentBackView. Tapping comment_ok with both a reply and a
 * name filled in calls accessServer(12), which hands the action id and this activity, as its
 * AccessServerInterface, to a LoadDataTask. getResponse builds and posts the reply request for id
 * 12, and onReceiveData closes the screen when the reply status is 0.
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
import com.bridalin.community.model.CommentFeedbackModel;
import com.bridalin.community.model.CommentModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.view.CommentBackView;
import com.bridalin.community.util.MyImageLoader;
import com.bridalin.community.util.MyVoolleyTool;
import com.bridalin.community.util.SystemUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class CommentFeedBackActivity extends BaseActivity implements
		View.OnClickListener, AccessServerInterface {
	private TextView mName;
	private TextView title;
	private TextView content;
	private TextView btnAnswer;
	private TextView time;
	private CommentBackView feedbackView;
	/**
	 * Stays null when the intent has no extras; the display step is then skipped, but getResponse
	 * still reads content_id from it.
	 */
	private CommentModel mCommentModel;
	private EditText edit;
	private EditText name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_feedback);
		setTitleAndBackListener("评论", this);
		mName = (TextView) findViewById(R.id.name_info_comment_feedback);
		ImageView img = (ImageView) findViewById(R.id.img_com_comment_feedback);
		title = (TextView) findViewById(R.id.title_comment_feedback);
		content = (TextView) findViewById(R.id.content_comment_feedback);
		time = (TextView) findViewById(R.id.time_comment_com);
		btnAnswer = (TextView) findViewById(R.id.btn_comment_com);
		feedbackView = (CommentBackView) findViewById(R.id.feedback_view);
		edit =(EditText) findViewById(R.id.comment_edit);
		name = (EditText) findViewById(R.id.comment_name);
		((TextView)findViewById(R.id.comment_ok)).setOnClickListener(this);
		// The answer button in this layout is hidden here; replies go through comment_ok instead.
		btnAnswer.setVisibility(View.GONE);
		if (getIntent() != null) {
			if (getIntent().getExtras() != null) {
				mCommentModel = (CommentModel) getIntent().getExtras()
						.getSerializable("comment");
			}
		}
		if (mCommentModel != null) {
			MyImageLoader.ImageListener listener = MyImageLoader
					.getImageListener(img, R.color.gray, R.color.gray, 0);
			// The image cache key is profile_url with each slash replaced by a dash, so "a/b.png"
			// is cached as "a-b.png"; profile_url must be non-null because replaceAll is called on
			// it.
			MyVoolleyTool
					.getInstance(this)
					.getmImageLoader()
					.get(mCommentModel.profile_url, listener, img, 0,
							mCommentModel.profile_url.replaceAll("/", "-"));
			List<CommentFeedbackModel> feedbacks = mCommentModel.feedback_list;

			time.setText(SystemUtil.getServerTime(mCommentModel.time));
			title.setText(mCommentModel.title);
			mName.setText(mCommentModel.name);
			content.setText(mCommentModel.content);

			// feedback_list must be non-null; an empty list hides the reply view and any other
			// size fills it.
			if (feedbacks.size() == 0) {
				feedbackView.setVisibility(View.GONE);
			} else {
				feedbackView.setVisibility(View.VISIBLE);
				feedbackView.init(feedbacks);

			}
		}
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
		// submit a reply to the comment
		case 12:
			// The request combines the typed name, this comment's content_id, the stored user id
			// (0 when absent), the typed reply and the stored token ("" when absent).
			CommentFeedbackRequest data = new CommentFeedbackRequest(name.getText().toString(),mCommentModel.content_id,
					((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0),edit.getText()
					.toString(), ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""));
			response = mJsonFactory
					.getData(
							"http://www.community-api.example/api/?actid=13",
							data, 13);
			break;
		default:
			break;
		}
		return response;
	}

	@Override
	public void onReceiveData(Object data) {
		// Only status 0 shows the toast and closes the screen; any other status leaves the form
		// open with no message, and a different BaseResponse is forwarded with code 17.
		if (data instanceof CommonResponse) {
			int status = ((CommonResponse) data).status;
			if(status==0){
				Toast.makeText(this, "提交成功", 1000).show();
				finish();
			}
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
		case R.id.comment_ok:
			// An empty reply or name returns without a request or message; whitespace-only text is
			// not caught.
			if(edit.getText().toString().equals("")||name.getText().toString().equals("")){
				return;
			}
			accessServer(12);
			break;
		case R.id.title_back:
			onBackPressed();
			break;
		}
	}

}
