/*
 * Lists the friends from the "mFriend" extra in the order given and lets the user toggle which of
 * them to share with, returning the chosen ones when the screen closes. Taps on a row's control
 * arrive through onClick(View, int). The title back button goes through onBackPressed and so ends
 * in finish, which puts realFriendList into the result.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.db.model.EzFerindDataModel;
import com.bridalin.community.ui.adapter.EzSelectFriendAdapter;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

public class EzSelectFrienfActivity extends BaseActivity implements View.OnClickListener,EzSelectFriendAdapter.OnItemClickListener{
    private ListView mListView;
    ArrayList<EzFerindDataModel> mList = new ArrayList<>();
    ArrayList<EzFerindDataModel> realFriendList = new ArrayList<>();
    private EzSelectFriendAdapter adapter;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                onBackPressed();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        setTitleAndBackListener("选择好友", this);
        // The list is used as returned for the extra, with no copy, so the isShare flags set below
        // are written on the same entries the adapter was given.
        mList = (ArrayList<EzFerindDataModel>) getIntent().getSerializableExtra("mFriend");
        mListView = (ListView) findViewById(R.id.my_list);
        mListView.setOnItemClickListener(listener);
        adapter = new EzSelectFriendAdapter(mList,this);
        adapter.setOnItemClickListener(this);
        mListView.setAdapter(adapter);

    }
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
    /**
     * Always reports RESULT_OK, even when realFriendList is empty.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("realFriendList",realFriendList);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onClick(View view, int pos) {
        // Follows the same three-way rule as EzSelectContactListActivity.onClick: a value other
        // than "0" only opens a chat carrying the invitation text, and "0" entries toggle between
        // shared and unshared.
        if(!mList.get(pos).is_yingshi.equals("0")){
            Intent intent = new Intent(EzSelectFrienfActivity.this, ChatActivity.class);
            intent.putExtra("userId", mList.get(pos).user_name);
            intent.putExtra("content", "我邀请您开通智慧眼服务 请到智慧眼页面开通");
            startActivity(intent);
        }
        // contains is checked before adding, so an entry is listed at most once; the tapped view
        // must be a TextView because its label is swapped.
        if(mList.get(pos).is_yingshi.equals("0") && mList.get(pos).isShare == false) {
            if(!realFriendList.contains(mList.get(pos))){
                realFriendList.add(mList.get(pos));
            }
            mList.get(pos).isShare = true;
            TextView mShare = (TextView)view;
            mShare.setText("取消分享");
            return;
        }
        if (mList.get(pos).is_yingshi.equals("0")){
            if(realFriendList.contains(mList.get(pos))){
                realFriendList.remove(mList.get(pos));
            }
            mList.get(pos).isShare = false;
            TextView mShare = (TextView)view;
            mShare.setText("分 享");
            return;
        }
    }

}
