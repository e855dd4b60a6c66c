/*
 * Common base for the app's screens. It registers each screen with UIManager, listens for app-wide
 * broadcasts, watches the chat connection for a login on another device, and offers title-bar
 * setup and message-to-toast handling. The broadcast receiver and EMClient connection listener
 * added in onCreate are removed in onDestroy. A conflict reaches showConflictDialog either from
 * the connection listener through handlerLis or from server error code 8 through mHandler. The
 * dialog's OK button clears stored credentials and returns to LoginActivity.
 */
package com.bridalin.community.ui.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.bridalin.community.MyApplication;
import com.bridalin.community.UIManager;
import com.bridalin.community.db.DBControllerImpl;
import com.bridalin.community.db.DataSourceManager;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.JsonFactoryYunApi;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.util.MyLogger;
import com.bridalin.community.util.UserInfoUtil;
import com.bridalin.zhihuiguanjia.R;

public class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";

    protected RelativeLayout rlTitle;
    public Context context;
    /**
     * Created during field initialization, before onCreate, with the activity as context;
     * subclasses such as ActiveActivity call mJsonFactory in getResponse.
     */
    public JsonFactory mJsonFactory = JsonFactory.getNewFactory(this);
    public JsonFactoryYunApi mJsonFactoryYunApi = JsonFactoryYunApi.getNewFactory(this);
    public DBControllerImpl mDbController = MyApplication.instance.getDbController();
    public DataSourceManager mDbSourceManager = MyApplication.instance.getDbSourceManager();

    protected static final int MSG_PASS_DATA = 16;
    public static final int MSG_POP_PROMPT = 17;
    protected static final int MSG_CANCEL_PROMPT = 18;

    /**
     * Static, so the value is shared by every activity instance rather than held per screen.
     */
    public static int position;
    public static int friendPosition;

    protected ImageView mBack;
    protected TextView mTitle;
    public TextView txtTitleBack;
    private MyLogger logger = MyLogger.getLogger(TAG);

    public boolean isYingShi = false;

    private MyConnectionListener connectionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context stays null until onCreate has run; the conflict dialog builder depends on it.
        context = this;
        UIManager.getUIManager().addUI(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bridalin.community.ExitApp");
        intentFilter.addAction("com.bridalin.community.BackHome");
        // Only these two actions reach broadcastReceiver, and the registration is undone in
        // onDestroy.
        registerReceiver(broadcastReceiver, intentFilter);

        // 注册一个监听连接状态的listener
        connectionListener = new MyConnectionListener();
        EMClient.getInstance().addConnectionListener(connectionListener);

    }

    /**
     * 帐号在别的设备登录
     */
    private android.app.AlertDialog.Builder conflictBuilder;

    /**
     * Default Handler bound to the thread that builds the activity; it moves the connection
     * listener's callback onto that thread before a dialog is built. Any message it receives
     * triggers the conflict dialog.
     */
    public Handler handlerLis = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            showConflictDialog();
        }
    };

    private void showConflictDialog() {
        // The application logout runs before the dialog is built, so the session ends even if
        // building the dialog throws and the error is only logged below.
        MyApplication.getInstance().logout();
        try {
            if (conflictBuilder == null) conflictBuilder = new android.app.AlertDialog.Builder(context);

            conflictBuilder.setTitle("下线通知");
            conflictBuilder.setMessage(R.string.connect_conflict);
            conflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Cleared so a later conflict builds a fresh builder instead of reusing this
                    // one.
                    conflictBuilder = null;
                    finish();
                    DataSourceManager sourceManager = MyApplication.instance.getDbSourceManager();
                    // Name, token and password are blanked for the stored user id (0 when absent),
                    // then the preference token and saved password. Only after that does the chat
                    // client log out and LoginActivity start.
                    sourceManager.saveUserName(((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0), "");
                    sourceManager.saveUserToken(((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0), "");
                    sourceManager.saveUserPassword(((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0), "");

                    ((MyApplication) getApplication()).mShareFileUtils.setString("m_user_token", "");
                    UserInfoUtil.saveUserPw("");
                    EMClient.getInstance().logout(true);

                    startActivity(new Intent(context, LoginActivity.class));
                    NotificationManager notificationService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationService.cancelAll();
                }

            });
            conflictBuilder.setCancelable(false);
            conflictBuilder.create().show();
        } catch (Exception e) {
            Log.e("###", "---------color conflictBuilder error" + e.getMessage());
        }

    }

    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int error) {
            // 206: 帐号在别的设备登录
            if (error == 206) {
                Message msg = handlerLis.obtainMessage();
                handlerLis.sendMessage(msg);
            }
        }
    }


    /**
     * 经过解析的消息
     */
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;
            logger.d("----------------> obj: " + obj);
            // MSG_POP_PROMPT expects a BaseResponse in obj. An error_code of 8 is treated as the
            // same account conflict; any other code shows error_msg as a toast. Any other object
            // type here throws ClassCastException.
            if (msg.what == MSG_POP_PROMPT) {
                BaseResponse br = (BaseResponse) obj;
                if (br.error_code == 8) {
                    showConflictDialog();
                } else {
                    showToast(br.error_msg);
                }
            } else {
                switch (what) {
                    case MSG_PASS_DATA:
                        try {
                            // MSG_PASS_DATA ignores obj and reads the response code held by
                            // mJsonFactory's base response. Codes 1 and 98 give a generic failure
                            // toast; anything else shows the factory's message. Exceptions are
                            // only printed, and any other what value is dropped.
                            int res = mJsonFactory.getBaseResponse().getResponseCode();
                            logger.d("----------------->res: " + res);
                            if (res == 1) {
                                showToast("请求失败....");
                            } else if (res == 98) {
                                showToast("请求失败....");
                            } else {
                                showToast(mJsonFactory.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    };

    private void showToast(String error) {
        Log.e(TAG, error);
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // BackHome does nothing in this receiver. The only other registered action, ExitApp,
            // finishes the activity, so an ExitApp broadcast closes every BaseActivity still
            // registered.
            if (intent.getAction().equals("com.bridalin.community.BackHome")) {
            } else {
                finish();
            }
        }
    };

    protected void setTitleAndBackListener(String title,
                                           View.OnClickListener listener) {

        rlTitle = (RelativeLayout) findViewById(R.id.title_layout);

        mBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title_text);

        // Both views are optional, so layouts without a title bar can call this without failing.
        if (mTitle != null)
            mTitle.setText(title);

        if (mBack != null)
            mBack.setOnClickListener(listener);
    }

    /**
     * Same as setTitleAndBackListener, but it also sets the title bar background from resId when
     * the layout has one.
     */
    protected void setTitleAndBackAndListener(String title,
                                              View.OnClickListener listener, int resId) {

        rlTitle = (RelativeLayout) findViewById(R.id.title_layout);
        if (rlTitle != null) {
            rlTitle.setBackgroundResource(resId);
        }
        mBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title_text);

        if (mTitle != null)
            mTitle.setText(title);
        if (mBack != null)
            mBack.setOnClickListener(listener);
    }

    /**
     * 将消息交给 mHandler 处理
     *
     * @param what 消息标识符
     * @param obj  消息内容
     */
    public void sendBackMessage(int what, Object obj) {
        final Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        // Message.obtain(msg) sends a copy of msg, and mHandler processes it on its own thread, so
        // callers on a worker thread can use this to reach the UI.
        mHandler.sendMessage(android.os.Message.obtain(msg));

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        // Removal mirrors the registration in onCreate, so the chat client stops calling into this
        // activity once it is destroyed.
        EMClient.getInstance().removeConnectionListener(connectionListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();

    }

    protected void backHome() {
        // Sends BackHome to every registered BaseActivity receiver, whose BackHome branch here is
        // empty.
        Intent intent = new Intent();
        intent.setAction("com.bridalin.community.BackHome");
        sendBroadcast(intent);
    }


}
