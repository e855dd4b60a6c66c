/*
 * Drives the project list's map tab under Robolectric. The test switches to the map tab, pans the
 * camera to the sites' area, and checks the on-screen markers' titles and coordinates. It then
 * taps markers to start the camera list. The tap helper turns a marker's geographic position into
 * a screen point through the map projection, sends a down/up pair just above it, and advances the
 * main looper so the click work runs. Marker 1 leads straight to the camera screen, while marker 0
 * first shows an action sheet where a site is picked. The refresh step drains the serial AsyncTask
 * executor before the marker count is checked again.
 */
package com.bridalin.community.cloud;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.bridalin.community.ui.activity.CloudCameraListActivity;
import com.bridalin.community.ui.activity.cloudmanager.ListOfProjectsActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The map tab of ListOfProjectsActivity (54): one marker per site, a tap opens the site's cameras. */
public class MapTest extends CloudTestBase {

	/** Taps the marker as a finger would: on its icon, which stands above the marker's point. */
	private static void tap(MapView view, AMap map, List<Marker> markers, String title) {
		// Markers are matched by title, and the first match wins, so duplicate titles would only
		// ever tap the first of them.
		for (Marker m : markers) {
			if (title.equals(m.getTitle())) {
				// The projection gives the pixel point of the marker's anchor; the touch lands 10
				// px above it so it hits the icon drawn above that point.
				Point p = map.getProjection().toScreenLocation(m.getPosition());
				long t = SystemClock.uptimeMillis();
				// Both events share downTime t and the up comes 50 ms later, well under the
				// long-press timeout, so the pair reads as a tap.
				view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 10, 0));
				view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 10, 0));
				// Advancing the main looper's clock by one second runs any delayed work the touch
				// queued, before the caller looks for a started activity.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				return;
			}
		}
		// Reaching here means no marker had the title, so the test fails instead of silently
		// tapping nothing.
		throw new AssertionError("no marker " + title);
	}

	@Test
	public void mapShowsTheSitesAndAMarkerOpensItsCameras() throws Exception {
		Intent next = recordButton("13800000011");
		// The controller is kept so the activity's lifecycle can be wound down at the end of the
		// test.
		ActivityController<ListOfProjectsActivity> c = Robolectric.buildActivity(ListOfProjectsActivity.class, next);
		ListOfProjectsActivity a = c.setup().get();
		click(a, R.id.tv_map_project);
		waitFor(() -> a.findViewById(R.id.map) != null);
		MapView view = (MapView) a.findViewById(R.id.map);
		AMap map = view.getMap();
		// no location fix comes under test: the user pans the map to the sites
		map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(23.13, 113.28)));
		waitFor(() -> map.getMapScreenMarkers().size() == 2);
		List<Marker> markers = map.getMapScreenMarkers();
		StringBuilder sites = new StringBuilder();
		for (Marker m : markers) {
			sites.append(m.getTitle()).append(' ').append(m.getPosition().latitude).append(',')
					.append(m.getPosition().longitude).append(';');
		}
		// Each marker adds title, latitude and longitude in the map's order, for example marker 1
		// at 23.135,113.3, so both content and order are checked.
		assertEquals("0 23.1291,113.2644;1 23.135,113.3;", sites.toString());

		// Marker 1 opens the camera list directly, carrying that site's address, phone and name as
		// extras.
		tap(view, map, markers, "1");
		Intent cameras = waitForStarted(a);
		assertEquals(CloudCameraListActivity.class.getName(), cameras.getComponent().getClassName());
		assertEquals("碧水湾8栋1201", cameras.getStringExtra("customAddress"));
		assertEquals("13900000010", cameras.getStringExtra("customPhone"));
		assertEquals("郑七", cameras.getStringExtra("customName"));

		// Marker 0 instead raises an action sheet, so a site is picked from it before the camera
		// list starts.
		tap(view, map, markers, "0");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.flyco.dialog.widget.ActionSheetDialog);
		pickInDialog("幸福小区5栋301");
		cameras = waitForStarted(a);
		assertEquals(CloudCameraListActivity.class.getName(), cameras.getComponent().getClassName());
		assertEquals("13900000009", cameras.getStringExtra("customPhone"));
		assertEquals("吴六", cameras.getStringExtra("customName"));

		click(a, R.id.map_refresh);
		// A task queued on the serial executor runs only after the tasks queued before it finish,
		// so the latch reaching zero shows any refresh work queued there is done.
		final java.util.concurrent.CountDownLatch loaded = new java.util.concurrent.CountDownLatch(1);
		android.os.AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
		waitFor(() -> loaded.getCount() == 0);
		// Idling the main looper then delivers whatever that background work posted back to the
		// map.
		shadowOf(Looper.getMainLooper()).idle();
		// The refresh leaves the same two markers, not a doubled set.
		assertEquals(2, map.getMapScreenMarkers().size());
		c.pause().stop().destroy();
	}
}
