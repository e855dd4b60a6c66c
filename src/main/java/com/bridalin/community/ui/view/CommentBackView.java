/*
 * Rebuilds its children from a list of comment feedback models on each init call. Each call clears
 * the layout, adds a 2-pixel divider, then inflates one item_my_comment row per model, filling in
 * the server time, the title, the name with a trailing colon and the content.
 */
package com.bridalin.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalin.community.model.CommentFeedbackModel;
import com.bridalin.community.util.SystemUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class CommentBackView extends LinearLayout {
	/**
	 * Kept from the constructor so init can create the inflater and the divider view.
	 */
	Context mContext;

	public CommentBackView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public CommentBackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public CommentBackView(Context context) {
		super(context);
		mContext = context;
	}

	public void init(List<CommentFeedbackModel> list) {

		// Clearing first means repeated init calls replace the rows instead of appending
		// duplicates.
		this.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(mContext);

		TextView line = new TextView(mContext);
		// Full-width divider, 2 pixels high, placed before all rows.
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
		line.setLayoutParams(lp1);
		line.setBackgroundResource(R.drawable.line);
		this.addView(line);

		// An empty list leaves only the divider.
		for (CommentFeedbackModel model1 : list) {
			View view = inflater.inflate(R.layout.item_my_comment, null);
			TextView myCommentTime, myCommentTitle, myCommentName, myCommentContent;
			myCommentTime = (TextView) view.findViewById(R.id.time_answer_comment);
			myCommentTitle = (TextView) view.findViewById(R.id.answer_comment_title);
			myCommentName = (TextView) view.findViewById(R.id.answer_comment_name);
			myCommentContent = (TextView) view.findViewById(R.id.answer_comment_content);

			myCommentTime.setText(SystemUtil.getServerTime(model1.time));
			myCommentTitle.setText(model1.title);
			myCommentName.setText(model1.name + "：");
			myCommentContent.setText(model1.content);
			this.addView(view);
		}
	}

}
