/*
 * Checks XListView and MyListView outside any screen. Their refresh header row is not clickable,
 * and a downward drag longer than the header calls onRefresh once until the refresh is ended.
 * layout gives each list a fixed 480 × 800 size so touch handling has measured heights. pull sends
 * one down, two moves and one up along the y axis, and clickedPosition reports the position an
 * item listener receives.
 */
package com.bridalin.community.ui.view;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bridalin.community.ui.view.refreshloadlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The screens index their data with position - 1 because row 0 of XListView and MyListView is the
 * refresh header; a pull past the header height starts a refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshListHeaderTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private ArrayAdapter<String> adapter() {
		return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c"));
	}

	private int clickedPosition(ListView list, int position) {
		// A one-element array lets the anonymous listener write the result; -1 remains if the
		// listener is never called.
		final int[] clicked = { -1 };
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				clicked[0] = pos;
			}
		});
		// performItemClick passes the position straight to the listener, so a null view is enough
		// here.
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		return clicked[0];
	}

	/**
	 * Without measure and layout the header has no height, and a pull would have nothing to
	 * compare against.
	 */
	private void layout(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	private void pull(ListView list, float distance) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// y grows downward, so this is a downward drag in two steps, e.g. distance 600 goes 10 →
		// 310 → 610.
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 10 + distance / 2, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 10 + distance, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
	}

	/** A laid-out XListView, its pull refresh on or off, that counts its onRefresh calls in refreshes[0]. */
	private XListView xListView(boolean pullRefresh, final int[] refreshes) {
		XListView list = new XListView(context);
		list.setPullRefreshEnable(pullRefresh);
		list.setAdapter(adapter());
		layout(list);
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes[0]++;
			}

			@Override
			public void onLoadMore() {
			}
		});
		return list;
	}

	@Test
	public void xListViewDataStartsAtRowOne() {
		XListView list = new XListView(context);
		list.setPullRefreshEnable(true);
		list.setPullLoadEnable(false);
		ArrayAdapter<String> adapter = adapter();
		list.setAdapter(adapter);

		assertEquals(1, list.getHeaderViewsCount());
		// The header row is disabled, so tapping it calls no item listener.
		assertFalse(list.getAdapter().isEnabled(0));
		int position = clickedPosition(list, 2);
		// List position 2 is adapter item 1, "b".
		assertEquals("b", adapter.getItem(position - 1));
		// getItemAtPosition counts the header, so list position 1 is the first item.
		assertEquals("a", list.getItemAtPosition(1));
	}

	@Test
	public void xListViewCallerHeaderComesAfterTheRefreshHeader() {
		XListView list = new XListView(context);
		View head = new View(context);
		list.addHeaderView(head);
		list.setAdapter(adapter());
		// The caller's header follows the refresh header, making two header rows, so data starts
		// at list position 2.
		assertEquals(2, list.getHeaderViewsCount());
		assertEquals("a", list.getItemAtPosition(2));
	}

	@Test
	public void xListViewPullRefreshCallsOnRefreshOnce() {
		int[] refreshes = { 0 };
		XListView list = xListView(true, refreshes);
		// 20 px is shorter than the header, so the drag starts nothing.
		pull(list, 20);
		assertEquals(0, refreshes[0]);
		pull(list, 600);
		assertEquals(1, refreshes[0]);
		// still refreshing: a second pull starts nothing until stopRefresh
		pull(list, 600);
		// While a refresh is running, further pulls do not call onRefresh.
		assertEquals(1, refreshes[0]);
		list.stopRefresh();
		pull(list, 600);
		// stopRefresh ends the refresh, so the next long pull counts again.
		assertEquals(2, refreshes[0]);
	}

	@Test
	public void xListViewWithRefreshDisabledNeverRefreshes() {
		int[] refreshes = { 0 };
		XListView list = xListView(false, refreshes);
		pull(list, 600);
		assertEquals(0, refreshes[0]);
	}

	@Test
	public void myListViewDataStartsAtRowOne() {
		MyListView list = new MyListView(context);
		ArrayAdapter<String> adapter = adapter();
		list.setAdapter(adapter);

		assertEquals(1, list.getHeaderViewsCount());
		assertFalse(list.getAdapter().isEnabled(0));
		// List position 3 is adapter item 2, "c".
		int position = clickedPosition(list, 3);
		assertEquals("c", adapter.getItem(position - 1));
	}

	@Test
	public void myListViewPullRefreshCallsOnRefresh() {
		MyListView list = new MyListView(context);
		list.setAdapter(adapter());
		layout(list);
		final int[] refreshes = { 0 };
		list.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshes[0]++;
			}

			@Override
			public void onLoadMore() {
			}
		});
		pull(list, 600);
		assertEquals(1, refreshes[0]);
		// onRefreshComplete plays the part of stopRefresh, allowing the next pull to refresh
		// again.
		list.onRefreshComplete();
		pull(list, 600);
		assertEquals(2, refreshes[0]);
	}
}
