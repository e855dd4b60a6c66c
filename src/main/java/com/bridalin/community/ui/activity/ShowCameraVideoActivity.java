/*
 * Shows the user's cameras as a horizontal strip under a cover image, opens live playback for the
 * chosen one, and manages which chat contacts each camera is shared with. onCreate requests user
 * info (19), and onReceiveData then chains through the access token, the contact and friend lists
 * and the device load. getEZCameraInfoListRunnable pages the device lists off the main thread and
 * posts message 0 so initView can build the strips. Background work reports back through the
 * handler's numbered messages, which show or dismiss the wait dialog, rebuild the strips (7) or
 * switch to the empty state (8). The selected camera is the inherited position field, and the
 * device requests in getResponse read mDatas at that index, so mDatas must be loaded and position
 * in range before they run.
 */
package com.bridalin.community.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalListDialog;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.bridalin.community.MyApplication;
import com.bridalin.community.db.model.EzFerindDataByEzModel;
import com.bridalin.community.db.model.EzFerindDataModel;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.DelEzAllShareIdRequest;
import com.bridalin.community.json.request.DelShareIdNewRequest;
import com.bridalin.community.json.request.DelShareIdRequest;
import com.bridalin.community.json.request.FriendRequest;
import com.bridalin.community.json.request.GetEzWhoToShareRequest;
import com.bridalin.community.json.request.GetShareIdRequest;
import com.bridalin.community.json.request.ResetYingShiUserStatusRequest;
import com.bridalin.community.json.request.SaveEzShareIdRequest;
import com.bridalin.community.json.request.UserInfoRequest;
import com.bridalin.community.json.response.AccessTokenGetResponse;
import com.bridalin.community.json.response.EzFriendAddResponse;
import com.bridalin.community.json.response.EzFriendInfosResponse;
import com.bridalin.community.json.response.FriendResponse;
import com.bridalin.community.json.response.GetEzFerindListResponse;
import com.bridalin.community.json.response.GetEzShareidResponse;
import com.bridalin.community.json.response.InviteCanelResponse;
import com.bridalin.community.json.response.InviteInfosResponse;
import com.bridalin.community.json.response.InviteQuitResponse;
import com.bridalin.community.json.response.InviteResponse;
import com.bridalin.community.json.response.UserInfoResponse;
import com.bridalin.community.json.response.WhoToShareResponse;
import com.bridalin.community.scan.main.CaptureActivity;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.activity.ezactivity.EzUserRegActivity;
import com.bridalin.community.ui.adapter.HorizontalScrollViewAdapter;
import com.bridalin.community.ui.adapter.HorizontalScrollViewFriendAdapter;
import com.bridalin.community.ui.chat.User;
import com.bridalin.community.ui.view.CameraFriendHorizontalScrollView;
import com.bridalin.community.ui.view.CameraHorizontalScrollView;
import com.bridalin.community.ui.widget.WaitDialog;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @describe 摄像头直播回放页面
 */
public class ShowCameraVideoActivity extends BaseActivity implements AccessServerInterface {
    /**
     * Sheet opened by a long press on a friend; it is kept in a field so its item listener can
     * dismiss it after starting request 84.
     */
    ActionSheetDialog actionSheetDialog;
    /**
     * Panels hidden in onCreate and revealed together by message 3; message 8 hides the device and
     * friend panels again when no camera is left.
     */
    private RelativeLayout carmera_item_layout, carmera_item_friend;
    private RelativeLayout carmera_userinfo;

    private CameraHorizontalScrollView mHorizontalScrollView;
    private CameraFriendHorizontalScrollView mHorizontalScrollView_friend;

    private HorizontalScrollViewAdapter mAdapter;
    private HorizontalScrollViewFriendAdapter mAdapter_friend;

    /**
     * mImg shows the cover of the selected camera. id_content_play starts with a listener that
     * only shows a toast; initView and the strip click replace it with one that opens live
     * playback.
     */
    private ImageView mImg, id_content_play;

    /**
     * Read from shared preferences in onCreate (default 0) and sent with every backend request
     * together with the stored user token.
     */
    private int userId = 0;
    private LinearLayout carmera_bar, carmera_bar_1;
    ImageView txt_not_carmera;
    /**
     * Created lazily by message 2 and reused afterwards; onResume uses its showing state to decide
     * whether to start a reload.
     */
    private WaitDialog mWaitDialog;
    private ImageLoader mImgLoader = ImageLoader.getInstance();

    private EZOpenSDK ezOpenSDK = EZOpenSDK.getInstance();
    /**
     * Stays null until a load returns at least one device. Its indices are the values the shared
     * position field refers to.
     */
    private ArrayList<EZCameraInfo> mDatas;    //所有设备
    /**
     * Keyed by device serial, so the playback intent can look up the device that belongs to the
     * camera at position.
     */
    private HashMap<String, EZDeviceInfo> mDatas_Device;  //所有设备-对应SERIAL
    /**
     * Its list starts null and is filled from the contacts response (FriendResponse); partedList,
     * partedListFormfid and request 73 do nothing useful until it is set.
     */
    GetEzFerindListResponse mDataList = new GetEzFerindListResponse();
    /**
     * Friends the current camera is already shared with; partedList rebuilds it and the friend
     * strip shows it.
     */
    public ArrayList<EzFerindDataModel> mShowFriendList = null;
    /**
     * Contacts that have no friend record on the camera service yet; they are added one at a time
     * through request 96, indexed by mAddFriendPosition.
     */
    public ArrayList<EzFerindDataByEzModel> mReadyForAdd = null;
    /**
     * Contacts the current camera is not shared with yet; this list is handed to the contact
     * picker when sharing.
     */
    public ArrayList<EzFerindDataModel> mReadyForShareList = null;
    /**
     * Friends returned by the picker, walked one by one with mSharePosition; each entry gets its
     * shareid once the share succeeds.
     */
    public ArrayList<EzFerindDataModel> mRealShareList = null;
    /**
     * Share records for the current camera, matched against contacts by Friendsid; request 74 also
     * looks up the user's own share id here.
     */
    public ArrayList<EzFerindDataModel> mCrameraShareList = null;
    private NormalListDialog itemsDialog;

