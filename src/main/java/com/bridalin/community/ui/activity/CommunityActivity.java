/*
 * Shows one community's home page, with an image pager, a department grid and follow, join and
 * comment buttons, for the community given by the launching intent's extras. onCreate wires the
 * views and then requests action 8. Its CommunityHomeResponse refills the image and department
 * lists and sets the isFollow and isIn flags. Button taps request action 24 (join), 25 (follow) or
 * 38 (cancel follow). getResponse builds the request for each action id from the stored user id,
 * the token and mId. onReceiveData branches on the response type and the response id to update the
 * flags, and showState then redraws the button labels.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.URL;
import com.bridalin.community.json.request.CommunityHomeRequst;
import com.bridalin.community.json.request.FollowRequest;
import com.bridalin.community.json.request.JoinRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.CommonResponse;
import com.bridalin.community.json.response.CommunityHomeResponse;
import com.bridalin.community.model.CommunityHomeDepartment;
import com.bridalin.community.model.CommunityHomeImage;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.ComGridAdapter;
import com.bridalin.community.ui.adapter.CommunityHomePagerAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区主页：小区图片、部门，关注/加入，评论。
 * extras: id (int), name, content
 */
public class CommunityActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {

    /**
     * Community id from the "id" extra, 0 when it is absent; every request carries it, and it is
     * passed on to the comment list.
     */
    private int mId;
    /**
     * Used as the page title and saved locally when joining succeeds; it may be null if the extra
     * is missing.
     */
    private String mName;
    private ViewPager mPager;
    private GridView mGrid;
    private TextView mContent;
    private Button mFollow;
    private Button mJoin;
    private Button mComment;
    /**
     * Both lists are cleared and refilled in place on each home response, never replaced.
     */
    private List<CommunityHomeImage> mImageList = new ArrayList<CommunityHomeImage>();
    private List<CommunityHomeDepartment> mDepartmentList = new ArrayList<CommunityHomeDepartment>();
    private ComGridAdapter mGridAdapter;
    /** 1 已关注 */
    private int isFollow;
    /** 1 已加入 */
    private int isIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_home);
        // Read before any request is made, because getResponse puts mId into every request body.
        mId = getIntent().getIntExtra("id", 0);
        mName = getIntent().getStringExtra("name");
        String content = getIntent().getStringExtra("content");
        // Falls back to a fixed title when no name extra was given.
        setTitleAndBackListener(mName == null ? "小区主页" : mName, this);

        mPager = (ViewPager) findViewById(R.id.community_home_pager);
        mGrid = (GridView) findViewById(R.id.community_home_grid);
        mContent = (TextView) findViewById(R.id.community_home_content);
        mFollow = (Button) findViewById(R.id.community_home_follow);
        mJoin = (Button) findViewById(R.id.community_home_join);
        mComment = (Button) findViewById(R.id.community_home_comment);
        // Without a content extra the text view keeps whatever the layout gives it.
        if (content != null) {
            mContent.setText(content);
        }
        mFollow.setOnClickListener(this);
        mJoin.setOnClickListener(this);
        mComment.setOnClickListener(this);

        // The adapter is built on mDepartmentList itself, so onReceiveData must mutate that same
        // list for notifyDataSetChanged to show new departments.
        mGridAdapter = new ComGridAdapter(this, mDepartmentList);
        mGrid.setAdapter(mGridAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommunityHomeDepartment department = mGridAdapter.getItem(position);
                Intent intent = new Intent(CommunityActivity.this, DepartmentinfoActivity.class);
                intent.putExtra("id", department.id);
                // A null department name is sent on as an empty string.
                intent.putExtra("name", department.name == null ? "" : department.name);
                startActivity(intent);
            }
        });
        // The home request comes last, after the pager, grid adapter and buttons exist, because
        // onReceiveData writes to all of them.
        accessServer(8);
    }

    /**
     * Only the value 1 counts as followed or joined; any other value, including the default 0,
     * shows the plain "关注" and "加入" labels.
     */
    private void showState() {
        mFollow.setText(isFollow == 1 ? "取消关注" : "关注");
        mJoin.setText(isIn == 1 ? "已加入" : "加入");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.community_home_follow:
                // Follow works as a toggle: when already followed the tap sends the cancel action
                // 38, otherwise the follow action 25.
                if (isFollow == 1) {
                    accessServer(38);
                } else {
                    accessServer(25);
                }
                break;
            case R.id.community_home_join:
                // Join works one way; once joined, a tap only shows a toast and sends no request.
                if (isIn == 1) {
                    Toast.makeText(this, "您已加入该小区", Toast.LENGTH_SHORT).show();
                } else {
                    accessServer(24);
                }
                break;
            case R.id.community_home_comment: {
                Intent intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("id", mId);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void accessServer(int actId) {
        // Each call starts a new LoadDataTask with the action id and this activity.
        new LoadDataTask().execute(actId, this, this);
    }

    @Override
    public Object getResponse(int actId) {
        // The user id and token are read from the application's shared file on every call, falling
        // back to 0 and "" when they are not stored.
        int userId = ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0);
        String token = ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", "");
        Object obj = null;
        switch (actId) {
            case 8:
                // The home request carries the user id and community id but no token, unlike the
                // three actions below.
                obj = mJsonFactory.getData(URL.COMMUNITY_HOME, new CommunityHomeRequst(userId, mId), actId);
                break;
            case 24:
                obj = mJsonFactory.getData(URL.JOIN_COMMUNITY, new JoinRequest(userId, mId, token), actId);
                break;
            case 25:
                obj = mJsonFactory.getData(URL.FOLLOW_COMMUNITY, new FollowRequest(userId, mId, token), actId);
                break;
            case 38:
                obj = mJsonFactory.getData(URL.FOLLOW_COMMUNITY_CANCEL, new FollowRequest(userId, mId, token), actId);
                break;
            // An unknown action id yields null.
            default:
                break;
        }
        return obj;
    }

    @Override
    public void onReceiveData(Object data) {
        // The two specific response types are tested before BaseResponse, so the last branch only
        // gets data that matched neither.
        if (data instanceof CommunityHomeResponse) {
            CommunityHomeResponse response = (CommunityHomeResponse) data;
            mImageList.clear();
            if (response.img_list != null) {
                mImageList.addAll(response.img_list);
            }
            // A new pager adapter is set on every load instead of notifying the old one.
            mPager.setAdapter(new CommunityHomePagerAdapter(this, mImageList));
            mDepartmentList.clear();
            if (response.list != null) {
                mDepartmentList.addAll(response.list);
            }
            mGridAdapter.notifyDataSetChanged();
            // The server's values replace the local flags, so the labels always match the latest
            // home response.
            isFollow = response.is_follow;
            isIn = response.is_in;
            showState();
        } else if (data instanceof CommonResponse) {
            CommonResponse response = (CommonResponse) data;
            int userId = ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0);
            // The response id is matched against the action ids; for example, a CommonResponse
            // with id 25 sets isFollow to 1, and the button then reads "取消关注".
            switch (response.id) {
                case 24:
                    isIn = 1;
                    // A successful join also stores this community's id and name for the current
                    // user through mDbSourceManager.
                    mDbSourceManager.saveUserCommunityId(userId, mId);
                    mDbSourceManager.saveUserCommunityName(userId, mName);
                    Toast.makeText(this, "加入成功", Toast.LENGTH_SHORT).show();
                    break;
                case 25:
                    isFollow = 1;
                    Toast.makeText(this, "关注成功", Toast.LENGTH_SHORT).show();
                    break;
                case 38:
                    isFollow = 0;
                    Toast.makeText(this, "已取消关注", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            showState();
        } else if (data instanceof BaseResponse) {
            // Any other BaseResponse is handed to sendBackMessage with the code 17.
            sendBackMessage(17, data);
        }
    }

    @Override
    public void overTime() {

    }
}
