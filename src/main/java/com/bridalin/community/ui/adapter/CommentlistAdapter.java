/*
 * Backs a comment list with rows inflated from item_comment_feedback: getView fills the row from
 * the CommentModel at that position, loads the profile picture through the shared Volley image
 * loader, and shows the comment's feedback entries in a CommentBackView when there are any. Each
 * row's reply button opens CommentFeedBackActivity with the comment in a Bundle. It does so only
 * if a non-empty user token is stored; otherwise a toast asks the user to log in first.
 */
package com.bridalin.community.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.model.CommentFeedbackModel;
import com.bridalin.community.model.CommentModel;
import com.bridalin.community.ui.activity.CommentFeedBackActivity;
import com.bridalin.community.ui.view.CommentBackView;
import com.bridalin.community.util.MyImageLoader;
import com.bridalin.community.util.MyVoolleyTool;
import com.bridalin.community.util.SystemUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class CommentlistAdapter extends BaseAdapter {

    /**
     * The caller's list, kept by reference rather than copied. getCount and getItem read it
     * directly, so it must not be null.
     */
    List<CommentModel> mList;

    /**
     * Kept as an Activity rather than a plain Context because the click handler calls
     * getApplication() and startActivity on it.
     */
    Activity context;

    public CommentlistAdapter(Activity context, List<CommentModel> list) {
        this.context = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CommentModel getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row id is simply the position; it is not taken from the comment.
        return arg0;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup arg2) {
        final CommentModel cm = getItem(arg0);
        // There is no holder pattern here, so every child view is looked up by id on each call,
        // whether the row is new or recycled.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_comment_feedback, null);
        }
        ImageView imgProfile = (ImageView) convertView.findViewById(R.id.img_com_comment_feedback);

        MyImageLoader.ImageListener mImageListener = MyImageLoader.getImageListener(imgProfile, R.color.gray, R.color.gray, 0);
        // The cache key is the profile URL with every slash turned into a dash, so "a/b.png"
        // becomes "a-b.png". profile_url must be non-null or replaceAll throws.
        MyVoolleyTool.getInstance(context).getmImageLoader().get(cm.profile_url, mImageListener, imgProfile, 0, cm.profile_url.replaceAll("/", "-"));

        TextView txtName = (TextView) convertView.findViewById(R.id.name_info_comment_feedback);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.title_comment_feedback);
        TextView txtContent = (TextView) convertView.findViewById(R.id.content_comment_feedback);
        TextView txtTime = (TextView) convertView.findViewById(R.id.time_comment_com);
        TextView btnComment = (TextView) convertView.findViewById(R.id.btn_comment_com);

        CommentBackView feedbackView = (CommentBackView) convertView.findViewById(R.id.feedback_view);
        List<CommentFeedbackModel> list = cm.feedback_list;

        txtTime.setText(SystemUtil.getServerTime(cm.time));
        txtTitle.setText(cm.title);
        txtName.setText(cm.name);
        txtContent.setText(cm.content);

        // feedback_list must be non-null here. Visibility is set in both branches so that a
        // recycled row never keeps showing the previous comment's feedback.
        if (list.size() == 0) {
            feedbackView.setVisibility(View.GONE);
        } else {
            feedbackView.setVisibility(View.VISIBLE);
            feedbackView.init(list);
        }

        btnComment.setVisibility(View.VISIBLE);
        // cm is final so the anonymous listener captures this row's comment. Rebinding a recycled
        // row installs a new listener in place of the old one.
        btnComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentFeedBackActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("comment", cm);
                intent.putExtras(bundle);

                // The login check runs at click time, not at bind time. It reads "m_user_token"
                // from the application's shared-file helper with "" as the default, and an empty
                // string is treated as logged out.
                String token = ((MyApplication) context.getApplication()).mShareFileUtils.getString("m_user_token", "");
                if (!token.equals("")) {
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "请先登录", 1000).show();
                }
            }
        });
        return convertView;
    }

}
