package com.bridalin.community.screens;

import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.bridalin.community.scan.main.CaptureActivity;
import com.bridalin.community.ui.activity.AboutUsActivity;
import com.bridalin.community.ui.activity.EZRealPlayActivity;
import com.bridalin.community.ui.activity.MaterialInfoActivtiy;
import com.bridalin.zhihuiguanjia.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    @Test
    public void aboutUsShowsNameAndVersion() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals("智慧管家", ((TextView) activity.findViewById(R.id.about_us_name)).getText().toString());
        assertEquals("版本号：1.0", ((TextView) activity.findViewById(R.id.about_us_version)).getText().toString());
    }

    @Test
    public void realPlayShowsTheLiveViewOfAnOnlineCamera() throws Exception {
        EZOpenSDK.getInstance().setAccessToken("token-for-test");
        EZDeviceInfo device = EZOpenSDK.getInstance().getDeviceList(0, 20).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EZRealPlayActivity.class);
        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", device.getCameraInfoList().get(0));
        intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", device);
        EZRealPlayActivity activity = Robolectric.buildActivity(EZRealPlayActivity.class, intent).setup().get();
        assertEquals(device.getCameraInfoList().get(0).getCameraName(),
                ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals("正在直播", ((TextView) activity.findViewById(R.id.ez_real_play_status)).getText().toString());
    }

    @Test
    public void realPlayOfAnOfflineCameraSaysSo() throws Exception {
        EZOpenSDK.getInstance().setAccessToken("token-for-test");
        EZDeviceInfo offline = null;
        for (EZDeviceInfo d : EZOpenSDK.getInstance().getDeviceList(0, 20)) {
            if (d.getStatus() != 1) {
                offline = d;
            }
        }
        assertNotNull(offline);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EZRealPlayActivity.class);
        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", offline.getCameraInfoList().get(0));
        intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", offline);
        EZRealPlayActivity activity = Robolectric.buildActivity(EZRealPlayActivity.class, intent).setup().get();
        assertEquals("设备不在线", ((TextView) activity.findViewById(R.id.ez_real_play_status)).getText().toString());
    }

    @Test
    public void captureDecodesAQrCodeFromTheCameraAndOpensTheGoods() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        intent.putExtra("flag", 1);
        intent.putExtra("customerId", "12");
        intent.putExtra("isYun", 1);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        CaptureActivity activity = controller.get();

        Field f = CaptureActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(activity);
        assertNotNull(camera);
        assertTrue(shadowOf(camera).isPreviewing());

        Camera.Size size = camera.getParameters().getPreviewSize();
        // A frame with nothing in it: the scan goes on.
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(blank, (byte) 0xff);
        shadowOf(camera).invokePreviewCallback(blank);
        assertTrue(!activity.isFinishing());

        shadowOf(camera).invokePreviewCallback(qrFrame("{\"goods\":\"A100\"}", size.width, size.height));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MaterialInfoActivtiy.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isqrcode", false));
        assertEquals("{\"goods\":\"A100\"}", next.getStringExtra("json"));
        assertEquals(1, next.getIntExtra("isYun", 0));
        assertEquals("12", next.getStringExtra("customerId"));
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
    }

    /** An NV21 preview frame whose luminance plane shows the QR code of text. */
    public static byte[] qrFrame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) - 40;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }
}
