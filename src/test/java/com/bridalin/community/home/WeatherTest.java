/*
 * Sets the city the location client reports through a system property, logs in, opens MainActivity
 * and waits for the server fixture's weather to fill the fragment's city, weather and temperature
 * views.
 */
package com.bridalin.community.home;

import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** ManagerFragment (inside MineFragment, the first tab after the silent login): the weather of the located city. */
public class WeatherTest extends AppTestBase {

	/**
	 * System properties are shared by the whole JVM, so the city is cleared after each test to
	 * keep it from leaking into later ones.
	 */
	@After
	public void noCity() {
		System.clearProperty(LocationClient.CITY_PROPERTY);
	}

	@Test
	public void weatherOfTheLocatedCity() throws Exception {
		System.setProperty(LocationClient.CITY_PROPERTY, "上海市");
		login("13800000001", "123456");
		MainActivity main = startMain();
		// The fragment's views may not exist yet, so the null check comes before the text check.
		waitFor(() -> main.findViewById(R.id.tv_weather) != null
				&& "多云".equals(((TextView) main.findViewById(R.id.tv_weather)).getText().toString()));
		assertEquals("上海市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
		// The leading spaces are part of the expected temperature text.
		assertEquals(" 16℃- 24℃", ((TextView) main.findViewById(R.id.tv_low_hight)).getText().toString());
	}
}
