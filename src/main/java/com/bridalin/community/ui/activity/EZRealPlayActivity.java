/*
 * Plays live video from one camera through an EZPlayer from the EZOpenSDK. The page title is the
 * camera name, or the device name when the camera name is missing. onCreate creates the player
 * only when the intent carries camera info. onResume starts playback, onPause stops it and
 * onDestroy releases the player. The playing flag records whether the last start succeeded; it
 * gates stopping and the restart in surfaceCreated.
 */
package com.bridalin.community.ui.activity;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.bridalin.zhihuiguanjia.R;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * 摄像头直播画面，标题为摄像头名称。
 * extras: com.videogo.EXTRA_CAMERA_INFO (EZCameraInfo), com.videogo.EXTRA_DEVICE_INFO (EZDeviceInfo)
 */
public class EZRealPlayActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

    private EZCameraInfo mCameraInfo;
    private EZDeviceInfo mDeviceInfo;
    private EZPlayer mPlayer;
    private SurfaceHolder mHolder;
    private TextView mStatus;
    private boolean playing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ez_real_play);
        mCameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        mDeviceInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
        String name = "";
        // An empty camera name counts as missing; if neither name is available the title stays
        // empty.
        if (mCameraInfo != null && mCameraInfo.getCameraName() != null && !mCameraInfo.getCameraName().equals("")) {
            name = mCameraInfo.getCameraName();
        } else if (mDeviceInfo != null && mDeviceInfo.getDeviceName() != null) {
            name = mDeviceInfo.getDeviceName();
        }
        setTitleAndBackListener(name, this);
        mStatus = (TextView) findViewById(R.id.ez_real_play_status);
        mHolder = ((SurfaceView) findViewById(R.id.ez_real_play_surface)).getHolder();
        mHolder.addCallback(this);
        // With no camera info mPlayer stays null, and every start attempt only shows "设备不在线".
        if (mCameraInfo != null) {
            mPlayer = EZOpenSDK.getInstance().createPlayer(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startRealPlay();
    }

    @Override
    protected void onPause() {
        stopRealPlay();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }

    private void startRealPlay() {
        // A device status other than 1 blocks playback, but missing device info does not.
        if (mPlayer == null || (mDeviceInfo != null && mDeviceInfo.getStatus() != 1)) {
            mStatus.setText("设备不在线");
            return;
        }
        // The holder is attached before every start, because playback draws into this surface.
        mPlayer.setSurfaceHold(mHolder);
        playing = mPlayer.startRealPlay();
        mStatus.setText(playing ? "正在直播" : "设备不在线");
    }

    private void stopRealPlay() {
        // Stops only a playback that actually started, then clears the flag so a second pause does
        // nothing.
        if (mPlayer != null && playing) {
            mPlayer.stopRealPlay();
            playing = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 画面在 surface 建好后才能画出来
        if (playing) {
            // Restarts only when an earlier start succeeded; a start that failed is not retried
            // when the surface appears.
            startRealPlay();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        }
    }
}
