/*
 * Shakes the phone in ShakeActivity by sending one accelerometer event to every registered
 * listener, then waits for the win popup and checks its title, prize text and width. The logged-in
 * user must be one to whom the server fixture gives a prize. The reward button then leads to
 * MyRewordActivity.
 */
package com.bridalin.community.home;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.MyRewordActivity;
import com.bridalin.community.ui.activity.ShakeActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShakeTest extends AppTestBase {

	@Test
	public void shakeWinsAPrizeAndRewardOpensMyPrizes() throws Exception {
		login("13800000005", "123456");
		ShakeActivity shake = start(ShakeActivity.class, new Intent());
		SensorManager sensors = (SensorManager) shake.getSystemService(Context.SENSOR_SERVICE);
		// A sideways reading of 25 on x, with 9.8 from gravity on z, is a strong single jolt.
		SensorEvent event = SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 25f, 0f, 9.8f }).build();
		shadowOf(sensors).sendSensorEventToListeners(event);
		// The popup appears only after the server answers, so the test polls for it.
		waitFor(() -> shadowOf(app()).getLatestPopupWindow() != null);
		PopupWindow win = shadowOf(app()).getLatestPopupWindow();
		assertEquals("恭喜获奖", ((TextView) win.getContentView().findViewById(R.id.title_win)).getText().toString());
		assertEquals("恭喜你获得电影票一张",
				((TextView) win.getContentView().findViewById(R.id.content_win)).getText().toString());
		// the popup keeps its width, so the title and the prize line have room
		waitFor(() -> win.getContentView().getWidth() > 0);
		// The width is 280dp turned into pixels by rounding, e.g. density 1.5 gives 420 px.
		assertEquals(Math.round(280 * shake.getResources().getDisplayMetrics().density), win.getContentView().getWidth());

		shake.findViewById(R.id.shake_reward).performClick();
		assertEquals(MyRewordActivity.class.getName(), waitForStarted(shake).getComponent().getClassName());
	}
}
