/*
 * Renders comment rows from item_comment_list, caching the child views in a ViewHold stored as the
 * row's tag so lookups happen only when a row is first inflated. Each bind sets the avatar, name,
 * title, time and text, then rebuilds the reply area from feedback_list through initRelyContent.
 * The chat button opens FeedBackCommentActivity with the comment and the article id. The listener
 * reads article_id when clicked, so a setArticleId call made after rows are bound still applies to
 * them.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalin.community.model.CommentFeedbackModel;
import com.bridalin.community.model.CommentModel;
import com.bridalin.community.ui.activity.FeedBackCommentActivity;
import com.bridalin.community.util.MyImageLoader;
import com.bridalin.community.util.MyVoolleyTool;
import com.bridalin.community.util.SystemUtil;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class CommentlistNewAdapter extends BaseAdapter {

    /**
     * The caller's list, held by reference; getCount reads its current size on every call.
     */
    List<CommentModel> mList;
    Context context;

    public CommentlistNewAdapter(Context context, List<CommentModel> list) {
        this.context = context;
        mList = list;
    }

    /**
     * Article id forwarded to the reply screen. It stays 0 until setArticleId is called.
     */
    int article_id;

    public void setArticleId(int id) {
        article_id = id;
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
        return arg0;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup arg2) {
        final CommentModel cm = getItem(arg0);
        ViewHold vh;
        // Only a fresh inflate looks child views up. A recycled row reuses the holder from its
        // tag, which assumes every row view passed back in was created by this method.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_comment_list, null);
            vh = new ViewHold();
            vh.imgProfile = (ImageView) convertView.findViewById(R.id.imgProfile);
            vh.txtName = (TextView) convertView.findViewById(R.id.txtName);
            vh.txtContent = (TextView) convertView.findViewById(R.id.txtContent);
            vh.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
            vh.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);

            vh.btnCommentChat = (Button) convertView.findViewById(R.id.btn_comment_chat);
            vh.replyLayout = (LinearLayout) convertView.findViewById(R.id.replyLayout);
            convertView.setTag(vh);
        } else {
            vh = (ViewHold) convertView.getTag();
        }

        // The same large user icon serves as both the loading placeholder and the failure image.
        MyImageLoader.ImageListener mImageListener = MyImageLoader.getImageListener(vh.imgProfile, R.drawable.icon_comment_user_big, R.drawable.icon_comment_user_big, 0, true);
        // Cache key: slashes become dashes, e.g. "x/y.jpg" becomes "x-y.jpg". profile_url must be
        // non-null.
        MyVoolleyTool.getInstance(context).getmImageLoader().get(cm.profile_url, mImageListener, vh.imgProfile, 0, cm.profile_url.replaceAll("/", "-"));
        vh.txtName.setText(cm.name);
        vh.txtTitle.setText(cm.title);

        vh.txtTime.setText(SystemUtil.getServerTime(cm.time));
        vh.txtContent.setText(cm.content);

        List<CommentFeedbackModel> list = cm.feedback_list;
        // A null or an empty reply list both hide the reply area. Setting visibility in both
        // branches resets recycled rows that previously showed replies.
        if (list != null && list.size() != 0) {
            initRelyContent(vh.replyLayout, list);
            vh.replyLayout.setVisibility(View.VISIBLE);
        } else {
            vh.replyLayout.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, so a recycled button always opens the comment
        // now shown in that row.
        vh.btnCommentChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, FeedBackCommentActivity.class);
                intent.putExtra("comment", cm);
                intent.putExtra("article_id", article_id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Clears the layout first because a recycled row still holds the previous comment's reply
     * views. It then inflates one item_sub_comment_list view per reply, in list order, so a
     * comment with three replies ends with exactly three children. These sub-rows are rebuilt on
     * every bind and never recycled.
     */
    private void initRelyContent(LinearLayout layout, List<CommentFeedbackModel> list) {
        layout.removeAllViews();
        for (final CommentFeedbackModel cm : list) {
            View view = View.inflate(context, R.layout.item_sub_comment_list, null);
            ImageView imgProfile = (ImageView) view.findViewById(R.id.imgProfile);
            TextView txtName = (TextView) view.findViewById(R.id.txtName);
            TextView txtContent = (TextView) view.findViewById(R.id.txtContent);
            TextView txtTime = (TextView) view.findViewById(R.id.txtTime);

            // Replies use the small user icon as placeholder and failure image. Each reply's
            // profile_url must be non-null for the cache-key replaceAll.
            MyImageLoader.ImageListener mImageListener = MyImageLoader.getImageListener(imgProfile, R.drawable.icon_comment_user_mall, R.drawable.icon_comment_user_mall, 0, true);
            MyVoolleyTool.getInstance(context).getmImageLoader().get(cm.profile_url, mImageListener, imgProfile, 0, cm.profile_url.replaceAll("/", "-"));
            txtName.setText(cm.name);

            txtTime.setText(SystemUtil.getServerTime(cm.time) );
            txtContent.setText(cm.content);
            layout.addView(view);
        }
    }

    /**
     * Holds one row's child views, attached through setTag on inflate and read back through getTag
     * on reuse.
     */
    public class ViewHold {
        public Button btnCommentChat;
        public LinearLayout replyLayout;

        public ImageView imgProfile;
        public TextView txtName;
        public TextView txtContent;
        public TextView txtTime;
        public TextView txtTitle;
    }
}
