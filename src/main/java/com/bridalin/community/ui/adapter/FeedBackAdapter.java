/*
 * Shows feedback entries, each with its content and time, followed by either the reply and its
 * time or a prompt to reply when no answer exists. Times are formatted by
 * SystemUtil.getServerTime.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridalin.community.model.FeedBackModle;
import com.bridalin.community.util.SystemUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

	Context context;
	List<FeedBackModle> mList;

	public FeedBackAdapter(Context context, List<FeedBackModle> mList) {
		super();
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public FeedBackModle getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedBackModle mFeedbackModle = getItem(position);
		// A recycled view is reused, but its child views are looked up again on every bind because
		// no holder is kept.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_feedback, null);
		}

		TextView time_feedback = (TextView) convertView
				.findViewById(R.id.time_feedback);
		TextView content_feedback = (TextView) convertView
				.findViewById(R.id.content_feedback);
		TextView time_feedback_answer = (TextView) convertView
				.findViewById(R.id.time_feedback_answer);
		TextView answer_feedback = (TextView) convertView
				.findViewById(R.id.answer_feedback);
		TextView huifu_feedback = (TextView) convertView
				.findViewById(R.id.huifu_feedback);

		content_feedback.setText(mFeedbackModle.content);
		time_feedback.setText(SystemUtil.getServerTime(mFeedbackModle.time));

		/**
		 * 判断 是否已经回复，1，展示回复内容和时间 2.显示去回复
		 * */
		if (mFeedbackModle.answer == null || mFeedbackModle.answer.equals("")) {
			// With no answer, the reply and its time are hidden and the reply prompt is shown.
			// Every branch sets all three views' visibility so that recycled rows do not keep a
			// previous state.
			answer_feedback.setVisibility(View.GONE);
			huifu_feedback.setVisibility(View.VISIBLE);
			time_feedback_answer.setVisibility(View.GONE);
		} else {
			answer_feedback.setText(mFeedbackModle.answer);
			answer_feedback.setVisibility(View.VISIBLE);
			huifu_feedback.setVisibility(View.GONE);
			// An answer_time of 0 means there is no answer time to show, and the time view is
			// hidden.
			if(mFeedbackModle.answer_time != 0){				
				time_feedback_answer.setText(SystemUtil.getServerTime(mFeedbackModle.answer_time));
				time_feedback_answer.setVisibility(View.VISIBLE);
			} else {
				time_feedback_answer.setVisibility(View.GONE);
			}
			
		}

		return convertView;
	}

}
