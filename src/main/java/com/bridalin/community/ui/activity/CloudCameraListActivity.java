/*
 * Shows the cameras bound to one customer, who is picked by the phone number passed in the intent.
 * It first asks for an access token and hands it to EZOpenSDK. It then starts two loads at once: a
 * background thread that pages through the shared device list and takes a cover snapshot for each
 * camera, and a server request for the customer's camera bindings and avatar. Each load sets a
 * done flag, and the handler checks both flags every 3 seconds. Once both are set, it keeps only
 * the devices whose serial matches a bound camera id. The first success builds the adapter, later
 * pulls reuse it, and an empty result or timeout shows a tap-to-retry panel.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridalin.community.MyApplication;
import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.request.GetEzCameraUsersRequest;
import com.bridalin.community.json.response.AccessTokenGetResponse;
import com.bridalin.community.json.response.GetEzCameraUsersResponse;
import com.bridalin.community.model.EzPlayInfoModel;
import com.bridalin.community.task.LoadDataTask;
import com.bridalin.community.ui.adapter.CarmeaListForCloudAdapter;
import com.bridalin.community.ui.view.refreshloadlistview.XListView;
import com.bridalin.community.ui.widget.SlowlyProgressBar;
import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudCameraListActivity extends BaseActivity implements AccessServerInterface {
    ImageView img_avatar;//头像
    TextView txt_nicheng;//昵称
    TextView txt_phone_number;//电话号码
    TextView txt_adress;//地址
    XListView cloud_camera_list;//云摄像机列表
    LinearLayout camera_refresh;//刷新
    TextView ez_get_title;//刷新提示
    SlowlyProgressBar slowlyProgressBar;

    CarmeaListForCloudAdapter cloudCameraAdapter;//适配器

    EZOpenSDK ezOpenSDK;

    /**
     * Replaced on the main thread with each round's result from the loader thread; it holds every
     * shared device before any filtering.
     */
    private ArrayList<EzPlayInfoModel> ezPlayInfos;//萤石查询到的用户拥有的设备集合
    List<GetEzCameraUsersResponse.DataBean.UserinfoBean> readySerach;//服务器查询到的用户的绑定信息的集合
    /**
     * The same list object is given to the adapter, so refreshListView clears and refills it in
     * place instead of creating a new one.
     */
    private ArrayList<EzPlayInfoModel> after_ezPlayInfos;//筛选后的用户的设备列表
    int userId;

    String serach_Phone = "";//要查询的用户手机号码
    String avatarImgUrl = "";//用户头像的url
    /**
     * Stays true until initView shows at least one device. While it is true, each check reloads
     * the avatar and the next successful round goes through initView rather than refreshListView.
     */
    boolean isInit = true;//是否是第一次加载，



    private ImageLoader mImgLoader = ImageLoader.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_camera_list_cloud);
        ezOpenSDK = EZOpenSDK.getInstance();
        img_avatar = findViewById(R.id.img_avatar);
        txt_nicheng = findViewById(R.id.txt_nicheng);
        txt_phone_number = findViewById(R.id.txt_phone_number);
        txt_adress = findViewById(R.id.txt_adress);
        cloud_camera_list = findViewById(R.id.cloud_camera_list);
        cloud_camera_list.setPullLoadEnable(false);
        camera_refresh = findViewById(R.id.camera_refresh);
        ez_get_title = findViewById(R.id.ez_get_title);
        slowlyProgressBar = findViewById(R.id.slowly_progress_bar);
        userId = ((MyApplication) getApplication()).mShareFileUtils.getInt("m_user_id", 0);


        serach_Phone = getIntent().getStringExtra("customPhone");
        // A missing number, or one shorter than 11 characters, closes the screen before any
        // request is sent.
        if (serach_Phone == null || serach_Phone.length() < 11) {
            Toast.makeText(this, "数据传输异常", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        txt_nicheng.setText(getIntent().getStringExtra("customName") != null ? getIntent().getStringExtra("customName") : serach_Phone);
        txt_phone_number.setText(serach_Phone);
        txt_adress.setText(getIntent().getStringExtra("customAddress") != null ? getIntent().getStringExtra("customAddress") : "未获取到地址");


        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        View backImg = titleLayout.findViewById(R.id.title_back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Action 72 fetches the access token. Its reply in onReceiveData starts the real loads by
        // sending message 1.
        accessServer(72);

    }

    private void initView() {
        Log.d("zsx", "调用成功！initView");
        if (ezPlayInfos != null && ezPlayInfos.size() > 0 && readySerach != null) {
            after_ezPlayInfos = new ArrayList<>();
            // The outer loop follows the server's binding order, and each binding adds the first
            // device whose serial equals its camera id. A device with no binding is left out, and
            // a camera id listed twice adds the same device twice.
            for (int i = 0; i < readySerach.size(); i++) {
                for (int j = 0; j < ezPlayInfos.size(); j++) {
                    if (readySerach.get(i).getCameraid().equals(ezPlayInfos.get(j).itemEZCameraInfo.getDeviceSerial())) {
                        after_ezPlayInfos.add(ezPlayInfos.get(j));
                        break;
                    }
                }
            }
            Log.d("zsx", "调用成功！after_ezPlayInfos : " + after_ezPlayInfos.size());
            // No match leaves isInit true, so the next successful round builds the adapter here
            // again.
            if (after_ezPlayInfos.size() == 0) {
                showRefreshView();
            } else {
                //显示当前用户拥有的保安摄像头
                camera_refresh.setVisibility(View.GONE);
                cloudCameraAdapter = new CarmeaListForCloudAdapter(CloudCameraListActivity.this, after_ezPlayInfos);
                cloud_camera_list.setAdapter(cloudCameraAdapter);
                cloud_camera_list.setXListViewListener(new XListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                        // 获取时间
                        String date = sdf.format(new Date());
                        cloud_camera_list.setRefreshTime(date);
                        //清空设备列表
                        after_ezPlayInfos.clear();
                        ezPlayInfos.clear();
                        cloudCameraAdapter.notifyDataSetChanged();
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }

                    @Override
                    public void onLoadMore() {
                    }
                });

                cloud_camera_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position 0 is skipped and later positions move down by one, so tapping
                        // row 3 opens after_ezPlayInfos index 2.
                        if (i != 0 && (after_ezPlayInfos == null || after_ezPlayInfos.size() >= i)) {
                            i -= 1;
                            Intent intent = new Intent(CloudCameraListActivity.this, EZRealPlayActivity.class);
                            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", after_ezPlayInfos.get(i).itemEZCameraInfo);
                            intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", after_ezPlayInfos.get(i).itemEZDeviceInfo);
                            startActivity(intent);
                        }
                    }
                });
                isInit = false;
            }

        } else {
            showRefreshView();
        }
    }

    private void showRefreshView() {
        //显示
        camera_refresh.setVisibility(View.VISIBLE);
        cloud_camera_list.stopRefresh();
        ez_get_title.setText("没有查询到设备，请点击重试");
        // Clickability is switched off on tap so repeated taps cannot queue several reload rounds;
        // it is switched on again the next time this panel is shown.
        camera_refresh.setClickable(true);
        camera_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera_refresh.setClickable(false);
                ez_get_title.setText("正在加载,请稍等..");
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        });
    }

    /**
     * Set on the main thread by the post from the loader thread, and only for the current round.
     */
    boolean Ez_isDone = false;//萤石数据加载成功
    /**
     * Raised by every message 1. The loader thread compares its starting value with the current
     * one before storing results, so a slow thread from an earlier round cannot overwrite newer
     * data.
     */
    volatile int ezRound = 0;//萤石加载轮次
    boolean php_isDone;//服务器数据加载成功
    /**
     * Counts checks within one round; message 1 resets it to 0.
     */
    int count = 0;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A check that finds the loads unfinished raises count twice, once here and
                    // once after rescheduling. Trace: the check at 3 s makes it 1, then 2; the
                    // check at 6 s makes it 3, then 4; the check at 9 s makes it 5, which is over
                    // 3, so the retry panel appears.
                    count++;
                    if (isInit) {
                        // Both caches are cleared before loading so a changed portrait at the same
                        // URL is fetched again. An empty URL falls back to a fixed drawable
                        // resource.
                        mImgLoader.clearDiscCache();
                        mImgLoader.clearMemoryCache();
                        mImgLoader.displayImage("".equals(avatarImgUrl) ? "drawable://2131099953" : avatarImgUrl, img_avatar);
                    }
                    if (count > 3) {
                        showRefreshView();
                    } else {

                        if (Ez_isDone && php_isDone) {
                            // Both loads finishing is not enough: an empty device list, or a
                            // server reply that never set the binding list, still ends in the
                            // retry panel.
                            if (ezPlayInfos != null && ezPlayInfos.size() > 0 && readySerach != null) {
                                if (isInit) {
                                    initView();
                                } else {
                                    refreshListView();
                                }
                            } else {
                                showRefreshView();
                            }
                        } else {
                            handler.sendEmptyMessageDelayed(0, 3000);
                            count++;
                        }
                    }
                    break;
                case 1:
                    // Resets the flags and counter, so leftover results from an earlier round are
                    // not counted, then starts both loads together; the first check comes 3
                    // seconds later.
                    Ez_isDone = false;
                    php_isDone = false;
                    count = 0;
                    ezRound++;
                    accessServer(1011);
                    new Thread(getEZCameraInfoListRunnable).start();
                    handler.sendEmptyMessageDelayed(0, 3000);
                    break;
                case 999:
                    Log.d("zsx", "msg.arg1 " +msg.arg1);
                    slowlyProgressBar.setProgress(msg.arg1);
                    break;
            }
        }
    };


    //获取萤石下的设备列表线程
    Runnable getEZCameraInfoListRunnable = new Runnable() {
        @Override
        public void run() {
            // Read once when the thread starts, so the post below can tell whether a newer round
            // has begun since.
            final int round = ezRound;
            List<EZCameraInfo> allCameras = new ArrayList<>();
            List<EZDeviceInfo> deviceInfos = new ArrayList<>();
            List<EZDeviceInfo> deviceInfos_temp = new ArrayList<>();
            try {
                int i = 0;
                // Pages of 20 are requested from index 0 until a page comes back null or empty.
                // For example, 45 devices give pages of 20, 20 and 5, and the empty fourth page
                // stops the loop.
                while (true) {
                    deviceInfos_temp = EZOpenSDK.getInstance().getSharedDeviceList(i, 20);
                    if (deviceInfos_temp != null && deviceInfos_temp.size() != 0) {
                        for (EZDeviceInfo info : deviceInfos_temp) {
                            deviceInfos.add(info);
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                //获取camerainfo
                ArrayList<EzPlayInfoModel> loaded = null;
                // With no devices, loaded stays null and the post below keeps the previous
                // ezPlayInfos, which an onRefresh has already emptied.
                if (deviceInfos.size() > 0) {
                    loaded = new ArrayList<>();
                }
                for (int a = 0; a < deviceInfos.size(); a++) {
                    // Only the first camera of each device is listed, so index a of allCameras
                    // always pairs with index a of deviceInfos.
                    allCameras.add(deviceInfos.get(a).getCameraInfoList().get(0));
                }
                //获取摄像头图片
                for (int t = 0; t < allCameras.size(); t++) {
                    // A failed snapshot is ignored, so the camera is still listed, just without a
                    // cover URL.
                    try {
                        String url = EZOpenSDK.getInstance().captureCamera(allCameras.get(t).getDeviceSerial(), allCameras.get(t).getCameraNo());
                        if (url != null && !url.isEmpty()) {
                            (allCameras.get(t)).setCameraCover(url);
                        }
                    } catch (BaseException e) {
                    }
                    EzPlayInfoModel ezPlayInfo = new EzPlayInfoModel();
                    ezPlayInfo.itemEZCameraInfo = (allCameras.get(t));
                    ezPlayInfo.itemEZDeviceInfo = (deviceInfos.get(t));
                    loaded.add(ezPlayInfo);
                }
                final ArrayList<EzPlayInfoModel> result = loaded;
                // The result is handed to the handler's thread so the fields the checks read are
                // written only there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (round == ezRound) {
                            if (result != null) {
                                ezPlayInfos = result;
                            }
                            Ez_isDone = true;
                        }
                    }
                });
            } catch (BaseException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(4);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(4);
            }
        }
    };


    //请求访问服务器
    @Override
    public void accessServer(int actId) {
        // LoadDataTask calls back into this activity through getResponse for the request and
        // onReceiveData for the reply.
        new LoadDataTask().execute(actId, this, this);
    }

    //请求访问服务器返回
    @Override
    public Object getResponse(int actId) {
        Object object = null;
        String name = ((MyApplication) getApplication()).getUserName();
        switch (actId) {
            case 72: {
                Map<String, Object> params = new HashMap<>();
                // Sends the logged-in user's name under the phone key.
                params.put("phone", name);
                object = mJsonFactory.getData("https://open.ys7.com/api/method", params, 72, 0);
                break;
            }
            case 1011: {
                //获取保安摄像头列表的接口！
                GetEzCameraUsersRequest getEzCameraUsersRequest = new GetEzCameraUsersRequest(userId, ((MyApplication) getApplication()).mShareFileUtils.getString("m_user_token", ""), serach_Phone);
                object = mJsonFactory.getData("https://www.server.example/api/?actid=1011", getEzCameraUsersRequest, 1011);
                break;
            }
        }
        return object;
    }

    //网络请求返回结果
    @Override
    public void onReceiveData(Object data) {
        if (data instanceof AccessTokenGetResponse) {
            AccessTokenGetResponse accessTokenGetResponse = (AccessTokenGetResponse) data;
            // A reply with no data means the service is not enabled for this user, and the screen
            // closes without loading cameras.
            if (accessTokenGetResponse.getResult().getData() == null) {
                Toast.makeText(this, "您未开通智慧眼服务，请前往智慧眼页面开通", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            String accessToken = accessTokenGetResponse.getResult().getData().getAccessToken();
            ezOpenSDK.setAccessToken(accessToken);
            // Message 1 starts the first round only after the SDK holds the token.
            handler.sendEmptyMessage(1);
        }
        if (data instanceof GetEzCameraUsersResponse) {
            GetEzCameraUsersResponse response = (GetEzCameraUsersResponse) data;
            // The avatar URL is reset to empty when no portrait comes back, so the handler shows
            // the fallback image instead of an older one.
            if (response != null && response.getData() != null) {
                if (response.getData().getUserportrait() != null) {
                    avatarImgUrl = response.getData().getUserportrait().getPortrait();
                } else {
                    avatarImgUrl = "";
                }
                readySerach = response.getData().getUserinfo();
            }
            // An empty list replaces null so the checks see the server load as usable; an empty
            // list then simply matches no device.
            if (readySerach == null) {
                readySerach = new ArrayList<>();
            }
            // Set even when the reply carried no data, so a bad reply still ends the waiting
            // rather than timing out.
            php_isDone = true;

        }
    }

    @Override
    public void overTime() {
        // Stops both list animations before showing the retry panel, so the header does not keep
        // spinning after a timeout.
        cloud_camera_list.stopLoadMore();
        cloud_camera_list.stopRefresh();
        showRefreshView();
    }

    private void refreshListView() {
        Log.d("zsx", "调用成功！refreshListView");
        // Reached only after initView has created the adapter, which the notify call below depends
        // on.
        camera_refresh.setVisibility(View.GONE);
        if (ezPlayInfos != null && ezPlayInfos.size() > 0 && readySerach != null) {
            // Same matching rule as initView, applied to the list the adapter already holds.
            after_ezPlayInfos.clear();
            for (int i = 0; i < readySerach.size(); i++) {
                for (int j = 0; j < ezPlayInfos.size(); j++) {
                    if (readySerach.get(i).getCameraid().equals(ezPlayInfos.get(j).itemEZCameraInfo.getDeviceSerial())) {
                        after_ezPlayInfos.add(ezPlayInfos.get(j));
                        break;
                    }
                }
            }
            cloudCameraAdapter.notifyDataSetChanged();
            cloud_camera_list.stopRefresh();
        } else {
            showRefreshView();
        }
    }
}
