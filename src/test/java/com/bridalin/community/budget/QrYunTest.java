/*
 * Follows the cloud manager's scan path end to end: a project's room material screen opens the
 * scanner, a generated QR frame is fed to the camera preview, the scanned goods open in the detail
 * screen, and adding them to a chosen room shows up when the project's room screen is opened
 * again. qrFrame builds the camera frame that the scanner decodes.
 */
package com.bridalin.community.budget;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.scan.main.CaptureActivity;
import com.bridalin.community.ui.activity.MaterialInfoActivtiy;
import com.bridalin.community.ui.activity.cloudmanager.RoomMaterialInfoYunActivity;
import com.bridalin.zhihuiguanjia.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The yun cloud's QR path: the manager scans goods on a project's material screen and adds them to the customer's room (55, 46). */
public class QrYunTest extends AppTestBase {

	@Test
	public void scannedGoodsGoIntoTheCustomersRoom() throws Exception {
		login("13800000003", "123456");
		RoomMaterialInfoYunActivity room = start(RoomMaterialInfoYunActivity.class, new Intent().putExtra("projectId", "1001"));
		AdapterView<?> list = (AdapterView<?>) room.findViewById(R.id.material_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		room.findViewById(R.id.qr_code).performClick();
		CaptureActivity scan = follow(room, CaptureActivity.class);
		// The frame is sized from the scanner's own preview size, read through its camera field by
		// reflection, so the decoder gets the size it expects.
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Delivers the frame as one preview callback, which makes the scanner read 3007 and open
		// that goods.
		shadowOf(camera).invokePreviewCallback(qrFrame("3007", size.width, size.height));
		MaterialInfoActivtiy m = follow(scan, MaterialInfoActivtiy.class);
		waitFor(() -> ((TextView) m.findViewById(R.id.material_price)).getText().length() > 0);
		assertEquals("￥189.00", ((TextView) m.findViewById(R.id.material_price)).getText().toString());
		ShadowToast.reset();
		m.findViewById(R.id.add_configuration).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		AdapterView<?> rooms = find(sheet.getWindow().getDecorView(), AdapterView.class);
		// Searches the dialog's room list for the bathroom by its label; if the label is missing,
		// the index runs past the list and the test fails with an exception.
		int bath = 0;
		while (!"卫生间(5.5㎡)".equals(rooms.getAdapter().getItem(bath))) {
			bath++;
		}
		clickRow(rooms, bath);
		assertEquals("添加成功", waitForToast());

		// A new instance of the room screen loads the project's materials again, so the added
		// goods must come from the server.
		RoomMaterialInfoYunActivity again = start(RoomMaterialInfoYunActivity.class, new Intent().putExtra("projectId", "1001"));
		AdapterView<?> after = (AdapterView<?>) again.findViewById(R.id.material_list);
		waitFor(() -> after.getAdapter() != null && after.getAdapter().getCount() > 0);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < after.getAdapter().getCount(); i++) {
			rows.append(texts(after.getAdapter().getView(i, null, after)));
		}
		assertTrue(rows.toString(), rows.toString().contains("3007-大自然卫浴7"));
	}

	/** An NV21 preview frame whose luminance plane shows the QR code of text. */
	private static byte[] qrFrame(String text, int width, int height) throws Exception {
		// Leaves a 20 pixel margin on each side of the square code; for a 640x480 preview, side is
		// 440, left is 100 and top is 20.
		int side = Math.min(width, height) - 40;
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// An NV21 frame holds width x height luminance bytes followed by half as many chroma
		// bytes, 460800 bytes for 640x480; filling with 0xff makes the luminance plane white.
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, (byte) 0xff);
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (matrix.get(x, y)) {
					// Dark modules become 0, black, at their row and column offset inside the
					// luminance plane.
					frame[(top + y) * width + left + x] = 0;
				}
			}
		}
		return frame;
	}
}
