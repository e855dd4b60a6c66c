/*
 * The camera is opened in onResume and released in onPause, and every preview frame goes to a
 * QRCodeReader until one frame decodes. The preview surface can be created before or after the
 * camera opens, so openCamera and surfaceCreated each attach the display when the other part is
 * already there. The first decoded text sets handled, shuts the camera and calls handleResult,
 * which either opens the goods page or returns the text, and then finishes.
 */
package com.bridalin.community.scan.main;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.activity.MaterialInfoActivtiy;
import com.bridalin.zhihuiguanjia.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫二维码：相机预览帧交给 zxing 解码。
 * extras: flag (1 = 扫商品，结果交给 MaterialInfoActivtiy), customerId, isYun (1 = 云展厅)
 * 其他 flag：结果以 "result" 返回给调用者。
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener,
        SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private SurfaceHolder holder;
    private boolean hasSurface;
    /**
     * Once true, openCamera and onPreviewFrame do nothing; for example, an onResume that comes
     * before finish completes does not reopen the camera.
     */
    private boolean handled;
    /**
     * Read from the camera in openCamera and used to wrap each frame's bytes.
     */
    private int previewWidth;
    private int previewHeight;
    private final QRCodeReader reader = new QRCodeReader();
    private int flag;
    private String customerId;
    private int isYun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_capture);
        setTitleAndBackListener("扫一扫", this);
        flag = getIntent().getIntExtra("flag", 0);
        customerId = getIntent().getStringExtra("customerId");
        isYun = getIntent().getIntExtra("isYun", 0);
        holder = ((SurfaceView) findViewById(R.id.qr_capture_preview)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    private void openCamera() {
        // Already open, or a code was already handled.
        if (camera != null || handled) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // Without a surface yet, surfaceCreated attaches the display later.
        if (hasSurface) {
            setPreviewDisplay();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    private void setPreviewDisplay() {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stop and release, so no frame is delivered to a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (handled || data == null) {
            return;
        }
        // The source reads the first width times height bytes of the frame as luminance and uses
        // the whole frame; at 640x480 that is 307200 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight,
                0, 0, previewWidth, previewHeight, false);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // 这一帧没有二维码，等下一帧
            return;
        } finally {
            // Runs on success and on failure, so the reader starts clean for the next frame.
            reader.reset();
        }
        // Set before closeCamera, so frames already queued return at the handled check.
        handled = true;
        closeCamera();
        handleResult(result.getText());
    }

    private void handleResult(String text) {
        // flag 1 passes the text on as the json extra together with isYun and customerId; any
        // other flag returns it to the caller as result with RESULT_OK.
        if (flag == 1) {
            Intent intent = new Intent(this, MaterialInfoActivtiy.class);
            intent.putExtra("isqrcode", true);
            intent.putExtra("json", text);
            intent.putExtra("isYun", isYun);
            intent.putExtra("customerId", customerId);
            startActivity(intent);
        } else {
            Intent data = new Intent();
            data.putExtra("result", text);
            setResult(RESULT_OK, data);
        }
        // The screen closes in both cases.
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // openCamera checks this to decide whether to attach the display itself.
        hasSurface = true;
        if (camera != null) {
            setPreviewDisplay();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A later openCamera leaves the display for the next surfaceCreated.
        hasSurface = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        }
    }
}
