/*
 * Shows one chat user's profile (avatar, nickname, account) and picks the main button's role from
 * whether the username is a key in the app's contact list. Friends get "send message", which opens
 * ChatActivity, and a remark editor. Anyone else gets "add friend", which sends a request through
 * EMClient. A remark edit saves locally through mDbSourceManager, shows a progress dialog and
 * calls accessServer(71). Through the AccessServerInterface callbacks, getResponse then builds the
 * request from the shared remark field, and onReceiveData or overTime closes the shared progress
 * dialog.
 */
package com.bridalin.community.chat.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMContact;
import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.UpdateRemarksRequest;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.OneToOneReceiveRespone;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.activity.ChatActivity;
import com.bridalin.community.ui.chat.ShowBigImage;
import com.bridalin.community.ui.fragment.MineFragment;
import com.bridalin.community.ui.fragment.MyChatFragment;
import com.bridalin.community.ui.view.AnimateFirstDisplayListener;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class UserInfoActivity extends BaseActivity implements
        AccessServerInterface {

    /**
     * Set to this in initView; used as the BaseActivity handle for mDbSourceManager, mJsonFactory
     * and LoadDataTask.
     */
    private BaseActivity mActivity;

    private EMContact mUser;

    private String mNikeName = "";

    /**
     * Comes from the "img_head" extra; initView replaces a null or empty value with a lookup by
     * username.
     */
    private String mImgHeadUrl = "";

    private ImageLoader mImgLoader = ImageLoader.getInstance();

    private DisplayImageOptions options;

    private AnimateFirstDisplayListener imgFirstDisplyListener = new AnimateFirstDisplayListener();

    private ImageView mImgHead;

    private TextView mTvBack;

    private TextView mTvNikeName;

    private TextView mTvRemarks;

    private TextView mTvUserAccount;

    private Button mBtnSendMsg;

    private Button mBtnupdateName;

    /**
     * Written by the remark dialog before accessServer(71) is called, and read by getResponse(71),
     * so it must be set before the request is built.
     */
    private String remark;

    /**
     * Created only in the remark dialog; onReceiveData and overTime dismiss it.
     */
    private ProgressDialog pd;

    private View.OnClickListener mImgHeadClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent();
            String uri = MineFragment.getImagePath();
            System.err.println("show big image uri:" + uri);

            // The full-size viewer gets the same avatar URL that was loaded into mImgHead, under
            // the "file" key.
            intent.putExtra("file", mImgHeadUrl);
            intent.setClass(UserInfoActivity.this, ShowBigImage.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener mTvBackClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener mBtnSendMsgClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            startActivity(new Intent(context, ChatActivity.class).putExtra(
                    "userId", mUser.getUsername()));
        }
    };

    private View.OnClickListener mBtnUpdateNameClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            final EditText editText = new EditText(UserInfoActivity.this);
            new AlertDialog.Builder(UserInfoActivity.this).setTitle("请输入备注:")
                    .setView(editText)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Steps run in this order: save the remark locally, show the progress
                            // dialog, start the server request, then show the new remark at once
                            // without waiting for the reply.
                            remark = editText.getText().toString();
                            mActivity.mDbSourceManager.updatRemarks(mUser.getUsername(), remark);
                            pd = new ProgressDialog(UserInfoActivity.this);
                            pd.setCanceledOnTouchOutside(false);
                            pd.setMessage("正在修改...");
                            pd.show();
                            // 71 is the action id that getResponse switches on to build the
                            // remarks request.
                            accessServer(71);
                            mTvNikeName.setText(remark);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    };

    private View.OnClickListener mBtnAddClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            try {
                // Sends a friend request with a fixed greeting; on success it shows a toast and
                // closes the screen, and on any exception it shows the error message and stays
                // open.
                EMClient.getInstance().contactManager()
                        .addContact(mUser.getUsername(), "加个好友呗");
                Toast.makeText(context, "发送请求成功,等待对方验证", Toast.LENGTH_SHORT).show();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "请求添加好友失败:" + e.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };

    /**
     * Defaults to true and is cleared in onCreate when the username is not in MyApplication's
     * contact list; initView uses it to choose the button's text and listener.
     */
    private boolean mIsFriend = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mUser is dereferenced with no null check here and in the listeners, so callers must
        // always pass the "user" extra.
        mUser = getIntent().getParcelableExtra("user");
        mNikeName = getIntent().getStringExtra("nike");
        mImgHeadUrl = getIntent().getStringExtra("img_head");
        if (!MyApplication.getInstance().getContactList().containsKey(mUser.getUsername())) {
            mIsFriend = false;
        }
        setContentView(R.layout.activity_userinfo);
        initView();
    }

    /*
     * init view
     */
    private void initView() {
        mActivity = this;
        // Shows default_avatar when the URL is empty or loading fails, caches on disc but not in
        // memory, and rounds the corners with radius 10.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar).cacheInMemory(false)
                .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(10))
                .build();
        mBtnupdateName = (Button) findViewById(R.id.btn_update_name);
        mTvBack = (TextView) findViewById(R.id.txtTitleBack);
        mTvNikeName = (TextView) findViewById(R.id.tv_nike_name);
        mTvUserAccount = (TextView) findViewById(R.id.tv_account);
        mBtnSendMsg = (Button) findViewById(R.id.btn_send_msg);
        mImgHead = (ImageView) findViewById(R.id.img_head);
        if (mImgHeadUrl == null || mImgHeadUrl.equals("")) {
            // no avatar passed in, look it up by user name
            mImgHeadUrl = MyChatFragment.getImgUrl(mUser.getUsername());
        }
        mImgLoader.displayImage(mImgHeadUrl, mImgHead, options,
                imgFirstDisplyListener);
        // Only friends get the remark button made visible; non-friends get the add-friend listener
        // on the main button.
        if (mIsFriend) {
            mBtnSendMsg.setText("发消息");
            mBtnSendMsg.setOnClickListener(mBtnSendMsgClickListener);
            mBtnupdateName.setVisibility(View.VISIBLE);
            mBtnupdateName.setOnClickListener(mBtnUpdateNameClickListener);
        } else {
            mBtnSendMsg.setText("添加好友");
            mBtnSendMsg.setOnClickListener(mBtnAddClickListener);
        }
        mTvNikeName.setText(mNikeName);
        mTvUserAccount.setText("帐号：" + mUser.getUsername());
        mTvBack.setOnClickListener(mTvBackClickListener);
        mImgHead.setOnClickListener(mImgHeadClickListener);
        mBtnupdateName.setOnClickListener(mBtnUpdateNameClickListener);
    }

    @Override
    public void accessServer(int actionId) {
        // Passes the action id together with this activity, which acts both as the BaseActivity
        // and as the AccessServerInterface.
        new LoadDataTask().execute(actionId, mActivity, this);
    }

    @Override
    public Object getResponse(int actionId) {
        Object obj = null;
        switch (actionId) {
            case 71:
                // The request carries the contact's username, the logged-in account from
                // UserInfoUtil and the entered remark; any other action id returns null.
                UpdateRemarksRequest remarksRequest = new UpdateRemarksRequest(mUser.getUsername(),
                        UserInfoUtil.getUserAccount(), remark);
                obj = ((BaseActivity) mActivity).mJsonFactory.getData("http://www.app-server.example/api/?actid=71",
                        remarksRequest, 71);
                break;
            default:
                break;
        }
        return obj;
    }

    @Override
    public void onReceiveData(Object data) {
        // A OneToOneReceiveRespone shows the server's msg, another BaseResponse is passed on with
        // sendBackMessage(17, data), and every branch dismisses the dialog.
        if (data instanceof OneToOneReceiveRespone) {
            pd.dismiss();
            Toast.makeText(this, ((OneToOneReceiveRespone) data).msg, Toast.LENGTH_SHORT).show();
        } else if (data instanceof BaseResponse) {
            sendBackMessage(17, data);
            pd.dismiss();
        } else {
            pd.dismiss();
        }
    }

    @Override
    public void overTime() {
        // A timeout only closes the dialog; the remark already saved locally and shown in the
        // label stays as it is.
        pd.dismiss();
    }
}
