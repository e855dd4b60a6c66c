/*
 * Lists the chat groups held locally and lets the user choose one to share content into. Tapping a
 * group opens AlertDialog for confirmation. On an OK result, ChatActivity opens for that group
 * with the share extras from the starting intent. This activity then finishes, along with
 * EChatShareActivity if it is still open.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.bridalin.community.ui.adapter.ShareGroupAdapter;
import com.bridalin.community.ui.chat.AlertDialog;
import com.bridalin.zhihuiguanjia.R;

import java.util.List;

public class ShareGroupActivity extends BaseActivity {
    private ShareGroupAdapter adapter;
    private ListView groupListView;
    protected List<EMGroup> grouplist;
    private ImageView addCon;

    private RelativeLayout rlGroup;
    private TextView groupTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_groups);
        grouplist = EMClient.getInstance().groupManager().getAllGroups();// 获取本地群聊列表
        rlGroup = (RelativeLayout) findViewById(R.id.group_rl);
        addCon = (ImageView) findViewById(R.id.iv_new_contact);
        groupTitle = (TextView) findViewById(R.id.group_title);
        groupListView = (ListView) findViewById(R.id.list);
        // The shared groups layout is reused: its header is shown with a new title and the
        // add-contact icon is hidden.
        rlGroup.setVisibility(View.VISIBLE);
        addCon.setVisibility(View.GONE);
        groupTitle.setText("选择群组");
        // The adapter gets the same list that onItemClick indexes, so list positions map straight
        // to groups.
        adapter = new ShareGroupAdapter(this, grouplist);
        groupListView.setAdapter(adapter);

        // Missing extras come back as null and are passed on to ChatActivity unchanged.
        shareImage = getIntent().getStringExtra("shareImage");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareUrl = getIntent().getStringExtra("shareUrl");
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Remembered so onActivityResult knows which group was confirmed.
                group = grouplist.get(position);

                Intent intent = new Intent(ShareGroupActivity.this, AlertDialog.class);
                intent.putExtra("cancel", true);
                intent.putExtra("titleIsCancel", true);
                intent.putExtra("msg", getString(R.string.confirm_forward_to,
                        "分享", group.getGroupName()));
                // The request code is not checked later; only the result code decides.
                startActivityForResult(intent, 1);
            }
        });


    }

    private String shareImage;
    private String shareTitle;
    private String shareUrl;
    private EMGroup group;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(ShareGroupActivity.this, ChatActivity.class);
            if (group == null) {
                return;
            }
            intent.putExtra("is_share", true);
            intent.putExtra("shareImage", shareImage);
            intent.putExtra("shareTitle", shareTitle);
            intent.putExtra("shareUrl", shareUrl);
            // Chat type 2 is paired here with a group id for the chat screen.
            intent.putExtra("chatType", 2);
            intent.putExtra("groupId", group.getGroupId());
            startActivity(intent);
            finish();
            // The static reference lets the earlier share screen be closed, so Back does not
            // return to it.
            if (EChatShareActivity.mActivity != null) {
                EChatShareActivity.mActivity.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
