/*
 * Covers three list parts: how BaseSwipeAdapter.getView calls generateView and fillValues, how
 * SwipeLayout opens to show its menu and closes again, and how Sidebar turns a touched letter into
 * a list selection. RecordingSwipeAdapter logs its calls, IndexedAdapter gives fixed sections and
 * RecordingListView records every setSelection. The sidebar is laid out 280 px tall so each of its
 * 28 letters gets a 10 px band.
 */
package com.bridalin.community.ui.view;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.bridalin.community.ui.view.refreshloadlistview.swipe.SwipeLayout;
import com.bridalin.community.ui.view.refreshloadlistview.swipe.adapter.BaseSwipeAdapter;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SwipeAdapterAndSidebarTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Records the calls that BaseSwipeAdapter.getView makes. */
	private class RecordingSwipeAdapter extends BaseSwipeAdapter {
		/**
		 * Calls in the order getView makes them, e.g. "generate 0" then "fill 0".
		 */
		final List<String> calls = new ArrayList<String>();

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getSwipeLayoutResourceId(int position) {
			// Names the SwipeLayout inside xlistview_item; the first test checks that the
			// generated row contains it.
			return R.id.swipe;
		}

		@Override
		public View generateView(int position, ViewGroup parent) {
			calls.add("generate " + position);
			return LayoutInflater.from(context).inflate(R.layout.xlistview_item, null);
		}

		@Override
		public void fillValues(int position, View convertView) {
			calls.add("fill " + position);
		}
	}

	@Test
	public void swipeAdapterGeneratesNewRowsAndFillsEveryRow() {
		RecordingSwipeAdapter adapter = new RecordingSwipeAdapter();
		FrameLayout parent = new FrameLayout(context);

		View first = adapter.getView(0, null, parent);
		// A new row is generated once and then filled.
		assertEquals(Arrays.asList("generate 0", "fill 0"), adapter.calls);
		assertTrue(first.findViewById(R.id.swipe) instanceof SwipeLayout);

		adapter.calls.clear();
		View recycled = adapter.getView(2, first, parent);
		// A recycled row is returned unchanged and only refilled, with no new generate call.
		assertSame(first, recycled);
		assertEquals(Arrays.asList("fill 2"), adapter.calls);
	}

	@Test
	public void swipeLayoutMenuHiddenUntilSwipedAndClosedAgain() {
		SwipeLayout swipe = (SwipeLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_item, null);
		// Exact width with unspecified height lets the row take its natural height.
		swipe.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		swipe.layout(0, 0, 480, swipe.getMeasuredHeight());
		View menu = swipe.findViewById(R.id.ll_menu);
		// The second child is the surface that slides; the menu lies beneath it.
		View surface = swipe.getChildAt(1);
		assertEquals(View.INVISIBLE, menu.getVisibility());

		long t = SystemClock.uptimeMillis();
		// The drag goes left 200 px, from x 400 to 200, which is past the menu's width for the
		// open check to hold.
		swipe.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 10, 0));
		swipe.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 10, 0));
		swipe.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 10, 0));
		swipe.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 200, 10, 0));
		assertEquals(View.VISIBLE, menu.getVisibility());
		// The surface moves left by exactly the menu's width, e.g. 120 px gives left -120.
		assertEquals(-menu.getWidth(), surface.getLeft());

		swipe.close();
		// close puts the surface back at 0 and hides the menu straight away, with no waiting in
		// the test.
		assertEquals(0, surface.getLeft());
		assertEquals(View.INVISIBLE, menu.getVisibility());
	}

	/** Sections "S", "A", "B" start at positions 0, 1 and 3, like EzSelectContactAdapter's. */
	private static class IndexedAdapter extends ArrayAdapter<String> implements SectionIndexer {
		IndexedAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_1, Arrays.asList("me", "Ann", "Amy", "Bob"));
		}

		@Override
		public Object[] getSections() {
			// Three sections, one of them for the first row.
			return new String[] { "S", "A", "B" };
		}

		@Override
		public int getPositionForSection(int section) {
			// The section index reads a fixed array, so an index past 2 throws
			// ArrayIndexOutOfBoundsException.
			return new int[] { 0, 1, 3 }[section];
		}

		@Override
		public int getSectionForPosition(int position) {
			// Rows 1 and 2 share section 1.
			return new int[] { 0, 1, 1, 2 }[position];
		}
	}

	private static class RecordingListView extends ListView {
		final List<Integer> selections = new ArrayList<Integer>();

		RecordingListView(Context context) {
			super(context);
		}

		@Override
		public void setSelection(int position) {
			// Each call is recorded before ListView handles it, so every jump the sidebar asks for
			// is kept.
			selections.add(position);
			super.setSelection(position);
		}
	}

	private void touch(Sidebar sidebar, float y) {
		long t = SystemClock.uptimeMillis();
		// x 5 lies inside the sidebar's 20 px width.
		sidebar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		sidebar.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, y, 0));
	}

	@Test
	public void sidebarLetterJumpsToTheFirstRowOfItsSection() {
		RecordingListView list = new RecordingListView(context);
		list.setAdapter(new IndexedAdapter(context));
		Sidebar sidebar = new Sidebar(context);
		sidebar.setListView(list);
		// 28 letters ("搜", A-Z, "#") at 10px each
		sidebar.layout(0, 0, 20, 280);

		touch(sidebar, 25); // "B"
		// "B" is section 2, whose first row is 3.
		assertEquals(Arrays.asList(3), list.selections);

		list.selections.clear();
		touch(sidebar, 15); // "A"
		assertEquals(Arrays.asList(1), list.selections);

		list.selections.clear();
		touch(sidebar, 5); // "搜" goes to the top
		assertEquals(Arrays.asList(0), list.selections);

		list.selections.clear();
		touch(sidebar, 265); // "Z": no such section, the list stays
		// No section matches "Z", so setSelection is not called.
		assertTrue(list.selections.isEmpty());
	}

	@Test
	public void sidebarCountsTheListsHeaderRows() {
		RecordingListView list = new RecordingListView(context);
		// The header row shifts every adapter row down by one in the list.
		list.addHeaderView(new View(context));
		list.setAdapter(new IndexedAdapter(context));
		Sidebar sidebar = new Sidebar(context);
		sidebar.setListView(list);
		sidebar.layout(0, 0, 20, 280);

		touch(sidebar, 25); // "B" is row 3 of the adapter, row 4 of the list
		assertEquals(Arrays.asList(4), list.selections);
	}
}
