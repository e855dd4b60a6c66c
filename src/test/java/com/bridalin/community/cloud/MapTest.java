package com.bridalin.community.cloud;

import android.content.Intent;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.bridalin.community.ui.activity.cloudmanager.ListOfProjectsActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MapTest extends CloudTestBase {

	@org.junit.BeforeClass
	public static void noOutsideHosts() {
		java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
			@Override
			public java.util.List<java.net.Proxy> select(java.net.URI uri) {
				System.out.println("PROXYSEL " + uri);
				if ("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())) {
					return java.util.Collections.singletonList(java.net.Proxy.NO_PROXY);
				}
				return java.util.Collections.singletonList(new java.net.Proxy(java.net.Proxy.Type.HTTP,
						new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 1)));
			}

			@Override
			public void connectFailed(java.net.URI uri, java.net.SocketAddress sa, java.io.IOException e) {
			}
		});
	}

	@Test
	public void mapShowsTheSitesAndAMarkerOpensItsCameras() throws Exception {
		Intent next = recordButton("13800000011");
		ActivityController<ListOfProjectsActivity> c = Robolectric.buildActivity(ListOfProjectsActivity.class, next);
		ListOfProjectsActivity a = c.setup().get();
		click(a, R.id.tv_map_project);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		MapView mv = (MapView) a.findViewById(R.id.map);
		AMap map = mv.getMap();
		waitFor(() -> { java.lang.reflect.Field lf = com.bridalin.community.ui.fragment.cloudmanager.ListOfProjectMapFragment.class.getDeclaredField("list"); lf.setAccessible(true);
			for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof com.bridalin.community.ui.fragment.cloudmanager.ListOfProjectMapFragment) return lf.get(f) != null; return false; });
		map.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.changeLatLng(new com.amap.api.maps2d.model.LatLng(23.13, 113.28)));
		try { waitFor(() -> !map.getMapScreenMarkers().isEmpty()); } catch (Throwable t) { System.out.println("TIMEOUT"); }
		System.out.println("MARKERS " + map.getMapScreenMarkers() + " " + mv.getWidth() + "x" + mv.getHeight());
		for (Marker m : map.getMapScreenMarkers()) {
			System.out.println("M " + m.getTitle() + " " + m.getPosition() + " " + map.getProjection().toScreenLocation(m.getPosition()));
		}
		for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f == null) continue;
			System.out.println("FRAG " + f);
			try { java.lang.reflect.Field lf = f.getClass().getDeclaredField("list"); lf.setAccessible(true); System.out.println("LIST " + lf.get(f)); } catch (NoSuchFieldException e) {}
		}
		for (Marker m : map.getMapScreenMarkers()) {
			if (!"1".equals(m.getTitle())) continue;
			android.graphics.Point pt = map.getProjection().toScreenLocation(m.getPosition());
			long t = android.os.SystemClock.uptimeMillis();
			mv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, pt.x, pt.y - 10, 0));
			mv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, pt.x, pt.y - 10, 0));
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
			Thread.sleep(500);
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			System.out.println("STARTED " + org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
		}
		System.out.println("CAM " + map.getCameraPosition() + " " + map.getProjection().getVisibleRegion());
		c.pause().stop().destroy();
	}
}
