/*
 * Tests the camera list that the project map opens for a customer, logged in as the engineering
 * manager. The screen takes the customer's address, phone and name as extras and loads cameras
 * through delayed checks on the main looper, which waitTicking advances while polling. The first
 * test checks a row's text and, from a real rendering, that each control word sits on its
 * control's colour, then refreshes by a pull gesture and opens a row in the live player. The
 * second shows a malformed phone ending the screen with a message.
 */
package com.bridalin.community.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.CloudCameraListActivity;
import com.bridalin.community.ui.activity.EZRealPlayActivity;
import com.bridalin.community.ui.view.refreshloadlistview.XListView;
import com.bridalin.zhihuiguanjia.R;
import com.videogo.openapi.bean.EZCameraInfo;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The project map's security cameras of a customer, seen by the engineering manager 13800000003. */
public class CloudCameraListTest extends AppTestBase {

	/** Like waitFor, and lets the screen's delayed checks (every 3 s) come due, the clock going as fast as real time. */
	private static void waitTicking(Callable<Boolean> condition) throws Exception {
		waitFor(() -> {
			// Each poll moves the main looper clock 20 ms, so a 3 s check comes due after about
			// 150 polls; 20000 is the limit handed to waitFor.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.call();
		}, 20000);
	}

	private static Intent fromMap(String phone) {
		Intent i = new Intent();
		i.putExtra("customAddress", "阳光花园3栋502");
		i.putExtra("customPhone", phone);
		i.putExtra("customName", "李四");
		return i;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void showsTheCustomersCamerasRefreshesAndPlaysARow() throws Exception {
		login("13800000003", "123456");
		CloudCameraListActivity a = start(CloudCameraListActivity.class, fromMap("13800000002"));
		assertEquals("李四", ((TextView) a.findViewById(R.id.txt_nicheng)).getText().toString());
		final XListView list = (XListView) a.findViewById(R.id.cloud_camera_list);
		// More than two items means at least one camera row besides the header and footer.
		waitTicking(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// header row, the customer's 装修现场 with the words of its controls, footer
		String row = texts(list.getAdapter().getView(1, null, list));
		assertTrue(row, row.contains("装修现场") && row.contains("布防") && row.contains("云存储") && row.contains("更多"));
		// on the screen, each word lies on its control's colour: the corners of the word's box show it
		Bitmap shot = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
		list.draw(new Canvas(shot));
		for (int id : new int[] {R.id.cloud_shield, R.id.cloud_btn, R.id.my_more}) {
			ImageView control = (ImageView) list.findViewById(id);
			// Each control's colour is sampled at pixel 8,8 of its drawable's bitmap.
			int colour = ((BitmapDrawable) control.getDrawable()).getBitmap().getPixel(8, 8);
			TextView word = find((View) control.getParent(), TextView.class);
			Rect box = new Rect();
			word.getDrawingRect(box);
			// The word's box is moved into list coordinates; its right and bottom edges are
			// exclusive, hence the minus one at the far corner.
			list.offsetDescendantRectToMyCoords(word, box);
			assertEquals(word.getText().toString(), colour, shot.getPixel(box.left, box.top));
			assertEquals(word.getText().toString(), colour, shot.getPixel(box.right - 1, box.bottom - 1));
		}

		// pull to refresh: the list empties and fills again
		long t = SystemClock.uptimeMillis();
		// A drag from y 10 down to 700 and a release pull the list far enough to start a refresh.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 700, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 700, 0));
		// Right after the release only the header and footer remain; the loaded rows come back on
		// later ticks.
		assertEquals(2, list.getAdapter().getCount());
		waitTicking(() -> list.getAdapter().getCount() > 2);

		// Position 1 is the first camera row after the header, and its camera info travels as a
		// parcelable extra.
		clickRow(list, 1);
		Intent play = waitForStarted(a);
		assertEquals(EZRealPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("CAM000101", ((EZCameraInfo) play.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO")).getDeviceSerial());
	}

	@Test
	public void aShortPhoneClosesTheScreenWithItsMessage() throws Exception {
		login("13800000003", "123456");
		// A seven digit phone makes the screen show 数据传输异常 and finish.
		CloudCameraListActivity a = start(CloudCameraListActivity.class, fromMap("1380000"));
		assertEquals("数据传输异常", waitForToast());
		assertTrue(a.isFinishing());
	}
}