    /**
     * Menu entries for message 5; cleared at the start of every build so they don't pile up across
     * long presses.
     */
    ArrayList<DialogMenuItem> baseItems = new ArrayList<>();
    /**
     * Friend records of the camera service keyed by phone, built page by page from request 97;
     * request 73 looks up the friendId to share with here.
     */
    private HashMap<String, EzFerindDataByEzModel> mFrendids;

    boolean isRemove = false;
    /**
     * Index into mRealShareList of the friend currently being shared with; reset to 0 before the
     * picker opens and advanced by request 83 or by a failed share.
     */
    int mSharePosition = 0;
    /**
     * Index into mReadyForAdd of the contact currently being added as a friend; set to 0 when the
     * add chain starts.
     */
    int mAddFriendPosition = 0;
    /**
     * Share id fetched by request 84 and then removed by request 75.
     */
    String mCanelShid = "";

    /**
     * Filled from the chat contacts by request 82 and joined into the phone list sent to the
     * backend.
     */
    ArrayList<User> contactList = new ArrayList<>();
    /**
     * Page number for request 97; it advances after each page with data and drops back to 0 when a
     * page comes back empty.
     */
    int pageStart = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_camera);
        // The SDK log is turned off and P2P is turned on before any device call is made.
        EZOpenSDK.showSDKLog(false);
        EZOpenSDK.enableP2P(true);
        // The dialog is only created when the handler processes this message, so mWaitDialog is
        // still null for the rest of onCreate.
        handler.sendEmptyMessage(2);

        id_content_play = (ImageView) findViewById(R.id.id_content_play);
        RelativeLayout mHeadLayout = (RelativeLayout) findViewById(R.id.title_layout);
        carmera_item_layout = (RelativeLayout) findViewById(R.id.carmera_item);
        carmera_item_friend = (RelativeLayout) findViewById(R.id.carmera_item_friend);
        carmera_bar_1 = (LinearLayout) findViewById(R.id.carmera_bar_1);
        txt_not_carmera = (ImageView) findViewById(R.id.txt_not_carmera);
        TextView txt_phone_number = (TextView) findViewById(R.id.txt_phone_number);
        mHorizontalScrollView = (CameraHorizontalScrollView) findViewById(R.id.id_horizontalScrollView);
        mHorizontalScrollView_friend = (CameraFriendHorizontalScrollView) findViewById(R.id.id_horizontalScrollView_friend);
        carmera_userinfo = (RelativeLayout) findViewById(R.id.carmera_userinfo);
        carmera_bar = (LinearLayout) findViewById(R.id.carmera_bar);
        mImg = (ImageView) findViewById(R.id.id_content);
        ImageView img_right = (ImageView) findViewById(R.id.img_right);

        TextView title_text = (TextView) mHeadLayout.findViewById(R.id.title_text);
        title_text.setText("智慧眼");

        carmera_bar.setVisibility(View.GONE);
        carmera_item_layout.setVisibility(View.GONE);
        carmera_userinfo.setVisibility(View.GONE);
        carmera_item_friend.setVisibility(View.GONE);
        carmera_bar_1.setVisibility(View.GONE);
        txt_not_carmera.setVisibility(View.GONE);

        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShowCameraVideoActivity.this, CaptureActivity.class);
                startActivity(intent);
            }
        });

        id_content_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(ShowCameraVideoActivity.this, "当前无设备 请先添加", Toast.LENGTH_SHORT).show();

            }
        });


        txt_phone_number.setText(((MyApplication) getApplication()).getUserName());
        mHeadLayout.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing preference gives 0, and that value is sent as the user id in request 19.
        userId = ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0);
        accessServer(19);
    }


    /**
     * Runs on message 0 after each device load. It either shows the empty state or binds both
     * strips, wires their listeners and fetches the share list for the camera at position.
     */
    private void initView() {
        // Returns before position is read, so a load with no devices never indexes mDatas.
        if (mDatas == null || mDatas.size() == 0) {
            txt_not_carmera.setVisibility(View.VISIBLE);
            carmera_bar.setVisibility(View.VISIBLE);
            carmera_userinfo.setVisibility(View.VISIBLE);
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
            return;
        }
        txt_not_carmera.setVisibility(View.GONE);


        mShowFriendList = new ArrayList<>();

        // A getIsShared value of 2 is the same test message 5 uses to choose the menu for a device
        // shared by someone else; for other devices the share list is requested here.
        if (mDatas.get(position).getIsShared() != 2) {
            accessServer(94);
        }




        // An empty cover string falls back to a bundled drawable URI; the same expression is
        // repeated wherever the cover is redrawn.
        mImgLoader.displayImage(
                mDatas.get(position).getCameraCover().equals("") ? "drawable://2131100240" :
                        mDatas.get(position).getCameraCover()
                , mImg);

        // Reads position when the button is clicked rather than now, so it follows any later
        // change of selection.
        id_content_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ShowCameraVideoActivity.this, EZRealPlayActivity.class);
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", (Parcelable) mDatas.get(position));
                intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", (Parcelable) mDatas_Device.get(mDatas.get(position).getDeviceSerial()));
                startActivity(intent);
            }
        });
        //添加适配器
        mAdapter = new HorizontalScrollViewAdapter(this, mDatas);

        // mShowFriendList is new and empty at this point; the friend strip fills after the 94
        // response runs partedList and posts message 7.
        mAdapter_friend = new HorizontalScrollViewFriendAdapter(this, mShowFriendList);
        //长按可退出分享
        mHorizontalScrollView_friend.setOnItemLongClickListener(new CameraFriendHorizontalScrollView.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String[] stringItems = {"退出分享"};
                actionSheetDialog = new ActionSheetDialog(ShowCameraVideoActivity.this, stringItems, null);
                actionSheetDialog.title("请选择操作");
                actionSheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            isRemove = false;
                            accessServer(84);
                            actionSheetDialog.dismiss();
                        }
                    }
                });
                actionSheetDialog.show();
                //设置长按颜色
                view.setBackgroundColor(Color.parseColor("#CDC9C9"));
                return true;
            }
        });
        //长按可出现设备操作列表
        mHorizontalScrollView.setOnItemLongClickListener(new CameraHorizontalScrollView.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mImgLoader.displayImage(
                        mDatas.get(position).getCameraCover().equals("") ? "drawable://2131100240" :
                                mDatas.get(position).getCameraCover()
                        , mImg);
                handler.sendEmptyMessage(5);
                view.setBackgroundColor(Color.parseColor("#CDC9C9"));
                return true;
            }
        });

        //选中图片监听器
        mHorizontalScrollView.setCurrentImageChangeListener(new CameraHorizontalScrollView.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {
                if (viewIndicator == null) {
                    //说明是空设备
                    carmera_item_layout.setVisibility(View.GONE);
                }
            }
        });
        //点击事件监听器
        mHorizontalScrollView.setOnItemClickListener(new CameraHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, final int position) {
                BaseActivity.position = position;
                mImgLoader.displayImage(
                        mDatas.get(position).getCameraCover().equals("") ? "drawable://2131100240" :
                                mDatas.get(position).getCameraCover()
                        , mImg);
                accessServer(94);
                final EZCameraInfo cameraInfo = mDatas.get(position);
                //跳转直播页面
                id_content_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent realPlayIntent = new Intent(ShowCameraVideoActivity.this, EZRealPlayActivity.class);
                        realPlayIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                        realPlayIntent.putExtra("com.videogo.EXTRA_DEVICE_INFO", (Parcelable) mDatas_Device.get(cameraInfo.getDeviceSerial()));
                        startActivity(realPlayIntent);
                    }
                });
                // Playback opens immediately on click; the rebound play button above reopens the
                // same camera later.
                Intent realPlayIntent = new Intent(ShowCameraVideoActivity.this, EZRealPlayActivity.class);
                realPlayIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                realPlayIntent.putExtra("com.videogo.EXTRA_DEVICE_INFO", (Parcelable) mDatas_Device.get(cameraInfo.getDeviceSerial()));
                startActivity(realPlayIntent);

                view.setBackgroundColor(Color.parseColor("#CDC9C9"));
            }
        });

        //单击可跳转聊天页面
        mHorizontalScrollView_friend.setOnItemClickListener(new CameraFriendHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int ids) {

                Intent intent = new Intent(ShowCameraVideoActivity.this, ChatActivity.class);
                intent.putExtra("userId", mShowFriendList.get(ids).user_name);
                startActivity(intent);

                view.setBackgroundColor(Color.parseColor("#CDC9C9"));
            }
        });
        //添加适配器到列表
        mHorizontalScrollView.initDatas(mAdapter);
        mHorizontalScrollView_friend.initDatas(mAdapter_friend);

        // Asked for every camera, including those with getIsShared 2 that the check above skipped.
        accessServer(94);

        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.setWaitText("加载已完成");
        }
        // Message 3 reveals the panels and dismisses the dialog after one second, so the finished
        // text stays visible briefly.
        handler.sendEmptyMessageDelayed(3, 1000);
    }

    @Override
    protected void onResume() {
        // A reload starts only when the dialog exists and is not showing. While an operation still
        // has it open, or before message 2 has created it, nothing is reloaded here.
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            handler.sendEmptyMessage(2);
            new Thread(getEZCameraInfoListRunnable).start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Handler
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Posted by the device loader when it finishes, whether or not any device came
                // back.
                case 0:
                    initView();
                    break;
                // Posted once the access token has been set, because the device list calls need
                // it.
                case 1:
                    new Thread(getEZCameraInfoListRunnable).start();
                    break;
                // Shows a dialog that cannot be cancelled; it stays until message 3, 8 or finish
                // dismisses it.
                case 2:
                    if (mWaitDialog == null) {
                        mWaitDialog = new WaitDialog(ShowCameraVideoActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                    }
                    mWaitDialog.setWaitText("正在加载数据,请稍等");
                    mWaitDialog.setCancelable(false);
                    mWaitDialog.setCanceledOnTouchOutside(false);
                    mWaitDialog.show();
                    break;
                // The general completion signal, posted after successes and failures alike; it
                // reveals every panel and dismisses the wait dialog.
                case 3:
                    carmera_item_friend.setVisibility(View.VISIBLE);
                    carmera_bar_1.setVisibility(View.VISIBLE);
                    carmera_bar.setVisibility(View.VISIBLE);
                    carmera_item_layout.setVisibility(View.VISIBLE);
                    carmera_userinfo.setVisibility(View.VISIBLE);
                    if (mWaitDialog != null && mWaitDialog.isShowing()) {
                        mWaitDialog.dismiss();
                    }


                    break;
                // Posted on a load exception or a timeout; finish dismisses the dialog, so the
                // error text is only visible for a moment.
                case 4:
                    if (mWaitDialog != null && mWaitDialog.isShowing()) {
                        mWaitDialog.setWaitText("网络异常 请稍后再试");
                    }
                    finish();
                    break;

                // Builds the operations menu for the camera at position. Owned devices get four
                // actions: delete, share, rename and flip. Devices shared by others get only quit
                // sharing.
                case 5:
                    baseItems.clear();
                    accessServer(94);
                    if (mDatas != null && mDatas.get(position).getIsShared() != 2) {  //判断是否是共享设备
                        mImgLoader.displayImage(
                                mDatas.get(position).getCameraCover().equals("") ? "drawable://2131100240" :
                                        mDatas.get(position).getCameraCover()
                                , mImg);
                        int drawableItems[] = {R.drawable.ez_share1, R.drawable.ez_share0, R.drawable.edit, R.drawable.ez_inside};
                        // The first array allocation is replaced on the next line; the strings
                        // come from device_bealong_user.
                        String[] str = new String[getResources().getStringArray(R.array.device_bealong_user).length];
                        str = getResources().getStringArray(R.array.device_bealong_user);
                        // The icons are matched to the strings by index, so the string array may
                        // have at most as many entries as drawableItems.
                        for (int i = 0; i < str.length; i++) {
                            DialogMenuItem item = new DialogMenuItem(str[i], drawableItems[i]);
                            baseItems.add(item);
                        }
                        itemsDialog = new NormalListDialog(ShowCameraVideoActivity.this, baseItems);
                        itemsDialog.title("请选择操作");

                        itemsDialog.setOnOperItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                itemsDialog.dismiss();
                                // The wait dialog goes up before each action; every branch below
                                // later posts 3 or 7, or hands over to the share chain.
                                handler.sendEmptyMessage(2);

                                switch (position) {
                                    case 0:
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // deleteDevice is a network call and runs off the
                                                    // main thread. On success, request 86 clears the
                                                    // backend share records and removes the camera
                                                    // locally; on failure the dialog is only dismissed.
                                                    ezOpenSDK.deleteDevice(mDatas.get(BaseActivity.position).getDeviceSerial());
                                                    accessServer(86);
                                                } catch (BaseException e) {
                                                    e.printStackTrace();
                                                    handler.sendEmptyMessage(3);
                                                }
                                            }
                                        }).start();
                                        break;
                                    case 1:
                                        // Resetting the index before the picker opens makes the
                                        // share chain in onActivityResult start at the first
                                        // chosen friend.
                                        mSharePosition = 0;
                                        Intent i = new Intent(ShowCameraVideoActivity.this, EzSelectContactListActivity.class);
                                        i.putExtra("mFriend", mReadyForShareList);
                                        startActivityForResult(i, 0);
                                        break;
                                    case 2:
                                        //修改设备名称
                                        handler.sendEmptyMessage(3);
                                        CustomBaseDialog dialog = new CustomBaseDialog(ShowCameraVideoActivity.this);
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.show();
                                        break;
                                    case 3:
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // The flip command targets the camera's channel
                                                    // number. A failure shows nothing, and the finally
                                                    // block posts 3 in both cases.
                                                    ezOpenSDK.controlVideoFlip(mDatas.get(BaseActivity.position).getDeviceSerial(),
                                                            mDatas.get(BaseActivity.position).getCameraNo(), EZConstants.EZPTZDisplayCommand.EZPTZDisplayCommandFlip);
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(context, "翻转成功，请点击观看", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    // 翻转失败时不提示
                                                } finally {
                                                    handler.sendEmptyMessage(3);
                                                }
                                            }
                                        }).start();
                                        break;
                                }
                            }
                        });
                    } else {
                        // The only action is quitting the share: request 74 leads to the
                        // InviteQuitResponse handler and then to request 95, which removes the
                        // device locally.
                        if (mDatas != null) {
                            String[] str = getResources().getStringArray(R.array.device_bealong_other);
                            for (int i = 0; i < str.length; i++) {
                                DialogMenuItem item = new DialogMenuItem(str[i], R.drawable.ez_share1);
                                baseItems.add(item);
                            }
                            itemsDialog = new NormalListDialog(ShowCameraVideoActivity.this, baseItems);
                            itemsDialog.title("请选择操作");
                            itemsDialog.setOnOperItemClickL(new OnOperItemClickL() {
                                @Override
                                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    itemsDialog.dismiss();
                                    handler.sendEmptyMessage(2);
                                    switch (position) {
                                        case 0:
                                            accessServer(74);
                                            break;

                                    }
                                }
                            });
                        }
                    }
                    if (itemsDialog != null) {
                        itemsDialog.show();
                    }
                    break;
                case 6:
                    // Steps through the chosen friends one share at a time. mSharePosition counts
                    // finished shares. When it reaches the list size, every friend shared with moves
                    // from ready-to-share to shown. Example: with 3 chosen friends, three rounds
                    // of 73 then 83 bring the count to 3 and the strip is refreshed.
                    if (mRealShareList.size() == mSharePosition) {
                        // Friends without a shareid had a failed share, so they stay in the
                        // ready-to-share list and are not shown.
                        for (int i = 0; i < mRealShareList.size(); i++) {
                            if (mRealShareList.get(i).shareid == null) {
                                continue;
                            }
                            mReadyForShareList.remove(mRealShareList.get(i));
                            mShowFriendList.add(mRealShareList.get(i));
                        }
                        mAdapter_friend.resetMyDatas(mShowFriendList);
                        mHorizontalScrollView_friend.initFirstScreenChildren(0);
                        handler.sendEmptyMessage(3);
                    } else {
                        accessServer(73);
                    }
                    break;

                // Rebinds both adapters to the current lists and scrolls each strip back to the
                // first item. With no cameras it leaves the panels alone so message 8 can show the
                // empty state.
                case 7:
                    mAdapter.resetMyDatas(mDatas);
                    mHorizontalScrollView.initFirstScreenChildren(0);

                    mAdapter_friend.resetMyDatas(mShowFriendList);
                    mHorizontalScrollView_friend.initFirstScreenChildren(0);

                    if (mDatas.size() > 0) {
                        handler.sendEmptyMessage(3);
                    }
                    break;

                // Hides the device and friend areas and shows the no-camera image; posted when a
                // load or a removal leaves mDatas empty.
                case 8:    //空设备
                    if (mWaitDialog != null && mWaitDialog.isShowing()) {
                        mWaitDialog.dismiss();
                    }
                    carmera_item_layout.setVisibility(View.GONE);
                    carmera_item_friend.setVisibility(View.GONE);
                    carmera_bar_1.setVisibility(View.GONE);
                    txt_not_carmera.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Pages the owned and shared device lists with the same offset and page size 20, and stops at
     * the first round where both are empty. Example: 25 owned and 3 shared devices give rounds 0
     * (20+3) and 1 (5+0), round 2 is empty, and 28 devices are kept.
     */
    Runnable getEZCameraInfoListRunnable = new Runnable() {
        @Override
        public void run() {
            List<EZCameraInfo> cameraInfos = new ArrayList<EZCameraInfo>();
            List<EZDeviceInfo> deviceInfos = new ArrayList<EZDeviceInfo>();

            try {
                int offset = 0;
                while (true) {
                    List<EZDeviceInfo> tempArray = EZOpenSDK.getInstance().getSharedDeviceList(offset, 20);
                    List<EZDeviceInfo> tempArray1 = EZOpenSDK.getInstance().getDeviceList(offset, 20);
                    if ((tempArray == null || tempArray.size() == 0) && (tempArray1 == null || tempArray1.size() == 0))
                    //如果两次都是空，就表示是空设备
                    {
                        break;
                    }
                    //其他就把两次列表都加入
                    if (tempArray1 != null)
                        for (EZDeviceInfo deviceInfo : tempArray1)
                            deviceInfos.add(deviceInfo);
                    if (tempArray != null)
                        for (EZDeviceInfo deviceInfo : tempArray)
                            deviceInfos.add(deviceInfo);

                    // The offset moves by one per round, so it is treated as a page number and not
                    // a row count.
                    offset++;
                }
                // mDatas and mDatas_Device are replaced when at least one device came back. With
                // none, they stay null on the first load; a reload empties them and hides the
                // device panels (8), as when the last device is deleted. initView then shows the
                // empty state.
                if (deviceInfos != null && deviceInfos.size() > 0) {
                    mDatas = new ArrayList<>();
                    mDatas_Device = new HashMap<>();
                    cameraInfos = new ArrayList<EZCameraInfo>();
                } else if (mDatas != null) {
                    mDatas = new ArrayList<>();
                    mDatas_Device = new HashMap<>();
                    handler.sendEmptyMessage(8);
                }
                for (int i = 0; i < deviceInfos.size(); i++) {
                    cameraInfos.add(deviceInfos.get(i).getCameraInfoList().get(0));
                }
                for (int i = 0; cameraInfos != null && i < cameraInfos.size(); i++) {
                    try {
                        // A fresh snapshot replaces the cover when the capture returns a non-empty
                        // result; each capture is a network call made in turn on this thread.
                        String pic = EZOpenSDK.getInstance().captureCamera(cameraInfos.get(i).getDeviceSerial(),
                                cameraInfos.get(i).getCameraNo());
                        if (pic != null && !pic.isEmpty()) {
                            cameraInfos.get(i).setCameraCover(pic);
                        }
                    } catch (BaseException e) {
                        // 抓图失败时沿用原封面
                    }

                    mDatas.add(cameraInfos.get(i));
                    mDatas_Device.put(cameraInfos.get(i).getDeviceSerial(), deviceInfos.get(i));
                }
                // Reached on every path without an exception, including an empty result, so
                // initView always decides the final state.
                handler.sendEmptyMessage(0);
            } catch (BaseException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(4);
            }
        }
    };

    @Override
    public void accessServer(int requestCode) {
        new LoadDataTask().execute(requestCode, this, this);
    }

    @Override
    public Object getResponse(int requestCode) {
        Object responseJson = null;
        HashMap<String, Object> params = null;
        String phone = ((MyApplication) getApplication()).getUserName();
        switch (requestCode) {
            case 19:
                UserInfoRequest fRequest = new UserInfoRequest(userId,
                        ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""));
                responseJson = mJsonFactory.getData("https://api.example/api/?actid=19", fRequest, 19);
                break;
            // Fetches the camera service token for the user's phone; the response handler stores
            // it in the SDK.
            case 72:    //获取萤石token
                params = new HashMap<>();
                params.put("phone", phone);
                return mJsonFactory.getData("https://open.ys7.com/api/method", params, 72, 0);

            case 73:
                // Sharing is impossible until the contact list exists, so null is returned.
                if (mDataList.list == null) {
                    return null;
                }
                params = new HashMap<>();
                params.put("accessToken", ezOpenSDK.getEZAccessToken().getAccessToken());
                // The log calls double as a check: if mFrendids is null or the picked friend has
                // no friend record, the lookup throws and null is returned before any request is
                // sent.
                try {
                    Log.e("camera", "mSharePosition = " + mFrendids.size());
                    Log.d("camera", mFrendids.get(mRealShareList.get(mSharePosition).user_name).friendId);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                params.put("friendId", mFrendids.get(mRealShareList.get(mSharePosition).user_name).friendId);
                params.put("shareName", "123");
                params.put("isTop", "0");
                params.put("shareDeviceJson", mDatas.get(position).getDeviceSerial());
                params.put("shareName", "123");
                // The camera is sent as a one-element JSON array made by Gson of its serial and
                // channel number as a string.
                Temp temp = new Temp();
                temp.deviceSerial = mDatas.get(position).getDeviceSerial();
                temp.channelNo = String.valueOf(mDatas.get(position).getCameraNo());
                params.put("shareCameraJson", "[" + new Gson().toJson(temp) + "]");
                // mSharePosition is passed along with the request, so the response can be tied to
                // the friend being shared with.
                return mJsonFactory.getData("https://open.ys7.com/api/lapp/share/add", params, 73, mSharePosition);
            case 74:
                params = new HashMap<>();
                params.put("accessToken", ezOpenSDK.getEZAccessToken().getAccessToken());
                String shid = "";
                // Finds the share record addressed to this user's own phone; the last match wins,
                // and an empty id is sent when none matches.
                for (EzFerindDataModel model : mCrameraShareList) {
                    if (model.Friendsid.equals(phone)) {
                        shid = model.shareid;
                    }
                }
                params.put("shareId", shid);
                return mJsonFactory.getData("https://open.ys7.com/api/lapp/share/quit", params, 74, 0);
            case 75:
                params = new HashMap<>();
                params.put("accessToken", ezOpenSDK.getEZAccessToken().getAccessToken());
                params.put("shareId", mCanelShid);
                return mJsonFactory.getData("https://open.ys7.com/api/lapp/share/delete", params, 75, 0);

            // Asks for the first 50 share records, starting at page 0.
            case 76:
                params = new HashMap<>();
                params.put("accessToken", ezOpenSDK.getEZAccessToken().getAccessToken());
                params.put("pageStart", 0);
                params.put("pageSize", 50);
                return mJsonFactory.getData("https://open.ys7.com/api/lapp/share/list", params, 76, 0);
            case 81:    //重置萤石用户状态
                // Sends status "0" with the user's phone; onReceiveData only asks for this when
                // the user info did not already report "0".
                ResetYingShiUserStatusRequest iRequest = new ResetYingShiUserStatusRequest(userId,
                        ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""), "0", phone);
                return mJsonFactory.getData("https://api.example/api/?actid=81", iRequest, 81);
            // Joins the usernames of the chat contacts, leaving out the two pseudo entries for new
            // friends and groups, into a comma list. Example: contacts a and b give "a,b". The
            // backend request itself uses code 35.
            case 82:
                String user_phone = "";
                Map<String, User> contacts = MyApplication.getInstance().getContactList();
                for (Map.Entry<String, User> entry : contacts.entrySet()) {
                    if (!entry.getKey().equals("item_new_friends") && !entry.getKey().equals("item_groups"))
                        contactList.add(entry.getValue());
                }
                Log.d("camera", "contactList " + contactList.size());
                for (int i = 0; i < contactList.size(); i++) {
                    user_phone += contactList.get(i).getUsername();
                    if (i != contactList.size() - 1) {
                        user_phone += ",";
                    }
                }
                Log.d("camera", "user_phone " + user_phone);
                FriendRequest request = new FriendRequest(user_phone, UserInfoUtil.getUserAccount());
                return mJsonFactory.getData("https://api.example/api/?actid=35", request, 35);


            // Saves the share id just returned for this friend and camera, then advances the index
            // and posts 6, which either ends the chain or shares with the next friend.
            case 83:
                //保存分享ID
                SaveEzShareIdRequest sRequest = new SaveEzShareIdRequest(userId,
                        ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),
                        phone,
                        mDatas.get(position).getDeviceSerial(),
                        mRealShareList.get(mSharePosition).user_name,
                        mRealShareList.get(mSharePosition).shareid);
                responseJson = mJsonFactory.getData("https://api.example/api/?actid=83", sRequest, 83);
                mSharePosition++;
                handler.sendEmptyMessage(6);
                break;

            // Looks up the share id between this camera and the friend at the inherited
            // friendPosition; the response leads to request 75.
            case 84:
                //获取要删除的分享ID
                params = new HashMap<>();
                GetShareIdRequest gRequest = new GetShareIdRequest(userId,
                        ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),
                        mDatas.get(position).getDeviceSerial(), mShowFriendList.get(friendPosition).user_name, phone);
                return mJsonFactory.getData("https://api.example/api/?actid=84", gRequest, 84);

            // The friend at friendPosition is removed locally right after the call, and message 7
            // redraws the strip.
            case 85:
                //删除单个分享
                params = new HashMap<>();
                DelShareIdRequest mRequest = new DelShareIdRequest(userId,
                        ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),
                        mDatas.get(position).getDeviceSerial(), mShowFriendList.get(friendPosition).user_name, phone);
                responseJson = mJsonFactory.getData("https://api.example/api/?actid=85", mRequest, 85);
                mShowFriendList.remove(friendPosition);
                handler.sendEmptyMessage(7);
                break;
            // Once the device has been deleted, its shares are gone too: every shown friend
            // returns to ready-to-share and position drops to 0. Message 8 follows 7 when no
            // camera is left.
            case 86:
                //删除设备全部分享
                params = new HashMap<>();
                DelEzAllShareIdRequest nRequest = new DelEzAllShareIdRequest(userId,
                        ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),
                        mDatas.get(position).getDeviceSerial());
                responseJson = mJsonFactory.getData("https://api.example/api/?actid=86", nRequest, 86);
                mDatas.remove(position);
                for (int i = 0; i < mShowFriendList.size(); i++) {    //有设备删除，所有用户都会移除这个设备，这时，所有用户都变成了待分享状态
                    mReadyForShareList.add(mShowFriendList.get(i));
                }
                mShowFriendList.clear();
                position = 0;
                handler.sendEmptyMessage(7);
                if (mDatas.size() == 0) {
                    handler.sendEmptyMessage(8);
                }
                break;

            // The response lands in the WhoToShareResponse handler, which runs partedList and
            // redraws.
            case 94:
                //获取设备所有分享的用户
                GetEzWhoToShareRequest oRequest = new GetEzWhoToShareRequest(userId,
                        ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),
                        mDatas.get(position).getDeviceSerial());
                responseJson = mJsonFactory.getData("https://api.example/api/?actid=94", oRequest, 94);
                break;
            // The user's phone fills both party fields. The camera then leaves both maps, and
            // position is reset to 0 before the next message reads it.
            case 95:
                //删除他人设备的分享
                params = new HashMap<>();
                DelShareIdNewRequest qRequest = new DelShareIdNewRequest(userId,
                        ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""),
                        mDatas.get(position).getDeviceSerial(), phone, phone);
                responseJson = mJsonFactory.getData("https://api.example/api/?actid=95", qRequest, 95);
                mDatas_Device.remove(mDatas.get(position).getDeviceSerial());
                mDatas.remove(position);
                position = 0;
                if (mDatas.size() == 0) {
                    handler.sendEmptyMessage(8);    //空设备
                } else {
                    handler.sendEmptyMessage(7);
                }

                break;
            // Sends a friend request to the phone of the contact at mAddFriendPosition; each
            // response advances the index.
            case 96:    //添加单个好友

                params = new HashMap<>();
                params.put("accessToken", ezOpenSDK.getEZAccessToken().getAccessToken());
                params.put("phone", mReadyForAdd.get(mAddFriendPosition).phone);
                params.put("requestMsg", "智慧眼添加好友");
                return mJsonFactory.getData("https://open.ys7.com/api/lapp/friend/add", params, 96, 0);

            // Pages through the friend records 50 at a time; the EzFriendInfosResponse handler
            // moves pageStart on until a page has no data.
            case 97:
                //萤石查询普通好友列表

                params = new HashMap<>();
                params.put("accessToken", ezOpenSDK.getEZAccessToken().getAccessToken());
                params.put("pageStart", String.valueOf(pageStart));
                params.put("pageSize", "50");
                return mJsonFactory.getData("https://open.ys7.com/api/lapp/friend/list", params, 97, 0);
        }
        return responseJson;
    }

    @Override
    public void onReceiveData(Object obj) {
        // Start of the load chain. User info leads to the token (72), and the token then triggers
        // the contact list (82) and the device load: the friend list (97) that follows 82 needs
        // the token.
        if (obj instanceof UserInfoResponse) {
            UserInfoResponse response = (UserInfoResponse) obj;
            if (response != null) {
                if (response.img_url != null) {
                    mImgLoader.displayImage(response.img_url, (ImageView) findViewById(R.id.img_avatar));
                }
                ((TextView) findViewById(R.id.txt_nicheng)).setText((response.name == null) ? "未设置昵称" : response.name);
                // A yingshi value of "0" marks the user as already set up, which skips the reset
                // request 81 below.
                if (response.yingshi != null && response.yingshi.equals("0")) {
                    isYingShi = true;
                }
            }
            accessServer(72);
        }

        if (obj instanceof AccessTokenGetResponse) {
            AccessTokenGetResponse response = (AccessTokenGetResponse) obj;
            // No token data sends the user to registration and closes this screen, so nothing
            // further in the chain runs.
            if (response.getResult().getData() == null) {
                startActivity(new Intent(this, EzUserRegActivity.class));
                finish();
                return;
            }
            String accessToken = response.getResult().getData().getAccessToken();
            ezOpenSDK.setAccessToken(accessToken);
            accessServer(82);
            if (!isYingShi) {
                accessServer(81);
            }
            // Message 1 starts the device load on a new thread once the token is in place.
            handler.sendEmptyMessage(1);
        }

        /*
         * 删除他人分享
         */
        if (obj instanceof InviteQuitResponse) {
            InviteQuitResponse response = (InviteQuitResponse) obj;
            // Quitting a share on the service is followed by request 95, which clears the backend
            // record and removes the device locally.
            accessServer(95);
        }


        /*
         * 获取说要删除的分享ID
         */
        if (obj instanceof GetEzShareidResponse) {
            GetEzShareidResponse response = (GetEzShareidResponse) obj;
            // The list field carries the share id; without it, the chain toward removing the
            // friend stops here.
            if (response.list != null) {
                mCanelShid = response.list;
                accessServer(75);
            }
        }

        /*
         * 取消分享后删除单个分享记录
         */
        if (obj instanceof InviteCanelResponse) {
            InviteCanelResponse response = (InviteCanelResponse) obj;
            Log.d("camera -aaaa ", response.msg);
            // The last step of removing a friend: request 85 deletes the record and drops the
            // friend at friendPosition.
            accessServer(85);
        }

        /*
         * 萤石好友列表
         */
        if (obj instanceof GetEzFerindListResponse) {
            // Replaces the whole holder; a later FriendResponse rebuilds its list from the
            // contacts.
            mDataList = (GetEzFerindListResponse) obj;
        }

        /*
         * 萤石分享好友列表
         */
        if (obj instanceof InviteInfosResponse) {
            InviteInfosResponse response = (InviteInfosResponse) obj;
            // With data present, the share records are split against the contacts and both strips
            // are redrawn.
            if (response.getResult().getData() != null) {
                mCrameraShareList = response.getResult().getData().inviteInfos;
                partedList();
                handler.sendEmptyMessage(7);
            }
        }

        /*
         * 萤石分享
         */
        if (obj instanceof InviteResponse) {
            // On success the share id is stored on the current friend and saved by 83, which
            // advances the chain. A failure with friends left skips to the next one. Example: with
            // 3 friends and index 1 failing, 2 > 1, so the index becomes 2 and 73 runs again.
            InviteResponse response = (InviteResponse) obj;
            if (response.code.equals("200")) {
                if (response.data != null) {
                    mRealShareList.get(mSharePosition).shareid = response.data.shareId;
                    accessServer(83);
                }
            }
            if (response.data != null) {
                Log.d("camera", response.data.shareId);
            }
            // The last friend ends the waiting either way; when that last share fails, message 6
            // is not posted and the strip is not rebuilt.
            if (mRealShareList.size() - 1 == mSharePosition) {
                handler.sendEmptyMessage(3);
            }
            if (!response.code.equals("200") && mRealShareList.size() - 1 > mSharePosition) {
                mSharePosition++;
                accessServer(73);
            }
        }
        /*
         * 好友信息列表
         */
        if (obj instanceof FriendResponse) {
            FriendResponse response = (FriendResponse) obj;
            // Each contact's phone becomes user_name, which is the key used for matching in
            // partedList, partedListFormfid and the share requests.
            mDataList.list = new ArrayList<>();
            for (int i = 0; i < response.list.size(); i++) {
                EzFerindDataModel model = new EzFerindDataModel();
                model.is_yingshi = response.list.get(i).is_yingshi;
                model.portrait = response.list.get(i).img_url;
                model.nickname = response.list.get(i).name;
                model.user_name = response.list.get(i).user_phone;
                mDataList.list.add(model);
            }
            accessServer(97);
        }
        /*
         * 获取设备所有分享的用户
         */
        if (obj instanceof WhoToShareResponse) {
            WhoToShareResponse response = (WhoToShareResponse) obj;
            mCrameraShareList = response.list;
            partedList();
            handler.sendEmptyMessage(7);
        }
        /*
         * 萤石好友ID
         */
        if (obj instanceof EzFriendInfosResponse) {
            EzFriendInfosResponse response = (EzFriendInfosResponse) obj;
            // The first page starts a fresh map, so records from an earlier run are dropped.
            if (pageStart == 0) {
                mFrendids = new HashMap<>();
            }
            // An empty page ends the paging. Contacts missing from the map are then added as
            // friends one by one. Example: pages 0 and 1 with data and page 2 empty mean three 97
            // requests.
            if (response.data == null) {
                pageStart = 0;
                partedListFormfid();
                if (mReadyForAdd.size() != 0) {
                    mAddFriendPosition = 0;
                    accessServer(96);
                }
            } else {
                for (EzFerindDataByEzModel model : response.data) {
                    mFrendids.put(model.phone, model);
                }
                pageStart++;
                accessServer(97);
            }
        }

        /*
         * 添加好友返回
         */
        if (obj instanceof EzFriendAddResponse) {
            EzFriendAddResponse response = (EzFriendAddResponse) obj;
            // Only a successful add is recorded, but the index always advances; the chain stops
            // once it passes the last contact.
            if (response.data != null && response.code.equals("200")) {
                mFrendids.put(response.data.phone, response.data);
            }
            mAddFriendPosition++;
            if (mAddFriendPosition >= mReadyForAdd.size()) {
                return;
            }
            accessServer(96);
        }
    }

    @Override
    public void overTime() {
        handler.sendEmptyMessageDelayed(4, 1000);
    }

    @Override
    public void finish() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
        if (itemsDialog != null && itemsDialog.isShowing()) {
            itemsDialog.dismiss();
        }
        mImgLoader.clearDiscCache();
        mImgLoader.clearMemoryCache();
        super.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            mRealShareList = (ArrayList<EzFerindDataModel>) data.getSerializableExtra("realFriendList");
            if (mRealShareList.size() > 0) {
                accessServer(73);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (EzFerindDataModel model : mRealShareList) {
                            sendText("邀请您去智慧眼观看我的视频", model.user_name);
                        }
                    }
                }).start();

            } else {
                Toast.makeText(this, "分享视频已取消", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(3);
            }
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Rename dialog for the camera at position. The tv_cancel click applies the new name and
     * tv_exit only closes the dialog.
     */
    public class CustomBaseDialog extends BaseDialog {
        EditText mEditText;


        public CustomBaseDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {
            // The dialog takes 85% of the screen width.
            widthScale(0.85f);
            View inflate = View.inflate(context, R.layout.dialog_custom_base, null);
            tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
            tv_exit = (TextView) inflate.findViewById(R.id.tv_exit);
            mEditText = (EditText) inflate.findViewById(R.id.ed_devname);
            return inflate;
        }

        @Override
        public boolean setUiBeforShow() {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The text is read after dismiss, since the view still holds it; an empty name
                    // closes the dialog without any request.
                    final String newDevName = mEditText.getText().toString();
                    if (!newDevName.isEmpty()) {
                        handler.sendEmptyMessage(2);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // setDeviceName returns whether the rename succeeded. On true
                                    // the local name is updated and message 7 redraws; on false or
                                    // an exception only the dialog is dismissed.
                                    if (ezOpenSDK.setDeviceName(mDatas.get(BaseActivity.position).getDeviceSerial(), newDevName)) {
                                        mDatas.get(BaseActivity.position).setCameraName(newDevName);
                                        handler.sendEmptyMessage(7);
                                    } else {
                                        handler.sendEmptyMessage(3);
                                    }
                                } catch (BaseException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(3);
                                }
                            }
                        }).start();
                    }
                }
            });
            tv_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            return false;
        }

        private TextView tv_cancel;
        private TextView tv_exit;
    }

    //分开原分享列表和未分享列表
    public void partedList() {
        if (mDataList.list != null && mCrameraShareList != null) {
            ArrayList<EzFerindDataModel> models = (ArrayList<EzFerindDataModel>) mCrameraShareList.clone();
            mShowFriendList = new ArrayList<>();
            mReadyForShareList = new ArrayList<>();
            for (int i = 0; i < mDataList.list.size(); i++) {
                boolean isshare = true;
                for (int j = 0; j < models.size(); j++) {
                    if (models.get(j).Friendsid.equals(mDataList.list.get(i).user_name)) {
                        isshare = false;
                        mShowFriendList.add(mDataList.list.get(i));
                        models.remove(j);
                        break;
                    }
                }
                if (isshare)
                    mReadyForShareList.add(mDataList.list.get(i));
            }
        }
    }

    //分开原普通好友列表和待添加列表
    public void partedListFormfid() {
        if (mDataList.list != null && mFrendids != null) {
            HashMap<String, EzFerindDataByEzModel> models = (HashMap<String, EzFerindDataByEzModel>) mFrendids.clone();
            mReadyForAdd = new ArrayList<>();
            for (int i = 0; i < mDataList.list.size(); i++) {
                boolean isshare = true;
                Iterator<Map.Entry<String, EzFerindDataByEzModel>> iterator = models.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, EzFerindDataByEzModel> entry = iterator.next();
                    // The loop stops right after removing the entry, so the iterator is not
                    // advanced over a changed map.
                    if (models.get(entry.getKey()).phone.equals(mDataList.list.get(i).user_name)) {
                        isshare = false;
                        models.remove(entry.getKey());
                        break;
                    }
                }
                if (isshare) {
                    EzFerindDataByEzModel model = new EzFerindDataByEzModel();
                    model.phone = mDataList.list.get(i).user_name;
                    mReadyForAdd.add(model);
                }
            }
        }
    }

    /**
     * Sends one chat text to a username, marked as not a red packet and tagged with the sender's
     * account; empty content sends nothing and no result is checked.
     */
    private void sendText(final String content, String toChatUsername) {

        if (content.length() > 0) {
            EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
            message.setAttribute("isRedPacket", "NO");
            message.setAttribute("UserName", UserInfoUtil.getUserAccount());
            //发送消息
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }
}
